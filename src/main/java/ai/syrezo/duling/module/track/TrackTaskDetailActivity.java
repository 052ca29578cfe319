/*
 * Shows the user's tracking tasks as swipeable tabs, one TrackTaskDetailFragment per task, with a
 * network-error view as fallback. Each onStart fetches the task list through ApiRepository; the
 * observer stores the result in taskListEntity, and handleTrackTaskList turns each task into a
 * TrackTaskParam in taskParamList. setTabContent then builds the tab titles and fragments from
 * taskParamList and selects the tab whose trace type matches the routed traceType. A failed or
 * empty load hides the nav bar and pager and shows the error view, whose reload button repeats the
 * fetch. The right title-bar icon opens a QR scanner whose result goes to ScanCodeUtile; the
 * genTest methods build sample tasks in memory.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.entity.TrackImageEntity;
import ai.syrezo.duling.entity.TrackTaskItemEntity;
import ai.syrezo.duling.entity.TrackTaskListEntity;
import ai.syrezo.duling.entity.TrackTaskParam;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹跟踪界面；
 * 顶部一个tab标签选择
 */
@SuppressWarnings("ALL")
@Route(path = "/activity/track.task.detail.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class TrackTaskDetailActivity extends FastTitleActivity {

    /**
     * The nav bar and pager are shown and hidden together, always opposite to networkErrorView.
     */
    @BindView(R.id.ll_nav_bar)
    LinearLayout llNavBar;
    @BindView(R.id.tabLayout_slidingContent)
    SlidingTabLayout mSlidingTab;

    @BindView(R.id.vp_track_record_content)
    ViewPager mViewPager;

    @BindView(R.id.network_error_view)
    View networkErrorView;

    /**
     * Set by ARouter in beforeInitView. setTabContent compares it case-insensitively with each
     * task's trace type; when null or empty, no tab is matched.
     */
    @Autowired(name = "traceType")
    public String mTraceType; //指定默认选中哪个tab

    /**
     * Emptied at the start of each setTabContent so that a reload does not stack a second set of
     * pages.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    private Activity mActivity;

    /**
     * The last unwrapped server payload, written by the observer's _onNext and read at once by
     * handleTrackTaskList.
     */
    private TrackTaskListEntity taskListEntity;

    /**
     * Not reset between loads: if no task matches mTraceType on a reload, the index chosen by the
     * previous load is kept (0 on the first load).
     */
    private int mTabIndex = 0;  //默认选中的tab

    /**
     * Fallback task source for handleTrackTaskList when the server list is null or empty;
     * getTabList also reads it.
     */
    private List<TrackTaskItemEntity> mTraceTasks;

    //轨迹跟踪主界面的实体类
    private List<TrackTaskParam> taskParamList;

    private PayStatusEntity mPayStatusEntity;

    /**
     * Activity初始化之前初始化路由注入
     */
    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Must run here, before onStart, so that mTraceType is already set when the first load
        // reaches setTabContent.
        ARouter.getInstance().inject(this);  //为activity 注入参数
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Kept as the context for the scanner intent in the title-bar listener, where this would
        // mean the listener.
        this.mActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the scanner or another screen refetches the
        // tasks and rebuilds the tabs.
        initNetworkErrorView();
        loadTrackTaskFromService();
    }

    private void initNetworkErrorView() {
        // The reload button is looked up inside the included error view; if it is missing, no
        // retry listener is set.
        View viewById = networkErrorView.findViewById(R.id.tv_networkReload);
        if (viewById != null) {
            viewById.setOnClickListener(v -> {
                loadTrackTaskFromService();
            });
        }
    }

    private void loadTrackTaskFromService() {
        // Bound to the DESTROY event so that no callback reaches this activity's views after it is
        // destroyed.
        ApiRepository.getInstance()
                .getTrackTaskList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<TrackTaskListEntity>>() {
                    @Override
                    public void _onError(Throwable throwable) {
                        super._onError(throwable);
                        // On failure taskListEntity keeps its previous value, and the error view
                        // and toast are shown.
                        showNetworkErrorView();
                    }

                    @Override
                    public void _onNext(BaseEntity<TrackTaskListEntity> entity) {
                        // A null result here sends handleTrackTaskList to the mTraceTasks fallback
                        // or to the error view.
                        taskListEntity = ResponseUtil.getResponseResult(entity);
                        handleTrackTaskList();
                    }
                });
    }

    private void handleTrackTaskList() {
        // A new list each time, so a reload replaces the previous tasks rather than appending to
        // them.
        taskParamList = new ArrayList<>();
        if (taskListEntity != null && taskListEntity.getTraceTasks() != null
                && taskListEntity.getTraceTasks().size() > 0) {
            for (int i = 0; i < taskListEntity.getTraceTasks().size(); i++) {
                TrackTaskItemEntity taskItemEntity = taskListEntity.getTraceTasks().get(i);
                // Server tasks keep their full item entity in the param. For example, a task with
                // id "2" and type "blackhead" becomes a param holding "2", its name, "blackhead"
                // and the item itself.
                TrackTaskParam taskParam = new TrackTaskParam(taskItemEntity.getTraceId(),
                        taskItemEntity.getName(), taskItemEntity.getTraceType(), taskItemEntity);
                taskParamList.add(taskParam);
            }

        } else {
            if (mTraceTasks != null && mTraceTasks.size() > 0) {
                for (int i = 0; i < mTraceTasks.size(); i++) {
                    TrackTaskItemEntity taskItemEntity = mTraceTasks.get(i);
                    // Fallback params pass null instead of the item, so their fragments get only
                    // the id, name and trace type.
                    TrackTaskParam taskParam = new TrackTaskParam(taskItemEntity.getTraceId(),
                            taskItemEntity.getName(), taskItemEntity.getTraceType(), null);
                    taskParamList.add(taskParam);
                }
            }
        }

        if (taskParamList.size() > 0) { //网络错误/没有数据不加载
            hideNetworkErrorView();
            setTabContent();
        } else {
            showNetworkErrorView();
        }
    }

    /**
     * Reverses showNetworkErrorView, without a toast.
     */
    private void hideNetworkErrorView() {
        llNavBar.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * Needs mTraceTasks to be non-null and returns the task names in list order.
     */
    private List<String> getTabList() {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < mTraceTasks.size(); i++) {
            tabList.add(mTraceTasks.get(i).getName());
        }

        return tabList;
    }


    /**
     * genTestData. 生成测试数据
     */
    public List<TrackTaskItemEntity> genTestData() {
        List<TrackTaskItemEntity> testTasks = new ArrayList<>();
        testTasks.add(makeTrackTask("1", "毛孔", "缩小毛孔", "pore", 5));
        testTasks.add(makeTrackTask("2", "黑头", "减少黑头", "blackhead", 6));
        testTasks.add(makeTrackTask("3", "眼周细纹", "改善眼周细纹", "wrinkle_yan", 7));
        testTasks.add(makeTrackTask("4", "痘痘", "改善痘痘", "pockmark", 8));
        // Only the first sample task (traceId "1") gets detail entries; the other three have no
        // detail list set.
        addDetailListToTask(testTasks.get(0));
        return testTasks;
    }

    /**
     * Wraps the sample tasks in the same entity type that _onNext stores in taskListEntity.
     */
    public TrackTaskListEntity genTestDataForTrackTaskList() {
        TrackTaskListEntity trackTaskListEntity = new TrackTaskListEntity();
        trackTaskListEntity.setTraceTasks(genTestData());
        return trackTaskListEntity;
    }

    /**
     * Copies each argument into the matching setter of a new item; nothing is validated.
     */
    private TrackTaskItemEntity makeTrackTask(String traceId, String name, String title,
                                              String traceType, int tracedDays) {
        TrackTaskItemEntity item = new TrackTaskItemEntity();
        item.setTraceId(traceId);
        item.setName(name);
        item.setTitle(title);
        item.setTraceType(traceType);
        item.setTracedDays(tracedDays);
        return item;
    }


    /**
     * Both the detect image and the original image get a fixed 256 by 128 size; only their URLs
     * come from the arguments.
     */
    private TrackDetailItemEntity makeTrackDetail(String day, String traceId, String reportId, String reportTime, long timestamp,
                                                  String detectUrl, String originUrl) {
        TrackDetailItemEntity item = new TrackDetailItemEntity();
        item.setDay(day);
        item.setTraceId(traceId);
        item.setReportId(reportId);
        item.setTracedTimeStr(reportTime);
        item.setTracedTime(timestamp);

        TrackImageEntity detect = new TrackImageEntity();
        detect.setImageUrl(detectUrl);
        detect.setImageWidth(256);
        detect.setImageHeight(128);
        item.setDetect(detect);

        TrackImageEntity original = new TrackImageEntity();
        original.setImageUrl(originUrl);
        original.setImageWidth(256);
        original.setImageHeight(128);
        item.setOriginal(original);

        return item;
    }

    /**
     * Builds six entries for the given task's traceId, all sharing one reportId and timestamp;
     * they differ in day, time text and detect image.
     */
    private void addDetailListToTask(TrackTaskItemEntity taskItemEntity) {
        List<TrackDetailItemEntity> detailList = new ArrayList<>();
        TrackDetailItemEntity detail1 = makeTrackDetail("2020-09-21",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月21日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/grey.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail1);
        TrackDetailItemEntity detail2 = makeTrackDetail("2020-09-22",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月33日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/brown.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail2);

        TrackDetailItemEntity detail3 = makeTrackDetail("2020-09-23",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月23日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/red.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail3);

        TrackDetailItemEntity detail4 = makeTrackDetail("2020-09-24",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月24日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/blue.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail4);

        TrackDetailItemEntity detail5 = makeTrackDetail("2020-09-25",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月25日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail5);

        TrackDetailItemEntity detail6 = makeTrackDetail("2020-09-26",
                taskItemEntity.getTraceId(), "5f64a884c067d077a3323a0f",
                "9月26日 12:00", 160000020,
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/grey.jpg",
                "http://images.example/skin/detect/5f64a884c067d077a3323a0f/original.jpg");
        detailList.add(detail6);
        // Replaces any detail list the task already had.
        taskItemEntity.setTraceDetail(detailList);
    }


    /**
     * 初始化标题栏
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Back icon at 25dp, title at 17, and a 30dp right icon that opens the scanner.
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.activity_title_track_analysis)
                .setTitleMainTextColor(ContextCompat.getColor(this, R.color.colorTextBold)) //17sp
                .setTitleMainTextSize(17)
                .setRightTextDrawable(R.drawable.ic_track_goto_cefu)
                .setRightTextDrawableWidth(SizeUtil.dp2px(30))
                .setRightTextDrawableHeight(SizeUtil.dp2px(30))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.setWm(false);
                        Intent intent = new Intent(mActivity, CaptureActivity.class);
                        // Started for a result with REQUEST_CODE_SCAN, and the outcome is handled
                        // in onActivityResult.
                        mActivity.startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
                    }
                });
    }

    /**
     * 初始化tab标签
     */
    private void setTabContent() {
        // Old pager views and fragments are cleared first so that tabs are rebuilt from scratch on
        // each load.
        mViewPager.removeAllViews();
        listFragment.clear();
        if (null == taskParamList || taskParamList.size() <= 0) { //服务没有返回数据，不加载tab
            return;
        }

        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < taskParamList.size(); i++) {
            TrackTaskParam trackTaskParam = taskParamList.get(i);
            tabList.add(trackTaskParam.getName());
            // If several tasks match, the last one wins. For example, with the sample order and
            // traceType "BLACKHEAD", i is 1, so the second tab is selected.
            if (!TextUtils.isEmpty(mTraceType)
                    && mTraceType.equalsIgnoreCase(trackTaskParam.getTraceType())) {
                mTabIndex = i;
            }
            // Fragments are added in the same order as the titles, so tab i shows fragment i.
            listFragment.add(TrackTaskDetailFragment.newInstance(trackTaskParam));
        }
        // Tab selection only logs a statistics event; switching pages is left to the tab manager.
        TabLayoutManager.getInstance().setSlidingTabData(this, mSlidingTab, mViewPager,
                tabList, listFragment, new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        ZMStatManager
                                .getInstance()
                                .set_kEventId_trace_tracing_alltabs_click(); //用户点击皮肤检测、黑头...
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

        // Applied only after the tab data has been set, using the index matched above or the one
        // kept from before.
        mSlidingTab.setCurrentTab(mTabIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to a new ScanCodeUtile together with
        // this activity.
        new ScanCodeUtile().setCodes(requestCode, resultCode, data, this);
    }


    /**
     * Layout ID
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_track_analysis;
    }

    /**
     * Reached when the request fails and when no tasks are available from either source.
     */
    private void showNetworkErrorView() {
        llNavBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        ToastUtil.show("网络错误，请稍后再试～");
    }
}
