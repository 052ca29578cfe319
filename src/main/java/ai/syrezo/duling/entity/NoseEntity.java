package ai.syrezo.duling.entity;

/**
 * Nose feature result of a face analysis.
 */
public class NoseEntity {
    /**
     * The result is free text and is null when unset, so check it before display.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
