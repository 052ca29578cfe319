/*
 * Read-only holder: with no setters or constructor, hasNext stays false and list null unless
 * filled reflectively.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of comment messages.
 */
public class MessageCommentListEntity {
    private boolean hasNext;
    private List<MessageCommentEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<MessageCommentEntity> getList() {
        return list;
    }
}
