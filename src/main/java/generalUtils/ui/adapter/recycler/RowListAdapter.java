package generalUtils.ui.adapter.recycler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own item list, created empty.
 */
public abstract class RowListAdapter<E> extends RowBaseAdapter<E, RowSetter<E, Object>> {
	private List<E> items = new ArrayList<E>();

	public RowListAdapter(Context context) {
		super(context);
	}

	@Override
	public E getItem(int position) {
		checkPosition(position);
		return items.get(position);
	}

	/**
	 * throws IndexOutOfBoundException
	 * 
	 * @param position
	 */
	public void checkPosition(int position) {
		// Valid positions are 0..count-1. For example, with 3 items, 0, 1 and 2 pass and 3 throws.
		if (position < 0 || position >= getCount()) {
			throw new IndexOutOfBoundsException("Position requested "
					+ position + " Available list size " + getCount());
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	RowSetter<?, ?>[] getRowSetters() {
		// Returns a fresh array from createRowSetters on each call.
		return createRowSetters();
	}

	/**
	 * Create {@link RowSetter} for this adapter, it will have a set of all
	 * types which are used in datalist
	 */
	protected abstract TypedRowSetter<?, ?>[] createRowSetters();

	/**
	 * Should add given list of items to end of existing list
	 * 
	 * @param items
	 */
	public void addItems(List<E> items) {
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
		// Notifies even when nothing was added.
		notifyDataSetChanged();
	}

	/**
	 * Should clear existing datalist and replace it with given list and notify
	 * data changed to update view
	 * 
	 * @param items
	 */
	public void replaceItems(List<E> items) {
		this.items.clear();
		addItems(items);
	}
}
