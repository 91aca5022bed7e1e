/*
 * A RecyclerView that claims each gesture on ACTION_DOWN by blocking parent interception. On any
 * move step where vertical travel exceeds horizontal travel, it lets the parent intercept again.
 * Vertical drags can thus pass to an enclosing scroller while horizontal drags stay with this
 * list. The previous touch point is kept in lastX and lastY between calls.
 */
package cn.com.torrovo.trade.kchart

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class InterceptScrollEventRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var lastX = 0f
    var lastY = 0f
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(
                true
            )
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the previous event, not the gesture start; e.g. a move
                // from (10,10) to (13,18) gives |dy|=8 > |dx|=3, so the parent may intercept.
                val deltaX = x - lastX
                val deltaY = y - lastY
                val absDeltaX = abs(deltaX)
                val absDeltaY = abs(deltaY)
                // Let the parent take over vertical scrolling
                if (absDeltaY > absDeltaX) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Updated after every action, including DOWN, so the first MOVE is compared against the
        // down point.
        lastX = x
        lastY = y
        return super.dispatchTouchEvent(event)
    }
}
