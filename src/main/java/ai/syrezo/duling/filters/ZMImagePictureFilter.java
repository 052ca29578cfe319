/*
 * Applies a GPUImage filter to a Bitmap off screen. Each static method builds a new GPUImage on
 * the app context, sets the bitmap and one filter, and returns the filtered result.
 */
package ai.syrezo.duling.filters;

import ai.syrezo.duling.App;
import ai.syrezo.duling.filters.gpuimage.GPUImageBaseBeautifyFilter;
import ai.syrezo.duling.filters.gpuimage.GPUImageHightShadowFilter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class ZMImagePictureFilter {

    public static Bitmap applyHighlightShadow(Bitmap bitmap, float highShadowAmount)
    {
        // A bitmap with zero width or zero height is returned unchanged, while a null bitmap
        // throws at getWidth.
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            GPUImage gpuImage = new GPUImage(App.getContext());
            gpuImage.setImage(bitmap);

            GPUImageHightShadowFilter filter = new GPUImageHightShadowFilter(highShadowAmount);
            gpuImage.setFilter(filter);

            bitmap = gpuImage.getBitmapWithFilterApplied();
        }
        return bitmap;
    }

    public static Bitmap beautyFiter(Bitmap bitmap,float intensity) {
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            GPUImage gpuImage = new GPUImage(App.getContext());
            gpuImage.setImage(bitmap);

            GPUImageBaseBeautifyFilter filter = new GPUImageBaseBeautifyFilter(intensity);
            gpuImage.setFilter(filter);

            bitmap = gpuImage.getBitmapWithFilterApplied();
        }
        return bitmap;
    }
}
