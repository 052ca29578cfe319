package ai.syrezo.duling.eventbus;

/**
 * Identifies one reply within one topic; either id may be null, since nothing checks them.
 */
public class ReplyItemRefreshEvent {
    private String topicId;
    private String replyId;
    public ReplyItemRefreshEvent(String topicId, String replyId) {
        this.topicId = topicId;
        this.replyId = replyId;
    }

    /**
     * @return the replyId
     */
    public String getReplyId() {
        return replyId;
    }

    /**
     * @return the topicId
     */
    public String getTopicId() {
        return topicId;
    }

    /**
     * @param replyId the replyId to set
     */
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * @param topicId the topicId to set
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
