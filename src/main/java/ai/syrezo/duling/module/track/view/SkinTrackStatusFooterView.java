/*
 * Inflates the status footer layout into this LinearLayout and wires its video-explanation entry.
 * Tapping that entry logs a tracking event with ZMStatManager and then navigates through ARouter
 * to "/activity/track.movie.activity". The shorter constructors delegate to the three-argument
 * one, which inflates and binds.
 */
package ai.syrezo.duling.module.track.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.MessageCommentsSummaryEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.util.ZMStatManager;

/**
 * 跟踪皮肤内容, 更新跟踪状态时, 列表底部视图
 * 视图: layout_skin_track_status_footer
 */
public class SkinTrackStatusFooterView extends LinearLayout {

    /**
     * Entry row for the video explanation; null when the layout has no ll_track_goto_video.
     */
    View                     gotoVideoView;

    private MessageCommentsSummaryEntity mcSummaryEntity;
    public SkinTrackStatusFooterView(Context context) {
        this(context, null);
    }

    public SkinTrackStatusFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTrackStatusFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated layout here, and the returned view is
        // this footer.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_skin_track_status_footer, this);
        bindViews(rootView);
    }

    void bindViews(View view) {
        if (view == null) {
            return;
        }
        gotoVideoView = view.findViewById(R.id.ll_track_goto_video);
        // A missing entry view is tolerated; the footer is then inert.
        if (gotoVideoView != null) {
            gotoVideoView.setOnClickListener(v -> {
                // 埋点: 跳转去视频讲解
                ZMStatManager.getInstance().set_kEventId_trace_card_whytarce_click();
                // Logging happens before routing, so the event is recorded whether or not
                // navigation succeeds.
                ARouter.getInstance().build("/activity/track.movie.activity").navigation();
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
