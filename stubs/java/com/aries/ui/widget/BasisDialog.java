// Stand-in for UIWidget (com.aries.ui, not served by a registry): base dialog with chainable window
// settings (gravity, width, height, dim) and a base builder that builds a root LinearLayout with a
// rounded background. The app was written against an obfuscated build, so some members keep the
// short names it uses: dialog fields b (content view) and f (root view); builder fields
// b (Context), d (the dialog), e (root LinearLayout) and method d() (applies the background to e).
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BasisDialog<T extends BasisDialog> extends Dialog {

    /**
     * The content view given to setContentView.
     */
    protected View b;
    /**
     * The root view of the dialog's content; set to the content view, subclasses may point it at
     * the builder's root layout.
     */
    protected View f;

    public BasisDialog(Context context) {
        this(context, 0);
    }

    public BasisDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The builders draw their own (rounded) background, so the window itself stays bare.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        b = view;
        f = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        b = view;
        f = view;
        super.setContentView(view, params);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Where the window sits on screen, e.g. Gravity.BOTTOM for a sheet.
     */
    public T setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return self();
    }

    /**
     * Window width in pixels, or MATCH_PARENT / WRAP_CONTENT.
     */
    public T setWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            window.setAttributes(lp);
        }
        return self();
    }

    /**
     * Window height in pixels, or MATCH_PARENT / WRAP_CONTENT.
     */
    public T setHeight(int height) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = height;
            window.setAttributes(lp);
        }
        return self();
    }

    /**
     * How dark the screen behind the dialog gets, 0 (none) to 1 (black).
     */
    public T setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
        return self();
    }

    /**
     * Base of the dialog builders. Subclasses create the dialog into d, build their content inside
     * the root layout e and call d() once e exists so it gets the background set here (white with
     * square corners unless changed).
     */
    public static class BasisBuilder<T extends BasisBuilder> {

        /**
         * The context the dialog and its views are built with.
         */
        protected Context b;
        /**
         * The dialog being built.
         */
        protected BasisDialog d;
        /**
         * The root layout of the dialog's content.
         */
        protected LinearLayout e;

        private Drawable mBackground = new ColorDrawable(Color.WHITE);
        private float mBackgroundRadius;

        public BasisBuilder(Context context) {
            b = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T setBackground(Drawable background) {
            mBackground = background;
            return self();
        }

        public T setBackgroundColor(int color) {
            return setBackground(new ColorDrawable(color));
        }

        /**
         * Corner radius in pixels of the root background.
         */
        public T setBackgroundRadius(float radius) {
            mBackgroundRadius = radius;
            return self();
        }

        /**
         * Applies the background (with the corner radius when it is a plain colour or a shape) to
         * the root layout e.
         */
        protected void d() {
            if (e == null) {
                return;
            }
            Drawable background = mBackground;
            if (background instanceof ColorDrawable && mBackgroundRadius > 0) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(((ColorDrawable) background).getColor());
                shape.setCornerRadius(mBackgroundRadius);
                background = shape;
            } else if (background instanceof GradientDrawable && mBackgroundRadius > 0) {
                background = background.mutate();
                ((GradientDrawable) background).setCornerRadius(mBackgroundRadius);
            }
            e.setBackground(background);
        }
    }
}
