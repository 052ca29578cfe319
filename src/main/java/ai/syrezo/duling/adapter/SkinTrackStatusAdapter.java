/*
 * Displays track items grouped under section headers in one list. Type 0 rows use the section
 * layout, and type 1 rows reuse the track card layout. convert dispatches by type to
 * convertSection or convertTrackStatus, and each reads its own part of
 * TrackStatusRecyclerItemEntity. Card clicks go to the Listener set with setListener, which is
 * read when the click happens.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackStatusRecyclerItemEntity;
import ai.syrezo.duling.entity.TrackStatusSectionEntity;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.aries.library.fast.util.SizeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SkinTrackStatusAdapter extends BaseMultiItemQuickAdapter<TrackStatusRecyclerItemEntity,BaseViewHolder> {

    private Listener listener;

    public interface Listener {
        void onClickTrackItem(SkinTrackItemEntity entity);
    }


    public SkinTrackStatusAdapter(List<TrackStatusRecyclerItemEntity> dataList){
        super(dataList);
        addItemType(0, R.layout.item_track_status_section);
        addItemType(1, R.layout.item_skin_track_card);
    }

    private void convertSection(@NonNull BaseViewHolder helper, TrackStatusSectionEntity section) {

        helper.setText(R.id.tv_section_name, section.getName());

        // Fresh params are made on every bind. The left margin is fixed at 20dp converted to
        // pixels, while top and bottom are passed as stored, and setMargins takes pixels. So a
        // section with a top margin of 30 gets 30px, not 30dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(SizeUtil.dp2px(20f), section.getMarginTop(), 0, section.getMarginBottom());
        LinearLayout contentContainer = helper.getView(R.id.ll_section_container);
        contentContainer.setLayoutParams(layoutParams);
    }

    private void convertTrackStatus(@NonNull BaseViewHolder helper, SkinTrackItemEntity item) {

        helper.setImageResource(R.id.iv_track_item_icon,item.getTrackItemIconId());
        helper.setText(R.id.tv_skin_track_item_name, item.getTrackItemName());
        helper.setText(R.id.tv_skin_track_item_time, item.getTrackItemTime());

        // The handler is replaced on every bind so a recycled card reports its current item; a
        // null listener ignores the click.
        helper.getView(R.id.cv_skin_track_card).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickTrackItem(item);
            }
        });

        // The marker shows only for a started item whose select-day icon id is positive. Every
        // path sets visibility, so a recycled card never keeps an old marker. Example: a started
        // item with id 0 hides it, and a non-started item hides it whatever its id.
        if (item.isStartStatus()) {
            if (item.getSelectDayIconResId() > 0) {
                helper.setVisible(R.id.iv_track_status_xiaoqizi, true);
                helper.setImageResource(R.id.iv_track_status_xiaoqizi, item.getSelectDayIconResId());
            } else {
                helper.setVisible(R.id.iv_track_status_xiaoqizi, false);
            }

        } else {
            helper.setVisible(R.id.iv_track_status_xiaoqizi, false);
        }

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TrackStatusRecyclerItemEntity item) {
        if(helper==null || item==null)
            return ;

        // Rows of any other type get no binding.
        if (item.getItemType() == 0) {
            convertSection(helper, item.getSection());
        }
        else if (item.getItemType() == 1){
            convertTrackStatus(helper, item.getTrackStatus());
        }
    }

    public void setListener(SkinTrackStatusAdapter.Listener listener) {
        this.listener = listener;
    }
}
