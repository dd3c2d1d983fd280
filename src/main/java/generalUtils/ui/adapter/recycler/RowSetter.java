package generalUtils.ui.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;

/**
 * One setter handles one row type. RVH is the per-row holder object stored as the row view's tag.
 */
public interface RowSetter<E, RVH> {

	/**
	 * Called to create viewHolder only, set click listener on inflated view in this method
	 * 
	 * @param parent
	 *            parent ViewGroup
	 * @return holder
	 */
	public RowHolder<RVH> createViewHolder(ViewGroup parent);

	/**
	 * Called once per created row, after createViewHolder and before the holder is set as tag.
	 */
	public void attachClickHelper(RVH holder,
			RowActionCallback rowActionCallback);

	/**
	 * Should bind data to views and perform any other post created view
	 * completions
	 */
	public void bindView(E item, RVH holder, int position);

	/**
	 * This method is called when row is clicked, so please override to handle it
	 */
	public void onRowClick(View view, E item, int actionId);

	/**
	 * Returns the Type of Row this one can work on. Each {@link RowSetter}
	 * registered in an adapter needs its own unique type.
	 */
	public int getRowType();
}
