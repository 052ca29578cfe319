/*
 * Read-only page holder; nothing here assigns the fields, so hasNext stays false, list null and
 * pageSize 0 unless filled reflectively.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of recommended content items.
 */
public class RecommendEntity {
    private boolean hasNext;
    private List<HomeListItemEntity> list;
    private int pageSize;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<HomeListItemEntity> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }
}
