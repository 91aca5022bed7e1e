/*
 * Draws a circular progress ring with a percentage label in its centre. The constructor reads
 * optional colour, stroke-width and text-size attributes, treats -1 as "not set" and otherwise
 * keeps the defaults. It then configures the three paints that onDraw uses through drawRing.
 * setProgress clamps to 0..100, stores the value and invalidates. animateProgress drives
 * setProgress from 0 to the target with a linear ValueAnimator, which is cancelled when a new
 * animation starts or the view leaves the window.
 */
package cn.com.torrovo.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.DimensionUtils
import unnamed.Logger8
import kotlin.math.min

class RingProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) { // 可修改的属性


    private var progress = 0
    private val maxProgress = 100

    // 属性1：环的粗细 (单位：px)
    private var strokeWidth = 9f

    // 属性2：背景颜色 (默认灰色)
    private var backgroundColor = 0xFF888888.toInt()

    // 属性3：进度颜色 (默认绿色)
    private var progressColor = 0xFF00FF00.toInt()

    private var progressTextColor = 0xFF000000.toInt()

    private var progressTextSize = 25f
    // 画笔对象
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 进度环的绘制区域
    private val rectF = RectF()

    private var animator: ValueAnimator? = null

    init {
        // 读取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar).apply {
            // These locals shadow the fields of the same name, hence the this@RingProgressBar
            // qualifiers when copying them over.
            val backgroundColor =
                getColor(R.styleable.RingProgressBar_background_color, -1)
            val progressColor =
                getColor(R.styleable.RingProgressBar_progress_color, -1)
            val strokeWidth =
                getDimensionPixelSize(R.styleable.RingProgressBar_stroke_width, -1)

            val progressTextColor =
                getColor(R.styleable.RingProgressBar_progress_text_color, -1)

            // The text size is read as a plain integer in dp and converted to pixels below; for
            // example, 14 becomes dpToPx(14) truncated to a whole pixel.
            val progressTextSize =
                getInteger(R.styleable.RingProgressBar_progress_text_size_dp, -1)

            if (backgroundColor != -1) this@RingProgressBar.backgroundColor = backgroundColor
            if (progressColor != -1) this@RingProgressBar.progressColor = progressColor
            if (strokeWidth != -1) this@RingProgressBar.strokeWidth = strokeWidth.toFloat()
            if (progressTextColor != -1) this@RingProgressBar.progressTextColor = progressTextColor
            if (progressTextSize != -1) this@RingProgressBar.progressTextSize = DimensionUtils.dpToPx(progressTextSize).toInt().toFloat()
            // initPaints copies the field values into the paints, so it must run after the
            // attribute overrides above; any later field change must also be pushed to its paint,
            // as setProgressColor does.
            initPaints()
            recycle()
        }
    }

    // 初始化画笔
    private fun initPaints() {
        // 背景环画笔
        backgroundPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@RingProgressBar.strokeWidth
            color = backgroundColor
            strokeCap = Paint.Cap.ROUND // 圆角断点
        }

        // 进度环画笔
        progressPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@RingProgressBar.strokeWidth
            color = progressColor
            strokeCap = Paint.Cap.ROUND // 圆角断点
        }
        // 文本画笔
        textPaint.apply {
            color = progressTextColor
            textSize = progressTextSize
            textAlign = Paint.Align.CENTER
        }
    }


    // 重写测量方法确保正方形
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding plus the suggested minimum is the wrap_content size; resolveSize lets an exact
        // or at-most spec override it on each axis.
        val desiredSize = paddingLeft + paddingRight + suggestedMinimumWidth
        val desiredHeight = paddingTop + paddingBottom + suggestedMinimumHeight

        val width = resolveSize(desiredSize, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)

        // 强制宽高相同
        val size = min(width, height);
        // Taking the smaller side keeps the view square; for example, a 300x200 result is measured
        // as 200x200.
        setMeasuredDimension(size, size);
    }

    // 绘制圆环
    private fun drawRing(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // The stroke is centred on the circle's path, so subtracting half its width keeps the
        // whole ring inside the view.
        val radius = min(width, height) / 2f - (strokeWidth / 2f)

        // 绘制背景环
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // 计算扫描角度 (360度 * 进度百分比)
        val sweepAngle = 360 * progress / maxProgress

        // 绘制进度环 (-90度开启，顺时针方向)
        rectF.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        // The sweep is computed with integer math in whole degrees; for example, progress 33 gives
        // 360*33/100 = 118. The arc starts at -90 degrees, the top, and runs clockwise over the
        // background circle.
        canvas.drawArc(rectF, -90.0f, sweepAngle.toFloat(), false, progressPaint)

        // 绘制进度文字
        val text = "$progress%"
        val fontMetrics = textPaint.fontMetrics
        // Ascent is negative, so this centres the text's ascent-to-descent box on centerY. For
        // example, with ascent -20 and descent 5 the baseline is centerY + 7.5, and the text spans
        // from centerY - 12.5 to centerY + 12.5.
        val baseline = centerY  + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent

        // 绘制文字（注意textAlign已设置为CENTER）
        canvas.drawText(text, centerX, baseline, textPaint)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRing(canvas)
    }

    /**
     * 设置进度（自动校验范围）
     */
    fun setProgress(progress: Int) {
        val oldValue =  progress
        // 自动限制在 0~100 范围内
        val validValue = progress.coerceIn(0, maxProgress)
        this.progress = validValue
        // Logs both the requested and the clamped value; for example, a request of 130 is stored
        // as 100.
        Logger8.log("RingProgressBar_setProgress","param_progress: $oldValue, property_progress: ${this.progress}")
        invalidate() // 触发重绘
    }

    /**
     * 带动画效果设置进度
     * @param duration 动画时长（默认1秒）
     */
    fun animateProgress(progress: Int, duration: Long = 1000) {
        // Cancelling first stops an older animation from still calling setProgress and fighting
        // the new one.
        animator?.cancel()

        // The animation always starts from 0 rather than from the current progress, so each call
        // replays the fill; a target outside 0..100 is clamped frame by frame in setProgress.
        ValueAnimator.ofInt(0, progress).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                setProgress(animation.animatedValue as Int)
            }
            start()
        }.also { animator = it }
    }


    /**
     * 设置进度颜色
     */
    fun setProgressColor(@ColorRes color: Int) {
        // The argument is a colour resource id and is resolved here; the paint holds its own copy
        // of the colour, so both the field and the paint are updated.
        val newColor = ContextCompat.getColor(context, color)
            progressColor = newColor
            progressPaint.color = newColor
            invalidate()
    }



    // 生命周期方法 - 销毁时取消动画
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running animation from driving progress updates on a detached view, and drops
        // the reference.
        animator?.cancel()
        animator = null
    }



}
