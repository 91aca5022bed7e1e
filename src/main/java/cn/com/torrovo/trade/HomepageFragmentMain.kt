/*
 * Drives a trading home page: a collapsing header with account status, a floating profit-and-loss
 * row, a promotional banner and a guide board, sitting above a tabbed pager of product lists. Its
 * state comes from three places: login and account singletons read on demand, presenter fields
 * (guide data, deposit flag, banner data) set by observers of the activity-scoped view model, and
 * string or DataEvent tags broadcast over EventBus. The reset handlers clear those presenter
 * fields, recompute the login status and then call refreshAll, which reapplies the account status
 * and rebinds the guide board from the fresh values. The first full refresh waits until both
 * onCreateView and a visible onVisibleChanged have happened, and the needsInit flag makes the tab
 * rebuild in refreshOnVisible run once per reset. EventBus registration starts in initParam and
 * the quote-socket listener is added in initView, and onDestroy removes both.
 */
package cn.com.torrovo.trade

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.AccountKYCVerifyView
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.enums.EnumLoginStatus
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.notice.activity.NoticeActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.trade.activity.SearchProductActivity
import cn.com.torrovo.trade.fragment.deal.DealItemFragment
import cn.com.torrovo.trade.fragment.deal.DealItemOptionalFragment
import cn.com.torrovo.trade.model.HomepageModelOld
import cn.com.torrovo.trade.presenter.HomepagePresenterOld
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.AnalyticsHelper
import unnamed.AppInitManager
import unnamed.AppJumper
import unnamed.ContextColorUtils
import unnamed.DateUtils2
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentHomeOldBinding
import unnamed.HintMessageBinding
import unnamed.HomepageView
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.IndicatorType
import unnamed.LocaleHelper
import unnamed.MarginLevelBottomBinding
import unnamed.ListModeAdapter
import unnamed.QuoteSocketManager
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.SimplePageChangeListener
import unnamed.SortModeManager
import unnamed.StringUtils
import unnamed.StorageConfig
import unnamed.TabLayoutPagerBinder
import unnamed.TipPopupBase
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.clickNoRepeat
import unnamed.dp2px
import unnamed.formatAmount
import unnamed.ifNull
import unnamed.orDefault
import unnamed.setOnItemClickNoRepeat
import unnamed.setTextColorDiff
import unnamed.setTextDiff
import unnamed.toNumberString

/**
 * Open base for the trading home page; subclasses can override the open hooks such as demoBgRes,
 * lossColor, addAppBarListener, hideBanner, refreshTabList, onAccountDetailChanged and onMsgEvent.
 * As an AccountCallback it receives onCallback, which repaints the account figures.
 */
open class HomepageFragmentMain<P : HomepagePresenterOld, M : HomepageModelOld> :
    BaseFrameFragment<P, M>(), HomepageView, AccountCallback {

    /**
     * Both this flag and isUserVisible are latches read by refreshOnVisibleInternal, and both go
     * back to false once that refresh runs. Because onCreateView is what sets this flag, later
     * visibility changes on their own no longer trigger that refresh.
     */
    var isViewCreated: Boolean = false
    var isUserVisible: Boolean = false

    /**
     * Replaced on every showMarginLevelDialog call, since a new dialog and content binding are
     * built each time.
     */
    var marginLevelDialog: BottomDialog<*>? = null
    var marginLevelBinding: MarginLevelBottomBinding? = null
    /**
     * Stays null until the maintenance view stub inflates into a HintMaintenanceView, so
     * refreshTabVisibility sets no time text before that.
     */
    var maintenanceView: HintMaintenanceView? = null
    /**
     * Set when the KYC guide stub inflates; refreshKycVerifyView pushes guidance into it only
     * after making the stub visible.
     */
    private var kycVerifyView: AccountKYCVerifyView? = null

    /**
     * Inflated once per fragment instance on first access; onCreateView returns its root and every
     * other method reads views through it.
     */
    val binding: FragmentHomeOldBinding by lazy { FragmentHomeOldBinding.inflate(layoutInflater) }

    /**
     * Shared with the host activity; its isDeposited, bannerData and loginStatus LiveData are
     * observed in initListener.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Fetched from ShareDataManager on first use and then held for the fragment's life; the PnL
     * text, the PnL colour and every guide board read this same reference.
     */
    private val accountInfo: ShareAccountInfoData by lazy { ShareDataManager.getAccountInfo() }

    /**
     * Backs switchListDialog; each item is a pair whose second value is the list mode that gets
     * persisted when the item is tapped.
     */
    val listModeAdapter: ListModeAdapter by lazy { ListModeAdapter() }

    /**
     * tabNames and tabList run in parallel, with name i titling fragment i, and index 0 is always
     * the watchlist once setupTabs has run.
     */
    open val tabNames: MutableList<String> = ArrayList()
    var tabList: MutableList<Fragment> = ArrayList()
    /**
     * Null until updateLoginStatus first runs in initParam; the when in refreshAccountStatus
     * leaves all views untouched while it is null.
     */
    open var loginStatus: EnumLoginStatus? = null
    /**
     * Starts true so the first refreshOnVisible rebuilds the tabs; every reset path sets it back
     * to true.
     */
    var needsInit: Boolean = true
    /**
     * Holds a group name from a jump tag that arrived before the group tabs existed;
     * jumpToPendingTab consumes it exactly once.
     */
    open var pendingTabGroup: String = ""

    /**
     * Background for the collapsed account-type badge while a demo account is active; live
     * accounts use a fixed drawable instead.
     */
    open val demoBgRes: Int by lazy { R.drawable.shape_ce35728_r100 }

    /**
     * Used for a PnL of exactly zero and for the "..." placeholder shown while figures are
     * unavailable.
     */
    private val neutralColor: Int by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
    }

    open val lossColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.ce35728) }

    private val profitColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.c00c79c) }

    /**
     * Built once on first use and then reused; ivSymbolSwitch shows it, and any item tap dismisses
     * it.
     */
    val switchListDialog: BottomListDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.switch_list_mode))
            .setAdapter(listModeAdapter)
            .build()
    }

    /**
     * First accessed in initView when it is registered with QuoteSocketManager, and the same
     * instance is removed again in onDestroy.
     */
    val tipPopup by lazy {
        // The popup is anchored to binding.tvConnecting. Showing it reveals the retry message, and dismissing
        // it re-runs refreshOnVisible.
        object : TipPopupBase(binding.tvConnecting, this) {
            override fun onTipShown() {
                super.onTipShown()
                cryptoTradeInfo()
            }

            override fun onTipDismissed() {
                // Hides the retry stub that onTipShown revealed and, if a reset is pending,
                // rebuilds the tabs and the account header.
                refreshOnVisible()
            }
        }
    }

    /**
     * The order of checks matters: a virtual-account session is tested before demo, so a session
     * that is both is treated as virtual. Without a session, a stored earlier login gives
     * LOGGED_IN and anything else gives NEVER.
     */
    private fun updateLoginStatus() {
        loginStatus = if (UserSession.isLogin()) {
            if (UserSession.isVirtualAccount()) {
                EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT
            } else if (UserSession.isDemo()) {
                EnumLoginStatus.LOGIN_DEMO
            } else {
                EnumLoginStatus.LOGIN_LIVE
            }
        } else if (SpManager.getLoggedInBefore(false)) {
            EnumLoginStatus.LOGGED_IN
        } else {
            EnumLoginStatus.NEVER
        }
    }

    // Swaps the product list for the maintenance view while the server is under maintenance
    private fun refreshTabVisibility() {
        // Each branch acts only when the current visibility disagrees with
        // StorageConfig.isLoggedIn, so repeated calls from onCallback leave views that already
        // match untouched.
        if (StorageConfig.isLoggedIn && binding.fragmentDeal.root.visibility == View.VISIBLE) {
            binding.fragmentDeal.root.visibility = View.GONE
            binding.mViewStubMarketMaintenance.visibility = View.VISIBLE
            maintenanceView?.let {
                val time = StorageConfig.storagePath
                it.setTimeText(if (time.length == 0) "" else time)
            }
        } else if (!StorageConfig.isLoggedIn && binding.fragmentDeal.root.visibility != View.VISIBLE) {
            binding.fragmentDeal.root.visibility = View.VISIBLE
            binding.mViewStubMarketMaintenance.visibility = View.GONE
        }
    }

    /**
     * The watchlist is added only while tabList is empty, and the group tabs only while it holds
     * at most one entry, so calling this on filled lists just rebinds the pager and tab layout.
     * Group indices start at 0 while tab positions start at 1: groups [A, B] give tabs [watchlist,
     * A, B] backed by DealItemFragment.newInstance(0) and newInstance(1).
     */
    private fun setupTabs() {
        val productListBinding = binding.fragmentDeal
        val groups = ShareDataManager.getShareProductGroups()
        if (tabList.isEmpty()) {
            tabList.add(DealItemOptionalFragment())
            tabNames.add(getString(R.string.watchlist))
        }
        if (tabList.size <= 1) {
            groups.forEachIndexed { index, (groupName) ->
                tabList.add(DealItemFragment.newInstance(index))
                tabNames.add(ShareDataManager.getCategoryName(requireContext(), groupName.ifNull()))
            }
        }
        TabLayoutPagerBinder.bindPager(productListBinding.mViewPager, tabList, tabNames, childFragmentManager, this)
        TabLayoutPagerBinder.bindLayout(productListBinding.mTabLayout, productListBinding.mViewPager, tabNames, IndicatorType.TEXT_SCALE)
        // Once a crypto tab exists and the server time is not the -1 sentinel checked here, a
        // weekend tag is posted; this fragment's own onMsgEvent receives it and toggles the crypto
        // tab badge.
        if (hasCryptoTab()) {
            if (ShareDataManager.getServerTimeMillis() != -1L) {
                val isWeekend = DateUtils2.getInstance()?.isWeekend(ShareDataManager.getServerTimeMillis()) == true
                EventBus.getDefault().post(if (isWeekend) "trade_server_time_is_weekend" else "trade_server_time_is_not_weekend")
            }
        }
    }

    /**
     * Clears the guide data, assumes deposited, drops the banner, recomputes the login status and
     * refreshes the header. needsInit makes the next refreshOnVisible rebuild the tabs as well.
     */
    fun resetToInitial() {
        needsInit = true
        mPresenter.accountGuideData = null
        mPresenter.isDeposited = true
        mPresenter.bannerData = null
        hideBanner()
        updateLoginStatus()
        refreshAll()
    }

    /**
     * When StorageConfig.isLoggedIn is false and AppInitManager is not active, the text is
     * formatted on Dispatchers.Default and set on Main, with a "+" prefix only for a positive
     * profit. For example, 0.0 gets no prefix and a negative value carries only the number's own
     * sign. The colour is applied at once, before the text arrives. Any other state shows "..." in
     * the neutral colour.
     */
    fun refreshPnl(enableColorRes: Int) {
        if (!StorageConfig.isLoggedIn && !AppInitManager.isActive()) {
            lifecycleScope.launch(Dispatchers.Default) {
                val collapsePnlUi = (if (accountInfo.profit > 0.0) "+" else "") +
                    accountInfo.profit.toNumberString().formatAmount()
                withContext(Dispatchers.Main) {
                    binding.tvCollapsePnlValue.setTextDiff(collapsePnlUi)
                }
            }
            binding.tvCollapsePnlValue.setTextColorDiff(enableColorRes)
            return
        }
        binding.tvCollapsePnlValue.setTextDiff("...")
        binding.tvCollapsePnlValue.setTextColorDiff(neutralColor)
    }

    /**
     * The next four methods each pass the held accountInfo to one board of mTradeGuideView;
     * onCallback calls them all with a single colour computed once.
     */
    fun refreshLoggedInBoard(enableColorRes: Int) {
        binding.mTradeGuideView.refreshLoggedInBoard(enableColorRes, accountInfo)
    }

    fun refreshNotDepositBoard() {
        binding.mTradeGuideView.refreshNotDepositEquity(accountInfo)
    }

    fun refreshOpenGuideBoard(enableColorRes: Int) {
        binding.mTradeGuideView.refreshOpenGuideBoard(enableColorRes, accountInfo)
    }

    fun refreshVirtualBoard() {
        binding.mTradeGuideView.refreshVirtualBoard(accountInfo)
    }

    /**
     * Status goes first so that setAccountState inside bindAccountCallbacks sees the loginStatus
     * and presenter fields just applied.
     */
    fun refreshAll() {
        refreshAccountStatus()
        bindAccountCallbacks()
    }

    /**
     * Hook called after the demo or live account details have been filled into the header.
     */
    open fun onAccountDetailChanged() {}

    /**
     * The account id is first shown for demo, live and virtual accounts, and the virtual branch
     * then hides it again. A null status matches the else branch and changes nothing further.
     */
    open fun refreshAccountStatus() {
        val isDemoOrLive = loginStatus == EnumLoginStatus.LOGIN_DEMO || loginStatus == EnumLoginStatus.LOGIN_LIVE ||
            loginStatus == EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT
        binding.tvAccountId.visibility = if (isDemoOrLive) View.VISIBLE else View.GONE
        // The search icon is hidden whenever StorageConfig.isLoggedIn is true, whatever the login
        // status is.
        binding.ivProductSearch.visibility = if (StorageConfig.isLoggedIn) View.GONE else View.VISIBLE
        when (loginStatus) {
            EnumLoginStatus.NEVER -> {
                binding.tvAccountStatus.text = getString(R.string.demo)
                binding.viewStubKycGuide.visibility = View.GONE
            }
            EnumLoginStatus.LOGGED_IN -> {
                binding.tvAccountStatus.text = getString(R.string.log_in)
                binding.viewStubKycGuide.visibility = View.GONE
            }
            EnumLoginStatus.LOGIN_VIRTUAL_ACCOUNT -> {
                mPresenter.queryVirtualAccount(true)
                binding.tvAccountStatus.text = getString(R.string.live)
                binding.tvAccountId.visibility = View.GONE
            }
            EnumLoginStatus.LOGIN_DEMO, EnumLoginStatus.LOGIN_LIVE -> {
                // Only demo sessions of a special account ask the presenter for the first-account
                // audit status.
                if (loginStatus == EnumLoginStatus.LOGIN_DEMO && SpManager.isSpecialAccount()) {
                    mPresenter.queryFirstAccountAuditStatus()
                }
                binding.tvAccountStatus.text = getString(if (loginStatus == EnumLoginStatus.LOGIN_DEMO) R.string.demo else R.string.live)
                binding.tvAccountId.text = UserSession.getAccountId()
                binding.tvCollapseAccountType.text = getString(if (loginStatus == EnumLoginStatus.LOGIN_DEMO) R.string.demo else R.string.live)
                binding.tvCollapseAccountType.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (loginStatus == EnumLoginStatus.LOGIN_DEMO) demoBgRes else R.drawable.shape_c00c79c_r100
                )
                binding.tvCollapseAccountId.text = UserSession.getAccountId()
                // The PnL colour comes from the sign of accountInfo.profit, and
                // onAccountDetailChanged runs only after all demo or live fields are set.
                refreshPnl(getPnlColor())
                onAccountDetailChanged()
            }
            else -> {}
        }
    }

    /**
     * Each call reinstalls all guide-board callbacks and then pushes the current login status and
     * presenter fields, so it is rerun whenever any of them change.
     */
    fun bindAccountCallbacks() {
        binding.mTradeGuideView
            .setOnRegisterCallback {
                openActivity(SignUpActivity::class.java)
                AnalyticsHelper.logEvent("general_trades_top_signup_login_button_click")
            }
            .setOnLoginCallback {
                openActivity(LoginPwdActivity::class.java)
                AnalyticsHelper.logEvent("general_trades_top_login_button_click")
            }
            .setOnGoLiveCallback {
                // Special accounts query the virtual account and record an upgrade click; other
                // accounts query the MT4 state with DEFAULT, and the result comes back through
                // handleMt4AccountState.
                if (SpManager.isSpecialAccount()) {
                    mPresenter.queryVirtualAccount(false)
                    mPresenter.sensorUpgradeClick("Go live")
                } else {
                    mPresenter.queryMT4AccountState(EnumLinkSkipState.DEFAULT)
                }
            }
            .setOnDepositCallback {
                NewHtmlActivity.startPage(requireContext(), WebUrls.getDepositUrl())
                if (SpManager.isSpecialAccount()) {
                    mPresenter.sensorUpgradeClick("Deposit")
                }
            }
            .setOnMarginLevelClick {
                showMarginLevelDialog()
            }
            .setOnSetupCallback {
                (activity as? AppCompatActivity)?.let {
                    // The KYC dialog opens only when the host is an AppCompatActivity, and the
                    // click is recorded only in that case.
                    KycVerifyHelper.showKycDialog(it, mapOf("code" to "3"))
                    mPresenter.sensorUpgradeClick("Setup Now")
                }
            }
            .setAccountState(
                loginStatus,
                mPresenter.accountGuideData,
                mPresenter.isDeposited,
                accountInfo,
                mPresenter.accountAuditStatus
            )
    }

    /**
     * Finds the crypto tab by its localized name and uses the same index as a child of the tab
     * layout. If no tab matches, or the child has no tvOpen view, nothing changes.
     */
    fun updateCryptoTabBadge(isShow: Boolean) {
        val index = tabNames.indexOfFirst { it == getString(R.string.crypto) }
        if (index != -1) {
            val tabView = binding.fragmentDeal.mTabLayout.getChildAt(index)
            tabView?.findViewById<TextView>(R.id.tvOpen)?.visibility = if (!isShow) View.GONE else View.VISIBLE
        }
    }

    /**
     * The raw group name goes through getCategoryName so it matches the titles built in setupTabs;
     * an unknown name scrolls to position 0, the watchlist.
     */
    fun selectTabByName(tabStr: String) {
        val tabName = ShareDataManager.getCategoryName(requireContext(), tabStr)
        val position = tabNames.indexOfFirst { it == tabName }
        binding.fragmentDeal.mViewPager.setCurrentItem(if (position == -1) 0 else position, true)
    }

    /**
     * The pending name is cleared before selecting so that the jump happens only once.
     */
    fun jumpToPendingTab() {
        if (pendingTabGroup.isNotEmpty()) {
            val target = pendingTabGroup
            pendingTabGroup = ""
            selectTabByName(target)
        }
    }

    /**
     * Returns early while AppInitManager is active. The four ranges come from
     * accountInfo.marginCall and marginStopOut, where "--" marks a missing value. With both
     * missing, the healthy line reads "(Margin Level > 100%)", the call line "(-- < Margin Level ≤
     * --)" and the stop-out line "(Margin Level ≤ --)".
     */
    fun showMarginLevelDialog() {
        if (AppInitManager.isActive()) return
        val dialog = BottomDialog.BottomDialogBuilder(requireActivity())
            .setTitle(getString(R.string.margin_level))
            .setViewBinding<MarginLevelBottomBinding>(MarginLevelBottomBinding::inflate)
            .build() as? BottomDialog<*>
        marginLevelDialog = dialog
        marginLevelBinding = dialog?.getContentViewBinding() as MarginLevelBottomBinding?
        val marginLevel = getString(R.string.margin_level)
        val accountData = ShareDataManager
        var marginCallValue = "100"
        if ("--" != accountData.getAccountInfo().marginCall) {
            marginCallValue = StringUtils.formatOrDefault(accountData.getAccountInfo().marginCall, "100")
        }
        val liquidationRange = "($marginLevel > $marginCallValue\u200e%)"
        marginLevelBinding?.tvHealthyRange?.text = liquidationRange
        marginLevelBinding?.tvHealthyContent?.text = getString(R.string.the_account_has_of_liquidation)
        val marginCall = if ("--" == accountData.getAccountInfo().marginCall) {
            "--"
        } else {
            accountData.getAccountInfo().marginCall + "\u200e%"
        }
        val riskRange = "($marginCall < $marginLevel \u2264 $marginCallValue\u200e%)"
        marginLevelBinding?.tvRiskRange?.text = riskRange
        marginLevelBinding?.tvRiskContent?.text = getString(R.string.the_accounts_you_account_risk)
        var marginStopOut = "--"
        if ("--" != accountData.getAccountInfo().marginStopOut) {
            marginStopOut = accountData.getAccountInfo().marginStopOut + "\u200e%"
        }
        val marginCallRange = "($marginStopOut < $marginLevel \u2264 $marginCall)"
        marginLevelBinding?.tvCallRange?.text = marginCallRange
        marginLevelBinding?.tvCallContent?.text = getString(R.string.the_accounts_available_to_you_some_positions)
        val stopOutRange = "($marginLevel \u2264 $marginStopOut)"
        marginLevelBinding?.tvStopOutRange?.text = stopOutRange
        marginLevelBinding?.tvStopOutContent?.text = getString(R.string.your_positions_will_x_starting_opened_positions, marginStopOut)
        marginLevelDialog?.show()
    }

    /**
     * Exactly 0.0 takes the neutral colour; any negative value takes the loss colour and any
     * positive value the profit colour.
     */
    fun getPnlColor(): Int {
        return if (accountInfo.profit < 0.0) {
            lossColor
        } else if (accountInfo.profit > 0.0) {
            profitColor
        } else {
            neutralColor
        }
    }

    /**
     * Collects image URLs in event order and skips events without one; an empty list hides the
     * banner. For example, three events with one null URL give two images and a two-dot indicator,
     * while a single image hides the indicator. The header's bottom margin becomes 16dp here and
     * goes back to 8dp in hideBanner.
     */
    fun showBanner() {
        val images = ArrayList<String>()
        val bannerData = mPresenter.bannerData
        if (bannerData != null) {
            val eventsList = bannerData.eventsList
            if (!eventsList.isNullOrEmpty()) {
                mPresenter.bannerData?.eventsList?.indices?.forEach { index ->
                    mPresenter.bannerData?.eventsList?.getOrNull(index)?.imgUrl?.let { images.add(it) }
                }
                if (images.isNotEmpty()) {
                    binding.ivBannerClose.visibility = if ("true" == mPresenter.bannerData?.showClose) View.VISIBLE else View.GONE
                    binding.indicator.visibility = if (images.size > 1) View.VISIBLE else View.GONE
                    binding.indicator.initIndicatorCount(images.size)
                    val layoutParams = binding.topInfo.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.bottomMargin = 16.dp2px()
                    binding.topInfo.layoutParams = layoutParams
                    binding.mTradeGuideView.showBannerEffectLoggedInLayout(true)
                    binding.mBanner.visibility = View.VISIBLE
                    binding.mBanner.setDatas(images)
                    binding.mBanner.start()
                    return
                }
                hideBanner()
                return
            }
        }
        hideBanner()
    }

    /**
     * Plain view clicks are routed to onClick through this. The stub inflate listeners configure
     * their views only when those stubs first inflate. The LiveData observers use the fragment
     * itself as lifecycle owner.
     */
    override fun initListener() {
        super.initListener()
        binding.ivProductSearch.setOnClickListener(this)
        binding.ivMessage.setOnClickListener(this)
        binding.ivBannerClose.setOnClickListener(this)
        binding.tvAccountStatus.setOnClickListener(this)
        binding.tvAccountId.setOnClickListener(this)
        binding.ivArrow.setOnClickListener(this)
        binding.tvCollapseAccountId.setOnClickListener(this)
        binding.ivCollapseArrow.setOnClickListener(this)
        binding.fragmentDeal.ivSymbolSwitch.setOnClickListener(this)
        // Taps closer together than 500 ms are ignored; switchSort hands the new sort type to
        // initSortIcon.
        binding.fragmentDeal.layoutSymbolTitle.tvRose.clickNoRepeat(500L) {
            SortModeManager.switchSort { sortType ->
                initSortIcon(sortType)
            }
        }
        binding.fragmentDeal.mVsNoData.setOnInflateListener { _, view ->
            HintMessageBinding.bind(view).run {
                mNoDataView.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
                mNoDataView.setHintMessage(getString(R.string.no_quotes_for_this_account))
            }
        }
        binding.fragmentDeal.mVsRetry.setOnInflateListener { _, view ->
            HintMessageBinding.bind(view).run {
                mNoDataView.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
                mNoDataView.setHintMessage(getString(R.string.something_went_wrong_try_again))
                mNoDataView.setBottomBtnText(getString(R.string.try_again))
                mNoDataView.setBottomBtnViewClickListener {
                    // The retry button resets and reloads AppInitManager rather than redrawing
                    // this page.
                    AppInitManager.resetAndReload()
                }
            }
        }
        binding.viewStubKycGuide?.setOnInflateListener { _, view ->
            kycVerifyView = view as? AccountKYCVerifyView
            kycVerifyView?.setOnVerifyCallback {
                (activity as? AppCompatActivity)?.let {
                    KycVerifyHelper.showKycDialog(it, mapOf("code" to "1"))
                    mPresenter.sensorUpgradeClick("Verify")
                }
            }
        }
        binding.mBanner.addOnPageChangeListener(
            object : SimplePageChangeListener() {
                override fun onPageSelected(position: Int) {
                    binding.indicator.changeIndicator(position)
                }
            }
        )
        // Each banner tap dispatches the event's jump model and tracks it with a 1-based rank, so
        // position 0 is sent as mkt_rank 1. A missing event id or URL is sent through ifNull.
        binding.mBanner.setOnBannerListener { _, position ->
            val dataObj = mPresenter.bannerData?.eventsList?.getOrNull(position)
            val pushBean = dataObj?.appJumpDefModel
            AppJumper.dispatchPush(requireActivity(), pushBean)
            val sensorJson = JSONObject()
            sensorJson.put("mkt_id", dataObj?.eventId.ifNull())
            sensorJson.put("mkt_name", "")
            sensorJson.put("mkt_rank", position + 1)
            sensorJson.put("target_url", pushBean?.urls?.def.ifNull())
            SensorsTracker.track("App_TradesBanner_Click", sensorJson)
        }
        addAppBarListener()
        // The mode is persisted and broadcast only when it differs from the stored one; the
        // broadcast returns to onMsgEvent, which swaps the price columns. Tracking and dismissal
        // happen on every tap, and any mode other than 0 is reported as "buy/Sell".
        listModeAdapter.setOnItemClickNoRepeat { _, _, position ->
            val listMode = SpManager.getTradeListMode()
            val item = listModeAdapter.getItem(position)
            if (item.second != listMode) {
                SpManager.setTradeListMode(item.second)
                when (item.second) {
                    0 -> EventBus.getDefault().post("trade_switch_mode_classic")
                    1 -> EventBus.getDefault().post("trade_switch_mode_buysell")
                }
                listModeAdapter.notifyDataSetChanged()
            }
            SensorsTracker.track("ListModeToggle_Click", JSONObject().apply {
                put("mode_type", if (item.second == 0) "classic" else "buy/Sell")
            })
            switchListDialog.dismiss()
        }
        mainViewModel.isDeposited.observe(this) {
            // The value is cast directly to Boolean before refreshBoardState redraws the guide
            // board.
            mPresenter.isDeposited = it as Boolean
            refreshBoardState()
        }
        mainViewModel.bannerData.observe(this) {
            mPresenter.bannerData = it
            if (mPresenter.bannerData == null) {
                hideBanner()
            } else {
                showBanner()
            }
        }
        mainViewModel.loginStatus.observe(this) {
            // Only the value -1 triggers a full reset; all other login status values are ignored
            // here.
            if (it == -1) {
                resetToInitial()
            }
        }
    }

    /** Shows the collapsed account row once the header has scrolled fully away. */
    open fun addAppBarListener() {
        // A fully collapsed header means abs(verticalOffset) has reached totalScrollRange. For
        // example, with a range of 300, an offset of -300 can show the row and -120 hides it. The
        // row appears only for demo or live accounts while StorageConfig.isLoggedIn is false, and
        // virtual accounts never get it.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                if (binding.collapsingAccountInfo.visibility == View.INVISIBLE && !StorageConfig.isLoggedIn &&
                    (loginStatus == EnumLoginStatus.LOGIN_DEMO || loginStatus == EnumLoginStatus.LOGIN_LIVE)
                ) {
                    binding.collapsingAccountInfo.visibility = View.VISIBLE
                }
            } else if (binding.collapsingAccountInfo.visibility == View.VISIBLE) {
                binding.collapsingAccountInfo.visibility = View.INVISIBLE
            }
        })
    }

    /** Lays the header out again after a banner above it came or went. */
    open fun onLayoutSetup() {
        binding.appBarLayout.requestLayout()
    }

    /**
     * Joins the event ids with commas, so ids a and b give "a,b"; no banner data or an empty list
     * gives "".
     */
    fun getBannerEvents(): String {
        val bannerData = mPresenter.bannerData
        if (bannerData != null) {
            val eventsList = bannerData.eventsList
            if (!eventsList.isNullOrEmpty()) {
                val events = mPresenter.bannerData?.eventsList?.map { it.eventId }?.joinToString(",")
                return events.orDefault("")
            }
        }
        return ""
    }

    /**
     * The no-data stub tracks whether any shared products exist, and the retry stub is always
     * hidden. When a reset is pending, the order is tabs first, then login status, then the header
     * refresh.
     */
    private fun refreshOnVisible() {
        binding.fragmentDeal.mVsNoData.visibility = if (ShareDataManager.getShareProducts().isEmpty()) View.VISIBLE else View.GONE
        binding.fragmentDeal.mVsRetry.visibility = View.GONE
        if (needsInit) {
            needsInit = false
            refreshTabList()
            updateLoginStatus()
            refreshAll()
        }
    }

    /**
     * The guide shows only when kycInfo is present and disable is exactly false, so a null kycInfo
     * hides it. The level is stored as a string, with orDefault covering a missing level.
     */
    override fun refreshKycVerifyView(kycInfo: KycVerifyLevelObj?) {
        val isShow = kycInfo?.disable == false
        UserSession.setAccountLevel(kycInfo?.level.orDefault().toString())
        binding.viewStubKycGuide.visibility = if (!isShow) View.GONE else View.VISIBLE
        if (isShow) {
            kycVerifyView?.setKycVerifyState(kycInfo?.guidance)
        }
    }

    override fun initParam() {
        super.initParam()
        // Registers for EventBus before any view exists so that early tags reach onMsgEvent and
        // onDataEvent; onDestroy unregisters.
        EventBus.getDefault().register(this)
        updateLoginStatus()
    }

    /**
     * Builds the titles the tabs should have. When the current names are not just the watchlist
     * and differ from them, the tabs are cleared so setupTabs rebuilds everything. For example,
     * [Watchlist, FX] against groups [FX, Crypto] clears and rebuilds into three tabs. A
     * watchlist-only list is kept, and setupTabs then appends the groups; identical titles are
     * only rebound.
     */
    open fun refreshTabList() {
        val titles = mutableListOf(getString(R.string.watchlist))
        for (data in ShareDataManager.getShareProductGroups()) {
            titles.add(ShareDataManager.getCategoryName(requireContext(), data.groupName.ifNull()))
        }
        if (tabNames.size != 1 && titles != tabNames) {
            tabList.clear()
            tabNames.clear()
            binding.fragmentDeal.mTabLayout.removeAllViews()
        }
        setupTabs()
    }

    private fun cryptoTradeInfo() {
        binding.fragmentDeal.mVsRetry.visibility = View.VISIBLE
    }

    /**
     * A logged-in session triggers one presenter request: the user level for special accounts, the
     * opening guide otherwise.
     */
    override fun initData() {
        super.initData()
        if (UserSession.isLogin()) {
            if (SpManager.isSpecialAccount()) {
                mPresenter.userQueryUserLevel()
            } else {
                mPresenter.accountOpeningGuide()
            }
        }
    }

    override fun initView() {
        super.initView()
        if (activity != null) {
            PerfTraceUtil.stopTraceOnFirstFrame(
                binding.root,
                requireActivity().intent,
                PerfTraceUtil.StartTrace.Perf_v6_Start_MainFirst_TradeFirst,
                PerfTraceUtil.StartTrace.Perf_v6_Start_AppCreate_TradeFirst
            )
        }
        // This is the first access of tipPopup, so the popup is created here.
        QuoteSocketManager.addStateListener(tipPopup)
        binding.ivRedDot.visibility = if (SpManager.getRedPointState(false)) View.VISIBLE else View.GONE
        binding.fragmentDeal.layoutSymbolTitle.tvRose.text = getString(R.string.percent_change)
        initSortIcon()
        // Stored mode 0 shows a single price column and 1 shows separate sell and buy columns; any
        // other value leaves the layout as inflated.
        when (SpManager.getTradeListMode()) {
            0 -> binding.fragmentDeal.layoutSymbolTitle.apply {
                tvSell.visibility = View.GONE
                tvBuy.visibility = View.GONE
                tvPrice.visibility = View.VISIBLE
            }
            1 -> binding.fragmentDeal.layoutSymbolTitle.apply {
                tvSell.visibility = View.VISIBLE
                tvBuy.visibility = View.VISIBLE
                tvPrice.visibility = View.GONE
            }
        }
        binding.tvCollapsePnl.text = getString(R.string.floating_pnl) + ": "
        // The connecting label appears only when the socket is not yet connected at view setup.
        if (!QuoteSocketManager.isConnected()) {
            binding.tvConnecting.text = getString(R.string.connecting) + "..."
            binding.tvConnecting.visibility = View.VISIBLE
        }
        binding.mViewStubMarketMaintenance.setOnInflateListener { _, view ->
            if (view is HintMaintenanceView) {
                maintenanceView = view
            }
        }
        // Builds the initial tabs from the current product groups before any refresh runs.
        setupTabs()
        // The adapter starts empty; showBanner supplies the URLs through setDatas. Autoplay timing
        // and lifecycle pausing are set on the same chain.
        binding.mBanner.setAdapter(object : BannerImageAdapter<String>(emptyList()) {
            override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
                ImageLoader2.load(requireContext(), data, holder?.imageView, requestOptions)
            }
        }).setScrollTime(1000).addBannerLifecycleObserver(this)
        val layoutParams = binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = 3
        binding.collapsingToolbarLayout.layoutParams = layoutParams
        // Records one tab page view each time the view is set up.
        val jsonObject = JSONObject()
        jsonObject.put("tab_name", "Trades")
        SensorsTracker.track("App_TabPage_View", jsonObject)
    }

    fun hasCryptoTab(): Boolean {
        return tabNames.indexOfFirst { it == getString(R.string.crypto) } != -1
    }

    /**
     * Stops autoplay before hiding, restores the 8dp header margin and switches the guide board to
     * its no-banner layout. bannerData is left as it is.
     */
    open fun hideBanner() {
        binding.mBanner.stop()
        binding.ivBannerClose.visibility = View.GONE
        binding.mBanner.visibility = View.GONE
        binding.indicator.visibility = View.GONE
        val layoutParams = binding.topInfo.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.bottomMargin = 8.dp2px()
        binding.topInfo.layoutParams = layoutParams
        binding.mTradeGuideView.showBannerEffectLoggedInLayout(false)
    }

    /**
     * Does nothing while AppInitManager is active or the fragment has no context. For demo, live
     * and virtual sessions it computes one PnL colour and passes it to the PnL row and every
     * board, then rechecks the product list against maintenance.
     */
    override fun onCallback() {
        if (AppInitManager.isActive()) return
        if ((UserSession.isLiveAccount() || UserSession.isDemo() || UserSession.isVirtualAccount()) && context != null) {
            val pnlColor = getPnlColor()
            refreshPnl(pnlColor)
            refreshNotDepositBoard()
            refreshLoggedInBoard(pnlColor)
            refreshOpenGuideBoard(pnlColor)
            refreshVirtualBoard()
            refreshTabVisibility()
        }
    }

    /**
     * The base handler runs first. Each branch that leaves early records the click itself, so
     * every click is tracked exactly once.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvLogin -> openActivity(LoginActivity::class.java)
            R.id.tvLinkTittle -> openActivity(LoginPwdActivity::class.java)
            // The account label route depends on loginStatus: sign-up for NEVER, password login
            // for LOGGED_IN, and account management otherwise, including a null status.
            R.id.tvAccountStatus, R.id.ivArrow -> {
                when (loginStatus) {
                    EnumLoginStatus.NEVER -> openActivity(SignUpActivity::class.java)
                    EnumLoginStatus.LOGGED_IN -> openActivity(LoginPwdActivity::class.java)
                    else -> openActivity(AccountManagerActivity::class.java)
                }
                AnalyticsHelper.logEvent("general_trades_acc_mgmt_button_click")
            }
            R.id.tvAccountId, R.id.tvCollapseAccountId, R.id.ivCollapseArrow -> {
                openActivity(AccountManagerActivity::class.java)
                AnalyticsHelper.logEvent("general_trades_acc_mgmt_button_click")
            }
            R.id.ivBannerClose -> {
                // Reports the ids of the loaded banner events before hiding; bannerData stays set,
                // so a later visibility change can restart it.
                mPresenter.imgCloseApi(getBannerEvents())
                hideBanner()
                AnalyticsHelper.logEvent("general_trades_banner_close_button_click")
            }
            R.id.ivProductSearch -> {
                AnalyticsHelper.logEventWithParams(
                    "general_search_button_click",
                    mapOf(
                        "Position" to "trade",
                        "Type" to "-",
                        "Account_type" to if (UserSession.isLogin()) if (UserSession.isDemo()) "Demo" else "Live" else "-"
                    )
                )
                SensorsTracker.track("SearchBtn_Click", JSONObject().apply {
                    put("current_page_name", this@HomepageFragmentMain.javaClass.simpleName)
                })
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                openActivity(SearchProductActivity::class.java)
            }
            R.id.ivMessage -> {
                SensorsTracker.track("HomePage_MessagesIcon_Click", JSONObject().apply {
                    put("messages_status", if (SpManager.getRedPointState(false)) "unread" else "read")
                })
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                openActivity(NoticeActivity::class.java)
            }
            R.id.ivSymbolSwitch -> switchListDialog.showDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Marks the view as created and tries the shared refresh, which runs only if the page has
     * already become visible. The root comes from the lazily built binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isViewCreated = true
        refreshOnVisibleInternal()
        return binding.root
    }

    /**
     * Delivered on the main thread; a token error resets the page, and a KYC level sync updates
     * the guide, with a wrong payload type passed as null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "login_error_of_token" -> resetToInitial()
            "sync_kyc_user_level" -> refreshKycVerifyView(event.data as? KycVerifyLevelObj)
        }
    }

    /**
     * Undoes the registrations made in initParam, onVisibleChanged and initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBusHelper.getInstance().removeCallback(this)
        QuoteSocketManager.removeStateListener(tipPopup)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    open fun onMsgEvent(tag: String) {
        when (tag) {
            // These tags need no handling here
            "data_error_goods", "data_success_goods", "socket_heartbeat_normal", "ws_success_connect",
            "application_start", "socket_disconnected", "socket_heartbeat_error" -> {}
            "trade_server_time_is_weekend" -> updateCryptoTabBadge(true)
            "trade_server_time_is_not_weekend" -> updateCryptoTabBadge(false)
            "point_remind_msg_show" -> binding.ivRedDot.visibility = View.VISIBLE
            "point_remind_msg_hide" -> binding.ivRedDot.visibility = View.GONE
            "upload_photo_succeed", "refresh_account_manager", "refresh_open_account_guide" -> mPresenter.accountOpeningGuide()
            "app_in_background_more_than_1m" -> binding.mTradeGuideView.appInBackgroundMoreThan1m()
            "trade_switch_mode_classic" -> binding.fragmentDeal.layoutSymbolTitle.apply {
                tvSell.visibility = View.GONE
                tvBuy.visibility = View.GONE
                tvPrice.visibility = View.VISIBLE
            }
            "trade_switch_mode_buysell" -> binding.fragmentDeal.layoutSymbolTitle.apply {
                tvSell.visibility = View.VISIBLE
                tvBuy.visibility = View.VISIBLE
                tvPrice.visibility = View.GONE
            }
            "after_logout_reset", "switch_account", "login_error_change_of_group" -> {
                if (tag == "switch_account") {
                    if (SpManager.isSpecialAccount()) {
                        mPresenter.userQueryUserLevel()
                    } else {
                        mPresenter.accountOpeningGuide()
                    }
                }
                needsInit = true
                mPresenter.accountGuideData = null
                mPresenter.isDeposited = true
                mPresenter.bannerData = null
                hideBanner()
                updateLoginStatus()
                refreshAll()
                if (tag == "after_logout_reset") {
                    initSortIcon()
                }
            }
            "refresh_personal_info_data" -> {
                updateLoginStatus()
                mPresenter.accountGuideData = null
                mPresenter.isDeposited = true
                mPresenter.bannerData = null
                hideBanner()
                refreshAll()
            }
        }
        // The rest of the tag after the prefix is the group name. With fewer than two tabs only
        // the watchlist or nothing exists, so the name is stored in pendingTabGroup instead of
        // being selected.
        if (tag.startsWith("firebase_jump_tread_group_name")) {
            val groupName = tag.replace("firebase_jump_tread_group_name", "")
            if (tabNames.size < 2) {
                pendingTabGroup = groupName
            } else {
                selectTabByName(groupName)
            }
        }
    }

    /**
     * With a session only the guide callbacks and state are rebound; without one the login status
     * is recomputed and the whole header is refreshed.
     */
    override fun refreshBoardState() {
        if (UserSession.isLogin()) {
            bindAccountCallbacks()
        } else {
            updateLoginStatus()
            refreshAll()
        }
    }

    /**
     * Passes "3" or "2" as the code depending on isCompleteVirtual; nothing happens when the host
     * is not an AppCompatActivity.
     */
    override fun goKycVerify(isCompleteVirtual: Boolean) {
        (activity as? AppCompatActivity)?.let {
            val params = HashMap<String, String>().apply {
                put("code", if (isCompleteVirtual) "3" else "2")
            }
            KycVerifyHelper.showKycDialog(it, params)
        }
    }

    /**
     * The session's account info is refreshed even when the fragment is detached; the dialog
     * itself needs an activity, cannot be cancelled and opens account management from its single
     * button.
     */
    override fun showNewAccountReadyDialog() {
        UserSession.refreshAccountInfo()
        if (activity != null) {
            CenterActionWithIconDialog.Builder(requireActivity())
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.your_new_trading_is_ready))
                .setContent(getString(R.string.your_trading_account_to_head_list_page))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.view_my_accounts))
                .setCancelable(false)
                .setOnSingleButtonListener {
                    openActivity(AccountManagerActivity::class.java)
                }
                .build()
                .showDialog()
        }
    }

    /**
     * An explicit mode wins over the stored sort type: 1 uses the down icon, 2 the up icon, and
     * anything else the neutral icon. The theme attribute is resolved to a resource id first.
     */
    fun initSortIcon(mode: Int? = null) {
        val sortType = mode ?: SpManager.getTradeSortType()
        val iconAttr = when (sortType) {
            1 -> R.attr.imgDownSort
            2 -> R.attr.imgUpSort
            else -> R.attr.imgNotSort
        }
        val drawable: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            ContextColorUtils.getAttrResId(requireContext(), iconAttr)
        )
        // In Arabic the icon goes on the left of the label, otherwise on the right.
        binding.fragmentDeal.layoutSymbolTitle.tvRose.setCompoundDrawablesWithIntrinsicBounds(
            if (LocaleHelper.isArabic()) drawable else null,
            null,
            if (LocaleHelper.isArabic()) null else drawable,
            null
        )
    }

    /**
     * For DEFAULT, one applyTpe and regulator combination opens account management, and every
     * other case opens the account guide. For other states the branch follows objData.status,
     * where 5 acts only for GOLDEN, and a null status opens the guide with an empty
     * MT4AccountTypeObj.
     */
    override fun handleMt4AccountState(linkSkipState: EnumLinkSkipState?, objData: MT4AccountTypeObj?) {
        if (linkSkipState == EnumLinkSkipState.DEFAULT) {
            if (objData != null && objData.applyTpe == 2 && objData.regulator == "1") {
                openActivity(AccountManagerActivity::class.java)
                return
            }
            AppJumper.openAccountGuide(requireActivity(), objData ?: MT4AccountTypeObj())
            return
        }
        val status = objData?.status
        if (status == 5) {
            if (linkSkipState == EnumLinkSkipState.GOLDEN) {
                NewHtmlActivity.startPage(requireContext(), WebUrls.getDepositUrl())
            }
        } else if (status == 3) {
            AppJumper.openAccountGuide(activity, objData ?: MT4AccountTypeObj())
        } else if (status == 2) {
            ToastUtils.show(getString(R.string.you_have_an_existing_processed))
        } else {
            AppJumper.openAccountGuide(requireActivity(), objData ?: MT4AccountTypeObj())
        }
    }

    /**
     * Empty hook for subclasses.
     */
    open fun useAnalytics() {}

    /**
     * When visible, the callback is removed before it is added, so it is never registered twice.
     * The banner restarts only if it is showing, and visibility feeds the shared refresh latch.
     * When hidden, the callback is removed and the banner stopped.
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleChanged(isVisibleToUser, invokeInResumeOrPause)
        if (isVisibleToUser) {
            EventBusHelper.getInstance().removeCallback(this)
            EventBusHelper.getInstance().addCallback(this)
            if (binding.mBanner.visibility == View.VISIBLE) {
                binding.mBanner.start()
            }
            isUserVisible = true
            refreshOnVisibleInternal()
        } else {
            EventBusHelper.getInstance().removeCallback(this)
            binding.mBanner.stop()
        }
    }

    // Refreshes once both the view has been created and the page has become visible
    fun refreshOnVisibleInternal() {
        if (isViewCreated && isUserVisible) {
            // Both latches are cleared before refreshing, so the refresh needs a new onCreateView
            // as well as a new visibility change before it runs again.
            isViewCreated = false
            isUserVisible = false
            refreshAll()
        }
    }
}
