/*
 * Keeps any scrollable first child in control of a drag inside an ancestor ViewPager2 until the
 * drag runs across the pager's axis or the child reaches its end, then lets the pager intercept.
 * handleTouch runs from onInterceptTouchEvent. On ACTION_DOWN it records the start point and
 * claims the gesture. On ACTION_MOVE it weights the offsets and compares them with the system
 * touch slop.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * @description 描述:获取父级ViewPager2
     */
    private val parentViewPager: ViewPager2?
        get() {
            var parentView = if (parent is View) parent as View else null
            while (parentView != null && parentView !is ViewPager2) {
                parentView = if (parentView.parent is View) parentView.parent as View else null
            }
            return if (parentView is ViewPager2) parentView else null
        }


    /**
     * @param orientation 外层容器滑动的方式
     * @param delta 增量
     * @description 描述:判断是否可以滑动
     */
    private fun canScroll(orientation: Int, delta: Float): Boolean {
        // Unknown orientations give false instead of throwing; a delta of +1 maps to direction -1,
        // the child's start side.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    private fun handleTouch(e: MotionEvent) {
        val parentView = parentViewPager ?: return
        val orientation = parentView.orientation

        // A child that cannot scroll at all along the pager's axis leaves the parent free to
        // intercept from the first event.
        if (!(canScroll(orientation, -1f) || canScroll(orientation, 1f))) return

        if (e.action == MotionEvent.ACTION_DOWN) {
            touchStartX = e.x
            touchStartY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - touchStartX
            val dy = e.y - touchStartY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // With a vertical pager, dx 10 and dy 30 give scaleX 10 and scaleY 15, so with a slop
            // below 15 the move is judged along the pager's axis and depends on canScroll with dy.
            val scaleX = (if (isVpHorizontal) 0.5f else 1f) * abs(dx)
            val scaleY = (if (isVpHorizontal) 1f else 0.5f) * abs(dy)

            if (scaleX > touchSlop || scaleY > touchSlop) {
                // Moves within the slop leave the claim made on ACTION_DOWN in place.
                if (isVpHorizontal == (scaleY > scaleX)) {
                    //A-内 > 父 或者 父他触摸(无效)
                        parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        //A-内 = 父
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        //A-内 < 父
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }
}
