// Stand-in for the FastLib fork (not served by a registry): makes the loading dialog shown while
// a request runs (FastManager.getInstance().getLoadingDialog()).
package com.aries.library.fast.i;

import android.app.Activity;

import com.aries.library.fast.widget.FastLoadDialog;

public interface LoadingDialog {

    FastLoadDialog createLoadingDialog(Activity activity);
}
