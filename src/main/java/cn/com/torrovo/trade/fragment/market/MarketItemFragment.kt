/*
 * Shows one market group's products in a list, picked by the integer given to newInstance, and
 * keeps that list sorted and up to date. Products come from OrderRepository.groupList, minus those
 * whose enable is "0", and ShareProductSorter sorts them off the main thread before the adapter is
 * notified. The flags isViewCreated and isDataLoaded must both be true for loadProducts to run,
 * and it clears them afterward. isRefreshDone stays false while a sort is running and blocks sort
 * events and partial refreshes until it ends. String messages on the default EventBus drive
 * reloads, re-sorts and view-mode switches, and the fragment registers with EventBusHelper only
 * while it is resumed and visible.
 */
package cn.com.torrovo.trade.fragment.market

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.CommentItem
import unnamed.DealListAdapter
import unnamed.DispatcherProvider
import unnamed.EventBusHelper
import unnamed.FragmentMarketItemBinding
import unnamed.ListUtils
import unnamed.StringUtils
import unnamed.OrderRepository
import unnamed.SwipeHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.ShareProductSorter
import unnamed.ToastUtils

@SuppressLint("WrongConstant")
class MarketItemFragment : BaseMvvmBindingFragment<FragmentMarketItemBinding>(), AccountCallback {

    companion object {
        /**
         * The type is stored under "typeParam" and read back in onCreate into marketType, which is
         * then used as an index into OrderRepository.groupList.
         */
        fun newInstance(type: Int): MarketItemFragment {
            val fragment = MarketItemFragment()
            val args = Bundle()
            args.putInt("typeParam", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by initView and by the goods-loaded event, and cleared at the end of loadProducts.
     */
    private var isViewCreated = false
    private var isDataLoaded = false
    private var marketType: Int = 0
    private var tradeAdapter: CommentItem? = null
    /**
     * The adapter receives this same list instance, so clearing or refilling it and then notifying
     * changes the rows in place.
     */
    private var productList: ArrayList<ShareProductData> = arrayListOf()
    private var refreshHelper: SwipeHelper? = null
    /**
     * Becomes true only in the launchDataLoad callback, or when marketType has no matching group.
     */
    private var isRefreshDone = false

    /**
     * Lazy, so the context is read only when initView first uses the manager.
     */
    private val recyclerLayoutManager: WrapContentLinearLayoutManager by lazy {
        WrapContentLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // EventBus throws if an object is registered twice, so the check makes repeated initParam
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        isViewCreated = true
        // Read current view mode (0 = Classic, otherwise BuySell)
        val currentTabType = SpManager.getViewMode()

        // Setup RecyclerView with layout manager
        binding.recyclerView.layoutManager = recyclerLayoutManager

        // The adapter shares productList and starts in the stored view mode.
        tradeAdapter = CommentItem(requireContext(), productList, currentTabType)
        binding.recyclerView.adapter = tradeAdapter

        // Tag the RecyclerView with its host fragment
        binding.recyclerView.setTag(R.id.fragment_host_tag, "MarketItemFragment")
        setupRecyclerView()
        playFadeInAnimation()
    }

    override fun initListener() {
        super.initListener()

        // Handle item click
        tradeAdapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                onProductClick(position)
            }
        })

        // Only pull-to-refresh is enabled, and it re-sorts the current list without reading the
        // repository again.
        binding.refreshLayout.setEnableLoadMore(false)
        // Handle pull-to-refresh
        binding.refreshLayout.setOnRefreshListener { onPullRefresh(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            EventBusHelper.instance.unregister(this)
        } else {
            // A hidden-to-shown change before resume is ignored, because onResume redraws and
            // re-registers anyway.
            if (!isResumed) return
            refreshAdapter(true)
            // Re-register for callbacks
            val eventBusHelper = EventBusHelper.instance
            eventBusHelper.unregister(this)
            eventBusHelper.register(this)
        }
    }

    // Handle global event messages
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(msg: String) {
        when (msg) {
            "data_success_goods" -> {
                // Both flags are set even when not resumed, so the next onResume calls
                // loadProducts and it passes its guard.
                isViewCreated = true
                isDataLoaded = true
                if (!isResumed) return
                lifecycleScope.launch {
                    withContext(DispatcherProvider.background()) {
                        // Polls every 200 ms until any sort already running ends, so loadProducts
                        // does not clear productList under it. The delay is cancellable, so the
                        // loop ends with lifecycleScope.
                        while (!isRefreshDone) {
                            delay(200)
                        }
                    }
                    withContext(DispatcherProvider.main()) {
                        loadProducts()
                    }
                }
            }

            "trade_sort_change_none" -> {
                // Ignored while the list is empty or a sort is still in progress.
                if (tradeAdapter == null || productList.isEmpty() || !isRefreshDone) return
                lifecycleScope.launch {
                    val sortedList = withContext(DispatcherProvider.background()) {
                        val groupList = OrderRepository.groupList
                        val currentGroup = ListUtils.getOrNull(groupList, marketType)
                        // Builds a fresh list from the repository, so the background sort never
                        // touches the list the adapter is reading.
                        val newList = ArrayList<ShareProductData>(currentGroup?.symbolList?.filter { it.enable != "0" } ?: emptyList())
                        ShareProductSorter.sortByRose(newList)
                        newList
                    }
                    withContext(DispatcherProvider.main()) {
                        // Checked again on the main thread, because a load may have started while
                        // the sort ran.
                        if (!isRefreshDone) return@withContext
                        productList.clear()
                        productList.addAll(sortedList)
                        tradeAdapter?.notifyDataSetChanged()
                    }
                }
            }

            "trade_sort_change_up", "trade_sort_change_down" -> {
                if (tradeAdapter == null || productList.isEmpty() || !isRefreshDone) return
                lifecycleScope.launch {
                    // The message itself is passed as the sort argument, giving up or down
                    // ordering.
                    ShareProductSorter.sortByRoseOffMain(productList, msg, DispatcherProvider.background(), DispatcherProvider.main()) {
                        tradeAdapter?.notifyDataSetChanged()
                    }
                }
            }

            "trade_switch_mode_classic", "trade_switch_mode_buysell" -> {
                // Only the display mode changes, and the list data stays as it is.
                tradeAdapter?.setTabType(SpManager.getViewMode())
            }

            "after_logout_reset", "switch_account" -> {
                // After logout or an account switch, this fragment stops receiving string events
                // from the default bus.
                EventBus.getDefault().unregister(this)
            }

            "application_start" -> {
                // Refresh adapter on app start
                refreshAdapter(true)
            }
        }
    }

    override fun onCallback() {
        // Until the first sort completes, account callbacks are dropped rather than queued.
        if (!isRefreshDone) return
        refreshAdapter(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            marketType = it.getInt("typeParam")
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting this on every resume means loadProducts runs whenever isViewCreated is also
        // true.
        isDataLoaded = true

        // Request a fresh layout pass
        binding.recyclerView.requestLayout()
        // On the first resume after initView, isViewCreated is true, so this is skipped and
        // loadProducts does the load. On later resumes the flag is false, so the current list is
        // re-sorted and loadProducts returns early.
        if (!isViewCreated) {
            refreshProducts()
        }
        loadProducts()

        // Re-register for callbacks while visible
        if (!isHidden) {
            val eventBusHelper = EventBusHelper.instance
            eventBusHelper.unregister(this)
            eventBusHelper.register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout manager from the destroyed RecyclerView before the list is emptied
        // and the adapter notified.
        binding.recyclerView.layoutManager = null

        // Clear data and refresh adapter
        productList.clear()
        refreshAdapter(true)
    }

    /**
     * Load product data for the current market type
     * Only executes when the view is created and data is loaded
     */
    private fun loadProducts() {
        if (!isViewCreated || !isDataLoaded) return

        binding.loadingView.visibility = View.VISIBLE
        isRefreshDone = false

        // Clearing and notifying before the refill keeps the adapter from holding a list it was
        // not told about.
        productList.clear()
        refreshAdapter(true)

        val groupList = OrderRepository.groupList
        // If no group exists for this type, the loading state ends at once with an empty list.
        if (marketType >= groupList.size) {
            isRefreshDone = true
            binding.loadingView.visibility = View.GONE
            return
        }
        var groupItem = ListUtils.getOrNull(groupList, marketType)
        productList.addAll(groupItem?.symbolList?.filter { it.enable != "0" } ?: emptyList())
        // The sort runs asynchronously, so the flags below are reset as soon as it starts, not
        // when it finishes.
        launchDataLoad()

        // Reset state
        isViewCreated = false
        isDataLoaded = false
    }

    /**
     * Refresh product data
     */
    private fun refreshProducts() {
        isRefreshDone = false
        launchDataLoad()
    }

    /**
     * Returns the indices whose refresh flag is set and clears each flag, so every change is
     * reported once. For example, flags at 0 and 3 give [0, 3] and leave all flags false. Any
     * exception returns an empty list.
     */
    private fun collectRefreshedPositions(): List<Int> {
        val positions = mutableListOf<Int>()
        try {
            var index = 0
            productList.forEach {
                if (it.refresh) {
                    positions.add(index)
                    it.refresh = false
                }
                index++
            }
        } catch (e: Exception) {
            positions.clear()
        }

        return positions
    }

    private fun setupRecyclerView() {
        // Applies only to view type 0.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)  // Keep up to 20 recycled item views
        binding.recyclerView.setHasFixedSize(true)  // Enable fixed size optimization for performance
        recyclerLayoutManager?.setRecycleChildrenOnDetach(true)  // Recycle view holders when detached from window
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        refreshHelper = SwipeHelper(binding.recyclerView, tradeAdapter)
    }

    /**
     * Refresh adapter data
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter(isRefreshAll: Boolean) {
        // A full refresh redraws every row, while a partial one passes only the flagged positions
        // to refreshHelper.
        if (isRefreshAll) {
            tradeAdapter?.notifyDataSetChanged()
        } else {
            val positions: List<Int> = collectRefreshedPositions()
            refreshHelper?.update(positions)
        }
    }

    private fun trackSymbolClick(symbol: String, position: Int) {
        val eventJson = JSONObject()
        eventJson.put("symbol_name", symbol)
        val viewMode = SpManager.getViewMode()
        // A stored view mode of 0 is reported as "Classic" and any other value as "BuySell".
        eventJson.put("view_mode", if (viewMode == 0) "Classic" else "BuySell")
        SensorsTracker.track2("Markets_Symbol_Click", eventJson)
    }

    /**
     * Play fade-in animation for RecyclerView
     */
    private fun playFadeInAnimation() {
        ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).apply {
            duration = 350L
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    /**
     * Handle product item click
     */
    private fun onProductClick(position: Int) {
        val data = ListUtils.getOrNull(productList, position)
        // An out-of-range position gives null here, so the check passes and an empty
        // ShareProductData is opened below.
        if ("0" == data?.enable) { // Untradable product
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }

        val product = productList.getOrNull(position) ?: ShareProductData()
        val symbol = StringUtils.format(product.symbol)
        val args = Bundle()
        args.putString("param_product_name", symbol)
        openActivity(KLineActivity::class.java, args, true)
        trackSymbolClick(symbol, position)
    }

    /**
     * Load data based on sort mode
     */
    private fun launchDataLoad() {
        // Every load mode sorts by rise with the stored sort type. isRefreshDone is set only after
        // notifying the adapter, which also ends the polling loop in onMsgEvent.
        lifecycleScope.launch {
            ShareProductSorter.sortByRoseOffMain(productList, null, DispatcherProvider.background(), DispatcherProvider.main()) {
                // The adapter is notified before isRefreshDone becomes true, so callers that wait
                // on the flag see a list that is already drawn.
                refreshAdapter(true)
                isRefreshDone = true
                binding.refreshLayout.finishRefresh()
                binding.loadingView.visibility = View.GONE
            }
        }
    }

    private fun onPullRefresh(layout: RefreshLayout) {
        refreshProducts()
    }

}
