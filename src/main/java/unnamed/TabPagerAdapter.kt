package unnamed

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.com.torrovo.common.view.tablayout.DslTabLayout

/**
 * The pages of a ViewPager2 bound by TabLayoutPagerBinder, with the title of each page. A
 * caller's mutable lists are used as they are, so a page added or removed here is added to or
 * removed from the caller's lists too (screens look their tabs up by title in them).
 */
class TabPagerAdapter(
    pages: List<Fragment>?,
    titles: List<String>?,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private var pages: MutableList<Fragment> = mutable(pages)
    private var titles: MutableList<String> = mutable(titles)

    private fun <T> mutable(list: List<T>?): MutableList<T> = list as? MutableList<T> ?: ArrayList(list.orEmpty())

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]

    // Fragments are told apart by identity, so an inserted or removed page changes the items.
    override fun getItemId(position: Int): Long = System.identityHashCode(pages[position]).toLong()

    override fun containsItem(itemId: Long): Boolean = pages.any { System.identityHashCode(it).toLong() == itemId }

    /** Renames the first page and its tab. */
    fun updateTitle(layout: DslTabLayout, title: String) {
        if (titles.isEmpty()) return
        titles[0] = title
        TabLayoutPagerBinder.populateTabs(layout, titles)
        notifyItemChanged(0)
    }

    /** Inserts [fragment] at [index] (clamped to the list) and rebuilds the tabs; a [title] already there changes nothing (false). */
    fun addPage(layout: DslTabLayout, fragment: Fragment, title: String, index: Int): Boolean {
        if (title in titles) return false
        val at = index.coerceIn(0, pages.size)
        pages.add(at, fragment)
        titles.add(at.coerceAtMost(titles.size), title)
        TabLayoutPagerBinder.populateTabs(layout, titles)
        notifyItemInserted(at)
        return true
    }

    /** Removes the page titled [title], if there is one, and rebuilds the tabs. */
    fun removePage(layout: DslTabLayout?, title: String) {
        val at = titles.indexOf(title)
        if (at == -1) return
        titles.removeAt(at)
        if (at < pages.size) pages.removeAt(at)
        layout?.let { TabLayoutPagerBinder.populateTabs(it, titles) }
        notifyItemRemoved(at)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(pages: List<Fragment>?, titles: List<String>?) {
        this.pages = mutable(pages)
        this.titles = mutable(titles)
        notifyDataSetChanged()
    }
}
