/*
 * Shows a paged list of songs in one of two modes set by its arguments. Search mode shows results
 * for a key and a category id. Favorites mode shows the song ids saved in the shared store. Search
 * mode loads all matches through SongDao in one call and turns off pull-to-refresh. Favorites mode
 * pages through the stored ids on a worker thread, looks up each song and posts the result through
 * the application handler. setSearch swaps the key and reloads, and onBeforeLoadData clears the
 * old search results first.
 */
package english.karaoke.ui.maSo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import english.karaoke.database2.SongDao;
import english.karaoke.model.ListItem;
import english.karaoke.model.Song;

import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.ui.loadMoreRecycler.DataCallback;
import generalUtils.ui.loadMoreRecycler.FgBaseLoadMoreDataRecycler;
import generalUtils.util.Logger;
import generalUtils.util.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;

public class FgListSongMaSo extends FgBaseLoadMoreDataRecycler<ListItem> {
    private String searchKey;
    private int dauKaraId;

    private boolean favoritesOnly;

    @Override
    protected void onSetupViews() {
        super.onSetupViews();
        if (getArguments() != null) {
            searchKey = getArguments().getString("SEARCH_KEY");
            // Favorites mode depends only on whether the BOL key is present, not on its value;
            // search instances never put it.
            favoritesOnly = getArguments().containsKey("BOL");
            // getInt gives 0 when ID is absent, as it is in favorites instances.
            dauKaraId = getArguments().getInt("ID");
        }

        if (favoritesOnly) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListItem item = getAdapter().getItem(position);
        if (item instanceof Song) {

        }
    }

    @Override
    public void loadPage(final int page, final int pageSize, final DataCallback<ArrayList<ListItem>> callback) {
        // Search wins when searchKey is set. With no key and no favorites mode, nothing loads and
        // the callback is never called.
        if (searchKey != null) {
            SongDao.searchSongs(searchKey, dauKaraId, new ResultCallback<ArrayList<Song>>() {
                @Override
                public void onSuccess(ArrayList<Song> obj) {
                    ArrayList<ListItem> songs = new ArrayList<>();
                    songs.addAll(obj);
                    // Reverses the DAO's order before display, and passes page as both the current
                    // and the next page.
                    Collections.reverse(songs);
                    callback.onDataLoaded(songs, page, page);
                }
            });
        } else if (favoritesOnly) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> songIds = ActivityMaSo.getDatabase().getPage(page, pageSize);
                    int nextPage = page;
                    // A full page may have more after it. With pageSize 50, 50 ids give page+1 as
                    // the next page, while 37 ids keep it equal to page.
                    if (songIds.size() >= pageSize) {
                        nextPage++;
                    }
                    final ArrayList<ListItem> songs = new ArrayList<>();
                    for (String songId : songIds) {
                        // Ids with no matching song are skipped and logged, so a page can hold
                        // fewer songs than ids.
                        Song song = SongDao.findSongById(songId);
                        if (song != null) {
                            songs.add(song);
                        } else {
                            Logger.log("ERROR Lay data recent trong DB");
                        }
                    }

                    final int pageToSend = nextPage;
                    // Hands the result to the application handler instead of calling back from
                    // this worker thread.
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataLoaded(new ArrayList<>(songs), page, pageToSend);
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Stores the new key and category id, then calls refresh to reload with them.
     */
    public void setSearch(String q, int dauKaraId) {
        this.dauKaraId = dauKaraId;
        searchKey = q;
        refresh();
    }

    @Override
    public void onBeforeLoadData() {
        // Clears only in search mode, so a new query does not add to the old results. The adapter
        // may still be null before the list is set up.
        if (searchKey != null && getAdapter() != null) {
            getAdapter().clear();
        }
    }

    @Override
    public int getPageSize() {
        return 50;
    }

    @Override
    protected int getItemType(ListItem songListItem) {
        return 0;
    }

    /**
     * A single renderer for type 0, matching getItemType. favoritesOnly makes the row show a
     * category name instead of a volume.
     */
    @Override
    protected TypedRowSetter<?, ?>[] getItemRenderers() {
        return new TypedRowSetter[]{
                new RowSongWithMaSo(getActivity(), 0, favoritesOnly)
        };
    }

    public static FgListSongMaSo newSearchInstance(String searchKey, int dauKaraId) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_KEY", searchKey);
        bundle.putInt("ID", dauKaraId);
        FgListSongMaSo fgListSongMaSo = new FgListSongMaSo();
        fgListSongMaSo.setArguments(bundle);
        return fgListSongMaSo;
    }


    public static FgListSongMaSo newFavoritesInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BOL", true);
        FgListSongMaSo fgListSongMaSo = new FgListSongMaSo();
        fgListSongMaSo.setArguments(bundle);
        return fgListSongMaSo;
    }
}
