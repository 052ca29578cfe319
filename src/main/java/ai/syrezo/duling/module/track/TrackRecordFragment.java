/*
 * Shows one paged list of track records for a single reportType and opens a record's report when
 * it is tapped. loadData turns the base class's page number into a request page,
 * getTrackRecordList sends it with the page size and, for types 1 and 2, a reportType filter, and
 * the returned list with its hasNext flag goes to the framework's request control, which feeds the
 * adapter from getAdapter. The status manager switches between loading, error and empty layouts
 * around each request. reportType is kept both in a field and in the arguments bundle, and
 * onCreate restores it from the bundle.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.TrackRecordItemAdapter;
import ai.syrezo.duling.entity.SkinHistoryRecyclerItemEntity;
import ai.syrezo.duling.entity.TrackRecordItemEntity;
import ai.syrezo.duling.entity.TrackRecordListEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.delegate.FastRefreshLoadDelegate;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class TrackRecordFragment extends FastRefreshLoadFragment<TrackRecordItemEntity> {

    private List<SkinHistoryRecyclerItemEntity> dataList = new ArrayList<>();

    private Set<String> sectionKey = new HashSet<>();

    /**
     * 列表适配器
     */
    private TrackRecordItemAdapter mAdapter;

    /**
     * Report type this list shows; only 1 and 2 are sent to the server, and any other value (the
     * activity also creates one with 0) sends no filter.
     */
    private int reportType;

    /**
     * Requests one page; page is the value sent to the server, already shifted by loadData.
     */
    private void getTrackRecordList(int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", mDefaultPageSize);
        // Only 1 and 2 add the key; for 0 or any other value the map holds just page and pageSize.
        if (reportType == 1) {
            map.put("reportType", 1);
        } else if (reportType == 2) {
            map.put("reportType", 2);
        }

        // Bound to the fragment's DESTROY event, so the subscription is dropped once the fragment
        // is destroyed and no callback touches its views after that.
        ApiRepository.getInstance().getTrackRecordListByMap(map)
                .compose(this.<BaseEntity<TrackRecordListEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<TrackRecordListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // On failure the error layout is shown, whose child click retries, and the
                        // refresh indicator is stopped; both views are null-checked before use.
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
                        // The loading layout appears when the subscription starts, before any
                        // response arrives.
                        if (mStatusManager != null) {
                            mStatusManager.showLoadingLayout();
                        }
                    }

                    @Override
                    public void _onNext(BaseEntity<TrackRecordListEntity> trackRecordListEntityBaseEntity) {
                        // ResponseUtil pulls the payload out of the wrapper; a null payload or
                        // null list becomes an empty list with hasNext false, so the request
                        // control is always given a non-null list.
                        TrackRecordListEntity trackRecordListEntity = ResponseUtil.getResponseResult(trackRecordListEntityBaseEntity);
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(
                                getIHttpRequestControl(),
                                trackRecordListEntity != null && trackRecordListEntity.getList() != null ?
                                        trackRecordListEntity.getList() : new ArrayList<TrackRecordItemEntity>(),
                                trackRecordListEntity != null && trackRecordListEntity.getHasNext(), null);
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();
        mAdapter.setListener(new TrackRecordItemAdapter.Listener() {


            @Override
            public void onClickTrackRecordItem(TrackRecordItemEntity itemEntity) {
                ToastUtil.show("点击：x");
            }
        });
    }

    /**
     * reportType is set on the instance and also stored in the arguments bundle, so a fragment
     * the system recreates from that bundle keeps the same reportType.
     */
    public static TrackRecordFragment newInstance(int reportType) {
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        TrackRecordFragment trackRecordFragment = new TrackRecordFragment();
        // setReportType runs before setArguments, so getArguments() is still null here and only
        // the field is set; the bundle passed next already holds the same value.
        trackRecordFragment.setReportType(reportType);
        trackRecordFragment.setArguments(bundle);
        return trackRecordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back what newInstance stored; the current field value is the fallback when the
            // key is missing, so a fragment without that key keeps 0 or whatever setReportType
            // gave it.
            reportType = getArguments().getInt("reportType", reportType);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created lazily and then kept, so repeated calls return one adapter instance.
        if (mAdapter == null) {
            mAdapter = new TrackRecordItemAdapter();
        }
        return mAdapter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_track_record_list;
    }

    public List<TrackRecordItemEntity> getTestDataList() {
        List<TrackRecordItemEntity> entityList = new ArrayList<>();

        if (reportType == 1) {
            entityList.add(createTrackRecordItem("1", "pore", "毛孔", reportType, 0, "创建时间", "2020年2月15日-2020年3月22日", 7));
            entityList.add(createTrackRecordItem("2", "doudou", "痘痘", reportType, 0, "创建时间", "2020年9月10日-2020年9月17日", 7));
            entityList.add(createTrackRecordItem("3", "yan", "眼周细纹", reportType, 1, "创建时间", "2020年2月15日-2020年3月29日", 7));
        } else if (reportType == 2) {

        } else {
            entityList.add(createTrackRecordItem("1", "pore", "毛孔", 1, 0, "创建时间", "2020年2月15日-2020年3月22日", 7));
            entityList.add(createTrackRecordItem("2", "doudou", "痘痘", 2, 1, "创建时间", "2020年9月10日-2020年9月17日", 7));
            entityList.add(createTrackRecordItem("3", "yan", "眼周细纹", 1, 0, "创建时间", "2020年2月15日-2020年3月29日", 7));
        }

        return entityList;
    }

    @Override
    public void initView(Bundle bundle) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);

        // The load animation is closed on the delegate's adapter, guarded in case the delegate or
        // its adapter is null.
        if (mFastRefreshLoadDelegate != null) {
            if (mFastRefreshLoadDelegate.mAdapter != null) {
                mFastRefreshLoadDelegate.mAdapter.closeLoadAnimation();
            }
        }
    }



    @Override
    public void loadData(int page) {
        // Maps the base class page to the request page: 0 or less gives 1, anything above 0 gives
        // page + 1, e.g. 0 → 1, 1 → 2, 3 → 4.
        getTrackRecordList(page > 0 ? page + 1 : 1 );
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<TrackRecordItemEntity, BaseViewHolder> adapter, View view, int position) {
        // Returns early on a null adapter or a null item at position, so the route below never
        // gets a null entity.
        if(adapter == null || adapter.getItem(position) == null) { return ;}
        TrackRecordItemEntity item = adapter.getItem(position);
        // Opens the report activity through ARouter, passing the record's id as a string extra.
        ARouter.getInstance().build("/activity/track.report.activity")
                .withString("id", item.getId()).navigation();
    }

    @Override
    public void onResume() {
        // On the first resume the flag is set and the default page reset to 0; this happens before
        // super.onResume so the values are already in place when it runs.
        if (!mIsFirstShow) {
            mIsFirstShow = true;
            mDefaultPage = 0;
        }
        super.onResume();
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder mBuilder) {
        // The empty state uses the track-record empty layout with tv_networkReload as its
        // clickable view; the listener handles clicks in both the error and empty layouts.
        mBuilder.setEmptyLayout(R.layout.fast_layout_track_record_empty)
                .setEmptyClickViewID(R.id.tv_networkReload)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        if (mFastRefreshLoadDelegate != null) {
                            if (mFastRefreshLoadDelegate.mAdapter != null) {
                                // Retry shows the loading layout and calls loadData(0), which
                                // requests page 1; nothing happens unless the delegate and its
                                // adapter exist.
                                mStatusManager.showLoadingLayout();
                                loadData(0);
                            }
                        }
                    }

                    @Override
                    public void onEmptyChildClick(View view) {
                        // A click in the empty layout goes to
                        // PubFuncUtil.naviToCameraSkinActivityIfNeed with this fragment's context.
                        PubFuncUtil.naviToCameraSkinActivityIfNeed(mContext);
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }
                });
    }

    /**
     * Keeps the field and the arguments bundle in step so a later onCreate reads the same value;
     * before arguments are attached only the field changes.
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
        if (getArguments() != null) {
            getArguments().putInt("reportType", reportType);
        }
    }

    /**
     * Fills a TrackRecordItemEntity from the given values, one setter per argument, as
     * getTestDataList uses to build its entries.
     */
    TrackRecordItemEntity createTrackRecordItem(String id, String traceType, String name, int reportType, int viewed, String createTimeStr, String tracePeriod, int tracedDays) {
        TrackRecordItemEntity trackRecordItemEntity = new TrackRecordItemEntity();
        trackRecordItemEntity.setId(id);
        trackRecordItemEntity.setTraceType(traceType);
        trackRecordItemEntity.setName(name);
        trackRecordItemEntity.setReportType(reportType);
        trackRecordItemEntity.setViewed(viewed);
        trackRecordItemEntity.setCreateTimeStr(createTimeStr);
        trackRecordItemEntity.setTracePeriod(tracePeriod);
        trackRecordItemEntity.setTracedDays(tracedDays);
        return trackRecordItemEntity;
    }
}
