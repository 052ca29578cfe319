/*
 * Wires SkinSolutionFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's fields, and it sends taps on the reply row to the fragment's
 * onClickEditReply. unbind undoes both. Every lookup is a required one, so the layout must already
 * contain each id when the constructor runs.
 */
package ai.syrezo.duling.module.solution;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SkinSolutionFragment_ViewBinding implements Unbinder {
    private SkinSolutionFragment target;

    /**
     * Keeps the reply row so unbind can remove the listener from that same view.
     */
    private View viewEditReply;

    @UiThread
    public SkinSolutionFragment_ViewBinding(final SkinSolutionFragment target, View source) {
        this.target = target;

        target.flContainer = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'flContainer'", SmartRefreshLayout.class);
        target.frameLayoutRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.fl_layout_recycler_container, "field 'frameLayoutRecyclerContainer'", FrameLayout.class);
        target.llstatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_status_container, "field 'llstatusContainer'", LinearLayout.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_reply_user_avatar, "field 'userAvatar'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_tv_reply, "method 'onClickEditReply'");
        viewEditReply = view;
        // The debouncing wrapper drops taps that arrive while an earlier tap is still being
        // dispatched, so one fast double tap opens the reply editor only once.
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
        SkinSolutionFragment target = this.target;
        // A second unbind throws here. The target is cleared first, so a later call fails at once
        // and never touches the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
        target.frameLayoutRecyclerContainer = null;
        target.llstatusContainer = null;
        target.userAvatar = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        viewEditReply.setOnClickListener(null);
        viewEditReply = null;
    }
}
