/*
 * Holds one int flag, showSelfSelect, with a getter and a setter; it reads 0 until set.
 */
package ai.syrezo.duling.entity;

public class SkinReportSelfGetBackEntity {

    private int showSelfSelect;

    public int getShowSelfSelect() {
        return showSelfSelect;
    }

    public void setShowSelfSelect(int showSelfSelect) {
        this.showSelfSelect = showSelfSelect;
    }
}
