/*
 * Footer shown while creating a new tracking task, with two actions: adding a product and
 * finishing. Each tap is forwarded to Listener as onClickAddProduct or onClickFinishAndGotoCefu.
 * The listener is read at click time and may be null, in which case taps do nothing. Constructors
 * chain to the three-argument one, which inflates layout_start_new_track_footer and binds both
 * views.
 */
package ai.syrezo.duling.module.track.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 跟踪皮肤内容, 创建新的跟踪任务
 * 视图: layout_start_new_track_footer
 */
public class StartNewTrackFooterView extends LinearLayout {

    /**
     * Host callbacks, one per footer action.
     */
    public interface Listener {
        void onClickAddProduct();
        void onClickFinishAndGotoCefu();
    }

    private View addNewProduct;
    private View gotaCefu;

    /**
     * Set through setListener; each click re-reads it, so it can be replaced at any time.
     */
    Listener listener;
    public StartNewTrackFooterView(Context context) {
        this(context, null);
    }

    public StartNewTrackFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartNewTrackFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, and the returned root is this footer.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_start_new_track_footer, this);
        bindViews(rootView);
    }

    public void refreshFooterUI() {

    }

    public String getString(@StringRes int resId) {
        return this.getResources().getString(resId);
    }

    void bindViews(View view) {
        if (view == null) {
            return;
        }
        // Neither lookup is null-checked, so the layout must contain ll_add_new_product and
        // tv_new_track_goto_cefu or binding throws.
        addNewProduct = view.findViewById(R.id.ll_add_new_product);
        addNewProduct.setOnClickListener(v -> {
            // Without a listener the tap is dropped silently.
            if (listener != null) {
                listener.onClickAddProduct();
            }
        });
        gotaCefu = view.findViewById(R.id.tv_new_track_goto_cefu);
        gotaCefu.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFinishAndGotoCefu();
            }
        });
    }

    /**
     * Replaces any previous listener; null disables both actions.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
