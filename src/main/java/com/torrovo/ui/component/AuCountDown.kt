/*
 * Shows a countdown as bold, boxed day, hour, minute and second fields separated by colons; a
 * styled attribute shows or hides each field. Init reads the styling, builds the four number views
 * once and lays out only the shown ones through rebuildViews. startCountDown runs one
 * CountDownTimer at a time with a one-second interval. Each tick splits the remaining milliseconds
 * into fields through updateDisplay and then calls the tick listener. stop cancels the timer and
 * also runs on detach, so either a new start or removal from the window ends the previous count.
 */
package com.torrovo.ui.component

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.torrovo.ui.R
import unnamed.DimenUtils
import unnamed.ThemeColors
import java.util.concurrent.TimeUnit

class AuCountDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds at most one live timer; startCountDown cancels the old one before assigning a new one.
     */
    private var timer: CountDownTimer? = null
    private var tickListener: ((Long) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    private val dayView: TextView
    private val hourView: TextView
    private val minuteView: TextView
    private val secondView: TextView
    private val separatorViews = mutableListOf<TextView>()

    // 属性
    private var itemBackgroundColor: Int = ThemeColors.getBgPrimarySolid()
    private var itemTextColor: Int = ThemeColors.getFgWhiteSame()
    /**
     * These literal defaults last only until init, which replaces them with attribute values or
     * dp-converted defaults.
     */
    private var itemTextSize: Float = 16f
    private var itemRadius: Float = 4f
    private var itemPaddingHorizontal: Int = 8
    private var itemPaddingVertical: Int = 4
    private var separatorColor: Int = ThemeColors.getTextPrimary()
    private var separatorTextSize: Float = 16f
    private var itemSpacing: Int = 4
    private var showDays: Boolean = true
    private var showHours: Boolean = true
    private var showMinutes: Boolean = true
    private var showSeconds: Boolean = true

    init {
        // 设置LinearLayout属性
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuCountDown)
        // The finally block recycles the TypedArray even if a read throws.
        try {
            itemBackgroundColor = typedArray.getColor(R.styleable.AuCountDown_auItemBackgroundColor, ThemeColors.getBgPrimarySolid())
            itemTextColor = typedArray.getColor(R.styleable.AuCountDown_auItemTextColor, ThemeColors.getFgWhiteSame())
            itemTextSize = typedArray.getDimension(R.styleable.AuCountDown_auItemTextSize, DimenUtils.dpToPx(16).toFloat())
            itemRadius = typedArray.getDimension(R.styleable.AuCountDown_auItemRadius, DimenUtils.dpToPx(4).toFloat())
            itemPaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.AuCountDown_auItemPaddingHorizontal, DimenUtils.dpToPx(8))
            itemPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.AuCountDown_auItemPaddingVertical, DimenUtils.dpToPx(4))
            separatorColor = typedArray.getColor(R.styleable.AuCountDown_auSeparatorColor, ThemeColors.getTextPrimary())
            separatorTextSize = typedArray.getDimension(R.styleable.AuCountDown_auSeparatorTextSize, DimenUtils.dpToPx(16).toFloat())
            itemSpacing = typedArray.getDimensionPixelSize(R.styleable.AuCountDown_auItemSpacing, DimenUtils.dpToPx(4))
            showDays = typedArray.getBoolean(R.styleable.AuCountDown_auShowDays, true)
            showHours = typedArray.getBoolean(R.styleable.AuCountDown_auShowHours, true)
            showMinutes = typedArray.getBoolean(R.styleable.AuCountDown_auShowMinutes, true)
            showSeconds = typedArray.getBoolean(R.styleable.AuCountDown_auShowSeconds, true)
        } finally {
            typedArray.recycle()
        }

        // 创建所有item
        dayView = createItemView()
        // All four views are created even when hidden, so updateDisplay and rebuildViews can use
        // them without null checks.
        hourView = createItemView()
        minuteView = createItemView()
        secondView = createItemView()

        // 根据显示标志添加view
        rebuildViews()
    }

    /**
     * Each shown field is followed by a separator, and then a trailing separator is dropped: with
     * seconds hidden, the row day : hour : minute : becomes day : hour : minute. With every field
     * hidden the row is empty and separatorViews stays empty, so the check below is skipped.
     */
    private fun rebuildViews() {
        removeAllViews()
        // Separators are recreated on each rebuild, so the list is cleared to track only the ones
        // now in the layout.
        separatorViews.clear()

        if (showDays) {
            addView(dayView)
            addView(createSeparator())
        }
        if (showHours) {
            addView(hourView)
            addView(createSeparator())
        }
        if (showMinutes) {
            addView(minuteView)
            addView(createSeparator())
        }
        if (showSeconds) {
            addView(secondView)
        }

        // 如果最后一个是分隔符，删除它
        if (separatorViews.isNotEmpty() && getChildAt(childCount - 1) is TextView
            && (getChildAt(childCount - 1) as TextView).text == ":") {
            // When seconds are hidden, the layout ends in a separator. separatorViews holds only
            // separators, so its last entry is that same view.
            removeViewAt(childCount - 1)
            separatorViews.removeAt(separatorViews.size - 1)
        }
    }

    private fun createSeparator(): TextView {
        return AppCompatTextView(context).apply {
            text = ":"
            setTextColor(separatorColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, separatorTextSize)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(itemSpacing, 0, itemSpacing, 0)
            }
            // Registering here keeps separatorViews in the same order as the separators added to
            // the layout.
            separatorViews.add(this)
        }
    }

    private fun createItemView(): TextView {
        return AppCompatTextView(context).apply {
            setTextColor(itemTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            setPadding(
                itemPaddingHorizontal,
                itemPaddingVertical,
                itemPaddingHorizontal,
                itemPaddingVertical
            )
            // Calls mutate before setTint so that each item's tint stays on its own drawable
            // instead of the shared resource state.
            background = ContextCompat.getDrawable(this.context, R.drawable.bg_countdown_item)?.apply {
                mutate()
                setTint(itemBackgroundColor)
            }
            // Placeholder shown until the first tick or updateDisplay call.
            text = "00"
        }
    }

    /**
     * Example: 90061000 ms gives 1 day; 25 total hours % 24 = 1; then 1 minute and 1 second, shown
     * as 01 01 01 01. Days are not wrapped, so 100 days shows 100. Hours wrap at 24 even when days
     * are hidden, so hidden days are not folded into hours. Conversions truncate, so 59999 ms
     * shows 59 seconds.
     */
    private fun updateDisplay(millisUntilFinished: Long) {
        val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

        if (showDays) dayView.text = String.format("%02d", days)
        if (showHours) hourView.text = String.format("%02d", hours)
        if (showMinutes) minuteView.text = String.format("%02d", minutes)
        if (showSeconds) secondView.text = String.format("%02d", seconds)
    }

    /**
     * 设置每秒触发的监听器
     */
    fun setOnTickListener(listener: (Long) -> Unit) {
        tickListener = listener
    }

    /**
     * 设置倒计时结束监听器
     */
    fun setOnFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    /**
     * 开始倒计时，durationMillis为倒计时时长（毫秒）
     */
    fun startCountDown(durationMillis: Long) {
        stop()
        // The 1000 ms interval drives onTick about once per second; callbacks arrive on the looper
        // of the thread that constructs the timer.
        timer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateDisplay(millisUntilFinished)
                tickListener?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                // Forces every shown field to 00, because the last onTick may arrive with a little
                // time still left.
                updateDisplay(0L)
                finishListener?.invoke()
            }
        }
        timer?.start()
    }

    /**
     * 开始倒计时，targetTimeMillis为终止时间戳
     */
    fun startCountDownTo(targetTimeMillis: Long) {
        // Uses the wall clock, so targetTimeMillis must be an epoch timestamp in milliseconds; the
        // remaining time is computed only once, here.
        val currentTime = System.currentTimeMillis()
        val totalTime = targetTimeMillis - currentTime
        if (totalTime > 0) {
            startCountDown(totalTime)
        } else {
            // A target at or before now stops any running timer, shows zeros and calls the finish
            // listener at once, with no tick.
            stop()
            updateDisplay(0L)
            finishListener?.invoke()
        }
    }

    /**
     * 停止倒计时
     */
    fun stop() {
        // After cancel, neither onTick nor onFinish runs, so the finish listener does not fire for
        // a stopped count.
        timer?.cancel()
        timer = null
    }

    /**
     * Stops the timer so it does not keep updating views that are no longer in the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
