/*
 * Shows the user's rejected copy-trading requests in a pull-to-refresh list and opens details or a
 * rejection dialog for a tapped row. Each load calls strategyCopyRequestListApi with "Rejected".
 * Loads happen on first data init, on pull-to-refresh, on the order success or error string
 * events, and on a matching sticky event. The observer on dataListLiveData then formats display
 * fields and pushes the list into the adapter. The fragment is registered on the default EventBus
 * from initParam until onDestroy, so both subscriber methods only receive events in that window.
 */
package cn.com.torrovo.trade.st.fragment.child

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.st.viewmodel.StCopyTradingPositionsViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DateUtils
import unnamed.EmptyViewBinding
import unnamed.StCopyTradingPositionsBinding
import unnamed.StrategyListAdapter
import unnamed.formatAmount

class StCopyTradingPositionsRejectedFragment :
    BaseMvvmBindingFragment<StCopyTradingPositionsBinding>() {

    private val viewModel by viewModels<StCopyTradingPositionsViewModel>()
    private var adapter: StrategyListAdapter? = null

    override fun createObserver() {
        super.createObserver()

        // The refresh indicator is stopped on every emission, even a null list, so a failed load
        // does not leave it spinning.
        viewModel.dataListLiveData.observe(this) { list ->
            binding.refreshLayout.finishRefresh(100)
            list?.let {
               refreshAdapter()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            viewModel.strategyCopyRequestListApi("Rejected")
        }
        // The adapter is built in initView, so this listener is attached only if initView has
        // already run; otherwise the safe call skips it.
        adapter?.setOnItemClickListener(object : StrategyListAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // getOrNull makes an out-of-range index or missing list give null data, and every
                // field below then becomes null rather than throwing.
                val data = viewModel.dataListLiveData.value?.getOrNull(i)
                val bundle = Bundle()
                val strategyOrderBaseData = StrategyOrderBaseData()
                strategyOrderBaseData.type = EnumStrategyFollowState.REJECTED
                strategyOrderBaseData.signalStrategyId = data?.strategyId
                strategyOrderBaseData.followRequestId = data?.followRequestId
                strategyOrderBaseData.reviewDate = data?.reviewDate
                strategyOrderBaseData.date = data?.applyDate
                strategyOrderBaseData.invested = data?.investmentAmount
                strategyOrderBaseData.investmentCredit = data?.investmentCredit
                // balance takes investmentAmount, the same value as invested.
                strategyOrderBaseData.balance = data?.investmentAmount
                strategyOrderBaseData.offerId = data?.offerId
                bundle.putSerializable("data_strategy", strategyOrderBaseData)
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }

            // Builds the same payload as onItemClick.
            override fun onDetailsClick(i: Int) {
                val data = viewModel.dataListLiveData.value?.getOrNull(i)
                val bundle = Bundle()
                val strategyOrderBaseData = StrategyOrderBaseData()
                strategyOrderBaseData.type = EnumStrategyFollowState.REJECTED
                strategyOrderBaseData.signalStrategyId = data?.strategyId
                strategyOrderBaseData.followRequestId = data?.followRequestId
                strategyOrderBaseData.reviewDate = data?.reviewDate
                strategyOrderBaseData.date = data?.applyDate
                strategyOrderBaseData.invested = data?.investmentAmount
                strategyOrderBaseData.investmentCredit = data?.investmentCredit
                strategyOrderBaseData.balance = data?.investmentAmount
                strategyOrderBaseData.offerId = data?.offerId
                bundle.putSerializable("data_strategy", strategyOrderBaseData)
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }

            override fun onStatusClick(i: Int) {
                // A missing or non-numeric reviewDate falls back to 0L before it is formatted as
                // dd/MM/yyyy in the dialog text.
                val data = viewModel.dataListLiveData.value?.getOrNull(i)
                CenterActionDialog.Builder(requireActivity())
                    .setTitle(getString(R.string.rejected_order))
                    .setContent(getString(R.string.this_order_was_x_your_fully_returned,
                        DateUtils.formatDate(data?.reviewDate?.toLongOrNull() ?: 0L, "dd/MM/yyyy")))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .build()
                    .showDialog()
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        viewModel.strategyCopyRequestListApi("Rejected")
    }

    override fun initView() {
        // The empty view is a stub, so its button text and click handler are set only when the
        // stub is inflated.
        binding.emptyViewStub.setOnInflateListener { stub, inflated ->
            EmptyViewBinding.bind(inflated).hintView.apply {
                setBottomBtnText(getString(R.string.discover_strategies))
                setBottomBtnViewClickListener {
                    // Posted as a StickyEvent so a subscriber registered after this post still
                    // receives the tag.
                    EventBus.getDefault().post(StickyEvent("main_show_signals_item_community"))
                }
            }
        }

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        // The adapter starts with whatever list the view model holds now; later data arrives
        // through refreshAdapter.
        adapter = StrategyListAdapter(requireContext(), getString(R.string.rejected), viewModel.dataListLiveData.value)
        binding.recyclerView.adapter = adapter
        // Set after the adapter so the recycler view can toggle the empty stub from the adapter's
        // contents.
        binding.recyclerView.emptyView = binding.emptyViewStub
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(event: String) {
        // Both the success and the error order events trigger the same reload of the rejected
        // list.
        if (event == "data_success_order") {
            viewModel.strategyCopyRequestListApi("Rejected")
        }else if (event == "data_error_order") {
            viewModel.strategyCopyRequestListApi("Rejected")
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        if (event.tag == "main_show_orders_item_strategy_rejected") {
            viewModel.strategyCopyRequestListApi("Rejected")
            // Removing the sticky event stops it from being delivered again the next time a
            // subscriber registers.
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Fills the UI string fields in place on the list's items, so the adapter shows formatted
     * amounts. The same list is then handed back to the adapter, and every row is rebound.
     */
    fun refreshAdapter() {
        viewModel.dataListLiveData.value?.forEach {
            it.pnlUI = it.totalHistoryProfit.formatAmount()
            it.equityUI = it.equity?.formatAmount()
            it.investedUI = it.investmentAmount?.formatAmount()
            it.totalSharedProfitUI = it.totalSharedProfit.formatAmount()
        }
        adapter?.setData(viewModel.dataListLiveData.value)
        adapter?.notifyDataSetChanged()
    }
}
