/*
 * The clip is addressed by an android.resource URI built from the package name and the raw
 * resource id, and playback starts as soon as the view is set up. Reaching the end of the clip and
 * tapping the back arrow both finish the activity, and onDestroy stops playback before the base
 * teardown.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

/**
 * The skin-tracking guide video: plays the clip shipped in res/raw once and closes when it ends;
 * the back arrow closes it earlier.
 */
@Route(path = "/activity/track.movie.activity")
public class TrackMovieActivity extends FastTitleActivity {

    VideoView videoView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_track_movie;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.activity_title_track_movie)
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.vv_track_movie);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.track_guide));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, completion or back, and releases the player before the activity
        // is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
