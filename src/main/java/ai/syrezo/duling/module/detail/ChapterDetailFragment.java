/*
 * Shows one chapter's detail page: a header view with the chapter content and its latest comments
 * sits above a two-column staggered grid of recommended items that pages in through the base
 * class's load-more. On setup it reads the chapter id from its arguments, shows a loading state
 * and fetches the detail. On success it fills the title bar with the poster's avatar and name,
 * binds the header, and sets the like button and count. Likes and comments go to the server first;
 * confirmed results come back as LikeEvent and CommentEvent posts on EventBus, whose handlers here
 * update the grid item, the like button and count, and reload the header's comment list. Two
 * status managers are kept: the base one over the recycler container for paging, and
 * mStatusManagerHeader over the fragment container for the detail load.
 */
package ai.syrezo.duling.module.detail;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.HomeListAdapter;
import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.arouter.ActionRetrieveCallback;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.HomeListItemEntity;
import ai.syrezo.duling.entity.PosterEntity;
import ai.syrezo.duling.entity.RecommendEntity;
import ai.syrezo.duling.eventbus.CommentEvent;
import ai.syrezo.duling.eventbus.LikeEvent;
import ai.syrezo.duling.module.detail.view.ChapterDetailHeaderView;
import ai.syrezo.duling.module.video.view.AllCommentDialog;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.DetailDividerItemDecoration;
import ai.syrezo.duling.widget.EditSendDialog;
import ai.syrezo.duling.widget.SingleDoubleClickListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dxjia.library.ImageTextButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 描述：详情页
 *
 */
public class ChapterDetailFragment extends FastTitleRefreshLoadFragment<HomeListItemEntity> {

    /**
     * Outer container that mStatusManagerHeader wraps, so the loading, error and 404 states of the
     * detail request cover it.
     */
    @BindView(R.id.fl_fragment_container)
    FrameLayout frameLayoutFragmentContainer;

    /**
     * Returned by getMultiStatusContentView, so the base class's status layout (mStatusManager)
     * covers this container.
     */
    @BindView(R.id.fl_layout_recycler_container)
    FrameLayout frameLayoutRecyclerContainer;

    /**
     * Chapter-level like toggle; its listener sends the like or unlike request, and double clicks
     * in the header reach it through performClick.
     */
    @BindView(R.id.lb_likeChapter)
    LikeButton likeButton;

    @BindView(R.id.itb_detail_comment)
    ImageTextButton imageTextButtonComment;

    /**
     * Holds the formatted like count; onLikeEvent parses this text back to a number to step it by
     * one.
     */
    @BindView(R.id.tv_likeChapterCount)
    TextView tvLikeCount;

    @BindView(R.id.fl_chapter_detail_root)
    FrameLayout frameLayoutRoot;

    /**
     * Bottom input bar; the scroll listener shows it only while the header is the single attached
     * grid child.
     */
    @BindView(R.id.ll_edit_send_container)
    LinearLayout linearLayoutSendContainer;

    private ChapterDetailHeaderView chapterDetailHeaderView;
    /**
     * Null until the first successful detail response; onClickComment does nothing while it is
     * null.
     */
    private ChapterDetailEntity chapterDetailEntity;
    /**
     * Shared title bar background, set to opaque white in initView and applied both in setTitleBar
     * and again in initTitleBarViews.
     */
    private ColorDrawable colorDrawableTitle = new ColorDrawable();//标题背景
    /**
     * Set by getAdapter; initRecyclerView and the like helpers read it, so getAdapter must have
     * run before initView.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Chapter id from the "id" argument; used for every request and compared case-insensitively
     * with the ids carried by like events.
     */
    private String chapterId;
    //标题栏头像和文字内容
    ImageView avatarView;

    /**
     * Title bar views assigned in initTitleBarViews; handleChapterDetail writes into avatarView
     * and this view, so initTitleBarViews runs first in the detail callback.
     */
    TextView authorNameView;
    /**
     * Running total of vertical scroll deltas since setup, passed to onScrolledDistance; it is
     * never reset.
     */
    private int sumDy = 0;
    View authorView;

    /**
     * Created lazily by getAllCommentDialog and reused on later opens.
     */
    AllCommentDialog allCommentDialog = null;

    /**
     * Status manager for the detail request, separate from the base class's mStatusManager that
     * covers the recommendation list.
     */
    private StatusLayoutManager mStatusManagerHeader;//多状态页面管理

    @Override
    public void beforeSetContentView() {
        // Requires arguments as built by newInstance; the id is read before the layout is
        // inflated.
        chapterId = getArguments().getString("id");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_chapter_detail;
    }

    @Override
    public boolean isRefreshEnable() {
        // Pull-to-refresh is off; recommendations only grow through load-more.
        return false;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> getAdapter() {
        // Stored in mAdapter as well as returned, because the setup code here needs the concrete
        // HomeListAdapter.
        mAdapter = new HomeListAdapter();
        return mAdapter;
    }

    @Override
    public View getMultiStatusContentView() {//为多状态布局提供View
        return frameLayoutRecyclerContainer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: the like listener and the grid come first, and the status manager must
        // exist before loadChapterDetail, whose callbacks use mStatusManagerHeader.
        colorDrawableTitle.setAlpha(255);
        colorDrawableTitle.setColor(Color.WHITE);
        initLikeButton();
        initRecyclerView();
        initStatusLayoutManager();
        loadChapterDetail();
    }

    /**
     * Factory that stores the chapter id under "id", the key beforeSetContentView reads back.
     */
    public static ChapterDetailFragment newInstance(String chapterId) {
        ChapterDetailFragment fragment = new ChapterDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", chapterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to close gaps.
        StaggeredGridLayoutManager sg = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sg.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addItemDecoration(new DetailDividerItemDecoration(getContext(),SizeUtil.dp2px(7)));
        mRecyclerView.setLayoutManager(sg);
        // With no item animator, the like updates done through refreshNotifyItemChanged redraw in
        // place without a change animation.
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();
        mRecyclerView.setBackgroundResource(R.drawable.home_list_bg);
        // Header carrying the chapter content and comments; its callbacks route to the same
        // handlers as the bottom buttons.
        chapterDetailHeaderView = new ChapterDetailHeaderView(getActivity());
        chapterDetailHeaderView.setListener(new ChapterDetailHeaderView.Listener() {
            @Override
            public void onAllCommentClick() {//点击查看所有评论
                onClickComment();
            }

            @Override
            public void onClickCommentMore(CommentItemEntity commentItemEntity) {
               handleClickCommentMore(commentItemEntity);
            }

            @Override
            public void onDoubleClick() {
                // A double click in the header toggles the chapter like through the same path as
                // tapping the button.
                likeButton.performClick();
            }

            @Override
            public void showComment() {
                onClickEdit();
            }
        });
        mAdapter.addHeaderView(chapterDetailHeaderView);//为RecyclerView设置头部布局
        ((HomeListAdapter) mAdapter).setHomeItemListener(new HomeListAdapter.HomeItemListener() {
            @Override
            public void onLikeClick(boolean like, HomeListItemEntity homeListItemEntity) {
                // Grid item likes use the item's own id; handleLike and the later LikeEvent match
                // it against the list entries.
                handleLike(like, homeListItemEntity.getId());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates dy so sumDy tracks the total offset; scrolling 30 and then 20 down
                // and 10 up gives 40.
                sumDy += dy;
                onScrolledDistance(sumDy);
                // Counts attached child views: with only the header on screen the count is 1 and
                // the bar shows; once a grid item is attached too the count is 2 and the bar
                // hides.
                if (recyclerView.getChildCount() > 1) {
                    linearLayoutSendContainer.setVisibility(View.GONE);
                } else {
                    linearLayoutSendContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hook that receives the running scroll total; it has no body here.
     */
    void  onScrolledDistance(int dy) {
    }

    /**
     * Detail request; its result drives mStatusManagerHeader, and the retry callbacks of that
     * manager call this method again.
     */
    private void loadChapterDetail() {
        ApiRepository.getInstance()
                .chapterDetail(chapterId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // An HTTP 404 gets its own custom layout, whose click callback reloads;
                        // any other HTTP code or a non-HTTP failure shows the generic error
                        // layout.
                        if (e instanceof HttpException) {
                            //404 Not Found!
                            if (((HttpException) e).code() == 404) {
                                mStatusManagerHeader.showCustomLayout(R.layout.fast_layout_defalut_404);
                            } else {
                                mStatusManagerHeader.showErrorLayout();
                            }
                        } else {
                            mStatusManagerHeader.showErrorLayout();
                        }
                    }

                    @Override
                    public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                        // The title bar views must exist before handleChapterDetail writes the
                        // avatar and name into them.
                        initTitleBarViews();
                        handleChapterDetail(entity);
                        // The success layout shows even when handleChapterDetail returned early
                        // for an empty result.
                        mStatusManagerHeader.showSuccessLayout();
                    }
                });
        // Starts the comment list request at once, without waiting for the detail; it runs again
        // from initHeaderView when the detail arrives.
        onCommentEvent(null);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Initial bar: dark back arrow, light status bar and the shared white drawable, with an
        // empty title until initTitleBarViews adds the author view.
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setStatusBarLightMode(true)
                .setBgDrawable(colorDrawableTitle)
                .setLeftTextDrawableWidth(TitleBarView.dip2px(25))
                .setLeftTextDrawableHeight(TitleBarView.dip2px(25))
                //默认返回关闭当前页面
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow defers to the activity's back handling.
                        getActivity().onBackPressed();
                    }
                }).setTitleMainText("");
    }

    @Override
    public void loadData(int page) {
        ApiRepository.getInstance()
                .recommend(page + 1, mDefaultPageSize, "", chapterId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<RecommendEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<RecommendEntity> recommendEntity) {
                        // Marks the base status layout as loaded before handing the items over.
                        mStatusManager.showSuccessLayout();
                        // A null entity, result or list becomes an empty list, and hasNext is true
                        // only when the result exists and says so; the base request control then
                        // applies the page.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),(recommendEntity != null && recommendEntity.getResult() != null && recommendEntity.getResult().getList() != null ? recommendEntity.getResult().getList() : new ArrayList()), recommendEntity != null && recommendEntity.getResult() != null && recommendEntity.getResult().getHasNext(), null);
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> adapter, View view, int position) {
        //跳转详情页
        String jumpUrl = adapter.getData().get(position).getAction();
        // Items without an action open nothing.
        if (TextUtils.isEmpty(jumpUrl)) return;

        // Everything from the first "id=" on is replaced by this item's id: an action "a?id=5&b=1"
        // becomes "a?id=" plus the id, dropping "&b=1"; an action without "id=" just gets "id="
        // and the id appended.
        String[] url = jumpUrl.split("id=");
        ActionJumpUtil.handleAction(url[0] + "id=" + adapter.getData().get(position).getId(), new ActionRetrieveCallback() {

            // The retrieved postcard is not used.
            @Override
            public void retrieve(Postcard postcard) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reached from the comment button and from the header's all-comments link.
     */
    @OnClick({R.id.itb_detail_comment})
    void onClickComment() {
        // The dialog only opens after the detail has loaded.
        if (chapterDetailEntity == null) {
            return;
        }
        // The local name shadows the field; getAllCommentDialog returns the cached field instance.
        AllCommentDialog allCommentDialog = getAllCommentDialog();
        allCommentDialog.show();
    }

    /**
     * Also reached from the header's showComment callback; opens a white input dialog whose send
     * posts a comment on this chapter.
     */
    @OnClick({R.id.tv_shortcutMsg})
    void onClickEdit() {
        EditSendDialog.Listener listener = new EditSendDialog.Listener() {
            @Override
            public void onSend(String content) {
                ApiRepository.getInstance().addComment(chapterId, content, "")
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
                            @Override
                            public void _onError(Throwable e) {
                                super._onError(e);
                                // A failed request only shows a toast; the comment list is not
                                // reloaded.
                                ToastUtil.show("发送失败");
                            }

                            @Override
                            public void _onNext(BaseEntity<CommentItemEntity> entity) {
                                //发送事件更新列表
                                EventBus.getDefault().post(new CommentEvent());
                                // CommentEvent is posted before the code check, so the comment
                                // list reloads even when the server reports a failure; only
                                // CODE_20000 counts as sent.
                                if (entity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                    ToastUtil.show("发送成功~");
                                } else {
                                    ToastUtil.show("发送失败");
                                }
                            }
                        });
            }

            @Override
            public void onClose() {
            }
        };
        EditSendDialog.EditSendBuilder builder = new EditSendDialog.EditSendBuilder(getActivity());
        EditSendDialog dialog = builder.setBackgroundColor(Color.WHITE).setListener(listener).create();
        dialog.show();
    }

    /**
     * Handles likes from any source, including this fragment's own handleLike, so the displayed
     * counts change only after the server confirms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeEvent likeEvent) {
        if (likeEvent == null) {
            return;
        }
        // The grid is updated for every chapter id, since the liked chapter may be one of the
        // recommendations.
        updateLikeInList(likeEvent.isLike(), likeEvent.getChapterId());

        // The button and count below belong to this chapter only.
        if (!likeEvent.getChapterId().equalsIgnoreCase(chapterId)) {
            return;
        }

        likeButton.setLiked(likeEvent.isLike());

        // The count is read back from the displayed text, stepped by one and reformatted; "3"
        // becomes 4 on like, and "0" on unlike goes to -1 and is clamped to 0.
        int likeCount = PubFuncUtil.parseInt(tvLikeCount.getText().toString());
        if (likeEvent.isLike()) {
            likeCount++;
            tvLikeCount.setText(PubFuncUtil.genLikeCount(likeCount));
        } else {
            likeCount--;
            if (likeCount < 0) {
                likeCount = 0;
            }
            tvLikeCount.setText(PubFuncUtil.genLikeCount(likeCount));
        }
    }

    private void handleChapterDetail(BaseEntity<ChapterDetailEntity> entity) {
        // An empty response leaves everything unchanged, including the null chapterDetailEntity
        // that gates the comment dialog.
        if (ResponseUtil.getResponseResult(entity) == null) {
            return;
        }
        chapterDetailEntity = entity.getResult();
        // Poster details are optional; without them the title bar author view stays blank.
        if (chapterDetailEntity != null && chapterDetailEntity.getPoster() != null) {
            PosterEntity posterEntity = chapterDetailEntity.getPoster();
            GlideManager.loadCircleImg(posterEntity.getAvatar(), avatarView);
            authorNameView.setText(posterEntity.getNickname());
        }
        // Binds the header and triggers a fresh comment list load for it.
        initHeaderView(entity.getResult());//绑定数据
        // Sets the button and count straight from the server values, overriding any earlier local
        // changes.
        likeButton.setLiked(entity.getResult().isLiked());
        tvLikeCount.setText(PubFuncUtil.genLikeCount(entity.getResult().getLikeCount()));
    }

    private void initHeaderView(ChapterDetailEntity data) {
        chapterDetailHeaderView.setChapterDetailEntity(data);
        // Reloads the header's comment list; the event object is not read.
        onCommentEvent(new CommentEvent());
    }

    //处理点赞、取消点赞
    private void handleLike(final boolean like, final String id) {
        // Server-first like flow: success posts a LikeEvent with the id from the response so every
        // subscriber updates; an error or an empty result calls revertLikeState to undo the toggle
        // the user already sees.
        if (like) {
            ApiRepository.getInstance().likeChapter(id)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            // The true flag marks a failed like, so the revert sets liked back to
                            // false.
                            revertLikeState(true, id);
                        }

                        @Override
                        public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                //点赞成功,事件通知
                                EventBus.getDefault().post(new LikeEvent(true, entity.getResult().getId()));
                            } else {
                                //状态恢复
                                revertLikeState(true, id);
                            }
                        }
                    });
        } else {
            // Unlike mirrors the like branch with the flag false.
            ApiRepository.getInstance()
                    .unlikeChapter(id)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            revertLikeState(false, id);
                        }

                        @Override
                        public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                EventBus.getDefault().post(new LikeEvent(false, entity.getResult().getId()));
                            } else {
                                revertLikeState(false, id);
                            }
                        }
                    });
        }
    }

    /**
     * Undoes a failed toggle by setting the opposite of the requested state on the first grid item
     * with this id and, when the id is this chapter, on the like button; counts are left alone
     * because they only change on success.
     */
    void revertLikeState(boolean like, String id) {
        //recyclerView
        List<HomeListItemEntity> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            HomeListItemEntity entity = list.get(i);
            if (entity.getId().equalsIgnoreCase(id)) {
                // A failed like (like true) leaves the item unliked.
                entity.setLiked(!like);
                mAdapter.refreshNotifyItemChanged(i);
                break;
            }
        }

        //detail
        if (!id.equalsIgnoreCase(chapterId)) {
            return;
        }
        // The chapter's own like button reverts only when the id is this chapter.
        likeButton.setLiked(!like);
    }

    /**
     * Applies a confirmed like to the first grid item whose id matches case-insensitively,
     * stepping its count by one; with no match the list is unchanged.
     */
    void updateLikeInList(boolean like, String id) {
        //recycler
        List<HomeListItemEntity> list = mAdapter.getData();
        int index = 0;
        for (index = 0; index < list.size(); index++) {
            HomeListItemEntity entity = list.get(index);
            if (entity.getId().equalsIgnoreCase(id)) {
                entity.setLiked(like);
                int likeCount = entity.getLikeCount();
                if (like) {
                    likeCount++;
                    entity.setLikeCount(likeCount);
                } else {
                    likeCount--;
                    // Unlike never drives the count below zero: 0 becomes -1 and is stored as 0.
                    entity.setLikeCount(Math.max(likeCount, 0));
                }
                // Redraws only the changed row.
                mAdapter.refreshNotifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Reloads the first page of comments (0, mDefaultPageSize) into the header; the parameter is
     * ignored, so direct calls pass null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent commentEvent) {
        ApiRepository.getInstance()
                .commentList(chapterId, 0, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<CommentEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<CommentEntity> commentEntityBaseEntity) {
                        // The result is handed to the header as it comes, null included.
                        chapterDetailHeaderView.setCommentEntity(commentEntityBaseEntity.getResult());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with setPageEnd in onPause under the same key, timing each visible stretch of the
        // page.
        ZMStatManager.getInstance().setPageStart("content_pagedetail_avgreadtime");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the current visibility on start and false on stop.
        onVisibleChanged(isVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
        onVisibleChanged(false);
    }

    //切换 到前台后台的时候会调用；
    @Override
    protected void onVisibleChanged(boolean visible) {
        // Only forwards to the base class.
        super.onVisibleChanged(visible);

    }

    @Override
    public void onPause() {
        super.onPause();
        ZMStatManager.getInstance().setPageEnd("content_pagedetail_avgreadtime");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化标题显示View
    void initTitleBarViews() {
        // Runs on every successful detail load, including retries started from the status layouts.
        mTitleBar.setBgDrawable(colorDrawableTitle);
        mTitleBar.setLeftTextDrawable(R.drawable.ic_back_black);
        mTitleBar.setStatusBarLightMode(true);
        // A new author view is inflated on each call, and its avatar and name views become the
        // targets that handleChapterDetail fills.
        authorView = View.inflate(mContext, R.layout.line_avatar_and_name, null);
        avatarView = authorView.findViewById(R.id.iv_authorIcon);
        authorNameView = authorView.findViewById(R.id.tv_authorName);
        LinearLayout layout = mTitleBar.getLinearLayout(Gravity.CENTER);
        // Adds the newly inflated view to the center of the title bar when that layout does not
        // already hold it.
        if (layout.indexOfChild(authorView) == -1) {
            mTitleBar.addCenterAction((mTitleBar.new ViewAction(authorView)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        authorView.setVisibility(View.VISIBLE);
        authorView.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {//双击回返顶部
                // A double tap scrolls back to the top only when the list is already scrolled.
                if (mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() != 0) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }));
    }

    /**
     * Called from a comment's "more" button in the header; the comment's owner gets a delete
     * sheet, anyone else a report sheet.
     */
    private void handleClickCommentMore(CommentItemEntity commentEntity) {
        if (commentEntity == null) {
            return;
        }
        if (commentEntity.isOwner()) {
            new UIActionSheetDialog.ListSheetBuilder(getActivity())
                    .addItems(R.array.arrays_comment_delete)
                    .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setCancel(R.string.cancel)
                    .setItemsMinHeight(200)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            // Every item in the delete sheet deletes the comment; the tapped
                            // position is not checked.
                            deleteComment(commentEntity);
                        }
                    })
                    .create().setDimAmount(0.6f).show();
        } else {
            new UIActionSheetDialog.ListSheetBuilder(getActivity())
                    .addItems(R.array.arrays_comment_impeach)
                    .setItemsTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setCancel(R.string.cancel)
                    .setItemsMinHeight(200)
                    .setCancelMarginTop(SizeUtil.dp2px(8))
                    .setCancelTextColorResource(R.color.colorActionSheetNormalItemText)
                    .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                        // Report items only show the success toast; no request is sent.
                        @Override
                        public void onClick(BasisDialog dialog, View itemView, int position) {
                            //举报
                            ToastUtil.show(R.string.msg_report_success);
                        }
                    })
                    .create().setDimAmount(0.6f).show();
        }
    }

    /**
     * Deletes by comment id and, on success, posts CommentEvent so the header's comment list
     * reloads.
     */
    void deleteComment(CommentItemEntity commentEntity) {
        ApiRepository.getInstance().removeComment(commentEntity.getId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<CommentItemEntity> commentItemEntityBaseEntity) {
                        EventBus.getDefault().post(new CommentEvent());
                    }
                });
    }

    private void initLikeButton() {
        // Each toggle of the chapter button sends the matching request for this chapter's id.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                handleLike(true, chapterId);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                handleLike(false, chapterId);
            }
        });
    }

    /**
     * Builds the dialog for this chapter on first use and returns the same instance afterwards;
     * its onCommentChange reloads the header's comments.
     */
    AllCommentDialog getAllCommentDialog() {
        if (allCommentDialog == null) {
            AllCommentDialog.Listener listener = new AllCommentDialog.Listener() {
                @Override
                public void onCommentChange() {
                    onCommentEvent(null);
                }

                @Override
                public void onClose() {
                }
            };
            allCommentDialog = new AllCommentDialog.AllCommentBuilder(getContext())
                    .setListener(listener)
                    .create(chapterId);

        }
        return allCommentDialog;
    }

    void initStatusLayoutManager() {
        /**
         * 初始化多状态布局管理器
         */
        mStatusManagerHeader = new StatusLayoutManager.Builder(frameLayoutFragmentContainer)
                .setDefaultLayoutsBackgroundColor(android.R.color.transparent)
                .setEmptyLayout(R.layout.fast_layout_defalut_empty)
                .setDefaultLoadingText(R.string.fast_multi_loading)
                .setErrorLayout(R.layout.fast_layout_defalut_error)
                .setErrorClickViewID(R.id.tv_networkReload)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        mStatusManagerHeader.showLoadingLayout();
                        loadChapterDetail();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        mStatusManagerHeader.showLoadingLayout();
                        loadChapterDetail();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {//404 Not Found!
                        mStatusManagerHeader.showLoadingLayout();
                        loadChapterDetail();
                    }
                })
                .build();
        // Starts in the loading state until the first detail response arrives.
        mStatusManagerHeader.showLoadingLayout();
    }

}
