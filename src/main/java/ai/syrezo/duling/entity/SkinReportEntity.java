/*
 * Holds one full skin test report. It carries an id, display time strings, a millisecond creation
 * time, sex and self-analysis codes, trace schedule data and test counts. It also holds user data,
 * tags, per-part results, a problem list, a summary, skin status flags and data, and image
 * sharpness data. Many fields repeat SkinHistoryItemEntity (id, day, hours, dayNight, createTime,
 * tags, testTimesOfMonth, summary, showTestWarn, skinStatus), but the two classes share no code
 * and nothing here copies values between them. Every member is a plain field with accessors, and
 * nested objects and lists are held by reference.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinReportEntity {
    private String id;  // 报告id
    private String day;  // 日期
    private String hours;  // 时分
    private String dayNight; //上下午
    /**
     * A long because millisecond counts pass the int limit of 2147483647 after about 24.8 days.
     */
    private long createTime; // 测试创建时间 格式为毫秒数
    /**
     * sex and selfAnalyze are int codes stored as given; nothing here checks them against the
     * listed values, and both read 0 until set.
     */
    private int sex; //  性别	1:男，2女
    private int selfAnalyze; //  自选测试标识	2 自选标识，0 ダ 取结果
    /**
     * traceScheduleTaskNum and hadTraceSchedule are set separately, so this class does not stop a
     * true flag from sitting beside a count of 0.
     */
    private int traceScheduleTaskNum; // 跟踪方案数量
    private int testTimesOfLast7day;  // 近7天测试次数
    private int testTimesOfMonth; // 本月测试次数
    private boolean hadTraceSchedule; // 是否有跟踪方案
    private UserEntity user; //  用户信息（内容见示例）
    private List<TagsEntity> tags;     // 标签	见示例
    /**
     * partResults and problems keep the caller's lists by reference and are null, not empty, until
     * set.
     */
    private List<PartResultsEntity> partResults; // 每个部位的分析结果
    private List<ProblemsEntity> problems; // 问题集合
    private SummaryEntity summary;
    private boolean showSkinStatusMark; // 是否展示肌肤科学状态标记	true false
    private boolean showTestWarn; //   是否展示测试警告
    /**
     * A nested SharpnessEntity holding value, warning level and message, not a bare float.
     */
    private SharpnessEntity sharpness; // 图片清晰度	0~2.0f
    private SkinStatusEntity skinStatus;  // 肌肤科学状态

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDay() {
        return day;
    }

    public String getDayNight() {
        return dayNight;
    }

    public String getHours() {
        return hours;
    }

    public String getId() {
        return id;
    }

    public List<PartResultsEntity> getPartResults() {
        return partResults;
    }

    public List<ProblemsEntity> getProblems() {
        return problems;
    }

    public int getSelfAnalyze() {
        return selfAnalyze;
    }

    public int getSex() {
        return sex;
    }

    public SharpnessEntity getSharpness() {
        return sharpness;
    }

    /**
     * getShowSkinStatusMark and isShowSkinStatusMark both return this same field, so either name
     * reads one value.
     */
    public boolean getShowSkinStatusMark() {
        return showSkinStatusMark;
    }

    /**
     * As with the mark flag, getShowTestWarn and isShowTestWarn both return one field.
     */
    public boolean getShowTestWarn() {
        return showTestWarn;
    }

    public SkinStatusEntity getSkinStatus() {
        return skinStatus;
    }

    public SummaryEntity getSummary() {
        return summary;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public int getTestTimesOfLast7day() {
        return testTimesOfLast7day;
    }

    public int getTestTimesOfMonth() {
        return testTimesOfMonth;
    }

    public int getTraceScheduleTaskNum() {
        return traceScheduleTaskNum;
    }

    public UserEntity getUser() {
        return user;
    }

    public boolean isHadTraceSchedule() {
        return hadTraceSchedule;
    }

    public boolean isShowSkinStatusMark() {
        return showSkinStatusMark;
    }

    public boolean isShowTestWarn() {
        return showTestWarn;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }

    public void setHadTraceSchedule(boolean hadTraceSchedule) {
        this.hadTraceSchedule = hadTraceSchedule;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartResults(List<PartResultsEntity> partResults) {
        this.partResults = partResults;
    }

    public void setProblems(List<ProblemsEntity> problems) {
        this.problems = problems;
    }

    public void setSelfAnalyze(int selfAnalyze) {
        this.selfAnalyze = selfAnalyze;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSharpness(SharpnessEntity sharpness) {
        this.sharpness = sharpness;
    }

    public void setShowSkinStatusMark(boolean showSkinStatusMark) {
        this.showSkinStatusMark = showSkinStatusMark;
    }

    public void setShowTestWarn(boolean showTestWarn) {
        this.showTestWarn = showTestWarn;
    }

    public void setSkinStatus(SkinStatusEntity skinStatus) {
        this.skinStatus = skinStatus;
    }

    public void setSummary(SummaryEntity summary) {
        this.summary = summary;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public void setTestTimesOfLast7day(int testTimesOfLast7day) {
        this.testTimesOfLast7day = testTimesOfLast7day;
    }

    public void setTestTimesOfMonth(int testTimesOfMonth) {
        this.testTimesOfMonth = testTimesOfMonth;
    }

    public void setTraceScheduleTaskNum(int traceScheduleTaskNum) {
        this.traceScheduleTaskNum = traceScheduleTaskNum;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
