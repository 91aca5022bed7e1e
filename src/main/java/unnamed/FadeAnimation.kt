/*
 * Builds a single animator that fades a view's alpha from startAlpha (0 by default) to fully
 * opaque over 300 ms at a constant rate, using the alpha property name.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeAnimation(private val startAlpha: Float = 0F) : ViewAnimation {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, View.ALPHA.name, startAlpha, 1.0f)
                .apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                }
        )
    }

    companion object
}
