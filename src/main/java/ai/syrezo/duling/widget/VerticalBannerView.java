package ai.syrezo.duling.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows one item of a BaseBannerAdapter at a time and, once started, scrolls up to the next item
 * every few seconds, going back to the first after the last. It holds two item views stacked
 * vertically: the shown one and the next one below it, cut off by the view's bounds. Each switch
 * slides both up by one item height; the view that left the top is then filled with the item
 * after the next and moved to the bottom. A single item just stays in place.
 */
public class VerticalBannerView extends LinearLayout {
    /**
     * GAP counts from the end of one slide. With the 500 ms slide, a switch comes every 3.5 s.
     */
    private static final long GAP = 3000L;
    private static final long ANIM_DURATION = 500L;

    private BaseBannerAdapter<?> mAdapter;
    /** The item view on show and the one waiting below it (null with fewer than two items). */
    private View mFirstView;
    private View mSecondView;
    /** Adapter position of the item in mFirstView. */
    private int mPosition;
    /** Set by start(); the cycle pauses while detached and resumes on attach. */
    private boolean mIsStarted;
    private AnimatorSet mAnimatorSet;
    /**
     * A single runnable, so removeCallbacks can find and drop a pending switch.
     */
    private final Runnable mSwitchRunnable = this::switchToNext;

    public VerticalBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the adapter and shows its first item; a running cycle carries on with the new items.
     */
    public void setAdapter(BaseBannerAdapter<?> adapter) {
        // The same adapter again rebuilds nothing and keeps the shown item.
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            // Any data change rebuilds both item views, starting from item 0.
            mAdapter.setOnDataChangedListener(this::setupItemViews);
        }
        setupItemViews();
    }

    /**
     * Starts cycling through the items. Calling it again does not stack a second cycle.
     */
    public void start() {
        mIsStarted = true;
        scheduleNext();
    }

    private void setupItemViews() {
        // Cancel before removing views, or a slide still running would end by swapping views that
        // are no longer children.
        cancelSwitch();
        removeAllViews();
        mFirstView = null;
        mSecondView = null;
        mPosition = 0;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mFirstView = mAdapter.getView(this);
        bindItem(mAdapter, mFirstView, 0);
        addView(mFirstView);
        if (mAdapter.getCount() > 1) {
            mSecondView = mAdapter.getView(this);
            bindItem(mAdapter, mSecondView, 1);
            addView(mSecondView);
        }
        if (mIsStarted) {
            scheduleNext();
        }
    }

    private static <T> void bindItem(BaseBannerAdapter<T> adapter, View view, int position) {
        adapter.setItem(view, adapter.getItem(position));
    }

    private void scheduleNext() {
        removeCallbacks(mSwitchRunnable);
        // Nothing is scheduled with a single item or while detached; onAttachedToWindow schedules
        // again.
        if (mIsStarted && mSecondView != null && isAttachedToWindow()) {
            postDelayed(mSwitchRunnable, GAP);
        }
    }

    private void cancelSwitch() {
        removeCallbacks(mSwitchRunnable);
        if (mAnimatorSet != null) {
            // Listeners are removed before cancel because cancel also ends the set, and
            // onAnimationEnd would swap the views and schedule another switch.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        if (mFirstView != null) {
            mFirstView.setTranslationY(0);
        }
        if (mSecondView != null) {
            mSecondView.setTranslationY(0);
        }
    }

    private void switchToNext() {
        if (mSecondView == null) {
            return;
        }
        // Both views move by the first view's height, which lands the second exactly where the
        // first was only when the item heights match.
        float distance = mFirstView.getHeight();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -distance),
                ObjectAnimator.ofFloat(mSecondView, "translationY", 0, -distance));
        mAnimatorSet.setDuration(ANIM_DURATION);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSet = null;
                int count = mAdapter.getCount();
                // With three items and mPosition 2, the new first item is 0, and item 1 is bound
                // below it.
                mPosition = (mPosition + 1) % count;
                // The view that left the top goes back under the new first view with the item
                // after it.
                View recycled = mFirstView;
                mFirstView = mSecondView;
                mSecondView = recycled;
                mFirstView.setTranslationY(0);
                mSecondView.setTranslationY(0);
                bindItem(mAdapter, mSecondView, (mPosition + 1) % count);
                // Removing and re-adding puts the view last in the vertical layout, below the new
                // first view, so both translations can go back to 0.
                removeView(mSecondView);
                addView(mSecondView);
                scheduleNext();
            }
        });
        mAnimatorSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a fixed height the view is one item tall, so the waiting item stays hidden.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mFirstView != null) {
            // Example: a 40 px item with 8 px padding at top and bottom and no margins gives 56
            // px.
            int height = mFirstView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // addView gives every child LinearLayout params, so this cast holds.
            LayoutParams lp = (LayoutParams) mFirstView.getLayoutParams();
            height += lp.topMargin + lp.bottomMargin;
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // mIsStarted stays set, so the cycle resumes on the next attach.
        cancelSwitch();
        super.onDetachedFromWindow();
    }
}
