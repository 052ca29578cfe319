/*
 * Pairs a description string with an EyebrowStyle; the constructor sets both, and the setters can
 * replace either one later without checks.
 */
package ai.syrezo.duling.module.eyebrow.entity;

import ai.syrezo.plastic.eyebrow.EyebrowStyle;

public class EyebrowPanelEntity {
    public EyebrowStyle getEyebrowStyle() {
        return eyebrowStyle;
    }

    public void setEyebrowStyle(EyebrowStyle eyebrowStyle) {
        this.eyebrowStyle = eyebrowStyle;
    }

    EyebrowStyle eyebrowStyle;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    String desc;

    public EyebrowPanelEntity(String desc, EyebrowStyle eyebrowStyle) {
        this.desc = desc;
        this.eyebrowStyle = eyebrowStyle;
    }
}
