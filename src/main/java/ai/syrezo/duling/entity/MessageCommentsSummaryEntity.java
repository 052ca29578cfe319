package ai.syrezo.duling.entity;

/**
 * Holds one int count of new comment replies. It defaults to 0 and is not validated.
 */
public class MessageCommentsSummaryEntity {
    private int newCommentReplies;

    public int getNewCommentReplies() {
        return this.newCommentReplies;
    }

    public void setNewCommentReplies(int newCommentReplies) {
        this.newCommentReplies = newCommentReplies;
    }
}
