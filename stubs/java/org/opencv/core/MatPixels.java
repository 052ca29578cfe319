// Part of the OpenCV stand-in (org.opencv:opencv is not used here: its AAR holds only Android .so
// files): lets the stand-in's Utils, in another package, fill a Mat's pixels and read them back.
package org.opencv.core;

public final class MatPixels {

    private MatPixels() {
    }

    /** Makes mat rows x cols with these row-major ARGB pixels. */
    public static void set(Mat mat, int rows, int cols, int[] pixels) {
        if (pixels.length != rows * cols) {
            throw new IllegalArgumentException(pixels.length + " pixels for " + rows + "x" + cols);
        }
        mat.rows = rows;
        mat.cols = cols;
        mat.pixels = pixels;
    }

    public static int[] pixels(Mat mat) {
        return mat.pixels;
    }
}
