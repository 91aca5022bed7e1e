/*
 * Renders the Earn wallet tab: a balance header, yesterday and total yield, and a list of held
 * products under an APR header. It draws from two view models. The earn view model supplies the
 * data and the loading flags. The activity-scoped main view model holds balance visibility and the
 * current crypto/fiat currency pair. Flows are collected only while the view is resumed or
 * started, and each change redraws the header and the product list together through
 * updateBalanceUi. A currency picked here is requested through the earn view model first; the main
 * view model's currency changes only when the earn view model sends back EVENT_SWITCH_CURRENCY.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.wallet.ProductHold
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import cn.com.torrovo.data.wallet.WalletHomeEarnData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.ui.wallet.WalletCryptoCurrencyPickPopup
import cn.com.torrovo.ui.wallet.vm.WalletEarnViewModel
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AmountFormatter
import unnamed.AppRouter
import unnamed.PopupPositioner
import unnamed.ContextColorUtils
import unnamed.CurrencySelectAdapter
import unnamed.EarnNavigator
import unnamed.FragmentWalletEarnBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.CurrencyIdGenerator
import unnamed.WalletEarnAprHeaderBinding
import unnamed.WalletEarnEmptyBinding
import unnamed.WalletEarnHeaderBinding
import unnamed.WalletEarnLoadingBinding
import unnamed.WalletEarnProductAdapter
import unnamed.WebUrls
import unnamed.formatBonusCondition
import unnamed.orDefault
import unnamed.orZero
import unnamed.throttleFirstClick
import unnamed.throttleFirstItemChildClick
import unnamed.throttleFirstItemClick

/**
 * Every binding-dependent lazy here needs the view to exist, so they must first be touched from
 * the view lifecycle hooks, not from the constructor.
 */
class WalletEarnFragment : BaseMvvmBindingFragment<FragmentWalletEarnBinding>() {

    /**
     * Scoped to the activity, so balance visibility and the current currency are shared with
     * sibling wallet fragments and survive this fragment's view being recreated.
     */
    private val mainViewModel: WalletMainViewModel by activityViewModels()

    private val earnViewModel: WalletEarnViewModel by viewModels()

    /**
     * Sent as the event data when this fragment updates the main currency, so
     * collectCurrentCurrencyEvents can recognise its own update and skip reloading.
     */
    private val fragmentTag = "WalletEarnFragment"

    /**
     * Binds to a view already inside the fragment layout, so it is only valid once binding exists.
     */
    private val headerBinding: WalletEarnHeaderBinding by lazy {
        WalletEarnHeaderBinding.bind(binding.layoutBalanceHeader)
    }

    /**
     * Inflated with attachToParent false so it gets RecyclerView layout params but is attached
     * only as the adapter header.
     */
    private val aprTitleBinding: WalletEarnAprHeaderBinding by lazy {
        WalletEarnAprHeaderBinding.inflate(LayoutInflater.from(requireContext()), binding.rvProducts, false)
    }

    /**
     * The header is added inside the lazy initializer, so it is added exactly once for this
     * adapter instance.
     */
    private val productAdapter: WalletEarnProductAdapter by lazy {
        WalletEarnProductAdapter().apply {
            addHeaderView(aprTitleBinding.root)
        }
    }

    /**
     * Kept so onFiatCurrencySelected can dismiss the dialog that raised the selection; it is
     * cleared afterwards.
     */
    private var currencyDialog: BottomListDialog? = null

    override fun initListener() {
        super.initListener()

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }

        headerBinding.ivBalanceVisible.throttleFirstClick { onBalanceVisibilityClick(it) }
        headerBinding.cryptoPickerView.throttleFirstClick { onCryptoPickClick(it) }
        binding.historyView.throttleFirstClick { onHistoryClick(it) }
        aprTitleBinding.moreView.throttleFirstClick { onHelpClick(it) }
    }

    override fun initViewStub() {
        super.initViewStub()

        // The inflate listeners must be set before collectLoadingState first makes a stub visible,
        // because making a ViewStub visible inflates it and fires the listener only that one time.
        binding.vsEmpty.setOnInflateListener { stub, inflated ->
            onEmptyStubInflated(stub, inflated)
        }

        binding.vsLoading.setOnInflateListener { stub, inflated ->
            onLoadingStubInflated(stub, inflated)
        }
    }

    override fun initData() {
        super.initData()

        // Only the first load asks for the skeleton; isShowSkeleton drives collectEmptyState,
        // which hides the whole refresh layout while it is true.
        earnViewModel.requestWalletHomeEarnApi(
            currency = mainViewModel.currentCurrency,
            isShowSkeleton = true
        )

        // The result feeds showEarnHomeEntrance, which chooses between the empty stub and the
        // loading stub.
        earnViewModel.requestEarnHomeShowEntrance()
    }

    override fun initView() {
        // Only pull-down refresh is used; the product list is not paged.
        binding.refreshLayout.setEnableLoadMore(false)

        binding.rvProducts.adapter = productAdapter

        // getOrNull yields null for an out-of-range position, and openProductDetail then sends
        // empty identifiers.
        productAdapter.throttleFirstItemClick { _, _, position ->
            val itemData = productAdapter.data.getOrNull(position)
            openProductDetail(itemData)
        }

        // The child id has to be registered, or the adapter never reports clicks on it to the
        // child-click listener below.
        productAdapter.addChildClickViewIds(R.id.tvEstAPRTitle)

        productAdapter.throttleFirstItemChildClick { _, view, position ->
            val data = productAdapter.data.getOrNull(position)
            if (view.id == R.id.tvEstAPRTitle) {
                showAprDialog(data)
            }
        }
    }

    override fun collectState() {
        super.collectState()

        // UI state is only collected while the view is resumed; currency updates already while started
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels these collectors when the view drops below RESUMED and
            // relaunches them on return. The uiState flows, which expose a current value, then
            // replay it, so the UI redraws from the latest state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { collectEmptyState() }
                launch { collectEarnHomeData() }
                launch { collectRefreshing() }
                launch { collectBalanceVisible() }
                launch { collectLoadingState() }
                launch { collectEventFlow() }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Kept at STARTED so a currency change made elsewhere still triggers a reload while
            // this view is visible but not resumed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectCurrentCurrencyEvents() }
            }
        }
    }

    private suspend fun collectEventFlow() {
        // Non-DataEvent items and unknown tags are ignored.
        earnViewModel.eventFlow.collectLatest { event ->
            if (event !is DataEvent) return@collectLatest

            when (event.tag) {
                "EVENT_SWITCH_CURRENCY" -> {
                    // A payload of any other type is dropped and the main currency stays
                    // unchanged.
                    val walletCurrentCurrency = event.data as? WalletCurrentCurrency ?: return@collectLatest
                    // Tagging with fragmentTag makes collectCurrentCurrencyEvents skip the echo of
                    // this switch, so the earn data is not requested a second time.
                    mainViewModel.updateCurrentCurrency(walletCurrentCurrency, fragmentTag)
                }
            }
        }
    }

    private suspend fun collectBalanceVisible() {
        mainViewModel.uiState
            .map { it.balanceVisible }
            .distinctUntilChanged()
            .collect { balanceVisible ->
                headerBinding.ivBalanceVisible.setImageResource(
                    if (balanceVisible) {
                        R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff
                    } else {
                        R.drawable.draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff
                    }
                )

                // Reads the latest earn data snapshot so that toggling visibility re-masks or
                // unmasks the header without a new request.
                val data = earnViewModel.uiState.value.walletHomeEarnData
                updateBalanceUi(balanceVisible = balanceVisible, data = data)
            }
    }

    private suspend fun collectEarnHomeData() {
        earnViewModel.uiState
            .map { it.walletHomeEarnData }
            .distinctUntilChanged()
            .collect { data ->
                data ?: return@collect

                val balanceVisible = mainViewModel.uiState.value.balanceVisible
                updateBalanceUi(balanceVisible = balanceVisible, data = data)

                // Called on every distinct non-null data emission; whether the view trace fires
                // again is left to traceOnlyOnce.
                earnViewModel.traceOnlyOnce {
                    mainViewModel.traceView(
                        accountType = "Earn",
                        isOpenWallet = true,
                        isHaveAssets = earnViewModel.hadAssets()
                    )
                }
            }
    }

    private suspend fun collectCurrentCurrencyEvents() {
        mainViewModel.eventFlow.collectLatest { event ->
            if (event !is DataEvent) return@collectLatest

            when (event.tag) {
                "EVENT_CURRENT_CURRENCY_UPDATED" -> {
                    // The event data is the tag of the originating fragment; a match means this
                    // fragment started the change and already requested data for it.
                    if (fragmentTag == event.data) {
                        return@collectLatest
                    }

                    // Reloads for a change made elsewhere, without the skeleton.
                    earnViewModel.requestWalletHomeEarnApi(
                        currency = mainViewModel.currentCurrency
                    )
                }
            }
        }
    }

    private suspend fun collectRefreshing() {
        earnViewModel.uiState
            .map { it.isRefreshFinished }
            .distinctUntilChanged()
            .collect { refreshFinished ->
                if (refreshFinished) {
                    // Because of distinctUntilChanged, finishRefresh runs only on a false-to-true
                    // transition; onRefresh sets the flag back to false so the next completion
                    // counts as a change.
                    binding.refreshLayout.finishRefresh()
                }
            }
    }

    private suspend fun collectLoadingState() {
        earnViewModel.uiState
            .map { it.showEarnHomeEntrance }
            .distinctUntilChanged()
            .collect { noHolding ->
                if (noHolding == true) {
                    binding.vsEmpty.visibility = View.VISIBLE
                    binding.vsLoading.visibility = View.GONE
                } else {
                    binding.vsEmpty.visibility = View.GONE
                    binding.vsLoading.visibility = View.VISIBLE
                }
            }
    }

    private suspend fun collectEmptyState() {
        earnViewModel.uiState
            .map { it.isShowSkeleton }
            .distinctUntilChanged()
            .collect { isEmpty ->
                binding.layoutNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
                binding.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
    }

    private fun onBalanceVisibilityClick(view: View) {
        toggleBalanceVisible()
    }

    private fun onCryptoPickClick(view: View) {
        showCryptoPicker(
            arrowTouchDelegateView = view,
            arrowView = headerBinding.ivArrow
        )
    }

    private fun onHistoryClick(view: View) {
        NewHtmlActivity.startPage(view.context, WebUrls.earnHistoryUrl())
        traceButtonClick(
            buttonName = "History",
            buttonLocation = "Public"
        )
    }

    private fun onHelpClick(view: View) {
        EarnNavigator.open(1)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Passing isRefreshFinished = false resets the flag that collectRefreshing waits on to end
        // the pull-down animation.
        earnViewModel.requestWalletHomeEarnApi(
            currency = mainViewModel.currentCurrency,
            isRefreshFinished = false
        )

        earnViewModel.requestEarnHomeShowEntrance()
    }

    private fun updateBalanceUi(
        balanceVisible: Boolean,
        data: WalletHomeEarnData?
    ) {
        // The icon is recomputed on every call, so it follows a crypto switch even when the data
        // is unchanged.
        val cryptoCurrency = mainViewModel.currentCurrency.cryptoCurrency
        val iconRes = CurrencyIdGenerator.cryptoId(cryptoCurrency)
        headerBinding.ivCryptoIcon.setImageResource(iconRes)

        // A masked value still goes through formatAmount, so the currency label stays visible next
        // to "*****".
        val totalCryptoBalance = if (balanceVisible) {
            AmountFormatter.format(data?.totalCryptoBalance)
        } else {
            "*****"
        }
        headerBinding.tvCryptoBalance.text = CurrencyIdGenerator.formatAmount(totalCryptoBalance, cryptoCurrency)

        val fiatCurrency = mainViewModel.currentCurrency.fiatCurrency
        val totalFiatBalance = if (balanceVisible) {
            AmountFormatter.format(data?.totalFiatBalance)
        } else {
            "*****"
        }
        headerBinding.tvFiatBalance.text = CurrencyIdGenerator.formatAmount(totalFiatBalance, fiatCurrency)

        // The sign comes from the raw numeric yield, not the formatted text. For example, 1.5
        // gives a "+" prefix isolated with wrapBidi, while null becomes 0 and, like any value at
        // or below 0, is shown without a prefix.
        val originYesterdayFiatYield = data?.yesterdayOriginFiatYield.orZero()
        val isYesterdayPositive = originYesterdayFiatYield > 0.0
        val yesterdayFiatYield = AmountFormatter.format(data?.yesterdayFiatYield)
            .let { value ->
                if (isYesterdayPositive) {
                    wrapBidi(
                        stringSegment = "+${value}"
                    )
                } else {
                    value
                }
            }

        binding.tvYesterdayYield.text = CurrencyIdGenerator.formatAmount(
            if (balanceVisible) yesterdayFiatYield else "*****",
            fiatCurrency
        )

        // Green is used only when the yield is positive and visible, so a masked value never shows
        // its sign through colour.
        binding.tvYesterdayYield.setTextColor(
            if (isYesterdayPositive && balanceVisible) {
                requireContext().getColor(R.color.c15b374)
            } else {
                ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
            }
        )

        // Same rule as yesterday's yield: the raw total decides the "+" prefix and the colour.
        val originTotalFiatYield = data?.totalOriginFiatYield.orZero()
        val isTotalPositive = originTotalFiatYield > 0.0
        val totalFiatYield = AmountFormatter.format(data?.totalFiatYield)
            .let { value ->
                if (isTotalPositive) {
                    wrapBidi(
                        stringSegment = "+${value}"
                    )
                } else {
                    value
                }
            }

        binding.tvTotalYield.text = CurrencyIdGenerator.formatAmount(
            if (balanceVisible) totalFiatYield else "*****",
            fiatCurrency
        )

        binding.tvTotalYield.setTextColor(
            if (isTotalPositive && balanceVisible) {
                requireContext().getColor(R.color.c15b374)
            } else {
                ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
            }
        )

        // The list gets the same visibility flag, so header and rows mask together.
        updateProductList(balanceVisible, data)
    }

    private fun updateProductList(
        balanceVisible: Boolean,
        data: WalletHomeEarnData?
    ) {
        // Set before submitting or refreshing so that rows bind with the current mask and fiat
        // currency.
        productAdapter.setBalanceVisible(balanceVisible)
        productAdapter.setFiatCurrency(mainViewModel.currentCurrency.fiatCurrency)

        // Hiding with rows already present only re-masks them. Every other case submits
        // productHoldRes; if that is null, the current rows stay. Example: hidden with an empty
        // adapter submits the data, which then binds masked.
        if (!balanceVisible && productAdapter.data.isNotEmpty()) {
            productAdapter.refreshBalanceMask()
        } else {
            data?.productHoldRes?.let { productDataList ->
                productAdapter.submitItems(productDataList)
            }
        }

        // orDefault supplies fallback text when the highest coin or rate is missing.
        aprTitleBinding.tvHighestApr.text = getString(
            R.string.the_apr_for_x_high_as_x,
            data?.highestCoin.orDefault(),
            data?.highestAnnualRate.orDefault()
        )
    }

    private fun onEmptyStubInflated(
        stub: ViewStub,
        inflated: View
    ) {
        // A ViewStub inflates only once, so these listeners are attached a single time per view.
        val emptyBinding = WalletEarnEmptyBinding.bind(inflated)
        emptyBinding.earnView.throttleFirstClick { view ->
            EarnNavigator.open(1)
            traceButtonClick(
                buttonName = "Earn",
                buttonLocation = "Wallet Balance"
            )
        }

        emptyBinding.analysisView.throttleFirstClick { view ->
            openAnalysisPage(view)
        }
    }

    private fun onLoadingStubInflated(
        stub: ViewStub,
        inflated: View
    ) {
        val loadingBinding = WalletEarnLoadingBinding.bind(inflated)
        loadingBinding.analysisView.throttleFirstClick { view ->
            openAnalysisPage(view)
        }
    }

    private fun openProductDetail(itemData: ProductHold?) {
        // These keys are the parameters handed to the product detail route; a null item sends
        // empty holding and product numbers.
        val params = HashMap<String, Any>().apply {
            put("holdingNo", itemData?.holdingNo.orEmpty())
            put("productNo", itemData?.productNo.orEmpty())
            put("originAvailableBalance", itemData?.availableBalance ?: '0')
            put("source", -1)
        }

        AppRouter.navigate("wallet/earn/EarnProductDetailPage", params)
    }

    private fun showCryptoPicker(
        arrowTouchDelegateView: View,
        arrowView: View
    ) {
        val popup = WalletCryptoCurrencyPickPopup(
            context = arrowTouchDelegateView.context,
            walletCurrencyDataList = mainViewModel.getCryptoCurrencyDataList(),
            currentCurrency = mainViewModel.currentCurrency,
            onItemClicked = { position ->
                onCryptoCurrencySelected(position)
            },
            onMoreClicked = {
                showFiatPicker()
            }
        )

        // PopupPositioner receives both the tapped view and the arrow view.
        PopupPositioner.show(arrowTouchDelegateView, arrowView, popup)
    }

    private fun onCryptoCurrencySelected(position: Int) {
        // The list is fetched again and indexed by position, so it must match the list the popup
        // showed. A null key means no request.
        mainViewModel.getCryptoCurrencyDataList()[position].key?.let { key ->
            val walletCurrentCurrency = mainViewModel.currentCurrency.copy(cryptoCurrency = key)

            // Only the crypto part changes; copy keeps the current fiat. The main view model is
            // updated later through EVENT_SWITCH_CURRENCY.
            earnViewModel.requestWalletHomeEarnApi(
                currency = walletCurrentCurrency,
                switchCurrency = true
            )
        }
    }

    private fun showAprDialog(itemData: ProductHold?) {
        // No dialog appears for a null item.
        itemData ?: return

        val stringBuilder = StringBuilder()

        // The tier block appears only when formatBonusCondition returns true. For example, cap
        // 1000, bonus "5%" and base "3%" yield the lines "<=1000 X:5%" and ">1000 X:3%", with the
        // operators and rates bidi-isolated.
        if (itemData.formatBonusCondition()) {
            stringBuilder.apply {
                append(getString(R.string.the_interest_rate_each_tier))
                append("\n")
                val conditionAssets = itemData.platformBonusCap.orZero()
                val currency = itemData.currency.orDefault()
                val bonusAnnualRate = itemData.bonusAnnualRateStr.orDefault()
                val baseAnnualRate = itemData.baseAnnualRateStr.orDefault()
                val bonusConditionTierText = "${wrapBidi("<=")}$conditionAssets $currency:${wrapBidi(bonusAnnualRate)}"
                append(bonusConditionTierText)
                append("\n")
                val baseAnnualRateTierText = "${wrapBidi(">")}$conditionAssets $currency:${wrapBidi(baseAnnualRate)}"
                append(baseAnnualRateTierText)
                append("\n")
                // The blank line separates the tiers from the market-conditions note, which is
                // always appended.
                append("\n")
            }
        }

        val msg = stringBuilder
            .append(getString(R.string.note_the_updated_this_market_conditions))
            .toString()

        BottomContentDialog.BottomContentDialogBuilder(requireActivity())
            .setTitle(getString(R.string.est_apr))
            .setContent(msg).build().showDialog()
    }

    /**
     * Isolates a non-blank segment with first-strong-isolate / pop-directional-isolate marks
     * so that it keeps its direction inside right-to-left text.
     */
    private fun wrapBidi(
        stringSegment: String
    ): String {
        // A blank segment is returned unchanged; "+1.23" becomes U+2068 "+1.23" U+2069.
        return if (stringSegment.isEmpty() || stringSegment.isBlank()) {
            stringSegment
        } else {
            "\u2068${stringSegment}\u2069"
        }
    }

    private fun showFiatPicker() {
        val currencyAdapter = CurrencySelectAdapter(
            requireContext(),
            mainViewModel.getFiatCurrencyDataList(),
            mainViewModel.currentCurrency
        )

        currencyAdapter.setOnItemSelectListener { position ->
            onFiatCurrencySelected(position)
        }

        // A new dialog and adapter are built on each call, replacing the field.
        currencyDialog = BottomListDialog
            .BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.asset_coin_settings))
            .setAdapter(currencyAdapter)
            .build()

        currencyDialog?.showDialog()
    }

    private fun onFiatCurrencySelected(position: Int) {
        // Only the fiat part changes; a null key sends no request, but the dialog is still
        // dismissed below.
        mainViewModel.getFiatCurrencyDataList()[position].key?.let { key ->
            val walletCurrentCurrency = mainViewModel.currentCurrency.copy(fiatCurrency = key)

            earnViewModel.requestWalletHomeEarnApi(
                currency = walletCurrentCurrency,
                switchCurrency = true
            )
        }

        currencyDialog?.dismissDialog()
        currencyDialog = null
    }

    private fun openAnalysisPage(view: View) {
        // The page URL carries the visibility flag and both currencies, so the analysis page opens
        // in the same masked state and currency as this screen.
        val balanceVisible = mainViewModel.uiState.value.balanceVisible
        val (cryptoCurrency, fiatCurrency) = mainViewModel.currentCurrency

        NewHtmlActivity.startPage(
            view.context,
            WebUrls.earnAnalysisUrl(balanceVisible, cryptoCurrency, fiatCurrency)
        )

        traceButtonClick(
            buttonName = "Analysis",
            buttonLocation = "Wallet Balance"
        )
    }

    private fun traceButtonClick(
        buttonName: String,
        buttonLocation: String
    ) {
        // Every button click here reports "Earn" and true, plus whether the earn view model
        // reports assets at the time of the click.
        mainViewModel.traceClick(
            buttonName,
            buttonLocation,
            "Earn",
            true,
            earnViewModel.hadAssets()
        )
    }

    private fun toggleBalanceVisible() {
        // Flips the current snapshot; collectBalanceVisible then redraws the header and the
        // product list.
        mainViewModel.updateBalanceVisible(!mainViewModel.uiState.value.balanceVisible)
    }

    override fun onResume() {
        super.onResume()

        // Runs only when the view model sets this flag, and without a skeleton, so a resume does
        // not blank the screen.
        if (earnViewModel.uiState.value.needRefreshOnResume) {
            earnViewModel.requestWalletHomeEarnApi(
                currency = mainViewModel.currentCurrency
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration happens per view creation, but unregistration happens only in onDestroy;
        // the guard stops a recreated view from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids unregistering an instance that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread. This toggles rather than sets the flag, so each posted event
     * flips visibility once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        if (tag == "notice_wallet_balance_visibility_changed") {
            toggleBalanceVisible()
        }
    }
}
