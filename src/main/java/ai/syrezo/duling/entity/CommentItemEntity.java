/*
 * Data holder for one comment: content, id, the posting user, the user replied to, publish time as
 * both a number and a formatted string, a nested reply and three boolean flags. Fields are only
 * read and written through getters and setters, and no method derives one field from another.
 */
package ai.syrezo.duling.entity;

public class CommentItemEntity {

    /**
     * The boolean fields carry an is prefix that their setters drop (setAuthor, setExpand,
     * setOwner) and their getters keep (isAuthor, isExpand, isOwner).
     */
    private boolean isAuthor;
    private String content;
    private String id;
    private PosterEntity poster;
    private PosterEntity replyToUser;
    /**
     * publishDate and publishDateStr are set separately; updating one does not refresh the other.
     */
    private long publishDate;
    private String publishDateStr;
    private String replyCommendId;//如果不为【Null】则此条评论为回复评论
    /**
     * Holds a nested CommentEntity by reference; nothing here checks that it matches
     * replyCommendId.
     */
    private CommentEntity reply;
    /**
     * This flag is only stored; this class never changes it on its own.
     */
    private boolean isExpand;
    private boolean isOwner;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public PosterEntity getPoster() {
        return poster;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getPublishDateStr() {
        return publishDateStr;
    }

    public CommentEntity getReply() {
        return reply;
    }

    public String getReplyCommendId() {
        return replyCommendId;
    }

    public PosterEntity getReplyToUser() {
        return replyToUser;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setPoster(PosterEntity poster) {
        this.poster = poster;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishDateStr(String publishDateStr) {
        this.publishDateStr = publishDateStr;
    }

    public void setReply(CommentEntity reply) {
        this.reply = reply;
    }

    public void setReplyCommendId(String replyCommendId) {
        this.replyCommendId = replyCommendId;
    }

    public void setReplyToUser(PosterEntity replyToUser) {
        this.replyToUser = replyToUser;
    }
}
