/*
 * Forwards a click to the held player view's resumeVideoByUser, which resumes playback and hides
 * the play button.
 */
package ai.syrezo.duling.module.video.view;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

    VideoPlayerItemView2 playerView;


    @Override
    public void onClick(View view) {
        playerView.resumeVideoByUser();
    }
}
