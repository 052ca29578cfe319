package ai.syrezo.duling.eventbus;

/**
 * 点赞
 */

public class LikeEvent {
    /**
     * True for a like, false for an unlike of the chapter named by chapterId.
     */
    private boolean isLike;
    private String chapterId;
    public LikeEvent(boolean isLike, String chapterId) {
        this.isLike = isLike;
        this.chapterId = chapterId;
    }

    /**
     * Get chapterId.
     *
     * @return String {@link #chapterId}
     */

    public String getChapterId() {
        return chapterId;
    }

    /**
     * Get isLike.
     *
     * @return boolean {@link #isLike}
     */
    public boolean isLike() {
        return isLike;
    }

    /**
     * @param chapterId the chapterId to set
     */
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * @param isLike the isLike to set
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

}
