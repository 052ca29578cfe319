/*
 * Holds a report id string and an int selfAnalyze code, the same field name and type that
 * SkinReportEntity uses; they start as null and 0.
 */
package ai.syrezo.duling.entity;

public class SkinReportSelfSetBackEntity {
    private String id;
    private int selfAnalyze;

    public String getId() {
        return id;
    }

    public int getSelfAnalyze() {
        return selfAnalyze;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelfAnalyze(int selfAnalyze) {
        this.selfAnalyze = selfAnalyze;
    }
}
