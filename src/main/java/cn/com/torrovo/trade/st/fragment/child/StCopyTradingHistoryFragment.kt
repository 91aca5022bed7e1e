/*
 * Shows the user's finished copy-trading strategies in a pull-to-refresh list, backed by a view
 * model it shares with the parent fragment. A refresh gesture, a "data_success_followers_order_st"
 * message or a matching sticky event asks the view model to reload. The LiveData observer then
 * stops the spinner and calls refreshAdapter, which fills display strings on each item and hands
 * the list to the adapter. Item taps look up the same LiveData by position to open the orders
 * screen or the strategy details screen, or to share. An empty list shows an inflated stub whose
 * button posts a sticky event to show the signals page.
 */
package cn.com.torrovo.trade.st.fragment.child

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.StrategyHistoryData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.st.viewmodel.StCopyTradingHistoryViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentStCopyTradingHistoryBinding
import unnamed.ShareManager
import unnamed.StrategyHistoryAdapter
import unnamed.ViewEmptyStrategyBinding
import unnamed.formatAmount
import unnamed.formatDecimal
import unnamed.ifNull
import unnamed.multiplyStrings

class StCopyTradingHistoryFragment :
        BaseMvvmBindingFragment<FragmentStCopyTradingHistoryBinding>()
{

    /**
     * Scoped to the parent fragment, so this page and its parent share one list.
     * requireParentFragment throws if this fragment is not hosted as a child.
     */
    private val historyViewModel: StCopyTradingHistoryViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Stays null until initView builds it, so every use goes through a safe call.
     */
    private var adapter: StrategyHistoryAdapter? = null

    override fun createObserver() {
        super.createObserver()
        // The spinner is closed before the null check, so a null result still ends the refresh.
        // Only a non-null list reaches the adapter.
        historyViewModel.historyStrategyListLiveData.observe(this) { histroyList ->
            binding.refreshLayout.finishRefresh(100)
            // 返回历史跟单数据
            histroyList ?: return@observe

            refreshAdapter()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            historyViewModel.strategyHistoryFollowerDetailListApi()
        }
        // Each callback looks up its item by position in the current LiveData value. A stale
        // position yields null, and the built data then carries null fields instead of failing.
        adapter?.setOnItemClickListener(object : StrategyHistoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val data = historyViewModel.historyStrategyListLiveData.value?.getOrNull(position)
                // Copies the row's ids and figures into a StrategyOrderBaseData marked HISTORY and
                // passes it as a Serializable under the "data_strategy" key.
                val bundle = Bundle().apply {
                    putSerializable("data_strategy", StrategyOrderBaseData().apply {
                        type = EnumStrategyFollowState.HISTORY
                        signalStrategyId = data?.strategyId
                        portfolioId = data?.portfolioId
                        pnl = data?.pnL
                        equity = data?.equity
                        roi = data?.roi
                        investmentCredit = data?.investmentCredit
                        balance = data?.balance
                        offerId = data?.offerId
                        sharingDisabled = data?.sharingDisabled
                    })
                }
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }

            override fun onShareClick(position: Int) {
                val data = historyViewModel.historyStrategyListLiveData.value?.getOrNull(position)
                // Sharing is skipped entirely when no item exists at the position.
                data?.let {
                    ShareManager.shareStrategyHistory(
                        requireActivity() as AppCompatActivity,
                        data.profilePictureUrl,
                        data.strategyName,
                        data.strategyNo,
                        data.strategyId,
                        data.pnL,
                        data.roi,
                        data.copyDate,
                        data.stopDate
                    )
                }
            }

            override fun onViewMoreClick(position: Int) {
                val data = historyViewModel.historyStrategyListLiveData.value?.getOrNull(position)
                val offerId = data?.offerId
                val strategyId = data?.strategyId
                // Both ids may be null if the position has no item; they are forwarded as they
                // are.
                StStrategyDetailsActivityMain.startStrategyDetails(
                    requireContext(),
                    strategyId = strategyId,
                    offerId = offerId
                )
            }

            override fun onNextStartClick(position: Int) {
                // Builds the same HISTORY bundle as onItemClick and opens the same orders screen.
                val data = historyViewModel.historyStrategyListLiveData.value?.getOrNull(position)
                val bundle = Bundle().apply {
                    putSerializable("data_strategy", StrategyOrderBaseData().apply {
                        type = EnumStrategyFollowState.HISTORY
                        signalStrategyId = data?.strategyId
                        portfolioId = data?.portfolioId
                        pnl = data?.pnL
                        equity = data?.equity
                        roi = data?.roi
                        investmentCredit = data?.investmentCredit
                        balance = data?.balance
                        offerId = data?.offerId
                        sharingDisabled = data?.sharingDisabled
                    })
                }
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }
        })
    }

    override fun initView() {
        // The listener runs when the stub is inflated as the empty view, so the button is wired
        // only at that point.
        binding.emptyStub.setOnInflateListener { stub, inflated ->
            val emptyBinding = ViewEmptyStrategyBinding.bind(inflated)
            emptyBinding.bottomButton.setBottomBtnText(getString(R.string.discover_strategies))
            emptyBinding.bottomButton.setBottomBtnViewClickListener {
                // 展示信号界面
                EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
            }
        }
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        // Seeded with a copy of whatever list is already loaded, which may be null; later data
        // arrives through refreshAdapter.
        adapter = StrategyHistoryAdapter(
            requireContext(),
            historyViewModel.historyStrategyListLiveData.value?.toMutableList()
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyStub)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check prevents a second registration of this object on the default bus, which
        // EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_followers_order_st" -> {
                historyViewModel.strategyHistoryFollowerDetailListApi()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: StickyEvent) {
        // After reloading, the matching sticky event is removed so it does not fire again when a
        // subscriber registers later. Other tags are left on the bus.
        when (event.tag) {
            "main_show_orders_item_strategy_history" -> {
                // 开启刷新跟单型策略 历史跟单
                historyViewModel.strategyHistoryFollowerDetailListApi()
                // 事件消费后需清除消息
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    fun refreshAdapter() {
        // toMutableList copies the list but not its items, so the UI fields set below also change
        // the objects held in the LiveData value.
        val historyData: MutableList<StrategyHistoryData>? =
            historyViewModel.historyStrategyListLiveData.value?.toMutableList()

        // ROI is a ratio string scaled by 100 to a two-decimal percent. For example, a roi of
        // "0.0525" gives 5.25, and a null roi counts as "0".
        historyData?.forEach {
            it.pnlUI = it.pnL?.formatAmount()
            // 返回ROI百分比
            it.returnUI = multiplyStrings(
                it.roi.ifNull("0"), "100"
            ).formatDecimal(2)
            it.equityUI = it.equity?.formatAmount()
            it.investedUI = it.investmentAmount?.formatAmount()
            it.totalSharedProfitUI = it.totalSharedProfit?.formatAmount()
        }

        // A null list is passed on as it is. notifyDataSetChanged redraws every row because the
        // whole list is replaced.
        adapter?.setItems(historyData)
        adapter?.notifyDataSetChanged()
    }
}
