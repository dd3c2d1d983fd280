/*
 * Builds the left menu list from three parts: a fixed header block, a Vietnamese and an English
 * category section, and optional promoted-app sections parsed from JSON saved in Prefs. The saved
 * LANGUAGE preference decides which section comes first and which starts expanded. Every rebuild
 * goes through onEvent with an AppEvent of type 5, which loads both promo lists and passes them to
 * refreshMenu; refreshMenu rebuilds allItems and replaces the adapter's contents. The section
 * lists are cached in fields and grown or cut in place, so the show flags must be set before that
 * event. A click either launches or advertises another app, or is dispatched on MediaItem.type.
 */
package english.karaoke.ui.leftMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.funny.karaoke.R;

import de.greenrobot.event.EventBus;

import english.karaoke.model.ActionItem;
import english.karaoke.model.ListItem;
import english.karaoke.model.MediaItem;
import english.karaoke.rows.LoadingRow;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.maSo.ActivityMaSo;
import english.karaoke.ui.records.FgRecordedSong;

import generalUtils.event.AppEvent;
import generalUtils.ui.FgBaseListview;
import generalUtils.ui.MyApplication;
import generalUtils.ui.adapter.ContextListAdapter;
import generalUtils.ui.adapter.recycler.TypedRowSetter;
import generalUtils.ui.containers.ActivityContainerBackActionbar;
import generalUtils.util.AppUtils;
import generalUtils.util.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FgLeftMenu extends FgBaseListview<ListItem>
{
	/**
	 * Latest result of buildMenuItems, cleared and refilled on each rebuild; updateSelection walks
	 * this list.
	 */
	private ArrayList<ListItem> allItems;

	private ArrayList<ListItem> headerItems, vietnameseItems, englishItems;
	/**
	 * The "see all" row now present in each section, or null when that section is expanded or not
	 * yet built. Keeping it lets expansion remove exactly that row.
	 */
	private MediaItem vietnameseSeeAllItem, englishSeeAllItem;
	/**
	 * True means the matching section is expanded; only initLanguageFlags can set these back to
	 * false.
	 */
	private boolean showVietnameseCategories, showEnglishCategories;
	/**
	 * Stops onActivityCreated from resetting the flags when the fragment's view is created again.
	 */
	private boolean loaded = false;

	public void updateSelection(MediaItem selected)
	{
		// Marks each MediaItem whose type equals the selected one and unmarks the rest. The
		// adapter's rows share these item objects, because refreshMenu copies only the list, so
		// notifyDataSetChanged redraws the new marks.
		for (ListItem it : allItems)
		{
			if (it instanceof MediaItem)
			{
				MediaItem item = (MediaItem) it;
				if (item.type == selected.type)
				{
					item.selected = true;
				} else
				{
					item.selected = false;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getListView().setDividerHeight(0);
		getListView().setDivider(getResources().getDrawable(R.drawable.bg_transparent));
		if (!loaded)
		{
			initLanguageFlags();
		}
		// Paired with the unregister in onDestroyView, so onEvent receives AppEvents only while
		// the view exists.
		EventBus.getDefault().register(this);
	}

	public void initLanguageFlags()
	{
		// Expands the Vietnamese section when the saved language is "vn", which is also the
		// default when none is saved, and the English section otherwise. It then rebuilds the menu
		// at once.
		showVietnameseCategories = Prefs.getString("LANGUAGE", "vn").equals("vn");
		showEnglishCategories = !showVietnameseCategories;
		onEvent(new AppEvent(5, null));
		loaded = true;
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id)
	{
		ListItem data = adapter.getItem(position);
		if (data instanceof MediaItem)
		{
			MediaItem item = (MediaItem) data;
			if (item.packageName != null)
			{
				if (AppUtils.isAppInstalled(item.packageName))
				{
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(item.packageName);
					intent.putExtra("IS_FROM_OTHER_APP", true);
					startActivity(intent);
				} else
				{
					// Saving true under the package name makes loadAdItems skip this app on later
					// rebuilds, even if it is never installed.
					Prefs.saveBooleanAsync(item.packageName, true);
					AppUtils.openPlayStore(getActivity(), item.packageName);
					Toast.makeText(MyApplication.getInstance(), R.string.need_extend_module, Toast.LENGTH_LONG).show();
				}
			} else
			{
				handleItemAction(item);
			}
		}

	}

	private void handleItemAction(MediaItem item)
	{
		// Types 16, 23, 22 and every other unlisted type fall to ActivityHome.selectMenuItem. That
		// call and case 14 cast the activity, so the fragment must be hosted by ActivityHome.
		switch (item.type)
		{
		case 13:
			ActivityMaSo.launch(getActivity());
			break;

		case 14:
			// Preselects entry 0 for "vn" and entry 1 for any other language.
			int position = Prefs.getString("LANGUAGE", "vn").equals("vn") ? 0 : 1;
			((ActivityHome) getActivity()).showLanguageDialog(position, true);
			break;

		case 15:
			// Expanding rebuilds the menu, which replaces that section's "see all" row with its
			// categories.
			showVietnameseCategories = true;
			onEvent(new AppEvent(5, null));
			break;

		case 17:
			showEnglishCategories = true;
			onEvent(new AppEvent(5, null));
			break;

		case 20:
			AppUtils.doNothing(getActivity());
			break;

		case 21:
			AppUtils.openPlayStore(getActivity(), MyApplication.getInstance().getPackageName());
			break;

		case 24:
			openRecordings(getActivity());
			break;

		default:
			((ActivityHome) getActivity()).selectMenuItem(item);
			break;
		}
	}

	public static void openRecordings(Activity activity)
	{
		ActivityContainerBackActionbar.launch(activity, null, activity.getString(R.string.MyRecording), FgRecordedSong.class);
	}

	/**
	 * Builds the header block only once, then refills allItems with it, followed by both sections.
	 * The section of the saved language comes first: with "en", the English section precedes the
	 * Vietnamese one.
	 */
	private ArrayList<ListItem> buildMenuItems()
	{

		if (headerItems == null)
		{
			headerItems = new ArrayList<ListItem>();
			headerItems.add(new ActionItem(getString(R.string.DanhMuc), true));
			headerItems.add(new MediaItem(getString(R.string.Trang_chu), R.drawable.home_gray, 16));
			headerItems.add(new MediaItem(getString(R.string.MyFavorites), R.drawable.ic_myfavorite, 23));
			headerItems.add(new MediaItem(getString(R.string.RecentSongs), R.drawable.ic_recent, 22));
			headerItems.add(new MediaItem(getString(R.string.MyRecording), R.drawable.ic_myrecordings, 24));
			headerItems.add(new MediaItem(getString(R.string.change_languge), R.drawable.ic_seting, 14));
		}
		if (allItems == null)
		{
			allItems = new ArrayList<ListItem>();
		} else
		{
			allItems.clear();
		}

		allItems.addAll(headerItems);
		String language = Prefs.getString("LANGUAGE", "vn");
		if (language.equals("vn"))
		{
			allItems.addAll(buildVietnameseCategories(showVietnameseCategories, language));
			allItems.addAll(buildEnglishCategories(showEnglishCategories, language));
		} else
		{
			allItems.addAll(buildEnglishCategories(showEnglishCategories, language));
			allItems.addAll(buildVietnameseCategories(showVietnameseCategories, language));
		}

		return allItems;
	}

	/**
	 * Returns the cached section in one of two shapes. Collapsed, it holds the title, an "all" row
	 * (type 36) if it was first built with "en", and a "see all" row of type 15. Expanded, the
	 * "see all" row is dropped and ma so, singer and twelve categories follow, their names taken
	 * from the array in the order 0–4, 7–11, 5, 6. The language matters only on the first build.
	 */
	private ArrayList<ListItem> buildVietnameseCategories(boolean showAll,
			String language)
	{
		if (vietnameseItems == null)
		{
			vietnameseItems = new ArrayList<ListItem>();
			vietnameseItems.add(new ActionItem(getString(R.string.NhacVietNam), false));
			if (language.equals("en"))
			{
				vietnameseItems.add(new MediaItem(getString(R.string.Tat_ca), R.drawable.all_gray, 36));
			}
		}
		// Collapsing an expanded section (more than four entries) keeps only its first two
		// entries. Because expansion cleared vietnameseSeeAllItem, the branch below then adds a
		// new "see all" row.
		if (!showAll && vietnameseItems.size() > 4)
		{
			vietnameseItems = new ArrayList<ListItem>(vietnameseItems.subList(0, 2));
		}

		// The else branch runs only when showAll is true and the section is still short. An
		// already expanded section with showAll true passes the first branch unchanged, so
		// categories are never appended twice.
		if (!showAll || vietnameseItems.size() > 4)
		{
			if (!showAll && vietnameseSeeAllItem == null)
			{
				vietnameseSeeAllItem = new MediaItem(getString(R.string.click_to_see_all_cate), 15);
				vietnameseItems.add(vietnameseSeeAllItem);
			}
		} else
		{
			if (vietnameseSeeAllItem != null)
			{
				vietnameseItems.remove(vietnameseSeeAllItem);
				vietnameseSeeAllItem = null;
			}
			vietnameseItems.add(new MediaItem(getString(R.string.ma_so), R.drawable.dvd, 13));
			vietnameseItems.add(new MediaItem(getString(R.string.singer), R.drawable.ic_singer, 25));

			String[] namesVN = getResources().getStringArray(R.array.array_categorys_name);
			vietnameseItems.add(new MediaItem(namesVN[0],
					R.drawable.music1, 1));
			vietnameseItems.add(new MediaItem(namesVN[1],
					R.drawable.music2, 2));
			vietnameseItems.add(new MediaItem(namesVN[2],
					R.drawable.music3, 3));
			vietnameseItems.add(new MediaItem(namesVN[3],
					R.drawable.music4, 4));
			vietnameseItems.add(new MediaItem(namesVN[4],
					R.drawable.music5, 5));
			vietnameseItems.add(new MediaItem(namesVN[7],
					R.drawable.music8, 8));
			vietnameseItems.add(new MediaItem(namesVN[8],
					R.drawable.music9, 9));
			vietnameseItems.add(new MediaItem(namesVN[9],
					R.drawable.music10, 10));
			vietnameseItems.add(new MediaItem(namesVN[10],
					R.drawable.music11, 11));
			vietnameseItems.add(new MediaItem(namesVN[11],
					R.drawable.music12, 12));
			vietnameseItems.add(new MediaItem(namesVN[5],
					R.drawable.music6, 6));
			vietnameseItems.add(new MediaItem(namesVN[6],
					R.drawable.music7, 7));

		}
		return vietnameseItems;
	}

	/**
	 * Same shapes as the Vietnamese section. The "all" row (type 18) appears only when the section
	 * is first built with "vn", the "see all" row has type 17, and expansion appends ten
	 * categories, types 26 to 35, in array order.
	 */
	private ArrayList<ListItem> buildEnglishCategories(boolean showAll,
			String language)
	{
		if (englishItems == null)
		{
			englishItems = new ArrayList<ListItem>();
			englishItems.add(new ActionItem(getString(R.string.NhacAuMy), false));
			if (language.equals("vn"))
			{
				englishItems.add(new MediaItem(getString(R.string.Tat_ca), R.drawable.all_gray, 18));
			}
		}

		if (!showAll && englishItems.size() > 4)
		{
			englishItems = new ArrayList<ListItem>(englishItems.subList(0, 2));
		}
		if (!showAll || englishItems.size() > 4)
		{
			if (!showAll && englishSeeAllItem == null)
			{
				englishSeeAllItem = new MediaItem(getString(R.string.click_to_see_all_cate), 17);
				englishItems.add(englishSeeAllItem);
			}
		} else
		{
			if (englishSeeAllItem != null)
			{
				englishItems.remove(englishSeeAllItem);
				englishSeeAllItem = null;
			}
			String[] namesEN = getResources().getStringArray(R.array.array_categorys_name_en);
			englishItems.add(new MediaItem(namesEN[0],
					R.drawable.music1, 26));
			englishItems.add(new MediaItem(namesEN[1],
					R.drawable.music2, 27));
			englishItems.add(new MediaItem(namesEN[2],
					R.drawable.music3, 28));
			englishItems.add(new MediaItem(namesEN[3],
					R.drawable.music4, 29));
			englishItems.add(new MediaItem(namesEN[4],
					R.drawable.music5, 30));
			englishItems.add(new MediaItem(namesEN[5],
					R.drawable.music6, 31));
			englishItems.add(new MediaItem(namesEN[6],
					R.drawable.music7, 32));
			englishItems.add(new MediaItem(namesEN[7],
					R.drawable.music8, 33));
			englishItems.add(new MediaItem(namesEN[8],
					R.drawable.music9, 34));
			englishItems.add(new MediaItem(namesEN[9],
					R.drawable.music10, 35));

		}
		return englishItems;
	}

	@Override
	public ArrayList<ListItem> getItems()
	{
		return buildMenuItems();
	}

	public void refreshMenu(ArrayList<ListItem> adItems,
			ArrayList<ListItem> adEnglishItems)
	{
		// Copies the list so the extra rows never enter allItems. The English-learning apps are
		// added only when the language is not "en".
		ArrayList<ListItem> items = new ArrayList<ListItem>(buildMenuItems());
		if (adItems != null)
		{
			items.addAll(adItems);
		}
		String language = Prefs.getString("LANGUAGE", "vn");
		if (!"en".equals(language))
		{
			if (adEnglishItems != null)
			{
				items.addAll(adEnglishItems);
			}
		}
		adapter.replaceItems(items);
	}

	public void onEvent(AppEvent event)
	{
		switch (event.type)
		{
		case 5:
			try
			{
				ArrayList<ListItem> adItems = loadAdItems();
				ArrayList<ListItem> adEnglishItems = loadEnglishItems();
				// Also with no promo list saved: "see all" and the chosen language's section
				// are applied here.
				refreshMenu(adItems, adEnglishItems);
			} catch (JSONException e)
			{
				e.printStackTrace();
				// A malformed promo list still leaves "see all" and the language's section applied.
				refreshMenu(null, null);
			}
			break;

		default:
			break;
		}
	}

	private ArrayList<ListItem> loadAdItems() throws JSONException
	{
		ArrayList<ListItem> adItems = null;
		// Returns null when nothing is saved under MY_ADS; refreshMenu then adds no promo section.
		String adsStr = Prefs.getString("MY_ADS", null);
		if (adsStr != null)
		{
			adItems = new ArrayList<ListItem>();
			int indexStart = adsStr.indexOf("[");
			int indexLast = adsStr.lastIndexOf("]");
			// Keeps the text from the first "[" to the last "]", so "cb([{...}]);" becomes
			// "[{...}]" and any wrapper around the array is ignored.
			adsStr = adsStr.substring(indexStart, indexLast + 1);

			JSONArray jArr = new JSONArray(adsStr);
			int len = jArr.length();

			for (int i = 0; i < len; i++)
			{
				JSONObject item = jArr.getJSONObject(i);

				// getString throws JSONException when an entry lacks id or title; onEvent then
				// rebuilds without either promo section.
				String packageName = item.getString("id");
				String name = item.getString("title");

				// Kiem tra neu user da bam bo qua hoac da cai ung dung roi
				// thi khong them vao app nua
				if (Prefs.getBoolean(packageName, false) || AppUtils.isAppInstalled(packageName))
				{
					continue;
				} else
				{
					adItems.add(new MediaItem(packageName, name));
				}
			}

			// The title row is inserted only when at least one app remains. A fully filtered list
			// therefore returns an empty list rather than null, and no rows are shown.
			if (adItems.size() > 0)
			{
				adItems.add(0, new ActionItem(MyApplication.getInstance().getString(R.string.ungdung_decu)));
			}
		}
		return adItems;
	}

	private ArrayList<ListItem> loadEnglishItems() throws JSONException
	{
		ArrayList<ListItem> englishAppItems = null;
		// Parses TIENG_ANH the same way as loadAdItems, but filters out this app's own package and
		// installed apps, and ignores the saved skip flags.
		String adsStr = Prefs.getString("TIENG_ANH", null);
		if (adsStr != null)
		{
			englishAppItems = new ArrayList<ListItem>();
			int indexStart = adsStr.indexOf("[");
			int indexLast = adsStr.lastIndexOf("]");
			adsStr = adsStr.substring(indexStart, indexLast + 1);

			JSONArray jArr = new JSONArray(adsStr);
			int len = jArr.length();

			for (int i = 0; i < len; i++)
			{
				JSONObject item = jArr.getJSONObject(i);

				String packageName = item.getString("id");
				String name = item.getString("title");

				// Skip this app itself and apps that are already installed
				if (packageName.equals(MyApplication.getInstance().getPackageName()) || AppUtils.isAppInstalled(packageName))
				{
					continue;
				} else
				{
					englishAppItems.add(new MediaItem(packageName, name));
				}
			}

			if (englishAppItems.size() > 0)
			{
				englishAppItems.add(0, new ActionItem(MyApplication.getInstance().getString(R.string.hoc_tieng_anh)));
			}
		}
		return englishAppItems;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public ContextListAdapter<ListItem> createAdapter()
	{
		return new LeftMenuAdapter(getActivity());
	}

	static class LeftMenuAdapter extends ContextListAdapter<ListItem>
	{

		public LeftMenuAdapter(Context c) {
			super(c);
		}

		@Override
		public int getRowType(ListItem item)
		{
			// The types must match the numbers given to the row setters below. 1 is loading, and 2
			// is clickable items, drawn by RowMenuCategory as ActionItem. 3 is MediaItems with
			// neither package nor icon, drawn by RowMenuExpand. 0 is everything else, drawn by
			// RowMenuItem. The tests run in that order, so earlier ones win.
			int type = 0;
			if (item.isLoading())
			{
				type = 1;
			} else if (item.isClickable())
			{
				type = 2;
			} else if (item instanceof MediaItem && ((MediaItem) item).packageName == null && ((MediaItem) item).iconRes == 0
					)
			{
				type = 3;
			}
			return type;
		}

		@Override
		protected TypedRowSetter<?, ?>[] createRowSetters()
		{
			Context context = getContext();
			return new TypedRowSetter<?, ?>[] { new RowMenuItem(context, 0), new RowMenuCategory(context, 2),
					new LoadingRow(context, 1), new RowMenuExpand(context, 3) };
		}

	}

}
