/*
 * A centred dialog that shows a caller-chosen layout with a round close icon below it.
 * HintBuilder.create stores the layout id and creates the dialog. It then builds a vertical column
 * holding the inflated layout and the close icon, installs that column as content and calls
 * create, so the dialog is set up before it is returned. Tapping the icon dismisses the dialog.
 */
package ai.syrezo.duling.module.camera.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.widget.BasisDialog;

public class HintDialog extends BasisDialog<HintDialog> {

    public HintDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    static public class HintBuilder extends BasisBuilder<HintBuilder> {

        /**
         * Set by create just before createContentView reads it; zero until then.
         */
        int layoutId;

        public HintBuilder(Context context) {
            super(context);
        }

        private View createContentView() {
            e = new LinearLayout(b);
            e.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);

            d();

            // Inflated without a parent, so the layout's own root params are dropped and itemLLp's
            // wrap-content size with horizontal centring applies. The hint background drawable
            // replaces any background the layout sets on its root.
            View view = LayoutInflater.from(b).inflate(layoutId, null);
            view.setBackgroundResource(R.drawable.bg_dialog_hint_content);
            LinearLayout.LayoutParams itemLLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLLp.gravity = Gravity.CENTER_HORIZONTAL;
            e.addView(view, itemLLp);


            final ImageView closeView = new ImageView(b);
            closeView.setImageResource(R.drawable.ic_hint_dialog_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            // A 36 by 36 dp icon placed 20 dp below the hint content.
            LinearLayout.LayoutParams closeLLp = new LinearLayout.LayoutParams(SizeUtil.dp2px(36), SizeUtil.dp2px(36));
            closeLLp.topMargin = SizeUtil.dp2px(20);
            closeLLp.gravity = Gravity.CENTER_HORIZONTAL;
            e.addView(closeView, closeLLp);

            e.setPadding(0, 0, 0, 0);
            return e;
        }

        /**
         * layoutId must be stored before createContentView runs, because that method inflates from
         * it. The final create() call builds the dialog now rather than at its first show.
         */
        public HintDialog create(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            d = new HintDialog(b);
            ((HintDialog) d).setContentView(createContentView());
            d.setGravity(Gravity.CENTER);
            d.create();
            return (HintDialog) d;
        }
    }

}
