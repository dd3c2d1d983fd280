/*
 * Renders one song row: title, optional singer, lyric summary, code, a category name or a volume
 * label, and a favorite star. The star's state is read from and toggled in the shared store from
 * ActivityMaSo.getDatabase, keyed by the song id as text. The overridden base methods forward to
 * the typed methods below, casting to Song and ViewHolder.
 */
package english.karaoke.ui.maSo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.Song;

import generalUtils.ui.adapter.RowSetterBase;
import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;

public class RowSongWithMaSo extends RowSetterBase {
    /**
     * When true, the vol label shows a name from categories, which is loaded only in that case.
     */
    boolean categorized;
    String[] categories;

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_song_with_maso, parent, false);
    }

    @Override
    protected Object createHolder(View row) {
        return newViewHolder(row);
    }

    @Override
    public void bindView(Object item, Object holder, int pos) {
        bindSong((Song) item,(ViewHolder)holder,pos);
    }

    @Override
    public void attachClickHelper(Object holder, RowActionCallback actionCallback) {
        bindFavoriteAction((ViewHolder)holder, actionCallback);
    }

    @Override
    public void onRowClick(View clickedView, Object item, int actionId) {
        onFavoriteClick(clickedView, (Song) item, actionId);
    }

    public RowSongWithMaSo(Context context, int type, boolean categorized) {
        super(context, type);
        this.categorized = categorized;
        if(categorized){
            categories = context.getResources().getStringArray(R.array.array_categorys_dau_kara);
        }
    }

    static class ViewHolder {
        @InjectView(R.id.tvMaSo) TextView tvMaSo;
        @InjectView(R.id.tvVol) TextView tvVol;
        @InjectView(R.id.tvTitle) TextView tvTitle;
        @InjectView(R.id.tvSinger) TextView tvSinger;
        @InjectView(R.id.tvLyric) TextView tvLyric;

        @InjectView(R.id.btnFavorite) ImageView btnFavorite;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    protected ViewHolder newViewHolder(View row) {
        return new ViewHolder(row);
    }

    public void bindSong(Song item, ViewHolder holder, int pos){
        holder.tvTitle.setText(item.songName);

        // Hides the singer line when it is empty and shows it again otherwise, since holders are
        // reused across rows.
        if(TextUtils.isEmpty(item.singer)){
            holder.tvSinger.setVisibility(View.GONE);
        }else {
            holder.tvSinger.setText(item.singer);
            holder.tvSinger.setVisibility(View.VISIBLE);
        }

        holder.tvLyric.setText(item.lyricSummary);

        holder.tvMaSo.setText(""+item.code);

        if(categorized) {
            // brandId starts at 1, so brandId 1 shows categories[0]. A value of 0, or one past the
            // end of the array, gives an empty label. This branch leaves the label's visibility
            // unchanged.
            int id = item.brandId - 1;
            if(id >= 0 && id < categories.length) {
                holder.tvVol.setText(categories[item.brandId - 1]);
            } else {
                holder.tvVol.setText("");
            }
        } else {
            // Volume 3 shows "Vol 3"; zero or a negative value hides the label.
            if (item.volume > 0) {
                holder.tvVol.setText("Vol " + item.volume);
                holder.tvVol.setVisibility(View.VISIBLE);
            } else {
                holder.tvVol.setVisibility(View.GONE);
            }
        }

        // Reads the store on every bind, so the star matches changes made from any row.
        if(ActivityMaSo.getDatabase().containsSong(""+item.songId)){
            holder.btnFavorite.setImageResource(R.drawable.star_fill_red);
        }else{
            holder.btnFavorite.setImageResource(R.drawable.star_gray);
        }
    }

    public void bindFavoriteAction(ViewHolder holder, RowActionCallback actionCallback){
        // Registers the star as action 1, the only action id onFavoriteClick handles.
        actionCallback.bindActionView(holder.btnFavorite, 1);
    }

    /**
     * Toggles the song in the store and swaps the star image on the clicked view, which is cast to
     * ImageView.
     */
    public void onFavoriteClick(View v, Song item, int actionId){
        switch (actionId){
            case 1: {
                if(ActivityMaSo.getDatabase().containsSong(""+item.songId)){
                    ActivityMaSo.getDatabase().removeSong(""+item.songId);
                    ((ImageView)v).setImageResource(R.drawable.star_gray);
                }else{
                    ActivityMaSo.getDatabase().addSong(""+item.songId);
                    ((ImageView)v).setImageResource(R.drawable.star_fill_red);
                }
                break;
            }
        }
    }
}
