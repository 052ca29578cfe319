/*
 * Binds a FeedbackActivity's views by id into its fields: two edit boxes, the counter, the problem
 * title and the picture button. It also makes the picture button call onAddPicture through a
 * debouncing click listener. unbind reverses this by nulling all five fields and removing the
 * button's listener, and it throws if the bindings were already cleared.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so that unbind can remove the listener from the same view it was set on.
   */
  private View ivAddPicture;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.retSuggestionContent = Utils.findRequiredViewAsType(source, R.id.et_suggestionContent, "field 'retSuggestionContent'", RadiusEditText.class);
    target.retContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'retContact'", RadiusEditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_textCount, "field 'tvCount'", TextView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_titleProblem, "field 'tvProblem'", TextView.class);
    // The picture view is both a field and a click target, so it is found once and then cast to
    // ImageView; a view of the wrong type fails with the field's name.
    view = Utils.findRequiredView(source, R.id.iv_addPicture, "field 'ivAddPicture' and method 'onAddPicture'");
    target.ivAddPicture = Utils.castView(view, R.id.iv_addPicture, "field 'ivAddPicture'", ImageView.class);
    ivAddPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retSuggestionContent = null;
    target.retContact = null;
    target.tvCount = null;
    target.tvProblem = null;
    target.ivAddPicture = null;

    ivAddPicture.setOnClickListener(null);
    ivAddPicture = null;
  }
}
