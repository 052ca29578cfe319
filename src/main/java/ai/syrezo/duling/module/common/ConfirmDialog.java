/*
 * A centred confirm dialog with a message, a confirm button and a cancel button, on a white
 * background with 16 dp rounded corners. HintBuilder.create builds a ConfirmDialog that keeps a
 * reference back to the builder. It inflates dialog_cmm_confirm into a vertical column, fills the
 * three texts, wires both buttons, then calls create before returning. Each button first dismisses
 * the dialog and then calls its optional listener. The builder's getters expose the three text
 * views, which stay null until create has run.
 */
package ai.syrezo.duling.module.common;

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

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

public class ConfirmDialog extends BasisDialog<ConfirmDialog> {

    /**
     * Set only by the two-argument constructor, which create uses, so dialogs built there can
     * reach the builder and its text views. Null for dialogs built with the one-argument
     * constructor.
     */
    public HintBuilder hintBuilder;

    public ConfirmDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public ConfirmDialog(Context context, HintBuilder builder) {
        super(context, R.style.BaseDialogStyle);
        this.hintBuilder = builder;
    }

    static public class HintBuilder extends BasisBuilder<HintBuilder> {
        TextView contentTextView;
        TextView exitButton;
        TextView confirmButton;


        public HintBuilder(Context context) {
            super(context);
        }

        /**
         * ok becomes the confirm button's text and cacel the cancel button's text; either listener
         * may be null.
         */
        private View createContentView(String content, String ok, String cacel,
                                       @Nullable final View.OnClickListener clickListener,
                                       @Nullable final View.OnClickListener cancelListener
        ) {
            e = new LinearLayout(b);
            e.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);

            setBackground(new ColorDrawable(Color.WHITE));
            setBackgroundRadius(SizeUtil.dp2px(16));

            d();

            // The layout must define dlg_content, dialog_close_button and dialog_confirm_button,
            // because each lookup result is used without a check.
            View view = LayoutInflater.from(b).inflate(R.layout.dialog_cmm_confirm, null);

            LinearLayout.LayoutParams itemLLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLLp.gravity = Gravity.CENTER_HORIZONTAL;
            e.addView(view, itemLLp);

            //获取控件
            contentTextView = (TextView) view.findViewById(R.id.dlg_content);
            exitButton = (TextView) view.findViewById(R.id.dialog_close_button);
            confirmButton = (TextView) view.findViewById(R.id.dialog_confirm_button);

            //设置属性
            contentTextView.setText(content);
            exitButton.setText(cacel);
            confirmButton.setText(ok);

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes before the callback, so the listener runs after this dialog
                    // has been told to close; a null listener just closes it.
                    d.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order for cancel: dismiss first, then the optional cancel listener.
                    d.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });


            e.setPadding(0, 0, 0, 0);
            return e;
        }

        /**
         * Each call builds a new dialog and overwrites the stored text views, so the getters refer
         * to the latest dialog made by this builder.
         */
        public ConfirmDialog create(String content, String ok, String cacel,
                                    @Nullable final View.OnClickListener clickListener,
                                    @Nullable final View.OnClickListener cancelListener) {
            d = new ConfirmDialog(b, this);
            ((ConfirmDialog) d).setContentView(createContentView(content, ok, cacel, clickListener, cancelListener));
            d.setGravity(Gravity.CENTER);
            d.create();
            return (ConfirmDialog) d;
        }

        /**
         * Null until create has been called.
         */
        public TextView getConfirmView() {
            return confirmButton;
        }

        public TextView getContentView() {
            return contentTextView;
        }

        public TextView getExitView() {
            return exitButton;
        }
    }

}
