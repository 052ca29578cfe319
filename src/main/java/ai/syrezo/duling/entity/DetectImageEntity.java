package ai.syrezo.duling.entity;

import java.util.List;

/**
 * Detection image data of a report part: thumbnail, name, images and action.
 */
public class DetectImageEntity {
    private String action;
    private String imageUrl;
    /**
     * images may hold several URLs, while imageUrl is the single thumbnail. Either may be null.
     */
    private List<String> images;
    private String name;

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }
}
