/*
 * Holds two string identifiers, faceId and id, with getters and setters; both fields are
 * package-private and start as null.
 */
package ai.syrezo.duling.entity;

public class SaveEyebrowBackEntity {
    String faceId;
    String id;

    public String getFaceId() {
        return faceId;
    }

    public String getId() {
        return id;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
