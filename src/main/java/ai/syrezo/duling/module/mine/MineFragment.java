/*
 * Shows a profile page: a two-column staggered list of the user's liked items, loaded page by page
 * from getLikedList, under a MineHeaderView header, with a title bar that fades in as the list
 * scrolls. initView builds the list and header, resets the header, then refreshes the token and
 * user info. Scroll deltas add up in mScrollY, and setChange maps that sum to the title bar alpha
 * and the status bar mode. Like changes go through handleLike: a success posts a LikeEvent, which
 * onLikeEvent turns into updateLikeState on the adapter items, and a failure calls
 * rollbackLikeState. EventBus subscribers reload or reset the header on sign-in, sign-out and user
 * info changes.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.HomeListAdapter;
import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.arouter.ActionRetrieveCallback;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.HomeListItemEntity;
import ai.syrezo.duling.entity.LoginEntity;
import ai.syrezo.duling.entity.RecommendEntity;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.eventbus.LikeEvent;
import ai.syrezo.duling.eventbus.SignInEvent;
import ai.syrezo.duling.eventbus.SignOutEvent;
import ai.syrezo.duling.eventbus.SwitchMainKeyEvent;
import ai.syrezo.duling.eventbus.UserInfoEvent;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.module.mine.view.MineHeaderView;
import ai.syrezo.duling.module.skin.SkinSimpleReportActivity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.UserInfoManager;
import ai.syrezo.duling.util.ViewColorUtil;
import ai.syrezo.duling.widget.DetailDividerItemDecoration;
import ai.syrezo.duling.widget.NoNestedScrollView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends FastTitleRefreshLoadFragment<HomeListItemEntity> {
    /**
     * Created in getAdapter and cast to HomeListAdapter in initRecyclerView, so getAdapter must
     * have run before initView.
     */
    private BaseQuickAdapter mAdapter;
    private MineHeaderView mineHeaderView;
    /**
     * Scroll container returned as the content view; refreshMyUI sets its keep distance to the
     * header's bottom.
     */
    @BindView(R.id.smartLayout_rootFastLib) NoNestedScrollView flContainer;
    private String userId;
    private ColorDrawable colorDrawableTitle = new ColorDrawable();
    @BindView(R.id.fl_layout_recycler_container) FrameLayout frameLayoutRecyclerContainer ;
    /**
     * Running sum of dy values since the list last reported a scroll offset of 0; setChange uses
     * it to choose the title alpha.
     */
    public int mScrollY = 0 ;
    /**
     * At or below mMinHeight the title is fully transparent and hidden. Between mMinHeight and
     * mMaxHeight it fades in linearly. Above mMaxHeight it is opaque.
     */
    private int mMinHeight = SizeUtil.dp2px(86);
    private int mMaxHeight = SizeUtil.dp2px(136);
    /**
     * 255 * 0.44 truncates to 112. At that alpha or above, setChange switches the status bar to
     * light mode.
     */
    private int mTransAlpha = (int) (255 * 0.44);
    /**
     * Tracks the current status bar mode, so setChange calls StatusBarUtil only when the alpha
     * crosses mTransAlpha.
     */
    private boolean mIsLightMode = true;
    /**
     * Last alpha that setChange returned from a scroll event.
     */
    public int mAlpha;
    private boolean mMutateEnable = false;
    private boolean mShowTextEnable = true;
    /**
     * Name and ID labels in the title centre, found in setTitleBar and filled by applyUserInfo.
     */
    TextView titleUserNameView;
    TextView titleUserIdView;
    View titleUserView;

    @BindView(R.id.ll_mine_header_container) LinearLayout llmineHeaderContainer;
    @BindView(R.id.ll_status_container) LinearLayout llstatusContainer;

    /**
     * Uses an empty arguments bundle; the fragment reads no arguments in the code here.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() { return R.layout.fragment_mine;}

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
        resetHeaderUserInfo();
        refreshTokenAndUserInfo();
        refreshMyUI();
    }

    /**
     * Does nothing if the header has not been created yet.
     */
    void resetHeaderUserInfo(){
        if(mineHeaderView != null){
            mineHeaderView.initOriginUserInfo();
        }
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);//第一个参数是int类型，是要显示的列数，第二个参数是要设置的排列方式
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addItemDecoration(new DetailDividerItemDecoration(getContext(), SizeUtil.dp2px(7)));
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        mRecyclerView.setLayoutManager(layoutManager);
        // No item animator, so refreshNotifyItemChanged after a like change redraws the card
        // without a change animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();
        //header
        mineHeaderView = new MineHeaderView(getActivity());
        mineHeaderView.setListener(new MineHeaderView.Listener(){
            @Override
            public void onClickEditUserInfo(){
                editUserInfo();
            }

            @Override
            public void onClickSkinHistoryInfo(){
                openSkinRecentPage();
            }
        });
        // Added as an adapter header; setHeaderAndEmpty(true) in getAdapter keeps it shown
        // together with the empty view.
        mAdapter.addHeaderView(mineHeaderView);
        ((HomeListAdapter) mAdapter).setHomeItemListener(new HomeListAdapter.HomeItemListener() {
                    @Override
                    public void onLikeClick(boolean state, HomeListItemEntity data) {
                         //点击喜欢处理
                        handleLike(state,data.getId());
                    }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int recyclerViewScrollOffset = recyclerView.computeVerticalScrollOffset();//recyclerView 滚动总距离
                // Resetting at offset 0 stops rounding drift in the summed dy from leaving the
                // title visible when the list is back at the top.
                if(recyclerViewScrollOffset==0){
                    Log.i("zm_minefragments","mScrollY:"+mScrollY+";mAlpha:"+mAlpha);
                    mScrollY = 0;
                }else {
                    mScrollY += dy;
                }
                int headerHeight = SizeUtil.dp2px(104);
                Log.i("zm_minefragments","onScrolled dy ="+dy +"; mScrollY = "+mScrollY+"; h = "+headerHeight);
                // At the bottom of the list, setChange makes any scroll between the two heights
                // fully opaque instead of partial.
                boolean isAtBottom = !recyclerView.canScrollVertically(1);//mRecyclerView是否滚动到底了
                mAlpha = setChange(mScrollY,isAtBottom);
            }
        });

        // The same empty layout as the status manager's empty layout in setMultiStatusView.
        mAdapter.setEmptyView(R.layout.fast_layout_my_liked_empty,mRecyclerView);
    }

    @Override
    public void loadData(int page) {
        // The page index here starts at 0 and the server's at 1, so page 0 requests page 1.
        ApiRepository.getInstance().getLikedList(page+1,mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<RecommendEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<RecommendEntity> value) {

                        RecommendEntity dataRes = ResponseUtil.getResponseResult(value);
                        // More pages are reported only when this page is full and the server says
                        // there is a next one. For example, with a page size of 10, a page of 7
                        // items gives false whatever hasNext says.
                        boolean hasMore = dataRes != null && dataRes.getList() != null && dataRes.getList().size() == dataRes.getPageSize() ? dataRes.getHasNext() : false;
                        // A null result or list is passed on as an empty list, so the base class
                        // still finishes its loading state.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),
                                dataRes != null && dataRes.getList() != null ? dataRes.getList() : new ArrayList(),
                                hasMore, null);
                        // The divider colour shows between cards when the list has items; an empty
                        // list gets a white background.
                        if (null != mAdapter.getData() && mAdapter.getData().size() > 0) {
                            mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorDivider));

                        } else {
                            mRecyclerView.setBackgroundColor(0xFFFFFFFF);
                        }
                        // New data can change the header's position, so the keep distance is
                        // measured again.
                        refreshMyUI();
                    }
                });
    }

    /**
     * Each time the page becomes visible it scrolls to the top and calls setChange(0,false). That
     * gives alpha 0 and hides the title bar. It then reloads the first page.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);

        if(isVisibleToUser) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                setChange(0,false);
                loadData(0);
            }
        }

        // A signed-out user who reaches this page triggers a SwitchMainKeyEvent.
        if(isVisibleToUser && !KeySpManager.getInstance().isLogin()) {
            EventBus.getDefault().post(new SwitchMainKeyEvent());
        }
    }

    /**
     * Keeps the created adapter in mAdapter so the rest of the fragment can reach it.
     */
    @Override
    public BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> getAdapter() {
        mAdapter = new HomeListAdapter();
        mAdapter.setHeaderAndEmpty(true);
        return mAdapter;
    }

    @Override
    public View getContentView() {
        return flContainer;
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        builder.setEmptyLayout(R.layout.fast_layout_my_liked_empty).setOnStatusChildClickListener(new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {}
            @Override
            public void onEmptyChildClick(View view) { }
            @Override
            public void onErrorChildClick(View view) {
                if (mFastRefreshLoadDelegate != null && mFastRefreshLoadDelegate.mAdapter == null) {
                }
            }
        });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> adapter, View view, int position) {
        // 点击条目
        String action = adapter.getData().get(position).getAction();
        if(TextUtils.isEmpty(action)){return;}
        String[] a =action.split("id=");
        action = a[0]+"id="+adapter.getData().get(position).getId();
        ActionJumpUtil.handleAction(action, new ActionRetrieveCallback() {
            @Override
            public void retrieve(Postcard postcard) {
            }
        });
    }

    /**
     * The inset is the status bar height plus the title height, converted from pixels to dp before
     * it is passed on.
     */
    @Override
    public void setRefreshLayout(SmartRefreshLayout view) {
        int statusHeight = StatusBarUtil.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.dp_title_height);
        LoggerManager.i("statusHeight:" + statusHeight + ";dp:" + SizeUtil.px2dp(statusHeight - 0));
        view.setHeaderInsetStart(SizeUtil.px2dp(statusHeight - 0));
    }

    @Override
    public View getMultiStatusContentView() {
        return llstatusContainer;
    }

    /**
     * Closes the refresh indicator at once, then reloads user info and the first page in the
     * background.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshTokenAndUserInfo();
        loadData(0);
    }

    @Override
    public void setTitleBar(TitleBarView view) {
        // The click listener on the right message icon is empty, so tapping it does nothing.
        view.setBgColor(0).setTitleMainTextColor(Color.BLACK).setTitleMainText("")
                .setRightTextDrawable(R.drawable.ic_message_icon).setRightTextDrawableWidth(TitleBarView.dip2px(40)).setRightTextDrawableHeight(TitleBarView.dip2px(40)).setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // An opaque white drawable is used as the background. setChange later changes only its
        // alpha.
        colorDrawableTitle.setAlpha(255);
        colorDrawableTitle.setColor(Color.WHITE);
        view.setBgDrawable(colorDrawableTitle);
        view.setStatusBarLightMode(true);

        // The name/ID view is inflated once and reused on later calls.
        if (titleUserView == null) {
            titleUserView = View.inflate(mContext,R.layout.mine_title_name_and_id,null);
        }
        titleUserNameView = titleUserView.findViewById(R.id.tv_title_user_name);
        titleUserIdView = titleUserView.findViewById(R.id.tv_title_user_id);

        // Adds the view to the centre only if it is not already a child, so repeated setTitleBar
        // calls do not add it twice.
        if(view.getLinearLayout(Gravity.CENTER).indexOfChild(titleUserView) == -1) {
            view.addCenterAction(view.new ViewAction(titleUserView), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        titleUserView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads user info after login. If AliComAuthHelper does not route to a pending page, a waiting
     * sample report is replaced by the full report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        loadUserInfo();

        if(!AliComAuthHelper.getInstance().routeToDestPageAfterLoginIfNeed()){
            this.showReportActivityIfNeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOut(SignOutEvent event){
        resetHeaderUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event){
        loadUserInfo();
    }

    /**
     * Applies like changes posted from anywhere, including this fragment's own handleLike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeEvent event) {
        if (null == event) {
            return;
        }
        updateLikeState(event.isLike(),event.getChapterId());
    }

    /**
     * Worked example at density 2, with min 172px and max 272px: scrollY 222 gives (50*255)/100 =
     * 127 in integer maths. That is at least 112, so the status bar goes light. The divider and
     * right icon appear only from alpha 250 up. The whole title bar is gone at or below
     * mMinHeight.
     */
    private int setChange(int scrollY, boolean isBottom) {
        int alpha;

        if (scrollY <= mMinHeight) {
            alpha = 0;
        } else if (scrollY > mMinHeight && scrollY <= mMaxHeight && !isBottom) {
            alpha = (scrollY - mMinHeight) * 255 / (mMaxHeight - mMinHeight);
        } else {
            alpha = 255;
        }
        if (alpha >= mTransAlpha) {
            if (!mIsLightMode) {
                StatusBarUtil.setStatusBarLightMode(mContext);
                mIsLightMode = true;
                if (null != mTitleBar){
                    // The status overlay stays clear (0) if the device can change status bar font
                    // colour; otherwise alpha 60 darkens it for contrast.
                    mTitleBar.setStatusAlpha(StatusBarUtil.isSupportStatusBarFontChange()? 0 : 60);
                }
            }
        } else {
            if (mIsLightMode) {
                StatusBarUtil.setStatusBarDarkMode(mContext);
                mIsLightMode = false;
                if (null != mTitleBar) {
                    mTitleBar.setStatusAlpha(0);
                }
            }
        }
        if (null != mTitleBar) {
            mTitleBar.setDividerVisible(alpha >= 250).getBackground().setAlpha(alpha);

            if (null!=titleUserView){
                ViewColorUtil.getInstance().changeColor(titleUserView, alpha, true, false,false);
                mTitleBar.getTextView(Gravity.RIGHT).setAlpha(alpha);
            }
        }
        mTitleBar.setRightVisible(alpha >= 250);

        mTitleBar.setVisibility(scrollY <= mMinHeight ? View.GONE : View.VISIBLE);
        return alpha;
    }

    /**
     * true sends a like request and false an unlike. A request error or a null result calls
     * rollbackLikeState with the same flag. Success posts a LikeEvent with the server's id, which
     * updateLikeState applies.
     */
    private void handleLike(boolean likeOrUnlike,String chapterId){
        if(likeOrUnlike){
            //点赞
            ApiRepository.getInstance().likeChapter(chapterId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>(){
                        @Override
                        public void _onError(Throwable e){
                            super._onError(e);
                            //本地缓存更新失败
                            rollbackLikeState(true,chapterId);
                        }
                        @Override
                        public void _onNext(BaseEntity<ChapterDetailEntity> value) {
                            ChapterDetailEntity dataRes = ResponseUtil.getResponseResult(value);
                            if(dataRes == null){
                                //本地缓存更新失败
                                rollbackLikeState(true,chapterId);
                            }else{
                                EventBus.getDefault().post(new LikeEvent(true,value.getResult().getId()));
                            }
                        }
                    });
        }else{
            //取消点赞
            ApiRepository.getInstance().unlikeChapter(chapterId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>(){
                        @Override
                        public void _onError(Throwable e){
                            super._onError(e);
                            //本地缓存更新失败
                            rollbackLikeState(false,chapterId);
                        }
                        @Override
                        public void _onNext(BaseEntity<ChapterDetailEntity> value) {
                            ChapterDetailEntity dataRes = ResponseUtil.getResponseResult(value);
                            if(dataRes == null){
                                //本地缓存更新失败
                                rollbackLikeState(false,chapterId);
                            }else {
                                EventBus.getDefault().post(new LikeEvent(false, value.getResult().getId()));
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the user info and passes it to applyUserInfo; a null result leaves the current
     * display as it is.
     */
    void loadUserInfo(){
        ApiRepository.getInstance().userInfoCenter()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<UserEntity>>(){
                    @Override
                    public void _onNext(BaseEntity<UserEntity> value) {
                        UserEntity data = ResponseUtil.getResponseResult(value);
                        if(data == null){
                            return;
                        }
                        applyUserInfo(value.getResult());
                    }
                });
    }

    /**
     * Sets liked to the opposite of the failed request on the first item whose id matches,
     * ignoring case. The like count is left unchanged.
     */
    void rollbackLikeState(boolean isLike,String chapterId) {
        List<HomeListItemEntity> listData = mAdapter.getData();
        for(int i=0;i<listData.size();i++){
            HomeListItemEntity itemData = listData.get(i);
            if(itemData.getId().equalsIgnoreCase(chapterId)){
                itemData.setLiked(!isLike);
                mAdapter.refreshNotifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Stores the user in UserInfoManager even when the header is missing. The title labels and
     * header measurement are updated only when the header exists. The ID label reads "ID:"
     * followed by the id.
     */
    void applyUserInfo(UserEntity entity){
        UserInfoManager.getInstance().setUserEntity(entity);
        if(mineHeaderView != null) {
            mineHeaderView.handleUserInfo(entity);
            if(entity != null){
                if(titleUserNameView != null){titleUserNameView.setText(entity.getNickname());}
                if(titleUserIdView != null){titleUserIdView.setText(String.format("ID:%s",entity.getId()));}
            }
            refreshMyUI();
        }
    }

    /**
     * Records the statistics click first, then opens the skin states page on tab 0.
     */
    void openSkinRecentPage(){
        ZMStatManager.getInstance().set_kEventId_Mine_Skinrecent_Click();
        ARouter.getInstance().build("/skin/states")
                .withInt("tab_index",0)
                .navigation();
    }

    /**
     * Without a stored author token it starts login with a 5000 argument and does not open the
     * editor.
     */
    void editUserInfo(){
        if(TextUtils.isEmpty(KeySpManager.getInstance().getAuthorToken())){
            AliComAuthHelper.getInstance().getLoginToken(getActivity(),5000);
            return;
        }
        ARouter.getInstance().build("/activity/user.info.activity")
                .navigation();
    }

    /**
     * Looks for a SkinSimpleReportActivity on the activity stack. If it has a report id, it
     * removes that activity and opens the full report with the same id and the sample report as
     * its entry.
     */
    private void showReportActivityIfNeed(){
        Activity activity = FastStackUtil.getInstance().getActivity(SkinSimpleReportActivity.class);
        if(activity == null)return;
        if(activity.getClass()!=null && activity.getClass().getSimpleName()!=null && activity.getClass().getSimpleName().equals(SkinSimpleReportActivity.class.getSimpleName())){
            SkinSimpleReportActivity skinSimpleReportActivity = (SkinSimpleReportActivity)activity;
            if(skinSimpleReportActivity != null)
            {
                String reportId = skinSimpleReportActivity.getReportId();
                if(!TextUtils.isEmpty(reportId)){
                    FastStackUtil.getInstance().pop(activity);
                    ARouter.getInstance().build("/skin/report")
                            .withString("id",reportId)
                            .withString("entry", "/skin/samplereport")
                            .navigation();
                }
            }
        }
    }

    /**
     * Chains token refresh and user info. If the refresh result is null, an empty BaseEntity is
     * emitted and the user info request is never made.
     */
    void refreshTokenAndUserInfo(){
        ApiRepository.getInstance().refreshToken()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .flatMap(new Function<BaseEntity<LoginEntity>, Observable<BaseEntity<UserEntity>>>() {
                    @Override
                    public Observable<BaseEntity<UserEntity>> apply(BaseEntity<LoginEntity> resp) throws Exception {
                        LoginEntity loginInfo = ResponseUtil.getResponseResult(resp);
                        if(loginInfo != null){
                            return ApiRepository.getInstance().userInfoCenter();
                        }
                        return Observable.just(new BaseEntity<>());
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<UserEntity>>(){
                    @Override
                    public void _onNext(BaseEntity<UserEntity> value) {
                        UserEntity data = ResponseUtil.getResponseResult(value);
                        if(data == null){
                            return;
                        }
                        applyUserInfo(value.getResult());
                    }
                });
    }

    /**
     * Marks the first item whose id matches, ignoring case, as liked or not. A like adds one to
     * the count, and an unlike subtracts one, held at 0. For example, a count of 0 stays 0.
     */
    void updateLikeState(boolean isLike,String chapterId) {
        List<HomeListItemEntity> listData = mAdapter.getData();
        for(int i=0;i<listData.size();i++){
            HomeListItemEntity itemData = listData.get(i);
            if(itemData.getId().equalsIgnoreCase(chapterId)){
                itemData.setLiked(isLike);
                int likeCount = itemData.getLikeCount();
                if (isLike) {
                    likeCount++;
                    itemData.setLikeCount(likeCount);
                } else {
                    likeCount--;
                    itemData.setLikeCount(likeCount >= 0 ? likeCount : 0);
                }
                mAdapter.refreshNotifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posted so that the header's bottom is read after layout. Needs mineHeaderView to be set by
     * initRecyclerView first.
     */
    public void refreshMyUI(){
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                int headerHeight = mineHeaderView.getBottom();
                flContainer.setKeepDistanceVertical(headerHeight);
            }
        });
    }
}
