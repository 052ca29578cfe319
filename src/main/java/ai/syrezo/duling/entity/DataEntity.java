package ai.syrezo.duling.entity;

/**
 * One line chart point: time is the x value, value the y value.
 */
public class DataEntity {
    private String category;
    /**
     * time and value are floats and have setters, so callers can rescale a point in place.
     * category has no setter.
     */
    private float time;
    private float value;

    public String getCategory() {
        return category;
    }

    public float getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
