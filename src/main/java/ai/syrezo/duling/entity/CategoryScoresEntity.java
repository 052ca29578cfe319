/*
 * Data holder pairing a category code and its display name with an integer score; the setter does
 * no range check, so any int it receives is kept.
 */
package ai.syrezo.duling.entity;

public class CategoryScoresEntity {

    private String cls;
    private String clsName;
    private int score;

    public String getCls() {
        return cls;
    }

    public String getClsName() {
        return clsName;
    }

    public int getScore() {
        return score;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
