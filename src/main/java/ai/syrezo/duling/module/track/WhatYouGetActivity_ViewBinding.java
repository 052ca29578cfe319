/*
 * Binds the activity's refresh container and scroll view by id and clears them on unbind, throwing
 * if unbind is called a second time.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhatYouGetActivity_ViewBinding implements Unbinder {
    private WhatYouGetActivity target;

    @UiThread
    public WhatYouGetActivity_ViewBinding(WhatYouGetActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WhatYouGetActivity_ViewBinding(WhatYouGetActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_get_scrollview, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatYouGetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.scrollView = null;
    }
}
