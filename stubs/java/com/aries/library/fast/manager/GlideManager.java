package com.aries.library.fast.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.library.fast.util.SizeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for FastLib's GlideManager (FastLib is not served by a registry):
 * loads a URL, path, file, resource id, Bitmap or Drawable into an ImageView with Glide 4.11,
 * plain, as a circle (optionally with a border), or with rounded corners.
 */
public class GlideManager {

    /** Corner radius (dp) of loadRoundImg without a radius. */
    private static final float DEFAULT_RADIUS_DP = 4f;

    private GlideManager() {
    }

    public static void loadImg(Object obj, ImageView iv) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj).into(iv);
    }

    /** Shows placeholder while loading and when the load fails. */
    public static void loadImg(Object obj, ImageView iv, Drawable placeholder) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj).placeholder(placeholder).error(placeholder).into(iv);
    }

    public static void loadCircleImg(Object obj, ImageView iv) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj).circleCrop().into(iv);
    }

    /** Circle crop with a ring of borderWidthDp (dp) in borderColor drawn inside its edge. */
    public static void loadCircleBorderImg(Drawable drawable, ImageView iv, int borderWidthDp, int borderColor) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(drawable)
                .transform(new CircleBorder(SizeUtil.dp2px(borderWidthDp), borderColor))
                .into(iv);
    }

    public static void loadRoundImg(Object obj, ImageView iv) {
        loadRoundImg(obj, iv, DEFAULT_RADIUS_DP);
    }

    /** Center crop with corners of radiusDp (dp). */
    public static void loadRoundImg(Object obj, ImageView iv, float radiusDp) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtil.dp2px(radiusDp))))
                .into(iv);
    }

    /** The whole picture (no crop) with corners of radiusDp (dp). */
    public static void loadRoundOrigImg(Object obj, ImageView iv, int radiusDp) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj)
                .transform(new RoundedCorners(Math.max(1, SizeUtil.dp2px(radiusDp))))
                .into(iv);
    }

    /** Center crop with each corner's own radius in px (0 = square corner). */
    public static void loadGranularRoundedImg(Object obj, ImageView iv, int topLeft, int topRight,
                                              int bottomRight, int bottomLeft) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(obj)
                .transform(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft))
                .into(iv);
    }

    /**
     * Plays a GIF resource. Glide decodes a GIF resource as an animated GifDrawable by itself, and
     * a resource that is not a GIF is still shown as a still picture.
     */
    public static void loadGif(int resId, ImageView iv) {
        if (iv == null) {
            return;
        }
        Glide.with(iv).load(resId).into(iv);
    }

    /** Circle crop followed by a ring painted over the circle's edge. */
    private static class CircleBorder extends BitmapTransformation {

        private static final String ID = "com.aries.library.fast.manager.GlideManager.CircleBorder";
        private final int mWidth;
        private final int mColor;

        CircleBorder(int width, int color) {
            mWidth = width;
            mColor = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (mWidth <= 0) {
                return circle;
            }
            Bitmap result = circle.isMutable() ? circle : circle.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mWidth);
            paint.setColor(mColor);
            float size = Math.min(result.getWidth(), result.getHeight());
            float radius = (size - mWidth) / 2f;
            new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorder && ((CircleBorder) o).mWidth == mWidth
                    && ((CircleBorder) o).mColor == mColor;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 * 31 + mWidth * 31 + mColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + mWidth + "/" + mColor).getBytes(StandardCharsets.UTF_8));
        }
    }
}
