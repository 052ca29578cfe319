/*
 * View holder callbacks fired on selection change and on clearing.
 */
package ai.syrezo.duling.touch;

public interface ItemTouchHelperViewHolder {

    void onItemSelectedChanged();

    void onItemClear();
}
