/*
 * Shows one Song in a list row and offers a popup menu on the row's menu button. inflateRow
 * supplies item_song, createHolder wraps it in a ViewHolder whose fields ButterKnife fills, and
 * bindView fills in the text and the thumbnail. attachClickHelper registers the menu button with
 * the row callback under action number 1. onRowClick passes that number on to showSubMenu, which
 * opens the popup only for 1.
 */
package english.karaoke.ui.home.listSong;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.song.SongDialogs;
import english.karaoke.song.SongIdStore;
import english.karaoke.model.Song;

import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.RowSetterBase;
import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;

public class RowSong extends RowSetterBase {

	@Override
	public void onRowClick(View view, Object item, int subItem) {
		showSubMenu(view, (Song) item, subItem);
	}

	@Override
	public void attachClickHelper(Object holder, RowActionCallback rowAction) {
		bindSubMenu((ViewHolder) holder, rowAction);
	}

	@Override
	public void bindView(Object item, Object holder, int position) {
		bindSong((Song) item, (ViewHolder) holder, position);
	}

	@Override
	protected Object createHolder(View rowView) {
		return createViewHolder(rowView);
	}

	public RowSong(Context context, int type) {
		super(context, type);
	}

	@Override
	protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.item_song, parent, false);
	}

	protected ViewHolder createViewHolder(View rowView) {
		return new ViewHolder(rowView);
	}

	public void bindSong(final Song song, ViewHolder vh, int position) {
		// singer and name
		vh.tvTitle.setText(song.songName);
		// The second line joins the singer and the play count: singer "Adele" with playCount 120
		// gives "Adele  -  120 " followed by the luot_thu string.
		vh.tvSinger.setText(song.singer + "  -  " + song.playCount + " " + context.getString(R.string.luot_thu));
		vh.tvLyric.setText(song.lyricSummary);

		String imgUrl = song.getThumbnailUrl();
		// Loads the thumbnail URL into the icon through MyApplication's shared image loader.
		MyApplication.getImageLoader().displayImage(imgUrl, vh.imvIcon);

		vh.btnSubMenu.setTag(song);
	}

	public void bindSubMenu(ViewHolder vh, final RowActionCallback rowAction) {
		// The 1 must match the case in showSubMenu; any other number would still reach showSubMenu
		// but do nothing there.
		rowAction.bindActionView(vh.btnSubMenu, 1);
	}

	public void showSubMenu(View anchor, final Song song, int subItem) {
		switch (subItem) {
		case 1:
			PopupMenu popup = new PopupMenu(context, anchor);
			popup.inflate(R.menu.item_song_submenu);
			MenuItem menuFavorite = popup.getMenu().findItem(R.id.menuFavorite);
			// Favourite state is read once, when the popup opens, and the listener works from that
			// snapshot. A favourited song gets the unfavorite title and a click removes its key;
			// otherwise a click adds the key.
			final boolean isFavorite = SongIdStore.getFavorited().containsSong(song.getKey());
			if (isFavorite) {
				menuFavorite.setTitle(R.string.unfavorite);
			}
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					boolean state = true;
					switch (item.getItemId()) {
					case R.id.menuFavorite:
						if (!isFavorite) {
							SongIdStore.getFavorited().addSong(song.getKey());
						} else {
							SongIdStore.getFavorited().removeSong(song.getKey());
						}
						break;

					case R.id.menuViewLyric:
						SongDialogs.showSongLyrics(song, context);
						break;

					// Returning false for any other id reports the click as not handled by this
					// listener.
					default:
						state = false;
						break;
					}
					return state;
				}
			});
			popup.show();
			break;

		default:
			break;
		}
	}

	
	static class ViewHolder {
		@InjectView(R.id.imvIcon)
		ImageView imvIcon;
		@InjectView(R.id.tvStatus)
		TextView tvStatus;
		@InjectView(R.id.tvTitle)
		TextView tvTitle;
		@InjectView(R.id.tvSinger)
		TextView tvSinger;
		@InjectView(R.id.btnSubMenu)
		ImageView btnSubMenu;
		@InjectView(R.id.tvLyric)
		TextView tvLyric;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
