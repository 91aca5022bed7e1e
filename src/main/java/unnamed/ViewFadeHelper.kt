package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for a plain view: it fades to half opacity while pressed and back when released,
 * each fade taking [durationMs]. [consumeTouch] tells whether the touch stops at this listener (false
 * lets the view's own click handling go on).
 */
object ViewFadeHelper {

    private const val PRESSED_ALPHA = 0.5f

    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, durationMs: Long, consumeTouch: Boolean) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().alpha(PRESSED_ALPHA).setDuration(durationMs).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.animate().alpha(1f).setDuration(durationMs).start()
            }
            consumeTouch
        }
    }
}
