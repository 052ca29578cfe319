package ai.syrezo.duling.entity;

/**
 * A point on a detection image.
 */
public class PointEntity {
    /**
     * Both coordinates are floats that default to 0, so an unset point lies at the origin.
     */
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
