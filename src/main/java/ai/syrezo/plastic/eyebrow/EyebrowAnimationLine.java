package ai.syrezo.plastic.eyebrow;

/**
 * Wraps the lines the engine computed, under a handle kept in nativePtr; the handle is allocated on
 * construction and freed only by an explicit destroy() call.
 */
public class EyebrowAnimationLine {

    private long nativePtr;

    public EyebrowAnimationLine(){
        nativePtr = native_init();
    }

    /**
     * After this call nativePtr still holds the old address, so no other method may be called on
     * this instance afterwards.
     */
    public void destroy(){
        native_destroy(nativePtr);
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public int len(){
        return native_len(nativePtr);
    }
    public int indexLen(int i){
        return native_index_len(nativePtr,i);
    }

    /**
     * i selects a line from 0 to len()-1 and j selects a point within it, from 0 to indexLen(i)-1.
     */
    public float selectPointX(int i, int j){
        return native_select_point_x(nativePtr,i,j);
    }
    public float selectPointY(int i, int j){
        return native_select_point_y(nativePtr,i,j);
    }

    // The engine is written in Java (ai.syrezo.plastic.Plastic): lines of x, y pairs it computed.
    private float[][] lines = new float[0][];

    public EyebrowAnimationLine(float[][] lines) {
        this();
        this.lines = lines;
    }

    private long native_init() { return System.identityHashCode(this); }

    private void native_destroy(long nativePtr) { lines = new float[0][]; }

    private int native_len(long nativePtr) { return lines.length; }

    private int native_index_len(long nativePtr,int i) { return lines[i].length / 2; }

    private float native_select_point_x(long nativePtr, int i, int ii) { return lines[i][2 * ii]; }

    private float native_select_point_y(long nativePtr, int i, int ii) { return lines[i][2 * ii + 1]; }

}
