/*
 * Plain eyebrow photo view that adds nothing to EyebrowPhotoView. Its three constructors only
 * forward to the matching superclass constructors, so all drawing and data handling are inherited.
 */
package ai.syrezo.duling.module.eyebrow.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 眉毛修型美化VIew
 */

public class EyebrowCommonPhotoView extends EyebrowPhotoView {

    public EyebrowCommonPhotoView(Context context) {
        super(context);
    }

    public EyebrowCommonPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyebrowCommonPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
