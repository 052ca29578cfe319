package ai.syrezo.duling.widget.radarview;

/**
 * One axis of a ZMRadarView: its title, its score on the view's 0 to 100 scale and the drawable
 * drawn beside the title.
 */
public class ZMRadarDataItem {
    private String name;
    private Double score;
    private Integer iconRes;

    public String getName() {
        return name;
    }

    /**
     * Null until setScore is called; ZMRadarView reads it for every axis it draws.
     */
    public Double getScore() {
        return score;
    }

    /**
     * The view decodes this drawable, so it must be set before the item is drawn.
     */
    public int getIconRes() {
        // Unboxing throws NullPointerException when setIconRes was never called or was given null.
        return iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(float score) {
        // Stored as a Double; widening from float keeps the value exactly.
        this.score = (double) score;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
    }
}
