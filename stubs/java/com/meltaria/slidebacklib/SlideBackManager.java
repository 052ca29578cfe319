// Stand-in for the SlideBack library (com.meltaria.slidebacklib, not served by a registry): register()
// puts a narrow touch strip along the left edge of the activity's window; a drag from it to the right
// past a threshold calls the callback. With haveScroll the page content follows the finger while
// dragging (the activity slides out); without it the page stays still. unregister() removes the strip.
package com.meltaria.slidebacklib;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltaria.slidebacklib.callback.SlideBackCallBack;

public class SlideBackManager {

    /** Width of the edge strip that starts a drag, in dp. */
    private static final int EDGE_DP = 18;
    /** Distance a drag must cover to go back, as a share of the window width. */
    private static final float THRESHOLD = 1 / 3f;

    private final Activity activity;
    private boolean haveScroll;
    private SlideBackCallBack callBack;
    private View edgeView;

    public SlideBackManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets the page content follow the finger while dragging.
     */
    public SlideBackManager haveScroll() {
        return haveScroll(true);
    }

    public SlideBackManager haveScroll(boolean haveScroll) {
        this.haveScroll = haveScroll;
        return this;
    }

    public SlideBackManager callBack(SlideBackCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void register() {
        if (edgeView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int edgeWidth = (int) (EDGE_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
        edgeView = new View(activity);
        edgeView.setOnTouchListener(new EdgeTouch(decor));
        decor.addView(edgeView, new FrameLayout.LayoutParams(edgeWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START));
    }

    public void unregister() {
        if (edgeView == null) {
            return;
        }
        if (edgeView.getParent() != null) {
            ((ViewGroup) edgeView.getParent()).removeView(edgeView);
        }
        edgeView = null;
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    /** Follows one drag that starts on the edge strip. */
    private class EdgeTouch implements View.OnTouchListener {

        private final ViewGroup decor;
        private float downX;

        EdgeTouch(ViewGroup decor) {
            this.decor = decor;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View content = activity.findViewById(android.R.id.content);
            float dx = Math.max(0, event.getRawX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (haveScroll && content != null) {
                        content.setTranslationX(dx);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    boolean back = dx >= decor.getWidth() * THRESHOLD;
                    if (content != null) {
                        content.setTranslationX(0);
                    }
                    if (back && callBack != null) {
                        callBack.onSlideBack();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (content != null) {
                        content.setTranslationX(0);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
