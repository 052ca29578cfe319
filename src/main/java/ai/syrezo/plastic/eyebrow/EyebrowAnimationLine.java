package ai.syrezo.plastic.eyebrow;

/**
 * Wraps a native object whose address is kept in nativePtr; the handle is allocated on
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

    private native long native_init();

    private native void native_destroy(long nativePtr);

    private native int native_len(long nativePtr);

    private native int native_index_len(long nativePtr,int i);

    private native float native_select_point_x(long nativePtr, int i, int ii);

    private native float native_select_point_y(long nativePtr, int i, int ii);

}
