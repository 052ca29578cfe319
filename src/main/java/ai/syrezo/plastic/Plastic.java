package ai.syrezo.plastic;

import ai.syrezo.plastic.eyebrow.EyebrowAnimationLine;
import ai.syrezo.plastic.eyebrow.EyebrowDrawResult;
import ai.syrezo.plastic.eyebrow.EyebrowParams;
import ai.syrezo.plastic.eyebrow.EyebrowStyle;
import ai.syrezo.plastic.result.PlasticResult;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The eyebrow engine. It works on the 106 face key points of the MNN face detector, given as a flat
 * array x0, y0, x1, y1 ... in the pixels of a picture of EyebrowParams width x height:
 * <ul>
 * <li>applyEyebrow2d tries a style on the photo given to initEyebrow: the brow under each pair of
 * brow contours is faded into the skin around it through the style's mask drawable, then the style
 * drawable is laid along the brow, shaped by the six tuning values, in the chosen colour (or the
 * brow's own colour) at the chosen strength;</li>
 * <li>realTimeDrawEyebrowContour gives the outline and key points of the style as it would sit on
 * the face, for the shaving outline;</li>
 * <li>computeAnimationLine gives the brow contours and the guide lines (nose wing to brow head,
 * peak and tail) of the analysis animation;</li>
 * <li>calcFocusValue measures how sharp the face of a picture is.</li>
 * </ul>
 * Styles are applied one at a time on a worker thread; callbacks come on the main thread.
 */
public class Plastic {

    public interface OnInitListener {
        void onComplete(Plastic plastic);

        void onFailure();
    }

    public interface OnHandleCallBack {
        void onBegin();

        void onComplete(PlasticResult result);

        void onError(Exception e);
    }

    // Indices of the MNN 106-point layout: the upper and lower contour of each brow (33 and 42 are
    // the outer ends, 37 and 38 the heads), nose wings, pupils and eyes.
    private static final int KEY_POINT_COUNT = 106;
    private static final int[] FIRST_BROW_UPPER = {33, 34, 35, 36, 37};
    private static final int[] FIRST_BROW_LOWER = {64, 65, 66, 67};
    private static final int[] SECOND_BROW_UPPER = {38, 39, 40, 41, 42};
    private static final int[] SECOND_BROW_LOWER = {68, 69, 70, 71};
    private static final int[] NOSE_WINGS = {80, 81};
    private static final int[] PUPILS = {104, 105};
    private static final int EYE_FIRST = 52;
    private static final int EYE_LAST = 63;

    /** Columns at which a style's outline is sampled. */
    private static final int OUTLINE_COLUMNS = 12;
    /** A template pixel belongs to the brow's outline from this alpha on. */
    private static final int OUTLINE_ALPHA = 128;
    /** How far the old brow is faded into the skin where its mask is fully opaque. */
    private static final float ERASE_AMOUNT = 0.95f;
    /**
     * The style drawable's height over the brow's thickness, before the width value (the drawables
     * leave room above and below the brow for its arch).
     */
    private static final float STYLE_THICKNESS = 2.2f;
    /** Laplacian variance at which calcFocusValue gives 5, the value below which a picture is blurred. */
    private static final float FOCUS_HALF_VARIANCE = 100f;
    /** calcFocusValue works on at most this many pixels along the longer side of the face. */
    private static final int FOCUS_MAX_SIDE = 600;
    /** The brow colour when none can be read from the photo. */
    private static final int BROW_BROWN = Color.rgb(70, 50, 40);

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is a single worker thread, so renders run one after another. destroy sets this to
     * null, which applyEyebrow2d and the result delivery check for.
     */
    private volatile ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * renderStyle reads this once at its start, so a later initEyebrow does not change the photo
     * of a render already running.
     */
    private volatile Bitmap photo;
    private int[] photoLandmarks;
    /** The templates of the style last applied; switchEyeBrow drops them. */
    private EyebrowStyle currentStyle;
    private Template currentDrawable;
    private Template currentMask;
    /** Outlines of each style's drawable, built by initEyebrowDraw. */
    private volatile Map<EyebrowStyle, Outline> outlines;

    private Plastic(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    /**
     * Checks on a worker thread that the drawable and the mask of every style can be read, then
     * hands the engine (or the failure) to the listener on the main thread.
     */
    public static void initAsync(Context context, final OnInitListener listener) {
        final Plastic plastic = new Plastic(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the sizes are decoded here, not the pixels, so the check stays cheap even
                // with many styles.
                final boolean ready = plastic.stylesReadable();
                plastic.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check still runs when there is no listener; its outcome is simply
                        // dropped.
                        if (listener == null) return;
                        if (ready) listener.onComplete(plastic);
                        else listener.onFailure();
                    }
                });
            }
        }, "plastic-init").start();
    }

    private boolean stylesReadable() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        for (EyebrowStyle style : EyebrowStyle.values()) {
            for (int res : new int[]{style.getDrawable(), style.getMaskDrawable()}) {
                // One options object serves every drawable, so the width is reset first. Otherwise
                // a drawable that fails to decode would keep the width of the previous one and
                // pass.
                bounds.outWidth = 0;
                try {
                    BitmapFactory.decodeResource(resources, res, bounds);
                } catch (Resources.NotFoundException e) {
                    return false;
                }
                if (bounds.outWidth <= 0) return false;
            }
        }
        return true;
    }

    /** The photo styles are tried on and its key points (in its own pixels). */
    public void initEyebrow(Bitmap bitmap, int[] landmarks) {
        photo = bitmap;
        photoLandmarks = landmarks;
    }

    /** The next apply loads the templates of the style then set in its parameters. */
    public synchronized void switchEyeBrow() {
        currentStyle = null;
        currentDrawable = null;
        currentMask = null;
    }

    /**
     * Styles a copy of the photo of initEyebrow with params on the worker thread. onBegin comes at
     * once, onComplete or onError later on the main thread.
     */
    public void applyEyebrow2d(final EyebrowParams params, final OnHandleCallBack callBack) {
        // onBegin is called on the caller's thread before anything else, even on a destroyed
        // engine.
        if (callBack != null) callBack.onBegin();
        if (worker == null) {
            deliverError(callBack, new IllegalStateException("engine destroyed"));
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final PlasticResult result = new PlasticResult();
                    result.setBitmap(renderStyle(params));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A page that destroyed the engine meanwhile gets no result.
                            if (callBack != null && worker != null) callBack.onComplete(result);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the render, including a bad argument, reaches the callback on
                    // the main thread through onError.
                    deliverError(callBack, e);
                }
            }
        });
    }

    private void deliverError(final OnHandleCallBack callBack, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onError(e);
            }
        });
    }

    private Bitmap renderStyle(EyebrowParams params) {
        Bitmap source = photo;
        if (source == null || source.isRecycled()) throw new IllegalStateException("initEyebrow was not called");
        if (params == null || params.getStyle() == null) throw new IllegalArgumentException("no eyebrow style");
        // Key points passed in params take precedence over those given to initEyebrow.
        int[] landmarks = params.getLandmarks() != null ? params.getLandmarks() : photoLandmarks;
        if (landmarks == null || landmarks.length < KEY_POINT_COUNT * 2) {
            throw new IllegalArgumentException("106 key points needed");
        }
        // Key points are in the frame of params width x height; map them onto the photo.
        float sx = params.getWidth() > 0 ? source.getWidth() / (float) params.getWidth() : 1f;
        float sy = params.getHeight() > 0 ? source.getHeight() / (float) params.getHeight() : 1f;
        float[] points = new float[KEY_POINT_COUNT * 2];
        for (int i = 0; i < KEY_POINT_COUNT; i++) {
            points[2 * i] = landmarks[2 * i] * sx;
            points[2 * i + 1] = landmarks[2 * i + 1] * sy;
        }
        Template style;
        Template mask;
        // This block holds the same lock as switchEyeBrow. Both templates are reloaded together
        // only when the style changes, so consecutive applies of one style reuse them.
        synchronized (this) {
            if (params.getStyle() != currentStyle) {
                currentDrawable = loadTemplate(params.getStyle().getDrawable());
                currentMask = loadTemplate(params.getStyle().getMaskDrawable());
                currentStyle = params.getStyle();
            }
            style = currentDrawable;
            mask = currentMask;
        }
        // The photo itself is never changed, so each style is tried on the untouched original.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Brow[] brows = brows(points);
        Shape shape = new Shape(params.getParams());
        // Strength is clamped to 0..100 and mapped to 0..1; for example, 150 gives 1 and -20 gives
        // 0.
        float strength = Math.max(0f, Math.min(100f, params.getConcen())) / 100f;
        for (Brow brow : brows) {
            // The brow's colour is read before the erase, which would otherwise have faded the
            // very pixels it is taken from.
            int colour = chosenColour(params.getColors(), out, brow);
            // The erase comes before the drawing so that the new style lies over faded skin, not
            // over the old brow.
            eraseBrow(out, brow, mask);
            drawStyle(out, brow, shape, style, colour, strength);
        }
        return out;
    }

    /** Fades the brow into the skin above it, as much as the mask drawable laid over it says. */
    private static void eraseBrow(Bitmap out, Brow brow, Template mask) {
        int skin = skinColour(out, brow);
        // Generously around the key points: the mask fades out towards its edges.
        float s0 = -0.12f * brow.length;
        float s1 = 1.12f * brow.length;
        float v0 = brow.vLow - 0.8f * brow.thickness;
        float v1 = brow.vHigh + 2f * brow.thickness;
        Region region = brow.region(out, s0, s1, v0, v1);
        if (region == null) return;
        for (int y = 0; y < region.h; y++) {
            for (int x = 0; x < region.w; x++) {
                float px = region.x + x + 0.5f;
                float py = region.y + y + 0.5f;
                float s = brow.s(px, py);
                float v = brow.v(px, py);
                // Mask t runs along the box's length. Mask u is 0 at v1 and 1 at v0, so the top of
                // the mask lies above the brow.
                float a = mask.alpha((s - s0) / (s1 - s0), (v1 - v) / (v1 - v0));
                if (a > 0) {
                    int i = y * region.w + x;
                    // Even under a fully opaque mask, 5% of the original pixel remains.
                    region.pixels[i] = mix(region.pixels[i], skin, a * ERASE_AMOUNT);
                }
            }
        }
        region.writeTo(out);
    }

    /** Lays the style drawable along the brow, shaped by the tuning values, in colour at strength. */
    private static void drawStyle(Bitmap out, Brow brow, Shape shape, Template style, int colour, float strength) {
        // At strength 0 the brow is only erased.
        if (strength <= 0) return;
        float length = brow.length * shape.lengthScale;
        float thickness = brow.thickness * STYLE_THICKNESS * shape.thicknessScale;
        float s0 = shape.gap * brow.length;
        float vCentre = (brow.vLow + brow.vHigh) / 2 + shape.raise * brow.thickness;
        // The box is widened by the largest lift bend can give, which is at most |peak| plus
        // |tail| thicknesses, so lifted parts are not cut off.
        float bend = (Math.abs(shape.peak) + Math.abs(shape.tail)) * brow.thickness;
        Region region = brow.region(out, s0, s0 + length, vCentre - thickness / 2 - bend, vCentre + thickness / 2 + bend);
        if (region == null) return;
        for (int y = 0; y < region.h; y++) {
            for (int x = 0; x < region.w; x++) {
                float px = region.x + x + 0.5f;
                float py = region.y + y + 0.5f;
                // t runs from 0 at the styled head to 1 at the styled tail; pixels of the box
                // beyond either end are skipped.
                float t = (brow.s(px, py) - s0) / length;
                if (t < 0 || t > 1) continue;
                float v = brow.v(px, py) - vCentre - shape.bend(t) * brow.thickness;
                // v = +thickness/2 maps to the drawable's top row (u 0) and v = -thickness/2 to
                // its bottom row (u 1).
                float a = style.alpha(t, 0.5f - v / thickness) * strength;
                if (a > 0) {
                    int i = y * region.w + x;
                    region.pixels[i] = mix(region.pixels[i], colour, a);
                }
            }
        }
        region.writeTo(out);
    }

    /** The colour picked in the panel, or the brow's own colour (its darkest quarter) when none is. */
    private static int chosenColour(float[] colors, Bitmap photo, Brow brow) {
        // A colour is used only when all three components are 0 or more; any negative component
        // means the brow's own colour is used instead.
        if (colors != null && colors.length >= 3 && colors[0] >= 0 && colors[1] >= 0 && colors[2] >= 0) {
            return Color.rgb(clamp255(colors[0]), clamp255(colors[1]), clamp255(colors[2]));
        }
        Region region = brow.region(photo, 0, brow.length, brow.vLow, brow.vHigh);
        if (region == null) return BROW_BROWN;
        // The lightness below which a quarter of the brow's pixels lie, then their mean colour.
        int[] histogram = new int[256];
        for (int p : region.pixels) histogram[luma(p)]++;
        int limit = 0;
        // limit ends at the smallest lightness at or below which at least a quarter of the pixels
        // lie. For 400 pixels, counting stops once 100 are reached, and ties can let more than 100
        // in.
        for (int count = histogram[0]; count < region.pixels.length / 4 && limit < 255; ) {
            count += histogram[++limit];
        }
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int p : region.pixels) {
            if (luma(p) > limit) continue;
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
            n++;
        }
        // With fewer than 4 pixels the loop above never runs and limit stays 0, so no pixel may
        // qualify.
        if (n == 0) return BROW_BROWN;
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /** The median colour of the forehead above the brow (below it when the brow is at the top). */
    private static int skinColour(Bitmap photo, Brow brow) {
        // This band lies 1.6 to 2.6 brow thicknesses above the brow and spans the middle 80% of
        // its length. It falls back to a band below the brow when fewer than 4 pixels are left
        // after clipping to the picture.
        Region region = brow.region(photo, 0.1f * brow.length, 0.9f * brow.length,
                brow.vHigh + 1.6f * brow.thickness, brow.vHigh + 2.6f * brow.thickness);
        if (region == null || region.pixels.length < 4) {
            region = brow.region(photo, 0.1f * brow.length, 0.9f * brow.length,
                    brow.vLow - 1.2f * brow.thickness, brow.vLow - 0.5f * brow.thickness);
        }
        // This fixed skin tone is used only when neither band falls inside the picture.
        if (region == null) return Color.rgb(220, 190, 170);
        int n = region.pixels.length;
        int[] r = new int[n], g = new int[n], b = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = Color.red(region.pixels[i]);
            g[i] = Color.green(region.pixels[i]);
            b[i] = Color.blue(region.pixels[i]);
        }
        // Each channel is sorted on its own, so the result can be a colour that no single pixel
        // has.
        Arrays.sort(r);
        Arrays.sort(g);
        Arrays.sort(b);
        return Color.rgb(r[n / 2], g[n / 2], b[n / 2]);
    }

    /** Loads the outlines of every style; realTimeDrawEyebrowContour needs them. */
    public void initEyebrowDraw() {
        // The outlines are built once. The map is filled locally and only then published through
        // the volatile field, so readers never see it half built.
        if (outlines != null) return;
        Map<EyebrowStyle, Outline> built = new HashMap<>();
        for (EyebrowStyle style : EyebrowStyle.values()) {
            built.put(style, new Outline(loadTemplate(style.getDrawable())));
        }
        outlines = built;
    }

    /**
     * Where the style of params would sit on the face of params' key points: for each brow the
     * outline (upper edge from head to tail, then lower edge back) and the head, peak and tail, as
     * x, y pairs in the frame of the key points. Null before initEyebrowDraw or without 106 points.
     */
    public EyebrowDrawResult realTimeDrawEyebrowContour(EyebrowParams params) {
        if (outlines == null || params == null || params.getLandmarks() == null
                || params.getLandmarks().length < KEY_POINT_COUNT * 2) {
            return null;
        }
        // Without a style in params, the outline of the first style is given.
        EyebrowStyle style = params.getStyle() != null ? params.getStyle() : EyebrowStyle.EYEBROW_STYLE_01;
        Outline outline = outlines.get(style);
        float[] points = new float[KEY_POINT_COUNT * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = params.getLandmarks()[i];
        }
        Brow[] brows = brows(points);
        Shape shape = new Shape(params.getParams());
        float[][] contours = new float[2][];
        float[][] keys = new float[2][];
        for (int b = 0; b < 2; b++) {
            Brow brow = brows[b];
            // These four values must stay the same as in drawStyle, or the outline will not match
            // the style drawn on the photo.
            float length = brow.length * shape.lengthScale;
            float thickness = brow.thickness * STYLE_THICKNESS * shape.thicknessScale;
            float s0 = shape.gap * brow.length;
            float vCentre = (brow.vLow + brow.vHigh) / 2 + shape.raise * brow.thickness;
            float[] contour = new float[OUTLINE_COLUMNS * 4];
            int k = 0;
            int peak = 0;
            for (int c = 0; c < OUTLINE_COLUMNS; c++) {
                float t = outline.t[c];
                // This uses the same mapping as drawStyle: an edge at the drawable's top (0) lies
                // thickness/2 above the centre line.
                float v = vCentre + shape.bend(t) * brow.thickness + (0.5f - outline.top[c]) * thickness;
                float[] p = brow.point(s0 + t * length, v);
                contour[k++] = p[0];
                contour[k++] = p[1];
                // The peak is the column whose upper edge is highest in the drawable; on a tie the
                // first such column is kept.
                if (outline.top[c] < outline.top[peak]) peak = c;
            }
            for (int c = OUTLINE_COLUMNS - 1; c >= 0; c--) {
                float t = outline.t[c];
                float v = vCentre + shape.bend(t) * brow.thickness + (0.5f - outline.bottom[c]) * thickness;
                float[] p = brow.point(s0 + t * length, v);
                contour[k++] = p[0];
                contour[k++] = p[1];
            }
            contours[b] = contour;
            // The head is the first upper point, the tail the last upper point, and the peak lies
            // between them.
            keys[b] = new float[]{contour[0], contour[1], contour[2 * peak], contour[2 * peak + 1],
                    contour[2 * (OUTLINE_COLUMNS - 1)], contour[2 * (OUTLINE_COLUMNS - 1) + 1]};
        }
        return new EyebrowDrawResult(contours[0], keys[0], contours[1], keys[1]);
    }

    /**
     * The lines of the analysis animation, in the frame of landmarks: 0-3 the upper and lower
     * contours of both brows, 4-5 the head, peak and tail of each brow, 6-8 and 9-11 for each side
     * the lines from the nose wing through the inner eye corner, the pupil and the outer eye corner
     * up to the brow. Null without 106 points.
     */
    public EyebrowAnimationLine computeAnimationLine(int[] landmarks) {
        if (landmarks == null || landmarks.length < KEY_POINT_COUNT * 2) return null;
        float[] points = new float[KEY_POINT_COUNT * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = landmarks[i];
        }
        Brow[] brows = brows(points);
        float[][] lines = new float[12][];
        for (int b = 0; b < 2; b++) {
            Brow brow = brows[b];
            lines[2 * b] = flatten(brow.upper);
            lines[2 * b + 1] = flatten(brow.lower);
            lines[4 + b] = new float[]{brow.head[0], brow.head[1], brow.peak[0], brow.peak[1], brow.tail[0], brow.tail[1]};
            float[] wing = nearestSide(points, NOSE_WINGS, brow.side, brows);
            float[] pupil = nearestSide(points, PUPILS, brow.side, brows);
            float[] inner = eyeCorner(points, brow.side, brows, false);
            float[] outer = eyeCorner(points, brow.side, brows, true);
            // The brow level a guide line ends at: a little above the brow's upper contour.
            float browY = Math.min(brow.head[1], brow.tail[1]) - brow.thickness;
            lines[6 + 3 * b] = guideLine(wing, inner, browY);
            lines[7 + 3 * b] = guideLine(wing, pupil, browY);
            lines[8 + 3 * b] = guideLine(wing, outer, browY);
        }
        return new EyebrowAnimationLine(lines);
    }

    /** From start through via, on to the height y. */
    private static float[] guideLine(float[] start, float[] via, float y) {
        float dy = via[1] - start[1];
        // When via lies level with start, the line cannot be extended to y, so it ends straight
        // above or below via.
        float x = Math.abs(dy) < 1e-3f ? via[0] : start[0] + (y - start[1]) * (via[0] - start[0]) / dy;
        return new float[]{start[0], start[1], via[0], via[1], x, y};
    }

    /** Frees the worker and forgets the photo; nothing may be applied afterwards. */
    public void destroy() {
        // shutdownNow interrupts the worker and drops queued renders. A render still running finds
        // worker null on delivery and gives no result.
        if (worker != null) worker.shutdownNow();
        worker = null;
        photo = null;
        photoLandmarks = null;
        // This also drops the cached templates, so the memory they use is freed.
        switchEyeBrow();
        outlines = null;
    }

    /**
     * Sharpness of the face in bitmap, the face being the box around the key points (x, y pairs):
     * the variance of the Laplacian of the grey picture there, mapped onto 0..10 so that a variance
     * of 100 (the usual limit of a blurred photo) gives 5. -1 when the box holds no picture.
     */
    public static float calcFocusValue(Bitmap bitmap, int[] landmarks) {
        if (bitmap == null || bitmap.isRecycled() || landmarks == null || landmarks.length < 4) return -1;
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (int i = 0; i + 1 < landmarks.length; i += 2) {
            left = Math.min(left, landmarks[i]);
            right = Math.max(right, landmarks[i]);
            top = Math.min(top, landmarks[i + 1]);
            bottom = Math.max(bottom, landmarks[i + 1]);
        }
        // The box is clipped to the bitmap so that key points outside the picture cannot read
        // outside it.
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth(), right);
        bottom = Math.min(bitmap.getHeight(), bottom);
        int w = right - left;
        int h = bottom - top;
        // The 3x3 Laplacian needs at least one inner pixel, hence at least 3 pixels each way.
        if (w < 3 || h < 3) return -1;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        // Large faces are looked at every step-th pixel, so the measure does not depend on size.
        int step = Math.max(1, Math.max(w, h) / FOCUS_MAX_SIDE);
        int gw = w / step;
        int gh = h / step;
        if (gw < 3 || gh < 3) return -1;
        float[] grey = new float[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                grey[y * gw + x] = luma(pixels[y * step * w + x * step]);
            }
        }
        double sum = 0, sumSq = 0;
        int n = 0;
        for (int y = 1; y < gh - 1; y++) {
            for (int x = 1; x < gw - 1; x++) {
                int i = y * gw + x;
                // This is the four-neighbour Laplacian over the grid's inner pixels only.
                float lap = grey[i - 1] + grey[i + 1] + grey[i - gw] + grey[i + gw] - 4 * grey[i];
                sum += lap;
                sumSq += lap * lap;
                n++;
            }
        }
        double mean = sum / n;
        double variance = sumSq / n - mean * mean;
        // A variance of 0 gives 0, 100 gives 5 and 300 gives 7.5; the result approaches 10 but
        // never reaches it.
        return (float) (10 * variance / (variance + FOCUS_HALF_VARIANCE));
    }

    // ---- geometry ----

    /** Both brows of a face; the first is the one of points 33-37. */
    private static Brow[] brows(float[] points) {
        float[][] upperA = pick(points, FIRST_BROW_UPPER);
        float[][] upperB = pick(points, SECOND_BROW_UPPER);
        // The middle of the face is taken as halfway between the centres of the two upper brow
        // contours.
        float midX = (centre(upperA)[0] + centre(upperB)[0]) / 2;
        return new Brow[]{
                new Brow(upperA, pick(points, FIRST_BROW_LOWER), midX),
                new Brow(upperB, pick(points, SECOND_BROW_LOWER), midX)};
    }

    private static float[][] pick(float[] points, int[] indices) {
        float[][] out = new float[indices.length][];
        for (int i = 0; i < indices.length; i++) {
            out[i] = new float[]{points[2 * indices[i]], points[2 * indices[i] + 1]};
        }
        return out;
    }

    private static float[] centre(float[][] pts) {
        float x = 0, y = 0;
        for (float[] p : pts) {
            x += p[0];
            y += p[1];
        }
        return new float[]{x / pts.length, y / pts.length};
    }

    private static float[] flatten(float[][] pts) {
        float[] out = new float[pts.length * 2];
        for (int i = 0; i < pts.length; i++) {
            out[2 * i] = pts[i][0];
            out[2 * i + 1] = pts[i][1];
        }
        return out;
    }

    /** Of the points at indices, the one on the side (-1 left of the face's middle, +1 right). */
    private static float[] nearestSide(float[] points, int[] indices, int side, Brow[] brows) {
        float midX = brows[0].midX;
        float[] best = null;
        for (int index : indices) {
            float[] p = {points[2 * index], points[2 * index + 1]};
            // The strict comparison keeps the first listed point on a tie.
            if (best == null || side * (p[0] - midX) > side * (best[0] - midX)) best = p;
        }
        return best;
    }

    /** The eye point on the side nearest to (outer false) or farthest from (outer true) the middle. */
    private static float[] eyeCorner(float[] points, int side, Brow[] brows, boolean outer) {
        float midX = brows[0].midX;
        float[] best = null;
        float bestScore = 0;
        for (int index = EYE_FIRST; index <= EYE_LAST; index++) {
            float[] p = {points[2 * index], points[2 * index + 1]};
            float d = side * (p[0] - midX);
            // Only eye points on the brow's own side of the middle count. If there are none, the
            // pupil of that side is used instead.
            if (d <= 0) continue;
            float score = outer ? d : -d;
            if (best == null || score > bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best != null ? best : nearestSide(points, PUPILS, side, brows);
    }

    /**
     * One brow in its own frame: s runs along the brow from its head (the end nearest the face's
     * middle) to its tail, v upwards across it, both from the head.
     */
    private static class Brow {
        final float[][] upper;
        final float[][] lower;
        final float midX;
        final int side;
        final float[] head;
        final float[] tail;
        final float[] peak;
        final float ux, uy, nx, ny;
        final float length;
        final float vLow, vHigh, thickness;

        Brow(float[][] upper, float[][] lower, float midX) {
            this.upper = upper;
            this.lower = lower;
            this.midX = midX;
            float[] c = centre(upper);
            // A brow whose upper centre lies exactly on the middle counts as the right-hand one
            // (+1).
            side = c[0] < midX ? -1 : 1;
            float[] near = upper[0];
            float[] far = upper[0];
            for (float[] p : upper) {
                // The head is the upper point nearest the middle by x, the tail the one farthest
                // from it.
                if (Math.abs(p[0] - midX) < Math.abs(near[0] - midX)) near = p;
                if (Math.abs(p[0] - midX) > Math.abs(far[0] - midX)) far = p;
            }
            head = near;
            tail = far;
            float dx = tail[0] - head[0];
            float dy = tail[1] - head[1];
            float len = (float) Math.hypot(dx, dy);
            // length is never below 1, since other code divides by it. A brow with head and tail
            // on one point is laid out horizontally, pointing away from the middle.
            length = Math.max(len, 1f);
            ux = len > 0 ? dx / len : side;
            uy = len > 0 ? dy / len : 0;
            // The normal that points up the picture.
            float px = uy, py = -ux;
            // Picture y grows downwards, so the upward normal must have a y of 0 or less.
            if (py > 0) {
                px = -px;
                py = -py;
            }
            nx = px;
            ny = py;
            float high = 0;
            float[] top = upper[0];
            for (float[] p : upper) {
                float v = v(p[0], p[1]);
                high += v;
                // The peak is the upper point highest across the brow; on a tie the first one is
                // kept.
                if (v > v(top[0], top[1])) top = p;
            }
            peak = top;
            high /= upper.length;
            float low = 0;
            for (float[] p : lower) low += v(p[0], p[1]);
            low /= lower.length;
            // A brow is never taken thinner than 15% of its length.
            float minThickness = 0.15f * length;
            if (high - low < minThickness) {
                float mid = (high + low) / 2;
                high = mid + minThickness / 2;
                low = mid - minThickness / 2;
            }
            vHigh = high;
            vLow = low;
            thickness = vHigh - vLow;
        }

        float s(float x, float y) {
            return (x - head[0]) * ux + (y - head[1]) * uy;
        }

        float v(float x, float y) {
            return (x - head[0]) * nx + (y - head[1]) * ny;
        }

        float[] point(float s, float v) {
            return new float[]{head[0] + s * ux + v * nx, head[1] + s * uy + v * ny};
        }

        /** The pixels of the bitmap around the brow-frame box s0..s1 x v0..v1; null when none. */
        Region region(Bitmap bitmap, float s0, float s1, float v0, float v1) {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (float s : new float[]{s0, s1}) {
                for (float v : new float[]{v0, v1}) {
                    float[] p = point(s, v);
                    minX = Math.min(minX, p[0]);
                    maxX = Math.max(maxX, p[0]);
                    minY = Math.min(minY, p[1]);
                    maxY = Math.max(maxY, p[1]);
                }
            }
            int x0 = Math.max(0, (int) Math.floor(minX));
            int y0 = Math.max(0, (int) Math.floor(minY));
            int x1 = Math.min(bitmap.getWidth(), (int) Math.ceil(maxX));
            int y1 = Math.min(bitmap.getHeight(), (int) Math.ceil(maxY));
            // null means the box lies wholly outside the bitmap.
            if (x1 <= x0 || y1 <= y0) return null;
            return new Region(bitmap, x0, y0, x1 - x0, y1 - y0);
        }
    }

    /** The six tuning values of the style panel (each -100..100) as changes of the style's shape. */
    private static class Shape {
        final float lengthScale;
        final float thicknessScale;
        final float raise;
        final float gap;
        final float peak;
        final float tail;

        Shape(float[] values) {
            // Missing or too few values count as all 0, which leaves the drawable's shape
            // unchanged.
            float[] p = values != null && values.length >= 6 ? values : new float[6];
            // The length and thickness values scale by 0.5 to 1.5 (100 gives 1.5). raise shifts by
            // up to half a thickness, gap by up to 15% of the length, and peak and tail lift by up
            // to 0.6 thicknesses.
            lengthScale = 1f + clamp(p[0]) / 200f;
            thicknessScale = 1f + clamp(p[1]) / 200f;
            raise = clamp(p[2]) / 100f * 0.5f;
            gap = clamp(p[3]) / 100f * 0.15f;
            peak = clamp(p[4]) / 100f * 0.6f;
            tail = clamp(p[5]) / 100f * 0.6f;
        }

        /** How far (in brow thicknesses) the brow is lifted at t (0 head, 1 tail) by peak and tail. */
        float bend(float t) {
            float arch = peak * (float) Math.sin(Math.PI * t);
            // tail acts only on the last 40% and grows with the square: at t 0.8 it lifts by a
            // quarter of tail.
            float end = t > 0.6f ? (t - 0.6f) / 0.4f : 0f;
            return arch + tail * end * end;
        }

        private static float clamp(float v) {
            return Math.max(-100f, Math.min(100f, v));
        }
    }

    /** A drawable's alpha, sampled with t across (0 left .. 1 right) and u down (0 top .. 1 bottom). */
    private static class Template {
        final int w, h;
        final int[] alpha;

        Template(Bitmap bitmap) {
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            alpha = new int[w * h];
            for (int i = 0; i < pixels.length; i++) {
                // The unsigned shift keeps the alpha in 0..255.
                alpha[i] = pixels[i] >>> 24;
            }
        }

        /** Bilinear alpha (0..1) at t, u; 0 outside the drawable. */
        float alpha(float t, float u) {
            if (t < 0 || t > 1 || u < 0 || u > 1) return 0;
            float fx = t * (w - 1);
            float fy = u * (h - 1);
            int x0 = (int) fx, y0 = (int) fy;
            // At t or u equal to 1, the last column or row is used twice rather than reading past
            // it.
            int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
            float ax = fx - x0, ay = fy - y0;
            float top = alpha[y0 * w + x0] * (1 - ax) + alpha[y0 * w + x1] * ax;
            float bottom = alpha[y1 * w + x0] * (1 - ax) + alpha[y1 * w + x1] * ax;
            return (top * (1 - ay) + bottom * ay) / 255f;
        }
    }

    /** Upper and lower edge (0 top .. 1 bottom) of a drawable's shape at OUTLINE_COLUMNS columns. */
    private static class Outline {
        final float[] t = new float[OUTLINE_COLUMNS];
        final float[] top = new float[OUTLINE_COLUMNS];
        final float[] bottom = new float[OUTLINE_COLUMNS];

        Outline(Template template) {
            for (int c = 0; c < OUTLINE_COLUMNS; c++) {
                // The columns are spread evenly and include both edges: a drawable 111 px wide is
                // sampled at x 0, 10, ... 110.
                int x = Math.round(c * (template.w - 1) / (float) (OUTLINE_COLUMNS - 1));
                int first = -1, last = -1;
                for (int y = 0; y < template.h; y++) {
                    if (template.alpha[y * template.w + x] >= OUTLINE_ALPHA) {
                        if (first < 0) first = y;
                        last = y;
                    }
                }
                t[c] = x / (float) (template.w - 1);
                // A column without shape closes on the middle line.
                top[c] = first < 0 ? 0.5f : first / (float) (template.h - 1);
                bottom[c] = last < 0 ? 0.5f : last / (float) (template.h - 1);
            }
        }
    }

    /** A rectangle of a bitmap's pixels, changed here and written back. */
    private static class Region {
        final int x, y, w, h;
        final int[] pixels;

        Region(Bitmap bitmap, int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, x, y, w, h);
        }

        void writeTo(Bitmap bitmap) {
            bitmap.setPixels(pixels, 0, w, x, y, w, h);
        }
    }

    private Template loadTemplate(int res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With no density scaling the template keeps the pixel size of its file on every screen.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, res, options);
        if (bitmap == null) throw new IllegalStateException("cannot read eyebrow drawable " + res);
        Template template = new Template(bitmap);
        // Only the alpha copy is kept, so the bitmap's pixels are released at once.
        bitmap.recycle();
        return template;
    }

    private static int mix(int from, int to, float amount) {
        float a = Math.max(0f, Math.min(1f, amount));
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * a);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * a);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * a);
        // Only the colour is blended; the pixel keeps its own alpha.
        return Color.argb(Color.alpha(from), r, g, b);
    }

    private static int luma(int pixel) {
        // The weights add up to 1000, so the result stays in 0..255, matching the histogram's 256
        // slots.
        return (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
    }

    private static int clamp255(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
