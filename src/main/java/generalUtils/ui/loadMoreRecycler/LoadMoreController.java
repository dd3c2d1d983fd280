/*
 * Holds the paging state behind FgBaseLoadMoreDataRecycler and merges each delivered page into its
 * adapter. loadMore requests the page after the last loaded one. onDataLoaded creates the adapter
 * on first use, appends pages or puts a page-1 refresh in front, and updates items equal to listed
 * ones. It also keeps a loading row while pages remain.
 */
package generalUtils.ui.loadMoreRecycler;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import english.karaoke.model.ListItem;
import generalUtils.ui.adapter.ItemListAdapter;
import generalUtils.util.Logger;

import java.util.ArrayList;

public class LoadMoreController<T extends ListItem> implements DataCallback<ArrayList<T>> {
	
	private final FgBaseLoadMoreDataRecycler<T> host;
	
	private int pageSize;
	
	protected ItemListAdapter<ListItem> adapter;
	/**
	 * Zero until a page reports a total; while it is zero, loadMore never stops on the page count.
	 */
	int totalPages;
	/**
	 * Set by loadMore and cleared only in appendItems, so one next-page request runs at a time.
	 */
	private boolean loading;
	/**
	 * Highest page shown so far; 0 means nothing is loaded yet.
	 */
	int loadedPage = 0;
	private SwipeRefreshLayout refreshLayout;
	
	public LoadMoreController(FgBaseLoadMoreDataRecycler<T> host) {
		this.host = host;
		pageSize = host.getPageSize();
		refreshLayout = host.swipeRefreshLayout;
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadPage(1);
			}
			
		});
	}
	
	@Override
	public void onDataLoaded(ArrayList<T> response, int pageIndex, int totalPage) {
		Logger.log("totalPage: " + totalPage + ", currentPage: " + pageIndex);
		host.onBeforeLoadData();
		// A page-1 refresh after later pages knows the total only up to page 2, so it leaves it.
		if (pageIndex >= loadedPage) totalPages = totalPage;
		// A page arriving after the fragment has left its activity stops here, with totalPages
		// already updated.
		if (host.getActivity() != null) {
			host.setProgressVisibility(View.GONE);
			if (adapter == null) {
				adapter = host.createAdapter(new ArrayList<ListItem>());
				host.recyclerView.setAdapter(adapter);
				host.onAdapterReady();
			}
			
			int oldCount = adapter.getItemCount();
			// Page 1 arriving after other pages is a refresh: new items go to the front
			if (pageIndex == 1 && loadedPage != 0) {
				insertNewItems(response);
			}
			else {
				appendItems(response);
			}
			
			if (adapter.getItemCount() == 0) {
				host.showEmptyState(true);
			}
			else {
				host.showEmptyState(false);
				// A page-1 refresh after page 3 skips this, leaving the existing loading row in
				// place. Page 3 of 5 sets loadedPage to 3 and adds a loading row, since 3 < 5.
				if (loadedPage <= pageIndex) {
					loadedPage = pageIndex;
					if (pageIndex < totalPage) {
						ListItem loadingItem = new ListItem() {
							@Override
							public boolean isLoading() {
								return true;
							}
						};
						if (host.reverseList) {
							adapter.insertItem(loadingItem, 0, false);
						}
						else {
							adapter.addItem(loadingItem, false);
						}
					}
				}
			}
			
			adapter.notifyDataSetChanged();
			
			if (pageIndex > 1) {
				if (host.reverseList) {
					// Reversed lists gain rows at the top; 10 rows before and 21 after scroll to
					// position 13.
					int scroll = adapter.getItemCount() - oldCount + 2;
					if (scroll <= 0) scroll = 0;
					host.recyclerView.scrollToPosition(scroll);
				}
			}

			host.onAfterLoadData();
		}
		
	}
	
	public void loadPage(final int pageIndex) {
		host.loadPage(pageIndex, pageSize, this);
	}
	
	public void loadMore() {
		if (loading) return;
		if (totalPages > 0 && totalPages <= loadedPage) return;
		loading = true;
		Logger.log("FgBaseLoadMoreDataRecyclerUtils loadMore");
		loadPage(loadedPage + 1);
		
	}
	
	/**
	 * Drops the loading row from the list end, or from position 0 when reversed, before adding
	 * items. A null page still clears the flags.
	 */
	private void appendItems(ArrayList<T> items) {
		loading = false;
		host.swipeRefreshLayout.setRefreshing(false);
		if (items != null) {
			if (adapter.getItemCount() > 0) {
				if (host.reverseList) {
					ListItem currentLastReference = adapter.getItemAt(0);
					if (currentLastReference.isLoading()) {
						adapter.removeItem(0);
					}
				}
				else {
					ListItem currentLastReference = adapter.getItemAt(adapter.getItemCount() - 1);
					if (currentLastReference.isLoading()) {
						adapter.removeItem(adapter.getItemCount() - 1);
					}
				}
			}
			for (T item : items) {
				T match = findExisting(item);
				if (match == null) {
					if (host.reverseList) {
						adapter.insertItem(item, 0, false);
					}
					else {
						adapter.addItem(item, false);
					}
				}
				else {
					match.update(item);
				}
			}
		}
	}
	
	/**
	 * Leaves the loading row and the loading flag as they are.
	 */
	private void insertNewItems(ArrayList<T> items) {
		host.swipeRefreshLayout.setRefreshing(false);
		if (items != null) {
			// New items keep their order in front of the listed ones.
			int position = 0;
			for (T item : items) {
				T match = findExisting(item);
				if (match == null) {
					adapter.insertItem(item, position++, false);
				}
				else {
					match.update(item);
				}
			}
		}
	}
	
	/**
	 * Linear scan using the incoming item's equals.
	 */
	private T findExisting(T item) {
		if (adapter != null)
			for (ListItem matchingItem : adapter.getItems()) {
				if (item.equals(matchingItem)) {
					return (T) matchingItem;
				}
			}
		return null;
	}
	
}
