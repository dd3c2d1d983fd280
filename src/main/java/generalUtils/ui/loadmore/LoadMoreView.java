package generalUtils.ui.loadmore;

import java.util.ArrayList;

import generalUtils.util.ResultCallback;

/**
 * What LoadMoreManager shows pages on and asks them from.
 */
public interface LoadMoreView<T extends LoadMoreItem> {
	/**
	 * items is the whole merged list (null with error); wasLoading tells whether a load was
	 * marked running when the page arrived.
	 */
	void showItems(ArrayList<LoadMoreItem> items, boolean wasLoading, boolean error);

	/**
	 * Fetches page (from 0) and answers through callback.
	 */
	void loadPage(int page, int pageSize, ResultCallback<ArrayList<? extends LoadMoreItem>> callback);
}
