/*
 * Collects a summary result: an overall score, a skin age, per-component scores, a detection image
 * and a proposal, each stored as given.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SummaryEntity {
    /**
     * Null until setComponentScores runs; the list is kept by reference, so later changes the
     * caller makes show through the getter.
     */
    private List<ComponentScoresEntity> componentScores;
    private DetectImageEntity detect;
    private ProposalEntity proposal;
    /**
     * Primitive ints, so an unset score or skin age reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int score;
    private int skinAge;


    public List<ComponentScoresEntity> getComponentScores() {
        return componentScores;
    }

    public DetectImageEntity getDetect() {
        return detect;
    }

    public ProposalEntity getProposal() {
        return proposal;
    }

    public int getScore() {
        return score;
    }

    public int getSkinAge() {
        return skinAge;
    }

    public void setComponentScores(List<ComponentScoresEntity> componentScores) {
        this.componentScores = componentScores;
    }

    public void setDetect(DetectImageEntity detect) {
        this.detect = detect;
    }

    public void setProposal(ProposalEntity proposal) {
        this.proposal = proposal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSkinAge(int skinAge) {
        this.skinAge = skinAge;
    }
}
