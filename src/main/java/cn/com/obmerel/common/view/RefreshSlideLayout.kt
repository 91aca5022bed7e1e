/*
 * A FrameLayout that watches touches before its children get them and, once a drag in its set
 * direction passes the touch slop, asks its parent not to intercept. The constructor fixes the
 * direction to vertical. It never intercepts itself: it always returns the superclass result, so
 * children still receive every event.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class RefreshSlideLayout : FrameLayout {
    private val horizontalDirection = 0
    private val verticalDirection = 1
    private var direction = 1
    private val touchSlop: Int

    private var downX = 0f
    private var downY = 0f
    /**
     * Latched for the rest of a gesture once set, and reset on DOWN, UP and CANCEL.
     */
    private var dragging = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        direction = verticalDirection
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    dragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once dragging, the check is skipped, so later sideways drift does not
                    // release the parent mid-gesture.
                    if (!dragging) {
                        val dx = abs(ev.x - downX).toDouble()
                        val dy = abs(ev.y - downY).toDouble()

                        if (direction == horizontalDirection) {
                            dragging = dx > touchSlop && dx > dy
                        } else if (direction == verticalDirection) {
                            // With a slop of 8, dx=3 and dy=20 starts a drag; dx=25 and dy=20 does
                            // not, because the motion is mostly horizontal.
                            dragging = dy > touchSlop && dy > dx
                        }
                    }
                    // Sent on every MOVE, false included, so the parent can still take the gesture
                    // until a vertical drag is detected.
                    parent.requestDisallowInterceptTouchEvent(dragging)
                }

                MotionEvent.ACTION_UP -> {
                    dragging = false
                    // Lets the parent intercept again for the next gesture.
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_CANCEL -> {
                    dragging = false
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return super.onInterceptTouchEvent(ev)
    }
}
