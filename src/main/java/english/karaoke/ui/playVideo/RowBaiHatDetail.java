/*
 * Shows one song's detail row with its title, singer, favorite star, a lyric toggle and an
 * optional record button. The RowSetterBase hooks cast their generic arguments and pass them to
 * typed methods. Holder creation hides the record button when it is disabled, and bindSong draws
 * the row from the favorites store and the song's isLoaded flag. bindClicks gives the record,
 * favorite and lyric buttons action ids 1, 2 and 3, which onItemAction dispatches on. The lyric's
 * open state is kept on the Song, so rebinding a recycled row restores it.
 */
package english.karaoke.ui.playVideo;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.song.SongIdStore;
import english.karaoke.model.Song;
import english.karaoke.model.VideoSaved;

import generalUtils.ui.adapter.RowSetterBase;
import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;
import generalUtils.util.AppUtils;

public class RowBaiHatDetail extends RowSetterBase {

    /**
     * Fixed for this binder, so every row it creates either shows or hides the record button.
     */
    private final boolean showRecordButton;

    public RowBaiHatDetail(Context context, int rowType, boolean showRecordButton) {
        super(context, rowType);
        this.showRecordButton = showRecordButton;
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_baihat_detail, parent, false);
    }

    @Override
    protected Object createHolder(View row) {
        return newViewHolder(row);
    }

    @Override
    public void bindView(Object object, Object holder, int position) {
        bindSong((Song) object, (ViewHolder) holder, position);
    }

    @Override
    public void onRowClick(View v, Object object, int actionId) {
        onItemAction(v, (Song) object, actionId);
    }

    @Override
    public void attachClickHelper(Object holder, RowActionCallback rowActionCallback) {
        bindClicks((ViewHolder) holder, rowActionCallback);
    }

    protected ViewHolder newViewHolder(View row) {
        ViewHolder holder = new ViewHolder(row);
        if (!showRecordButton) {
            holder.btnRecord.setVisibility(View.GONE);
        }
        return holder;
    }

    public void bindSong(Song song, ViewHolder holder, int position) {
        holder.tvTitle.setText(song.songName);
        holder.tvSinger.setText(song.singer);
        // With no lyric, the lyric stays hidden and the button reads Lyric whatever isLoaded says.
        if (TextUtils.isEmpty(song.lyric)) {
            holder.tvLyric.setVisibility(View.GONE);
            holder.btnViewLyric.setText(R.string.Lyric);
        } else {
            // isLoaded is the lyric's open state, set by the lyric action. Binding only mirrors
            // it.
            if (song.isLoaded) {
                holder.tvLyric.setVisibility(View.VISIBLE);
                holder.tvLyric.setText(Html.fromHtml(song.lyric));
                holder.btnViewLyric.setText(R.string.CloseLyric);
            } else {
                holder.tvLyric.setVisibility(View.GONE);
                holder.btnViewLyric.setText(R.string.Lyric);
            }
        }
        // The star is set in both branches from the favorites store. A recycled row therefore
        // never keeps another song's star.
        if (SongIdStore.getFavorited().containsSong(song.getKey())) {
            holder.btnFavorite.setImageResource(R.drawable.star_fill_red);
        } else {
            holder.btnFavorite.setImageResource(R.drawable.star_gray);
        }
    }

    public void bindClicks(ViewHolder holder, RowActionCallback rowActionCallback) {
        // These ids must match the cases in onItemAction. For example, a tap on btnFavorite
        // arrives there as 2.
        rowActionCallback.bindActionView(holder.btnRecord, 1);
        rowActionCallback.bindActionView(holder.btnFavorite, 2);
        rowActionCallback.bindActionView(holder.btnViewLyric, 3);
    }

    public void onItemAction(View v, Song song, int actionId) {
        switch (actionId) {
            case 1:
                // Recording is forwarded only when the row lives in a play screen. In any other
                // context, action 1 does nothing.
                if (context instanceof BaseActivityPlayVideo)
                    ((BaseActivityPlayVideo) context).clickbtnRecord(v);
                break;
            case 2:
                // Favoriting toggles store membership by song key. v is the star itself, so its
                // image is updated directly without a rebind.
                if (SongIdStore.getFavorited().containsSong(song.getKey())) {
                    SongIdStore.getFavorited().removeSong(song.getKey());
                    ((ImageView) v).setImageResource(R.drawable.star_gray);
                } else {
                    SongIdStore.getFavorited().addSong(song.getKey());
                    ((ImageView) v).setImageResource(R.drawable.star_fill_red);
                    // Songs with id 0 come from search and get their name and videoId in
                    // loadVideo. They are also saved as a VideoSaved together with their search
                    // key, and only when added, not when removed.
                    if (song.songId == 0)
                        new VideoSaved(song.songName, song.videoId, song.keySearch).save();
                }
                break;
            case 3:
                if (TextUtils.isEmpty(song.lyric)) {
                    AppUtils.showToastRes(R.string.song_no_lyric);
                } else {
                    // The lyric view is reached through the button's grandparent. The layout must
                    // keep btnViewLyric two levels below a view that contains tvLyric.
                    TextView tvLyric = (TextView) ((ViewGroup) v.getParent().getParent()).findViewById(R.id.tvLyric);
                    if (song.isLoaded) {
                        // The flag is flipped along with the view so a later bindSong shows the
                        // same state.
                        song.isLoaded = false;
                        tvLyric.setText(null);
                        tvLyric.setVisibility(View.GONE);
                        ((TextView) v).setText(R.string.Lyric);
                    } else {
                        tvLyric.setText(Html.fromHtml(song.lyric));
                        tvLyric.setVisibility(View.VISIBLE);
                        song.isLoaded = true;
                        ((TextView) v).setText(R.string.CloseLyric);
                    }
                }
                break;
        }
    }


    /**
     * Fields are filled by Butter Knife in the constructor. The generated injector requires every
     * view to be present.
     */
    static class ViewHolder {

        @InjectView(R.id.tvTitle)
        TextView tvTitle;

        @InjectView(R.id.tvSinger)
        TextView tvSinger;

        @InjectView(R.id.btnFavorite)
        ImageView btnFavorite;

        @InjectView(R.id.btnViewLyric)
        Button btnViewLyric;

        @InjectView(R.id.btnRecord)
        Button btnRecord;

        @InjectView(R.id.tvLyric)
        TextView tvLyric;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
