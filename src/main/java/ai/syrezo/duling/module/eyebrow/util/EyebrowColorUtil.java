/*
 * Maps a fixed palette of sixteen eyebrow colors to three-value color maps and builds round
 * swatches for them. The colors and colorMaps arrays are parallel: index i in one belongs to index
 * i in the other. makeAllColorDrawable returns its swatches in the same order, so an index picked
 * from the swatches can be passed straight to getColorMapByStyleKey. getColorMapByColors first
 * turns an RGB triple back into that index.
 */
package ai.syrezo.duling.module.eyebrow.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;
import java.util.List;

public class EyebrowColorUtil {

    // 基础标准色号
    public static int[] colors = {
            Color.rgb(75, 54, 37),
            Color.rgb(129, 82, 56),
            Color.rgb(168, 97, 55),
            Color.rgb(64, 34, 34),
            Color.rgb(80, 29, 26),
            Color.rgb(100, 15, 12),
            Color.rgb(162, 108, 38),
            Color.rgb(137, 70, 25),
            Color.rgb(222, 142, 53),
            Color.rgb(72, 68, 20),
            Color.rgb(41, 13, 61),
            Color.rgb(76, 39, 80),
            Color.rgb(169, 138, 94),
            Color.rgb(184, 137, 85),
            Color.rgb(136, 107, 75),
            Color.rgb(205, 113, 190),
    };

    // 每种色号对应的ColorMap
    public static List<Float>[] colorMaps = new List[] {
            Arrays.asList(34.0f, 20.0f, 11.0f),
            Arrays.asList(32.0f, 7.0f, -11.0f),
            Arrays.asList(42.0f, 4.0f, -29.0f),
            Arrays.asList(40.0f, 20.0f, 7.0f),

            Arrays.asList(35.0f, 0.0f, 7.0f),
            Arrays.asList(43.0f, 0.0f, 9.0f),
            Arrays.asList(20.0f, -6.0f, -31.0f),
            Arrays.asList(32.0f, -4.0f, -27.0f),

            Arrays.asList(49.0f, 1.0f, -45.0f),
            Arrays.asList(0.0f, 11.0f, -16.0f),
            Arrays.asList(0.0f, 9.0f, 48.0f),
            Arrays.asList(20.0f, 4.0f, 48.0f),
             
            Arrays.asList(21.0f, -1.0f, -31.0f),
            Arrays.asList(24.0f, -4.0f, -36.0f),
            Arrays.asList(28.0f, 2.0f, -22.0f),
            Arrays.asList(2.0f, -31.0f, 5.0f),
    };

    /**
     *
     * @param rgb 像素值
     * @return ColorMap 如果找不到，返回null
     */
    public static float[] getColorMapByColors(float[] rgb) {
        // -1 means no match, which getColorMapByStyleKey turns into null; input whose length is
        // not 3 also ends up here.
        int d = -1;
        if (rgb.length == 3) {
            // Casting truncates, so {75.6, 54.2, 37.9} becomes Color.rgb(75, 54, 37), which equals
            // entry 0 and yields {34, 20, 11}; only an exact match on all three channels counts.
            int color = Color.rgb((int) rgb[0], (int) rgb[1], (int) rgb[2]);
            for (int i = 0; i < colors.length; i++) {
                if (color == colors[i]) {
                    d = i;
                    break;
                }
            }
        }

        return getColorMapByStyleKey(d);
    }

    /**
     *
     * @param d 序列号
     * @return ColorMap 如果找不到，返回null
     */
    public static float[] getColorMapByStyleKey(int d) {
        float[] ret = null;
        if (d >= 0 && d < colorMaps.length) {
            List<Float> floats = colorMaps[d];
            ret = new float[floats.size()];
            int index = 0;
            for (Float v : floats) {
                // A new array is built on each call, so callers can change it without touching the
                // table; a null element comes back as NaN.
                ret[index++] = (v != null) ? v : Float.NaN;
            }
        }

        return ret;
    }

    public static Drawable[] makeAllColorDrawable() {
        Drawable[] result = new GradientDrawable[colors.length];

        GradientDrawable drawable;
        for (int i = 0; i < colors.length; i++) {
            drawable = new GradientDrawable();
            // 设置颜色
            drawable.setColor(colors[i]);
            drawable.setShape(GradientDrawable.OVAL);
            result[i] = drawable;
        }

        return result;
    }

    /**
     * 色号代表的RGB颜色
     */
    public static int[] getRGB(int color) {
        int[] result = new int[3];
        // Alpha is masked off, so Color.rgb(75, 54, 37) gives {75, 54, 37}.
        int red = (color & 0xff0000) >> 16;//红色
        result[0] = red;
        int green = (color & 0x00ff00) >> 8;//绿
        result[1] = green;
        int blue = (color & 0x0000ff);//蓝
        result[2] = blue;
        return result;
    }
}
