// Stand-in for the FastLib fork (not served by a registry): the main screen with a bottom
// CommonTabLayout. Its layout holds a container (id fLayout_containerFastLib) above the tab bar
// (id tabLayout_commonFastLib); FastMainTabDelegate shows the fragment of the selected tab there.
// The first tab shown is read from getSavedInstanceState() (key saved_instance_state_current_tab),
// which by default is the state the activity was restored with.
package com.aries.library.fast.module.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.delegate.FastMainTabDelegate;
import com.aries.library.fast.entity.FastTabEntity;
import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.List;

public abstract class FastMainActivity extends BasisActivity implements OnTabSelectListener {

    public FastMainTabDelegate mFastMainTabDelegate;
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        mFastMainTabDelegate = new FastMainTabDelegate(mContentView, this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFastMainTabDelegate != null) {
            outState.putInt(FastMainTabDelegate.KEY_CURRENT_TAB, mFastMainTabDelegate.mTabLayout.getCurrentTab());
        }
    }

    /** The tabs, in order, each with its fragment. */
    public abstract List<FastTabEntity> getTabList();

    /** Called once the tab bar holds the tabs, to style it. */
    public void setTabLayout(CommonTabLayout tabLayout) {
    }

    /** The state the first tab is read from. */
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /** Swipe-to-close; the stand-in has no swipe-back, so nothing reads it beyond this default. */
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
