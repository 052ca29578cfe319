package ai.syrezo.duling.entity;

/**
 * A product used in a track task.
 */
public class TrackProductItemEntity {
    /**
     * Holds only an image URL and a name; both may be null, and neither has a setter.
     */
    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
