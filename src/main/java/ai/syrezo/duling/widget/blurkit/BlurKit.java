package ai.syrezo.duling.widget.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurs what a view shows (the home banner behind the title bar): the view is drawn into a
 * downscaled bitmap, which is then blurred with a box blur run three times (close to a Gaussian).
 */
public class BlurKit {

    private static BlurKit instance;

    private BlurKit() {
    }

    /** Makes the shared instance; the blur needs nothing from the context. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
    }

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("BlurKit.init() must be called first");
        }
        return instance;
    }

    /**
     * @param radius    blur radius in pixels of the downscaled picture
     * @param downscale size of the picture blurred, as a part of the view's (0.12 = 12 %)
     * @return the blurred picture, or null when the view has no size yet
     */
    public Bitmap fastBlur(View src, int radius, float downscale) {
        int width = Math.round(src.getWidth() * downscale);
        int height = Math.round(src.getHeight() * downscale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scaled canvas draws the whole view into the small bitmap. A 1080 × 300 view at 0.12
        // becomes 130 × 36.
        canvas.scale(downscale, downscale);
        src.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer and columns back into pixels, so the result
        // always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each pixel with the radius pixels on either side, along rows or columns. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // At the edges the window is cut off and n counts only the pixels inside, so
                // borders are not darkened. radius must not be negative: the window would be empty
                // and n zero.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[rows ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would carry the
                    // sign bit into it.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[rows ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
