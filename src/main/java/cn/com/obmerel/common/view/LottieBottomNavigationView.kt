/*
 * Bottom tab bar built on a ConstraintLayout that inflates its own binding and shows tabs in a
 * non-scrolling grid RecyclerView rendered by TabAdapter. Which tab looks selected is decided by
 * title: the adapter's selectedTitle is compared with each TabData title, while selectedIndex
 * records the position last passed to setSelectedIndex. Public setters change TabData or
 * selectedTitle and then notify only the affected rows with the "vau" payload, which goes through
 * the payload convert path. Tab clicks are forwarded to tabClickListener with the clicked
 * position.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AdapterItem
import unnamed.MainBottomTabsBinding
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.setThrottledItemClickListener

/**
 * 底部导航栏
 */
class LottieBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the binding is inflated and attached to this view the first time initView touches
     * it during construction.
     */
    private val binding: MainBottomTabsBinding by lazy { createBinding() }
    private val tabDataList: MutableList<TabData> by lazy { createTabDataList() }
    /**
     * Starts with the trades title selected, matching the first entry of the default tab list.
     */
    private val adapter by lazy { createAdapter() }

    /** 选中项的索引位置 */
    private var selectedIndex = 0

    /** tab切换监听器 */
    var tabClickListener: ((titleRes: Int) -> Boolean)? = null

    init {
        initView()
    }

     /**
      * Returns the position of the first tab whose title equals selectedTitle, e.g. 1 when the
      * orders title is selected. With no match it rebuilds the default tabs through setupTabs,
      * which selects the first tab, and returns 0.
      */
     fun getSelect():Int{
         adapter.data.forEachIndexed { index, item ->
             if (item.title==adapter.selectedTitle)
                 return index
         }
         setupTabs()
         return 0

    }

     /**
      * Renames the tab at index and, if it was the selected one, moves selectedTitle to the new
      * title so the tab stays selected; an out-of-range index changes nothing.
      */
     fun updateTabTitle(index:Int ,title: String?) {
            adapter.data.forEachIndexed { index1, item ->
                if (index==index1){
                    if (item.title == adapter.selectedTitle) adapter.selectedTitle = title
                    item.title = title
                    adapter.notifyItemRangeChanged(index ,1, "vau")
                }
            }
    }

    private fun createBinding(): MainBottomTabsBinding {
        return MainBottomTabsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun createAdapter(): TabAdapter {
        return TabAdapter(context.getString(R.string.trades))
    }

    private fun createTabDataList(): MutableList<TabData> {
        return mutableListOf(TabData(context.getString(R.string.trades), R.drawable.icon_trades_selected, R.attr.mainTrades
        ),TabData(context.getString(R.string.orders), R.drawable.icon_orders_selected, R.attr.mainOrders),
            TabData(context.getString(R.string.discover), R.drawable.icon_signal_selected, R.attr.mainSignals),
            TabData(context.getString(R.string.promo), R.drawable.icon_promo_selected, R.attr.mainPromo),
            TabData(context.getString(R.string.profile), R.drawable.icon_profile_selected, R.attr.mainProfile),
        )
    }

    private fun initView() {
        binding.apply {
            // Five fixed columns that cannot scroll, so the default five tabs fill exactly one
            // row.
            rvTabs.layoutManager = InitViewLayoutManager(context)
            rvTabs.isNestedScrollingEnabled = false
            // Without an item animator, row rebinds from the payload notifications are applied
            // without change animations.
            rvTabs.itemAnimator = null
            rvTabs.adapter = adapter
            adapter.setList(tabDataList)
            // The handler receives the clicked position and passes it on.
            adapter.setThrottledItemClickListener { item, view, position -> onTabItemClick(item, view, position) }
        }

    }

    private fun onTabItemClick(adapterItem: AdapterItem<*, *>, view: View, position: Int) {
        // Only forwards the position; both outcomes end the method, so selection changes must come
        // from setSelectedIndex.
        if (tabClickListener?.invoke(position) == false) return
    }

    private fun setupTabs() {
        // Installs a fresh copy of the default five tabs, none with a badge set.
        adapter.setNewInstance(mutableListOf(TabData(context.getString(R.string.trades), R.drawable.icon_trades_selected, R.attr.mainTrades),
            TabData(context.getString(R.string.orders), R.drawable.icon_orders_selected, R.attr.mainOrders),
            TabData(context.getString(R.string.discover), R.drawable.icon_signal_selected, R.attr.mainSignals),
            TabData(context.getString(R.string.promo), R.drawable.icon_promo_selected, R.attr.mainPromo),
            TabData(context.getString(R.string.profile), R.drawable.icon_profile_selected, R.attr.mainProfile),
        ))


        adapter.selectedTitle = adapter.data.getOrNull(0)?.title
        selectedIndex = 0
        // A stored "style_state" of 0 picks the tint background; any other value picks the dark
        // one.
        val isDarkMode = SpUtils.getInt("style_state", 0)
        if (isDarkMode == 0) {
            binding.root.setBackgroundResource(R.drawable.main_bottom_tabs_bg_tint)
        } else {
            binding.root.setBackgroundResource(R.drawable.main_bottom_tabs_bg_dark)
        }
    }

    /**
     * 设置选中的tab
     * @param index tab索引
     */
    fun setSelectedIndex(index: Int) {
        // Same index means nothing to redraw. Otherwise both the previous and new rows are
        // rebound, e.g. moving from 0 to 2 rebinds rows 0 and 2 with the new selectedTitle.
        if (selectedIndex == index) return
        // An out-of-range index yields a null title, so only a tab whose title is null would
        // render selected.
        adapter.selectedTitle = adapter.data.getOrNull(index)?.title
        adapter.notifyItemRangeChanged(selectedIndex, 1, "vau")
        adapter.notifyItemRangeChanged(index, 1, "vau")
        selectedIndex = index
    }

    /**
     * 设置红点
     * @param index tab索引
     * @param isShowRedDot 是否显示红点
     * @param redDotCount 显示的红点数量
     */
    fun updateRedDot(index: Int, isShowRedDot: Boolean, redDotCount: String? = null) {
        adapter.data.getOrNull(index)?.apply {
            // Rebinds only when the flag or count actually changes; an out-of-range index is
            // ignored through getOrNull.
            if (this.isShowRedDot != isShowRedDot || this.redDotCount != redDotCount) {
                this.isShowRedDot = isShowRedDot
                this.redDotCount = redDotCount
                adapter.notifyItemChanged(index, "vau")
            }

        }
    }

    /**
     * 设置tabs数据
     * @param tabDataList 传入要设置的tab 数据
     */
    fun setTabData(tabDataList: MutableList<TabData>?) {
        if (tabDataList == null) return
        // Span count equals the list size so every tab gets an equal column in one row;
        // GridLayoutManager rejects a span count below 1, so the list must not be empty.
        binding.rvTabs.layoutManager =
            SetTabDataLayoutManager(context, tabDataList.size)
        adapter.setNewInstance(tabDataList)
    }

    /**
     * One tab: title is shown and compared for selection, selectRes is a drawable used when
     * selected, and unSelectRes is a theme attribute resolved to an image through ThemeManager
     * when not selected.
     */
    @Keep
    data class TabData(
        var title: String?,
        var selectRes: Int,
        var unSelectRes: Int,
        var isShowRedDot: Boolean = false,
        var redDotCount: String? = null
    )

    /**
     * Renders each tab against selectedTitle, which the view changes before notifying the rows
     * concerned; tabs sharing a title render selected together.
     */
    class TabAdapter(var selectedTitle: String?) : AdapterItem<TabData, BaseViewHolder>(R.layout.item_main_bottom_tab) {
        override fun convert(holder: BaseViewHolder, item: TabData) {
            holder.bindItem(item)
        }

        override fun convert(
            holder: BaseViewHolder,
            item: TabData,
            payloads: List<Any>
        ) {
            // Payload-bound rows are redrawn exactly as in a full bind; the payload contents are
            // not inspected.
            holder.bindItemWithPayloads(item, payloads)
        }

        private fun BaseViewHolder.bindItem(tabData: TabData) {
            // Badge text is set even when hidden; it is visible when a count string exists or the
            // dot flag is on, e.g. count "3" shows "3", while the flag alone shows an empty badge.
            setText(R.id.tvMsgCount, tabData.redDotCount)
                .setVisible(
                    R.id.tvMsgCount,
                    !tabData.redDotCount.isNullOrEmpty() || tabData.isShowRedDot
                )
            val lottieImg = getView<LottieAnimationView>(R.id.icon)
            // Selected: the selectRes drawable and fixed c3eadff title colour; otherwise the
            // attribute-resolved image and themed title colour.
            if (selectedTitle == tabData.title) {
                lottieImg.setImageDrawable(ContextCompat.getDrawable(context, tabData.selectRes))
            } else {
                lottieImg.setImageResource(ThemeManager.getInstance().getAttrResId(context, tabData.unSelectRes))
            }
            setText(R.id.title, tabData.title)
                .setTextColor(
                    R.id.title, if (selectedTitle == tabData.title)
                        ContextCompat.getColor(
                            context,
                            R.color.c3eadff
                        ) else ThemeManager.getInstance().getAttrColor(context, R.attr.color_c733d3d3d_c61ffffff)
                )
        }

        private fun BaseViewHolder.bindItemWithPayloads(tabData: TabData, payloads: List<Any>) {
            setText(R.id.tvMsgCount, tabData.redDotCount)
                .setVisible(
                    R.id.tvMsgCount,
                    !tabData.redDotCount.isNullOrEmpty() || tabData.isShowRedDot
                )
            val lottieImg = getView<LottieAnimationView>(R.id.icon)
            if (selectedTitle == tabData.title) {
                lottieImg.setImageDrawable(ContextCompat.getDrawable(context, tabData.selectRes))
            } else {
                lottieImg.setImageResource(ThemeManager.getInstance().getAttrResId(context, tabData.unSelectRes))
            }
            setText(R.id.title, tabData.title)
                .setTextColor(
                    R.id.title, if (selectedTitle == tabData.title)
                        ContextCompat.getColor(
                            context,
                            R.color.c3eadff
                        ) else ThemeManager.getInstance().getAttrColor(context, R.attr.color_c733d3d3d_c61ffffff)
                )

        }
    }
}
