/*
 * Shows one chapter as a full-screen feed item: it binds author, description, like and comment
 * counts from a ChapterDetailEntity and plays the chapter's first video through a Tencent
 * TXVodPlayer placed inside videoContainer. setData must come before startPlayVod, which tears
 * down any old player, builds a new one with its listener and starts playback; detaching from the
 * window releases the player again. Taps are counted over a 500 ms window: one tap toggles pause
 * and resume, two taps press the like button. Like and comment actions call ApiRepository, post
 * LikeEvent or CommentEvent on EventBus and also update this view's own counts directly.
 */
package ai.syrezo.duling.module.video.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.VideoEntity;
import ai.syrezo.duling.eventbus.CommentEvent;
import ai.syrezo.duling.eventbus.LikeEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.EditSendDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerItemView2 extends FrameLayout
{
	public static final String TAG = "VideoPlayerItemView2";

    /**
     * Comment total shown on commentButton; set by setData and refreshed by onCommentEvent, and
     * bindCommentClick uses zero to open the compose dialog instead of the list.
     */
    int commentCount = 0;
	
	/**
	 * Set only after startPlayVod gets a zero result from startPlay and cleared by stopPlayVod;
	 * resumeVideo does nothing while it is false.
	 */
	private boolean mVideoPlayed;
	
	/**
	 * Starts as an empty entity, and setData ignores null, so the id checks below see an empty id
	 * rather than a null entity before data arrives.
	 */
	private ChapterDetailEntity detailEntity = new ChapterDetailEntity();

	View videoMask;
	ExpandableTextView descText;
	TextView likeCountText;
	TextView authorName;

    TXCloudVideoView mVodPlayerView;
    FrameLayout videoContainer;
    ImageView coverImage;
    LoadingView loadingView;
    ImageView playButton;
    ProgressBar videoProgress;
    ImageView authorIcon;
    FrameLayout rootContainer;

    /**
     * The tap counter and the handler work as a pair: onTouchEvent counts taps into
     * touchCountThread, which after 500 ms hands the count to touchEventHandler.
     */
    TouchEventCountThread touchCountThread;
    TouchEventHandler touchEventHandler;
    /**
     * Time of the first ACTION_DOWN of the current tap sequence, used to decide whether a later
     * tap still belongs to it.
     */
    private long lastHandleTimeMillis;

    ImageTextButton commentButton;
    ImageTextButton addCommentButton;
    LikeButton likeButton;

	
	private String playUrl;
	
	private boolean mStartSeek = false;
	/**
	 * True only after the user paused with a single tap; it stops resumeVideo from restarting
	 * playback the user paused, until resumeVideoByUser or stopPlayVod clears it.
	 */
	private boolean mVideoPauseByUser = false;
	
	private float mPlayRate = 1;
	
	private TXVodPlayer mVodPlayer = null;

	/**
	 * Full-size params used each time a new TXCloudVideoView is added to videoContainer.
	 */
	FrameLayout.LayoutParams layoutParams;

	/**
	 * All three constructors run the same setup: inflate and bind the children, start the tap
	 * clock, and create the tap counter and its handler.
	 */
	public VideoPlayerItemView2(@NonNull Context context) {
		super(context);

		initViews();
		lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();

		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public VideoPlayerItemView2(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		initViews();
		lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();

		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public VideoPlayerItemView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initViews();
		lastHandleTimeMillis = System.currentTimeMillis();
        touchCountThread = new TouchEventCountThread();
        touchEventHandler = new TouchEventHandler();

		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Called after the LikeButton has already toggled itself, so on an error or an empty result it
	 * reverts the button to its previous state; an empty chapter id leaves the toggled button as
	 * it is.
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
				public void _onNext(BaseEntity<ChapterDetailEntity> stringBaseEntity) {

					ChapterDetailEntity detail = ResponseUtil.getResponseResult(stringBaseEntity);
					if (detail != null) {

						// The event goes to other subscribers on EventBus and is also applied here
						// through onLikeEvent, which sets the button and moves the visible count
						// by one.
						LikeEvent e = new LikeEvent(true, stringBaseEntity.getResult().getId());
						EventBus.getDefault().post(e);

						onLikeEvent(e);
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
				public void _onNext(BaseEntity<ChapterDetailEntity> stringBaseEntity) {

					ChapterDetailEntity detail = ResponseUtil.getResponseResult(stringBaseEntity);
					if (detail != null) {

						LikeEvent e = new LikeEvent(false, stringBaseEntity.getResult().getId());
						EventBus.getDefault().post(e);

						onLikeEvent(e);
					} else {
						likeButton.setLiked(true);
					}
				}
			});
		}

	}

    /**
     * Opens a compose dialog; on send it posts the comment for the current chapter, then
     * broadcasts a CommentEvent and refetches the count here.
     */
    private void onClickAddComment() {
        EditSendDialog.Listener listener = new EditSendDialog.Listener() {
            @Override
            public void onSend(String content) {
                if (TextUtils.isEmpty(detailEntity.getId())) {
                    return;
                }
                ApiRepository.getInstance().addComment(detailEntity.getId(), content, "").subscribe(new FastLoadingObserver<BaseEntity<CommentItemEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        ToastUtil.show("发送失败");
                    }

                    @Override
                    public void _onNext(BaseEntity<CommentItemEntity> stringBaseEntity) {
                        CommentItemEntity comment = ResponseUtil.getResponseResult(stringBaseEntity);
                        if (comment != null) {
                            EventBus.getDefault().post(new CommentEvent());
                            onCommentEvent(null);
                        }

                        // The toast depends on the business code rather than on whether a result
                        // was parsed, so a non-success code shows the same toast as the error
                        // path.
                        if (stringBaseEntity.getCode() == HttpBusinessCode.CODE_20000.code) {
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
        new EditSendDialog.EditSendBuilder(getContext())
                .setBackgroundColor(Color.WHITE)
                .setListener(listener)
                .create().show();
    }
		
	/**
	 * Clears the user-pause flag so later resumeVideo calls are allowed again; does nothing when
	 * no player exists.
	 */
	final void resumeVideoByUser() {
		if (mVodPlayer != null) {
			mVodPlayer.resume();
			playButton.setVisibility(View.INVISIBLE);
			mVideoPauseByUser = false;
		}
	}

    /**
     * Run on detach; resetting both flags means a reattached view stays idle until startPlayVod is
     * called again.
     */
    private void stopPlayVod() {
        Log.d(TAG, "stopPlayVod: 销毁播放器");
        releasePlayer();
        mVideoPauseByUser = false;
        mVideoPlayed = false;
    }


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

	/**
	 * Returns early only if both the view and the player exist; releasePlayer nulls both, so each
	 * startPlayVod gets a fresh pair.
	 */
	void createPlayer() {

        if (mVodPlayerView != null && mVodPlayer != null) {
            return;
        }

        mVodPlayerView = new TXCloudVideoView(getContext());

        mVodPlayer = new TXVodPlayer(getContext());
        mVodPlayer.setPlayerView(mVodPlayerView);
        // Looping playback means the video restarts on its own instead of ending.
        mVodPlayer.setLoop(true);
        mVodPlayer.setRate(1);

        mVodPlayer.enableHardwareDecode(true);

        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();

        String sdcardPath = FastFileUtil.getFilesDir();

        // Cached video data goes into a txcache folder under the app files directory, holding at
        // most 10 items.
        mPlayConfig.setCacheFolderPath(sdcardPath + "/txcache");

        mPlayConfig.setMaxCacheItems(10);

        // Sets the progress callback interval to 200 ms, which paces how often the progress branch
        // in setupPlayerListener moves the bar.
        mPlayConfig.setProgressInterval(200);

        mVodPlayer.setConfig(mPlayConfig);

	}


    void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout directly, so v is this view and
        // every lookup below searches its children.
        View v = inflater.inflate(R.layout.layout_video_player_view_2, this);

        videoContainer = (FrameLayout) v.findViewById(R.id.fl_txcvv_video_container);

        videoProgress = (ProgressBar) v.findViewById(R.id.pb_videoProgress);

        playButton = (ImageView) v.findViewById(R.id.iv_videoPlay);

        likeButton = (LikeButton) v.findViewById(R.id.lb_likeChapter);

        commentButton = (ImageTextButton) v.findViewById(R.id.itb_video_comment);
        addCommentButton = (ImageTextButton) v.findViewById(R.id.itb_add_comment);

        descText = v.findViewById(R.id.tv_desc);
        likeCountText = v.findViewById(R.id.tv_likeChapterCount);

        authorIcon = v.findViewById(R.id.iv_authorIcon);
        authorName = v.findViewById(R.id.tv_authorName);
        coverImage = v.findViewById(R.id.iv_videoCover);
        loadingView = v.findViewById(R.id.lv_loading);
        rootContainer = v.findViewById(R.id.fl_containerRoot);

        videoMask = v.findViewById(R.id.v_videoMask);

        // Click and like bindings are set once here; their handlers read detailEntity when fired,
        // so they follow whatever chapter setData last bound.
        bindCommentClick();
        bindAddCommentClick();
        bindLikeListener();

        bindExpandListener();
    }

    AllCommentDialog commentDialog;
	/**
	 * Built lazily with the chapter id at creation time; setData clears commentDialog so the next
	 * call builds a dialog for the new chapter.
	 */
	AllCommentDialog getAllCommentDialog() {

        if (commentDialog == null) {
            AllCommentDialog.Listener listener = new AllCommentDialog.Listener() {
                @Override
                public void onCommentChange() {
                    // A change made inside the list dialog refetches the total so the comment
                    // button stays in step.
                    onCommentEvent(null);
                }

                @Override
                public void onClose() {

                }
            };
            commentDialog = new AllCommentDialog.AllCommentBuilder(getContext())
                    .setListener(listener)
                    .create(detailEntity.getId());
        }

		return commentDialog;
	}
	
	/**
	 * The container is emptied first so the old TXCloudVideoView is removed from the layout before
	 * it is destroyed.
	 */
	void releasePlayer() {

		videoContainer.removeAllViews();

		if (mVodPlayer != null) {
			mVodPlayer.pause();
			// After stopping, both fields are nulled so createPlayer cannot reuse a stopped
			// player.
			mVodPlayer.stopPlay(true);
			mVodPlayer = null;
		}


        if (mVodPlayerView != null) {
            mVodPlayerView.onDestroy();
            mVodPlayerView = null;
        }
        
        // Cover and play button come back so the item looks unplayed until the next start shows
        // video again.
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }

        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Ignores its argument; it asks for the first page of two comments only to read the server
     * total, then shows that total on the comment button.
     */
    public void onCommentEvent(CommentEvent e) {

        if (TextUtils.isEmpty(detailEntity.getId())) {
            return;
        }

        ApiRepository.getInstance().commentList(detailEntity.getId(), 0, 2).subscribe(new FastObserver<BaseEntity<CommentEntity>>() {
            @Override
            public void _onNext(BaseEntity<CommentEntity> stringBaseEntity) {
                CommentEntity comment = ResponseUtil.getResponseResult(stringBaseEntity);
                if (comment != null) {
                    commentCount = stringBaseEntity.getResult().getTotal();
                    commentButton.setButtonText(PubFuncUtil.genLikeCount(commentCount));
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopPlayVod();
    }

    /**
     * Adjusts the shown count from its current text rather than from the entity: with text 12, a
     * like shows genLikeCount(13) and an unlike genLikeCount(11); an unlike at 0 stays at 0.
     */
    public void onLikeEvent(LikeEvent e) {

        if (e == null) {
            return;
        }

        likeButton.setLiked(e.isLike());

        int count = PubFuncUtil.parseInt(likeCountText.getText().toString());
        if (e.isLike()) {
            likeCountText.setText(PubFuncUtil.genLikeCount(count + 1));
        } else {
            count = count - 1;
            if (count < 0) {
                count = 0;
            }
            likeCountText.setText(PubFuncUtil.genLikeCount(count));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
	{
        // getAction is compared whole, so only plain down and up events reach the cases below.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                long current = System.currentTimeMillis();
                // A tap that comes 500 ms or more after the sequence began starts a new count
                // instead of adding to the old one.
                if (touchCountThread.touchCount > 0) {
                    long offset = current - lastHandleTimeMillis;
                    if (offset >= 500) {
                        touchCountThread.touchCount = 0;
                    }
                }

                // first tap of a sequence: report the tap count after 500 ms
                if (touchCountThread.touchCount == 0) {
    				lastHandleTimeMillis = current;
                    postDelayed(touchCountThread, 500);
                }

                // Returning true on down keeps this view as the target of the matching ACTION_UP.
                return true;

            case MotionEvent.ACTION_UP:

				// Taps are counted on release, so for two quick taps the runnable posted at the
				// first down reads 2 when it fires.
				touchCountThread.touchCount++;

				Log.i("videoplayerview", "MotionEvent.ACTION_UP" + " mInTouchEventCount =" + touchCountThread.touchCount );

                // When the long-click flag is set, this release is not counted and the flag is
                // cleared for the next gesture.
                if (touchCountThread.isLongClick) {
                    touchCountThread.touchCount = 0;
                    touchCountThread.isLongClick = false;
                }

                break;
        }

        return super.onTouchEvent(event);
	}

    /**
     * Runs on the view's handler 500 ms after the first tap; it sends the count collected so far
     * and resets it so the next tap starts a new sequence.
     */
    public class TouchEventCountThread implements Runnable
    {
        public int touchCount = 0;
        public boolean isLongClick = false;

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.arg1 = touchCount;
            touchEventHandler.sendMessage(msg);
            touchCount = 0;
        }
    }

    // single tap toggles playback, double tap likes the chapter
    public class TouchEventHandler extends Handler {

        public static final int CLICK_ONE = 1;
        public static final int CLICK_TWO = 2;

        @Override
        public void handleMessage(Message msg) {

            // Only counts of exactly one or two act; three or more taps in the window do nothing.
            int count = msg.arg1;

            if (count == CLICK_ONE) {
                // A single tap pauses a playing video and marks it user-paused, otherwise it
                // resumes, which also covers a paused or missing player.
                if (mVodPlayer != null && mVodPlayer.isPlaying()) {
                    pauseVideo();
                    mVideoPauseByUser = true;
                } else {
                    resumeVideoByUser();
                }
            } else if (count == CLICK_TWO) {
                Log.i("videoplayerview", "TouchEvent mInTouchEventCount =" + touchCountThread.touchCount);
                // performClick makes the LikeButton toggle and call its OnLikeListener, so a
                // double tap goes through handleLike like a real press.
                likeButton.performClick();
            }
        }
    }

	/**
	 * Leaves mVideoPauseByUser untouched, so a later resumeVideo may restart playback paused this
	 * way.
	 */
	public void pauseVideo() {
		Log.d(TAG, "pauseVideo()");
		if (mVodPlayer != null) {
			mVodPlayer.pause();
            playButton.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * For outside callers: it resumes only a video that has started and was not paused by the
	 * user.
	 */
	public void resumeVideo() {
		Log.d(TAG, "resumeVideo");
		if (!mVideoPlayed || mVideoPauseByUser) {
			return;
		}

		if (mVodPlayer != null) {
			mVodPlayer.resume();
            playButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Rebinds every field for a new chapter; when the poster is null the author icon and name keep
	 * their previous values.
	 */
	public void setData(ChapterDetailEntity entity) {

		if (entity == null) {
			return;
		}

		detailEntity = entity;
		commentDialog = null;

		if (detailEntity.getPoster() != null) {
            GlideManager.loadCircleImg(detailEntity.getPoster().getAvatar(), authorIcon);
            authorName.setText(detailEntity.getPoster().getNickname());
        }
		descText.setContent(detailEntity.getContent());

        likeButton.setLiked(detailEntity.isLiked());
        likeCountText.setText(PubFuncUtil.genLikeCount(detailEntity.getLikeCount()));

        commentCount = detailEntity.getCommentCount();
        commentButton.setButtonText(PubFuncUtil.genLikeCount(commentCount));

        if (detailEntity.getVideos() != null && detailEntity.getVideos().size() > 0) {
             // The cover uses the first video's first frame, the same video startPlayVod picks for
             // playback.
             GlideManager.loadImg(detailEntity.getVideos().get(0).getFirstFrame(), coverImage);
             coverImage.setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Returns false without touching the player when there is no URL; returns false after building
	 * the player when startPlay gives a nonzero result, in which case mVideoPlayed stays false.
	 */
	public boolean startPlayVod() {

		if (detailEntity == null) {
			return false;
		}

        playUrl = null;
        if (detailEntity.getVideos() != null && detailEntity.getVideos().size() > 0) {
            // Only the first video's URL is used. If the list is empty, playUrl stays empty.
            for(VideoEntity ve : detailEntity.getVideos()) {
                playUrl = ve.getUrl();
                break;
            }
        }

        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }

		// Release comes before setup so the old player is stopped and its view removed before a
		// new pair is created and added.
		releasePlayer();

		setupPlayerListener();
		
		int result = mVodPlayer.startPlay(playUrl);
		
		if (result != 0) {
			return false;
		}

		mVideoPlayed = true;

		return true;
	}

    void bindAddCommentClick() {
        addCommentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAddComment();
            }
        });
    }

    void bindCommentClick() {
	    commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
	            // With no comments yet, the button opens the compose dialog instead of an empty
	            // list.
	            if (commentCount == 0) {
	                onClickAddComment();
                } else {
	                getAllCommentDialog().show();
                }
            }
        });
    }

	void bindExpandListener() {
		descText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType status)
            {
                // The mask is shown while the description is expanded and removed again when it
                // contracts.
                if (status == StatusType.STATUS_EXPAND) {
                    videoMask.setVisibility(View.VISIBLE);
                } else {
                    videoMask.setVisibility(View.GONE);
                }
            }
        });
	}

	void fadeView(View view, boolean show) {
        int finalVisible = show ? View.VISIBLE : View.GONE;
         // Fades alpha from 0 to 1 or 1 to 0 over 300 ms; visibility is set only when it ends, so
         // a view that starts GONE stays hidden while fading in.
         ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", show ? 0.0f : 1.0f, show ? 1.0f : 0.0f).setDuration(300);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener removes itself once it has set the final visibility.
                fade.removeAllListeners();
                view.setVisibility(finalVisible);
            }
        });
        fade.start();
    }

	/**
	 * Must run before startPlay: it creates the player if needed, adds its view to the container
	 * and attaches the event listener.
	 */
	void setupPlayerListener() {
	    createPlayer();

        videoContainer.addView(mVodPlayerView, layoutParams);

		mVodPlayer.setVodListener(new ITXVodPlayListener() {

			@Override
			public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // 	EVT_PLAY_PROGRESS_MS
                if (i == 2005) {
                    int pos = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    // The max is reset on every progress event, so the bar works in milliseconds
                    // of the current video.
                    videoProgress.setMax(duration);
                    videoProgress.setProgress(pos);
                }  else if (i == 2004) {

                    // Once this event arrives the cover fades out and the progress bar replaces
                    // the play button and loading view.
                    fadeView(coverImage, false);

                    playButton.setVisibility(View.GONE);
                    videoProgress.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }

            }
			
			@Override
			public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
			}
		});
    }
}
