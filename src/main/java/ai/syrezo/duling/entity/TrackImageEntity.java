/*
 * Holds a track image's url and pixel size. Unlike most holders here it has setters, so code can
 * fill or change one in place.
 */
package ai.syrezo.duling.entity;

/**
 * A track image and its size in pixels.
 */
public class TrackImageEntity {
    private int imageHeight;
    private String imageUrl;
    private int imageWidth;

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Each dimension is set on its own; nothing keeps height tied to width.
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
