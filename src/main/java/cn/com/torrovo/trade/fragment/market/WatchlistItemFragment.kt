/*
 * Shows one watchlist group as a list: it copies that group's products from a view model shared
 * with the parent fragment into this fragment's own list, sorts the list off the main thread and
 * then redraws the adapter. The dataReady flag ties the steps together. Loading clears it, the
 * sort completion block sets it, and both the account callback and the goods-success event check
 * or wait on it before touching the list. EventBus messages drive re-sorting, resetting to the
 * group's stored order, reloading and tab-type changes. Registration is adjusted on resume, pause,
 * hide and destroy.
 */
package cn.com.torrovo.trade.fragment.market

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.viewmodel.MarketsWatchlistViewModel
import cn.com.torrovo.trade.viewmodel.WatchlistItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CommentItem
import unnamed.CardAdapter
import unnamed.SwipeHelper
import unnamed.LoginGate
import unnamed.ShareProductSorter
import unnamed.WatchlistItemBinding
import unnamed.AccountCallback
import unnamed.DealListAdapter
import java.util.ArrayList

class WatchlistItemFragment : BaseMvvmFragment<WatchlistItemBinding, WatchlistItemViewModel>(), AccountCallback {

    // 父 Fragment 共享的 VM
    val marketsViewModel: MarketsWatchlistViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var adapter: CommentItem? = null
    /**
     * Key into marketsViewModel.collectGroup, read from the "typeParam" argument in onCreate.
     */
    private var watchlistType = ""
    private var layoutManager: WrapContentLinearLayoutManager? = null
    /**
     * Built in setupRecycler from the adapter and used for partial refreshes of only the positions
     * whose refresh flag was set.
     */
    private var exposureHelper: SwipeHelper? = null
    /** 列表数据加载完成前为 false，避免在数据未就绪时刷新 */
    private var dataReady = false

    companion object {
        /**
         * The tab index passed here becomes watchlistType through the "typeParam" argument read in
         * onCreate.
         */
        fun newInstance(tabIndex: String?): WatchlistItemFragment {
            val fragment = WatchlistItemFragment()
            val args = Bundle()
            args.putString("typeParam", tabIndex)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            watchlistType = requireArguments().getString("typeParam") ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        fillDataList(true)
        // The group is reloaded on every resume, but registration is renewed only when the
        // fragment is not hidden; unregistering first avoids EventBus rejecting a second
        // registration of the same subscriber.
        if (!isHidden) {
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun fillDataList(state: Boolean) {
        // The loading view is shown only when the list is empty at this point, as on the first
        // load; the sort completion block hides it again.
        if (viewModel.dataList.isEmpty()) binding.loadingView.visibility = View.VISIBLE
        // The list object is cleared and refilled rather than replaced, so holders of
        // viewModel.dataList see the new contents; a missing group leaves it empty.
        viewModel.dataList.clear()
        viewModel.dataList.addAll(
            marketsViewModel.collectGroup[watchlistType] as ArrayList<ShareProductData>? ?: ArrayList()
        )
        loadWatchlistAsync()
    }

    private fun loadWatchlistAsync() {
        // Cleared before the launch so onCallback skips and the goods-success event waits while
        // the sort runs; it is set again only inside the completion block.
        dataReady = false
        lifecycleScope.launch {
            // A null key is passed here, whereas onMsgEvent passes the sort event string.
            ShareProductSorter.sortByRoseOffMain(viewModel.dataList, null, Dispatchers.IO, Dispatchers.Main) {
                refreshAdapter(true)
                dataReady = true
                binding.refreshLayout.finishRefresh()
                binding.loadingView.visibility = View.GONE
            }
        }
    }

    private fun setupRecycler() {
        // Enlarges the recycled-view pool for view type 0 to 20 views.
        binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20)
        binding.recyclerView.setHasFixedSize(true)
        layoutManager?.setRecycleChildrenOnDetach(true)
        (binding.recyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        exposureHelper = SwipeHelper(binding.recyclerView, adapter)
    }

    private fun collectRefreshedPositions(): List<Int> {
        // Positions of items flagged with refresh are collected and each flag is cleared, so an
        // item is not redrawn twice; flags at indexes 1 and 4 give [1, 4] and leave both flags
        // false.
        val affectedPositions = ArrayList<Int>()
        val resetItems = ArrayList<ShareProductData>()
        try {
            viewModel.dataList.forEachIndexed { i, item ->
                if (item.refresh) {
                    affectedPositions.add(i)
                    resetItems.add(item)
                    item.refresh = false
                }
            }
        } catch (e: Exception) {
            // If the scan throws, the flags already cleared are set back and an empty list is
            // returned, so those items stay marked for a later pass.
            resetItems.forEach { it.refresh = true }
            affectedPositions.clear()
        }
        return affectedPositions
    }

    private fun refreshAdapter(fullRefresh: Boolean) {
        // A full refresh redraws every row; otherwise only flagged positions go to exposureHelper.
        if (fullRefresh) {
            adapter?.notifyDataSetChanged()
        } else {
            exposureHelper?.update(collectRefreshedPositions())
        }
    }

    override fun initView() {
        val watchlistSortType = SpManager.getWatchlistSortType()
        layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // The stored sort type sets the adapter's initial tab type; mode-switch events update it
        // later.
        adapter = CommentItem(requireContext(), viewModel.dataList, watchlistSortType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setTag(R.id.fragment_host_tag, "WatchlistItemFragment")
        attachHelper()
        // Must follow adapter creation above, because SwipeHelper is given the adapter when it is
        // built.
        setupRecycler()
        fadeInRecycler()
    }

    private fun fadeInRecycler() {
        val fade = android.animation.ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f)
        fade.duration = 350
        fade.interpolator = android.view.animation.AccelerateInterpolator()
        fade.start()
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Guarded with isRegistered because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initListener() {
        super.initListener()
        if (adapter != null) {
            adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    var item: ShareProductData = ShareProductData()
                    // An out-of-range position falls back to a new ShareProductData, and its
                    // symbol is still sent to the activity and the click report.
                    if (position >= 0 && position < viewModel.dataList.size) {
                        item = viewModel.dataList.get(position)
                    }
                    val symbol = item.symbol
                    val bundle = Bundle()
                    bundle.putString("param_product_name", symbol)
                    openActivity(KLineActivity::class.java, bundle)
                    viewModel.sensorsTradesProductClick(symbol, position, "")
                }
            })
        }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh re-sorts the current list without rereading collectGroup; the
            // completion block ends the refresh animation.
            loadWatchlistAsync()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.recyclerView.layoutManager = null
        viewModel.dataList.clear()
        refreshAdapter(true)
    }

    /**
     * Created lazily, so the helper and its listener are built once, on the first attachHelper
     * call from initView.
     */
    private val attachHelperHolder: Lazy<CardAdapter> = lazy { CardAdapter(this) }
    private val attachListenerHolder: Lazy<LoginGate> = lazy { LoginGate(this) }

    private fun attachHelper() {
        attachHelperHolder.value.attach(attachListenerHolder.value)
    }

    override fun onCallback() {
        // Ignores callbacks while a load or sort is in progress, so partial updates do not index a
        // list that is being refilled.
        if (!dataReady) return
        refreshAdapter(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden tab stops receiving events; when it is shown again while resumed, the list is
        // fully redrawn and registration restored.
        if (hidden) {
            EventBus.getDefault().unregister(this)
            return
        }
        // When shown but not resumed, onResume takes care of the reload and registration instead.
        if (!isResumed()) return
        refreshAdapter(true)
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(msgEvent: String) {
        when (msgEvent) {
            "trade_sort_change_down_watchlist", "trade_sort_change_up_watchlist" -> {
                if (adapter != null && viewModel.dataList.isNotEmpty()) {
                    lifecycleScope.launch {
                        ShareProductSorter.sortByRoseOffMain(viewModel.dataList, msgEvent, Dispatchers.IO, Dispatchers.Main) {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
            "trade_sort_change_none_watchlist" -> {
                if (adapter != null && viewModel.dataList.isNotEmpty()) {
                    // Resets to the group's stored order by copying it again from collectGroup,
                    // with no sorting.
                    viewModel.dataList.clear()
                    viewModel.dataList.addAll(
                        marketsViewModel.collectGroup[watchlistType] as ArrayList<ShareProductData>? ?: ArrayList()
                    )
                    adapter?.notifyDataSetChanged()
                }
            }
            "after_logout_reset", "switch_account" -> {
                // Stops listening after logout or an account switch; registration comes back on
                // the next resume or show.
                EventBus.getDefault().unregister(this)
            }
            "watchlist_data_add_or_remove" -> {
                // Only a resumed tab reloads here; the others reload in their own onResume.
                if (!isResumed) return
                fillDataList(true)
            }
            "application_start" -> refreshAdapter(true)
            "trade_switch_mode_classic", "trade_switch_mode_buysell" -> {
                adapter?.setTabType(SpManager.getWatchlistSortType())
            }
            "market_watchlist_goods_success" -> {
                if (!isResumed) return
                // Polls every 200 ms on the IO dispatcher until the running load sets dataReady,
                // then reloads on the main thread.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // 等待当前列表加载完成
                        while (!dataReady) {
                            delay(200)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        fillDataList(true)
                    }
                }
            }
        }
    }
}
