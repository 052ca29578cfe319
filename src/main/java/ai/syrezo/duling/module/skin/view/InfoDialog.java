/*
 * Shows a centered dialog with a white 16 dp rounded background. Its body is whatever layout
 * resource is passed to create, followed by a one-pixel divider and a 47 dp cancel row that
 * dismisses the dialog. HintBuilder.create records the layout id, constructs the dialog and then
 * builds the content, so the id is set before inflation reads it. The body is inflated with no
 * parent, so the layout params in its XML are replaced by the full-width params added here.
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

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

public class InfoDialog extends BasisDialog<InfoDialog> {

  public InfoDialog(Context context) {
    super(context, R.style.BaseDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static class HintBuilder extends BasisBuilder<HintBuilder> {
    /**
     * Set by create and read by createContentView. It has no meaning before create runs.
     */
    int layoutId;

    public HintBuilder(Context context) {
      super(context);
    }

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

      View root = LayoutInflater.from(b).inflate(layoutId, null);
      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      params2.gravity = Gravity.CENTER_HORIZONTAL;
      e.addView(root, params2);

      // The divider is 1 pixel high, not 1 dp, so it stays a single physical pixel on any screen
      // density.
      View lineView = new View(b);
      lineView.setBackgroundColor(ContextCompat.getColor(b, R.color.colorDivider2));
      LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      e.addView(lineView, params4);

      // The cancel row is built in code, so every body layout gets the same dismiss control. Its
      // text size of 17 is in sp, the default unit of setTextSize.
      TextView tv_cancel = new TextView(b);
      tv_cancel.setText(R.string.bt_skin_dialog_negative);
      tv_cancel.setTextSize(17);
      tv_cancel.setTextColor(ContextCompat.getColor(b, R.color.colorTabSelected));
      tv_cancel.setGravity(Gravity.CENTER);
      tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Dismisses the dialog that create assigned. A click can only arrive after that
          // assignment.
          d.dismiss();
        }
      });
      LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        SizeUtil.dp2px(47));
      e.addView(tv_cancel, params3);

      e.setPadding(0, 0, 0, 0);
      return e;
    }

    /**
     * Any inflatable layout id works. Its views get no handlers here, so only the cancel row
     * reacts to clicks.
     */
    public InfoDialog create(@LayoutRes int layoutId) {
      this.layoutId = layoutId;
      d = new InfoDialog(b);
      d.setContentView(createContentView());
      d.setGravity(Gravity.CENTER);
      d.create();
      return (InfoDialog) d;
    }

  }

}
