// Stand-in for the FastLib fork (not served by a registry): a screen with a title bar. A
// BasisFragment or BasisActivity implementing it gets a TitleBarView on top of its content (or
// the one its layout holds with id titleBar_headFastLib); beforeSetTitleBar and then setTitleBar
// are called with it after beforeInitView.
package com.aries.library.fast.i;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.aries.ui.view.title.TitleBarView;

import ai.syrezo.duling.R;

public interface IFastTitleView {

    /** Sets up the bar's defaults: the left button goes back, with a back icon on pages (not fragments). */
    default void beforeSetTitleBar(TitleBarView titleBar) {
        if (this instanceof Activity) {
            titleBar.setLeftTextDrawable(R.drawable.fast_ic_back);
        }
        Context context = titleBar.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            titleBar.setOnLeftTextClickListener(v -> activity.onBackPressed());
        }
    }

    void setTitleBar(TitleBarView titleBar);
}
