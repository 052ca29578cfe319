/*
 * Shows a single skin report screen that is reached through an ARouter path. Route parameters are
 * injected before the views are built, and initView then starts a page timer and requests the
 * report by its id. While the request runs, the status layout switches between loading, empty,
 * success and error. On success the report is stored, and one SkinReportFragment is placed into
 * the report container; the fragment can read the report back through the FragmentCallback method.
 * onDestroy ends the page timer under the same key it was started with.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.module.skin.callback.FragmentCallback;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/skin/samplereport")
public class SkinSimpleReportActivity extends FastRefreshLoadActivity implements FragmentCallback {

    /**
     * Holds the most recent transaction begun in settingTabModel.
     */
    FragmentTransaction fragmentTransaction;
    @Autowired(name = "entry")
    public String entry;
    @Autowired(name = "id")
    public String reportId;
    private List<Fragment> listFragment = new ArrayList<>();
    private Rect scrollBounds = new Rect();
    /**
     * Stays null until a non-empty response arrives, so retrieveSkinReportEntity and getReportId
     * return null before then.
     */
    SkinReportEntity skinReport;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // This must run here, before initView, so reportId and entry are filled by the time
        // loadSkinReport reads them.
        ARouter.getInstance().inject(this);
    }

    private void handleNsvScrollChange(int scrollX, int scrollY) {

    }

    private void loadSkinReport() {
        // A null or empty id shows the empty layout and sends no request.
        if (TextUtils.isEmpty(reportId)) {
            if (mStatusManager != null) {
                mStatusManager.showEmptyLayout();
            }
            return;
        }

        ApiRepository.getInstance()
                .getSkinReport(reportId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SkinReportEntity>>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (mStatusManager != null) {
                            mStatusManager.showLoadingLayout();
                        }
                    }

                    @Override
                    public void _onNext(BaseEntity<SkinReportEntity> reportEntityBaseEntity) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                        // If ResponseUtil finds no result in the response, the empty layout is
                        // shown and skinReport keeps its previous value.
                        if (ResponseUtil.getResponseResult(reportEntityBaseEntity) == null) {
                            if (mStatusManager != null) {
                                mStatusManager.showEmptyLayout();
                            }
                            return;
                        }
                        if (mStatusManager != null) {
                            mStatusManager.showSuccessLayout();
                        }
                        // The report is stored before settingTab runs so the new fragment can
                        // fetch it through retrieveSkinReportEntity.
                        skinReport = reportEntityBaseEntity.getResult();
                        settingTab();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        if (mStatusManager != null) {
                            mStatusManager.showErrorLayout();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    private void settingTab() {
        this.mTitleBar.setTitleMainText(getString(R.string.title_skin_report));
        this.settingTabModel();
        this.settingUI();
    }

    private void settingTabModel() {
        // Clearing first means a repeated success replaces the single fragment instead of
        // appending a second one.
        listFragment.clear();
        // TAG_SAMPLE is passed on unchanged, and only one fragment is ever shown.
        listFragment.add(SkinReportFragment.newInstance(SkinReportFragment.TAG_SAMPLE));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the vp_reportContent container already holds before
        // adding the new one.
        fragmentTransaction.replace(R.id.vp_reportContent, listFragment.get(0));
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved, such as when the response arrives while the activity is in the background,
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void settingUI() {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // This screen has no list adapter, and load-more is disabled below.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_sample_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // onDestroy ends the same key, so the timed span covers the activity's lifetime from
        // initView onward.
        ZMStatManager.getInstance().setPageStart("skinreport_avgreadtime");
        loadSkinReport();
    }

    @Override
    public void loadData(int type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZMStatManager.getInstance().setPageEnd("skinreport_avgreadtime");
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The back drawable's width and height are each 25 dp converted to pixels.
        titleBar.setTitleMainText(R.string.title_skin_report).setLeftTextDrawableWidth(SizeUtil.dp2px(25)).setLeftTextDrawableHeight(SizeUtil.dp2px(25)).setLeftTextDrawable(R.drawable.ic_back_black);
    }

    @Override
    public SkinReportEntity retrieveSkinReportEntity() {
        return skinReport;
    }

    /**
     * Returns the id from the loaded report rather than the reportId route parameter, and null
     * until a report has loaded.
     */
    public String getReportId() {
        if (skinReport != null) {
            return skinReport.getId();
        }
        return null;
    }
}
