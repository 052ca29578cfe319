/*
 * Holds a topic's id, title, description, tip, contact text and reply count as plain fields, read
 * and written through accessors.
 */
package ai.syrezo.duling.entity;

public class SoluTopicEntity {
    private String contact;
    private String desc;
    private String id;
    /**
     * Primitive count, so an unset value reads as 0 rather than null; nothing here ties it to a
     * list of replies.
     */
    private int repliesCount;
    private String tip;
    private String title;

    public String getContact() {
        return contact;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
