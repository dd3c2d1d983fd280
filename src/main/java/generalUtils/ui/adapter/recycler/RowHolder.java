package generalUtils.ui.adapter.recycler;

import android.view.View;

/**
 * Pairs an inflated row view with its holder object, which the adapter sets as the view's tag.
 */
public class RowHolder<RVH> {
	private View view;
	private RVH tag;

	public RowHolder(View view, RVH tag) {
		this.view = view;
		this.tag = tag;
	}

	/**
	 * Return the inflated row view
	 */
	public View getView() {
		return view;
	}

	/**
	 * Return custom tag for variety of needs where Strings can't fulfill
	 */
	public RVH getTag() {
		return tag;
	}
}
