/*
 * Asks whether a report belongs to the user, using a fixed layout with an "is me" label, a "not
 * me" label and a close icon. create passes two optional click listeners into the content view.
 * Each label dismisses the dialog and then runs its listener if it is not null. The close icon
 * only dismisses. Back press and outside touches are disabled, so the user has to use one of these
 * three controls.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

/**
 * 是否是自己的报告
 */
public class IsSelfDialog extends BasisDialog<IsSelfDialog> {

  public IsSelfDialog(Context context) {
    super(context, R.style.BaseDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public static class HintBuilder extends BasisBuilder<HintBuilder> {

    public HintBuilder(Context context) {
      super(context);
    }

    private View createContentView(@Nullable final View.OnClickListener listener1, @Nullable final View.OnClickListener listener2) {
      e = new LinearLayout(b);
      // Unlike the other dialogs here, this container wraps its width as well as its height and
      // uses a 10 dp radius, so the dialog is only as wide as its inflated layout.
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
      e.setLayoutParams(params);
      e.setOrientation(LinearLayout.VERTICAL);
      e.setId(R.id.lLayout_rootActionSheetDialog);
      setBackground(new ColorDrawable(Color.WHITE));
      setBackgroundRadius(SizeUtil.dp2px(10));
      d();

      View root = LayoutInflater.from(b).inflate(R.layout.dialog_is_self, null);
      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      params2.gravity = Gravity.CENTER_HORIZONTAL;
      e.addView(root, params2);

      ImageView iv_cancel = root.findViewById(R.id.ic_dailog_close);
      TextView tv_is_me = root.findViewById(R.id.tv_label_is_me);
      TextView tv_not_me = root.findViewById(R.id.tv_label_not_me);

      tv_is_me.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Dismissing first means a listener that opens another screen or dialog does so after
          // this one has closed.
          d.dismiss();
          if (listener1 != null) {
            listener1.onClick(view);
          }
        }
      });
      iv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing reports neither answer, because neither listener is called.
          d.dismiss();
        }
      });
      tv_not_me.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          d.dismiss();
          if (listener2 != null) {
            listener2.onClick(view);
          }
        }
      });

      e.setPadding(0, 0, 0, 0);
      return e;
    }

    /**
     * listener1 handles the "is me" label and listener2 the "not me" label. Either may be null;
     * the label then only dismisses.
     */
    public IsSelfDialog create(@Nullable View.OnClickListener listener1, @Nullable View.OnClickListener listener2) {
      d = new IsSelfDialog(b);
      d.setContentView(createContentView(listener1, listener2));
      // Both flags are cleared so that neither an outside touch nor the back key can close the
      // dialog without a choice being made.
      d.setCanceledOnTouchOutside(false);
      d.setCancelable(false);

      d.setGravity(Gravity.CENTER);
      d.create();
      return (IsSelfDialog) d;
    }

  }

}
