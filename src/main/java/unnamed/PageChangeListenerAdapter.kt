package unnamed

import com.youth.banner.listener.OnPageChangeListener

/** A banner page listener that only needs some of the callbacks: the others do nothing. */
interface PageChangeListenerAdapter : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
