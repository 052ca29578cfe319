/*
 * Shows a centered dialog, with a white 16 dp rounded background, built from a fixed layout
 * holding a confirm and a cancel button. create on AnalysisInterruptBuilder stores the Listener,
 * constructs the dialog, builds its content view and calls create on it. Each button forwards to
 * one listener callback. Neither button dismisses the dialog, so the listener decides what happens
 * next.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

/**
 * 提示信息中断分析提示框
 */
public class AnalysisInterruptDialog extends BasisDialog<AnalysisInterruptDialog> {

  public AnalysisInterruptDialog(Context context) {
    super(context, R.style.BaseDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static class AnalysisInterruptBuilder extends BasisBuilder<AnalysisInterruptBuilder> {
    Listener listener;

    public AnalysisInterruptBuilder(Context context) {
      super(context);
    }

    /**
     * Wraps the fixed interrupt layout in a vertical, full-width container with no padding.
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

      View root = LayoutInflater.from(b).inflate(R.layout.dialog_skin_analysis_interrupt, null);
      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      params2.gravity = Gravity.CENTER_HORIZONTAL;
      e.addView(root, params2);

      TextView tv_confirm = root.findViewById(R.id.tv_confirm);
      // Confirm maps to onConform and cancel to onCancel. The listener field is read when the
      // click happens, not when the handler is attached.
      tv_confirm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onConform();
        }
      });
      TextView tv_cancel = root.findViewById(R.id.tv_cancel);
      tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onCancel();
        }
      });

      e.setPadding(0, 0, 0, 0);
      return e;
    }

    /**
     * Stores the listener before the content is built, then constructs and creates the centered
     * dialog and returns it ready to show.
     */
    public AnalysisInterruptDialog create(Listener listener) {
      this.listener = listener;
      d = new AnalysisInterruptDialog(b);
      d.setContentView(createContentView());
      d.setGravity(Gravity.CENTER);
      d.create();
      return (AnalysisInterruptDialog) d;
    }

    /**
     * Callbacks for the confirm and cancel buttons.
     */
    public interface Listener {
      void onConform();
      void onCancel();
    }
  }

}
