// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by a registry): a video
// player that keeps the state of playback (url, playing, paused, position) and reports to its
// listener, on the main thread, the events the app listens to: PLAY_EVT_PLAY_BEGIN when playback
// begins and PLAY_EVT_PLAY_PROGRESS every progress interval while it plays. No media is decoded,
// so the duration is unknown and reported as 0; the position is the time played, scaled by the rate.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXVodPlayConfig mConfig = new TXVodPlayConfig();
    private TXCloudVideoView mView;
    private ITXVodPlayListener mListener;
    private String mUrl;
    private boolean mAutoPlay = true;
    private boolean mPlaying;
    private boolean mPaused;
    private boolean mBegun;
    private float mRate = 1;
    /** Time played before the current run, and when the current run started (uptime ms). */
    private long mPlayedMs;
    private long mRunStartedAt;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) positionMs());
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, 0);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            mHandler.postDelayed(this, Math.max(1, mConfig.progressInterval));
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config == null ? new TXVodPlayConfig() : config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    /** Whether startPlay begins playback at once (true) or waits, paused, for resume(). */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /** No end is ever reached (the duration is unknown), so looping changes nothing here. */
    public void setLoop(boolean loop) {
    }

    public void setRate(float rate) {
        if (mPlaying) {
            mPlayedMs = positionMs();
            mRunStartedAt = SystemClock.uptimeMillis();
        }
        mRate = rate;
    }

    /** The black surface has no picture to fit or rotate, so these two keep nothing. */
    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    /** Nothing is decoded here, so there is no decoder to choose. */
    public void enableHardwareDecode(boolean enable) {
    }

    /** Starts the url from its beginning; returns 0, or -1 for an empty url. */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        stopPlay(false);
        mUrl = url;
        mPlayedMs = 0;
        if (mAutoPlay) {
            run();
        } else {
            mPaused = true;
        }
        return 0;
    }

    /** Stops playback and forgets the url; clearLastFrame blanks the view. */
    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPaused = false;
        mBegun = false;
        mUrl = null;
        mPlayedMs = 0;
        if (clearLastFrame && mView != null) {
            mView.removeAllViews();
        }
        return 0;
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPlayedMs = positionMs();
        mPlaying = false;
        mPaused = true;
        mHandler.removeCallbacks(mProgress);
    }

    public void resume() {
        if (mUrl == null || !mPaused) {
            return;
        }
        run();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void run() {
        mPlaying = true;
        mPaused = false;
        mRunStartedAt = SystemClock.uptimeMillis();
        if (!mBegun) {
            mBegun = true;
            final String url = mUrl;
            mHandler.post(() -> {
                if (mPlaying && url.equals(mUrl)) {
                    report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
        }
        mHandler.removeCallbacks(mProgress);
        mHandler.postDelayed(mProgress, Math.max(1, mConfig.progressInterval));
    }

    private long positionMs() {
        long run = mPlaying ? SystemClock.uptimeMillis() - mRunStartedAt : 0;
        return mPlayedMs + (long) (run * mRate);
    }

    private void report(int event, Bundle param) {
        if (mListener != null) {
            mListener.onPlayEvent(this, event, param);
        }
    }
}
