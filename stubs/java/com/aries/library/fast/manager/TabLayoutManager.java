// Stand-in for the FastLib fork (not served by a registry): joins a SlidingTabLayout and a ViewPager
// showing the given fragments (one tab per title). Only the current page's fragment is resumed.
package com.aries.library.fast.manager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutManager {

    private static final TabLayoutManager INSTANCE = new TabLayoutManager();

    private TabLayoutManager() {
    }

    public static TabLayoutManager getInstance() {
        return INSTANCE;
    }

    /** The pages are fragments of the activity. */
    public void setSlidingTabData(FragmentActivity activity, SlidingTabLayout tabLayout, ViewPager viewPager,
                                  List<String> titles, List<Fragment> fragments, OnTabSelectListener listener) {
        setSlidingTabData(activity.getSupportFragmentManager(), tabLayout, viewPager, titles, fragments, listener);
    }

    /** The pages are child fragments of the fragment. */
    public void setSlidingTabData(Fragment fragment, SlidingTabLayout tabLayout, ViewPager viewPager,
                                  List<String> titles, List<Fragment> fragments, OnTabSelectListener listener) {
        setSlidingTabData(fragment.getChildFragmentManager(), tabLayout, viewPager, titles, fragments, listener);
    }

    private void setSlidingTabData(FragmentManager fragmentManager, SlidingTabLayout tabLayout, ViewPager viewPager,
                                   List<String> titles, List<Fragment> fragments, OnTabSelectListener listener) {
        // Copies, because callers clear and refill their lists to rebuild the tabs.
        final List<String> pageTitles = new ArrayList<>(titles);
        final List<Fragment> pages = new ArrayList<>(fragments);
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < pageTitles.size() ? pageTitles.get(position) : null;
            }
        });
        tabLayout.setViewPager(viewPager, pageTitles.toArray(new String[0]));
        tabLayout.setOnTabSelectListener(listener);
    }
}
