/*
 * Receives one loaded page with its index and the total page count.
 */
package generalUtils.ui.loadMoreRecycler;

public interface DataCallback<T> {
	void onDataLoaded(T response, int pageIndex, int totalPage);
}
