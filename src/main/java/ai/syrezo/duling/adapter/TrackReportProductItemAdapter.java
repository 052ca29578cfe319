/*
 * Renders the products of a track report, each as its name and its image loaded with GlideManager
 * at a corner radius of 8 into the tt_track_product_item layout.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackProductItemEntity;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrackReportProductItemAdapter extends BaseQuickAdapter<TrackProductItemEntity, BaseViewHolder> {

    private Listener listener;

    public TrackReportProductItemAdapter() {
        super(R.layout.tt_track_product_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrackProductItemEntity item) {

        // Returning here leaves the row as it was last bound, so a recycled row keeps the previous
        // product's name and image.
        if (holder == null || item == null) {
            return;
        }

        holder.setText(R.id.tv_item_text, item.getName());

        ImageView ivItemImage = (ImageView) holder.getView(R.id.iv_item_image);

        // A null image URL is passed straight to GlideManager; what then shows depends on that
        // loader.
        GlideManager.loadRoundImg(item.getImageUrl(), ivItemImage, 8);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickTrackItem(SkinTrackItemEntity item);
    }
}
