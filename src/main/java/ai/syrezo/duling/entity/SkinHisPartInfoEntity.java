/*
 * Gathers six history entries of the same SkinHisPartItemEntity type: one total and five named
 * slots, each with its own getter and setter. Each slot is held as a reference and stays null
 * until its setter runs. Nothing here relates the total entry to the other five.
 */
package ai.syrezo.duling.entity;

public class SkinHisPartInfoEntity {

    /**
     * total is whatever the caller sets; its score is not computed from the five slots below.
     */
    private SkinHisPartItemEntity total;  // 综合
    private SkinHisPartItemEntity seBan;  // 色斑
    private SkinHisPartItemEntity zhouWen; // 皱纹
    private SkinHisPartItemEntity heiYanQuan;  // 黑眼圈
    private SkinHisPartItemEntity guangHuaDu;   //光滑度
    private SkinHisPartItemEntity maoKong; // 毛孔

    public SkinHisPartItemEntity getGuangHuaDu() {
        return guangHuaDu;
    }

    public SkinHisPartItemEntity getHeiYanQuan() {
        return heiYanQuan;
    }

    public SkinHisPartItemEntity getMaoKong() {
        return maoKong;
    }

    public SkinHisPartItemEntity getSeBan() {
        return seBan;
    }

    public SkinHisPartItemEntity getTotal() {
        return total;
    }

    public SkinHisPartItemEntity getZhouWen() {
        return zhouWen;
    }

    public void setGuangHuaDu(SkinHisPartItemEntity guangHuaDu) {
        this.guangHuaDu = guangHuaDu;
    }

    public void setHeiYanQuan(SkinHisPartItemEntity heiYanQuan) {
        this.heiYanQuan = heiYanQuan;
    }

    public void setMaoKong(SkinHisPartItemEntity maoKong) {
        this.maoKong = maoKong;
    }

    public void setSeBan(SkinHisPartItemEntity seBan) {
        this.seBan = seBan;
    }

    public void setTotal(SkinHisPartItemEntity total) {
        this.total = total;
    }

    public void setZhouWen(SkinHisPartItemEntity zhouWen) {
        this.zhouWen = zhouWen;
    }
}
