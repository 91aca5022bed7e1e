/*
 * Draws a horizontal seek bar: a line track with a filled progress segment, evenly spaced diamond
 * dots, optional tick labels under the dots, a diamond thumb and, while a finger is down, a
 * rounded bubble showing the value. Styled attributes are read once in init. onMeasure then sets
 * the track ends, trackLength and the vibration steps, and onDraw recomputes the track ends and
 * the touch band on every frame. A touch inside that band sets progress through getProgressFromX,
 * then triggers a redraw, a possible vibration and the change listener. In right-to-left layouts
 * progress grows from trackRight toward trackLeft, so positions, dot colours and the filled
 * segment are mirrored.
 */
package cn.com.torrovo.common.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import kotlin.math.roundToInt
import unnamed.VibrationHelper
import unnamed.ViewUtils2

/**
 * 带刻度点、百分比文字与气泡的滑动条，支持RTL布局
 */
open class VolSeekBarMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    /** SeekBar最小值 */
    var min: Int = 0
        /**
         * Writable only inside the class; callers go through setMin, which accepts only values
         * from 0 up to but not including max.
         */
        private set

    /** SeekBar最大值 */
    var max: Int = 100
        /**
         * Changed from outside only through setMax, which requires a value above zero and above
         * min; positions treat trackLength / max as the width of one progress unit.
         */
        private set

    /** SeekBar当前进度 */
    var progress: Int = 0
        /**
         * Set by touches and by setProgress; setProgress stores any value as given, while drag
         * values stay within min..max because getProgressFromX clamps x to the track.
         */
        private set

    // region 轨道配置
    /** 轨道背景颜色 */
    private var trackBackgroundColor: Int =
        ContextColorUtils.getAttrColor(context, R.attr.color_ce7e8eb_c272b34)

    /** 轨道进度颜色 */
    private var trackProgressColor: Int =
        ContextColorUtils.getAttrColor(context, R.attr.color_c15181d_cf3f3f4)

    /**
     * Fill for dots the thumb has already passed; drawDot picks it over dotSolidBackColor by
     * comparing the dot's x with the thumb's x.
     */
    open var dotTrackProgressColor: Int =
        ContextColorUtils.getAttrColor(context, R.attr.color_c15181d_cf3f3f4)

    /** 轨道线宽 */
    open var trackWidth: Float = DimensionUtils.dpToPx(1f)
    // endregion

    // region 点配置
    private var dotCount = 5

    /**
     * Inset of the first and last dot from the track ends; onDraw spaces the dots over the track
     * length minus twice this value.
     */
    open var dotMargin = DimensionUtils.dpToPx(0f)

    /** 点的大小 */
    open var dotRadius = DimensionUtils.dpToPx(7f)

    /** 点的边框线宽 */
    private var dotStrokeWidth = DimensionUtils.dpToPx(2f)

    /** 点的边框颜色 */
    private var dotStrokeColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1a1d20)

    /** 点的背景实心颜色 */
    open var dotSolidBackColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_ce7e8eb_c272b34)

    /** 是否显示进度点 */
    private var dotVisible = true

    /** 拖动滑块时是否震动 */
    private var needVibrate = true
    // endregion

    // region 滑块配置 — 支持RTL布局
    /** 滑块的大小（菱形，横向半径） */
    open var thumbRadius = DimensionUtils.dpToPx(9f)

    /** 滑块的边框线宽 */
    var thumbStrokeWidth = DimensionUtils.dpToPx(1f)

    /** 滑块中心进度小点的大小 */
    var centerThumbRadius = DimensionUtils.dpToPx(4f)

    /** 滑块的背景实心颜色 */
    open var thumbSolidColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_c15181d_cf3f3f4)

    open var thumbStrokeColor = context.getColor(R.color.c1f1e1e1e)
    open var centerStrokeColor = context.getColor(R.color.c1e1e1e)
    // endregion

    // region 百分比文字配置 — 支持RTL布局
    /** 是否显示百分比文字 */
    private var percentVisible = false

    /** 百分比文字大小 */
    private var percentTextSize = DimensionUtils.dpToPx(12f)

    /** 百分比文字颜色 */
    private var percentTextColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)

    /** 百分比单位 */
    private var percentUnit: String = "%"

    /** 百分比文字上边距（Track下方） */
    private var percentMargin = DimensionUtils.dpToPx(8f)

    /** 百分比文字字体 */
    private var percentTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.gilroy_medium)
    // endregion

    // region Bubble 气泡
    /** 是否显示气泡 */
    private var bubbleVisible = true

    /** 气泡矩形高度 */
    private var bubbleHeight = DimensionUtils.dpToPx(20f)

    /** 气泡圆角半径 */
    private var bubbleRadius = DimensionUtils.dpToPx(4f)

    /** 气泡距底部thumb距离 */
    private var bubbleMargin = DimensionUtils.dpToPx(3f)

    /** 气泡水平内边距（文字左右） */
    private var bubbleHorizontalPadding = DimensionUtils.dpToPx(8f)

    /** 气泡文字大小 */
    private var bubbleTextSize = DimensionUtils.dpToPx(12f)

    /** 气泡文字颜色 */
    open var bubbleTextColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_cebffffff_c1e1e1e)

    /** 气泡背景颜色 */
    private var bubbleColor =
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)

    /** 气泡字体 */
    private var bubbleTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.gilroy_medium)
    // endregion

    // region 绘制变量
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val percentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared scratch rectangle for text measurement; drawBubble and drawTickLabel each overwrite
     * it before reading it.
     */
    private val textBounds = Rect()
    /**
     * Track ends in view x coordinates, inset by the thumb radius plus stroke so the thumb stays
     * inside the view at either end; trackLeft is also reused as the vertical offset of the track
     * line.
     */
    private var trackLeft = 0f
    private var trackRight = 0f
    /**
     * Assigned only in onMeasure, so it keeps the last measured length even though onDraw
     * reassigns trackLeft and trackRight.
     */
    private var trackLength = 0f
    /**
     * Progress values that cause a vibration when reached; onMeasure fills it from min up to but
     * not including max when needVibrate is set.
     */
    private var progressValues = ArrayList<Int>()
    /**
     * Holds the last snapped touch x, or the progress position after measuring; onDraw computes
     * its own thumb position from progress and does not read this field.
     */
    private var thumbX = 0f
    /**
     * True from ACTION_DOWN until UP or CANCEL; onDraw draws the bubble only while it is set.
     */
    private var dragging: Boolean = false
    /**
     * Both start at zero, because trackLeft is still zero here, and get real values only in
     * getDraggingRange, which onDraw calls.
     */
    private var draggingMinY = trackLeft
    private var draggingMaxY = draggingMinY
    /**
     * Shared by drawDot and drawThumb; each resets it before building its diamond.
     */
    private val diamondPath = Path()
    private var cornerRadius = DimensionUtils.dpToPx(2f)
    /**
     * Rounds the diamond corners; it is built once from the 2dp cornerRadius.
     */
    private val cornerPathEffect = CornerPathEffect(cornerRadius)

    /** 是否需要部分点吸附的逻辑 */
    private var adsorptionEnabled = false

    /**
     * Last progress that vibrated; -1 means none yet, so the first matching step vibrates and
     * holding the same value does not vibrate again.
     */
    private var lastVibrateProgress = -1

    /**
     * 拖动时Progress变化 监听
     */
    private var onSeekBarChangeListener: (VolSeekBarMain, Int, Boolean) -> Unit =
        { _, _, _ -> }
    // endregion

    init {
        // Each attribute falls back to the field's current default when it is absent from XML; the
        // array is recycled after the last read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VolSeekBar)

        // min, max and progress are read here without the range checks that setMin and setMax
        // apply.
        min = ta.getInteger(R.styleable.VolSeekBar_vsb_min, min)
        max = ta.getInteger(R.styleable.VolSeekBar_vsb_max, max)
        progress = ta.getInteger(R.styleable.VolSeekBar_vsb_progress, progress)

        trackBackgroundColor =
            ta.getColor(
                R.styleable.VolSeekBar_vsb_track_backgroundColor,
                trackBackgroundColor
            )
        trackProgressColor =
            ta.getColor(
                R.styleable.VolSeekBar_vsb_track_progressColor,
                trackProgressColor
            )
        trackWidth =
            ta.getDimension(R.styleable.VolSeekBar_vsb_track_width, trackWidth)

        // Spacing in onDraw and label values in drawTickLabel both divide by dotCount - 1.
        dotCount =
            ta.getInteger(R.styleable.VolSeekBar_vsb_dot_count, dotCount)
        dotRadius =
            ta.getDimension(R.styleable.VolSeekBar_vsb_dot_radius, dotRadius)
        dotStrokeWidth =
            ta.getDimension(
                R.styleable.VolSeekBar_vsb_dot_strokeWidth,
                dotStrokeWidth
            )
        dotStrokeColor =
            ta.getColor(R.styleable.VolSeekBar_vsb_dot_strokeColor, dotStrokeColor)
        dotSolidBackColor =
            ta.getColor(
                R.styleable.VolSeekBar_vsb_dot_solidBackColor,
                dotSolidBackColor
            )
        dotVisible =
            ta.getBoolean(R.styleable.VolSeekBar_vsb_dot_isShow, dotVisible)
        needVibrate =
            ta.getBoolean(R.styleable.VolSeekBar_vsb_isNeedVibrate, needVibrate)

        thumbRadius =
            ta.getDimension(R.styleable.VolSeekBar_vsb_thumb_radius, thumbRadius)
        thumbStrokeWidth =
            ta.getDimension(
                R.styleable.VolSeekBar_vsb_thumb_strokeWidth,
                thumbStrokeWidth
            )
        thumbSolidColor =
            ta.getColor(R.styleable.VolSeekBar_vsb_thumb_solidColor, thumbSolidColor)

        percentVisible =
            ta.getBoolean(R.styleable.VolSeekBar_vsb_percent_isShow, percentVisible)
        percentTextSize =
            ta.getDimension(
                R.styleable.VolSeekBar_vsb_percent_textSize,
                percentTextSize
            )
        percentTextColor =
            ta.getColor(
                R.styleable.VolSeekBar_vsb_percent_textColor,
                percentTextColor
            )
        // getString returns null when the attribute is absent, and the elvis operator then keeps
        // the default unit.
        percentUnit =
            ta.getString(R.styleable.VolSeekBar_vsb_percent_unit) ?: percentUnit
        percentMargin =
            ta.getDimension(R.styleable.VolSeekBar_vsb_percent_margin, percentMargin)

        bubbleVisible =
            ta.getBoolean(R.styleable.VolSeekBar_vsb_bubble_isShow, bubbleVisible)
        bubbleHeight =
            ta.getDimension(R.styleable.VolSeekBar_vsb_bubble_height, bubbleHeight)
        bubbleRadius =
            ta.getDimension(R.styleable.VolSeekBar_vsb_bubble_radius, bubbleRadius)
        bubbleMargin =
            ta.getDimension(R.styleable.VolSeekBar_vsb_bubble_margin, bubbleMargin)
        bubbleHorizontalPadding =
            ta.getDimension(
                R.styleable.VolSeekBar_vsb_bubble_horizontalPadding,
                bubbleHorizontalPadding
            )
        bubbleTextSize =
            ta.getDimension(R.styleable.VolSeekBar_vsb_bubble_textSize, bubbleTextSize)
        bubbleTextColor =
            ta.getColor(
                R.styleable.VolSeekBar_vsb_bubble_textColor,
                bubbleTextColor
            )
        bubbleColor =
            ta.getColor(R.styleable.VolSeekBar_vsb_bubble_color, bubbleColor)

        ta.recycle()

        this.isLongClickable = true
        // The typefaces are copied onto the paints here; later changes reach the paints only
        // through setPercentTypeface or setBubbleTypeface.
        percentPaint.typeface = percentTypeface
        bubblePaint.typeface = bubbleTypeface
    }

    /**
     * Exposes the dot and thumb paints. drawDot and drawThumb set colour, style and path effect on
     * every call, so outside changes to those settings are overwritten at draw time.
     */
    val paintDot get() = dotPaint
    val paintThumb get() = thumbPaint

    // region Dragging Logic
    private fun getCurrentXFromProgress(): Float {
        // Maps progress linearly at trackLength / max per unit, measured from trackLeft in LTR and
        // back from trackRight in RTL; e.g. trackLength 300, max 100 and progress 40 give
        // trackLeft + 120, or trackRight - 120 in RTL.
        return if (ViewUtils2.isRtl(this)) {
            trackRight - (trackLength / max) * progress
        } else {
            (trackLength / max) * progress + trackLeft
        }
    }

    /**
     * Builds the vertical touch band around the track line, reusing trackLeft as the vertical
     * offset just as onDraw does for trackY: from the top of the thumb minus 4dp to its bottom
     * plus 8dp, with the bubble height counted only when the bubble is visible.
     */
    private fun getDraggingRange() {
        // The band is centred on onDraw's trackY. E.g. at density 3: thumbRadius 27 + stroke 3
        // gives trackLeft 30, and adding the bubble 60 + 9 gives a centre of 99. The band then
        // runs from 99 - 30 - 12 = 57 to 99 + 30 + 24 = 153.
        draggingMinY =
            trackLeft + paddingTop + (if (bubbleVisible) bubbleHeight + bubbleMargin else 0f) - thumbRadius - thumbStrokeWidth - DimensionUtils.dpToPx(
                4f
            )

        draggingMaxY =
            trackLeft + paddingTop + (if (bubbleVisible) bubbleHeight + bubbleMargin else 0f) + thumbRadius + thumbStrokeWidth + DimensionUtils.dpToPx(
                8f
            )
    }

    private fun getProgressFromX(x: Float, needAdsorption: Boolean): Int {
        // Moves x up to the next multiple of the step before the clamps below; the clamps then pin
        // the result to the track ends.
        thumbX = roundUpToStep(x)

        // 超过轨道范围
        if (thumbX < trackLeft) {
            thumbX = trackLeft
        }
        if (thumbX > trackRight) {
            thumbX = trackRight
        }

        // 计算当前progress（支持RTL布局处理）
        val progress: Int
        // In RTL the distance is measured back from trackRight, so the left end gives max and the
        // right end min. E.g. with trackLeft 30 and trackLength 300, thumbX 150 gives 120 / 300 *
        // 100 = 40 in LTR and 180 / 300 * 100 = 60 in RTL.
        if (ViewUtils2.isRtl(this)) {
            progress = if (thumbX <= trackLeft) {
                max
            } else if (thumbX >= trackRight) {
                min
            } else {
                ((trackRight - thumbX) / trackLength * max).roundToInt()
            }
        } else {
            progress = if (thumbX <= trackLeft) {
                min
            } else if (thumbX >= trackRight) {
                max
            } else {
                ((thumbX - trackLeft) / trackLength * max).roundToInt()
            }
        }
        // A computed value below min is raised to min, so min is the lowest value a drag reports.
        return if (progress < min) min else progress
    }

    /**
     * 上取整吸附, 使progress进度满足int步尺
     *
     * @param x 触摸点的x坐标
     * @return 触摸点的x坐标的吸附值
     */
    private fun roundUpToStep(x: Float): Float {
        // The step is the width of one progress unit. E.g. with step 3, x 100 has remainder 1 and
        // returns 102. An exact multiple such as 99 has remainder 0 and also returns 102, so it
        // moves a full step up.
        val step = trackLength / max        // 步长
        val remainder = x % step
        remainder.compareTo(step / 2)
        return x - remainder + step        // [0,0) , (step,2step], (2step,3step]...
    }

    /**
     * 当progress达到一个点时，震动
     */
    private fun vibrateOnStep() {
        // Vibrates only when progress is listed in progressValues; that list stops before max, so
        // reaching max itself does not vibrate.
        if (!needVibrate) return
        val match = progressValues.firstOrNull { it == progress }
        match?.run {
            // This return exits vibrateOnStep through the inline run, so consecutive moves on the
            // same value do not vibrate again.
            if (lastVibrateProgress == progress) return
            VibrationHelper.vibrate(context)
            lastVibrateProgress = progress
        }
    }

    private fun notifyProgressChanged(isStart: Boolean) {
        // isStart is true only for ACTION_DOWN; moves and setProgress pass false.
        onSeekBarChangeListener.invoke(this, progress, isStart)
    }

    // endregion

    // region Drawing Logic
    private fun drawBubble(canvas: Canvas, x: Float, y: Float) {
        // The canvas width bounds the bubble so that it stays inside the canvas horizontally.
        val viewWidth = canvas.width.toFloat()

        // The bubble always uses a literal percent sign, independent of percentUnit.
        val text = "$progress%"
        bubblePaint.textSize = bubbleTextSize
        bubblePaint.textAlign = Paint.Align.CENTER
        bubblePaint.getTextBounds(text, 0, text.length, textBounds)
        val textWidth = textBounds.width().toFloat()

        // 气泡宽度 = 文字宽度 + 左右内边距*2
        val bubbleWidth = textWidth + bubbleHorizontalPadding * 2
        // y is the track line, so the bubble's bottom sits bubbleMargin above the thumb's top
        // point.
        val bubbleBottom = y - thumbRadius - bubbleMargin
        val bubbleTop = bubbleBottom - bubbleHeight

        // 气泡水平中心对齐滑块，并限制在view边界内
        var bubbleLeft = x - bubbleWidth / 2
        // Clamps the left edge into 0..viewWidth - bubbleWidth; e.g. a width of 300, a bubble of
        // 60 and a thumb at 10 give a left edge of -20, which is raised to 0.
        bubbleLeft = maxOf(0f, minOf(bubbleLeft, viewWidth - bubbleWidth))
        val bubbleRight = bubbleLeft + bubbleWidth
        val bubbleRect = RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom)

        // 气泡背景
        bubblePaint.color = bubbleColor
        bubblePaint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            bubbleRect,
            bubbleRadius,
            bubbleRadius,
            bubblePaint
        )

        // 文字
        bubblePaint.color = bubbleTextColor
        val textCenterX = bubbleLeft + bubbleWidth / 2
        // Adding a third of the text size to the vertical centre gives an approximate baseline for
        // centring the digits.
        val textCenterY =
            bubbleTop + bubbleHeight / 2 + bubblePaint.textSize / 3
        canvas.drawText(text, textCenterX, textCenterY, bubblePaint)
    }

    private fun drawTickLabel(
        canvas: Canvas,
        x: Float,
        y: Float,
        index: Int
    ) {
        // Labels are evenly spaced values from 0 to max, and only the first is replaced by min
        // when min is positive; e.g. max 100 with 5 dots gives 0, 25, 50, 75, 100.
        val currentProgress =
            if (index == 0 && min > 0) (min).toString() else {
                ((max / (dotCount - 1).toDouble()) * index).toInt()
                    .toString()
            }

        val text = "${currentProgress}${percentUnit}"

        percentPaint.textSize = percentTextSize
        percentPaint.color = percentTextColor
        percentPaint.getTextBounds(text, 0, text.length, textBounds)
        var textCenterX: Float = 0f

        // The x is the text's left edge, since percentPaint keeps its default left alignment.
        // Index 0 is pushed against the start edge of the view, which is the right edge in RTL,
        // and the last index against the opposite edge.
        if (ViewUtils2.isRtl(this)) {
            // 两端的刻度文字贴齐视图边界，其余居中于刻度点
            textCenterX = when (index) {
                0 -> measuredWidth.toFloat() - percentPaint.measureText(text)

                (dotCount - 1) -> 0f
                else -> x - percentPaint.measureText(text) / 2
            }
        } else {
            // 两端的刻度文字贴齐视图边界，其余居中于刻度点
            textCenterX = when (index) {
                0 -> 0f
                (dotCount - 1) -> measuredWidth.toFloat() - percentPaint.measureText(text)

                else -> x - percentPaint.measureText(text) / 2
            }
        }
        val upFontHeight = percentPaint.fontMetrics
        // The baseline is trackY plus percentMargin plus the measured text height, then shifted by
        // half the font height minus the descent.
        val textCenterY =
            y + percentMargin + (textBounds.height())
        // 文字上下居中调整
        canvas.drawText(
            text,
            textCenterX,
            textCenterY + (upFontHeight.descent - upFontHeight.ascent) / 2 - upFontHeight.descent,
            percentPaint
        )
    }

    /**
     * Dots on the passed side of the thumb take dotTrackProgressColor and the others take
     * dotSolidBackColor; a dot exactly under the thumb counts as not passed in either direction.
     */
    open fun drawDot(canvas: Canvas, x: Float, y: Float, thumbX: Float) {
        dotPaint.color = dotSolidBackColor

        dotPaint.style = Paint.Style.FILL
        if (ViewUtils2.isRtl(this)) {
            dotPaint.color =
                if (x <= thumbX) this.dotSolidBackColor else this.dotTrackProgressColor//实心
        } else {
            dotPaint.color =
                if (x >= thumbX) this.dotSolidBackColor else this.dotTrackProgressColor
        }
        // Builds a diamond with half-diagonal dotRadius centred on (x, y).
        diamondPath.reset()
        diamondPath.moveTo(x, y - dotRadius)
        diamondPath.lineTo(x + dotRadius, y)
        diamondPath.lineTo(x, y + dotRadius)
        diamondPath.lineTo(x - dotRadius, y)
        diamondPath.close()
        dotPaint.pathEffect = cornerPathEffect
        canvas.drawPath(diamondPath, dotPaint)
    }

    /**
     * Fills a diamond with half-diagonal thumbRadius centred on (thumbX, y), reusing diamondPath
     * after drawDot has finished with it.
     */
    open fun drawThumb(canvas: Canvas, y: Float, thumbX: Float) {
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.color = this.thumbSolidColor

        diamondPath.reset()
        diamondPath.moveTo(thumbX, y - thumbRadius)
        diamondPath.lineTo(thumbX + thumbRadius, y)
        diamondPath.lineTo(thumbX, y + thumbRadius)
        diamondPath.lineTo(thumbX - thumbRadius, y)
        diamondPath.close()
        thumbPaint.pathEffect = cornerPathEffect
        canvas.drawPath(diamondPath, thumbPaint)
    }

    /**
     * Paints the whole track first and then the filled part over it up to thumbX; trackWidth
     * serves as both the thickness and the corner radius.
     */
    private fun drawTrack(canvas: Canvas, y: Float, thumbX: Float) {
        // 绘制背景轨道（未涂色的）
        trackPaint.color = trackBackgroundColor
        trackPaint.strokeWidth = trackWidth
        canvas.drawRoundRect(
            trackLeft,
            y - trackWidth / 2,
            trackRight,
            y + trackWidth / 2,
            trackWidth,
            trackWidth,
            trackPaint
        )

        // 绘制进度轨道（已经涂色的） - RTL布局支持
        trackPaint.color = trackProgressColor
        // In RTL the filled part runs from thumbX to trackRight, because progress grows leftward.
        if (ViewUtils2.isRtl(this)) {
            canvas.drawRoundRect(
                thumbX,
                y - trackWidth / 2,
                trackRight,
                y + trackWidth / 2,
                trackWidth,
                trackWidth,
                trackPaint
            )
        } else {
            canvas.drawRoundRect(
                trackLeft,
                y - trackWidth / 2,
                thumbX,
                y + trackWidth / 2,
                trackWidth,
                trackWidth,
                trackPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Track ends are recomputed from measuredWidth on each draw; trackY reuses trackLeft as
        // its top offset and adds the bubble space only when the bubble is shown.
        trackLeft = thumbRadius + thumbStrokeWidth
        trackRight =
            measuredWidth - (thumbRadius + thumbStrokeWidth)
        val trackY =
            trackLeft + paddingTop + (if (bubbleVisible) bubbleHeight + bubbleMargin else 0f)
        // Gap between neighbouring dots; e.g. a track from 30 to 330 with dotMargin 0 and 5 dots
        // gives 75, placing dots at 30, 105, 180, 255 and 330.
        val tempDotMargin = (trackRight - trackLeft - 2 * dotMargin) / (dotCount - 1)

        // 当前thumb位置（包括RTL支持）
        val currentThumbX = minOf(
            maxOf(getCurrentXFromProgress(), trackLeft),
            trackRight
        )

        canvas.save()
        // 计算实际可拖动范围
        getDraggingRange()

        // 绘制两种背景（进度和底色）
        drawTrack(canvas, trackY, currentThumbX)

        // RTL布局支持
        if (ViewUtils2.isRtl(this)) {
            // Index i is placed i gaps in from trackRight, so index 0 lands on the right and the
            // LTR layout is mirrored.
            for (i in dotCount - 1 downTo 0) {
                val dotX = (trackRight - (i * tempDotMargin) - dotMargin)
                if (dotVisible) drawDot(canvas, dotX, trackY, currentThumbX)
                if (percentVisible) drawTickLabel(canvas, dotX, trackY, i)
            }
        } else {
            for (s in 0..<dotCount) {
                val dotX = (trackLeft + dotMargin + (s * tempDotMargin))
                if (dotVisible) drawDot(canvas, dotX, trackY, currentThumbX)
                if (percentVisible) drawTickLabel(canvas, dotX, trackY, s)
            }
        }

        // 绘制滑块
        drawThumb(canvas, trackY, currentThumbX)

        // 绘制气泡（在手指按压时显示）- 支持RTL
        if (dragging) {
            // The bubble follows the clamped thumb position, not the raw touch x.
            drawBubble(canvas, currentThumbX, trackY)
        }

        canvas.restore()
    }
    // endregion

    // region Measuring Logic
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first, but setMeasuredDimension at the end replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Uses the spec size for EXACTLY; any other mode gets the larger of the thumb and dot
        // diameters plus horizontal padding.
        val w = resolveWidth(widthMeasureSpec, paddingStart + paddingEnd)

        // 滑块范围
        trackLeft =
            thumbRadius + thumbStrokeWidth
        // These ends seed trackLength, which getProgressFromX and roundUpToStep depend on.
        trackRight = w - (thumbRadius + thumbStrokeWidth)
        // 滑块长度
        trackLength = trackRight - trackLeft
        // thumb的初始点
        thumbX = getCurrentXFromProgress()

        // 测量视图高度：底条 + 百分比数字大小 + 百分比数字底边距(可选) + 气泡大小(可选)
        var viewHeight = if (percentVisible) {
            (trackLeft * 2 + paddingTop + paddingBottom + percentTextSize + percentMargin).toInt()
        } else {
            (trackLeft * 2 + paddingTop + paddingBottom).toInt()
        }
        // Each part is truncated separately. E.g. at density 3 with labels shown and no padding,
        // 30 * 2 + 36 + 24 = 120; the bubble adds 60 + 9 for 189.
        if (bubbleVisible) viewHeight += (bubbleHeight + bubbleMargin).toInt()

        // The list is cleared first so that repeated measure passes do not duplicate steps.
        if (needVibrate) {
            //初始化振动位置
            progressValues.clear()
            for (i in min..<this.max) {
                progressValues.add(i)
            }
        }

        setMeasuredDimension(w, viewHeight)
    }

    private fun resolveWidth(widthSpec: Int, horizontalPadding: Int): Int {
        val specMode = MeasureSpec.getMode(widthSpec)
        val specSize = if (specMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthSpec)
        } else {
            // 占位规划内圈的直径长度
            (maxOf(
                thumbRadius * 2,
                dotRadius * 2
            ) + horizontalPadding).toInt()
        }
        return specSize
    }
    // endregion

    // region Touch Handling with Adsorption Support
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is filtered by the band, and moves are accepted anywhere once a gesture
        // has started. Returning false on DOWN means the rest of that gesture does not reach this
        // view.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && (event.y > draggingMaxY || event.y < draggingMinY)) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                // Keeps scrolling parents from taking the gesture during a drag; the lock is
                // released again on UP or CANCEL.
                parent.requestDisallowInterceptTouchEvent(true)  // 锁定父类控件事件

                // 步长吸附处理（包含RTL）
                val newProgress = getProgressFromX(event.x, adsorptionEnabled)
                progress = newProgress
                // The redraw moves the thumb to the new progress and shows the bubble, since
                // dragging is now set.
                invalidate()
                vibrateOnStep()
                notifyProgressChanged(true)
            }

            MotionEvent.ACTION_MOVE -> {
                dragging = true
                // 步长吸附处理（包含RTL）
                val newProgress = getProgressFromX(event.x, false)
                progress = newProgress
                invalidate()
                vibrateOnStep()
                notifyProgressChanged(false)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Release does not call the listener, so the value from the last DOWN or MOVE
                // stands.
                dragging = false
                invalidate()
                parent.requestDisallowInterceptTouchEvent(false)  // 解除锁定父类控件事件
            }
        }

        return true
    }
    // endregion

    // region Public API
    fun setPercentTypeface(typeface: Typeface) = apply {
        // Does nothing when the same typeface is passed; otherwise it updates the paint and
        // redraws.
        if (percentTypeface != typeface) {
            percentTypeface = typeface
            percentPaint.typeface = typeface
            invalidate()
        }
    }

    fun setBubbleTypeface(typeface: Typeface) = apply {
        if (bubbleTypeface != typeface) {
            bubbleTypeface = typeface
            bubblePaint.typeface = typeface
            invalidate()
        }
    }

    fun seekBarIsDragging() = dragging

    /**
     * This overload always notifies the listener.
     */
    fun setProgress(progress: Int) = setProgress(progress, true)

    /**
     * requestLayout makes onMeasure recompute thumbX, while onDraw reads progress directly and
     * clamps only the drawn thumb to the track.
     */
    fun setProgress(progress: Int, callback: Boolean) = apply {
        if (this.progress != progress) {
            this.progress = progress
            requestLayout()
            if (callback) notifyProgressChanged(false)
        }
    }

    /**
     * 是否需要部分点的吸附逻辑
     *
     * @param enable true: 有吸附功能
     * @return VolSeekBarMain
     */
    fun setAdsorption(enable: Boolean) = apply {
        // Stored and passed to getProgressFromX on ACTION_DOWN only; moves pass false.
        this.adsorptionEnabled = enable
    }

    /**
     * 设置SeekBar轨道背景颜色
     */
    fun setTrackBackgroundColor(@ColorInt backColor: Int) = apply {
        if (trackBackgroundColor != backColor) {
            trackBackgroundColor = backColor
            invalidate()
        }
    }

    /**
     * 设置SeekBar轨道进度颜色
     */
    fun setTrackProgressColor(@ColorInt progressLineColor: Int) = apply {
        if (trackProgressColor != progressLineColor) {
            trackProgressColor = progressLineColor
            invalidate()
        }
    }

    fun setMin(min: Int) = apply {
        // Ignored unless the value lies in 0 until max; progress is not adjusted to the new
        // minimum.
        if (this.min != min && min in 0..<max) {
            this.min = min
            invalidate()
            requestLayout()
        }
    }

    fun setMax(max: Int) = apply {
        // Ignored unless the value is positive and above min; progress is not adjusted to the new
        // maximum.
        if (this.max != max && max > 0 && max > this.min) {
            this.max = max
            invalidate()
            requestLayout()
        }
    }

    fun setOnSeekBarChangeListener(listener: (VolSeekBarMain, Int, Boolean) -> Unit) {
        // Replaces any previous listener, so only one receives changes.
        this.onSeekBarChangeListener = listener
    }
    // endregion

}
