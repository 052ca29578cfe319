/*
 * Base for camera filters whose shader reads a second 2D texture named sTexture2, kept on texture
 * unit 3. Once a GL program exists, a subclass calls setBitmap to upload the texture; onPreDraw
 * binds it on each frame and onDestroy deletes it.
 */
package ai.syrezo.duling.filters;

import ai.syrezo.duling.filters.utils.OpenGlUtils;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;

public abstract class ZMTwoInputFilter extends BaseFilter {
    private int mFilterSourceTexture2 = -1;
    private int mFilterInputTextureUniform2;

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterSourceTexture2);
        GLES20.glUniform1i(mFilterInputTextureUniform2, 3);
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        mFilterInputTextureUniform2 = GLES20.glGetUniformLocation(programHandle, "sTexture2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFilterInputTextureUniform2 = -1;
        // Deleting the texture and resetting the handle to -1 lets the next setBitmap upload again
        // after the program is re-created.
        if (mFilterSourceTexture2 != -1) {
            GLES20.glDeleteTextures(1, new int[]{mFilterSourceTexture2}, 0);
        }
        mFilterSourceTexture2 = -1;
    }

    public void setBitmap(Bitmap bitmap) {
        // Only the first non-null, non-recycled bitmap is uploaded, and later calls are ignored
        // while a texture exists.
        if (mFilterSourceTexture2 == -1) {
            if (bitmap != null && !bitmap.isRecycled()) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                mFilterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
        }
    }
}
