/*
 * Shows the funding wallet page: crypto and fiat totals, available balances and a list of currency
 * accounts, with pull-to-refresh and currency pickers. The fragment asks WalletFundingViewModel to
 * load data for the currency held by the activity-scoped WalletMainViewModel, and collectors on
 * both view models' flows render the results. Balance visibility and the current currency live in
 * the shared main view model. A currency switch comes back as a funding-model event and is passed
 * to the main model tagged with this fragment's tag, so the update collector can skip its own
 * echo.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.wallet.CurrencyAccount
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import cn.com.torrovo.data.wallet.WalletHomeData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.ui.wallet.WalletCryptoCurrencyPickPopup
import cn.com.torrovo.ui.wallet.WalletCurrencyDetailActivity
import cn.com.torrovo.ui.wallet.vm.WalletFundingViewModel
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AmountFormatter
import unnamed.AssetOverviewBinding
import unnamed.CurrencyIdGenerator
import unnamed.EntranceBinding
import unnamed.FiatCurrencyPickPopup
import unnamed.PopupPositioner
import unnamed.TitleHelper
import unnamed.ViewUtils2
import unnamed.WalletFundingBinding
import unnamed.WalletHomeChecker
import unnamed.WalletOverviewAdapter
import unnamed.WebUrls

class WalletFundingFragment : BaseMvvmBindingFragment<WalletFundingBinding>() {
    /**
     * Sent as the source tag when this page changes the shared currency, and compared with the
     * data of currency-update events so the page ignores its own changes.
     */
    private val tag = "WalletFundingFragment"

    /**
     * Shared with the host activity: holds the current currency, balance visibility, card info and
     * the currency lists used by both pickers.
     */
    private val mainViewModel: WalletMainViewModel by activityViewModels()
    /**
     * Scoped to this fragment: issues the funding request and holds homeData plus the loading,
     * refreshing and needsRefresh flags.
     */
    private val fundingViewModel: WalletFundingViewModel by viewModels()

    /**
     * Kept so the fiat picker's item click can dismiss the dialog that contains it; cleared after
     * dismissal.
     */
    private var currencyDialog: BottomListDialog? = null

    // 业务封装的可见控件
    // Bound to the current view on each use, as the view is made again when the page comes back.
    private val headerBinding: AssetOverviewBinding get() =
        AssetOverviewBinding.bind(binding.overviewInclude)
    /**
     * Binds the same included overview view as the header, so the card entrance container sits
     * inside that layout.
     */
    private val entranceBinding : EntranceBinding get() =
        EntranceBinding.bind(binding.overviewInclude)

    /**
     * One adapter instance is kept across view recreation and attached to the list in initView.
     */
    private val accountAdapter: WalletOverviewAdapter by lazy {
        WalletOverviewAdapter()
    }

    override fun createObserver() {
        super.createObserver()

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the page pauses and relaunched on resume. State
            // flows replay their current value, so each resume re-renders the page.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { collectLoadingStateFlow() }
                launch { collectHomeDataState() }
                launch { collectRefreshStateFlow() }
                launch { collectBalanceVisible() }
                // showOverviewEarn is read once per resume; when it is true, the card entrance is
                // never collected during that resume.
                if (mainViewModel.uiState.value.showOverviewEarn != true) launch { collectCardEntranceState() }
                launch { collectSwitchCurrencyEvents() }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Currency updates are collected from STARTED onward, a wider window than the
            // collectors above.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectCurrencyUpdateEvents() }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // 余额显隐
        ViewUtils2.clickNoRepeat(headerBinding.ivBalanceVisible) {
            // Flips the shared flag only; collectBalanceVisible redraws the icon and amounts.
            mainViewModel.updateBalanceVisible(!mainViewModel.uiState.value.balanceVisible)
        }

        // 币种选择
        ViewUtils2.clickNoRepeat(headerBinding.viewArrowTouchDelegate) { v ->
            showCryptoPicker(v, headerBinding.ivArrow)
        }

        // 钱包历史
        ViewUtils2.clickNoRepeat(binding.historyView) {
            NewHtmlActivity.startPage(it.context, WebUrls.historyUrl())
            traceButtonClick("History", "Public")
        }

        // 可用余额说明
        ViewUtils2.clickNoRepeat(binding.availableBalanceLabel) {
            showAvailableBalanceInfo()
        }

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            // Reloads with the shared currency; the spinner is stopped by collectRefreshStateFlow.
            fundingViewModel.requestWalletHomeFundingApi(mainViewModel.currentCurrency, isRefreshFinished = false)
        }

        // Card入口按钮点击
        TitleHelper.bind(entranceBinding) {
            traceButtonClick(it, "Wallet Balance")
        }
    }

    override fun initData() {
        super.initData()
        // The first load uses the skeleton mode; while loading, the loading view replaces the
        // refresh layout.
        fundingViewModel.requestWalletHomeFundingApi(mainViewModel.currentCurrency, isShowSkeleton = true)
    }

    override fun initView() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.accountRecyclerView.adapter = accountAdapter
        // Positions that are out of range or hold non-account items are ignored, so only a
        // CurrencyAccount opens the detail page.
        ViewUtils2.itemClickNoRepeat(accountAdapter) { _, _, pos ->
            (accountAdapter.data.getOrNull(pos) as? CurrencyAccount)?.let { item ->
                WalletCurrencyDetailActivity.start(requireContext(), item, "Funding")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 如果需要刷新数据
        if (fundingViewModel.uiState.value.needsRefresh) {
            // Reloads with the currency as it is now, which may have been changed while the page
            // was away.
            fundingViewModel.requestWalletHomeFundingApi(mainViewModel.currentCurrency)
        }
    }

    // region 数据收集

    /**
     * 数据收集: 主Viewmodel-balanceVisible - 余额显示状态
     */
    private suspend fun collectBalanceVisible() {
        // distinctUntilChanged redraws only when the flag flips. It renders with the latest
        // homeData, which may still be null, so the amounts then go through the formatter with
        // null.
        mainViewModel.uiState.map { it.balanceVisible }.distinctUntilChanged().collect {
            val img =
                if (it) R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff else R.drawable.draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff
            headerBinding.ivBalanceVisible.setImageResource(img)
            renderBalances(it, fundingViewModel.uiState.value.homeData)
        }
    }

    /**
     * 数据收集:切换币种
     */
    private suspend fun collectSwitchCurrencyEvents() {
        // Only DataEvents tagged for a currency switch are handled; a payload that is not a
        // WalletCurrentCurrency is dropped.
        fundingViewModel.eventFlow.collectLatest { uiEvent ->
            if (uiEvent is DataEvent && uiEvent.tag == "EVENT_SWITCH_CURRENCY") {
                val newCurrency = uiEvent.data as? WalletCurrentCurrency ?: return@collectLatest
                // Tagging with this fragment's tag lets collectCurrencyUpdateEvents skip reloading
                // data this page already requested.
                mainViewModel.updateCurrentCurrency(newCurrency, sourceTag = tag)
            }
        }
    }

    /**
     * 数据收集: 钱包页面总数据
     */
    private suspend fun collectHomeDataState() {
        fundingViewModel.uiState.map { it.homeData }.distinctUntilChanged().collect {
            // Nothing is rendered until the first non-null response arrives.
            it ?: return@collect
            renderBalances(mainViewModel.uiState.value.balanceVisible, it)
            // The page-view trace goes through traceOnlyOnce, so the view model decides whether
            // later data repeats it.
            fundingViewModel.traceOnlyOnce {
                mainViewModel.traceView(
                    accountType = "Funding",
                    isOpenWallet = true,
                    isHaveAssets = fundingViewModel.hadAssets()
                )
            }
        }
    }

    /**
     * 数据收集:收集来自外部的货币更新事件
     */
    private suspend fun collectCurrencyUpdateEvents() {
        mainViewModel.eventFlow.collectLatest { uiEvent ->
            if (uiEvent is DataEvent && uiEvent.tag == "EVENT_CURRENT_CURRENCY_UPDATED") {
                // Skips the reload when this fragment made the change, since its own request with
                // switchCurrency already brought the data.
                if (this.tag == uiEvent.data) return@collectLatest
                fundingViewModel.requestWalletHomeFundingApi(mainViewModel.currentCurrency)
            }
        }
    }

    /**
     * 数据收集: 刷新状态
     */
    private suspend fun collectRefreshStateFlow() {
        fundingViewModel.uiState.map { it.refreshing }.distinctUntilChanged().collect {
            if (it) {
                // The spinner is finished when the refreshing flag turns true; a change back to
                // false does nothing.
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * 数据收集: 加载状态
     */
    private suspend fun collectLoadingStateFlow() {
        fundingViewModel.uiState.map { it.loading }.distinctUntilChanged().collect {
            binding.loadingView.isVisible = it
            // The loading view and the refresh layout are shown alternately, never together.
            binding.refreshLayout.isGone = it
        }
    }

    /**
     * 数据收集:卡片入口
     */
    private suspend fun collectCardEntranceState() {
        mainViewModel.uiState.map { it.cardInfoData }.distinctUntilChanged().collect{
            it ?: return@collect
            if(it.enableShowEntrance != true) return@collect
            // Resumes relaunch this collector and replay the card info, so without this check a
            // second entrance fragment would be added each time.
            if (childFragmentManager.findFragmentById(entranceBinding.container.id) != null) return@collect
            childFragmentManager.beginTransaction().add(entranceBinding.container.id,
                WalletCardEntranceFragment()
            ).commit()
        }
    }

    // endregion 数据收集

    // region 弹窗

    /**
     * 加密货币选择弹窗
     */
    private fun showCryptoPicker(touchView: View, targetView: View) {
        // The picker reports an index; the key is read again from the shared list, and a null key
        // does nothing. Only a request is issued here: the shared currency changes once the switch
        // event reaches collectSwitchCurrencyEvents.
        val listPopup = WalletCryptoCurrencyPickPopup(
            context = touchView.context,
            walletCurrencyDataList = mainViewModel.getCryptoCurrencyDataList(),
            currentCurrency = mainViewModel.currentCurrency,
            onItemClicked = {
                mainViewModel.getCryptoCurrencyDataList()[it].key?.let { cryptoCode ->
                    val newCurrency = mainViewModel.currentCurrency.copy(cryptoCurrency = cryptoCode)
                    // copy keeps the fiat side; for example, BTC/USD with ETH picked requests
                    // ETH/USD.
                    fundingViewModel.requestWalletHomeFundingApi(newCurrency, switchCurrency = true)
                }
            },
            onMoreClicked = {
                showFiatPicker()
            }
        )
        PopupPositioner.show(touchView, targetView, listPopup)
    }

    /**
     * 显示法定货币选择弹窗
     */
    private fun showFiatPicker() {
        val adapter = FiatCurrencyPickPopup(
            context = requireContext(),
            dataList = mainViewModel.getFiatCurrencyDataList(),
            currentCurrency = mainViewModel.currentCurrency
        )
        // The click handler is set after the popup is built. It requests the new fiat currency,
        // keeping the crypto side, then closes the dialog.
        adapter.onItemClicked = {
            mainViewModel.getFiatCurrencyDataList()[it].key?.let { fiatCode ->
                val newCurrency = mainViewModel.currentCurrency.copy(fiatCurrency = fiatCode)
                fundingViewModel.requestWalletHomeFundingApi(newCurrency, switchCurrency = true)
            }
            currencyDialog?.dismissDialog()
            currencyDialog = null
        }
        currencyDialog = BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.asset_coin_settings))
            .setAdapter(adapter)
            .build()
        currencyDialog?.showDialog()
    }

    /**
     * 余额说明
     */
    private fun showAvailableBalanceInfo() {
        // With balances hidden, the dialog shows the mask rather than the amount; otherwise it
        // shows the available benefits balance formatted with the current fiat code.
        val amount = if (!mainViewModel.uiState.value.balanceVisible) {
            "*****"
        } else {
            CurrencyIdGenerator.formatAmount(
                amount = AmountFormatter.format(fundingViewModel.uiState.value.homeData?.totalFiatBenefitsAvailableBalance),
                currencyCode = mainViewModel.currentCurrency.fiatCurrency
            )
        }
        BottomContentDialog.BottomContentDialogBuilder(requireActivity())
            .setTitle(getString(R.string.available_balance))
            .setContent(getString(R.string.the_available_balance_x_which_v_card_consumption, "($amount)"))
            .build().showDialog()
    }

    // endregion 弹窗

    // region 埋点

    private fun traceButtonClick(buttonName: String, buttonLocation: String) {
        // Every click trace on this page is reported with the Funding account type and whether the
        // user holds assets.
        mainViewModel.traceClick(buttonName, buttonLocation, "Funding", true, fundingViewModel.hadAssets())
    }

    // endregion 埋点

    // region 渲染余额

    /**
     * 渲染币种余额
     */
    private fun renderBalances(balanceVisible: Boolean, data: WalletHomeData?) {
        // Currency codes come from the shared model at render time, not from the response, so the
        // icon and labels follow the current selection.
        val cryptoCurrency = mainViewModel.currentCurrency.cryptoCurrency
        val fiatCurrency = mainViewModel.currentCurrency.fiatCurrency
        headerBinding.ivCurrencyType.setImageResource(CurrencyIdGenerator.iconResource(cryptoCurrency))
        // The four amounts each show the mask "*****" when hidden, otherwise the formatted value,
        // always followed by their currency code.
        headerBinding.tvCryptoTotalValue.text = CurrencyIdGenerator.formatAmount(
            amount = if (balanceVisible) AmountFormatter.format(data?.totalCryptoBalance) else "*****",
            currencyCode = cryptoCurrency
        )
        headerBinding.tvFiatTotalValue.text = CurrencyIdGenerator.formatAmount(
            amount = if (balanceVisible) AmountFormatter.format(data?.totalFiatBalance) else "*****",
            currencyCode = fiatCurrency
        )

        binding.cryptoAvailableBalance.text =
            CurrencyIdGenerator.formatAmount(
                amount = if (balanceVisible) AmountFormatter.format(data?.totalCryptoAvailableBalance) else "*****",
                currencyCode = cryptoCurrency
            )
        binding.fiatAvailableBalance.text =
            CurrencyIdGenerator.formatAmount(
                amount = if (balanceVisible) AmountFormatter.format(data?.totalFiatAvailableBalance) else "*****",
                currencyCode = fiatCurrency
            )
        // Null data counts as disabled. The label is then not clickable, and resource id 0 removes
        // its info icon.
        val showAvailableBalance = data?.let { WalletHomeChecker.isInfoEnabled(it) } == true
        binding.availableBalanceLabel.isClickable = showAvailableBalance
        val labelDrawable =
            if (showAvailableBalance) R.drawable.draw_bitmap2_info12x12_c731e1e1e_c61ffffff else 0
        binding.availableBalanceLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, labelDrawable, 0)
        updateAccountList(balanceVisible, data)
    }

    /**
     * 更新币种列表
     */
    private fun updateAccountList(balanceVisible: Boolean, data: WalletHomeData?) {
        accountAdapter.setBalanceVisible(balanceVisible)
        accountAdapter.setFiatSymbol(mainViewModel.currentCurrency.fiatCurrency)
        // When hiding a non-empty list, the existing rows are redrawn with the mask and the list
        // is kept. Otherwise new accounts replace the list; null data or a null account list
        // leaves it unchanged.
        if (balanceVisible.not() && accountAdapter.itemCount != 0) {
            accountAdapter.refreshItems()
        } else if (data != null) {
            data.currencyAccounts?.let { accountAdapter.setList(it) }
        }
    }

    // endregion 渲染余额
}
