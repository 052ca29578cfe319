/*
 * Data holder for one content chapter: text, title, media type, cover and poster objects, lists of
 * images, tags and videos, engagement counters and two view flags. Getters and setters only read
 * and write fields. Nothing here links the counters to the flags, so a caller that toggles liked
 * must adjust likeCount itself.
 */
package ai.syrezo.duling.entity;

import java.util.List;

public class ChapterDetailEntity {


    private String action;
    /**
     * The counters are plain ints with no lower bound; nothing here stops a decrement below zero.
     */
    private int commentCount;
    private String content;
    private CoverEntity cover;
    private int favoriteCount;
    private String id;
    /**
     * The list setters store the caller's list itself, so later changes to that list are seen
     * through getImages, getTags and getVideos.
     */
    private List<ImagesEntity> images;
    private int likeCount;
    private String mediaType;
    private PosterEntity poster;
    /**
     * The publish time is a long, and this class fixes no unit for it; compare it only with values
     * from the same source.
     */
    private long publishDate;
    private List<TagEntity> tags;
    private String title;
    private List<VideoEntity> videos;
    private int viewCount;
    /**
     * Videos appear twice, as a single string here and as the VideoEntity list above. The two
     * fields are independent, and setting one leaves the other unchanged.
     */
    private String videoUrls;
    private boolean liked;
    /**
     * Explicitly false, the same as Java's default for a boolean field, so a new instance does not
     * autoplay until setAutoplayVideo(true) is called.
     */
    private boolean autoplayVideo = false;

    public String getAction() {
        return action;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getId() {
        return id;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMediaType() {
        return mediaType;
    }

    public PosterEntity getPoster() {
        return poster;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrls() {
        return videoUrls;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isAutoplayVideo() {
        return autoplayVideo;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAutoplayVideo(boolean autoplayVideo) {
        this.autoplayVideo = autoplayVideo;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setPoster(PosterEntity poster) {
        this.poster = poster;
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
