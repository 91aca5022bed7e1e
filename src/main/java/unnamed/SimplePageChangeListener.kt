package unnamed

import com.youth.banner.listener.OnPageChangeListener

/** A banner page listener that reacts only to what it overrides (the page selected, mostly). */
abstract class SimplePageChangeListener : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
