/*
 * Marks a price move by flashing the text color to red or green and fading it back to the color
 * the text had when the view was constructed. The colors are interpolated by ArgbEvaluator over
 * 800 ms. Control flow matches an alpha flash: each start calls stopAnimation first, which cancels
 * and drops both animators and restores the original color. Flags block a repeated start of the
 * same color while it plays, and detaching stops everything.
 */
package cn.com.torrovo.trade.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.ViewUtils2

/**
 * 价格变化效果View
 * 用于显示价格上涨/下跌时的文字颜色闪烁效果
 */
class MarketTrendTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "MarketTrendTextView"

        private fun updateGreenColor(view: MarketTrendTextView, animation: ValueAnimator) {
            // animatedValue is an Int because the animators interpolate ARGB color ints; this path
            // sets the color through ViewUtils2, while the red path calls setTextColor directly.
            val colorValue = animation.animatedValue as Int
            ViewUtils2.setTextColor(view, colorValue)
        }

        private fun updateRedColor(view: MarketTrendTextView, animation: ValueAnimator) {
            val colorValue = animation.animatedValue as Int
            view.setTextColor(colorValue)
        }
    }

    private var redAnimator: ValueAnimator? = null
    private var greenAnimator: ValueAnimator? = null
    private var redRunning = false
    private var greenRunning = false

    /**
     * AccelerateInterpolator computes t raised to twice its factor, so with 0.5 the fade is
     * linear: at 400 ms the color is halfway back.
     */
    private fun createInterpolator(): BaseInterpolator = AccelerateInterpolator(0.5f)

    // 保存原始颜色
    private val originalColor: Int = currentTextColor
    /**
     * Both flash colors are resolved once, from this view's context.
     */
    private val redColor: Int = ContextCompat.getColor(context, R.color.chart_red)
    private val greenColor: Int = ContextCompat.getColor(context, R.color.chart_green)


    fun isRunning(): Boolean {
        return redRunning || greenRunning
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    fun restFlag() {
        redRunning = false
        greenRunning = false
    }

    fun startGreenAnimation() {
        if (greenRunning) {
            return
        }
        // Restores originalColor and clears both animators; greenRunning is set only afterwards
        // because the cancel callbacks reset it.
        stopAnimation()
        greenRunning = true

        // 创建动画（如果还没有创建）
        if (greenAnimator == null) {
            // Starts at full green and fades straight to originalColor, with no ramp up.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), greenColor, originalColor).apply {
                duration = 800

                interpolator = createInterpolator()

                addUpdateListener { animation ->
                    updateGreenColor(this@MarketTrendTextView, animation)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Runs after a natural finish and also after cancel, so the text always
                    // returns to originalColor.
                    override fun onAnimationEnd(animation: Animator) {
                        greenRunning = false
                        ViewUtils2.setTextColor(this@MarketTrendTextView, originalColor)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        greenRunning = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            greenAnimator = animator
        }
        greenAnimator?.start()
    }

    fun startRedAnimation() {
        if (redRunning) {
            return
        }
        stopAnimation()
        redRunning = true

        // 创建动画（如果还没有创建）
        if (redAnimator == null) {
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), redColor, originalColor).apply {
                duration = 800

                interpolator = createInterpolator()

                addUpdateListener { animation ->
                    updateRedColor(this@MarketTrendTextView, animation)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        redRunning = false
                        this@MarketTrendTextView.setTextColor(originalColor)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        redRunning = false
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            redAnimator = animator
        }
        redAnimator?.start()
    }

    /**
     * 停止所有动画
     */
    fun stopAnimation() {
        stopRedAnimation()
        stopGreenAnimation()
    }

    fun stopGreenAnimation() {
        // Restores originalColor even when no animation was running.
        greenAnimator?.cancel()
        greenAnimator = null
        greenRunning = false
        ViewUtils2.setTextColor(this, originalColor)
    }

    fun stopRedAnimation() {
        redAnimator?.cancel()
        redAnimator = null
        redRunning = false
        ViewUtils2.setTextColor(this, originalColor)
    }
}
