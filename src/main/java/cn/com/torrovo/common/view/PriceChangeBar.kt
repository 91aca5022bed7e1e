/*
 * Range bar that labels a minimum and maximum price and slides a marker image sideways to show
 * where a current price falls. updateCurrent turns the price into a 0–1 ratio with ratioOf, and
 * setPercent scales that ratio by travelDistance, which onSizeChanged sets, and mirrors it for
 * right-to-left layouts. animateTo, or a direct translationX when animation is off, then moves the
 * marker. lastTranslation holds the previous position, so each animation starts from the last
 * target.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import unnamed.formatNumber
import unnamed.updateText
import android.animation.ObjectAnimator

/**
 * 价格区间条控件
 */
open class PriceChangeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val minView: TextView
    private val maxView: TextView
    private val unitView: TextView
    private val currentView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_price_change_view, this, true)
        minView = findViewById(R.id.mTvMin)
        maxView = findViewById(R.id.mTvMax)
        unitView = findViewById(R.id.mTvUnit)
        currentView = findViewById(R.id.mIvCurrent)
    }

    /**
     * 不管max是不是大于min，都要设置最小值最大值，不支持run time
     */
    var max: Float = 0f
        set(value) {
            field = value
            // The label is formatted with the digit count in effect at this moment, so setDigit
            // must be called before min and max to take effect.
            maxView.updateText(formatNumber(value, digit, false))
        }
    var min: Float = 0f
        set(value) {
            field = value
            minView.updateText(formatNumber(value, digit, false))
        }

    fun ratioOf(min: Float, max: Float, current: Float): Float {
        if (max <= min) return 0.0F // 设置最大值与最小值时，保证max > min
        if (current <= min) return 0.0F
        if (current >= max) return 1.0F
        // Example: min 10, max 20 and current 15 give (15 - 10) / (20 - 10) = 0.5, while current
        // 25 is clamped to 1.
        return (current - min) / (max - min)
    }

    private var showAnim = true
    fun isShowAnim(showAnim: Boolean) {
        this.showAnim = showAnim
    }

    /**
     * Renames the JVM setter so it does not clash with the public setAnimDuration(Long) method.
     */
    @set:JvmName("setAnimDurationValue")
    private var animDuration: Long = 150
        set(value) {
            field = value
        }

    private var lastTranslation = 0f
    private var travelDistance: Int = 0
    private var animator: ObjectAnimator? = null

    fun animateTo(startX: Float, endX: Float) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(currentView, "translationX", startX, endX).apply {
                duration = animDuration
            }
            animator?.start()
        } else {
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            // The single animator is reused. It is cancelled first so the new values don't change
            // a running animation. Its duration is set again before each start.
            animator?.setFloatValues(startX, endX)
            animator?.duration = animDuration
            animator?.start()
        }
    }


    fun setPercent(percent: Float) {
        val translation = if (isRtl()) {
            // With travelDistance 300 and percent 0.5 the marker moves 150 px right, or to -150
            // when isRtl() is true.
            0 - travelDistance * percent
        } else {
            travelDistance * percent
        }
        if (showAnim) {
            animateTo(lastTranslation, translation)
        } else {
            currentView.translationX = translation
        }
        lastTranslation = translation
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator?.isRunning == true) { //防止内存泄露
            animator?.cancel()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the width left for the marker to travel, so ratio 1 puts its right edge at the
        // bar's right edge. It stays 0 until the first size change.
        travelDistance = w - currentView.measuredWidth
    }

    private var digit = 3
    fun setDigit(digit: Int) {
        this.digit = digit
    }

    private var unitText: String? = ""

    fun setAnimDuration(duration: Long) {
        this.animDuration = duration
    }

    fun setUnit(unit: String?) {
        // A null or empty unit shows "--".
        val text = if (unit.isNullOrEmpty()) {
            "--"
        } else {
            unit
        }
        text?.run {
            unitView.updateText(this)
        }
        unitText = unit
    }

    open fun updateCurrent(current: Float) {
        val min = this@PriceChangeBar.min
        val max = this@PriceChangeBar.max
        // An empty or inverted range leaves the marker where it is.
        if (min >= max) return
        val ratio = ratioOf(min, max, current)
        // Before the first size change travelDistance is 0, so setPercent is posted to run after
        // layout has set it.
        if (travelDistance == 0) {
            this@PriceChangeBar.post { setPercent(ratio) }
        } else {
            setPercent(ratio)
        }
    }
}
