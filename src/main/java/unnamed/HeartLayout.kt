package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.torrovo.R
import kotlin.random.Random

/** The live room's like hearts: each one floats up from the bottom, drifts sideways and fades. */
class HeartLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun addHeart(color: Int) {
        val size = DimensionUtils.dp2px(24f).toInt()
        val heart = ImageView(context).apply {
            setImageResource(R.drawable.img_live_heart)
            imageTintList = ColorStateList.valueOf(color)
        }
        addView(heart, LayoutParams(size, size, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val rise = (height - size).coerceAtLeast(size).toFloat()
        heart.animate()
            .translationY(-rise)
            .translationX((Random.nextFloat() - 0.5f) * width)
            .alpha(0f)
            .setDuration(ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            .start()
    }

    private companion object {
        const val ANIM_DURATION = 2000L
    }
}
