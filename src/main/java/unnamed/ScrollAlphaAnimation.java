/*
 * Fades, slides and scales a view in from, or out toward, one of eight edges or corners chosen by
 * mode. finish resets the view to its hidden state: alpha at once, then pivot, scale and start
 * scroll offset on a posted runnable through applyInitialTransform. cancel animates from that
 * state to fully shown, and animateDismiss from shown back to the offset; both drive alpha,
 * scrollTo and applyScale from one fraction. scrollX and scrollY are shared between these methods
 * and are only computed in applyInitialTransform, so until finish's runnable has run, both
 * animations scroll by zero.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class ScrollAlphaAnimation extends ViewAnimationController {
    /**
     * Alpha that finish resets the view to; the default 0 makes it invisible.
     */
    public float initialAlpha = 0.0f;
    /**
     * Scale that applyInitialTransform sets on the animated axis or axes; the default 0 collapses
     * the view onto its pivot.
     */
    public float initialScale = 0.0f;
    /**
     * Computes offsets as start + fraction × (end − start), truncated to int.
     */
    public IntEvaluator evaluator = new IntEvaluator();
    // Scroll offset the view starts from when shown and ends at when dismissed.
    public int scrollX;
    public int scrollY;

    public ScrollAlphaAnimation(View view, int duration, AnimationCallback animationCallback) {
        super(view, duration, animationCallback);
    }

    /**
     * Puts the pivot on the edge or corner the view enters from and sets the scroll offset one
     * full measured size away, so the view starts just outside its bounds. A positive scrollX or
     * scrollY draws the content shifted left or up. Example: FromLeft with width 200 gives pivotX
     * 0 and scrollX 200. Modes outside these eight leave everything unchanged.
     */
    private void applyInitialTransform() {
        switch (this.mode) {
            case ScrollAlphaFromLeft:
                this.targetView.setPivotX(0.0f);
                this.targetView.setPivotY(this.targetView.getMeasuredHeight() / 2);
                this.scrollX = this.targetView.getMeasuredWidth();
                this.scrollY = 0;
                this.targetView.setScaleX(this.initialScale);
                return;
            case ScrollAlphaFromRight:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth());
                this.targetView.setPivotY(this.targetView.getMeasuredHeight() / 2);
                this.scrollX = -this.targetView.getMeasuredWidth();
                this.targetView.setScaleX(this.initialScale);
                return;
            case ScrollAlphaFromTop:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth() / 2);
                this.targetView.setPivotY(0.0f);
                this.scrollY = this.targetView.getMeasuredHeight();
                this.targetView.setScaleY(this.initialScale);
                return;
            case ScrollAlphaFromBottom:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth() / 2);
                this.targetView.setPivotY(this.targetView.getMeasuredHeight());
                this.scrollY = -this.targetView.getMeasuredHeight();
                this.targetView.setScaleY(this.initialScale);
                return;
            case ScrollAlphaFromLeftTop:
                this.targetView.setPivotX(0.0f);
                this.targetView.setPivotY(0.0f);
                this.scrollX = this.targetView.getMeasuredWidth();
                this.scrollY = this.targetView.getMeasuredHeight();
                this.targetView.setScaleX(this.initialScale);
                this.targetView.setScaleY(this.initialScale);
                return;
            case ScrollAlphaFromRightTop:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth());
                this.targetView.setPivotY(0.0f);
                this.scrollX = -this.targetView.getMeasuredWidth();
                this.scrollY = this.targetView.getMeasuredHeight();
                this.targetView.setScaleX(this.initialScale);
                this.targetView.setScaleY(this.initialScale);
                return;
            case ScrollAlphaFromLeftBottom:
                this.targetView.setPivotX(0.0f);
                this.targetView.setPivotY(this.targetView.getMeasuredHeight());
                this.scrollX = this.targetView.getMeasuredWidth();
                this.scrollY = -this.targetView.getMeasuredHeight();
                this.targetView.setScaleX(this.initialScale);
                this.targetView.setScaleY(this.initialScale);
                return;
            case ScrollAlphaFromRightBottom:
                this.targetView.setPivotX(this.targetView.getMeasuredWidth());
                this.targetView.setPivotY(this.targetView.getMeasuredHeight());
                this.scrollX = -this.targetView.getMeasuredWidth();
                this.scrollY = -this.targetView.getMeasuredHeight();
                this.targetView.setScaleX(this.initialScale);
                this.targetView.setScaleY(this.initialScale);
                return;
            default:
                return;
        }
    }

    /**
     * Horizontal modes scale X only, vertical modes Y only and corner modes both, matching the
     * axes applyInitialTransform shrank; any other mode does nothing.
     */
    public final void applyScale(float f) {
        switch (this.mode) {
            case ScrollAlphaFromLeft:
            case ScrollAlphaFromRight:
                this.targetView.setScaleX(f);
                return;
            case ScrollAlphaFromTop:
            case ScrollAlphaFromBottom:
                this.targetView.setScaleY(f);
                return;
            case ScrollAlphaFromLeftTop:
            case ScrollAlphaFromRightTop:
            case ScrollAlphaFromLeftBottom:
            case ScrollAlphaFromRightBottom:
                this.targetView.setScaleX(f);
                this.targetView.setScaleY(f);
                return;
            default:
                return;
        }
    }

    @Override
    public void animateDismiss() {
        // A call while the animating flag is set is ignored rather than restarting the animation.
        if (this.animating) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        withAnimatorListener(animator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Alpha and scale go from 1 to 0 while the scroll goes from 0 to the stored
                // offset. Example: scrollX 200 at fraction 0.5 gives alpha 0.5, a scroll x of 100
                // and scale 0.5.
                float animatedFraction = valueAnimator.getAnimatedFraction();
                ScrollAlphaAnimation.this.targetView.setAlpha(1.0f - animatedFraction);
                ScrollAlphaAnimation.this.targetView.scrollTo(ScrollAlphaAnimation.this.evaluator.evaluate(animatedFraction, (Integer) 0, (Integer) Integer.valueOf(ScrollAlphaAnimation.this.scrollX)).intValue(), ScrollAlphaAnimation.this.evaluator.evaluate(animatedFraction, (Integer) 0, (Integer) Integer.valueOf(ScrollAlphaAnimation.this.scrollY)).intValue());
                ScrollAlphaAnimation.this.applyScale(1.0f - animatedFraction);
            }
        });
        animator.setDuration(this.duration).setInterpolator(new AccelerateInterpolator2());
        animator.start();
    }

    @Override
    public void cancel() {
        // Posted to the view's queue, then plays the show animation: alpha and scale go from 0 to
        // 1 and the scroll from the stored offset back to 0. Unlike animateDismiss, it neither
        // checks the animating flag nor calls withAnimatorListener.
        this.targetView.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedFraction = valueAnimator.getAnimatedFraction();
                        ScrollAlphaAnimation.this.targetView.setAlpha(animatedFraction);
                        // Example: scrollX 200 at fraction 0.25 evaluates to 200 + 0.25 × (0 −
                        // 200) = 150.
                        ScrollAlphaAnimation.this.targetView.scrollTo(ScrollAlphaAnimation.this.evaluator.evaluate(animatedFraction, (Integer) ScrollAlphaAnimation.this.scrollX, (Integer) 0).intValue(), ScrollAlphaAnimation.this.evaluator.evaluate(animatedFraction, (Integer) ScrollAlphaAnimation.this.scrollY, (Integer) 0).intValue());
                        ScrollAlphaAnimation.this.applyScale(animatedFraction);
                    }
                });
                animator.setDuration(ScrollAlphaAnimation.this.duration).setInterpolator(new AccelerateInterpolator2());
                animator.start();
            }
        });
    }

    @Override
    public void finish() {
        // Alpha is set immediately, while the transform waits for the posted runnable.
        this.targetView.setAlpha(this.initialAlpha);
        this.targetView.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the view's queue, so measured width and height are read at that
                // point; if the view is still unmeasured they are 0, and so are the offsets.
                ScrollAlphaAnimation.this.applyInitialTransform();
                ScrollAlphaAnimation.this.targetView.scrollTo(ScrollAlphaAnimation.this.scrollX, ScrollAlphaAnimation.this.scrollY);
            }
        });
    }
}
