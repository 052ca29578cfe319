/*
 * Shows one tracking item as a card (icon, name, time) at the top of the list, plus a help row
 * that routes to "/activity/what.you.get.activity". Data enters through refreshTrackHeader, which
 * stores the entity that a later card tap hands to Listener.onClickTrackItem. The listener is read
 * at click time, so setListener may be called before or after the data arrives. The constructors
 * chain to the three-argument one, which inflates layout_skin_track_init_header and binds the
 * child views.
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

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 跟踪皮肤内容, 没有跟踪项目时, 列表顶部视图
 * 视图: layout_skin_track_init_header
 */
public class SkinTrackInitHeaderView extends LinearLayout {

    /**
     * Entity last passed to refreshTrackHeader and handed to the listener on card taps; it is null
     * until the first refresh, or after a refresh with null.
     */
    private SkinTrackItemEntity trackItemEntity;

    private View vItemCard;

    private LinearLayout llTrackHelp;

    private ImageView ivItemIcon;
    private ImageView ivXiaoqizi;

    private TextView tvItemName;
    private TextView tvItemTime;
    /**
     * Callback for card taps; may stay null, and taps are then ignored.
     */
    Listener listener;

    /**
     * Receives the stored entity when the card is tapped; that entity can be null.
     */
    public interface Listener {
        void onClickTrackItem(SkinTrackItemEntity entity);
    }

    public SkinTrackInitHeaderView(Context context) {
        this(context, null);
    }

    public SkinTrackInitHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTrackInitHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_skin_track_init_header, this);
        bindViews(rootView);
    }

    /**
     * Resolves a string resource through this view's resources.
     */
    public String getString(@StringRes int resId) {
        return this.getResources().getString(resId);
    }

    void bindViews(View view) {
        if (view == null) {
            return;
        }
        // These lookups are used without null checks, so the layout must define every id below or
        // binding throws a NullPointerException.
        vItemCard = view.findViewById(R.id.cv_skin_track_card);
        vItemCard.setClickable(true);

        llTrackHelp = (LinearLayout) view.findViewById(R.id.ll_track_help);

        ivItemIcon = (ImageView) view.findViewById(R.id.iv_track_item_icon);
        tvItemName = (TextView) view.findViewById(R.id.tv_skin_track_item_name);
        tvItemTime = (TextView) view.findViewById(R.id.tv_skin_track_item_time);
        ivXiaoqizi = (ImageView) view.findViewById(R.id.iv_track_status_xiaoqizi);

        // The entity is read when the tap happens, so the card reports whichever item was
        // refreshed most recently.
        vItemCard.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickTrackItem(trackItemEntity);
            }
        });

        llTrackHelp.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/what.you.get.activity").navigation();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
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
     * The field is assigned before the null check, so passing null clears the entity sent on card
     * taps while the views keep their previous contents.
     */
    public void refreshTrackHeader(SkinTrackItemEntity trackItemEntity) {
        this.trackItemEntity = trackItemEntity;
        if(this.trackItemEntity == null) {
            return;
        }

        // getTrackItemIconId is used directly as a drawable resource id.
        ivItemIcon.setImageResource(trackItemEntity.getTrackItemIconId());
        tvItemName.setText(trackItemEntity.getTrackItemName());
        tvItemTime.setText(trackItemEntity.getTrackItemTime());

        // Every non-null refresh hides the status flag image.
        ivXiaoqizi.setVisibility(View.GONE);
    }
}
