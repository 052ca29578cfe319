package ai.syrezo.duling.entity;

/**
 * User shown on a topic reply.
 */
public class TopicReplyUserEntity {
    /**
     * This has the same fields as PosterEntity but is a separate type for topic reply users.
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
