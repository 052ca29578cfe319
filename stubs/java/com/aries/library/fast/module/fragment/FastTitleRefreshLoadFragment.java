// Stand-in for the FastLib fork (not served by a registry): a FastRefreshLoadFragment with a
// TitleBarView above its content (or the one its layout holds with id titleBar_headFastLib).
package com.aries.library.fast.module.fragment;

import android.os.Bundle;

import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

import ai.syrezo.duling.R;

public abstract class FastTitleRefreshLoadFragment<T> extends FastRefreshLoadFragment<T> implements IFastTitleView {

    protected TitleBarView mTitleBar;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        mTitleBar = mContentView.findViewById(R.id.titleBar_headFastLib);
    }
}
