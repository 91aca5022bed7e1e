/*
 * Shows copy-trading requests that are still pending review as a list the user can pull to
 * refresh. Loads start in initData, on pull-to-refresh and on two EventBus events, and each calls
 * the view model with "PendingReview". Each non-null list the view model emits gets display
 * strings filled in and is then handed to the adapter. Tapping an item or its details opens the
 * strategy orders screen with that row's data, and tapping the status shows the review deadline in
 * a dialog. The fragment stays registered with EventBus from initParam until onDestroy.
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
import unnamed.EmptyStateBinding
import unnamed.FragmentStCopyTradingPositionsPendingReviewBinding
import unnamed.StrategyListAdapter
import unnamed.formatAmount
import unnamed.formatProfit

class StCopyTradingPositionsPendingReviewFragment : BaseMvvmBindingFragment<FragmentStCopyTradingPositionsPendingReviewBinding>() {

    /**
     * Holds the single list that the adapter, the click handlers and refreshAdapter all read by
     * position.
     */
    private val viewModel by viewModels<StCopyTradingPositionsViewModel>()

    /**
     * Null until initView creates it, and every use goes through ?. so earlier calls do nothing.
     */
    private var adapter: StrategyListAdapter? = null

    override fun createObserver() {
        super.createObserver()
        viewModel.dataListLiveData.observe(this) {
            // Stops the refresh animation on every emission, even a null one, so a failed load
            // still ends the spinner; only non-null lists reach the adapter.
            binding.mRefreshLayout.finishRefresh(100)
            if (it != null) {
                refreshAdapter()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.mRefreshLayout.setOnRefreshListener {
            viewModel.strategyCopyRequestListApi("PendingReview")
        }

        // The listener is attached only if initView has already created the adapter; while the
        // adapter is null this call is skipped.
        adapter?.setOnItemClickListener(object : StrategyListAdapter.OnItemClickListener {

            override fun onItemClick(position: Int) {
                openStrategyOrders(position)
            }

            override fun onDetailsClick(position: Int) {
                openStrategyOrders(position)
            }

            override fun onStatusClick(position: Int) {
                onReviewPendingClick(position)
            }

            private fun openStrategyOrders(position: Int) {
                // getOrNull keeps an out-of-range position from throwing; in that case the bundle
                // is sent with every field null.
                val data = viewModel.dataListLiveData.value?.getOrNull(position)
                openActivity(StStrategyOrdersActivity::class.java, Bundle().apply {
                    putSerializable("data_strategy", StrategyOrderBaseData().apply {
                        type = EnumStrategyFollowState.PENDING_REVIEW
                        signalStrategyId = data?.strategyId
                        followRequestId = data?.followRequestId
                        date = data?.applyDate
                        invested = data?.investmentAmount
                        investmentCredit = data?.investmentCredit
                        // Both invested and balance are filled from investmentAmount.
                        balance = data?.investmentAmount
                        offerId = data?.offerId
                    })
                })
            }

            private fun onReviewPendingClick(position: Int) {
                val data = viewModel.dataListLiveData.value?.getOrNull(position)
                activity?.let {
                    // reviewDeadline is a string parsed as a Long; a null or non-numeric value
                    // falls back to 0L before it is formatted as dd/MM/yyyy for the dialog text.
                    CenterActionDialog.Builder(it)
                        .setTitle(getString(R.string.pending_review))
                        .setContent(getString(
                            R.string.signal_provider_will_x_your_or_rejected,
                            DateUtils.formatDate(
                                data?.reviewDeadline?.toLongOrNull() ?: 0L,
                                "dd/MM/yyyy"
                            ),
                        ))
                        .setSingleButton(true)
                        .setSingleButtonText(getString(R.string.ok))
                        .build()
                        .showDialog()
                }
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Paired with the unregister in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while it is visible.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        viewModel.strategyCopyRequestListApi("PendingReview")
    }

    override fun initView() {
        // The empty state lives in a stub, so its button text and click handler can only be set
        // once it inflates.
        binding.mVsNoDataScroll.setOnInflateListener { _, view ->
            EmptyStateBinding.bind(view).let { emptyBinding ->
                emptyBinding.noDataView.setBottomBtnText(getString(R.string.discover_strategies))
                emptyBinding.noDataView.setBottomBtnViewClickListener {
                    onDiscoverClick()
                }
            }
        }

        binding.mRecyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        adapter = StrategyListAdapter(
            requireContext(),
            getString(R.string.pending_review),
            viewModel.dataListLiveData.value
        )
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.setEmptyView(binding.mVsNoDataScroll)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Only the tag data_success_followers_order_st triggers a reload; any other string event
        // is ignored.
        when (tag) {
            "data_success_followers_order_st" -> {
                viewModel.strategyCopyRequestListApi("PendingReview")
            }
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registers is still
     * delivered at registration; removing it afterwards stops later registrations from reloading
     * on the same event again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(stickyEvent: StickyEvent) {
        when (stickyEvent.tag) {
            "main_show_orders_item_strategy_pending_review" -> {
                viewModel.strategyCopyRequestListApi("PendingReview")
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
        }
    }


    fun refreshAdapter() {
        // Writes the display strings into the list items in place, so the adapter shows the same
        // objects the LiveData holds; equity and investmentAmount are formatted only when
        // non-null.
        viewModel.dataListLiveData.value?.forEach {
            it.pnlUI = it.totalHistoryProfit.formatProfit()
            it.equityUI = it.equity?.formatAmount()
            it.investedUI = it.investmentAmount?.formatAmount()
            it.totalSharedProfitUI = it.totalSharedProfit.formatProfit()
        }
        adapter?.setData(viewModel.dataListLiveData.value)
        // Redraws every row because setData replaces the whole list.
        adapter?.notifyDataSetChanged()
    }

    private fun onDiscoverClick() {
        // Posted as sticky so a subscriber for this tag still gets it even if it registers after
        // the post.
        EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
    }
}
