// Stand-in for the FastLib fork (not served by a registry): an activity with a TitleBarView above
// its content (or the one its layout holds with id titleBar_headFastLib). mTitleBar is set in
// beforeInitView; setTitleBar (after beforeSetTitleBar) follows beforeInitView.
package com.aries.library.fast.module.activity;

import android.os.Bundle;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.ui.view.title.TitleBarView;

import ai.syrezo.duling.R;

public abstract class FastTitleActivity extends BasisActivity implements IFastTitleView {

    protected TitleBarView mTitleBar;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        mTitleBar = findViewById(R.id.titleBar_headFastLib);
    }
}
