/*
 * Describes one history part row: a name, an int part type, a score, a part name, an icon resource
 * id and the boolean showButtomFengexian, all stored as given with no checks.
 */
package ai.syrezo.duling.entity;

public class SkinHisPartItemEntity {
    private String name;
    /**
     * hisPartType, score and hisPartIconResId are ints that read 0 until set, and
     * showButtomFengexian starts false.
     */
    private int hisPartType;
    private int score;
    private String hisPartName;
    private int hisPartIconResId;
    private boolean showButtomFengexian;

    public int getHisPartIconResId() {
        return hisPartIconResId;
    }

    public String getHisPartName() {
        return hisPartName;
    }

    public int getHisPartType() {
        return hisPartType;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public boolean isShowButtomFengexian() {
        return showButtomFengexian;
    }

    public void setHisPartIconResId(int hisPartIconResId) {
        this.hisPartIconResId = hisPartIconResId;
    }

    public void setHisPartName(String hisPartName) {
        this.hisPartName = hisPartName;
    }

    public void setHisPartType(int hisPartType) {
        this.hisPartType = hisPartType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowButtomFengexian(boolean showButtomFengexian) {
        this.showButtomFengexian = showButtomFengexian;
    }
}
