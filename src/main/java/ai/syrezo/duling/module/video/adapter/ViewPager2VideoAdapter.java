/*
 * Recycler adapter over ChapterDetailEntity items that inflates the layout id passed to its
 * constructor for each row; convert binds no item fields.
 */
package ai.syrezo.duling.module.video.adapter;

import ai.syrezo.duling.entity.ChapterDetailEntity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewPager2VideoAdapter extends BaseQuickAdapter<ChapterDetailEntity, BaseViewHolder> {


    public ViewPager2VideoAdapter(int layoutResId) {
        super(layoutResId);
    }



    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChapterDetailEntity item) {

    }
}
