/*
 * Wraps one MediaPlayer that plays raw app resources, one at a time. startPlay resets the current
 * player, or builds a new one after onDestroy has released and nulled it, then loads the resource,
 * prepares it synchronously and starts it. stopPlay leaves the player reusable, while onDestroy
 * frees it. isPlaying, stopPlay and onDestroy check for null, and getMediaPlayer may then return
 * null.
 */
package ai.syrezo.duling.module.common;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaPlayerUtils {
    public static final String TAG = "PlayUtils";

    private MediaPlayer mediaPlayer = new MediaPlayer();


    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /***
     * 销毁播放器
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    public void startPlay(Resources resources, int rawId, MediaPlayer.OnCompletionListener completeListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset puts a used player back into the idle state, which setDataSource below needs.
            stopPlay();
        }

        mediaPlayer.setOnCompletionListener(completeListener);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.e(TAG, "startPlay exception " + i);
                // Returning true marks the error as handled, so the completion listener is not
                // called for it.
                return true;
            }
        });

        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // 播放资源文件
            assetFileDescriptor = resources.openRawResourceFd(rawId);
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // prepare blocks the calling thread until the resource is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            // A missing resource or a failure in any step is only logged, and nothing reports it
            // back to the caller.
            Log.e(TAG, "startPlay exception ", e);
        } finally {
            // 关闭文件
            try {
                if (assetFileDescriptor != null) {
                    // The descriptor is closed whether or not playback started.
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                Log.d(TAG, "startPlay file close exception ", e);
            }
        }
    }


    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    public interface OnPlayerListener {
        void onPrepared();

        void onCompletion();

        void onError(String error);

    }

}
