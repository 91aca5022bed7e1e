/*
 * Shows one currency account's balances, its split between funding and earn accounts, and its most
 * recent asset flow records. initParam copies the intent extras and the stored fiat setting into
 * the view model, and every other method reads them from there. The binding in initView and the
 * requests in initData therefore show the account only when initParam has already run. The source
 * page chooses between frozen mode (frozen amounts, help link) and yield mode (total yield,
 * allocation split). Observers fill the record list and toggle the earn entry, and clicks open web
 * pages or wallet tabs.
 */
package cn.com.torrovo.ui.wallet

import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.data.wallet.WalletAssetFlowListBean
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.wallet.CurrencyAccount
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.ui.wallet.vm.WalletCurrencyDetailViewModel
import cn.com.torrovo.widget.NoDataScrollView
import unnamed.AmountFormatter
import unnamed.CurrencyIdGenerator
import unnamed.EarnProductRouter
import unnamed.WalletCurrencyDetailBinding
import unnamed.WalletDetailHistoryAdapter
import unnamed.WalletFooterBinding
import unnamed.WebUrls
import unnamed.resolveColor
import unnamed.safeString
import unnamed.setOnClick
import unnamed.setOnItemClick

class WalletCurrencyDetailActivity : BaseMvvmActivity<WalletCurrencyDetailBinding, WalletCurrencyDetailViewModel>() {


    /**
     * Inflated against the recycler view without attaching, so the adapter can own it. Being lazy,
     * one instance is shared by recordAdapter and by the footer text set in bindCurrencyDetails.
     */
    private val footerBinding by lazy {
        WalletFooterBinding.inflate(layoutInflater, mBinding.recyclerView, false)
    }

    /**
     * Built on first use in initRecyclerView. An empty list shows the no-history hint view, and
     * the footer stays attached in both cases.
     */
    private val recordAdapter by lazy {
        WalletDetailHistoryAdapter().apply {

            val emptyViewNoData = NoDataScrollView(this@WalletCurrencyDetailActivity)
            emptyViewNoData.setHintMessage(getString(R.string.no_history))
            setEmptyView(emptyViewNoData)

            addFooterView(footerBinding.root)
        }
    }

    /**
     * Opens wallet tab 2. It is used by the accountType 1 segment and by the single-segment
     * fallback.
     */
    private val fundingClickListener = View.OnClickListener {
        it ?: return@OnClickListener
        openWalletTab(it.context, 2)
    }

    /**
     * Opens wallet tab 3. It is used by the accountType 2 segment, including when that is the only
     * segment.
     */
    private val subscribeClickListener = View.OnClickListener {
        it ?: return@OnClickListener
        openWalletTab(it.context, 3)
    }

    override fun createObserver() {
        mViewModel.walletFlowListLiveData.observe(this) {
            // A null emission becomes an empty list so the empty view appears. Otherwise only the
            // first 30 records are kept, so a list of 45 shows 30.
            val list = it?.let { list ->
                list.take(30)
            } ?: arrayListOf()
            recordAdapter.setList(list)

            val currencyAccountBean = mViewModel.currencyAccountBean
            // Runs after every list emission. Whether it reports more than once is decided inside
            // the view model.
            mViewModel.traceViewOnlyOnce(
                mViewModel.sourcePage,
                currencyAccountBean?.currency
            )
        }

        mViewModel.earnProductLiveData.observe(this) {
            // The earn entry is visible only while the product query has produced a non-null
            // product.
            mBinding.earnGroup.visibility = if (it != null) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        mViewModel.walletFlowList()

        val currencyAccountBean = mViewModel.currencyAccountBean
        // The product query is skipped when the account or its currency is null, which leaves
        // earnGroup as the layout sets it.
        currencyAccountBean?.currency?.let {
            mViewModel.queryProductByCurrency(it)
        }
    }

    override fun initListener() {
        mBinding.earnView.setOnClick {
            // With no product or no productNo, the click neither opens a page nor sends a trace.
            mViewModel.earnProductLiveData.value?.productNo?.let {
                EarnProductRouter.open(it)

                mViewModel.traceClick(
                    mViewModel.sourcePage,
                    mViewModel.currencyAccountBean?.currency,
                    "Flexible Saving"
                )
            }
        }

        mBinding.withdrawText.setOnClick {
            // The URL uses getCurrencyCode, so a missing account falls back to BTC.
            NewHtmlActivity.startPage(
                this@WalletCurrencyDetailActivity,
                WebUrls.withdrawUrl(getCurrencyCode())
            )

            mViewModel.traceClick(mViewModel.sourcePage, mViewModel.currencyAccountBean?.currency, "Withdraw")
        }

        mBinding.depositText.setOnClick {
            NewHtmlActivity.startPage(
                this@WalletCurrencyDetailActivity,
                WebUrls.depositUrl(getCurrencyCode())
            )

            mViewModel.traceClick(mViewModel.sourcePage, mViewModel.currencyAccountBean?.currency, "Deposit")
        }

        mBinding.viewMoreText.setOnClick {
            openHelpPage(it.context)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Both extras may be null, because start writes them unchecked under these keys. The fiat
        // currency falls back to USD when nothing is stored.
        mViewModel.currencyAccountBean = intent.getParcelableExtra(KEY_CURRENCY_ACCOUNT)
        mViewModel.sourcePage = intent.getStringExtra(KEY_SOURCE_PAGE)
        mViewModel.fiatCurrency = SpManager.getWalletCurrentFiatCurrencySetting("USD")
    }

    override fun initView() {
        initRecyclerView()
        bindCurrencyDetails()
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.recyclerView.adapter = recordAdapter
        recordAdapter.setOnItemClick { _, _, position ->
            val historyBean = recordAdapter.data.getOrNull(position) as? WalletAssetFlowListBean ?: return@setOnItemClick
            val type = historyBean.tradeType.orEmpty()
            val orderID = historyBean.businessOrderId.orEmpty()
            val flowNo = historyBean.id.orEmpty()

            // Trade types 40, 41 and 42 open the product order page by business order id. Every
            // other type, including an empty one, opens the trade record page by flow id. For
            // example, type "41" with order "A7" gives productOrderUrl("redemption", "A7").
            val url = when (type) {
                "40" -> WebUrls.productOrderUrl("subscription", orderID)
                "41" -> WebUrls.productOrderUrl("redemption", orderID)
                "42" -> WebUrls.productOrderUrl("yieldDistribution", orderID)
                else -> WebUrls.tradeRecordUrl(flowNo, type)
            }

            NewHtmlActivity.startPage(
                this@WalletCurrencyDetailActivity,
                url
            )
        }
    }

    private fun bindCurrencyDetails() {
        // Frozen mode applies only when the source page is exactly "Funding". Overview, null or
        // any other value gives yield mode.
        val isFrozen = mViewModel.sourcePage == SOURCE_PAGE_FUNDING
        mViewModel.currencyAccountBean?.let { data ->
            mBinding.headerBar.setTitleText("\u200E${data.currency} ${getString(R.string.details)}")
            mBinding.currencyIcon.setImageResource(
                CurrencyIdGenerator.iconResource(
                    data.currency.safeString()
                )
            )
            mBinding.totalValueText.text = AmountFormatter.format(data.balance)
            mBinding.currencyText.text = data.currency.safeString()
            mBinding.convertedUsdText.text =
                AmountFormatter.format(data.currencyValue).fiatValue()
            mBinding.availableValueText.text =
                AmountFormatter.format(data.availableBalance).cryptoValue()
            mBinding.availableConvertedUsdText.text =
                AmountFormatter.format(data.availableFiatBalance).fiatValue()

            val totalTitleRes: Int
            val totalValue: String
            val totalColor: Int
            val totalConverted: String

            // Both branches assign all four values, so the shared block below can apply them in
            // one place.
            if (isFrozen) {
                totalTitleRes = R.string.wallet_frozen
                totalValue = AmountFormatter.format(data.frozen)
                totalColor = this.resolveColor(R.attr.color_c1e1e1e_cebffffff)
                totalConverted = AmountFormatter.format(data.frozenFiat)
            } else {
                totalTitleRes = R.string.total_yield
                totalValue = AmountFormatter.format(data.totalYield)
                totalColor = getColor(R.color.c15b374)
                totalConverted = AmountFormatter.format(data.totalFiatYield)
            }

            mBinding.totalYieldTitleText.setText(totalTitleRes)
            mBinding.totalYieldValueText.text = totalValue.cryptoValue()
            mBinding.totalYieldValueText.setTextColor(totalColor)
            mBinding.totalYieldConvertedUsdText.text = totalConverted.fiatValue()

            val assets = data.accountAssetRes

            // The allocation section appears only in yield mode with at least one asset segment.
            // Two or more segments use the left and right layouts, and exactly one uses the single
            // layout.
            if (!isFrozen && !assets.isNullOrEmpty()) {
                if (assets.size > 1) {
                    mBinding.leftLayout.visibility = View.VISIBLE
                    mBinding.leftLayout.setOnClickListener(fundingClickListener)
                    mBinding.rightLayout.visibility = View.VISIBLE
                    mBinding.rightLayout.setOnClickListener(subscribeClickListener)
                    // Each segment is routed by accountType. Type 1 fills the funding column and
                    // type 2 fills the earn column; other types are ignored, and a repeated type
                    // overwrites the earlier one.
                    assets.forEach { segment ->
                        when (segment.accountType) {
                            1 -> {
                                val percent = segment.percentage.toPercentInt()
                                mBinding.fundingProgress.setProgress(percent)
                                mBinding.fundingValueText.text =
                                    AmountFormatter.format(segment.totalCryptoBalance).cryptoValue()
                                mBinding.fundingConvertedUsdText.text =
                                    AmountFormatter.format(segment.totalFiatBalance).fiatValue()
                            }

                            2 -> {
                                val percent = segment.percentage.toPercentInt()
                                mBinding.earnProgress.setProgress(percent)
                                mBinding.earnValueText.text =
                                    AmountFormatter.format(segment.totalCryptoBalance).cryptoValue()
                                mBinding.earnConvertedUsdText.text =
                                    AmountFormatter.format(segment.totalFiatBalance).fiatValue()
                            }
                        }
                    }
                } else {
                    mBinding.singleLayout.visibility = View.VISIBLE
                    val segment = assets.getOrNull(0)

                    val segmentAccountType = segment?.accountType
                    // Only accountType 2 is styled and linked as earn. Any other value, null
                    // included, is treated as funding.
                    if (segmentAccountType == 2) {
                        mBinding.singleLayout.setOnClickListener(subscribeClickListener)
                        mBinding.singleFundingProgress.setProgressColor(R.color.cff8e5c)
                        mBinding.singleFundingTitleText.text = getString(R.string.earn)
                    } else {
                        mBinding.singleLayout.setOnClickListener(fundingClickListener)
                        mBinding.singleFundingProgress.setProgressColor(R.color.c007fff)
                        mBinding.singleFundingTitleText.text = getString(R.string.funding)
                    }

                    // A percentage of 0.456 becomes 45 on the progress bar.
                    val percent = segment?.percentage.toPercentInt()
                    mBinding.singleFundingProgress.setProgress(percent)

                    mBinding.singleFundingValueText.text =
                        AmountFormatter.format(segment?.totalCryptoBalance).cryptoValue()
                    mBinding.singleFundingConvertedUsdText.text =
                        AmountFormatter.format(segment?.totalFiatBalance).fiatValue()
                }
            } else {
                // The listeners are cleared along with hiding, so hidden layouts keep no click
                // targets. allocationText is hidden only in this branch.
                mBinding.allocationText.visibility = View.GONE
                mBinding.leftLayout.visibility = View.GONE
                mBinding.leftLayout.setOnClickListener(null)
                mBinding.rightLayout.visibility = View.GONE
                mBinding.rightLayout.setOnClickListener(null)
                mBinding.singleLayout.visibility = View.GONE
                mBinding.singleLayout.setOnClickListener(null)
            }

            // The help link is offered only in frozen mode.
            mBinding.viewMoreText.visibility = if (isFrozen) View.VISIBLE else View.GONE
        }

        // This part runs even when the account is null, so the footer always gets its text. In
        // frozen mode the more-data phrase inside the sentence is colored and opens the help page.
        if (isFrozen) {
            footerBinding.footerText.text =
                getString(R.string.date_of_last_click_x, getString(R.string.more_data))
            footerBinding.footerText.set(
                getString(R.string.more_data),
                this.resolveColor(R.attr.color_c1e1e1e_cebffffff)
            ) {
                openHelpPage(this@WalletCurrencyDetailActivity)
            }
        } else {
            footerBinding.footerText.text = getString(R.string.data_of_last_30_records)
        }
    }

    private fun openWalletTab(context: Context, tabId: Int) {
        WalletMainActivity.start(context, tabId)
    }

    private fun openHelpPage(context: Context) {
        NewHtmlActivity.startPage(context, WebUrls.helpUrl())
    }

    /**
     * Falls back to BTC when the account or its currency is null. Only the withdraw and deposit
     * URLs use it.
     */
    private fun getCurrencyCode(): String {
        return mViewModel.currencyAccountBean?.currency ?: "BTC"
    }

    /**
     * The fraction is scaled by 100 and truncated toward zero. Null gives 0, 0.5 gives 50 and
     * 0.999 gives 99.
     */
    private fun Double?.toPercentInt(): Int {
        if (this == null) {
            return 0
        }
        return (this * 100).toInt()
    }

    private fun String.cryptoValue(): String {
        // Appends the account's currency code, for example "1.25 ETH".
        return "${this.safeString()} ${mViewModel.currencyAccountBean?.currency.safeString()}"
    }

    private fun String.fiatValue(): String {
        // Prefixes the approximation sign and appends the fiat code, for example "≈ 310.40 USD".
        return "\u2248 ${this.safeString()} ${mViewModel.fiatCurrency.safeString()}"
    }

    companion object {
        private const val KEY_CURRENCY_ACCOUNT = "currencyAccountBean"
        private const val KEY_SOURCE_PAGE = "key_source_page"
        /**
         * Within this class, only SOURCE_PAGE_FUNDING is compared against the source page.
         */
        const val SOURCE_PAGE_FUNDING = "Funding"
        const val SOURCE_PAGE_OVERVIEW = "Overview"

        fun start(
            context: Context,
            currencyAccount: CurrencyAccount?,
            sourcePage: String?
        ) {
            val intent = Intent(context, WalletCurrencyDetailActivity::class.java)
            // The extras go into a bundle under the same keys that initParam reads back.
            val bundle = Bundle()
            bundle.putParcelable(KEY_CURRENCY_ACCOUNT, currencyAccount)
            bundle.putString(KEY_SOURCE_PAGE, sourcePage)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
