/*
 * Camera-preview filter that combines a shadow and highlight tone adjustment, a blend toward a
 * color looked up in a second texture, and a brightness offset, all driven by one 0..100 amount.
 * setAmount clamps the amount, and onPreDraw turns it into four uniform values through the private
 * getters on every frame. onCreate must run first: it hands the shared lookup bitmap to the
 * parent's setBitmap and looks up the uniform locations, which onDestroy resets to -1.
 */
package ai.syrezo.duling.filters;

import ai.syrezo.duling.App;
import ai.syrezo.plastic.filters.FilterUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.OneParameterFilter;

public class ZMBeautyFilter extends ZMTwoInputFilter
        implements OneParameterFilter {

    /**
     * For each fragment the shader takes luminance as the dot product with (0.3, 0.3, 0.3),
     * applies the shadow and highlight curves, and rescales rgb by the new luminance over the old
     * one, skipping black pixels to avoid dividing by zero. It then clamps channels to 5..250 on a
     * 0..255 scale and picks a point in sTexture2: red 100, green 50 and blue 200 give row
     * (12*256+100)*0.00024414 ≈ 0.774 and col (8*256+50)*0.00024414 ≈ 0.512. Finally it mixes
     * toward that sample by white and adds brightness.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "\n" +
            "uniform lowp float white;\n" +
            "\n" +
            "uniform lowp float brightness;\n" +
            "\n" +
            "uniform lowp float shadows;\n" +
            "uniform lowp float highlights;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            "\n" +
            "void main() {\n" +
            "     lowp vec4 source = texture2D(sTexture, vTextureCoord);\n" +
            "\n" +
            "  mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "  mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            "  mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            "  lowp vec3 result1 = luminance > 0.0 ? vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0)) : source.rgb;\n" +
            "\n" +
            "     lowp float red = clamp(result1.r * 255.0, 5.0, 250.0);\n" +
            "     lowp float green = clamp(result1.g * 255.0, 5.0, 250.0);\n" +
            "     lowp float blue = clamp(result1.b * 255.0, 5.0, 250.0);\n" +
            "     lowp float row = (floor(blue * 0.0625) * 256.0 + red) * 0.00024414;\n" +
            "     lowp float col = (floor(mod(blue, 16.0)) * 256.0 + green) * 0.00024414;\n" +
            "     lowp vec4 dst = texture2D(sTexture2, vec2(col, row));\n" +
            "     lowp float a = white;\n" +
            "     lowp vec3 result2 = vec3(result1.rgb + a * (dst.rgb - result1.rgb));\n" +
            "\n" +
            "     lowp vec3 result3 = vec3(result2.rgb + vec3(brightness));\n" +
            "\n" +
            "     gl_FragColor = vec4(result3.rgb, source.a);\n" +
            "}\n";

    /**
     * The default of 50 gives white 0.5, brightness 0.05, shadows 0.01 and highlights 0.825.
     */
    private float amount = 50f;
    private int whiteLocation = -1;
    private int brightnessLocation = -1;
    private int shadowsLocation = -1;
    private int highlightsLocation = -1;

    public float getBrightness() {
        return getAmount() / 1000;
    }

    public float getAmount() {
        return amount;
    }

    private float getWhite() {
        return getAmount() / 100;
    }

    private float getShadows() {
        return 0.02f * (getAmount() / 100);
    }

    /**
     * At amount 0 highlights is 1.0 and at 100 it is 0.65, so 2.0-highlights in the shader stays
     * between 1.0 and 1.35.
     */
    private float getHighlights() {
        return 1f - 0.35f * (getAmount() / 100);
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // While a location is still -1, glUniform1f ignores the value, as OpenGL ES specifies.
        GLES20.glUniform1f(whiteLocation, getWhite());
        GLES20.glUniform1f(brightnessLocation, getBrightness());
        GLES20.glUniform1f(shadowsLocation, getShadows());
        GLES20.glUniform1f(highlightsLocation, getHighlights());
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        // The lookup texture is uploaded inside the program's creation callback, so the parent's
        // setBitmap can create the sTexture2 texture while the program is being set up.
        setWhiteResource();
        whiteLocation = GLES20.glGetUniformLocation(programHandle, "white");
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "brightness");
        shadowsLocation = GLES20.glGetUniformLocation(programHandle, "shadows");
        highlightsLocation = GLES20.glGetUniformLocation(programHandle, "highlights");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        whiteLocation = -1;
        brightnessLocation = -1;
        shadowsLocation = -1;
        highlightsLocation = -1;
    }

    /**
     * Sets the parameter value, clamped to 0..100.
     *
     * @param amount the new value
     */
    public void setAmount(float amount) {
        if (amount < 0) amount = 0;
        if (amount > 100) amount = 100;
        this.amount = amount;
    }

    /**
     * Returns the current parameter value.
     *
     * @return a number between 0 and 100.
     */
    public float getParameter1() {
        return getAmount();
    }

    /**
     * Sets the current parameter value.
     *
     * @param value a number between 0 and 100
     */
    public void setParameter1(float value) {
        setAmount(value);
    }

    private void setWhiteResource() {
        // The bitmap is static, so it is loaded once from the app context and reused by every
        // later instance and re-creation.
        if (whiteResourceBitmap == null) {
            whiteResourceBitmap = new FilterUtil().loadWhiteResource(App.getContext());
        }
        setBitmap(whiteResourceBitmap);
    }

    private static Bitmap whiteResourceBitmap;
}
