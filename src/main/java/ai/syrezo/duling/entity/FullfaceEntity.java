/*
 * Data holder for five problem names from a full-face analysis, one String per field with a
 * matching getter and setter. The fields are independent, and nothing checks for null or empty
 * values.
 */
package ai.syrezo.duling.entity;

public class FullfaceEntity {

    /**
     * Every field starts as null until its setter runs, so code that displays these names should
     * expect null for any problem that was not filled in.
     */
    private String maokongProblemName;
    private String sebanProblemName;
    private String zhouwenProblemName;
    private String heitouProblemName;
    private String heiyanquanProblemName;

    public String getHeitouProblemName() {
        return heitouProblemName;
    }

    public String getHeiyanquanProblemName() {
        return heiyanquanProblemName;
    }

    public String getMaokongProblemName() {
        return maokongProblemName;
    }

    public String getSebanProblemName() {
        return sebanProblemName;
    }

    public String getZhouwenProblemName() {
        return zhouwenProblemName;
    }

    public void setHeitouProblemName(String heitouProblemName) {
        this.heitouProblemName = heitouProblemName;
    }

    public void setHeiyanquanProblemName(String heiyanquanProblemName) {
        this.heiyanquanProblemName = heiyanquanProblemName;
    }

    public void setMaokongProblemName(String maokongProblemName) {
        this.maokongProblemName = maokongProblemName;
    }

    public void setSebanProblemName(String sebanProblemName) {
        this.sebanProblemName = sebanProblemName;
    }

    public void setZhouwenProblemName(String zhouwenProblemName) {
        this.zhouwenProblemName = zhouwenProblemName;
    }
}
