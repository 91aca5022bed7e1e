package cn.com.torrovo.trade.st.fragment.strategy

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import unnamed.EmptyViewBinding
import unnamed.ItemClickAdapter
import unnamed.MarginCalculator
import unnamed.OpenTradesOrderBinding
import unnamed.ShareDataManager
import unnamed.StrategyPendingCloseAdapter

/**
 * Shows the pending-close orders already held in shareStrategyData; nothing is fetched from the
 * network here.
 */
class StStrategyOrdersPendingCloseFragment : BaseMvvmBindingFragment<OpenTradesOrderBinding>() {

    private val strategyOrdersViewModel by activityViewModels<StStrategyOrdersViewModel>()

    var pendingCloseList: ArrayList<ShareOrderData>? = null
    var adapter: StrategyPendingCloseAdapter? = null

    override fun initListener() {
        super.initListener()
        binding.mSmartRefreshLayout.setOnRefreshListener {
            // Refresh only redraws the current rows and ends the spinner after 100 ms.
            adapter?.notifyDataSetChanged()
            binding.mSmartRefreshLayout.finishRefresh(100)
        }
        // The safe call means no click handler is attached if the adapter has not been created
        // yet.
        adapter?.setOnItemClickListener(object : ItemClickAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                //点击进入K线页
                val bundle = Bundle()
                val bean = pendingCloseList?.getOrNull(position)
                bundle.putString(
                    "param_product_name", bean?.symbol.orEmpty()
                )
                openActivity(
                    KLineActivity::class.java, bundle
                )
            }

        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // initData updates these entries in place, so the view model's orders get the new prices
        // too.
        pendingCloseList =
            strategyOrdersViewModel.shareStrategyData?.pendingClose
    }

    override fun initData() {
        super.initData()
        // Buy orders take the current bid as close price, and sell orders the ask. Orders whose
        // symbol has no share product keep their previous close price and profit.
        pendingCloseList?.forEachIndexed { index, pendingClose ->
            val shareProductData =
                ShareDataManager.fetchShareProducts().find { it.symbol == pendingClose.symbol }
            if (shareProductData != null) {
                val isBuyOrder =
                    MarginCalculator.Instance.isBuyOrder(pendingClose.orderType)
                pendingClose.closePrice =
                    if (isBuyOrder) shareProductData.bid.toString() else shareProductData.ask.toString()
                pendingClose.profit = ShareDataManager.convertProfit(
                    shareProductData,
                    pendingClose.openPrice.toString(),
                    pendingClose.volume.toString(),
                    pendingClose.orderType.toString(),
                    pendingClose.closePrice.toString()
                ).toDouble()
            }

        }
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        binding.mVsNoDataScroll.setOnInflateListener { stub, inflated ->
            inflated.let {
                val view = EmptyViewBinding.bind(it)
                view.noDataView.setHintMessage(getString(R.string.no_positions))
            }
        }
        binding.mSmartRefreshLayout.setEnableLoadMore(false)
        // A null list falls back to an empty one, so the empty view shows.
        adapter = StrategyPendingCloseAdapter(requireContext(), pendingCloseList ?: arrayListOf())
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.setEmptyView(binding.mVsNoDataScroll)
    }
}
