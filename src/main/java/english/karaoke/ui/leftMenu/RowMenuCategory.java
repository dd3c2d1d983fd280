/*
 * Draws a left-menu section title row from an ActionItem. inflateRow supplies row_menu_category,
 * ButterKnife fills the holder's fields, and bind shows the label and sets the separator's
 * visibility.
 */
package english.karaoke.ui.leftMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.ActionItem;

import generalUtils.ui.adapter.RowSetterBase;

public class RowMenuCategory extends RowSetterBase {

	@Override
	public void bindView(Object item, Object holder, int position) {
		bind((ActionItem) item, (ViewHolder) holder, position);
	}

	@Override
	protected Object createHolder(View rowView) {
		return createViewHolder(rowView);
	}

	public RowMenuCategory(Context context, int type) {
		super(context, type);
	}

	@Override
	protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_menu_category, parent, false);
		// Removes click and long-click handling from the row view itself.
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		view.setLongClickable(false);
		return view;
	}

	protected ViewHolder createViewHolder(View rowView) {
		return new ViewHolder(rowView);
	}

	public void bind(ActionItem item, ViewHolder vh, int position) {
		vh.tvName.setText(item.label);
		// A selected item hides the separator and any other shows it. Both branches are set so
		// that a reused row does not keep the previous item's state.
		if (item.selected) {
			vh.vSeparate.setVisibility(View.GONE);
		} else {
			vh.vSeparate.setVisibility(View.VISIBLE);
		}
	}

	protected static class ViewHolder {
		@InjectView(R.id.vSeparate)
		View vSeparate;
		@InjectView(R.id.tvName)
		TextView tvName;

		ViewHolder(View root) {
			ButterKnife.inject(this, root);
		}
	}
}
