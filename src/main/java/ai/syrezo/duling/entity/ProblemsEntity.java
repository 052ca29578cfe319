/*
 * Describes one detected problem as a row of data. It holds part and grade names with tips, a
 * score, an area and two counts, and category scores. It also carries advice, a more action,
 * full-face data, problem coordinates and detection image data. Group icon, background and title
 * fields sit beside a flag for showing the title, along with a level code and its label. All
 * members are stored and returned as given; nothing derives one field from another, so count and
 * zhiCount are both set by callers.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class ProblemsEntity {
    private String partName;   // 部位名称	AI警示	暂无
    private String partType;   // 部位英文类型	warn	none
    private String type;       // 问题等级类型	WARN	NONE
    private String typeName;   // 问题等级类型名称	AI警示	暂无
    private String tips;       // 问题等级提示信息	服务异常	暂无
    /**
     * Unlike most numeric fields here, score has no stated range; as an int it reads 0 until set.
     */
    private int score;
    /**
     * area is a double while count and zhiCount are ints, so a fractional area such as 1.5 is kept
     * as is but the counts hold whole numbers only.
     */
    private double area;       // 问题面积
    private int count;         // 问题数量
    private int zhiCount;                 // 问题上限计数（用于计算问题数量）
    private List<CategoryScoresEntity> categoryScore; // 问题类型分数
    private ProposalEntity proposal;   // 护理建议（同kairos.proposals）
    private ActionEntity more;        // 更多按钮跳转
    private FullfaceEntity fullface;
    /**
     * points and categoryScore keep the caller's lists by reference and are null until set.
     */
    private List<PointEntity> points;  // 问题坐标
    private DetectImageEntity detect;  // 测试图片额外数据  测试图定位坐标
    /**
     * index is a String, so ordering rows by it compares text: "10" sorts before "9" unless
     * callers parse it to a number first.
     */
    private String index;
    /**
     * groupLocalResId and groupBgLocalResId are boxed Integers and may be null; unboxing a null
     * one into an int throws NullPointerException.
     */
    private Integer groupLocalResId;  // 用于详情页面下半部分分组，(详细问题、局部肤质、整体肤质) 图标名称
    private String groupTitle;  // 用于详情页面下半部分分组，(详细问题、局部肤质、整体肤质) 分组名称
    private Integer groupBgLocalResId;  // 用于详情页面下半部分分组，(详细问题、局部肤质、整体肤质) 图标名称
    /**
     * Starts false, so groupTitle is only flagged for display on rows where
     * setShowGroupTitle(true) has been called.
     */
    private boolean showGroupTitle = false;  // 是否显示分组标题
    private String level;       // level code flag1~flag5 that styles the level label
    private String levelValue;  // level label text

    public double getArea() {
        return area;
    }

    public List<CategoryScoresEntity> getCategoryScore() {
        return categoryScore;
    }

    public int getCount() {
        return count;
    }

    public DetectImageEntity getDetect() {
        return detect;
    }

    public FullfaceEntity getFullface() {
        return fullface;
    }

    public Integer getGroupBgLocalResId() {
        return groupBgLocalResId;
    }

    public Integer getGroupLocalResId() {
        return groupLocalResId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getIndex() {
        return index;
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

    public List<PointEntity> getPoints() {
        return points;
    }

    public ProposalEntity getProposal() {
        return proposal;
    }

    public int getScore() {
        return score;
    }

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getZhiCount() {
        return zhiCount;
    }

    public boolean isShowGroupTitle() {
        return showGroupTitle;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setCategoryScore(List<CategoryScoresEntity> categoryScore) {
        this.categoryScore = categoryScore;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetect(DetectImageEntity detect) {
        this.detect = detect;
    }

    public void setFullface(FullfaceEntity fullface) {
        this.fullface = fullface;
    }

    public void setGroupBgLocalResId(Integer groupBgLocalResId) {
        this.groupBgLocalResId = groupBgLocalResId;
    }

    public void setGroupLocalResId(Integer groupLocalResId) {
        this.groupLocalResId = groupLocalResId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setIndex(String index) {
        this.index = index;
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

    public void setPoints(List<PointEntity> points) {
        this.points = points;
    }

    public void setProposal(ProposalEntity proposal) {
        this.proposal = proposal;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowGroupTitle(boolean showGroupTitle) {
        this.showGroupTitle = showGroupTitle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setZhiCount(int zhiCount) {
        this.zhiCount = zhiCount;
    }
}
