/*
 * Slides a view along one axis toward or away from one edge of its parent, with the direction held
 * in callback. Unless cancelled, finish saves the view's current translation as endX/endY, moves
 * the view outside the chosen edge and saves that as startX/startY. cancel then animates back to
 * endX/endY over mode, while start3 animates out to an off-edge position in 0.8 of mode. Until
 * finish has run, endX and endY are 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class SlideTransition extends ViewAnimationController {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public SlideTransition(final View view, final int duration,
                           final AnimationCallback callback) {
        super(view, duration, callback);
    }

    /**
     * Offsets are added to the current translation, so a view that is already shifted keeps its
     * shift; with translation 0, it lands just beyond the edge.
     */
    private void offsetOutsideStart() {
        switch (callback) {
            case TranslateFromLeft:
                // For getRight() = 300 and translation 0, the new translation is -300, which
                // places the right edge on the parent's left edge.
                targetView.setTranslationX(-targetView.getRight() + targetView.getTranslationX());
                break;
            case TranslateFromTop:
                targetView.setTranslationY(-targetView.getBottom() + targetView.getTranslationY());
                break;
            case TranslateFromRight:
                // For a parent 1080 wide and getLeft() = 200, the translation becomes 880, putting
                // the left edge at the parent's right edge; the parent must be a View for the
                // cast.
                targetView.setTranslationX((
                        (View) targetView.getParent()).getMeasuredWidth() - targetView.getLeft()
                        + targetView.getTranslationX());

                break;
            case TranslateFromBottom:
                targetView.setTranslationY(((View) targetView.getParent()).getMeasuredHeight()
                        - targetView.getTop() + targetView.getTranslationY());
                break;
            default:
                break;
        }
    }

    @Override
    public void start3() {
        if (animating) {
            return;
        }
        ViewPropertyAnimator animator = null;
        switch (callback) {
            case TranslateFromLeft:
                startX = -targetView.getRight();
                animator = targetView.animate().translationX(startX);
                break;
            case TranslateFromTop:
                startY = -targetView.getBottom();
                animator = targetView.animate().translationY(startY);
                break;
            case TranslateFromRight:
                // Unlike offsetOutsideStart, this target ignores the current translation, so it is
                // an absolute off-edge position.
                startX = ((View) targetView.getParent()).getMeasuredWidth()
                        - targetView.getLeft();

                animator = targetView.animate().translationX(startX);
                break;
            case TranslateFromBottom:
                startY = ((View) targetView.getParent()).getMeasuredHeight()
                        - targetView.getTop();
                animator = targetView.animate().translationY(startY);
                break;
            default:
                break;
        }
        if (animator != null) {
            // For mode 300, the duration is (long) 240.0, which is 240 ms.
            withViewListener(animator.setInterpolator(new AccelerateInterpolator2())
                    .setDuration((long) (mode * 0.8)).withLayer()).start();
        }
    }

    @Override
    public void cancel() {
        ViewPropertyAnimator animator = null;
        switch (callback) {
            case TranslateFromLeft:
            case TranslateFromRight:
                animator = targetView.animate().translationX(endX);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                animator = targetView.animate().translationY(endY);
                break;
            default:
                break;
        }
        if (animator != null) {
            animator.setInterpolator(new AccelerateInterpolator2()).setDuration(mode).withLayer().start();
        }
        new StringBuilder().append("start: ").append(targetView.getTranslationY()).append("  endy: ").append(endY);
    }

    @Override
    public void finish() {
        // Skipped after a cancel, so endX/endY and startX/startY keep their earlier values.
        if (!cancelled) {
            endX = targetView.getTranslationX();
            endY = targetView.getTranslationY();
            offsetOutsideStart();
            startX = targetView.getTranslationX();
            startY = targetView.getTranslationY();
        }
    }
}
