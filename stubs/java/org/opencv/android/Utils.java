// Stand-in for OpenCV's Android Utils (org.opencv:opencv is not used here: its AAR holds only
// Android .so files): reads a picture resource into a Mat and copies a Mat into a Bitmap.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.opencv.core.Mat;
import org.opencv.core.MatPixels;

import java.io.IOException;

public class Utils {

    /** The picture resource id decoded into a new Mat of its size. */
    public static Mat loadResource(Context context, int resourceId) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null) {
            throw new IOException("cannot decode resource " + resourceId);
        }
        Mat mat = new Mat();
        // Holds ARGB ints, unlike OpenCV, which decodes the resource to a three-channel BGR Mat.
        MatPixels.set(mat, bitmap.getHeight(), bitmap.getWidth(), pixelsOf(bitmap));
        bitmap.recycle();
        return mat;
    }

    /** Copies the Mat's pixels into bitmap, which must have the Mat's size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        if (bitmap.getWidth() != mat.cols() || bitmap.getHeight() != mat.rows()) {
            throw new IllegalArgumentException("bitmap is " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + ", mat is " + mat.cols() + "x" + mat.rows());
        }
        bitmap.setPixels(MatPixels.pixels(mat), 0, mat.cols(), 0, 0, mat.cols(), mat.rows());
    }

    private static int[] pixelsOf(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
