/*
 * Listener for the stages of a touch gesture: start, moving, moved and end.
 */
package ai.syrezo.duling.touch;

public interface OnItemTouchHelperListener {

    void onStart(int actionState);

    void onMove(int fromPosition, int toPosition);

    void onMoved(int fromPosition, int toPosition);

    void onEnd(int recoverAnim, int activePointerId);
}
