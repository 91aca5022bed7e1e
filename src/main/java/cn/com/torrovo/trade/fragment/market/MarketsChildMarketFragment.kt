/*
 * Shows the market list as a tab strip over a pager: an "all" tab followed by one tab per shared
 * product group, or an empty-state view when there are no groups. setupTabs builds the tabs once
 * and clears needsReload. Later rebuilds through reloadTabs happen only after a token error, group
 * change, account switch or logout sets needsReload again and a "data_success_goods" message
 * arrives. Other EventBus messages switch the header between price and buy/sell columns, select a
 * tab by index and rebroadcast sort changes as none, down or up messages. The sort icon maps mode
 * 1 to down, 2 to up and anything else to unsorted, and moves to the left side for Arabic.
 */
package cn.com.torrovo.trade.fragment.market

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.viewmodel.MarketsMarketViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentMarketsChildMarketBinding
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.ProductSortHelper
import unnamed.DimensionUtils
import unnamed.ShareDataManager
import unnamed.ViewUtils2
import unnamed.bindPager
import unnamed.bindIndicator
import unnamed.ifNull

class MarketsChildMarketFragment : BaseMvvmFragment<FragmentMarketsChildMarketBinding, MarketsMarketViewModel>() {
    private val tabTitles = mutableListOf<String>()
    private var tabFragments = mutableListOf<Fragment>()
    /**
     * Starts true so the first setupTabs call builds the tabs; setupTabs clears it only once
     * groups exist, so an empty group list keeps rebuilds enabled.
     */
    private var needsReload = true

    /**
     * Clears both lists and the strip's views first, so setupTabs sees an empty list and adds the
     * all tab and every group again; with no groups the empty view shows and needsReload stays
     * true.
     */
    fun reloadTabs() {
        if (!needsReload) return

        tabFragments.clear()
        tabTitles.clear()
        binding.shopTabLayout.removeAllViews()
        if (ShareDataManager.getShareProductGroups().isEmpty()) {
            binding.vgEmpty.visibility = View.VISIBLE
        }

        setupTabs()
    }

    override fun initListener() {
        // Accepts at most one tap every 500 ms; ProductSortHelper reports the chosen mode, which
        // goes straight to updateSortIcon.
        ViewUtils2.clickNoRepeat(binding.titleLayout.tvRose, 500L, action = {
            ProductSortHelper.sortByPrice { mode ->
                updateSortIcon(mode)
            }
        })
        binding.ivArrow.setOnClickListener {
            // Scrolls to the last tab, the same tab updateArrowVisibility checks for overflow.
            if (tabTitles.isEmpty()) return@setOnClickListener
            binding.shopTabLayout._scrollToTarget(tabTitles.size - 1, true)
        }

    }

    /**
     * 更新排序图标
     * @param currentMode 可选，如果传入就用它，否则用 SP 里的值
     */
    private fun updateSortIcon(currentMode: Int? = null) {
        // A null argument falls back to the stored sort type, as happens when initView calls this.
        val mode = currentMode ?: SpManager.getTradeSortType()

        // Example: mode 1 picks the down-sort attribute, 2 the up-sort one, and 0 or any other
        // value the unsorted one.
        val resId = when (mode) {
            1 -> R.attr.imgDownSort
            2 -> R.attr.imgUpSort
            else -> R.attr.imgNotSort
        }
        // The attribute is resolved against the current theme before the drawable is loaded, so
        // the icon follows theme colours.
        var drawable: Drawable? = ContextCompat.getDrawable(requireContext(), ContextColorUtils.getAttrResId(requireContext(), resId)
        )
        // Arabic layouts put the icon in the left slot and others in the right slot.
        binding.titleLayout.tvRose.setCompoundDrawablesWithIntrinsicBounds(
            if (LocaleHelper.isArabic()) drawable else null, null,
            if (LocaleHelper.isArabic()) null else drawable, null
        )
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // EventBus throws when a subscriber registers twice, so this check keeps a repeated
        // initParam from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun setupTabs() {
        // Returns before needsReload is cleared, so a later data_success_goods message can retry
        // the build.
        if (ShareDataManager.getShareProductGroups().isEmpty()) return
        needsReload = false

        binding.vgEmpty.visibility = View.GONE
        // The all tab goes first, so group index i sits at tab position i + 1.
        if (tabFragments.isEmpty()) {
            tabFragments.add(MarketAllItemFragment())
            tabTitles.add(getString(R.string.all))
        }
        // Groups are added only while the list holds just the all tab, so running setupTabs again
        // without reloadTabs clearing the lists does not duplicate group tabs.
        if (tabFragments.size <= 1) {
            ShareDataManager.getShareProductGroups().forEachIndexed { index, gp ->
                val (name, _) = gp
                // Each group tab gets its index in the shared group list, not its tab position.
                tabFragments.add(MarketItemFragment.newInstance(index))
                tabTitles.add(ShareDataManager.getCategoryName(requireContext(), name.ifNull()))
            }
        }
        binding.shopViewpager.bindPager(
            pages = tabFragments,
            titles = tabTitles,
            fragmentManager = childFragmentManager,
            lifecycleOwner = this
        )

        binding.shopTabLayout.bindIndicator(
            viewPager = binding.shopViewpager,
            titles = tabTitles,
            indicatorType = IndicatorType.LINE_INDICATOR
        )
        // Posted so the arrow check runs after the strip has laid out its tab views and their
        // edges are known.
        binding.shopTabLayout.post {
            updateArrowVisibility()
        }
    }

    override fun initView() {
        binding.titleLayout.tvRose.text = getString(R.string.chg)
        updateSortIcon()
        if (LocaleHelper.isArabic()) {
            // Mirrors the name header horizontally for right-to-left Arabic.
            binding.constraintName.scaleX = -1F
        }

        // Mode 0 shows a single price column and mode 1 separate sell and buy columns; any other
        // value keeps the layout's defaults.
        when (SpManager.getTradeListMode()) {
            0 -> {
                binding.titleLayout.tvSell.visibility = View.GONE
                binding.titleLayout.tvBuy.visibility = View.GONE
                binding.titleLayout.tvPrice.visibility = View.VISIBLE
            }

            1 -> {
                binding.titleLayout.tvSell.visibility = View.VISIBLE
                binding.titleLayout.tvBuy.visibility = View.VISIBLE
                binding.titleLayout.tvPrice.visibility = View.GONE
            }
        }
        if (ShareDataManager.getShareProductGroups().isEmpty()) {
            binding.vgEmpty.visibility = View.VISIBLE
        } else {
            setupTabs()
        }

        binding.shopViewpager.registerOnPageChangeCallback(pageChangeListener)
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Fires on every page selection, including selections made by the
            // trade_market_change_index event.
            viewModel.sensorsMarketsFilterClick()
        }
    }

    private fun updateArrowVisibility() {
        // The arrow shows only when the last tab runs past the screen edge: left edge below 0 for
        // Arabic, right edge beyond the screen width otherwise. A missing view counts as 0 and
        // hides the arrow.
        val lastView = binding.shopTabLayout.getChildAt(tabTitles.size - 1)
        if (LocaleHelper.isArabic()) {
            if (lastView?.left ?: 0 < 0) {
                binding.arrowTabLayout.visibility = View.VISIBLE
            } else {
                binding.arrowTabLayout.visibility = View.GONE
            }
        } else {
            if (lastView?.right ?: 0 > DimensionUtils.getScreenWidth()) {
                binding.arrowTabLayout.visibility = View.VISIBLE
            } else {
                binding.arrowTabLayout.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        when (dataEvent.tag) {
            "login_error_of_token" -> {
                // Only marks the tabs for rebuilding; they stay as they are until the next
                // data_success_goods message.
                needsReload = true
            }

            "trade_market_change_index" -> {
                // The payload is a page title and a tab index, and the event is ignored unless it
                // targets the markets page.
                val data = dataEvent.data as Pair<String, Int>
                if (data.first != getString(R.string.markets)) return
                // Example: with 4 tabs, index 3 passes and index 4 is dropped.
                if (tabTitles.size - 1 < data.second) return
                binding.shopTabLayout.post {
                    binding.shopTabLayout.setCurrentItem(data.second, fromUser = true)
                }
            }

            "trade_sort_change_hand" -> {
                val data = dataEvent.data as Pair<String, Int>
                if (data.first != getString(R.string.markets)) return
                // Updates this icon, then rebroadcasts the mode as a plain string: 0 none, 1 down,
                // 2 up. Any other value shows the unsorted icon and posts nothing.
                updateSortIcon(data.second)
                when (data.second) {
                    0 -> {
                        EventBus.getDefault().post("trade_sort_change_none")
                    }

                    1 -> {
                        EventBus.getDefault().post("trade_sort_change_down")
                    }

                    2 -> {
                        EventBus.getDefault().post("trade_sort_change_up")
                    }
                }
            }
        }
    }

    override
    fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        binding.shopViewpager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(msgTag: String) {
        when (msgTag) {
            "data_success_goods" -> {
                // Rebuilds only if needsReload was set earlier; otherwise reloadTabs returns at
                // once.
                reloadTabs()
            }

            "login_error_change_of_group" -> {
                needsReload = true
            }

            //切换为买卖模式
            "trade_switch_mode_buysell" -> {
                binding.titleLayout.tvSell.visibility = View.VISIBLE
                binding.titleLayout.tvBuy.visibility = View.VISIBLE
                binding.titleLayout.tvPrice.visibility = View.GONE
            }
            //切换为经典模式
            "trade_switch_mode_classic" -> {
                binding.titleLayout.tvSell.visibility = View.GONE
                binding.titleLayout.tvBuy.visibility = View.GONE
                binding.titleLayout.tvPrice.visibility = View.VISIBLE
            }
            "switch_account", "after_logout_reset" -> {
                needsReload = true
                // After this the fragment receives no more events until it is registered again.
                EventBus.getDefault().unregister(this)
            }
        }
    }

    override
    fun onResume() {
        super.onResume()
        // Forces the tab strip to lay out again when the screen returns.
        binding.shopTabLayout.requestLayout()
    }
}
