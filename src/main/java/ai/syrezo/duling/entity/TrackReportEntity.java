/*
 * Holds a full tracking report: the identity, period, type and detail fields also found on a
 * record, plus score changes, a before-and-after trend, the reporting user and four float
 * differences. All values are stored as given and reached only through accessors. Nothing here
 * computes a difference from the trend images or the detail list.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class TrackReportEntity {
    /**
     * areaDiff, depthDiff, scoreDiff and countDiff are plain floats that default to 0.0 when never
     * set, so a missing value reads the same as no change.
     */
    private float areaDiff;
    private String createTimeStr;
    private float depthDiff;
    private String id;
    private String name;
    private List<TrackProductItemEntity> products;
    /**
     * Before and after images plus a result text live in a separate object, which is null until
     * setReportTrend runs.
     */
    private TrackReportTrendEntity reportTrend;
    /**
     * Plain int with no constants or range check here; TrackRecordItemEntity names the values 0, 1
     * and 2 for its own field of the same name.
     */
    private int reportType;
    /**
     * Null until set, so readers must tell a missing list apart from an empty one.
     */
    private List<TrackScoreChangeEntity> scoreChanges;
    private float scoreDiff;
    private List<TrackDetailItemEntity> traceDetail;
    private String tracePeriod;
    private String traceType;
    private int tracedDays;
    private float countDiff;
    /**
     * Int with no range check; it defaults to 0 when unset.
     */
    private int viewed;
    /**
     * Reporting user is held by reference and stays null until setUser runs.
     */
    private NormalUserEntity user;

    public float getAreaDiff() {
        return areaDiff;
    }

    public float getCountDiff() {
        return countDiff;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public float getDepthDiff() {
        return depthDiff;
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


    public TrackReportTrendEntity getReportTrend() {
        return reportTrend;
    }

    public int getReportType() {
        return reportType;
    }

    public List<TrackScoreChangeEntity> getScoreChanges() {
        return scoreChanges;
    }

    public float getScoreDiff() {
        return scoreDiff;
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

    public NormalUserEntity getUser() {
        return user;
    }

    public int getViewed() {
        return viewed;
    }

    public void setAreaDiff(float areaDiff) {
        this.areaDiff = areaDiff;
    }

    public void setCountDiff(float countDiff) {
        this.countDiff = countDiff;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDepthDiff(float depthDiff) {
        this.depthDiff = depthDiff;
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

    public void setReportTrend(TrackReportTrendEntity reportTrend) {
        this.reportTrend = reportTrend;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setScoreChanges(List<TrackScoreChangeEntity> scoreChanges) {
        this.scoreChanges = scoreChanges;
    }

    public void setScoreDiff(float scoreDiff) {
        this.scoreDiff = scoreDiff;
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

    public void setUser(NormalUserEntity user) {
        this.user = user;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }
}
