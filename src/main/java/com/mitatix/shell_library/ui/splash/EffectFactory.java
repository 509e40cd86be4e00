/*
 * Chooses the animator class for an effect description by its runtime type: a SplashEffect gets a
 * SplashAnimator and a FadeInEffect gets a FadeInAnimator. Each animator receives the splash
 * layout, which it searches by tag for its target views.
 */
package com.mitatix.shell_library.ui.splash;

import android.app.Activity;

import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.FadeInEffect;
import com.mitatix.shell_library.model.splash.SplashEffect;
import com.mitatix.shell_library.ui.splash.animation.EffectAnimator;
import com.mitatix.shell_library.ui.splash.animation.FadeInAnimator;
import com.mitatix.shell_library.ui.splash.animation.SplashAnimator;

public class EffectFactory {

    public static EffectAnimator createEffect(Activity activity, Effect effect, DynamicSplashLayout dynamicSplashLayout) {
        if (effect instanceof SplashEffect) {
            return new SplashAnimator(activity, effect, dynamicSplashLayout);
        }

        else if (effect instanceof FadeInEffect) {
            return new FadeInAnimator(activity, effect, dynamicSplashLayout);
        }

        // Any other Effect subtype throws an IllegalArgumentException naming that class. A null
        // effect matches neither instanceof test and throws NullPointerException here.
        throw new IllegalArgumentException(String.format("No effect has been defined for %s", effect.getClass().getSimpleName()));
    }

}
