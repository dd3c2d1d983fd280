/*
 * Compound view that inflates a swipe-refresh layout around a ListView, a progress bar and an
 * error text. Its own scroll listener forwards state changes to an optional user listener and
 * fires OnLoadMoreListener near the end of the list. The loadingMore flag then holds further
 * requests until setCanLoadMore is called again. setAdapter and the visibility helpers switch the
 * spinner and error text.
 */
package generalUtils.ui.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.funny.karaoke.R;

public class ListViewLoadPullRefresh extends FrameLayout {

	private OnLoadMoreListener loadMoreListener;
	/**
	 * Receives 0 on each scroll callback.
	 */
	public ScrollChangeListener scrollChangeListener;
	/**
	 * Kept here because the list's own listener slot is taken; only scroll-state changes are
	 * forwarded to it.
	 */
	private AbsListView.OnScrollListener userScrollListener;

	private boolean loadingMore;
	/**
	 * Starts false, so nothing fires until setCanLoadMore(true) is called.
	 */
	private boolean canLoadMore;

	private ListView listView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	private TextView errorText;

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public interface ScrollChangeListener {
		void onScrolled(int scrollPosition);
	}

	public ListViewLoadPullRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}

	public ListViewLoadPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ListViewLoadPullRefresh(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Each constructor ends here; the inflated layout must provide all four ids.
	 */
	private void init(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.listview_pull_load, this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		listView = (ListView) findViewById(R.id.vl_listview);
		progressBar = (ProgressBar) findViewById(R.id.vl_progressBar);
		errorText = (TextView) findViewById(R.id.vl_tv_error);
		attachScrollListener();
	}

	public void setEmptyText(int id) {
		errorText.setText(id);
	}

	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		swipeRefreshLayout.setOnRefreshListener(listener);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setRefreshing(boolean refreshing) {
		swipeRefreshLayout.setRefreshing(refreshing);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Called when a page has arrived, so scrolling may ask for the next one again.
		loadingMore = false;
	}

	/**
	 * Disables the pull gesture only; load-more by scrolling is unaffected.
	 */
	public void setEnableSwipe(boolean enable) {
		swipeRefreshLayout.setEnabled(enable);
	}

	public void setProgressViewOffset(boolean scale, int start, int end) {
		swipeRefreshLayout.setProgressViewOffset(scale, start, end);
	}

	public void setProgressViewEndTarget(boolean scale, int end) {
		swipeRefreshLayout.setProgressViewEndTarget(scale, end);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.userScrollListener = onScrollListener;
	}

	private void attachScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Stays false until the first scroll-state change, so onScroll calls from the initial
			// layout cannot trigger a load.
			public boolean userScrolled = false;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				userScrolled = true;

				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollChangeListener != null)
					scrollChangeListener.onScrolled(0);

				// Request more once the user has scrolled to the second-to-last row
				if (userScrolled && canLoadMore && !loadingMore && listView.getCount() != 0) {
					// With 20 rows, a last visible position of 18 is enough.
					if ((listView.getLastVisiblePosition() >= listView.getCount() - 1 - 1)) {
						if (loadMoreListener != null) {
							// Set before calling out, so further onScroll calls are held until
							// setCanLoadMore.
							loadingMore = true;
							loadMoreListener.onLoadMore();
						}
					}
				}
			}
		});
	}

	/**
	 * Hides the spinner and shows the error text for a null or empty adapter; rows added later do
	 * not hide it.
	 */
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);

		progressBar.setVisibility(GONE);
		errorText.setVisibility(GONE);
		if (adapter == null) {
			setVisibleError();
		} else if (adapter.isEmpty()) {
			setVisibleError();
		}
	}

	/**
	 * Used for both empty and failed states; the text comes from setEmptyText or the layout.
	 */
	public void setVisibleError() {
		progressBar.setVisibility(GONE);
		errorText.setVisibility(VISIBLE);
	}

	public void setInvisibleAll() {
		progressBar.setVisibility(GONE);
		errorText.setVisibility(GONE);
	}

	public ListView getListView() {
		return listView;
	}

}
