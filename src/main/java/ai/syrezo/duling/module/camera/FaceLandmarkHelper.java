/*
 * Maps face-landmark results from camera-image coordinates onto a preview surface and draws debug
 * overlays on a SurfaceHolder. fullScreenTransform copies a result and moves every key point and
 * both box corners from image space into surface space, undoing a horizontal center crop.
 * isFaceInCircle then narrows the face box with cheek and chin points and tests it against the
 * circle's bounding Rect. Each draw method locks the holder's canvas, clears it, draws with one
 * uniform scale chosen from camera orientation, surface rotation and mirroring, and unlocks in
 * finally. The paints and the eyebrow drawer are held per instance and reused on every frame.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.module.eyebrow.util.EyebrowDrawResultDrawer;
import ai.syrezo.plastic.eyebrow.EyebrowDrawResult;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

public class FaceLandmarkHelper {
    public static final String TAG = "FaceLandmarkDebug";

    /**
     * camera 图像宽的方向为 0 度
     */
    public static final int ORIENTATION_CAMERA_0 = 0;
    /**
     * camera 图像宽的方向为 90 度
     */
    public static final int ORIENTATION_CAMERA_90 = 90;
    /**
     * camera 图像宽的方向为 180 度
     */
    public static final int ORIENTATION_CAMERA_180 = 180;
    /**
     * camera 图像宽的方向为 270 度
     */
    public static final int ORIENTATION_CAMERA_270 = 270;

    /**
     * surfaceView 没有经过旋转
     */
    public static final int ORIENTATION_SURFACE_0 = 0;
    /**
     * surfaceView 顺时针旋转了 90 度
     */
    public static final int ORIENTATION_SURFACE_90 = 90;
    /**
     * surfaceView 顺时针旋转了 180 度
     */
    public static final int ORIENTATION_SURFACE_180 = 180;
    /**
     * surfaceView 顺时针旋转了 270 度
     */
    public static final int ORIENTATION_SURFACE_270 = 270;

    public static final int DISTANCE_GAP_OF_FACE_CIRCLE = 0;

    private Paint keyPointsPaint = new Paint();
    private Paint pointOrderPaint = new Paint();
    private Paint scorePaint = new Paint();
    private RectF rectFace = new RectF();
    EyebrowDrawResultDrawer eyebrowDrawer = new EyebrowDrawResultDrawer();

    public FaceLandmarkHelper() {
    }

    /**
     * 清空画布
     */
    public void clearEyebrowContour(SurfaceHolder holder, int width, int height, int rotation, boolean mirrored) {
        Canvas canvas = null;
        try {
            // lockCanvas returns null when the surface is not available. The early return then
            // skips the unlock in finally, because canvas is still null.
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Throwable e) {
            Log.e(TAG, "clear result error: %s", e);
        } finally {
            if (canvas != null) {
                // Posting in finally releases the lock even when drawing throws, so the surface is
                // not left locked for the next frame.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 根据 eyebrowResult 绘制眉毛轮廓点和关键点
     */
    public void drawEyebrowContour(SurfaceHolder holder, int width, int height, int rotation, boolean mirrored,
                                   FaceLandmarkResult result, EyebrowDrawResult eyebrowResult) {
        int effectWidth = result.width;
        int effectHeight = result.height;
        int cameraOrientation = result.orientation;

        Canvas canvas = null;

        try {
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // A null eyebrow result leaves the just-cleared canvas empty, so the previous overlay
            // disappears.
            if (eyebrowResult == null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                return;
            }

            // 宽高使用同一个缩放比例，默认不缩放
            float scale = 1;

            // camera图像的宽度方向和 surfaceView 的宽度方向垂直
            if (ORIENTATION_CAMERA_90 == cameraOrientation || ORIENTATION_CAMERA_270 == cameraOrientation) {
                // With a 90 or 270 camera the image's height runs along the surface width. For
                // example, width 1080 and effectHeight 480 give scale 2.25. Only a mirrored
                // surface turned 90 or 270 divides by effectWidth instead. Other camera
                // orientations keep scale 1.
                if (!mirrored || rotation == ORIENTATION_SURFACE_0 || ORIENTATION_SURFACE_180 == rotation) {
                    scale = width / (float) effectHeight;
                } else if (ORIENTATION_SURFACE_90 == rotation || ORIENTATION_SURFACE_270 == rotation) {
                    scale = width / (float) effectWidth;
                }
            }

            // Contours are drawn before key points, so key points land on top. The same factor is
            // used for x and y, so the shape is not distorted.
            eyebrowDrawer.drawLeftContourPoint(canvas, scale, scale, eyebrowResult);
            eyebrowDrawer.drawRightContourPoint(canvas, scale, scale, eyebrowResult);
            eyebrowDrawer.drawLeftKeyPoint(canvas, scale, scale, eyebrowResult);
            eyebrowDrawer.drawRightKeyPoint(canvas, scale, scale, eyebrowResult);

        } catch (Throwable e) {
            Log.e(TAG, "Draw result error: %s", e);
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 将 原 图中的人脸关键点绘制到给定的 holder
     */
    public void drawResult(SurfaceHolder holder, int width, int height, int rotation, boolean mirrored,
                           FaceLandmarkResult result) {

        if (holder == null || result == null) {
            return;
        }

        Canvas canvas = null;

        int effectWidth = result.width;
        int effectHeight = result.height;
        int cameraOrientation = result.orientation;

        try {
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            keyPointsPaint.setColor(Color.WHITE);
            pointOrderPaint.setColor(Color.WHITE);
            scorePaint.setColor(Color.WHITE);

            // 宽高使用同一个缩放比例
            float scale = 0;

            // camera图像的宽度方向和 surfaceView 的宽度方向垂直
            if (ORIENTATION_CAMERA_90 == cameraOrientation || ORIENTATION_CAMERA_270 == cameraOrientation) {
                // Uses the same scale choice as drawEyebrowContour.
                if (!mirrored || rotation == ORIENTATION_SURFACE_0 || ORIENTATION_SURFACE_180 == rotation) {
                    scale = width / (float) effectHeight;
                } else if (ORIENTATION_SURFACE_90 == rotation || ORIENTATION_SURFACE_270 == rotation) {
                    scale = width / (float) effectWidth;
                }
            }

            // 绘制 106 个关键点
            for (int i = 0; i < LandmarkKey.LANDMARK_KEY_COUNT; i++) {
                PointF point2d = result.keyPoint[i];
                float posX = point2d.x * scale;
                float posY = point2d.y * scale;

                canvas.drawCircle(posX, posY, 4, keyPointsPaint);
                // Labels each point with its index at the point's own position.
                canvas.drawText("" + i, posX, posY, pointOrderPaint);
            }

            // The box corners are scaled by the same factor and then outlined with four separate
            // lines.
            float rectLeft = result.rect.left * scale;
            float rectTop = result.rect.top * scale;
            float rectRight = result.rect.right * scale;
            float rectBottom = result.rect.bottom * scale;

            canvas.drawLine(rectLeft, rectTop, rectRight, rectTop, keyPointsPaint);
            canvas.drawLine(rectRight, rectTop, rectRight, rectBottom, keyPointsPaint);
            canvas.drawLine(rectRight, rectBottom, rectLeft, rectBottom, keyPointsPaint);
            canvas.drawLine(rectLeft, rectBottom, rectLeft, rectTop, keyPointsPaint);

            // The score text sits 10 pixels above the top edge of the box.
            canvas.drawText("" + result.scores, rectLeft, rectTop - 10, scorePaint);
        } catch (Throwable e) {
            Log.e(TAG, "Draw result error: %s", e);
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 根据图像的宽高，将检测结果做坐标变换，以适应全屏预览
     */
    public FaceLandmarkResult fullScreenTransform(FaceLandmarkResult result, int surfaceWidth, int surfaceHeight, int width, int height) {

        // Empty or missing points, a missing box, or any non-positive size yields null rather than
        // a partial result.
        if (result == null || result.keyPoint == null || result.keyPoint.length <= 0 || result.rect == null) {
            return null;
        }

        if (surfaceWidth <= 0 || surfaceHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }

        FaceLandmarkResult res = null;
        try {
            res = result.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

        for (int i = 0; i < res.keyPoint.length; i++) {
            // Each point is read from the source result and written into the copy.
            res.keyPoint[i] = fullScreenTransform(result.keyPoint[i], surfaceWidth, surfaceHeight, width, height);
        }

        PointF ptLT = new PointF(res.rect.left, res.rect.top); // 左上角
        PointF ptRB = new PointF(res.rect.right, res.rect.bottom); // 右下角
        ptLT = fullScreenTransform(ptLT, surfaceWidth, surfaceHeight, width, height);
        ptRB = fullScreenTransform(ptRB, surfaceWidth, surfaceHeight, width, height);
        // The cast truncates toward zero, so 12.9 becomes 12. The box can therefore shift by up to
        // a pixel against its unrounded key points.
        res.rect.left = (int) ptLT.x; // 左上角 x 坐标
        res.rect.top = (int) ptLT.y; // 左上角 y 坐标
        res.rect.right = (int) (ptRB.x);
        res.rect.bottom = (int) (ptRB.y);

        return res;
    }

    /**
     * 人脸是否在圆形 UI 的内部
     */
    public boolean isFaceInCircle(FaceLandmarkResult result, int surfaceWidth, int surfaceHeight, int surfaceOrientation, boolean surfaceMirror, Rect circle) {

        if (result == null || circle == null) {
            return false;
        }

        // 当前人脸 rect
        Rect faceRect = result.rect;

        // The result comes from fullScreenTransform, so the box and the cheek key points below are
        // already surface pixels.
        int faceRectLeft = faceRect.left;
        int faceRectTop = faceRect.top;
        int faceRectRight = faceRect.right;
        int faceRectBottom = faceRect.bottom;

        // 脸颊边上的关键点
        int cheekBottomY = (int) result.keyPoint[LandmarkKey.LANDMARK_KEY_8].y;
        int cheekLeftX = (int) result.keyPoint[LandmarkKey.LANDMARK_KEY_33].x;
        int cheekRightX = (int) result.keyPoint[LandmarkKey.LANDMARK_KEY_42].x;

        // 用脸颊左右两侧关键点的 x 坐标和最低端关键点的 y 坐标收窄人脸框
        faceRectLeft = Math.max(faceRectLeft, cheekLeftX);
        faceRectRight = Math.min(faceRectRight, cheekRightX);
        faceRectBottom = Math.min(faceRectBottom, cheekBottomY);

        boolean inCircle = false;

        // The absolute value of a difference is at most 0 only when it is 0, so this branch
        // matches a narrowed box exactly equal to the circle's bounds.
        if (Math.abs(faceRectLeft - circle.left) <= 0 && Math.abs(faceRectRight - circle.right) <= 0
                && Math.abs(faceRectTop - circle.top) <= 0 && Math.abs(faceRectBottom - circle.bottom) <= 0) {
            inCircle = true;
        } else if (circle.contains(faceRectLeft, faceRectTop, faceRectRight, faceRectBottom)) {
            inCircle = true;
        }

        return inCircle;
    }

    /**
     * 关键点坐标变换
     */
    public PointF fullScreenTransform(PointF ptOrigin, int surfaceWidth, int surfaceHeight, int width, int height) {

        // Normalizes the point to 0..1 of the image.
        PointF ptRatio = new PointF(ptOrigin.x / width, ptOrigin.y / height); // 比例
        float ratioContentWidth = ((float) surfaceWidth / (float) surfaceHeight); // view和内容在宽高上的比例差
        // ratio is the fraction of image width cropped off when the image fills the surface
        // height. For example, a 1080x1920 surface gives 0.5625, a 480x640 image gives 640/480 =
        // 1.333, and 0.5625 * 1.333 = 0.75, so ratio = 0.25 and bDis = 0.125.
        float ratio = 1 - ratioContentWidth * (height / (float) width); // 裁剪比例
        float x;
        float y = ptRatio.y;

        float bDis = ratio / 2; // 计算阀值
        // Points inside either cropped side strip clamp to 0 or 1. The rest are rescaled from the
        // visible middle band onto the full width. Continuing the example, x = 60 gives 0.125,
        // which clamps to 0. x = 120 gives (0.25 - 0.125) / 0.75 = 0.1667, or 180 px. x = 240
        // gives 0.5 and stays at the center, 540 px.
        if (ptRatio.x < 0.5f) {
            if (ptRatio.x <= bDis) {
                x = 0;
            } else {
                x = (ptRatio.x - bDis) / (1 - ratio);
            }
        } else {
            if (ptRatio.x >= 1 - bDis) {
                x = 1;
            } else {
                x = 1 - (1 - ptRatio.x - bDis) / (1 - ratio);
            }
        }

        // y is only rescaled, since no vertical crop is applied.
        PointF res = new PointF(x * surfaceWidth, y * surfaceHeight);

        return res;
    }
}
