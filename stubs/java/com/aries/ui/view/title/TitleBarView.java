// Stand-in for UIWidget (com.aries.ui, not served by a registry): a title bar. From top to bottom: a
// status bar strip (as tall as the status bar when the window draws under it), the bar itself with
// a left text/drawable, a centred main title and a right text/drawable, each in its own
// LinearLayout that also takes custom actions, and an optional divider. Setters chain.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.util.StatusBarUtil;

public class TitleBarView extends LinearLayout {

    /**
     * Something shown in one of the bar's areas: its data (here a View) and an optional click
     * listener.
     */
    public interface Action<T> {
        T getData();

        View.OnClickListener getOnClickListener();
    }

    /**
     * An action that shows the given view, created as titleBar.new ViewAction(view[, listener]).
     */
    public class ViewAction implements Action<View> {
        private final View mView;
        private final View.OnClickListener mListener;

        public ViewAction(View view) {
            this(view, null);
        }

        public ViewAction(View view, View.OnClickListener listener) {
            mView = view;
            mListener = listener;
        }

        @Override
        public View getData() {
            return mView;
        }

        @Override
        public View.OnClickListener getOnClickListener() {
            return mListener;
        }
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DIVIDER = 0xFFE5E5E5;
    private static final float BAR_HEIGHT_DP = 48;

    private final View mStatusView;
    private final BarLayout mBar;
    private final View mDividerView;
    private final LinearLayout mLeftLayout;
    private final LinearLayout mCenterLayout;
    private final LinearLayout mRightLayout;
    private final TextView mLeftTv;
    private final TextView mTitleMainTv;
    private final TextView mRightTv;

    private Drawable mLeftDrawable;
    private int mLeftDrawableWidth = -1;
    private int mLeftDrawableHeight = -1;
    private Drawable mRightDrawable;
    private int mRightDrawableWidth = -1;
    private int mRightDrawableHeight = -1;

    public TitleBarView(Context context) {
        this(context, null);
    }

    /**
     * Only the superclass sees attrs in this stub, so text colours, text sizes, the 48dp bar
     * height and any title or side text set in XML are ignored. The library's TitleBarView reads
     * these from its styled attributes.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackground(new ColorDrawable(Color.WHITE));
        }

        mStatusView = new View(context);
        addView(mStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mBar = new BarLayout(context);
        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(BAR_HEIGHT_DP)));

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(COLOR_DIVIDER);
        mDividerView.setVisibility(GONE);
        addView(mDividerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dip2px(0.5f))));

        mLeftLayout = newArea(context, Gravity.START | Gravity.CENTER_VERTICAL);
        mCenterLayout = newArea(context, Gravity.CENTER);
        mRightLayout = newArea(context, Gravity.END | Gravity.CENTER_VERTICAL);
        mBar.addView(mLeftLayout);
        mBar.addView(mCenterLayout);
        mBar.addView(mRightLayout);

        mLeftTv = newSideText(context);
        mLeftLayout.addView(mLeftTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleMainTv = new TextView(context);
        mTitleMainTv.setTextColor(COLOR_TEXT);
        mTitleMainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleMainTv.setSingleLine(true);
        mTitleMainTv.setEllipsize(TextUtils.TruncateAt.END);
        mTitleMainTv.setGravity(Gravity.CENTER);
        mTitleMainTv.getPaint().setFakeBoldText(true);
        mCenterLayout.addView(mTitleMainTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRightTv = newSideText(context);
        mRightLayout.addView(mRightTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static LinearLayout newArea(Context context, int gravity) {
        LinearLayout area = new LinearLayout(context);
        area.setOrientation(HORIZONTAL);
        area.setGravity(gravity);
        return area;
    }

    private static TextView newSideText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(dip2px(4));
        tv.setPadding(dip2px(12), 0, dip2px(12), 0);
        return tv;
    }

    /**
     * dp to pixels with the system display density.
     */
    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The status strip is only needed when the window lays out under the status bar.
        int statusHeight = isDrawingUnderStatusBar() ? StatusBarUtil.getStatusBarHeight() : 0;
        ViewGroup.LayoutParams lp = mStatusView.getLayoutParams();
        if (lp.height != statusHeight) {
            lp.height = statusHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isDrawingUnderStatusBar() {
        Activity activity = findActivity();
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        Window window = activity.getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ----- main title -----

    public TitleBarView setTitleMainText(CharSequence text) {
        mTitleMainTv.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        return setTitleMainText(getContext().getText(resId));
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mTitleMainTv.setTextColor(color);
        return this;
    }

    /**
     * Title text size in sp.
     */
    public TitleBarView setTitleMainTextSize(float size) {
        mTitleMainTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    // ----- left -----

    /**
     * Drawable left of the left text; 0 removes it.
     */
    public TitleBarView setLeftTextDrawable(int resId) {
        mLeftDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        applyLeftDrawable();
        return this;
    }

    public TitleBarView setLeftTextDrawableWidth(int width) {
        mLeftDrawableWidth = width;
        applyLeftDrawable();
        return this;
    }

    public TitleBarView setLeftTextDrawableHeight(int height) {
        mLeftDrawableHeight = height;
        applyLeftDrawable();
        return this;
    }

    public TitleBarView setLeftVisible(boolean visible) {
        mLeftTv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
        return this;
    }

    private void applyLeftDrawable() {
        mLeftTv.setCompoundDrawables(sized(mLeftDrawable, mLeftDrawableWidth, mLeftDrawableHeight), null, null, null);
    }

    // ----- right -----

    public TitleBarView setRightText(CharSequence text) {
        mRightTv.setText(text);
        return this;
    }

    public TitleBarView setRightText(int resId) {
        return setRightText(getContext().getText(resId));
    }

    public TitleBarView setRightTextColor(int color) {
        mRightTv.setTextColor(color);
        return this;
    }

    /**
     * Drawable right of the right text; 0 removes it.
     */
    public TitleBarView setRightTextDrawable(int resId) {
        mRightDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        applyRightDrawable();
        return this;
    }

    public TitleBarView setRightTextDrawableWidth(int width) {
        mRightDrawableWidth = width;
        applyRightDrawable();
        return this;
    }

    public TitleBarView setRightTextDrawableHeight(int height) {
        mRightDrawableHeight = height;
        applyRightDrawable();
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        mRightTv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
        return this;
    }

    private void applyRightDrawable() {
        mRightTv.setCompoundDrawables(null, null, sized(mRightDrawable, mRightDrawableWidth, mRightDrawableHeight), null);
    }

    /**
     * Sets the drawable's bounds to the given size, or its own size where none (-1) is given.
     */
    private static Drawable sized(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return drawable;
    }

    // ----- status bar, background, divider -----

    /**
     * true: dark status bar icons (for a light bar), false: light icons.
     */
    public TitleBarView setStatusBarLightMode(boolean lightMode) {
        Activity activity = findActivity();
        if (lightMode) {
            StatusBarUtil.setStatusBarLightMode(activity);
        } else {
            StatusBarUtil.setStatusBarDarkMode(activity);
        }
        return this;
    }

    /**
     * Darkens the status strip with black at this alpha (0-255), e.g. to keep white icons readable.
     */
    public TitleBarView setStatusAlpha(int alpha) {
        mStatusView.setBackgroundColor(Color.argb(Math.max(0, Math.min(255, alpha)), 0, 0, 0));
        return this;
    }

    /**
     * Background colour of the whole bar, as its own ColorDrawable (so its alpha can be changed
     * through getBackground()).
     */
    public TitleBarView setBgColor(int color) {
        setBackground(new ColorDrawable(color));
        return this;
    }

    public TitleBarView setBgDrawable(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        mDividerView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    // ----- areas and actions -----

    /**
     * The area for a gravity: Gravity.LEFT/START the left one, Gravity.RIGHT/END the right one,
     * anything else the centre.
     */
    public LinearLayout getLinearLayout(int gravity) {
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            return mLeftLayout;
        }
        if (horizontal == Gravity.RIGHT) {
            return mRightLayout;
        }
        return mCenterLayout;
    }

    /**
     * The built-in text of an area: left text, right text or (otherwise) the main title.
     */
    public TextView getTextView(int gravity) {
        LinearLayout area = getLinearLayout(gravity);
        if (area == mLeftLayout) {
            return mLeftTv;
        }
        if (area == mRightLayout) {
            return mRightTv;
        }
        return mTitleMainTv;
    }

    public TitleBarView addLeftAction(Action action, LinearLayout.LayoutParams params) {
        return addAction(mLeftLayout, action, -1, params);
    }

    public TitleBarView addCenterAction(Action action, LinearLayout.LayoutParams params) {
        return addAction(mCenterLayout, action, -1, params);
    }

    /**
     * Adds the action at the end of the right area with the given size in pixels.
     */
    public TitleBarView addRightAction(Action action, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = dip2px(12);
        return addAction(mRightLayout, action, -1, params);
    }

    /**
     * Adds the action to the right area at index (-1: at the end).
     */
    public TitleBarView addRightAction(Action action, int index, LinearLayout.LayoutParams params) {
        return addAction(mRightLayout, action, index, params);
    }

    private TitleBarView addAction(LinearLayout area, Action action, int index, LinearLayout.LayoutParams params) {
        if (action == null) {
            return this;
        }
        Object data = action.getData();
        View view;
        if (data instanceof View) {
            view = (View) data;
        } else {
            TextView tv = newSideText(getContext());
            tv.setText(data == null ? "" : String.valueOf(data));
            view = tv;
        }
        if (action.getOnClickListener() != null) {
            view.setOnClickListener(action.getOnClickListener());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (index < 0 || index > area.getChildCount()) {
            index = area.getChildCount();
        }
        area.addView(view, index, params);
        return this;
    }

    /**
     * Lays out the three areas in one row: left and right at their own width, the centre between
     * them, kept symmetric so the title stays in the middle of the bar.
     */
    private static class BarLayout extends ViewGroup {

        BarLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            View left = getChildAt(0);
            View center = getChildAt(1);
            View right = getChildAt(2);
            int sideWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            left.measure(sideWidthSpec, heightSpec);
            right.measure(sideWidthSpec, heightSpec);
            int side = Math.max(left.getMeasuredWidth(), right.getMeasuredWidth());
            int centerWidth = Math.max(0, width - 2 * side);
            center.measure(MeasureSpec.makeMeasureSpec(centerWidth, MeasureSpec.EXACTLY), heightSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            View left = getChildAt(0);
            View center = getChildAt(1);
            View right = getChildAt(2);
            left.layout(0, 0, left.getMeasuredWidth(), height);
            right.layout(width - right.getMeasuredWidth(), 0, width, height);
            int centerLeft = (width - center.getMeasuredWidth()) / 2;
            center.layout(centerLeft, 0, centerLeft + center.getMeasuredWidth(), height);
        }
    }
}
