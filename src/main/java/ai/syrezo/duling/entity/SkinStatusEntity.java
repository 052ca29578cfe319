package ai.syrezo.duling.entity;

/**
 * A skin status choice with its icon and tip.
 */
public class SkinStatusEntity {
    private String iconUrl;
    /**
     * id is a primitive int, so an unset id reads as 0, not null.
     */
    private int id;
    private String name;
    private String tip;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }
}
