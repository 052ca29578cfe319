// Stand-in for the FastLib fork (not served by a registry): one tab of FastMainActivity - its title
// (a string resource), its icons and the fragment it shows.
package com.aries.library.fast.entity;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.aries.library.fast.FastManager;
import com.aries.ui.view.tab.listener.CustomTabEntity;

public class FastTabEntity implements CustomTabEntity {

    private final int mTitle;
    private final int mNormalIcon;
    private final int mSelectedIcon;
    private final Fragment mFragment;

    public FastTabEntity(int title, int normalIcon, int selectedIcon, Fragment fragment) {
        mTitle = title;
        mNormalIcon = normalIcon;
        mSelectedIcon = selectedIcon;
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public String getTabTitle() {
        Application application = FastManager.getInstance().getApplication();
        return application == null || mTitle == 0 ? "" : application.getString(mTitle);
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mNormalIcon;
    }
}
