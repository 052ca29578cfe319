package ai.syrezo.duling.entity;

/**
 * Score of one skin component shown on the summary radar.
 */
public class ComponentScoresEntity {
    private String name;
    /**
     * Being a float, a fractional score passes through unrounded. It defaults to 0 when never set.
     */
    private float score;

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }
}
