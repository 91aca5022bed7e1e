/*
 * Hosts the markets screen: a tab pager with an optional watchlist tab and a markets tab, a
 * classic or buy-sell list mode switch, a search entry, and stubs for maintenance and no-data
 * hints. setupTabs rebuilds tabTitles and tabFragments, rebinds the pager and tab layout, and runs
 * again on account switch or logout events. tabTitles is the shared state that
 * updateEmptyStateVisibility and applyMarketSetting use to map between titles and page indices.
 * The list mode is stored through SpManager as 0 for classic or 1 for buy-sell and is announced
 * over EventBus. The EventBus subscription starts in setupTabs and ends in onDestroy, while the
 * account callback is held only while the fragment is resumed or shown.
 */
package cn.com.torrovo.trade

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.data.msg.NoticeMarketSettingBean
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.SearchProductActivity
import cn.com.torrovo.trade.fragment.market.MarketsChildMarketFragment
import cn.com.torrovo.trade.fragment.market.MarketsChildWatchlistFragment
import cn.com.torrovo.trade.viewmodel.MarketViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import kotlin.Pair
import unnamed.AccountCallback
import unnamed.AccountCallbackManager
import unnamed.AppInitManager
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentMarketBinding
import unnamed.IndicatorType
import unnamed.LayoutNoDataBinding
import unnamed.MergeSearchBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession

class MarketFragment : BaseMvvmFragment<FragmentMarketBinding, MarketViewModel>(), AccountCallback {
    /**
     * Bound lazily on the root view, so binding must already exist at first use, which is
     * setupTabs.
     */
    private val searchBarBinding by lazy { MergeSearchBinding.bind(binding.root) }
    /**
     * Stays null until the maintenance stub inflates; it is set by the inflate listener in
     * initListener.
     */
    private var hintMaintenanceView: HintMaintenanceView? = null

    /**
     * Making a ViewStub VISIBLE inflates it on first use, which fires the inflate listener, so
     * hintMaintenanceView is set before it is read below.
     */
    private fun updateMaintenanceVisibility() {
        if (StorageConfig.isLoggedIn) {
            binding.mViewStubMarketMaintenance.visibility = View.VISIBLE
            val view = hintMaintenanceView
            if (view != null) {
                val storagePath = StorageConfig.storagePath
                // The storage path is passed as the time text.
                view.setTimeText(if (storagePath.isEmpty()) "" else storagePath)
            }
        } else {
            binding.mViewStubMarketMaintenance.visibility = View.GONE
        }
    }

    /**
     * Kept index-for-index with tabFragments, so position i of the pager has title tabTitles[i].
     */
    private val tabTitles = mutableListOf<String>()
    private var tabFragments = mutableListOf<Fragment>()
    /**
     * 0 shows the classic list and 1 the buy-sell list; any other value leaves both views
     * unchanged.
     */
    fun applyMarketMode(selectedMode: Int) {
        when (selectedMode) {
            0 -> {
                binding.vClassicView.visibility = View.VISIBLE
                binding.vBuyView.visibility = View.GONE
            }

            1 -> {
                binding.vClassicView.visibility = View.GONE
                binding.vBuyView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns early when firstTab is not a current title, for example the watchlist while logged
     * out. Otherwise it forces classic mode before switching tabs.
     */
    fun applyMarketSetting(settingBean: NoticeMarketSettingBean) {
        val tabIndex = tabTitles.indexOf(settingBean.firstTab)
        if (tabIndex == -1) {
            //不存在
            return
        }
        // This runs on the page that is current before the switch; onPageSelected runs it again if
        // the page changes.
        updateEmptyStateVisibility()
        val selectedMode = 0
        SpManager.setTradeSwitchMode(selectedMode)
        EventBus.getDefault().post("trade_switch_mode_classic")
        applyMarketMode(selectedMode)
        // A sort of -1 means switch tab only. Any other value is saved for the matching tab and
        // then announced with a sort event.
        if (settingBean.sort == -1) {
            binding.mTabLayout.setCurrentItem(tabIndex, fromUser = true)// 切换到指定位置
            EventBus.getDefault().post(DataEvent("trade_market_change_index", Pair(settingBean.firstTab, 0)))
        } else {
            // A firstTab matching neither title saves no sort, but both events below are still
            // posted.
            when (settingBean.firstTab) {
                getString(R.string.watchlist) -> {
                    SpManager.setWatchlistSortType(settingBean.sort)
                }
                getString(R.string.markets) -> {
                    SpManager.setTradeSortType(settingBean.sort)
                }
            }
            binding.mTabLayout.setCurrentItem(tabIndex, fromUser = true)// 切换到指定位置
            EventBus.getDefault().post(DataEvent("trade_market_change_index", Pair(settingBean.firstTab, 0)))
            EventBus.getDefault().post(DataEvent("trade_sort_change_hand", Pair(settingBean.firstTab, settingBean.sort)))
        }
    }

    /**
     * Clears both lists and rebuilds them, with the watchlist first only when UserSession reports
     * a login. The markets tab is therefore index 1 when logged in and 0 otherwise.
     */
    fun setupTabs() {
        searchBarBinding.searchEdit.setHint(R.string.search_instruments)

        tabTitles.clear()
        tabFragments.clear()
        if (UserSession.isLogin()) {
            tabTitles.add(getString(R.string.watchlist))
            tabFragments.add(MarketsChildWatchlistFragment())
        }
        tabTitles.add(getString(R.string.markets))
        tabFragments.add(MarketsChildMarketFragment())
        TabLayoutPagerBinder.bindPager(
            viewPager = binding.mViewPager2,
            pages = tabFragments,
            titles = tabTitles,
            fragmentManager = childFragmentManager,
            lifecycleOwner = this
        )
        TabLayoutPagerBinder.bindLayout(
            layout = binding.mTabLayout,
            pager = binding.mViewPager2,
            tabs = tabTitles,
            indicatorType = IndicatorType.TEXT
        )
        applyMarketMode(SpManager.getTradeSwitchMode())
        // Both branches select the last tab, which is always the markets tab.
        if (tabTitles.size > 1) {
            binding.mTabLayout.setCurrentItem(1, fromUser = true)
        } else {
            binding.mTabLayout.setCurrentItem(0, fromUser = true)
        }
        updateEmptyStateVisibility()
        // The guard is needed because EventBus rejects registering the same subscriber twice, and
        // this method runs again on account events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * clModelChange shows only when the current tab's data is non-empty. It returns without change
     * when there are no titles or the pager index is out of range.
     */
    fun updateEmptyStateVisibility() {
        if (tabTitles.isEmpty()) return
        val selectedTitle = tabTitles.getOrNull(binding.mViewPager2.currentItem) ?: return

        when (selectedTitle) {
            getString(R.string.watchlist) -> {
                if (ShareDataManager.getSpareList().isEmpty()) {
                    binding.clModelChange.visibility = View.GONE
                } else {
                    binding.clModelChange.visibility = View.VISIBLE
                }
            }
            getString(R.string.markets) -> {
                if (ShareDataManager.getShareProductGroups().isEmpty()) {
                    binding.clModelChange.visibility = View.GONE
                } else {
                    binding.clModelChange.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Held in a field so the same instance can be unregistered in onDestroy.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateEmptyStateVisibility()
        }
    }

    override fun initListener() {
        // The edit field is disabled, so taps reach searchClickView instead.
        searchBarBinding.searchEdit.isEnabled = false
        binding.searchClickView.setOnClickListener {
            // Logged-out users are sent to login, and no search event is tracked.
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            openActivity(SearchProductActivity::class.java)
            // sensor:Searchbtnclick Description:When the search button is clicked, enter the product search page.
            val obj = JSONObject()
            obj.put("current_page_name", "Markets")
            SensorsTracker.track("SearchBtn_Click", obj)
        }
        binding.ivClassicMode.setOnClickListener {
            // Tapping the mode that is already active returns early, so no duplicate event or
            // tracking occurs.
            if (SpManager.getTradeSwitchMode() == 0) return@setOnClickListener
            val selectedMode = 0
            SpManager.setTradeSwitchMode(selectedMode)
            EventBus.getDefault().post("trade_switch_mode_classic")
            applyMarketMode(selectedMode)

            // sensor:Listmode_click Description: This event is triggered when the user clicks the Listmode icon.
            SensorsTracker.track("ListModeToggle_Click", JSONObject().apply {
                put("view_mode", "Classic")
            })
        }
        binding.ivBuySellMode.setOnClickListener {
            if (SpManager.getTradeSwitchMode() == 1) return@setOnClickListener
            val selectedMode = 1
            SpManager.setTradeSwitchMode(selectedMode)
            EventBus.getDefault().post("trade_switch_mode_buysell")
            applyMarketMode(selectedMode)

            // sensor:Listmode_click Description: This event is triggered when the user clicks the Listmode icon.
            SensorsTracker.track("ListModeToggle_Click", JSONObject().apply {
                put("view_mode", "BuySell")
            })
        }
        // The view is kept only if the inflated stub is a HintMaintenanceView; otherwise the time
        // text is never set.
        binding.mViewStubMarketMaintenance.setOnInflateListener { _, inflated ->
            if (inflated is HintMaintenanceView) {
                hintMaintenanceView = inflated
            }
        }
        // The no-data layout is styled once, when its stub first inflates.
        binding.mVsNoDataScroll.setOnInflateListener { _, inflated ->
            val bind = LayoutNoDataBinding.bind(inflated)
            bind.noDataView.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
            bind.noDataView.setHintMessage(getString(R.string.no_quotes_for_this_account))
        }
        binding.mViewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun initView() {
        setupTabs()
        // sensor: Tab 页曝光埋点
        val obj = JSONObject()
        obj.put("tab_name_sa", "Markets")
        SensorsTracker.track("App_TabPage_View", obj)
    }

    /**
     * Skipped while AppInitManager.isActive(), and also when the fragment has no context.
     */
    override fun onCallback() {
        if (AppInitManager.isActive()) return
        context?.let { updateMaintenanceVisibility() }
    }

    /**
     * The pager callback is removed here because it was registered once in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        binding.mViewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Removing before adding means repeated shows do not stack registrations of this fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // hidden: unregister
            AccountCallbackManager.getInstance().removeCallback(this)
        } else {
            // shown: register
            AccountCallbackManager.getInstance().removeCallback(this)
            AccountCallbackManager.getInstance().addCallback(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "optional_product_list_update", "watchlist_data_goods_success" -> updateEmptyStateVisibility()
            "data_success_goods" -> {
                // The no-data stub shows when the shared product list is empty.
                binding.mVsNoDataScroll.visibility = if (ShareDataManager.fetchShareProducts().isEmpty()) View.VISIBLE else View.GONE
                updateEmptyStateVisibility()
            }
            "switch_account", "after_logout_reset" -> setupTabs()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        if (event.tag == "market_jump_tab") {
            // Re-posted as sticky, unless already stored, so it remains available after this delivery.
            if (EventBus.getDefault().getStickyEvent(StickyEvent::class.java) !== event) {
                EventBus.getDefault().postSticky(event)
            }
            // Data for this tag must be a NoticeMarketSettingBean, or the cast throws.
            val bean = event.data as NoticeMarketSettingBean
            applyMarketSetting(bean)
        }
    }

    override fun onPause() {
        super.onPause()
        // The callback is dropped while paused; onResume adds it back only if the fragment is not
        // hidden.
        AccountCallbackManager.getInstance().removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // The no-data hint is evaluated only once products are ready, which avoids showing it
        // before loading finishes.
        if (AppInitManager.isProductsReady()) {
            binding.mVsNoDataScroll.visibility = if (ShareDataManager.fetchShareProducts().isEmpty()) View.VISIBLE else View.GONE
        }

        if (!isHidden) {
            AccountCallbackManager.getInstance().removeCallback(this)
            AccountCallbackManager.getInstance().addCallback(this)
        }
    }
}
