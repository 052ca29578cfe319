/*
 * Describes one step with its text, title, flag, cover and video URLs, a tab title and a nested
 * label, plus two display flags. The fields are package-private, so classes in this package can
 * read or change them without going through the accessors.
 */
package ai.syrezo.duling.entity;

public class StepEntity {

    String id;
    String stepText;
    String stepFlag;
    String stepTitle;
    String coverUrl;
    String videoUrl;
    /**
     * isCurrent and showDashLine default to false and are stored per instance; nothing here
     * coordinates them with other steps.
     */
    boolean isCurrent;
    boolean showDashLine;
    /**
     * Null until setStepLabel runs, so readers of getStepLabel must handle a missing label.
     */
    StepLabelEntity stepLabel;
    String tabTitle;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getStepFlag() {
        return stepFlag;
    }

    public StepLabelEntity getStepLabel() {
        return stepLabel;
    }

    public String getStepText() {
        return stepText;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isShowDashLine() {
        return showDashLine;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * The setter drops the "is" prefix, which pairs it with isCurrent() under JavaBeans naming.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowDashLine(boolean showDashLine) {
        this.showDashLine = showDashLine;
    }

    public void setStepFlag(String stepFlag) {
        this.stepFlag = stepFlag;
    }

    public void setStepLabel(StepLabelEntity stepLabel) {
        this.stepLabel = stepLabel;
    }

    public void setStepText(String stepText) {
        this.stepText = stepText;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
