/*
 * Holds one entry of a test history list. It carries a report id, display strings for day, time
 * and half of day, and a creation time in milliseconds. It also has a group key and name for
 * sectioning, tags, a monthly test count, a summary, a warning flag and a skin status. The display
 * strings and group fields are stored apart from createTime, so nothing here keeps them in step
 * with it; a caller that changes one must set the others too.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class SkinHistoryItemEntity {
    private String id;  // 报告id
    private String day;  // 日期
    private String hours;  // 时分
    private String dayNight; //上下午
    /**
     * A long is needed because millisecond counts since the epoch pass Integer.MAX_VALUE,
     * 2147483647, after about 24.8 days, so an int would overflow.
     */
    private long createTime; // 测试创建时间 格式为毫秒数
    private String groupKey; //   分组key，显示分组使用	yyyyMMdd、yyyyMM
    private String groupName; // 分组名称	8-19、07月
    private List<TagsEntity> tags  ;     // 标签	见示例
    private int testTimesOfMonth; //本月测试次数
    private SummaryEntity summary;
    private boolean showTestWarn; //  展示测试警告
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

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHours() {
        return hours;
    }

    public String getId() {
        return id;
    }

    /**
     * This boolean uses a get prefix rather than is, so callers must read it as getShowTestWarn.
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

    public int getTestTimesOfMonth() {
        return testTimesOfMonth;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setTestTimesOfMonth(int testTimesOfMonth) {
        this.testTimesOfMonth = testTimesOfMonth;
    }
}
