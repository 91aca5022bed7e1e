/*
 * Lays out one draggable child at a stored offset, ignoring gravity. offsetX and offsetY are
 * shared state that moveChildTo, the drag callbacks and onLayout read or write. After the first
 * layout and on each size change, the position comes from the provider set by setOnChildPosition,
 * or is bottom-center when that provider is absent or returns null. On release, the final offset
 * goes to the listener set by setOnViewReleased.
 */
package cn.com.torrovo.common.view.kchart.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

class DragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var offsetX = 0
    private var offsetY = 0

    private var onViewReleasedListener: ((Int, Int) -> Unit)? = null
    private var childPositionProvider: (() -> Pair<Int, Int>?)? = null

    private val dragHelper = ViewDragHelper.create(this, 1f, DragCallback())

    init {
        // 在布局完成后初始化子view位置
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (childCount > 0) {
                    applyChildPosition()
                }
            }
        })
    }

    /**
     * Clamps so the child stays fully inside. With a 1080x1920 layout and a 400x120 child, x is
     * limited to 0..680 and y to 0..1800, so moveChildTo(2000, -50) stores (680, 0).
     */
    fun moveChildTo(x: Int, y: Int) {
        if (childCount == 0) return
        val child = getChildAt(0)
        val clampedX = x.coerceIn(0, measuredWidth - child.measuredWidth)
        val clampedY = y.coerceIn(0, measuredHeight - child.measuredHeight)
        offsetX = clampedX
        offsetY = clampedY
        requestLayout()
    }

    fun applyChildPosition() {
        val position = childPositionProvider?.invoke()
        if (position == null) {
            centerBottomChild()
        } else {
            moveChildTo(position.first, position.second)
        }
    }

    /**
     * For the same sizes this gives (340, 1800); centerChild below gives (340, 900).
     */
    fun centerBottomChild() {
        if (childCount == 0) return
        val child = getChildAt(0)
        val centerX = (measuredWidth - child.measuredWidth) / 2
        val y = measuredHeight - child.measuredHeight
        moveChildTo(centerX, y)
    }

    fun centerChild() {
        if (childCount == 0) return
        val child = getChildAt(0)
        val centerX = (measuredWidth - child.measuredWidth) / 2
        val centerY = (measuredHeight - child.measuredHeight) / 2
        moveChildTo(centerX, centerY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 检查触摸点是否在child区域内
        if (childCount > 0) {
            val child = getChildAt(0)
            val x = ev.x
            val y = ev.y

            // 只有在点击child区域时才拦截事件
            if (x >= child.left && x <= child.right && y >= child.top && y <= child.bottom) {
                return dragHelper.shouldInterceptTouchEvent(ev)
            }
        }
        return false
    }

    /**
     * The offsets are the only source of position, which is why the drag clamps must store them.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(
                offsetX,
                offsetY,
                offsetX + child.measuredWidth,
                offsetY + child.measuredHeight
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-applies the provider position so a resized layout clamps the child back inside the
        // new bounds.
        if (childCount > 0 && w > 0 && h > 0) {
            applyChildPosition()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // 拖动状态非空闲时消费事件
        return dragHelper.viewDragState != 0
    }

    fun setOnChildPosition(action: (() -> Pair<Int, Int>?)?) {
        childPositionProvider = action
    }

    fun setOnViewReleased(action: ((Int, Int) -> Unit)?) {
        onViewReleasedListener = action
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Storing offsetX here, not just returning it, keeps the dragged spot when requestLayout
         * later calls onLayout; otherwise the child would jump back.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            offsetX = left.coerceIn(0, measuredWidth - child.measuredWidth)
            return offsetX
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            offsetY = top.coerceIn(0, measuredHeight - child.measuredHeight)
            return offsetY
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        /**
         * Capture is allowed for any touch. It flags the first child, not the passed one, as
         * dragging when that child is a KLineDrawingToolbar.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // 检查是否是KLineDrawingToolbar类型的child
            val actualChild = getChildAt(0)
            if (actualChild is KLineDrawingToolbar) {
                actualChild.setDragUp(true)
            }
            return true
        }

        /**
         * Clears that flag, then reports the clamped offsets saved by the clamp methods.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // 恢复 KLineDrawingToolbar 的拖动状态
            val actualChild = getChildAt(0)
            if (actualChild is KLineDrawingToolbar) {
                actualChild.setDragUp(false)
            }
            onViewReleasedListener?.invoke(offsetX, offsetY)
        }
    }
}
