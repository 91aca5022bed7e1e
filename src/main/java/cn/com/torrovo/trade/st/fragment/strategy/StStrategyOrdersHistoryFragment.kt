/*
 * Shows a paged list of a strategy's closed orders, keyed by the portfolio id held in the
 * activity-scoped StStrategyOrdersViewModel. This fragment's own view model loads the first page
 * in initData, reloads on pull-to-refresh or on an EventBus string tag, and appends pages on
 * load-more. Its uiListLiveData feeds the adapter and the refresh layout. Taps go to the details,
 * chart, share or close-history screen depending on the row type and the view tapped.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.trade.activity.CloseHistoryActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.StStrategyHistoryDetailsActivity
import cn.com.torrovo.trade.st.model.StStrategyOrderHistoryViewModel
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import cn.com.torrovo.widget.NoDataView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.MarginCalculator
import unnamed.ShareDataManager
import unnamed.ShareManager
import unnamed.StStrategyOrdersHistoryBinding
import unnamed.StrategyOrdersHistoryAdapter
import unnamed.observe
import unnamed.compareStrings
import unnamed.ifNull
import unnamed.setOnItemChildClickDebounced
import unnamed.setOnItemClickDebounced
import unnamed.toLongCatching

class StStrategyOrdersHistoryFragment : BaseMvvmFragment<StStrategyOrdersHistoryBinding, StStrategyOrderHistoryViewModel>() {
    val strategyOrdersViewModel by activityViewModels<StStrategyOrdersViewModel>()
    /**
     * Lazy because requireContext() only works once the fragment is attached; built on first use
     * of historyAdapter.
     */
    val noDataView by lazy {
        NoDataView(requireContext()).apply {
            setHintMessage(getString(R.string.no_history))
        }
    }
    val historyAdapter by lazy {
        StrategyOrdersHistoryAdapter("st_strategy_orders_history_fragment").apply {
            setEmptyView(noDataView)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Scoped to viewLifecycleOwner rather than the fragment, so observation stops when the
        // view is destroyed, and the refresh layout is passed along with the adapter.
        viewModel.uiListLiveData.observe(viewLifecycleOwner, historyAdapter, binding.smartRefreshLayout)
    }

    override fun initListener() {
        super.initListener()
        historyAdapter.setOnItemClickDebounced { adapter, v, position ->
            val bean = historyAdapter.getItem(position)
            // Only rows whose itemType is 12 respond to a whole-row tap; every other row type
            // ignores it.
            if (bean.itemType == 12) {
                activity?.let {
                    StStrategyHistoryDetailsActivity.launch(it, bean)
                }
            }
        }
        // 子控件点击
        historyAdapter.setOnItemChildClickDebounced { adapter, view, position ->
            when (view.id) {
                R.id.ivKLine -> {
                    val bundle = Bundle()
                    // getOrNull guards against a stale position; with no bean, the chart still
                    // opens, with ifNull() used for the symbol.
                    val bean = historyAdapter.data.getOrNull(position)
                    bundle.putString("param_product_name", bean?.symbol.ifNull())
                    openActivity(KLineActivity::class.java, bundle)
                }

                R.id.ivShare -> {
                    val bean = historyAdapter.data.getOrNull(position)
                    if (bean != null) {
                        // "DealSell" gives "bid" here and "1" as the share flag below; any other
                        // value, including null, gives "ask" and "0".
                        var actionType = if ("DealSell" == (bean.dealAction)) {
                            "bid"
                        } else {
                            "ask"
                        }
                        // No product matches when the symbol is absent from the share list; the
                        // null result is passed straight to getMarginValue.
                        val shareProductData= ShareDataManager.fetchShareProducts().find { it.symbol==bean.symbol }
                        // A null or empty closedVolume falls back to a volume of "0.01", since
                        // TextUtils.isEmpty treats null as empty.
                        val estimate = MarginCalculator.Instance.getMarginValue(
                            shareProductData,
                            if (TextUtils.isEmpty(bean.closedVolume)) "0.01" else bean.closedVolume.ifNull(),
                            actionType,
                            bean.openPrice.ifNull()
                        )
                        ShareManager.showShare(
                            requireActivity() as AppCompatActivity,
                            bean.baseSymbol,
                            bean.openPrice,
                            bean.closePrice,
                            bean.profit,
                            estimate,
                            if ("DealSell" == bean.dealAction) {
                                "1"
                            } else {
                                "0"
                            },
                            "${bean.closeTime.ifNull()}",
                        )
                    }

                }

                R.id.tvVolume -> {
                    historyAdapter.data.getOrNull(position)?.let {
                        // When compareStrings returns 0 for positionVolume against closedVolume,
                        // the details screen opens; otherwise the close-history screen opens with
                        // the position id, MT4 open time and portfolio id.
                        if (it.positionVolume.compareStrings(it.closedVolume) == 0) {
                            StStrategyHistoryDetailsActivity.launch(requireActivity(), it)
                        } else {
                            val bundle = Bundle()
                            bundle.putString("param_order_number", it.positionId)
                            bundle.putString("param_order_open_time", it.openTimeMT4)
                            bundle.putString("param_order_portfolio_id", it.portfolioId)
                            openActivity(CloseHistoryActivity::class.java, bundle)
                        }
                    }
                }
            }
        }
        binding.smartRefreshLayout.setOnRefreshListener {
            // The portfolio id is null if the shared view model has no baseData yet; refresh and
            // initial load pass the same false flag.
            viewModel.refreshHistoryListData(strategyOrdersViewModel.baseData?.portfolioId, false)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreHistoryListData(strategyOrdersViewModel.baseData?.portfolioId)
        }
    }

    override fun initData() {
        super.initData()
        viewModel.refreshHistoryListData(strategyOrdersViewModel.baseData?.portfolioId, false)
    }

    override fun initView() {
        binding.recyclerView.apply {
            adapter = historyAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only the matching tag reloads the first page, and any other
     * string posted to the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_followers_order_st" -> {
                viewModel.refreshHistoryListData(strategyOrdersViewModel.baseData?.portfolioId, false)
            }

            else -> {}
        }
    }

}
