/*
 * Read-only holder; without setters, hasNext stays false and list null unless filled reflectively.
 */
package ai.syrezo.duling.entity;

import java.util.List;

/**
 * One page of recommended chapters.
 */
public class RecommendExEntity {
    private boolean hasNext;
    private List<ChapterDetailEntity> list;

    public boolean getHasNext() {
        return hasNext;
    }

    public List<ChapterDetailEntity> getList() {
        return list;
    }
}
