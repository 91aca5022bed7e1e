/*
 * FrameLayout that watches touches passing through it. Once a drag along the chosen direction
 * passes the touch slop, it asks its ancestors not to intercept, so the gesture stays with its
 * children. It never intercepts on its own beyond the result FrameLayout returns by default.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class RefreshSlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** 最小滑动距离（用于判断是否拦截） */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragging = false
    private var downX = 0f
    private var downY = 0f

    /**水平方向*/
    private val horizontalDirection = 0

    /**垂直方向*/
    private val verticalDirection = 1

    /**默认垂直方向*/
    var direction = verticalDirection

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!dragging) {
                        val dx = abs(ev.x - downX)
                        // Example with an 8 px slop in vertical mode: dx 3 with dy 12 sets
                        // dragging, but dx 12 with dy 10 does not. Once set, dragging stays true
                        // until up or cancel.
                        val dy = abs(ev.y - downY)
                        // A direction other than the two constants never sets dragging, so
                        // ancestors are never blocked.
                        if (direction == horizontalDirection) {
                            // 判断是否要拦截
                            dragging = dx > touchSlop && dx > dy
                        } else if (direction == verticalDirection) {
                            // 判断是否要拦截
                            dragging = dy > touchSlop && dy > dx
                        }
                    }
                    // 向上级 parent 请求禁用拦截
                    parent.requestDisallowInterceptTouchEvent(dragging)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    // 恢复父级可以拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the default intercept result is still returned.
            e.printStackTrace()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
