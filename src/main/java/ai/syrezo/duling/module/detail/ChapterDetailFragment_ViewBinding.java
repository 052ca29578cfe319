package ai.syrezo.duling.module.detail;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dxjia.library.ImageTextButton;
import com.like.LikeButton;

/**
 * Wires ChapterDetailFragment's fields and its two click handlers (open all comments, write a
 * comment) to views found in source; every view is required, so a missing id throws at bind time.
 */
public class ChapterDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws instead of clearing views twice.
   */
  private ChapterDetailFragment target;

  private View commentButtonBoundView;

  private View shortcutMsgBoundView;

  @UiThread
  public ChapterDetailFragment_ViewBinding(final ChapterDetailFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or is of another type, so
    // layout and fragment must agree.
    target.frameLayoutFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'frameLayoutFragmentContainer'", FrameLayout.class);
    target.frameLayoutRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.fl_layout_recycler_container, "field 'frameLayoutRecyclerContainer'", FrameLayout.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.lb_likeChapter, "field 'likeButton'", LikeButton.class);
    View view;
    // The comment button is both a field and the click that opens all comments.
    view = Utils.findRequiredView(source, R.id.itb_detail_comment, "field 'imageTextButtonComment' and method 'onClickComment'");
    target.imageTextButtonComment = Utils.castView(view, R.id.itb_detail_comment, "field 'imageTextButtonComment'", ImageTextButton.class);
    // Kept apart from the target field so unbind can still remove the listener after the fields
    // are nulled.
    commentButtonBoundView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the comments once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_likeChapterCount, "field 'tvLikeCount'", TextView.class);
    target.frameLayoutRoot = Utils.findRequiredViewAsType(source, R.id.fl_chapter_detail_root, "field 'frameLayoutRoot'", FrameLayout.class);
    target.linearLayoutSendContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit_send_container, "field 'linearLayoutSendContainer'", LinearLayout.class);
    // The shortcut box only has a click (write a comment), no field.
    view = Utils.findRequiredView(source, R.id.tv_shortcutMsg, "method 'onClickEdit'");
    shortcutMsgBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared through it after this.target is nulled.
    ChapterDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no views once its view is torn down.
    target.frameLayoutFragmentContainer = null;
    target.frameLayoutRecyclerContainer = null;
    target.likeButton = null;
    target.imageTextButtonComment = null;
    target.tvLikeCount = null;
    target.frameLayoutRoot = null;
    target.linearLayoutSendContainer = null;

    // Detaches the listeners, which hold the fragment, from views that may outlive it.
    commentButtonBoundView.setOnClickListener(null);
    commentButtonBoundView = null;
    shortcutMsgBoundView.setOnClickListener(null);
    shortcutMsgBoundView = null;
  }
}
