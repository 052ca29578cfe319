/*
 * Lists eleven eyebrow styles, each tying a numeric key from 1 to 11 to a drawable for the style
 * image and a drawable for its mask. get(int) maps a stored key back to its constant, and
 * getIndex() turns the key into a zero-based position.
 */
package ai.syrezo.plastic.eyebrow;

import ai.syrezo.plastic.R;

public enum EyebrowStyle {
    EYEBROW_STYLE_01(1, R.drawable.eye_brow_style_01, R.drawable.eye_brow_mask_01),
    EYEBROW_STYLE_02(2, R.drawable.eye_brow_style_02, R.drawable.eye_brow_mask_02),
    EYEBROW_STYLE_03(3, R.drawable.eye_brow_style_03, R.drawable.eye_brow_mask_03),
    EYEBROW_STYLE_04(4, R.drawable.eye_brow_style_04, R.drawable.eye_brow_mask_04),
    EYEBROW_STYLE_05(5, R.drawable.eye_brow_style_05, R.drawable.eye_brow_mask_05),
    EYEBROW_STYLE_06(6, R.drawable.eye_brow_style_06, R.drawable.eye_brow_mask_06),
    EYEBROW_STYLE_07(7, R.drawable.eye_brow_style_07, R.drawable.eye_brow_mask_07),
    EYEBROW_STYLE_08(8, R.drawable.eye_brow_style_08, R.drawable.eye_brow_mask_08),
    EYEBROW_STYLE_09(9, R.drawable.eye_brow_style_09, R.drawable.eye_brow_mask_09),
    EYEBROW_STYLE_10(10, R.drawable.eye_brow_style_10, R.drawable.eye_brow_mask_10),
    EYEBROW_STYLE_11(11, R.drawable.eye_brow_style_11, R.drawable.eye_brow_mask_11),
    ;
    int key;
    int drawable;
    int maskDrawable;

    EyebrowStyle(int key, int drawable, int maskDrawable) {
        this.key = key;
        this.drawable = drawable;
        this.maskDrawable = maskDrawable;
    }

    /**
     * Linear search over values(); any key outside 1..11, such as get(0) or get(12), returns null,
     * so callers must check the result.
     */
    public static EyebrowStyle get(int key){
        for (EyebrowStyle e:EyebrowStyle.values()){
            if(e.getKey() == key){
                return e;
            }
        }
        return null;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * Zero-based position: EYEBROW_STYLE_01 gives 0 and EYEBROW_STYLE_11 gives 10, which equals
     * ordinal() only while constants stay declared in key order.
     */
    public int getIndex() {
        return key -1;
    }

    public int getKey() {
        return key;
    }

    public int getMaskDrawable() {
        return maskDrawable;
    }

}
