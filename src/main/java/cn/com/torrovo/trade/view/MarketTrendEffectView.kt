/*
 * Flashes a green or red overlay inside an inflated layout to signal a price move by animating
 * that overlay's alpha from 0 to 1 and back to 0 over 800 ms. The two start methods exclude each
 * other: each first calls stopAnimation, which cancels and drops both animators and makes both
 * overlays transparent, then builds a fresh animator and starts it. The redRunning and
 * greenRunning flags make a repeated start of the same color do nothing while it plays; the
 * animator listeners clear them on end or cancel. Detaching from the window stops everything.
 */
package cn.com.torrovo.trade.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.LazyFactory
import unnamed.MarketTrendEffectBinding

/**
 * 价格变化效果View
 * 用于显示价格上涨/下跌时的背景闪烁效果
 */
class MarketTrendEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "MarketTrendEffectView"
        const val ANIMATION_DURATION = 800L
        const val ALPHA_MIN = 0f
        const val ALPHA_MAX = 1f

        private fun inflateBinding(
            context: Context, parent: MarketTrendEffectView
        ): MarketTrendEffectBinding {
            // Inflates with this view as parent; the delegate makes this happen on first access,
            // which is in init.
            return MarketTrendEffectBinding.inflate(LayoutInflater.from(context), parent)
        }

        private fun updateGreenAlpha(view: MarketTrendEffectView, animation: ValueAnimator) {
            // animatedValue is a Float because both animators are built with ofFloat.
            val alpha = animation.animatedValue as Float
            view.mBinding.greenView.alpha = alpha
        }

        private fun updateRedAlpha(view: MarketTrendEffectView, animation: ValueAnimator) {
            val alpha = animation.animatedValue as Float
            view.mBinding.redView.alpha = alpha
        }
    }

    private val binding by LazyFactory.create { inflateBinding(context, this) }
    private val mBinding: MarketTrendEffectBinding
        get() = binding

    private var redAnimator: ValueAnimator? = null
    private var greenAnimator: ValueAnimator? = null
    /**
     * A flag is true from its start call until its animator ends or is cancelled; isRunning
     * reports whether either is set.
     */
    private var redRunning = false
    private var greenRunning = false

    init {
        // 初始状态下完全透明
        mBinding.redView.alpha = ALPHA_MIN
        mBinding.greenView.alpha = ALPHA_MIN
    }

    private fun createInterpolator(): BaseInterpolator = LinearInterpolator()

    fun isRunning(): Boolean {
        return redRunning || greenRunning
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * Clears only the flags: nothing is cancelled and alpha is left as is, so an animator still
     * playing keeps drawing while the next start call is no longer blocked.
     */
    fun restFlag() {
        redRunning = false
        greenRunning = false
    }

    fun startGreenAnimation() {
        if (greenRunning) {
            return
        }
        // Also cancels the other color, e.g. a green start during red cancels red and sets its
        // alpha to 0; it nulls greenAnimator too, so the block below always builds a new animator.
        stopAnimation()
        // Set only after stopAnimation, because cancelling fires onAnimationCancel and
        // onAnimationEnd, which clear this flag.
        greenRunning = true

        // 重置透明度
        mBinding.greenView.alpha = ALPHA_MAX
        mBinding.redView.alpha = ALPHA_MIN

        // 创建动画（如果还没有创建）
        if (greenAnimator == null) {
            // Three keyframes over 800 ms with linear timing: the peak is at 400 ms, and at 200 ms
            // alpha is 0.5.
            val animator = ValueAnimator.ofFloat(ALPHA_MIN, ALPHA_MAX, ALPHA_MIN).apply {
                duration = ANIMATION_DURATION

                interpolator = createInterpolator()

                addUpdateListener { animation ->
                    updateGreenAlpha(this@MarketTrendEffectView, animation)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // ValueAnimator calls this after a natural finish and also after a cancel, so
                    // the overlay ends transparent either way.
                    override fun onAnimationEnd(animation: Animator) {
                        // 动画结束后完全透明
                        mBinding.greenView.alpha = ALPHA_MIN
                        greenRunning = false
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

    /**
     * Same sequence as startGreenAnimation with the red and green overlays swapped.
     */
    fun startRedAnimation() {
        if (redRunning) {
            return
        }
        stopAnimation()
        redRunning = true

        // 重置透明度
        mBinding.redView.alpha = ALPHA_MAX
        mBinding.greenView.alpha = ALPHA_MIN

        // 创建动画（如果还没有创建）
        if (redAnimator == null) {
            val animator = ValueAnimator.ofFloat(ALPHA_MIN, ALPHA_MAX, ALPHA_MIN).apply {
                duration = ANIMATION_DURATION

                interpolator = createInterpolator()

                addUpdateListener { animation ->
                    updateRedAlpha(this@MarketTrendEffectView, animation)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // 动画结束后完全透明
                        mBinding.redView.alpha = ALPHA_MIN
                        redRunning = false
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
        // Cancelling runs the listener callbacks; then the animator is dropped and alpha is forced
        // to 0 even if nothing was running.
        greenAnimator?.cancel()
        greenAnimator = null
        greenRunning = false
        mBinding.greenView.alpha = ALPHA_MIN
    }

    fun stopRedAnimation() {
        redAnimator?.cancel()
        redAnimator = null
        redRunning = false
        mBinding.redView.alpha = ALPHA_MIN
    }
}
