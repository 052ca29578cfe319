package ai.syrezo.duling.entity;

/**
 * Extra per-user skin test data; unset fields read as false, 0, 0L or null, so hasSkinTested false
 * looks the same as never filled in.
 */
public class UserExtendEntity {
    private boolean hasSkinTested;
    private String lastMonthDay;
    private int lastSkinScore;
    private long lastTestTime;
    private String skinType;

    /**
     * @return the lastMonthDay
     */
    public String getLastMonthDay() {
        return lastMonthDay;
    }

    /**
     * @return the lastSkinScore
     */
    public int getLastSkinScore() {
        return lastSkinScore;
    }

    /**
     * @return the lastTestTime
     */
    public long getLastTestTime() {
        return lastTestTime;
    }

    /**
     * @return the skinType
     */
    public String getSkinType() {
        return skinType;
    }

    /**
     * @return the hasSkinTested
     */
    public boolean isHasSkinTested() {
        return hasSkinTested;
    }

    /**
     * @param hasSkinTested the hasSkinTested to set
     */
    public void setHasSkinTested(boolean hasSkinTested) {
        this.hasSkinTested = hasSkinTested;
    }

    /**
     * @param lastMonthDay the lastMonthDay to set
     */
    public void setLastMonthDay(String lastMonthDay) {
        this.lastMonthDay = lastMonthDay;
    }

    /**
     * @param lastSkinScore the lastSkinScore to set
     */
    public void setLastSkinScore(int lastSkinScore) {
        this.lastSkinScore = lastSkinScore;
    }

    /**
     * @param lastTestTime the lastTestTime to set
     */
    public void setLastTestTime(long lastTestTime) {
        this.lastTestTime = lastTestTime;
    }

    /**
     * @param skinType the skinType to set
     */
    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
}
