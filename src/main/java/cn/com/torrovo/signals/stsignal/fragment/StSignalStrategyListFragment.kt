/*
 * Shows a signal provider's strategies in a RecyclerView filled through setData, with an
 * empty-state hint to publish a strategy. Tapping a row opens strategy details and logs
 * ct_strategy_page_view. The action button routes by follow state: a pending approval opens the
 * orders screen as PENDING_REVIEW, an active follower opens it as OPEN, and any other item opens
 * strategy details. The risk and profit-sharing labels and the intro text all open one shared
 * bottom dialog.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomContentDialog
import unnamed.AnalyticsHelper
import unnamed.FragmentStSignalStrategyListBinding
import unnamed.SpacingItemDecoration
import unnamed.StrategyActionAdapter
import unnamed.dp
import unnamed.getAttrColor
import unnamed.ifNull
import unnamed.onItemChildClick
import unnamed.setOnItemClickNoRepeat

class StSignalStrategyListFragment : BaseMvvmBindingFragment<FragmentStSignalStrategyListBinding>() {
    /**
     * Created on first access, which needs a context, so it must not be touched before the
     * fragment is attached; the empty-state view is built only once.
     */
    val adapter by lazy {
        StrategyActionAdapter().apply {
            val noData = NoDataView(requireContext())
            noData.setHintMessage(hintMessage = getString(R.string.publish_your_strategy_and_start_earning))
            setEmptyView(noData)
        }
    }
    /**
     * One builder is reused for every dialog; each call resets the title and content and then
     * builds a new dialog from it.
     */
    private val dialogBuilder by lazy {
        BottomContentDialog.BottomContentDialogBuilder(requireActivity())
    }

    private fun showContentDialog(title: String, intro: String) {
        dialogBuilder
            .setTitle(title)
            .setContent(intro)
            .build()
            .showDialog()
    }

    private fun initRecycler() {
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    spacing = 8.dp,
                    color = requireContext().getAttrColor(R.attr.color_c0a1e1e1e_c0affffff)
                )
            )
            // A position outside the list yields null and ends the handler without navigating.
            adapter.setOnItemClickNoRepeat { _, _, position ->
                val item = adapter.data.getOrNull(position) as StrategyBean? ?: return@setOnItemClickNoRepeat
                StStrategyDetailsActivityMain.startStrategyDetails(
                    requireContext(),
                    item.strategyId,
                    offerId = item.offerId
                )
                trackStrategyView(item.strategyId)
            }
            // Only these three child ids reach onItemChildClick; taps on other children fall
            // through to the row handler.
            adapter.addChildClickViewIds(R.id.tvAction, R.id.tvRiskKey, R.id.tvProfitSharingKey)
            adapter.onItemChildClick { _, view, position ->
                val item = adapter.data.getOrNull(position) as StrategyBean?
                    ?: return@onItemChildClick
                when (view.id) {
                    R.id.tvAction -> {
                        // Pending approval is checked first, so a pending item opens as
                        // PENDING_REVIEW even when followerStatus is true.
                        if (item.pendingApplyApproval) {
                            val params = Bundle().apply {
                                // The item's identifiers are copied into the order data, which is
                                // passed under "data_strategy" for StStrategyOrdersActivity to
                                // read.
                                val bean = StrategyOrderBaseData().apply {
                                    type = EnumStrategyFollowState.PENDING_REVIEW
                                    signalStrategyId = item.strategyId
                                    portfolioId = item.portfolioId
                                    followRequestId = item.followRequestId
                                    offerId = item.offerId
                                    sharingDisabled = item.sharingDisabled
                                }
                                putSerializable("data_strategy", bean)
                            }
                            openActivity(StStrategyOrdersActivity::class.java, params)
                        } else if (item.followerStatus == true) {
                            val params = Bundle().apply {
                                val bean = StrategyOrderBaseData().apply {
                                    type = EnumStrategyFollowState.OPEN
                                    signalStrategyId = item.strategyId
                                    portfolioId = item.portfolioId
                                    followRequestId = item.followRequestId
                                    offerId = item.offerId
                                    sharingDisabled = item.sharingDisabled
                                }
                                putSerializable("data_strategy", bean)
                            }
                            openActivity(StStrategyOrdersActivity::class.java, params)
                        } else {
                            item.let {
                                // This is the same details entry and tracking as a row tap.
                                StStrategyDetailsActivityMain.startStrategyDetails(
                                    requireContext(),
                                    it.strategyId,
                                    item.offerId
                                )

                                trackStrategyView(it.strategyId)
                            }
                        }
                    }

                    R.id.tvRiskKey -> {
                        showContentDialog(
                            getString(R.string.risk_band),
                            getString(R.string.the_risk_band_high_risk)
                        )
                    }

                    R.id.tvProfitSharingKey -> {
                        showContentDialog(
                            getString(R.string.profit_sharing_ratio),
                            getString(R.string.the_percentage_of_signal_provider)
                        )
                    }
                }
            }
            // Intro text opens the dialog with an empty title and the tapped text as its content.
            adapter.setOnIntroClickListener { _, text ->
                showContentDialog("", text)
            }
        }
    }

    /**
     * Logs a strategy page view tagged as Copy Trading from the signal provider position, with the
     * strategy ID passed through ifNull before logging.
     */
    private fun trackStrategyView(strategyId: String?) {
        val data = mapOf(
            "Type_of_account" to "Copy Trading",
            "Position" to "Signal_provider",
            "Strategy_ID" to strategyId.ifNull()
        )
        AnalyticsHelper.logEventWithParams("ct_strategy_page_view", data)
    }

    /**
     * When isFragmentInvalid() is true the list is dropped, not queued, so the caller must send it
     * again later; otherwise the list, null included, is passed straight to setList.
     */
    fun setData(list: List<StrategyBean>?) {
        if (isFragmentInvalid()) {
            return
        }
        adapter.setList(list)
    }

    /**
     * Only the list wiring happens here; the data arrives later through setData.
     */
    override fun initView() {
        initRecycler()
    }

}
