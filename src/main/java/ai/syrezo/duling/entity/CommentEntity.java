package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of comments plus the total comment count.
 */
public class CommentEntity {
    private List<CommentItemEntity> list;
    /**
     * total counts all comments, so it can be larger than list.size().
     */
    private int total;

    public List<CommentItemEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
