/*
 * Shows the skin-history list as a mix of header rows and record rows, each item type mapped to
 * its own layout in the constructor. convert writes the header name for type 0. For type 1 it
 * fills the day/night icon, day, hours and score from the wrapped SkinHistoryItemEntity. It then
 * passes the three tag views to bindStatusTags, which writes every tag view on each bind, so no
 * label from a recycled row survives.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinHistoryItemEntity;
import ai.syrezo.duling.entity.SkinHistoryRecyclerItemEntity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkinHistoryAdapter extends BaseMultiItemQuickAdapter<SkinHistoryRecyclerItemEntity,BaseViewHolder> {


    public SkinHistoryAdapter(List<SkinHistoryRecyclerItemEntity> values){
        super(values);
        addItemType(SkinHistoryRecyclerItemEntity.SKIN_HISTORY_HEADER, R.layout.item_skin_history_header);
        addItemType(SkinHistoryRecyclerItemEntity.SKIN_HISTORY_ITEM, R.layout.item_skin_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SkinHistoryRecyclerItemEntity item) {
        // Item types are compared as the literals 0 and 1; a row of any other type is left as
        // inflated.
        if(item.getItemType()==0)
            helper.setText(R.id.tv_skinHistoryHeader,item.getHeaderName());

        else if(item.getItemType()==1){

            // Case is ignored, so "Day" also gets the sun; every other value gets the moon.
            if(item.getEntity().getDayNight().equalsIgnoreCase("day"))
                helper.setImageResource(R.id.iv_timeIcon,R.drawable.ic_sun);
            else
                helper.setImageResource(R.id.iv_timeIcon,R.drawable.ic_moon);

            //date---
            helper.setText(R.id.tv_day,item.getEntity().getDay());
            helper.setText(R.id.tv_time,item.getEntity().getHours());


            //score
            if(item.getEntity().getSummary() != null) {
                // The score is set only when a summary exists. Otherwise it is cleared so a recycled
                // row does not keep the previous row's score text.
                helper.setText(R.id.tv_score, String.valueOf(item.getEntity().getSummary().getScore()));
            } else {
                helper.setText(R.id.tv_score, "");
            }

            bindStatusTags(helper, item.getEntity());

        }
    }


    /**
     * Collects at most three labels, the skin status name first, then tags in list order, and
     * fills the views starting from tag_3. Example: status A with tags B, C, D gives [A, B, C],
     * reversed to [C, B, A], so tag_3 shows C, tag_2 B and tag_1 A. With status A alone, tag_3
     * shows A and the other two are hidden.
     */
    void bindStatusTags(@NonNull BaseViewHolder helper,SkinHistoryItemEntity entity){


        List<Integer> viewIdList = new ArrayList<>();
        viewIdList.add(R.id.tv_skin_status_tag_3);
        viewIdList.add(R.id.tv_skin_status_tag_2);
        viewIdList.add(R.id.tv_skin_status_tag_1);

        List<String> statusList = new ArrayList<>();

        if (entity.getSkinStatus() != null) {
            statusList.add(entity.getSkinStatus().getName());
        }

        if (entity.getTags() != null) {
            for (int i=0; i<entity.getTags().size(); i++) {
                // The cap of three counts the status name, so when a status exists only two tags
                // fit; later tags are dropped by the break.
                if (statusList.size() < 3) {
                    statusList.add(entity.getTags().get(i).getName());
                } else {
                    break;
                }
            }
        }

        Collections.reverse(statusList);

        for (int i=0; i<viewIdList.size(); i++) {
            if (i < statusList.size()) {
                helper.setText(viewIdList.get(i), statusList.get(i));
                helper.setVisible(viewIdList.get(i), true);
            } else {
                helper.setText(viewIdList.get(i), "");
                helper.setVisible(viewIdList.get(i), false);
            }
        }
    }


}
