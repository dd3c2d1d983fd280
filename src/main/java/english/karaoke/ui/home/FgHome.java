/*
 * Shows a ViewPager whose adapter builds a song list for each page and keeps the live page
 * fragments by position. The pager is created when the view is built and then moved to the page
 * saved under CURRENT_PAGE, which defaults to 0.
 */
package english.karaoke.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.funny.karaoke.R;

import english.karaoke.ui.home.listSong.FgListSong;

import generalUtils.util.Prefs;

public class FgHome extends Fragment {

    private ViewPager pager;

    private HomePagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_home, container, false);
        bindPager(view);
        prepareViews();
        return view;
    }

    private void bindPager(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new HomePagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Set current page if any
        int currentPage = Prefs.getInt("CURRENT_PAGE", 0);
        pager.setCurrentItem(currentPage);
    }

    private void prepareViews() {

    }

    // -----------------------------------------------------------------------------------------------------------------
    // Pager adapter
    // -----------------------------------------------------------------------------------------------------------------

    private static class HomePagerAdapter extends FragmentStatePagerAdapter{

        /**
         * Maps each page position to its live fragment. Entries are added in instantiateItem and
         * removed in destroyItem, so the map holds only pages the adapter has not destroyed.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            return FgListSong.newIdInstance("");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a restored fragment without calling getItem, so the map
            // is filled here to cover both new and restored pages.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass destroys the page, so the map never
            // points at a destroyed page.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

    }


}
