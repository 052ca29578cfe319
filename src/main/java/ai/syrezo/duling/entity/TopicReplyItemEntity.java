/*
 * Models one reply in a topic thread: its content, author, the user it answers, nested
 * sub-replies, like state and creation time in both numeric and text form. The two time fields are
 * set separately, and neither is derived from the other here.
 */
package ai.syrezo.duling.entity;

public class TopicReplyItemEntity {

    private String content;
    private long createTime;
    private String createTimeStr;
    private String id;
    /**
     * isOwner is read through isOwner() while liked is read through getLiked(), so the two
     * booleans follow different accessor names.
     */
    private boolean isOwner;
    private boolean liked;
    /**
     * Stored apart from liked; toggling liked through setLiked leaves this count unchanged.
     */
    private int likedCount;
    private TopicReplyUserEntity replyToUser;
    /**
     * Nested replies sit in a separate list entity, so replies can hold further replies.
     */
    private TopicSubReplyListEntity subReply;
    private String topicId;
    /**
     * Plain int with no constants defined here, so its values are set and read as raw numbers.
     */
    private int type;
    private TopicReplyUserEntity user;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getId() {
        return id;
    }

    public boolean getLiked() {
        return liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public TopicReplyUserEntity getReplyToUser() {
        return replyToUser;
    }

    public TopicSubReplyListEntity getSubReply() {
        return subReply;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public TopicReplyUserEntity getUser() {
        return user;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setReplyToUser(TopicReplyUserEntity replyToUser) {
        this.replyToUser = replyToUser;
    }

    public void setSubReply(TopicSubReplyListEntity subReply) {
        this.subReply = subReply;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(TopicReplyUserEntity user) {
        this.user = user;
    }
}
