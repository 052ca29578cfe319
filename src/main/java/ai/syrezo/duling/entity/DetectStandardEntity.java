/*
 * Data holder for a detection standard: a title, body text and a list of DetectStandardItem
 * entries. The list setter keeps the caller's list, so later edits to that list show through
 * getItems.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class DetectStandardEntity {
    private String title;
    private String content;
    private List<DetectStandardItem> items;


    public String getContent() {
        return content;
    }

    public List<DetectStandardItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItems(List<DetectStandardItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
