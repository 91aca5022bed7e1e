/*
 * Hosts the manual trading screen: a pager with a positions page and a pending-orders page, an
 * order entry view, and three helper controllers that share the OrderViewModel and the binding and
 * are held in a CardAdapter. initView wires the helpers, the pager, the tabs and pull-to-refresh,
 * which is handed to the current page and ends when that page calls back. Plain EventBus delivers
 * string and sticky events from initParam until onDestroy. The EventBusHelper callback is held
 * only while the fragment is both resumed and not hidden, tracked through viewModel.isPaused and
 * isHidden. Keyboard and focus callbacks from the order view lift the app bar and place a
 * quick-lots bar above the keyboard, and picking a lot writes it into the volume field.
 */
package cn.com.torrovo.trade.st.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.history.ui.HistoryActivity
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import cn.com.torrovo.trade.fragment.order.PendingOrderFragment
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.trade.viewmodel.StManualTradingViewModel
import cn.com.torrovo.util.KeyboardUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.AppInitManager
import unnamed.CardAdapter
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.FragmentStTradingBinding
import unnamed.HistoryTracker
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.MiniKChartController2
import unnamed.QuickLotsAdapter
import unnamed.Refreshable
import unnamed.AppRouter
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SpacingItemDecoration
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.TabLayoutPagerBinder
import unnamed.TradeAccountInfoController
import unnamed.TradeVolumeController
import unnamed.UserSession
import unnamed.ViewPostRunnable
import unnamed.ViewUtils2
import org.greenrobot.eventbus.EventBus

open class StManualTradingFragmentMain<VB : FragmentStTradingBinding, VM : StManualTradingViewModel> :
    BaseMvvmFragment<VB, VM>(), AccountCallback {

    /**
     * Set only by the stub's inflate listener. It stays null until marketMaintenanceStub inflates,
     * and until then showMaintenance skips setting the text.
     */
    private var maintenanceView: HintMaintenanceView? = null

    /**
     * Scoped to this fragment and shared by the order view, the three helpers and both page
     * factories.
     */
    val orderViewModel by viewModels<OrderViewModel>()

    /**
     * Built on first access, which happens at the latest when bindPager reads pagesList or when a
     * product change arrives.
     */
    val openTradesPage: OpenTradesFragment by lazy { createOpenTradesPage() }

    val pendingOrdersPage: PendingOrderFragment by lazy { createPendingOrdersPage() }

    private var volumeHelper: TradeVolumeController? = null

    private var productInfoHelper: TradeAccountInfoController? = null

    private var priceHelper: MiniKChartController2? = null

    /**
     * The order here must match pageTitles: index 0 is positions and index 1 is pending.
     * onRefreshRequested indexes this list with the pager's current item.
     */
    private val pagesList: ArrayList<Fragment> by lazy { createPagesList() }

    /**
     * Filled in initParam. The two page selectors find a page by its title string, so the titles
     * must stay distinct.
     */
    private val pageTitles = arrayListOf<String>()

    private val moduleRegistry: CardAdapter by lazy { createModuleRegistry() }

    /**
     * Window location of the volume container, where index 1 is the y coordinate. It is empty
     * until the first focus change, so the keyboard handler checks isNotEmpty before reading it.
     */
    private var volumeLocation: IntArray = intArrayOf()

    /**
     * Last reported keyboard height. It lets a focus change that arrives after the keyboard is
     * already open compute the same offset.
     */
    private var keyboardHeight: Int = 0

    private val quickLotsAdapter = QuickLotsAdapter()

    /**
     * Copy of the last list given to updateQuickLots, used to map the typed volume back to a chip
     * index.
     */
    private val quickLotsData = mutableListOf<String>()

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Paired with unregister in onDestroy, so string and sticky events arrive even while
        // paused or hidden.
        EventBus.getDefault().register(this)
        pageTitles.add(getString(R.string.positions))
        pageTitles.add(getString(R.string.pending_orders))
    }

    /**
     * Reached only while the EventBusHelper callback is held, that is while resumed and visible.
     * It bails out while AppInitManager.isActive() or once the context is gone, since the refresh
     * reads resources and views.
     */
    override fun onCallback() {
        if (AppInitManager.isActive()) return
        if (getContext() == null) return
        refreshMaintenanceState()
        moduleRegistry.refresh()
        getBinding().openOrderView.onCallback()
    }

    override fun initView() {
        observeLoading2()
        initHelpers()
        // Must be set before anything makes the stub visible. Showing a ViewStub inflates it, and
        // this listener captures the view before showMaintenance sets its text.
        getBinding().marketMaintenanceStub.setOnInflateListener { _, inflated ->
            if (inflated is HintMaintenanceView) {
                maintenanceView = inflated
            }
        }
        TabLayoutPagerBinder.bindPager(
            getBinding().viewPager,
            pagesList,
            pageTitles,
            childFragmentManager,
            this
        )
        TabLayoutPagerBinder.bindTabLayout(
            getBinding().tabLayout,
            getBinding().viewPager,
            pageTitles,
            IndicatorType.LINE_INDICATOR
        )
        // Applies the maintenance state once at start-up. Later account events repeat this through
        // onMsgEvent.
        onAccountChanged()
        // The spinner stops only when a page calls the refresh callback given in the page
        // factories.
        getBinding().smartRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
        initQuickLots()
    }

    override fun initListener() {
        super.initListener()
        // The icon is nullable in the binding, so the history entry is wired only when the layout
        // has it.
        getBinding().enterHistoryIcon?.let {
            it.post(ViewPostRunnable(it))
            ViewUtils2.clickNoRepeat(it) {
                activity?.let { activity ->
                    AppRouter.navigate(activity, "/mo/orderHistory") {
                        openActivity(HistoryActivity::class.java)
                    }
                }
                // Tracking runs even when no activity is attached and navigation is skipped.
                HistoryTracker.trackOrderHistoryIconClick()
            }
        }
        // The height arrives as a non-Int number and is truncated to pixels.
        getBinding().openOrderView.setKeyboardChangeListener { keyboardShow, keyboardHeight ->
            onKeyboardHeightChanged(keyboardShow, keyboardHeight.toInt())
        }
        getBinding().openOrderView.setEtVolumeFocusChangeListener { tradeType, hasFocus ->
            onVolumeFocusChanged(tradeType, hasFocus)
        }
        getBinding().openOrderView.setEtVolumeTextWatcher { s ->
            onVolumeTextChanged(s)
        }
        quickLotsAdapter.setOnItemClickListener { _, _, position ->
            onQuickLotClick(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(msgEvent: String) {
        // Only these two strings refresh the state; any other string event is ignored.
        if (msgEvent == "switch_account" || msgEvent == "after_logout_reset") {
            onAccountChanged()
        }
    }

    /**
     * Sticky delivery hands over an event posted before registration. Each handled tag removes its
     * event so a later registration does not replay it, while unknown tags are left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        when (event.tag) {
            "open_order" -> {
                val bundle = event.data as? Bundle
                // Missing or non-Bundle data skips the product setup, but the event is still
                // removed.
                if (bundle != null) {
                    val productName = bundle.getString("param_product_name")
                    val tradeType = bundle.getString("param_order_type")
                    // Matches a shared product whose symbol equals param_product_name. With no
                    // match, an empty symbol is stored and setProduceData receives null.
                    val product = ShareDataManager.fetchShareProducts()
                        .firstOrNull { it.symbol == productName }
                    val symbolValue = product?.symbol.orEmpty()
                    SpManager.addTradeProductSymbol(symbolValue)
                    orderViewModel.setProduceData(product)
                    // "1" is the fallback handed to StringUtils.ifNull for a missing order type.
                    orderViewModel.setTradeType(StringUtils.ifNull(tradeType, "1"))
                }
                EventBus.getDefault().removeStickyEvent(event)
            }

            "main_show_orders_item_open" -> {
                // Posted to the pager's queue, so the page switch runs after the current pass
                // instead of inside event delivery.
                getBinding().viewPager.post { selectPositionsPage() }
                EventBus.getDefault().removeStickyEvent(event)
            }

            "main_show_orders_item_pending" -> {
                getBinding().viewPager.post { selectPendingPage() }
                EventBus.getDefault().removeStickyEvent(event)
            }

            "main_show_orders_item_history" -> {
                activity?.let { activity ->
                    AppRouter.navigate(activity, "/mo/orderHistory") {
                        openActivity(HistoryActivity::class.java)
                    }
                }
                HistoryTracker.trackOrderHistoryIconClick()
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * Hiding always drops the callback. Showing re-adds it only if not paused; otherwise onResume
     * adds it later. Removing before adding keeps a single registration. Example: hidden while
     * resumed drops it, shown while paused leaves it dropped, and the next onResume adds it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        viewModel.isHidden = hidden
        if (hidden) {
            EventBusHelper.instance.removeCallback(this)
            return
        }
        if (viewModel.isPaused) {
            return
        }
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // The paused flag is cleared before the hidden check, so a later onHiddenChanged(false)
        // sees the true state.
        viewModel.isPaused = false
        if (viewModel.isHidden) {
            return
        }
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        viewModel.isPaused = true
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBusHelper.instance.removeCallback(this)
    }

    override fun createObserver() {
        super.createObserver()
        // Null product values are dropped; non-null ones re-filter both pages.
        orderViewModel.productDataChangeLieData.observe(this) { product ->
            product?.let { onProductDataChanged(it) }
        }
    }

    private fun onProductDataChanged(product: ShareProductData) {
        // Reading these properties creates the pages if they are not yet built. The filter is
        // applied only while a page is valid.
        if (!pendingOrdersPage.isFragmentInvalid()) {
            pendingOrdersPage.filterBySymbol(product.symbol)
        }
        if (!openTradesPage.isFragmentInvalid()) {
            openTradesPage.setSymbolFilter(product.symbol)
        }
    }

    private fun createPagesList(): ArrayList<Fragment> {
        return arrayListOf<Fragment>().apply {
            add(openTradesPage)
            add(pendingOrdersPage)
        }
    }

    private fun onAccountChanged() {
        // Logged-out sessions leave the current maintenance state as it is.
        if (!UserSession.isLogin()) return
        refreshMaintenanceState()
    }

    private fun selectPendingPage() {
        if (isFragmentInvalid()) return
        val position = pageTitles.indexOf(getString(R.string.pending_orders))
        // Jumps without animation, while selectPositionsPage uses the pager's default smooth
        // scroll.
        getBinding().viewPager.setCurrentItem(position, false)
    }

    private fun selectPositionsPage() {
        if (isFragmentInvalid()) return
        val position = pageTitles.indexOf(getString(R.string.positions))
        getBinding().viewPager.setCurrentItem(position)
    }

    private fun createOpenTradesPage(): OpenTradesFragment {
        // The product name is read once at creation; later product changes reach the page through
        // the filter calls.
        val page = OpenTradesFragment.newInstance(orderViewModel.productName)
        page.setRefreshCallback { finishRefreshing() }
        return page
    }

    private fun createPendingOrdersPage(): PendingOrderFragment {
        val page = PendingOrderFragment.newInstance(orderViewModel.productName)
        page.setRefreshCallback { finishRefreshing() }
        return page
    }

    private fun createModuleRegistry(): CardAdapter {
        return CardAdapter(this)
    }

    private fun onRefreshRequested() {
        // A current page that is not Refreshable gets no refreshData call, so nothing calls
        // finishRefreshing for it.
        val currentPage = pagesList[getBinding().viewPager.currentItem]
        val reloadableFragment = currentPage as? Refreshable
        reloadableFragment?.refreshData()
    }

    private fun finishRefreshing() {
        getBinding().smartRefreshLayout.finishRefresh()
    }

    private fun showMaintenance(isShowMaintenance: Boolean) {
        if (isShowMaintenance) {
            // Maintenance mode hides the four trading views and shows the stub, which inflates it
            // on first display.
            getBinding().viewPager.setVisibility(View.GONE)
            getBinding().tradeLayout.setVisibility(View.GONE)
            getBinding().openOrderView.setVisibility(View.GONE)
            getBinding().miniKChartView.setVisibility(View.GONE)
            getBinding().marketMaintenanceStub.setVisibility(View.VISIBLE)
            // Example: a path of "X" gives the text maintenance_dialog_content_1 + "\nX\n"; an
            // empty path gives only "\n" after it.
            val maintenanceTime = if (!TextUtils.isEmpty(StorageConfig.getStoragePath())) {
                "\n${StorageConfig.getStoragePath()}\n"
            } else {
                "\n"
            }
            val content = getString(R.string.maintenance_dialog_content_1) + maintenanceTime
            maintenanceView?.setContentText(content)
        } else {
            getBinding().viewPager.setVisibility(View.VISIBLE)
            getBinding().tradeLayout.setVisibility(View.VISIBLE)
            getBinding().openOrderView.setVisibility(View.VISIBLE)
            getBinding().miniKChartView.setVisibility(View.VISIBLE)
            getBinding().marketMaintenanceStub.setVisibility(View.GONE)
        }
    }

    fun observeLoading2() {
        val loadingChange = orderViewModel.loadingChange
        loadingChange.liveData.observe(this) { isLoadingVisible ->
            onLoadingChanged(isLoadingVisible)
        }
        // Also hands orderViewModel to the order view, before initHelpers builds the controllers.
        getBinding().openOrderView.initOpenOrderView(orderViewModel)
    }

    private fun onLoadingChanged(isLoadingVisible: Boolean) {
        if (isLoadingVisible) {
            showLoadDialog()
        } else {
            hideLoadDialog()
        }
    }

    private fun initHelpers() {
        // productInfoHelper is assigned before the volume controller exists, so that controller's
        // visibility callback finds it set. All three helpers join moduleRegistry in this order.
        productInfoHelper = TradeAccountInfoController(this, orderViewModel, getBinding()).also {
            moduleRegistry.add(it)
        }
        volumeHelper = TradeVolumeController(this, orderViewModel, getBinding()) { visible ->
            updateProductInfo(visible)
        }.also {
            moduleRegistry.add(it)
        }
        priceHelper = MiniKChartController2(this, getBinding(), orderViewModel).also {
            moduleRegistry.add(it)
        }
    }

    private fun updateProductInfo(visible: Boolean) {
        productInfoHelper?.notifyVisibilityChanged(visible)
    }

    private fun onVolumeFocusChanged(tradeType: String, hasFocus: Boolean) {
        volumeLocation = getBinding().openOrderView.clVolumeLocationInWindow
        // Keyboard visibility is read from the activity, since focus can change while the keyboard
        // is already open.
        val keyboardShow = KeyboardUtil.isSoftInputVisible(requireActivity())

        if (keyboardShow && hasFocus) {
            if (volumeLocation.isNotEmpty()) {
                // Space left below the volume field once bars and fixed paddings are taken off
                val contentHeight = volumeLocation[1] +
                    DimensionUtils.dp2px(40) +
                    DimensionUtils.dp2px(42) +
                    DimensionUtils.getStatusBarHeight(requireActivity().window) +
                    DimensionUtils.getNavigationBarHeight(requireActivity().window)
                val marginBottom = DimensionUtils.getScreenHeight(requireContext()) - contentHeight
                if (marginBottom < keyboardHeight) {
                    val offsetY = (marginBottom - keyboardHeight).toFloat()
                    getBinding().appBarLayout.setTranslationY(offsetY)
                }
                // Runs 300 ms later and reads keyboardHeight as stored at that moment.
                getBinding().appBarLayout.postDelayed({
                    adjustQuickLotsMarginFromHeight()
                }, 300L)
            }
        }

        val quickLotsList = orderViewModel.lotsDataLiveData.value
        // Without lots data in the ViewModel, the bar's visibility and contents are left
        // unchanged. The bar shows only for a focused field with trade type "1".
        if (quickLotsList != null) {
            getBinding().bottomPreset.quickLotsLayout.visibility =
                if (hasFocus && tradeType == "1") View.VISIBLE else View.GONE
            if (hasFocus) {
                updateQuickLots(quickLotsList)
            }
        }
    }

    private fun onKeyboardHeightChanged(keyboardShow: String, height: Int) {
        keyboardHeight = height
        // The keyboard flag is a string, "1" meaning shown. When it is shown but etVolume lacks
        // focus, the method returns without resetting anything.
        if (keyboardShow == "1" && height > 0 && volumeLocation.isNotEmpty()) {
            if (getBinding().openOrderView.etVolume.isFocused()) {
                // Space left below the volume field once bars and fixed paddings are taken off
                val contentHeight = volumeLocation[1] +
                    DimensionUtils.dp2px(40) +
                    DimensionUtils.dp2px(42) +
                    DimensionUtils.getStatusBarHeight(requireActivity().window) +
                    DimensionUtils.getNavigationBarHeight(requireActivity().window)
                val marginBottom = DimensionUtils.getScreenHeight(requireContext()) - contentHeight
                if (marginBottom < height) {
                    val offsetY = (marginBottom - height).toFloat()
                    getBinding().appBarLayout.setTranslationY(offsetY)
                }
                getBinding().appBarLayout.postDelayed({
                    adjustQuickLotsMargin(height)
                }, 300L)
            }
            return
        }

        // Keyboard hidden, zero height or no captured location: undo the lift, hide the bar and
        // clear its margin.
        getBinding().appBarLayout.setTranslationY(0f)
        getBinding().bottomPreset.quickLotsLayout.visibility = View.GONE
        val layoutParams = getBinding().bottomPreset.quickLotsLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = 0
        getBinding().bottomPreset.quickLotsLayout.layoutParams = layoutParams
    }

    private fun onVolumeTextChanged(text: String) {
        // Reads the field directly and ignores the passed text. A volume not in the list gives
        // index -1.
        val volume = getBinding().openOrderView.etVolume.getText().toString()
        val selectedIndex = quickLotsData.indexOf(volume)
        quickLotsAdapter.setSelectedPosition(selectedIndex)
    }

    // Places the quick lots bar right above the keyboard, keeping it inside the root view
    private fun adjustQuickLotsMargin(keyboardHeight: Int) {
        val layoutParams = getBinding().bottomPreset.quickLotsLayout.layoutParams as ConstraintLayout.LayoutParams
        // Example at 3x: an 800 px keyboard gives 800 - 162 - 3 = 635. With a 2200 px root the
        // limit is 2200 - 162 - 3 = 2035, so no extra 54dp is taken off.
        layoutParams.bottomMargin = keyboardHeight - DimensionUtils.dp2px(54)
        layoutParams.bottomMargin -= DimensionUtils.dp2px(1)
        val contentHeight = layoutParams.bottomMargin
        val effectiveHeight = (DimensionUtils.getViewHeight(getBinding().root) - DimensionUtils.dp2px(54) -
            DimensionUtils.dp2px(1)).toInt()
        if (contentHeight > effectiveHeight) {
            layoutParams.bottomMargin -= DimensionUtils.dp2px(54)
        }
        getBinding().bottomPreset.quickLotsLayout.layoutParams = layoutParams
    }

    private fun adjustQuickLotsMarginFromHeight() {
        adjustQuickLotsMargin(keyboardHeight)
    }

    fun updateQuickLots(lotsList: List<String>) {
        // The data copy is always refreshed, but the adapter is fed only while the bar is visible.
        // A hidden bar keeps its old list until a focus change shows it and calls this again.
        quickLotsData.clear()
        quickLotsData.addAll(lotsList)
        if (getBinding().bottomPreset.quickLotsLayout.visibility == View.VISIBLE) {
            val volume = getBinding().openOrderView.etVolume.getText().toString()
            val selectedIndex = lotsList.indexOf(volume)
            quickLotsAdapter.setSelectedPosition(selectedIndex)
            quickLotsAdapter.setList(lotsList)
        }
    }

    fun initQuickLots() {
        // Horizontal list; LocaleHelper.isArabic() is the third constructor argument, with 16dp
        // spacing between chips and after the last.
        getBinding().bottomPreset.quickLotsRecyclerView.setLayoutManager(
            WrapContentLinearLayoutManager(
                context,
                0,
                LocaleHelper.isArabic()
            )
        )
        getBinding().bottomPreset.quickLotsRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                DimensionUtils.dp2px(16),
                lastSpacing = DimensionUtils.dp2px(16),
                orientation = RecyclerView.HORIZONTAL
            )
        )
        getBinding().bottomPreset.quickLotsRecyclerView.setAdapter(quickLotsAdapter)
        ViewUtils2.clickNoRepeat(getBinding().bottomPreset.hideKeyboardButton) {
            KeyboardUtil.hideSoftInput(getBinding().openOrderView.etVolume)
        }
    }

    private fun onQuickLotClick(position: Int) {
        // A stale or out-of-range position, or a non-string item, ends the click without changes.
        val selectedLots = quickLotsAdapter.data.getOrNull(position) as? String ?: return
        quickLotsAdapter.setSelectedPosition(position)
        val editText = getBinding().openOrderView.etVolume
        editText.setText(selectedLots)
        // Puts the cursor after the inserted lot.
        editText.setSelection(
            getBinding().openOrderView.etVolume.text
                .toString().length
        )
        // Reports the clicked lot value with a fixed order_from value.
        val data = JSONObject()
        data.put("order_from", "Tradepage_NormalOrder")
        data.put("button_name", selectedLots)
        SensorsTracker.track2("TradePage_QuickVolume_Click", data)
    }

    fun refreshMaintenanceState() {
        // Skipped while AppInitManager.isActive(). Otherwise maintenance is shown exactly when
        // StorageConfig.isLoggedIn() returns true.
        if (AppInitManager.isActive()) return
        if (StorageConfig.isLoggedIn()) {
            showMaintenance(true)
        } else {
            showMaintenance(false)
        }
    }
}
