/*
 * Holds four float arrays (left points, left keys, right points, right keys) and exposes an
 * indexed read and a length for each. Each public getter goes through a private native_-named
 * method that reads the Java array directly and ignores the handle passed to it. destroyResult()
 * swaps all four arrays for empty ones, so every length then reads 0 and any indexed read throws
 * ArrayIndexOutOfBoundsException.
 */
package ai.syrezo.plastic.eyebrow;

/**
 * Holds the engine's draw result; left and right each have a point array and a separate key array,
 * each with its own length.
 */
public class EyebrowDrawResult {

    /**
     * Set once by native_init() to this object's identity hash code; destroyResult() leaves it
     * unchanged.
     */
    private long nativePtr;

    public EyebrowDrawResult() {
        nativePtr = native_init();
    }

    public void destroyResult() {
        native_destroy(nativePtr);
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public float getLeftKey(int index) {
        return native_get_left_key(nativePtr, index);
    }

    public int getLeftKeyLen() {
        return native_left_key_len(nativePtr);
    }

    public int getLeftLen() {
        return native_left_len(nativePtr);
    }

    public float getLeftPoint(int index) {
        return native_get_left(nativePtr, index);
    }

    public float getRightKey(int index) {
        return native_get_right_key(nativePtr, index);
    }

    public int getRightKeyLen() {
        return native_right_key_len(nativePtr);
    }

    public int getRightLen() {
        return native_right_len(nativePtr);
    }

    public float getRightPoint(int index) {
        return native_get_right(nativePtr, index);
    }

    // The engine is written in Java (ai.syrezo.plastic.Plastic): these hold the result it gives.
    private float[] left = new float[0], leftKey = new float[0], right = new float[0], rightKey = new float[0];

    /**
     * Stores the caller's arrays by reference without copying, so later changes the caller makes
     * show through the getters; a null argument makes that side's getters throw
     * NullPointerException.
     */
    public EyebrowDrawResult(float[] left, float[] leftKey, float[] right, float[] rightKey) {
        this();
        this.left = left;
        this.leftKey = leftKey;
        this.right = right;
        this.rightKey = rightKey;
    }

    private long native_init() { return System.identityHashCode(this); }

    /**
     * The chained assignment leaves all four fields pointing at one shared zero-length array,
     * which has no elements to change.
     */
    private void native_destroy(long nativePtr) { left = leftKey = right = rightKey = new float[0]; }

    private float native_get_left(long nativePtr, int index) { return left[index]; }

    private int native_left_len(long nativePtr) { return left.length; }

    private float native_get_right(long nativePtr, int index) { return right[index]; }

    private int native_right_len(long nativePtr) { return right.length; }

    private float native_get_left_key(long nativePtr, int index) { return leftKey[index]; }

    private int native_left_key_len(long nativePtr) { return leftKey.length; }

    private float native_get_right_key(long nativePtr, int index) { return rightKey[index]; }

    private int native_right_key_len(long nativePtr) { return rightKey.length; }

}
