/*
 * Holds one face-detection result (pose angles, face box, 106 landmark points, face count and
 * frame size) and answers whether the face is usable for four capture modes: eyebrow image,
 * eyebrow video, skin image and skin video. Each mode applies its own limits to the absolute
 * pitch, yaw and roll, and to the box width as a fraction of the shorter frame side. The
 * skin-image check also tests margins and updates a static counter shared by all instances. rect,
 * width and height must be set before any box check runs.
 */
package ai.syrezo.duling.entity;

import android.graphics.PointF;
import android.graphics.Rect;

public class FaceLandmarkResult {
    public static final int MAX_RESULT = 10;
    public static final int KEY_POINT_NUM = 106;
    public static final float CLOSE_GAP = 1e-3f;
    public String faceAction;
    public String faceActionDesc;
    public int faces;
    public float pitch;
    public float roll;
    public Rect rect;
    public float scores = 0f;
    /**
     * The array is created with 106 slots, but its elements start as null; code that fills it must
     * set each index itself.
     */
    public PointF[] keyPoint = new PointF[KEY_POINT_NUM];
    public float yaw;
    public int width;
    public int height;
    public int orientation;

    public FaceLandmarkResult() {
    }

    /**
     * Two or more faces counts as multiple; 0 and 1 both return false.
     */
    public boolean isMultiFace() {
        return faces > 1;
    }

    public boolean wrongKeyPoints() {
        return !rightKeyPoints();
    }

    /**
     * True only when the array exists and has exactly 106 slots; null elements inside an array of
     * the right length still pass.
     */
    public boolean rightKeyPoints() {
        return this.keyPoint != null && this.keyPoint.length == KEY_POINT_NUM;
    }

    /**
     * Checks angles only, unlike the video variant; box size is not part of this result, so call
     * isEyebrowImageRectOk separately.
     */
    public boolean isEyebrowImageFaceFront() {
        return (isEyebrowImagePitchOk() && isEyebrowImageYawOk() && isEyebrowImageRollOk());
    }

    /**
     * Each limit compares an absolute value, so the range is symmetric: pitch 0.65 and -0.65 both
     * pass, while 0.66 fails.
     */
    public boolean isEyebrowImagePitchOk() {
        return Math.abs(pitch) <= 0.65f;
    }

    public boolean isEyebrowImageYawOk() {
        return Math.abs(yaw) <= 0.55f;
    }

    public boolean isEyebrowImageRollOk() {
        return Math.abs(roll) <= 0.55f;
    }

    public boolean isEyebrowImageRectOk() {
        return !isEyebrowImageRectSmaller() && !isEyebrowImageRectBigger();
    }

    /**
     * The ratio is box width over the shorter frame side. For a 720x1280 frame the divisor is 720:
     * a box 240 wide gives about 0.33, below 0.35, and counts as too small, while one 300 wide
     * gives about 0.42 and passes. Only the box width is measured; its height is ignored, and rect
     * must not be null.
     */
    public boolean isEyebrowImageRectSmaller() {
        final float minLength = Math.min(height, width);
        return ((float) rect.width()) / minLength < 0.35f;
    }

    public boolean isEyebrowImageRectBigger() {
        float minLength = Math.min(height, width);
        return (float) rect.width() / minLength > 0.9;
    }

    /**
     * Unlike the image variant, this also requires the box width to lie between 0.30 and 0.85 of
     * the shorter side.
     */
    public boolean isEyebrowVideoFaceFront() {
        return (isEyebrowVideoYawOk() && isEyebrowVideoPitchOk() &&
                isEyebrowVideoRollOk() && isEyebrowVideoRectOk());
    }

    public boolean isEyebrowVideoPitchOk() {
        return Math.abs(pitch) <= 0.4f;
    }

    public boolean isEyebrowVideoYawOk() {
        return Math.abs(yaw) <= 0.4f;
    }

    public boolean isEyebrowVideoRollOk() {
        return Math.abs(roll) <= 0.4f;
    }

    public boolean isEyebrowVideoRectOk() {
        return !isEyebrowVideoRectSmaller() && !isEyebrowVideoRectBigger();
    }

    public boolean isEyebrowVideoRectSmaller() {
        final float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) < 0.30f;
    }

    public boolean isEyebrowVideoRectBigger() {
        float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) > 0.85f;
    }

    // Counts failed margin checks across all instances
    static int skinImageMarginNum;


    /**
     * Requires all three angles, box size and margins. Because the margin check comes last in the
     * chain of &&, it runs only when the earlier checks pass, so the shared counter changes only
     * for frames whose pose and size are already fine.
     */
    public boolean isSkinImageFaceFront() {
        return (isSkinImageYawOk() && isSkinImagePitchOk() &&
                isSkinImageRollOk() && isSkinImageRectOk()) && isSkinImageMarginOk();
    }

    /**
     * The pose-only subset of the skin-image check; it leaves the margin counter untouched.
     */
    public boolean isSkinImageAngle() {
        return (isSkinImageYawOk() && isSkinImagePitchOk() &&
                isSkinImageRollOk());
    }

    public boolean isSkinImagePitchOk() {
        return Math.abs(pitch) <= 0.45f;
    }

    public boolean isSkinImageYawOk() {
        return Math.abs(yaw) <= 0.4f;
    }

    public boolean isSkinImageRollOk() {
        return Math.abs(roll) <= 0.4f;
    }

    public boolean isSkinImageRectOk() {
        return !isSkinImageRectSmaller() && !isSkinImageRectBigger();
    }

    public boolean isSkinImageRectSmaller() {
        final float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) < 0.45f;
    }

    public boolean isSkinImageRectBigger() {
        float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) > 0.85f;
    }

    /**
     * right and bottom are the distances from the box edge to the frame edge. Each margin must be
     * at least 0.2% of its dimension: for a 1080x1920 frame that is 2.16 px on the left and right
     * and 3.84 px on the top and bottom.
     */
    public boolean isSkinImageMarginOk() {
        float left = rect.left;
        float right = width - rect.right;
        float leftRightMargin = width * 0.002f;
        float top = rect.top;
        float bottom = height - rect.bottom;
        float topBottomMargin = height * 0.002f;
        // Traced across calls from any instances: a failure sets the counter to 1 and returns
        // false, a second failure sets it to 2 and returns true, and a pass resets it to 0 and
        // returns true.
        boolean marginOk = left >= leftRightMargin && right >= leftRightMargin && top >= topBottomMargin && bottom >= topBottomMargin;
        // The counter is static, so failures from any instance add up; a passing frame resets it.
        if (!marginOk) {
            skinImageMarginNum++;
        } else {
            skinImageMarginNum = 0;
        }
        // From the second failure in a row onward, this returns true even when the margin is bad.
        return marginOk || skinImageMarginNum > 1;
    }

    /**
     * Skin video has the tightest limits: yaw and roll within 0.25 and a box width between 0.55
     * and 0.68 of the shorter side. It has no margin check.
     */
    public boolean isSkinVideoFaceFront() {
        return (isSkinVideoYawOk() && isSkinVideoPitchOk() &&
                isSkinVideoRollOk() && isSkinVideoRectOk());
    }

    public boolean isSkinVideoPitchOk() {
        return Math.abs(pitch) <= 0.5f;
    }

    public boolean isSkinVideoYawOk() {
        return Math.abs(yaw) <= 0.25f;
    }

    public boolean isSkinVideoRollOk() {
        return Math.abs(roll) <= 0.25f;
    }

    public boolean isSkinVideoRectOk() {
        return !isSkinVideoRectSmaller() && !isSkinVideoRectBigger();
    }

    public boolean isSkinVideoRectSmaller() {
        final float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) < 0.55f;
    }

    public boolean isSkinVideoRectBigger() {
        float minLength = Math.min(height, width);
        return ((float) rect.width() / minLength) > 0.68f;
    }

    /**
     * Builds a new instance field by field. rect and each non-null landmark are copied into new
     * Rect and PointF objects, so the copy can change without affecting this one; the strings are
     * shared because they are immutable. The body never throws the declared
     * CloneNotSupportedException, but callers must still handle it because it is in the signature.
     */
    @Override
    public FaceLandmarkResult clone() throws CloneNotSupportedException {
        FaceLandmarkResult clone = new FaceLandmarkResult();
        clone.scores = this.scores;
        clone.yaw = this.yaw;
        clone.pitch = this.pitch;
        clone.roll = this.roll;
        clone.faces = this.faces;
        if (this.rect != null) {
            clone.rect = new Rect(this.rect);
        }
        // The loop reads exactly 106 indexes, so this array must hold at least that many entries
        // or an ArrayIndexOutOfBoundsException is thrown. Null slots stay null in the copy.
        for (int i = 0; i < KEY_POINT_NUM; i++) {
            if (this.keyPoint[i] != null) {
                clone.keyPoint[i] = new PointF(this.keyPoint[i].x, this.keyPoint[i].y);
            }
        }
        clone.faceActionDesc = this.faceActionDesc;
        clone.faceAction = this.faceAction;
        clone.width = this.width;
        clone.height = this.height;
        clone.orientation = this.orientation;
        return clone;
    }

}
