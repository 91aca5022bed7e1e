/*
 * Shows the watchlist's full product list in a RecyclerView, refilling the view model's dataList
 * from ShareDataManager.getSpareList(), sorting it with ShareProductSorter.sortByRose and
 * rebinding the adapter. initView builds the layout manager, the adapter over that same list and
 * the SwipeHelper, then fades the list in, and onResume reloads the data each time. Updates come
 * two ways: onCallback pushes only items flagged refresh once dataLoaded is true, and EventBus
 * messages trigger full rebinds, re-sorts, reloads or a scroll to the top. Registration with
 * EventBusHelper follows visibility, dropped on pause or hide and renewed on resume or show.
 */
package cn.com.torrovo.trade.fragment.market

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.viewmodel.WatchlistItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CardAdapter
import unnamed.CommentItem
import unnamed.DealListAdapter
import unnamed.EventBusHelper
import unnamed.LoginGate
import unnamed.ShareDataManager
import unnamed.ShareProductSorter
import unnamed.SwipeHelper
import unnamed.WatchlistAllItemBinding

class WatchlistAllItemFragment : BaseMvvmFragment<WatchlistAllItemBinding, WatchlistItemViewModel>(), AccountCallback {

    private var adapter: CommentItem? = null                // 列表适配器
    private var layoutManager: WrapContentLinearLayoutManager? = null // 布局管理器
    private var swipeHelper: SwipeHelper? = null           // 滑动辅助类
    /**
     * False from the start of fetchDataList until its sort and rebind finish; onCallback and the
     * goods-success handler wait on it.
     */
    private var dataLoaded = false // 数据是否已加载完成
    private val refreshHelper by lazy { createRefreshHelper() }
    private val loadMoreHelper by lazy { createLoadMoreHelper() }

    /**
     * Reading both lazy properties here creates them with this fragment on first use, so this runs
     * from initView before any refresh.
     */
    private fun setupRefreshHelper() {
        refreshHelper.attach(loadMoreHelper)
    }

    /**
     * The empty view is shown only if the list was already empty before clearing; fetchDataList
     * hides it again once the sorted list has items.
     */
    private fun loadData(isInit: Boolean) {
        if (viewModel.dataList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        }
        viewModel.dataList.clear()
        viewModel.dataList.addAll(ShareDataManager.getSpareList())
        fetchDataList()
    }

    private fun createRefreshHelper() = CardAdapter(this)

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            // 设置ViewHolder的最大回收数量
            recycledViewPool.setMaxRecycledViews(0, 20)

            // 启用性能优化标志
            setHasFixedSize(true)

            // 优化动画设置
            this@WatchlistAllItemFragment.layoutManager?.setRecycleChildrenOnDetach(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Must run after the adapter is assigned in initView; while swipeHelper is null,
            // partial updates in notifyAdapter are skipped.
            swipeHelper = SwipeHelper(this, this@WatchlistAllItemFragment.adapter)
        }
    }

    private fun fetchDataList() {
        // Cleared before the sort so onCallback skips partial updates while item
        // positions are being reordered.
        dataLoaded = false
        if (viewModel.dataList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        }

        // Sorting on the main dispatcher keeps the list changes on the thread the adapter reads
        // from.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                ShareProductSorter.sortByRose(viewModel.dataList, null)
                notifyAdapter(true)
                // Set only after the full rebind, so later partial updates use positions in the
                // sorted order.
                dataLoaded = true
                binding.refreshLayout.finishRefresh()
                if (viewModel.dataList.isNotEmpty()) {
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Collects the index of each flagged item and clears its flag so it is not sent twice; for
     * example, flags at 1 and 4 out of 6 items give [1, 4].
     */
    private fun collectRefreshPositions(): MutableList<Int> {
        val positions = mutableListOf<Int>()
        try {
            viewModel.dataList.forEachIndexed { index, item ->
                if (item.refresh) {
                    positions.add(index)
                    item.refresh = false
                }
            }
        } catch (e: Exception) {
            // On any failure nothing partial is pushed, though flags cleared before the failure
            // stay cleared.
            positions.clear()
        }
        return positions
    }

    /**
     * True rebinds every row; false hands only the changed positions to swipeHelper.update.
     */
    private fun notifyAdapter(isAll: Boolean) {
        if (isAll) {
            adapter?.notifyDataSetChanged()
        } else {
            swipeHelper?.update(collectRefreshPositions())
        }
    }

    private fun createLoadMoreHelper() = LoginGate(this)

    override fun initListener() {
        super.initListener()
        // 列表项点击事件
        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val shareProductData =
                    viewModel.dataList.getOrElse(position) {
                        ShareProductData()
                    }
                openActivity(KLineActivity::class.java, Bundle().apply {
                    putString(
                        "param_product_name",
                        shareProductData.symbol
                    )
                })
                viewModel.sensorsTradesProductClick(
                    shareProductData.symbol,
                    position,
                    ""
                )
            }
        })
        // Only pull-to-refresh is enabled; it re-sorts the current list without reloading it from
        // ShareDataManager.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            fetchDataList()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // 注册EventBus监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        // The view mode is read once here; later mode-switch events push it to the adapter through
        // setTabType.
        val tabType = SpManager.getViewMode()
        // 初始化布局管理器
        layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // 初始化适配器
        adapter = CommentItem(requireContext(), viewModel.dataList, tabType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setTag(R.id.fragment_host_tag, "WatchlistAllItemFragment")
        setupRefreshHelper()
        setupRecyclerView()
        startFadeInAnimation()
    }

    /**
     * 开始列表的淡入动画
     */
    private fun startFadeInAnimation() {
        val fadeAnimator = ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f)
        fadeAnimator.duration = 350L
        fadeAnimator.interpolator = AccelerateInterpolator()
        fadeAnimator.start()
    }

    override fun onCallback() {
        // Skips updates while a sort is reordering positions.
        if (!dataLoaded) return
        // 仅刷新有变化的项目
        notifyAdapter(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理RecyclerView相关资源
        binding.recyclerView.layoutManager = null
        viewModel.dataList.clear()
        notifyAdapter(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding drops the subscription at once and does nothing else.
        if (hidden) {
            EventBusHelper.getInstance().unregister(this)
            return
        }

        // A fragment shown while not resumed is left to onResume.
        if (!isResumed) return

        notifyAdapter(true)
        // Unregistering first keeps the register call from doubling the subscription.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        when (event.tag) {
            "trade_market_change_index" ->{
                // Returns the list to the top on this tag.
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Data reloads even while hidden; only the subscription is skipped.
        loadData(true)
        if (isHidden) return
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
    }

    // 处理产品数据变化事件
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "application_start" -> {
                notifyAdapter(true)
            }
            // 账户相关事件
            "after_logout_reset" -> {
                EventBus.getDefault().unregister(this)
            }
            // 模式切换相关
            "trade_switch_mode_buysell", "trade_switch_mode_classic" -> {
                adapter?.setTabType(SpManager.getViewMode())
            }
            "trade_sort_change_up_watchlist",
            "trade_sort_change_down_watchlist" -> {
                // The tag itself is passed to the sorter; nothing happens before the adapter
                // exists or while the list is empty.
                if (adapter == null || viewModel.dataList.isEmpty()) return
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ShareProductSorter.sortByRose(viewModel.dataList, tag)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            // 账户切换
            "switch_account" -> {
                EventBus.getDefault().unregister(this)
            }
            // 列表排序变化
            "trade_sort_change_none_watchlist" -> {
                if (adapter == null || viewModel.dataList.isEmpty()) return
                // Restores the spare list's own order without sorting, leaving dataLoaded
                // unchanged.
                viewModel.dataList.clear()
                viewModel.dataList.addAll(ShareDataManager.getSpareList())
                adapter?.notifyDataSetChanged()
            }
            // 观察列表变化
            "watchlist_data_add_or_remove" -> {
                // Ignored unless resumed, since onResume reloads anyway.
                if (!isResumed) return
                loadData(true)
            }
            "market_watchlist_goods_success" -> {
                if (!isResumed) return

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // Polls every 200 ms until the current sort finishes, then reloads on the
                        // main thread; the loop ends early only if lifecycleScope is cancelled.
                        while (!dataLoaded) {
                            delay(200)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        loadData(true)
                    }
                }
            }

        }
    }
}
