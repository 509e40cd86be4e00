/*
 * Builds the splash screen at runtime from the shared Data held by AppDataHolder. On the first
 * pre-draw pass it turns each widget description into a view sized from this layout's measured
 * width and height, tags the view with the widget id and adds it. It then creates and starts one
 * animator per effect. Effects look up their target views by those tags, so all widgets are added
 * before any effect is created.
 */
package com.mitatix.shell_library.ui.splash;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.mitatix.shell_library.logic.AppDataHolder;
import com.mitatix.shell_library.model.Data;
import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.Widget;
import com.mitatix.shell_library.ui.splash.animation.EffectAnimator;
import com.mitatix.shell_library.ui.splash.widget.WidgetView;

public class DynamicSplashLayout extends FrameLayout {

    public DynamicSplashLayout(Context context) {
        super(context);
    }

    public DynamicSplashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onFinish is handed to every effect animator, so it receives one end call per effect, each
     * once all of that effect's animators have ended.
     */
    public void startEffects(final Animator.AnimatorListener onFinish) {

        // Widgets need the laid-out size of this layout, so build them right before the first draw
        getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // Pre-draw fires on every frame, so the listener unregisters itself first to
                    // make the build run only once.
                    getViewTreeObserver().removeOnPreDrawListener(this);

                    final int width = getWidth();
                    final int height = getHeight();
                    final Data data = AppDataHolder.getInstance().getData();
                    // Requires the layout to have been created with an Activity context, otherwise
                    // this cast throws ClassCastException.
                    final Activity context = (Activity) getContext();

                    if (data.widgets != null) {
                        for (Widget widget : data.widgets) {
                            if (widget == null) continue;

                            WidgetView widgetView = WidgetFactory.createWidget(context, widget);
                            widgetView.applyLayout(width, height);
                            View view = widgetView.getView();
                            // This tag is what EffectAnimator passes to findViewWithTag to find an
                            // effect's targets.
                            view.setTag(widget.id);
                            // Children are added in list order, so a later widget is drawn above
                            // an earlier one.
                            addView(view);
                        }
                    }

                    if (data.effects != null) {
                        for (Effect effect : data.effects) {
                            EffectAnimator animator = EffectFactory.createEffect(context, effect, DynamicSplashLayout.this);
                            animator.start(onFinish);
                        }
                    }

                    // Returning true lets the current draw go ahead with the newly added views.
                    return true;
                }
            }
        );

    }
}
