package unnamed

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.com.torrovo.common.view.tablayout.DslTabLayout

/**
 * The pages of a ViewPager2 bound by TabLayoutPagerBinder, with the title of each page. The
 * lists are copied, so a caller's list may change without touching the pager until it calls
 * [refreshData].
 */
class TabPagerAdapter(
    pages: List<Fragment>?,
    titles: List<String>?,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private val pages = ArrayList(pages.orEmpty())
    private val titles = ArrayList(titles.orEmpty())

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]

    // Fragments are told apart by identity, so an inserted page gets a new item.
    override fun getItemId(position: Int): Long = System.identityHashCode(pages[position]).toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { System.identityHashCode(it).toLong() == itemId }

    /** Renames the first page and its tab. */
    fun updateTitle(layout: DslTabLayout, title: String) {
        if (titles.isEmpty()) return
        titles[0] = title
        TabLayoutPagerBinder.populateTabs(layout, titles)
        notifyItemChanged(0)
    }

    /** Inserts [fragment] at [index] (clamped to the list) and rebuilds the tabs. */
    fun addPage(layout: DslTabLayout, fragment: Fragment, title: String, index: Int) {
        val at = index.coerceIn(0, pages.size)
        pages.add(at, fragment)
        titles.add(at.coerceAtMost(titles.size), title)
        TabLayoutPagerBinder.populateTabs(layout, titles)
        notifyItemInserted(at)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(pages: List<Fragment>?, titles: List<String>?) {
        this.pages.clear()
        this.pages.addAll(pages.orEmpty())
        this.titles.clear()
        this.titles.addAll(titles.orEmpty())
        notifyDataSetChanged()
    }
}
