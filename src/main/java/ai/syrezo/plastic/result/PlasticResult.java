/*
 * Carries one Bitmap result through a plain getter and setter; it stays null until set.
 */
package ai.syrezo.plastic.result;

import android.graphics.Bitmap;

public class PlasticResult {
    Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
