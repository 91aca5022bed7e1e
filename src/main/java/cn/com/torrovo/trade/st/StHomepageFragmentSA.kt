/*
 * Drives a trading home screen that shows account equity and profit-and-loss figures, a pager of
 * quote-list tabs, banners, recommendations and KYC guidance, and reacts to account, login and
 * quote-socket state. Presenter flags (isDeposited, isViewCreated, isUIVisible) and the activity's
 * MainViewModel LiveData decide which of two equity panels is shown, and refreshAll chains
 * refreshAccountInfo and refreshDepositState to fill them. Numbers are formatted on
 * Dispatchers.Default inside lifecycleScope and written back to views on Main. EventBus tags,
 * DataEvent messages and the AccountCallback onCallback hook trigger partial refreshes, and
 * setupTabs rebuilds the tab fragments whenever the account changes. initView registers a socket
 * state listener that onDestroyView removes.
 */
package cn.com.torrovo.trade.st

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.AccountKYCVerifyView
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.notice.activity.NoticeActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.SearchProductActivity
import cn.com.torrovo.trade.fragment.rank.DealItemOptionalRankFragment
import cn.com.torrovo.trade.fragment.rank.DealItemRankFragment
import cn.com.torrovo.trade.model.StHomepageModel
import cn.com.torrovo.trade.presenter.StHomepagePresenter
import cn.com.torrovo.trade.viewmodel.HomepageViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.ChildRefreshable
import unnamed.QuoteSocketManager
import unnamed.TipPopupBase
import unnamed.AccountCallback
import unnamed.EventBusHelper
import unnamed.HintListAdapter
import unnamed.IndicatorType
import unnamed.ListModeAdapter
import unnamed.NoDataStubBinding
import unnamed.AppInitManager
import unnamed.SensorsTracker
import unnamed.StHomeBinding
import unnamed.StHomepageView
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.bindTabLayout
import unnamed.formatNumber
import unnamed.ifNull
import unnamed.initFragments
import unnamed.setOnItemClickNoRepeat
import unnamed.setTextColorDiff
import unnamed.setTextDiff
import unnamed.setVisibilityDiff
import unnamed.setVisibilityIfChanged

/**
 * Open and generic so subclasses supply the presenter and model types and can override the open
 * members below.
 */
open class StHomepageFragmentSA<P : StHomepagePresenter, M : StHomepageModel> : BaseFrameFragment<P, M>(),
    StHomepageView, AccountCallback {

    /**
     * Set only by the maintenance ViewStub's inflate listener in initView, so it stays null until
     * that stub is inflated and updateMaintenanceState's setTimeText call is skipped before then.
     */
    private var homeBindingHintMaintenanceView: HintMaintenanceView? = null
    /**
     * Assigned by a safe cast in setupKycViewStub's inflate listener; it stays null until the KYC
     * stub inflates, or if the inflated view has another type, and onKycLevel's state update then
     * does nothing.
     */
    private var accountKycVerifyView: AccountKYCVerifyView? = null

    /**
     * Inflated lazily from layoutInflater rather than from the container given to onCreateView, so
     * every onCreateView call returns the same root view.
     */
    val binding: StHomeBinding by lazy { StHomeBinding.inflate(layoutInflater) }

    private val modeAdapter by lazy {
        ListModeAdapter()
    }

    /**
     * Shared with the hosting activity, so deposit state, refresh completion, timeouts and login
     * status come from outside this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to this fragment; holds the banner, recommendation and king-kong flows plus the index
     * of the selected child tab.
     */
    private val viewModel: HomepageViewModel by viewModels()

    /**
     * Parallel to tabFragments: title i labels fragment i, and setupTabs clears and refills both
     * together.
     */
    private val tabTitles = mutableListOf<String>()
    private val tabFragments = arrayListOf<Fragment>()

    /**
     * Fetched once on first access; later reads go to that same object, so figures reflect
     * whatever it holds when read.
     */
    val shareAccountInfo: StShareAccountInfoData by lazy { ShareDataManager.getStShareAccountInfo() }

    /**
     * Currency type read once from UserSession and shown next to the equity values.
     */
    val timeText: String by lazy { UserSession.getCurrencyType() }

    /**
     * Resolved from a theme attribute; used for zero values and for the "..." placeholders.
     */
    val neutralColor: Int by lazy {
        ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
    }
    /**
     * Open so subclasses can change the color used for values below zero.
     */
    open val negativeColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.ce35728) }
    private val positiveColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.c00c79c) }

    private val hintAdapter by lazy { HintListAdapter() }
    /**
     * Built once and reused; each hint icon click replaces the adapter list before showing it.
     */
    private val listDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setAdapter(hintAdapter)
            .build()
    }

    /**
     * Lazy so initView's addStateListener and onDestroyView's removeStateListener both receive the
     * same instance.
     */
    val connectingHelper by lazy {
        ConnectingTextHelper(binding.tvConnecting, this)
    }

    /**
     * Logged-in users (per UserSession) only get the deposit-state refresh; others go through
     * refreshAll, which also refreshes account info.
     */
    override fun refreshView() {
        if (UserSession.isLogin()) {
            refreshDepositState()
        } else {
            refreshAll()
        }
    }

    /**
     * 未开户显示零的折合本金
     */
    private fun refreshFollowZeroEquity() {
        // isViewVisible relies on getLocalVisibleRect, so a panel with no part on screen skips the
        // update.
        if (!isViewVisible(binding.clAssetsEmpty)) {
            return
        }

        if (binding.clAssetsEmpty.visibility == View.VISIBLE) {
            // Real figures appear only when StorageConfig.isLoggedIn and AppInitManager.isActive()
            // are both false; otherwise placeholders are written.
            if (!StorageConfig.isLoggedIn && !AppInitManager.isActive()) {
                lifecycleScope.launch(Dispatchers.Default) {
                    //计算
                    val followEquity = shareAccountInfo.followEquity

                    // Summed off the main thread; for example equity 100.0 plus followEquity 50.5
                    // gives the formatted form of 150.5.
                    val zeroEquityUi = (shareAccountInfo.equity + followEquity).formatNumber()
                    //显示
                    withContext(Dispatchers.Main) {
                        // Views may only be touched on the main thread, hence the switch back
                        // before writing.
                        binding.tvZeroEquity.setTextDiff(zeroEquityUi)
                    }
                }
                // Set synchronously, so the currency label can appear before the asynchronously
                // formatted number.
                binding.tvZeroCurrency.setTextDiff(timeText)
            } else {
                binding.tvZeroEquity.setTextDiff("...")
                binding.tvZeroCurrency.setTextDiff("")
            }
        }
    }

    /**
     * equity、Profit、账号
     */
    private fun refreshAccountInfo() {
        //搜索展示
        binding.ivProductSearch.visibility = if (!StorageConfig.isLoggedIn) View.VISIBLE else View.GONE

        //账号
        binding.tvAccountId.text = UserSession.getAccountCd()
        binding.tvCollapseAccountId.text = UserSession.getAccountCd()
        //整体浮动盈亏
        updateFollowPnl()
    }

    /**
     * 账号信息
     */
    private fun refreshDepositState() {
        // Starts from the funded panel; the branch below swaps to the empty panel when the account
        // is not deposited.
        binding.ctlAccountInfo.visibility = View.VISIBLE
        binding.clAssetsEmpty.visibility = View.GONE
        //是否入资
        val isDeposited = presenter.isDeposited
        // Read from the presenter, which initData sets to true for logged-in users and the
        // mainViewModel.isDeposited observer overwrites.
        if (!isDeposited) {//未入资
            binding.ctlAccountInfo.visibility = View.GONE
            binding.clAssetsEmpty.visibility = View.VISIBLE
            refreshFollowZeroEquity()
        }
        // Runs in both cases; updateEquityUi's own visibility checks decide whether the funded
        // panel gets written.
        updateEquityUi()
    }

    private fun updateEquityUi() {
        if (!isViewVisible(binding.ctlAccountInfo)) {
            return
        }

        if (binding.ctlAccountInfo.visibility == View.VISIBLE) {
            if (!StorageConfig.isLoggedIn && !AppInitManager.isActive()) {
                binding.tvCurrency.setTextDiff(timeText)
                // The manual-trading PnL color follows the sign of shareAccountInfo.profit and is
                // set before the async values arrive.
                binding.tvManualTradingFloatingPnL.setTextColorDiff(getProfitColor())
                // 没有跟单净值时隐藏浮动盈亏
                val noFollowEquity = shareAccountInfo.followEquity == 0.0
                binding.tvCopyTradingFloatingPnL.visibility = if (!noFollowEquity) View.VISIBLE else View.GONE
                binding.tvManualTradingFloatingPnL.visibility = if (!noFollowEquity) View.VISIBLE else View.GONE
                binding.clFollowEquityEmpty.visibility = if (!noFollowEquity) View.GONE else View.VISIBLE
                lifecycleScope.launch(Dispatchers.Default) {
                    //计算
                    val followEquity = shareAccountInfo.followEquity
                    val equity = shareAccountInfo.equity
                    val totalEquityUi = (equity + followEquity).formatNumber()
                    val stEquityUi = followEquity.formatNumber()
                    val mtEquityUi = equity.formatNumber()
                    // Copy-trading PnL is historical profit plus current floating value; for
                    // example 20.0 plus -5.0 gives 15.0, shown as "+" and its formatted form in
                    // the positive color.
                    val totalPnl = shareAccountInfo.followTotalHistoryProfit + shareAccountInfo.followFloatingPl
                    val stFloatingPnl = totalPnl.formatNumber()
                    val mtFloatingPnl = shareAccountInfo.profit.formatNumber()
                    //显示
                    withContext(Dispatchers.Main) {
                        binding.tvTotalEquity.setTextDiff(totalEquityUi)
                        binding.tvCopyTradingEquity.setTextDiff(stEquityUi)
                        binding.tvManualTradingEquity.setTextDiff(mtEquityUi)
                        // A "+" is prepended only for values above zero; negatives keep whatever
                        // sign formatNumber produces and zero gets none.
                        binding.tvCopyTradingFloatingPnL.setTextDiff((if (totalPnl > 0.0) "+" else "") + stFloatingPnl)
                        binding.tvCopyTradingFloatingPnL.setTextColorDiff(getPnlColor(totalPnl))
                        binding.tvManualTradingFloatingPnL.setTextDiff(
                            (if (shareAccountInfo.profit > 0.0) "+" else "") + mtFloatingPnl
                        )
                    }
                }
            } else {
                // Placeholder state: every figure becomes "..." and both PnL colors reset to
                // neutral so no earlier sign color remains.
                binding.tvTotalEquity.setTextDiff("...")
                binding.tvCopyTradingEquity.setTextDiff("...")
                binding.tvManualTradingEquity.setTextDiff("...")
                binding.tvCopyTradingFloatingPnL.setTextDiff("...")
                binding.tvCopyTradingFloatingPnL.setTextColorDiff(neutralColor)
                binding.tvManualTradingFloatingPnL.setTextDiff("...")
                binding.tvManualTradingFloatingPnL.setTextColorDiff(neutralColor)
                binding.tvCurrency.setTextDiff("")
            }
        }
    }

    private fun updateFollowPnl() {
        // Updates only while the collapsed header row is visible; the AppBarLayout offset listener
        // in initListener toggles that row.
        if (binding.clCollapsingAccountInfo.visibility == View.VISIBLE) {
            if (!StorageConfig.isLoggedIn && !AppInitManager.isActive()) {
                lifecycleScope.launch(Dispatchers.Default) {
                    // Same formula as the copy-trading PnL in updateEquityUi, so the expanded and
                    // collapsed headers show matching totals.
                    val totalPnl = shareAccountInfo.followTotalHistoryProfit + shareAccountInfo.followFloatingPl
                    val collapsePnlUi = totalPnl.formatNumber()
                    withContext(Dispatchers.Main) {
                        binding.tvCollapsePnlValue.setTextDiff((if (totalPnl > 0.0) "+" else "") + collapsePnlUi)
                        binding.tvCollapsePnlValue.setTextColorDiff(getPnlColor(totalPnl))
                    }
                }
            } else {
                binding.tvCollapsePnlValue.setTextDiff("...")
                binding.tvCollapsePnlValue.setTextColorDiff(neutralColor)
            }
        }
    }

    private fun refreshEmptyView() {
        // Making a ViewStub visible inflates it on first use, which fires the inflate listener
        // registered in initListener.
        binding.mVsNoDataScroll.visibility =
            if (ShareDataManager.getShareProducts().isEmpty()) View.VISIBLE else View.GONE
    }

    private fun refreshLoginError() {
        refreshAll()
    }

    /**
     * Open so subclasses can change how pull-to-refresh ends; called on both refresh completion
     * and timeout.
     */
    open fun finishRefresh() {
        binding.mRefreshLayout.finishRefresh()
    }

    /**
     * Account info runs first so the search icon, account IDs and collapsed PnL update before the
     * deposit state picks the equity panel.
     */
    fun refreshAll() {
        //账户数据，账户信息
        refreshAccountInfo()
        //折合本金、权益
        refreshDepositState()
    }

    /**
     * Acts only on a change: when isLoggedIn is true while the symbol area is shown, or false
     * while it is hidden, so repeated calls in the same state do nothing.
     */
    open fun updateMaintenanceState() {
        if (StorageConfig.isLoggedIn
            && binding.clSymbol.visibility == View.VISIBLE
        ) {
            // Pull-to-refresh is turned off while the maintenance view replaces the list and
            // turned back on when leaving that state.
            binding.mRefreshLayout.setEnableRefresh(false)
            binding.clSymbol.visibility = View.GONE
            // The first time this stub becomes visible it inflates, and the listener from initView
            // stores the view before the next lines read it.
            binding.mViewStubMarketMaintenance.visibility = View.VISIBLE
            binding.mTabParent.setVisibilityIfChanged(View.INVISIBLE)
            val hintMaintenanceView = homeBindingHintMaintenanceView
            hintMaintenanceView?.setTimeText(StorageConfig.storagePath.ifEmpty { "" })
        } else if (!StorageConfig.isLoggedIn
            && binding.clSymbol.visibility != View.VISIBLE
        ) {
            binding.mRefreshLayout.setEnableRefresh(true)
            binding.clSymbol.visibility = View.VISIBLE
            binding.mViewStubMarketMaintenance.visibility = View.GONE
            binding.mTabParent.setVisibilityIfChanged(View.VISIBLE)
        }
    }

    /**
     * The raw group name is mapped through ShareDataManager.getCategoryName before matching
     * titles; an unknown name falls back to the first tab.
     */
    fun selectTabByName(tabStr: String) {
        val targetName = ShareDataManager.getCategoryName(requireContext(), tabStr)
        // indexOf gives -1 when missing, which takeIf turns into null so the run block selects tab
        // 0 and returns.
        val index = tabTitles.indexOf(targetName).takeIf { it != -1 } ?: run {
            binding.mViewPager.setCurrentItem(0, true)
            return
        }
        binding.mViewPager.setCurrentItem(index, true)
    }

    override fun initListener() {
        super.initListener()

        binding.ivEquityTip.setOnClickListener(this)
        binding.ivEquityTip2.setOnClickListener(this)
        binding.ivCopyTradingQuestion.setOnClickListener(this)
        binding.ivManualTradingQuestion.setOnClickListener(this)

        binding.ivProductSearch.setOnClickListener(this)
        binding.ivMessage.setOnClickListener(this)
        binding.tvCopyNow.setOnClickListener(this)

        binding.tvDeposit.setOnClickListener(this)
        binding.tvAccount.setOnClickListener(this)
        binding.tvAccountId.setOnClickListener(this)
        binding.ivArrow.setOnClickListener(this)
        binding.tvCollapseAccountType.setOnClickListener(this)
        binding.tvCollapseAccountId.setOnClickListener(this)
        binding.ivCollapseArrow.setOnClickListener(this)

        // Runs once when the no-data stub inflates and sets the margin, background and message of
        // the inflated scroll view.
        binding.mVsNoDataScroll.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(stub: ViewStub?, inflated: View?) {
                // The !! throws if the stub reports a null inflated view.
                val binding = NoDataStubBinding.bind(inflated!!)
                binding.scrollView.setTopMargin()
                binding.scrollView.setBackgroundColor(ContextColorUtils.getColor(requireContext(), R.attr.mainLayoutBg))
                binding.scrollView.setHintMessage(getString(R.string.no_quotes_for_this_account))
            }
        })

        // Banner close actions pass the closed item to the view model.
        binding.mBannerGroup.initListener {
            viewModel.imgCloseApi(it)
        }

        // verticalOffset is zero or negative as the bar collapses; its absolute value reaching
        // totalScrollRange means fully collapsed, e.g. range 300 with offset -300 shows the
        // collapsed row and offset -120 hides it.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val height = appBarLayout.totalScrollRange
            val indexOf = Math.abs(verticalOffset)
            if (indexOf >= height) {
                // Shown only when it is currently INVISIBLE and isLoggedIn is false, so a GONE row
                // stays GONE.
                if (binding.clCollapsingAccountInfo.visibility == View.INVISIBLE && !StorageConfig.isLoggedIn) {
                    binding.clCollapsingAccountInfo.visibility = View.VISIBLE
                }
            } else {
                if (binding.clCollapsingAccountInfo.visibility == View.VISIBLE) {
                    binding.clCollapsingAccountInfo.visibility = View.INVISIBLE
                }
            }
        })

        // Picking the current mode only logs analytics; a different mode is stored, broadcast as
        // an EventBus string and the list redrawn to move the selection.
        modeAdapter.setOnItemClickNoRepeat { _, _, position ->
            val tradeSwitchMode = SpManager.getTradeSwitchMode()
            val data = modeAdapter.getItem(position)
            if (data.second != tradeSwitchMode) {
                SpManager.setTradeSwitchMode(data.second)
                // Only modes 1 and 0 post a switch message; any other value is stored without a
                // broadcast.
                when (data.second) {
                    1 -> {
                        EventBus.getDefault().post("trade_switch_mode_buysell")
                    }

                    0 -> {
                        EventBus.getDefault().post("trade_switch_mode_classic")
                    }
                }
                modeAdapter.notifyDataSetChanged()
            }
            SensorsTracker.track2("ListModeToggle_Click", JSONObject().apply {
                // Reports the mode after the click; any value other than 0 is logged as
                // "buy/Sell".
                put("mode_type", if (data.second == 0) "classic" else "buy/Sell")//切换后的模式
            })
        }
        // Copies the activity's deposit flag into the presenter before refreshing, since
        // refreshDepositState reads it from the presenter.
        mainViewModel.isDeposited.observe(this, Observer {
            presenter.isDeposited = it as Boolean
            refreshView()
        })

        // Three child coroutines collect independently so one suspended flow doesn't hold up the
        // others; all end with lifecycleScope.
        lifecycleScope.launch {
            launch {
                viewModel.kingKongData.collect {
                    binding.mKingKong.setData(it.value?.kingkongSoltList)
                }
            }
            //跟单推荐
            launch {
                viewModel.copyTradingRecommendData.collect {
                    binding.mCopyTradeRecommend.setData(it.value)
                }
            }

            launch {
                viewModel.bannerData.collect {
                    binding.mBannerGroup.setData(it.value)
                }
            }
        }

        mainViewModel.homeRefreshCompletedLiveData.observe(this, Observer {
            finishRefresh()
        })

        mainViewModel.homeRefreshTimeOutLiveData.observe(this, Observer {
            finishRefresh()
        })
        // Refreshes the activity data, this fragment's view model and, if it implements
        // ChildRefreshable, the selected tab's fragment; the completion and timeout observers
        // above stop the spinner.
        binding.mRefreshLayout.setOnRefreshListener {
            mainViewModel.onStartHomeRefresh()
            viewModel.refreshData()
            val fragment = tabFragments.getOrNull(viewModel.mCurChildIndex)
            if (fragment is ChildRefreshable) {
                fragment.refreshData()
            }
        }
        mainViewModel.symBolTableHeadLiveData.observe(this, Observer {
            // Values equal to View.VISIBLE show the symbol title row and anything else hides it.
            binding.layoutSymbolTitle.root.setVisibilityDiff(it == View.VISIBLE)
        })

        mainViewModel.loginStatus.observe(this, Observer {
            // Only -1 is handled here; other login status values are ignored.
            if (it == -1) {
                //登录异常
                refreshLoginError()
            }
        })
    }

    /**
     * isShow is true only for a non-null kycInfo whose disable is false; the stored level defaults
     * to 0, so a null kycInfo saves "0" and hides the guide.
     */
    override fun onKycLevel(kycInfo: KycVerifyLevelObj?) {
        //是否展示认证入口
        val isShow = kycInfo?.disable == false
        //保存kyc等级
        UserSession.setAccountLevel("${kycInfo?.level.ifNull(0)}")
        // Setting the stub VISIBLE inflates it on first use, which assigns accountKycVerifyView
        // before the next line reads it.
        binding.viewStubKycGuide.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            accountKycVerifyView?.setKycVerifyState(kycInfo?.guidance)
        }
    }

    override fun registerEventBus() {
        super.registerEventBus()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with addStateListener in initView; the lazy property returns the same helper
        // instance.
        QuoteSocketManager.removeStateListener(connectingHelper)
    }

    /**
     * Tip popup tied to the connecting label: showing it calls onConnectingStarted and dismissing
     * it rechecks the empty-product view; it is inner so it can call the fragment's private
     * methods.
     */
    inner class ConnectingTextHelper(
        connectingTv: TextView,
        lifecycleOwner: LifecycleOwner,
    ) : TipPopupBase(connectingTv, lifecycleOwner) {

        override fun onTipShown() {
            super.onTipShown()
            onConnectingStarted()
        }

        override fun onTipDismissed() {
            refreshEmptyView()
        }
    }

    private fun onConnectingStarted() {
    }

    /**
     * Open so subclasses can hide more cards; here only the operation banner is hidden.
     */
    open fun hideBottomCards() {
        binding.mBannerGroup.hideOperationBanner()
    }

    /**
     * For logged-in users the deposit flag is set to true before any view-model value arrives.
     */
    override fun initData() {
        super.initData()
        if (UserSession.isLogin()) {
            presenter.isDeposited = true
            hideBottomCards()
            if (SpManager.isSpecialAccount()) {
                presenter.bffUserFinancialProfileQueryApi()
            }
        }

        // Runs for every user, logged in or not.
        viewModel.loadData()
    }

    override fun initView() {
        super.initView()
        if (activity != null) {
            // Ends startup performance traces on the root view's first frame; the null check
            // guards requireActivity, which throws when detached.
            PerfTraceUtil.stopTraceOnFirstFrame(
                binding.root, requireActivity().intent,
                PerfTraceUtil.StartTrace.Perf_v6_Start_MainFirst_TradeFirst,
                PerfTraceUtil.StartTrace.Perf_v6_Start_AppCreate_TradeFirst
            )
        }

        QuoteSocketManager.addStateListener(connectingHelper)

        // The red dot starts from the stored flag; onMsgEvent toggles it afterwards.
        binding.ivRedDot.visibility =
            if (SpManager.getRedPointState(false)) View.VISIBLE else View.GONE

        binding.mRefreshLayout.setEnableLoadMore(false)

        binding.mBannerGroup.initView(requireActivity())
        // Shows the connecting label at once if the quote socket isn't connected yet.
        if (!QuoteSocketManager.isConnected()) {
            showConnecting()
        }

        // Keeps the inflated maintenance view for updateMaintenanceState; views of other types are
        // ignored.
        binding.mViewStubMarketMaintenance.setOnInflateListener { _, inflated ->
            if (inflated is HintMaintenanceView) {
                homeBindingHintMaintenanceView = inflated
                inflated.setTopMargin()
            }
        }

        // Builds the initial tabs; onMsgEvent later checks tabTitles size to decide whether a
        // group jump can run immediately.
        setupTabs()
        setupKycViewStub()

        SensorsTracker.track2("App_TabPage_View", JSONObject().apply {
            put("tab_name_sa", "Home")
        })
    }

    private fun showConnecting() {
        // The localized connecting string with "..." appended.
        binding.tvConnecting.text = "${getString(R.string.connecting)}..."
        binding.tvConnecting.visibility = View.VISIBLE
    }

    /**
     * AccountCallback hook: skipped while AppInitManager.isActive() is true or the fragment has no
     * context, then refreshes collapsed PnL, the equity panel, the zero-equity panel and
     * maintenance state in that order.
     */
    override fun onCallback() {
        if (AppInitManager.isActive()) return
        context?.let {
            updateFollowPnl()
            updateEquityUi()
            refreshFollowZeroEquity()
            updateMaintenanceState()
        }
    }

    /**
     * super.onClick runs first, and the auto-track call at the end runs for every click, including
     * ids without a branch.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivEquityTip, R.id.ivEquityTip2 -> {
                // The three hint icons share one dialog; only the single title and message pair in
                // the adapter differs.
                hintAdapter.setList(
                    arrayListOf(
                        HintLocalData(
                            getString(R.string.equity), getString(R.string.here_is_the_total_trading_equity)
                        )
                    )
                )
                listDialog.showDialog()
            }

            R.id.ivCopyTradingQuestion -> {
                hintAdapter.setList(
                    arrayListOf(
                        HintLocalData(
                            getString(R.string.copy_trading), getString(R.string.if_you_copy_here_copy_trading)
                        )
                    )
                )
                listDialog.showDialog()
            }

            R.id.ivManualTradingQuestion -> {
                hintAdapter.setList(
                    arrayListOf(
                        HintLocalData(
                            getString(R.string.manual_trading), getString(R.string.if_you_trade_here_and_trading_equity)
                        )
                    )
                )
                listDialog.showDialog()
            }

            //登录
            R.id.tvLogin -> {
                openActivity(LoginActivity::class.java)
            }

            R.id.ivProductSearch -> {
                AnalyticsHelper.logEventWithMap(
                    "general_search_button_click",
                    mapOf(
                        "Position" to "trade",
                        "Type" to "-",
                        "Account_type" to "Copy_trading"
                    )
                )

                SensorsTracker.track2("SearchBtn_Click", JSONObject().apply {
                    put("current_page_name", "Home")
                })
                // Users who aren't logged in are sent to login instead of search.
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(SearchProductActivity::class.java)
                }
            }

            // All six account header views, expanded and collapsed, open account management.
            R.id.tvAccount, R.id.tvAccountId, R.id.ivArrow,
            R.id.tvCollapseAccountType, R.id.tvCollapseAccountId, R.id.ivCollapseArrow -> {
                openActivity(AccountManagerActivity::class.java)

                AnalyticsHelper.logEvent("general_trades_acc_mgmt_button_click")

                SensorsTracker.track2("App_home_account_click", JSONObject().apply {
                    put("current_page_name", "Home")
                })
            }

            R.id.ivMessage -> {
                SensorsTracker.track2("HomePage_MessagesIcon_Click", JSONObject().apply {
                    // Reports "unread" when the stored red-point flag is true.
                    put(
                        "messages_status",
                        if (SpManager.getRedPointState(false)) "unread" else "read"
                    )//未读:unread 已读read
                })
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                } else {
                    openActivity(NoticeActivity::class.java)
                }
            }

            R.id.tvCopyNow -> {
                // Posted sticky so a subscriber that registers later still receives the request.
                EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_copy_trade"))
            }

            //充值
            R.id.tvDeposit -> {
                NewHtmlActivity.startPage(requireContext(), WebUrls.getDepositUrl())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Does not call super.onCreateView; it returns the lazily inflated root, marks the view as
     * created and tries the deferred refresh.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // view创建成功
        presenter.isViewCreated = true
        tryRefreshUi()
        return binding.root
    }

    /**
     * Runs refreshAll only once both flags are true and then resets both, so whichever of
     * onCreateView and a visible onVisibleChanged comes second triggers the refresh, and the next
     * refresh needs both again.
     */
    private fun tryRefreshUi() {
        if (presenter.isViewCreated && presenter.isUIVisible) {
            presenter.isViewCreated = false
            presenter.isUIVisible = false
            refreshAll()
        }
    }

    /**
     * Delivered on the main thread; the KYC payload is cast safely, so data of another type
     * arrives as null and hides the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(dataEvent: DataEvent) {
        when (dataEvent.tag) {
            "login_error_of_token" -> {
                //登录异常
                refreshLoginError()
            }

            "sync_kyc_user_level" -> onKycLevel(kycInfo = dataEvent.data as? KycVerifyLevelObj)
        }
    }

    /**
     * Receives plain string tags on the main thread; open so subclasses can extend the handling.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(tag: String) {
        when (tag) {
            //账户切换
            "switch_account", "login_error_change_of_group" -> {
                //重置处理
                setupTabs()
                refreshAll()
                if (SpManager.isSpecialAccount()) {
                    presenter.userQueryUserLevel()
                }
                viewModel.reloadData()
            }
            //重置状态
            "after_logout_reset" -> {
                //重置处理
                setupTabs()
                refreshAll()
                viewModel.reloadData()
            }

            "point_remind_msg_hide" -> {
                binding.ivRedDot.visibility = View.GONE
            }

            "point_remind_msg_show" -> {
                binding.ivRedDot.visibility = View.VISIBLE
            }
            //app 在后台生命周期超过1分钟
            "app_in_background_more_than_1m" -> {
                //展示默认状态
                binding.tvTotalEquity.text = "..."
                binding.tvCopyTradingEquity.text = "..."
                binding.tvManualTradingEquity.text = "..."
                binding.tvCopyTradingFloatingPnL.setTextColor(neutralColor)
                binding.tvCopyTradingFloatingPnL.text = "..."
                binding.tvManualTradingFloatingPnL.setTextColor(neutralColor)
                binding.tvManualTradingFloatingPnL.text = "..."
                binding.tvCurrency.text = ""
                binding.tvZeroEquity.text = "..."
            }

            "data_error_goods", "data_success_goods", "application_start" -> {
            }
        }

        // The group name is the tag with the prefix text removed; with fewer than two tabs it is
        // stored on the presenter, otherwise the matching tab is selected at once.
        if (tag.startsWith("firebase_jump_tread_group_name")) {
            val tradeGroup = tag.replace("firebase_jump_tread_group_name", "")
            if (tabTitles.size < 2) {
                presenter.willToTabGroupName = tradeGroup
            } else {
                selectTabByName(tradeGroup)
            }
        }
    }

    /**
     * Clears and refills both lists, so each call replaces every tab; the watchlist tab is added
     * first only for logged-in users, which shifts every category index by one.
     */
    private fun setupTabs() {
        val binding = binding
        tabFragments.clear()
        tabTitles.clear()

        // 添加自选Tab
        if (UserSession.isLogin()) {
            tabFragments.add(DealItemOptionalRankFragment.newInstance())
            tabTitles.add(getString(R.string.watchlist))
        }

        // 添加分类Tab
        DealItemRankFragment.getTypeList().forEachIndexed { _, s ->
            tabFragments.add(DealItemRankFragment.newInstance(s))
            tabTitles.add(DealItemRankFragment.getTypeLabel(requireContext(), s.ifNull()).ifNull())
        }

        // 重置viewModel状态
        viewModel.setChildIndex()
        binding.mViewPager.initFragments(
            tabFragments,
            tabTitles,
            childFragmentManager,
            this,
        ) { index ->
            viewModel.setChildIndex(index)
            val fragment = tabFragments.getOrNull(index)
            val hasData = if (fragment != null && fragment !is DealItemOptionalRankFragment) {
                ShareDataManager.getShareProducts().isNotEmpty()
            } else {
                ShareDataManager.getSpareList().isNotEmpty()
            }
            val show = if (hasData) View.VISIBLE else View.GONE
            binding.layoutSymbolTitle.root.setVisibilityIfChanged(show)
        }
        // The tab strip is bound to the same pager and titles with a text-style indicator.
        binding.mTabLayout.bindTabLayout(
            binding.mViewPager,
            tabTitles,
            IndicatorType.TEXT
        )
    }

    /**
     * When the KYC stub inflates, the verify callback opens the KYC dialog if the host is an
     * AppCompatActivity and reports the click through the presenter in every case.
     */
    private fun setupKycViewStub() {
        binding.viewStubKycGuide.setOnInflateListener(object : ViewStub.OnInflateListener {
            override fun onInflate(p0: ViewStub?, p1: View?) {
                accountKycVerifyView = p1 as? AccountKYCVerifyView
                accountKycVerifyView?.setOnVerifyCallback {
                    activity?.let {
                        if (it is AppCompatActivity) {
                            KycVerifyHelper.showKycDialog(it, mapOf("code" to "1"))
                        }
                    }
                    presenter.sensorUpgradeClick("Verify")
                }
            }
        })
    }

    /**
     * On show it logs the page view when the main index is 0, rechecks the no-data view once
     * products are ready, re-registers the EventBusHelper callback, starts banners and tries the
     * deferred refresh; on hide it removes the callback and stops banners.
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleChanged(isVisibleToUser, invokeInResumeOrPause)
        if (isVisibleToUser) {
            if (mainViewModel.showFragmentIndex == 0) {
                SensorsTracker.track2("Trade_GeneralPageView")//用户交易页面浏览
            }

            if (AppInitManager.isProductsReady()) {
                binding.mVsNoDataScroll.visibility =
                    if (ShareDataManager.getShareProducts().isEmpty()) View.VISIBLE
                    else View.GONE
            }

            // Removing before adding keeps a single registration when the fragment is shown
            // several times in a row.
            EventBusHelper.getInstance().removeCallback(this)
            EventBusHelper.getInstance().addCallback(this)
            binding.mBannerGroup.start()
            presenter.isUIVisible = true
            tryRefreshUi()
        } else {
            EventBusHelper.getInstance().removeCallback(this)
            binding.mBannerGroup.stop()
        }
    }

    /**
     * True only if some part of the view is visible on screen; the Rect filled by the call is
     * discarded.
     */
    private fun isViewVisible(view: View): Boolean {
        return view.getLocalVisibleRect(Rect())
    }

    /**
     * Sign-based color for manual-trading profit: e.g. -3.2 gives the negative color and 0.0 the
     * neutral one.
     */
    private fun getProfitColor(): Int {
        return when {
            shareAccountInfo.profit < 0 -> negativeColor
            shareAccountInfo.profit > 0 -> positiveColor
            else -> neutralColor
        }
    }

    /**
     * Same mapping for any value; a NaN fails both comparisons and gets the neutral color.
     */
    private fun getPnlColor(totalPnl: Double): Int {
        return when {
            totalPnl < 0 -> negativeColor

            totalPnl > 0 -> positiveColor

            else -> neutralColor
        }
    }
}
