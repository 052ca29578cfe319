/*
 * Holds a string id and an int showSelfSelect flag; the flag is an int, not a boolean, and reads 0
 * until set.
 */
package ai.syrezo.duling.entity;

public class SkinAnalyzeBackEntity {
    private String id;
    private int showSelfSelect;  // 是否显示自选分析 （ 1 展示，0 隐藏 ）

    public String getId() {
        return id;
    }

    public int getShowSelfSelect() {
        return showSelfSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowSelfSelect(int showSelfSelect) {
        this.showSelfSelect = showSelfSelect;
    }
}
