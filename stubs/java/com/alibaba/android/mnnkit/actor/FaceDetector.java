// Stand-in for MNNKit (com.alibaba.android.mnnkit, not served by a registry): the face detector.
// The real kit runs a neural network in native code; this one finds faces as the large, compact
// regions of skin colour in a small averaged copy of the picture (YCbCr skin range), measures the
// eyes and the mouth as the dark, non-skin spots inside the face box, derives the head angles
// from the eye positions, and lays the 106 key points of the kit's layout (contour 0-32, brows
// 33-42 and 64-71, nose 43-51 and 78-83, eyes 52-63 and 72-77, mouth 84-103, pupils 104-105) over
// the face box from the proportions of an average face, with the measured eyes and mouth.
package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceDetector {

    public enum FaceDetectMode {
        /** Still pictures: analysed on a finer grid. */
        MOBILE_DETECT_MODE_IMAGE,
        /** Preview frames: analysed on a coarser grid, to keep up with the camera. */
        MOBILE_DETECT_MODE_VIDEO
    }

    public static class FaceDetectorCreateConfig {
        public FaceDetectMode mode = FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
    }

    /** Cells on the longer side of the averaged copy, by mode. */
    private static final int GRID_IMAGE = 256;
    private static final int GRID_VIDEO = 128;
    /** The smallest face, as a share of all cells. */
    private static final float MIN_FACE_SHARE = 0.015f;

    private final int gridSide;
    private volatile boolean released;

    private FaceDetector(FaceDetectorCreateConfig config) {
        gridSide = config.mode == FaceDetectMode.MOBILE_DETECT_MODE_IMAGE ? GRID_IMAGE : GRID_VIDEO;
    }

    /** Creates a detector off the calling thread and hands it to the listener on the main thread. */
    public static void createInstanceAsync(Context context, final FaceDetectorCreateConfig config,
                                           final InstanceCreatedListener<FaceDetector> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context is never used, and the listener only ever gets onSucceeded here; the
                // kit can also report a failure to the listener through onFailed.
                final FaceDetector detector = new FaceDetector(config == null ? new FaceDetectorCreateConfig() : config);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceeded(detector);
                    }
                });
            }
        }, "FaceDetectorCreate").start();
    }

    /**
     * Faces of a camera frame, largest first. inAngle turns the frame clockwise until the faces stand
     * upright; outAngle is the clockwise turn of the frame the coordinates are given in (0: the
     * frame as it came). detectConfig (which actions to look for) is not needed: all are measured.
     */
    public FaceDetectionReport[] inference(byte[] data, int width, int height, MNNCVImageFormat format,
                                           long detectConfig, int inAngle, int outAngle, MNNFlipType flipType) {
        // The format argument is ignored and the bytes are always read as NV21 here, while the kit
        // reads the frame in the format it is given.
        if (released || data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return new FaceDetectionReport[0];
        }
        return detect(Grid.fromNv21(data, width, height, gridSide), width, height, inAngle, outAngle, flipType);
    }

    /** Faces of a picture, largest first; angles and flip as for a frame. */
    public FaceDetectionReport[] inference(Bitmap bitmap, long detectConfig, int inAngle, int outAngle,
                                           MNNFlipType flipType) {
        if (released || bitmap == null) {
            return new FaceDetectionReport[0];
        }
        return detect(Grid.fromBitmap(bitmap, gridSide), bitmap.getWidth(), bitmap.getHeight(), inAngle, outAngle, flipType);
    }

    public void release() {
        // This only sets a flag, after which inference gives no faces; the kit's release frees its
        // native instance.
        released = true;
    }

    // ---- detection ----

    private FaceDetectionReport[] detect(Grid source, int width, int height, int inAngle, int outAngle,
                                         MNNFlipType flipType) {
        inAngle = normalise(inAngle);
        outAngle = normalise(outAngle);
        Grid grid = source.rotate(inAngle);
        boolean[] skin = new boolean[grid.w * grid.h];
        for (int i = 0; i < skin.length; i++) {
            skin[i] = isSkin(grid.y[i], grid.cb[i], grid.cr[i]);
        }
        List<int[]> faces = findFaceBoxes(grid, skin);
        FaceDetectionReport[] reports = new FaceDetectionReport[faces.size()];
        for (int f = 0; f < faces.size(); f++) {
            FaceDetectionReport report = measureFace(grid, skin, faces.get(f));
            // Upright cells -> cells of the frame as it came -> its pixels -> the output frame, then the
            // mirror.
            int outW = outAngle == 90 || outAngle == 270 ? height : width;
            float[] corners = {report.rect.left, report.rect.top, report.rect.right, report.rect.bottom};
            for (float[] points : new float[][]{report.keyPoints, corners}) {
                for (int i = 0; i < points.length; i += 2) {
                    float[] p = turn(points[i], points[i + 1], grid.w, grid.h, (360 - inAngle) % 360);
                    p = turn(p[0] * grid.cell, p[1] * grid.cell, width, height, outAngle);
                    // Only FLIP_Y mirrors the points here; any other flip type leaves them
                    // unmirrored, unlike the kit, which honours each flip type.
                    points[i] = flipType == MNNFlipType.FLIP_Y ? outW - p[0] : p[0];
                    points[i + 1] = p[1];
                }
            }
            report.rect = new Rect(Math.round(Math.min(corners[0], corners[2])), Math.round(Math.min(corners[1], corners[3])),
                    Math.round(Math.max(corners[0], corners[2])), Math.round(Math.max(corners[1], corners[3])));
            reports[f] = report;
        }
        return reports;
    }

    private static int normalise(int angle) {
        return ((angle % 360) + 360) % 360 / 90 * 90;
    }

    /** A point of a w x h picture after turning the picture clockwise by angle (0, 90, 180, 270). */
    private static float[] turn(float x, float y, int w, int h, int angle) {
        switch (angle) {
            case 90:
                return new float[]{h - y, x};
            case 180:
                return new float[]{w - x, h - y};
            case 270:
                return new float[]{y, w - x};
            default:
                return new float[]{x, y};
        }
    }

    /** The skin range of the Cb and Cr chroma (Chai and Ngan), on pixels neither black nor blown out. */
    private static boolean isSkin(float y, float cb, float cr) {
        return y > 40 && y < 250 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    /**
     * Boxes {x0, y0, x1, y1} (cells, end exclusive) of the skin regions shaped like a face, largest
     * region first. A region running down into neck and shoulders is cut at 1.35 times its width.
     */
    private List<int[]> findFaceBoxes(Grid grid, boolean[] skin) {
        int w = grid.w;
        int h = grid.h;
        int[] label = new int[w * h];
        int minArea = Math.max(12, (int) (MIN_FACE_SHARE * w * h));
        List<int[]> found = new ArrayList<>();
        int[] stack = new int[w * h];
        int next = 0;
        for (int start = 0; start < label.length; start++) {
            if (!skin[start] || label[start] != 0) continue;
            next++;
            int top = 0;
            stack[top++] = start;
            label[start] = next;
            int area = 0;
            int x0 = w, y0 = h, x1 = -1, y1 = -1;
            while (top > 0) {
                int i = stack[--top];
                int x = i % w;
                int y = i / w;
                area++;
                x0 = Math.min(x0, x);
                x1 = Math.max(x1, x);
                y0 = Math.min(y0, y);
                y1 = Math.max(y1, y);
                int[] neighbours = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
                for (int n : neighbours) {
                    if (n >= 0 && skin[n] && label[n] == 0) {
                        label[n] = next;
                        stack[top++] = n;
                    }
                }
            }
            int bw = x1 - x0 + 1;
            int bh = Math.min(y1 - y0 + 1, Math.round(bw * 1.35f));
            if (area < minArea || bw < 4 || bh < 4) continue;
            float aspect = bh / (float) bw;
            float fill = area / (float) (bw * (y1 - y0 + 1));
            if (aspect < 0.6f || fill < 0.35f) continue;
            found.add(new int[]{x0, y0, x0 + bw, y0 + bh, area});
        }
        Collections.sort(found, (a, b) -> b[4] - a[4]);
        return found;
    }

    /** Report of one face in the cells of the upright grid. */
    private FaceDetectionReport measureFace(Grid grid, boolean[] skin, int[] box) {
        int bw = box[2] - box[0];
        int bh = box[3] - box[1];
        // The mean brightness of the face's skin: eyes, brows and an open mouth are darker.
        float skinY = 0;
        int skinCells = 0;
        for (int y = box[1]; y < box[3]; y++) {
            for (int x = box[0]; x < box[2]; x++) {
                if (skin[y * grid.w + x]) {
                    skinY += grid.y[y * grid.w + x];
                    skinCells++;
                }
            }
        }
        skinY /= Math.max(1, skinCells);
        // Eyes: dark spots between brow and nose, in each half of the face (fractions of the box).
        float[] left = spot(grid, null, box, 0.12f, 0.46f, 0.36f, 0.54f, skinY * 0.75f);
        float[] right = spot(grid, null, box, 0.54f, 0.88f, 0.36f, 0.54f, skinY * 0.75f);
        // Mouth: the lips leave the skin range; an open mouth is dark inside.
        float[] lips = spot(grid, skin, box, 0.28f, 0.72f, 0.68f, 0.92f, 256f);
        float[] opening = spot(grid, null, box, 0.28f, 0.72f, 0.68f, 0.92f, skinY * 0.55f);

        float x0 = box[0];
        float y0 = box[1];
        float fw = bw;
        float fh = bh;
        // Spots in fractions of the box: centre u, v and height; a missing spot stays where an
        // average face has it, with no height (a closed eye).
        float[] leftEye = left != null ? left : new float[]{0.30f, 0.42f, 0f, 0.30f, 0.30f};
        float[] rightEye = right != null ? right : new float[]{0.70f, 0.42f, 0f, 0.70f, 0.70f};

        FaceDetectionReport report = new FaceDetectionReport();
        report.rect = new Rect(Math.round(x0), Math.round(y0), Math.round(x0 + fw), Math.round(y0 + fh));
        float midU = (leftEye[0] + rightEye[0]) / 2;
        float midV = (leftEye[1] + rightEye[1]) / 2;
        report.roll = left != null && right != null
                ? (float) Math.atan2((rightEye[1] - leftEye[1]) * fh, (rightEye[0] - leftEye[0]) * fw) : 0f;
        report.yaw = left != null && right != null ? (float) Math.asin(clamp((midU - 0.5f) * 2)) : 0f;
        report.pitch = left != null && right != null ? (float) Math.asin(clamp((midV - 0.42f) / 0.42f)) : 0f;
        // The score here is the share of skin cells in the face box, not a detection confidence as
        // the kit gives.
        report.score = skinCells / (float) (bw * bh);

        float mouthTop = lips != null ? lips[3] : 0.75f;
        float mouthBottom = lips != null ? lips[4] : 0.83f;
        float mouthOpen = opening != null ? opening[2] : 0f;
        float[] uv = averageFace(leftEye, rightEye, mouthTop, mouthBottom, mouthOpen);
        // Tilt the average face with the measured eye line, about the eyes' midpoint.
        float cos = (float) Math.cos(report.roll);
        float sin = (float) Math.sin(report.roll);
        float[] points = new float[uv.length];
        for (int i = 0; i < uv.length; i += 2) {
            float dx = (uv[i] - midU) * fw;
            float dy = (uv[i + 1] - midV) * fh;
            points[i] = x0 + midU * fw + dx * cos - dy * sin;
            points[i + 1] = y0 + midV * fh + dx * sin + dy * cos;
        }
        report.keyPoints = points;

        Map<String, Boolean> actions = new LinkedHashMap<>();
        actions.put("EyeBlink", left == null && right == null);
        actions.put("MouthAh", mouthOpen > 0.06f);
        actions.put("HeadYaw", Math.abs(report.yaw) > 0.35f);
        actions.put("HeadPitch", Math.abs(report.pitch) > 0.35f);
        report.faceActionMap = actions;
        return report;
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    /**
     * The cells of a window of the box (fractions u0..u1, v0..v1) darker than maxY and, when skin is
     * given, not skin: {centre u, centre v, height, top v, bottom v} in fractions of the box, or null
     * if none.
     */
    private static float[] spot(Grid grid, boolean[] skin, int[] box, float u0, float u1, float v0, float v1, float maxY) {
        int bw = box[2] - box[0];
        int bh = box[3] - box[1];
        int xs = box[0] + (int) (u0 * bw);
        int xe = box[0] + (int) Math.ceil(u1 * bw);
        int ys = box[1] + (int) (v0 * bh);
        int ye = box[1] + (int) Math.ceil(v1 * bh);
        float sumX = 0, sumY = 0;
        int count = 0, top = Integer.MAX_VALUE, bottom = -1;
        for (int y = Math.max(0, ys); y < Math.min(grid.h, ye); y++) {
            for (int x = Math.max(0, xs); x < Math.min(grid.w, xe); x++) {
                int i = y * grid.w + x;
                if ((skin == null || !skin[i]) && grid.y[i] < maxY) {
                    sumX += x;
                    sumY += y;
                    count++;
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (count == 0) return null;
        return new float[]{(sumX / count + 0.5f - box[0]) / bw, (sumY / count + 0.5f - box[1]) / bh,
                (bottom - top + 1) / (float) bh, (top - box[1]) / (float) bh, (bottom + 1 - box[1]) / (float) bh};
    }

    /**
     * The 106 points (u, v pairs in fractions of the face box) of an average upright face with the
     * measured eyes (centre and height) and mouth (top, bottom and opening).
     */
    private static float[] averageFace(float[] leftEye, float[] rightEye, float mouthTop, float mouthBottom,
                                       float mouthOpen) {
        float[] p = new float[212];
        // Contour: the lower half of an ellipse from the left temple over the chin to the right one.
        for (int i = 0; i <= 32; i++) {
            double phi = Math.PI * (1 - i / 32.0);
            set(p, i, 0.5f + 0.5f * (float) Math.cos(phi), 0.45f + 0.55f * (float) Math.sin(phi));
        }
        // Brows: upper edges 33-37 (left, outer to inner) and 38-42 (right, inner to outer), lower
        // edges 64-67 and 68-71 (inner to outer).
        float[] browU = {0.14f, 0.21f, 0.28f, 0.35f, 0.42f};
        float[] browV = {0.33f, 0.30f, 0.29f, 0.29f, 0.31f};
        for (int i = 0; i < 5; i++) {
            set(p, 33 + i, browU[i], browV[i]);
            set(p, 42 - i, 1 - browU[i], browV[i]);
        }
        for (int i = 0; i < 4; i++) {
            set(p, 64 + i, 0.41f - 0.07f * i, 0.325f - 0.003f * i);
            set(p, 68 + i, 0.59f + 0.07f * i, 0.325f - 0.003f * i);
        }
        // Nose: bridge 43-46 down to the tip, base 47-51, sides 78-83.
        for (int i = 0; i < 4; i++) {
            set(p, 43 + i, 0.5f, 0.44f + 0.06f * i);
        }
        float[] baseU = {0.42f, 0.46f, 0.5f, 0.54f, 0.58f};
        float[] baseV = {0.66f, 0.67f, 0.68f, 0.67f, 0.66f};
        for (int i = 0; i < 5; i++) {
            set(p, 47 + i, baseU[i], baseV[i]);
        }
        set(p, 78, 0.45f, 0.48f);
        set(p, 79, 0.55f, 0.48f);
        set(p, 80, 0.42f, 0.60f);
        set(p, 81, 0.58f, 0.60f);
        set(p, 82, 0.40f, 0.64f);
        set(p, 83, 0.60f, 0.64f);
        // Eyes: corners, upper and lower lid points, lid middles 72/73 and 75/76, centres 74/77 and
        // pupils 104/105.
        eye(p, leftEye, new int[]{52, 53, 54, 55, 56, 57, 72, 73, 74, 104});
        eye(p, rightEye, new int[]{61, 60, 59, 58, 63, 62, 75, 76, 77, 105});
        // Mouth: outer lips 84-95 from the left corner over the upper lip and back under the lower
        // one, inner lips 96-103; the inner lips part by the measured opening.
        float mid = (mouthTop + mouthBottom) / 2;
        float[] upperU = {0.38f, 0.43f, 0.5f, 0.57f, 0.62f};
        set(p, 84, 0.34f, mid);
        set(p, 90, 0.66f, mid);
        for (int i = 0; i < 5; i++) {
            // The lips narrow towards the corners.
            float arc = Math.abs(upperU[i] - 0.5f) * 0.1f;
            set(p, 85 + i, upperU[i], mouthTop + arc);
            set(p, 95 - i, upperU[i], mouthBottom - arc);
        }
        set(p, 96, 0.37f, mid);
        set(p, 100, 0.63f, mid);
        for (int i = 0; i < 3; i++) {
            set(p, 97 + i, 0.43f + 0.07f * i, mid - mouthOpen / 2);
            set(p, 103 - i, 0.43f + 0.07f * i, mid + mouthOpen / 2);
        }
        return p;
    }

    /**
     * One eye: indices of outer corner, upper outer, upper inner, inner corner, lower inner, lower
     * outer, upper middle, lower middle, centre and pupil. The lids are the measured height apart,
     * so on a closed eye they meet.
     */
    private static void eye(float[] p, float[] spot, int[] at) {
        float u = spot[0];
        float v = spot[1];
        float half = spot[2] / 2;
        float side = at[0] < at[3] ? -1 : 1;
        float width = 0.09f;
        set(p, at[0], u + side * width, v);
        set(p, at[1], u + side * width * 0.45f, v - half * 0.8f);
        set(p, at[2], u - side * width * 0.45f, v - half * 0.8f);
        set(p, at[3], u - side * width, v);
        set(p, at[4], u - side * width * 0.45f, v + half * 0.8f);
        set(p, at[5], u + side * width * 0.45f, v + half * 0.8f);
        set(p, at[6], u, v - half);
        set(p, at[7], u, v + half);
        set(p, at[8], u, v);
        set(p, at[9], u, v);
    }

    private static void set(float[] points, int index, float u, float v) {
        points[index * 2] = u;
        points[index * 2 + 1] = v;
    }

    /** A small copy of a picture: the mean Y, Cb and Cr of each cell of a w x h grid. */
    private static class Grid {
        /** Pixels on a side of a cell. */
        final int cell;
        final int w;
        final int h;
        final float[] y;
        final float[] cb;
        final float[] cr;

        Grid(int cell, int w, int h) {
            this.cell = cell;
            this.w = w;
            this.h = h;
            y = new float[w * h];
            cb = new float[w * h];
            cr = new float[w * h];
        }

        /** Square cells of the size that puts at most side cells on the longer edge. */
        private static int cellSize(int width, int height, int side) {
            return Math.max(1, (int) Math.ceil(Math.max(width, height) / (double) side));
        }

        static Grid fromBitmap(Bitmap bitmap, int side) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cell = cellSize(width, height, side);
            Grid grid = new Grid(cell, Math.max(1, width / cell), Math.max(1, height / cell));
            // At most 4 x 4 samples per cell.
            int step = Math.max(1, cell / 4);
            int[] row = new int[width];
            int[] counts = new int[grid.w * grid.h];
            for (int gy = 0; gy < grid.h; gy++) {
                for (int sy = gy * cell; sy < (gy + 1) * cell; sy += step) {
                    bitmap.getPixels(row, 0, width, 0, sy, width, 1);
                    for (int gx = 0; gx < grid.w; gx++) {
                        int i = gy * grid.w + gx;
                        for (int sx = gx * cell; sx < (gx + 1) * cell; sx += step) {
                            int c = row[sx];
                            int r = (c >> 16) & 0xff;
                            int g = (c >> 8) & 0xff;
                            int b = c & 0xff;
                            grid.y[i] += 0.299f * r + 0.587f * g + 0.114f * b;
                            grid.cb[i] += 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
                            grid.cr[i] += 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
                            counts[i]++;
                        }
                    }
                }
            }
            grid.divide(counts);
            return grid;
        }

        static Grid fromNv21(byte[] data, int width, int height, int side) {
            int cell = cellSize(width, height, side);
            Grid grid = new Grid(cell, Math.max(1, width / cell), Math.max(1, height / cell));
            int step = Math.max(1, cell / 4);
            int[] counts = new int[grid.w * grid.h];
            int chroma = width * height;
            for (int gy = 0; gy < grid.h; gy++) {
                for (int sy = gy * cell; sy < (gy + 1) * cell; sy += step) {
                    for (int gx = 0; gx < grid.w; gx++) {
                        int i = gy * grid.w + gx;
                        for (int sx = gx * cell; sx < (gx + 1) * cell; sx += step) {
                            int vu = chroma + (sy / 2) * width + (sx / 2) * 2;
                            grid.y[i] += data[sy * width + sx] & 0xff;
                            grid.cr[i] += data[vu] & 0xff;
                            grid.cb[i] += data[vu + 1] & 0xff;
                            counts[i]++;
                        }
                    }
                }
            }
            grid.divide(counts);
            return grid;
        }

        private void divide(int[] counts) {
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] == 0) continue;
                y[i] /= counts[i];
                cb[i] /= counts[i];
                cr[i] /= counts[i];
            }
        }

        /** This grid turned clockwise by angle (0, 90, 180, 270). */
        Grid rotate(int angle) {
            if (angle == 0) return this;
            boolean turned = angle == 90 || angle == 270;
            Grid out = new Grid(cell, turned ? h : w, turned ? w : h);
            for (int sy = 0; sy < h; sy++) {
                for (int sx = 0; sx < w; sx++) {
                    float[] p = turn(sx, sy, w - 1, h - 1, angle);
                    int o = (int) p[1] * out.w + (int) p[0];
                    int i = sy * w + sx;
                    out.y[o] = y[i];
                    out.cb[o] = cb[i];
                    out.cr[o] = cr[i];
                }
            }
            return out;
        }
    }
}
