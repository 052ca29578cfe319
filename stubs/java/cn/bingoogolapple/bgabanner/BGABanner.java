// Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served by a registry): a banner built on a
// ViewPager. setData makes one ImageView page a model; the Adapter fills a page when the pager
// creates it; a click on a page goes to the Delegate (clicks closer together than the throttle
// time are dropped). Dots below show the current page, and an optional tip text its caption.
// While auto-play runs the banner moves one page every three seconds, wrapping to the first.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * setData rebuilds the pages, the pager adapter, the dots and the caption in one pass, and each
 * later page change repaints the dots and caption through showPosition. Auto-play is one posted
 * task that touch, detach and attach cancel or post again, and it runs only while mAutoPlaying is
 * set and there are at least two pages.
 */
public class BGABanner extends FrameLayout {

    /** Fills the page view of a model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when a page is clicked. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final TextView mTipView;
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private final List<String> mTips = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private long mThrottleMillis;
    private long mLastClickTime = -1L;
    private boolean mAutoPlaying;
    private final float mDensity;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mViews.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next % count, next < count);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    /**
     * attrs only goes on to FrameLayout, so any banner attributes set in XML, such as the
     * indicator look or the interval, have no effect in this stub; the library itself reads its
     * own styleable attributes here.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * mDensity);
        bottom.setPadding(padding, padding, padding, padding);
        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setSingleLine(true);
        bottom.addView(mTipView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < mViews.size(); i++) {
            fill(i);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Clicks on pages that follow the last accepted click within this time are dropped. */
    public void setThrottleFirstTime(int millis) {
        mThrottleMillis = Math.max(0, millis);
    }

    /** One page a model; tips (may be empty) give the caption of each page. */
    public void setData(List<?> models, List<String> tips) {
        mModels.clear();
        mViews.clear();
        mTips.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        if (tips != null) {
            mTips.addAll(tips);
        }
        for (int i = 0; i < mModels.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> onPageClick(position));
            mViews.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mViews.get(position);
                if (page.getParent() == null) {
                    container.addView(page);
                }
                fill(position);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        showPosition(0);
        if (mAutoPlaying) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        mAutoPlaying = true;
        removeCallbacks(mAutoPlayTask);
        if (mViews.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger on the banner holds auto-play; it goes on when the finger lifts.
        if (mAutoPlaying) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mAutoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mAutoPlayTask);
                postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlaying) {
            startAutoPlay();
        }
    }

    @SuppressWarnings("unchecked")
    private void fill(int position) {
        if (mAdapter != null && position < mViews.size()) {
            mAdapter.fillBannerItem(this, mViews.get(position), mModels.get(position), position);
        }
    }

    @SuppressWarnings("unchecked")
    private void onPageClick(int position) {
        long now = SystemClock.uptimeMillis();
        if (mLastClickTime >= 0 && now - mLastClickTime < mThrottleMillis) {
            return;
        }
        mLastClickTime = now;
        if (mDelegate != null && position < mViews.size()) {
            mDelegate.onBannerItemClick(this, mViews.get(position), mModels.get(position), position);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mViews.size() < 2) {
            return;
        }
        int size = (int) (6 * mDensity);
        int margin = (int) (3 * mDensity);
        for (int i = 0; i < mViews.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            mIndicator.addView(dot, params);
        }
    }

    private void showPosition(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) mIndicator.getChildAt(i).getBackground();
            shape.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
        }
        boolean hasTip = position < mTips.size() && mTips.get(position) != null;
        mTipView.setText(hasTip ? mTips.get(position) : "");
        mTipView.setVisibility(hasTip ? VISIBLE : INVISIBLE);
    }
}
