package ai.syrezo.duling.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fades the colours of a view and everything inside it to one alpha, e.g. the title bar's
 * user name and id as the list under them scrolls.
 */
public class ViewColorUtil {

    /**
     * The field is volatile so the double-checked creation in getInstance hands out a fully built
     * instance.
     */
    private static volatile ViewColorUtil instance;

    private ViewColorUtil() {
    }

    public static ViewColorUtil getInstance() {
        if (instance == null) {
            synchronized (ViewColorUtil.class) {
                if (instance == null) {
                    instance = new ViewColorUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the alpha (0 transparent to 255 opaque, clamped) of the chosen colours of view and all
     * of its descendants; the colours themselves stay as they are.
     *
     * @param text       the text colours of TextViews (and their subclasses, e.g. buttons)
     * @param background the background drawables
     * @param image      the pictures of ImageViews
     */
    public void changeColor(View view, int alpha, boolean text, boolean background, boolean image) {
        if (view == null) {
            return;
        }
        // For example, 300 becomes 255 and -5 becomes 0. Children get the clamped value.
        int a = Math.max(0, Math.min(255, alpha));
        if (text && view instanceof TextView) {
            TextView textView = (TextView) view;
            ColorStateList colors = textView.getTextColors();
            if (colors != null) {
                // withAlpha gives every state colour the same alpha and keeps its RGB.
                textView.setTextColor(colors.withAlpha(a));
            }
        }
        if (background) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                // mutate() so that views sharing the same drawable keep their own alpha.
                drawable.mutate().setAlpha(a);
            }
        }
        if (image && view instanceof ImageView) {
            ((ImageView) view).setImageAlpha(a);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // This recursion covers every level of nested groups.
                changeColor(group.getChildAt(i), a, text, background, image);
            }
        }
    }
}
