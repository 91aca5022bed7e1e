/*
 * Lets the user draw chart annotations such as lines and highlighter strokes as a transparent
 * overlay above a candlestick chart, and stores each point as a time and price so it stays
 * anchored to the chart. Touches are clamped to mDrawRect and passed to the current
 * AbstractDrawTool. On release the finished tool is added to the DrawStore list and saved. On
 * every draw, each stored point's time and price are turned back into screen coordinates using the
 * chart's candle width, scale and the price range set through setKChartView. While a point is
 * dragged, a magnifier bitmap is captured and painted in a top corner. Tool style and visibility
 * are kept in step with DrawToolStateHolder and the host callbacks.
 */
package com.torrovo.common.drawTools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.com.torrovo.R
import com.github.zaldavex.kchartlib.chart.BaseKChartView
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView

import unnamed.AbstractDrawTool
import unnamed.ChartConfig
import unnamed.DimensionUtils
import unnamed.DrawColor
import unnamed.DrawLineData
import unnamed.DrawStore
import unnamed.DrawToolStateHolder
import unnamed.DrawType
import unnamed.GeometryUtils
import unnamed.LineStyles
import unnamed.ScrollGestureDetector
import unnamed.StepListener
import unnamed.ChartValueFormatter
import unnamed.toLongOrDefault

/**
 * Acts as its own gesture listener: onTouchEvent hands every event to scaleDetector, which is
 * built with this view as the listener. Nothing is drawn or handled until setKChartView and
 * setDataManager have been called.
 */
class DrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    /**
     * Template style for new drawings: setCurrentType gives each new tool a copy of it, and the
     * setCurrentDrawLine* methods and shapeListener change it so the next tool inherits the last
     * choice.
     */
    val line = DrawLineData().apply {
        lineWidth = ChartConfig.lineWidth()
        color = context.getColor(R.color.c007fff)
    }

    /**
     * Applies a shape from the store's cache to both the template and the current tool, then
     * detaches itself, so each setDataManager call applies at most one emitted value.
     */
    private val shapeListener: Observer<DrawToolShape> = Observer {
        line.color = it.shapeColor
        line.fillColor = it.shapeFillColor
        line.lineWidth = it.shapeLineWidth
        line.lineStyle = it.shapeLineStyle
        currentLineDrawView?.let { draw ->
            draw.style?.also { style ->
                style.color = it.shapeColor
                style.fillColor = it.shapeFillColor
                style.lineWidth = it.shapeLineWidth
                style.lineStyle = it.shapeLineStyle
            }
        }
        drawDataManager?.cache?.removeObserver(shapeListener)
    }

    var valueFormatter: ChartValueFormatter? = null
        set(value) {
            field = value
            // Pushes the new formatter into every drawing already in the store.
            drawDataManager?.getDrawList()?.forEach {
                it.formatter = value
            }
        }

    var viewGroup: ViewGroup? = null
    var view: View? = null

    var onStep: StepListener? = null

    var drawToolsOpen = false
        set(value) {
            // Opening or closing the tools drops any selection and any tool still being placed, so
            // neither state carries over.
            field = value
            clearSelection()
            currentLineDrawView = null
            invalidate()
        }

    @Deprecated("无用")
    var rightTime: Long = 0
    @Deprecated("无用")
    var leftTime: Long = 0

    var topPrice: Double = 0.0
    var bottomPrice: Double = 0.0
    var lastX = 0f
    var lastY = 0f

    var digits: Int = 2
    var deleteAll: (() -> Unit)? = null
    var eyesShow: ((Boolean) -> Unit)? = null
    var showBottomLayout: ((Boolean) -> Unit)? = null
    var drawConfigSave: ((DrawToolShape) -> Unit)? = null

    private var drawDataManager: DrawStore? = null

    var showAllDraws: Boolean = true
        set(value) {
            field = value
            // onDraw skips drawings whose labelVisible is false, so this hides or shows all of
            // them at once.
            drawDataManager?.getDrawList()?.forEach { it.labelVisible = value }
            invalidate()

            GeometryUtils.updateShowAll(value)
        }

    fun setDataManager(drawDataManager: DrawStore) {
        this.drawDataManager = drawDataManager
        // Registers shapeListener; the listener removes itself after its first run.
        drawDataManager.cache.observeForever(shapeListener)
    }

    fun deleteAll() {
        currentLineDrawView = null
        // The callback passed here resets the view and notifies the host once the store has
        // removed every drawing for this pair and period.
        drawDataManager?.removeAll(pairName, period) {
            deleteAll?.invoke()
            showBottomLayout?.invoke(false)
            invalidate()
        }
    }

    /**
     * Returns true only when a removal was requested for the current tool; with no current tool,
     * or one reporting isEmpty2, nothing is removed.
     */
    fun deleteOne(): Boolean {
        if (currentLineDrawView == null) {
            return false
        }
        if (currentLineDrawView?.isEmpty2 == true) {
            showBottomLayout?.invoke(false)
            return false
        }
        drawDataManager?.removeDraw(currentLineDrawView) {
            showBottomLayout?.invoke(false)
            currentLineDrawView = null
            invalidate()
        }
        return true
    }

    private val bitmapPaint = Paint()
    private val loupeMatrix = Matrix()
    /**
     * Side of the square magnifier source area in pixels; loupeScale enlarges it on screen, so
     * with a size of 100 the drawn loupe is 120 by 120.
     */
    private val loupeSize = ChartConfig.loupeDiameter().toInt()
    private val loupeScale = 1.2f
    private val loupePath = Path()
    private val loupePaint = Paint().apply {
        color = context.getColor(R.color.black)
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = ChartConfig.strokeWidth()
    }
    private var snapshotBitmap: Bitmap? = null
    private var viewBitmap: Bitmap? = null
    private var loupeBitmap: Bitmap? = null
    private var loupeColor: Int = Color.BLACK
    private var scaleDetector: ScrollGestureDetector = ScrollGestureDetector(context, this)

    fun setLightTheme(lightTheme: Boolean) {
        loupeColor = ContextCompat.getColor(context, if (lightTheme) R.color.cFF1E1E1E else R.color.cEBFFFFFF)
    }

    var continuation = false

    private var currentType: DrawType? = null

    fun getCurrentType(): DrawType? = currentType

    var currentLineDrawView: AbstractDrawTool? = null
        private set
    var mDrawRect = RectF()
    var clipRect = RectF()

    var pairName: String = ""
    private var period: String = ""

    private var kChartView: BaseKChartView? = null

    /**
     * Both getters read the template style, not the selected tool.
     */
    val lineColor: Int?
        get() = line.color

    val lineWidth: Int?
        get() = line.lineWidth

    /**
     * True while a tool exists that is still being placed or edited, that is, its locked flag is
     * not yet true.
     */
    val notFinish: Boolean
        get() = currentLineDrawView != null && currentLineDrawView?.locked != true

    /**
     * Linear inverse of priceToY. With mDrawRect.top 100, height 400, topPrice 200 and bottomPrice
     * 100 there are 4 px per price unit, so y 300 maps to 200 - 200 / 4 = 150. It requires
     * topPrice != bottomPrice; equal values give a zero denominator.
     */
    private fun yToPrice(y: Float): Double {
        val yRange = mDrawRect.height()
        return topPrice - (y - mDrawRect.top) / (yRange / (topPrice - bottomPrice))
    }

    /**
     * True if any one point lies inside the plot area; updatePointTimes uses it to skip drawings
     * lying wholly off screen.
     */
    private fun isInDrawRect(baseDraw: AbstractDrawTool): Boolean {
        baseDraw.points.forEach {
            if (mDrawRect.contains(it.x, it.y)) {
                return true
            }
        }
        return false
    }

    /**
     * Converts a pixel distance to seconds, one candle width (mPointWidth times mScaleX) per
     * interval. Without a chart it falls back to 3600 s and 8 dp. Example: interval 3600, width
     * 20, scale 1.5 gives 30 px per candle, so x 45 maps to 5400.
     */
    private fun xToTime(x: Float): Long {
        val dateDiff = kChartView?.adapter?.interval ?: (60 * 60L)
        val perX = kChartView?.mPointWidth ?: DimensionUtils.dpToPx(8f)
        val scaleX = kChartView?.mScaleX ?: 1f
        return (dateDiff * (x / (perX * scaleX))).toLong()
    }

    /**
     * Exact inverse of xToTime: with the same numbers, 5400 s maps back to 20 * 1.5 * 5400 / 3600
     * = 45 px.
     */
    private fun timeToX(timeOff: Long): Float {
        val dateDiff = kChartView?.adapter?.interval ?: (60 * 60L)
        val perX = kChartView?.mPointWidth ?: DimensionUtils.dpToPx(8f)
        val scaleX = kChartView?.mScaleX ?: 1f
        return perX * scaleX * timeOff / dateDiff
    }

    /**
     * Finds the candle a stored time belongs to. A time before the first candle maps to index 0,
     * one at or after the last candle maps to the last index, and otherwise it maps to the first
     * candle whose start is at or below it within one interval. It then adds the remaining time as
     * pixels and subtracts half a candle width. Returns 0 when the time is null or no candle
     * matches.
     */
    private fun dateToX(date: String?, offset: Float): Float {
        if (date == null) {
            return 0f
        }
        val itemCount = kChartView?.adapter?.count ?: 0
        val interval = kChartView?.adapter?.interval ?: (60 * 60 * 24L)
        val time = date.toLongOrDefault()
        var index = -1
        for (i in 0 until itemCount) {
            // Items that are not KLineEntity are skipped rather than ending the search.
            val timeOfIndex = (kChartView?.adapter?.getItem(i) as? KLineEntity)?.timestampLong ?: continue
            if (i == 0 && time < timeOfIndex) {
                index = i
                break
            } else if (i == itemCount - 1 && time >= timeOfIndex) {
                index = i
                break
            } else if (time in timeOfIndex..timeOfIndex + interval) {
                index = i
                break
            }
        }
        if (index == -1) {
            return 0f
        }

        val lastItem = (kChartView?.adapter?.getItem(index) as? KLineEntity) ?: return 0f
        val indexX = kChartView?.getX(index) ?: 0f
        val paddingX = kChartView?.translateXtoX(indexX) ?: 0f
        // Example: candle screen x 300, width 20, scale 1.5, time 3000 s past the candle gives 300
        // + 25 - 15 = 310, the inverse of the trace in updatePointTimes.
        val offset = timeToX(date.toLongOrDefault() - lastItem.timestampLong) -
                (kChartView?.mPointWidth ?: DimensionUtils.dpToPx(8f)) / 2 * (kChartView?.mScaleX ?: 1f)
        return paddingX + offset//返回离时间最近的一个点
    }

    /**
     * Maps a price into mDrawRect so that topPrice lands on the top edge and bottomPrice on the
     * bottom; with the numbers from yToPrice, price 150 gives 100 + 50 * 4 = 300.
     */
    private fun priceToY(price: Double): Float {
        val yRange = mDrawRect.height()
        return (mDrawRect.top + (topPrice - price) * (yRange / (topPrice - bottomPrice))).toFloat()
    }

    /**
     * Copies the selected tool's style into the shared shape state, hands the same shape to
     * drawConfigSave for persistence, and publishes the tool's drag and lock flags. It does
     * nothing for null or when no shape state exists yet.
     */
    private fun setDrawShape(baseDraw: AbstractDrawTool?) {
        if (baseDraw != null) {
            DrawToolStateHolder.editingFlow.value = baseDraw.canDrag()
            baseDraw.style?.also { style ->
                val shape = DrawToolStateHolder.shapeState.value?.copy(
                    shapeColor = style.color,
                    shapeFillColor = style.fillColor,
                    shapeLineWidth = style.lineWidth,
                    shapeLineStyle = style.lineStyle
                )
                shape?.also{drawConfigSave?.invoke(it)}
                shape?.also{DrawToolStateHolder.setShape(it)}
                DrawToolStateHolder.selectedFlow.value = style.locked
            }
            DrawToolStateHolder.visibleFlow.value = false
        }
    }

    fun initConfig(drawShape: DrawToolShape?) {
        DrawToolStateHolder.setShapeOrDefault(drawShape)
    }

    /**
     * Clears the shared selected and visible flags so a newly attached view starts with no
     * selection shown.
     */
    private fun resetToolState() {
        DrawToolStateHolder.selectedFlow.value = false
        DrawToolStateHolder.visibleFlow.value = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetToolState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the loupe and snapshot bitmaps once the view leaves the window.
        release()
    }

    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * When a locked tool is selected, a tap re-runs hit testing, which selects another drawing or
     * clears the selection. When no tool is active, a tap selects only if drawings exist. A tool
     * still being placed ignores taps.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (currentLineDrawView?.locked != true) {
            if (currentLineDrawView == null && drawDataManager?.getDrawList()?.isNotEmpty() == true) {
                val selected = selectDrawAt(e)
                DrawToolStateHolder.visibleFlow.value = selected
            }
        } else {
            val selected = selectDrawAt(e)
            DrawToolStateHolder.visibleFlow.value = selected
        }
        invalidate()
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        // The intercept decision is made before the tool reacts to the press, so it reflects the
        // state the user touched.
        val intercepted = shouldInterceptDown(e)
        // Coordinates are clamped so a press outside the plot area still acts on its nearest edge.
        currentLineDrawView?.onTouchDown(clampX(e.x), clampY(e.y), mDrawRect)
        currentLineDrawView?.also {
            updatePointTimes(it)
        }
        invalidate()
        return intercepted
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        invalidate()
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A bitmap background is reused as the snapshot; otherwise a blank bitmap of the new size
        // is allocated, and if that fails the old snapshot is kept.
        val bgDrawable = background
        if (bgDrawable is BitmapDrawable) {
            snapshotBitmap = bgDrawable.bitmap
        } else {
            try {
                snapshotBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) //background bitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false while the tools are closed lets every touch reach the chart underneath.
        if (!drawToolsOpen) {
            return false
        }
        val handled: Boolean
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (currentLineDrawView != null) {
                        // The delta is the previous position minus the current one, so it is
                        // positive when the finger moves left or up.
                        moveDraw(event.x, event.y, lastX - event.x, lastY - event.y)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The loupe is dropped on release and cancel so it disappears as soon as the
                    // finger lifts.
                    finishDrawing(event)
                    loupeBitmap = null
                    // Keeps the parent from taking the gesture over, so a drag stays with the
                    // drawing.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL -> {
                    loupeBitmap = null
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            handled = scaleDetector.onTouchEvent(event)
            // Saved after the event is processed, so the next ACTION_MOVE measures its delta from
            // this event.
            lastX = event.x
            lastY = event.y
        } else {
            handled = true
        }
        // While the current tool is still being placed (locked false, see notFinish), every
        // event is consumed whatever the detector returned.
        if (currentLineDrawView?.locked == false) {
            return true
        }
        return handled
    }

    /**
     * Decides whether onDown claims the gesture: always while a tool is being edited or placed,
     * otherwise only when a stored drawing lies under the finger, so touches on empty chart space
     * are left to the chart.
     */
    private fun shouldInterceptDown(event: MotionEvent): Boolean {
        if (currentLineDrawView?.isEditingMode == true || currentLineDrawView?.locked == false) {
            return true
        }
        if (drawDataManager?.getDrawList()?.isNotEmpty() == true) {
            return findDrawAt(event) != null
        }
        return false
    }

    private fun finishDrawing(event: MotionEvent) {
        currentLineDrawView?.apply {
            // Clamping keeps the final point inside the plot area.
            val fx = clampX(event.x)
            val fy = clampY(event.y)
            onTouchUp(fx, fy)
            notifyStep()
            // The following steps run only when the tool reports locked after onTouchUp, which
            // is how this view tells that placement is complete.
            if (locked) {
                showBottomLayout?.invoke(true)

                updatePointTimes(this)
                // A newly finished tool is not yet in the list. Adding it also makes all drawings
                // visible again, so a drawing is never saved while hidden.
                if (drawDataManager?.getDrawList()?.contains(this) == false) {
                    drawDataManager?.getDrawList()?.add(this)
                    showAllDraws = true
                    eyesShow?.invoke(showAllDraws)
                    GeometryUtils.updateShowAll(showAllDraws)
                }
                drawDataManager?.saveDraw(pairName, period, currentLineDrawView)
                // In continuation mode a fresh tool of the same type is created at once so drawing
                // can go on; otherwise the chosen type is cleared.
                if (continuation) {
                    currentType?.also { setCurrentType(it) }
                } else {
                    currentType = null
                }
            }
        }
        invalidate()
    }

    /**
     * Selection only happens when the last stored drawing has locked true, meaning nothing is
     * half placed. In continuation mode it never happens.
     */
    private fun selectDrawAt(event: MotionEvent): Boolean {
        if (continuation) {
            return false
        }
        if (drawDataManager?.getDrawList()?.isEmpty() != true) {
            val lastDrawLocked = drawDataManager?.getDrawList()?.lastOrNull()?.locked == true
            if (lastDrawLocked) {
                val selectedDraw = findDrawAt(event)
                // The previous selection loses its edit state before the new one is marked, so
                // only one drawing shows handles.
                currentLineDrawView?.editing = false
                if (selectedDraw != null) {
                    currentLineDrawView = selectedDraw
                    selectedDraw.editing = true
                } else {
                    currentLineDrawView = null
                }
                showBottomLayout?.invoke(selectedDraw != null)
                return selectedDraw != null
            }
        }
        return false
    }

    /**
     * Walks a reversed copy of the list so the most recently added drawing, which is painted last
     * and so on top, wins the hit test; any exception is printed and gives null.
     */
    private fun findDrawAt(event: MotionEvent?): AbstractDrawTool? {
        event?.also {
            try {
                drawDataManager?.getDrawList()?.toList()?.reversed()?.forEach {
                    if (it.hitTest(event.x, event.y, mDrawRect)) {
                        return it
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun moveDraw(
        x: Float,
        y: Float,
        distanceX: Float = 0f,
        distanceY: Float = 0f
    ) {
        currentLineDrawView?.also {
            // The tool reports whether the move changed it; the loupe is built only then and is
            // removed otherwise.
            val drawUpdated = it.onTouchEvent(clampX(x), clampY(y), distanceX, distanceY)

            // Point times and prices are refreshed on each move so the stored anchors follow the
            // finger.
            updatePointTimes(it)
            if (drawUpdated) {
                buildLoupe(x, y)
            } else {
                loupeBitmap = null
            }
        }
    }

    /**
     * Both clamps keep coordinates inside mDrawRect so that no point can be placed outside the
     * plot area.
     */
    private fun clampX(x: Float): Float {
        return x.coerceAtLeast(mDrawRect.left).coerceAtMost(mDrawRect.right)
    }

    private fun clampY(y: Float): Float {
        return y.coerceAtLeast(mDrawRect.top).coerceAtMost(mDrawRect.bottom)
    }

    // Captures the area around (x, y) into a magnifier bitmap shown in the opposite top corner.
    private fun buildLoupe(x: Float, y: Float) {
        // The chart and then this overlay are each rendered into full-width bitmaps, but clipping
        // limits drawing to the square around the touch.
        view?.also { target ->
            snapshotBitmap = Bitmap.createBitmap(
                target.width,
                mDrawRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            snapshotBitmap?.apply {
                val canvas = Canvas(this)
                canvas.clipRect(
                    (x - loupeSize / 2).toInt(),
                    (y - loupeSize / 2).toInt(),
                    (x + loupeSize / 2).toInt(),
                    (y + loupeSize / 2).toInt()
                )
                target.draw(canvas)
            }

            viewBitmap = Bitmap.createBitmap(
                this@DrawView.width,
                mDrawRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            viewBitmap?.apply {
                val canvas = Canvas(this)
                canvas.clipRect(
                    (x - loupeSize / 2).toInt(),
                    (y - loupeSize / 2).toInt(),
                    (x + loupeSize / 2).toInt(),
                    (y + loupeSize / 2).toInt()
                )
                this@DrawView.draw(canvas)
            }
        }

        val src = Rect(
            (x - loupeSize / 2).toInt(),
            (y - loupeSize / 2).toInt(),
            (x + loupeSize / 2).toInt(),
            (y + loupeSize / 2).toInt()
        )
        // A touch on the left half puts the loupe near the right edge and a touch on the right
        // half puts it at the left, so the finger does not cover it.
        val dst = if (x < (width / 2)) {
            Rect((width - loupeSize - 70), 0, (width - 70), loupeSize)
        } else {
            Rect(0, 0, loupeSize, loupeSize)
        }
        loupeBitmap = Bitmap.createBitmap(
            loupeSize,
            loupeSize,
            snapshotBitmap?.config ?: Bitmap.Config.ARGB_8888
        )
        loupeBitmap?.apply {
            val canvas = Canvas(this)
            // Chart pixels are copied first and overlay pixels second, so the drawings appear
            // above the candles inside the loupe.
            snapshotBitmap?.also {
                canvas.drawBitmap(
                    it, src,
                    Rect(0, 0, loupeSize, loupeSize), bitmapPaint
                )
            }

            viewBitmap?.also {
                canvas.drawBitmap(
                    it, src,
                    Rect(0, 0, loupeSize, loupeSize), bitmapPaint
                )
            }
        }
        // Scale first, then translate, so the enlarged loupe's top-left corner sits exactly at
        // dst.
        loupeMatrix.reset()
        loupeMatrix.postScale(loupeScale, loupeScale)
        loupeMatrix.postTranslate(dst.left.toFloat(), dst.top.toFloat())
    }

    private val loupeSrcRect = RectF(0f, 0f, loupeSize.toFloat(), loupeSize.toFloat())
    private val loupeDstRect = RectF()

    override fun onDraw(canvas: Canvas) {
        try {
            // Stored drawings are placed again from their time and price on each frame, so they
            // follow chart scrolling and zooming.
            drawDataManager?.getDrawList()?.forEach {
                if (it.isLabelVisible){
                    updatePointCoords(it)
                    it.onDraw(canvas, mDrawRect, clipRect)
                }
            }
            // A tool still being placed is not in the list yet, so it is painted here on its own.
            if (currentLineDrawView?.locked != true) {
                if (currentLineDrawView?.isLabelVisible == true) {
                    currentLineDrawView?.onDraw(canvas, mDrawRect, clipRect)
                }
            }
            loupeBitmap?.also {
                loupePath.reset()
                // The loupe's on-screen square is mapped through the same matrix as the bitmap, so
                // the circular clip and outline match the scaled image.
                loupeMatrix.mapRect(loupeDstRect, loupeSrcRect)
                loupePath.addOval(loupeDstRect, Path.Direction.CW)
                canvas.save()
                canvas.clipPath(loupePath)
                canvas.drawBitmap(it, loupeMatrix, bitmapPaint)
                loupePaint.color = loupeColor
                canvas.drawOval(loupeDstRect, loupePaint)
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns each stored point's time and price back into screen x and y via dateToX and priceToY.
     */
    private fun updatePointCoords(baseDraw: AbstractDrawTool) {
        baseDraw.points.forEach {
            it.x = dateToX(it.time, 0f)
            it.y = priceToY(it.value)
        }
        val s = baseDraw.points[baseDraw.points.size - 1]
    }

    /**
     * Stores each point's price from its y and its time as the nearest candle's datetime plus the
     * pixel offset from that candle turned into seconds. As a side effect, x is left as that
     * offset until the next updatePointCoords. Example: candle screen x 300, half width 15, point
     * x 310 gives offset 25 and 3000 s at 30 px per 3600 s.
     */
    private fun updatePointTimes(baseDraw: AbstractDrawTool) {
        if (!isInDrawRect(baseDraw)) {
            return
        }
        baseDraw.points.forEach {
            it.value = yToPrice(it.y)
            val mScaleXOffset =
                ((kChartView?.mPointWidth ?: DimensionUtils.dpToPx(8f)) / 2) * (kChartView?.mScaleX
                    ?: 1f)
            var index = kChartView?.calculateSelectedX(it.x) ?: 0
            // The candle index is clamped into 0 until count so points beyond either end of the
            // data attach to the first or last candle.
            if (index >= (kChartView?.adapter?.count ?: 0)) {
                index = (kChartView?.adapter?.count ?: 1) - 1
            }
            index = if (index >= 0) index else 0
            val datetime = (kChartView?.adapter?.getItem(index) as? KLineEntity)?.datetime
            val currentX = kChartView?.getX(index) ?: 0f
            val xToTranslateX = kChartView?.translateXtoX(currentX) ?: 0f
            val pointX = it.x - xToTranslateX + mScaleXOffset
            it.x = pointX
            val timeOffset = xToTime(pointX)
            it.time = (datetime.toLongOrDefault() + timeOffset).toString()
        }
    }

    fun release() {
        // The background's own bitmap may have been taken as the snapshot in onSizeChanged; it is
        // not recycled because the view still draws it.
        val backgroundBitmap = (background as? BitmapDrawable)?.bitmap
        listOf(snapshotBitmap, loupeBitmap, viewBitmap).forEach {
            if (it !== backgroundBitmap) it?.recycle()
        }
        snapshotBitmap = null
        loupeBitmap = null
        viewBitmap = null
    }

    /**
     * Only stored drawings are cleared, so a new tool created by setCurrentType keeps the editing
     * flag it was just given.
     */
    private fun clearSelection() {
        drawDataManager?.getDrawList()?.forEach {
            if (it.isEditingMode) {
                it.editing = false
            }
        }
    }

    /**
     * The three style setters share one pattern: they change the selected tool and the template,
     * persist the tool, and republish its style to the shared state.
     */
    fun setCurrentDrawLineColor(color: Int) {
        currentLineDrawView?.style?.color = color
        line.color = color
        drawDataManager?.saveDraw(pairName, period, currentLineDrawView)
        setDrawShape(currentLineDrawView)
        invalidate()
    }

    fun setCurrentDrawLineType(lineStyle: LineStyles) {
        currentLineDrawView?.style?.lineStyle = lineStyle.number
        line.lineStyle = lineStyle.number
        drawDataManager?.saveDraw(pairName, period, currentLineDrawView)
        setDrawShape(currentLineDrawView)
        invalidate()
    }

    fun setCurrentDrawLineWidth(lineWidth: Int) {
        currentLineDrawView?.style?.lineWidth = lineWidth
        line.lineWidth = lineWidth
        drawDataManager?.saveDraw(pairName, period, currentLineDrawView)
        setDrawShape(currentLineDrawView)
        invalidate()
    }

    /**
     * Replaces any current tool with a new one from the store, using a copy of the template style,
     * so later template changes do not alter it.
     */
    fun setCurrentType(type: DrawType) {
        currentType = type

        currentLineDrawView?.editing = false

        currentLineDrawView = drawDataManager?.createDraw(type)
        currentLineDrawView?.decimalPlaces = digits
        line.type = type.code

        currentLineDrawView?.style = line.copy()

        // Highlighter always starts with a fixed fill color and a 20 dp stroke instead of the
        // template values.
        if (type == DrawType.Highlighter) {
            currentLineDrawView?.style?.color = DrawColor.FILL_COLOR_5.color
            currentLineDrawView?.style?.lineWidth = DimensionUtils.dp2px(20f)
        }

        currentLineDrawView?.editing = true

        // The host is told about the new step before earlier selections are cleared and the view
        // redrawn.
        notifyStep()
        clearSelection()

        invalidate()
    }

    fun setDrawLeft(left: Long) {
        this.leftTime = left
        invalidate()
    }

    fun setDrawRight(right: Long) {
        this.rightTime = right
    }

    fun setDrawTop(top: Double) {
        this.topPrice = top
    }

    fun setDrawBottom(bottom: Double) {
        this.bottomPrice = bottom
    }

    /**
     * Reads and writes the selected tool's lock flag; each write is saved right away.
     */
    var lock: Boolean
        get() = currentLineDrawView?.style?.locked == true
        set(locked) {
            currentLineDrawView?.style?.locked = locked
            invalidate()
            drawDataManager?.saveDraw(pairName, period, currentLineDrawView)
        }

    /**
     * clipRect extends below the plot by ChartConfig.bottomHeight so drawing clipped to it can
     * reach past the main area.
     */
    fun setDrawRect(l: Float, t: Float, r: Float, b: Float) {
        mDrawRect.set(l, t, r, b)
        val bottomHeight = ChartConfig.bottomHeight()
        clipRect.set(l, t, r, b + bottomHeight)
    }

    fun setKChartView(mkChartView: KChartView) {
        kChartView = mkChartView
        // Runs whenever the chart reports its visible range. It resets the plot area to the
        // chart's main rect and full width and takes the chart's formatter and price bounds, which
        // priceToY and yToPrice depend on.
        mkChartView.setMkChartRect { leftTime, topPrice, rightTime, bottomPrice, leftIndex, leftOffset, rightIndex, rightOffset ->
            setDrawRect(
                0f,
                mkChartView.mainRect.top.toFloat(),
                mkChartView.width.toFloat(),
                mkChartView.mainRect.bottom.toFloat()
            )
            valueFormatter = mkChartView.valueFormatter
            view = mkChartView
            setDrawRight(rightTime)
            setDrawTop(topPrice.toDouble())
            setDrawBottom(bottomPrice.toDouble())
            setDrawLeft(leftTime)
        }
    }

    /**
     * Reports the active type, points placed, points needed and lock state, so the host can show
     * drawing progress.
     */
    private fun notifyStep() {
        onStep?.invoke(
            currentType?.name,
            currentLineDrawView?.pointCount,
            currentLineDrawView?.totalPointCount,
            currentLineDrawView?.locked
        )
    }

}
