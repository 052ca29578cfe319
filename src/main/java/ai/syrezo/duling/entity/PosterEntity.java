package ai.syrezo.duling.entity;

/**
 * Author of a content item or comment.
 */
public class PosterEntity {
    /**
     * Either field may be null; both adapters then show empty text or no avatar.
     */
    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
