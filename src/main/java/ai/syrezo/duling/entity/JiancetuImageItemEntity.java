/*
 * Describes one image entry inside a tab, positioned by tabIndex and subIndex, with a title, an
 * image URL, a thumbnail given as a URL or a drawable id, optional help text, and an optional
 * JiancetuSubDetectsEntity. The static make overloads build a filled entry. The append overloads
 * wrap them and number each new entry by the list's current size, so entries added in order get
 * subIndex 0, 1, 2 and so on. The make overloads differ in how they fill the thumbnail fields, so
 * choosing an overload also chooses the thumbnail source. No factory sets bannerIndex or id, so
 * these stay 0 and null unless set afterwards.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class JiancetuImageItemEntity {
    private int bannerIndex;
    private String helpText;
    private String id;
    private String imageUrl;
    private JiancetuSubDetectsEntity subDetects;
    private int subIndex;
    private int tabIndex;
    private Integer thumbDrawableId;
    private String thumbUrl;
    private String title;

    /**
     * Appends an entry through the five-argument factory, so its thumbUrl copies imageUrl and its
     * drawable id is 0. For example, a list already holding two entries gets a new entry with
     * subIndex 2. If the list was reordered or had entries removed earlier, sizes no longer match
     * existing indices and a subIndex can repeat.
     */
    public static void appendNewImageItemToList(List<JiancetuImageItemEntity> list, int tabIndex, String title, String imageUrl) {
        // list.size() is evaluated as an argument before add runs, so the new entry's subIndex
        // equals its own position in the list. The list must be non-null and must allow adding.
        list.add(makeJiancetuImageItem(tabIndex, list.size(), title, imageUrl, null));
    }

    /**
     * Uses the image URL as the thumbnail URL and sets the thumbnail drawable id to 0, not null.
     * This differs from the six-argument overload, which leaves thumbUrl null.
     */
    public static JiancetuImageItemEntity makeJiancetuImageItem(int tabIndex, int subIndex, String title, String imageUrl, String helpText) {
        JiancetuImageItemEntity jiancetuImageItemEntity = new JiancetuImageItemEntity();
        jiancetuImageItemEntity.setTabIndex(tabIndex);
        jiancetuImageItemEntity.setSubIndex(subIndex);
        jiancetuImageItemEntity.setTitle(title);
        jiancetuImageItemEntity.setImageUrl(imageUrl);
        jiancetuImageItemEntity.setThumbUrl(imageUrl);
        jiancetuImageItemEntity.setThumbDrawableId(Integer.valueOf(0));
        jiancetuImageItemEntity.setHelpText(helpText);
        return jiancetuImageItemEntity;
    }

    public int getBannerIndex() {
        return this.bannerIndex;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public JiancetuSubDetectsEntity getSubDetects() {
        return this.subDetects;
    }

    public int getSubIndex() {
        return this.subIndex;
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public Integer getThumbDrawableId() {
        return this.thumbDrawableId;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBannerIndex(int bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubDetects(JiancetuSubDetectsEntity jiancetuSubDetectsEntity) {
        this.subDetects = jiancetuSubDetectsEntity;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setThumbDrawableId(Integer thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passes a null helpText. This overload and the String overload below differ only in the type
     * of their fifth argument, so a bare null literal in that position matches both and will not
     * compile unless it is cast.
     */
    public static void appendNewImageItemToList(List<JiancetuImageItemEntity> list, int tabIndex, String title, String imageUrl, Integer thumbDrawableId) {
        list.add(makeJiancetuImageItem(tabIndex, list.size(), title, imageUrl, thumbDrawableId, null));
    }

    public static void appendNewImageItemToList(List<JiancetuImageItemEntity> list, int tabIndex, String title, String imageUrl, String helpText) {
        list.add(makeJiancetuImageItem(tabIndex, list.size(), title, imageUrl, helpText));
    }

    /**
     * Combines a drawable-id thumbnail with help text. The resulting entry has a null thumbUrl.
     */
    public static void appendNewImageItemToList(List<JiancetuImageItemEntity> list, int tabIndex, String title, String imageUrl, Integer thumbDrawableId, String helpText) {
        list.add(makeJiancetuImageItem(tabIndex, list.size(), title, imageUrl, thumbDrawableId, helpText));
    }

    /**
     * The only append overload that sets an explicit thumbUrl and a sub-detect entry. Every field
     * except bannerIndex and id is filled.
     */
    public static void appendNewImageItemToList(List<JiancetuImageItemEntity> list, int tabIndex, String title, String imageUrl, Integer thumbDrawableId, String thumbUrl, String helpText, JiancetuSubDetectsEntity jiancetuSubDetectsEntity) {
        list.add(makeJiancetuImageItem(tabIndex, list.size(), title, imageUrl, thumbDrawableId, thumbUrl, helpText, jiancetuSubDetectsEntity));
    }

    /**
     * Sets thumbUrl to null, so the thumbnail can come only from thumbDrawableId. That id may
     * itself be null if the caller passes null.
     */
    public static JiancetuImageItemEntity makeJiancetuImageItem(int tabIndex, int subIndex, String title, String imageUrl, Integer thumbDrawableId, String helpText) {
        JiancetuImageItemEntity jiancetuImageItemEntity = new JiancetuImageItemEntity();
        jiancetuImageItemEntity.setTabIndex(tabIndex);
        jiancetuImageItemEntity.setSubIndex(subIndex);
        jiancetuImageItemEntity.setTitle(title);
        jiancetuImageItemEntity.setImageUrl(imageUrl);
        jiancetuImageItemEntity.setThumbUrl(null);
        jiancetuImageItemEntity.setThumbDrawableId(thumbDrawableId);
        jiancetuImageItemEntity.setHelpText(helpText);
        return jiancetuImageItemEntity;
    }

    /**
     * Stores thumbUrl and thumbDrawableId exactly as given, so both, one or neither can be
     * present. Callers decide which one wins.
     */
    public static JiancetuImageItemEntity makeJiancetuImageItem(int tabIndex, int subIndex, String title, String imageUrl, Integer thumbDrawableId, String thumbUrl, String helpText, JiancetuSubDetectsEntity jiancetuSubDetectsEntity) {
        JiancetuImageItemEntity jiancetuImageItemEntity = new JiancetuImageItemEntity();
        jiancetuImageItemEntity.setTabIndex(tabIndex);
        jiancetuImageItemEntity.setSubIndex(subIndex);
        jiancetuImageItemEntity.setTitle(title);
        jiancetuImageItemEntity.setImageUrl(imageUrl);
        jiancetuImageItemEntity.setThumbUrl(thumbUrl);
        jiancetuImageItemEntity.setThumbDrawableId(thumbDrawableId);
        jiancetuImageItemEntity.setHelpText(helpText);
        jiancetuImageItemEntity.setSubDetects(jiancetuSubDetectsEntity);
        return jiancetuImageItemEntity;
    }
}
