/*
 * Mutable data holder with the same fields and accessors as HomeListItemEntity, except that it has
 * no plain string list of image URLs. Images arrive only as ImagesEntity objects. The two classes
 * share no supertype, and neither class converts to the other, so moving data between them means
 * copying it field by field. Each getter returns the stored value or reference unchanged, and each
 * setter overwrites it without any check. Unset references stay null and unset counters stay zero.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class JiancetuEntity {

    private String action;
    private int commentCount;
    private String content;
    private CoverEntity cover;
    private int favoriteCount;
    private String id;
    /**
     * This list is the only image field here. Code that moves data over from HomeListItemEntity
     * has nowhere to put that class's imageUrls strings.
     */
    private List<ImagesEntity> images;
    private int likeCount;
    private boolean liked;
    private String mediaType;
    private PosterEntity poster;
    /**
     * Stored as a raw long with no unit conversion. Its default is zero until a value is set.
     */
    private long publishDate;
    private List<TagEntity> tags;
    private String title;
    /**
     * Holds one String, separate from the videos list below. Nothing here keeps the two
     * consistent.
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
     * Returns the live list reference, so changes made to it by callers change this object too.
     */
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
     * Stores the given list reference without copying it. Passing null clears the field.
     */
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
