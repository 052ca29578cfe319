package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One tab or group entry; normalId and selectId are boxed Integers, so either may be null.
 */
public class WentiGroupItemEntity {

    private Integer normalId;
    private Integer selectId;
    private int tabIndex;
    private String tabName;
    private String title;


    /**
     * The new item's tabIndex equals the list size before the add, so items built only this way
     * are numbered 0, 1, 2 in order. The list must be non-null and modifiable.
     */
    public static void appendNewGroupItemToList(List<WentiGroupItemEntity> groupList, String title, Integer normalId, Integer selectId) {
        int index = groupList.size();
        // Tab name is left as an empty string on this path.
        WentiGroupItemEntity item = makeWentiGroupItem(index, "", title, normalId, selectId);
        groupList.add(item);
    }

    /**
     * Copies the arguments as they are, with no checks, so nulls and duplicate indexes pass
     * straight through.
     */
    public static WentiGroupItemEntity makeWentiGroupItem(int index, String tabName, String title, Integer normalId, Integer selectId) {
        WentiGroupItemEntity groupEntity = new WentiGroupItemEntity();
        groupEntity.setTabIndex(index);
        groupEntity.setTabName(tabName);
        groupEntity.setTitle(title);
        groupEntity.setNormalId(normalId);
        groupEntity.setSelectId(selectId);
        return groupEntity;
    }

    /**
     * @return the normalId
     */
    public Integer getNormalId() {
        return normalId;
    }

    /**
     * @return the selectId
     */
    public Integer getSelectId() {
        return selectId;
    }

    /**
     * @return the tabIndex
     */
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * @return the tabName
     */
    public String getTabName() {
        return tabName;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param normalId the normalId to set
     */
    public void setNormalId(Integer normalId) {
        this.normalId = normalId;
    }

    /**
     * @param selectId the selectId to set
     */
    public void setSelectId(Integer selectId) {
        this.selectId = selectId;
    }

    /**
     * @param tabIndex the tabIndex to set
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * @param tabName the tabName to set
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
