// Stand-in for the FastLib fork (not served by a registry): the base of the library's fragments.
// onCreateView runs beforeSetContentView, inflates getContentLayout() (under a title bar when the
// fragment is an IFastTitleView), binds ButterKnife, runs beforeInitView, sets up the title bar,
// runs initView and registers with EventBus when the class has @Subscribe methods. It tracks
// whether the fragment is really visible (resumed, not hidden, current page, parent visible),
// reports changes to onVisibleChanged and calls loadData() the first time the view is shown.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aries.library.fast.i.IFastTitleView;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasisFragment extends RxFragment {

    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    /** The fragment's root view (the title bar layout around the content for an IFastTitleView). */
    protected View mContentView;
    /** True until loadData() ran for the current view; set it again to load once more on the next show. */
    protected boolean mIsFirstShow = true;
    private Unbinder mUnbinder;
    private boolean mResumed;
    private boolean mVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        beforeSetContentView();
        View content = inflater.inflate(getContentLayout(), container, false);
        mContentView = this instanceof IFastTitleView ? FastViewHelper.addTitleBar(content) : content;
        mIsFirstShow = true;
        mUnbinder = ButterKnife.bind(this, mContentView);
        beforeInitView(savedInstanceState);
        if (this instanceof IFastTitleView) {
            FastViewHelper.setUpTitleBar((IFastTitleView) this, mContentView);
        }
        initView(savedInstanceState);
        FastViewHelper.registerEventBus(this, BasisFragment.class);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        FastViewHelper.unregisterEventBus(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mContentView = null;
        super.onDestroyView();
    }

    private void updateVisible() {
        boolean visible = mResumed && mContentView != null && !isHidden() && getUserVisibleHint()
                && isParentVisible();
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        onVisibleChanged(visible);
        if (visible && mIsFirstShow) {
            mIsFirstShow = false;
            loadData();
        }
        // Child fragments (pages of a ViewPager in this fragment) follow their parent.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BasisFragment) {
                    ((BasisFragment) child).updateVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof BasisFragment) {
            return ((BasisFragment) parent).mVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    /** Runs before the content view is inflated (arguments...). */
    public void beforeSetContentView() {
    }

    public abstract int getContentLayout();

    /** Runs after the views are bound and before initView. */
    public void beforeInitView(Bundle savedInstanceState) {
    }

    public abstract void initView(Bundle savedInstanceState);

    /** Called when the fragment is shown to the user or stops being shown. */
    protected void onVisibleChanged(boolean isVisible) {
    }

    /** Lazy load: called the first time the view is shown. */
    protected void loadData() {
    }
}
