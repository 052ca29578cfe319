/*
 * Fills the bottom bar of thumbnails on a track detail screen: each row shows a selection marker,
 * its traced month and day, and either the original or the detection image, depending on the
 * isOrigImage flag shared by all rows. Whether the image gets 6dp rounded corners depends on the
 * shape of the detection image, even when the original is shown. Changes to the flag or to an
 * item's selection appear only after the rows are bound again.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrackThumbImageAdapter extends BaseQuickAdapter<TrackDetailItemEntity, BaseViewHolder> {
    private boolean isOrigImage = false;
    private Listener listener;

    public TrackThumbImageAdapter() {
        super(R.layout.tt_detail_bottom_bar_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrackDetailItemEntity item) {

        if (holder == null || item == null) {
            return;
        }

        // The marker follows the entity's own select status, so moving the selection means
        // updating entities and rebinding both the old and the new row.
        holder.setVisible(R.id.v_item_select, item.isSelectStatus());

        holder.setText(R.id.tv_item_text, PubFuncUtil.formatDateForMMDD(item.getTracedTime()));

        ImageView ivItemImage = (ImageView) holder.getView(R.id.iv_item_image);

        // 宽高比低于 0.7 的检测图不加圆角
        boolean showRoundCorner = !(item.getDetect().getImageWidth() > 0
                && item.getDetect().getImageHeight() > 0
                && ((item.getDetect().getImageHeight() * 1.0f / item.getDetect().getImageWidth()) < 0.7));

        // Example: a 1000 by 600 detection image gives 600 / 1000 = 0.6, below 0.7, so no
        // rounding; 1000 by 800 gives 0.8, rounded. A width or height of 0 skips the ratio and
        // keeps the rounding. The 1.0f multiply forces float division, since int division would
        // give 0 for 600 / 1000.
        if (isOrigImage) {
            if (showRoundCorner) {
                // Two 6dp values are converted to pixels for the first two radius arguments and
                // the last two are 0, so only two corners are rounded.
                GlideManager.loadGranularRoundedImg(item.getOriginal().getImageUrl(), ivItemImage, SizeUtil.dp2px(6),
                        SizeUtil.dp2px(6), 0, 0);
            } else {
                // Plain load with square corners, used when the detection image is wide relative
                // to its height.
                GlideManager.loadImg(item.getOriginal().getImageUrl(), ivItemImage);
            }
        } else {
            if (showRoundCorner) {
                GlideManager.loadGranularRoundedImg(item.getDetect().getImageUrl(), ivItemImage, SizeUtil.dp2px(6),
                        SizeUtil.dp2px(6), 0, 0);
            } else {
                GlideManager.loadImg(item.getDetect().getImageUrl(), ivItemImage);
            }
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
