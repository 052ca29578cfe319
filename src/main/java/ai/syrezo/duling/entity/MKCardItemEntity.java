package ai.syrezo.duling.entity;

/**
 * Holds display and count data for one card: a type code, a title, Integer resource ids for title
 * color, image and button background, button text, and several counters. The static makeMKCardItem
 * factory fills nine of these fields in one call. The counters eyebrowFixCount and
 * skinAnalyzeCount are never set by the factory and stay 0 unless set afterwards. Every accessor
 * stores or returns its value unchanged.
 */
public class MKCardItemEntity {
    /**
     * The resource-id fields are boxed Integers, so they can be null, and unboxing a null value
     * throws NullPointerException.
     */
    private Integer btnBGResId;
    private String btnText;
    private int cardType;
    private int eyebrowFixCount;
    /**
     * mkCardCount is an int, while mkCardCount1 and mkCardCount2 are Strings. All three are stored
     * independently, and nothing here derives one from another or checks that they agree.
     */
    private int mkCardCount;
    private String mkCardCount1;
    private String mkCardCount2;
    private Integer mkCardImageResId;
    private int skinAnalyzeCount;
    private String title;
    private Integer titleColorResId;

    /**
     * Arguments map one-to-one onto setters in order. Because several neighbouring parameters
     * share a type, a swapped pair of Strings or Integers compiles without any warning.
     */
    public static MKCardItemEntity makeMKCardItem(int cardType, String title, Integer titleColorResId, Integer mkCardImageResId, String mkCardCount1, String mkCardCount2, int mkCardCount, Integer btnBGResId, String btnText) {
        MKCardItemEntity mkCardItemEntity = new MKCardItemEntity();
        mkCardItemEntity.setCardType(cardType);
        mkCardItemEntity.setTitle(title);
        mkCardItemEntity.setTitleColorResId(titleColorResId);
        mkCardItemEntity.setMkCardImageResId(mkCardImageResId);
        mkCardItemEntity.setMkCardCount1(mkCardCount1);
        mkCardItemEntity.setMkCardCount2(mkCardCount2);
        mkCardItemEntity.setMkCardCount(mkCardCount);
        mkCardItemEntity.setBtnBGResId(btnBGResId);
        mkCardItemEntity.setBtnText(btnText);
        return mkCardItemEntity;
    }

    public Integer getBtnBGResId() {
        return this.btnBGResId;
    }

    public String getBtnText() {
        return this.btnText;
    }

    public int getCardType() {
        return this.cardType;
    }

    public int getEyebrowFixCount() {
        return this.eyebrowFixCount;
    }

    public int getMkCardCount() {
        return this.mkCardCount;
    }

    public String getMkCardCount1() {
        return this.mkCardCount1;
    }

    public String getMkCardCount2() {
        return this.mkCardCount2;
    }

    public Integer getMkCardImageResId() {
        return this.mkCardImageResId;
    }

    public int getSkinAnalyzeCount() {
        return this.skinAnalyzeCount;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getTitleColorResId() {
        return this.titleColorResId;
    }

    public void setBtnBGResId(Integer btnBGResId) {
        this.btnBGResId = btnBGResId;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setEyebrowFixCount(int eyebrowFixCount) {
        this.eyebrowFixCount = eyebrowFixCount;
    }

    public void setMkCardCount(int mkCardCount) {
        this.mkCardCount = mkCardCount;
    }

    public void setMkCardCount1(String mkCardCount1) {
        this.mkCardCount1 = mkCardCount1;
    }

    public void setMkCardCount2(String mkCardCount2) {
        this.mkCardCount2 = mkCardCount2;
    }

    public void setMkCardImageResId(Integer mkCardImageResId) {
        this.mkCardImageResId = mkCardImageResId;
    }

    public void setSkinAnalyzeCount(int skinAnalyzeCount) {
        this.skinAnalyzeCount = skinAnalyzeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColorResId(Integer titleColorResId) {
        this.titleColorResId = titleColorResId;
    }
}
