package ai.syrezo.duling.entity;

/**
 * One home banner: cover image and the action opened on tap.
 */
public class BannerItemEntity {
    /**
     * Neither field has a setter or constructor, so nothing here can change them.
     */
    private String action;
    private String coverUrl;

    public String getAction() {
        return action;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
