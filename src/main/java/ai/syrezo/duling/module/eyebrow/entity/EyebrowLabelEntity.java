/*
 * Holds four description strings, each read and written through its own getter and setter. There
 * is no declared constructor, so every field is null until its setter runs.
 */
package ai.syrezo.duling.module.eyebrow.entity;

public class EyebrowLabelEntity {
    String eyebrowDesc;
    String noseDesc;
    String atriumDesc;
    String faceDesc;

    public String getAtriumDesc() {
        return atriumDesc;
    }

    public String getEyebrowDesc() {
        return eyebrowDesc;
    }

    public String getFaceDesc() {
        return faceDesc;
    }

    public String getNoseDesc() {
        return noseDesc;
    }

    public void setAtriumDesc(String atriumDesc) {
        this.atriumDesc = atriumDesc;
    }

    public void setEyebrowDesc(String eyebrowDesc) {
        this.eyebrowDesc = eyebrowDesc;
    }

    public void setFaceDesc(String faceDesc) {
        this.faceDesc = faceDesc;
    }

    public void setNoseDesc(String noseDesc) {
        this.noseDesc = noseDesc;
    }
}
