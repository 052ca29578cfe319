package ai.syrezo.duling.entity;

/**
 * One score change of a track report.
 */
public class TrackScoreChangeEntity {
    private float score;
    /**
     * timestamp is the x value paired with score; both default to 0.
     */
    private float timestamp;

    public float getScore() {
        return score;
    }

    public float getTimestamp() {
        return timestamp;
    }
}
