package ai.syrezo.duling.entity;

/**
 * Bundles a trace id, name, type and one task item; every field may be replaced after construction
 * through its setter.
 */
public class TrackTaskParam {
    private String traceId;
    private String name;
    private String traceType;
    private TrackTaskItemEntity trackTask;

    public TrackTaskParam(String traceId, String name, String traceType, TrackTaskItemEntity trackTask) {
        this.traceId = traceId;
        this.name = name;
        this.traceType = traceType;
        this.trackTask = trackTask;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the traceId
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * @return the traceType
     */
    public String getTraceType() {
        return traceType;
    }

    /**
     * @return the trackTask
     */
    public TrackTaskItemEntity getTrackTask() {
        return trackTask;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param traceId the traceId to set
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * @param traceType the traceType to set
     */
    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    /**
     * @param trackTask the trackTask to set
     */
    public void setTrackTask(TrackTaskItemEntity trackTask) {
        this.trackTask = trackTask;
    }
}
