/*
 * Describes one tab, with an index, a name, a title, two Integer ids for normal and selected
 * states, help settings, an optional image list and an optional JiancetuListItemEntity. There are
 * two factories. One takes showHelp and helpText directly. The other works them out from the list
 * item's detect standard. Neither factory sets imageList, which stays null until setImageList is
 * called.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class JiancetuTabItemEntity {
    private String helpText;
    private List<JiancetuImageItemEntity> imageList;
    private Integer normalId;
    private Integer selectId;
    /**
     * A primitive flag, so it defaults to false. Its getter is named getShowHelp, not isShowHelp.
     */
    private boolean showHelp;
    private int tabIndex;
    private JiancetuListItemEntity tabItem;
    private String tabName;
    private String title;

    /**
     * Copies every argument straight into the new tab and leaves tabItem null. The caller must
     * keep showHelp and helpText consistent with each other.
     */
    public static JiancetuTabItemEntity makeJiancetuTabItem(int tabIndex, String tabName, String title, Integer normalId, Integer selectId, boolean showHelp, String helpText) {
        JiancetuTabItemEntity jiancetuTabItemEntity = new JiancetuTabItemEntity();
        jiancetuTabItemEntity.setTabIndex(tabIndex);
        jiancetuTabItemEntity.setTabName(tabName);
        jiancetuTabItemEntity.setTitle(title);
        jiancetuTabItemEntity.setNormalId(normalId);
        jiancetuTabItemEntity.setSelectId(selectId);
        jiancetuTabItemEntity.setShowHelp(showHelp);
        jiancetuTabItemEntity.setHelpText(helpText);
        return jiancetuTabItemEntity;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public List<JiancetuImageItemEntity> getImageList() {
        return this.imageList;
    }

    public Integer getNormalId() {
        return this.normalId;
    }

    public Integer getSelectId() {
        return this.selectId;
    }

    public boolean getShowHelp() {
        return this.showHelp;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public JiancetuListItemEntity getTabItem() {
        return this.tabItem;
    }

    public String getTabName() {
        return this.tabName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setImageList(List<JiancetuImageItemEntity> imageList) {
        this.imageList = imageList;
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

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTabItem(JiancetuListItemEntity jiancetuListItemEntity) {
        this.tabItem = jiancetuListItemEntity;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static JiancetuTabItemEntity makeJiancetuTabItem(int tabIndex, String tabName, String title, Integer normalId, Integer selectId, JiancetuListItemEntity tabItem) {
        JiancetuTabItemEntity jiancetuTabItemEntity = new JiancetuTabItemEntity();
        jiancetuTabItemEntity.setTabIndex(tabIndex);
        jiancetuTabItemEntity.setTabName(tabName);
        jiancetuTabItemEntity.setTitle(title);
        jiancetuTabItemEntity.setNormalId(normalId);
        jiancetuTabItemEntity.setSelectId(selectId);
        jiancetuTabItemEntity.setTabItem(tabItem);
        if (tabItem.getDetectStandard() == null) {
            jiancetuTabItemEntity.setShowHelp(false);
        } else {
            jiancetuTabItemEntity.setShowHelp(true);
            // getDetectStandard() is called again here rather than cached. The result relies on
            // the item returning the same standard as in the null check just above.
            jiancetuTabItemEntity.setHelpText(tabItem.getDetectStandard().getTitle());
        }
        return jiancetuTabItemEntity;
    }
}
