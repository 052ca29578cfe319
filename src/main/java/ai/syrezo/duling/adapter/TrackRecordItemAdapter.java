/*
 * Binds skin track record cards: an unread dot, the trace period, the record name, an icon chosen
 * by trace type, an ended or stage label, and a one-line product summary. Every view is set
 * through the view holder, and the product name is reset on each bind before being filled.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackRecordItemEntity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrackRecordItemAdapter extends BaseQuickAdapter<TrackRecordItemEntity, BaseViewHolder> {

    private Listener listener;

    public TrackRecordItemAdapter() {
        super(R.layout.item_skin_track_record_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrackRecordItemEntity item) {

        if (holder == null || item == null) {
            return;
        }

        // The dot shows for any viewed value other than 1, so 0 and other codes both count as
        // unread.
        holder.setVisible(R.id.v_red_point, item.getViewed() != 1);
        holder.setText(R.id.tv_skin_track_item_time1, item.getTracePeriod());
        holder.setText(R.id.tv_skin_track_item_name, item.getName());

        // A trace type missing from the icon map yields null and unboxing it throws.
        if (item.getProducts() != null) {
            holder.setImageResource(R.id.iv_track_item_icon,
                    SkinTrackItemEntity.getMpTraceTypeToIcon().get(item.getTraceType()));
        }

        // Only a reportType of 2 gets the ended label; every other value, including 0, shows the
        // stage label.
        if (item.getReportType() == 2) {//2表示结束
            holder.setText(R.id.tv_skin_track_item_time2, "已结束");
        } else {
            holder.setText(R.id.tv_skin_track_item_time2, "阶段");
        }


        // Clearing first keeps a recycled card from showing the previous record's product when
        // this record has a null or empty product list.
        holder.setText(R.id.tv_product_name, "");
        if (item.getProducts() != null) {
            if (item.getProducts().size() == 1) {
                holder.setText(R.id.tv_product_name, item.getProducts().get(0).getName());
            } else if (item.getProducts().size() > 1) {
                // With several products only the first name is shown, plus the suffix; for
                // products A, B and C the text is "A等".
                holder.setText(R.id.tv_product_name, item.getProducts().get(0).getName() + "等");
            }
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickTrackRecordItem(TrackRecordItemEntity item);
    }
}
