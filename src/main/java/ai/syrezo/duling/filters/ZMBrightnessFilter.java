package ai.syrezo.duling.filters;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;

/**
 * A filter that changes the image brightness.
 * Acceptable amounts are between 0 and 100, where 50 is the default.
 */
public class ZMBrightnessFilter extends BaseFilter
        implements OneParameterFilter {

    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform float brightness;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
            "  gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
            "}\n";

    private int brightnessLocation = -1;
    private float amount = 50f;
    /**
     * Returns the brightness offset added to each color channel.
     * If this is 0, the brightness is not changed.
     *
     * @return a number between 0 and 0.1
     */
    public float getBrightness() {
        return getAmount() / 1000;
    }

    public float getAmount() {
        return amount;
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Must run after the base draw step so the program is active.
        GLES20.glUniform1f(brightnessLocation, getBrightness());
    }

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        // Must match the brightness uniform name in FRAGMENT_SHADER.
        brightnessLocation = GLES20.glGetUniformLocation(programHandle, "brightness");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that the old location is not reused after the program is destroyed.
        brightnessLocation = -1;
    }

    /**
     * Sets the parameter value, clamped to 0..100.
     *
     * @param amount the new value
     */
    public void setAmount(float amount) {
        // Clamps out-of-range input, so the brightness offset stays within 0..0.1.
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

}
