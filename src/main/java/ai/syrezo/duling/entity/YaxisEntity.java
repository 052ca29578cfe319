package ai.syrezo.duling.entity;

/**
 * One y axis label of a line chart.
 */
public class YaxisEntity {
    private String name;
    /**
     * value is an int, so a fractional axis position cannot be stored here.
     */
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
