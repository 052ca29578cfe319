package ai.syrezo.duling.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells a single tap from a double tap on a view: a second tap within the
 * double-tap timeout calls doubleClick() (and no oneClick()), a lone tap calls oneClick() once
 * that timeout has passed. Drags and long presses are not taps.
 * On a clickable view the touches are left to the view as well, so its own click listener keeps
 * working; on any other view the listener takes the gesture so that it sees the finger go up.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    private final MyClickCallBack callBack;
    private float downX;
    private float downY;
    private long downTime;
    private boolean tracking;
    private long lastTapUpTime;
    private View pendingView;
    /**
     * One instance, posted on the tapped view, so removeCallbacks on that view can drop it when a
     * second tap arrives in time.
     */
    private final Runnable singleTap = new Runnable() {
        @Override
        public void run() {
            pendingView = null;
            if (callBack != null) {
                callBack.oneClick();
            }
        }
    };

    public SingleDoubleClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving farther than the touch slop on either axis makes the gesture a drag, and
                // a drag is not a tap.
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after the long-press timeout counts as a long press, not a tap.
                if (tracking && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
                    onTap(v, event.getEventTime());
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        // On a non-clickable view, returning false for ACTION_DOWN would mean no ACTION_UP
        // arrives, so no tap could be seen.
        return !v.isClickable();
    }

    private void onTap(View v, long upTime) {
        if (pendingView != null && upTime - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // Second tap in time: the waiting single tap is dropped.
            pendingView.removeCallbacks(singleTap);
            pendingView = null;
            lastTapUpTime = 0;
            if (callBack != null) {
                callBack.doubleClick();
            }
            return;
        }
        if (pendingView != null) {
            pendingView.removeCallbacks(singleTap);
        }
        // The second tap's up time is measured against this one. With a 300 ms timeout, ups at
        // 1000 and 1200 ms make a double tap; at 1000 and 1400 ms they make two single taps.
        lastTapUpTime = upTime;
        pendingView = v;
        v.postDelayed(singleTap, ViewConfiguration.getDoubleTapTimeout());
    }
}
