/*
 * Slides a view up from below into its place once it has been laid out.
 */
package ai.syrezo.duling.module.eyebrow.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

public class SimpleAnimationUtil {

    /**
     *  布局完成后从下向上滑入
     */
    public static void animationOut(final View target) {
        ViewTreeObserver vto = target.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the slide run only once; waiting for layout
                // means getHeight is measured, so translationY animates from the full height to 0
                // over 500 ms.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0);
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        });
    }
}
