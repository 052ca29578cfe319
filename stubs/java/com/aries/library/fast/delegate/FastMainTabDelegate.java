// Stand-in for the FastLib fork (not served by a registry): the tabs of FastMainActivity. It adds
// each tab's fragment to the container (reusing the ones the FragmentManager restored), shows
// the current one, fills the CommonTabLayout and, when a tab is selected, shows its fragment and
// hides the others before passing the event on to the activity.
package com.aries.library.fast.delegate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aries.library.fast.entity.FastTabEntity;
import com.aries.library.fast.module.activity.FastMainActivity;
import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import ai.syrezo.duling.R;

public class FastMainTabDelegate {

    /** Key of the current tab in FastMainActivity's saved state. */
    public static final String KEY_CURRENT_TAB = "saved_instance_state_current_tab";
    private static final String TAG_PREFIX = "fast_main_tab_";

    public CommonTabLayout mTabLayout;
    private final FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();

    public FastMainTabDelegate(View rootView, final FastMainActivity activity) {
        mTabLayout = rootView.findViewById(R.id.tabLayout_commonFastLib);
        View container = rootView.findViewById(R.id.fLayout_containerFastLib);
        if (mTabLayout == null || container == null) {
            throw new IllegalStateException("The layout of " + activity.getClass().getSimpleName()
                    + " needs a container with id fLayout_containerFastLib and a CommonTabLayout with id tabLayout_commonFastLib");
        }
        mFragmentManager = activity.getSupportFragmentManager();
        List<FastTabEntity> tabs = activity.getTabList();
        Bundle state = activity.getSavedInstanceState();
        int current = state == null ? 0 : state.getInt(KEY_CURRENT_TAB, 0);
        if (current < 0 || current >= tabs.size()) {
            current = 0;
        }

        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            String tag = TAG_PREFIX + i;
            Fragment fragment = mFragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = tabs.get(i).getFragment();
                transaction.add(container.getId(), fragment, tag);
            }
            if (i == current) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            mFragments.add(fragment);
            entities.add(tabs.get(i));
        }
        transaction.commitNow();

        mTabLayout.setTabData(entities);
        // Selected before the listener is set: the first tab is not a user's selection.
        mTabLayout.setCurrentTab(current);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
                activity.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                activity.onTabReselect(position);
            }
        });
        activity.setTabLayout(mTabLayout);
    }

    private void showTab(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == position) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
