package generalUtils.ui.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;
import generalUtils.ui.adapter.base.rows.recycler.click.RowTagFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A more flexible way of creating and binding of views with the data for
 * {@link RecyclerView}. The main difference to {@link RecyclerView.Adapter} is
 * separation of row views logic (How adapters binds data by creating view and
 * do other logic) into {@link RowSetter} Two different {@link RowSetter}
 * classes can't have same type, they should be unique
 * 
 * @param <E>
 */
public abstract class RowRecyclerAdapter<E, T extends RowSetter<E, Object>>
		extends RecyclerView.Adapter  {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Setters keyed by row type, at most one per type.
	 */
	private TreeMap<Integer, T> rowSetters = new TreeMap<Integer, T>();
	private RowActionCallback clickHelper;
	/**
	 * data set
	 */
	protected List<E> items = new ArrayList<E>();
	private RowTagFactory tagFactory;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindRow((RowViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createRowHolder(parent, viewType);
	}

	/**
	 * Nothing is set up here. initialize must run before the adapter is used, or the tag factory
	 * and click helper stay null and no setters exist.
	 */
	protected RowRecyclerAdapter() {
	}

	/**
	 * You need to call this method in constructor to initialize row setters
	 *
	 * @param context
	 */
	public void initialize(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Setters are validated before any are registered, so an empty array fails before the map
		// changes.
		RowSetter<?,?>[] setters = createSetters();
		validateSetters(setters);
		registerSetters(setters);
		tagFactory = createTagFactory();
		// clickListener is a field initializer, so it is already set when a subclass constructor
		// calls initialize.
		clickHelper = new RowActionCallback(clickListener);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Override this if you like to create a custom tag factory
	 */
	protected RowTagFactory createTagFactory() {
		return new RowTagFactory();
	}

	/**
	 * Validates that at least one {@link RowSetter} is given
	 * 
	 * @param setters
	 */
	private void validateSetters(RowSetter<?,?>[] setters) {
		// A null or empty array throws IllegalArgumentException.
		if (setters == null || setters.length == 0) {
			throw new IllegalArgumentException(
					"Atleast register 1 RowViewSetter  class");
		}
	}

	/**
	 * Register all setters
	 * 
	 * @param setters
	 */
	private void registerSetters(RowSetter<?,?>[] setters) {
		for (RowSetter<?,?> setter : setters) {
			registerSetter(setter);
		}
	}

	/**
	 * register a single {@link RowSetter} to map.
	 * 
	 * @param setter
	 */
	private void registerSetter(RowSetter<?,?> setter) {
		int rowType = setter.getRowType();
		// A duplicate type throws instead of replacing the first setter.
		if (rowSetters.containsKey(rowType)) {
			StringBuilder exceptionString = new StringBuilder();
			exceptionString
					.append("Two different RowViewSetter");
			exceptionString
					.append(" classes can not have same Row-Type, ");
			exceptionString
					.append("make sure you pass unique row types in each getRowType() method.");
			throw new IllegalStateException(exceptionString.toString());
		}
		rowSetters.put(rowType, (T) setter);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when items are inserted or removed.
		return position;
	}

	public E getItemAt(int position) {
		return getItem(position);
	}

	public abstract E getItem(int position);

	@Override
	public int getItemViewType(int position) {
		// The view type is the item's row type. It must match a registered setter, or getSetter
		// returns null.
		return getRowType(getItem(position));
	}

	public abstract int getRowType(E item);

	public RowViewHolder createRowHolder(ViewGroup parent, int viewType) {
		T setter = getSetter(viewType);
		RowHolder<Object> rowHolder = setter.createViewHolder(parent);
		View view = rowHolder.getView();
		Object tag = rowHolder.getTag();
		// The holder object becomes the view tag, and bindRow reads it back.
		setter.attachClickHelper(tag, clickHelper);
		view.setTag(tag);
		return new RowViewHolder(view);
	}

	public void bindRow(RowViewHolder holder, int position) {
		T setter = getSetter(getItemViewType(position));
		E item = getItem(position);
		Object tag = holder.itemView.getTag();
		// The position is stored in the tag so a click can find its row later.
		tagFactory.setPosition(tag, position);
		setter.bindView(item, tag, position);
	}

	private T getSetter(int viewType) {
		return rowSetters.get(viewType);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dispatchClick(v);
		}
	};

	private void dispatchClick(View v) {
		// The position selects the setter and item, and the index is what onRowClick receives.
		int position = RowActionCallback.getPosition(v);
		int index = RowActionCallback.getIndex(v);
		T rowViewSetter = getSetter(getItemViewType(position));
		rowViewSetter.onRowClick(v, getItem(position), index);
	}

	/**
	 * Should Return list of {@link RowSetter}, they are registered in
	 * {@link #initialize(Context)}.
	 */
	public abstract RowSetter<?,?>[] createSetters();
}
