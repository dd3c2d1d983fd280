/*
 * Shows a paged, searchable list of singer names; tapping a row opens that singer's songs in a
 * back-actionbar container. The load-more base class asks loadPage for pages of 50, and loadPage
 * queries SongDao with the current query and an offset. ActivityHome calls setQuery and
 * clearSearch through ContentFragment, and each call reloads the list. Pull-to-refresh is turned
 * off.
 */
package english.karaoke.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import english.karaoke.database.SongDao;
import english.karaoke.model.ListItem;
import english.karaoke.model.TextItem;
import english.karaoke.rows.RowText;
import english.karaoke.ui.home.listSong.FgListSong;

import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.ui.containers.ActivityContainerBackActionbar;
import generalUtils.ui.loadMoreRecycler.DataCallback;
import generalUtils.ui.loadMoreRecycler.FgBaseLoadMoreDataRecycler;
import generalUtils.util.ResultCallback;

import java.util.ArrayList;

public class FgSigner extends FgBaseLoadMoreDataRecycler<ListItem> implements ActivityHome.ContentFragment {

    /**
     * Current search text, set by setQuery and null after clearSearch; every page load passes it
     * to SongDao.
     */
    private String query;


    @Override
    protected void onSetupViews() {
        super.onSetupViews();

        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected int getItemType(ListItem item) {
        return 0;
    }

    /**
     * The one renderer sits at index 0, which matches getItemType returning 0 for every item.
     */
    @Override
    protected TypedRowSetter<?, ?>[] getItemRenderers() {
        return new TypedRowSetter[]{new RowText(getActivity(), 0)};
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not TextItem are ignored. A singer row passes its name as the SINGER
        // argument and as the screen title.
        ListItem item = getAdapter().getItemAt(position);
        if (item instanceof TextItem) {
            String singer = ((TextItem) item).text;
            Bundle args = new Bundle();
            args.putString("SINGER", singer);
            ActivityContainerBackActionbar.launch(getActivity(), args, singer, FgListSong.class);
        }
    }

    @Override
    public int getPageSize() {
        return 50;
    }

    @Override
    public void loadPage(final int page, final int size, final DataCallback<ArrayList<ListItem>> callback) {
        // The offset is (page - 1) * size, so page 1 starts at 0 and page 3 with size 50 skips 100
        // names.
        SongDao.getSingerNames(query, size, (page - 1) * size, new ResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                ArrayList<ListItem> list = new ArrayList<ListItem>();
                for (String singer : result) {
                    list.add(new TextItem(singer));
                }
                // A full page means more may follow, so the next page is page + 1. A short
                // page repeats page to mark the end. An exactly full last page costs one extra
                // empty load.
                if (result.size() >= size) {
                    // Load more data
                    callback.onDataLoaded(list, page, page + 1);
                } else {
                    // No more data
                    callback.onDataLoaded(list, page, page);
                }
            }
        });
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
        reload();
    }

    /**
     * The adapter is cleared here directly, because onBeforeLoadData clears only while a query is
     * set, and the query is null by now.
     */
    @Override
    public void clearSearch() {
        this.query = null;
        getAdapter().clear();
        reload();
    }

    @Override
    public void onBeforeLoadData() {
        // Old rows are cleared before a load only while a query is set, so search results replace
        // the list rather than being added to it.
        if (query != null && getAdapter() != null) {
            getAdapter().clear();
        }
    }

    public static FgSigner newInstance() {
        return new FgSigner();
    }
}
