/*
 * Builds enter and exit scale animations whose factors multiply the view's scale at creation time,
 * restoring that scale when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/** An {@link AnimatorProvider} for scale animations. */
public final class ScaleBounceAnimator implements AnimatorProvider {

    /**
     * These are factors, not absolute scales: each is multiplied by the view's scale captured in
     * createScaleAnimator.
     */
    public float defaultScale = 1f;
    public float enlargedScale = 1.1f;
    public float shrunkScale = 0.8f;
    public float originScale = 1f;
    public boolean enabled = true;
    public boolean reversed;

    public ScaleBounceAnimator() {
        this(true);
    }

    /**
     * The no-argument constructor passes true, so reversed is the default.
     */
    public ScaleBounceAnimator(boolean reversed) {
        this.reversed = reversed;
    }

    public static Animator createScaleAnimator(View view, float startScale, float endScale) {

        float originScaleX = view.getScaleX();
        float originScaleY = view.getScaleY();

        ObjectAnimator scaleAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        view,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, originScaleX * startScale, originScaleX * endScale),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, originScaleY * startScale, originScaleY * endScale));

        // On end the view snaps back to the captured scale; a view at scale 2 animated from 1 to
        // 1.1 grows from 2 to 2.2 and then returns to 2.
        scaleAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setScaleX(originScaleX);
                        view.setScaleY(originScaleY);
                    }
                });

        return scaleAnimator;
    }

    @Override
    public Animator createEnterAnimator(ViewGroup sceneRoot, View view) {
        // Returns null when disabled; otherwise, with the default factors, reversed grows from 1
        // to 1.1 and non-reversed shrinks from 1 to 0.8.
        return enabled
                ? (reversed ? createScaleAnimator(view, defaultScale, enlargedScale) :
                createScaleAnimator(view, originScale, shrunkScale)) : null;
    }

    @Override
    public Animator createExitAnimator(ViewGroup sceneRoot, View view) {
        // Does not read enabled: reversed animates from 0.8 back to 1, otherwise from 1.1 back to
        // 1.
        return reversed ? createScaleAnimator(view, shrunkScale, originScale) :
                createScaleAnimator(view, enlargedScale, defaultScale);
    }

    public void setShrunkScale(float shrunkScale) {
        this.shrunkScale = shrunkScale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
