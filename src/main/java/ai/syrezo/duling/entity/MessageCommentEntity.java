package ai.syrezo.duling.entity;

/**
 * Holds one comment message, made up of an id, a type string, an action string, content, reply
 * content, an image URL, a creation time, a relative-time string, a viewed marker and a
 * MessageUserEntity. Each accessor stores or returns its value unchanged. Unset references stay
 * null.
 */
public class MessageCommentEntity {
    private String action;
    private String content;
    /**
     * createTime and relativeTime are kept separately. Nothing here computes the relative text
     * from the timestamp, so they can disagree if only one is updated.
     */
    private long createTime;
    private String id;
    private String imageUrl;
    private String relativeTime;
    private String replyContent;
    private String type;
    private MessageUserEntity user;
    /**
     * An int rather than a boolean. The setter accepts any value, so callers must agree on what
     * each number means.
     */
    private int viewed;

    public String getAction() {
        return this.action;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getRelativeTime() {
        return this.relativeTime;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    public String getType() {
        return this.type;
    }

    public MessageUserEntity getUser() {
        return this.user;
    }

    public int getViewed() {
        return this.viewed;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRelativeTime(String relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(MessageUserEntity messageUserEntity) {
        this.user = messageUserEntity;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }
}
