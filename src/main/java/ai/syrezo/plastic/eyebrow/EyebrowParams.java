/*
 * Mutable holder for eyebrow inputs: concentration, colour arrays, integer landmarks, extra
 * parameters, the chosen style, image width and height, and a front-facing flag, each with a plain
 * getter and setter.
 */
package ai.syrezo.plastic.eyebrow;

public class EyebrowParams {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors; until set they hold Java defaults (0, false or null).
     */
    float concen;
    float[] colors;
    float[] colorMaps;
    int[] landmarks;
    float[] params;
    EyebrowStyle style;
    int width;
    int height;
    boolean faceFront;

    public float[] getColorMaps() {
        return colorMaps;
    }

    public float[] getColors() {
        return colors;
    }

    public float getConcen() {
        return concen;
    }

    public int getHeight() {
        return height;
    }

    public int[] getLandmarks() {
        return landmarks;
    }

    public float[] getParams() {
        return params;
    }

    public EyebrowStyle getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFaceFront() {
        return faceFront;
    }

    public void setColorMaps(float[] colorMaps) {
        this.colorMaps = colorMaps;
    }

    public void setColors(float[] colors) {
        this.colors = colors;
    }

    public void setConcen(float concen) {
        this.concen = concen;
    }

    public void setFaceFront(boolean faceFront) {
        this.faceFront = faceFront;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to it are seen here.
     */
    public void setLandmarks(int[] landmarks) {
        this.landmarks = landmarks;
    }

    public void setParams(float[] params) {
        this.params = params;
    }

    public void setStyle(EyebrowStyle style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
