/*
 * Holds a single package-private reportId string, which stays null until setReportId is called.
 */
package ai.syrezo.duling.entity;

public class SkinStatusSetBackEntity {

    String reportId;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
