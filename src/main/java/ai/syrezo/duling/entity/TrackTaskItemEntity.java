/*
 * Holds one running trace task: its id, name, title, trace type, traced-day count, per-day details
 * and linked products.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class TrackTaskItemEntity {
    private String name;
    /**
     * SkinTrackItemEntity shows title, not name, as the row name; the two are set independently.
     */
    private String title;
    private String traceId;

    /**
     * Null until set and returned by reference, so changes a caller makes show in later reads.
     */
    private List<TrackDetailItemEntity> traceDetail;
    private List<TrackProductItemEntity> products;
    /**
     * Used as a key in SkinTrackItemEntity's icon map, so a value that is not one of its six keys
     * gives icon id 0.
     */
    private String traceType;
    /**
     * SkinTrackItemEntity reads this to fill its running-status text; it defaults to 0 when unset.
     */
    private int tracedDays;

    public String getName() {
        return name;
    }

    public List<TrackProductItemEntity> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }

    public List<TrackDetailItemEntity> getTraceDetail() {
        return traceDetail;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceType() {
        return traceType;
    }

    public int getTracedDays() {
        return tracedDays;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(List<TrackProductItemEntity> products) {
        this.products = products;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraceDetail(List<TrackDetailItemEntity> traceDetail) {
        this.traceDetail = traceDetail;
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
