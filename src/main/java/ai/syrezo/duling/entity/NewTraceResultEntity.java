package ai.syrezo.duling.entity;

/**
 * Holds one trace result: a name, an int title, a trace id, a trace type string and a count of
 * traced days. Each value comes back exactly as it was set.
 */
public class NewTraceResultEntity {
    private String name;
    /**
     * The title is an int, not a String like name, so code that shows it must handle the number
     * itself.
     */
    private int title;
    private String traceId;
    private String traceType;
    /**
     * The setter accepts any int, including negatives, without checking.
     */
    private int tracedDays;

    public String getName() {
        return this.name;
    }

    public int getTitle() {
        return this.title;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getTraceType() {
        return this.traceType;
    }

    public int getTracedDays() {
        return this.tracedDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public void setTracedDays(int tracedDays) {
        this.tracedDays = tracedDays;
    }
}
