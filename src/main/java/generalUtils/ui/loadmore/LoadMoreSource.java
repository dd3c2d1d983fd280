package generalUtils.ui.loadmore;

import java.util.ArrayList;

import generalUtils.util.ResultCallback;

/**
 * Where LoadMoreManager refreshes from.
 */
public interface LoadMoreSource<T extends LoadMoreItem> {
	void fetchFirstPage(ResultCallback<ArrayList<? extends LoadMoreItem>> callback);

	/**
	 * items is the whole list with the new items in front (null with error).
	 */
	void showRefreshed(ArrayList<LoadMoreItem> items, boolean error);
}
