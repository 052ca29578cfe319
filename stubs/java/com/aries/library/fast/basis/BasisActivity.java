// Stand-in for the FastLib fork (not served by a registry): the base of the library's activities.
// onCreate runs beforeSetContentView, shows getContentLayout() (under a title bar when the
// activity is an IFastTitleView), binds ButterKnife, runs beforeInitView, sets up the title bar,
// runs initView and registers with EventBus when the class has @Subscribe methods.
package com.aries.library.fast.basis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.aries.library.fast.i.IFastTitleView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BasisActivity extends RxAppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    /** The view inflated from getContentLayout(). */
    protected View mContentView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        beforeSetContentView();
        ViewGroup contentFrame = findViewById(android.R.id.content);
        mContentView = getLayoutInflater().inflate(getContentLayout(), contentFrame, false);
        setContentView(this instanceof IFastTitleView ? FastViewHelper.addTitleBar(mContentView) : mContentView);
        mUnbinder = ButterKnife.bind(this);
        beforeInitView(savedInstanceState);
        if (this instanceof IFastTitleView) {
            FastViewHelper.setUpTitleBar((IFastTitleView) this, getWindow().getDecorView());
        }
        initView(savedInstanceState);
        FastViewHelper.registerEventBus(this, BasisActivity.class);
    }

    @Override
    protected void onDestroy() {
        FastViewHelper.unregisterEventBus(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /** Runs before the content view is set (window flags, intent extras...). */
    public void beforeSetContentView() {
    }

    public abstract int getContentLayout();

    /** Runs after the views are bound and before initView. */
    public void beforeInitView(Bundle savedInstanceState) {
    }

    public abstract void initView(Bundle savedInstanceState);
}
