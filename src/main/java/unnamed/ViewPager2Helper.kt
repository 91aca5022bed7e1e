package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * Scrolls a ViewPager2 to a page over a set duration (ViewPager2's own smooth scroll has no
 * duration setting), by fake-dragging it page width by page width.
 */
class ViewPager2Helper(private val viewPager: ViewPager2, private val duration: Long) {

    private var animator: ValueAnimator? = null

    /**
     * A null or out-of-range page is ignored. Without a measured width (not laid out yet) the
     * page is set directly.
     */
    fun scrollToPage(page: Int?) {
        val count = viewPager.adapter?.itemCount ?: return
        if (page == null || page < 0 || page >= count || page == viewPager.currentItem) return
        val width = viewPager.width
        if (width <= 0) {
            viewPager.setCurrentItem(page, false)
            return
        }
        animator?.cancel()
        val distance = (page - viewPager.currentItem) * width
        var dragged = 0
        animator = ValueAnimator.ofInt(0, distance).apply {
            this.duration = this@ViewPager2Helper.duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                // Dragging left moves forward, so the offset is negative.
                viewPager.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewPager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                    // Makes sure the pager settles on the asked page.
                    if (viewPager.currentItem != page) viewPager.setCurrentItem(page, false)
                }
            })
            start()
        }
    }
}
