/*
 * Read-only pair of an int id and a display name.
 */
package ai.syrezo.duling.entity;

/**
 * A skin status tag.
 */
public class TagsEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
