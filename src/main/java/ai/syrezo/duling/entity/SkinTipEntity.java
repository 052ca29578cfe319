/*
 * Bundles a seven-day skin analysis with a tip message, a test count and a flag for showing a test
 * warning; the fields are package-private and read as null, false or zero until set.
 */
package ai.syrezo.duling.entity;

public class SkinTipEntity {

    SkinHisPartInfoEntity last7DayAnalyze;
    /**
     * Set independently of testTimesOfLast7day; this class does not compute one from the other.
     */
    boolean showTestWarn;
    int testTimesOfLast7day;
    String tipMsg;

    public SkinHisPartInfoEntity getLast7DayAnalyze() {
        return last7DayAnalyze;
    }

    public int getTestTimesOfLast7day() {
        return testTimesOfLast7day;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public boolean isShowTestWarn() {
        return showTestWarn;
    }

    public void setLast7DayAnalyze(SkinHisPartInfoEntity last7DayAnalyze) {
        this.last7DayAnalyze = last7DayAnalyze;
    }

    public void setShowTestWarn(boolean showTestWarn) {
        this.showTestWarn = showTestWarn;
    }

    public void setTestTimesOfLast7day(int testTimesOfLast7day) {
        this.testTimesOfLast7day = testTimesOfLast7day;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }
}
