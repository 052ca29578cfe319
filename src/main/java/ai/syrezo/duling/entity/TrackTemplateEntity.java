package ai.syrezo.duling.entity;

/**
 * Track template with five string fields; all start null and nothing here checks their content or
 * format.
 */
public class TrackTemplateEntity {
    private String name;
    private String tip;
    private String title;
    private String tracePeriod;
    private String traceType;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the tip
     */
    public String getTip() {
        return tip;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the tracePeriod
     */
    public String getTracePeriod() {
        return tracePeriod;
    }

    /**
     * @return the traceType
     */
    public String getTraceType() {
        return traceType;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param tip the tip to set
     */
    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param tracePeriod the tracePeriod to set
     */
    public void setTracePeriod(String tracePeriod) {
        this.tracePeriod = tracePeriod;
    }

    /**
     * @param traceType the traceType to set
     */
    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }
}
