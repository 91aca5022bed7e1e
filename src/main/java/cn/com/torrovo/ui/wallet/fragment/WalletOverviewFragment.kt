/*
 * Renders the wallet overview page: a balance header, an optional card entrance, and a two-tab
 * pager for assets and accounts. It reads from two view models: an activity-scoped one holding the
 * selected currency, balance visibility and card info, and a fragment-scoped one holding this
 * page's load state and wallet home data. Loads start in initData, on pull-to-refresh, on resume
 * when the overview state asks for it, after a currency pick in either popup, and when the main
 * view model reports a currency change. A switch event from the overview view model is forwarded
 * to the main view model tagged with this fragment's name, so the echoed update can be recognised
 * and skipped. The header bindings are only valid once the view exists, so initView and
 * initListener must run after it is created.
 */
package cn.com.torrovo.ui.wallet.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.wallet.WalletCurrentCurrency
import cn.com.torrovo.data.wallet.WalletHomeData
import cn.com.torrovo.ui.wallet.WalletCryptoCurrencyPickPopup
import cn.com.torrovo.ui.wallet.vm.WalletMainViewModel
import cn.com.torrovo.ui.wallet.vm.WalletOverviewViewModel
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AssetOverviewBinding
import unnamed.CardEntranceBinding
import unnamed.CurrencyIdGenerator
import unnamed.AmountFormatter
import unnamed.FiatCurrencyPickPopup
import unnamed.PopupPositioner
import unnamed.BalanceTracker
import unnamed.WalletOverviewBinding
import unnamed.ViewUtils2
import unnamed.IndicatorType
import unnamed.TabLayoutPagerBinder

class WalletOverviewFragment : BaseMvvmBindingFragment<WalletOverviewBinding>() {

    /**
     * Sent as the source marker with updateCurrentCurrency and compared against incoming update
     * events, so it must stay the same string in both places.
     */
    private val tag = "WalletOverviewFragment"

    /**
     * Activity-scoped, so any fragment in the same activity that asks for this type gets the same
     * instance and sees the same balance visibility and currency.
     */
    private val mainViewModel: WalletMainViewModel by activityViewModels()
    private val overviewViewModel: WalletOverviewViewModel by viewModels()

    /**
     * setupTabs fills this list and tabTitles together, and index i of one must match index i of
     * the other.
     */
    private val tabFragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    /**
     * Kept so onFiatCurrencySelected can dismiss the dialog that showFiatCurrencyPicker opened; it
     * is set back to null afterwards.
     */
    private var currencyDialog: BottomListDialog? = null

    /**
     * Both bindings wrap the current header view. Touch them only after the view exists.
     */
    private val balanceBinding: AssetOverviewBinding get() = AssetOverviewBinding.bind(binding.layoutOverviewHeader)
    /**
     * Each read of either getter calls bind again on the current header view, so no binding object
     * outlives a recreated view.
     */
    private val cardEntranceBinding: CardEntranceBinding get() = CardEntranceBinding.bind(binding.layoutOverviewHeader)

    override fun createObserver() {
        super.createObserver()

        // These collectors run only while the view is RESUMED; they are cancelled on pause and
        // started again on resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                /// 监听 layoutPlaceholder 与 refreshLayout 的显示与隐藏
                launch {
                    // Mapping to one field and then distinctUntilChanged means the block runs only
                    // when that field changes, not on every uiState emission.
                    overviewViewModel.uiState.map {
                        it.isContentVisible
                    }.distinctUntilChanged().collect { isContentVisible ->
                        // 当 isContentVisible 为 true 时，显示 layoutPlaceholder，隐藏 refreshLayout
                        // 当 isContentVisible 为 false 时，隐藏 layoutPlaceholder，显示 refreshLayout
                        binding.layoutPlaceholder.visibility =
                            if (isContentVisible) View.VISIBLE else View.GONE
                        binding.refreshLayout.visibility =
                            if (!isContentVisible) View.VISIBLE else View.GONE
                    }
                }

                /// 监听 Overview 的 WalletHomeData 变化
                launch {
                    // A null walletHomeData is skipped, so the last rendered balances stay on
                    // screen until real data arrives.
                    overviewViewModel.uiState.map {
                        it.walletHomeData
                    }.distinctUntilChanged().collect { data ->
                        data ?: return@collect

                        // 展示余额
                        updateBalanceDisplay(
                            mainViewModel.uiState.value.balanceVisible,
                            data
                        )

                        // 追踪首页余额区的 View 事件
                        overviewViewModel.traceOnlyOnce {
                            // Wrapped in traceOnlyOnce, which is handed every emission, so
                            // repeated data updates do not each send a view trace.
                            mainViewModel.traceView(
                                accountType = "Overview",
                                isOpenWallet = true, // 能看见资产页面，必然已经时登录状态
                                isHaveAssets = overviewViewModel.hadAssets()
                            )
                        }
                    }
                }

                /// 监听 refreshLayout 结束刷新
                launch {
                    // This collector's only action is finishRefresh, called when the mapped
                    // isRefreshing value changes to true.
                    overviewViewModel.uiState.map {
                        it.isRefreshing
                    }.distinctUntilChanged().collect { isRefreshing ->
                        if (isRefreshing) binding.refreshLayout.finishRefresh()
                    }
                }

                /// 监听 余额显示状态 变化
                launch {
                    // Toggled by the click in initListener; this collector swaps the eye icon and
                    // redraws both amounts with the latest walletHomeData read synchronously from
                    // uiState.value, which can still be null.
                    mainViewModel.uiState.map {
                        it.balanceVisible
                    }.distinctUntilChanged().collect { isBalanceVisible ->
                        val arrowDrawable = if (isBalanceVisible) {
                            R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff
                        } else {
                            R.drawable.draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff
                        }
                        balanceBinding.ivBalanceVisible.setImageResource(arrowDrawable)

                        updateBalanceDisplay(
                            isBalanceVisible,
                            overviewViewModel.uiState.value.walletHomeData
                        )
                    }
                }

                /// 监听 cardInfoData，按需添加 WalletCardEntranceFragment
                launch {
                    // The entrance is added only when enableShowEntrance is exactly true; null or
                    // false leaves the container empty.
                    mainViewModel.uiState.map {
                        it.cardInfoData
                    }.distinctUntilChanged().collect { data ->
                        data ?: return@collect
                        if (data.enableShowEntrance != true) return@collect

                        // 如果已经显示，就不需要重复 add
                        if (childFragmentManager.findFragmentById(cardEntranceBinding.flCardEntrance.id) != null) {
                            return@collect
                        }

                        childFragmentManager.beginTransaction().apply {
                            add(cardEntranceBinding.flCardEntrance.id, WalletCardEntranceFragment())
                            commit()
                        }
                    }
                }

                /// 监听 Overview 中的 Event
                launch {
                    // With collectLatest, a new event cancels any unfinished handling of the
                    // previous one.
                    overviewViewModel.eventFlow.collectLatest { event ->
                        when (event) {
                            is DataEvent -> {
                                when (event.tag) {
                                    // 切换币种展示
                                    "EVENT_SWITCH_CURRENCY" -> {
                                        // A payload that is not a WalletCurrentCurrency ends
                                        // handling of this event.
                                        val currentCurrency =
                                            event.data as? WalletCurrentCurrency ?: return@collectLatest
                                        // Passing tag marks this fragment as the source of the
                                        // change for the check in the currency-updated handler
                                        // below.
                                        mainViewModel.updateCurrentCurrency(currentCurrency, tag)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Collected from STARTED, so currency updates are still handled while the fragment is
        // started but not resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                /// 监听当前币种变化，用于刷新
                launch {
                    mainViewModel.eventFlow.collectLatest { event ->
                        when (event) {
                            is DataEvent -> {
                                when (event.tag) {
                                    // 监听当前币种变化，用于刷新
                                    "EVENT_CURRENT_CURRENCY_UPDATED" -> {
                                        val data = event.data
                                        // 忽略自己发出的事件
                                        if (tag == data) return@collectLatest

                                        overviewViewModel.requestWalletHomeApi(
                                            mainViewModel.currentCurrency
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs after the view exists, which the balanceBinding getter requires.
     */
    override fun initView() {
        // 禁用加载更多
        binding.refreshLayout.setEnableLoadMore(false)

        /// 币种类型选择
        ViewUtils2.setOnClickListener(balanceBinding.viewArrowTouchDelegate) {
            // The larger touch-delegate view gets the click, while the arrow view is also passed
            // on to position the popup.
            showCryptoCurrencyPicker(it, balanceBinding.ivArrow)
        }

        /// 设置各个 tab 的 viewpager
        setupTabs()
    }

    override fun initData() {
        super.initData()
        // Only this first load asks for the skeleton placeholder; refresh, resume and currency
        // changes do not.
        overviewViewModel.requestWalletHomeApi(
            mainViewModel.currentCurrency,
            isShowSkeleton = true
        )
    }

    override fun initListener() {
        super.initListener()

        /// 显示或隐藏余额
        ViewUtils2.setOnClickListener(balanceBinding.ivBalanceVisible) {
            // Only flips the shared flag; the balance-visibility collector does the redrawing.
            mainViewModel.updateBalanceVisible(!mainViewModel.uiState.value.balanceVisible)
        }

        /// 刷新
        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh passes isRefreshFinished = false, unlike the other loads.
            overviewViewModel.requestWalletHomeApi(
                mainViewModel.currentCurrency,
                isRefreshFinished = false
            )
        }

        ///  埋点 - 首页点击
        BalanceTracker.bindTraceClick(cardEntranceBinding) { clickName ->
            mainViewModel.traceClick(
                clickName,
                "Wallet Balance",
                "Overview",
                true, // 能看见资产页面，必然已经时登录状态
                overviewViewModel.hadAssets()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume only when the overview state carries isShouldRefresh; otherwise
        // the shown data is kept.
        if (overviewViewModel.uiState.value.isShouldRefresh) {
            overviewViewModel.requestWalletHomeApi(
                mainViewModel.currentCurrency
            )
        }
    }

    private fun setupTabs() {
        // Insertion order sets tab positions: index 0 is the asset list and index 1 the account
        // list.
        tabFragments.add(WalletAssetListFragment())
        tabFragments.add(WalletAccountListFragment())

        tabTitles.add(getString(R.string.assets))
        tabTitles.add(getString(R.string.account))

        // 使用 TabLayoutPagerBinder 绑定 ViewPager2
        TabLayoutPagerBinder.bindPager(
            binding.viewPager,
            tabFragments,
            tabTitles,
            childFragmentManager,
            this,
            null
        )

        /// 为当前 viewpager2 设置缓存
        binding.viewPager.offscreenPageLimit = tabFragments.size

        // 使用 TabLayoutPagerBinder 填充 TabLayout
        TabLayoutPagerBinder.bindLayout(
            layout = binding.tabLayout,
            pager = binding.viewPager,
            tabs = tabTitles,
            indicatorType = IndicatorType.LINE_INDICATOR
        )
    }

    private fun showCryptoCurrencyPicker(
        arrowTouchDelegateView: View,
        arrowView: View
    ) {
        // Item clicks report an index into getCryptoCurrencyDataList, and the "more" action opens
        // the fiat picker instead.
        val cryptoCurrencyPickPopup = WalletCryptoCurrencyPickPopup(
            context = arrowTouchDelegateView.context,
            walletCurrencyDataList = mainViewModel.getCryptoCurrencyDataList(),
            currentCurrency = mainViewModel.currentCurrency,
            onItemClicked = ::onCryptoCurrencySelected,
            onMoreClicked = ::showFiatCurrencyPicker
        )

        // 显示弹窗
        PopupPositioner.show(arrowTouchDelegateView, arrowView, cryptoCurrencyPickPopup)
    }

    private fun onCryptoCurrencySelected(position: Int) {
        // The index is resolved against a fresh call to getCryptoCurrencyDataList, so that list
        // must keep the order the popup showed; a null key ends the handler with no request.
        val currentCurrency = mainViewModel.getCryptoCurrencyDataList()[position].key ?: return

        // copy replaces only the crypto currency and keeps the current fiat currency, and the
        // result goes to the overview view model rather than straight to mainViewModel.
        overviewViewModel.requestWalletHomeApi(
            mainViewModel.currentCurrency.copy(cryptoCurrency = currentCurrency),
            true
        )
    }

    private fun showFiatCurrencyPicker() {
        val entranceAdapter = FiatCurrencyPickPopup(
            requireContext(),
            mainViewModel.getFiatCurrencyDataList(),
            mainViewModel.currentCurrency
        ).apply {
            setOnItemClicked(::onFiatCurrencySelected)
        }

        // The built dialog is stored so the selection handler can close it.
        currencyDialog = BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.asset_coin_settings))
            .setAdapter(entranceAdapter)
            .build()
        currencyDialog?.showDialog()
    }

    private fun onFiatCurrencySelected(position: Int) {
        // A null key skips the request, but the dialog is still dismissed and the field cleared.
        val currency = mainViewModel.getFiatCurrencyDataList()[position].key
        currency?.let {
            overviewViewModel.requestWalletHomeApi(
                mainViewModel.currentCurrency.copy(fiatCurrency = currency),
                true
            )
        }
        currencyDialog?.dismissDialog()
        currencyDialog = null
    }

    /**
     * 更新余额显示
     * @param isBalanceVisible 是否显示余额
     * @param walletHomeData WalletHomeData 对象
     */
    private fun updateBalanceDisplay(
        isBalanceVisible: Boolean,
        walletHomeData: WalletHomeData?
    ) {
        // 获取货币类型的图标
        val cryptoType = mainViewModel.currentCurrency.cryptoCurrency
        // The icon and crypto code come from mainViewModel.currentCurrency, not from
        // walletHomeData, so they follow the shared selection even before new data loads.
        balanceBinding.ivCurrencyType.setImageResource(CurrencyIdGenerator.iconResource(cryptoType))

        // 格式化并显示余额信息
        balanceBinding.tvCryptoTotalValue.text = CurrencyIdGenerator.formatAmount(
            amount = if (isBalanceVisible) {
                // When balances are hidden, the mask string still goes through formatAmount with
                // the crypto code, in the same way as a real amount.
                AmountFormatter.format(walletHomeData?.totalCryptoBalance)
            } else {
                "*****"
            },
            currencyCode = cryptoType
        )

        // Same as the crypto line, but the fiat total is formatted with the selected fiat currency
        // code.
        balanceBinding.tvFiatTotalValue.text = CurrencyIdGenerator.formatAmount(
            amount = if (isBalanceVisible) {
                AmountFormatter.format(walletHomeData?.totalFiatBalance)
            } else {
                "*****"
            },
            currencyCode = mainViewModel.currentCurrency.fiatCurrency
        )
    }

}
