/*
 * Shows a centered dialog reporting a skin-analysis error, with a white 16 dp rounded background,
 * up to two message lines and a cancel button. Callers set the messages on AnalysisErrorBuilder,
 * then call create with a Listener. create stores the listener, constructs the dialog and only
 * then builds the content, so the messages must be set before create to appear. The cancel click
 * forwards to onCancel and does not dismiss the dialog, so closing it is left to the listener.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

public class AnalysisErrorDialog extends BasisDialog<AnalysisErrorDialog> {

  public AnalysisErrorDialog(Context context) {
    super(context, R.style.BaseDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static class AnalysisErrorBuilder extends BasisBuilder<AnalysisErrorBuilder> {
    Listener listener;

    public AnalysisErrorBuilder(Context context) {
      super(context);
    }

    /**
     * Wraps the inflated error layout in a vertical, full-width container. The message fields are
     * read here, so setMsg1 or setMsg2 calls made after create have no effect on the shown dialog.
     */
    private View createContentView() {
      e = new LinearLayout(b);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
      e.setLayoutParams(params);
      e.setOrientation(LinearLayout.VERTICAL);
      e.setId(R.id.lLayout_rootActionSheetDialog);
      setBackground(new ColorDrawable(Color.WHITE));
      setBackgroundRadius(SizeUtil.dp2px(16));
      d();

      View root = LayoutInflater.from(b).inflate(R.layout.dialog_skin_analysis_error, null);
      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
      params2.gravity = Gravity.CENTER_HORIZONTAL;
      e.addView(root, params2);

      TextView tv_msg1 = root.findViewById(R.id.tv_msg1);
      // A null or empty message hides its TextView with GONE, so it takes no space instead of
      // leaving a blank line.
      if (!TextUtils.isEmpty(msg1)) {
        tv_msg1.setText(msg1);
      } else {
        tv_msg1.setVisibility(View.GONE);
      }

      TextView tv_msg2 = root.findViewById(R.id.tv_msg2);
      if (!TextUtils.isEmpty(msg2)) {
        tv_msg2.setText(msg2);
      } else {
        tv_msg2.setVisibility(View.GONE);
      }

      TextView tv_cancel = root.findViewById(R.id.tv_cancel);
      tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener field is read at click time, so this calls whatever create last stored.
          listener.onCancel();
        }
      });

      // Clears any padding on the container so the inflated layout sits flush against the rounded
      // background.
      e.setPadding(0, 0, 0, 0);
      return e;
    }

    /**
     * The dialog is built and created here, so the returned instance is ready to show.
     */
    public AnalysisErrorDialog create(Listener listener) {
      this.listener = listener;
      d = new AnalysisErrorDialog(b);
      d.setContentView(createContentView());
      d.setGravity(Gravity.CENTER);
      d.create();
      return (AnalysisErrorDialog) d;
    }

    private String msg1;
    public AnalysisErrorBuilder setMsg1(String msg1) {
      this.msg1 = msg1;
      return this;
    }

    private String msg2;
    public AnalysisErrorBuilder setMsg2(String msg2) {
      this.msg2 = msg2;
      return this;
    }


    public interface Listener {
      void onConform();
      void onCancel();
    }
  }

}
