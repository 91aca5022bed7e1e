/*
 * Lets a ViewPager2 placed as the first child scroll inside an ancestor ViewPager2 by deciding, on
 * each touch event, whether the parent may intercept. On ACTION_DOWN the host claims the gesture.
 * On ACTION_MOVE it hands the gesture back once the finger moves mostly across the outer pager's
 * axis, or once the child can no longer scroll that way. When a further ViewPager2 sits inside the
 * child and no host of this type sits above, this outermost host also turns off the ancestor
 * pager's user input for the gesture.
 */
package cn.com.torrovo.common.view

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

class MultiNestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    /**
     * Assigned only by findNestedPager and never reset, so once found it stays non-null for later
     * gestures.
     */
    private var nestedPager: ViewPager2? = null
    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The first child must be a ViewPager2; any other view type makes this cast throw.
     */
    private val child: ViewPager2?
        get() = if (childCount > 0) getChildAt(0) as ViewPager2 else null

    /**
     * @description 描述:获取父级嵌套容器
     */
    private fun getParentHost(): MultiNestedScrollableHost? {
        // Walks up the parents to the nearest ancestor of this same type; a null result marks this
        // host as the outermost, the only one that toggles the ancestor pager's input.
        var parentView: View? = if (parent is View) parent as View else null
        while (parentView != null && parentView !is MultiNestedScrollableHost) {
            parentView = if (parentView.parent is View) parentView.parent as View else null
        }
        return if (parentView is MultiNestedScrollableHost) parentView else null
    }

    /**
     * @description 描述:获取父级ViewPager2
     */
    private fun getParentViewPager(): ViewPager2? {
        var parentView: View? = if (parent is View) parent as View else null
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
    fun canScroll(orientation: Int, delta: Float): Boolean {
        // Negating the sign turns a finger delta into a scroll direction: a drag of +30 px (right
        // or down) gives -1, asking whether the child can still scroll toward its start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // Any other orientation value throws.
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * @description 描述:递归查找内部嵌套的ViewPager2
     * @param viewGroup 内部嵌套容器
     */
    private fun findNestedPager(viewGroup: View?) {
        // Depth-first search that does not descend into a ViewPager2 it finds; the return ends
        // only the current level, so a match in a later sibling subtree overwrites an earlier one.
        if (viewGroup !is ViewGroup) return
        for (i in 0..<viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ViewPager2){
                nestedPager = child
                return
            }
            findNestedPager(child)
        }
    }

    /**
     * @param e 触摸动作
     * @description 描述:处理触摸
     */
    private fun handleTouch(e: MotionEvent) {
        // Does nothing when there is no ancestor ViewPager2 or the child cannot scroll either way
        // along its axis, leaving interception wholly to the parent.
        val parentView = getParentViewPager() ?: return
        val orientation = parentView.orientation
        if (!(canScroll(orientation, -1.0f) || canScroll(orientation, 1.0f))) return
        if (e.action == MotionEvent.ACTION_DOWN) {
            //设置坐标
            touchStartX = e.x
            touchStartY = e.y
            findNestedPager(child)
            if (nestedPager!=null){
                if ((getParentHost() == null) && getParentViewPager() != null){
                    getParentViewPager()?.isUserInputEnabled = false
                }
            }
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            //处理移动新坐标
            val dx = e.x - touchStartX
            val dy = e.y - touchStartY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Halving the offset along the outer pager's axis means a move needs twice the travel
            // there to win: with a horizontal outer pager, dx 40 and dy 15 give scaleX 20 and
            // scaleY 15.
            val scaleX = (if (isVpHorizontal) 0.5f else 1f) * abs(dx)
            val scaleY = (if (isVpHorizontal) 1f else 0.5f) * abs(dy)

            //判断触点偏移的距离 如果大于系统的滑动校验 也就是说 触点小于阈值 什么都不处理
            if (scaleX > touchSlop || scaleY > touchSlop) {
                // True when the weighted motion runs across the outer pager's axis. Otherwise the
                // child keeps the gesture only while it can scroll in the drag's direction, as in
                // the dx 40 case, where direction -1 is checked.
                if (isVpHorizontal == (scaleY > scaleX)) {
                    // [内]触点方向 == 外部滚动
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // 可以继续滑动
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                        if (nestedPager!=null){
                            if (getParentHost() == null && getParentViewPager() != null){
                                getParentViewPager()?.isUserInputEnabled = true
                            }
                        }
                    }
                }
            }
            //触摸结束都要设置为可用
        } else if (e.action == MotionEvent.ACTION_UP || e.action ==MotionEvent.ACTION_CANCEL){
            if (getParentHost() == null && getParentViewPager() != null){
                getParentViewPager()?.isUserInputEnabled = true
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    // A child that disallows interception hides UP and CANCEL from onInterceptTouchEvent, so the
    // outer pager is re-enabled here at the end of every gesture.
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
            if (getParentHost() == null && getParentViewPager() != null) {
                getParentViewPager()?.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(e)
    }
}
