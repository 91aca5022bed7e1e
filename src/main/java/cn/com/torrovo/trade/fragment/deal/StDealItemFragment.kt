/*
 * Shows one product group, chosen by the pageType argument as an index into
 * ShareDataManager.shareProductGroups, in a RecyclerView, and opens KLineActivity when a tradable
 * row is tapped. reloadProducts runs only while both viewCreated and uiVisible are true and clears
 * both afterwards. A later visibility change alone therefore does not reload; only onCreateView or
 * the "data_success_goods" event sets viewCreated again. EventBus string tags re-sort the list,
 * restore the default order or switch the adapter's display mode. A callback registered while
 * visible redraws only the rows flagged refresh. dataList is the same list the adapter holds, so
 * each change to it is followed by a notify.
 */
package cn.com.torrovo.trade.fragment.deal

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.model.StDealItemModel
import cn.com.torrovo.trade.presenter.StDealItemPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.EventBusHelper as CallbackManager
import unnamed.CommentItem
import unnamed.DealListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentDealItemBinding as FragmentStDealItemBinding
import unnamed.SwipeHelper
import unnamed.NetDialogHost
import unnamed.ProductSortHelper
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils

class StDealItemFragment :
    BaseFrameFragment<StDealItemPresenter?, StDealItemModel?>(), NetDialogHost, AccountCallback {
    /**
     * Together with uiVisible, this gates reloadProducts.
     */
    private var viewCreated = false
    private var uiVisible = false
    /**
     * Index into shareProductGroups, read from "typeParam"; it stays 0 when there are no
     * arguments.
     */
    private var pageType: Int = 0
    private var adapter: CommentItem? = null
    /**
     * Handed to the adapter as is and mutated in place, never replaced.
     */
    private val dataList: ArrayList<ShareProductData> = ArrayList()
    private var layoutManager: WrapContentLinearLayoutManager? = null
    /**
     * Inflated once per fragment instance, so onCreateView returns the same root every time.
     */
    private val binding by lazy { FragmentStDealItemBinding.inflate(layoutInflater) }
    private var refreshHelper: SwipeHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            pageType = requireArguments().getInt("typeParam")
        }
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        super.initView()

        // The view mode is read once here; later changes arrive through the switch-mode events.
        val tabType = SpManager.getViewMode()

        layoutManager = WrapContentLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        binding.recyclerView.layoutManager = layoutManager

        adapter = CommentItem(requireContext(), dataList, tabType).also {
            binding.recyclerView.adapter = it
        }

        // Must run after the adapter is assigned, because SwipeHelper is built with the current
        // adapter.
        setupRecycler()

        binding.recyclerView.setTag(R.id.fragment_host_tag, "StDealItemFragment")
    }

    override fun bindListeners() {
        super.bindListeners()
        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val spare = dataList.getOrNull(position)

                // A symbol with enable "0" only shows a toast. Any other row opens the K-line
                // screen with its symbol.
                if ("0" == spare?.enable) {
                    ToastUtils.show(getString(R.string.this_symbol_is_untradable))
                } else {
                    val prdName =
                        (if (position in dataList.indices) dataList[position] else ShareProductData()).symbol

                    val bundle = Bundle().apply {
                        putString("param_product_name", prdName)
                    }
                    openActivity(KLineActivity::class.java, bundle)

                    trackProductClick(prdName, position)
                }
            }

        })
    }
    /**
     * Arguments are reversed, so enable sorts descending, for example "1" before "0", and null
     * sorts last.
     */
    private class EnableComparator : Comparator<ShareProductData> {
        override fun compare(o1: ShareProductData, o2: ShareProductData): Int {
            val enable1 = o1.enable
            val enable2 = o2.enable
            return compareValues(enable2, enable1)
        }
    }

    /**
     * Ascending by marketClose; a null value sorts first.
     */
    private class MarketCloseComparator : Comparator<ShareProductData> {
        override fun compare(o1: ShareProductData, o2: ShareProductData): Int {
            val marketClose1 = o1.marketClose
            val marketClose2 = o2.marketClose
            return compareValues(marketClose1, marketClose2)
        }
    }

    /**
     * Both sorts are stable, so sorting by marketClose and then by enable leaves enable as the
     * primary key and marketClose as the tie-breaker within each enable value.
     */
    private fun reloadProducts() {
        if (!viewCreated || !uiVisible) return
        
        dataList.clear()
        // The first notify shows an empty list even when the group index turns out to be out of
        // range.
        refreshAdapter(true)

        // This return happens before the flags are cleared, so an out-of-range pageType retries
        // the reload on the next trigger.
        if (pageType >= ShareDataManager.shareProductGroups.size) return

        val shareDataManager = ShareDataManager.shareProductGroups.getOrNull(pageType)
        // Disabled products are filtered out here, unlike in the "trade_sort_change_none" branch.
        val products = shareDataManager?.symbolList?.filter { it.enable != "0" } ?: arrayListOf()
        dataList.addAll(products)

        // Sort type 0 uses the default comparator order; any other value goes to ProductSortHelper
        // with no direction tag.
        if (SpManager.getTradeSortType() == 0) {
            if (dataList.size > 1) {
                dataList.sortWith(MarketCloseComparator())
            }
            if (dataList.size > 1) {
                dataList.sortWith(EnableComparator())
            }
        } else {
            ProductSortHelper.sortList(dataList, null)
        }

        refreshAdapter(true)
        // Clearing both flags means only onCreateView or "data_success_goods" can arm the next
        // reload.
        viewCreated = false
        uiVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set before the reload, which only proceeds if the page is already marked visible.
        viewCreated = true
        reloadProducts()
        return binding.root
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleChanged(isVisibleToUser, invokeInResumeOrPause)

        if (isVisibleToUser) {
            adapter?.notifyDataSetChanged()
            uiVisible = true
            reloadProducts()
            CallbackManager.instance.removeCallback(this)
            CallbackManager.instance.addCallback(this)
        } else {
            // While hidden, no partial refreshes are delivered.
            CallbackManager.instance.removeCallback(this)
        }
    }

    override fun onCallback() {
        refreshAdapter(false)
    }

    /**
     * True redraws every row; false redraws only the positions collected from refresh flags.
     */
    fun refreshAdapter(refreshState: Boolean) {
        if (refreshState) {
            adapter?.notifyDataSetChanged()
        } else {
            refreshHelper?.refreshItems(collectRefreshedPositions())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in registerEventBus.
        EventBus.getDefault().unregister(this)
    }

    // 接收 EventBus 发送的字符串消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_goods" -> {
                // 品种数据加载成功，刷新列表
                viewCreated = true
                uiVisible = true
                reloadProducts()
            }

            "trade_sort_change_up", "trade_sort_change_down" -> {
                // 升序，降序的通知刷新
                if (null == adapter) return//适配器为空不刷新
                // The adapter is null until initView runs.
                if (dataList.isNullOrEmpty()) return//没有数据不刷新
                ProductSortHelper.sortList(dataList, tag) {
                    notifyAdapter()
                }
            }

            "trade_sort_change_none" -> {
                // 取消排序，显示初始顺序
                if (null == adapter) return//适配器为空不刷新
                if (dataList.isNullOrEmpty()) return//没有数据不刷新

                // Restores the group's own order, including disabled products, and applies the
                // default comparators regardless of the saved sort type.
                dataList.clear()
                val shareDataManager: ShareProductGroupsData? =
                    ShareDataManager.shareProductGroups.getOrNull(pageType)
                shareDataManager?.symbolList?.let { dataList.addAll(it) }

                if (dataList.size > 1) {
                    dataList.sortWith(MarketCloseComparator())
                }
                if (dataList.size > 1) {
                    dataList.sortWith(EnableComparator())
                }
                adapter?.notifyDataSetChanged()
            }

            "trade_switch_mode_buysell",
            "trade_switch_mode_classic" -> {
                // 买卖按钮显示模式
                adapter?.setTabType(SpManager.getViewMode())
            }
        }
    }

    private fun setupRecycler() {
        // Keeps up to 20 recycled views of view type 0.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)
        binding.recyclerView.setHasFixedSize(true)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        layoutManager?.setRecycleChildrenOnDetach(true)
        // The helper keeps the adapter that exists at this point.
        refreshHelper = SwipeHelper(binding.recyclerView, adapter)
    }

    /**
     * Each flag is cleared once collected, so every flagged row is redrawn only once. For example,
     * flags at 1 and 4 give [1, 4] and leave no flags set.
     */
    private fun collectRefreshedPositions(): List<Int> {
        val positions = ArrayList<Int>()
        dataList.forEachIndexed { index, item ->
            if (item.refresh) {
                positions += index
                item.refresh = false
            }
        }
        return positions
    }
    /**
     * The payload matches the view model's tracking call, with an empty button name and a 1-based
     * rank.
     */
    private fun trackProductClick(symbolName: String?, position: Int) {
        val json = JSONObject().apply {
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("symbol_id", symbolName)
            put("symbol_name", symbolName)
            put("symbol_rank", position+1)
            put("button_name", "")
        }
        SensorsTracker.track2("App_TradesProduct_Click", json)
}
    private fun notifyAdapter() {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The pageType stored under "typeParam" is read back in onCreate.
         */
        fun newInstance(pageType: Int): StDealItemFragment {
            val fragment = StDealItemFragment()
            val bundle = Bundle()
            bundle.putInt("typeParam", pageType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
