/*
 * Shows a static scrollable page under a title bar, reachable by its ARouter route path. initView
 * turns the refresh container into a pure over-scroll bounce with refreshing disabled. It also
 * makes the title bar white once the content scrolls past 50dp and transparent above that.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

@Route(path = "/activity/what.you.get.activity")
public class WhatYouGetActivity extends FastTitleActivity {

    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.sv_get_scrollview)
    NestedScrollView scrollView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_what_you_get;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        // Pure scroll mode with refresh off leaves only the elastic drag and bounce; the classic
        // header is set but refreshing stays disabled.
        mRefreshLayout.setEnablePureScrollMode(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The threshold is 50dp in pixels, e.g. 150px at a density of 3: scrollY 151 gives
                // an opaque white bar, 150 or less a fully transparent one, since the leading 00
                // of the second color is its alpha.
                if(scrollY>SizeUtil.dp2px(50)){
                    mTitleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
                }else{
                    mTitleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
            }
        });

    }


    @Override
    public void setTitleBar(TitleBarView mToolbar) {
        // Back icon sized 25dp square, with the title text taken from string resources.
        mToolbar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.activity_title_what_you_get);
    }


}
