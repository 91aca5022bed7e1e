package cn.com.torrovo.trade.st.fragment.strategy

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.BaseOrderAdapter
import unnamed.ColorAdapter2
import unnamed.IncludeNoDataBinding
import unnamed.OpenTradesOrderBinding

class StStrategyOrdersPendingOpenFragment :
    BaseMvvmBindingFragment<OpenTradesOrderBinding>() {

    /**
     * The view model is scoped to the activity, so it is shared with sibling fragments.
     */
    private val viewModel by activityViewModels<StStrategyOrdersViewModel>()
    
    private var adapter: ColorAdapter2 ?=null

    override fun createObserver() {
        super.createObserver()
        viewModel.stTradePositionCancelLiveData.observe(this) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.mSmartRefreshLayout.setOnRefreshListener {
            // Refresh only redraws the adapter's current list.
            adapter?.notifyDataSetChanged()
            binding.mSmartRefreshLayout.finishRefresh(100)
        }

        // adapter is only assigned in initView; while it is still null this call does nothing, so
        // the click listener attaches only if initView has already run.
        adapter?.setOnItemClickListener(object : BaseOrderAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val extras = Bundle()
                // Position is looked up in pendingOpen; an out-of-range position or null data
                // opens KLineActivity with an empty symbol.
                val symbol = viewModel.shareStrategyData?.pendingOpen?.getOrNull(position)?.symbol ?: ""
                extras.putString("param_product_name", symbol)
                openActivity(KLineActivity::class.java, extras)
            }

            override fun onDeleteClick(orderInfo: ShareOrderData?) {
                CenterActionDialog.Builder(requireActivity())
                    .setTitle("${getString(R.string.delete_order)}?")
                    .setConfirmText(getString(R.string.yes_confirm))
                    .setOnConfirmListener {
                        orderInfo?.let { viewModel.stTradePositionCancel(it) }
                    }
                    .build()
                    .showDialog()
            }
        })
    }

    override fun initData() {
        super.initData()
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        binding.mSmartRefreshLayout.setEnableLoadMore(false)

        // The inflate listener must be set before the stub is inflated, or the no-positions hint
        // is never applied.
        binding.mVsNoDataScroll.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub?, inflated: View?) {
                //修改提示语
                val binding = IncludeNoDataBinding.bind(inflated!!)
                binding.hintView.setHintMessage(getString(R.string.no_positions))
            }
        })

        // When pendingOpen is null the adapter gets a fresh empty list that is not tied to
        // shareStrategyData.
        adapter = ColorAdapter2(requireContext(),viewModel.shareStrategyData?.pendingOpen?: arrayListOf())
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.setEmptyView(binding.mVsNoDataScroll)
    }
}
