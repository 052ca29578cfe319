/*
 * A vertical layout inflates four text views and, given a label entity, fills each view whose
 * description is non-empty and builds a staggered fade-in-and-rise animation for it. setData must
 * run before getAnimatorSet returns a set, and nothing here starts it, so the caller does. Views
 * with empty descriptions keep their inflated content and get no animator.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowLabelEntity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class EyebrowAnimationLabel extends LinearLayout {
    TextView noseText, atriumText, eyebrowText,faceText;
    /**
     * Null until setData builds it, and each later setData call replaces it with a new set.
     */
    AnimatorSet animatorSet;

    public EyebrowAnimationLabel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_animation_label, this);
        noseText = view.findViewById(R.id.tv_noseDesc);
        atriumText = view.findViewById(R.id.tv_atriumDesc);
        eyebrowText = view.findViewById(R.id.tv_eyebrowDesc);
        faceText = view.findViewById(R.id.tv_faceDesc);
    }

    public EyebrowAnimationLabel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_animation_label, this);
        noseText = view.findViewById(R.id.tv_noseDesc);
        atriumText = view.findViewById(R.id.tv_atriumDesc);
        eyebrowText = view.findViewById(R.id.tv_eyebrowDesc);
        faceText = view.findViewById(R.id.tv_faceDesc);
    }

    public EyebrowAnimationLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_animation_label, this);
        noseText = view.findViewById(R.id.tv_noseDesc);
        atriumText = view.findViewById(R.id.tv_atriumDesc);
        eyebrowText = view.findViewById(R.id.tv_eyebrowDesc);
        faceText = view.findViewById(R.id.tv_faceDesc);
    }

    /**
     * Sets the view's alpha to 0 at once, so it stays hidden until its delay ends, then fades in
     * while sliding up from 100dp below to its place. The delay is count times 300 ms, so count 3
     * waits 900 ms.
     */
    private Animator configAnimator(View view, int count) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationY", SizeUtil.dp2px(100), 0);
        view.setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(count * 300);
        animatorSet.playTogether(alphaAnim, translateAnim);
        return animatorSet;
    }

    private void configLabel(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * Returns null if setData has not yet run, or if it only ever got a null entity.
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void setData(EyebrowLabelEntity labelEntity) {
        if (labelEntity == null) return;
        List<Animator> animatorList = new ArrayList<>();
        // Starting at 1 makes even the first shown label wait 300 ms. Count rises only for shown
        // labels, so an empty atrium description lets the eyebrow label take 600 ms.
        int count = 1;
        if (!TextUtils.isEmpty(labelEntity.getNoseDesc())) {
            configLabel(noseText, labelEntity.getNoseDesc());
            animatorList.add(configAnimator(noseText, count));
            count++;
        }
        if (!TextUtils.isEmpty(labelEntity.getAtriumDesc())) {
            configLabel(atriumText, labelEntity.getAtriumDesc());
            animatorList.add(configAnimator(atriumText, count));
            count++;
        }
        if (!TextUtils.isEmpty(labelEntity.getEyebrowDesc())) {
            configLabel(eyebrowText, labelEntity.getEyebrowDesc());
            animatorList.add(configAnimator(eyebrowText, count));
            count++;
        }
        if (!TextUtils.isEmpty(labelEntity.getFaceDesc())) {
            configLabel(faceText, labelEntity.getFaceDesc());
            // Count is not raised here because no label follows.
            animatorList.add(configAnimator(faceText, count));
        }
        animatorSet = new AnimatorSet();
        // The duration on the parent set applies to every child, so each one runs 600 ms after its
        // own delay. If all four descriptions are empty, the set plays nothing.
        animatorSet.setDuration(600);
        animatorSet.playTogether(animatorList);
    }

}
