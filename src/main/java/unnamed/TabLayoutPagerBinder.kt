/*
 * Wires a DslTabLayout to a ViewPager2. bindPager installs or refreshes a TabPagerAdapter of
 * fragments. bindLayout styles the tabs by IndicatorType, inflates one tab view per title and
 * relays index changes. State is shared through view tags: the layout's tag holds its
 * IndicatorType, which populateTabs reads, and the pager's tag holds the bound layout, which
 * updateTitle, addPage, removePage and refreshAdapterData read. Because of this, those
 * page-editing calls skip their layout work until bindLayout has tagged the pager, and
 * populateTabs adds no tabs unless the layout tag was set first.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.view.tablayout.DslTabIndicator
import cn.com.torrovo.common.view.tablayout.DslTabLayout

object TabLayoutPagerBinder {
    fun restoreCurrentItem(layout: DslTabLayout, pager: ViewPager2) {
        // A negative current index such as -1 becomes 0, so both views land on the first item; the
        // pager moves without smooth scrolling.
        val fixIndex = maxOf(layout.getCurrentItemIndex(), 0)
        pager.setCurrentItem(fixIndex, false)
        layout.setCurrentItem(fixIndex)
    }

    // Moves the pager if asked to, then reports the new index to the tab or the page callback
    fun dispatchIndexChange(
        pager: ViewPager2,
        onTabSelected: ((Int) -> Unit)?,
        onPageSelected: ((Int) -> Unit)?,
        oldIndex: Int,
        newIndex: Int,
        isFromTabChange: Boolean,
        animatePager: Boolean
    ) {
        // The pager is moved only when the layout reports shouldAnimate, and even then the move
        // has no smooth scroll.
        if (animatePager) {
            pager.setCurrentItem(newIndex, false)
        }
        // Exactly one callback is chosen: onTabSelected for changes that began on a tab,
        // onPageSelected for all others. A null callback means nothing is reported.
        if (isFromTabChange) {
            onTabSelected?.invoke(newIndex)
        } else {
            onPageSelected?.invoke(newIndex)
        }
    }

    /**
     * Enables text scale mode with 0.875 as the selected size value and 1.0 as the unselected one.
     * Selected text is bold, and each tab's text comes from its tvTab view.
     */
    fun applyTextScaleStyle(layout: DslTabLayout) {
        layout.configTabLayoutConfig {
            it.setTabClickable(true)
            it.setTextScaleModeEnable(true)
            it.setTextSelectBold(true)
            it.setTextSelectSize(0.875f)
            it.setTextUnSelectSize(1.0f)
            it.setTextSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_c1e1e1e_cebffffff))
            it.setTextUnSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_ca61e1e1e_c99ffffff))
            it.setTabViewInflater { view, _ -> view.findViewById<TextView>(R.id.tvTab) }
        }
    }

    /**
     * Sets a uniform tab background and padding from TabDimensions. The indicator is 2dp high and
     * wrap-content wide, drawn with the solid shape drawable.
     */
    fun applyLineIndicatorStyle(layout: DslTabLayout) {
        layout.configTabLayoutConfig {
            it.setTabClickable(true)
            it.setTabUniformBackground(true)
            it.setPaddingHorizontal(TabDimensions.getHorizontalPadding(layout.context))
            it.setPaddingVertical(TabDimensions.getVerticalPadding(layout.context))
            it.setTextSelectBold(true)
            it.setTextSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_c1e1e1e_cebffffff))
            it.setTextUnSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_ca61e1e1e_c99ffffff))
            layout.tabIndicator.setHeight(DimensionUtils.dpToPx(2).toInt())
            layout.tabIndicator.setDrawable(ContextCompat.getDrawable(layout.context, R.drawable.draw_shape_solid_c1e1e1e_cebffffff))
            layout.tabIndicator.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setTabViewInflater { view, _ -> view.findViewById<TextView>(R.id.tvTab) }
        }
    }

    /**
     * Sets a wrap-content indicator centred on the tab, with -12dp vertical padding, plus centred
     * vertical dividers and a uniform tab background colour.
     */
    fun applyWrapIndicatorStyle(layout: DslTabLayout) {
        layout.configTabLayoutConfig {
            it.setTabClickable(true)
            it.setTabUniformBackground(true)
            it.setPaddingHorizontal(TabDimensions.getHorizontalPadding(layout.context))
            it.setPaddingVertical(TabDimensions.getVerticalPadding(layout.context))
            it.setTextSelectBold(true)
            it.setTextSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.tab_wrap_text_selected_color))
            it.setTextUnSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_c731e1e1e_c61ffffff))
            layout.tabIndicator.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.tabIndicator.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            layout.tabIndicator.setPaddingVertical(DimensionUtils.dpToPx(-12).toInt())
            layout.tabIndicator.setDrawable(ContextCompat.getDrawable(layout.context, R.drawable.draw_shape_c1e1e1e_cebffffff_r100))
            layout.tabIndicator.setGravity(DslTabIndicator.GRAVITY_CENTER)
            it.setVerticalDivider(true)
            it.setDividerCenterVertical(true)
            it.setTabUniformBackgroundColor(ContextCompat.getColor(layout.context, R.color.c0a1e1e1e))
            it.setDividerColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_c731e1e1e_c61ffffff))
            it.setTabViewInflater { view, _ -> view.findViewById<TextView>(R.id.tvTab) }
            // Points the divider inflater at each tab's ivArrow view, the same view that
            // populateTabs makes visible for indexes listed in arrowIconIndexList.
            it.setDividerViewInflater { view, _ -> view.findViewById<android.view.View>(R.id.ivArrow) }
        }
    }

    /**
     * This is the plainest style: clickable tabs, bold selected text and two text colours, with no
     * indicator, padding or background settings.
     */
    fun applyTextStyle(layout: DslTabLayout) {
        layout.configTabLayoutConfig {
            it.setTabClickable(true)
            it.setTextSelectBold(true)
            it.setTextSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_c1e1e1e_cebffffff))
            it.setTextUnSelectColor(ContextColorUtils.getAttrColor(layout.context, R.attr.color_ca61e1e1e_c99ffffff))
            it.setTabViewInflater { view, _ -> view.findViewById<TextView>(R.id.tvTab) }
        }
    }

    fun bindLayout(
        layout: DslTabLayout,
        pager: ViewPager2,
        tabs: List<String>,
        indicatorType: IndicatorType,
        arrowIconIndexList: List<Int>? = null,
        onTabSelected: ((Int) -> Unit)? = null,
        onPageSelected: ((Int) -> Unit)? = null
    ) {
        // The layout keeps its indicator type and the pager keeps its tab layout
        layout.setTag(indicatorType)
        pager.setTag(layout)
        when (indicatorType) {
            IndicatorType.LINE_INDICATOR -> applyLineIndicatorStyle(layout)
            IndicatorType.TEXT_SCALE -> applyTextScaleStyle(layout)
            IndicatorType.WRAP_INDICATOR -> applyWrapIndicatorStyle(layout)
            IndicatorType.TEXT -> applyTextStyle(layout)
        }
        // This must come after the setTag above, because populateTabs adds no tab when the layout
        // has no IndicatorType tag. The style is applied before the tabs exist, and syncing and
        // observing begin only once the tabs are in place.
        populateTabs(layout, tabs, arrowIconIndexList)
        TabSyncHelper.bind(pager, layout)
        layout.observeIndexChange { oldIndex, newIndex, isFromTabChange, shouldAnimate ->
            dispatchIndexChange(
                pager = pager,
                onTabSelected = onTabSelected,
                onPageSelected = onPageSelected,
                oldIndex = oldIndex,
                newIndex = newIndex,
                isFromTabChange = isFromTabChange,
                animatePager = shouldAnimate
            )
        }
    }

    fun bindPager(
        viewPager: ViewPager2,
        pages: List<Fragment>,
        titles: List<String>?,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        onPageSelectedListener: ((position: Int) -> Unit)? = {}
    ) {
        val pager = viewPager
        // Turns off the pager's own saved-state handling, so the framework does not restore its
        // position.
        pager.isSaveEnabled = false
        // Only the first call on a pager creates the adapter and registers the page callback.
        // Later calls keep both and just swap the data, so a listener passed on a later call is
        // never registered.
        if (pager.adapter == null) {
            val adapter = TabPagerAdapter(pages, titles, fragmentManager, lifecycleOwner.lifecycle)
            pager.adapter = adapter
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The listener defaults to a no-op lambda; passing null is also accepted.
                    onPageSelectedListener?.invoke(position)
                }
            })
        } else {
            refreshAdapterData(pager, pages, titles)
        }
    }

    /** [bindLayout] under the name the screens call. */
    fun bindTabLayout(
        tabLayout: DslTabLayout,
        viewPager: ViewPager2,
        titleList: List<String>,
        indicatorType: IndicatorType,
        arrowIconIndexList: List<Int>? = null,
        onTabSelected: ((Int) -> Unit)? = null,
        onPageSelected: ((Int) -> Unit)? = null
    ) = bindLayout(tabLayout, viewPager, titleList, indicatorType, arrowIconIndexList, onTabSelected, onPageSelected)

    /** [bindLayout] with its arguments named as the copy-trading search page passes them. */
    fun bindIndicator(
        tabLayout: DslTabLayout,
        viewPager2: ViewPager2,
        titles: List<String>,
        indicatorType: IndicatorType,
        onTabSelected: ((Int) -> Unit)? = null
    ) = bindLayout(tabLayout, viewPager2, titles, indicatorType, null, onTabSelected)

    /** [bindPager] under the name the history screen calls. */
    fun bindFragments(
        viewPager: ViewPager2,
        fragmentList: List<Fragment>,
        titleList: List<String>?,
        viewPagerFm: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        onPageSelectedListener: ((position: Int) -> Unit)? = {}
    ) = bindPager(viewPager, fragmentList, titleList, viewPagerFm, lifecycleOwner, onPageSelectedListener)

    fun updateTitle(pager: ViewPager2, title: String) {
        if (pager.adapter is TabPagerAdapter) {
            // Without a DslTabLayout in the pager tag, nothing changes. Otherwise the adapter
            // updates the title and the pager jumps to page 0 without animation.
            val layout = pager.tag as? DslTabLayout ?: return
            (pager.adapter as? TabPagerAdapter)?.updateTitle(layout, title)
            pager.setCurrentItem(0, false)
        }
    }

    /**
     * By default index is the current page count, so the page is appended; with 3 pages, the new
     * one goes to index 3.
     */
    fun addPage(pager: ViewPager2, fragment: Fragment, title: String, index: Int = pager.adapter?.itemCount ?: 0, scroll2Top: Boolean = true) {
        if (pager.adapter is TabPagerAdapter) {
            val adapter = pager.adapter as? TabPagerAdapter ?: return
            (pager.getChildAt(0) as RecyclerView).itemAnimator = null
            val layout = pager.tag as? DslTabLayout ?: return
            // If the adapter reports that the page was not added, the method stops and the
            // position is left untouched.
            if (!adapter.addPage(layout, fragment, title, index)) return
            if (scroll2Top) {
                pager.setCurrentItem(0, false)
            } else {
                // Re-applies the pager's current index to both the pager and the layout, so that
                // after the insertion the tab selection matches the page shown.
                pager.setCurrentItem(pager.currentItem, false)
                layout.setCurrentItem(pager.currentItem)
            }
        }
    }

    /** Removes the page titled [title]; the tab layout bound by bindLayout follows. */
    fun removePage(pager: ViewPager2, title: String) {
        // Without a TabPagerAdapter, nothing is removed. The tag layout, which may be null, goes
        // to the adapter as is. restoreCurrentItem then runs only when a layout is present,
        // clamping the selection and re-syncing it.
        val adapter = pager.adapter as? TabPagerAdapter ?: return
        adapter.removePage(pager.tag as? DslTabLayout, title)
        (pager.tag as? DslTabLayout)?.let { restoreCurrentItem(it, pager) }
    }

    fun refreshAdapterData(pager: ViewPager2, pages: List<Fragment>?, titles: List<String>?) {
        if (pager.adapter is TabPagerAdapter) {
            (pager.adapter as? TabPagerAdapter)?.refreshData(pages, titles)
            val layout = pager.tag as? DslTabLayout ?: return
            // Posted to the pager's message queue, so the restore runs after this call returns
            // rather than during the data refresh.
            pager.post { restoreCurrentItem(layout, pager) }
        }
    }

    /**
     * Clears all child views, then inserts one inflated tab per title at its own index. The two
     * text types pad each tab 12dp on both sides. Wrap and line tabs get 12dp on the outer edge of
     * the first and last tab and 6dp or 10dp elsewhere; for example, three line tabs get
     * left/right padding of 12/10, 10/10 and 10/12.
     */
    fun populateTabs(
        layout: DslTabLayout,
        tabs: List<String>,
        arrowIconIndexList: List<Int>? = null
    ) {
        layout.removeAllViews()
        // The tag is read again for every title. The return inside exits populateTabs entirely, so
        // a layout with no tag is left empty after removeAllViews.
        tabs.forEachIndexed { index, tabTitle ->
            // Stops adding tabs when the layout carries no indicator type
            when (layout.tag as? IndicatorType ?: return) {
                IndicatorType.TEXT_SCALE -> {
                    val binding = ItemTabTextScaleBinding.inflate(LayoutInflater.from(layout.context))
                    binding.root.setPadding(DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(12).toInt(), 0)
                    binding.tvTab.text = tabTitle
                    layout.addView(binding.root, index)
                }
                IndicatorType.TEXT -> {
                    val binding = ItemTabTextScaleBinding.inflate(LayoutInflater.from(layout.context))
                    binding.root.setPadding(DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(12).toInt(), 0)
                    // TEXT differs from TEXT_SCALE only in this fixed 18dp text size; both use the
                    // same tab binding.
                    binding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    binding.tvTab.text = tabTitle
                    layout.addView(binding.root, index)
                }
                IndicatorType.WRAP_INDICATOR -> {
                    val binding = ItemTabWrapBinding.inflate(LayoutInflater.from(layout.context))
                    // With a single tab, tabs.size - 1 is also 0, but the first branch wins, so a
                    // lone tab gets 12dp left and 6dp right.
                    when (index) {
                        0 -> binding.root.setPadding(DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(6).toInt(), 0)
                        tabs.size - 1 -> binding.root.setPadding(DimensionUtils.dpToPx(6).toInt(), 0, DimensionUtils.dpToPx(12).toInt(), 0)
                        else -> binding.root.setPadding(DimensionUtils.dpToPx(6).toInt(), 0, DimensionUtils.dpToPx(6).toInt(), 0)
                    }
                    binding.tvTab.text = tabTitle
                    // The arrow is shown when this index appears in the list. Repeated entries
                    // change nothing, and entries outside the tab range never match.
                    arrowIconIndexList?.forEach { itemIndex ->
                        if (index == itemIndex) {
                            binding.ivArrow.visibility = android.view.View.VISIBLE
                        }
                    }
                    layout.addView(binding.root, index)
                }
                IndicatorType.LINE_INDICATOR -> {
                    val binding = ItemTabLineBinding.inflate(LayoutInflater.from(layout.context))
                    // Uses the same first, last and middle rule as the wrap tabs, but with 10dp
                    // inner padding in place of 6dp.
                    when (index) {
                        0 -> binding.root.setPadding(DimensionUtils.dpToPx(12).toInt(), 0, DimensionUtils.dpToPx(10).toInt(), 0)
                        tabs.size - 1 -> binding.root.setPadding(DimensionUtils.dpToPx(10).toInt(), 0, DimensionUtils.dpToPx(12).toInt(), 0)
                        else -> binding.root.setPadding(DimensionUtils.dpToPx(10).toInt(), 0, DimensionUtils.dpToPx(10).toInt(), 0)
                    }
                    binding.tvTab.text = tabTitle
                    layout.addView(binding.root, index)
                }
            }
        }
    }
}
