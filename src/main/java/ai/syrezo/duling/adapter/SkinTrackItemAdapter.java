/*
 * Binds SkinTrackItemEntity rows to track cards. Each card shows an icon, a name, a time and a
 * status marker that appears only for started items. A click on a card goes to the Listener given
 * to setListener, which can be set before or after binding.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SkinTrackItemAdapter extends BaseQuickAdapter<SkinTrackItemEntity,BaseViewHolder> {

    private Listener listener;

    public interface Listener {
        void onClickTrackItem(SkinTrackItemEntity entity);
    }

    public SkinTrackItemAdapter(){
        super(R.layout.item_skin_track_card);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkinTrackItemEntity item) {
        if(helper==null||item==null)
            return ;

        helper.setImageResource(R.id.iv_track_item_icon,item.getTrackItemIconId());
        helper.setText(R.id.tv_skin_track_item_name, item.getTrackItemName());
        helper.setText(R.id.tv_skin_track_item_time, item.getTrackItemTime());

        // A new click handler replaces the old one on every bind, so a recycled card reports its
        // current item. The listener field is read at click time, so clicks are ignored while it
        // is null.
        helper.getView(R.id.cv_skin_track_card).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickTrackItem(item);
            }
        });

        // Visibility is applied both ways, so a recycled view hidden for a non-started item is
        // shown again when later bound to a started one.
        if (!item.isStartStatus()) {
            // setVisible hides with INVISIBLE, so the marker keeps its space on non-started cards.
            helper.setVisible(R.id.iv_track_status_xiaoqizi, false);
        } else {
            helper.setVisible(R.id.iv_track_status_xiaoqizi, true);
        }
    }

    public void setListener(SkinTrackItemAdapter.Listener listener) {
        this.listener = listener;
    }
}
