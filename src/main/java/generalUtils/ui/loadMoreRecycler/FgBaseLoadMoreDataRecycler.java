/*
 * Builds a paged list screen in code: a frame holding a swipe-refresh layout around a recycler,
 * with a centered progress spinner on top. onCreateView runs the setup hook, creates a
 * LoadMoreController and asks it for the first page. The controller then calls the abstract
 * loadPage and feeds the results back into the adapter. Binding the adapter's extra loading row
 * calls onLoadMore for the next page.
 */
package generalUtils.ui.loadMoreRecycler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import english.karaoke.model.ListItem;
import generalUtils.ui.adapter.ItemListAdapter;
import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.util.AppUtils;

import java.util.ArrayList;

public abstract class FgBaseLoadMoreDataRecycler<T extends ListItem> extends Fragment implements AdapterView.OnItemClickListener, LoadMoreListener {
	
	private TextView emptyText;
	protected ProgressBar progressBar;
	/**
	 * Applied only when the empty text view is first created, so later changes to it do not show.
	 */
	public String emptyMessage = "Empty";
	FrameLayout frameLayout;
	protected RecyclerView recyclerView;
	/**
	 * When true, each arriving item and the loading row are inserted at position 0.
	 */
	public boolean reverseList = false;
	protected SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreController<T> loadMoreController;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		frameLayout = new FrameLayout(getActivity());
		swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
		frameLayout.addView(swipeRefreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
		frameLayout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		recyclerView = new RecyclerView(getActivity());
		recyclerView.setPadding(0, 0, 0, AppUtils.dpToPx(50.0F));
		recyclerView.setClipToPadding(false);
		recyclerView.setLayoutManager(createLayoutManager(recyclerView));
		swipeRefreshLayout.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Runs before the controller exists, so the hook must not call getAdapter, refresh or
		// reload.
		onSetupViews();
		
		loadMoreController = new LoadMoreController<T>(this);
		loadMoreController.loadMore();
		clearSearch();
		return frameLayout;
	}
	
	private void clearSearch() {
	}
	
	/**
	 * Calls loadPage directly, so the guards in loadMore do not apply.
	 */
	public void refresh() {
		swipeRefreshLayout.setRefreshing(true);
		loadMoreController.loadPage(1);
		
	}
	
	/**
	 * With both counters at 0, loadMore asks for page 1 again. Because the adapter is kept, rows
	 * equal to listed ones are updated instead of added.
	 */
	public void reload() {
		loadMoreController.loadedPage = 0;
		loadMoreController.totalPages = 0;
		loadMoreController.loadMore();
	}
	
	protected RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView) {
		return new LinearLayoutManager(recyclerView.getContext());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	protected void onSetupViews() {
	}
	
	public ItemListAdapter<ListItem> getAdapter() {
		return loadMoreController.adapter;
	}
	
	/**
	 * The empty text is created the first time it is needed and only toggled afterwards. It shows
	 * only when the adapter is missing or has no rows.
	 */
	public void showEmptyState(boolean willShow) {
		if (getActivity() != null) {
			progressBar.setVisibility(View.GONE);
			if (willShow) {
				if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
					if (emptyText == null) {
						emptyText = new TextView(getActivity());
						frameLayout.addView(emptyText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
						emptyText.setText(emptyMessage);
					}
					else {
						emptyText.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
				if (emptyText != null) {
					emptyText.setVisibility(View.GONE);
				}
			}
		}
	}
	
	protected void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}
	
	/**
	 * Called by the controller once, with an empty list, when the first page arrives.
	 */
	public ItemListAdapter<ListItem> createAdapter(ArrayList<ListItem> items) {
		LoadMoreAdapter dataAdapter = new LoadMoreAdapter(getActivity(), this);
		dataAdapter.itemClickListener = this;
		dataAdapter.addItems(items);
		return dataAdapter;
	}
	
	public void onAdapterReady() {
	}
	
	public void onAfterLoadData() {
	}
	
	public void onBeforeLoadData() {
	}
	
	/**
	 * Reached from LoadingRow on binding; the controller drops the call while a page is loading or
	 * all pages are in.
	 */
	@Override
	public void onLoadMore() {
		loadMoreController.loadMore();
	}
	
	static class LoadMoreAdapter extends ItemListAdapter<ListItem> {
		
		FgBaseLoadMoreDataRecycler host;
		
		public LoadMoreAdapter(Context context, FgBaseLoadMoreDataRecycler host) {
			this.host = host;
			initialize(context);
		}
		
		@Override
		public int getRowType(ListItem item) {
			// Type 100 is the loading row appended after the host's own row types
			return item.isLoading() ? 100 : host.getItemType(item);
		}
		
		@Override
		protected TypedRowSetter<?, ?>[] createRowSetters() {
			final Context context = getContext();
			// Host renderers are copied and the loading renderer for type 100 goes last, so host
			// row types must differ from 100.
			TypedRowSetter[] renderers = host.getItemRenderers();
			TypedRowSetter[] fullRenderers = new TypedRowSetter[renderers.length + 1];
			for (int i = 0; i < renderers.length; i++) {
				fullRenderers[i] = renderers[i];
			}
			fullRenderers[renderers.length] = new LoadingRow(context, 100, host);
			return fullRenderers;
		}
	}
	
	protected abstract int getItemType(ListItem detail);
	
	/**
	 * Must answer through dataCallback.onDataLoaded with the items, the same pageIndex and the
	 * total page count; the first request is page 1.
	 */
	public abstract void loadPage(final int pageIndex, int pageSize, DataCallback<ArrayList<T>> dataCallback);
	
	public abstract int getPageSize();
	
	protected abstract TypedRowSetter<?, ?>[] getItemRenderers();
	
}
