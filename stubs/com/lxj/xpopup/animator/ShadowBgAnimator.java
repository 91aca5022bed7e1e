// Stand-in for the XPopup library (not served by any registry): fades a popup's shadow between two colours.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

/** Fades [target]'s background from [fromColor] to [toColor] on start(); stop() halts a fade under way. */
public class ShadowBgAnimator {
    public int fromColor;
    public int toColor;
    public long duration = 300;
    private final View target;
    private ValueAnimator animator;

    public ShadowBgAnimator(View target) {
        this.target = target;
    }

    public void start() {
        stop();
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> target.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.start();
    }

    public void stop() {
        if (animator != null) animator.cancel();
        animator = null;
    }
}
