/*
 * Holds one adjustable attribute: an operation code from the ATTRIBUTE_* constants plus a seek
 * bar's minimum, maximum and current value. The one-argument constructor keeps the default range
 * of -100 to 100, starting at 0. The four-argument constructor sets all four values. Values are
 * stored as given, with no range checks.
 */
package ai.syrezo.duling.module.eyebrow.entity;

public class AttributeItem {

    /**
     * Codes run from 0 to 6 with no gaps, though not in declaration order.
     */
    public final static int ATTRIBUTE_COLOR = 0;  //颜色
    public final static int ATTRIBUTE_GAP = 4;
    public final static int ATTRIBUTE_HEIGHT = 3;  //上眉
    public final static int ATTRIBUTE_LONG = 1;   //眉毛长
    public final static int ATTRIBUTE_PEAK = 5;
    public final static int ATTRIBUTE_TAIL = 6;
    public final static int ATTRIBUTE_WIDTH = 2;  //眉毛宽
    int minSeekBarValue = -100;
    int maxSeekBarValue = 100;
    int currentSeekBarValue = 0;
    /**
     * Usually one of the ATTRIBUTE_* codes, but any int is accepted.
     */
    int operationCode;

    public AttributeItem(int operationCode) {
        this.operationCode = operationCode;
    }

    public int getCurrentSeekBarValue() {
        return currentSeekBarValue;
    }

    public int getMaxSeekBarValue() {
        return maxSeekBarValue;
    }

    public int getMinSeekBarValue() {
        return minSeekBarValue;
    }

    public int getOperationCode() {
        return operationCode;
    }

    public void setCurrentSeekBarValue(int currentSeekBarValue) {
        this.currentSeekBarValue = currentSeekBarValue;
    }

    public void setMaxSeekBarValue(int maxSeekBarValue) {
        this.maxSeekBarValue = maxSeekBarValue;
    }

    public void setMinSeekBarValue(int minSeekBarValue) {
        this.minSeekBarValue = minSeekBarValue;
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    public AttributeItem(int minSeekBarValue, int maxSeekBarValue, int currentSeekBarValue, int operationCode) {
        this.minSeekBarValue = minSeekBarValue;
        this.maxSeekBarValue = maxSeekBarValue;
        this.currentSeekBarValue = currentSeekBarValue;
        this.operationCode = operationCode;
    }
}
