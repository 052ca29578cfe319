/*
 * Binds TopicCommentListFragment's root layout and reply input box to its fields, and sends taps
 * on the input box to onClickEditReply. unbind clears the fields and the listener, and it may be
 * called only once.
 */
package ai.syrezo.duling.module.solution;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopicCommentListFragment_ViewBinding implements Unbinder {
    private TopicCommentListFragment target;

    private View viewEditReply;

    @UiThread
    public TopicCommentListFragment_ViewBinding(final TopicCommentListFragment target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler. The view is then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.et_add_solution_reply, "field 'editInputBox' and method 'onClickEditReply'");
        target.editInputBox = Utils.castView(view, R.id.et_add_solution_reply, "field 'editInputBox'", TextView.class);
        viewEditReply = view;
        // Debounced, so a rapid double tap opens only one send dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditReply();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicCommentListFragment target = this.target;
        // Clearing target before the fields makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.editInputBox = null;

        // Clearing the listener removes the anonymous listener's reference to the fragment.
        viewEditReply.setOnClickListener(null);
        viewEditReply = null;
    }
}
