/*
 * Base for controllers that animate one view in an integer mode, with an optional callback.
 * Subclasses supply start, cancel and finish. The two helpers attach listeners that set the shared
 * animating flag true on start and false on end, so subclasses can tell whether an animation is
 * running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public abstract class ViewAnimationController {

    public View targetView;
    public int mode;

    public AnimationCallback callback;

    public boolean animating = false;
    public boolean cancelled = false;

    public ViewAnimationController(View view, int mode) {
        this(view, mode, null);
    }

    public ViewAnimationController(View view, int mode, AnimationCallback callback) {
        this.targetView = view;
        this.mode = mode;
        this.callback = callback;
    }

    public abstract void start();

    public abstract void cancel();

    public abstract void finish();

    public ValueAnimator withAnimatorListener(ValueAnimator animator) {
        // Every existing listener is cleared first, so listeners added to this animator elsewhere
        // are dropped.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android also calls onAnimationEnd after a cancel, so a cancelled animation
                // clears the flag too.
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        return animator;
    }

    public ViewPropertyAnimator withViewListener(ViewPropertyAnimator animator) {
        // setListener replaces the property animator's single listener rather than adding another.
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        return animator;
    }
}
