/*
 * Lists saved recordings newest first, shows them through RowSongRecord, and opens
 * ActivityPlayVideoWithRecordFile in saved mode when a row is clicked. loadData reads every
 * SongRecorder row, drops those whose file or song cannot be found, and attaches the song to each
 * remaining record. The fragment listens on EventBus from onActivityCreated until onDestroyView: a
 * deletion reloads the list, and a volume change updates one row in place.
 */
package english.karaoke.ui.records;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.activeandroid.query.Select;
import com.funny.karaoke.R;

import de.greenrobot.event.EventBus;

import english.karaoke.database.SongDao;
import english.karaoke.model.SongRecorder;
import english.karaoke.model.VideoSaved;

import generalUtils.StoragePaths;
import generalUtils.event.AppEvent;
import generalUtils.ui.FgBaseRecyclerLoadBg;
import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * fragment bai hat da hat
 */
public class FgRecordedSong extends FgBaseRecyclerLoadBg<SongRecorder> {

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SongRecorder song = adapter.getItem(position);
        // Passing true hides the Save button on the player screen and lets volume changes be
        // persisted there.
        ActivityPlayVideoWithRecordFile.launch(getActivity(), song, true);
    }

    @Override
    protected int getItemType(SongRecorder item) {
        // Every item uses row type 0, the type RowSongRecord is created with below.
        return 0;
    }

    @Override
    protected TypedRowSetter<?, ?>[] createRowSetters() {
        return new TypedRowSetter[]{new RowSongRecord(getActivity(), 0)};
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.no_record;
    }

    @Override
    public ArrayList<SongRecorder> loadData() {
        final List<SongRecorder> listSaved = new Select().from(SongRecorder.class).execute();
        if (listSaved == null) return new ArrayList<>();
        // The query result is reversed, so the last rows it returns come first in the list.
        Collections.reverse(listSaved);

        ArrayList<SongRecorder> rv = new ArrayList<>();
        for (SongRecorder record : listSaved) {
            // pathFileRecord is relative to the recorded directory; records with no path or a
            // missing file are skipped.
            if (record.pathFileRecord == null || !FileUtils.fileExists(StoragePaths.getRecordedDirectory() + record.pathFileRecord)) continue;
            // Catalog songs are looked up by id as a string; songId 0 means a searched video,
            // looked up by videoId. Records whose lookup returns null are dropped, so every row
            // that is bound has a song.
            if (record.songId != 0) {
                record.song = SongDao.getSongById("" + record.songId);
            } else {
                record.song = VideoSaved.findSongByVideoId(record.videoId);
            }
            if (record.song != null) rv.add(record);
        }

        return rv;
    }

    /**
     * Type 4 is posted by RowSongRecord after a delete and reloads the list. Type 7 updates, in
     * place, the row of the same recording (its file).
     */
    public void onEvent(AppEvent appEvent) {
        switch (appEvent.type) {
            case 4: // a record was deleted
                reload();
                break;
            case 7: // the volumes of a record changed
                SongRecorder theChanged = (SongRecorder) appEvent.data;
                // Rows are matched on pathFileRecord with TextUtils.equals, which accepts nulls;
                // only the first match is updated, and nothing changes if none matches.
                for (int i = 0; i < adapter.getItemCount(); i++)
                    if (TextUtils.equals(adapter.getItem(i).pathFileRecord, theChanged.pathFileRecord)) {
                        adapter.getItem(i).backgroundMusicVolume = theChanged.backgroundMusicVolume;
                        adapter.getItem(i).singerVolume = theChanged.singerVolume;
                        adapter.getItem(i).typeOpen = theChanged.typeOpen;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                break;
        }
    }

    @Override public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
