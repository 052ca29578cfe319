/*
 * Six detection-image tabs, each carrying an index, a short tab label and a longer navigation
 * title, both written in Chinese.
 */
package ai.syrezo.duling.constant;

public enum  NaviJiancetuTab {

    TYPE_FULLFACE(0, "全脸", "全脸检测图像"),
    TYPE_HEITOU(1, "黑头", "查看黑头检测图"),
    TYPE_ZHOUWEN(2, "皱纹", "查看皱纹检测图"),
    TYPE_MAOKONG(3, "毛孔", "查看毛孔检测图"),
    TYPE_NAISHOUXING(4, "耐受性", "查看耐受性检测图"),
    TYPE_BAN(5, "斑点", "查看斑检测图"),
    ;

    /**
     * Runs 0 to 5 in declaration order, matching ordinal(); reordering the constants changes
     * ordinal() but not this value.
     */
    int index;          // 索引
    String tabName;
    String naviName;     // 名称

    NaviJiancetuTab(int index, String tabName, String naviName) {
        this.index = index;
        this.tabName = tabName;
        this.naviName = naviName;
    }

    public int getIndex(){
        return index;
    }

    public String getNaviName(){
        return naviName;
    }

    public String getTabName(){
        return tabName;
    }

}
