/*
 * Read-only holder; without setters, hasNext stays false and list null unless filled reflectively.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of topic replies.
 */
public class SolutionTopicReplyEntity {
    private boolean hasNext;
    private List<TopicReplyItemEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<TopicReplyItemEntity> getList() {
        return list;
    }
}
