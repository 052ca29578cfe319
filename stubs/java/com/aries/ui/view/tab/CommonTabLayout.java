// Stand-in for UIWidget (com.aries.ui, not served by a registry): a bottom tab bar. Each tab shows an
// icon over a title; the selected tab uses its selected icon and a dark title. Tapping a tab, or
// setCurrentTab with another tab, selects it and calls OnTabSelectListener.onTabSelect; tapping
// the current tab calls onTabReselect.
package com.aries.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    /**
     * Appearance settings of the tabs.
     */
    public class TabDelegate {
        private int mIconMargin;

        /**
         * Gap between a tab's icon and its title, in pixels.
         */
        public TabDelegate setIconMargin(int iconMargin) {
            mIconMargin = iconMargin;
            for (int i = 0; i < mTitles.size(); i++) {
                LayoutParams lp = (LayoutParams) mTitles.get(i).getLayoutParams();
                lp.topMargin = iconMargin;
                mTitles.get(i).setLayoutParams(lp);
            }
            return this;
        }
    }

    private final TabDelegate mDelegate = new TabDelegate();
    private final ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    private final ArrayList<ImageView> mIcons = new ArrayList<>();
    private final ArrayList<TextView> mTitles = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * Builds one tab per entity and shows the first as selected (without calling the listener).
     */
    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        removeAllViews();
        mTabs.clear();
        mIcons.clear();
        mTitles.clear();
        mTabs.addAll(tabs);
        for (int i = 0; i < mTabs.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });

            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(getContext());
            title.setText(mTabs.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setSingleLine(true);
            LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.topMargin = mDelegate.mIconMargin;
            tab.addView(title, titleLp);

            mIcons.add(icon);
            mTitles.add(title);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        mCurrentTab = 0;
        updateTabs();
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
    }

    /**
     * Selects the tab; when it was not the current one the listener's onTabSelect is called.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= mTabs.size() || position == mCurrentTab) {
            return;
        }
        mCurrentTab = position;
        updateTabs();
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * The icon view of a tab.
     */
    public ImageView getIconView(int position) {
        return mIcons.get(position);
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabs.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                mIcons.get(i).setImageResource(iconRes);
            } else {
                mIcons.get(i).setImageDrawable(null);
            }
            mTitles.get(i).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
