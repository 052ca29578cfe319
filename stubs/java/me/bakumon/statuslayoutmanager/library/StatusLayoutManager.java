package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Stand-in for StatusLayoutManager (not served by a registry): swaps a content view, in its
 * parent, for a loading, empty, error or custom layout and back (showSuccessLayout). The empty
 * and error layouts come from the ids given to the Builder; without one (and always for loading),
 * plain views are built in code (a spinner with the loading text, or a line of text). Taps on the configured click view of the empty or
 * error layout (the whole default view when it is built in code) go to the
 * OnStatusChildClickListener.
 */
public class StatusLayoutManager {

    private final View mContentLayout;
    private final Builder mBuilder;
    private View mLoadingLayout;
    private View mEmptyLayout;
    private View mErrorLayout;
    /** The view now standing where the content was (the content itself when none). */
    private View mCurrentLayout;

    private StatusLayoutManager(Builder builder) {
        mBuilder = builder;
        mContentLayout = builder.contentLayout;
        mCurrentLayout = mContentLayout;
    }

    /** Returns this manager, so it can end a Builder chain. */
    public StatusLayoutManager showLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = defaultLoadingLayout();
        }
        replaceWith(mLoadingLayout);
        return this;
    }

    public void showSuccessLayout() {
        replaceWith(mContentLayout);
    }

    public void showEmptyLayout() {
        if (mEmptyLayout == null) {
            if (mBuilder.emptyLayoutId != 0) {
                mEmptyLayout = inflate(mBuilder.emptyLayoutId);
                setClick(mEmptyLayout.findViewById(mBuilder.emptyClickViewId), Status.EMPTY);
            } else {
                mEmptyLayout = defaultTextLayout("暂无数据");
                setClick(mEmptyLayout, Status.EMPTY);
            }
        }
        replaceWith(mEmptyLayout);
    }

    public void showErrorLayout() {
        if (mErrorLayout == null) {
            if (mBuilder.errorLayoutId != 0) {
                mErrorLayout = inflate(mBuilder.errorLayoutId);
                setClick(mErrorLayout.findViewById(mBuilder.errorClickViewId), Status.ERROR);
            } else {
                mErrorLayout = defaultTextLayout("加载失败，点击重试");
                setClick(mErrorLayout, Status.ERROR);
            }
        }
        replaceWith(mErrorLayout);
    }

    /** Shows this layout; taps on the views with these ids go to onCustomerChildClick. */
    public void showCustomLayout(@LayoutRes int customLayoutId, @IdRes int... clickViewIds) {
        View custom = inflate(customLayoutId);
        for (int id : clickViewIds) {
            setClick(custom.findViewById(id), Status.CUSTOM);
        }
        replaceWith(custom);
    }

    // ---------------------------------------------------------------- swapping

    /** Puts this view where the current one stands, with the content view's layout params. */
    private void replaceWith(View layout) {
        if (layout == mCurrentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCurrentLayout.getParent();
        if (parent == null) {
            // The content is not in a layout yet: there is nothing to swap it in.
            return;
        }
        int index = parent.indexOfChild(mCurrentLayout);
        parent.removeViewAt(index);
        ViewGroup oldParent = (ViewGroup) layout.getParent();
        if (oldParent != null) {
            oldParent.removeView(layout);
        }
        parent.addView(layout, index, mContentLayout.getLayoutParams());
        mCurrentLayout = layout;
    }

    private View inflate(@LayoutRes int layoutId) {
        View parent = (View) mCurrentLayout.getParent();
        return LayoutInflater.from(context()).inflate(layoutId,
                parent instanceof ViewGroup ? (ViewGroup) parent : null, false);
    }

    private Context context() {
        return mContentLayout.getContext();
    }

    private View defaultLoadingLayout() {
        LinearLayout layout = new LinearLayout(context());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(mBuilder.defaultBackgroundColor);
        layout.addView(new ProgressBar(context()));
        TextView text = new TextView(context());
        text.setText(mBuilder.loadingText);
        layout.addView(text);
        return layout;
    }

    private View defaultTextLayout(String message) {
        TextView text = new TextView(context());
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        text.setBackgroundColor(mBuilder.defaultBackgroundColor);
        return text;
    }

    private enum Status { EMPTY, ERROR, CUSTOM }

    private void setClick(View view, Status status) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            OnStatusChildClickListener listener = mBuilder.listener;
            if (listener == null) {
                return;
            }
            switch (status) {
                case EMPTY:
                    listener.onEmptyChildClick(v);
                    break;
                case ERROR:
                    listener.onErrorChildClick(v);
                    break;
                default:
                    listener.onCustomerChildClick(v);
                    break;
            }
        });
    }

    /** Collects the layouts, texts and listener; build() makes the manager for the content view. */
    public static class Builder {

        private final View contentLayout;
        private String loadingText = "加载中...";
        private int emptyLayoutId;
        private int emptyClickViewId;
        private int errorLayoutId;
        private int errorClickViewId;
        @ColorInt
        private int defaultBackgroundColor = 0xFFFFFFFF;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** Background of the layouts built in code (not of those inflated from a layout id). */
        public Builder setDefaultLayoutsBackgroundColor(@ColorInt int color) {
            defaultBackgroundColor = color;
            return this;
        }

        /** Text under the spinner of the default loading layout. */
        public Builder setDefaultLoadingText(String text) {
            loadingText = text;
            return this;
        }

        public Builder setDefaultLoadingText(@StringRes int textRes) {
            return setDefaultLoadingText(contentLayout.getContext().getString(textRes));
        }

        public Builder setEmptyLayout(@LayoutRes int layoutId) {
            emptyLayoutId = layoutId;
            return this;
        }

        /** The view of the empty layout whose taps go to onEmptyChildClick. */
        public Builder setEmptyClickViewID(@IdRes int viewId) {
            emptyClickViewId = viewId;
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        /** The view of the error layout whose taps go to onErrorChildClick. */
        public Builder setErrorClickViewID(@IdRes int viewId) {
            errorClickViewId = viewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
