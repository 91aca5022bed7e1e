/*
 * Shows a refreshable list of strategies for the product currently open in the K-line screen, with
 * a header whose "view more" button sends the user to the community signals in the main activity.
 * initParam copies the symbol from the activity-scoped KLineViewModel.
 * KLineCopyViewModel.getTopTraderData then fetches for that symbol on pull-to-refresh, on the
 * first delayed load while the list is empty, and on two EventBus string tags. Results flow from
 * uiListLiveData into the adapter and refresh layout through observeUiList. Taps on a row open
 * strategy details, and taps on a row's button pick a screen by follow state.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.SearchStrategyBean
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.viewmodel.KLineCopyViewModel
import cn.com.torrovo.widget.NoDataView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentRefreshBinding
import unnamed.KLineCopyHeaderBinding
import unnamed.SensorsTracker
import unnamed.StrategyActionAdapter2
import unnamed.UserSession
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.setDebouncedItemChildClickListener
import unnamed.setOnItemClickNoRepeat

class KLineCopyFragment : BaseMvvmFragment<FragmentRefreshBinding, KLineCopyViewModel>() {

    companion object {
        fun newInstance(): KLineCopyFragment {
            return KLineCopyFragment()
        }
    }

    /**
     * Scoped to the host activity, so the symbol read here is the product chosen on the K-line
     * screen.
     */
    private val kLineViewModel by activityViewModels<KLineViewModel>()

    /**
     * Inflated without being attached; initView detaches it from any earlier parent before adding
     * it as the adapter header.
     */
    val headerBinding by lazy { KLineCopyHeaderBinding.inflate(layoutInflater, binding.root, false) }
    val listAdapter by lazy {
        StrategyActionAdapter2().apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
        }
    }
    /**
     * Stays empty until initParam runs, and is replaced when the product-switch tag arrives.
     */
    private var symbol = ""

    private fun onStrategyItemClick(position: Int) {
        // getOrNull makes a position outside the adapter's data a no-op instead of an exception.
        val item = listAdapter.data.getOrNull(position)
        if (item != null) {
            openStrategyDetails(item.signalId)
            SensorsTracker.trackEvent("CopyTabPage_Strategy_Click", JSONObject().apply {
                put("strategy_title", item.signalName.ifNull())
            })
        }
    }

    private fun onStrategyButtonClick(view: View, position: Int) {
        // Only the tvButton child reacts; clicks on other child views are ignored.
        if (view.id == R.id.tvButton) {
            val item = listAdapter.data.getOrNull(position)
            if (item != null) {
                openStrategy(item)
            }
        }
    }

    private val onViewMoreClick = View.OnClickListener {
        openActivity(MainActivity::class.java)
        // Posted sticky so MainActivity still receives the tag if it subscribes after this post.
        EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
        AnalyticsHelper.logEvent("ct_kline_view_more_btn_click")
    }

    /**
     * Branch order matters: pending approval is checked before isFollowed, so an item with both
     * flags opens orders as PENDING_REVIEW. A null item falls through to the details screen with a
     * null id.
     */
    fun openStrategy(data: SearchStrategyBean?) {
        when {
            data?.pendingApplyApproval == true -> {
                val bundle = Bundle()
                val strategyOrderBaseData = StrategyOrderBaseData().apply {
                    type = EnumStrategyFollowState.PENDING_REVIEW
                    signalStrategyId = data.signalId
                    portfolioId = data.followPortFolioId
                    followRequestId = data.followRequestId
                }
                bundle.putSerializable("data_strategy", strategyOrderBaseData)
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }

            data?.isFollowed == true -> {
                val bundle = Bundle()
                val strategyOrderBaseData = StrategyOrderBaseData().apply {
                    type = EnumStrategyFollowState.OPEN
                    signalStrategyId = data.signalId
                    portfolioId = data.followPortFolioId
                    followRequestId = data.followRequestId
                }
                bundle.putSerializable("data_strategy", strategyOrderBaseData)
                openActivity(StStrategyOrdersActivity::class.java, bundle)
            }

            else -> {
                // Of the three branches, only this one logs the strategy page view.
                StStrategyDetailsActivityMain.startStrategyDetails(requireContext(), data?.signalId)
                trackStrategyView(data?.signalId)
            }
        }
    }

    fun openStrategyDetails(strategyId: String?) {
        StStrategyDetailsActivityMain.startStrategyDetails(requireContext(), strategyId)
        trackStrategyView(strategyId)
    }

    fun trackStrategyView(strategyId: String?) {
        // Account type is chosen in order: "-" when logged out, then "Copy Trading" for an ST
        // account, then "Demo", otherwise "Live".
        AnalyticsHelper.logEventWithParams("ct_strategy_page_view", mapOf(
            "Type_of_account" to if (!UserSession.isLogin()) "-" else if (UserSession.isStAccount()) "Copy Trading" else if (UserSession.isDemo()) "Demo" else "Live",
            "Position" to "Kline",
            "Strategy_ID" to strategyId.ifNull(),
        ))
    }

    override fun createObserver() {
        super.createObserver()
        // Ties the list state to both the adapter and the refresh layout, using the view lifecycle
        // so observation stops with the view.
        viewModel.uiListLiveData.observeUiList(viewLifecycleOwner, listAdapter, binding.refreshLayout)
    }

    override fun initListener() {
        super.initListener()
        // With load-more off, pull-to-refresh is the only gesture that refetches.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefreshData()
        }
        listAdapter.setOnItemClickNoRepeat { _, _, position -> onStrategyItemClick(position) }
        listAdapter.setDebouncedItemChildClickListener { _, view, position -> onStrategyButtonClick(view, position) }
        headerBinding.viewMore.setOnClickListener(onViewMoreClick)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        symbol = kLineViewModel.symbol
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDelayedLoading() {
        super.onDelayedLoading()
        // Avoids refetching when the fragment comes back with rows already shown.
        if (listAdapter.data.isEmpty()) {
            viewModel.getTopTraderData(symbol)
        }
    }

    private fun onRefreshData() {
        viewModel.getTopTraderData(symbol)
    }

    override fun initView() {
        binding.recyclerView.adapter = listAdapter
        listAdapter.prepare()
        (headerBinding.root.parent as? ViewGroup)?.removeView(headerBinding.root)
        listAdapter.addHeaderView(headerBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initParam; after this the string tags no longer reach
        // onMsgEvent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view model calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "change_of_st_copy_trading_orders" -> {
                viewModel.getTopTraderData(symbol)
            }

            "event_kline_switch_product" -> {
                // Re-reads the shared symbol first, because the fetch must use the newly selected
                // product.
                symbol = kLineViewModel.symbol
                viewModel.getTopTraderData(symbol)
            }
        }
    }
}
