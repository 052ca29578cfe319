/*
 * Builds the sample-report header: inflates a layout containing a ScrollView and a sliding tab
 * strip, stores both and hands them out through getters. The three constructors repeat the same
 * inflate, lookup and touch-blocking steps, and unlike the report title view this one keeps no
 * title text. Since touches on the ScrollView are consumed, its scrolling depends on calls made on
 * the object getScrollView() returns.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.ui.view.tab.SlidingTabLayout;

public class SkinSampleReportTitleView extends FrameLayout {
    private ScrollView scrollView;
    private SlidingTabLayout slidingTabLayout;

    public ScrollView getScrollView() {
        return scrollView;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    public SkinSampleReportTitleView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_sample_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        // If the layout has no view with this id the field stays null, and getSlidingTabLayout()
        // returns that null as-is.
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);

        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each event before ScrollView.onTouchEvent sees it, which
                // is what stops drag and fling scrolling.
                return true;
            }
        });
    }

    public SkinSampleReportTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_sample_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);
        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public SkinSampleReportTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_sample_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);
        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any change to this touch handling has to be repeated in the other two
                // constructors, which install identical listeners.
                return true;
            }
        });
    }
}
