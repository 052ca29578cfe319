/*
 * Plays a single chapter video in one bound VideoPlayerItemView. The chapter id is copied from the
 * intent during beforeInitView. initView then fetches the chapter detail with that id, and a
 * non-null result is handed to the player view's setData. onPause and onResume forward to the same
 * view.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.module.video.view.VideoPlayerItemView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class VideoPlayerActivityBak extends FastTitleActivity {

    /**
     * Set by VideoPlayerActivityBak_ViewBinding and cleared on unbind; onPause and onResume call
     * it without a null check.
     */
    @BindView(R.id.vpiv_videoPlayerView)
    VideoPlayerItemView videoPlayerItemView;

    @Autowired(name = "id")
    public String chapterId;

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_player;
    }


    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setLeftTextDrawable(R.drawable.ic_back_white_2)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText("")
                .setStatusBarLightMode(false)
                .setBgColor(Color.TRANSPARENT);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);

        // chapterId must be filled here, because loadChapterDetail in initView sends it as the
        // request id.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loadChapterDetail();
    }

    private void loadChapterDetail() {

        // The request is disposed when the activity is destroyed, so setData is never called after
        // that.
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
     * Stops when ResponseUtil.getResponseResult yields null; otherwise the response's result is
     * passed to the player view.
     */
    private void handleChapterDetail(BaseEntity<ChapterDetailEntity> entity) {
        ChapterDetailEntity chapterDetailEntity = ResponseUtil.getResponseResult(entity);
        if (chapterDetailEntity == null) {
            return;
        }

        videoPlayerItemView.setData(entity.getResult());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();
        videoPlayerItemView.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayerItemView.resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
