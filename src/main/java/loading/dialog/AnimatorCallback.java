package loading.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Combined animator update and lifecycle listener.
 */
public abstract class AnimatorCallback implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

}
