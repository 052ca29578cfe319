/*
 * Holds three int settings for drawing a line chart: a circle color, a line color and a fill
 * drawable. They are set together through the constructor and can be changed later through
 * setters.
 */
package ai.syrezo.duling.entity;

public class LineChartSettingEntity {
    /**
     * The fields are package-private, so classes in the same package can read or write them
     * directly without going through the accessors.
     */
    int circleColor;
    int fillDrawable;
    int lienColor;

    /**
     * The argument order is circle, line, fill, which differs from the field declaration order.
     * All three are ints, so swapped arguments compile without error.
     */
    public LineChartSettingEntity(int circleColor, int lienColor, int fillDrawable) {
        this.circleColor = circleColor;
        this.lienColor = lienColor;
        this.fillDrawable = fillDrawable;
    }

    public int getCircleColor() {
        return this.circleColor;
    }

    public int getFillDrawable() {
        return this.fillDrawable;
    }

    public int getLienColor() {
        return this.lienColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setFillDrawable(int fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setLienColor(int lienColor) {
        this.lienColor = lienColor;
    }
}
