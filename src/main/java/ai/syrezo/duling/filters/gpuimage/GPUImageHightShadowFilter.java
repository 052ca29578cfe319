/*
 * A GPUImage filter whose fragment shader reads two uniforms. onInit looks up their locations once
 * the program is built, and onInitialized then uploads values derived from the clamped amount. The
 * order matters because setFloat needs the locations from onInit, and GPUImageFilter calls onInit
 * before onInitialized during init. Example: amount 40 gives shadows 0.4 and highlights 0.8, and
 * amount 150 is clamped to 100, giving 1 and 0.5.
 */
package ai.syrezo.duling.filters.gpuimage;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Lifts the shadows and softens the highlights of a picture, both driven by one amount from 0 (no
 * change) to 100: shadows go from 0 to 1 and highlights from 1 down to 0.5.
 */
public class GPUImageHightShadowFilter extends GPUImageFilter {

    /**
     * The same shadow and highlight curves as GPUImageBaseBeautifyFilter, keeping the colour ratios
     * of the source.
     */
    private static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform lowp float shadows;\n" +
            "uniform lowp float highlights;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            "\n" +
            "void main() {\n" +
            "  lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "  mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "  mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            "  mediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            "  lowp vec3 result = ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(max(luminance, 0.0001) - 0.0));\n" +
            "  gl_FragColor = vec4(result.rgb, source.a);\n" +
            "}\n";

    /**
     * Fixed at construction, so a different amount needs a new filter.
     */
    private final float amount;
    /**
     * Stays -1 until onInit; OpenGL ignores uniform uploads to location -1.
     */
    private int shadowsLocation = -1;
    private int highlightsLocation = -1;

    public GPUImageHightShadowFilter(float amount) {
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
        this.amount = Math.max(0f, Math.min(100f, amount));
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(shadowsLocation, amount / 100f);
        // Dividing by 200 keeps highlights between 0.5 and 1; for example, amount 100 gives 0.5.
        setFloat(highlightsLocation, 1f - amount / 200f);
    }
}
