/*
 * Renders one saved recording in the list: its title, the singer with the play count, the file's
 * modification time and a thumbnail. The menu button is bound as action 1, which opens a popup
 * with a delete entry. Once the user confirms, delete removes the record, shows a toast and posts
 * AppEvent type 4, which FgRecordedSong answers by reloading.
 */
package english.karaoke.ui.records;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import de.greenrobot.event.EventBus;

import english.karaoke.model.Song;
import english.karaoke.model.SongRecorder;

import generalUtils.event.AppEvent;
import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.RowSetterBase;
import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;
import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.AppUtils;
import generalUtils.util.DateFormatter;

import java.io.File;

/**
 * row hien thi trong bai hat da hat
 */
public class RowSongRecord extends RowSetterBase<SongRecorder, RowSongRecord.ViewHolder> {

    public RowSongRecord(Context context, int rowType) {
        super(context, rowType);
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_song_record, parent, false);
    }

    @Override
    protected ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Holds the row's views, filled in by the injector class when the constructor calls
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.imvIcon)
        ImageView imvIcon;
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvSinger)
        TextView tvSinger;
        @InjectView(R.id.tvTime)
        TextView tvTime;
        @InjectView(R.id.btnSubMenu)
        ImageView btnSubMenu;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void bindView(SongRecorder recorder, ViewHolder holder, int position) {
        // The song is used without a null check, which relies on FgRecordedSong.loadData dropping
        // records whose song was not found.
        final Song song = recorder.song;
        holder.tvTitle.setText(recorder.title);
        holder.tvSinger.setText(song.singer + "  -  " + song.playCount + " " + context.getString(R.string.luot_thu));
        // The time shown is the recording file's last-modified time; if the file is gone, tvTime
        // is not set.
        File fileRecord = new File(recorder.getFilePath());
        if (fileRecord.exists()) {
            holder.tvTime.setText(DateFormatter.format(fileRecord.lastModified()));
        }

        MyApplication.getImageLoader().displayImage(song.getThumbnailUrl(), holder.imvIcon);

        holder.btnSubMenu.setTag(recorder);
    }

    @Override
    public void attachClickHelper(ViewHolder holder, RowActionCallback rowActionCallback) {
        // Action id 1 marks the menu button; onRowClick receives it as actionId, which is why it
        // switches on 1.
        rowActionCallback.bindActionView(holder.btnSubMenu, 1);
    }

    @Override
    public void onRowClick(View view, final SongRecorder recorder, int actionId) {
        // Only action 1 is handled; any other id does nothing.
        switch (actionId) {
            case 1: {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.inflate(R.menu.item_songrecord_submenu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the item as handled; items other than menuDelete
                        // return false.
                        boolean rv = true;
                        switch (item.getItemId()) {
                            case R.id.menuDelete:
                                // The context is cast to Activity, so this row must be created
                                // with an Activity, as FgRecordedSong does with getActivity().
                                DialogBuilder.showConfirm((Activity) context, R.string.confirm, R.string.confirm_delete_record, R.string.yes, R.string.no, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                recorder.deleteRecord(true);
                                                AppUtils.showToastRes(R.string.success);
                                                // Posted after the delete so that the fragment's
                                                // reload no longer finds the record.
                                                EventBus.getDefault().post(new AppEvent(4, null));
                                            }
                                        }
                                        , null);
                                break;
                            default:
                                rv = false;
                                break;
                        }
                        return rv;
                    }
                });
                popupMenu.show();
                break;
            }
        }
    }
}
