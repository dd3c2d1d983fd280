/*
 * Feeds a load-more recycler with song rows, choosing the source in loadPage from the fragment's
 * state. An active query runs a search and returns everything as one page ended by a Session row;
 * otherwise the first argument key present among SINGER, ID, BOL and LANGUAGE picks a paged
 * source. Each source ends in callback.onDataLoaded on the main thread. setQuery and clearSearch
 * switch between search and list mode by setting query and reloading, and onItemClick routes a
 * tapped song to one of two play screens.
 */
package english.karaoke.ui.home.listSong;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.funny.karaoke.R;

import java.util.ArrayList;

import english.karaoke.database.SongDao;
import english.karaoke.model.ListItem;
import english.karaoke.model.Session;
import english.karaoke.model.Song;
import english.karaoke.model.VideoSaved;
import english.karaoke.rows.RowButtonSearchYoutube;
import english.karaoke.song.SongIdStore;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.playVideo.ActivityPlayVideo;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;
import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.ui.loadMoreRecycler.DataCallback;
import generalUtils.ui.loadMoreRecycler.FgBaseLoadMoreDataRecycler;
import generalUtils.util.Prefs;
import generalUtils.util.ResultCallback;

/**
 * A paged song list: one language by play count (the home list), a category, a singer's songs,
 * the favourites or the recent songs. As the home content it also shows search results, ended by
 * the "search on YouTube" row. Tapping a song opens its play screen.
 */
public class FgListSong extends FgBaseLoadMoreDataRecycler<ListItem> implements ActivityHome.ContentFragment {
    /**
     * Non-null while search results are shown; it sends loadPage to the search branch and makes
     * onBeforeLoadData clear the old rows.
     */
    private String query;

    /**
     * The home list: songs of the chosen language.
     */
    public static FgListSong newInstance() {
        // Falls back to "vn" when no language was saved.
        return newLanguageInstance(Prefs.getString("LANGUAGE", "vn"));
    }

    public static FgListSong newLanguageInstance(String language) {
        return withArgument("LANGUAGE", language);
    }

    public static FgListSong newIdInstance(String categoryId) {
        return withArgument("ID", categoryId);
    }

    /**
     * true: the favourites, false: the recent songs.
     */
    public static FgListSong newBolInstance(boolean favorites) {
        FgListSong fragment = new FgListSong();
        Bundle args = new Bundle();
        // The BOL value picks the store in loadPage: true reads SongIdStore.getFavorited(), false
        // getRecent().
        args.putBoolean("BOL", favorites);
        fragment.setArguments(args);
        return fragment;
    }

    private static FgListSong withArgument(String key, String value) {
        FgListSong fragment = new FgListSong();
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        emptyMessage = getString(R.string.Empty_list);
    }

    @Override
    protected int getItemType(ListItem item) {
        // Type 1 must match index 1 of getItemRenderers, the YouTube search row; songs take type
        // 0, the RowSong renderer.
        return item instanceof Session ? 1 : 0;
    }

    @Override
    protected TypedRowSetter<?, ?>[] getItemRenderers() {
        return new TypedRowSetter[]{new RowSong(getActivity(), 0), new RowButtonSearchYoutube(getActivity(), 1)};
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public void loadPage(final int page, final int size, final DataCallback<ArrayList<ListItem>> callback) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final ResultCallback<ArrayList<Song>> pageLoaded = new ResultCallback<ArrayList<Song>>() {
            @Override
            public void onSuccess(ArrayList<Song> songs) {
                // A full page means more may follow.
                callback.onDataLoaded(new ArrayList<ListItem>(songs), page, songs.size() >= size ? page + 1 : page);
            }
        };
        // Page counts from 1: page 3 of size 20 gives offset 40, the 41st to 60th rows.
        int offset = (page - 1) * size;
        // Search ignores page and size; reporting page 1 with next page 1 marks it as the only
        // page, and the Session row always comes last.
        if (query != null) {
            SongDao.searchSongs(query, new ResultCallback<ArrayList<Song>>() {
                @Override
                public void onSuccess(ArrayList<Song> songs) {
                    ArrayList<ListItem> items = new ArrayList<ListItem>(songs);
                    items.add(new Session());
                    callback.onDataLoaded(items, 1, 1);
                }
            });
        } else if (args.containsKey("SINGER")) {
            SongDao.searchSongsBySinger(args.getString("SINGER"), size, offset, pageLoaded);
        } else if (args.containsKey("ID")) {
            SongDao.getSongsByCategory(args.getString("ID"), size, offset, pageLoaded);
        } else if (args.containsKey("BOL")) {
            final SongIdStore store = args.getBoolean("BOL") ? SongIdStore.getFavorited() : SongIdStore.getRecent();
            // These lookups are plain synchronous calls, so this branch starts its own thread and
            // posts the result back through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<Song> songs = new ArrayList<>();
                    ArrayList<String> keys = store.getPage(page, size);
                    for (String key : keys) {
                        // Catalogue songs are stored by id, songs found on YouTube by video id.
                        Song song = SongDao.getSongById(key);
                        if (song == null) song = VideoSaved.findSongByVideoId(key);
                        // A key that matches neither source is dropped, so a page can hold fewer
                        // songs than keys.
                        if (song != null) songs.add(song);
                    }
                    // Judged on keys, not songs: 20 keys with 3 unmatched yield 17 songs, yet the
                    // next page is still asked for.
                    final boolean full = keys.size() >= size;
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataLoaded(new ArrayList<ListItem>(songs), page, full ? page + 1 : page);
                        }
                    });
                }
            }).start();
        } else {
            SongDao.getSongsByLanguage(size, offset, args.getString("LANGUAGE"), pageLoaded);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = getAdapter().getItemAt(position);
        // Any other row, such as the Session row, does nothing here.
        if (item instanceof Song) {
            Song song = (Song) item;
            // songId 0 opens the YouTube search screen with the song's keySearch and videoId; any
            // other id opens the play screen.
            if (song.songId == 0) {
                ActivityPlayVideoSearchYoutube.startSearchWithVideo(getActivity(), song.keySearch, song.videoId);
            } else {
                ActivityPlayVideo.start(getActivity(), song);
            }
        }
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
        reload();
    }

    @Override
    public void clearSearch() {
        query = null;
        // Empties the rows first so the old results and their Session row disappear before the
        // list reloads.
        if (getAdapter() != null) getAdapter().clear();
        reload();
    }

    @Override
    public void onBeforeLoadData() {
        // Search results replace the rows that were shown.
        if (query != null && getAdapter() != null) getAdapter().clear();
    }
}
