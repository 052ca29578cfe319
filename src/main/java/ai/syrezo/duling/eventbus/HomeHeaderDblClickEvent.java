/*
 * Event object holding one string, the current tab tag, which the constructor sets and the getter
 * and setter read or replace.
 */
package ai.syrezo.duling.eventbus;

public class HomeHeaderDblClickEvent {
    private String currentTabTag;
    public HomeHeaderDblClickEvent(String currentTabTag) {
        this.currentTabTag = currentTabTag;
    }

    public String getCurrentTabTag() {
        return currentTabTag;
    }

    /**
    * @param currentTabTag the currentTabTag to set
    */
    public void setCurrentTabTag(String currentTabTag) {
        this.currentTabTag = currentTabTag;
    }
}
