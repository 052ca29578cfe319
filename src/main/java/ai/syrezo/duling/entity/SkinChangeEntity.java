/*
 * Wraps one list of SkinChangeItemEntity, stored by reference and null until setList runs.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinChangeEntity {

    List<SkinChangeItemEntity> list;

    public List<SkinChangeItemEntity> getList() {
        return list;
    }

    public void setList(List<SkinChangeItemEntity> list) {
        this.list = list;
    }
}
