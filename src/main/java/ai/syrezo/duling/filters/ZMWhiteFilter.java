/*
 * Blends each camera frame toward a colour looked up in a whitening table image, with a strength
 * from 0 to 100. onCreate loads the table bitmap into a static field shared by every instance,
 * passes it to setBitmap and looks up the white uniform. onPreDraw then uploads amount / 100
 * before each draw, so a setAmount call shows on the next frame. onDestroy resets the uniform
 * location to -1, so a later onCreate must look it up again.
 */
package ai.syrezo.duling.filters;

import ai.syrezo.duling.App;
import ai.syrezo.plastic.filters.FilterUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.OneParameterFilter;

public class ZMWhiteFilter extends ZMTwoInputFilter implements OneParameterFilter {

    private int whiteLocation = -1;
    /**
     * Strength from 0 to 100; the default 70 gives a mix factor of 0.7.
     */
    private float amount = 70f;
    /**
     * The table is read as a 16x16 grid of 256x256 tiles: blue picks the tile, red the row and
     * green the column inside it. For a mid-grey source of 0.5, each channel becomes 127.5 and
     * blue selects tile row 7 and tile column 15. So row = (7*256 + 127.5)/4096 ≈ 0.469 and col =
     * (15*256 + 127.5)/4096 ≈ 0.969. Clamping to 5..250 keeps each sample at least 5 texels from a
     * tile's edge.
     */
    private static final String FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp float white;\n" +
            "void main() {\n" +
            "     lowp vec4 src = texture2D(sTexture, vTextureCoord);\n" +
            "     lowp float red = clamp(src.r * 255.0, 5.0, 250.0);\n" +
            "     lowp float green = clamp(src.g * 255.0, 5.0, 250.0);\n" +
            "     lowp float blue = clamp(src.b * 255.0, 5.0, 250.0);\n" +
            "     lowp float row = (floor(blue * 0.0625) * 256.0 + red) * 0.00024414;\n" +  //0.00024414 = 1/4096.0  一个像素块是256x256 所以乘以这个系数变成 0-1之间的贴图坐标
            "     lowp float col = (floor(mod(blue, 16.0)) * 256.0 + green) * 0.00024414;\n" +
            "     lowp vec4 dst = texture2D(sTexture2, vec2(col, row));\n" +
            "     lowp float a = white;\n" +
            "     gl_FragColor = vec4(src.rgb + a * (dst.rgb - src.rgb), 1.0);\n" +
            "}\n";

    public ZMWhiteFilter() {
    }

    private static Bitmap whiteResourceBitmap = null;
    /**
     * Loads the table only on first use; later instances reuse the same static bitmap.
     */
    private void setWhiteResource() {
        if (whiteResourceBitmap == null) {
            final FilterUtil filterUtil = new FilterUtil();
            whiteResourceBitmap = filterUtil.loadWhiteResource(App.getContext());
        }
        setBitmap(whiteResourceBitmap);
    }

    private float getWhite() {
        return getAmount() / 100f; // generate range - [0, 1]
    }

    @Override
    protected void onPreDraw(long timestamp, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestamp, transformMatrix);
        GLES20.glUniform1f(whiteLocation, getWhite());
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public float getParameter1() {
        return getAmount();
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        setWhiteResource();
        whiteLocation = GLES20.glGetUniformLocation(programHandle, "white");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        whiteLocation = -1;
    }

    /**
     * Out-of-range values are clamped, so -5 becomes 0 and 150 becomes 100; the new value reaches
     * the shader at the next onPreDraw.
     */
    public void setAmount(float amount) {
        if (amount < 0f) {
            amount = 0f;
        }
        if (amount > 100f) {
            amount = 100f;
        }
        this.amount = amount;
    }

    @Override
    public void setParameter1(float value) {
        setAmount(value);
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
