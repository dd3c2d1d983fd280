/*
 * Holds the merged list and current page for a LoadMoreView and LoadMoreSource pair. loadNextPage
 * advances the page and asks the view to load it. On success the page is merged, matching items
 * are updated in place, and a loading footer is appended when the page was full, which is what
 * later lets scrolling load more. refresh fetches the first page and puts unseen items in front.
 */
package generalUtils.ui.loadmore;

import java.util.ArrayList;

import generalUtils.util.Logger;
import generalUtils.util.ResultCallback;

public class LoadMoreManager {
	private final LoadMoreView view;
	private final LoadMoreSource dataSource;
	/**
	 * Starts at -1, so the first load requests page 0.
	 */
	public int page = -1;
	private ArrayList<LoadMoreItem> items;
	/**
	 * showItems receives true on both success and failure, since the flag is read before being
	 * cleared.
	 */
	public boolean loading;
	private int pageSize;
	
	public LoadMoreManager(int pageSize, LoadMoreView view, LoadMoreSource dataSource) {
		this.view = view;
		this.pageSize = pageSize;
		this.dataSource = dataSource;
	}
	
	public void loadNextPage(boolean fromScrolling) {
		// Scrolling only loads while a loading footer marks that more pages exist
		if (hasLoadingFooter() || !fromScrolling) {
			page++;
			loading = true;
			
			ResultCallback<ArrayList<? extends LoadMoreItem>> result = new ResultCallback<ArrayList<? extends LoadMoreItem>>() {
				@Override
				public void onSuccess( ArrayList<? extends LoadMoreItem> pageItems) {
					mergeItems(pageItems);
					Logger.log("notifyUpdateAfterLoadMoreComplete: " + items.size());
					view.showItems(items, loading, false);
					loading = false;
				}
				
				@Override
				public void onFailure( Object message) {
					// The failed page is asked again on the next load.
					page--;
					view.showItems(null, loading, true);
					loading = false;
				}
			};
			
			view.loadPage(page, pageSize, result);
		}
	}
	
	private void mergeItems(ArrayList<? extends LoadMoreItem> nextItems) {
		if (items == null) {
			items = new ArrayList<LoadMoreItem>();
		}
		// Dropping the old footer first keeps at most one, at the end.
		if (hasLoadingFooter()) {
			items.remove(items.size() - 1);
		}
		if (nextItems != null) {
			for (LoadMoreItem item : nextItems) {
				LoadMoreItem match = findMatching(item);
				if (match == null) {
					items.add(item);
				}
				else {
					match.update(item);
				}
			}
		}
		// A full page means more may follow
		if (nextItems != null && nextItems.size() >= pageSize) {
			items.add(new LoadingFooter());
		}
	}
	
	protected boolean hasLoadingFooter() {
		if (items != null) {
			int size = items.size();
			if (size > 0) {
				return items.get(size - 1).isLoading();
			}
			return false;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Compares with matches rather than equals.
	 */
	private LoadMoreItem findMatching(LoadMoreItem o) {
		for (LoadMoreItem item : items) {
			if (item.matches(o)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Leaves page and loading unchanged and reports to the data source, not the view.
	 */
	public void refresh() {
		ResultCallback<ArrayList<? extends LoadMoreItem>> result = new ResultCallback<ArrayList<? extends LoadMoreItem>>() {
			@Override
			public void onSuccess( ArrayList<? extends LoadMoreItem> pageItems) {
				prependItems(pageItems);
				dataSource.showRefreshed(items, false);
			}

			@Override
			public void onFailure( Object message) {
				dataSource.showRefreshed(null, true);
			}
		};
		dataSource.fetchFirstPage(result);
	}

	private void prependItems(ArrayList<? extends LoadMoreItem> nextItems) {
		if (items == null) {
			items = new ArrayList<LoadMoreItem>();
		}
		// New items keep their order in front: new items a, b before x give a, b, x.
		int position = 0;
		for (final LoadMoreItem nextItem : nextItems) {
			final LoadMoreItem match = findMatching(nextItem);
			if (match == null) {
				items.add(position++, nextItem);
			}
			else {
				match.update(nextItem);
			}
		}
	}
}
