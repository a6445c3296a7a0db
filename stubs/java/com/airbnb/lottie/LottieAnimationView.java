// Stand-in for Lottie's LottieAnimationView: an ImageView; playAnimation() starts playing (it turns its
// picture round and round until it is detached).
package com.airbnb.lottie;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private ObjectAnimator animator;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the animation; a second call while playing changes nothing. */
    public void playAnimation() {
        if (isAnimating()) {
            return;
        }
        // Spins the whole view forever, unlike Lottie, which plays the loaded animation's frames
        // and loops only when told to.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setDuration(1200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
