/*
 * Applies a one-knob beauty effect in a GPUImage filter chain. From a single amount in 0..100 it
 * derives four shader uniforms: white mix, brightness offset, shadow lift and highlight cap. It
 * also blends the frame with a whitening lookup image bound on texture unit 3. onInit uploads the
 * lookup bitmap and finds the uniform locations, onInitialized and setAmount push the derived
 * values, onDrawArraysPre binds the lookup texture before each draw, and onDestroy deletes that
 * texture and recycles the shared bitmap.
 */
package ai.syrezo.duling.filters.gpuimage;

import ai.syrezo.duling.App;
import ai.syrezo.plastic.filters.FilterUtil;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

public class GPUImageBaseBeautifyFilter extends GPUImageFilter {
    /**
     * Strength, clamped by setAmount to 0..100; every uniform value is derived from it.
     */
    private float amount;

    /**
     * Uniform locations stay -1 until onInit; GL ignores values sent to -1, which is why
     * onInitialized sends them again.
     */
    private int whiteLocation = -1;
    private int brightnessLocation = -1;
    private int shadowsLocation = -1;
    private int highlightsLocation = -1;

    private int mFilterInputTextureUniform2;
    /**
     * GL name of the lookup texture, -1 while none is loaded; setBitmap only uploads when it is
     * -1.
     */
    private int mFilterSourceTexture2 = -1;

    /**
     * Shared by every instance and loaded lazily; onDestroy recycles it and sets it back to null,
     * so the next onInit reloads it.
     */
    private static Bitmap whiteResourceBitmap = null;

    /**
     * Passes vertex positions through and hands the texture coordinates to the fragment shader
     * unchanged.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * The shader works in four stages. It first lifts shadows and lowers highlights while keeping
     * the colour ratios of the source. It then applies the same 16x16-tile lookup as
     * ZMWhiteFilter, mixing in the result by the white factor. Finally it adds a uniform
     * brightness offset. A luminance of 0 keeps the source colour instead of taking the ratio.
     */
    private static final String BRIGHTNESS_FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "varying highp vec2 textureCoordinate;\n" +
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
            "     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "  mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "  mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            "  mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            "  lowp vec3 result1 = luminance > 0.0 ? vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0)) : source.rgb;\n" +
            "\n" +
            "     lowp float red = clamp(result1.r * 255.0, 5.0, 250.0);\n" +
            "     lowp float green = clamp(result1.g * 255.0, 5.0, 250.0);\n" +
            "     lowp float blue = clamp(result1.b * 255.0, 5.0, 250.0);\n" +
            "     lowp float row = (floor(blue * 0.0625) * 256.0 + red) * 0.00024414;\n" +  //0.00024414 = 1/4096.0  一个像素块是256x256 所以乘以这个系数变成 0-1之间的贴图坐标
            "     lowp float col = (floor(mod(blue, 16.0)) * 256.0 + green) * 0.00024414;\n" +
            "     lowp vec4 dst = texture2D(inputImageTexture2, vec2(col, row));\n" +
            "     lowp float a = white;\n" +
            "     lowp vec3 result2 = vec3(result1.rgb + a * (dst.rgb - result1.rgb));\n" +
            "\n" +
            "     lowp vec3 result3 = vec3(result2.rgb + vec3(brightness));\n" +
            "\n" +
            "     gl_FragColor = vec4(result3.rgb, 1.0);\n" +
            "}\n";

    /**
     * Clamps and stores the amount, but the setFloat calls here target locations still at -1, so
     * the real upload happens in onInitialized.
     */
    public GPUImageBaseBeautifyFilter(float settingAmount) {
        super(VERTEX_SHADER, BRIGHTNESS_FRAGMENT_SHADER);
        setAmount(settingAmount);
    }

    /**
     * Amount 70 gives white 0.7, brightness 0.07, shadows 0.014 and highlights 0.755.
     */
    public GPUImageBaseBeautifyFilter() {
        this(70f);
    }

    /**
     * 设置需要混合的滤镜图片
     */
    public void setBitmap(Bitmap bitmap) {
        // Only the first bitmap after creation or onDestroy is uploaded; later calls do nothing
        // until onDestroy resets the name to -1. A null or recycled bitmap leaves no texture
        // loaded.
        if (mFilterSourceTexture2 == -1) {
            if (bitmap != null && !bitmap.isRecycled()) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                mFilterSourceTexture2 = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
            }
        }
    }

    private void setWhiteResource() {
        if (whiteResourceBitmap == null) {
            final FilterUtil filterUtil = new FilterUtil();
            whiteResourceBitmap = filterUtil.loadWhiteResource(App.getContext());
        }
        setBitmap(whiteResourceBitmap);
    }

    private float getWhite() {
        return getAmount() / 100f; //generate range - [0, 1]
    }

    /**
     * Falls from 1.0 at amount 0 to 0.65 at amount 100, so the shader's 2.0 - highlights grows
     * from 1.0 to 1.35.
     */
    private float getHighlights() {
        return 1.0f - (0.35f * (getAmount() / 100.0f));
    }

    /**
     * Rises from 0 to 0.02, and the shader divides its exponents by shadows + 1.0, so the first
     * exponent moves only from 1.0 to about 0.98.
     */
    private float getShadows() {
        return 0.02f * (getAmount() / 100.0f);
    }

    /**
     * Adds up to 0.1 to each channel at amount 100, after the lookup mix.
     */
    public float getBrightness() {
        return getAmount() / 1000.0f;
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Deleting the texture and setting the name back to -1 lets setBitmap upload again when
        // the filter is next initialised.
        GLES20.glDeleteTextures(1, new int[]{mFilterSourceTexture2}, 0);
        mFilterSourceTexture2 = -1;

        Bitmap bitmap = whiteResourceBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            whiteResourceBitmap = null;
        }
    }

    @Override
    public void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Selects unit 3 before binding and writes the same index to the inputImageTexture2
        // sampler, so the shader reads the lookup image from that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterSourceTexture2);
        GLES20.glUniform1i(mFilterInputTextureUniform2, 3);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location lookups below need the program built by super.onInit(), so they must follow
        // it.
        setWhiteResource();
        whiteLocation = GLES20.glGetUniformLocation(getProgram(), "white");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
        mFilterInputTextureUniform2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the derived values again now that the locations are known.
        setFloat(whiteLocation, getWhite());
        setFloat(brightnessLocation, getBrightness());
        setFloat(shadowsLocation, getShadows());
        setFloat(highlightsLocation, getHighlights());
    }

    /**
     * Clamps to 0..100 and re-derives all four uniforms; GPUImage's setFloat defers each upload to
     * the next draw.
     */
    public void setAmount(float amount) {
        if (amount < 0f) {
            amount = 0f;
        }
        if (amount > 100f) {
            amount = 100f;
        }
        this.amount = amount;
        setFloat(whiteLocation, getWhite());
        setFloat(brightnessLocation, getBrightness());
        setFloat(shadowsLocation, getShadows());
        setFloat(highlightsLocation, getHighlights());
    }
}
