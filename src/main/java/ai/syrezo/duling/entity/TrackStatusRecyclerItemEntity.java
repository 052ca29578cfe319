/*
 * Wraps either a section header or a track item as one row for a multi-type list adapter, which
 * reads the row's type code through getItemType.
 */
package ai.syrezo.duling.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TrackStatusRecyclerItemEntity implements MultiItemEntity {

    /**
     * Row type codes the adapter uses to choose a layout: 0 for a section, 1 for a track item.
     */
    public static final int TRACK_STATUS_SECTION = 0;
    public static final int TRACK_STATUS_ITEM = 1;

    int type;

    TrackStatusSectionEntity section;
    SkinTrackItemEntity trackStatus;

    /**
     * Each constructor sets one payload and leaves the other null, and neither checks that the
     * type code matches the payload passed.
     */
    public TrackStatusRecyclerItemEntity(int type, SkinTrackItemEntity trackStatus) {
        this.type = type;
        this.trackStatus = trackStatus;
    }

    public TrackStatusRecyclerItemEntity(int type, TrackStatusSectionEntity section) {
        this.type = type;
        this.section = section;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public TrackStatusSectionEntity getSection() {
        return section;
    }

    public SkinTrackItemEntity getTrackStatus() {
        return trackStatus;
    }

    public void setSection(TrackStatusSectionEntity section) {
        this.section = section;
    }

    public void setTrackStatus(SkinTrackItemEntity trackStatus) {
        this.trackStatus = trackStatus;
    }
}
