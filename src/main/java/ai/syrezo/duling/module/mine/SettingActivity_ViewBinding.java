/*
 * Butter Knife binding for SettingActivity. The constructor finds six views by id in the root and
 * casts each to its declared type. It stores each one in the matching activity field and attaches
 * a click listener that forwards to the activity's handler. Each view is also kept in a private
 * field so unbind can remove its listener. unbind clears the activity fields, then the listeners,
 * and may run only once.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private SettingActivity target;

    /**
     * Held only so unbind can detach the listener attached in the constructor.
     */
    private View clearCacheView;
    private View signOutView;
    private View feedbackView;
    private View aboutKpjView;
    private View testView;
    private View accountCancelView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit root, every lookup runs against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error naming the field and method given here when the id is
        // missing; castView does the same when the view has another type.
        view = Utils.findRequiredView(source, R.id.stv_clearCache, "field 'mStvClearCache' and method 'onClickClearCache'");
        target.mStvClearCache = Utils.castView(view, R.id.stv_clearCache, "field 'mStvClearCache'", SuperTextView.class);
        clearCacheView = view;
        // DebouncingOnClickListener collapses rapid repeat clicks into one call, so a double tap
        // does not run onClickClearCache twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearCache();
            }
        });
        // Same find, cast, store and listen steps as above; tv_signOut is a plain TextView rather
        // than a SuperTextView.
        view = Utils.findRequiredView(source, R.id.tv_signOut, "field 'mStvSingOut' and method 'onClickSignOut'");
        target.mStvSingOut = Utils.castView(view, R.id.tv_signOut, "field 'mStvSingOut'", TextView.class);
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_feedback, "field 'mStvFeedback' and method 'onClickFeedback'");
        target.mStvFeedback = Utils.castView(view, R.id.stv_feedback, "field 'mStvFeedback'", SuperTextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_about_kpj, "field 'mStvAboutKpj' and method 'onClickAboutKPJ'");
        target.mStvAboutKpj = Utils.castView(view, R.id.stv_about_kpj, "field 'mStvAboutKpj'", SuperTextView.class);
        aboutKpjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAboutKPJ();
            }
        });
        // The test row is bound like the others; onClickClearCache later hides it through this
        // field.
        view = Utils.findRequiredView(source, R.id.stv_test, "field 'stvTest' and method 'onClickTest'");
        target.stvTest = Utils.castView(view, R.id.stv_test, "field 'stvTest'", SuperTextView.class);
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_account_cancel, "field 'mStvAccountCancel' and method 'onClickAccountCancel'");
        target.mStvAccountCancel = Utils.castView(view, R.id.stv_account_cancel, "field 'mStvAccountCancel'", SuperTextView.class);
        accountCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAccountCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Target is copied to a local and nulled first, so a second unbind fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStvClearCache = null;
        target.mStvSingOut = null;
        target.mStvFeedback = null;
        target.mStvAboutKpj = null;
        target.stvTest = null;
        target.mStvAccountCancel = null;

        // After the activity fields are cleared, each stored view loses its listener and then its
        // reference.
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutKpjView.setOnClickListener(null);
        aboutKpjView = null;
        testView.setOnClickListener(null);
        testView = null;
        accountCancelView.setOnClickListener(null);
        accountCancelView = null;
    }
}
