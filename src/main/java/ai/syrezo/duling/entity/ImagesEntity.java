package ai.syrezo.duling.entity;

/**
 * An image URL, as in content images or an upload result.
 */
public class ImagesEntity {
    /**
     * This is the only field and it has no setter; getUrl returns it as stored, including null.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
