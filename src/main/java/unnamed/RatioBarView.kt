package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/**
 * A bar split in two: the rising share (green, from the start) and the falling share (red, the
 * rest). [animateRatio] moves the split to a new share, 0 to 1, 0.5 being even.
 */
class RatioBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val risePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.c00c79c) }
    private val fallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.cf44040) }
    private val rect = RectF()
    private val gap = resources.displayMetrics.density * 2
    private var ratio = 0.5f
    private var animator: ValueAnimator? = null

    fun animateRatio(target: Float) {
        val to = target.coerceIn(0f, 1f)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(ratio, to).apply {
            duration = 300
            addUpdateListener {
                ratio = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight - gap
        if (w <= 0) return
        val radius = height / 2f
        val split = paddingLeft + w * ratio
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), split, (height - paddingBottom).toFloat())
        if (rect.width() > 0) canvas.drawRoundRect(rect, radius, radius, risePaint)
        rect.set(split + gap, paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        if (rect.width() > 0) canvas.drawRoundRect(rect, radius, radius, fallPaint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
