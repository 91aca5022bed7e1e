/*
 * Runs the account-management screen, which lists demo, live and copy-trading accounts in three
 * adapters and lets the user expand details, rename, reset, upgrade, open or switch accounts.
 * Click handlers call AccountManagerViewModel APIs. Results come back as eventFlow tags or
 * LiveData handled in createObserver, which rebuild the sections through setAdapterData or redraw
 * single rows by position. The view model's demoListData, liveListData and copyTradingListData are
 * the shared state; the activity sorts them and hands them to the adapters. Login state from
 * UserSession decides the header, what the top close button does and whether back presses are
 * swallowed.
 */
package cn.com.torrovo.page.user.accountManager.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountItem
import cn.com.torrovo.data.account.AccountLevelRangesData
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.trade.LevelRange
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.SignUpPwdActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.accountManager.viewmodel.AccountManagerViewModel
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccoGuide.demo.OpenDemoGuideActivity
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.trade.dialog.BottomUnlimitedLeverageTipDialog
import cn.com.torrovo.ui.common.activity.AccountErrorDialogActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.Pair
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountManagerBinding
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AsicQuestionnaireHelper
import unnamed.BaseAccountPopup
import unnamed.ContextColorUtils
import unnamed.CopyTradingAccountAdapter
import unnamed.ManageDemoAccountAdapter
import unnamed.DemoGuideRouter
import unnamed.EventBusHelper
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader2
import unnamed.LeverageRuleManager
import unnamed.LiveAccountAdapter
import unnamed.AppJumper
import unnamed.RetryLayoutBinding
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.SwitchHelper
import unnamed.ViewUtils2
import unnamed.UserSession
import unnamed.formatCurrencyAmount
import unnamed.ifNull
import unnamed.toIntCatching

/**
 * Declared open and generic over the binding and view model, so a subclass can reuse the whole
 * flow with narrower binding and view model types.
 */
open class AccountManagerActivityMain<VB : AccountManagerBinding, VM : AccountManagerViewModel> :
    BaseMvvmActivity<VB, VM>() {

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires. Only RESULT_OK leads to the success dialog; a
     * cancelled demo open or reset leaves the screen unchanged.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            showUpgradeSuccessDialog()
        }
    }
    /**
     * Each empty-state view is inflated against its RecyclerView with attachToRoot false, so it
     * takes layout params from the list while the adapter decides when to attach it. Being lazy,
     * each is built once and reused by every later setEmptyView call.
     */
    val demoEmptyView: View by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.layout_manage_account_demo_empty, mBinding.rvDemo, false)
    }
    val liveEmptyView by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.layout_manage_account_live_empty, mBinding.rvLive, false)
    }

    val copyTradingEmptyView by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.layout_manage_account_copy_trading_empty, mBinding.rvCopyTrading, false)
    }

    /**
     * Each adapter is created once. setAdapterData only swaps its rows or empty view, so the
     * listeners set in initListener stay attached across refreshes.
     */
    val demoAdapter: ManageDemoAccountAdapter by lazy {
        ManageDemoAccountAdapter()
    }

    val liveAdapter: LiveAccountAdapter by lazy {
        LiveAccountAdapter()
    }

    val copyTradingAdapter: CopyTradingAccountAdapter by lazy {
        CopyTradingAccountAdapter()
    }
    /**
     * Built on first use by showDemoSwitchList and reused for every later switch popup.
     */
    val switchHelper: SwitchHelper by lazy { SwitchHelper(this) }

    /**
     * Each row handler first re-reads the item with getItemOrNull. When the position no longer
     * maps to a row, such as after a reload shrank the list, it shows a toast instead of acting.
     */
    override fun initListener() {
        super.initListener()
        demoAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = demoAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemChildClickListener
            }
            when (view.id) {
                // Toggles the expanded flag on the item itself and redraws only that row. When
                // secondSuccess is "-1" or "2", the details are fetched again through
                // refreshAccountInfo with adapter type 1. This happens on every toggle, collapsing
                // as well as expanding.
                R.id.llExt -> {
                    //展开/收起详情
                    item.showAccountInfo = !item.showAccountInfo
                    demoAdapter.notifyItemChanged(i)
                    if (item.secondSuccess == "-1" || item.secondSuccess == "2") {
                        refreshAccountInfo(1, i)
                    }
                }

                R.id.tvReset, R.id.tvDemoReset -> {
                    // An isReset value of 1 marks a reset, while the open-demo buttons send 0.
                    // Both the router call and its trailing lambda use resultLauncher, and the
                    // lambda builds the intent with the same 1.
                    val resetIntent = Bundle().apply {
                        /* 重置Demo账户 */
                        putInt("isReset", 1)
                    }
                    DemoGuideRouter.navigate(
                        this,
                        "/mo/demoGuide",
                        resetIntent,
                        resultLauncher
                    ) { resultLauncher.launch(OpenDemoGuideActivity.createIntent(this, 1)) }
                    // The status is Expired only when isArchive is exactly true, so null counts as
                    // Active. The previous balance is the equity formatted in the account's
                    // currency only when equitySuccess is "1"; otherwise it is an empty string.
                    AnalyticsHelper.logEventWithMap(
                        "profile_acc_mgmt_reset_demo_button_click",
                        hashMapOf(
                            "Demo_Account_Status" to if (item.isArchive == true) {
                                "Expired"
                            } else {
                                "Active"
                            },
                            "Previous_Account_Balance" to if (item.equitySuccess == "1") {
                                /* 净值 */
                                val equity =
                                    item.detailData?.equity?.let {
                                        it.formatCurrencyAmount(
                                            item.detailData?.currencyType.ifNull()
                                        )
                                    }
                                equity.ifNull()
                            } else {
                                ""
                            }
                        )
                    )
                }

                R.id.ivSwitch -> {
                    // The switch list is cached in the view model. When it is empty it is fetched
                    // with true; when it is already loaded, the popup opens at once without a
                    // request.
                    if (mViewModel.switchDemoAccountList.isEmpty()) {
                        mViewModel.queryDemoAccountListApi(true)
                    } else {
                        showDemoSwitchList()
                    }
                }

                R.id.tvLeverage -> {
                    // Only accounts whose isUL is "1" start a request; any other account ignores
                    // the tap. The ranges dialog itself is opened by the eventFlow branch for the
                    // unlimited-leverage-range tag.
                    val data = demoAdapter.getItem(i)
                    if (data.isUL == "1") {
                        // 当前账号是UL账户，走无限杠杆的流程
                        mViewModel.getULLevelRangesApi(data.acountCd.ifNull())
                    }
                }
            }
        }
        demoAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = demoAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemClickListener
            }
            // Archived demo rows cannot be switched to. Any other demo row goes to switchToAccount
            // with no deal-type check, unlike the live list.
            if (item.isArchive == true) {
                ToastUtils.show(getString(R.string.this_account_has_please_management))
                return@setOnItemClickListener
            }
            switchToAccount(item)
        }
        /* 点击Open Demo按钮 */
        demoEmptyView.findViewById<TextView>(R.id.tvSignUp).setOnClickListener {
            // This button is in the demo empty view, which is only shown while the demo list is
            // empty. It opens the demo guide with isReset 0 and logs the Acc_management position,
            // while tvOpenDemoAccount logs Acc_management_new.
            val bundle = Bundle().apply {
                putInt("isReset", 0)
            }
            DemoGuideRouter.navigate(this, "/mo/demoGuide", bundle, resultLauncher) {
                resultLauncher.launch(OpenDemoGuideActivity.createIntent(this, 0))
            }
            AnalyticsHelper.logEventWithMap(
                "register_traffic_demo_button_click",
                hashMapOf("Position" to "Acc_management")
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        liveAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = liveAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemChildClickListener
            }
            when (view.id) {
                // Same expand and refetch rule as the demo list, but with adapter type 2, so the
                // detail lookup reads from the live adapter.
                R.id.llExt -> {
                    //展开/收起详情
                    item.showAccountInfo = !item.showAccountInfo
                    liveAdapter.notifyItemChanged(i)
                    if (item.secondSuccess == "-1" || item.secondSuccess == "2") {
                        refreshAccountInfo(2, i)
                    }
                }

                R.id.tvLiveUpgrade -> {
                    // Passes the row position into the upgrade dialog, so the view model gets it
                    // along with the account code when the user confirms.
                    val acountCode = item.acountCd.ifNull()
                    showUpgradeDialog(i, acountCode)
                }

                R.id.linearLayout -> {
                    // Archived live accounts cannot be renamed. Otherwise the row swaps its
                    // nickname label for the inline editor. The type label becomes INVISIBLE,
                    // keeping its space, the label row becomes GONE and the editor row is shown.
                    if (item.isArchive == true) {
                        ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
                    } else {
                        KeyboardUtil.showSoftInput(this)
                        val etNick = baseQuickAdapter.getViewByPosition(i, R.id.etNick) as EditText
                        val tvAccountType = baseQuickAdapter.getViewByPosition(i, R.id.tvAccountType) as TextView
                        val nick = baseQuickAdapter.getViewByPosition(i, R.id.linearLayout) as LinearLayout
                        val llEditNick = baseQuickAdapter.getViewByPosition(i, R.id.llEditNick) as LinearLayout

                        tvAccountType.setVisibility(View.INVISIBLE)
                        nick.setVisibility(View.GONE)
                        llEditNick.setVisibility(View.VISIBLE)
                        // The editor is prefilled with at most 20 characters, matching the save
                        // limit. A 25-character nickname shows only its first 20, and the cursor
                        // is placed after the last one.
                        val nickText =
                            if (item.nickName.ifNull().length > 20) {
                                item.nickName.ifNull().substring(0, 20)
                            } else {
                                item.nickName.ifNull()
                            }
                        etNick.setText(nickText)
                        etNick.requestFocus()
                        etNick.setSelection(nickText.length)
                    }
                }

                R.id.ivClose -> {
                    // Restores the three views to their non-editing state and hides the keyboard
                    // without sending anything to the view model.
                    val tvAccountType = baseQuickAdapter.getViewByPosition(i, R.id.tvAccountType) as TextView
                    val nick = baseQuickAdapter.getViewByPosition(i, R.id.linearLayout) as LinearLayout
                    val llEditNick = baseQuickAdapter.getViewByPosition(i, R.id.llEditNick) as LinearLayout

                    tvAccountType.setVisibility(View.VISIBLE)
                    nick.setVisibility(View.VISIBLE)
                    llEditNick.setVisibility(View.GONE)
                    KeyboardUtil.hideSoftInput(this)
                }

                R.id.ivSave -> {
                    /* 特殊账户昵称长度0 - 20，其他账户4 - 20 */
                    val etNick = baseQuickAdapter.getViewByPosition(i, R.id.etNick) as EditText
                    // Special accounts accept 0 to 20 characters and others 4 to 20. For example,
                    // "abc" is rejected, "abcd" is accepted and a 21-character name is rejected.
                    // The check counts the untrimmed text, while the trimmed text is what gets
                    // sent.
                    if (SpManager.isSpecialAccount()) {
                        if (etNick.text.length > 20) {
                            ToastUtils.show(getString(R.string.enter_0_20_characters))
                            return@setOnItemChildClickListener
                        }
                    } else {
                        // 4 <= 字符长度 <= 20
                        val textLen = etNick.text.length
                        if (4 > textLen || textLen >= 21) {
                            ToastUtils.show(getString(R.string.enter_4_x_characters, "20"))
                            return@setOnItemChildClickListener
                        }
                    }
                    // The 2 is the same value refreshAccountInfo uses for the live adapter. The
                    // row position travels with the item and the new name.
                    mViewModel.modifyNickNameApi(
                        item,
                        etNick.text.toString().trim(),
                        2,
                        i
                    )
                    KeyboardUtil.hideSoftInput(this)
                }

                R.id.tvSetupNow -> {
                    // Opens the KYC dialog with code "3". Only that map is passed; the row's
                    // account is not.
                    KycVerifyHelper.showKycDialog(
                        this,
                        mapOf("code" to "3")
                    )
                }

                R.id.tvLeverage -> {
                    val data = liveAdapter.getItem(i)
                    if (data.isUL == "1") {
                        // 当前账号是UL账户，走无限杠杆的流程
                        mViewModel.getULLevelRangesApi(data.acountCd.ifNull())
                    }
                }
            }
        }

        /* 点击Open Live按钮 */
        liveEmptyView.findViewById<TextView>(R.id.tvOpenLiveAccount).setOnClickListener {
            // Special accounts go straight to the KYC dialog with code "2"; others query the MT4
            // account type for a live account rather than copy trading. Both analytics events fire
            // on either path.
            if (SpManager.isSpecialAccount()) {
                KycVerifyHelper.showKycDialog(
                    this,
                    mapOf("code" to "2")
                )
            } else {
                queryMT4AccountType(false)
            }
            AnalyticsHelper.logEventWithMap(
                "register_traffic_live_button_click",
                hashMapOf("Position" to "Acc_management")
            )
            AnalyticsHelper.logEventWithMap(
                "register_live_lvl1_button_click",
                hashMapOf("Position" to "Account_management")
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Archived rows get a toast. Rows whose accountDealType is "0" ignore the tap with no
        // message, and every other live row is switched to.
        liveAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = liveAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemClickListener
            }

            if (item.isArchive == true) {
                ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
                return@setOnItemClickListener
            }
            if (item.accountDealType != "0") {
                switchToAccount(item)
            }
        }

        // Mirrors the live handler, with these differences: detail refreshes use adapter type 3,
        // there is no archive check before nickname editing, saving goes through
        // modifyStNickNameApi, and a reactivate button only shows the help-center dialog.
        copyTradingAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = copyTradingAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.llExt -> {
                    //展开/收起详情
                    item.showAccountInfo = !item.showAccountInfo
                    copyTradingAdapter.notifyItemChanged(i)
                    if (item.secondSuccess == "-1" || item.secondSuccess == "2") {
                        refreshAccountInfo(3, i)
                    }
                }

                R.id.linearLayout -> {
                    KeyboardUtil.showSoftInput(this)
                    val etNick = baseQuickAdapter.getViewByPosition(i, R.id.etNick) as EditText
                    val tvAccountType = baseQuickAdapter.getViewByPosition(i, R.id.tvAccountType) as TextView
                    val nick = baseQuickAdapter.getViewByPosition(i, R.id.linearLayout) as LinearLayout
                    val llEditNick = baseQuickAdapter.getViewByPosition(i, R.id.llEditNick) as LinearLayout

                    tvAccountType.setVisibility(View.INVISIBLE)
                    nick.setVisibility(View.GONE)
                    llEditNick.setVisibility(View.VISIBLE)
                    val nickText =
                        if (item.nickName.ifNull().length > 20) {
                            item.nickName.ifNull().substring(0, 20)
                        } else {
                            item.nickName.ifNull()
                        }
                    etNick.setText(nickText)
                    etNick.requestFocus()
                    etNick.setSelection(nickText.length)
                }

                R.id.ivClose -> {
                    val tvAccountType = baseQuickAdapter.getViewByPosition(i, R.id.tvAccountType) as TextView
                    val nick = baseQuickAdapter.getViewByPosition(i, R.id.linearLayout) as LinearLayout
                    val llEditNick = baseQuickAdapter.getViewByPosition(i, R.id.llEditNick) as LinearLayout

                    tvAccountType.setVisibility(View.VISIBLE)
                    nick.setVisibility(View.VISIBLE)
                    llEditNick.setVisibility(View.GONE)
                    KeyboardUtil.hideSoftInput(this)
                }

                R.id.ivSave -> {
                    /* 特殊账户昵称长度0 - 20，其他账户4 - 20 */
                    val etNick = baseQuickAdapter.getViewByPosition(i, R.id.etNick) as EditText
                    if (SpManager.isSpecialAccount()) {
                        if (etNick.text.length > 20) {
                            ToastUtils.show(getString(R.string.enter_0_20_characters))
                            return@setOnItemChildClickListener
                        }
                    } else {
                        // 4 <= 字符长度 <= 20
                        val textLen = etNick.text.length
                        if (4 > textLen || textLen >= 21) {
                            ToastUtils.show(getString(R.string.enter_4_x_characters, "20"))
                            return@setOnItemChildClickListener
                        }
                    }
                    mViewModel.modifyStNickNameApi(
                        item,
                        etNick.text.toString().trim(),
                        i
                    )
                    KeyboardUtil.hideSoftInput(this)
                }

                R.id.tvReactivate -> {
                    showReactivateDialog()
                }
            }
        }

        // Special accounts get the KYC dialog with createCopyTradingAccount set to "1". Others
        // query the account type with copy trading selected and log the open event, which the
        // special path does not log.
        copyTradingEmptyView.findViewById<TextView>(R.id.tvStartCopy).setOnClickListener {
            if (SpManager.isSpecialAccount()) {
                //特殊账户
                KycVerifyHelper.showKycDialog(
                    this,
                    mapOf(
                        "code" to "2",
                        "createCopyTradingAccount" to "1"
                    )
                )
            } else {
                queryMT4AccountType(true)
                AnalyticsHelper.logEvent("open_social_trading_account_click")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Non-archived copy-trading rows switch through switchCopyTradingAccount, which has its
        // own appraisal rule.
        copyTradingAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = copyTradingAdapter.getItemOrNull(i)
            if (item == null) {
                ToastUtils.show(getString(R.string.unable_to_capture_please_refresh_again))
                return@setOnItemClickListener
            }
            if (item.isArchive == true) {
                ToastUtils.show(getString(R.string.this_account_has_been_archived_please_customer_service))
                return@setOnItemClickListener
            }
            switchCopyTradingAccount(item)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Configures the retry view when the stub inflates, which happens the first time
        // showRetryState makes it visible. Its button leaves the retry state before reloading, so
        // the list area comes back while the request runs.
        mBinding.vsRetry.setOnInflateListener { _, inflated ->
            val binding = RetryLayoutBinding.bind(inflated)
            binding.noDataView.setBackgroundColor(
                ContextColorUtils.getAttrColor(
                    this,
                    R.attr.mainLayoutBg
                )
            )
            binding.noDataView.setHintMessage(getString(R.string.something_went_wrong_try_again))
            binding.noDataView.setBottomBtnText(getString(R.string.try_again))
            binding.noDataView.setBottomBtnViewClickListener {
                showRetryState(false)
                refreshAccountList()
                AnalyticsHelper.logEvent("profile_acc_mgmt_try_again_button_click")
            }
        }
        mBinding.rvDemo.adapter = demoAdapter
        mBinding.rvLive.adapter = liveAdapter
        mBinding.rvCopyTrading.adapter = copyTradingAdapter
        // The first load calls the view model directly rather than refreshAccountList, so the
        // bottom guide cards are not hidden at startup. Later reloads go through
        // refreshAccountList.
        mViewModel.queryAccountListApi()
        mBinding.ivTopClose.setOnClickListener(this)
        // Only pull-to-refresh is used; every pull reloads the whole account list.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            refreshAccountList()
        }
        mBinding.tvStart.setOnClickListener(this)
        mBinding.tvNewLiveAccount.setOnClickListener(this)
        mBinding.tvLinkYourAccount.setOnClickListener(this)
        mBinding.tvOpenDemoAccount.setOnClickListener(this)

        // An empty or missing user name gives an empty argument, so the greeting shows only the
        // template text around it.
        mBinding.tvHiName.text = getString(
            R.string.hi_x,
            if (TextUtils.isEmpty(UserSession.getUserName())) {
                ""
            } else {
                UserSession.getUserName()
            }
        )
        updateVipViews()
        // The page-view position is derived from login state alone: logged-out users are counted
        // under Log_In_Page and logged-in users under Profile_Page.
        AnalyticsHelper.logEventWithMap(
            "profile_acc_mgmt_page_view",
            hashMapOf(
                "Position" to if (!UserSession.isLogin()) {
                    "Log_In_Page"
                } else {
                    "Profile_Page"
                }
            )
        )
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Reads the current account type and any post-login URL before the views are built.
        // needLoginUrl falls back to an empty string, and restartApp only forwards it when it is
        // non-empty.
        mViewModel.currentAccountDealType = UserSession.getAccountType()
        mViewModel.needLoginUrl = intent?.extras?.getString("param_need_login_url", "") ?: ""
        // While logged out, an enabled callback with an empty body consumes every system back
        // press. That leaves the top close button, with its logout dialog, as the exit this screen
        // offers.
        if (!UserSession.isLogin()) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 未登录时拦截返回键
                }
            })
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Click tracking runs once at the end for each branch. The logged-out close branch tracks
        // on its own and returns early, so its click is not counted twice.
        when (v?.id) {
            // Logs analytics only on the non-special path, unlike the live empty-view button,
            // which logs on both paths.
            R.id.tvNewLiveAccount -> {
                /* 开通新的Live账户 */
                if (SpManager.isSpecialAccount()) {
                    KycVerifyHelper.showKycDialog(
                        this,
                        mapOf("code" to "2")
                    )
                } else {
                    //获取mt4AccountType
                    queryMT4AccountType(false)
                    AnalyticsHelper.logEventWithMap(
                        "register_traffic_live_button_click",
                        hashMapOf("Position" to "Acc_management_new")
                    )
                }
            }

            R.id.tvLinkYourAccount -> {
                /* Link your account按钮 */
                openBindEmail()
            }

            // Same open-demo flow as the empty view's button, also with isReset 0, but under a
            // different analytics position.
            R.id.tvOpenDemoAccount -> {
                /* 开通Demo账户 */
                val bundle = Bundle().apply {
                    putInt("isReset", 0)
                }
                DemoGuideRouter.navigate(this, "/mo/demoGuide", bundle, resultLauncher) {
                    resultLauncher.launch(OpenDemoGuideActivity.createIntent(this, 0))
                }
                AnalyticsHelper.logEventWithMap(
                    "register_traffic_demo_button_click",
                    hashMapOf("Position" to "Acc_management_new")
                )
            }

            // Starts the questionnaire check that the appraisal card leads to.
            R.id.tvStart -> {
                AsicQuestionnaireHelper(this).checkAsicQuestionnaire()
            }
            //退出登入或者返回上一页
            R.id.ivTopClose -> {
                // Logged-out users must confirm. Confirming posts the logout_account event and
                // closes the screen. Logged-in users leave directly after the logout tracking
                // call.
                if (!UserSession.isLogin()) {
                    CenterActionDialog.Builder(this)
                        .setContent(getString(R.string.are_you_sure_log_out))
                        .setEndText(getString(R.string.yes_confirm))
                        .setOnEndListener {
                            /* 退出登入 */
                            EventBus.getDefault().post("logout_account")
                            finish()
                        }
                        .build().showDialog()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsTracker.onLogout()
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun createObserver() {
        super.createObserver()
        // eventFlow is collected in lifecycleScope for the activity's whole life. collectLatest
        // would cancel an event's handling if a newer one arrived first, but every branch here is
        // synchronous. Values that are not DataEvent are ignored. Each tag's data is cast to the
        // type its branch expects, so the view model must send exactly that type.
        lifecycleScope.launch {
            mViewModel.eventFlow.collectLatest { event ->
                if (event !is DataEvent) return@collectLatest
                when (event.tag) {
                    "event_tag_account_list_retry" -> {
                        val isShowRetry = event.data as Boolean
                        showRetryState(isShowRetry)
                    }

                    "event_tag_switch_demo_list_popup" -> {
                        showDemoSwitchList()
                    }

                    "event_tag_show_ul_unlimited_leverage_range" -> {
                        showUnlimitedLeverageDialog(event.data as? AccountLevelRangesData)
                    }

                    "event_tag_crm_get_mt4_apply_type" -> {
                        // The payload is a Pair holding the MT4 account type object and the
                        // copy-trading flag. Both are forwarded to openAccountGuide, and the flag
                        // decides whether the copy-trading guide is chosen.
                        val bean = event.data as Pair<*, *>
                        val accountType = bean.first as MT4AccountTypeObj
                        val isSelectedCopyTrading = bean.second as Boolean
                        AppJumper.openAccountGuide(
                            this@AccountManagerActivityMain,
                            accountType,
                            0,
                            false,
                            isSelectedCopyTrading
                        )
                    }

                    "event_tag_close_activity" -> {
                        // Closes each listed sign-up, login, verification, two-factor and ASIC
                        // opening screen still on the stack before finishing. The finish override
                        // then also closes the login-password and two-factor verify screens.
                        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
                        ActivityStack.getInstance().finishActivity(SignUpPwdActivity::class.java)
                        ActivityStack.getInstance().finishActivity(SignUpAsicActivity::class.java)
                        ActivityStack.getInstance().finishActivity(SignUpAsicPwdActivity::class.java)
                        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
                        ActivityStack.getInstance().finishActivity(BindEmailActivity::class.java)
                        ActivityStack.getInstance().finishActivity(TFABindActivity::class.java)
                        ActivityStack.getInstance().finishActivity(TFABindingPromptActivity::class.java)
                        ActivityStack.getInstance().finishActivity(AccountErrorDialogActivity::class.java)
                        ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
                        ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
                        ActivityStack.getInstance().finishActivity(VerifySmsCodeNewActivity::class.java)
                        ActivityStack.getInstance().finishActivity(OpenAccoAsicActivity::class.java)
                        ActivityStack.getInstance().finishActivity(OpenAccoAsicFifthActivity::class.java)
                        ActivityStack.getInstance().finishActivity(OpenAccountSuccessAsicActivity::class.java)
                        finish()
                    }

                    "event_tag_hide_soft_input" -> {
                        KeyboardUtil.hideSoftInput(this@AccountManagerActivityMain)
                    }

                    "event_tag_restart_app" -> {
                        // restartApp launches MainActivity in a cleared task; finishing here
                        // removes this screen as well.
                        restartApp()
                        finish()
                    }

                    "event_tag_synchro_demo_success" -> {
                        // The synchronised demo account is switched to exactly like a tapped row.
                        // A missing or wrongly typed payload is ignored.
                        val accountTradeBean = event.data as? AccountTradeBean
                        accountTradeBean?.let {
                            switchToAccount(it)
                        }
                    }

                    "event_tag_account_list_set_first_data" -> {
                        // The payload may be null; setAdapterData then treats the demo count,
                        // email binding and copy-trading flag as absent.
                        val data = event.data as? AccountItem
                        setAdapterData(data)
                    }

                    "event_tag_refresh_demo_adapter_by_position" -> {
                        // Row-refresh payloads are positions, with -1 meaning the whole list;
                        // range handling is in refreshDemoItem and its live and copy-trading
                        // siblings.
                        val refreshIndex = event.data as Int
                        refreshDemoItem(refreshIndex)
                    }

                    "event_tag_refresh_live_adapter_by_position" -> {
                        val refreshIndex = event.data as Int
                        refreshLiveItem(refreshIndex)
                    }
                    "event_tag_refresh_copy_trading_adapter_by_position" -> {
                        val refreshIndex = event.data as Int
                        refreshCopyTradingItem(refreshIndex)
                    }

                    "event_tag_refresh_copy_trading_img" -> {
                        refreshCopyTradingImage()
                    }

                    "event_tag_upgrade_ecn_success" -> {
                        // Success carries the upgraded row's position. The failure branch of
                        // onUpgradeResult never reads its position, so -1 is passed there.
                        val refreshIndex = event.data as Int
                        onUpgradeResult(true, refreshIndex)
                    }

                    "event_tag_upgrade_ecn_failed" -> {
                        onUpgradeResult(false, -1)
                    }

                    "event_tag_refresh_all_adapter" -> {
                        ViewUtils2.notifyDataChanged(demoAdapter, liveAdapter, copyTradingAdapter)
                    }
                }
            }
        }

        /* 开户引导状态 */
        mViewModel.openingGuideLiveData.observe(this) { data ->
            if (data == null) return@observe
            // Maps the opening-guide state onto the live empty-view button text and the bottom
            // guide card. Type 1 at step "4", type 3 and type 4 each show a card whose button
            // reruns queryMT4AccountType for a live account. Type 1 at any other step only
            // relabels the button to continue. Any other type changes nothing and leaves the card
            // as it was.
            val linearLayout: TextView? = liveEmptyView?.findViewById(R.id.tvOpenLiveAccount)
            when (data.type) {
                1 -> {
                    if (data.step == "4") {
                        linearLayout?.text = getString(R.string.modify_profile)
                        showOpenGuide(
                            getString(R.string.id_verification_required),
                            getString(R.string.upload_your_id_to_proceed),
                            getString(R.string.upload)
                        ) {
                            //上传资料
                            queryMT4AccountType(false)
                            AnalyticsHelper.logEvent("profile_acc_mgmt_upload_button_click")
                            AnalyticsHelper.logEventWithMap(
                                "register_live_lvl2_button_click",
                                hashMapOf("Position" to "Account_management")
                            )
                        }
                    } else {
                        linearLayout?.text = getString(R.string.tv_continue)
                    }
                }

                3 -> {
                    linearLayout?.text = getString(R.string.modify_profile)
                    showOpenGuide(
                        getString(R.string.verification_required),
                        getString(R.string.update_account_info_proceed),
                        getString(R.string.modify_profile)
                    ) {
                        //修改资料
                        queryMT4AccountType(false)
                        AnalyticsHelper.logEvent("profile_acc_mgmt_modify_button_click")
                    }
                }

                4 -> {
                    linearLayout?.text = getString(R.string.modify_profile)
                    showOpenGuide(
                        getString(R.string.id_verification_unsuccessful),
                        getString(R.string.please_reupload_id_proceed),
                        getString(R.string.reupload)
                    ) {
                        //重传
                        queryMT4AccountType(false)
                        AnalyticsHelper.logEvent("profile_acc_mgmt_reupload_button_click")
                    }
                }
            }
        }

        /* 首次加载 */
        mViewModel.firstLoadingNotify.observe(this) { isFirstLoad ->
            if (isFirstLoad) {
                // True starts a load and false ends it. Until the view model is initialized, the
                // skeleton covers the page and the content layout is revealed when loading ends;
                // after that, loads use a loading dialog. Every end also stops the pull-to-refresh
                // spinner.
                if (mViewModel.isInitialized) {
                    showLoadDialog()
                } else {
                    mBinding.skeletonLayout.showSkeleton()
                }
            } else {
                mBinding.refreshLayout.finishRefresh()
                if (mViewModel.isInitialized) {
                    hideLoadDialog()
                } else {
                    mBinding.skeletonLayout.hideSkeleton()
                    mBinding.contentLayout.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /* 显示可登录新账户的成功弹窗 */
    fun showUpgradeSuccessDialog() {
        // Shown after the demo guide returns RESULT_OK. Closing it reloads the list, so the new or
        // reset demo account appears.
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.congratulations))
            .setContent(getString(R.string.you_can_log_account))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.close))
            .setOnSingleButtonListener {
                refreshAccountList()
            }.build().showDialog()
    }

    /**
     * The archived-account dialog offers only one action, which opens the help center; nothing is
     * reactivated from this screen.
     */
    fun showReactivateDialog() {
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.re_activate_account))
            .setSingleButton(true)
            .setContent(getString(R.string.this_account_has_been_archived_please_customer_service))
            .setSingleButtonText(getString(R.string.customer_supports))
            .setOnSingleButtonListener { openActivity(HelpCenterActivity::class.java) }
            .build().showDialog()
    }

    fun showUpgradeFailedDialog() {
        // The supervise number read from SpManager picks the product name in the message: "1"
        // gives Raw Premium and any other value gives Pro ECN. The learn-more link opens
        // HtmlActivity with tradeType 3.
        val superviseNum = SpManager.getSuperviseNum("")
        CenterActionWithIconDialog.Builder(this)
            .setLinkText(getString(R.string.learn_more))
            .setOnLinkListener {
                val bundle = Bundle()
                bundle.putString(
                    "url", if (superviseNum == "1") {
                        ""
                    } else {
                        ""
                    }
                )
                bundle.putInt("tradeType", 3)
                bundle.putString("title", "")
                openActivity(HtmlActivity::class.java, bundle)
            }
            .setTitle(getString(R.string.upgrade_failed))
            .setContent(
                getString(
                    R.string.your_account_does_x_please_again_later,
                    if (superviseNum == "1") {
                        "Raw Premium"
                    } else {
                        "Pro ECN"
                    }
                )
            )
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build().showDialog()
    }

    /**
     * Uses the same supervise-number rule as the other upgrade dialogs to name the product, and
     * offers only the OK button.
     */
    fun showCongratsDialog() {
        val superviseNum = SpManager.getSuperviseNum("")
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.congratulations))
            .setContent(
                getString(
                    R.string.your_account_has_x,
                    if (superviseNum == "1") {
                        "Raw Premium"
                    } else {
                        "Pro ECN"
                    }
                )
            )
            .setSingleButton(true /* 是 只有一个 确定按钮 */)
            .setSingleButtonText(getString(R.string.ok))
            .build().showDialog()
    }

    /* 打开绑定邮箱 */
    fun openBindEmail() {
        openActivity(BindEmailActivity::class.java)
    }

    /**
     * Every exit from this screen, including the logout, close-activity and restart paths, also
     * closes any LoginPwdActivity and TFAVerifyActivity still on the stack, so leaving does not
     * return to either of them.
     */
    override fun finish() {
        super.finish()
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
    }

    /* 显示开户引导卡片 */
    fun showOpenGuide(
        title: String,
        info: String,
        btnText: String,
        onClick: () -> Unit
    ) {
        // One card serves every guide state. Each call overwrites the title, text and click
        // listener, so only the latest state's action runs. hideBottomCards hides the card on each
        // reload until the observer shows it again.
        mBinding.openGuideLayout.setVisibility(View.VISIBLE)
        mBinding.tvGuideTitle.setText(title)
        mBinding.tvGuideContent.setText(info)
        mBinding.tvGuideButton.setText(btnText)
        mBinding.tvGuideButton.setOnClickListener {
            onClick.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /* 切换重试视图 */
    fun showRetryState(isShowRetry: Boolean) {
        // Stops the refresh spinner first so a failed pull does not keep spinning. It then shows
        // either the retry view or the account list and content, never both at once.
        mBinding.refreshLayout.finishRefresh()
        mBinding.vsRetry.setVisibility(if (isShowRetry) View.VISIBLE else View.GONE)
        mBinding.accountListLayout.setVisibility(if (isShowRetry) View.GONE else View.VISIBLE)
        mBinding.contentLayout.setVisibility(if (isShowRetry) View.GONE else View.VISIBLE)
    }

    /* 根据登录状态切换顶部视图 */
    private fun updateVipViews() {
        // Logged-in users see the normal title bar. Logged-out users instead see the greeting and
        // the close button that leads to the logout dialog.
        val isLogin = UserSession.isLogin()
        mBinding.layoutTitle.setVisibility(if (isLogin) View.VISIBLE else View.GONE)
        mBinding.tvHiName.setVisibility(if (!isLogin) View.VISIBLE else View.GONE)
        mBinding.ivTopClose.setVisibility(if (!isLogin) View.VISIBLE else View.GONE)
    }

    /* 设置适配器显示 */
    @SuppressLint("NotifyDataSetChanged")
    fun setAdapterData(data: AccountItem?) {
        // Rebuilds all three sections from the view model's lists; data only supplies the demo
        // count, email binding and copy-trading visibility. With a demo count above 1, such as 3,
        // the switch list is prefetched with false, so the switch icon can open the popup from the
        // cache.
        val demoAccountNum = data?.demoAccountNum.toIntCatching()
        val email = data?.bindingEmail == true
        demoAdapter.setAccountCount(demoAccountNum)
        if (demoAccountNum > 1) {
            mViewModel.queryDemoAccountListApi(false)
        }
        mBinding.tvDemoTitle.text = getString(R.string.demo_account)
        // The link button shows only when an email is bound, and never for special accounts.
        if (!email || SpManager.isSpecialAccount()) {
            mBinding.tvLinkYourAccount.setVisibility(View.GONE)
        } else {
            mBinding.tvLinkYourAccount.setVisibility(View.VISIBLE)
        }
        mBinding.contentLayout.setVisibility(
            View.VISIBLE
        )
        mBinding.tvDemoTitle.setVisibility(View.VISIBLE)
        // The header's open-demo button appears only when demo accounts exist. With none, the
        // empty view's own button offers the open action instead.
        if (mViewModel.demoListData.isNotEmpty()) {
            mBinding.tvOpenDemoAccount.setVisibility(View.VISIBLE)
            demoAdapter.setList(mViewModel.demoListData)
        } else {
            mBinding.tvOpenDemoAccount.setVisibility(View.GONE)
            demoAdapter.setEmptyView(demoEmptyView)
        }
        liveAdapter.notifyDataSetChanged()
        mBinding.liveHeader.setVisibility(View.VISIBLE)
        //未完成appraisal时显示入口
        mBinding.appraisalLayout.setVisibility(
            if (!mViewModel.isAppraisal) View.VISIBLE else View.GONE
        )
        //是否是pending状态
        val isPending =
            mViewModel.liveListData.size == 1 && mViewModel.liveListData[0].accountDealType == "4"
        // The new-live button appears when any trading account has deal type "6" or state "2",
        // whatever the live list holds.
        val isSt =
            mViewModel.listTradingAccount.any { it.accountDealType == "6" }
        val isArchive =
            mViewModel.listTradingAccount.any { it.state == "2" }
        // 有跟单账户或Live账户时显示
        mBinding.tvNewLiveAccount.setVisibility(if (isSt || isArchive) View.VISIBLE else View.GONE)
        // A live list holding exactly one entry, with accountDealType "4", counts as pending. That
        // entry is not listed, and the empty view is shown instead.
        if (mViewModel.liveListData.isNotEmpty() && !isPending) {
            // When a current account code is known, the stable sort moves that account to the
            // front and keeps the rest in order. With A, B, C and C current, comparing C against A
            // gives compareValues(false, true), which is negative, so C sorts first: C, A, B.
            if (!mViewModel.currentAccountCd.isNullOrEmpty()) {
                // 当前账户排在最前
                mViewModel.liveListData.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o2.acountCd == mViewModel.currentAccountCd,
                        o1.acountCd == mViewModel.currentAccountCd
                    )
                })
            }
            // An adapter that already has rows gets setList, and an empty one gets setNewInstance;
            // both are given the view model's list.
            if (liveAdapter.data.isNotEmpty()) {
                liveAdapter.setList(mViewModel.liveListData)
            } else {
                liveAdapter.setNewInstance(mViewModel.liveListData)
            }
        } else {
            // Empty or pending lists show the live empty view. Its button reads continue when the
            // list is pending and open live account otherwise; the opening-guide observer may
            // relabel it again.
            liveAdapter.setEmptyView(liveEmptyView)
            val textView: TextView = liveEmptyView.findViewById(R.id.tvOpenLiveAccount)
            textView.text =
                getString(if (isPending) R.string.tv_continue else R.string.open_live_account)
        }
        // The copy-trading title and list follow showStAccount. When it is false, the adapter's
        // rows and empty view are left untouched.
        val isShowCopyTrading = data?.showStAccount == true
        mBinding.tvCopyTradingTitle.setVisibility(if (isShowCopyTrading) View.VISIBLE else View.GONE)
        mBinding.rvCopyTrading.setVisibility(if (isShowCopyTrading) View.VISIBLE else View.GONE)
        if (isShowCopyTrading) {
            if (mViewModel.copyTradingListData.isNotEmpty()) {
                if (!mViewModel.currentAccountCd.isNullOrEmpty()) {
                    // 当前账户排在最前
                    mViewModel.copyTradingListData.sortWith(Comparator { o1, o2 ->
                        compareValues(
                            o2.acountCd == mViewModel.currentAccountCd,
                            o1.acountCd == mViewModel.currentAccountCd
                        )
                    })
                }
                if (copyTradingAdapter.data.isNotEmpty()) {
                    copyTradingAdapter.setList(mViewModel.copyTradingListData)
                } else {
                    copyTradingAdapter.setNewInstance(mViewModel.copyTradingListData)
                }
            } else {
                // With no copy-trading accounts, the guide image is requested from the view model
                // and the cached or bundled image is shown at once. The image-refresh event tag
                // redraws it later.
                mViewModel.getCopyTradingDefaultImgApi()
                refreshCopyTradingImage()
                copyTradingAdapter.setEmptyView(copyTradingEmptyView)
            }
        }
        // Ends the first-finish trace armed in onCreate, and does so at the end of every list
        // build.
        PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_Account_First_Finish)
    }

    /**
     * 切换账号
     */
    fun switchToAccount(normalData: AccountTradeBean) {
        // Deal-type "1" accounts need the appraisal first, so the questionnaire opens instead of
        // switching. Otherwise the migration list is checked for the account's server, using "-1"
        // when it is missing. The callback then closes the screen if the account is already
        // active, or logs in to it.
        if (normalData.accountDealType == "1" && !mViewModel.isAppraisal) {
            AsicQuestionnaireHelper(this).checkAsicQuestionnaire()
        } else {
            mViewModel.serverMigrationListApi(normalData.accountServer ?: "-1") {
                EventBus.getDefault().post("main_server_migration_close")
                if (normalData.acountCd == UserSession.getAccountCd()) {
                    finish()
                } else {
                    mViewModel.tradeAccountLoginApi(normalData)
                }
            }
        }
        // The switch click is logged even when the questionnaire opened instead. Only states "2"
        // and "3" are logged, with the Live and Demo labels.
        when (normalData.state) {
            //交易账号 live
            "2" -> {
                val bundle = Bundle().apply {
                    putString("Account Type", "Live")
                    putString("Account ID", normalData.acountCd)
                }
                AnalyticsHelper.logEventWithParams("switch_account_click", bundle)
            }
            // demo 账号
            "3" -> {
                val bundle = Bundle().apply {
                    putString("Account Type", "Demo")
                    putString("Account ID", normalData.acountCd)
                }
                AnalyticsHelper.logEventWithParams("switch_account_click", bundle)
            }
        }
    }

    /**
     * 切换跟单账号
     */
    fun switchCopyTradingAccount(stData: AccountTradeBean) {

        // Unlike switchToAccount, every copy-trading account needs the appraisal whatever its deal
        // type. Login goes through stAccountLoginApi, and the analytics event is logged on both
        // paths.
        if (!mViewModel.isAppraisal) {
            AsicQuestionnaireHelper(this).checkAsicQuestionnaire()
        } else {
            mViewModel.serverMigrationListApi(stData.accountServer ?: "-1") {
                EventBus.getDefault().post("main_server_migration_close")
                if (stData.acountCd == UserSession.getAccountCd()) {
                    finish()
                } else {
                    mViewModel.stAccountLoginApi(stData)
                }
            }
        }
        val bundle = Bundle().apply {
            putString("Account Type", "Copy Trading")
            putString("Account ID", stData.acountCd)
        }
        AnalyticsHelper.logEventWithParams("switch_account_click", bundle)
    }

    /**
     * 重启至首页
     */
    fun restartApp() {
        // Resets the event bus helper, then starts MainActivity with flags that clear the current
        // task. Every older activity is removed, and the main screen opens fresh with
        // is_switch_account set.
        EventBusHelper.getInstance().reset()
        // 切换账号
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val bundle = Bundle().apply {
            putBoolean("is_switch_account", true)
            // The post-login URL is put in the bundle only when it is non-empty.
            if (!mViewModel.needLoginUrl.isNullOrEmpty()) {
                putString("main_show_need_login_url", mViewModel.needLoginUrl)
            }
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * @param adapterType  1:demo 2:live 3:copy trading
     */
    fun refreshAccountInfo(
        adapterType: Int,
        position: Int
    ) {
        // Looks the row up in the adapter that adapterType names. An unknown type or an
        // out-of-range position gives a null bean, which is still passed to queryAccountInfo along
        // with the type and position.
        val accountTradeBean = when (adapterType) {
            1 -> {
                demoAdapter.getItemOrNull(position)
            }

            2 -> {
                liveAdapter.getItemOrNull(position)
            }

            3 -> {
                copyTradingAdapter.getItemOrNull(position)
            }

            else -> {
                null
            }
        }
        mViewModel.queryAccountInfo(
            adapterType,
            position,
            accountTradeBean
        )

    }

    /**
     * 显示Demo切换列表
     */
    fun showDemoSwitchList() {
        // Feeds the cached demo list to the switch popup; picking an account starts
        // synchroDemoApi. The eventFlow branch for the synchro-demo-success tag is what switches
        // to a demo account. If setAccountList returns null, no popup is shown.
        switchHelper.setAccountList(mViewModel.switchDemoAccountList)
            ?.setOnSelectListener(object : BaseAccountPopup.OnSelectListener {
                override fun onSelect(bean: AccountTradeBean) {
                    mViewModel.synchroDemoApi(bean)
                }
            })?.show()
    }

    fun refreshAccountList() {
        // Hides the guide and appraisal cards on every reload. setAdapterData and the
        // opening-guide observer show them again only when the new data calls for it.
        mViewModel.queryAccountListApi()
        hideBottomCards()
    }

    fun refreshCopyTradingImage() {
        // Falls back to the bundled guide drawable when no URL is cached, and loads nothing if the
        // empty view has no such image view.
        val localCacheUrl = SpManager.getAccountManageCopyTradingUrl("")
        copyTradingEmptyView.findViewById<ImageView>(R.id.ivGuideCopyTrading)
            ?.let {
                ImageLoader2.load(
                    it, localCacheUrl.ifEmpty { R.drawable.img_guide_copy_trading },
                    it
                )
            }
    }

    fun refreshLiveItem(position: Int) {
        // -1 redraws the whole list. Any other negative or out-of-range position is ignored; for
        // example, position 3 with three rows does nothing. A valid index redraws that one row.
        if (position == -1) {
            ViewUtils2.notifyDataChanged(liveAdapter)
            return
        }
        if (position < 0 || position >= liveAdapter.data.size) return
        liveAdapter.notifyItemChanged(position)
    }

    fun refreshDemoItem(position: Int) {
        // Same position rules as refreshLiveItem, applied to the demo adapter.
        if (position == -1) {
            ViewUtils2.notifyDataChanged(demoAdapter)
            return
        }
        if (position < 0 || position >= demoAdapter.data.size) return
        demoAdapter.notifyItemChanged(position)
    }

    fun refreshCopyTradingItem(position: Int) {
        // Same position rules as refreshLiveItem, applied to the copy-trading adapter.
        if (position == -1) {
            ViewUtils2.notifyDataChanged(copyTradingAdapter)
            return
        }
        if (position < 0 || position >= copyTradingAdapter.data.size) return
        copyTradingAdapter.notifyItemChanged(position)
    }

    fun hideBottomCards() {
        mBinding.openGuideLayout.setVisibility(View.GONE)
        mBinding.appraisalLayout.setVisibility(View.GONE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is read, never the request code. 101 marks the appraisal done
        // locally and hides its card without a reload. 102 and 255 reload the account list, and
        // any other code does nothing.
        when (resultCode) {
            101 -> {
                mViewModel.isAppraisal = true
                mBinding.appraisalLayout.setVisibility(View.GONE)
            }

            102 -> {
                refreshAccountList()
            }

            255 -> {
                refreshAccountList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts the create trace and ties it to the root view's first frame; setAdapterData later
        // stops the first-finish trace. The EventBus registration here pairs with the unregister
        // in onDestroy.
        super.onCreate(savedInstanceState)
        val trace = PerfTraceUtil.StartTrace.Perf_v6_Account_Create_First
        PerfTraceUtil.startTrace(trace)
        PerfTraceUtil.addFirstFrameTrace(
            mBinding.root,
            trace,
            PerfTraceUtil.StartTrace.Perf_v6_Account_First_Finish
        )
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts account_error_state_init on every destroy, before unregistering from EventBus.
        EventBus.getDefault().post("account_error_state_init")
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理消息事件
     */
    override fun onMsgEvent(tag: String) {
        // upload_photo_succeed triggers the refresh layout's auto refresh, which runs the same
        // listener as a pull. The two refresh tags reload directly, without the spinner.
        when (tag) {
            "upload_photo_succeed" -> {
                mBinding.refreshLayout.autoRefresh()
            }

            "refresh_account_manager", "refresh_open_account_guide" -> {
                refreshAccountList()
            }
        }
    }

    fun showUnlimitedLeverageDialog(bean: AccountLevelRangesData?) {
        // The ranges are used only when levelRanges is an ArrayList. A null bean or any other list
        // type passes null to createEquityRanges.
        val equityRanges = LeverageRuleManager.createEquityRanges(bean?.levelRanges as? ArrayList<LevelRange>)
        BottomUnlimitedLeverageTipDialog.LeverageTipDialogBuilder(this)
            .setTitle(getString(R.string.unlimited_leverage))
            .setLeverageList(equityRanges)
            .buildDialog()
            .showDialog()
    }

    /**
     * 处理升级为ECN账户返回来的状态
     */
    fun onUpgradeResult(isSuccess: Boolean, clickPos: Int) {
        // On success, the live row's details are fetched again with adapter type 2 before the
        // congratulations dialog appears. Failure only shows the failed dialog and refreshes
        // nothing.
        if (isSuccess) {
            refreshAccountInfo(2, clickPos)
            showCongratsDialog()
        } else {
            showUpgradeFailedDialog()
        }
    }

    fun showUpgradeDialog(clickPos: Int, mt4Account: String) {
        // The title names Raw Premium when the supervise number is "1" and Pro ECN otherwise.
        // Confirming sends the row position and account code to accountUpgradeGroupApi. The
        // success event later carries a position back into onUpgradeResult.
        val superviseNum = SpManager.getSuperviseNum("")
        CenterActionWithIconDialog.Builder(this)
            .setLinkText(getString(R.string.learn_more))
            .setOnLinkListener {
                val bundle = Bundle()
                bundle.putString(
                    "url", if (superviseNum == "1") {
                        ""
                    } else {
                        ""
                    }
                )
                bundle.putInt("tradeType", 3)
                bundle.putString("title", "")
                openActivity(HtmlActivity::class.java, bundle)
            }
            .setTitle(
                getString(
                    R.string.upgrade_to_x,
                    if (superviseNum == "1") {
                        "Raw Premium"
                    } else {
                        "Pro ECN"
                    }
                )
            )
            .setContent(getString(R.string.confirm_to_upgrade))
            .setOnEndListener {
                mViewModel.accountUpgradeGroupApi(clickPos, mt4Account)
            }
            .build().showDialog()
    }

    /* 请求MT4账户类型 */
    fun queryMT4AccountType(isSelectedCopyTrading: Boolean = false) {
        // The work is deferred through ViewUtils2.runDelayed, and the special-account check
        // repeats inside it. Special accounts go to the KYC opening flow with the copy-trading
        // flag. Others call crmGetMt4AccountApplyTypeApi with the same flag; the apply-type tag in
        // createObserver then opens the guide.
        ViewUtils2.runDelayed {
            if (SpManager.isSpecialAccount()) {
                AppJumper.openAccountToKyc(
                    this,
                    isSelectedCopyTrading = isSelectedCopyTrading
                )
            } else {
                mViewModel.crmGetMt4AccountApplyTypeApi(isSelectedCopyTrading)
            }
        }
    }
}
