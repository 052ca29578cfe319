/*
 * Data holder for face features: face id, face type code and name, nested five-eyes, nose and
 * three-parts results, a sex code, glasses and skip-animation flags, and a warning message, all
 * read and written through plain getters and setters.
 */
package ai.syrezo.duling.entity;

public class FeaturesEntity {

    private String faceId;
    private String faceType;
    private String faceTypeName;
    /**
     * The nested results are held by reference; the getters return the same objects, so edits made
     * through them change this instance.
     */
    private FiveEyesEntity fiveEyes;
    private boolean glasses;
    private NoseEntity nose;
    /**
     * sex is an int code, and this class assigns no meaning to its values.
     */
    private int sex;
    private boolean skipAnimation;
    private ThreePartsEntity threeParts;
    /**
     * warnMsg is stored exactly as given; null and empty strings are both accepted.
     */
    private String warnMsg;

    public String getFaceId() {
        return faceId;
    }

    public String getFaceType() {
        return faceType;
    }

    public String getFaceTypeName() {
        return faceTypeName;
    }

    public FiveEyesEntity getFiveEyes() {
        return fiveEyes;
    }

    public NoseEntity getNose() {
        return nose;
    }

    public int getSex() {
        return sex;
    }

    public ThreePartsEntity getThreeParts() {
        return threeParts;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public boolean isGlasses() {
        return glasses;
    }

    public boolean isSkipAnimation() {
        return skipAnimation;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public void setFaceTypeName(String faceTypeName) {
        this.faceTypeName = faceTypeName;
    }

    public void setFiveEyes(FiveEyesEntity fiveEyes) {
        this.fiveEyes = fiveEyes;
    }

    public void setGlasses(boolean glasses) {
        this.glasses = glasses;
    }

    public void setNose(NoseEntity nose) {
        this.nose = nose;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public void setThreeParts(ThreePartsEntity threeParts) {
        this.threeParts = threeParts;
    }

    public void setWarnMsg(String warnMsg) {
        this.warnMsg = warnMsg;
    }
}
