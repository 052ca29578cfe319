/*
 * Builds an RGB_565 lookup bitmap by loading two drawables into OpenCV Mats and handing their
 * native addresses to a JNI routine that fills an output Mat.
 */
package ai.syrezo.plastic.filters;

import ai.syrezo.plastic.R;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class FilterUtil {

    public FilterUtil() {
    }

      /**
       * 由 stype_a 与 stype_b 两张资源图生成查找表位图
       * @return 查找表位图，失败时返回 null
       */
    public Bitmap loadWhiteResource(Context context) {
        try {
            Mat mapsMat = Utils.loadResource(context, R.drawable.stype_a);
            Mat lookupMat = Utils.loadResource(context, R.drawable.stype_b);
            Mat newLookupMat=new Mat();
            // A negative return from the native call means failure and yields null; otherwise the
            // filled Mat's columns and rows set the bitmap's width and height.
            if(native_paraseLookupImage(newLookupMat.getNativeObjAddr(),mapsMat.getNativeObjAddr(),lookupMat.getNativeObjAddr())<0)
            {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(newLookupMat.cols(),newLookupMat.rows(), Bitmap.Config.RGB_565);
            Utils.matToBitmap(newLookupMat, bitmap);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    private native long native_paraseLookupImage(long outMat,long maps,long lookup);
}
