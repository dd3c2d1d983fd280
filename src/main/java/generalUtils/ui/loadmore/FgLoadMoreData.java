/*
 * Base fragment for a ListView paged screen that acts as both the view and the data source of a
 * LoadMoreManager. onCreateView binds the pull-to-refresh list, wires its listeners, reads
 * arguments, builds the manager and loads the first page. Only then does it apply the subclass's
 * swipe setting. Near-end scrolling loads the next page, a pull refreshes, and clicks on real rows
 * reach onItemClicked.
 */
package generalUtils.ui.loadmore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.funny.karaoke.R;

public abstract class FgLoadMoreData<T extends LoadMoreItem> extends Fragment implements LoadMoreView<T>, LoadMoreSource<T> {
	protected ListViewLoadPullRefresh refreshView;
	protected LoadMoreListAdapter<T> adapter;
	protected ListView listView;
	private LoadMoreManager loader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fg_list, container, false);
		bindViews(view);
		setupListeners();
		// Read before the manager is built, so values set here are ready for getPageSize and the
		// first load.
		onArgumentsReceived(getArguments());
		loader = new LoadMoreManager(getPageSize(), this, this);
		loadFirstPage();
		// Overrides the swipe enabling done in bindViews.
		setSwipeEnabled(isSwipeEnabled());
		return view;
	}
	
	private void loadFirstPage() {
		// false skips the footer check, which would fail with no items yet.
		loader.loadNextPage(false);
	}
	
	protected abstract void onArgumentsReceived(Bundle arguments);
	
	protected abstract boolean isSwipeEnabled();
	
	protected abstract int getPageSize();
	
	public void setSwipeEnabled(boolean enabled) {
		refreshView.setEnableSwipe(enabled);
	}
	
	private void bindViews(View view) {
		refreshView = (ListViewLoadPullRefresh) view.findViewById(R.id.lv);
		refreshView.setCanLoadMore(true);
		refreshView.setEnableSwipe(true);
		listView = refreshView.getListView();
	}
	
	private void setupListeners() {
		refreshView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row receives clicks too, so it is filtered out here.
				T item = adapter.getItem(position);
				if (!item.isLoading()) {
					FgLoadMoreData.this.onItemClicked(item);
				}
			}
		});
		
		refreshView.setOnLoadMoreListener(new ListViewLoadPullRefresh.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loader.loadNextPage(true);
			}
		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loader.refresh();
			}
		});
	}
	
	public abstract void onItemClicked(T item);
	
}
