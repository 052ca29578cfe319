/*
 * Holds four values: integer faceBaseX and faceBaseY plus float proportion and rotate. The
 * constructor sets all four, and each can be read or replaced on its own through its getter and
 * setter.
 */
package ai.syrezo.duling.module.eyebrow.entity;

public class PhotoViewEntity {
    int faceBaseX;
    int faceBaseY;
    /**
     * Stored as floats, unlike the integer base coordinates, so fractional values are kept.
     */
    float proportion;
    float rotate;
    public int getFaceBaseX() {
        return faceBaseX;
    }

    public int getFaceBaseY() {
        return faceBaseY;
    }

    public float getProportion() {
        return proportion;
    }

    public float getRotate() {
        return rotate;
    }

    public void setFaceBaseX(int faceBaseX) {
        this.faceBaseX = faceBaseX;
    }

    public void setFaceBaseY(int faceBaseY) {
        this.faceBaseY = faceBaseY;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public PhotoViewEntity(int faceBaseX, int faceBaseY, float proportion, float rotate){
        this.faceBaseX = faceBaseX;
        this.faceBaseY = faceBaseY;
        this.proportion = proportion;
        this.rotate = rotate;
    }
}
