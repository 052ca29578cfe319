/*
 * Pairs a SkinReportEntity with a view type for a multi-type list adapter; the caller supplies the
 * type, because this class defines no type constants of its own.
 */
package ai.syrezo.duling.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SkinReportRecyclerItemEntity  implements MultiItemEntity {

    int type;
    SkinReportEntity entity;

    public SkinReportRecyclerItemEntity(int type, SkinReportEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    public SkinReportEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
