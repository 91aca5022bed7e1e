/*
 * Hides a view by shrinking it to pressedScale while fading its alpha to zero, and shows it again
 * by restoring scale and alpha with an overshoot. The scaling pivot follows the mode held in
 * callback and is computed from the view's measured size. start animates to the hidden state
 * unless animating is set, finish jumps there at once and then sets the pivot, and cancel animates
 * back to full size.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

public class ScaleAlphaAnimator extends ViewAnimationController {
   public float pressedScale = 0.95F;

   public ScaleAlphaAnimator(View view, int duration, AnimationCallback callback) {
      super(view, duration, callback);
   }

   public static void applyPivot(ScaleAlphaAnimator animator) {
      animator.updatePivot();
   }

   public final void updatePivot() {
      // The measured size is read at call time, so the center, right and bottom pivots need a
      // measured view. Any other mode leaves the pivot as it is.
      switch(this.callback) {
      case ScaleAlphaFromCenter:
         this.targetView.setPivotX(this.targetView.getMeasuredWidth() / 2.0F);
         this.targetView.setPivotY(this.targetView.getMeasuredHeight() / 2.0F);
         return;
      case ScaleAlphaFromLeftTop:
         this.targetView.setPivotX(0.0F);
         this.targetView.setPivotY(0.0F);
         return;
      case ScaleAlphaFromRightTop:
         this.targetView.setPivotX(this.targetView.getMeasuredWidth());
         this.targetView.setPivotY(0.0F);
         return;
      case ScaleAlphaFromLeftBottom:
         this.targetView.setPivotX(0.0F);
         this.targetView.setPivotY(this.targetView.getMeasuredHeight());
         return;
      case ScaleAlphaFromRightBottom:
         this.targetView.setPivotX(this.targetView.getMeasuredWidth());
         this.targetView.setPivotY(this.targetView.getMeasuredHeight());
         return;
      default:
      }
   }

   @Override
   public void start() {
      if(!this.animating) {
         ViewPropertyAnimator animator = this.targetView.animate();
         float scale = this.pressedScale;
         this.prepareAnimator(animator.scaleX(scale).scaleY(scale).alpha(0.0F).setDuration(this.duration).setInterpolator(new DismissInterpolator())).start();
      }

   }

   @Override
   public void cancel() {
      // Queued on the view's message queue rather than run at once, so it starts after any work
      // already posted there.
      this.targetView.post(new Runnable() {
         @Override
         public void run() {
            ScaleAlphaAnimator.this.targetView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(ScaleAlphaAnimator.this.duration).setInterpolator(new OvershootInterpolator(1.0F)).start();
         }
      });
   }

   @Override
   public void finish() {
      this.targetView.setScaleX(this.pressedScale);
      this.targetView.setScaleY(this.pressedScale);
      this.targetView.setAlpha(0.0F);
      this.targetView.post(new Runnable() {
         @Override
         public void run() {
            ScaleAlphaAnimator.applyPivot(ScaleAlphaAnimator.this);
         }
      });
   }
}
