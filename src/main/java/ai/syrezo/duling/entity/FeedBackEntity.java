/*
 * Holds only the id string of a feedback record, with a getter and setter.
 */
package ai.syrezo.duling.entity;

public class FeedBackEntity {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
