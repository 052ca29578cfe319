// Stand-in for OpenCV's Mat (org.opencv:opencv is not used here: its AAR holds only Android .so
// files): a picture held as rows x cols ARGB pixels in Java memory. Its "native address" is a
// handle of this object, as nothing native backs it.
package org.opencv.core;

public class Mat {

    int rows;
    int cols;
    /** Row-major ARGB pixels, rows * cols of them. */
    int[] pixels = new int[0];

    public Mat() {
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public long getNativeObjAddr() {
        // An identity hash, not a native address as in OpenCV.
        return System.identityHashCode(this);
    }
}
