/*
 * Connects the start-test button of SkinInaccurateActivity to its click handler, and later
 * detaches it. The constructor finds the view under a root and installs a debouncing listener that
 * forwards taps to the activity. unbind may run only once: it drops the target and view references
 * and removes the listener, so the button no longer reaches a finished activity.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SkinInaccurateActivity_ViewBinding implements Unbinder {

    private SkinInaccurateActivity target;

    private View skinTestStartView;

    @UiThread
    public SkinInaccurateActivity_ViewBinding(SkinInaccurateActivity target) {
        // With no explicit root, the activity's decor view is searched, so the button can sit
        // anywhere in the window's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinInaccurateActivity_ViewBinding(final SkinInaccurateActivity target, View source) {
        this.target = target;

        View view;

        // Throws if the layout has no view with this id; the text only names the handler in that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_skinTestStart, "method 'onClickSkinTestStart'");
        skinTestStartView= view;
        // The debouncing listener lets one click through and drops rapid repeats, so a double tap
        // does not open the analysis page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSkinTestStart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SkinInaccurateActivity target = this.target;
        // A second unbind fails here, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        skinTestStartView.setOnClickListener(null);
        skinTestStartView = null;
    }
}
