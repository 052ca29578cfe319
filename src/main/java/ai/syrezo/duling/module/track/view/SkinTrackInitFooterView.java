/*
 * Inflates the init footer layout into this LinearLayout and wires its video-explanation entry. A
 * click on that entry first records a tracking event through ZMStatManager and then routes to
 * "/activity/track.movie.activity" through ARouter. The one- and two-argument constructors
 * delegate to the three-argument one, which inflates and binds.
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
 * 跟踪皮肤内容, 没有跟踪项目时, 列表底部视图
 * 视图: layout_skin_track_init_footer
 */
public class SkinTrackInitFooterView extends LinearLayout {

    /**
     * Entry row that opens the video explanation; left null if the inflated layout has no
     * ll_track_goto_video.
     */
    View                     gotoVideoView;

    private MessageCommentsSummaryEntity mcSummaryEntity;
    public SkinTrackInitFooterView(Context context) {
        this(context, null);
    }

    public SkinTrackInitFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTrackInitFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is the footer itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_skin_track_init_footer, this);
        bindViews(rootView);
    }

    void bindViews(View view) {
        if (view == null) {
            return;
        }
        gotoVideoView = view.findViewById(R.id.ll_track_goto_video);
        // Without this view in the layout the footer still inflates, but it has no click
        // behaviour.
        if (gotoVideoView != null) {
            gotoVideoView.setOnClickListener(v -> {
                // 埋点: 跳转去视频讲解
                ZMStatManager.getInstance().set_kEventId_trace_card_whytarce_click();
                // The stat event is sent before navigation, so it is logged even if no activity is
                // registered for the route.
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
