/*
 * Pairs a name with one PointEntity, and JiancetuSubDetectsEntity keeps a list of these pairs.
 */
package ai.syrezo.duling.entity;

public class JiancetuLocationPointsEntity {
    private String name;
    private PointEntity point;

    public String getName() {
        return this.name;
    }

    public PointEntity getPoint() {
        return this.point;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(PointEntity pointEntity) {
        this.point = pointEntity;
    }
}
