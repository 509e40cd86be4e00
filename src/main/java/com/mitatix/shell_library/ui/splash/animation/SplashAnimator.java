/*
 * An effect that animates nothing. Each of its animators is a CountDownAnimator, a timer that
 * waits for the effect's duration and then ends. That end flows through EffectAnimator's count to
 * the finish listener, so the effect works as a timed pause before the splash completes. The timer
 * ignores the values given to its setters and reads duration and delay straight from the effect.
 */
package com.mitatix.shell_library.ui.splash.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;

import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.SplashEffect;
import com.mitatix.shell_library.ui.splash.DynamicSplashLayout;

public class SplashAnimator extends EffectAnimator<SplashEffect> {

    public SplashAnimator(Activity activity, Effect effect, DynamicSplashLayout dynamicSplashLayout) {
        super(activity, effect, dynamicSplashLayout);
    }

    @Override
    protected Animator createAnimator(@Nullable View target) {
        // The target is ignored; one timer is created per target tag, or a single timer when no
        // tags are listed.
        return new CountDownAnimator();
    }

    // Animator that only waits for the effect's duration and then ends
    private class CountDownAnimator extends Animator {

        private final CountDownTimer timer;
        private boolean running;

        public CountDownAnimator() {
            // This runs inside EffectAnimator's constructor after the effect field is assigned, so
            // getDuration already reads it. The tick interval equals the duration, so ticks are
            // rare and ignored. A duration of zero or less makes CountDownTimer finish as soon as
            // it starts.
            timer = new CountDownTimer(getDuration(), getDuration()) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    end();
                }
            };
        }

        @Override
        public long getStartDelay() {
            return effect.delay;
        }

        @Override
        public void setStartDelay(long startDelay) {

        }

        /**
         * The duration EffectAnimator sets is discarded, because getDuration always reads it from
         * the effect.
         */
        @Override
        public Animator setDuration(long duration) {
            return this;
        }

        @Override
        public long getDuration() {
            return effect.duration;
        }

        @Override
        public void setInterpolator(TimeInterpolator value) {

        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void start() {
            running = true;
            // The timer starts at once; the value returned by getStartDelay is not waited for
            // here.
            timer.start();
        }

        @Override
        public void cancel() {
            super.cancel();
            timer.cancel();
            // A cancelled timer never calls end, so it never lowers EffectAnimator's pending
            // count.
            running = false;
        }

        @Override
        public void end() {
            running = false;
            // Calling the outer onAnimationEnd directly is what lowers the pending count for this
            // timer and, on the last one, notifies the finish listener.
            SplashAnimator.this.onAnimationEnd(this);
            super.end();
        }
    }

}
