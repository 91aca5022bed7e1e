/*
 * Hosts the order screen: an order entry view, a swipe-refreshable pager of order tabs, a
 * quick-lot preset strip shown above the soft keyboard, and a maintenance placeholder. initView
 * builds everything in order: loading observer, presenters, the positions and pending tabs, a
 * stock-list request, then the quick-lot list. A free-orders tab is added later, once the view
 * model's stockListDetailLiveData emits. A default EventBus registration held from initParam to
 * onDestroy receives string messages and sticky navigation events. EventBusHelper registration is
 * held only while the fragment is both resumed and not hidden, tracked through viewModel.isPaused
 * and viewModel.isHidden.
 */
package cn.com.torrovo.ui.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.FreeOrdersBean
import cn.com.torrovo.history.ui.HistoryActivity
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.fragment.order.FreeOrderFragment
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import cn.com.torrovo.trade.fragment.order.PendingOrderFragment
import cn.com.torrovo.trade.viewmodel.OrderThemeViewModel
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.opt.PerfTraceUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.AccountInfoFormatter
import unnamed.AccountInfoPresenter
import unnamed.AppInitManager
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.CardAdapter
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentOrderThemeBinding
import unnamed.HistoryTracker
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.MiniKChartController
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.QuickLotsAdapter
import unnamed.RefreshableFragment
import unnamed.AppRouter as RouteNavigator
import unnamed.orFallback
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SpacingItemDecoration
import unnamed.StorageConfig
import unnamed.TabLayoutPagerBinder
import unnamed.TradeProductTitlePresenter
import unnamed.TradeTitlePresenter
import unnamed.ViewHitAreaExpander as ViewPostTask
import unnamed.safeClick

/**
 * Also receives AccountCallback through onCallback, which switches between the maintenance
 * placeholder and the normal order views.
 */
open class OrderThemeFragmentMain<VB : FragmentOrderThemeBinding, VM : OrderThemeViewModel>
    : BaseMvvmFragment<VB, VM>(), AccountCallback {

    /**
     * Presenters and the chart controller are created together in initHelpers and added to
     * helperManager, so helperManager.refresh() in onCallback reaches all of them.
     */
    private var tradeTitlePresenter: TradeTitlePresenter? = null
    private lateinit var tradeProductTitlePresenter: TradeProductTitlePresenter
    private var accountInfoPresenter: AccountInfoPresenter? = null
    private lateinit var miniKChartController: MiniKChartController
    private lateinit var openTradesFragment: OpenTradesFragment
    private lateinit var pendingOrderFragment: PendingOrderFragment
    private var freeOrderFragment: FreeOrderFragment? = null

    /**
     * Lazy, so the CardAdapter is built on first use, which is in initHelpers during initView.
     */
    private val helperManagerLazy = lazy { createHelperManager() }
    /**
     * Last keyboard height reported by the order view; onVolumeFocusChanged reuses it when focus
     * moves while the keyboard is already open.
     */
    private var keyboardHeight = 0
    private val orderViewModelLazy = viewModels<OrderViewModel>()
    private val orderViewModel: OrderViewModel
        get() = orderViewModelLazy.value
    /**
     * Window position of the volume block, captured on each focus change; it stays empty until
     * then, and both offset calculations are skipped while it is empty.
     */
    private var volumeLocation = intArrayOf()

    private val quickLotsAdapter = QuickLotsAdapter()
    /**
     * Copy of the latest lot presets, kept even while the strip is hidden, so typed text can be
     * matched against it.
     */
    private val quickLotsList = arrayListOf<String>()
    private val helperManager: CardAdapter
        get() = helperManagerLazy.value

    private fun initHelpers() {
        tradeTitlePresenter = TradeTitlePresenter(this, binding).also(helperManager::add)
        accountInfoPresenter = AccountInfoPresenter(this, orderViewModel, binding).also(helperManager::add)
        tradeProductTitlePresenter = TradeProductTitlePresenter(this, orderViewModel, binding) {
            onKeyboardVisibilityChanged(it)
        }.also(helperManager::add)
        miniKChartController = MiniKChartController(this, binding, orderViewModel).also(helperManager::add)
    }

    /**
     * Fed by TradeProductTitlePresenter's callback and forwarded to the account info presenter.
     */
    private fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        accountInfoPresenter?.setVisibilityState(isOpen)
    }

    /**
     * Any emission adds a new free-orders tab; the payload itself is not read here.
     */
    private fun onStockListDetailChanged(data: FreeOrdersBean) {
        addFreeOrderTab()
    }

    private fun createHelperManager(): CardAdapter = CardAdapter(this)

    private fun observeLoadingState() {
        orderViewModel.loadingChange.liveData.observe(this) { onLoadingChanged(it) }
        binding.openOrderView.initOpenOrderView(orderViewModel)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoadDialog() else hideLoadDialog()
    }

    /**
     * Runs once, when the maintenance ViewStub inflates, and fills in the hint text.
     */
    private fun onMaintenanceInflated(stub: ViewStub?, hid: View?) {
        if (hid is HintMaintenanceView) {
            // Puts the storage path on its own line when it is set; otherwise only a newline is
            // appended.
            val path = if (!TextUtils.isEmpty(StorageConfig.storagePath)) {
                "\n${StorageConfig.storagePath}\n"
            } else "\n"
            hid.setContentText(getString(R.string.maintenance_dialog_content_1) + path)
        }
    }

    /**
     * Its load callback ends the swipe-refresh spinner, like the other tabs' callbacks.
     */
    private fun addFreeOrderTab() {
        val fragment = FreeOrderFragment()
        fragment.setLoadCallback { onRefreshFinished() }
        freeOrderFragment = fragment
        // Inserted at position 1, between positions and pending orders, so pending orders moves to
        // index 2.
        TabLayoutPagerBinder.addPage(binding.viewPager2, fragment, getString(R.string.free_orders), 1)
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.stockListDetailLiveData.observe(this) { onStockListDetailChanged(it) }
    }

    /**
     * The history icon is nullable, so this wiring is skipped for a layout that has no such view.
     */
    override fun initListener() {
        super.initListener()
        binding.enterHistoryIcon?.apply {
            // Posted, so the task runs after the icon has been attached and laid out.
            post(ViewPostTask(this))
            safeClick {
                activity?.let { RouteNavigator.navigate(it, "/mo/orderHistory") { openOrderHistory() } }
                HistoryTracker.trackOrderHistoryIconClick()
            }
        }
        binding.openOrderView.apply {
            setKeyboardChangeListener { state, height -> onKeyboardChanged(state, height) }
            setEtVolumeFocusChangeListener { etId, hasFocus -> onVolumeFocusChanged(etId, hasFocus) }
            setEtVolumeTextWatcher { etId -> onVolumeTextChanged(etId) }
        }
        // Quick-lot clicks write into the same volume field whose watcher then re-syncs the
        // selection.
        quickLotsAdapter.setOnItemClickListener { adapter, view, position -> onQuickVolumeClick(adapter, view, position) }
    }

    /**
     * Moves the app bar up so the focused volume field stays above the keyboard, then places the
     * quick-lot strip just above the keyboard; any other state resets both.
     */
    private fun onKeyboardChanged(state: String, height: Int) {
        keyboardHeight = height
        // The lift runs only when state is "1", the height is positive and a volume location has
        // been captured.
        if (state == "1" && height > 0 && volumeLocation.isNotEmpty()) {
            if (binding.openOrderView.etVolume.isFocused) {
                // Space left below the volume field once the bars are taken off the screen height
                val offset = DimensionUtils.getScreenHeight(requireContext()) - volumeLocation[1] -
                        DimensionUtils.dp2px(40) - DimensionUtils.dp2px(42) -
                        DimensionUtils.getStatusBarHeight(requireActivity().window) -
                        DimensionUtils.getNavigationBarHeight(requireActivity().window)
                // Example with screen 2400, field top 1500, both dp bars 246, status 90,
                // navigation 120: offset is 444; a keyboard of 800 lifts the bar by -356.
                if (offset < height) binding.appBarLayout.translationY = (offset - height).toFloat()
                // Delayed 300 ms, so the margin is applied after the keyboard has settled.
                binding.appBarLayout.postDelayed({ adjustQuickLotsPosition(height) }, 300)
            }
        } else {
            // Undoes the lift, hides the strip and clears its margin, so a later opening starts
            // from a clean layout.
            binding.appBarLayout.translationY = 0f
            binding.bottomPreset.quickLotsLayout.visibility = View.GONE
            val lp = binding.bottomPreset.quickLotsLayout.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = 0
            binding.bottomPreset.quickLotsLayout.layoutParams = lp
        }
    }

    /**
     * Puts the strip just above the keyboard, pulled back by another 54 dp when that would push it
     * past the root height.
     */
    private fun adjustQuickLotsPosition(height: Int) {
        val lp = binding.bottomPreset.quickLotsLayout.layoutParams as ConstraintLayout.LayoutParams
        // Example at density 3 with a keyboard of 800: 800 - 162 - 3 gives a bottom margin of 635.
        lp.bottomMargin = height - DimensionUtils.dp2px(54) - DimensionUtils.dp2px(1)
        // With a root height of 600 the limit is 600 - 165 = 435; since 635 exceeds it, the margin
        // becomes 635 - 162 = 473.
        if (lp.bottomMargin > DimensionUtils.getViewHeight(binding.root) - DimensionUtils.dp2px(54) - DimensionUtils.dp2px(1)) {
            lp.bottomMargin -= DimensionUtils.dp2px(54)
        }
        binding.bottomPreset.quickLotsLayout.layoutParams = lp
    }

    /**
     * Runs on focus changes of either volume field, named by etId; the strip is shown only for the
     * field with etId "1".
     */
    private fun onVolumeFocusChanged(etId: String, hasFocus: Boolean) {
        volumeLocation = binding.openOrderView.clVolumeLocationInWindow
        val keyboardShowing = KeyboardUtil.isSoftInputVisible(requireActivity())
        // Handles focus moving into the field after the keyboard is already up, when no
        // keyboard-change callback will arrive; it uses the stored keyboardHeight.
        if (keyboardShowing && hasFocus && volumeLocation.isNotEmpty()) {
            val offset = DimensionUtils.getScreenHeight(requireContext()) - volumeLocation[1] -
                    DimensionUtils.dp2px(40) - DimensionUtils.dp2px(42) -
                    DimensionUtils.getStatusBarHeight(requireActivity().window) -
                    DimensionUtils.getNavigationBarHeight(requireActivity().window)
            if (offset < keyboardHeight) binding.appBarLayout.translationY = (offset - keyboardHeight).toFloat()
            binding.appBarLayout.postDelayed({ adjustQuickLotsPositionDelayed() }, 300)
        }
        val lotsData = orderViewModel.lotsDataLiveData.value
        if (lotsData != null) {
            binding.bottomPreset.quickLotsLayout.visibility =
                if (!hasFocus || etId != "1") View.GONE else View.VISIBLE
            // Refills the presets only on focus gain; on focus loss the strip was just hidden
            // above.
            if (hasFocus) showQuickLots(lotsData)
        }
    }

    /**
     * Same margin rule as adjustQuickLotsPosition, but it reads keyboardHeight when it runs rather
     * than a captured height.
     */
    private fun adjustQuickLotsPositionDelayed() {
        val lp = binding.bottomPreset.quickLotsLayout.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = keyboardHeight - DimensionUtils.dp2px(54) - DimensionUtils.dp2px(1)
        if (lp.bottomMargin > DimensionUtils.getViewHeight(binding.root) - DimensionUtils.dp2px(54) - DimensionUtils.dp2px(1)) {
            lp.bottomMargin -= DimensionUtils.dp2px(54)
        }
        binding.bottomPreset.quickLotsLayout.layoutParams = lp
    }

    /**
     * Highlights the preset that equals the typed text exactly; -1 is passed through when no
     * preset matches, such as "0.10" against a preset "0.1".
     */
    private fun onVolumeTextChanged(etId: String) {
        val newVolume = binding.openOrderView.etVolume.text.toString()
        val index = quickLotsList.indexOfFirst { it == newVolume }
        quickLotsAdapter.setSelectedPosition(index)
    }

    /**
     * getOrNull ignores a position outside the adapter's data instead of throwing.
     */
    private fun onQuickVolumeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val volume = quickLotsAdapter.data.getOrNull(position)
        if (volume != null) {
            quickLotsAdapter.setSelectedPosition(position)
            binding.openOrderView.etVolume.setText(volume.toString())
            // Places the cursor at the end of the inserted volume.
            binding.openOrderView.etVolume.setSelection(binding.openOrderView.etVolume.text.toString().length)
            SensorsTracker.track2("TradePage_QuickVolume_Click", JSONObject().apply {
                put("order_from", "Tradepage_NormalOrder")
                put("button_name", volume)
            })
        }
    }

    /**
     * Must run after the adapter field exists; it connects quickLotsAdapter, the spacing
     * decoration and the hide-keyboard button.
     */
    private fun initQuickLotsView() {
        // LocaleHelper.isArabic() is passed as the layout manager's third argument.
        binding.bottomPreset.quickLotsRecyclerView.layoutManager = WrapContentLinearLayoutManager(
            context, RecyclerView.HORIZONTAL, LocaleHelper.isArabic()
        )
        binding.bottomPreset.quickLotsRecyclerView.addItemDecoration(
            SpacingItemDecoration(DimensionUtils.dp2px(16), firstSpacing = DimensionUtils.dp2px(16), lastSpacing = 0)
        )
        binding.bottomPreset.quickLotsRecyclerView.adapter = quickLotsAdapter
        binding.bottomPreset.hideKeyboardButton.safeClick { onVolumeClearClick(it) }
    }

    /**
     * Only dismisses the keyboard; the keyboard-change callback then resets the lift and hides the
     * strip.
     */
    private fun onVolumeClearClick(view: View) {
        KeyboardUtil.hideSoftInput(binding.openOrderView.etVolume)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Paired with the unregister in onDestroy, so this EventBus subscription spans the whole
        // fragment lifetime.
        EventBus.getDefault().register(this)
    }

    /**
     * Rebuilds the tabs from scratch: positions at index 0 and pending orders at index 1, with
     * titleList and fragmentList kept in the same order because tabs are looked up by title and
     * refreshed by pager index.
     */
    private fun refreshTabs() {
        // Clearing this lets the next loadStockList request the stock list again, so a free-orders
        // tab can be re-added after the rebuild.
        freeOrderFragment = null
        viewModel.fragmentList.clear()
        viewModel.titleList.clear()
        viewModel.titleList.add(getString(R.string.positions))
        openTradesFragment = OpenTradesFragment.newInstance(orderViewModel.productName).apply {
            setRefreshCallback { onOpenTradesRefreshed() }
            bindOrderViewModel(orderViewModel)
        }
        viewModel.fragmentList.add(openTradesFragment)
        viewModel.titleList.add(getString(R.string.pending_orders))
        pendingOrderFragment = PendingOrderFragment.newInstance(orderViewModel.productName).apply {
            setRefreshCallback { onPendingOrdersRefreshed() }
            setOrderViewModel(orderViewModel)
        }
        viewModel.fragmentList.add(pendingOrderFragment)
        // Both lists are bound to the pager and tab layout only after they are fully filled.
        TabLayoutPagerBinder.bindPager(
            binding.viewPager2, viewModel.fragmentList, viewModel.titleList, childFragmentManager, this
        )
        TabLayoutPagerBinder.bindLayout(
            binding.tabLayout, binding.viewPager2, viewModel.titleList, IndicatorType.LINE_INDICATOR
        )
        AccountInfoFormatter.setCurrentItem(binding.viewPager2)
        // Set again on every rebuild, replacing the previous listener.
        binding.refreshLayout.setOnRefreshListener { onSwipeRefresh(it) }
    }

    private fun onRefreshFinished() = finishRefresh()
    private fun onOpenTradesRefreshed() = finishRefresh()
    private fun onPendingOrdersRefreshed() = finishRefresh()

    /**
     * Refreshes only the page showing now, and only if it implements RefreshableFragment; that
     * page's callback later calls finishRefresh.
     */
    private fun onSwipeRefresh(refresh: RefreshLayout?) {
        val fragment = viewModel.fragmentList[binding.viewPager2.currentItem]
        (fragment as? RefreshableFragment)?.refreshData()
    }

    /**
     * Order matters: the helpers and tabs need binding, loadStockList checks the freeOrderFragment
     * that refreshTabs just cleared, and the trace started in onCreate ends at the first frame.
     */
    override fun initView() {
        PerfTraceUtil.addFirstFrameTrace(
            binding.root, PerfTraceUtil.StartTrace.Perf_v6_Order_Create_First, null
        )
        binding.refreshLayout.setEnableLoadMore(false)
        observeLoadingState()
        initHelpers()
        refreshTabs()
        loadStockList()
        SensorsTracker.track2("App_TabPage_View", JSONObject().apply {
            put("tab_name_sa", "Trades")
        })
        initQuickLotsView()
    }

    /**
     * Requests the stock list only while no free-orders tab exists, so repeated resumes do not add
     * a second one.
     */
    private fun loadStockList() {
        if (freeOrderFragment != null) return
        viewModel.stockActivityStockListDetail()
    }

    private fun finishRefresh() {
        binding.refreshLayout.finishRefresh()
    }

    /**
     * When StorageConfig.isLoggedIn is true the maintenance placeholder is shown; otherwise the
     * normal views return and, unless AppInitManager is active, the helpers and order view
     * refresh.
     */
    override fun onCallback() {
        if (StorageConfig.isLoggedIn) {
            setMaintenanceMode(true)
        } else {
            setMaintenanceMode(false)
            if (AppInitManager.isActive()) return
            // A null context means the fragment is detached, so the view refresh is skipped.
            context?.let {
                helperManager.refresh()
                binding.openOrderView.onCallback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Order_Create_First)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tracks hidden state for onResume; on show it re-registers only if not paused, so the helper
     * registration exists only while visible and resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        viewModel.isHidden = hidden
        if (hidden) {
            EventBusHelper.instance.unregister(this)
        } else if (!viewModel.isPaused) {
            // Unregistering first means repeated show events end with one registration rather than
            // stacking.
            EventBusHelper.instance.unregister(this)
            EventBusHelper.instance.register(this)
            tradeTitlePresenter?.refreshTitle()
            loadStockList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(msgEvent: String) {
        // Account switches and logout reset rebuild the tabs and then request the stock list again
        // for a new free-orders tab.
        when (msgEvent) {
            "switch_account", "after_logout_reset" -> { refreshTabs(); loadStockList() }
            "change_of_order_free" -> {
                // Finds the free-orders tab by its title; -1 means it is absent, and only then is
                // the stock list requested.
                val freeTabIndex = viewModel.titleList.indexOfFirst { it == getString(R.string.free_orders) }
                if (-1 == freeTabIndex) viewModel.stockActivityStockListDetail()
            }
        }
    }

    /**
     * Marks the pause first, so a show event arriving while paused will not re-register.
     */
    override fun onPause() {
        super.onPause()
        viewModel.isPaused = true
        EventBusHelper.instance.unregister(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        viewModel.isPaused = false
        // A hidden fragment stays unregistered; onHiddenChanged registers it when shown.
        if (viewModel.isHidden) return
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
        loadStockList()
    }

    /**
     * Replaces the strip's data only while the strip is visible; otherwise only quickLotsList is
     * updated for text matching.
     */
    private fun showQuickLots(lotsData: List<String>) {
        quickLotsList.clear()
        quickLotsList.addAll(lotsData)
        if (binding.bottomPreset.quickLotsLayout.visibility == View.VISIBLE) {
            val currentVolume = binding.openOrderView.etVolume.text.toString()
            // Computed before replaceData so the highlight is set with the new data.
            val position = lotsData.indexOfFirst { it == currentVolume }
            quickLotsAdapter.setSelectedPosition(position)
            quickLotsAdapter.replaceData(lotsData)
        }
    }

    /**
     * Handles navigation requests delivered as sticky events. Each branch except the free-orders
     * one removes the sticky event once handled, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        when (event.tag) {
            "open_order" -> {
                val bundle = event.data as? Bundle
                var foundProduct: ShareProductData? = null
                if (bundle != null) {
                    val productName = bundle.getString("param_product_name")
                    val orderType = bundle.getString("param_order_type")
                    // Takes the first shared product whose symbol equals the requested name; with
                    // no match foundProduct stays null.
                    for (product in ShareDataManager.fetchShareProducts()) {
                        if (product.symbol == productName) { foundProduct = product; break }
                    }
                    val symbol = foundProduct?.symbol ?: ""
                    SpManager.addTradeProductSymbol(symbol)
                    orderViewModel.setProduceData(foundProduct)
                    // A missing order type becomes "1" through orFallback.
                    orderViewModel.setTradeType(orderType.orFallback("1"))
                }
                // Removed even when the bundle is absent, so the event is not delivered again.
                EventBus.getDefault().removeStickyEvent(event)
            }
            "main_show_orders_item_open" -> {
                // Posted so the switch runs after pending layout work; context and isAdded are
                // checked because the fragment may detach in between.
                binding.viewPager2.post {
                    if (context != null && isAdded) {
                        val index = viewModel.titleList.indexOfFirst { it == getString(R.string.positions) }
                        binding.viewPager2.currentItem = index
                    }
                    EventBus.getDefault().removeStickyEvent(event)
                }
            }
            "main_show_orders_item_pending" -> {
                // Waits 300 ms and jumps to the pending tab without animation, found by title
                // since the free tab can shift its index.
                binding.viewPager2.postDelayed({
                    if (context != null && isAdded) {
                        val index = viewModel.titleList.indexOfFirst { it == getString(R.string.pending_orders) }
                        binding.viewPager2.setCurrentItem(index, false)
                    }
                    EventBus.getDefault().removeStickyEvent(event)
                }, 300)
            }
            "main_show_orders_item_history" -> {
                activity?.let { RouteNavigator.navigate(it, "/mo/orderHistory") { openOrderHistory() } }
                HistoryTracker.trackOrderHistoryIconClick()
                EventBus.getDefault().removeStickyEvent(event)
            }
            "main_show_orders_item_free" -> {
                binding.viewPager2.post {
                    if (context != null && isAdded) {
                        var freeTabIndex = viewModel.titleList.indexOfFirst { it == getString(R.string.free_orders) }
                        // Falls back to the first tab when no free-orders tab has been added yet.
                        if (-1 == freeTabIndex) freeTabIndex = 0
                        binding.viewPager2.setCurrentItem(freeTabIndex)
                    }
                }
            }
        }
    }

    private fun openOrderHistory() {
        startActivityWithAnim(HistoryActivity::class.java)
    }

    /**
     * Shows or hides the maintenance placeholder and toggles the four order sections the opposite
     * way.
     */
    private fun setMaintenanceMode(isShowMaintenance: Boolean) {
        if (isShowMaintenance) {
            binding.orderTabLayout.visibility = View.GONE
            binding.tlLayout.visibility = View.GONE
            binding.openOrderView.visibility = View.GONE
            binding.miniKlineView.visibility = View.GONE
            // The listener is set before the stub is made visible because a ViewStub inflates on
            // its first VISIBLE call; later calls only toggle the inflated view.
            binding.viewStubMarketMaintenance.setOnInflateListener { stub, hid -> onMaintenanceInflated(stub, hid) }
            binding.viewStubMarketMaintenance.visibility = View.VISIBLE
        } else {
            binding.viewStubMarketMaintenance.visibility = View.GONE
            binding.orderTabLayout.visibility = View.VISIBLE
            binding.tlLayout.visibility = View.VISIBLE
            binding.openOrderView.visibility = View.VISIBLE
            binding.miniKlineView.visibility = View.VISIBLE
        }
    }
}
