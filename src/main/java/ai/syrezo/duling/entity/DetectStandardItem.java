/*
 * Data holder for one standard entry with an image address, a title and content, plus a flag and
 * an int resource id that start as false and 0 until set.
 */
package ai.syrezo.duling.entity;

public class DetectStandardItem {
    private String imageUrl;
    private String title;
    private String content;
    /**
     * These initial values match Java's own field defaults. A new item reports no summary content
     * and a resource id of 0 until the setters run.
     */
    private boolean isDetectSummyContent = false;
    private int detectSummyontentResId = 0;

    public String getContent() {
        return content;
    }



    public int getDetectSummyontentResId() {
        return detectSummyontentResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDetectSummyContent() {
        return isDetectSummyContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetectSummyContent(boolean detectSummyContent) {
        isDetectSummyContent = detectSummyContent;
    }

    public void setDetectSummyontentResId(int detectSummyontentResId) {
        this.detectSummyontentResId = detectSummyontentResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
