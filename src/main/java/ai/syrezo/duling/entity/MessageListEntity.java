/*
 * Read-only holder; nothing here assigns hasNext or list, so they keep false and null otherwise.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageListEntity {
    private boolean hasNext;
    private List<MessageEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<MessageEntity> getList() {
        return list;
    }
}
