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

/** [TabLayoutPagerBinder.bindPager] under the names the copy-trading, deposit and symbol screens call. */
fun ViewPager2.initFragments(
    pages: List<Fragment>,
    titles: List<String>?,
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    onPageSelectedListener: ((position: Int) -> Unit)? = {}
) = bindPager(pages, titles, fragmentManager, lifecycleOwner, onPageSelectedListener)

fun ViewPager2.setupViewPager(
    pages: List<Fragment>,
    titles: List<String>?,
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    onPageSelectedListener: ((position: Int) -> Unit)? = {}
) = bindPager(pages, titles, fragmentManager, lifecycleOwner, onPageSelectedListener)

/** [TabLayoutPagerBinder.bindLayout] called on the tab layout. */
fun DslTabLayout.bindTabLayout(
    viewPager: ViewPager2,
    titles: List<String>,
    indicatorType: IndicatorType,
    arrowIconIndexList: List<Int>? = null,
    onTabSelected: ((Int) -> Unit)? = null,
    onPageSelected: ((Int) -> Unit)? = null
) = TabLayoutPagerBinder.bindLayout(this, viewPager, titles, indicatorType, arrowIconIndexList, onTabSelected, onPageSelected)

/** [TabLayoutPagerBinder.bindPager] with the page listener named as the strategy details screen calls it. */
@JvmName("bindPagerOf")
fun bindPager(
    viewPager: ViewPager2,
    fragments: List<Fragment>,
    titles: List<String>?,
    fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    onTabSelected: ((position: Int) -> Unit)? = {}
) = TabLayoutPagerBinder.bindPager(viewPager, fragments, titles, fragmentManager, lifecycleOwner, onTabSelected)

fun bindIndicator(tabLayout: DslTabLayout, viewPager: ViewPager2, titles: List<String>, indicatorType: IndicatorType) =
    TabLayoutPagerBinder.bindLayout(tabLayout, viewPager, titles, indicatorType)

/** [TabLayoutPagerBinder.addPage]: appends [fragment] under [title]. */
fun bindPage(viewPager: ViewPager2, fragment: Fragment, title: String) =
    TabLayoutPagerBinder.addPage(viewPager, fragment, title)

/**
 * The pager's tabs on the tab layout, one a title, each inflated from [tabLayoutId] with the title in its `tvTab`;
 * a tab picked shows its page and a page swiped to marks its tab.
 */
fun DslTabLayout.bindViewPager(viewPager: ViewPager2, titles: List<String>, @androidx.annotation.LayoutRes tabLayoutId: Int) {
    removeAllViews()
    titles.forEach { title ->
        val tab = android.view.LayoutInflater.from(context).inflate(tabLayoutId, this, false)
        tab.findViewById<android.widget.TextView>(cn.com.torrovo.R.id.tvTab).text = title
        addView(tab)
    }
    TabSyncHelper.bind(viewPager, this)
    observeIndexChange { _, newIndex, isFromTabChange, _ ->
        if (isFromTabChange && viewPager.currentItem != newIndex) viewPager.setCurrentItem(newIndex, false)
    }
}

/**
 * [TabLayoutPagerBinder.bindLayout] with a line indicator: [onPageSelected] hears a tab click,
 * [onFragmentResumed] every change of the pager's current page.
 */
fun DslTabLayout.bindViewPager(
    viewPager: ViewPager2,
    titles: List<String>,
    onPageSelected: ((Int) -> Unit)? = null,
    onFragmentResumed: ((Int) -> Unit)? = null
) = TabLayoutPagerBinder.bindLayout(this, viewPager, titles, IndicatorType.LINE_INDICATOR, null, onPageSelected, onFragmentResumed)
