/*
 * Shows a photo with a scanning animation. The layout holds the user image, an overlay image and a
 * close button. setData stores the image path and listener, and it must run before the view is
 * attached, because onAttachedToWindow decodes the image at that moment. After the first layout
 * pass the overlay is pinned to the top of the photo and slid down over it every 1.5 seconds,
 * forever. The host drives onPause and onResume, and detaching ends the animation.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.SizeUtil;

public class SkinAnalysisEnlargeView extends FrameLayout {
    ImageView userImageView;
    ImageView animationImageView;
    /**
     * Null until the first global layout after attach, hence the null checks in the lifecycle
     * methods.
     */
    ObjectAnimator animator;
    String imagePath;

    Listener listener;

    /**
     * All three constructors do the same inflation and wiring, so a change must be made in each.
     */
    public SkinAnalysisEnlargeView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_analysis_enlarge, this, true);
        userImageView = view.findViewById(R.id.iv_user);
        animationImageView = view.findViewById(R.id.iv_animation);
        // The close button only notifies the listener; removing the view is left to the listener.
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public SkinAnalysisEnlargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_analysis_enlarge, this, true);
        userImageView = view.findViewById(R.id.iv_user);
        animationImageView = view.findViewById(R.id.iv_animation);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public SkinAnalysisEnlargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_analysis_enlarge, this, true);
        userImageView = view.findViewById(R.id.iv_user);
        animationImageView = view.findViewById(R.id.iv_animation);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the file at imagePath, passing the screen width as the size argument.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(imagePath, SizeUtil.getScreenWidth());
        ViewGroup.LayoutParams lp = userImageView.getLayoutParams();
        // The image view's height is set to the bitmap's height so the view matches the decoded
        // image.
        lp.height = bitmap.getHeight();
        userImageView.setLayoutParams(lp);
        userImageView.setImageBitmap(bitmap);

        // Positions and sizes are known only after layout, so the animation is set up in a global
        // layout callback.
        userImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Aligns the overlay with the photo's left, top and width while keeping the
                // overlay's own height.
                animationImageView.layout(userImageView.getLeft(), userImageView.getTop(), userImageView.getLeft() + userImageView.getWidth(), userImageView.getTop() + animationImageView.getHeight());
                // With one value, translationY animates from its current value, 0, to the end.
                // Example: photo 800 px tall and overlay 100 px gives 700, so the overlay's bottom
                // reaches the photo's bottom.
                animator = ObjectAnimator.ofFloat(animationImageView, "translationY", userImageView.getHeight() - animationImageView.getHeight()).setDuration(1500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                // RESTART jumps the overlay back to the top at each cycle instead of reversing.
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
                // Removing the listener after the first call keeps later layout passes from
                // starting more animators.
                userImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops the endlessly repeating animation once the view leaves the window.
            animator.end();
        }
    }

    /**
     * Has no effect if called before the animation has been created.
     */
    public void onPause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void onResume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Only stores the values; nothing is decoded or redrawn until the view is attached.
     */
    public void setData(String imagePath, Listener listener) {
        this.listener = listener;
        this.imagePath = imagePath;
    }

    /**
     * The close button calls onClose.
     */
    public interface Listener {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onClose();
    }
}
