/*
 * Shows the market product list in a vertical RecyclerView. It loads the list from
 * ShareDataManager, sorts it through ShareProductSorter and opens KLineActivity when an enabled
 * row is tapped. A full load runs through reloadProducts only once both needsDataLoad and resumed
 * are set, which initView, onResume and the data_success_goods event arrange. loadMarketData then
 * sorts the list, and its callback redraws, hides the loading view and sets refreshing, which
 * gates partial row updates and the up and down sorts. String and DataEvent messages arrive over
 * EventBus, while EventBusHelper registration follows resume, pause and visibility.
 */
package cn.com.torrovo.trade.fragment.market

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.CommentItem
import unnamed.DealListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.SwipeHelper
import unnamed.MarketAllItemBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ShareProductSorter
import unnamed.StringUtils
import unnamed.ToastUtils

@SuppressLint("WrongConstant")
class MarketAllItemFragment: BaseMvvmBindingFragment<MarketAllItemBinding>(), AccountCallback {

    /**
     * Runs only when both flags are true, then clears both so later resumes only re-sort until
     * needsDataLoad is set again. The list is emptied and redrawn before refilling so no stale
     * rows stay visible. Products whose enable value is "0" are left out, and refreshing stays
     * false until the loadMarketData callback sets it.
     */
    private fun reloadProducts() {
        if (!needsDataLoad || !resumed) return
        binding.loadingView.visibility = View.VISIBLE
        refreshing = false
        productList.clear()
        refreshAdapter(true)
        productList.addAll(ShareDataManager.fetchShareProducts().filter {
            it.enable != "0"
        })
        loadMarketData()
        needsDataLoad = false
        resumed = false
    }

    /**
     * Created on first access and kept for the fragment's lifetime; onDestroyView detaches it, and
     * initView attaches the same instance to the next view.
     */
    private val layoutManager: WrapContentLinearLayoutManager by lazy {
        WrapContentLinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    /**
     * needsDataLoad marks that a fresh product fetch is due and is set by initView and
     * data_success_goods; resumed is set by onResume and data_success_goods; reloadProducts needs
     * both true.
     */
    private var needsDataLoad = false
    private var resumed = false

    private var adapter: CommentItem? = null
    /**
     * Built in setupRecyclerView from the adapter held at that moment; receives the positions
     * flagged for partial refresh.
     */
    private var exposureTracker: SwipeHelper? = null

    /**
     * Collects the indices of products whose refresh flag is set and clears each flag, so a change
     * is reported once. With flags set at indices 1 and 4 the result is [1, 4]. On any exception
     * the result is emptied, but flags cleared before the failure stay cleared.
     */
    private fun collectRefreshedPositions(): ArrayList<Int> {
        val refreshPositions = ArrayList<Int>()
        try {
            for ((position, shareProductData) in productList.withIndex()) {
                if (shareProductData.refresh) {
                    refreshPositions.add(position)
                    shareProductData.refresh = false
                }
            }
        } catch (exception: Exception) {
            refreshPositions.clear()
        }
        return refreshPositions
    }

    /**
     * False while a load or manual refresh is running; set true in the loadMarketData callback.
     * Gates onCallback, the up and down sort events, and the wait in data_success_goods.
     */
    private var refreshing = false
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Allows up to 20 scrapped views of view type 0 to be pooled for reuse.
            recycledViewPool.setMaxRecycledViews(0, 20)
            setHasFixedSize(true)
            this@MarketAllItemFragment.layoutManager?.recycleChildrenOnDetach = true
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // Must run after initView has created the adapter, since SwipeHelper is handed that
        // reference here.
        exposureTracker = SwipeHelper(binding.recyclerView, adapter)
    }

    private fun trackSymbolClick(symbolName: String, position: Int) {
        SensorsTracker.track2("Markets_Symbol_Click", JSONObject().apply {
            put("symbol_name", symbolName)
            // Stored view mode 0 is reported as Classic; any other value as BuySell.
            put("view_mode", if (SpManager.getViewMode() == 0) "Classic" else "BuySell")
        })
    }

    private fun fadeInRecyclerView() {
        // Fades the list from transparent to opaque over 350 ms, speeding up toward the end.
        ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).apply {
            duration = 350L
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    private fun openSymbolChart(position: Int) {
        // Disabled products only show a toast. An index past the list end falls back to an empty
        // ShareProductData, so the symbol comes from its default.
        if ("0" == productList.getOrNull(position)?.enable) {
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }
        val symbol = StringUtils.format(productList.getOrElse(position) { ShareProductData() }.symbol)
        val bundle = Bundle()
        bundle.putString(KEY_PRODUCT_NAME, symbol)
        openActivity(KLineActivity::class.java, bundle, true)
        trackSymbolClick(symbol, position)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The check keeps a repeated initParam call from registering twice; onDestroy,
        // switch_account and after_logout_reset unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        // The reloadProducts call at the end of this method loads only if resumed is already true;
        // otherwise the first onResume performs the load.
        needsDataLoad = true
        val styleState: Int = SpManager.getViewMode()
        binding.recyclerView.layoutManager = this@MarketAllItemFragment.layoutManager
        adapter = CommentItem(requireContext(), productList, styleState)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setTag(R.id.fragment_host_tag, "MarketAllItemFragment")
        // Order matters: setupRecyclerView hands the adapter just created here to SwipeHelper.
        setupRecyclerView()
        fadeInRecyclerView()
        reloadProducts()
    }

    /**
     * true redraws every row; false sends only the positions with a pending refresh flag to the
     * tracker and clears those flags.
     */
    fun refreshAdapter(refreshState: Boolean) {
        if (refreshState){
            adapter?.notifyDataSetChanged()
        } else {
            exposureTracker?.update(collectRefreshedPositions())
        }
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                openSymbolChart(position)
            }
        })
        binding.refreshLayout.setEnableLoadMore(false)
        // Pull to refresh re-sorts the current list; the loadMarketData callback ends the refresh
        // animation.
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    fun refreshData() {
        // Clearing refreshing blocks partial updates and up/down sorts until the sort callback
        // runs.
        refreshing = false
        loadMarketData()
    }

    // Partial updates are only pushed once the list has finished loading
    override fun onCallback() {
        if (!refreshing) return
        refreshAdapter(false)
    }


    companion object {
        private const val KEY_PRODUCT_NAME = "param_product_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the layout manager so the same instance can be attached to the next view; the
        // list is emptied and the adapter notified so it holds no rows.
        binding.recyclerView.layoutManager = null
        productList.clear()
        refreshAdapter(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden stops EventBusHelper delivery. Shown while resumed redraws all rows and
        // re-registers, unregistering first. Shown but not resumed leaves this to onResume.
        if (hidden) {
            EventBusHelper.getInstance().unregister(this)
        } else {
            if (!isResumed) {
                return
            }
            refreshAdapter(true)
            EventBusHelper.getInstance().unregister(this)
            EventBusHelper.getInstance().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        if (event.tag == "trade_market_change_index") {
            // Scrolls back to the first row when the market index changes.
            binding.recyclerView?.scrollToPosition(0)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * initView passes this same instance to CommentItem, and the list is only changed in place, so
     * each change needs a notify call to show.
     */
    private val productList = ArrayList<ShareProductData>()

    override fun onResume() {
        super.onResume()
        // Set first so reloadProducts can run. With no fetch due the current list is re-sorted;
        // with needsDataLoad set, reloadProducts fetches and loads it instead.
        resumed = true
        binding.recyclerView.requestLayout()
        if(!needsDataLoad){
            refreshData()
        }
        reloadProducts()
        if (!isHidden) {
            // Only a visible fragment listens through EventBusHelper; unregistering first makes
            // each registration start from an unregistered state.
            EventBusHelper.getInstance().unregister(this)
            EventBusHelper.getInstance().register(this)
        }
    }

    fun loadMarketData() {
        // Every load mode sorts by rise with the stored sort type, ignoring sort errors.
        lifecycleScope.launch {
            // When the sort completes, the callback redraws, marks loading done and ends both the
            // pull-to-refresh and loading indicators.
            ShareProductSorter.sortByRoseOffMain(productList, null, Dispatchers.IO, Dispatchers.Main) {
                refreshAdapter(true)
                refreshing = true
                binding.refreshLayout.finishRefresh()
                binding.loadingView.visibility = View.GONE
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(tag: String) {
        when (tag) {
            "trade_switch_mode_buysell" -> {
                // Both mode events pass the stored view mode to the adapter rather than a value
                // fixed by the tag.
                adapter?.setTabType(SpManager.getViewMode())
            }
            "trade_switch_mode_classic" -> {
                adapter?.setTabType(SpManager.getViewMode())
            }
            "trade_sort_change_up" -> {
                // Ignored until a load has finished, so a sort does not run over a list that a
                // load is still rebuilding.
                if (adapter == null || productList.isEmpty() || !refreshing) return
                lifecycleScope.launch {
                    ShareProductSorter.sortByRoseOffMain(productList, tag, Dispatchers.IO, Dispatchers.Main) {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            "trade_sort_change_down" -> {
                if (adapter == null || productList.isEmpty() || !refreshing) return

                lifecycleScope.launch {
                    ShareProductSorter.sortByRoseOffMain(productList, tag, Dispatchers.IO, Dispatchers.Main) {
                        adapter?.notifyDataSetChanged()
                    }
                }

            }
            "trade_sort_change_none" -> {
                // Does not wait for refreshing: it fetches, drops enable "0" products and sorts by
                // rise into a new list on IO, then swaps it into productList on Main in one step.
                if (adapter == null || productList.isEmpty()) return
                lifecycleScope.launch {
                    val rebuilt = withContext(Dispatchers.IO) {
                        val products = ArrayList(ShareDataManager
                            .fetchShareProducts().filter {
                                it.enable != "0"
                            })
                        ShareProductSorter.sortByRose(products)
                        products
                    }
                    withContext(Dispatchers.Main) {
                        productList.clear()
                        productList.addAll(rebuilt)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            "data_success_goods" -> {
                // Both flags are set so a reload runs either here or, if not resumed, at the next
                // onResume.
                needsDataLoad = true
                resumed = true
                if (!isResumed) {
                    return
                }
                lifecycleScope.launch {
                    // Wait for the running load to finish before reloading
                    withContext(Dispatchers.IO) {
                        // Polls every 200 ms; if refreshing never turns true, this loops until
                        // lifecycleScope is cancelled.
                        while (!refreshing) {
                            delay(200L)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        reloadProducts()
                    }
                }

            }
            "switch_account" -> {
                // After this, no events from EventBus reach this fragment until it is registered
                // again in initParam.
                EventBus.getDefault().unregister(this)
            }
            "application_start" -> {
                // Redraws all rows when the application starts.
                refreshAdapter(true)
            }
            "after_logout_reset" -> {
                EventBus.getDefault().unregister(this)
            }
        }
    }

}
