/*
 * Draws a semicircular gauge: a flat-colored half ring behind a ring segment whose color sweeps
 * between two theme colors. onSizeChanged fixes the arc bounds and center and builds the shader,
 * and setProgress rebuilds the shader and redraws, so the gradient ends where the progress arc
 * ends.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import cn.com.torrovo.R
import unnamed.dp
import unnamed.getColorWithId

class GradientArcProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth: Float = 15f.dp.toFloat()
    private val progressColor = lazy {
        resolveProgressColor(context)
    }

    private val gradientColors = lazy {
        resolveGradientColors(context)
    }

    private val colorArray by gradientColors

    /**
     * Both colors resolve from theme attributes on first use, which happens while backgroundPaint
     * is built.
     */
    private val resolvedProgressColor get() = progressColor.value
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = resolvedProgressColor
        strokeWidth = this@GradientArcProgressView.strokeWidth
        strokeCap = Paint.Cap.BUTT
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@GradientArcProgressView.strokeWidth
        strokeCap = Paint.Cap.BUTT
    }

    private val arcRect = RectF()

    private var maxValue = 100f
    private var progressValue = 70f

    fun updateShader() {
        val shader = SweepGradient(
            centerX, centerY,
            colorArray, floatArrayOf(0f, progressValue / maxValue / 2)
        )
        val matrix = android.graphics.Matrix()
        matrix.postRotate(180f, centerX, centerY) // 绕中心点旋转 180°
        shader.setLocalMatrix(matrix)
        progressPaint.shader = shader
    }

    private var centerX: Float = 0f
    private var centerY: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制完整半圆背景
        canvas.drawArc(arcRect, 180f, 180f, false, backgroundPaint)

        // 绘制渐变进度
        val sweepAngle = -(progressValue / maxValue) * 180f
        canvas.drawArc(arcRect, 180f, -sweepAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val padding = 20f + strokeWidth / 2
        // The rectangle is twice the view height tall, so its center sits on the bottom edge and
        // only the upper half ring shows; the padding keeps the stroke inside the view.
        arcRect.set(
            padding,
            padding,
            w - padding,
            2 * h - padding
        )
        centerX = w.toFloat() / 2f
        centerY = h.toFloat()
        updateShader()
    }

    fun setProgress(progress: Float, max: Float) {
        progressValue = progress.coerceAtLeast(0f)
        maxValue = max
        updateShader()
        invalidate()
    }

    companion object {
        fun resolveGradientColors(context: Context): IntArray {
            return intArrayOf(
                context.getColorWithId(R.attr.color_cde9a61_cfccda4), // 起始色
                context.getColorWithId(R.attr.color_cfcffdcbc_cfcfffcf9)  // 结束色
            )
        }

        fun resolveProgressColor(context: Context): Int {
            return context.getColorWithId(R.attr.color_cf8efe2_c33ffdda6)
        }
    }
}
