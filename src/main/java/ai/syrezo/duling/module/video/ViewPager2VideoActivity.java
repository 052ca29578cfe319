/*
 * Sets up a ViewPager2 with a quick adapter for video items and attaches a page change callback.
 * The callback records the current page when a drag starts, and marks the scroll as reverse when a
 * later scroll position is below that page. Selecting that same page is ignored. The callback
 * reaches the activity through a soft reference and is unregistered in onDestroy.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.video.adapter.ViewPager2VideoAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.SoftReference;

public class ViewPager2VideoActivity extends FastTitleActivity {

    @BindView(R.id.vp_contentFastViewPager2)
    ViewPager2 vpContentPager;
    ViewPager2VideoAdapter adapter;
    RecyclerView recyclerView;

    PageChangerCallback pageChangeCallback;

    @Override
    public int getContentLayout() {
        return R.layout.activity_view_pager2_video;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViewPager();
    }

    private void initViewPager() {
        // Keeps up to four pages on each side of the current one laid out and bound.
        vpContentPager.setOffscreenPageLimit(4);

        adapter = new ViewPager2VideoAdapter(R.layout.item_video_player_view);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });

        vpContentPager.setAdapter(adapter);
        vpContentPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        pageChangeCallback = new PageChangerCallback(this);
        vpContentPager.registerOnPageChangeCallback(pageChangeCallback);

        // Relies on ViewPager2 holding its RecyclerView as child 0; read after the adapter is set.
        recyclerView = (RecyclerView) vpContentPager.getChildAt(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the pager from calling this callback after the activity is gone.
        vpContentPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Static and holding the activity through a SoftReference, so the pager keeps no strong path
     * to the activity; each method checks get() for null before use.
     */
    static class PageChangerCallback extends ViewPager2.OnPageChangeCallback {
        private boolean mIsReverseScroll;
        /**
         * Page index recorded when the last drag began; it is 0 until the first drag.
         */
        private int mCurItem;

        SoftReference<ViewPager2VideoActivity> activityRef;

        PageChangerCallback(ViewPager2VideoActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            if (activityRef.get() == null) {
                return;
            }

            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                //当手指拖动过程时，记录前一个位置
                mCurItem = activityRef.get().vpContentPager.getCurrentItem();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // For example, a drag from page 3 that reports position 2 sets reverse to true, and a
            // later report of 4 sets it to false; a report of 3 changes nothing.
            if (position == mCurItem) {
                //当position == mCurItem时，表示什么都没做。
                return;
            }

            if (position < mCurItem) {
                //向下滑动
                mIsReverseScroll = true;
            } else {
                //向上滑动
                mIsReverseScroll = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // mCurItem changes only when a drag starts, so a selection made without a drag is
            // compared against the last dragged-from page.
            if (position == mCurItem) {
                //当position == mCurItem时，表示什么都没做。
                return;
            }

            if (activityRef.get() != null) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
}
