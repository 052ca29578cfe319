/*
 * Adapter callbacks for an item moved between positions or swiped away.
 */
package ai.syrezo.duling.touch;

/**
 * RecyclerView 拖拽辅助类
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
