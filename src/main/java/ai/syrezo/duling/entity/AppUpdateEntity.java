/*
 * Data holder for an app-update response: whether a newer version exists, its version string, tip
 * text, update time text, download address, and integer flags for forced update and popup display,
 * all exposed through plain getters and setters.
 */
package ai.syrezo.duling.entity;

public class AppUpdateEntity {

    /**
     * The three flags are ints, not booleans, and this class gives no meaning to particular
     * values; callers decide how to read them.
     */
    private int hasUpdateVersion;
    private String tip;
    private String version;
    /**
     * The update time is kept as ready-made text rather than a timestamp, so no parsing or
     * formatting happens here.
     */
    private String updateTimeStr;
    private int forceUpdate;
    private String downloadUrl;
    private int showUpdatePopout;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getHasUpdateVersion() {
        return hasUpdateVersion;
    }

    public int getShowUpdatePopout() {
        return showUpdatePopout;
    }

    public String getTip() {
        return tip;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHasUpdateVersion(int hasUpdateVersion) {
        this.hasUpdateVersion = hasUpdateVersion;
    }

    public void setShowUpdatePopout(int showUpdatePopout) {
        this.showUpdatePopout = showUpdatePopout;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
