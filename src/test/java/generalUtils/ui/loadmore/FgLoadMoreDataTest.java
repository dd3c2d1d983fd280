/*
 * Drives a paged list fragment under Robolectric with native graphics. SongList serves 25
 * generated songs ten at a time, records every page index it is asked for and draws its own rows.
 * The tests scroll, tap and pull through AppDriver, then check which pages were requested and how
 * many rows the list holds. setUp attaches the fragment and settles the app before each test, so
 * page 0 is already shown when a test begins.
 */
package generalUtils.ui.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funny.karaoke.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import english.karaoke.AppDriver;
import generalUtils.util.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FgLoadMoreDataTest {
    /**
     * Builds an item whose text is its name. matches compares the other item's toString with that
     * name, so two separately built items with the same name match.
     */
    static LoadMoreItem song(final String name) {
        return new LoadMoreItem() {
            @Override
            public boolean matches(LoadMoreItem other) {
                return other.toString().equals(name);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** A caller's paged list: 25 songs, 10 a page; a refresh brings two new ones. */
    public static class SongList extends FgLoadMoreData<LoadMoreItem> {
        /**
         * Every page index loadPage was called with, in call order, so tests can see repeated
         * requests and loads that never happened.
         */
        final List<Integer> pages = new ArrayList<>();
        /**
         * When set, loadPage reports a failure instead of delivering the songs it built.
         */
        boolean offline;
        /**
         * The last item passed to onItemClicked; tests reset it to null to check that a click
         * delivered nothing.
         */
        LoadMoreItem clicked;

        @Override
        protected void onArgumentsReceived(Bundle arguments) {
        }

        @Override
        protected boolean isSwipeEnabled() {
            return true;
        }

        @Override
        protected int getPageSize() {
            return 10;
        }

        @Override
        public void onItemClicked(LoadMoreItem item) {
            clicked = item;
        }

        @Override
        public void loadPage(int page, int pageSize, ResultCallback<ArrayList<? extends LoadMoreItem>> callback) {
            pages.add(page);
            ArrayList<LoadMoreItem> songs = new ArrayList<>();
            // Page p covers songs p*10 up to but not including 25. Page 0 gives Song 0 to 9, page
            // 1 gives Song 10 to 19, page 2 gives only Song 20 to 24, and page 3 would give none.
            for (int i = page * pageSize; i < Math.min(25, (page + 1) * pageSize); i++) songs.add(song("Song " + i));
            // The songs are built either way; offline only changes which callback runs, and the
            // failure value is null.
            if (offline) callback.onFailure(null);
            else callback.onSuccess(songs);
        }

        @Override
        public void fetchFirstPage(ResultCallback<ArrayList<? extends LoadMoreItem>> callback) {
            // Two new songs come ahead of Song 0, which already heads the list. The refresh test
            // expects 13 rows afterwards (11 before plus 2), so the matching Song 0 is not added a
            // second time.
            callback.onSuccess(new ArrayList<>(Arrays.asList(song("New A"), song("New B"), song("Song 0"))));
        }

        @Override
        public void showItems(ArrayList<LoadMoreItem> items, boolean wasLoading, boolean error) {
            // On error only the empty text and the error state change; the adapter keeps its rows.
            if (error) {
                refreshView.setEmptyText(R.string.has_error);
                refreshView.setVisibleError();
            } else {
                showRefreshed(items, false);
            }
        }

        @Override
        public void showRefreshed(ArrayList<LoadMoreItem> items, boolean error) {
            refreshView.setRefreshing(false);
            // The adapter is built once and then reused, so later calls only replace its items.
            if (adapter == null) {
                adapter = new LoadMoreListAdapter<LoadMoreItem>(getActivity()) {
                    @Override
                    public int getCount() {
                        return items.size();
                    }

                    @Override
                    public LoadMoreItem getItem(int position) {
                        return items.get(position);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows of view type 1 are drawn by the base adapter. Every other row is a
                        // plain TextView showing the item's text, which is what app.tap finds by
                        // label.
                        if (getItemViewType(position) == 1) return super.getView(position, convertView, parent);
                        TextView row = new TextView(parent.getContext());
                        row.setText(items.get(position).toString());
                        row.setPadding(0, 40, 0, 40);
                        return row;
                    }
                };
            }
            adapter.items = items;
            // The first call attaches the adapter through refreshView; later calls only notify the
            // list that its data changed.
            if (listView.getAdapter() == null) refreshView.setAdapter(adapter);
            else adapter.notifyDataSetChanged();
            // Load-more is enabled again after each result that is shown.
            refreshView.setCanLoadMore(true);
        }
    }

    /**
     * JUnit creates a new test instance for each method, so each test gets a fresh driver and
     * fragment.
     */
    AppDriver app = new AppDriver();
    SongList list = new SongList();

    /**
     * Reads the text through getItem rather than a row view, so it also works for rows scrolled
     * out of sight.
     */
    String row(int position) {
        return list.adapter.getItem(position).toString();
    }

    @Before
    public void setUp() {
        // drawFrames is a static call, so tearDown must switch it off again before later tests
        // run.
        AppDriver.drawFrames(true);
        FragmentActivity activity = app.start(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, and settle then lets the first page load
        // finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        app.settle();
    }

    @After
    public void tearDown() {
        AppDriver.drawFrames(false);
    }

    @Test
    public void callersListShowsPagesFromZeroAndLoadsMoreNearTheEnd() {
        // Only page 0 was requested during setUp; pages are counted from zero.
        assertEquals(Arrays.asList(0), list.pages);
        assertEquals(11, list.listView.getCount()); // a full page: the loading row follows
        app.tap("Song 1");
        assertEquals("Song 1", list.clicked.toString());
        list.clicked = null;
        // Position 10 comes after the ten songs, and clicking it must not reach onItemClicked.
        list.listView.performItemClick(null, 10, 10); // the loading row
        assertNull(list.clicked);

        // Dragging up by 400 scrolls near the end, which requests the next page: 20 songs plus a
        // loading row make 21 rows.
        app.drag(list.listView, -400);
        assertEquals(Arrays.asList(0, 1), list.pages);
        assertEquals(21, list.listView.getCount());
        app.drag(list.listView, -400);
        assertEquals(Arrays.asList(0, 1, 2), list.pages);
        assertEquals(25, list.listView.getCount()); // 5 songs: no loading row
        assertEquals("Song 24", row(24));
        // A further drag requests nothing, so pages keeps its three entries.
        app.drag(list.listView, -400);
        assertEquals(3, list.pages.size());
    }

    @Test
    public void pullToRefreshPrependsNewItemsAndAFailedPageShowsTheErrorThenLoadsAgain() {
        // Dragging down triggers a refresh through fetchFirstPage.
        app.drag(list.listView, 400);
        assertEquals(13, list.listView.getCount());
        assertEquals(Arrays.asList("New A", "New B", "Song 0"), Arrays.asList(row(0), row(1), row(2)));
        assertNull(AppDriver.find("An error occurred"));

        list.offline = true;
        // With offline set, the request for page 1 fails and showItems shows the error text.
        app.drag(list.listView, -400);
        assertEquals(Arrays.asList(0, 1), list.pages); // the refresh kept the page count
        assertNotNull(AppDriver.find("An error occurred"));

        list.offline = false;
        list.refreshView.setCanLoadMore(true); // the caller lets the user try again
        list.listView.setSelection(0);
        app.drag(list.listView, -400);
        // The failed page 1 is requested again, not page 2.
        assertEquals("the failed page again", Arrays.asList(0, 1, 1), list.pages);
        // Rows 0 to 11 hold New A, New B and Song 0 through Song 9, so row 12 is Song 10.
        assertEquals("Song 10", row(12));
    }
}
