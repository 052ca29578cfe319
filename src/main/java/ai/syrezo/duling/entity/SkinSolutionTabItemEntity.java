/*
 * Describes one tab of a solution view: a solution type code, a tab index, a tab name, a content
 * title, normal and selected icon ids, help text with a visibility flag, and the
 * SoluRecommendProduct the tab shows. makeTabItem fills most of it in one call. The two help
 * fields must be set afterwards through their own setters.
 */
package ai.syrezo.duling.entity;

public class SkinSolutionTabItemEntity {
    private int solutionType;  // 方案类型（对应方案类型名称）
    private int tabIndex; // tab序号
    private String tabName;  // tab菜单名称
    private String title;  // tab内容标题
    private Integer normalId;   // tab icon id
    private Integer selectId; // tab 选中 icon id
    private String helpText;  // 问号内容
    private boolean showHelp;  // 是否显示问号图标
    private SoluRecommendProduct tabItem;   // 方案item数据体

    /**
     * Copies seven of the nine fields from its arguments with no checks, which leaves helpText
     * null and showHelp false. For example, makeTabItem(2, 0, name, title, null, null, item) gives
     * a tab at index 0 with null icon ids, and unboxing getNormalId() into an int would then throw
     * NullPointerException.
     */
    public static SkinSolutionTabItemEntity makeTabItem(int solutionType, int tabIndex, String tabName,
                                                        String title, Integer normalId, Integer selectId, SoluRecommendProduct tabItem) {
        SkinSolutionTabItemEntity entity = new SkinSolutionTabItemEntity();
        entity.setSolutionType(solutionType);
        entity.setTabIndex(tabIndex);
        entity.setTabName(tabName);
        entity.setTitle(title);
        entity.setNormalId(normalId);
        entity.setSelectId(selectId);
        entity.setTabItem(tabItem);

        return entity;
    }

    public String getHelpText() {
        return helpText;
    }

    public Integer getNormalId() {
        return normalId;
    }

    public Integer getSelectId() {
        return selectId;
    }

    public boolean getShowHelp() {
        return showHelp;
    }

    public int getSolutionType() {
        return solutionType;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public SoluRecommendProduct getTabItem() {
        return tabItem;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTitle() {
        return title;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setNormalId(Integer normalId) {
        this.normalId = normalId;
    }

    public void setSelectId(Integer selectId) {
        this.selectId = selectId;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public void setSolutionType(int solutionType) {
        this.solutionType = solutionType;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabItem(SoluRecommendProduct tabItem) {
        this.tabItem = tabItem;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
