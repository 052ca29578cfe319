/*
 * Mutable data holder for one list item. It carries text fields, view, like, comment and favorite
 * counters, a liked flag, a publish timestamp, and nested cover, poster, tag, image and video
 * objects. Every field is private and is reached only through a plain getter and setter pair that
 * does no checking, copying or deriving, so a value comes back exactly as it was set. Object and
 * list fields that were never set stay null and numbers stay zero, so readers must handle both
 * cases.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class HomeListItemEntity {

    private String action;
    private int commentCount;
    private String content;
    private CoverEntity cover;
    private int favoriteCount;
    private String id;
    /**
     * Two image fields sit side by side: imageUrls holds plain strings and images holds
     * ImagesEntity objects. Nothing in this class keeps the two in step, so a caller may fill
     * either one, both or neither.
     */
    private List<String> imageUrls;
    private List<ImagesEntity> images;
    private int likeCount;
    private boolean liked;
    private String mediaType;
    private PosterEntity poster;
    /**
     * The setter stores the raw long unchanged, and this class never converts or formats it.
     */
    private long publishDate;
    private List<TagEntity> tags;
    private String title;
    /**
     * videoUrls is a single String, while videos is a list of VideoEntity. Nothing links the two,
     * so their contents can disagree.
     */
    private String videoUrls;
    private List<VideoEntity> videos;
    private int viewCount;

    public String getAction() {
        return this.action;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getContent() {
        return this.content;
    }

    public CoverEntity getCover() {
        return this.cover;
    }

    public int getFavoriteCount() {
        return this.favoriteCount;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to the
     * returned list show up in this object.
     */
    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public List<ImagesEntity> getImages() {
        return this.images;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public PosterEntity getPoster() {
        return this.poster;
    }

    public long getPublishDate() {
        return this.publishDate;
    }

    public List<TagEntity> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoUrls() {
        return this.videoUrls;
    }

    public List<VideoEntity> getVideos() {
        return this.videos;
    }

    public int getViewCount() {
        return this.viewCount;
    }

    /**
     * The boolean field uses the is-prefix getter, unlike the int and String fields.
     */
    public boolean isLiked() {
        return this.liked;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(CoverEntity coverEntity) {
        this.cover = coverEntity;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference as given, with no copy, so later changes to that list also
     * change this item.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPoster(PosterEntity posterEntity) {
        this.poster = posterEntity;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
