package ai.syrezo.duling.entity;

/**
 * Cover of a content item: the picture's url and its size in pixels (0 when the server does not
 * know it).
 */
public class CoverEntity {
    private String url;
    /**
     * A width or height of zero or less makes HomeListAdapter use the default 1:1 ratio.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
