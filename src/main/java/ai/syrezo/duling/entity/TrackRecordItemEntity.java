/*
 * Describes one tracking record with its id, name, creation time text, trace type and period,
 * traced days, a viewed value, per-day details and linked products. reportType is an int, and the
 * class defines three constants for it, though the setter accepts any value.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class TrackRecordItemEntity {
    /**
     * Report type codes 0, 1 and 2 are named ALL, PART and END; setReportType does not check that
     * a value is one of them.
     */
    public static final int REPORT_TYPE_ALL = 0;
    public static final int REPORT_TYPE_PART = 1;
    public static final int REPORT_TYPE_END = 2;

    private String id;

    private String createTimeStr;

    private String name;
    private int reportType;
    private int tracedDays;
    private String tracePeriod;
    private String traceType;
    /**
     * Int rather than boolean, so it is up to the reader how to treat values other than 0 and 1.
     */
    private int viewed;
    /**
     * traceDetail and products are held by reference and are null until set.
     */
    private List<TrackDetailItemEntity> traceDetail;
    private List<TrackProductItemEntity> products;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TrackProductItemEntity> getProducts() {
        return products;
    }

    public int getReportType() {
        return reportType;
    }

    public List<TrackDetailItemEntity> getTraceDetail() {
        return traceDetail;
    }

    public String getTracePeriod() {
        return tracePeriod;
    }

    public String getTraceType() {
        return traceType;
    }

    public int getTracedDays() {
        return tracedDays;
    }

    public int getViewed() {
        return viewed;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(List<TrackProductItemEntity> products) {
        this.products = products;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setTraceDetail(List<TrackDetailItemEntity> traceDetail) {
        this.traceDetail = traceDetail;
    }

    public void setTracePeriod(String tracePeriod) {
        this.tracePeriod = tracePeriod;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public void setTracedDays(int tracedDays) {
        this.tracedDays = tracedDays;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }
}
