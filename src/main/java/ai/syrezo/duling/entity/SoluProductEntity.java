/*
 * Holds a solution product's text, image and like state. Only the like flag and its count have
 * setters, so those are the parts a screen can change in place.
 */
package ai.syrezo.duling.entity;

/**
 * A product of a skin solution, with its like state.
 */
public class SoluProductEntity {
    private String desc;
    private String detail;
    private String id;
    private String imageUrl;
    private boolean liked;
    private int likedCount;
    private String name;

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getLiked() {
        return liked;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Leaves likedCount untouched; the count is changed separately through setLikedCount.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Stores the value as given, with no link to the liked flag.
     */
    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }
}
