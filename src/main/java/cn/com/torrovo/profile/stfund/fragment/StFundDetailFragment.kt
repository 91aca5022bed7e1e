/*
 * Lists fund history records for the account type passed to newInstance and opens a detail screen
 * when a record is tapped. The type is stored on StFundDetailViewModel, which is asked for history
 * on first load, on pull-to-refresh, and on the EventBus tags "data_success_followers_order_st"
 * and "change_of_funds"; results come back through fundDetailStateLiveData as a UiState.
 * initRecyclerView must create the adapter before initListener attaches the click handler, since
 * the handler is set on the adapter reference.
 */
package cn.com.torrovo.profile.stfund.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.depositcoupon.FundHistoryData
import cn.com.torrovo.profile.activity.depositNew.DepositDetailsActivity
import cn.com.torrovo.profile.activity.manageFundsDetails.FundsDetailsActivity
import cn.com.torrovo.profile.activity.transferNew.TransferDetailsActivity
import cn.com.torrovo.profile.viewmodel.StFundDetailViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentStFundDetailBinding
import unnamed.LayoutNoDataBinding
import unnamed.StFundDetailAdapter
import unnamed.UiState

class StFundDetailFragment : BaseMvvmFragment<FragmentStFundDetailBinding,StFundDetailViewModel>() {

    private var adapter: StFundDetailAdapter? = null


    private fun requestFundHistory() {
        mViewModel.requestStTradeListFundHistory()
    }

    override fun createObserver() {
        mViewModel.fundDetailStateLiveData.observe(viewLifecycleOwner) {
            handleFundDetailState(it)
        }
    }

    private fun handleFundDetailState(state: UiState<List<FundHistoryData>>) {
        when (state) {
            is UiState.EmptyState -> {
                // Only EmptyState carries data to the adapter here; a null data leaves the current
                // list as it is.
                state.data?.let { adapter?.submitList(it) }
                getBinding().refreshLayout.finishRefresh(100)
            }
            else -> {
                // Any other state ends the refresh with false, and the list keeps its previous
                // contents.
                getBinding().refreshLayout.finishRefresh(false)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Uses the safe call, so this only attaches when initRecyclerView has already set the
        // adapter.
        adapter?.setOnItemClickListener(object : StFundDetailAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A null list does not return here; getOrNull then yields a null code and number,
                // which falls to the else branch.
                if (mViewModel.fundDetailList?.isEmpty() == true) return

                val bundle = Bundle()
                val orderNoType = mViewModel.fundDetailList?.getOrNull(position)?.actionCode
                val orderNo = mViewModel.fundDetailList?.getOrNull(position)?.orderNo
                bundle.putString("orderNo", orderNo)
                bundle.putString("orderType", orderNoType)
                // Routes by actionCode: "10" with orderNo "A1" opens TransferDetailsActivity with
                // both extras, while any code other than "00" or "10" opens FundsDetailsActivity.
                when(orderNoType) {
                    "00" -> openActivity(DepositDetailsActivity::class.java, bundle)
                    "10" -> openActivity(TransferDetailsActivity::class.java, bundle)
                    else -> openActivity(FundsDetailsActivity::class.java, bundle)
                }
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string on the view model.
        mViewModel.accountType = arguments?.getString("accountType") ?: ""
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData() {
        super.initData()
        requestFundHistory()
    }

    override fun initView() {
        initRecyclerView()

        // Only pull-to-refresh is used; every refresh reloads the whole history through the view
        // model.
        getBinding().refreshLayout.setEnableLoadMore(false)
        getBinding().refreshLayout.setOnRefreshListener {
            requestFundHistory()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_followers_order_st",
            "change_of_funds" -> {
                requestFundHistory()
            }
        }
    }

    companion object {
        fun newInstance(accountType: String): StFundDetailFragment {
            val fragment = StFundDetailFragment()
            val args = Bundle()
            args.putString("accountType", accountType)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initRecyclerView() {
        // The listener is set before the stub goes to setEmptyView, so the "no records" hint is
        // applied whenever the stub inflates.
        getBinding().emptyStub.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub, inflated: View) {
                LayoutNoDataBinding.bind(inflated).noDataView.setHintMessage(getString(R.string.no_records_found))
            }
        })
        //采用自定义布局管理器
        val layoutManager = WrapContentLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        getBinding().recyclerView.layoutManager = layoutManager

        adapter = StFundDetailAdapter(requireContext())
        getBinding().recyclerView.adapter = adapter
        getBinding().recyclerView.setEmptyView(getBinding().emptyStub)
    }

}
