/*
 * Holds one track list item: a database id, a product name, a local image path and a removable
 * flag, each only stored and returned with no checks.
 */
package ai.syrezo.duling.entity;

public class NewTrackItemEntity {
    /**
     * Starts false, so an item is not removable until setRemoveable(true) runs; id starts at 0 and
     * the strings at null.
     */
    private boolean isRemoveable = false;  // 是否可移除
    private int id;  // 图片对应数据库id
    private String productName;  // 产品名称
    private String imageLocalPath;  // 图片资源路径

    public int getId() {
        return id;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isRemoveable() {
        return isRemoveable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemoveable(boolean removeable) {
        isRemoveable = removeable;
    }
}
