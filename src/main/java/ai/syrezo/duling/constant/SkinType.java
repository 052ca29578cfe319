/*
 * Report section types, each with a numeric index and a key string. Indexes 1 to 13 are skin
 * measures, 900 to 904 are status and sample header or footer entries, and 999 is the report
 * footer.
 */
package ai.syrezo.duling.constant;

public enum  SkinType {

    TYPE_SUMMARY(1, "summary"),
    TYPE_DRY_OILY(2, "dryOily"),
    TYPE_SMOOTHNESS(3, "smoothness"),
    TYPE_DARK_CIRCLE(4, "darkCircle"),
    TYPE_POCKMARK(5, "pockmark"),
    TYPE_BLACK_HEAD(6, "blackhead"),
    TYPE_PORE(7, "pore"),
    TYPE_SKIN_COLOR(8, "skinColor"),
    TYPE_SKIN_SPOT(9, "spot"),
    TYPE_SENSITIVE(10, "sensitive"),
    TYPE_TEXTURE(11, "texture"),
    TYPE_WRINKLE(12, "wrinkle"),
    TYPE_FULLFACE(13, "fullface"),
    TYPE_SKIN_NO_JIXUJIEJUE(900, "jixujiejue"),
    TYPE_SKIN_NO_YOUDAITIGAO(901, "youdaitigao"),
    TYPE_SKIN_NO_ZHUYIBAOYANG(902, "zhuyibaoyang"),
    TYPE_SKIN_SAMPLE_HEADER(903, "sample_header"),
    TYPE_SKIN_SAMPLE_FOOTER(904, "sample_footer"),
    TYPE_SKIN_FOOTER(999, "reportFooter"),
    ;

    int index;          // 索引
    /**
     * getName returns this key, such as "summary", while the built-in name() still returns the
     * constant's name, such as TYPE_SUMMARY.
     */
    String name;     // 名称
    SkinType(int index, String name) {
        this.index = index;
        this.name = name;
    }
    public int getIndex(){
        return index;
    }
    public String getName(){
        return name;
    }

}
