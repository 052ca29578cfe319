/*
 * Describes one sub-detection entry with a name, a description, image and thumbnail URLs, an
 * optional DetectStandardEntity, and a list of named location points. The same type is stored in
 * JiancetuListItemEntity's list and as the single subDetects field of an image entry. All
 * accessors store and return values unchanged.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class JiancetuSubDetectsEntity {
    private String desc;
    private DetectStandardEntity detectStandard;
    private String imageUrl;
    /**
     * The list reference is kept as given. It is null until set, and nothing here checks its size,
     * order or duplicate names.
     */
    private List<JiancetuLocationPointsEntity> locationPoints;
    private String name;
    private String thumbUrl;

    public String getDesc() {
        return this.desc;
    }

    public DetectStandardEntity getDetectStandard() {
        return this.detectStandard;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<JiancetuLocationPointsEntity> getLocationPoints() {
        return this.locationPoints;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetectStandard(DetectStandardEntity detectStandardEntity) {
        this.detectStandard = detectStandardEntity;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocationPoints(List<JiancetuLocationPointsEntity> locationPoints) {
        this.locationPoints = locationPoints;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
