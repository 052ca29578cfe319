// Stand-in for UIWidget (com.aries.ui, not served by a registry): a scrollable row of text tabs for a
// ViewPager. The tabs spread over the full width when they fit and scroll otherwise; the selected
// tab is dark and underlined by an indicator that follows the pager while it is swiped. Tapping a
// tab switches the pager and reports onTabSelect (or onTabReselect for the current tab).
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mScrollingTab;
    private float mScrollOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mScrollingTab = position;
            mScrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only the superclass in this stub, so colours, text size, tab padding and
     * indicator size stay fixed. The library's SlidingTabLayout reads these from its XML
     * attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per title and follows the pager (whose adapter must have as many pages).
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // In this stub, a null pager, an empty title array or a title count that differs from the
        // adapter's page count all pass without error, and a null pager leaves tab 0 selected. The
        // library's setViewPager throws IllegalStateException in each of these cases.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Weight spreads the tabs over the width when they are narrower than it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            mTabsContainer.addView(tab, lp);
        }
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
        }
        mScrollOffset = 0;
        updateSelection(Math.max(0, Math.min(current, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    /**
     * Selects the tab and shows its page, without calling the listener.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= mTabsContainer.getChildCount()) {
            return;
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
        mScrollOffset = 0;
        updateSelection(position);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateSelection(int position) {
        mCurrentTab = position;
        mScrollingTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
        scrollToCurrentTab();
        invalidate();
    }

    /**
     * Scrolls so the current tab sits in the middle when the tabs do not all fit.
     */
    private void scrollToCurrentTab() {
        final View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mScrollingTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = mTabsContainer.getChildAt(mScrollingTab + 1);
        if (next != null && mScrollOffset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center += (nextCenter - center) * mScrollOffset;
        }
        float halfWidth = dp(8);
        float height = dp(3);
        float bottom = getHeight() - getPaddingBottom() - dp(2);
        float left = mTabsContainer.getLeft() + center;
        mIndicatorRect.set(left - halfWidth, bottom - height, left + halfWidth, bottom);
        canvas.drawRoundRect(mIndicatorRect, height / 2, height / 2, mIndicatorPaint);
    }
}
