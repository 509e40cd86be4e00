package com.mitatix.shell_library.ui.splash.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.FadeInEffect;
import com.mitatix.shell_library.ui.splash.DynamicSplashLayout;

/**
 * Specific implementation of the base EffectAnimator.
 * Fades the target in by animating its alpha using {@link ObjectAnimator}.
 */
public class FadeInAnimator extends EffectAnimator<FadeInEffect> {

    /**
     * Fades each target in from alpha 0 to 1 over the effect's duration.
     */
    public FadeInAnimator(Activity activity, Effect effect, DynamicSplashLayout dynamicSplashLayout) {
        super(activity, effect, dynamicSplashLayout);
    }

    @Override
    protected Animator createAnimator(@Nullable View target) {
        // An animator applies its start value only once its delay has passed, so the target is
        // made transparent now and stays invisible until then.
        if (target != null) target.setAlpha(0.0f);
        return ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
    }

}
