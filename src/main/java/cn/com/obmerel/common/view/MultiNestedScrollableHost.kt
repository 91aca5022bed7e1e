/*
 * Wraps a single ViewPager2 child and arbitrates touch gestures between it and the nearest
 * ViewPager2 ancestor. On intercepted events it asks ancestors not to intercept while the child
 * can scroll along the outer pager's axis, and hands the gesture back once movement beyond the
 * touch slop is mostly perpendicular or the child cannot scroll further that way. If another
 * ViewPager2 sits inside the child and this host has no host ancestor, the outer pager's user
 * input is switched off at touch-down and restored on release, cancel, or when the child reaches
 * its scroll edge.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class MultiNestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Recorded only on ACTION_DOWN, so move deltas are measured from the gesture start, not from
     * the previous event.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * First ViewPager2 found below the child; once found it is kept for later gestures.
     */
    private var nestedPager: ViewPager2? = null

    /**
     * The first child is expected to be a ViewPager2.
     */
    private val child: ViewPager2? get() = if (childCount > 0) getChildAt(0) as ViewPager2 else null
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) v = v.parent as? View
            return v as? ViewPager2
        }
    /**
     * Non-null when this host is nested in another host; only the outermost host toggles the outer
     * pager's input.
     */
    private val parentHost: MultiNestedScrollableHost?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is MultiNestedScrollableHost) v = v.parent as? View
            return v as? MultiNestedScrollableHost
        }

    private fun canScrollChild(orientation: Int, direction: Float): Boolean {
        // The sign is flipped because a finger moving right or down (positive delta) scrolls
        // content toward its start: dx = 30 checks canScrollHorizontally(-1).
        val value = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(value) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(value) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Depth-first search of the child's descendants, stopping at the first ViewPager2; the child
     * itself is never matched because only its children are examined.
     */
    private fun findNestedPager(view: View?) {
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is ViewPager2) {
                nestedPager = child
                return
            }
            findNestedPager(child)
        }
    }

    private fun handleTouch(ev: MotionEvent) {
        val pager = parentViewPager ?: return
        val orientation = pager.orientation
        // If the child cannot scroll either way along the outer pager's axis, the host stays
        // passive and normal interception applies.
        if (!canScrollChild(orientation, -1f) && !canScrollChild(orientation, 1f)) return

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                findNestedPager(child)
                if (nestedPager != null && parentHost == null) {
                    pager?.isUserInputEnabled = false
                }
                // Claims the gesture up front; the MOVE branch may hand it back.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastTouchX
                val dy = ev.y - lastTouchY
                val isOrientationHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Motion along the outer pager's axis is halved: for a horizontal pager, dx = 40
                // and dy = 30 compare as 20 versus 30, so the gesture counts as vertical.
                val scaleX = if (isOrientationHorizontal) 0.5f else 1f
                val scaleY = if (isOrientationHorizontal) 1f else 0.5f
                val dxScaled = abs(dx) * scaleX
                val dyScaled = abs(dy) * scaleY

                if (dxScaled > touchSlop || dyScaled > touchSlop) {
                    // True when the gesture runs across the outer pager's axis; ancestors may then
                    // intercept it.
                    if (isOrientationHorizontal == (dyScaled > dxScaled)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Along the axis, ancestors stay blocked only while the child can still
                        // scroll in the finger's direction; at the edge the outer pager gets the
                        // gesture and its input is re-enabled.
                        val canScroll = canScrollChild(orientation, if (isOrientationHorizontal) dx else dy)
                        parent.requestDisallowInterceptTouchEvent(canScroll)
                        if (!canScroll) {
                            if (nestedPager != null && parentHost == null) {
                                pager?.isUserInputEnabled = true
                            }
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only the outermost host restores input, since it is the one that disabled it.
                if (parentHost == null) {
                    pager?.isUserInputEnabled = true
                }
            }

        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        // Only observes events; interception itself is left to FrameLayout's default.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Sees every event, even while a descendant disallows interception, so the outer pager's input
     * is restored when a gesture ends.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (parentHost == null) {
                parentViewPager?.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
