/*
 * Draws a skeleton placeholder made of rounded rectangles from a comma-separated style string,
 * which comes from XML attributes or from DefaultSkeletonConfig. onDraw resets a shared cursor to
 * the padding corner and walks the tokens; each draw method paints at the cursor and then moves
 * it, usually down one row and back to the left padding. An entry such as "C05-3" repeats one item
 * across a row and wraps if the next copy won't fit. Every visible rectangle uses one paint whose
 * LinearGradient shader is shifted by a matrix; a Handler-posted runnable does this about once per
 * display frame and invalidates. showSkeleton must run first, because isShowing gates every resume
 * and pause.
 */
package cn.com.torrovo.skeleton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.ArrayList
import unnamed.DefaultSkeletonConfig
import unnamed.DrawCursor
import unnamed.PathRenderer
import unnamed.SkeletonController
import unnamed.SkeletonDimens
import unnamed.dp
import unnamed.refreshRate

/**
 * A FrameLayout, which normally skips onDraw; showSkeleton calls setWillNotDraw(false) so the
 * skeleton is painted.
 */
class SkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), SkeletonController {

    /**
     * Set only by showSkeleton and hideSkeleton; pauseSkeleton and resumeSkeleton return at once
     * while it is false.
     */
    private var isShowing = false //是否展示骨架屏
    /**
     * Set by hideSkeleton and cleared by showSkeleton; while true, startShimmer does nothing and a
     * visibility change to VISIBLE pauses instead of resuming.
     */
    private var isHidden = false
    /**
     * Created on first start or resume with Handler(), which binds to the calling thread's Looper,
     * so that first call must come from a looper thread.
     */
    private var handler: Handler? = null
    /**
     * The runnable re-posts itself after each run, so one posted instance keeps the shimmer going
     * until removeCallbacks removes it.
     */
    private var shimmerRunnable: Runnable? = null
    /**
     * Both stay null until updateGradient runs with a non-zero size; drawing code reaches them
     * through getPaint or null checks.
     */
    private var gradient: LinearGradient? = null
    private var paint: Paint? = null
    /**
     * Split into styleArray only in init, so assigning a new value later does not change what is
     * drawn.
     */
    var skeletonStyle = ""
    /**
     * Corner radius used only by C21 and C22; every other item uses radius.
     */
    var radius20 = 20f.dp
    /**
     * Angle in degrees; updateGradient turns it into the gradient's end point.
     */
    var shimmerAngle = 45
    /**
     * The token list that onDraw iterates; assigning a new list changes the next draw. Tokens are
     * not trimmed here.
     */
    var styleArray: List<String> = ArrayList()
    /**
     * The drawing position shared by all draw methods. Each method reads it as the top-left of its
     * item and then moves it.
     */
    private val cursor = DrawCursor(0F, 0F)
    /**
     * Computed on each read, so later size changes are followed. With width
     * 360, paddings 16 and horizontalSpace 8, twoThirds = 320 × 2 / 3 ≈ 213.3 and oneThirds ≈
     * 106.7. Read at width 0, both are negative.
     */
    val twoThirds: Float get() = (width.toFloat() - paddingRight - paddingLeft - horizontalSpace) * 2 / 3
    val oneThirds: Float get() = (width.toFloat() - paddingRight - paddingLeft - horizontalSpace) / 3
    /**
     * Handles tokens that start with H. Its corner radius is set in init and its scale in
     * onSizeChanged.
     */
    private val textDrawer = PathRenderer()

    /**
     * Gap between items on the same row; also subtracted before content width is split into halves
     * or thirds.
     */
    var horizontalSpace = 0 //水平分割距离
    /**
     * Added below each item by every draw method, so it is the default gap between stacked items.
     */
    var verticalCellSpace = 0 //垂直分割距离
    /**
     * Only read through verticalDifValueBetweenCG, which init derives from it.
     */
    var verticalGroupSpace = 0 //垂直分割距离
    /**
     * Groups move down by this first, so the gap above a group becomes verticalGroupSpace instead
     * of verticalCellSpace. Example: group 16, cell 8 gives 8 extra. It is computed only in init,
     * so later changes to either spacing leave it unchanged.
     */
    var verticalDifValueBetweenCG = 0 //垂直两个间隔间差值
    /**
     * Corner radius in pixels, read from attributes as a whole pixel size.
     */
    var radius = 0f //圆角大小
    var mSolidColor = 0 //骨架屏颜色
    var mShimmerColor = 0 //滑动光的颜色
    /**
     * When true, onDraw flips the canvas horizontally before drawing.
     */
    internal var isMirror = false //是否镜像翻转


    /**
     * Computed once on first use. With a refresh rate of 60, 1000 / 60 × 0.9 = 15 ms after
     * truncation.
     */
    private val refreshIntervalInMillis by lazy { (1000 / context.refreshRate * 0.9f).toLong() }
    /**
     * One matrix reused on every frame; updateShimmer rewrites its translation and updateGradient
     * reapplies it to a new shader.
     */
    private val shimmerMatrix = Matrix()


    /**
     * Attributes are read only when attrs is non-null. A view built in code keeps zero spacings
     * and colors and an empty style, which splits into [""]; that matches no branch in
     * drawStyleItem, so nothing is drawn.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SkeletonView, 0, 0)
            skeletonStyle = a.getString(R.styleable.SkeletonView_skeletonStyle) ?: ""
            // An empty or missing attribute falls back to the default style string.
            if (skeletonStyle.isEmpty()) {
                skeletonStyle = DefaultSkeletonConfig.getSkeletonStyle()
            }
            // Defaults are dp values from the config, converted to pixels and truncated by toInt.
            horizontalSpace =
                a.getDimensionPixelSize(R.styleable.SkeletonView_horizontalSpace, DefaultSkeletonConfig.getHorizontalSpace().dp.toInt())
            verticalCellSpace =
                a.getDimensionPixelSize(R.styleable.SkeletonView_verticalCellSpace, DefaultSkeletonConfig.getVerticalCellSpace().dp.toInt())
            verticalGroupSpace =
                a.getDimensionPixelSize(R.styleable.SkeletonView_verticalGroupSpace, DefaultSkeletonConfig.getVerticalGroupSpace().dp.toInt())
            // Example: group 24 and cell 8 give 16.
            verticalDifValueBetweenCG = verticalGroupSpace - verticalCellSpace
            radius = a.getDimensionPixelSize(R.styleable.SkeletonView_radius, DefaultSkeletonConfig.getRadius().dp.toInt()).toFloat()
            shimmerAngle = a.getInt(R.styleable.SkeletonView_shimmerAngle, DefaultSkeletonConfig.getShimmerAngle())
            mSolidColor = a.getColor(R.styleable.SkeletonView_solidColor, DefaultSkeletonConfig.getSolidColor())
            mShimmerColor = a.getColor(R.styleable.SkeletonView_shimmerColor, DefaultSkeletonConfig.getShimmerColor())
            isMirror = a.getBoolean(R.styleable.SkeletonView_isMirror, DefaultSkeletonConfig.getIsMirror())

            // Recycled only after every attribute has been read.
            a.recycle()
        }
        // Split on commas only; surrounding spaces stay in each token until it is trimmed later.
        styleArray = skeletonStyle.split(",").toList()
        textDrawer.cornerRadius = radius
    }


    /**
     * May still return null when the view has no size yet; callers then skip drawing.
     */
    private fun getPaint(): Paint? {
        if (paint == null || gradient == null) {
            updateGradient()
        }
        return paint
    }

    /**
     * Strictly greater than, so an item starting exactly at the bottom edge is still drawn,
     * clipped by the canvas.
     */
    private fun isOutOfBounds(): Boolean {
        return cursor.y > height //超出画布外
    }

    /**
     * All visible rectangles go through here, so they share the gradient paint and skip drawing
     * while the paint is null.
     */
    private fun drawRoundRectWithPaint(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        rx: Float,
        ry: Float
    ) {
        getPaint()?.also {
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, it)
        }
    }

    /**
     * Only x changes; y is taken from the cursor as it stands.
     */
    private fun moveX(changeSpace: Float) {
        cursor.moveTo(cursor.x + changeSpace)
    }

    private fun moveY(changeSpace: Float) {
        // Zero shifts are skipped, so a group with equal group and cell spacing leaves the cursor
        // untouched.
        if (changeSpace == 0f) return
        cursor.moveTo(y = cursor.y + changeSpace)
    }

    /**
     * Int form, used for verticalDifValueBetweenCG.
     */
    private fun moveYByInt(changeSpace: Int) {
        if (changeSpace == 0) return
        moveY(changeSpace.toFloat())
    }

    /**
     * 开始闪烁动画
     */
    private fun startShimmer() {
        // hideSkeleton sets isHidden, so a delayed post from showSkeleton cannot restart a hidden
        // skeleton.
        if (isHidden) {
            return
        }
        // On the first call the runnable runs at once on this thread and then reschedules itself.
        // Later calls post the existing runnable again.
        if (handler == null) {
            handler = Handler()
            shimmerRunnable = object : Runnable {
                override fun run() {
                    updateShimmer()
                    handler?.postDelayed(this, refreshIntervalInMillis)
                }
            }
            shimmerRunnable?.run()
        } else {
            shimmerRunnable?.also {
                handler?.post(it)
            }
        }
    }

    /**
     * Pending frames are removed before hiding, and both flags are set so that attach and
     * visibility callbacks do not restart the loop.
     */
    override fun hideSkeleton() {
        shimmerRunnable?.also {
            handler?.removeCallbacks(it)
        }
        visibility = GONE
        isShowing = false
        isHidden = true
    }

    /**
     * 绘制 C01 行文本块
     */
    private fun drawRowC01(canvas: Canvas) {
        // Spans from the cursor x to the right padding edge.
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC01()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        // Keeps the cursor x instead of returning to the left padding, so group methods can
        // continue to the right on the same row.
        cursor.moveTo(x, recY + verticalCellSpace)
    }

    /**
     * 绘制 C02 行文本块
     */
    private fun drawRowC02(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC02()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(x, recY + verticalCellSpace)
    }

    /**
     * 绘制 C03 行文本块
     */
    private fun drawRowC03(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC03()
        // The right edge is fixed rather than relative to x. Example: twoThirds 213.3 +
        // paddingLeft 16 gives 229.3.
        val recX = twoThirds + paddingLeft
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(x, recY + verticalCellSpace)
    }

    /**
     * 绘制 C04 行文本块
     */
    private fun drawRowC04(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC03()
        // In G01 the cursor starts at 16 + 213.3 + 8 = 237.3. Adding oneThirds 106.7 reaches 344,
        // the right padding edge of a 360 view.
        val recX = x + oneThirds
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        // From here on, row methods return x to the left padding after drawing.
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC03() + verticalCellSpace)
    }

    /**
     * 绘制 C05 行文本块
     */
    private fun drawRowC05(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC05()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC05() + verticalCellSpace)
    }

    /**
     * 绘制 C06 行文本块
     */
    private fun drawRowC06(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.rowHeight() + verticalCellSpace)
    }

    /**
     * 绘制 C07 行文本块
     */
    private fun drawRowC07(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        val recX = x + SkeletonDimens.widthC07()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.rowHeight() + verticalCellSpace)
    }

    /**
     * 绘制 C08 1/2宽度 行文本块
     */
    private fun drawRowC08(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC08()
        // Half of the content width minus one gap. Example: (360 − 32 − 8) / 2 = 160.
        val recX = x + (width.toFloat() - paddingRight - paddingLeft - horizontalSpace) / 2
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC08() + verticalCellSpace)
    }

    /**
     * 绘制 C09 行文本块
     */
    private fun drawRowC09(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        val recX = x + SkeletonDimens.widthC09()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.rowHeight() + verticalCellSpace)
    }

    /**
     * 绘制 C10 整行宽度 行文本块
     */
    private fun drawRowC10(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC10()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC10() + verticalCellSpace)
    }

    /**
     * 绘制 C11 行文本块
     */
    private fun drawRowC11(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        val recX = x + SkeletonDimens.widthC11()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.rowHeight() + verticalCellSpace)
    }

    /**
     * 绘制 C12 行文本块
     */
    private fun drawRowC12(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC12()
        val recX = x + SkeletonDimens.widthC11()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC12() + verticalCellSpace)
    }

    /**
     * 绘制指定宽度行文本块（C13）
     */
    private fun drawRowWithWidth(canvas: Canvas, width: Float = 252.dp.toFloat()) {
        // The parameter shadows the view's width property, so inside this method width means the
        // item width. The default is 252 dp.
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC13()
        val recX = x + width
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC13() + verticalCellSpace)
    }

    /**
     * 绘制 C14 行文本块
     */
    private fun drawRowC14(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC14()
        val recX = x + SkeletonDimens.widthC14()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC14() + verticalCellSpace)
    }

    /**
     * 绘制 C15 整行宽度 行文本块
     */
    private fun drawRowC15(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC15()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC15() + verticalCellSpace)
    }

    private fun drawSingleLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        val recX = x + SkeletonDimens.widthC16()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.rowHeight() + verticalCellSpace)
    }

    private fun drawCenteredLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC17()
        val recX = x + (width.toFloat() - paddingRight - paddingLeft - horizontalSpace) / 2
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC17() + verticalCellSpace)
    }

    private fun drawWideLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.sizeC18()
        val recX = x + SkeletonDimens.sizeC18()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.sizeC18() + verticalCellSpace)
    }

    private fun drawRightAlignedLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.sizeC18()
        // Width is the content width minus one sizeC18 block and one gap. After drawWideLine and
        // that gap, as in G14, the right edge lands on the right padding edge.
        val recX = x + (width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.sizeC18() - horizontalSpace)
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.sizeC18() + verticalCellSpace)
    }

    private fun drawShortLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC02()
        val recX = x + SkeletonDimens.sizeC18()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.heightC02() + verticalCellSpace)
    }

    private fun drawRightEdgeBlock(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC21()
        val recX = width.toFloat() - paddingRight
        // Uses radius20 for the corners instead of radius.
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius20, radius20)
        // Like C01, keeps the cursor x.
        cursor.moveTo(x, recY + verticalCellSpace)
    }

    private fun drawRightEdgeLine(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightC22()
        val recX = width.toFloat() - paddingRight
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius20, radius20)
        cursor.moveTo(x, recY + verticalCellSpace)
    }

    private fun drawTextBlock(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        // A square block, sizeG17Block on each side.
        val recY = y + SkeletonDimens.sizeG17Block()
        val recX = x + SkeletonDimens.sizeG17Block()
        drawRoundRectWithPaint(canvas, x, y, recX, recY, radius, radius)
        cursor.moveTo(paddingLeft.toFloat(), y + SkeletonDimens.sizeG17Block() + verticalCellSpace)
    }

    private fun drawGroup1(canvas: Canvas) {
        if (isOutOfBounds()) return
        // Group spacing is applied before the first row. Every group except G17 starts this way.
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC03(canvas)
        // C03 left the cursor below itself. This moves back up by its height plus the cell gap and
        // right by twoThirds plus the gap, so C04 shares C03's row.
        cursor.moveTo(cursor.x + twoThirds + horizontalSpace, cursor.y - SkeletonDimens.heightC03() - verticalCellSpace)
        drawRowC04(canvas)
    }

    private fun drawGroup2(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC02(canvas)
        // Swaps the cell gap after C02 for heightS16 before C03.
        cursor.moveTo(y = cursor.y - verticalCellSpace + SkeletonDimens.heightS16())
        drawRowC03(canvas)
        cursor.moveTo(cursor.x + twoThirds + horizontalSpace, cursor.y - SkeletonDimens.heightC03() - verticalCellSpace)
        drawRowC04(canvas)
    }

    private fun drawGroup3(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC05(canvas)
        // Swaps the cell gap for lineGap between the stacked rows.
        cursor.moveTo(y = cursor.y - verticalCellSpace + SkeletonDimens.lineGap())
        drawRowC06(canvas)
        cursor.moveTo(y = cursor.y - verticalCellSpace + SkeletonDimens.lineGap())
        drawRowC07(canvas)
    }

    private fun drawGroup4(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC08(canvas)
        // C08 reset x to the left padding, so this x is paddingLeft + content − widthC09, and
        // C09's right edge meets the right padding edge. The cursor then moves up by rowHeight
        // plus the cell gap.
        cursor.moveTo(
            cursor.x + (width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.widthC09()),
            cursor.y - verticalCellSpace - SkeletonDimens.rowHeight()
        )
        drawRowC09(canvas)
    }

    private fun drawGroup5(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC06(canvas)
        // Added on top of the cell gap that C06 already applied, so the total gap is cell +
        // gapG05.
        moveY(SkeletonDimens.gapG05())
        drawRowC08(canvas)
        cursor.moveTo(
            cursor.x + (width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.widthC09()),
            cursor.y - verticalCellSpace - SkeletonDimens.rowHeight()
        )
        drawRowC09(canvas)
    }

    private fun drawGroup6(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC06(canvas)
        // The cell gap is subtracted first, so the space between the two C06 rows is exactly
        // gapG05 here, not gapG06 plus cell.
        moveY(SkeletonDimens.gapG06() - verticalCellSpace)
        drawRowC06(canvas)
        moveY(SkeletonDimens.gapG05() - verticalCellSpace)
        drawRowC08(canvas)
        cursor.moveTo(
            cursor.x + (width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.widthC09()),
            cursor.y - verticalCellSpace - SkeletonDimens.rowHeight()
        )
        drawRowC09(canvas)
    }

    private fun drawGroup7(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        // C13 at its default width of 252 dp.
        drawRowWithWidth(canvas)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC14(canvas)
    }

    private fun drawGroup8(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC12(canvas)
        moveX(SkeletonDimens.widthC11() + horizontalSpace)
        // C12 reset x, so moveX above shifts right past it. Moving up by its height and gap, then
        // down 3.5 dp, puts the C13 top 3.5 dp below the C12 top.
        moveY(-SkeletonDimens.heightC12() - verticalCellSpace + 3.5f.dp)
        // The width fills the content width less widthC11 and heightS16.
        drawRowWithWidth(canvas, width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.widthC11() - SkeletonDimens.heightS16())
        // C13 reset x again, so the same shift is repeated for C14.
        moveX(SkeletonDimens.widthC11() + horizontalSpace)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC14(canvas)
        // Moves down 3.5 dp to match the offset added before C13.
        moveY(3.5f.dp)
    }

    private fun drawGroup9(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        // Remembered so that C12 can be placed at the top of the right column once the left rows
        // are drawn.
        val originY = cursor.y
        moveY(3.5f.dp)
        val newX = (width.toFloat() - paddingRight - paddingLeft) - SkeletonDimens.widthC11() - horizontalSpace
        drawRowWithWidth(canvas, newX)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC14(canvas)
        // C14 left x at the left padding. C12 starts at paddingLeft + newX + gap and, being
        // widthC11 wide, ends on the right padding edge. Afterwards the cursor sits below C12,
        // which may be above the bottom of C14.
        cursor.moveTo(cursor.x + newX + horizontalSpace, originY)
        drawRowC12(canvas)
    }

    private fun drawGroup10(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        // Same as G08 except that a C11 row and a lineGap come first.
        drawRowC11(canvas)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC12(canvas)

        moveX(SkeletonDimens.widthC11() + horizontalSpace)
        moveY(-SkeletonDimens.heightC12() - verticalCellSpace + 3.5f.dp)
        drawRowWithWidth(canvas, width.toFloat() - paddingRight - paddingLeft - SkeletonDimens.widthC11() - SkeletonDimens.heightS16())
        moveX(SkeletonDimens.widthC11() + horizontalSpace)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC14(canvas)
        moveY(3.5f.dp)
    }

    private fun drawGroup11(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC15(canvas)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawSingleLine(canvas)
    }

    private fun drawGroup12(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC15(canvas)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawRowC05(canvas)
        moveY(SkeletonDimens.lineGap() - verticalCellSpace)
        drawSingleLine(canvas)
    }
    private fun drawGroup13(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawCenteredLine(canvas)
        // Two half-width lines on one row. The second starts at paddingLeft + gap + eachWidth and
        // ends at the right padding edge.
        val eachWidth = (width.toFloat() - paddingRight - paddingLeft - horizontalSpace) / 2
        moveY(-SkeletonDimens.heightC17() - verticalCellSpace)
        moveX(horizontalSpace + eachWidth)
        drawCenteredLine(canvas)
    }

    private fun drawGroup14(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawWideLine(canvas)
        moveX(SkeletonDimens.sizeC18() + horizontalSpace)
        moveY(-SkeletonDimens.sizeC18() - verticalCellSpace)
        drawRightAlignedLine(canvas)
    }

    private fun drawGroup15(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        drawRowC11(canvas)
        // The two widthC11 terms cancel. The shift from the left padding is content − widthC07, so
        // C07 is right-aligned on C11's row.
        moveX(
            width.toFloat()
                    - paddingRight
                    - paddingLeft
                    - SkeletonDimens.widthC07()
                    - SkeletonDimens.widthC11()
                    + SkeletonDimens.widthC11()
        )
        moveY(-SkeletonDimens.rowHeight() - verticalCellSpace)
        drawRowC07(canvas)
    }

    private fun drawGroup16(canvas: Canvas) {
        if (isOutOfBounds()) return
        moveYByInt(verticalDifValueBetweenCG)
        // Draws a C16 row and then a C11 row below it; each call returns x to the left padding.
        drawSingleLine(canvas)
        drawRowC11(canvas)
        // The widthC11 terms net to one, so the second C11 ends on the right padding edge, on the
        // same row as the first. C13 then follows on the next row.
        moveX(
            width.toFloat()
                    - paddingRight
                    - paddingLeft
                    - SkeletonDimens.widthC11()
                    - SkeletonDimens.widthC11()
                    + SkeletonDimens.widthC11()
        )
        moveY(-SkeletonDimens.rowHeight() - verticalCellSpace)
        drawRowC11(canvas)
        drawRowWithWidth(canvas)
    }

    private fun drawGroup17(canvas: Canvas) {
        // Unlike the other groups, no group spacing is added before drawing.
        if (isOutOfBounds()) return
        val originY = cursor.y
        val newX = (width.toFloat() - paddingRight - paddingLeft) - SkeletonDimens.sizeG17Block() - horizontalSpace
        // The two calls stack two rows of width newX on the left.
        drawRowWithWidth(canvas, newX)
        drawRowWithWidth(canvas, newX)
        // Goes back to the top row, where the square block ends on the right padding edge.
        cursor.moveTo(cursor.x + newX + horizontalSpace, originY)
        drawTextBlock(canvas)

    }

    private fun drawStyleItem(string: String, canvas: Canvas) {
        // 检查是否以 H 开头
        val upperCaseString = string.trim().uppercase()
        
        // H tokens go to textDrawer, which returns the y where the next item starts.
        if (upperCaseString.startsWith("H")) {
            // 处理 H 类文本
            val x = cursor.x
            val y = cursor.y
            // Reads the paint field directly, so while it is null nothing is drawn and the cursor
            // stays put.
            paint?.let {
                val newY = textDrawer.drawSegments(canvas, it, upperCaseString, x, y)
                // 更新游标位置到下一个元素
                cursor.moveTo(paddingLeft.toFloat(), newY)
            }
            return
        }
        
        // 处理非 H 类骨架样式
        when (upperCaseString) {
            "C01" -> drawRowC01(canvas)
            "C02" -> drawRowC02(canvas)
            "C03" -> drawRowC03(canvas)
            "C04" -> drawRowC04(canvas)
            "C05" -> drawRowC05(canvas)
            "C06" -> drawRowC06(canvas)
            "C07" -> drawRowC07(canvas)
            "C08" -> drawRowC08(canvas)
            "C09" -> drawRowC09(canvas)
            "C10" -> drawRowC10(canvas)
            "C11" -> drawRowC11(canvas)
            "C12" -> drawRowC12(canvas)
            "C13" -> drawRowWithWidth(canvas)
            "C14" -> drawRowC14(canvas)
            "C15" -> drawRowC15(canvas)
            "C16" -> drawSingleLine(canvas)
            "C17" -> drawCenteredLine(canvas)
            "C18" -> drawWideLine(canvas)
            "C19" -> drawRightAlignedLine(canvas)
            "C20" -> drawShortLine(canvas)
            "C21" -> drawRightEdgeBlock(canvas)
            "C22" -> drawRightEdgeLine(canvas)
            "G01" -> drawGroup1(canvas)
            "G02" -> drawGroup2(canvas)
            "G03" -> drawGroup3(canvas)
            "G04" -> drawGroup4(canvas)
            "G05" -> drawGroup5(canvas)
            "G06" -> drawGroup6(canvas)
            "G07" -> drawGroup7(canvas)
            "G08" -> drawGroup8(canvas)
            "G09" -> drawGroup9(canvas)
            "G10" -> drawGroup10(canvas)
            "G11" -> drawGroup11(canvas)
            "G12" -> drawGroup12(canvas)
            "G13" -> drawGroup13(canvas)
            "G14" -> drawGroup14(canvas)
            "G15" -> drawGroup15(canvas)
            "G16" -> drawGroup16(canvas)
            "G17" -> drawGroup17(canvas)
            "S16" -> drawBarS16(canvas)
            "S20" -> drawBarS20(canvas)
            "S32" -> drawBarS32(canvas)
        }
    }

    //这里仅仅占位不进行绘制
    fun drawBarS16(canvas: Canvas) {
        // S tokens only make space. They draw a zero-width rectangle with the transparent paint,
        // then move the cursor heightS16 plus the cell gap down and back to the left padding.
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightS16()
        canvas.drawRoundRect(
            x,
            y,
            x + 0f, // 不绘制，仅占位
            recY,
            0f,
            0f,
            verticalSpacePaint
        )
        cursor.moveTo(paddingLeft.toFloat(), recY + verticalCellSpace)
    }

    /**
     * Same as S16, with a height of rowHeight.
     */
    fun drawBarS20(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.rowHeight()
        canvas.drawRoundRect(
            x,
            y,
            x + 0f, // 不绘制，仅占位
            recY,
            0f,
            0f,
            verticalSpacePaint
        )
        cursor.moveTo(paddingLeft.toFloat(), recY + verticalCellSpace)
    }

    /**
     * Same as S16, with a height of heightS32.
     */
    fun drawBarS32(canvas: Canvas) {
        if (isOutOfBounds()) return
        val x = cursor.x
        val y = cursor.y
        val recY = y + SkeletonDimens.heightS32()
        canvas.drawRoundRect(
            x,
            y,
            x + 0f, // 不绘制，仅占位
            recY,
            0f,
            0f,
            verticalSpacePaint
        )
        cursor.moveTo(paddingLeft.toFloat(), recY + verticalCellSpace)
    }

    /**
     * Only sets the flag and returns this for chaining. The flip shows on the next onDraw, which
     * the running shimmer triggers every frame.
     */
    override fun mirror(isMirror: Boolean): SkeletonController {
        this.isMirror = isMirror
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the loop only if showSkeleton has run and hideSkeleton has not run since.
        if (isShowing) {
            resumeSkeleton()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops posting frames while detached; the handler and runnable are kept for a later
        // resume.
        if (isShowing) {
            pauseSkeleton()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Builds the paint once the view has a size, so the first frame after layout is drawn.
        if (paint == null || gradient == null) {
            updateGradient()
        }
        // Saved and restored so the mirror transform does not reach the children, which are drawn
        // after onDraw.
        val saveCount = canvas.save()
        if (isMirror) {
            // Translating by width and scaling x by −1 maps each x to width − x.
            canvas.translate(width.toFloat(), 0f)
            canvas.scale(-1f, 1f)
        }
        // Every frame starts again from the padding corner, so the layout is recomputed on each
        // draw.
        cursor.moveTo(paddingLeft.toFloat(), paddingTop.toFloat())
        styleLoop@ for (i in styleArray){
            // "NAME-COUNT" entries repeat one item across a row. Only the name part is trimmed and
            // upper-cased.
            if (i.contains("-")) {
                try {
                    val styleStr = i.split("-").first().trim().uppercase()
                    // The count is not trimmed, so "C05- 3" throws and goes to the catch. A count
                    // of 0 or less gives an empty range and draws nothing.
                    val styleCount = i.split("-").last().toInt()
                    // first is used as the item width when stepping right, second as its height
                    // when moving back up.
                    val widthAndHeight = SkeletonDimens.sizeOf(styleStr)
                    for (index in 1..styleCount) {
                        drawStyleItem(styleStr, canvas)
                        // After each copy except the last, the cursor steps right and back up to
                        // the same row.
                        if (index != styleCount){
                            // The token is trimmed and upper-cased as in drawStyleItem, so any
                            // C20 entry gets spacingC20 and the wrap exemption.
                            if (styleStr == "C20"){
                                // Most row methods reset x to the left padding, so the shift is
                                // index × (width + spacing). Example: index 2, width 100, spacing
                                // 8 gives paddingLeft + 216.
                                moveX(SkeletonDimens.spacingC20() * index + widthAndHeight.first * index)
                                moveY(-widthAndHeight.second - verticalCellSpace)
                            }else{
                                moveX(horizontalSpace * index + widthAndHeight.first * index)
                                moveY(-widthAndHeight.second - verticalCellSpace)
                            }
                        }
                        // Wrap rule: before another copy, once paddings plus index × (item width +
                        // horizontalSpace) plus one more item width exceed the view width, the
                        // cursor drops one row and the rest of this entry's count is abandoned,
                        // not carried to the new row. C20 is never wrapped. Example with width
                        // 360, paddings 16, item 100, gap 8: index 2 gives 348 and continues, and
                        // index 3 gives 456 and wraps.
                        if (styleStr != "C20" && index != styleCount && paddingLeft + widthAndHeight.first * (index + 1) + horizontalSpace * index + paddingRight > width){
                            cursor.moveTo(paddingLeft.toFloat(), cursor.y + widthAndHeight.second + verticalCellSpace)
                            continue@styleLoop
                        }
                    }
                }catch (e: Exception){
                    // Copies drawn before the failure stay on the canvas, and the loop continues
                    // with the next entry.
                    println("skeleton item string illegal")
                }
            }else {
                // A plain token draws one item, or nothing if it is unknown.
                drawStyleItem(i, canvas)
            }

            // Stops as soon as the cursor passes the bottom, so later entries are never visited.
            if (cursor.y > height) {
                break
            }
        }
        // Restores to the saved count, which also removes the mirror transform.
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // textDrawer is scaled to the content width.
        textDrawer.setScale(w - paddingLeft - paddingRight)
        // The gradient's end point depends on the width, so it is rebuilt for the new size.
        updateGradient()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // resumeSkeleton still does nothing until showSkeleton has run.
        if (visibility == View.VISIBLE && !isHidden) {
            resumeSkeleton()
        } else {
            pauseSkeleton()
        }
    }

    /**
     * Runs once per frame from the runnable: it shifts the shader and invalidates, which triggers
     * onDraw.
     */
    fun updateShimmer() {
        if (paint == null || gradient == null) {
            updateGradient()
        }
        // Returns while the view has no size and so no shader.
        paint?.shader ?: return
        shimmerMatrix.setTranslate(computeShimmerOffset(), 0f)
        paint?.shader?.setLocalMatrix(shimmerMatrix)
        invalidate()
    }

    override fun pauseSkeleton() {
        // Cancels pending frames but keeps the handler, so resumeSkeleton can post the same
        // runnable again.
        if (!isShowing) return
        shimmerRunnable?.also {
            handler?.removeCallbacks(it)
        }
    }

    override fun resumeSkeleton() {
        if (!isShowing) return
        // When no handler exists yet, this only creates the handler and runnable and posts
        // nothing. When one exists, the runnable is posted and its loop resumes.
        if (handler == null) {
            handler = Handler()
            shimmerRunnable = object : Runnable {
                override fun run() {
                    updateShimmer()
                    handler?.postDelayed(this, refreshIntervalInMillis)
                }
            }
        } else {
            shimmerRunnable?.also {
                handler?.post(it)
            }
        }
    }

    /**
     * Sets the flags that gate the shimmer callbacks and enables onDraw for this ViewGroup.
     */
    override fun showSkeleton() {
        isShowing = true
        isHidden = false
        setWillNotDraw(false)
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }

        // Before layout there is no size and so no gradient, so starting is deferred by a post.
        if (width == 0 || height == 0) {
            post { startShimmer() }
            return
        }

        startShimmer()
    }

    /**
     * Transparent paint, used only by the S placeholder bars.
     */
    private val verticalSpacePaint by lazy {
        Paint().apply {
            color = Color.TRANSPARENT
        }
    }

    /**
     * 计算闪烁动画偏移量
     */
    private fun computeShimmerOffset(): Float {
        // The padding is 2 × width, so one sweep covers 3 × width and the offset runs from −width
        // up to 2 × width. Example: width 360 and progress 0.5 give −360 + 1080 × 0.5 = 180.
        val shimmerWidth = width.toFloat()
        val shimmerPadding = width.toFloat() - -width
        val animationProgressWidth = shimmerWidth + shimmerPadding
        val shimmerProgress = getShimmerProgress()
        return -shimmerWidth + animationProgressWidth * shimmerProgress
    }

    /**
     * 更新渐变色
     */
    private fun updateGradient() {
        // With no size, paint and gradient stay null and the drawing code skips its work.
        if (width <= 0 || height <= 0) {
            return
        }
        // With null positions the three colors are spread evenly, so the shimmer color sits at the
        // gradient's midpoint.
        val colors = intArrayOf(mSolidColor, mShimmerColor, mSolidColor)
        // The end point lies width units from the origin at this angle. At 45° with width 360,
        // endX and endY are both about 254.6; at 0° the gradient runs straight down.
        val angle = Math.toRadians(shimmerAngle.toDouble()).toFloat()
        val reflectionDistance = width.toFloat()
        val endX = kotlin.math.sin(angle) * reflectionDistance
        val endY = kotlin.math.cos(angle) * reflectionDistance
        // CLAMP fills the area past both ends with the solid color.
        gradient = LinearGradient(0f, 0f, endX, endY, colors, null, Shader.TileMode.CLAMP)
        if (paint == null) {
            paint = Paint().apply {
                isAntiAlias = true
            }
        }
        paint?.shader = gradient
        // Applies the current offset to the new shader so the sweep does not jump back.
        paint?.shader?.setLocalMatrix(shimmerMatrix)
    }

    /**
     * 获取闪光进度
     */
    private fun getShimmerProgress(): Float {
        // The sweep lasts 1000 ms. Progress comes from the wall clock modulo that duration, so a
        // time ending in 250 ms gives 0.25 whatever the frame timing.
        val baseDurationMillis = 1000L
        val durationMillis = baseDurationMillis / 1 * 1
        return (System.currentTimeMillis() % durationMillis).toFloat() / durationMillis
    }
}
