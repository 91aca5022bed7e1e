/*
 * Keeps the banner's page indicator in step with the ViewPager2 by passing each newly selected
 * position to it.
 */
package cn.com.torrovo.profile

import androidx.viewpager2.widget.ViewPager2

/**
 * 自定义 ViewPager2 页面切换监听器
 */
class BannerPageChangeListener(private val main: ProfileFragmentMain<*, *>): ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        main.bannerBinding?.indicatorView?.changeIndicator(position)
    }
}
