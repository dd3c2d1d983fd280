/*
 * Shows one YouTube video as a list row with its title, a thumbnail and a highlighted background
 * when the video is marked selected. The RowSetterBase hooks inflate row_video, build a Butter
 * Knife holder, and hand the Video to bindVideo. The thumbnail address is derived from a watch URL
 * built from the video id and loaded through the application's image loader.
 */
package english.karaoke.ui.playVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.song.YoutubeHelper;
import english.karaoke.model.Video;

import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.RowSetterBase;

public class RowVideo extends RowSetterBase {

    public RowVideo(Context context, int rowType) {
        super(context, rowType);
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_video, parent, false);
    }

    @Override
    protected Object createHolder(View row) {
        return newViewHolder(row);
    }

    @Override
    public void bindView(Object object, Object holder, int position) {
        bindVideo((Video) object, (ViewHolder) holder, position);
    }

    protected ViewHolder newViewHolder(View row) {
        return new ViewHolder(row);
    }

    /**
     * Everything the row shows is set on every bind, so a recycled row shows nothing left over
     * from its previous video.
     */
    public void bindVideo(Video video, ViewHolder holder, int position) {
        holder.tvTitle.setText(video.title);
        // The background is set in both branches. Otherwise a reused row would keep another
        // video's highlight.
        if (video.selected) {
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.blue_press));
        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        // The video id is first turned into a full watch URL because getThumbnailUrl takes that
        // URL, not the bare id.
        MyApplication.getInstance().displayImage(YoutubeHelper.getThumbnailUrl("https://www.youtube.com/watch?v=" + video.videoId), holder.imvIcon);
    }

    /**
     * Fields are filled by Butter Knife in the constructor, and all three views are required.
     */
    static class ViewHolder {

        @InjectView(R.id.imvIcon)
        ImageView imvIcon;

        @InjectView(R.id.tvTitle)
        TextView tvTitle;

        @InjectView(R.id.root)
        View root;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
