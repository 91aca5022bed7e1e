/*
 * A ScrollView that lets go of a drag once the finger has moved farther sideways than up and down,
 * so its children handle horizontal gestures. ACTION_DOWN resets the running totals, and each
 * ACTION_MOVE adds its step on each axis before the two totals are compared.
 */
package cn.com.obmerel.common.view.system

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class CustomScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var lastX = 0f
    private var totalDx = 0f
    private var lastY = 0f
    private var totalDy = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDy = 0f
                totalDx = 0f
                lastX = ev.x
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                // Steps are summed rather than measured from the down point. Steps of (5,2) then
                // (1,3) give 6 against 5, so the move stays with the child.
                totalDx += Math.abs(curX - lastX)
                totalDy += Math.abs(curY - lastY)
                lastX = curX
                lastY = curY
                //横向累计滑动距离大于纵向时不拦截，交给子 View 处理
                if (totalDx > totalDy) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
