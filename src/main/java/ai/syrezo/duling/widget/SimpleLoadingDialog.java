package ai.syrezo.duling.widget;

import ai.syrezo.duling.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A small waiting dialog over a dimmed screen, shown while a long step runs. It does not close on an
 * outside tap; back closes it.
 */
public class SimpleLoadingDialog extends Dialog {

    public SimpleLoadingDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        // Only outside taps are blocked; the dialog stays cancelable, so back still closes it.
        setCanceledOnTouchOutside(false);
    }

    public static class SimpleLoadingBuilder {
        private final Context context;

        public SimpleLoadingBuilder(Context context) {
            this.context = context;
        }

        /** A dialog showing the layout layoutId. */
        public SimpleLoadingDialog create(int layoutId) {
            SimpleLoadingDialog dialog = new SimpleLoadingDialog(context);
            dialog.setContentView(layoutId);
            // Runs after setContentView, so the window already holds the layout; it is centred
            // whatever gravity the layout asks for.
            dialog.getWindow().setGravity(Gravity.CENTER);
            return dialog;
        }
    }
}
