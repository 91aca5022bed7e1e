package unnamed

import com.youth.banner.listener.OnPageChangeListener

/** A banner page listener that hears nothing until a subclass overrides the calls it wants. */
abstract class SimpleOnPageChangeListener : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
