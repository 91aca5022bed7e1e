package unnamed

import com.youth.banner.listener.OnPageChangeListener

/** A banner page listener whose implementers override only what they react to. */
interface PageChangeListener : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
