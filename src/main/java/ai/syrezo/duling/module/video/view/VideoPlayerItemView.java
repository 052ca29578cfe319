/*
 * Shows one chapter as a full-screen video item: setData fills in the author, description, like
 * and comment counts, and plays the chapter's first video through a TXVodPlayer that this view
 * acts as listener for. Like and comment actions go through ApiRepository. On success the view
 * posts an EventBus event and also applies the same change to itself, so this item and any
 * subscribers show the same counts. Touches are counted in 500 ms windows and handed to an inner
 * Handler: one tap toggles pause and resume, two taps press the like button. The player is created
 * while inflating, configured and started in startPlayVod, and torn down on detach.
 */
package ai.syrezo.duling.module.video.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.eventbus.CommentEvent;
import ai.syrezo.duling.eventbus.LikeEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.EditSendDialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastFileUtil;
import com.aries.library.fast.util.ToastUtil;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dxjia.library.ImageTextButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerItemView extends FrameLayout implements ITXVodPlayListener {
    public static final String TAG = "VideoPlayerItemView";

    TXCloudVideoView videoView;
    ProgressBar progressBar;
    ImageView playButton;
    ExpandableTextView descText;
    LikeButton likeButton;
    TextView likeCountText;
    ImageView authorIcon;
    ImageView coverImage;
    TextView authorNameText;
    LoadingView loadingView;
    FrameLayout containerRoot;
    View maskView;

    ImageTextButton commentButton;
    /**
     * Set true only after startPlay succeeds. resumeVideo checks it so that a lifecycle resume
     * does nothing for an item that never started.
     */
    private boolean mVideoPlayed;

    ImageTextButton addCommentButton;
    /**
     * Decides what the comment button opens. At 0 it opens the composer, otherwise the full list.
     * It is refreshed from setData and from onCommentEvent.
     */
    int commentCount = 0;

    AllCommentDialog allCommentDialog;

    /**
     * Starts as an empty entity rather than null, so the getId checks in the like and comment
     * paths can run before setData is called.
     */
    private ChapterDetailEntity detailEntity = new ChapterDetailEntity();

    private TXVodPlayer mVodPlayer = null;
    private TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
    /**
     * 0:平铺
     * 1:保持比例
     */
    private int mCurrentRenderMode = 1;
    private int mCurrentRenderRotation = 0;
    private boolean mStartSeek = false;
    private boolean mVideoPauseByUser = false;      //暂停标记，为用户手动标记，可以用来区分当前暂停是否由用户主动操作

    /**
     * Passed to setRate before each start. A value of 1 plays at normal speed.
     */
    private float mPlayRate = 1;

    /**
     * The time that the current tap-counting window opened. onTouchEvent compares it with 500 ms
     * to tell whether a new touch starts a fresh window.
     */
    private long lastHandleTimeMillis;
    TouchEventCountThread touchCountThread;
    TouchEventHandler touchEventHandler;

    /**
     * All three constructors do the same setup. The no-argument Handler binds to the Looper of the
     * thread that builds the view.
     */
    public VideoPlayerItemView(@NonNull Context context) {
        super(context);
        initViews();
        lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();
    }

    public VideoPlayerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();
    }

    public VideoPlayerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();
    }

    /**
     * Inflates the layout into this FrameLayout, so contentView is this view itself. It also
     * creates the player once per instance. startPlayVod relies on mVodPlayer being non-null here.
     */
    void initViews() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_video_player_view, this);
        videoView = (TXCloudVideoView) contentView.findViewById(R.id.txcvv_VideoView);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_videoProgress);
        playButton = (ImageView) contentView.findViewById(R.id.iv_videoPlay);
        likeButton = (LikeButton) contentView.findViewById(R.id.lb_likeChapter);
        commentButton = (ImageTextButton) contentView.findViewById(R.id.itb_video_comment);
        addCommentButton = (ImageTextButton) contentView.findViewById(R.id.itb_add_comment);
        descText = (ExpandableTextView) contentView.findViewById(R.id.tv_desc);
        likeCountText = (TextView) contentView.findViewById(R.id.tv_likeChapterCount);
        authorIcon = (ImageView) contentView.findViewById(R.id.iv_authorIcon);
        authorNameText = (TextView) contentView.findViewById(R.id.tv_authorName);
        coverImage = (ImageView) contentView.findViewById(R.id.iv_videoCover);
        loadingView = (LoadingView) contentView.findViewById(R.id.lv_loading);
        containerRoot = (FrameLayout) contentView.findViewById(R.id.fl_containerRoot);
        maskView = contentView.findViewById(R.id.v_videoMask);
        mVodPlayer = new TXVodPlayer(getContext());
        bindPlayClickListener();
        // 评论点击监听器
        bindCommentClickListener();
        // 添加评论点击监听
        bindAddCommentClickListener();
        // 点赞回调
        bindLikeListener();
        // 简介文案展开监听
        bindExpandListener();
    }

    void bindPlayClickListener() {
        playButton.setOnClickListener(v -> {
            resumeVideoByUser();
        });
    }

    /**
     * When there are no comments yet, the button goes straight to the composer instead of an empty
     * list.
     */
    void bindCommentClickListener() {
        commentButton.setOnClickListener(v -> {
            if (commentCount == 0) {
                onClickAddComment();
            } else {
                getAllCommentDialog().show();
            }
        });
    }

    /**
     * The mask is shown only while the description is expanded and hidden for every other status.
     */
    void bindExpandListener() {
        descText.setExpandOrContractClickListener(type -> {
            if (type == StatusType.STATUS_EXPAND) {
                maskView.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both callbacks use the current detailEntity id. handleLike ignores the call when the id is
     * empty, for example before setData.
     */
    void bindLikeListener() {
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                handleLike(true, detailEntity.getId());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                handleLike(false, detailEntity.getId());
            }
        });
    }

    void bindAddCommentClickListener() {
        addCommentButton.setOnClickListener(v -> {
            onClickAddComment();
        });
    }

    /**
     * The LikeButton has already flipped its state when this runs, so both failure paths set it
     * back. An error or a null result after unliking restores it to liked, and after liking
     * restores it to unliked.
     */
    private void handleLike(boolean isLike, String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (isLike) {
            ApiRepository.getInstance().likeChapter(chapterId).subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    likeButton.setLiked(false);
                }

                @Override
                public void _onNext(BaseEntity<ChapterDetailEntity> o) {
                    // On success the event is posted to other subscribers and also applied here
                    // through onLikeEvent. This view therefore updates even if it is not
                    // registered on the bus.
                    if (ResponseUtil.getResponseResult(o) != null) {
                        LikeEvent likeEvent = new LikeEvent(true, o.getResult().getId());
                        EventBus.getDefault().post(likeEvent);
                        onLikeEvent(likeEvent);
                    } else {
                        likeButton.setLiked(false);
                    }
                }
            });
        } else {
            ApiRepository.getInstance().unlikeChapter(chapterId).subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    likeButton.setLiked(true);
                }

                @Override
                public void _onNext(BaseEntity<ChapterDetailEntity> o) {
                    if (ResponseUtil.getResponseResult(o) != null) {
                        LikeEvent likeEvent = new LikeEvent(false, o.getResult().getId());
                        EventBus.getDefault().post(likeEvent);
                        onLikeEvent(likeEvent);
                    } else {
                        likeButton.setLiked(true);
                    }
                }
            });
        }
    }

    /**
     * 添加评论功能
     **/
    private void onClickAddComment() {
        // The chapter id is read when Send is pressed, not when the dialog opens. If setData runs
        // in between, the comment goes to the new chapter.
        EditSendDialog.Listener listener = new EditSendDialog.Listener() {
            @Override
            public void onSend(String text) {
                if (TextUtils.isEmpty(detailEntity.getId())) {
                    return;
                }
                ApiRepository.getInstance().addComment(detailEntity.getId(), text, "")
                        .subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
                            @Override
                            public void _onError(Throwable e) {
                                super._onError(e);
                                ToastUtil.show("发送失败");
                            }

                            @Override
                            public void _onNext(BaseEntity<CommentItemEntity> o) {
                                // A non-null result triggers a bus post and a local recount of
                                // comments. The toast is chosen separately by comparing the raw
                                // code with CODE_20000.
                                if (ResponseUtil.getResponseResult(o) != null) {
                                    EventBus.getDefault().post(new CommentEvent());
                                    onCommentEvent(null);
                                }
                                if (o.getCode() == HttpBusinessCode.CODE_20000.code) {
                                    ToastUtil.show("发送成功");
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
        EditSendDialog.EditSendBuilder sendBuilder = new EditSendDialog.EditSendBuilder(getContext()).setBackgroundColor(Color.WHITE)
                .setListener(listener);
        EditSendDialog mDialog = sendBuilder.create();
        mDialog.show();
    }

    AllCommentDialog getAllCommentDialog() {
        // The dialog is created once with the chapter id current at that moment. A later setData
        // drops it so the next open uses the new chapter.
        if (allCommentDialog == null) {
            // Any change made inside the comment list dialog refetches the total, so the count on
            // the button follows additions and removals there.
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
                    .create(detailEntity.getId());
        }
        return allCommentDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 重新拉取评论总数
     */
    public void onCommentEvent(CommentEvent event) {
        if (TextUtils.isEmpty(detailEntity.getId())) {
            return;
        }
        ApiRepository.getInstance().commentList(detailEntity.getId(), 0, 2)
                .subscribe(new FastObserver<BaseEntity<CommentEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<CommentEntity> o) {
                        if (ResponseUtil.getResponseResult(o) != null) {
                            commentCount = o.getResult().getTotal();
                            // commentCount is updated together with the label, so the comment
                            // button switches between the composer and the list once the total
                            // moves to or from 0.
                            commentButton.setButtonText(PubFuncUtil.genLikeCount(commentCount));
                        }
                    }
                });
    }

    /**
     * 更新点赞状态和点赞数
     */
    public void onLikeEvent(LikeEvent event) {
        if (event == null) {
            return;
        }
        likeButton.setLiked(event.isLike());
        int likeCount = PubFuncUtil.parseInt(likeCountText.getText().toString());
        if (event.isLike()) {
            likeCount++;
            likeCountText.setText(PubFuncUtil.genLikeCount(likeCount));
        } else {
            likeCount--;
            likeCountText.setText(PubFuncUtil.genLikeCount(likeCount < 0 ? 0 : likeCount));
        }
    }

    /**
     * A null entity is ignored and the previous data stays. Clearing allCommentDialog makes the
     * next getAllCommentDialog build a dialog for the new chapter id.
     */
    public void setData(ChapterDetailEntity entity) {
        if (entity == null) {
            return;
        }
        this.detailEntity = entity;
        allCommentDialog = null;
        // 作者信息
        if (entity.getPoster() != null) {
            GlideManager.loadCircleImg(entity.getPoster().getAvatar(), authorIcon);
            authorNameText.setText(entity.getPoster().getNickname());
        }
        // 视频信息
        descText.setContent(entity.getContent());
        // 点赞数
        likeButton.setLiked(entity.isLiked());
        likeCountText.setText(PubFuncUtil.genLikeCount(entity.getLikeCount()));
        // 评论数
        commentCount = entity.getCommentCount();
        commentButton.setButtonText(PubFuncUtil.genLikeCount(commentCount));
        // Only the first video in the list is played. The cover is loaded from its first frame and
        // stays visible until the player reports that playback has started.
        if (entity.getVideos() != null && entity.getVideos().size() > 0) {
            startPlayVod(entity.getVideos().get(0).getUrl());
            GlideManager.loadImg(entity.getVideos().get(0).getFirstFrame(), coverImage);
            coverImage.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing the player here means that a detached item stops playback and no longer
        // receives player callbacks.
        super.onDetachedFromWindow();
        stopPlayVod();
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        // 播放进度
        if (i == 2005) {
            int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
            progressBar.setMax(duration);
            progressBar.setProgress(progress);
        // 开始播放
        } else if (i == 2004) {
            // The cover is removed from the container rather than hidden, which uncovers the video
            // surface underneath. The loading indicator gives way to the progress bar.
            containerRoot.removeView(coverImage);
            progressBar.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    /**
     * 视频播放相关逻辑
     */
    public boolean startPlayVod(String videoURL) {
        if (TextUtils.isEmpty(videoURL)) {
            return false;
        }
        mVodPlayer.setPlayerView(videoView);
        // 设置监听
        mVodPlayer.setVodListener(this);
        // 设置播放速率
        mVodPlayer.setRate(mPlayRate);
        mVodPlayer.enableHardwareDecode(true);
        // 设置画面旋转
        mVodPlayer.setRenderRotation(mCurrentRenderRotation);
        // 设置画面铺满方式
        mVodPlayer.setRenderMode(mCurrentRenderMode);
        // Caches under the app files directory in "txcache" and keeps one cached item. These
        // settings, the progress interval and the empty header map only take effect because
        // setConfig runs before startPlay.
        mPlayConfig.setCacheFolderPath(FastFileUtil.getFilesDir() + "/" + "txcache");

        mPlayConfig.setMaxCacheItems(1);
        // 需要在播放之前设置播放配置
        final HashMap<String, String> headers = new HashMap<>();
        mPlayConfig.setProgressInterval(200);
        mPlayConfig.setHeaders(headers);
        mVodPlayer.setConfig(mPlayConfig);

        // With auto-play on, playback begins as soon as loading completes, and no resume call is
        // needed to start it.
        mVodPlayer.setAutoPlay(true);
        int result = mVodPlayer.startPlay(videoURL);
        if (result != 0) {
            return false;
        }
        mVideoPlayed = true;
        return true;
    }


    /**
     * The listener is cleared before stopping, so no further onPlayEvent arrives during teardown.
     * Afterwards the player, the video view and the config are all null. The pause and resume
     * methods guard against that null.
     */
    private void stopPlayVod() {
        Log.d(TAG, "stopPlayVod: 销毁播放器");
        if (mVodPlayer != null) {
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        mPlayConfig = null;
        mVideoPauseByUser = false;
        mVideoPlayed = false;
    }

    /**
     * Leaves mVideoPauseByUser untouched, so a later resumeVideo can restart playback. The
     * single-tap path sets that flag itself right after calling this.
     */
    public void pauseVideo() {
        Log.d(TAG, "onStop()");
        if (mVodPlayer != null) {
            mVodPlayer.pause();
            playButton.setVisibility(VISIBLE);
        }
    }

    public void resumeVideo() {
        Log.d(TAG, "onResume");
        // Automatic resume happens only if playback was started and the user has not paused it.
        // mVideoPauseByUser is set by a single-tap pause and cleared by an explicit resume.
        if (mVideoPlayed && !mVideoPauseByUser) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
                playButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Clears the user-pause flag even when there is no player, so later automatic resumes are
     * allowed again.
     */
    private void resumeVideoByUser() {
        mVideoPauseByUser = false;
        if (mVodPlayer != null) {
            mVodPlayer.resume();
            playButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * 统计点击次数：单击暂停/播放，双击点赞
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTimeMills = System.currentTimeMillis();
                // Throws away a count left over from a window that has already ended, so this
                // touch opens a new one.
                if (touchCountThread.touchCount > 0 && currentTimeMills - lastHandleTimeMillis >= 500) {
                    touchCountThread.touchCount = 0;
                }
                // Only the first touch of a window schedules the counter, which makes later taps
                // in the same window add to one count.
                if (touchCountThread.touchCount == 0) {
                    lastHandleTimeMillis = currentTimeMills;
                    this.postDelayed(touchCountThread, 500);
                }
                // Returning true on DOWN is what makes the matching UP arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                touchCountThread.touchCount++;
                Log.i("videoplayerview", "MotionEvent.ACTION_UP mInTouchEventCount =" + touchCountThread.touchCount);
                //长按后抬起之后重置
                if (touchCountThread.isLongClick) {
                    touchCountThread.touchCount = 0;
                    touchCountThread.isLongClick = false;
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理双击和单击事件的定时 和 handler类
     */
    @SuppressLint("HandlerLeak")
    public class TouchEventHandler extends Handler {
        public static final int CLICK_ONE = 1;
        public static final int CLICK_TWO = 2;

        @Override
        public void handleMessage(Message msg) {
            int preTouchCount = msg.arg1;
            if (preTouchCount == CLICK_ONE) {
                if (mVodPlayer != null && mVodPlayer.isPlaying()) {
                    pauseVideo();
                    mVideoPauseByUser = true;
                } else {
                    resumeVideoByUser();
                }
            } else if (preTouchCount == CLICK_TWO) {
                Log.i("videoplayerview", "TouchEvent mInTouchEventCount =" + touchCountThread.touchCount);
                // performClick goes through the LikeButton's own click handling, so its listener
                // fires and handleLike sends the request.
                likeButton.performClick();
            }

        }
    }

    /**
     * 负责单击双击区分的定时器线程类
     */
    public class TouchEventCountThread implements Runnable {
        public int touchCount;
        public boolean isLongClick;

        public TouchEventCountThread() {
            this.touchCount = 0;
            this.isLongClick = false;
        }

        /**
         * Sends the count collected during the window, then resets it to 0 so the next DOWN starts
         * a new window.
         */
        public void run() {
            // 将这段时间内的点击次数交给handler处理
            Message msg = Message.obtain();
            msg.arg1 = touchCount;
            touchEventHandler.sendMessage(msg);
            touchCount = 0;
        }
    }
}
