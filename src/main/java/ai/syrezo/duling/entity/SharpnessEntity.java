/*
 * Groups an image sharpness value with a warning level and a warning message; the three are set
 * independently, so nothing here derives the level or message from the value.
 */
package ai.syrezo.duling.entity;

public class SharpnessEntity {
    /**
     * An unset object reads as sharpness 0.0 with warning level 0.
     */
    private float sharpness;   // 图片清晰度	0~2.0f
    private int sharpnessWarnLevel;   // 图片清晰度警示级别
    private String sharpnessWarnMsg; // 清晰度警示内容

    public float getSharpness() {
        return sharpness;
    }

    public int getSharpnessWarnLevel() {
        return sharpnessWarnLevel;
    }

    public String getSharpnessWarnMsg() {
        return sharpnessWarnMsg;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpnessWarnLevel(int sharpnessWarnLevel) {
        this.sharpnessWarnLevel = sharpnessWarnLevel;
    }

    public void setSharpnessWarnMsg(String sharpnessWarnMsg) {
        this.sharpnessWarnMsg = sharpnessWarnMsg;
    }
}
