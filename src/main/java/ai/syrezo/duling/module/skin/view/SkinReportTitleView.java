/*
 * Inflates a report header holding a title text, a sliding tab strip and a ScrollView, and exposes
 * the tab strip and ScrollView to its owner. Each constructor performs the same inflate, lookup
 * and touch-blocking steps, so the view behaves alike whether built in code or from XML. Because
 * touches on the ScrollView are consumed, its scroll position is left to calls made on the
 * instance returned by getScrollView().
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.ui.view.tab.SlidingTabLayout;

public class SkinReportTitleView extends FrameLayout {
    private ScrollView scrollView;
    private TextView reportTitle;
    private SlidingTabLayout slidingTabLayout;
    public ScrollView getScrollView() {
        return scrollView;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    /**
     * Ignores the call when reportTitle is null, which is the case when the inflated layout lacks
     * the title id.
     */
    public void setReportTitle(String title) {
        if (reportTitle != null)
            this.reportTitle.setText(title);
    }

    public SkinReportTitleView(@NonNull Context context) {
        super(context);
        // The layout must be inflated into this view before the findViewById lookups below, which
        // search this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);
        reportTitle = (TextView) findViewById(R.id.tv_skin_report_title);

        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every event as consumed, so the ScrollView's own
                // onTouchEvent, which performs drag and fling scrolling, is not reached through
                // this listener.
                return true;
            }
        });
    }

    public SkinReportTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);
        reportTitle = (TextView) findViewById(R.id.tv_skin_report_title);
        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same consuming listener as in the one-argument constructor; any change to touch
                // handling has to be made in all three constructors.
                return true;
            }
        });
    }

    public SkinReportTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_report_title, this);
        scrollView = (ScrollView) findViewById(R.id.sv_ScrollView);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout_slidingTitle);
        reportTitle = (TextView) findViewById(R.id.tv_skin_report_title);
        //拦截ScrollView的触摸事件，禁止手动滚动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
