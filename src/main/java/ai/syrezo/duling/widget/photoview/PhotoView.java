package ai.syrezo.duling.widget.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture can be moved and zoomed. The picture is first fitted into the view as
 * its scale type says (the base matrix); a second matrix (the supp matrix) is applied after it,
 * by drag and pinch gestures while they are enabled, or by the owner through setSuppMatrix /
 * setDisplayMatrix.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 8f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleType fitType;
    private boolean gestureEnable = true;
    private GestureDetector dragDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super directly, because the override below only records fit types and never passes
        // MATRIX on.
        super.setScaleType(ScaleType.MATRIX);
        // fitType has no initialiser, so a scale type set by the super constructor from XML
        // survives; FIT_CENTER applies only when none was set.
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the old position minus the new one, so they are negated to
                // make the picture follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The zoom stays between MIN_SCALE and MAX_SCALE times the fitted size.
                factor = Math.max(MIN_SCALE / current, Math.min(MAX_SCALE / current, factor));
                // The clamp keeps current × factor inside the range. At 6×, a pinch factor of 2 is
                // cut to 8 / 6 ≈ 1.33.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /** Turns the drag and pinch gestures on or off. */
    public void setGestureEnable(boolean enable) {
        gestureEnable = enable;
    }

    /** Copies the supp matrix into matrix. */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    /** Sets the supp matrix; false when there is no picture to show with it. */
    public boolean setSuppMatrix(Matrix matrix) {
        if (matrix == null || getDrawable() == null) {
            return false;
        }
        suppMatrix.set(matrix);
        applyMatrix();
        return true;
    }

    /** Shows the picture with matrix as its supp matrix (as setSuppMatrix). */
    public boolean setDisplayMatrix(Matrix matrix) {
        return setSuppMatrix(matrix);
    }

    /** Shows another picture of the same size in place of this one, keeping the zoom and position. */
    public void updateImageBitmap(Bitmap bitmap) {
        // setImageBitmap goes through setImageDrawable, which resets the supp matrix, so it is
        // saved around the call and restored.
        Matrix kept = new Matrix(suppMatrix);
        super.setImageBitmap(bitmap);
        suppMatrix.set(kept);
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The fields are still null while the super constructor runs, and it may set a drawable
        // from XML before the field initialisers have run.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its matrix; the type only says how the picture is fitted.
        if (scaleType != ScaleType.MATRIX) {
            // A new fit type refits the picture but keeps the zoom and position in the supp
            // matrix.
            fitType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return fitType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Drags are skipped during a pinch, so moving fingers only zoom and do not also pan.
        if (!scaleDetector.isInProgress()) {
            dragDetector.onTouchEvent(event);
        }
        // Every event is consumed while gestures are on, and super.onTouchEvent is not called, so
        // click listeners on this view do not fire.
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Fits the picture into the view by the scale type (FIT_START, FIT_CENTER, FIT_END, FIT_XY or centre). */
    private void updateBaseMatrix() {
        // The super constructor can reach here before the field initialisers have run.
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Before layout, or without a picture of known size, the base matrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            switch (fitType) {
                case FIT_START:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                    break;
                case CENTER:
                    // CENTER keeps the picture at its own size. A 200 px wide picture in a 500 px
                    // view starts at x = 150.
                    baseMatrix.postTranslate((viewWidth - src.width()) / 2, (viewHeight - src.height()) / 2);
                    break;
                default:
                    baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                    break;
            }
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Order matters: fit first, then the user's zoom and pan, then the shift past the padding,
        // so the supp matrix works in padding-free coordinates.
        drawMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        setImageMatrix(drawMatrix);
        invalidate();
    }
}
