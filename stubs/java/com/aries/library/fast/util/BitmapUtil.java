package com.aries.library.fast.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.aries.library.fast.FastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the FastLib fork's BitmapUtil (FastLib is not served by a registry):
 * decoding pictures upright (EXIF orientation applied), scaling, mirroring, cropping around a
 * detected face, and saving to a file or to the gallery. Input bitmaps are never recycled here.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /** The picture at path at full size, turned upright; null when it cannot be decoded. */
    public static Bitmap getOriginalBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : applyExifOrientation(bitmap, path);
    }

    /**
     * The picture at path scaled to width (aspect kept), turned upright. It is decoded with a
     * power-of-two sample size first, so a large file is never loaded at full size.
     */
    public static Bitmap getSmallBitmap(String path, int width) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The width after rotation decides the sample size.
        int orientation = readOrientation(path);
        boolean turned = orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        int uprightWidth = turned ? options.outHeight : options.outWidth;
        int sample = 1;
        while (width > 0 && uprightWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap upright = applyExifOrientation(bitmap, path);
        return scaleImageTo(upright, width);
    }

    /** The bitmap scaled (up or down) to width, aspect kept. */
    public static Bitmap scaleImageTo(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap scaled down to maxWidth when it is wider; otherwise the bitmap itself. */
    public static Bitmap scaleImageToOptional(Bitmap bitmap, int maxWidth) {
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        return scaleImageTo(bitmap, maxWidth);
    }

    /** A left-right mirrored copy (front camera pictures). */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Compresses the bitmap into the file at path (folders created); true on success. */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the bitmap as a JPEG at path and asks the media scanner to add it to the gallery. */
    public static boolean saveBitmapToGallery(Bitmap bitmap, String path) {
        if (!saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, path)) {
            return false;
        }
        MediaScannerConnection.scanFile(FastManager.getInstance().getApplication(),
                new String[]{path}, new String[]{"image/jpeg"}, null);
        return true;
    }

    /**
     * The face with room for forehead and chin for skin analysis: the face rect widened by 20%
     * of its width on each side, 30% of its height above and 15% below, kept inside the bitmap.
     */
    public static Bitmap cropSkinBitmap(Bitmap bitmap, Rect face) {
        return cropAround(bitmap, face, 0.2f, 0.3f, 0.2f, 0.15f);
    }

    /**
     * The face for eyebrow analysis: the face rect widened by 25% on every side, kept inside the
     * bitmap, so the face is still detected again on the crop.
     */
    public static Bitmap cropEyebrowBitmap(Bitmap bitmap, Rect face) {
        return cropAround(bitmap, face, 0.25f, 0.25f, 0.25f, 0.25f);
    }

    /** Crops rect grown by the given fractions of its width (left/right) and height (top/bottom). */
    private static Bitmap cropAround(Bitmap bitmap, Rect rect, float left, float top, float right, float bottom) {
        if (bitmap == null || rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return bitmap;
        }
        int w = rect.width();
        int h = rect.height();
        int x0 = clamp(Math.round(rect.left - w * left), 0, bitmap.getWidth() - 1);
        int y0 = clamp(Math.round(rect.top - h * top), 0, bitmap.getHeight() - 1);
        int x1 = clamp(Math.round(rect.right + w * right), x0 + 1, bitmap.getWidth());
        int y1 = clamp(Math.round(rect.bottom + h * bottom), y0 + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, x0, y0, x1 - x0, y1 - y0);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int readOrientation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /** Rotates/flips the decoded bitmap as the file's EXIF orientation says. */
    private static Bitmap applyExifOrientation(Bitmap bitmap, String path) {
        Matrix matrix = new Matrix();
        switch (readOrientation(path)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }
}
