package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by a registry): a BaseQuickAdapter
 * whose items carry their own view type (MultiItemEntity.getItemType()); each row is inflated from
 * the layout registered for that type with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        int layoutResId = mLayouts.get(viewType, 0);
        // This throws here. The library instead returns -404, so inflating that layout is what
        // fails.
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout was added for item type " + viewType);
        }
        return layoutResId;
    }
}
