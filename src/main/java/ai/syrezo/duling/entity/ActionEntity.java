/*
 * Plain data holder for an action with two names, a numeric id, an action string and a list of
 * image strings, plus a static copier that builds a shallow copy.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class ActionEntity {

    private String name;
    private String name2;
    private int myActionId;
    private String action;
    private List<String> images;

    /**
     * Copies each field through the getters and setters into a new instance. The images list is
     * assigned by reference, so adding or removing elements through either copy shows in both.
     * Passing null throws NullPointerException at the first getter.
     */
    public static ActionEntity cloneMe(ActionEntity self) {
        ActionEntity entity = new ActionEntity();
        entity.setName(self.getName());
        entity.setName2(self.getName2());
        entity.setMyActionId(self.getMyActionId());
        entity.setAction(self.getAction());
        entity.setImages(self.getImages());
        return entity;
    }

    public String getAction() {
        return action;
    }

    public List<String> getImages() {
        return images;
    }

    public int getMyActionId() {
        return myActionId;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMyActionId(int myActionId) {
        this.myActionId = myActionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }
}
