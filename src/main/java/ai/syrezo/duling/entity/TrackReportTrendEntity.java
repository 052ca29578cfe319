/*
 * Pairs a before image and an after image with a result string for a trend view; the image fields
 * are package-private while result is private, so only result is reachable solely through
 * accessors.
 */
package ai.syrezo.duling.entity;

public class TrackReportTrendEntity {
    TrackImageEntity imageAfter;
    TrackImageEntity imageBefore;
    private String result;

    public TrackImageEntity getImageAfter() {
        return imageAfter;
    }

    public TrackImageEntity getImageBefore() {
        return imageBefore;
    }

    public String getResult() {
        return result;
    }

    public void setImageAfter(TrackImageEntity imageAfter) {
        this.imageAfter = imageAfter;
    }

    public void setImageBefore(TrackImageEntity imageBefore) {
        this.imageBefore = imageBefore;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
