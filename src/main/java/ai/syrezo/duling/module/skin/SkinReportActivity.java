/*
 * Shows one skin report, identified by the routed "id" extra. initView reads entry, then
 * loadSkinReport fetches the report. On success, updateReportUI builds the title bar views and two
 * SkinReportFragment tabs shared by two sliding tab layouts, and for a self-analysis report it
 * fills the user info and status tag area. The fields report, statusTagsList, editable and
 * fromAnalysis are shared state: the status dialog needs both report and statusTagsList, fetching
 * the list first if it is missing, and after a successful update it writes the chosen status and
 * tags back into report. Pull-to-refresh reloads the report, and isRefresh keeps the tabs already
 * built.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.SkinStatusEntity;
import ai.syrezo.duling.entity.SkinStatusSetBackEntity;
import ai.syrezo.duling.entity.SkinStatusTagsListEntity;
import ai.syrezo.duling.entity.TagsEntity;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.eventbus.SwitchTrackTabEvent;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.module.skin.callback.FragmentCallback;
import ai.syrezo.duling.module.skin.view.InfoDialog;
import ai.syrezo.duling.module.skin.view.SkinReportRightButtonView;
import ai.syrezo.duling.module.skin.view.SkinReportTitleView;
import ai.syrezo.duling.module.skin.view.SkinStatusDialog;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.SpannableUtil;
import ai.syrezo.duling.widget.KeepNestedScrollView;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under the router path "/skin/report" with the login extra flag in its route extras.
 */
@Route(path = "/skin/report", extras = RouterPathConstant.PathExtras.LOGIN)
public class SkinReportActivity extends FastRefreshLoadActivity implements FragmentCallback {


    /**
     * Set by ARouter injection in beforeInitView; a null or empty id makes loadSkinReport show the
     * empty layout without any request.
     */
    @Autowired(name = "id")
    public String reportId;
    /**
     * Compared with the analysis route in initView to decide fromAnalysis.
     */
    @Autowired(name = "entry")
    public String entry;
    @BindView(R.id.tabLayout_slidingContent)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_reportContent)
    ViewPager mViewPager;
    @BindView(R.id.fl_tabContainer)
    FrameLayout flTabContainer;
    @BindView(R.id.ll_self_userinfo_container)
    LinearLayout llSelfUserInfoContainer;
    @BindView(R.id.rl_userInfoContainer)
    RelativeLayout rlUserInfoContainer;
    @BindView(R.id.nsv_skinReport)
    KeepNestedScrollView nsvSkinReport;

    /**
     * Set to true on the first pull-to-refresh and never reset, so later successful loads skip
     * settingTab once titleView exists.
     */
    private boolean isRefresh;
    /**
     * Holds exactly two fragments after settingTabModel; a list index equals the tab position in
     * both tab layouts.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Null until the first successful load; later loads replace it, and a successful status update
     * changes its status and tags in place.
     */
    SkinReportEntity report;
    /**
     * Fetched lazily the first time the status dialog is needed and then kept for the activity's
     * lifetime.
     */
    SkinStatusTagsListEntity statusTagsList = null;
    SkinReportTitleView titleView;
    SkinReportRightButtonView rightButtonView;

    /**
     * These four values are recomputed from report and fromAnalysis each time the status dialog
     * opens.
     */
    boolean editable = false;
    boolean fromAnalysis = false;
    float sharpness = 1.0f;
    int traceTaskNum = 0;

    private List<String> getTitles(int resId) {
        return Arrays.asList(getResources().getStringArray(resId));
    }

    /**
     * Reused on every scroll event so no arrays or rects are allocated while scrolling.
     */
    int[] flTabLocation = new int[2];
    Rect flTabVisibleRect = new Rect();

    /**
     * Keeps the title bar's tab strip in step with the in-page one. If the tab container's top on
     * screen is still below the title bar's height (for example y=200 with a 150 px bar), the
     * title view scrolls back to 0; once the container reaches or passes under the bar, it scrolls
     * to 48dp to reveal its own tabs.
     */
    private void handleNsvScrollChange(int scrollY, int oldScrollY) {
        flTabContainer.getLocationOnScreen(flTabLocation);
        flTabContainer.getLocalVisibleRect(flTabVisibleRect);

        // Any failure while fetching or casting the current fragment is ignored, so the title
        // scroll below still runs.
        try {
            SkinReportFragment fragment = (SkinReportFragment) listFragment.get(slidingTabLayout.getCurrentTab());
            if (fragment != null) {
                fragment.setSlidingTabLayoutVisible(false);
            }
        } catch (Exception e) {
        }
        if (flTabLocation[1] > mTitleBar.getHeight()) {
            titleView.getScrollView().smoothScrollTo(0, 0);
        } else {
            titleView.getScrollView().smoothScrollTo(0, SizeUtil.dp2px(48));
        }
    }

    @Override
    public void beforeInitView(Bundle state) {
        super.beforeInitView(state);
        // Injection must run here, before initView reads entry and reportId.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_report;
    }

    @Override
    public void initView(Bundle state) {
        ZMStatManager.getInstance().setPageStart("skinreport_avgreadtime");
        // The comparison ignores case; any other entry, including null, leaves fromAnalysis false.
        if ("/activity/skin.analysis.activity".equalsIgnoreCase(entry)) {
            fromAnalysis = true;
        }
        loadSkinReport();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The default title bar actions are hidden because settingTab adds custom left and right
        // views.
        titleBar.setLeftVisible(false);
        titleBar.setRightVisible(false);
    }

    /**
     * Each call subscribes until the activity is destroyed, so callbacks do not run on a destroyed
     * activity.
     */
    private void loadSkinReport() {
        if (TextUtils.isEmpty(reportId)) {
            if (mStatusManager != null) {
                mStatusManager.showEmptyLayout();
            }
            return;
        }
        ApiRepository.getInstance().getSkinReport(reportId).compose(this.<BaseEntity<SkinReportEntity>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BaseEntity<SkinReportEntity>>() {
            @Override
            public void _onError(Throwable e) {
                super._onError(e);
                // On error, the refresh indicator is stopped here as well as in _onNext, so it
                // never stays spinning.
                if (mStatusManager != null) {
                    mStatusManager.showErrorLayout();
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            protected void onStart() {
                super.onStart();
                if (mStatusManager != null) {
                    mStatusManager.showLoadingLayout();
                }
            }

            @Override
            public void _onNext(BaseEntity<SkinReportEntity> listBaseEntity) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // An empty result shows the empty layout and leaves report and the existing UI
                // unchanged.
                if (ResponseUtil.getResponseResult(listBaseEntity) == null) {
                    if (mStatusManager != null) {
                        mStatusManager.showEmptyLayout();
                    }
                    return;
                }
                if (mStatusManager != null) {
                    mStatusManager.showSuccessLayout();
                }

                report = listBaseEntity.getResult();
                updateReportUI();
            }
        });
    }

    /**
     * Fetches the status tag catalogue; on success it caches the list and calls
     * onSkinStatusTagEdit again, which then opens the dialog. On error nothing else happens, so
     * the dialog does not open.
     */
    private void loadSkinStatusTagsList() {
        ApiRepository.getInstance().getSkinStatusTagsList().compose(this.<BaseEntity<SkinStatusTagsListEntity>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BaseEntity<SkinStatusTagsListEntity>>() {
            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }

            @Override
            public void _onNext(BaseEntity<SkinStatusTagsListEntity> listBaseEntity) {
                if (ResponseUtil.getResponseResult(listBaseEntity) == null) {
                    return;
                }

                statusTagsList = listBaseEntity.getResult();
                onSkinStatusTagEdit();
            }
        });
    }

    /**
     * Runs after every successful load.
     */
    private void updateReportUI() {
        if (report == null) {
            return;
        }

        // Tabs, title views and fragments are built on the first successful load only; a refresh
        // reuses them and only updates the user info area.
        if (!isRefresh || titleView == null) {
            settingTab();
        }

        // Only a value of exactly 1 marks a self-analysis report; any other value hides the user
        // info area.
        if (report.getSelfAnalyze() == 1) {
            llSelfUserInfoContainer.setVisibility(View.VISIBLE);
            settingUserInfo(report);
            refreshSkinStatusTags();
            // The report can ask for the status dialog to open by itself, which may first trigger
            // a tag list fetch.
            if (report.getShowSkinStatusMark()) {
                onSkinStatusTagEdit();
            }
        } else {
            llSelfUserInfoContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_skinReportInvalid)
    void onClickInAccurate() {
        ZMStatManager.getInstance().set_kEventId_SkinReport_Doubut_Click();
        ARouter.getInstance().build("/activity/skin.inaccurate.activity").navigation();
    }

    @OnClick(R.id.tv_skinCheckInvalid)
    void onClickGotoFeedback() {
        ARouter.getInstance().build("/activity/feed.back.activity").navigation();
    }

    @OnClick(R.id.iv_help_info)
    void onHelp() {
        new InfoDialog.HintBuilder(this).create(R.layout.dialog_skin_change_info).show();
    }

    @OnClick(R.id.ll_self_skin_status_tags_view_container)
    void onSkinStatusTagEdit() {
        if (statusTagsList != null) {
            // The dialog is read-only while the page was opened from the analysis route.
            editable = !fromAnalysis;
            // Falls back to 1.0 when the report carries no sharpness object.
            sharpness = report.getSharpness() != null ? report.getSharpness().getSharpness() : 1.0f;
            traceTaskNum = report.getTraceScheduleTaskNum();
            new SkinStatusDialog.HintBuilder(mContext)
                .create(
                    report.getSkinStatus(),
                    report.getTags(),
                    statusTagsList,
                    editable,
                    fromAnalysis,
                    sharpness,
                    traceTaskNum,
                    new SkinStatusDialog.OnSkinStatusFlagFinishListener() {
                        @Override
                        public void OnSkinStatusFlagFinish(boolean isSameOld, SkinStatusEntity status, int syncFlag, List<TagsEntity> tags) {
                            // Builds a comma-separated id string, for example ids 3, 7 and 9 give
                            // "3,7,9"; a null or empty list gives "".
                            if (!isSameOld) {
                                String tagIds = "";
                                if (tags != null && tags.size() > 0 ) {
                                    for (int i = 0; i < tags.size(); i++) {
                                        if (i == tags.size() - 1) {
                                            tagIds += tags.get(i).getId();
                                        } else {
                                            tagIds += tags.get(i).getId() + ",";
                                        }
                                    }
                                }

                                // Cleared before the request, so any later opening of the dialog
                                // is editable even if this update fails.
                                fromAnalysis = false;
                                ApiRepository.getInstance().skinStatusUpdate(report.getId(), status.getId(), syncFlag, tagIds).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastLoadingObserver<BaseEntity<SkinStatusSetBackEntity>>() {
                                    @Override
                                    public void _onError(Throwable e) {
                                        super._onError(e);
                                    }

                                    @Override
                                    public void _onNext(BaseEntity<SkinStatusSetBackEntity> listBaseEntity) {
                                        // Only on success does the local report take the new
                                        // status and tags; on error it keeps the old ones and the
                                        // tag row is not redrawn.
                                        report.setSkinStatus(status);
                                        report.setTags(tags);

                                        refreshSkinStatusTags();
                                    }
                                });
                            } else {
                                Log.i(TAG, "OnSkinStatusFlagFinish. isSameOld! Done nothing~~");
                            }
                        }
                    })
                .show();
        } else {
            loadSkinStatusTagsList();
        }
    }

    /**
     * Creates fresh title and close/track button views, attaches them to the title bar, and then
     * builds the tabs and scroll handling. It runs only when no tabs exist yet or before any
     * refresh.
     */
    private void settingTab() {
        mTitleBar.setTitleMainText("");

        titleView = new SkinReportTitleView(this);
        if (mTitleBar.getLinearLayout(Gravity.LEFT).indexOfChild(titleView) == -1) {
            mTitleBar.addLeftAction(mTitleBar.new ViewAction(titleView), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Reports that are not self-analysis get the friend report title.
        if (report.getSelfAnalyze() != 1) {
            titleView.setReportTitle(getString(R.string.title_skin_report_for_friend));
        }

        rightButtonView = new SkinReportRightButtonView(this);
        if (mTitleBar.getLinearLayout(Gravity.RIGHT).indexOfChild(rightButtonView) == -1) {
            mTitleBar.addRightAction(mTitleBar.new ViewAction(rightButtonView), -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rightButtonView.getCloseButton().setOnClickListener(view -> finish());
        rightButtonView.getGotoTrackButton().setOnClickListener(view -> {
            // Because && binds tighter than ||, this branch is taken when report is null, or when
            // there is no trace schedule and no trace tasks. For example, no schedule but 2 tasks
            // opens the task detail page instead.
            if (report == null || !report.isHadTraceSchedule() && report.getTraceScheduleTaskNum() <= 0) {
                // Clears every activity above MainActivity before the event asks it to switch to
                // the track tab.
                FastStackUtil.getInstance().popAllExceptCurrent(MainActivity.class);
                EventBus.getDefault().post(new SwitchTrackTabEvent());
            } else {
            ARouter.getInstance().build("/activity/track.task.detail.activity").navigation();
            }
            });

        // Must follow the creation of titleView, because settingTabModel binds titleView's sliding
        // tab layout.
        settingTabModel();

        settingUI();
    }

    private void settingTabModel() {
        // Clearing first means a repeated call does not stack a second pair of fragments or pager
        // views.
        mViewPager.removeAllViews();
        listFragment.clear();

        List<String> titles = getTitles(R.array.arrays_tab_skin_report);
        // Position 0 is TAG_SYNTHESIS and position 1 is TAG_PROBLEM; the tab listener below relies
        // on the same order for its statistics.
        listFragment.add(SkinReportFragment.newInstance(SkinReportFragment.TAG_SYNTHESIS));     //0
        listFragment.add(SkinReportFragment.newInstance(SkinReportFragment.TAG_PROBLEM)); //1

        OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    ZMStatManager.getInstance().set_kEventId_SkinReport_Tab_All_Click();
                } else if (position == 1) {
                    ZMStatManager.getInstance().set_kEventId_SkinReport_Tab_Qusetion_Click();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        };

        // Both tab layouts are bound to the same pager, titles and fragments, so selecting a tab
        // in either one moves the pager, and both start on tab 0.
        TabLayoutManager.getInstance().setSlidingTabData(this, titleView.getSlidingTabLayout(), mViewPager, titles, listFragment, onTabSelectListener);
        titleView.getSlidingTabLayout().setCurrentTab(0);

        TabLayoutManager.getInstance().setSlidingTabData(this, slidingTabLayout, mViewPager, titles, listFragment, onTabSelectListener);
        slidingTabLayout.setCurrentTab(0);
    }

    // Refresh tags of self-analysis
    void refreshSkinStatusTags() {
        List<View> tagViews = new ArrayList<>();

        tagViews.add(findViewById(R.id.tv_skin_status_tag_1));
        tagViews.add(findViewById(R.id.tv_skin_status_tag_2));
        tagViews.add(findViewById(R.id.tv_skin_status_tag_3));
        tagViews.add(findViewById(R.id.tv_skin_status_tag_4));

        List<String> tags = new ArrayList<>();

        if (report.getSkinStatus() != null) {
            tags.add(report.getSkinStatus().getName());
        }
        if (report.getTags() != null) {
            for (int i = 0; i < report.getTags().size(); i++) {
                // The cap of four matches the four text views above, so no name is dropped for
                // want of a view inside that limit.
                if (tags.size() >= 4) {
                    break;
                }
                tags.add(report.getTags().get(i).getName());
            }
        }

        for (int i = 0; i < tagViews.size(); i++) {
            if (i < tags.size()) {
                TextView tv = ((TextView) tagViews.get(i));
                tv.setText(tags.get(i));
                tv.setVisibility(View.VISIBLE);
            } else {
                TextView tv = ((TextView) tagViews.get(i));
                tv.setVisibility(View.GONE);
            }
            tagViews.get(i).invalidate();
        }

        // The no-tag hint appears only when neither a status nor any tag exists.
        View noTagView = findViewById(R.id.tv_no_skin_status_tag);
        if (noTagView != null) {
            noTagView.setVisibility(tags.size() > 0 ? View.GONE : View.VISIBLE);
        }

        LinearLayout tagsContainer = findViewById(R.id.ll_skin_status_tags_view);
        // Requested so the container measures again after the slots changed visibility.
        tagsContainer.requestLayout();
    }

    /**
     * Both size steps are posted so they run after layout, when the title bar and tab container
     * heights are known.
     */
    private void settingUI() {
        nsvSkinReport.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                // Pager height equals the screen height minus the title bar height plus the status
                // bar height; for example, 2000 - 150 + 60 gives 1910 px.
                layoutParams.height = SizeUtil.getScreenHeight() - mTitleBar.getHeight() + StatusBarUtil.getStatusBarHeight();
                mViewPager.setLayoutParams(layoutParams);
            }
        });
        nsvSkinReport.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                handleNsvScrollChange(scrollY, oldScrollY);
            }
        });

        nsvSkinReport.post(new Runnable() {
            @Override
            public void run() {
                // Of these six values, only Height3 is passed on below; the others appear only in
                // the log.
                int Height1 = llSelfUserInfoContainer.getHeight() + flTabContainer.getHeight() + SizeUtil.dp2px(34);
                int Height2 = rlUserInfoContainer.getHeight() + flTabContainer.getHeight();
                int Height3 = flTabContainer.getBottom();

                int Height4 = flTabContainer.getHeight();
                int Height5 = SizeUtil.dp2px(1);
                int Height6 = SizeUtil.dp2px(82);
                Log.i("SkinReport.scroll", "setKeepDistanceVertical Height1 = " + Height1 + "; Height2 = " + Height2 + "; Height3 = " + Height3 + "; Height4 = " + Height4);
                Log.i("SkinReport.scroll", "setKeepDistanceVertical Height5 = " + Height5 + "; Height6 = " + Height6);

                // Height3 is the tab container's bottom edge inside its parent, measured after
                // layout.
                nsvSkinReport.setKeepDistanceVertical(Height3);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timing that initView started under the same page key.
        ZMStatManager.getInstance().setPageEnd("skinreport_avgreadtime");
    }

    /**
     * Fills avatar, name, day/night icon, date line and help icon from the report.
     */
    private void settingUserInfo(SkinReportEntity report) {
        ImageView ivIcon = findViewById(R.id.iv_userIcon);
        TextView tvName = findViewById(R.id.tv_userName);
        ImageView ivStatus = findViewById(R.id.iv_dayFlag);
        TextView tvTime = findViewById(R.id.tv_skinTime);

        UserEntity user = report.getUser();
        if (user != null) {
            GlideManager.loadCircleImg(user.getAvatar(), ivIcon);
            tvName.setText(user.getNickname());
        }

        String dayFlag = report.getDayNight();
        // "day" in any letter case selects the sun icon; every other value selects the moon.
        ivStatus.setImageResource(dayFlag.equalsIgnoreCase("day") ? R.drawable.ic_sun : R.drawable.ic_moon);

        String dateString = FastFormatUtil.formatTime(report.getCreateTime(), "MM-dd HH:mm");
        int monthSkinNum = report.getTestTimesOfMonth();
        // With a positive monthly count, the formatted label is split on whitespace and needs at
        // least three parts. The second part is appended just before
        // setForegroundColor(Color.BLACK). With fewer than three parts, tvTime is left unchanged.
        if (monthSkinNum > 0) {
            String[] monthSkinNumParts = String.format(getString(R.string.label_skin_num_by_month), monthSkinNum).split("\\s");
            if (monthSkinNumParts.length >= 3) {
                SpannableUtil.getBuilder(dateString)
                    .append(" ")
                    .append(monthSkinNumParts[0])
                    .append(" ")
                    .append(monthSkinNumParts[1])
                    .setForegroundColor(Color.BLACK)
                    .append(" ")
                    .append(monthSkinNumParts[2])
                    .into(tvTime);
            }
        } else {
            // With no monthly tests, only the date is shown, in black.
            tvTime.setTextColor(Color.BLACK);
            tvTime.setText(dateString);
        }

        boolean showTestWarn = report.getShowTestWarn();
        // The help icon, whose click opens the info dialog, is shown only when the report asks for
        // a test warning.
        if (showTestWarn) {
            findViewById(R.id.iv_help_info).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_help_info).setVisibility(View.GONE);
        }
    }

    @Override
    public SkinReportEntity retrieveSkinReportEntity() {
        return report;
    }

    @Override
    public boolean isLoadMoreEnable() {
        // Paging is off, and the adapter and loadData stay empty, because content comes only from
        // loadSkinReport.
        return false;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return null;
    }

    @Override
    public void loadData(int page) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        isRefresh = true;
        refreshLayout.finishRefresh();
        loadSkinReport();
    }
}
