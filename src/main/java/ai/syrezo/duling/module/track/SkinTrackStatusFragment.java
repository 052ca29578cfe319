/*
 * Shows the skin-tracking home screen. Each time the fragment becomes visible it fetches the track
 * home info and stores it in homeInfo. It then shows one of two panels: a status panel with a
 * calendar and a sectioned list of running tasks and untracked templates, or an "unopen" panel
 * with a header card and a template list. Selecting a calendar day compares that day with today
 * and the tasks' trace details, then updates the status icon and text and each running task's
 * icon. initView must build the adapters and header views before any load result or calendar
 * callback arrives, because the show and update methods use them without null checks.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinTrackItemAdapter;
import ai.syrezo.duling.adapter.SkinTrackStatusAdapter;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.entity.TrackHomeInfoEntity;
import ai.syrezo.duling.entity.TrackStatusRecyclerItemEntity;
import ai.syrezo.duling.entity.TrackStatusSectionEntity;
import ai.syrezo.duling.entity.TrackTaskItemEntity;
import ai.syrezo.duling.entity.TrackTemplateEntity;
import ai.syrezo.duling.eventbus.SimpleWeekSelectEvent;
import ai.syrezo.duling.module.track.view.SkinTrackInitFooterView;
import ai.syrezo.duling.module.track.view.SkinTrackInitHeaderView;
import ai.syrezo.duling.module.track.view.SkinTrackStatusFooterView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.library.fast.widget.FastLoadDialog;
import com.aries.ui.view.title.TitleBarView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own CalendarView for day selection and year changes; initOtherView registers both
 * listeners.
 */
public class SkinTrackStatusFragment extends BasisFragment
    implements IFastTitleView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    @BindView(R.id.cl_calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.cv_calendar)
    CalendarView mCalendarView;
    @BindView(R.id.iv_curr_day_arrow)
    View mCurrDayArrow;
    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;
    @BindView(R.id.unopen_smartLayout_rootFastLib)
    SmartRefreshLayout mUnopenRefreshLayout;
    @BindView(R.id.unopen_rv_contentFastLib)
    RecyclerView mUnopenRecyclerView;
    @BindView(R.id.fl_skin_track_status_view)
    FrameLayout flSkinTrackStatusView;
    @BindView(R.id.fl_skin_track_init_view)
    FrameLayout flSkinTrackUnopenView;

    /**
     * Non-null only while the loading dialog is shown; show and hide use it so that repeated loads
     * do not stack dialogs.
     */
    private FastLoadDialog simpleLoadingDialog = null;
    /**
     * Year last reported by the calendar; it starts at the current year and is overwritten on
     * every selection and year change.
     */
    private int mYear;
    SkinTrackStatusAdapter statusAdapter;
    SkinTrackItemAdapter unopenAdapter;
    /**
     * Replaced by every successful load response. It stays null until the first response arrives,
     * so every reader checks it for null.
     */
    TrackHomeInfoEntity homeInfo;

    /**
     * Looked up inside the status panel by initOtherView; each may be null if that layout lacks
     * the id, so every use is guarded.
     */
    View redPointView = null;
    ImageView statusIconView = null;
    TextView statusTextView = null;
    /**
     * Header and footer views are created once in the init methods and kept, because setNewData on
     * the adapters replaces only the data rows.
     */
    SkinTrackStatusFooterView statusFooterView;
    SkinTrackInitHeaderView initHeaderView;
    SkinTrackInitFooterView initFooterView;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_skin_track_home;
    }

    @Override
    public void beforeSetTitleBar(final TitleBarView titleBar){
        IFastTitleView.super.beforeSetTitleBar(titleBar);
    }
    @Override
    public void setTitleBar(TitleBarView titleBar){

    }
    @Override
    public void initView(Bundle savedInstanceState) {
        LoggerManager.d(TAG, "initView");

        // The status adapter is created before the calendar listeners are registered, because a
        // select callback reaches updateAlreadyOpenListForDay, which reads statusAdapter.
        initRecyclerView();

        initOtherView();

        // The unopen adapter and its header view must exist before showTrackUnopenData runs after
        // a load.
        initUnopenRecyclerView();
    }

    /**
     * Chooses the panel from isHadTraceTask and fills it. A null homeInfo returns early and leaves
     * the panels as they were.
     */
    private void doHandleTrackHomeInfo() {
        if(homeInfo == null) return;
        if(homeInfo.isHadTraceTask()) {
            // 有在追踪任务
            flSkinTrackUnopenView.setVisibility(View.GONE);
            flSkinTrackStatusView.setVisibility(View.VISIBLE);
            showTrackStatusData();
        } else {
            // 无在追踪任务
            flSkinTrackUnopenView.setVisibility(View.VISIBLE);
            flSkinTrackStatusView.setVisibility(View.GONE);
            showTrackUnopenData();
        }
    }

    /**
     * 获取正在追踪的卡片列表
     */
    private List<TrackStatusRecyclerItemEntity> getCardList() {
        // Builds a flat list in which type 0 items are section headers and type 1 items are task
        // cards. With 2 running tasks and 3 templates it returns 7 items: header, tasks "0" and
        // "1", header, templates "0", "1" and "2". Ids restart at 0 in each section, so they are
        // only unique within a section.
        List<TrackStatusRecyclerItemEntity> list = new ArrayList<>();

        int idx = 0;
        TrackStatusRecyclerItemEntity cardItem1 = new TrackStatusRecyclerItemEntity(0,
                new TrackStatusSectionEntity(1, getString(R.string.track_status_is_track)));
        // Margins are converted from dp so that the spacing is the same across screen densities;
        // the second header gets larger gaps.
        cardItem1.getSection().setMarginTop(SizeUtil.dp2px(19));
        cardItem1.getSection().setMarginBottom(SizeUtil.dp2px(10));
        list.add(cardItem1);

        // 正在追踪的任务列表
        if(homeInfo != null && homeInfo.getTraceTasks() != null) {
            List<TrackTaskItemEntity> taskItemEntityList = homeInfo.getTraceTasks();
            for(idx=0; idx<taskItemEntityList.size(); idx++) {
                TrackTaskItemEntity taskItem = taskItemEntityList.get(idx);
                TrackStatusRecyclerItemEntity item = new TrackStatusRecyclerItemEntity(1,
                        new SkinTrackItemEntity(String.valueOf(idx), taskItem, null, true));
                list.add(item);
            }
        }

        TrackStatusRecyclerItemEntity cardItem2 = new TrackStatusRecyclerItemEntity(0,
                new TrackStatusSectionEntity(1, getString(R.string.track_status_is_untrack)));
        cardItem2.getSection().setMarginTop(SizeUtil.dp2px(36));
        cardItem2.getSection().setMarginBottom(SizeUtil.dp2px(14));
        list.add(cardItem2);

        // 未追踪的任务列表
        if(homeInfo != null && homeInfo.getTemplates() != null) {
            List<TrackTemplateEntity> templateEntityList = homeInfo.getTemplates();
            for(idx=0; idx<templateEntityList.size(); idx++) {
                TrackTemplateEntity taskItem = templateEntityList.get(idx);
                TrackStatusRecyclerItemEntity item = new TrackStatusRecyclerItemEntity(1,
                        new SkinTrackItemEntity(String.valueOf(idx), null, taskItem, false));
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 获取未开启追踪的卡片列表
     */
    private List<SkinTrackItemEntity> getUnopenCardList() {
        // Returns null when homeInfo or its template list is null. An empty template list gives an
        // empty list, and the caller checks for both cases.
        List<SkinTrackItemEntity> list = null;

        if (homeInfo == null) {
            return null;
        }
        List<TrackTemplateEntity> templateEntityList = homeInfo.getTemplates();
        if (homeInfo.getTemplates() == null) {
            return null;
        }
        list = new ArrayList<SkinTrackItemEntity>();
        for (int idx = 0; idx < templateEntityList.size(); idx++) {
            TrackTemplateEntity taskItem = templateEntityList.get(idx);
            // Ids are the template's position in the server list, so after the caller removes item
            // 0 the list rows start at "1".
            SkinTrackItemEntity item = new SkinTrackItemEntity(String.valueOf(idx), null, taskItem, false );
            list.add(item);
        }

        return list;
    }

    private void initOtherView() {
        //初始化年份
        mYear = mCalendarView.getCurYear();
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);

        redPointView = flSkinTrackStatusView.findViewById(R.id.v_red_point);
        if(redPointView != null){
            // Starts INVISIBLE rather than GONE so its space stays reserved; showTrackStatusData
            // shows it only when new report count is positive.
            redPointView.setVisibility(View.INVISIBLE);
        }

        statusIconView = flSkinTrackStatusView.findViewById(R.id.iv_track_status_xiaoqizi);
        statusTextView = flSkinTrackStatusView.findViewById(R.id.tv_track_status_text);
    }

    /**
     * Searches for an entry whose getDay() exactly equals dayString. A null list returns false,
     * null entries are skipped, and dayString must be non-null because equals is called on it.
     */
    private boolean isDayInTraceDetails(List<TrackDetailItemEntity> tracetDetails, String dayString) {
        if(tracetDetails != null) {
            for(int idx=0; idx<tracetDetails.size(); idx++) {
                TrackDetailItemEntity tt = tracetDetails.get(idx);
                if(tt != null && dayString.equals(tt.getDay())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showTrackStatusData() {

        if(redPointView != null) {
            // The red point tracks getNewTraceReportNums() on each load: shown when it is above
            // zero, hidden when it is zero, negative or homeInfo is null.
            if (homeInfo != null && homeInfo.getNewTraceReportNums() > 0) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.INVISIBLE);
            }
        }

        List<TrackStatusRecyclerItemEntity> cardList = getCardList();
        // Replaces every data row with the rebuilt list; the footer added in initRecyclerView
        // stays in place.
        statusAdapter.setNewData(cardList);

        // Jumps the calendar to today and then recomputes the status for today directly, so the
        // panel matches today after every load even if no select callback fires.
        mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());

        updateTrackStatusForDay(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
    }

    private void showTrackUnopenData() {
        List<SkinTrackItemEntity> cardList = getUnopenCardList();
        if (cardList != null && cardList.size() > 0) {
            // The first template is taken out of the freshly built list for the header card. For 3
            // templates the header shows id "0" and the list shows "1" and "2". An empty or null
            // result leaves the previous header and rows unchanged.
            SkinTrackItemEntity item = cardList.remove(0);

            initHeaderView.refreshTrackHeader(item);

            unopenAdapter.setNewData(cardList);
        }
    }

    /**
     * 按所选日期更新已开启追踪列表中每项的图标
     */
    private void updateAlreadyOpenListForDay(int year, int month, int day) {
        // Changes the adapter's items in place and then refreshes the whole list once, rather than
        // rebuilding the data.
        List<TrackStatusRecyclerItemEntity> items = statusAdapter.getData();

        if(items != null && items.size() > 0) {
            // Zero-padded four-digit year, two-digit month and two-digit day joined by hyphens,
            // the form compared against getDay() in isDayInTraceDetails.
            String localDay = String.format("%04d-%02d-%02d", year, month, day);

            // Compares the selected day with today; a positive result is treated as a future day.
            int dayCompare = compareDate(year, month, day,
                    mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());

            for(int idx=0; idx<items.size(); idx++) {
                TrackStatusRecyclerItemEntity item = items.get(idx);
                if(item != null && item.getItemType() == 1) {
                    SkinTrackItemEntity taskItem = item.getTrackStatus();
                    if(taskItem != null && taskItem.isStartStatus()) {
                        // A future day always gets flag_3. Today or a past day gets the xiaoqizi
                        // icon if that task has a trace detail for the day, otherwise flag_2.
                        if(dayCompare > 0) { // 未来的日期
                            taskItem.setSelectDayIconResId(R.drawable.ic_track_flag_3);
                        } else {
                            if(taskItem.getTaskItem() != null && isDayInTraceDetails(taskItem.getTaskItem().getTraceDetail(), localDay)) {
                                taskItem.setSelectDayIconResId(R.drawable.ic_track_xiaoqizi);
                            } else {
                                taskItem.setSelectDayIconResId(R.drawable.ic_track_flag_2);
                            }
                        }
                    }
                }
            }

            // Section headers are not touched, but a full refresh is used because any number of
            // task rows may have changed.
            statusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按所选日期更新追踪状态图标和文字
     */
    private void updateTrackStatusForDay(int year, int month, int day)
    {
        // Uses the same day-key format as updateAlreadyOpenListForDay, so both agree on which days
        // count as tracked.
        String localDay = String.format("%04d-%02d-%02d", year, month, day);

        boolean isTrackDay = false;

        // 遍历的正在追踪的任务列表
        if(homeInfo != null && homeInfo.getTraceTasks() != null) {
            List<TrackTaskItemEntity> taskItemEntityList = homeInfo.getTraceTasks();
            for(int idx=0; idx<taskItemEntityList.size(); idx++) {
                TrackTaskItemEntity taskItem = taskItemEntityList.get(idx);

                if(isDayInTraceDetails(taskItem.getTraceDetail(), localDay)) {
                    isTrackDay = true;
                    break;
                }
            }
        }

        int dayCompare = compareDate(year, month, day,
                mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());

        // Both views must have been found in initOtherView; otherwise only the list below is
        // updated.
        if(statusIconView != null && statusTextView != null){
            // Today and past days share the same rules: tracked shows xiaoqizi with text_1 in
            // colorZmText33, untracked shows flag_2 with text_2 in colorZmText23. Future days
            // ignore isTrackDay.
            if(dayCompare == 0) { // 今天
                if(isTrackDay) {
                    statusIconView.setImageResource(R.drawable.ic_track_xiaoqizi);
                    statusTextView.setText(R.string.track_status_text_1);
                    statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText33));
                } else {
                    statusIconView.setImageResource(R.drawable.ic_track_flag_2);
                    statusTextView.setText(R.string.track_status_text_2);
                    statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText23));
                }
            } else if(dayCompare < 0) { // 过去的日期
                if(isTrackDay) {
                    statusIconView.setImageResource(R.drawable.ic_track_xiaoqizi);
                    statusTextView.setText(R.string.track_status_text_1);
                    statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText33));
                } else {
                    statusIconView.setImageResource(R.drawable.ic_track_flag_2);
                    statusTextView.setText(R.string.track_status_text_2);
                    statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText23));
                }
            } else if(dayCompare > 0) { // 未来的日期
                statusIconView.setImageResource(R.drawable.ic_track_flag_3);
                statusTextView.setText(R.string.track_status_text_3);
                statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText23));
            }
        }

        // 同步更新已开启追踪列表
        updateAlreadyOpenListForDay(year, month, day);
    }

    /**
     * Safe to call repeatedly: it returns early when no dialog is shown, and clearing the field
     * lets the next show create a new dialog.
     */
    public void hideSimpleLoadingDialog() {
        if (simpleLoadingDialog == null) {
            return;
        }
        simpleLoadingDialog.dismiss();
        simpleLoadingDialog = null;
    }

    void initRecyclerView() {
        // Pull-to-refresh is turned off, and pure scroll mode keeps only the overscroll bounce;
        // data is reloaded on visibility instead.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setEnableRefresh(false); // 禁止下拉刷新
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnablePureScrollMode(true);
        mRefreshLayout.setEnableOverScrollDrag(true);

        // Starts with no data; showTrackStatusData fills it through setNewData after each load.
        statusAdapter = new SkinTrackStatusAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(statusAdapter);
        statusAdapter.closeLoadAnimation();

        // Card clicks go to the shared PubFuncUtil handler, the same one used by the unopen list
        // and its header.
        statusAdapter.setListener(new SkinTrackStatusAdapter.Listener() {
            @Override
            public void onClickTrackItem(SkinTrackItemEntity cardItem) {
                PubFuncUtil.onClickTrackItemHandle(cardItem);
            }
        });

        statusFooterView = new SkinTrackStatusFooterView(getContext());
        statusAdapter.addFooterView(statusFooterView);
    }

    public void loadTrackHomeInfo() {
        // The dialog is shown before the request, and both the error and success callbacks hide
        // it.
        showSimpleLoadingDialog();
        ApiRepository.getInstance()
                .getTrackHomeInfo()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<TrackHomeInfoEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        hideSimpleLoadingDialog();
                        // On error homeInfo and both panels keep their previous content; only a
                        // toast is shown.
                        ToastUtil.show("网络错误,加载数据失败~");
                    }

                    @Override
                    public void _onNext(BaseEntity<TrackHomeInfoEntity> entity) {
                        hideSimpleLoadingDialog();
                        // If extracting the result yields null, doHandleTrackHomeInfo returns
                        // early and the screen keeps its previous content.
                        homeInfo = ResponseUtil.getResponseResult(entity);

                        // 处理追踪帖首页结果集
                        doHandleTrackHomeInfo();
                    }
                });
    }

    /*
     * 日期变化监听,年月变化或者日期变化
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();

        // Every selection, whether clicked or set in code, recomputes the status and the list
        // icons; the statistics event is sent only for user clicks.
        updateTrackStatusForDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());

        if(isClick) {
            ZMStatManager.getInstance().set_kEventId_trace_calendar_click();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /*
     * 当前日期的皮肤检测按钮点击事件
     */
    @OnClick(R.id.bt_skin_test_btn)
    public void onClickSkinScan() {
        ZMStatManager.getInstance().set_kEventId_trace_skintest_click();

        // A non-empty task list, or a null homeInfo or task list, goes on to the scanner. Only an
        // existing but empty task list stops with a toast.
        if(homeInfo != null && homeInfo.getTraceTasks() != null) {
            if (homeInfo.getTraceTasks().size() <= 0) {
                ToastUtil.show("请点击任意一个未开启的肤质追踪~");
                return;
            }
        }

        App.setWm(false);

        // 打开拍摄页面
        Intent intentMain = new Intent(getActivity(), CaptureActivity.class);
        // The request is started on the host activity, so the result with REQUEST_CODE_SCAN is
        // delivered to the activity's onActivityResult. requireNonNull throws if the fragment is
        // not attached.
        Objects.requireNonNull(getActivity()).startActivityForResult(intentMain, ScanCodeUtile.REQUEST_CODE_SCAN);
    }

    @OnClick(R.id.tv_track_report_record)
    void onClickGotoTrackReportList() {
        ZMStatManager.getInstance().set_kEventId_trace_tracereport_click();

        // Opens the report record list through its ARouter path, with no extras.
        ARouter.getInstance()
                .build("/activity/track.record.list.activity")
                .navigation();
    }

    public void showSimpleLoadingDialog() {
        // A dialog that is already showing is reused, so a second load started before the first
        // finishes does not open another one.
        if (simpleLoadingDialog != null) {
            return;
        }
        simpleLoadingDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(getActivity()).setMessage("加载数据...");
        simpleLoadingDialog.show();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if(isVisible){
            loadTrackHomeInfo();
        }
    }

    public static SkinTrackStatusFragment newInstance() {
        Bundle bundle = new Bundle();
        SkinTrackStatusFragment fragment = new SkinTrackStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart reports the current visibility, so a visible fragment reloads on every start,
        // and onStop reports it as hidden.
        boolean isVisible = isVisible();
        onVisibleChanged(isVisible);
    }

    @Override
    public void onStop() {
        super.onStop();
        onVisibleChanged(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds two calendar-library Calendar objects that carry only year, month and day and
     * compares them. Callers read a negative result as an earlier first date, zero as the same day
     * and a positive result as a later one.
     */
    static int compareDate(int year1, int month1, int day1, int year2, int month2, int day2) {
        Calendar calendar = new Calendar();
        calendar.setYear(year1);
        calendar.setMonth(month1);
        calendar.setDay(day1);

        Calendar calendar2 = new Calendar();
        calendar2.setYear(year2);
        calendar2.setMonth(month2);
        calendar2.setDay(day2);

        return calendar.compareTo(calendar2);
    }

    /**
     * Builds a Calendar with only year, month and day set, in the same way compareDate builds its
     * operands.
     */
    private Calendar makeOneCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        return calendar;
    }
    //  CalendarView.OnYearChangeListener
    @Override
    public void onYearChange(int year) {
        // Keeps mYear in step when the calendar switches years without a day being selected.
        mYear = year;
    }

    /**
     * Runs on the main thread because it changes layout params. The arrow's left margin is the
     * event's x position minus 5dp; for example, at 3x density an x of 200px gives 185px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleWeekSelect(SimpleWeekSelectEvent event) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mCurrDayArrow.getLayoutParams();
        layoutParams.leftMargin = event.getCx() - SizeUtil.dp2px(5);
        mCurrDayArrow.setLayoutParams(layoutParams);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // unopen track
    void initUnopenRecyclerView() {
        // Configured the same way as the status list: no pull-to-refresh, bounce only.
        mUnopenRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mUnopenRefreshLayout.setEnableRefresh(false); // 禁止下拉刷新
        mUnopenRefreshLayout.setEnableOverScrollBounce(true);
        mUnopenRefreshLayout.setEnablePureScrollMode(true);
        mUnopenRefreshLayout.setEnableOverScrollDrag(true);

        unopenAdapter = new SkinTrackItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mUnopenRecyclerView.setLayoutManager(linearLayoutManager);
        mUnopenRecyclerView.setAdapter(unopenAdapter);
        unopenAdapter.closeLoadAnimation();

        unopenAdapter.setListener(new SkinTrackItemAdapter.Listener() {
            @Override
            public void onClickTrackItem(SkinTrackItemEntity cardItem) {
                PubFuncUtil.onClickTrackItemHandle(cardItem);
            }
        });

        // The header view shows the first template card and routes its clicks to the same handler
        // as the list rows.
        initHeaderView = new SkinTrackInitHeaderView(getContext());
        initHeaderView.setListener(new SkinTrackInitHeaderView.Listener() {
            @Override
            public void onClickTrackItem(SkinTrackItemEntity cardItem) {
                PubFuncUtil.onClickTrackItemHandle(cardItem);
            }
        });
        // Added once, before any data arrives; showTrackUnopenData refreshes its content after
        // each load.
        unopenAdapter.addHeaderView(initHeaderView);

        initFooterView = new SkinTrackInitFooterView(getContext());
        unopenAdapter.addFooterView(initFooterView);
    }
}
