package ai.syrezo.duling.entity;

/**
 * Holds one message, made up of a badge count, content, a creation time, a relative-time string, a
 * type string, an id, a viewed marker and a MessageUserEntity. It has the same shape as
 * MessageCommentEntity minus the action, reply and image fields, plus a badge. No shared supertype
 * links the two classes.
 */
public class MessageEntity {
    /**
     * Stored as a raw int with no range check, so negative values are kept as given.
     */
    private int badge;
    private String content;
    /**
     * Kept independent of relativeTime, and neither value is derived from the other here.
     */
    private long createTime;
    private String id;
    private String relativeTime;
    private String type;
    private MessageUserEntity user;
    /**
     * An int marker, not a boolean. Any value the setter receives is stored.
     */
    private int viewed;

    public int getBadge() {
        return this.badge;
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

    public String getRelativeTime() {
        return this.relativeTime;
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

    public void setBadge(int badge) {
        this.badge = badge;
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

    public void setRelativeTime(String relativeTime) {
        this.relativeTime = relativeTime;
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
