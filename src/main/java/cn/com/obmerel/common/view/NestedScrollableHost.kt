/*
 * Lets a scrollable child sit inside a ViewPager2 without the pager taking its drags. On each
 * intercepted event, the host finds the nearest ViewPager2 ancestor. It checks whether its first
 * child can scroll along the pager's axis and sets the parent's disallow-intercept flag to match.
 * A down event records the start point, and later move events compare their offset from it against
 * the touch slop.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    /**
     * Distance the finger must travel, after axis scaling, before a move decides who owns the
     * gesture.
     */
    var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun getChild() = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * A positive delta of 30 gives direction -1, which asks whether the child can still scroll
     * back toward its start. Orientation 0 is horizontal and 1 is vertical; any other value, or no
     * child, yields false.
     */
    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    // Keeps the parent pager from intercepting while the child can still scroll in the pager's direction
    fun handleTouchEvent(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return

        val orientation = parentViewPager.orientation
        // If the child cannot scroll either way along the pager's axis, the pager keeps its normal
        // behaviour.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            // Blocking at once on down stops the pager from grabbing the gesture before its
            // direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - downX
            val dy = e.y - downY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
            // The pager's own axis is halved, so along it the finger must move twice the slop: for
            // a horizontal pager, dx 30 and dy 10 give 15 against 10.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // A mostly cross-axis drag hands the gesture back. Otherwise the child keeps it
                // only while it can scroll that way, so at its edge the pager takes over.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
