package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.common.view.tablayout.DslTabLayout

/** [TabLayoutPagerBinder.bindPager] called on the pager. */
fun ViewPager2.bindPager(
    pages: List<Fragment>,
    titles: List<String>?,
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    onPageSelectedListener: ((position: Int) -> Unit)? = {}
) = TabLayoutPagerBinder.bindPager(this, pages, titles, fragmentManager, lifecycleOwner, onPageSelectedListener)

/**
 * [TabLayoutPagerBinder.bindLayout] called on the tab layout; [onSelected] hears every change of
 * the current index, from a tab click or a swipe of the pager.
 */
fun DslTabLayout.bindIndicator(
    viewPager: ViewPager2,
    titles: List<String>,
    indicatorType: IndicatorType,
    onSelected: ((Int) -> Unit)? = null
) = TabLayoutPagerBinder.bindLayout(this, viewPager, titles, indicatorType, null, onSelected, onSelected)

/** [TabLayoutPagerBinder.addPage] called on the pager: appends [fragment] under [title] by default. */
fun ViewPager2.addPage(
    fragment: Fragment,
    title: String,
    index: Int = adapter?.itemCount ?: 0,
    scroll2Top: Boolean = true
) = TabLayoutPagerBinder.addPage(this, fragment, title, index, scroll2Top)
