/*
 * Shows one rounded image per track detail entry, with its traced time formatted as month and day.
 * The isOrigImage flag picks the original photo or the detection image for every row at once.
 * Since convert reads the flag only while binding, rows show a new value from setOrigImage only
 * after they are bound again.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrackDetectImageAdapter extends BaseQuickAdapter<TrackDetailItemEntity, BaseViewHolder> {
    /**
     * False by default, so rows start out showing detection images.
     */
    private boolean isOrigImage = false;
    private Listener listener;




    public TrackDetectImageAdapter() {
        super(R.layout.item_skin_track_detect_image);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrackDetailItemEntity item) {

        // A null holder or item returns early without resetting the row, so a recycled view keeps
        // its earlier content.
        if (holder == null || item == null) {
            return;
        }

        holder.setText(R.id.tv_track_day, PubFuncUtil.formatDateForMMDD(item.getTracedTime()));

        ImageView ivItemImage = (ImageView) holder.getView(R.id.iv_detect_image);

        if (isOrigImage) {
            // Both branches use a 12-pixel corner radius, and each dereferences getOriginal or
            // getDetect, so the chosen part must be non-null for every item.
            GlideManager.loadRoundImg(item.getOriginal().getImageUrl(), ivItemImage, 12);
        } else {
            GlideManager.loadRoundImg(item.getDetect().getImageUrl(), ivItemImage, 12);
        }
    }

    public boolean isOrigImage() {
        return isOrigImage;
    }

    public void setOrigImage(boolean origImage) {
        isOrigImage = origImage;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickTrackItem(SkinTrackItemEntity item);
    }
}
