/*
 * Base class for one splash effect. It builds one Animator per target tag listed in the effect, or
 * a single animator with a null target when none are listed. It registers itself as the listener
 * of each animator. start stores the finish listener and the number of animators, then starts them
 * all. onAnimationEnd counts them down and notifies the finish listener once the count reaches
 * zero.
 */
package com.mitatix.shell_library.ui.splash.animation;

import android.animation.Animator;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.ui.splash.DynamicSplashLayout;

public abstract class EffectAnimator<T extends Effect> implements Animator.AnimatorListener {

    final T effect;
    final Animator[] animators;
    final Activity activity;

    /**
     * Number of this effect's animators that have not ended yet; it is reset by each call to
     * start.
     */
    int pendingCount;
    Animator.AnimatorListener listener;

    @SuppressWarnings("unchecked")
    public EffectAnimator(Activity activity, Effect effect, DynamicSplashLayout dynamicSplashLayout) {
        this.activity = activity;
        this.effect = (T) effect;

        // With no targets, duration and start delay are not set here, so the animator keeps its
        // own values.
        if (this.effect.targets == null || this.effect.targets.length == 0) {
            animators = new Animator[1];
            animators[0] = createAnimator(null);
        }

        else {
            animators = new Animator[this.effect.targets.length];

            for (int i = 0; i < animators.length; i++) {
                // A tag that matches no view yields a null target, which is then passed to
                // createAnimator.
                View target = dynamicSplashLayout.findViewWithTag(this.effect.targets[i]);
                Animator animator = createAnimator(target);
                // Timing is applied after createAnimator, so it overrides any duration or delay
                // the subclass set.
                animator.setDuration(this.effect.duration);
                animator.setStartDelay(this.effect.delay);
                animators[i] = animator;
            }
        }
    }

    protected abstract Animator createAnimator(@Nullable View target);

    public final void start(Animator.AnimatorListener onFinish) {
        listener = onFinish;
        pendingCount = animators.length;

        for (Animator animator : animators) {
            // Each listener is added before its animator starts, so an animator that ends at once
            // still counts down.
            animator.addListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing the listener keeps a second start from registering this object twice on the
        // same animator.
        animation.removeListener(this);

        pendingCount--;

        // notify only once every animator of this effect has ended
        if (pendingCount == 0 && listener != null) {
            // Example: with three targets the count goes 3, 2, 1, 0, and only the third end is
            // forwarded, carrying the animator that ended last.
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
