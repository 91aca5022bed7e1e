package unnamed

import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves a ViewPager2 to a page with a scroll that lasts [animationDuration] ms (a fake drag over
 * the pages between), for pagers that the user cannot swipe themselves.
 */
class ViewPagerHelper(
    private val viewPager: ViewPager2,
    private val animationDuration: Long,
) {
    private var animator: ValueAnimator? = null

    fun scrollToPage(index: Int) {
        animator?.cancel()
        val distance = (index - viewPager.currentItem) * viewPager.width
        if (distance == 0) {
            viewPager.setCurrentItem(index, false)
            return
        }
        var dragged = 0
        animator = ValueAnimator.ofInt(0, distance).apply {
            duration = animationDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                if (viewPager.isFakeDragging) viewPager.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            doOnStart { viewPager.beginFakeDrag() }
            doOnEnd {
                if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                // The drag may stop short of the page (a cancelled or shortened animation).
                viewPager.setCurrentItem(index, false)
            }
            start()
        }
    }
}
