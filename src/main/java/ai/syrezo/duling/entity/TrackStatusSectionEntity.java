package ai.syrezo.duling.entity;

/**
 * Section header row of the track status list; margins are in pixels.
 */
public class TrackStatusSectionEntity {
    /**
     * Callers pass 1 for every section; no getter reads it.
     */
    private int id;
    private int marginBottom;
    private int marginTop;
    private String name;

    /**
     * The constructor leaves both margins at 0. Callers set them in pixels through the setters.
     */
    public TrackStatusSectionEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public String getName() {
        return name;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
