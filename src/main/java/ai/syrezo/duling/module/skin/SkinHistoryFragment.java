/*
 * Shows a paged list of skin test records, grouped under header rows by group name. loadData turns
 * each response page into header and item rows inside an Rx chain and appends them to dataList,
 * the list the adapter shows, then notifies the adapter. sectionKey remembers which groups already
 * have a header across pages, and both are reset on a page 0 refresh. A tip header is loaded
 * separately and added to the adapter once. Tapping a row opens its report, and a long press on a
 * record row offers deletion.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinHistoryAdapter;
import ai.syrezo.duling.entity.SkinHistoryEntity;
import ai.syrezo.duling.entity.SkinHistoryItemEntity;
import ai.syrezo.duling.entity.SkinHistoryRecyclerItemEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.SkinTipEntity;
import ai.syrezo.duling.module.skin.view.SkinHistoryHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.ScanCodeUtile;
import ai.syrezo.duling.widget.LinearDividerItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 皮肤史
 */
public class SkinHistoryFragment extends FastRefreshLoadFragment<SkinHistoryRecyclerItemEntity> {

    public static SkinHistoryFragment newInstance() {
        // The bundle is empty; the fragment needs no arguments.
        Bundle args = new Bundle();
        SkinHistoryFragment fragment = new SkinHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ll_contentContainer)
    LinearLayout llContentContainer;//内容区域
    @BindView(R.id.tv_tipMsg)
    TextView tvTipMsg;//温馨提示
    @BindView(R.id.rl_hintContainer)
    RelativeLayout rlHintContainer;//提示区域
    SkinHistoryHeaderView headerView;

    //存储数据（分组header与item）
    private List<SkinHistoryRecyclerItemEntity> dataList = new ArrayList<>();
    //分组集合数据key
    private Set<String> sectionKey = new HashSet<>();

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter wraps dataList itself, so loadData edits that list and then calls notify
        // methods instead of giving the adapter new data.
        BaseQuickAdapter<SkinHistoryRecyclerItemEntity, BaseViewHolder> adapter = new SkinHistoryAdapter(dataList);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SkinHistoryRecyclerItemEntity entity = (SkinHistoryRecyclerItemEntity) adapter.getItem(position);
                // Only record rows can be deleted; long presses on group header rows do nothing.
                if (entity.getItemType() == SkinHistoryRecyclerItemEntity.SKIN_HISTORY_ITEM) {
                    showDeleteDialog(adapter, entity, position);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        return adapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(SizeUtil.dp2px(8)));
        mRecyclerView.setItemAnimator(null);//不使用动画

        // Both the delegate and its adapter may be absent, so each is checked before load
        // animations are turned off.
        if (mFastRefreshLoadDelegate != null) {
            if (mFastRefreshLoadDelegate.mAdapter != null) {
                mFastRefreshLoadDelegate.mAdapter.closeLoadAnimation();
            }
        }

        // The tip is loaded once here and again after each successful delete.
        loadTip();//顶部提示信息

    }

    /**
     * 数据请求
     */
    @Override
    public void loadData(final int page) {

        final List<SkinHistoryRecyclerItemEntity> list = new ArrayList<>();
        // The fragment counts pages from 0, but the request sends page + 1, so page 0 asks the
        // server for page 1.
        ApiRepository.getInstance().skinHistory(page + 1, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .concatMap(new Function<BaseEntity<SkinHistoryEntity>, ObservableSource<SkinHistoryItemEntity>>() {
                    @Override
                    public ObservableSource<SkinHistoryItemEntity> apply(BaseEntity<SkinHistoryEntity> entity) throws Exception {
                        SkinHistoryEntity skinHistoryEntity = ResponseUtil.getResponseResult(entity);
                        // Page 0 is a refresh, so old rows and the record of seen groups are
                        // dropped before this page's rows are built. Group headers then start
                        // over.
                        if (page == 0) {
                            sectionKey.clear();
                            dataList.clear();
                            mRefreshLayout.setNoMoreData(false);//刷新，重置没有更多数据状态
                        }

                        // When the server reports no next page, loading more is turned off and the
                        // footer shows the no-more-data state.
                        if (!skinHistoryEntity.getHasNext()) {
                            //禁用加载更多，不再进行加载
                            mFastRefreshLoadDelegate.setLoadMore(false);
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            mFastRefreshLoadDelegate.mAdapter.loadMoreComplete();
                        }

                        // A missing list becomes an empty stream, so onComplete still runs and can
                        // show the empty layout for page 0.
                        if (skinHistoryEntity != null && skinHistoryEntity.getList() != null) {
                            return Observable.fromIterable(skinHistoryEntity.getList());
                        } else {
                            return Observable.fromIterable(new ArrayList<SkinHistoryItemEntity>());
                        }
                    }
                })
                .map(new Function<SkinHistoryItemEntity, SkinHistoryRecyclerItemEntity>() {
                    @Override
                    public SkinHistoryRecyclerItemEntity apply(SkinHistoryItemEntity skinHistoryItemEntity) throws Exception {

                        // sectionKey survives between pages, so a group gets a header only the
                        // first time it is seen. For example, groups A, A, B on one page give A
                        // header, item, item, B header, item; if the next page starts with B, no
                        // second B header is made. Items with an empty group name get no header.
                        String key = skinHistoryItemEntity.getGroupName();
                        if (!TextUtils.isEmpty(key)) {
                            if (!sectionKey.contains(key)) {
                                sectionKey.add(key);
                                SkinHistoryRecyclerItemEntity groupNameEntity = new SkinHistoryRecyclerItemEntity(SkinHistoryRecyclerItemEntity.SKIN_HISTORY_HEADER, skinHistoryItemEntity.getGroupName());
                                // The header goes straight into list here, before map returns the
                                // item that _onNext then appends, so each header sits just above
                                // its first item.
                                list.add(groupNameEntity);
                            }
                        }
                        SkinHistoryRecyclerItemEntity entity = new SkinHistoryRecyclerItemEntity(SkinHistoryRecyclerItemEntity.SKIN_HISTORY_ITEM, skinHistoryItemEntity);
                        return entity;
                    }
                })
                .subscribe(new FastObserver<SkinHistoryRecyclerItemEntity>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Ends the pull-to-refresh and shows the error layout, whose retry button
                        // calls loadData(0).
                        mRefreshLayout.finishRefresh();
                        mStatusManager.showErrorLayout();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Returns early if any of these are null, so the list is not updated.
                        if (mFastRefreshLoadDelegate == null) return;
                        if (mFastRefreshLoadDelegate.mAdapter == null) return;
                        if (mStatusManager == null) return;
                        if (mRefreshLayout == null) return;
                        // Content is shown first; an empty first page then switches to the empty
                        // layout. An empty later page keeps the rows already shown.
                        mStatusManager.showSuccessLayout();//显示内容布局
                        // Inserted rows begin at the old size; e.g. 10 existing and 5 new gives
                        // start 10 and a count of 5.
                        int start = dataList.size();
                        int all = list.size();
                        if (list.size() == 0 && page == 0) {
                            mStatusManager.showEmptyLayout();//显示空数据布局
                        }
                        if (page == 0) {
                            mRefreshLayout.finishRefresh();//结束刷新
                        } else {
                            mFastRefreshLoadDelegate.mAdapter.loadMoreComplete();//设置加载更多完成
                        }
                        if (list.size() != 0) {
                            dataList.addAll(list);
                        }
                        // A refresh cleared dataList, so the whole list is redrawn. Later pages
                        // only insert the new rows, shifted past any header views. With one tip
                        // header, rows added at index 10 of dataList start at adapter position 11.
                        if (page == 0) {
                            mFastRefreshLoadDelegate.mAdapter.notifyDataSetChanged();
                        } else {
                            mFastRefreshLoadDelegate.mAdapter.notifyItemRangeInserted(start + mFastRefreshLoadDelegate.mAdapter.getHeaderLayoutCount(), all);
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs at every subscription, including load-more pages, so the loading
                        // layout appears for each request.
                        mStatusManager.showLoadingLayout();//显示加载布局
                    }

                    @Override
                    public void _onNext(SkinHistoryRecyclerItemEntity entity) {
                        list.add(entity);//装载进list中
                    }
                });
    }

    @OnClick(R.id.iv_hintClose)
    void onClickCloseHint() {
        // Hides the built-in hint area.
        rlHintContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_toSkin)
    void onClickToSkin() {//点击去测肤
        // Opens the QR scanner through the activity, so the result goes to the host activity's
        // onActivityResult, keyed by ScanCodeUtile.REQUEST_CODE_SCAN.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // requireNonNull throws if the fragment is not attached to an activity.
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, ScanCodeUtile.REQUEST_CODE_SCAN);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_skin_history;
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<SkinHistoryRecyclerItemEntity, BaseViewHolder> adapter, View view, int position) {
        // Rows without an entity open nothing. Otherwise the report screen gets the record id and
        // "/skin/states", the route of the host activity, as its entry.
        if (adapter.getItem(position) != null) {
            if (adapter.getItem(position).getEntity() != null) {
                ARouter.getInstance().build("/skin/report")
                        .withString("id", adapter.getItem(position).getEntity().getId())
                        .withString("entry", "/skin/states")
                        .navigation();
            }
        }
    }

    @Override
    public void onResume() {
        // On the first resume the flag is set and the page counter is reset to 0 before the base
        // class runs.
        if (!mIsFirstShow) {
            mIsFirstShow = true;
            mDefaultPage = 0;
        }
        super.onResume();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Reading-time stats are started and stopped in pairs as the page becomes visible or
        // hidden.
        if (isVisible) {
            ZMStatManager.getInstance().setPageStart("skinhistory_avgreadtime");
        } else {
            ZMStatManager.getInstance().setPageEnd("skinhistory_avgreadtime");
        }
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder statusBuilder) {
        // The empty layout's button leads to the skin camera, while the error layout's retry
        // reloads the first page.
        statusBuilder.setEmptyLayout(R.layout.fast_layout_skin_history_empty)
                .setEmptyClickViewID(R.id.tv_networkReload)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        //跳转相机
                        PubFuncUtil.naviToCameraSkinActivityIfNeed(mContext);
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        // Retry only runs when the adapter exists, because loadData and its
                        // callbacks use it.
                        if (mFastRefreshLoadDelegate != null) {
                            if (mFastRefreshLoadDelegate.mAdapter != null) {
                                mStatusManager.showLoadingLayout();
                                loadData(0);//点击重新加载(加载数据)
                            }
                        }
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                });
    }

    /**
     * 设置顶部提示
     */
    void showTipHeader(final SkinTipEntity skinTipEntity) {
        // A null tip changes nothing. Otherwise the fixed hint area is hidden and the tip is shown
        // as a list header instead.
        if (skinTipEntity == null) return;
        rlHintContainer.setVisibility(View.GONE);
        if (mFastRefreshLoadDelegate != null) {
            if (mFastRefreshLoadDelegate.mAdapter != null) {
                mFastRefreshLoadDelegate.mAdapter.closeLoadAnimation();

                headerView = new SkinHistoryHeaderView(getActivity());
                headerView.initViewByData(skinTipEntity);
                headerView.setListener(new SkinHistoryHeaderView.Listener() {
                    @Override
                    public void onClickedCefu() {
                        // The header's test button does the same as the tv_toSkin button and opens
                        // the scanner.
                        onClickToSkin();
                    }
                });

                // isAddHead makes sure the adapter gets the header only once, so repeated calls
                // from loadTip after deletes do not stack headers.
                if (!isAddHead) {
                    mFastRefreshLoadDelegate.mAdapter.addHeaderView(headerView);
                    isAddHead = true;
                }

            }
        }
    }

    /**
     * 加载顶部提示文字信息
     */
    void loadTip() {
        ApiRepository.getInstance().skinListTip()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SkinTipEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<SkinTipEntity> entity) {
                        // The tip is used only when ResponseUtil yields a non-null result for the
                        // response.
                        if (ResponseUtil.getResponseResult(entity) != null) {
                            SkinTipEntity skinTipEntity = entity.getResult();
                            showTipHeader(skinTipEntity);
                        }
                    }
                });
    }

    /**
     * Set once the tip header has been added to the adapter; showTipHeader checks it.
     */
    private boolean isAddHead = false;


    /**
     * 删除
     */
    void showDeleteDialog(final BaseQuickAdapter adapter, final SkinHistoryRecyclerItemEntity entity, final int position) {
        // Action sheet for deletion; the clicked index is not read, so choosing any listed item
        // starts the delete.
        new UIActionSheetDialog.ListSheetBuilder(getActivity())
                .addItems(R.array.arrays_comment_delete)
                .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                .setCancel(R.string.cancel)
                .setItemsMinHeight(200)
                .setCancelMarginTop(SizeUtil.dp2px(8))
                .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View itemView, int which) {
                        // Deletes by the record's id; FastLoadingObserver shows loading while the
                        // request runs, and the request is disposed when the fragment is
                        // destroyed.
                        ApiRepository.getInstance()
                                .skinDelete(entity.getEntity().getId())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<BaseEntity<SkinReportEntity>>() {
                                    @Override
                                    public void _onError(Throwable e) {
                                        super._onError(e);
                                        ToastUtil.show(R.string.msg_delete_fail);
                                    }

                                    @Override
                                    public void _onNext(BaseEntity<SkinReportEntity> result) {
                                        if (ResponseUtil.getResponseResult(result) != null) {
                                            // Removes the row at the position captured when it was
                                            // long-pressed, then reloads the tip.
                                            adapter.remove(position);//执行移除该item
                                            ToastUtil.show(R.string.msg_delete_success);
                                            loadTip();
                                        } else {
                                            ToastUtil.show(R.string.msg_delete_fail);
                                        }
                                    }
                                });
                    }
                }).create().setDimAmount(0.6f).show();
    }

}
