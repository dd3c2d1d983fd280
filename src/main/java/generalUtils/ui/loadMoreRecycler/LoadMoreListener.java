/*
 * Notified when the list wants its next page.
 */
package generalUtils.ui.loadMoreRecycler;

public interface LoadMoreListener {
    void onLoadMore();
}
