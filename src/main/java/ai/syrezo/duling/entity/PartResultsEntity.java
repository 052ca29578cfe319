/*
 * Carries the result for one face part: names and a grade, a score, per-category scores, detection
 * image data, care advice, an action for a more button, and a level code with its label text.
 * Every member is a plain field with a getter and a setter. Nested objects and the list are kept
 * by reference, not copied.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class PartResultsEntity {
    private String partName;      // 部位名称	T区
    private String partType;      // 部位英文类型	tiqu
    private String type;          // 等级类型	EXCELLECT|PERFECT
    private String typeName;      //  等级类型名称	优|良
    /**
     * As an int this reads 0 when never set, and nothing here enforces the stated range.
     */
    private int score;           // 分数	0~100
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getCategoryScore; it is null, not empty, until set.
     */
    private List<CategoryScoresEntity> categoryScore;  //  对应分数
    private DetectImageEntity detect;   // 测试图片额外数据  测试图定位坐标
    private ProposalEntity proposal;  //  护理建议（同kairos.proposals）
    private ActionEntity more;  // 更多按钮跳转
    /**
     * level and levelValue are set separately, and nothing here keeps the code and its label in
     * step.
     */
    private String level;       // level code flag1~flag5 that styles the level label
    private String levelValue;  // level label text

    public List<CategoryScoresEntity> getCategoryScore() {
        return categoryScore;
    }

    public DetectImageEntity getDetect() {
        return detect;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public ActionEntity getMore() {
        return more;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartType() {
        return partType;
    }

    public ProposalEntity getProposal() {
        return proposal;
    }

    public int getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCategoryScore(List<CategoryScoresEntity> categoryScore) {
        this.categoryScore = categoryScore;
    }

    public void setDetect(DetectImageEntity detect) {
        this.detect = detect;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    public void setMore(ActionEntity more) {
        this.more = more;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public void setProposal(ProposalEntity proposal) {
        this.proposal = proposal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
