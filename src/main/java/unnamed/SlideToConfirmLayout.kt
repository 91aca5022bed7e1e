package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/**
 * Slide-to-confirm bar: the user drags the thumb along the track; let go past [threshold] of the
 * way, it stays at the end and the complete listener runs, otherwise it slides back.
 */
class SlideToConfirmLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var threshold = 0.8f
    private var onSlideComplete: (() -> Unit)? = null
    private var downX = 0f
    private val thumb = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.c007fff))
        }
    }

    init {
        background = GradientDrawable().apply {
            cornerRadius = DimensionUtils.dpToPx(24)
            setColor(ContextCompat.getColor(context, R.color.c0a1e1e1e))
        }
        val size = DimensionUtils.dp2px(48)
        minimumHeight = size
        addView(thumb, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun setOnSlideCompleteListener(listener: () -> Unit) {
        onSlideComplete = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val end = (width - thumb.width).toFloat().coerceAtLeast(0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x - thumb.translationX
            MotionEvent.ACTION_MOVE -> thumb.translationX = (event.x - downX).coerceIn(0f, end)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP && end > 0f && thumb.translationX >= end * threshold) {
                    thumb.translationX = end
                    onSlideComplete?.invoke()
                } else {
                    thumb.animate().translationX(0f).start()
                }
            }
        }
        return true
    }
}
