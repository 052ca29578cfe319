/*
 * Full-screen choice panel that inflates its layout into itself and reports taps on its close,
 * skin-checking and eyebrow-shaving buttons to a single SelectListener. The button wiring comes
 * from BeautySelectView_ViewBinding through ButterKnife. It is bound in the constructor, released
 * when the view leaves the window, and bound again on the next attach. Each handler does nothing
 * while no listener is set.
 */
package ai.syrezo.duling.module.main.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class BeautySelectView extends FrameLayout {

    public interface SelectListener {
        void onClose();

        void onSkinChecking();

        void onEyebrowShaving();
    }

    /**
     * Holds the live binding; null means the buttons currently have no handlers, and
     * onAttachedToWindow checks for exactly that.
     */
    Unbinder unbinder;
    SelectListener selectListener;

    public BeautySelectView(@NonNull Context context) {
        this(context, null);
    }

    public BeautySelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautySelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children to this FrameLayout and
        // returns the view itself, so the bind below targets BeautySelectView.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_beauty_select_view, this);
        unbinder = ButterKnife.bind(inflate);
        // Setting a click listener makes the panel clickable, so taps on its empty areas are
        // consumed here and do not reach views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止事件穿透的...
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already bound for the first attach, so this only rebinds after a
        // detach has set unbinder to null.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.btn_skinChecking)
    void onSkinChecking() {
        if (selectListener != null) {
            selectListener.onSkinChecking();
        }
    }

    @OnClick(R.id.btn_eyebrowShaving)
    void onEyebrowShaving() {
        if (selectListener != null) {
            selectListener.onEyebrowShaving();
        }
    }

    @OnClick(R.id.ib_close)
    void onClose() {
        if (selectListener != null) {
            selectListener.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding here clears the binder so a reattached view binds its button handlers again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
