package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (not served by a registry): a layout around one content
 * view (a list, a scroll view...). Dragging down while the content is at its top pulls out the
 * refresh header; released past the header's height it starts a refresh and calls the
 * OnRefreshListener, and finishRefresh() moves everything back. autoRefresh() does the same
 * without a drag. In pure scroll mode with over-scroll drag the content can be pulled past either
 * end and springs back, without refreshing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Pulled distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mEnablePureScrollMode;
    private boolean mEnableOverScrollDrag;
    private int mHeaderInsetStart;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mOffset;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- settings

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Defaults to 60 dp here; the library's default header height is 100 dp.
            params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, dp(60));
        }
        // Hidden until pulled; added last so that it is drawn over the content.
        view.setVisibility(INVISIBLE);
        addView(view, params);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Pure scroll mode never refreshes; with over-scroll drag the content just springs back. */
    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    /** Lets the content be pulled past its ends (not only for refreshing). */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** Flings are left to the content here, so there is no bounce at its ends to switch. */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** This layout has no load-more footer (lists load more through their adapters), so there is nothing to mark. */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        return this;
    }

    /** Moves the header's resting place down by this many dp (e.g. below a title bar drawn over the list). */
    @Override
    public SmartRefreshLayout setHeaderInsetStart(float insetDp) {
        mHeaderInsetStart = dp(insetDp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    // ---------------------------------------------------------------- refresh

    @Override
    public boolean autoRefresh() {
        if (!canRefresh() || mRefreshing) {
            return false;
        }
        ensureHeader();
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish();
            }
        }
        // Goes back at once; the library first waits for the delay the header's finish step asks
        // for, so the header can show its finished state.
        if (!mDragging) {
            animateOffsetTo(0);
        }
        return this;
    }

    private boolean canRefresh() {
        return mEnableRefresh && !mEnablePureScrollMode;
    }

    private void startRefresh() {
        mRefreshing = true;
        animateOffsetTo(headerHeight());
        mRefreshHeader.onRefreshing();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** A layout that refreshes without a header given gets the classic one. */
    private void ensureHeader() {
        if (mRefreshHeader == null) {
            // The library instead creates its default header when it is attached to the window,
            // not on the first pull.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown(View content) {
        return (canRefresh() || mEnableOverScrollDrag) && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return mEnableOverScrollDrag && mEnablePureScrollMode && !content.canScrollVertically(1);
    }

    /** Starts a drag once the finger moved past the slop in a direction the content cannot scroll. */
    private boolean startDragIfPulled(float y) {
        View content = getContentView();
        if (content == null || mRefreshing) {
            return false;
        }
        float dy = y - mDownY;
        if ((dy > mTouchSlop && canPullDown(content)) || (dy < -mTouchSlop && canPullUp(content))) {
            mDragging = true;
            // Measured from the slop line so the content does not jump.
            mDownY += dy > 0 ? mTouchSlop : -mTouchSlop;
            if (dy > 0 && canRefresh()) {
                ensureHeader();
            }
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || startDragIfPulled(ev.getY());
            default:
                mDragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the content did not take the touch: keep the gesture to watch for a pull.
                mDownY = ev.getY();
                mDragging = false;
                return getContentView() != null && !mRefreshing && (canRefresh() || mEnableOverScrollDrag);
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfPulled(ev.getY())) {
                    // Linear and unbounded here; the library damps the pull and caps it at a
                    // multiple of the header height.
                    int offset = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                    View content = getContentView();
                    if (offset > 0 && !canPullDown(content) || offset < 0 && !canPullUp(content)) {
                        offset = 0;
                    }
                    setOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (canRefresh() && mRefreshHeader != null && mOffset >= headerHeight()) {
            startRefresh();
        } else {
            animateOffsetTo(0);
        }
    }

    // ---------------------------------------------------------------- offset

    private void setOffset(int offset) {
        mOffset = offset;
        View content = getContentView();
        boolean headerShown = mRefreshHeader != null && canRefresh();
        boolean contentMoves = !headerShown || mRefreshHeader.getSpinnerStyle() != SpinnerStyle.FixedFront;
        if (content != null) {
            content.setTranslationY(contentMoves || offset < 0 ? offset : 0);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setVisibility(headerShown && offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(Math.max(offset, 0));
            if (headerShown && !mRefreshing && offset > 0) {
                mRefreshHeader.onPulling(offset / (float) headerHeight());
            }
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private int headerHeight() {
        if (mRefreshHeader == null) {
            return dp(60);
        }
        int height = mRefreshHeader.getView().getMeasuredHeight();
        return height > 0 ? height : dp(60);
    }

    // ---------------------------------------------------------------- measure and layout

    /** The one child that is not the header. */
    private View getContentView() {
        // A header declared as a child in XML counts as content here, whereas the library takes a
        // RefreshHeader child as its header.
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            height = content.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            LayoutParams params = header.getLayoutParams();
            int headerSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), headerSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        if (content != null) {
            MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + params.leftMargin;
            int top = getPaddingTop() + params.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            // Rests just above the top (plus the inset) and is brought down by its translation.
            View header = mRefreshHeader.getView();
            int bottom = getPaddingTop() + mHeaderInsetStart;
            header.layout(0, bottom - header.getMeasuredHeight(), header.getMeasuredWidth(), bottom);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
