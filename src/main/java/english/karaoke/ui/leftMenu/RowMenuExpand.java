/*
 * Draws left-menu rows of type 3, which are MediaItems with neither a package name nor an icon,
 * and shows only their title. It uses the same inflate, create-holder and bind hooks as the other
 * row setters.
 */
package english.karaoke.ui.leftMenu;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.MediaItem;

import generalUtils.ui.adapter.RowSetterBase;

public class RowMenuExpand extends RowSetterBase {

	@Override
	public void bindView(Object item, Object holder, int position) {
		bind((MediaItem) item, (ViewHolder) holder, position);
	}

	@Override
	protected Object createHolder(View rowView) {
		return createViewHolder(rowView);
	}

	public RowMenuExpand(Context context, int type) {
		super(context, type);
	}

	@Override
	protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.row_menu_expand, parent, false);

	}

	protected ViewHolder createViewHolder(View rowView) {
		return new ViewHolder(rowView);
	}

	public void bind(MediaItem mediaItem, ViewHolder vh, int position) {
		// The title is parsed as HTML, so tags in it render as styling and entities such as &amp;
		// show as characters; plain text shows unchanged.
		vh.tvName.setText(Html.fromHtml(mediaItem.title));
	}

	protected static class ViewHolder {
		@InjectView(R.id.tvName)
		TextView tvName;

		ViewHolder(View root) {
			ButterKnife.inject(this, root);
		}
	}
}
