/*
 * Shows one tracking task's history as a horizontally paged strip of large images, with a synced
 * thumbnail strip below it, or an empty view with a scan button when the task has no entries.
 * initView checks the data, then posts setup of both strips and the other controls. Paging the
 * large strip or tapping a thumbnail rewrites the select flags on the entries and moves the other
 * strip to match. Those flags are the selection state that the report button reads, while
 * showOriginal is the display mode read by both adapters and the day-1 preview. The task param
 * must be set through newInstance before the view is built.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.TrackDetectImageAdapter;
import ai.syrezo.duling.adapter.TrackThumbImageAdapter;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.entity.TrackTaskParam;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ScanCodeUtile;
import ai.syrezo.duling.widget.AutoMCLayoutManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;
import java.util.Objects;

public class TrackTaskDetailFragment extends BasisFragment {

    /**
     * Supplied by newInstance and read throughout; initView falls back to the empty view when it,
     * its task or the task's entry list is null or empty.
     */
    private TrackTaskParam trackTaskParam;

    @BindView(R.id.tv_dask_name)
    TextView daskName;
    @BindView(R.id.tv_track_days)
    TextView trackDays;

    //检测图列表
    @BindView(R.id.rv_track_detect_images)
    RecyclerView detectRecylerView;
    LinearLayoutManager detectLayoutManager;
    PagerSnapHelper snapHelper;
    TrackDetectImageAdapter detectAdapter;

    //小图列表
    @BindView(R.id.rv_track_detect_image_thumbs)
    RecyclerView thumbsRecyclerView;
    AutoMCLayoutManager thumbLayoutManager;
    TrackThumbImageAdapter thumbAdapter;

    @BindView(R.id.tv_goto_skin_report)
    TextView gotoSkinReport;

    @BindView(R.id.ll_task_detail_container)
    LinearLayout flTaskDetailContent;

    @BindView(R.id.ll_footerBannerContainer)
    LinearLayout flFooterBannerContainer;

    @BindView(R.id.iv_task_detail_view_day_1)
    ImageView ivViewDay1;

    @BindView(R.id.fl_task_detail_empty_view)
    FrameLayout flEmptyView;

    /**
     * Flipped by the switch button and pushed into both adapters; showFirstDayImage also reads it
     * to pick which of entry 0's URLs to load.
     */
    boolean showOriginal = false; //默认显示检测图

    @BindView(R.id.ll_switch_to_orig)
    View switchOrigDectect;
    @BindView(R.id.tv_switch_to_orig)
    TextView switchOrigDectectTV;

    /**
     * Makes the large-image strip a horizontal list where PagerSnapHelper settles each fling on a
     * single item, so at rest one entry fills the view and its index is what
     * findFirstCompletelyVisibleItemPosition returns.
     */
    private void initDetectRecylerView() {
        detectLayoutManager = new LinearLayoutManager(getActivity());
        detectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detectRecylerView.setLayoutManager(detectLayoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(detectRecylerView);

        detectAdapter = new TrackDetectImageAdapter();
        detectAdapter.closeLoadAnimation();
        detectRecylerView.setAdapter(detectAdapter);

        detectAdapter.setNewData(trackTaskParam.getTrackTask().getTraceDetail());

        // Every scroll tick reports the fully visible index; mid-swipe no item is fully visible,
        // so the index is -1, which onDetectScrolled ignores.
        detectRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //最左边item的索引位置
                int position = detectLayoutManager.findFirstCompletelyVisibleItemPosition();
                onDetectScrolled(position, dx, dy);
            }
        });
    }

    private void initThumbsRecyclerView() {
        List<TrackDetailItemEntity> trackDetailItemEntityList = trackTaskParam.getTrackTask().getTraceDetail();

        // Starts with entry 0 selected and all others cleared, e.g. three entries become true,
        // false, false, so the thumbnail strip and the report button begin on the first entry.
        if (trackDetailItemEntityList != null && trackDetailItemEntityList.size() > 0) {
            for (int i = 0; i < trackDetailItemEntityList.size(); i++) {
                if (i == 0) {
                    trackDetailItemEntityList.get(i).setSelectStatus(true);
                } else {
                    trackDetailItemEntityList.get(i).setSelectStatus(false);
                }

            }
        }

        thumbLayoutManager = new AutoMCLayoutManager(getActivity());
        thumbLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbsRecyclerView.setLayoutManager(thumbLayoutManager);
        // Insets the strip by 18dp left and right and 12dp on top, converted to pixels, with no
        // bottom padding.
        thumbsRecyclerView.setPadding(SizeUtil.dp2px(18), SizeUtil.dp2px(12), SizeUtil.dp2px(18), 0);

        thumbAdapter = new TrackThumbImageAdapter();
        thumbAdapter.closeLoadAnimation();
        thumbsRecyclerView.setAdapter(thumbAdapter);
        thumbAdapter.setNewData(trackTaskParam.getTrackTask().getTraceDetail());

        // A tap on a thumbnail goes to onThumbClicked, which moves the selection and pages the
        // large strip to the same index.
        thumbAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onThumbClicked(adapter, view, position);
            }
        });

    }

    /**
     * The Bundle is left empty; the param travels only through the field set here, not through the
     * fragment arguments.
     */
    public static TrackTaskDetailFragment newInstance(TrackTaskParam trackTaskParam) {
        Bundle args = new Bundle();
        TrackTaskDetailFragment fragment = new TrackTaskDetailFragment();
        fragment.setTrackTaskParam(trackTaskParam);
        fragment.setArguments(args);
        return fragment;
    }

    void initOtherView() {
        daskName.setText("改善" + trackTaskParam.getTrackTask().getName());
        trackDays.setText(String.valueOf(trackTaskParam.getTrackTask().getTracedDays()));
        gotoSkinReport.setOnClickListener(view -> {
            // 切换皮肤报告
            List<TrackDetailItemEntity> trackDetailItemEntityList = trackTaskParam.getTrackTask().getTraceDetail();
            if (trackDetailItemEntityList != null && trackDetailItemEntityList.size() > 0) {
                // Opens the report of the selected entry, the one whose image is showing.
                String reportId = trackDetailItemEntityList.get(0).getReportId();
                // If no entry's flag is set, the first entry's report id is kept; if several are
                // set, the last one in the list wins, because each selected item overwrites
                // reportId in turn.
                for (TrackDetailItemEntity item : trackDetailItemEntityList) {
                    if (item.isSelectStatus()) reportId = item.getReportId();
                }
                // Routes by ARouter path to the report screen, passing the chosen id and the entry
                // path as string extras.
                ARouter.getInstance().build("/skin/report").withString("id", reportId).withString("entry", "/skin/states").navigation();
            }
        });

        switchOrigDectect.setOnClickListener(view -> {
            ZMStatManager.getInstance().set_kEventId_trace_tracing_orginal_click();

            // Each tap flips the mode, and the label then names the other mode: with the default
            // false, a first tap sets true and the label reads 检测图.
            if (showOriginal) {
                showOriginal=false;
                switchOrigDectectTV.setText("原图");
            } else {
                showOriginal=true;
                switchOrigDectectTV.setText("检测图");
            }

            // Both adapters receive the new mode and a full rebind, so every bound image is
            // reloaded in it.
            if(detectAdapter!=null){
                detectAdapter.setOrigImage(showOriginal);
                detectAdapter.notifyDataSetChanged();
            }

            if(thumbAdapter!=null){
                thumbAdapter.setOrigImage(showOriginal);
                thumbAdapter.notifyDataSetChanged();
            }
        });

        ivViewDay1.setClickable(true);
        // Acts as a press-and-hold preview. Returning true on ACTION_DOWN keeps the gesture, so
        // the later UP or CANCEL arrives here. Down swaps in day 1; release or cancel rebinds the
        // strip to restore the current entry. Other actions return false.
        ivViewDay1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        showFirstDayImage();
                        return true;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshDetectImages();
                        return true;
                }

                return false;
            }
        });

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_track_task_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Setup runs only when the param, its task and a non-empty entry list are all present; any
        // null or an empty list shows the empty view instead, so the init methods can dereference
        // the task and its list directly.
        if (trackTaskParam != null
                && trackTaskParam.getTrackTask() != null
                && trackTaskParam.getTrackTask().getTraceDetail() != null
                && trackTaskParam.getTrackTask().getTraceDetail().size() > 0) {

            //先正常显示，再初始化相关控件
            flTaskDetailContent.post(new Runnable() {
                @Override
                public void run() {

                    // Order matters: the detect strip's scroll callback uses thumbLayoutManager
                    // and thumbAdapter, which exist only after the next call, and initOtherView
                    // wires controls that call into both adapters.
                    initDetectRecylerView();
                    initThumbsRecyclerView();
                    initOtherView();
                }
            });


        } else {
            //空白视图
            showEmptyView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);

    }

    public void setTrackTaskParam(TrackTaskParam trackTaskParam) {
        this.trackTaskParam = trackTaskParam;
    }


    /**
     * 检测图滚动事件
     *
     * @param position
     * @param dx
     * @param dy
     */
    void onDetectScrolled(int position, int dx, int dy) {

        List<TrackDetailItemEntity> trackDetailItemEntityList = trackTaskParam.getTrackTask().getTraceDetail();
        // Rejects indices outside the list, including -1 while no page is fully visible during a
        // swipe.
        if (trackDetailItemEntityList == null || trackDetailItemEntityList.size() == 0 || position < 0 || position >= trackDetailItemEntityList.size()) {
            return;
        }

        //更新点击状态
        for (int i = 0; i < trackDetailItemEntityList.size(); i++) {
            // E.g. settling on index 2 of four entries leaves only that entry's flag true.
            if (position == i) {
                trackDetailItemEntityList.get(i).setSelectStatus(true);
            } else {
                trackDetailItemEntityList.get(i).setSelectStatus(false);
            }
        }

        //设置检测小图列表
        thumbLayoutManager.smoothScrollToPosition(thumbsRecyclerView, new RecyclerView.State(), position);

        thumbAdapter.notifyDataSetChanged();
    }


    /**
     * 点击刷新检测图列表
     */
    void refreshDetectImages() {
        // A full rebind makes each bound page reload its own entry's image, which undoes the day-1
        // preview that showFirstDayImage writes straight into the view.
        detectAdapter.notifyDataSetChanged();
    }


    /**
     * 点击状态改为“选中”
     *
     * @param adapter
     * @param view
     * @param position
     */
    void onThumbClicked(BaseQuickAdapter adapter, View view, int position) {
        // The flag loop only matches an existing index, so a position outside the list leaves
        // every flag false.
        List<TrackDetailItemEntity> trackDetailItemEntityList = trackTaskParam.getTrackTask().getTraceDetail();
        if (trackDetailItemEntityList != null) {
            //更新点击状态
            for (int i = 0; i < trackDetailItemEntityList.size(); i++) {
                if (position == i) {
                    trackDetailItemEntityList.get(i).setSelectStatus(true);
                } else {
                    trackDetailItemEntityList.get(i).setSelectStatus(false);
                }
            }
        }

        thumbAdapter.notifyDataSetChanged();

        // Paging the large strip fires its scroll listener, so onDetectScrolled runs again once
        // the target is fully visible and reapplies the same selection and thumb scroll.
        detectRecylerView.smoothScrollToPosition(position);
    }

    /**
     * 第一天图片
     */
    void showFirstDayImage() {
        ZMStatManager.getInstance().set_kEventId_trace_tracing_firstday_click();

        //当前可见的item
        int position = detectLayoutManager.findFirstCompletelyVisibleItemPosition();

        List<TrackDetailItemEntity> trackDetailItemEntityList = trackTaskParam.getTrackTask().getTraceDetail();
        if (trackDetailItemEntityList == null || trackDetailItemEntityList.size() <= 0 || position < 0 || position >= trackDetailItemEntityList.size()) {
            return;
        }

        detectLayoutManager.getChildAt(position);

        //显示第一天的图片
        View holder = detectAdapter.getViewByPosition(detectRecylerView, position, R.id.fl_track_detect_image_container);
        if (holder != null) {
            TrackDetailItemEntity trackDetailItemEntity = trackDetailItemEntityList.get(0);
            //显示的图片
            ImageView ivDetectImage = holder.findViewById(R.id.iv_detect_image);
            if (ivDetectImage != null) {
                // Picks entry 0's original or detection image URL to match the current mode,
                // loaded with 12f rounded corners.
                if(showOriginal){
                    GlideManager.loadRoundImg(trackDetailItemEntity.getOriginal().getImageUrl(), ivDetectImage, 12f);
                }else {
                    GlideManager.loadRoundImg(trackDetailItemEntity.getDetect().getImageUrl(), ivDetectImage, 12f);
                }

            }
            //日期
            TextView tvDay = holder.findViewById(R.id.tv_track_day);
            if (tvDay != null) {
                // The date comes from PubFuncUtil's month-day formatter with the first-day marker
                // appended.
                tvDay.setText(PubFuncUtil.formatDateForMMDD(trackDetailItemEntity.getTracedTime()) + "(初始日)");
            }
        }


    }


    /**
     * Hides the content and the day-1 button, then clears any earlier empty content, so repeated
     * calls never stack copies.
     */
    void showEmptyView() {
        //先隐藏其它视图
        flTaskDetailContent.setVisibility(View.GONE);
        ivViewDay1.setVisibility(View.GONE);
        flEmptyView.setVisibility(View.VISIBLE);

        //再加载本视图
        flEmptyView.removeAllViews();

        // Inflated without a parent and added below. Its scan button starts CaptureActivity
        // through the host activity, so the result for REQUEST_CODE_SCAN goes to that activity's
        // onActivityResult. requireNonNull throws if the fragment is detached when tapped.
        View trackTaskEmptyView = View.inflate(getActivity(), R.layout.fast_layout_track_task_empty, null);
        if (trackTaskEmptyView != null) {
            View gotoTrackButtonView = trackTaskEmptyView.findViewById(R.id.tv_goto_track);
            if (gotoTrackButtonView != null) {
                gotoTrackButtonView.setOnClickListener((v) -> {
                    App.setWm(false);
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    Objects.requireNonNull(getActivity()).startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                });
            }

            flEmptyView.addView(trackTaskEmptyView);
        }

    }


}
