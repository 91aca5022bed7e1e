/*
 * Draws a horizontal slider with a rounded track, optional evenly spaced dots and a round stroked
 * thumb, and maps touch x positions to an integer progress between min and max, mirrored for RTL
 * layouts. onMeasure fixes the track ends and trackLength from the measured width and rebuilds the
 * vibration steps, and onDraw recomputes the track ends and paints track, dots and thumb from the
 * current progress. A touch down starts a drag unless the minimum limit rejects the point, each
 * move updates progress and fires the change listener, and up or cancel ends the drag and reports
 * the touch state. Setters return the view for chaining and redraw only when a value actually
 * changes.
 */
package cn.com.torrovo.common.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.withSave
import cn.com.torrovo.R
import unnamed.ViewUtils
import unnamed.dp
import unnamed.getColorPlus
import kotlin.math.roundToInt
import unnamed.vibrate

/**
 * K 线进度条控件。
 *
 * 提供轨道绘制、拖拽进度、拇指样式以及可选的刻度点与振动反馈能力。
 * 支持最小可选进度限制，并兼容 RTL 布局下的进度映射。
 */
class KLineSeekBar(context: Context, attrs: AttributeSet?, defStyle: Int) :
    View(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 可拖拽区域上下边界与轨道起止坐标 */
    private var draggingTop = 0f
    private var draggingBottom = 0f
    /**
     * Set only in onMeasure and used as the divisor in both progress and position mapping, so it
     * stays 0 until the first measure pass.
     */
    private var trackLength = 0f
    private var trackStartX = 0f
    private var trackEndX = 0f
    private var thumbStartX = 0f

    /** 最大进度值 */
    private var max = 100
    fun getMax(): Int = max

    /** 最小进度值 */
    private var min = 0
    fun getMin(): Int = min

    /** 当前进度 */
    private var progress = 0
    fun getProgress(): Int = progress

    /** 最小允许选择的进度值 */
    private var minAllowedProgress = 0
    fun getMinAllowedProgress(): Int = minAllowedProgress

    /** 是否启用最小进度限制 */
    private var minProgressLimitEnabled = false
    fun isMinProgressLimitEnabled(): Boolean = minProgressLimitEnabled

    /** 轨道背景色与进度色 */
    private var trackBackgroundColor =
        context.getColorPlus(R.attr.color_ce7e8eb_c535b6d)
    private var trackProgressColor =
        context.getColorPlus(R.attr.color_c15181d_cf3f3f4)

    /** 轨道宽度（圆角矩形高度） */
    private var trackWidth = 4f.dp

    /** 刻度点数量（含首尾端点） */
    private var dotCount = 5

    /** 刻度点半径 */
    private var dotRadius = 3f.dp

    /** 刻度点进度色与背景色，背景色用于未到达部分 */
    private var dotProgressColor =
        context.getColorPlus(R.attr.color_c15181d_cf3f3f4)
    private var dotBackgroundColor =
        context.getColorPlus(R.attr.color_ce7e8eb_c535b6d)

    /** 是否绘制刻度点 */
    private var dotIsShow = true

    /**
     * With two or more dots both branches of getDotPositions give the same evenly spaced
     * positions; this flag chooses the branch, and a single dot sits at trackStartX either way.
     */
    private var alignDotsWithThumb = true

    /** 拇指半径与描边宽度 */
    private var thumbRadius = 8f.dp
    private var thumbStrokeWidth = 2f.dp

    /** 拇指实心色与描边色 */
    private var thumbSolidColor =
        context.getColorPlus(R.attr.color_cf3f3f4_c272b34)
    private var thumbStrokeColor =
        context.getColorPlus(R.attr.color_c15181d_cf3f3f4)

    /** 是否在刻度节点触发振动反馈 */
    private var needVibrate = false
    /**
     * Set after a vibration at a step and cleared once progress leaves every step, so resting on
     * one step vibrates only once.
     */
    private var hasVibrated = false
    /** 触发振动的进度节点 */
    private var vibrateSteps = arrayListOf<Int>()

    /** 当前是否处于拖拽状态 */
    private var dragging = false

    /**
     * 进度变更回调：参数依次为控件实例、当前进度、是否为触摸按下开始拖拽。
     */
    private var seekBarChangeListener: (KLineSeekBar, Int, Boolean) -> Unit = { sb, progress, fromUser ->
        // no-op
    }

    /**
     * 触摸状态回调：参数分别为实例与是否处于拖拽。
     */
    private var touchStateListener: (KLineSeekBar, Boolean) -> Unit = { _, _ -> }

    /**
     * 根据 RTL 方向换算当前进度对应的 X 坐标。
     */
    private fun getCurrentXFromProgress(): Float {
        // Progress is scaled over max - min: trackLength 300, min 0, max 100 and progress 25 put
        // the thumb 75 px from trackStartX, or 75 px left of trackEndX in RTL.
        return if (ViewUtils.isRtl(this)) {
            trackEndX - (trackLength / (max - min)) * (progress - min)
        } else {
            (trackLength / (max - min)) * (progress - min) + trackStartX
        }
    }

    /**
     * 计算拇指附近的纵向拖拽区域。
     */
    private fun getDraggingRange() {
        // Top lies thumb radius, stroke width and 4 dp above trackStartX plus paddingTop, and
        // bottom lies the same amount plus 8 dp below it.
        draggingTop = trackStartX + paddingTop - thumbRadius - thumbStrokeWidth - 4f.dp
        draggingBottom = trackStartX + paddingTop + thumbRadius + thumbStrokeWidth + 8f.dp
    }

    /**
     * 计算各刻度点的 X 坐标。
     */
    fun getDotPositions(): List<Float> {
        val positions = mutableListOf<Float>()
        // A count of zero or less gives an empty list, so drawDots draws no dots.
        if (dotCount <= 0) return positions

        if (alignDotsWithThumb && dotCount >= 2) {
            positions.add(trackStartX)
            if (dotCount > 2) {
                // With trackStartX 20, trackEndX 320 and dotCount 5 the step is 75, giving dots at
                // 20, 95, 170, 245 and 320.
                val step = (trackEndX - trackStartX) / (dotCount - 1)
                for (i in 1 until dotCount - 1) {
                    positions.add(trackStartX + step * i)
                }
            }
            positions.add(trackEndX)
        } else {
            // A single dot gets step 0 and sits at trackStartX.
            val stepX = if (dotCount > 1) (trackEndX - trackStartX) / (dotCount - 1) else 0f
            for (i in 0 until dotCount) {
                positions.add(trackStartX + stepX * i)
            }
        }

        return positions
    }

    /**
     * 触发进度变化回调。
     */
    private fun notifySeekBarChange(fromUser: Boolean) {
        seekBarChangeListener(this, progress, fromUser)
    }

    /**
     * 绘制刻度点，并区分进度区域颜色。
     */
    private fun drawDots(canvas: Canvas, cy: Float, currentX: Float) {
        dotPaint.style = Paint.Style.FILL
        for (pointX in getDotPositions()) {
            if (ViewUtils.isRtl(this)) {
                // In RTL the filled side runs from the thumb to trackEndX, so dots at or left of
                // the thumb take the background color; in both directions a dot exactly under the
                // thumb counts as not reached.
                dotPaint.color = if (pointX <= currentX) {
                    dotBackgroundColor
                } else {
                    dotProgressColor
                }
            } else {
                dotPaint.color = if (pointX >= currentX) {
                    dotBackgroundColor
                } else {
                    dotProgressColor
                }
            }
            canvas.drawCircle(pointX, cy, dotRadius, dotPaint)
        }
    }

    /**
     * 开启或关闭最小进度限制，必要时会裁剪当前进度。
     */
    fun enableMinProgressLimit(enable: Boolean) = apply {
        minProgressLimitEnabled = enable
        if (enable) {
            // Raising progress goes through setProgress, so the change listener fires with
            // fromUser false.
            if (progress < minAllowedProgress) {
                setProgress(minAllowedProgress)
            }
        }
    }

    /**
     * 绘制拇指的实心背景与描边。
     */
    private fun drawThumb(canvas: Canvas, cy: Float, currentX: Float) {
        // 绘制拇指背景色
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.color = thumbSolidColor
        canvas.drawCircle(currentX, cy, thumbRadius, thumbPaint)

        // 绘制拇指边框
        thumbPaint.style = Paint.Style.STROKE
        thumbPaint.strokeWidth = thumbStrokeWidth
        thumbPaint.color = thumbStrokeColor
        // The radius is reduced by half the stroke so the stroke's outer edge meets the filled
        // circle's edge at thumbRadius.
        canvas.drawCircle(currentX, cy, thumbRadius - thumbStrokeWidth / 2, thumbPaint)
    }

    /**
     * 绘制轨道背景和进度区域，RTL 下同样以圆角矩形表现。
     */
    private fun drawTrack(canvas: Canvas, cy: Float, currentX: Float) {
        trackPaint.color = trackBackgroundColor
        trackPaint.strokeWidth = trackWidth
        // Corner radius equals trackWidth so the bar ends are drawn round.
        canvas.drawRoundRect(
            trackStartX, cy - trackWidth / 2,
            trackEndX, cy + trackWidth / 2,
            trackWidth, trackWidth,
            trackPaint
        )
        trackPaint.color = trackProgressColor
        // The progress segment covers thumb to trackEndX in RTL and trackStartX to thumb
        // otherwise, and is painted over the background bar.
        if (ViewUtils.isRtl(this)) {
            canvas.drawRoundRect(
                currentX, cy - trackWidth / 2,
                trackEndX, cy + trackWidth / 2,
                trackWidth, trackWidth,
                trackPaint
            )
        } else {
            canvas.drawRoundRect(
                trackStartX, cy - trackWidth / 2,
                currentX, cy + trackWidth / 2,
                trackWidth, trackWidth,
                trackPaint
            )
        }
    }

    /**
     * 测量宽度：非精确模式下由拇指与刻度点直径加内边距决定。
     */
    private fun measureSize(measureSpec: Int, needSize: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        // EXACTLY uses the spec size; AT_MOST and UNSPECIFIED take the larger of thumb and dot
        // diameter plus needSize, so thumb radius 8 px, dot radius 3 px and padding 10 px give 26
        // px, without comparing it to the AT_MOST limit.
        return if (mode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(measureSpec)
        } else {
            var result =  thumbRadius * 2
            result =  result.coerceAtLeast(dotRadius * 2)
            (result + needSize).toInt()
        }
    }

    /**
     * 根据 X 坐标推算对应的进度值，RTL 下从右向左映射。
     */
    private fun progressFromX(x: Float): Int {
        // Clamping first means touches beyond either end of the track return the end values.
        var clampedX = x
        if (clampedX < trackStartX) {
            clampedX = trackStartX
        }
        if (clampedX > trackEndX) {
            clampedX = trackEndX
        }

        // In RTL the right end is min, so the distance is measured back from trackEndX.
        return if (ViewUtils.isRtl(this)) {
            when {
                // Exact track ends map to min or max; points in between add to min the rounded
                // ratio times (max - min): 150 px into a 300 px track with min 0 and max 100 gives 50.
                clampedX <= trackStartX -> max
                clampedX >= trackEndX -> min
                else -> min + (((trackEndX - clampedX) / trackLength) * (max - min)).roundToInt()
            }
        } else {
            when {
                clampedX <= trackStartX -> min
                clampedX >= trackEndX -> max
                else -> min + (((clampedX - trackStartX) / trackLength) * (max - min)).roundToInt()
            }
        }
    }

    /**
     * 执行核心绘制流程，包含轨道、刻度点与拇指。
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Track ends are recomputed from measuredWidth on every draw, while trackLength keeps the
        // value from the last onMeasure.
        trackStartX = thumbRadius + thumbStrokeWidth
        trackEndX = measuredWidth - thumbRadius - thumbStrokeWidth
        // Track, dots and thumb share the vertical centre of the view.
        val cy = height / 2f

        // Clamped so a progress outside min..max still draws the thumb on the track; with thumb
        // radius 8 px and stroke 2 px the thumb centre stays between 10 px and measuredWidth minus
        // 10 px.
        val currentX = getCurrentXFromProgress().coerceAtLeast(trackStartX).coerceAtMost(trackEndX)

        canvas.withSave {
            getDraggingRange()
            // 轨道绘制区域
            drawTrack(canvas, cy, currentX)
            // 刻度点绘制区域
            if (dotIsShow && dotCount > 0) {
                drawDots(canvas, cy, currentX)
            }
            // 拇指绘制区域
            drawThumb(canvas, cy, currentX)
        }
    }

    /**
     * 测量控制，重新计算轨道可视区域。
     */
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Whatever super measures is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The track is inset by thumb radius plus stroke on each side; the horizontal padding only
        // enlarges the measured width.
        val width = measureSize(widthMeasureSpec, paddingStart + paddingEnd)
        trackStartX = thumbRadius + thumbStrokeWidth
        trackEndX = width - (thumbRadius + thumbStrokeWidth)
        trackLength = trackEndX - trackStartX
        thumbStartX = getCurrentXFromProgress()
        // Height ignores heightMeasureSpec: the larger diameter plus vertical padding, so thumb
        // radius 8 px with 4 px padding top and bottom gives 24 px.
        val height = (Math.max(thumbRadius * 2, dotRadius * 2) + paddingTop + paddingBottom).toInt()
        if (needVibrate) {
            vibrateSteps.clear()
            repeat(dotCount) {
                // Integer division spreads the steps over max - min: max 10, min 0 and dotCount 4
                // give 0, 3, 6, 10. The list is rebuilt only here, so setNeedVibrate or
                // setDotCount take effect on it only after the next measure.
                vibrateSteps.add(if (dotCount > 1) (max - min) * it / (dotCount - 1) else 0)
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * 处理按下、拖拽与抬起事件，实时更新进度并回调。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            // Moves without an active drag are consumed but change nothing.
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    val newProgress = progressFromX(x)
                    // During a drag, points below the limit pin progress at minAllowedProgress
                    // instead of ending the drag.
                    if (minProgressLimitEnabled) {
                        if (newProgress < minAllowedProgress) {
                            progress = minAllowedProgress
                        } else {
                            progress = newProgress
                        }
                    } else {
                        progress = newProgress
                    }
                    // Redraw, vibration check and listener all run after the progress write, so
                    // the listener sees the new value.
                    invalidate()
                    vibrateIfNeeded()
                    notifySeekBarChange(false)
                }
                return true
            }

            MotionEvent.ACTION_DOWN -> {
                val newProgress = progressFromX(x)
                // Returning false on the down event means the rest of that gesture is not
                // delivered to this view, so no drag starts.
                if (minProgressLimitEnabled && newProgress < minAllowedProgress) {
                    return false
                }
                dragging = true
                // Keeps the parent, such as a scrolling container, from taking over the gesture
                // while dragging; it is released again on up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
                // The down position becomes progress directly, and the listener fires even when
                // the value is unchanged.
                progress = newProgress
                invalidate()
                vibrateIfNeeded()
                notifySeekBarChange(true)
                touchStateListener(this, true)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    invalidate()
                    parent.requestDisallowInterceptTouchEvent(false)
                    touchStateListener(this, false)
                }
                return true
            }
        }
        // Any other action, such as an extra finger going down or up, is consumed without effect.
        return true
    }

    /**
     * 根据振动节点判断是否需要振动反馈，并避免重复触发。
     */
    private fun vibrateIfNeeded() {
        if (needVibrate) {
            // Only exact matches count, so a fast drag that jumps over a step value does not
            // vibrate for it.
            if (vibrateSteps.contains(progress)) {
                if (!hasVibrated) {
                    hasVibrated = true
                    context.vibrate()
                }
            } else {
                hasVibrated = false
            }
        }
    }

    /**
     * 设置刻度点是否与拇指位置对齐。
     */
    fun setAlignDotsWithThumb(align: Boolean) = apply {
        if (alignDotsWithThumb != align) {
            alignDotsWithThumb = align
            invalidate()
        }
    }

    /**
     * 设置刻度点未达进度区域颜色。
     */
    fun setDotBackgroundColor(@ColorInt color: Int) = apply {
        if (dotBackgroundColor != color) {
            dotBackgroundColor = color
            invalidate()
        }
    }

    /**
     * 设置刻度点数量，并在合理范围内触发重绘。
     */
    fun setDotCount(count: Int) = apply {
        if (dotCount != count) {
            // Negative counts are ignored.
            if (count >= 0) {
                dotCount = count
                invalidate()
            }
        }
    }

    /**
     * 控制是否绘制刻度点。
     */
    fun setDotIsShow(isShow: Boolean) = apply {
        if (dotIsShow != isShow) {
            dotIsShow = isShow
            invalidate()
        }
    }

    /**
     * 设置刻度点已达进度区域颜色。
     */
    fun setDotProgressColor(@ColorInt color: Int) = apply {
        if (dotProgressColor != color) {
            dotProgressColor = color
            invalidate()
        }
    }

    /**
     * 设置刻度点半径，确保重绘与尺寸一致。
     */
    fun setDotRadius(radius: Float) = apply {
        if (dotRadius != radius) {
            // Zero or negative radii are ignored; requestLayout is needed because the dot diameter
            // can set the measured height.
            if (radius > 0) {
                dotRadius = radius
                invalidate()
                requestLayout()
            }
        }
    }

    /**
     * 设置最大进度值，需大于最小进度。
     */
    fun setMax(max: Int) = apply {
        if (this.max != max) {
            // Rejected unless max is positive and above min; the current progress and
            // minAllowedProgress are left as they are.
            if (max > 0) {
                if (max > min) {
                    this.max = max
                    invalidate()
                    requestLayout()
                }
            }
        }
    }

    /**
     * 设置最小进度值，需小于最大进度。
     */
    fun setMin(min: Int) = apply {
        if (this.min != min) {
            // Rejected unless min is non-negative and below max; the current progress is left as
            // it is.
            if (min >= 0) {
                if (min < this.max) {
                    this.min = min
                    invalidate()
                    requestLayout()
                }
            }
        }
    }

    /**
     * 设置允许用户选择的最小进度值，并在开启限制时同步调整当前进度。
     */
    fun setMinAllowedProgress(progress: Int) = apply {
        // Values outside min..max are ignored; when the limit is on and progress is below the new
        // value, progress is raised and the listener fires.
        if (progress >= min && progress <= max) {
            minAllowedProgress = progress
            if (minProgressLimitEnabled && this.progress < progress) {
                setProgress(progress)
            }
        }
    }

    /**
     * 控制是否在刻度节点触发振动。
     */
    fun setNeedVibrate(need: Boolean) = apply {
        needVibrate = need
    }

    /**
     * 设置进度变更回调。
     */
    fun setOnSeekBarChangeListener(e: (KLineSeekBar, Int, Boolean) -> Unit) {
        seekBarChangeListener = e
    }

    /**
     * 设置触摸状态变更回调。
     */
    fun setOnTouchStateChangeListener(e: (KLineSeekBar, Boolean) -> Unit) {
        touchStateListener = e
    }

    /**
     * 手动更新进度值，默认触发变更回调。
     */
    fun setProgress(progress: Int): KLineSeekBar = setProgress(progress, true)

    /**
     * 更新进度并可选择是否触发变更回调。
     */
    fun setProgress(progress: Int, callback: Boolean) = apply {
        // Equal values do nothing, not even a callback; no clamping to min..max or to
        // minAllowedProgress happens here, and onDraw clamps only the drawn thumb position.
        if (this.progress != progress) {
            this.progress = progress
            invalidate()
            if (callback) {
                notifySeekBarChange(false)
            }
        }
    }

    /**
     * 设置拇指半径，并触发重绘与重新测量。
     */
    fun setThumbRadius(radius: Float) = apply {
        if (thumbRadius != radius) {
            // Thumb radius sets both the track insets and the measured height, hence the relayout.
            if (radius > 0) {
                thumbRadius = radius
                invalidate()
                requestLayout()
            }
        }
    }

    /**
     * 设置拇指实心颜色。
     */
    fun setThumbSolidColor(@ColorInt color: Int) = apply {
        if (thumbSolidColor != color) {
            thumbSolidColor = color
            invalidate()
        }
    }

    /**
     * 设置拇指描边颜色。
     */
    fun setThumbStrokeColor(@ColorInt color: Int) = apply {
        if (thumbStrokeColor != color) {
            thumbStrokeColor = color
            invalidate()
        }
    }

    /**
     * 设置拇指描边宽度，必要时触发重绘。
     */
    fun setThumbStrokeWidth(width: Float) = apply {
        if (thumbStrokeWidth != width) {
            // Redraws and requests a relayout, so trackLength follows the new width.
            if (width > 0) {
                thumbStrokeWidth = width
                invalidate()
                requestLayout()
            }
        }
    }

    /**
     * 设置轨道背景色（未达进度部分）。
     */
    fun setTrackBackgroundColor(@ColorInt backColor: Int) = apply {
        if (this.trackBackgroundColor != backColor) {
            this.trackBackgroundColor = backColor
            invalidate()
        }
    }

    /**
     * 设置轨道已达进度部分的颜色。
     */
    fun setTrackProgressColor(@ColorInt progressColor: Int) = apply {
        if (this.trackProgressColor != progressColor) {
            this.trackProgressColor = progressColor
            invalidate()
        }
    }

    /**
     * 解析 XML 属性。
     */
    init {
        // 读取控件样式参数
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.KLineSeekBar, 0, 0)
        // Attributes are read with the current field values as defaults; min, max, progress and
        // minAllowedProgress are not checked against each other here, unlike in the setters.
        min = array.getInteger(R.styleable.KLineSeekBar_ksb_min, min)
        max = array.getInteger(R.styleable.KLineSeekBar_ksb_max, max)
        progress = array.getInteger(R.styleable.KLineSeekBar_ksb_progress, progress)
        minAllowedProgress =
            array.getInteger(R.styleable.KLineSeekBar_ksb_min_allowed_progress, minAllowedProgress)
        minProgressLimitEnabled =
            array.getBoolean(R.styleable.KLineSeekBar_ksb_enable_min_progress_limit, minProgressLimitEnabled)
        trackBackgroundColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_track_backgroundColor, trackBackgroundColor)
        trackProgressColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_track_progressColor, trackProgressColor)
        trackWidth = array.getDimension(R.styleable.KLineSeekBar_ksb_track_width, trackWidth)
        dotCount = array.getInteger(R.styleable.KLineSeekBar_ksb_dot_count, dotCount)
        dotRadius = array.getDimension(R.styleable.KLineSeekBar_ksb_dot_radius, dotRadius)
        dotProgressColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_dot_progressColor, dotProgressColor)
        dotBackgroundColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_dot_backgroundColor, dotBackgroundColor)
        dotIsShow = array.getBoolean(R.styleable.KLineSeekBar_ksb_dot_isShow, dotIsShow)
        needVibrate = array.getBoolean(R.styleable.KLineSeekBar_ksb_isNeedVibrate, needVibrate)
        alignDotsWithThumb =
            array.getBoolean(R.styleable.KLineSeekBar_ksb_align_dots_with_thumb, alignDotsWithThumb)
        thumbRadius = array.getDimension(R.styleable.KLineSeekBar_ksb_thumb_radius, thumbRadius)
        thumbStrokeWidth =
            array.getDimension(R.styleable.KLineSeekBar_ksb_thumb_strokeWidth, thumbStrokeWidth)
        thumbSolidColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_thumb_solidColor, thumbSolidColor)
        thumbStrokeColor =
            array.getColor(R.styleable.KLineSeekBar_ksb_thumb_strokeColor, thumbStrokeColor)
        array.recycle()
        isLongClickable = true
    }

}
