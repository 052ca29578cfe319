/*
 * Shows chapter videos in a RecyclerView that pages one item per screen, and keeps appending
 * recommended videos as the user reaches the end. The opened chapter's id comes from the intent.
 * Its detail is fetched, flagged for autoplay and added as the first item, and only then are
 * recommendations requested with that id as the cursor. Each batch keeps just the video entries
 * that have videos, moves the lastChapterId cursor and updates hasNext, which the scroll listener
 * checks before asking for more. Playback starts when scrolling settles on a new item, pause and
 * resume follow the activity lifecycle for the snapped item only, and two EventBus handlers add
 * and remove a comment list fragment.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.ListVideoAdapter;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.RecommendExEntity;
import ai.syrezo.duling.eventbus.HideChapterCommentDailogEvent;
import ai.syrezo.duling.eventbus.ShowChapterCommentDailogEvent;
import ai.syrezo.duling.module.detail.CommentListFragment;
import ai.syrezo.duling.module.video.view.VideoPlayerItemView2;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FragmentUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/video/detail")
public class VideoPlayerActivity extends FastTitleActivity {

    /**
     * Filled from the intent extra "id" in beforeInitView, and used three ways: as the detail
     * request id, as the first recommendation cursor and as the comment list's id.
     */
    @Autowired(name = "id")
    public String chapterId;

    @BindView(R.id.rv_page_video)
    RecyclerView rvPageVideo;

    private List<String> urlList;

    /**
     * Holds chapter items in display order: the opened chapter first, then each accepted
     * recommendation batch appended after it.
     */
    private ListVideoAdapter videoAdapter;

    /**
     * A vertical, non-reversed layout, paired with the snap helper so that findSnapView returns
     * the single item settled on screen; both the scroll listener and
     * getCurrentVideoPlayerItemView depend on that.
     */
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    /**
     * Adapter position of the item snapped at the last idle scroll state. It starts at 0, so
     * settling on the first item does not start playback here; that item carries the autoplay flag
     * set in handleChapterDetail instead.
     */
    private int currentPosition;

    /**
     * Taken from the latest recommendation response. It stays false until the first batch arrives,
     * which keeps the scroll listener from loading more before then.
     */
    private boolean hasNext = false;
    /**
     * Id of the last video entry accepted from a batch, used as the cursor for the next request; a
     * batch with no accepted entries leaves it unchanged.
     */
    private String lastChapterId = "";
    /**
     * True while a recommendation request is in flight, so that settling on the last item again
     * does not start a second request.
     */
    private boolean loadingMore = false;
    /**
     * The comment list fragment added by onShowChapterCommentDailog, or null after the hide event
     * removes it.
     */
    private CommentListFragment fragment = null;

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_player_2;
    }


    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The title bar is transparent with an empty title so it lies over the video; the back
        // icon is 25 dp square and closes the activity.
        titleBar.setLeftTextDrawable(R.drawable.ic_back_white_2)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText("")
                .setStatusBarLightMode(false)
                .setBgColor(Color.TRANSPARENT);

        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Only the moment a scroll comes to rest matters here; onScrolled does nothing.
     */
    private void addListener() {
        rvPageVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView == null) {
                        return;
                    }
                    int currentReal = recyclerView.getChildAdapterPosition(snapView);
                    // Playback starts only when the resting item differs from the one recorded at
                    // the previous idle, so a drag that settles back on the same item does not
                    // restart it.
                    if (currentPosition != currentReal) {
                        VideoPlayerItemView2 videoPlayerItemView2 = getCurrentVideoPlayerItemView();
                        if (videoPlayerItemView2 != null) {
                            videoPlayerItemView2.startPlayVod();
                        }
                    }
                    // This is recorded even when unchanged, and the end check below then fires
                    // when it is the last position, the last response said hasNext, and no request
                    // is running. For example, with 5 items loaded it fires once position 4
                    // settles, and it uses lastChapterId rather than the opened chapter as the
                    // cursor.
                    currentPosition = currentReal;

                    //判断是否滑动到最后一个了
                    if (hasNext && !loadingMore && currentPosition >= videoAdapter.getItemCount() - 1) {
                        //加载更多
                        loadMoreVideos(lastChapterId);
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Returns the player view inside the snapped item's holder. It returns null when nothing is
     * snapped, for example when the list is empty, or when the holder is not a BaseViewHolder, so
     * callers must handle null.
     */
    private VideoPlayerItemView2 getCurrentVideoPlayerItemView() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            RecyclerView.ViewHolder viewHolder = rvPageVideo.getChildViewHolder(snapView);
            if (viewHolder != null && viewHolder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
                return baseViewHolder.getView(R.id.vpiv_videoPlayerView);
            }
        }
        return null;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);

        // chapterId must be filled here, because initView calls loadChapterDetail, which sends it
        // as the request id.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Log.d("dj","=========VideoPlayerActivity========");
        // The snap helper makes each fling settle on a single item, and it must exist before the
        // scroll listener or getCurrentVideoPlayerItemView calls findSnapView.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPageVideo);
        videoAdapter = new ListVideoAdapter();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rvPageVideo.setLayoutManager(layoutManager);
        rvPageVideo.setAdapter(videoAdapter);
        addListener();

        loadChapterDetail();

        // The mobile-data warning appears only when a network is connected and it is not Wi-Fi;
        // with no connection, nothing is shown.
        if (PubFuncUtil.isNetworkAvailable(this)) {
            if (!PubFuncUtil.isWifi(this)) {
                ToastUtil.show("正在使用移动数据，请注意流量使用");
            }
        }
    }

    private void loadChapterDetail() {

        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // handler never adds items to a destroyed activity's adapter.
        ApiRepository.getInstance().chapterDetail(chapterId)
                .compose(this.<BaseEntity<ChapterDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                        handleChapterDetail(entity);
                    }
                });
    }

    /**
     * Stops when ResponseUtil.getResponseResult yields null. Otherwise the detail is flagged for
     * autoplay and added as the first adapter item, and only after that is the recommendation
     * chain started with the opened chapterId as the cursor, so recommendations land after it.
     */
    private void handleChapterDetail(BaseEntity<ChapterDetailEntity> entity) {
        ChapterDetailEntity chapterDetailEntity = ResponseUtil.getResponseResult(entity);
        if (chapterDetailEntity == null) {
            return;
        }

        ChapterDetailEntity result = entity.getResult();
        if (result != null) {
            result.setAutoplayVideo(true);
        }
        videoAdapter.addData(result);

        //load more
        loadMoreVideos(chapterId);
    }


    /**
     * The parameter shadows the field: it is the opened chapterId on the first call and
     * lastChapterId on later ones. A null or empty id returns before loadingMore is set.
     */
    private void loadMoreVideos(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // Always requests page 1 with size 16. Paging moves forward through the chapter id, not
        // through the page number. One request runs at a time.
        loadingMore = true;
        // doFinally clears loadingMore after success, error or disposal, so a failed request does
        // not block later loads.
        ApiRepository.getInstance().recommendEx(1, 16, "", chapterId)
                .doFinally(() -> loadingMore = false)
                .compose(this.<BaseEntity<RecommendExEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<RecommendExEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<RecommendExEntity> baseEntity) {
                        // A null result from ResponseUtil.getResponseResult is dropped, and
                        // hasNext and the cursor keep their earlier values.
                        RecommendExEntity entity = ResponseUtil.getResponseResult(baseEntity);
                        if (entity == null) {
                            return;
                        }
                        handleChapterDetailList(baseEntity.getResult());
                    }
                });
    }

    /**
     * Keeps only entries whose mediaType equals "video" ignoring case and whose videos list is
     * non-empty, and appends them as one batch. For example, the entries [video A with 2 videos,
     * article B, video C with none] add only A and set lastChapterId to A's id.
     */
    private void handleChapterDetailList(RecommendExEntity recommendExEntity) {
        if (recommendExEntity == null) {
            return;
        }
        // Overwritten on every response, including one with an empty list, so the response's flag
        // alone decides whether the scroll listener loads again.
        hasNext = recommendExEntity.getHasNext();

        if (recommendExEntity.getList() != null && recommendExEntity.getList().size() > 0) {
            List<ChapterDetailEntity> list = new ArrayList<>();
            for (int index = 0; index < recommendExEntity.getList().size(); index++) {
                ChapterDetailEntity chapterDetailEntity = recommendExEntity.getList().get(index);
                if (chapterDetailEntity == null) {
                    continue;
                }
                String mediaType = chapterDetailEntity.getMediaType();
                if ("video".equalsIgnoreCase(mediaType)) {
                    if (chapterDetailEntity != null && chapterDetailEntity.getVideos() != null && chapterDetailEntity.getVideos().size() > 0) {
                        list.add(chapterDetailEntity);
                        lastChapterId = chapterDetailEntity.getId();
                    }
                }
            }
            if (videoAdapter != null) {
                videoAdapter.addData(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
        // Only the snapped item's player is paused; other bound items are left as they are.
        VideoPlayerItemView2 videoPlayerItemView2 = getCurrentVideoPlayerItemView();
        if (videoPlayerItemView2 != null) {
            videoPlayerItemView2.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerItemView2 videoPlayerItemView2 = getCurrentVideoPlayerItemView();
        if (videoPlayerItemView2 != null) {
            videoPlayerItemView2.resumeVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowChapterCommentDailog(ShowChapterCommentDailogEvent event) {
        if (event == null) {
            return;
        }
        // The comment list is built for the chapterId from the intent, and the new fragment goes
        // into fl_fragment_container; the field keeps it so the hide event can remove it.
        fragment = CommentListFragment.newInstance(chapterId, 1);
        FragmentUtil.add(getSupportFragmentManager(), fragment, R.id.fl_fragment_container, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideChapterCommentDailog(HideChapterCommentDailogEvent event) {
        if (event == null) {
            return;
        }
        // Nothing happens when no fragment is stored, and clearing the field afterwards makes a
        // repeated hide event do nothing.
        if (fragment != null) {
            FragmentUtil.remove(fragment);
            fragment = null;
        }
    }
}
