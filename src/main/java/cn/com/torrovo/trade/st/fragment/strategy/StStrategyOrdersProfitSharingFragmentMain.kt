/*
 * Shows a copier's profit-sharing summary, loaded through the activity-scoped
 * StStrategyOrdersViewModel, and explains its terms. The portfolio is requested on initData and
 * again on each pull-to-refresh. The portfolio LiveData then calls showPortfolio, and
 * responseLiveData stops the refresh spinner when it carries the profit-sharing string. The hint
 * icon opens a bottom dialog of glossary entries, and the details link opens a web page.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StFollowerStrategyPortfolioData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import unnamed.FragmentProfitSharingBinding
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.click
import unnamed.formatAmount
import unnamed.formatBySeparator
import unnamed.formatDecimal
import unnamed.multiply
import unnamed.formatValue

open class StStrategyOrdersProfitSharingFragmentMain : BaseMvvmBindingFragment<FragmentProfitSharingBinding>() {
    /**
     * activityViewModels gives this fragment the same instance as its activity and sibling
     * fragments, so they share loaded data and the response signal.
     */
    private val viewModel by activityViewModels<StStrategyOrdersViewModel>()
    /**
     * Read once when the fragment is created, so a currency change afterwards does not show here
     * until a new instance is built.
     */
    private val currency = UserSession.getCurrencyType()

    override fun createObserver() {
        super.createObserver()
        viewModel.responseLiveData.observe(this) { type ->
            if (type == getString(R.string.profit_sharing)) {
                mBinding.refreshLayout.finishRefresh(100)
            }
        }
        viewModel.stProfitSharingProfileFollowerPortfolioLiveData.observe(this) { data ->
            showPortfolio(data)
        }
    }

    override fun initView() {
    }

    override fun initListener() {
        super.initListener()
        mBinding.summaryHint.click {
            showProfitSharingHelp(it)
        }
        mBinding.linkDetails.click {
            openGlossaryPage(it)
        }
        mBinding.refreshLayout.setOnRefreshListener {
            refreshPortfolio()
        }
    }

    override fun initData() {
        super.initData()
        viewModel.stProfitSharingProfileFollowerPortfolio()
    }

    private fun showPortfolio(data: StFollowerStrategyPortfolioData) {
        // A null amount becomes an empty string before formatting. The currency is appended after
        // a space, and the whole string then goes through formatBySeparator and formatValue.
        mBinding.tvNetProfit.text = (
            (data.netProfit ?: "").formatAmount() + " " + currency
        ).formatBySeparator(" ").formatValue()
        mBinding.tvTotalSharedProfit.text = (
            (data.totalSharedProfit ?: "").formatAmount() + " " + currency
        ).formatBySeparator(" ").formatValue()
        mBinding.tvLastTotalProfit.text = (
            (data.lastTotalProfit ?: "").formatAmount() + " " + currency
        ).formatBySeparator(" ").formatValue()
        // The ratio is multiplied by 100 and shown with no decimals, so a stored 0.2 would display
        // as 20%.
        mBinding.tvProfitShareRatio.text = "${data.profitShareRatioPercentage.multiply("100").formatDecimal(0)}%"
        // 1 = daily, 2 = weekly, anything else is shown as monthly
        mBinding.tvSettlementFrequency.text = when (data.settlementFrequency ?: 0) {
            1 -> getString(R.string.daily)
            2 -> getString(R.string.weekly)
            else -> getString(R.string.monthly)
        }
    }

    /**
     * Builds five title and description pairs in this display order and shows them in one bottom
     * list dialog.
     */
    private fun showProfitSharingHelp(view: View) {
        BottomInfoListDialog.Builder(requireActivity())
            .setTitle(getString(R.string.profit_sharing_summary))
            .setDataList(
                arrayOf(
                    HintLocalData(
                        getString(R.string.eligible_profits_for_sharing),
                        getString(R.string.glossary_copiers_eligible_profits_for_sharing)
                    ),
                    HintLocalData(
                        getString(R.string.total_shared_profit),
                        getString(R.string.glossary_copiers_total_shared_profit)
                    ),
                    HintLocalData(
                        getString(R.string.high_water_mark),
                        getString(R.string.glossary_copiers_high_water_mark)
                    ),
                    HintLocalData(
                        getString(R.string.profit_sharing_ratio),
                        getString(R.string.glossary_profit_sharing_ratio)
                    ),
                    HintLocalData(
                        getString(R.string.settlement_frequency),
                        getString(R.string.the_profit_sharing_amount_settlement_cycle)
                    ),
                ).toMutableList()
            ).build().show()
    }

    private fun openGlossaryPage(view: View) {
        NewHtmlActivity.startPage(
            context,
            WebUrls.profitSharingUrl()
        )
    }

    /**
     * Makes the same request as initData; the spinner stops only when responseLiveData reports the
     * profit-sharing type.
     */
    private fun refreshPortfolio() {
        viewModel.stProfitSharingProfileFollowerPortfolio()
    }
}
