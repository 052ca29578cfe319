/*
 * Wraps one row of a history list for a multi-type adapter. The row is either a header carrying a
 * name or an item carrying a SkinHistoryItemEntity, and the two are told apart by the value
 * getItemType returns.
 */
package ai.syrezo.duling.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class  SkinHistoryRecyclerItemEntity implements MultiItemEntity {

    public static final int SKIN_HISTORY_HEADER = 0;
    public static final int SKIN_HISTORY_ITEM = 1;
    int type;
    String headerName;
    SkinHistoryItemEntity entity;

    /**
     * The header constructor leaves entity null and the item constructor leaves headerName null;
     * type is stored as given, and nothing checks that it matches the constructor used.
     */
    public SkinHistoryRecyclerItemEntity(int type, String headerName) {
        this.type = type;
        this.headerName = headerName;
    }

    public SkinHistoryRecyclerItemEntity(int type, SkinHistoryItemEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    public String getHeaderName() {
        return headerName;
    }

    public SkinHistoryItemEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
