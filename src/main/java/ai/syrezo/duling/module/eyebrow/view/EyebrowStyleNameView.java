/*
 * Shows a style label, a zero-padded number and a name, that fades in, holds and fades out. Both
 * fade methods share currentAnimation and cancel the previous one first; showStyle chains a show
 * with a delayed hide.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EyebrowStyleNameView extends LinearLayout {
    TextView indexView;
    TextView nameView;
    AlphaAnimation currentAnimation;

    public EyebrowStyleNameView(Context context) {
        super(context);
        initViews();
    }

    void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrew_style_name, this);
        indexView = rootView.findViewById(R.id.eyebrow_style_index);
        nameView = rootView.findViewById(R.id.eyebrow_style_name);
        // A missing or unreadable font asset is caught and logged; the index then keeps its
        // default typeface.
        try {
            //加载指定路径的字体
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Bold.otf");
            if (null != typeface) {
                //设置字体
                indexView.setTypeface(typeface);
            }
        } catch (Exception ex) {
            Log.e("EyebrowStyleNameView", ex.getMessage() + "; localstr = " + ex.getLocalizedMessage());
        }
    }

    /**
     * Negative durations are ignored; fill-after keeps the view transparent until the end callback
     * sets it GONE.
     */
    public void setHideAnimation(int duration) {
        if (duration < 0) {
            return;
        }
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        currentAnimation = new AlphaAnimation(1.0f, 0f); //参数1：动画开始的透明度 参数2：动画结束的透明度
        currentAnimation.setDuration(duration);//设置动画执行的毫秒数
        currentAnimation.setFillAfter(true);//动画执行完是否停留在执行完的状态;true是停留，false是不停留
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(currentAnimation);
    }

    public void setShowAnimation(int duration) {
        if (duration < 0) {
            return;
        }
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        // Set after the cancel so the view is shown even if the cancelled hide's end callback has
        // just set it GONE.
        setVisibility(VISIBLE);
        currentAnimation = new AlphaAnimation(0f, 1f); //参数1：动画开始的标准透明度 参数2：动画结束的标准透明度
        currentAnimation.setDuration(duration);//设置动画执行的毫秒数
        currentAnimation.setFillAfter(true);//动画执行完是否停留在执行完的状态;true是停留，false是不停留
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(currentAnimation);
    }

    public void showStyle(int index, String stryleName) {
        if (indexView != null) {
            // %02d pads to two digits: 7 gives STYLE 07, 123 stays STYLE 123.
            indexView.setText(String.format("STYLE %02d", index));
            nameView.setText(stryleName);
            // Fade in takes 300 ms and the hide is posted 1300 ms after this call, so the label
            // stays fully shown about one second before a 300 ms fade out. Earlier posted hides
            // are not removed, so calling again within that window can fade the new label out
            // early.
            setShowAnimation(300);
            postDelayed(() -> {
                setHideAnimation(300);
            }, 1300);
        }
    }
}
