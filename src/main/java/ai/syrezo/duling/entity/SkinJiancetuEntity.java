/*
 * Wraps one list of JiancetuListItemEntity, stored by reference and null until setList runs.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinJiancetuEntity {

    private List<JiancetuListItemEntity> list;

    public List<JiancetuListItemEntity> getList() {
        return list;
    }

    public void setList(List<JiancetuListItemEntity> list) {
        this.list = list;
    }
}
