/*
 * Read-only holder; nothing here assigns hasNext or list, so they default to false and null.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of track records.
 */
public class TrackRecordListEntity {
    private boolean hasNext;
    private List<TrackRecordItemEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<TrackRecordItemEntity> getList() {
        return list;
    }
}
