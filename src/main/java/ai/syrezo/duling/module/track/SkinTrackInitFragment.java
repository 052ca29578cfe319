/*
 * Shows a vertical list of track items between a header view and a footer view, inside a refresh
 * layout that only gives an elastic over-scroll. initView first builds the list through
 * initRecyclerView, then requests the main-key summary from ApiRepository. Clicks on items in the
 * adapter rows and in the header go to the same PubFuncUtil handler. The two annotated view fields
 * must be bound from the layout before initView runs, because initRecyclerView uses them directly.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinTrackItemAdapter;
import ai.syrezo.duling.entity.MKCardItemEntity;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.module.track.view.SkinTrackInitFooterView;
import ai.syrezo.duling.module.track.view.SkinTrackInitHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class SkinTrackInitFragment extends BasisFragment implements IFastTitleView {

    /**
     * Assigned by the view binding from the layout's views, and set back to null when it is
     * unbound.
     */
    @BindView(R.id.unopen_rv_contentFastLib)
    RecyclerView mUnopenRecyclerView;
    @BindView(R.id.unopen_smartLayout_rootFastLib)
    SmartRefreshLayout mUnopenRefreshLayout;

    SkinTrackInitHeaderView headerView;
    SkinTrackInitFooterView footerView;
    SkinTrackItemAdapter trackItemAdapter;

    /**
     * Returns a new empty list on each call, so the adapter starts with no item rows, only the
     * header and footer views.
     */
    private List<SkinTrackItemEntity> getCardList() {
        return new ArrayList<>();
    }

    /**
     * The arguments bundle is empty but non-null.
     */
    public static SkinTrackInitFragment newInstance() {
        Bundle bundle = new Bundle();
        SkinTrackInitFragment fragment = new SkinTrackInitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_skin_track_init;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    void initRecyclerView(){
        // Refresh is switched off, while pure scroll mode plus over-scroll drag and bounce keep
        // only the elastic pull effect.
        mUnopenRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate));
        mUnopenRefreshLayout.setEnableRefresh(false);
        mUnopenRefreshLayout.setEnableOverScrollBounce(true);
        mUnopenRefreshLayout.setEnablePureScrollMode(true);
        mUnopenRefreshLayout.setEnableOverScrollDrag(true);
        // The listener, header and footer calls below all use this adapter, so it must be created
        // first; running this method again replaces the adapter and builds a new header and
        // footer.
        trackItemAdapter = new SkinTrackItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mUnopenRecyclerView.setLayoutManager(layoutManager);
        mUnopenRecyclerView.setAdapter(trackItemAdapter);
        // 关闭自动添加下载动画
        trackItemAdapter.closeLoadAnimation();
        // Adapter rows and header rows send clicks to the same handler, so an item behaves the
        // same wherever it is shown.
        trackItemAdapter.setListener(new SkinTrackItemAdapter.Listener() {
            @Override
            public void onClickTrackItem(SkinTrackItemEntity trackItemEntity) {
                PubFuncUtil.onClickTrackItemHandle(trackItemEntity);
            }
        });
        headerView = new SkinTrackInitHeaderView(getContext());
        headerView.setListener(new SkinTrackInitHeaderView.Listener() {
            @Override
            public void onClickTrackItem(SkinTrackItemEntity trackItemEntity) {
                PubFuncUtil.onClickTrackItemHandle(trackItemEntity);
            }
        });
        trackItemAdapter.addHeaderView(headerView);

        footerView = new SkinTrackInitFooterView(getContext());
        trackItemAdapter.addFooterView(footerView);

        // Data is set after the header and footer are added.
        List<SkinTrackItemEntity> list = getCardList();
        trackItemAdapter.setNewData(list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LoggerManager.d(TAG, "initView");
        // The list is built before the request starts.
        initRecyclerView();
        loadMainkeySummary();
    }

    public void loadMainkeySummary() {
        // The subscription is bound to the DESTROY event, so it is disposed when the fragment is
        // destroyed.
        ApiRepository.getInstance()
                .mainkeySummary()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MKCardItemEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<MKCardItemEntity> entity) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible() is false when the fragment is hidden or its view is not attached, so a
        // fragment that starts while hidden reports false here.
        onVisibleChanged(isVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always reports the fragment as not visible, whatever its earlier state.
        onVisibleChanged(false);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
    }
}
