/*
 * Inflates layout_skin_track_status_header into this LinearLayout when constructed; the shorter
 * constructors delegate to the three-argument one. Callers pass the current tracking item to
 * refreshTrackHeader, which keeps it in trackItemEntity.
 */
package ai.syrezo.duling.module.track.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 跟踪皮肤内容, 更新跟踪状态时, 列表顶部视图
 * 视图: layout_skin_track_status_header
 */
public class SkinTrackStatusHeaderView extends LinearLayout {

    /**
     * Entity last given to refreshTrackHeader; null until that method is called.
     */
    private SkinTrackItemEntity trackItemEntity;

    private View vItemCard;

    private LinearLayout llTrackHelp;

    private ImageView ivItemIcon;

    private TextView tvItemName;
    private TextView tvItemTime;

    /**
     * Callback type for reply taps, accepted by setListener.
     */
    public interface Listener {
        void onClickMessageReply();
    }

    public SkinTrackStatusHeaderView(Context context) {
        this(context, null);
    }

    public SkinTrackStatusHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTrackStatusHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, so rootView is the header itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_skin_track_status_header, this);
        bindViews(rootView);
    }

    /**
     * Resolves a string resource with this view's resources.
     */
    public String getString(@StringRes int resId) {
        return this.getResources().getString(resId);
    }

    void bindViews(View view) {
    }

    public void setListener(Listener listener) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Replaces the stored entity, null included.
     */
    public void refreshTrackHeader(SkinTrackItemEntity trackItemEntity) {
        this.trackItemEntity = trackItemEntity;
    }
}
