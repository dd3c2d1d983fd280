/*
 * Renders the loading placeholder row and requests the next page each time that row is bound.
 */
package generalUtils.ui.loadMoreRecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.funny.karaoke.R;

import english.karaoke.model.ListItem;
import generalUtils.ui.adapter.RowSetterBase;

public class LoadingRow extends RowSetterBase {
	
	/**
	 * May be null; binding then only shows the row.
	 */
	LoadMoreListener listener;
	
	@Override
	public void bindView(final Object item, final Object holder, final int position) {
		// The casts rely on the adapter passing loading items and holders from createHolder.
		onBind((ListItem) item, (LoadingViewHolder) holder, position);
	}
	
	@Override
	protected Object createHolder(final View inflatedRow) {
		return createViewHolder(inflatedRow);
	}
	
	public LoadingRow(final Context context, final int type, LoadMoreListener listener) {
		super(context, type);
		this.listener = listener;
	}
	
	@Override
	protected View inflateRow(final LayoutInflater inflater, final ViewGroup parent) {
		// The row's look comes entirely from this layout.
		return inflater.inflate(R.layout.row_loading_more, parent, false);
	}
	
	protected LoadingViewHolder createViewHolder(final View inflatedRow) {
		// The holder keeps no views because nothing is bound.
		return new LoadingViewHolder();
	}
	
	// Binding the loading row means the list end is visible, so the next page is requested
	public void onBind(final ListItem item, final LoadingViewHolder holder, final int position) {
		if (listener != null) {
			listener.onLoadMore();
		}
	}
	
	protected static class LoadingViewHolder {
	}
}
