/*
 * A RecyclerView that holds off an enclosing RecyclerView while the finger is down and hands the
 * gesture back once it turns mostly vertical. dispatchTouchEvent records the down point and
 * compares each move against it. The intercept and touch overrides only delegate.
 */
package cn.com.obmerel.common.view.system

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizonRecycleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var downX = 0f
    var downY = 0f
    /**
     * Looks at most three levels up and returns the nearest RecyclerView found, or null, in which
     * case the disallow requests are skipped.
     */
    private fun getParentRecycleView(): RecyclerView? {
        var parentRecycle: RecyclerView? = null
        if (parent is RecyclerView) {
            parentRecycle = parent as RecyclerView
        } else if (parent.parent is RecyclerView) {
            parentRecycle = parent.parent as RecyclerView
        } else if (parent.parent.parent is RecyclerView) {
            parentRecycle = parent.parent.parent as RecyclerView
        }
        return parentRecycle
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                getParentRecycleView()?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val moveY = event.y
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                // From down (100,100) to (110,130), disY 30 beats disX 10, so the outer list may
                // intercept. Nothing here sets the flag again later in the gesture.
                if (disY > disX) {
                    getParentRecycleView()?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }
}
