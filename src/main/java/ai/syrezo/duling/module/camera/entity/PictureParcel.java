/*
 * Carries one picture path and its processing settings across Android Parcel boundaries: size,
 * input and output angles, camera and beauty flags, eyebrow settings, colour amount, 212 landmark
 * values, 3 colours and 6 params. Callers fill an instance through the setters. writeToParcel
 * flattens the fields in a fixed order, and CREATOR rebuilds a copy through the Parcel
 * constructor, which reads them back in that same order.
 */
package ai.syrezo.duling.module.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureParcel implements Parcelable {
    String imagePath;
    /**
     * 宽
     */
    int width;
    /**
     * 高
     */
    int height;
    /**
     * 输入图像角度
     */
    int inAngle;
    /**
     * 输出图像角度
     */
    int outAngle;
    /**
     * 是否是前置摄像头
     */
    int isFront;
    int isFaceFront;
    /**
     * 是否开启美颜
     */
    int isBeauty;
    /**
     * 美颜度
     */
    int beautyAmount;

    int eyebrowStyleKey;
    int eyebrowStyle;

    float colorAmount;

    /**
     * Preallocated to 212 entries because the Parcel constructor reads into this array in place.
     * The sender's array must therefore have exactly this length, or Parcel.readIntArray throws.
     */
    int[] landmarks = new int[212];

    /**
     * Preallocated to 3 and 6 entries for the same reason: the reader copies into these arrays,
     * and readFloatArray throws if the written length differs.
     */
    float[] colors = new float[3];
    float[] params = new float[6];

    public int getBeautyAmount() {
        return beautyAmount;
    }

    public float getColorAmount() {
        return colorAmount;
    }

    public float[] getColors() {
        return colors;
    }

    public int getEyebrowStyle() {
        return eyebrowStyle;
    }

    public int getEyebrowStyleKey() {
        return eyebrowStyleKey;
    }

    public int getHeight() {
        return height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getInAngle() {
        return inAngle;
    }

    public int getIsBeauty() {
        return isBeauty;
    }

    public int getIsFaceFront() {
        return isFaceFront;
    }

    public int getIsFront() {
        return isFront;
    }

    /**
     * Returns the live array, not a copy, so writes through it change this object and what it will
     * parcel.
     */
    public int[] getLandmarks() {
        return landmarks;
    }

    public int getOutAngle() {
        return outAngle;
    }

    public float[] getParams() {
        return params;
    }

    public int getWidth() {
        return width;
    }

    public void setBeautyAmount(int beautyAmount) {
        this.beautyAmount = beautyAmount;
    }

    public void setColorAmount(float colorAmount) {
        this.colorAmount = colorAmount;
    }

    public void setColors(float[] colors) {
        this.colors = colors;
    }

    public void setEyebrowStyle(int eyebrowStyle) {
        this.eyebrowStyle = eyebrowStyle;
    }

    public void setEyebrowStyleKey(int eyebrowStyleKey) {
        this.eyebrowStyleKey = eyebrowStyleKey;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInAngle(int inAngle) {
        this.inAngle = inAngle;
    }

    public void setIsBeauty(int isBeauty) {
        this.isBeauty = isBeauty;
    }

    public void setIsFaceFront(int isFaceFront) {
        this.isFaceFront = isFaceFront;
    }

    public void setIsFront(int isFront) {
        this.isFront = isFront;
    }

    /**
     * Stores the caller's array itself. An array of another length is still written, but reading
     * it back fails against the preallocated 212-entry array.
     */
    public void setLandmarks(int[] landmarks) {
        this.landmarks = landmarks;
    }

    public void setOutAngle(int outAngle) {
        this.outAngle = outAngle;
    }

    public void setParams(float[] params) {
        this.params = params;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * This order is the wire format, since a Parcel carries no field names. The Parcel constructor
     * must read the same types in the same sequence, so any new field has to be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(inAngle);
        dest.writeInt(outAngle);
        dest.writeInt(isFront);
        dest.writeInt(isFaceFront);
        dest.writeInt(isBeauty);
        dest.writeInt(beautyAmount);
        dest.writeInt(eyebrowStyleKey);
        dest.writeInt(eyebrowStyle);
        dest.writeFloat(colorAmount);
        dest.writeIntArray(landmarks);
        dest.writeFloatArray(colors);
        dest.writeFloatArray(params);
    }

    /**
     * Constructor for the sending side: numbers start at zero, imagePath is null and the arrays
     * keep their preallocated sizes.
     */
    public PictureParcel() {
    }

    /**
     * Reads the fields in writeToParcel's order. The three arrays are filled in place rather than
     * replaced.
     */
    protected PictureParcel(Parcel in) {
        imagePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        inAngle = in.readInt();
        outAngle = in.readInt();
        isFront = in.readInt();
        isFaceFront = in.readInt();
        isBeauty = in.readInt();
        beautyAmount = in.readInt();
        eyebrowStyleKey = in.readInt();
        eyebrowStyle = in.readInt();
        colorAmount = in.readFloat();
        in.readIntArray(landmarks);
        in.readFloatArray(colors);
        in.readFloatArray(params);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray serves when a
     * PictureParcel[] is unparcelled.
     */
    public static final Creator<PictureParcel> CREATOR = new Creator<PictureParcel>() {
        @Override
        public PictureParcel createFromParcel(Parcel source) {
            return new PictureParcel(source);
        }

        @Override
        public PictureParcel[] newArray(int size) {
            return new PictureParcel[size];
        }
    };

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
