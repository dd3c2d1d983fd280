/*
 * ArrayAdapter base that tells loading rows from normal rows by view type, reading from its public
 * items list rather than ArrayAdapter storage.
 */
package generalUtils.ui.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.funny.karaoke.R;

import java.util.ArrayList;

public abstract class LoadMoreListAdapter<T extends LoadMoreItem> extends ArrayAdapter<T> {
	
	protected LayoutInflater inflater;
	public ArrayList<T> items;
	
	@Override
	public int getItemViewType(int position) {
		// Type 1 marks a loading row and 0 any other, within the count of 2 below.
		return items.get(position).isLoading() ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2; // item, loading
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each loading row is freshly inflated; other rows get null here.
		return items.get(position).isLoading() ? inflater.inflate(R.layout.item_loading_more, parent, false) : null;
	}
	
	protected LoadMoreListAdapter(Context context) {
		super(context, 0);
		inflater = LayoutInflater.from(context);
	}
}
