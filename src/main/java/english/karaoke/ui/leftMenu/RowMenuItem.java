/*
 * Draws a regular left-menu entry from a MediaItem: its title, and an icon from the icon server,
 * from a drawable resource, or no icon at all. A selected item recolours both the text and a local
 * icon with blue_header.
 */
package english.karaoke.ui.leftMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.MediaItem;

import generalUtils.settings.ServerSettings;
import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.RowSetterBase;

public class RowMenuItem extends RowSetterBase
{

	@Override
	public void bindView(Object item, Object holder, int position)
	{
		bind((MediaItem) item, (ViewHolder) holder, position);
	}

	@Override
	protected Object createHolder(View rowView)
	{
		return createViewHolder(rowView);
	}

	public RowMenuItem(Context context, int type)
	{
		super(context, type);
	}

	@Override
	protected View inflateRow(LayoutInflater inflater, ViewGroup parent)
	{
		return inflater.inflate(R.layout.row_menu_item, parent, false);
	}

	protected ViewHolder createViewHolder(View rowView)
	{
		return new ViewHolder(rowView);
	}

	public void bind(MediaItem mediaItem, ViewHolder vh, int position)
	{
		// Every bind sets the colour, so a reused row never keeps a previous item's highlight.
		int color = Color.BLACK;
		if (mediaItem.selected)
		{
			color = context.getResources().getColor(R.color.blue_header);
		}

		vh.tvName.setText(mediaItem.title);
		vh.tvName.setTextColor(color);

		if (mediaItem.packageName != null)
		{

			// Promoted apps get a remote icon named after the package, e.g. package a.b yields
			// iconServer + "/icon/a.b.png"; this takes precedence over any iconRes.
			String imageUrl = ServerSettings.iconServer + "/icon/" + mediaItem.packageName + ".png";
			vh.imvIcon.setVisibility(View.VISIBLE);
			MyApplication.getImageLoader().displayImage(imageUrl, vh.imvIcon);
		} else if (mediaItem.iconRes > 0)
		{
			// Set drawable
			vh.imvIcon.setVisibility(View.VISIBLE);
			Drawable drawable = context.getResources().getDrawable(mediaItem.iconRes);
			// Tints the icon with the highlight colour while the item is selected; clearing the
			// filter otherwise draws the icon in its own colours.
			if (mediaItem.selected)
			{
				drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			} else
			{
				drawable.setColorFilter(null);
			}
			vh.imvIcon.setImageDrawable(drawable);
		} else
		{
			// Items with no package and no positive icon resource hide the icon, leaving the name
			// alone.
			vh.imvIcon.setVisibility(View.GONE);
		}

	}

	protected static class ViewHolder
	{
		@InjectView(R.id.imvIcon)
		ImageView imvIcon;
		@InjectView(R.id.tvName)
		TextView tvName;

		ViewHolder(View root)
		{
			ButterKnife.inject(this, root);
		}
	}
}
