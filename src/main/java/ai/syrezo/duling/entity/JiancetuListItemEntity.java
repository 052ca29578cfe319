/*
 * Groups one part, given by a name, a type string and an icon string, with an optional
 * DetectStandardEntity and a list of JiancetuSubDetectsEntity entries. JiancetuTabItemEntity's
 * six-argument factory reads detectStandard from this object to decide whether a tab shows help
 * text.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class JiancetuListItemEntity {
    /**
     * When this is null, a tab built from this item shows no help. Otherwise the standard's title
     * becomes the tab's help text.
     */
    private DetectStandardEntity detectStandard;
    private String icon;
    private String partName;
    private String partType;
    private List<JiancetuSubDetectsEntity> subDetects;

    public DetectStandardEntity getDetectStandard() {
        return detectStandard;
    }

    public String getIcon() {
        return icon;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartType() {
        return partType;
    }

    public List<JiancetuSubDetectsEntity> getSubDetects() {
        return subDetects;
    }

    public void setDetectStandard(DetectStandardEntity detectStandard) {
        this.detectStandard = detectStandard;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setSubDetects(List<JiancetuSubDetectsEntity> subDetects) {
        this.subDetects = subDetects;
    }
}
