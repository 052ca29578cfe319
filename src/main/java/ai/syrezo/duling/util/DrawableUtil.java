/*
 * Holds a fixed palette of eleven pale ColorDrawables built once at class load and hands one out
 * at random.
 */
package ai.syrezo.duling.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.aries.library.fast.util.RandomUtil;

public class DrawableUtil {
    /**
     * Its length drives the fill loop, so it must not exceed the number of colors below; the same
     * instances are shared by every caller.
     */
    static Drawable[] drawables = new Drawable[11];

    static {
        int colors[] = new int[]{
                Color.parseColor("#F6E7E2"),
                Color.parseColor("#DEEFF2"),
                Color.parseColor("#E6F5EB"),
                Color.parseColor("#F8EEE0"),

                Color.parseColor("#F8F0D3"),
                Color.parseColor("#F6E2E6"),
                Color.parseColor("#DEE9F2"),
                Color.parseColor("#E6F0F5"),

                Color.parseColor("#F8EBF9"),
                Color.parseColor("#F8DAD5"),
                Color.parseColor("#DEE1F2"),
        };
        for (int i = 0; i < drawables.length; i++) {
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(colors[i]);
            drawables[i] = drawable;
        }
    }

    public static Drawable randomGetDrawable() {
        // Bounds passed are 0 and 10, one per palette slot.
        return drawables[RandomUtil.getRandom(0, drawables.length - 1)];
    }

}
