/*
 * Moves a face photo so one landmark lands on a target point, then turns and scales it, keeping
 * the landmark coordinates in step with the shown image. setData starts adjustPhotoView, which
 * converts landmarks from image to view pixels in adjustKeyPoint, then plays translate, rotate and
 * scale animators in turn, each building on the matrix snapshot taken into baseMatrix at its own
 * start. When the set ends, adjustKeyPoint maps the stored view-space points through the final
 * matrix, anchorPoint is refreshed and the Listener is called. updatePhotoView runs a shorter
 * translate-and-scale pass for a new entity.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.module.eyebrow.entity.PhotoViewEntity;
import ai.syrezo.duling.widget.photoview.PhotoView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;

/**
 * 原始照片的自定义View，可以根据数据调整照片的位置
 */
public abstract class EyebrowPhotoView extends PhotoView {

    public static final String TAG = "EyebrowPhotoView";
    /**
     * Static and false, so the markers in onDraw and the drawDebug hook stay off unless this is
     * changed.
     */
    private static boolean DEBUG = false;

    /**
     * Called after each adjustPhotoView or updatePhotoView run, once the animations have ended and
     * the landmarks have been remapped to the final image position.
     */
    public interface Listener {
        void onAdjustComplete();
    }

    /**
     * Holds the very PointF stored at keyPoint[LANDMARK_KEY_49], not a copy, so when
     * adjustKeyPoint rewrites that entry in place this point moves with it.
     */
    PointF anchorPoint = new PointF();
    /**
     * Snapshot of the supplementary matrix taken when each animator starts; every frame rebuilds
     * from it, so a step adds to the earlier steps' result instead of piling up per-frame changes.
     */
    Matrix baseMatrix = new Matrix();
    protected FaceLandmarkResult faceLandmarkResult;
    /**
     * Face rectangle in view pixels before any transform, set once in the first adjustKeyPoint
     * call and mapped through the current matrix on later calls.
     */
    public Rect srcRect;
    protected FeaturesEntity featuresEntity;
    protected PhotoViewEntity photoViewEntity;
    /**
     * Target point in pixels, converted from the entity's dp values; it is the translate
     * destination and the pivot for rotation and scaling.
     */
    protected float faceBaseX;
    protected float faceBaseY;
    protected Paint whitePaint = new Paint();
    protected Paint whiteLinePaint = new Paint();
    protected Paint redPaint = new Paint();
    protected Paint bluePaint = new Paint();
    protected AnimatorSet animatorSet;
    protected Listener listener;

    public EyebrowPhotoView(Context context) {
        super(context);
        initPaints();
    }

    public EyebrowPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public EyebrowPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 人脸关键点数据不完整时返回true
     */
    private boolean checkFaceLandmarkResult() {
        // Callers that pass this check go on to read the rect and keyPoint[LANDMARK_KEY_49] with
        // no further null checks.
        return faceLandmarkResult == null || faceLandmarkResult.rect == null ||
                faceLandmarkResult.keyPoint == null || faceLandmarkResult.keyPoint.length < LandmarkKey.LANDMARK_KEY_COUNT;
    }

    /**
     * The entity's angle in radians becomes degrees, is enlarged by 30%, negated and reduced
     * modulo 360. Example: 0.1 rad is about 5.73°, times 1.3 about 7.45°, so the image turns to
     * about -7.45°.
     */
    private ValueAnimator rotateMatrix() {
        float numToConvert = (float) (photoViewEntity.getRotate() * 180f / Math.PI);
        // A zero angle gives a one-value animator with no listeners; it still fills its slot in
        // the sequential set.
        if (numToConvert == 0f) {
            return ValueAnimator.ofFloat(0);
        }
        // Java's % keeps the sign of the left side, so 300° becomes -390 and then -30.
        float v = -(numToConvert + numToConvert * 0.3f) % 360;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, v);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                Matrix suppMatrix = new Matrix(baseMatrix);
                float updateValue = (float) animation.getAnimatedValue();
                // The translate step has just put the anchor landmark on the face base point, so
                // pivoting there turns the face about that landmark.
                suppMatrix.postRotate(updateValue, faceBaseX, faceBaseY);
                setSuppMatrix(suppMatrix);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d("PhotoViewAttacher", "rotateMatrix onAnimationEnd: ");
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Capturing the matrix here, not when the animator is built, makes the step start
                // from wherever the previous animator left the image.
                getSuppMatrix(baseMatrix);
            }
        });
        return valueAnimator;
    }

    /**
     * Factor is the wanted face width, view width times the entity proportion, over the current
     * face rect width. Example: a 1080 px view with proportion 0.5 wants 540 px; a 360 px wide
     * face gives 1.5. It is fixed when the animator is built, before translate and rotate run.
     */
    private ValueAnimator scaleMatrix() {
        float proportionDp = getWidth() * photoViewEntity.getProportion();
        float faceWidthDp = faceLandmarkResult.rect.width();
        float toScale = proportionDp / faceWidthDp;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, toScale);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                Matrix suppMatrix = new Matrix(baseMatrix);
                float updateValue = (float) animation.getAnimatedValue();
                suppMatrix.postScale(updateValue, updateValue, faceBaseX, faceBaseY);
                setSuppMatrix(suppMatrix);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d("PhotoViewAttacher", "scaleMatrix onAnimationEnd: ");
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getSuppMatrix(baseMatrix);
            }
        });
        return valueAnimator;
    }

    /**
     * Animates a PointF from (0,0) to the gap between the anchor landmark and the face base point.
     * Example: anchor (300,500) and base (540,400) give (240,-100). Unlike the other steps, frames
     * go through setDisplayMatrix.
     */
    private ValueAnimator translateMatrix() {
        float translateX = faceBaseX - anchorPoint.x;
        float translateY = faceBaseY - anchorPoint.y;
        Log.d(TAG, "translateMatrix: translateX = " + translateX + ";translateY = " + translateY);
        final ValueAnimator valueAnimator =
                ValueAnimator.ofObject(new PointFEvaluator(), new PointF(0, 0), new PointF(translateX, translateY));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                Matrix dispalyMatrix = new Matrix(baseMatrix);
                PointF updateValue = (PointF) animation.getAnimatedValue();
                Log.d(TAG, "onAnimationUpdate: " + updateValue.toString());
                dispalyMatrix.postTranslate(updateValue.x, updateValue.y);
                setDisplayMatrix(dispalyMatrix);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d("PhotoViewAttacher", "translateMatrix onAnimationEnd: ");
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getSuppMatrix(baseMatrix);
            }
        });
        return valueAnimator;
    }

    /**
     * Takes its factor from the caller; updatePhotoView passes one relative to the current scale.
     */
    private ValueAnimator updateScaleMatrix(float toScale) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, toScale);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                Matrix suppMatrix = new Matrix(baseMatrix);
                float updateValue = (float) animation.getAnimatedValue();
                suppMatrix.postScale(updateValue, updateValue, faceBaseX, faceBaseY);
                setSuppMatrix(suppMatrix);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d("PhotoViewAttacher", "updateTranslateMatrix onAnimationEnd: ");
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getSuppMatrix(baseMatrix);
            }
        });
        return valueAnimator;
    }

    private ValueAnimator updateTranslateMatrix() {
        float translateX = faceBaseX - anchorPoint.x;
        float translateY = faceBaseY - anchorPoint.y;
        final ValueAnimator valueAnimator =
                ValueAnimator.ofObject(new PointFEvaluator(), new PointF(0, 0), new PointF(translateX, translateY));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                Matrix dispalyMatrix = new Matrix(baseMatrix);
                PointF updateValue = (PointF) animation.getAnimatedValue();
                dispalyMatrix.postTranslate(updateValue.x, updateValue.y);
                setDisplayMatrix(dispalyMatrix);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.d("PhotoViewAttacher", "updateTranslateMatrix onAnimationEnd: ");
                valueAnimator.removeAllListeners();
                valueAnimator.removeAllUpdateListeners();
            }

            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getSuppMatrix(baseMatrix);
            }
        });
        return valueAnimator;
    }

    /**
     * Landmarks in view pixels before any matrix, flattened as x0,y0,x1,y1; null until the first
     * adjustKeyPoint and then the fixed source for every later mapping.
     */
    float[] scaledLandmarks;

    /**
     * Later calls map the stored view-space points through the current supplementary matrix, so
     * results never compound across calls.
     */
    protected void adjustKeyPoint() {
        if (scaledLandmarks == null || scaledLandmarks.length == 0) {
            // Scale is view width over the image width in the result, matching FIT_START drawing
            // from the top-left. Example: a 1080 px view and 720 px image give 1.5, so point
            // (100,200) becomes (150,300).
            float virtualWidth = getWidth() * 1f;
            float scale = virtualWidth / faceLandmarkResult.width * 1f;
            scaledLandmarks = new float[faceLandmarkResult.keyPoint.length * 2];
            int scaledLandmarksIndex = 0;
            for (int i = 0; i < faceLandmarkResult.keyPoint.length; i++) {
                scaledLandmarks[scaledLandmarksIndex++] = faceLandmarkResult.keyPoint[i].x * scale;
                scaledLandmarks[scaledLandmarksIndex++] = faceLandmarkResult.keyPoint[i].y * scale;
            }
            if (srcRect == null) {
                srcRect = new Rect((int) (faceLandmarkResult.rect.left * scale), (int) (faceLandmarkResult.rect.top * scale),
                        (int) (faceLandmarkResult.rect.right * scale), (int) (faceLandmarkResult.rect.bottom * scale));
            }
            scaledLandmarksIndex = 0;
            for (int i = 0; i < faceLandmarkResult.keyPoint.length; i++) {
                // Rewritten in place, which also moves anchorPoint since it refers to one of these
                // objects.
                faceLandmarkResult.keyPoint[i].x = scaledLandmarks[scaledLandmarksIndex++];
                faceLandmarkResult.keyPoint[i].y = scaledLandmarks[scaledLandmarksIndex++];
            }
            faceLandmarkResult.rect = new Rect(srcRect);
            return;
        }
        float[] move = new float[faceLandmarkResult.keyPoint.length * 2];
        Matrix matrix = new Matrix();
        getSuppMatrix(matrix);
        matrix.mapPoints(move, scaledLandmarks);
        int moveIndex = 0;
        for (int i = 0; i < faceLandmarkResult.keyPoint.length; i++) {
            faceLandmarkResult.keyPoint[i].x = move[moveIndex++];
            faceLandmarkResult.keyPoint[i].y = move[moveIndex++];
        }
        // Only the left-top and right-bottom corners are mapped and truncated to int; under
        // rotation the Rect is the box spanned by those two mapped corners, not the bounds of the
        // turned rectangle.
        float[] rect = new float[]{srcRect.left, srcRect.top, srcRect.right, srcRect.bottom};
        float[] rectTargret = new float[4];
        matrix.mapPoints(rectTargret, rect);
        faceLandmarkResult.rect =
                new Rect((int) rectTargret[0], (int) rectTargret[1], (int) rectTargret[2], (int) rectTargret[3]);
        Log.d(TAG, "adjustKeyPoint: 调整特征点结束");
    }

    /**
     * Landmarks must be in view pixels and faceBaseX/Y set before translateMatrix and scaleMatrix
     * are built, since both compute their targets on creation.
     */
    public void adjustPhotoView() {
        if (checkFaceLandmarkResult()) {
            return;
        }
        adjustKeyPoint();
        anchorPoint = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_49];
        invalidate();
        faceBaseX = SizeUtil.dp2px(photoViewEntity.getFaceBaseX());
        faceBaseY = SizeUtil.dp2px(photoViewEntity.getFaceBaseY());
        ValueAnimator validateAnimator = translateMatrix();
        ValueAnimator rotateshowAnimator = rotateMatrix();
        ValueAnimator scaleshowAnimator = scaleMatrix();
        // AnimatorSet's duration applies to each child, so each of the three steps runs 1000 ms.
        animatorSet = new AnimatorSet().setDuration(1000);
        animatorSet.playSequentially(validateAnimator, rotateshowAnimator, scaleshowAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Remaps landmarks and the face rect through the final matrix so getLandmarks and
                // the anchor match the shown image before the listener is told.
                adjustKeyPoint();
                anchorPoint = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_49];
                invalidate();
                if (listener != null) {
                    listener.onAdjustComplete();
                }
            }
        });
        animatorSet.start();
    }

    void initPaints() {
        setGestureEnable(false);
        // FIT_START draws the image from the top-left, which the width-only scaling in
        // adjustKeyPoint relies on.
        setScaleType(ImageView.ScaleType.FIT_START);
        whitePaint.setColor(Color.WHITE);
        whiteLinePaint.setColor(Color.WHITE);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(SizeUtil.dp2px(5f));
        bluePaint.setColor(Color.BLUE);
        bluePaint.setStrokeWidth(SizeUtil.dp2px(5f));
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Axis lines at the origin, a blue dot at the face base point, a red dot at the anchor,
        // then the subclass hook.
        if (DEBUG) {
            canvas.drawLine(0, 0, SizeUtil.dp2px(0f), SizeUtil.dp2px(100f), redPaint);
            canvas.drawLine(0, 0, SizeUtil.dp2px(100f), SizeUtil.dp2px(0f), redPaint);
            if (photoViewEntity != null) {
                canvas.drawCircle(SizeUtil.dp2px(photoViewEntity.getFaceBaseX()),
                        SizeUtil.dp2px(photoViewEntity.getFaceBaseY()), SizeUtil.dp2px(4f), bluePaint);
            }
            canvas.drawCircle(anchorPoint.x, anchorPoint.y, SizeUtil.dp2px(8f), redPaint);
            drawDebug(canvas);
        }
    }

    void drawDebug(Canvas canvas) {

    }

    /**
     * Landmarks flattened as x,y pairs truncated to int, or null when data is incomplete; after an
     * adjust run they are view pixels under the final matrix.
     */
    protected int[] getLandmarks() {
        if (checkFaceLandmarkResult()) {
            return null;
        }
        int[] landmarks = new int[faceLandmarkResult.keyPoint.length * 2];
        int k = 0;
        for (int i = 0; i < faceLandmarkResult.keyPoint.length; i++) {
            landmarks[k++] = (int) faceLandmarkResult.keyPoint[i].x;
            landmarks[k++] = (int) faceLandmarkResult.keyPoint[i].y;
        }
        return landmarks;
    }

    /**
     * A null entity is ignored and keeps earlier data; a null or incomplete landmark result is
     * stored but adjustPhotoView then does nothing.
     */
    public void setData(PhotoViewEntity photoViewEntity, FaceLandmarkResult faceLandmarkResult) {
        if (photoViewEntity == null) {
            return;
        }
        this.photoViewEntity = photoViewEntity;
        this.faceLandmarkResult = faceLandmarkResult;
        adjustPhotoView();
    }

    public void updatePhotoViewEntity(PhotoViewEntity photoViewEntity) {
        if (photoViewEntity == null) {
            return;
        }
        updatePhotoView(photoViewEntity);
    }

    /**
     * Expects setData to have run: it reads landmarks left by the last adjust pass and divides by
     * the stored entity's proportion.
     */
    public void updatePhotoView(PhotoViewEntity photoViewEntity) {
        if (checkFaceLandmarkResult()) {
            return;
        }
        anchorPoint = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_49];
        invalidate();
        faceBaseX = SizeUtil.dp2px(photoViewEntity.getFaceBaseX());
        faceBaseY = SizeUtil.dp2px(photoViewEntity.getFaceBaseY());
        // Ratio of new to old proportion, taken before the stored entity is replaced. Example: 0.6
        // after 0.5 gives 1.2 on top of the current zoom.
        float scale = photoViewEntity.getProportion() / this.photoViewEntity.getProportion();
        this.photoViewEntity = photoViewEntity;
        ValueAnimator validateAnimator = updateTranslateMatrix();
        ValueAnimator scaleshowAnimator = updateScaleMatrix(scale);
        animatorSet = new AnimatorSet().setDuration(1000);
        animatorSet.playSequentially(validateAnimator, scaleshowAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                adjustKeyPoint();
                anchorPoint = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_49];
                invalidate();
                if (listener != null) {
                    listener.onAdjustComplete();
                }
            }
        });
        animatorSet.start();
    }

    public FeaturesEntity getFeaturesEntity() {
        return featuresEntity;
    }

    public void setFeaturesEntity(FeaturesEntity featuresEntity) {
        this.featuresEntity = featuresEntity;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before end(), so ending the set neither remaps landmarks nor calls
        // the Listener for a detached view.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
