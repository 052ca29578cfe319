/*
 * Read-only holder; nothing here assigns hasNext or list, so they default to false and null.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of skin history items.
 */
public class SkinHistoryEntity {
    private boolean hasNext;
    private List<SkinHistoryItemEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<SkinHistoryItemEntity> getList() {
        return list;
    }
}
