/*
 * Holds two parallel lists, skin status entries and tag entries, set and read through plain
 * accessors; neither list is created here, so both stay null until their setter runs.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinStatusTagsListEntity {

    private List<SkinStatusEntity> skinStatus;
    private List<TagsEntity> tags;

    public List<SkinStatusEntity> getSkinStatus() {
        return skinStatus;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }


    public void setSkinStatus(List<SkinStatusEntity> skinStatus) {
        this.skinStatus = skinStatus;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }
}
