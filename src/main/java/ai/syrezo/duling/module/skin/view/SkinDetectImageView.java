/*
 * Shows a detection photo and overlays a tappable marker for each location point on a parent
 * frame, placed where that point lands in the scaled image. Every image setter records the bitmap,
 * which only a BitmapDrawable yields, and asks for a redraw. onDraw works out the fitted scale and
 * offset, then on its first pass with data and a parent present inflates the markers into
 * pointsList so later draws skip them. Tapping a marker zooms this view 2.5 times about that point
 * and hides the markers; when the zoom ends a reset button appears that undoes the zoom and shows
 * them again.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.JiancetuImageItemEntity;
import ai.syrezo.duling.entity.JiancetuLocationPointsEntity;
import ai.syrezo.duling.entity.JiancetuSubDetectsEntity;
import ai.syrezo.duling.entity.PointEntity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点线面 专用view 支持缩放
 */
public class SkinDetectImageView extends AppCompatImageView {

    private Paint myPaint;
    /**
     * View size captured on each draw; setup only logs it.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Supplies the location points and the indexes that are logged.
     */
    private JiancetuImageItemEntity imageItemEntity;

    /**
     * Receives the markers and the reset button. Marker margins start from this view's getLeft and
     * getTop, which are relative to this view's own parent, so they line up only when that parent
     * and this frame share an origin.
     */
    private FrameLayout myParentView;

    /**
     * Pixel size of this bitmap is the coordinate space the location points are given in; null
     * when the drawable is not a BitmapDrawable, which stops setup and onDraw early.
     */
    Bitmap sourceBitmap;

    /**
     * Created on the first finished zoom and reused after that.
     */
    private ImageView resetView;
    /**
     * Markers added to the parent frame; a non-empty list means they are built and stops onDraw
     * adding more.
     */
    private List<View> pointsList;

    private Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Only a BitmapDrawable gives back its bitmap; any other drawable, such as a vector or colour
     * drawable, yields null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public SkinDetectImageView(Context context) {
        super(context);

        myPaint = new Paint();
        myPaint.setColor(0xFF0000FF);
        myPaint.setStyle(Paint.Style.STROKE);// 空心
        myPaint.setStrokeJoin(Paint.Join.ROUND);// 画笔转弯处
        myPaint.setStrokeCap(Paint.Cap.ROUND);// 尖端为圆形
        myPaint.setStrokeWidth(2f);
    }

    public SkinDetectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinDetectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private ImageView getOneImageView() {

        ImageView imageView = new ImageView(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtil.dp2px(302),
                SizeUtil.dp2px(383));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setMaxWidth(SizeUtil.dp2px(302));
        imageView.setMaxHeight(SizeUtil.dp2px(383));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        GlideManager.loadRoundImg(sourceBitmap, imageView, 8f);

        return imageView;
    }


    /**
     * Built on the first call, 34 dp square, with margins taken from the parent's size at that
     * moment: a 400 px wide parent at density 2 gives a left margin of 400 − 160 = 240 px. Later
     * calls return the same view.
     */
    private View getResetButtonView() {

        if (null == resetView) {

            resetView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtil.dp2px(34),
                    SizeUtil.dp2px(34));
            params.leftMargin = myParentView.getWidth() - SizeUtil.dp2px(80);
            params.topMargin = myParentView.getHeight() - SizeUtil.dp2px(80);
            resetView.setLayoutParams(params);
            resetView.setImageResource(R.drawable.ic_suoxiao);
            myParentView.addView(resetView);

            // Tapping the button undoes the zoom.
            resetView.setOnClickListener(v -> {
                resetViewImageAndPoins();
            });
        }

        return resetView;
    }

    private void myscale(float xratio, float yratio) {

        // Scales from 1 to 2.5 on both axes about a pivot given as a fraction of this view's size,
        // so the tapped point stays fixed: ratios 0.5 and 0.25 zoom about the middle of the top
        // quarter.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.5f, 1.0f, 2.5f,
                Animation.RELATIVE_TO_SELF, xratio,
                Animation.RELATIVE_TO_SELF, yratio);

        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(1000);
        // Fill-after keeps the zoomed state once the one-second animation ends, until
        // clearAnimation in the reset.
        scaleAnimation.setFillAfter(true);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // Markers live in the parent, not in this view, so they would not follow the zoom;
                // they are hidden for its length instead.
                if (pointsList != null) {
                    for (int i = 0; i < pointsList.size(); i++) {
                        pointsList.get(i).setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 显示 reset BUtton
                getResetButtonView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(scaleAnimation);
    }

    /**
     * 取消缩放并重新显示所有点
     */
    private void resetViewImageAndPoins() {
        // Dropping the kept animation returns the image to normal size at once.
        clearAnimation();
        if (null != pointsList) {
            for (int i = 0; i < pointsList.size(); i++) {
                pointsList.get(i).setVisibility(View.VISIBLE);
            }
        }
        if (null != resetView) {
            resetView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void setup() {

        // The log reads the entity's indexes, so setJiancetuImageItemEntity must come before any
        // image that yields a bitmap.
        if (null == sourceBitmap) return;

        Log.i("xxSkinDetectImageView", String.format("setup w=%d, h=%d, tab=%d, subIndex=%d, " +
                        "ow=%d, oh=%d",
                mWidth, mHeight, imageItemEntity.getTabIndex(), imageItemEntity.getSubIndex(),
                sourceBitmap.getWidth(), sourceBitmap.getHeight()));

        // The redraw runs onDraw, which is where the markers get built.
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = getBitmapFromDrawable(drawable);
        System.out.println("setImageDrawable -- setup");
        setup();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Reads back the drawable the base class made from the resource.
        sourceBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        sourceBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || sourceBitmap == null) {
            return;
        }

        // Size is read at draw time, after layout has fixed it; a zero size returns early.
        mWidth = getWidth();
        mHeight = getHeight();
        if (mWidth < 1 || mHeight < 1) {
            return;
        }

        if (sourceBitmap.getWidth() < 1 || sourceBitmap.getHeight() < 1) {
            return;
        }

        // Aspect ratios pick the limiting side for a centred fit of the whole bitmap. View 300×600
        // with a 1000×1000 bitmap: 2 > 1, so scale = 0.3, the image is 300 high and y = (600 −
        // 300) / 2 = 150.
        float oriRatio = (float) mHeight / mWidth;
        float tarRatio = (float) sourceBitmap.getHeight() / sourceBitmap.getWidth();
        float scale = 1f;
        float skip = 0.0f, x = 0f, y = 0f;

        if (oriRatio > tarRatio) {
            // to width
            scale = 1.0f * mWidth / sourceBitmap.getWidth();
            skip = (mHeight - (sourceBitmap.getHeight() * scale)) / 2;
            y = skip;
        } else {
            // to height
            scale = 1.0f * mHeight / sourceBitmap.getHeight();
            // Height limits here: view 600×300 with the same bitmap gives scale 0.3 and x = (600 −
            // 300) / 2 = 150.
            skip = (mWidth - (sourceBitmap.getWidth() * scale)) / 2;
            x = skip;
        }

        // Markers need both the point data and the frame they are added to.
        if (imageItemEntity == null || myParentView == null) {
            return;
        }

        // draw points
        if (pointsList != null && pointsList.size() > 0) {
            // Markers already exist, so later redraws, such as those during the zoom, add none.
            return;
        }

        Log.i("xxSkinDetectImageView", String.format("w=%d, h=%d, tab=%d, subIndex=%d, ow=%d, oh=%d",
                mWidth, mHeight, imageItemEntity.getTabIndex(), imageItemEntity.getSubIndex(),
                sourceBitmap.getWidth(), sourceBitmap.getHeight()));

        // Set before the data checks, so an entity without points leaves an empty list; since the
        // guard above needs size() > 0, a later draw will try again.
        pointsList = new ArrayList<>();
        JiancetuSubDetectsEntity subDetectsEntity = imageItemEntity.getSubDetects();
        if (subDetectsEntity == null || subDetectsEntity.getLocationPoints() == null) {
            return;
        }
        List<JiancetuLocationPointsEntity> locationPoints = subDetectsEntity.getLocationPoints();
        for (int i = 0; i < locationPoints.size(); i++) {
            JiancetuLocationPointsEntity locationPoint = locationPoints.get(i);

            // Inflated with no parent, so its layout params come only from params3 below.
            View pointView = LayoutInflater.from(getContext()).inflate(R.layout.item_jiancetu_point, null);
            TextView tvFangdaText = pointView.findViewById(R.id.tv_fangda_text);
            tvFangdaText.setText(locationPoint.getName());
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            PointEntity pointEntity = locationPoint.getPoint();
            // Margin is this view's offset in its parent plus the image offset plus the point
            // scaled to view pixels, shifted 4.5 dp left and 12 dp up. getLeft 0, x 0, point x
            // 500, scale 0.3, density 2: 0 + 0 + 150 − 9 = 141 px.
            int leftMargin = (int) (getLeft() + x + pointEntity.getX() * scale - SizeUtil.dp2px(4.5f));
            int topMargin = (int) (getTop() + y + pointEntity.getY() * scale - SizeUtil.dp2px(12f));
            params3.leftMargin = leftMargin;
            params3.topMargin = topMargin;
            myParentView.addView(pointView, params3);

            // 点击更新
            float xRatio = (float) ((x + pointEntity.getX() * scale) / mWidth);
            // The pivot for myscale is the point's position as a fraction of the view size, with
            // no dp shift: x offset 0 plus 150 over a width of 300 gives 0.5.
            float yRatio = (float) ((y + pointEntity.getY() * scale) / mHeight);

            pointView.setOnClickListener(v -> {
                myscale(xRatio, yRatio);
            });


            // 收集点 列表
            pointsList.add(pointView);
        }
    }

    /**
     * Must be set before a bitmap arrives and before the draw that builds markers; markers already
     * built are not rebuilt when it changes.
     */
    public void setJiancetuImageItemEntity(JiancetuImageItemEntity itemEntity) {
        imageItemEntity = itemEntity;
    }


    /**
     * Must be set before the first draw for markers to appear; the reset button is added here too.
     */
    public void setMyParentView(FrameLayout layout) {
        myParentView = layout;
    }

}
