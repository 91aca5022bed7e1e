package cn.com.torrovo.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import cn.com.torrovo.R
import unnamed.ContextColorUtils

/**
 * 开关按钮: a track with a thumb that slides between off (start colour) and on (end colour).
 * A tap changes it when switch_auto_change is set. With switch_can_loading a tap first moves it
 * to [SwitchState.Default], the waiting state (a turning ring on the thumb), and tells
 * [onDefaultState]; the caller then settles it with [setState]. A change the user made is told to
 * [onStateChanged] once its animation ends (see [SwitchAnimationEndListener]).
 */
class SwitchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class SwitchState { Default, True, False }

    /** The state the switch rests in (not the one it is sliding to). */
    class StateTracker(private var state: SwitchState) {
        fun update(state: SwitchState) {
            this.state = state
        }

        fun currentState(): SwitchState = state
    }

    /** Slides the thumb; the listener set by [setCallback] hears the end of the slide. */
    inner class AnimationHelper {
        private val animator = ValueAnimator().apply {
            duration = 200
            addUpdateListener {
                thumbFraction = it.animatedValue as Float
                invalidate()
            }
        }
        private var callback: Animator.AnimatorListener? = null

        fun setCallback(listener: Animator.AnimatorListener?) {
            callback?.let { animator.removeListener(it) }
            callback = listener
            listener?.let { animator.addListener(it) }
        }

        fun slide(to: Float) {
            animator.cancel()
            animator.setFloatValues(thumbFraction, to)
            animator.start()
        }
    }

    private var autoChange: Boolean
    private var canLoading: Boolean
    private val startColor: Int
    private val endColor: Int
    private val borderWidth: Float
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    /** 0 with the thumb at the start (off), 1 at the end (on). */
    private var thumbFraction = 0f

    val stateTracker: StateTracker
    val animationHelper = AnimationHelper()
    var targetState: SwitchState
        private set
    var lastState: SwitchState
    var notifyEnabled = true
        private set
    var onDefaultState: (() -> Unit)? = null
    var onStateChanged: ((Boolean) -> Unit)? = null

    /** The listeners and the waiting mode under the names the settings screens set them. */
    fun setOnLoadingListener(listener: (() -> Unit)?) { onDefaultState = listener }
    fun setStateChangeListener(listener: ((Boolean) -> Unit)?) { onStateChanged = listener }
    fun setIsCanLoading(isCanLoading: Boolean) { canLoading = isCanLoading }
    /** False: a tap leaves the state alone (the owner sets it with setState). */
    fun setIsAutoChange(isAutoChange: Boolean) { autoChange = isAutoChange }

    /** The state shown: true on, false off, null waiting. */
    fun getState(): Boolean? = when (stateTracker.currentState()) {
        SwitchState.True -> true
        SwitchState.False -> false
        SwitchState.Default -> null
    }

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton)
        autoChange = a.getBoolean(R.styleable.SwitchButton_switch_auto_change, true)
        canLoading = a.getBoolean(R.styleable.SwitchButton_switch_can_loading, false)
        startColor = a.getColor(
            R.styleable.SwitchButton_switch_start_color,
            ContextColorUtils.getAttrColor(context, R.attr.color_c1f1e1e1e_c1fffffff)
        )
        endColor = a.getColor(
            R.styleable.SwitchButton_switch_end_color,
            ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
        )
        ringPaint.color = a.getColor(R.styleable.SwitchButton_switch_ring_color, Color.TRANSPARENT)
        progressPaint.color = a.getColor(R.styleable.SwitchButton_switch_progress_color, endColor)
        borderWidth = a.getDimension(R.styleable.SwitchButton_switch_border_width, 2 * density)
        val initial = when (a.getInt(R.styleable.SwitchButton_switch_state, 2)) {
            0 -> SwitchState.Default
            1 -> SwitchState.True
            else -> SwitchState.False
        }
        a.recycle()
        ringPaint.strokeWidth = borderWidth / 2
        progressPaint.strokeWidth = borderWidth
        stateTracker = StateTracker(initial)
        targetState = initial
        lastState = initial
        thumbFraction = if (initial == SwitchState.True) 1f else 0f
        setOnClickListener { onTap() }
    }

    /** Shows [checked] at once (null: waiting) without telling the listeners, as a list row does. */
    fun setState(checked: Boolean?) {
        val state = when (checked) {
            null -> SwitchState.Default
            true -> SwitchState.True
            false -> SwitchState.False
        }
        animationHelper.setCallback(null)
        stateTracker.update(state)
        targetState = state
        lastState = state
        if (state != SwitchState.Default) thumbFraction = if (state == SwitchState.True) 1f else 0f
        animationHelper.slide(thumbFraction)
        invalidate()
    }

    /** Slides to [state]; the listeners hear of it at the end when [notify] is set. */
    fun moveTo(state: SwitchState, notify: Boolean = true, endCallback: (() -> Unit)? = null) {
        targetState = state
        notifyEnabled = notify
        animationHelper.setCallback(SwitchAnimationEndListener(endCallback, this))
        animationHelper.slide(
            when (state) {
                SwitchState.True -> 1f
                SwitchState.False -> 0f
                SwitchState.Default -> thumbFraction
            }
        )
    }

    private fun onTap() {
        if (!autoChange || stateTracker.currentState() == SwitchState.Default) return
        when {
            canLoading -> moveTo(SwitchState.Default)
            stateTracker.currentState() == SwitchState.True -> moveTo(SwitchState.False)
            else -> moveTo(SwitchState.True)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((44 * density).toInt(), widthMeasureSpec),
            resolveSize((24 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val h = height - paddingTop - paddingBottom.toFloat()
        val w = width - paddingLeft - paddingRight.toFloat()
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        trackPaint.color = blend(startColor, endColor, thumbFraction)
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint)
        val radius = h / 2 - borderWidth
        val cx = rect.left + h / 2 + (w - h) * thumbFraction
        val cy = rect.centerY()
        canvas.drawCircle(cx, cy, radius, thumbPaint)
        canvas.drawCircle(cx, cy, radius, ringPaint)
        if (canLoading && stateTracker.currentState() == SwitchState.Default) {
            // The waiting ring turns once a second until the state is settled
            val ring = radius * 0.6f
            rect.set(cx - ring, cy - ring, cx + ring, cy + ring)
            canvas.drawArc(rect, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270f, false, progressPaint)
            postInvalidateOnAnimation()
        }
    }

    private fun blend(from: Int, to: Int, t: Float): Int {
        fun mix(shift: Int) = (((from shr shift) and 0xFF) + (((to shr shift) and 0xFF) - ((from shr shift) and 0xFF)) * t).toInt() shl shift
        return mix(24) or mix(16) or mix(8) or mix(0)
    }
}
