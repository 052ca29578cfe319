/*
 * A LinearLayoutManager whose smooth scrolls finish with the target item centred in the
 * RecyclerView instead of aligned to an edge, at a fixed pace tied to screen density.
 * smoothScrollToPosition builds a CenterSmoothScroller for each request and starts it, and the
 * scroller's two overrides set the speed and the final offset.
 */
package ai.syrezo.duling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoMCLayoutManager extends LinearLayoutManager {

    public AutoMCLayoutManager(Context context) {
        super(context);
    }

    public AutoMCLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoMCLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for every request; the State argument is not consulted.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: 100 ms spread over densityDpi pixels, so one inch of travel
            // takes about 100 ms on any screen, e.g. at 480 dpi each pixel takes about 0.21 ms.
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Align the center of the view with the center of the box
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

    }
}
