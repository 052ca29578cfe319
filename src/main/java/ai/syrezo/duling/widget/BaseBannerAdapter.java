/*
 * Holds the data for VerticalBannerView. Subclasses create item views with getView and fill them
 * with setItem, while the adapter keeps the list and tells a single registered listener when
 * setData replaces it. setOnDataChangedListener must run before setData or notifyDataChanged,
 * because notifyDataChanged calls the listener without a null check.
 */
package ai.syrezo.duling.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBannerAdapter<T> {
    private List<T> mDatas;
    private OnDataChangedListener mOnDataChangedListener;

    /**
     * Null or empty lists are rejected here, and the caller's list is kept by reference.
     */
    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    /**
     * The array is wrapped in a new ArrayList with no emptiness check, so an empty array is
     * accepted and getCount returns 0.
     */
    public BaseBannerAdapter(T[] datas) {
        mDatas = new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        mOnDataChangedListener = onDataChangedListener;
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);

    public int getCount() {
        // The null guard matters only after setData(null), since both constructors leave a
        // non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Unlike the list constructor, this accepts null or empty data and passes it straight to the
     * listener notification.
     */
    public void setData(List<T> data) {//更新后通知
        mDatas = data;
        notifyDataChanged();
    }

    void notifyDataChanged() {
        mOnDataChangedListener.onChanged();
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
