package ai.syrezo.duling.entity;

import java.util.List;

/**
 * Sub replies of a topic reply plus their total count.
 */
public class TopicSubReplyListEntity {
    private List<TopicReplyItemEntity> list;
    /**
     * total covers all sub replies, so it may be larger than list.size().
     */
    private int total;

    public List<TopicReplyItemEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
