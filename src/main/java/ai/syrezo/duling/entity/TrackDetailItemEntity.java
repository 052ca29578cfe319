/*
 * Represents one traced day with its report and trace ids, a detection image, an original image, a
 * time in numeric and text form, and three selection flags. The flags are independent booleans, so
 * nothing here keeps an item from being selected on the left and the right at once.
 */
package ai.syrezo.duling.entity;

public class TrackDetailItemEntity {
    /**
     * Day is kept as text with no format check.
     */
    private String day;
    private String reportId;
    private String traceId;
    /**
     * Stored alongside selectByLeft and selectByRight; nothing here derives it from them or
     * updates them with it.
     */
    private boolean selectStatus;
    private TrackImageEntity detect;
    private TrackImageEntity original;
    private boolean selectByRight;

    private boolean selectByLeft;
    /**
     * tracedTime and tracedTimeStr are set separately; changing one does not refresh the other.
     */
    private long tracedTime;
    private String tracedTimeStr;


    public String getDay() {
        return day;
    }

    public TrackImageEntity getDetect() {
        return detect;
    }

    public TrackImageEntity getOriginal() {
        return original;
    }

    public String getReportId() {
        return reportId;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getTracedTime() {
        return tracedTime;
    }

    public String getTracedTimeStr() {
        return tracedTimeStr;
    }

    public boolean isSelectByLeft() {
        return selectByLeft;
    }

    public boolean isSelectByRight() {
        return selectByRight;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDetect(TrackImageEntity detect) {
        this.detect = detect;
    }

    public void setOriginal(TrackImageEntity original) {
        this.original = original;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSelectByLeft(boolean selectByLeft) {
        this.selectByLeft = selectByLeft;
    }

    public void setSelectByRight(boolean selectByRight) {
        this.selectByRight = selectByRight;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTracedTime(long tracedTime) {
        this.tracedTime = tracedTime;
    }

    public void setTracedTimeStr(String tracedTimeStr) {
        this.tracedTimeStr = tracedTimeStr;
    }
}
