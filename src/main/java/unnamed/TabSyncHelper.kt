package unnamed

import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.common.view.tablayout.DslTabLayout

/**
 * Keeps a tab row on the pager's page: a page the user swipes to selects its tab (reported as
 * not from the tab row, so the pager is not moved again).
 */
object TabSyncHelper {
    fun bind(pager: ViewPager2, layout: DslTabLayout) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (layout.getCurrentItemIndex() != position) {
                    layout.setCurrentItem(position)
                }
            }
        })
        // The row starts on the pager's page.
        layout.setCurrentItem(pager.currentItem)
    }
}
