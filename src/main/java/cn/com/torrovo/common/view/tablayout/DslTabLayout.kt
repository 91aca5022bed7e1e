package cn.com.torrovo.common.view.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import unnamed.TabBadge
import kotlin.math.abs

/**
 * A row of tabs (its child views, added by the caller) that scrolls sideways when the tabs are
 * wider than the layout. One tab is selected at a time; the selection is marked by
 * [tabIndicator], styled by the [DslTabLayoutConfig] and reported to [observeIndexChange].
 */
open class DslTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    val tabLayoutConfig = DslTabLayoutConfig(this)
    val tabIndicator = DslTabIndicator(this)

    private var currentIndex = -1
    private val indexListeners = mutableListOf<(Int, Int, Boolean, Boolean) -> Unit>()
    private val badges = SparseArray<TabBadge>()
    private val tabs = mutableListOf<View>()
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    init {
        setWillNotDraw(false)
    }

    /** The selected tab, or -1 while none is. */
    fun getCurrentItemIndex(): Int = currentIndex

    fun configTabLayoutConfig(config: (DslTabLayoutConfig) -> Unit) {
        config(tabLayoutConfig)
        for (i in 0 until childCount) {
            tabLayoutConfig.onTabAdded(getChildAt(i), i)
        }
        restyleTabs()
    }

    /**
     * [action] gets the old and new index, whether the change came from the tab row (a tap, or
     * a call with fromUser) and whether a pager bound to the row should follow (such a change to
     * another tab).
     */
    fun observeIndexChange(action: (fromIndex: Int, toIndex: Int, fromUser: Boolean, followPager: Boolean) -> Unit) {
        indexListeners.add(action)
    }

    /** Selects [index]; out-of-range indexes are ignored. Selecting the selected tab again reports it again. */
    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in 0 until childCount) return
        val old = currentIndex
        currentIndex = index
        restyleTabs()
        _scrollToTarget(index, old != -1)
        invalidate()
        if (notify) {
            indexListeners.toList().forEach { it(old, index, fromUser, fromUser && old != index) }
        }
    }

    /** Lets [config] set up the badge of tab [index] (a null text hides it). */
    fun updateTabBadge(index: Int, config: (TabBadge) -> Unit) {
        val badge = badges.get(index) ?: TabBadge(resources.displayMetrics.density).also { badges.put(index, it) }
        config(badge)
        invalidate()
    }

    /** Scrolls the row so tab [index] sits in the middle as far as the row allows. */
    fun _scrollToTarget(index: Int, scrollAnim: Boolean) {
        val tab = getChildAt(index) ?: return
        val target = ((tab.left + tab.right) / 2 - width / 2).coerceIn(0, maxScrollX())
        if (!scroller.isFinished) scroller.abortAnimation()
        if (scrollAnim && isLaidOut) {
            scroller.startScroll(scrollX, 0, target - scrollX, 0)
            postInvalidateOnAnimation()
        } else {
            scrollTo(target, 0)
        }
    }

    private fun maxScrollX(): Int {
        val last = getChildAt(childCount - 1) ?: return 0
        return maxOf(0, last.right + paddingRight - width)
    }

    private fun restyleTabs() {
        for (i in 0 until childCount) {
            tabLayoutConfig.onTabStyle(getChildAt(i), i, i == currentIndex)
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        val index = indexOfChild(child)
        tabs.add(index, child)
        tabLayoutConfig.onTabAdded(child, index)
        tabLayoutConfig.onTabStyle(child, index, index == currentIndex)
        child.setOnClickListener {
            if (tabLayoutConfig.tabClickable) setCurrentItem(indexOfChild(it), notify = true, fromUser = true)
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        val index = tabs.indexOf(child)
        tabs.remove(child)
        if (index >= 0) {
            val moved = (0 until badges.size()).map { badges.keyAt(it) to badges.valueAt(it) }
            badges.clear()
            moved.forEach { (key, badge) -> if (key != index) badges.put(if (key > index) key - 1 else key, badge) }
            if (index < currentIndex) {
                val old = currentIndex
                currentIndex = old - 1
                indexListeners.toList().forEach { it(old, currentIndex, false, false) }
            }
            invalidate()
        }
        if (childCount == 0) {
            currentIndex = -1
            badges.clear()
            scrollTo(0, 0)
        } else if (currentIndex >= childCount) {
            currentIndex = childCount - 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var maxHeight = 0
        var totalWidth = paddingLeft + paddingRight
        val childHeightSpec = if (heightMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        } else {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom, heightMode)
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams
            val heightSpec = if (lp.height >= 0) MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) else childHeightSpec
            val widthSpec = if (lp.width >= 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(widthSpec, heightSpec)
            totalWidth += child.measuredWidth
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }
        val width = resolveSize(totalWidth, widthMeasureSpec)
        val height = resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
        // Tabs that are not told their height fill the row
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE && child.layoutParams.height == LayoutParams.MATCH_PARENT) {
                child.measure(
                    MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        val innerHeight = b - t - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val top = paddingTop + (innerHeight - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth
        }
        if (currentIndex == -1 && childCount > 0) {
            setCurrentItem(0, notify = false)
        } else if (scrollX > maxScrollX()) {
            scrollTo(maxScrollX(), 0)
        }
        restyleTabs()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

    override fun dispatchDraw(canvas: Canvas) {
        val selected = getChildAt(currentIndex)
        if (selected != null && tabIndicator.gravity == DslTabIndicator.GRAVITY_CENTER) {
            // A centred mark is a chip behind the text
            tabIndicator.draw(canvas, selected, tabLayoutConfig.tabViewInflater(selected, currentIndex))
        }
        super.dispatchDraw(canvas)
        if (selected != null && tabIndicator.gravity != DslTabIndicator.GRAVITY_CENTER) {
            tabIndicator.draw(canvas, selected, tabLayoutConfig.tabViewInflater(selected, currentIndex))
        }
        if (tabLayoutConfig.verticalDivider) drawDividers(canvas)
        for (i in 0 until badges.size()) {
            getChildAt(badges.keyAt(i))?.let { badges.valueAt(i).draw(canvas, it) }
        }
    }

    private fun drawDividers(canvas: Canvas) {
        dividerPaint.color = tabLayoutConfig.dividerColor
        dividerPaint.strokeWidth = resources.displayMetrics.density
        val inner = height - paddingTop - paddingBottom
        val top = if (tabLayoutConfig.dividerCenterVertical) paddingTop + inner / 4f else paddingTop.toFloat()
        val bottom = if (tabLayoutConfig.dividerCenterVertical) paddingTop + inner * 3 / 4f else (height - paddingBottom).toFloat()
        for (i in 1 until childCount) {
            val x = getChildAt(i).left.toFloat()
            canvas.drawLine(x, top, x, bottom, dividerPaint)
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                if (!scroller.isFinished) scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> if (maxScrollX() > 0 && abs(ev.x - downX) > touchSlop) {
                dragging = true
                lastX = ev.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && maxScrollX() > 0 && abs(event.x - downX) > touchSlop) dragging = true
                if (dragging) {
                    val dx = (lastX - event.x).toInt()
                    val target = (scrollX + dx).coerceIn(0, maxScrollX())
                    scrollTo(target, 0)
                    lastX -= dx
                } else {
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    tracker.computeCurrentVelocity(1000)
                    val velocity = tracker.xVelocity.toInt()
                    if (abs(velocity) > minFling) {
                        scroller.fling(scrollX, 0, -velocity, 0, 0, maxScrollX(), 0, 0)
                        postInvalidateOnAnimation()
                    }
                }
                dragging = false
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }
}
