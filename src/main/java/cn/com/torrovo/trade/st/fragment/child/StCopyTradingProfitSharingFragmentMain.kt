/*
 * Shows a copier's profit-sharing figures and keeps them current. Data comes from a view model
 * owned by the parent fragment: its follower LiveData feeds updateFollowerSharing, which writes
 * each amount with the session currency into the bound text views. Pull-to-refresh asks the view
 * model to reload and restamps the "last updated" label, which initData also sets on first load.
 * Tapping the copiers title opens a glossary bottom dialog built from the on-screen labels, and
 * the statement button opens a web page and logs an analytics event.
 */
package cn.com.torrovo.trade.st.fragment.child

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StProfileSharingFollowerData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.trade.st.viewmodel.StCopyTradingProfitSharingViewModel
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import unnamed.AnalyticsHelper
import unnamed.CollectionUtils
import unnamed.DateUtils
import unnamed.NumberUtil
import unnamed.DomainConfig
import unnamed.StringUtils
import unnamed.StCopyTradingProfitSharingBinding
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.insertSpaceBetweenNumberAndText
import unnamed.onSingleClick

/**
 * Open and generic over the binding type so a subclass can supply a binding that extends
 * StCopyTradingProfitSharingBinding while reusing this logic.
 */
open class StCopyTradingProfitSharingFragmentMain<VB : StCopyTradingProfitSharingBinding> : BaseMvvmBindingFragment<VB>() {

    // The view model is shared with the parent fragment
    val viewModel: StCopyTradingProfitSharingViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Lazy, so the currency is read from the session once on first use; a later currency change is
     * not picked up by this fragment instance.
     */
    private val currencySymbol: String by lazy {
        UserSession.getCurrencyType()
    }

    override fun initView() {
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.stFollowerStrategyPortfolioLiveData.observe(this) {
            // Runs before the null check so the refresh indicator stops even when the view model
            // publishes null, leaving the previous figures on screen.
            binding.refreshLayout.finishRefresh(100)
            if ( it != null) {
                updateFollowerSharing(it)
            }
        }
    }

    //跟随者盈利分享
    fun updateFollowerSharing(followerSharing: StProfileSharingFollowerData) {
        //当周跟随者持仓盈利
        binding.currentFloatingProfits.text = "${StringUtils.ifNull(followerSharing.currentTotalProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
        //高水位标记
        binding.highWaterMark.text = "${StringUtils.ifNull(followerSharing.lastTotalProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
        //净盈利
        binding.eligibleProfitsForSharing.text = "${StringUtils.ifNull(followerSharing.netProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
        //可分享的利润
        binding.shareableProfits.text = "${StringUtils.ifNull(followerSharing.sharableProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
        //待分享利润
        binding.pendingShareableProfits.text = "${StringUtils.ifNull(followerSharing.pendingProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
        //累计分享利润
        binding.totalSharedProfits.text = "${StringUtils.ifNull(followerSharing.totalSharedProfit?.let { NumberUtil.formatByCurrency(it) })} $currencySymbol".insertSpaceBetweenNumberAndText(" ")
    }

    override fun initListener() {
        super.initListener()
        // The title tap is the only entry point to the glossary dialog.
        binding.copiersTitle.onSingleClick {
            showInfoDialog()
        }
        binding.viewStatement.onSingleClick {
            NewHtmlActivity.Companion.startPage(context, WebUrls.getStatementUrl())
            AnalyticsHelper.logEvent("ct_order_view_statement_btn_click")
        }
        // A pull reloads through the shared view model, and the result comes back through the
        // observer in createObserver.
        binding.refreshLayout.setOnRefreshListener {
            // 刷新时间
            viewModel.profitSharingProfileFollowerApi()
            // The time is stamped when the refresh is triggered, not when the observer receives
            // data, so it can show a time even if the reload yields null.
            binding.lastUpdated.text =
                getString(R.string.last_update) + " " + DateUtils.formatMillis(
                    System.currentTimeMillis(),
                    "HH:mm MM/dd"
                )
        }
    }

    override fun initData() {
        super.initData()
        // Sets the same label format as the refresh listener so the screen shows a time before the
        // first pull.
        binding.lastUpdated.text =
            getString(R.string.last_update) + " " + DateUtils.formatMillis(
                System.currentTimeMillis(),
                "HH:mm MM/dd"
            )
    }

    fun showInfoDialog() {
        // Each entry pairs a title label's current text with its glossary string. Dialog headings
        // therefore match the visible labels, and the rows follow the on-screen order of the six
        // figures.
        val hintList = CollectionUtils.listOf(
            HintLocalData(
                binding.currentFloatingProfitsTitle.text.toString(),
                getString(R.string.glossary_copiers_current_floating_profits)
            ),
            HintLocalData(
                binding.highWaterMarkTitle.text.toString(),
                getString(R.string.glossary_copiers_high_water_mark)
            ),
            HintLocalData(
                binding.eligibleProfitsForSharingTitle.text.toString(),
                getString(R.string.glossary_copiers_eligible_profits_for_sharing)
            ),
            HintLocalData(
                binding.shareableProfitsTitle.text.toString(),
                getString(R.string.glossary_copiers_shareable_profits)
            ),
            HintLocalData(
                binding.pendingShareableProfitsTitle.text.toString(),
                getString(R.string.glossary_copiers_pending_shareable_profits)
            ),
            HintLocalData(
                binding.totalSharedProfitsTitle.text.toString(),
                getString(R.string.glossary_copiers_total_shared_profit)
            ),
        )
        // The dialog is bound to the activity rather than the fragment, and its link opens the
        // full rules page.
        BottomInfoListDialog.Builder(requireActivity())
            .setTitle(getString(R.string.profit_sharing))
            .setDataList(hintList)
            .setLinkText(getString(R.string.learn_more))
            .setLinkListener {
                // The URL is built by appending a fixed path and query to the active H5 base URL.
                // It is passed with a tradeType extra to HtmlActivity, unlike the statement
                // button, which uses NewHtmlActivity.
                val bundle = Bundle().apply {
                    putString("url", DomainConfig.getActiveH5Url() + "h5/feature/socialTrading/profitSharingRules2?contentType=copy")
                    putInt("tradeType", 3)
                }
                openActivity(HtmlActivity::class.java, bundle)
            }
            .build()
            .showDialog()
    }
}
