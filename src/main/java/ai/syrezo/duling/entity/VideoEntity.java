package ai.syrezo.duling.entity;

/**
 * A video: play URL and first frame image.
 */
public class VideoEntity {
    /**
     * firstFrame is an image URL and url is the video itself; either may be null.
     */
    private String firstFrame;
    private String url;

    public String getFirstFrame() {
        return firstFrame;
    }

    public String getUrl() {
        return url;
    }
}
