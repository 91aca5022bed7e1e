/*
 * Drives the card home screen. It shows the card face, balance, limits and transactions from the
 * view model, and routes taps to web pages, dialogs and other activities. DataEvent messages from
 * EventBus and from the view model's eventFlow both reach onMsgEvent, which drives the OTP,
 * biometric and sumsub follow-ups. After network card info arrives, a four-step guide runs over
 * header anchors, with progress stored under card_main_guide_num so passed steps are skipped on
 * later visits. Ending or skipping the guide leads to the Touch ID offer and then the
 * password-exempt offer.
 */
package cn.com.torrovo.ui.card.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.security.CardPaySettingActivity
import cn.com.torrovo.page.security.CardPaySettingBindingApplyViewModel
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.card.open.activity.UpgradeCardResultActivity
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.card.otp.data.UserLiveInformationBindingApplyData
import cn.com.torrovo.ui.card.utils.CardKycStateDialogHelper
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.BottomEnableDialog
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.CardPopupHelper
import cn.com.torrovo.widget.webview.preload.PreloadWebView
import com.app.hubert.guide.core.Controller
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCardMainBinding
import unnamed.AmountFormatter
import unnamed.AttrResourceUtil
import unnamed.BiometricHelper
import unnamed.BiometricStatus
import unnamed.AppInfo
import unnamed.CardEventType
import unnamed.KeyStoreHelper
import unnamed.UserSession
import unnamed.DialogCardInfoBinding
import unnamed.DialogCardLimitBinding
import unnamed.CardOperateAdapter
import unnamed.SpacingItemDecoration
import org.greenrobot.eventbus.EventBus
import com.app.hubert.guide.model.HighLight
import unnamed.GuideBuilder
import unnamed.NewbieGuideBuilder
import unnamed.GuideTipRelativeGuide
import unnamed.WebUrls
import unnamed.HeaderCardMainBinding
import unnamed.LayoutCardSuspendedNoticeBinding
import unnamed.LayoutCardTransactionsGuideBinding
import unnamed.LayoutCardUpgradeBinding
import unnamed.Logger8
import unnamed.PreloadWebViewPool
import unnamed.SecureWindowUtil
import unnamed.SensorsTracker
import unnamed.KycStateHolder
import unnamed.SystemBarUtil
import unnamed.DateFormatUtil
import unnamed.ToastUtil
import unnamed.bindToAdapter
import unnamed.clickNoRepeat
import unnamed.dp2px
import unnamed.ifNull
import unnamed.mathDiv
import unnamed.orDefault
import unnamed.runNoRepeat
import unnamed.toFloatCatching
import unnamed.toSecurityVerifyBean
import kotlin.math.abs

import unnamed.ToastUtils
/**
 * 卡片主页
 */
class CardMainActivity : BaseMvvmActivity<ActivityCardMainBinding, CardMainViewModel>() {

    /**
     * Guide progress values stored under GUIDE_KEY. Each is the number of the last guide step the
     * user moved past, and 0 means none. GUIDE_KEY equals the literal "card_main_guide_num" used
     * elsewhere in this class, so both spellings read and write the same stored value.
     */
    companion object {
        private const val GUIDE_KEY = "card_main_guide_num"
        private const val GUIDE_ONE = 1
        private const val GUIDE_TWO = 2
        private const val GUIDE_THREE = 3
        private const val GUIDE_FOUR = 4

        /**
         * 启动卡首页并携带卡片基础信息。
         */
        fun launch(context: Context,
                   cardId: String = "",
                   cardNo: String = "",
                   cardLevel: String = "",
                   cardApplyStatus: String = ""
        ) {
            // Every extra is written even when the caller left it at its default, so
            // updateCardInfoFromIntent gets an empty string rather than a missing extra.
            val intent = Intent(context, CardMainActivity::class.java)
            intent.putExtra("cardId", cardId)
            intent.putExtra("cardNo", cardNo)
            intent.putExtra("cardLevel", cardLevel)
            intent.putExtra("cardApplyStatus", cardApplyStatus)
            context.startActivity(intent)
        }
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.uiListLiveData.bindToAdapter(this, transactionAdapter)

        // Null values are skipped, so the header keeps the last card info it drew.
        mViewModel.cardInfoLiveData.observe(this) { data ->
            if (data == null) {
                return@observe
            }
            // 卡片信息
            updateCardLevelView(data.cardLevel, data.cardType)
            bindCardInfo(data)
        }

        // Only the network copy of the card info opens the guide gate. When the apply-success
        // popup is shown, this observer leaves allowGuideDisplay to the callback handed to that
        // popup in showApplySuccessIfNeeded.
        mViewModel.cardInfoNetworkLiveData.observe(this) { data ->
            // 卡片信息
            if (data == null) {
                return@observe
            }
            val isShowSuccessDialog = showApplySuccessIfNeeded(data)
            Logger8.debug("CardMainActivity", "isShowSuccessDialog=$isShowSuccessDialog")
            if (!isShowSuccessDialog) {
                allowGuideDisplay()
            }
        }

        // Picks the offer from the triple. With no user data in third, a first value of "200"
        // leads to the Touch ID offer and any other value to the password-exempt offer. With user
        // data, the password-exempt offer needs both a KeyStoreHelper key for that user id and
        // touchIdBind set to true; otherwise the Touch ID offer is shown.
        mViewModel.userBindTouchIdLiveData.observe(this) { data ->
            if (data.third == null && data.first == "200") {
                // Touch ID 绑定
                showTouchIdDialog()
            } else if (data.third == null) {
                showPasswordExemptDialog()
            } else {// 当前用户有开启Touch Id显示：Password-Free Pay，否则显示TouchId
                if (KeyStoreHelper.hasKey(data.third?.userId.ifNull()) &&
                    data.third?.touchIdBind == true
                ) {
                    showPasswordExemptDialog()
                } else {
                    showTouchIdDialog()
                }
            }
        }

        // Each balance value replaces the shown text, masked or not, with the formatted
        // totalUSDTAvailableBalance followed by the currency.
        mViewModel.cardBalanceLiveData.observe(this) { data ->
            if (data == null) {
                return@observe
            }
            setAvailableBalance(
                AmountFormatter.format(data.totalUSDTAvailableBalance)
            )
        }

        // View model events go through the same onMsgEvent handler as EventBus events, so a tag
        // behaves the same whichever channel sends it. The collector runs in lifecycleScope and is
        // not tied to a started state.
        lifecycleScope.launch {
            mViewModel.eventFlow.collectLatest { data ->
                if (data is DataEvent) onMsgEvent(data)
            }
        }

        // Only true sends the user to SumsubPromptActivity, with a KycExitDataBean holding the
        // current card level and the upgrade texts. False or null opens the POA page through
        // poaLauncher, so its result can trigger a KYC check and a refresh.
        mViewModel.poaSumsubJumpLiveData.observe(this) { data ->
            Logger8.info("CardMainActivity", "判断是否跳转poa sumsub: $data")
            if (data == true) {
                val exitDataBean = KycExitDataBean(
                    mViewModel.cardInfoLiveData.value?.cardLevel ?: "",
                    false,
                    true,
                    getString(R.string.applying_for_upgrade_card),
                    getString(R.string.please_by_submit_address_verification),
                    getString(R.string.enjoy_higher_spending_security_guarantee)
                )
                SumsubPromptActivity.launch(
                    this,
                    "3",
                    kycExitDataBean = exitDataBean
                )
            } else {
                poaLauncher.launch(
                    KycPoaVerificationActivity.createIntent(
                        this@CardMainActivity,
                        cardLevel = mViewModel.cardInfoLiveData.value?.cardLevel ?: "",
                        fromPage = "from_page_upgrade_card",
                        cardId = mViewModel.cardInfoLiveData.value?.cardId ?: "",
                    )
                )
            }
        }

        mViewModel.queryCardUpgradeResultLiveData.observe(this) { bean ->
            // 跳转结果页面
            UpgradeCardResultActivity.start(this, bean)
        }

        // Binding-apply responses decide between a direct biometric verify and an OTP step; see
        // handleBindingApplyResponse.
        paySettingViewModel.bindingApplyLiveData.observe(this) { response ->
            handleBindingApplyResponse(response)
        }

        // OTP codes from the pay-setting view model become the businessId that
        // requestTouchIdVerify passes to bindKeyApi.
        lifecycleScope.launch {
            paySettingViewModel.bindingApplyOtpCollectOnce { otpCode ->
                requestTouchIdVerify(otpCode)
            }
        }

        // Each return to RESUMED retries the guide. tryShowNewUserGuide needs both the gate flag
        // and window focus, so this hook, onWindowFocusChanged and allowGuideDisplay all call it,
        // and whichever condition is met last starts it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                tryShowNewUserGuide()
            }
        }
    }

    /**
     * Set by allowGuideDisplay. tryShowNewUserGuide returns at once while it is false.
     */
    private var shouldShowGuide = false
    /**
     * Set true on the first pass of tryShowNewUserGuide that gets past the gate and focus checks.
     * Nothing in this class sets it back, so that method starts the guide, or its Touch ID
     * fallback, at most once per activity instance.
     */
    private var guideShowing = false
    /**
     * Holds the password-exempt dialog, so the enabled and failed result dialogs and its own
     * cancel button can dismiss it.
     */
    private var bottomDialog: BottomEnableDialog? = null

    // ==================== 初始化 ====================

    override fun initParam(savedInstanceState: Bundle?) {
        // This registration pairs with the unregister in onDestroy. onMsgEvent is the subscriber
        // and runs on the main thread.
        super.initParam(savedInstanceState)
        EventBus.getDefault().register(this)

        // Extras are copied only into card info the view model already holds. When its value is
        // null nothing is read here, and refreshCardData in initData loads the card from the
        // network.
        updateCardInfoFromIntent(intent)
    }

    override fun initView() {
        // The adapter carries the card header as its header view, so the whole page scrolls as one
        // list with the header at position 0.
        mBinding.recyclerView.adapter = transactionAdapter
        mBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0.5.dp2px(),
                color = AttrResourceUtil.getColor(this, R.attr.color_c1f1e1e1e_c1fffffff),
                skipStart = 1,
                skipEnd = 1
            )
        )

        // 延迟加载 Upgrade 和 Under Review
        cardHeaderBinding.vsCardUpgrade.setOnInflateListener { _, inflated ->
            val mBinding = LayoutCardUpgradeBinding.bind(inflated)
            // A ViewStub inflates only once, the first time it is made visible. The binding is
            // kept here because showUpgradeBanner returns early while it is null and can wire the
            // banner buttons only after this.
            upgradeBinding = mBinding
            showUpgradeBanner()
        }

        cardHeaderBinding.vsCardSuspended.setOnInflateListener { _, inflate ->
            val mBinding = LayoutCardSuspendedNoticeBinding.bind(inflate)
            // Same pattern as the upgrade stub: showSuspendedView does nothing until this binding
            // is set.
            suspendedBinding = mBinding
            showSuspendedView()
        }

        // The balance starts masked. The eye toggle is what requests the real figure.
        setAvailableBalance(maskedBalance)
    }

    override fun initListener() {
        super.initListener()

        // Toolbar
        mBinding.titleBar.setEndIconClickListener {
            // The toolbar end icon and the View More button open the same transaction list page.
            openViewMorePage()
        }
        mBinding.titleBar.setEndIcon1ClickListener {
            CardPaySettingActivity.start(this)
            trackButtonClick("Settings")
        }

        // 敏感信息显示
        cardHeaderBinding.tvCardDetails.clickNoRepeat {
            // 先 OTP 验证，结果通过 CARD_MAIN_SENSITIVE_EVENT 回传
            OtpVerificationHelper.sendVerifyRequest(
                CardEventType.VIEW_CARD_SENSITIVE_INFO,
                eventTag = "CARD_MAIN_SENSITIVE_EVENT"
            )
            SensorsTracker.track("CardMainPageCardDetail_Click")
        }

        // Available Balance 显示/隐藏
        cardHeaderBinding.tvBalanceVisible.clickNoRepeat {
            // The toggle reads the current flag from the view model. Hiding swaps the icon and
            // puts the mask back at once. Showing swaps the icon and requests the balance, which
            // reaches the screen through cardBalanceLiveData.
            if (mViewModel.isShowBalance()) {
                cardHeaderBinding.tvBalanceVisible.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.draw_bitmap2_password_hide_no_mirrored_c731e1e1e_c61ffffff, 0
                )
                mViewModel.setShowBalance(false)
                setAvailableBalance(maskedBalance)
            } else {
                cardHeaderBinding.tvBalanceVisible.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff, 0
                )
                mViewModel.setShowBalance(true)
                mViewModel.getCardPaymentAccountAppTotalAvailableBalanceApi()
            }
        }

        // Available Balance Help
        cardHeaderBinding.ivBalanceHelp.clickNoRepeat {
            BottomContentDialog.BottomContentDialogBuilder(this)
                .setTitle(getString(R.string.available_balance))
                .setContent(getString(R.string.The_sum_of_and_due_the_approximate_amount))
                .build().showDialog()
        }

        // Funds Deposit Module - Deposit
        cardHeaderBinding.tvDeposit.clickNoRepeat {
            NewHtmlActivity.startPage(this, WebUrls.getCardDepositUrl())
            trackButtonClick("Deposit")
        }

        // 单笔最大支付额说明
        cardHeaderBinding.tvPerMaxPaymentTitle.clickNoRepeat {
            BottomContentDialog.BottomContentDialogBuilder(this)
                .setTitle(getString(R.string.per_max_payment))
                .setContent(getString(com.brand.config.R.string.the_available_balance_currently_vantage_each_and_at_the_you_hold))
                .build().showDialog()
            trackButtonClick("PerMaxPayment")
        }

        // Paying With
        cardHeaderBinding.tvPayingWith.clickNoRepeat {
            NewHtmlActivity.startPage(this, WebUrls.getPayingWithUrl())
            trackButtonClick("Paying With")
        }

        // rebates View 按钮
        cardHeaderBinding.tvRebatesView.clickNoRepeat {
            openRebatesView()
            trackButtonClick("Rebates View")
        }

        // Manage
        cardHeaderBinding.tvManage.clickNoRepeat {
            // Clearing this makes onMsgEvent ignore notice_sumsub_over events while
            // CardManageActivity is on top. onStart sets it again once this page is visible.
            isHandleSumsubResult = false
            val data = mViewModel.cardInfoLiveData.value
            CardManageActivity.launch(this, data?.cardId, data)
            trackButtonClick("Manage")
        }

        // Rebates 按钮
        cardHeaderBinding.tvRebates.clickNoRepeat {
            openRebatesPage()
            trackButtonClick("Rebates")
        }

        // Limits
        cardHeaderBinding.tvLimits.clickNoRepeat {
            // Unlike refreshCardData, this call passes true. showCardLimitDialog runs when
            // onMsgEvent gets EVENT_SHOW_LIMIT_DIALOG.
            mViewModel.getCardPaymentLimitAppQueryPaymentLimitApi(true)
            trackButtonClick("Limits")
        }

        // View More 按钮
        cardHeaderBinding.tvViewMore.clickNoRepeat {
            openViewMorePage()
        }

        // Transaction list item 点击
        transactionAdapter.setOnItemClickListener { _, _, pos ->
            val item = transactionAdapter.data.getOrNull(pos)
            val tradeOrderNo = item?.tradeOrderNo ?: ""
            val paymentType: Any = item?.paymentType ?: ""
            // A missing item or field falls back to an empty string, so a URL is always built. For
            // tradeOrderNo T1 and paymentType 2 it is the detail base URL followed by
            // T1&paymentType=2.
            val url = WebUrls.getTransactionDetailUrl() + tradeOrderNo + "&paymentType=" + paymentType
            NewHtmlActivity.startPage(this, url)
            trackButtonClick("Transaction Details")
        }
    }

    override fun initData() {
        super.initData()
        // Loads card home, payment limit and transactions together. The same three calls run after
        // the POA page returns, after a new intent and after a non-success sumsub result.
        refreshCardData()
    }

    // ==================== 按钮点击处理 ====================

    private fun openRebatesView() {
        NewHtmlActivity.startPage(this, WebUrls.getRebatesViewUrl())
    }

    private fun openViewMorePage() {
        // paymentTime is the createTimeStamp of the first loaded transaction. With an empty list
        // it is empty, and the URL ends in ?paymentTime=.
        val dt = transactionAdapter.data.getOrNull(0)
        val time: Any = dt?.createTimeStamp ?: ""
        NewHtmlActivity.startPage(this, WebUrls.getTransactionListUrl() + "?paymentTime=${time}")
        trackButtonClick("View More")
    }

    private fun openRebatesPage() {
        NewHtmlActivity.startPage(this, WebUrls.getRebatesUrl())
    }

    // ==================== 指南相关 ====================
    private var suspendedBinding: LayoutCardSuspendedNoticeBinding? = null
    /**
     * These stub bindings stay null until their ViewStub inflates. The methods that style or wire
     * those views return early while they are null.
     */
    private var upgradeBinding: LayoutCardUpgradeBinding? = null
    /**
     * Set when the empty-list transaction guide stub inflates. showTransactionListGuide reads it
     * with safe calls.
     */
    private var transactionsBinding: LayoutCardTransactionsGuideBinding? = null
    /**
     * Kept so the binding-apply path and a successful bindKeyApi call can close the Touch ID
     * offer.
     */
    private var touchIdDialog: BottomActionWithIconDialog? = null
    /**
     * Holds the countdown coroutine of the card info dialog. It is cancelled before a new
     * countdown starts and again when the dialog is dismissed.
     */
    private var guideJob: Job? = null
    /**
     * Set true in onStart and false when Manage is tapped. notice_sumsub_over is acted on only
     * while it is true.
     */
    private var isHandleSumsubResult = false
    // The guide steps on screen, so Back can take them off (see onBackPressed).
    private val guideControllers = ArrayList<Controller>()

    private fun scheduleDetailsGuide() {
        // Posting to the anchor waits for its layout pass, so the highlight gets real bounds.
        cardHeaderBinding.layoutCardDetails.post { showDetailsGuide() }
    }

    private fun showDetailsGuide() {
        try {
            // Step 1. Its Next stores 1 and hands this controller to step 2, so this overlay stays
            // under step 2 until step 2's Next removes it.
            val guide = NewbieGuideBuilder(this).setLabel("card_details_label").setAlwaysShow(true)
                .addPage(
                    GuideBuilder.create().setTouchable(false)
                        .addView(cardHeaderBinding.layoutCardDetails, HighLight.Shape.ROUND_RECTANGLE,
                            10.dp2px().toInt(),
                            object : GuideTipRelativeGuide(
                                R.layout.layout_new_guide_tip, 8.dp2px().toInt()
                            ) {
                                override fun onNextClick(controller: Controller) {
                                    trackNewUserGuideClick()
                                    SpManager.putInt("card_main_guide_num", GUIDE_ONE)
                                    scheduleFundsGuide(controller)
                                }
                            })
                )
            // Every shown controller is kept, so onBackPressed can tell whether a guide is up and
            // remove all of them. Removed controllers stay in the list, and isShowing tells them
            // apart.
            guideControllers.add(guide.show())
        } catch (e: Exception) {
            handleGuideError(e)
        }
    }

    private fun scheduleFundsGuide(beforeController: Controller?) {
        cardHeaderBinding.layoutFunds.post { showFundsGuide(beforeController) }
    }

    private fun showFundsGuide(controller: Controller?) {
        try {
            // Step 2. Its Next removes step 1's overlay, stores 2 and moves on to step 3. This
            // overlay stays until step 3's Next removes it.
            val guide = NewbieGuideBuilder(this).setLabel("card_funds_label").setAlwaysShow(true)
                .addPage(
                    GuideBuilder.create().setTouchable(false)
                        .addView(cardHeaderBinding.layoutFunds, HighLight.Shape.ROUND_RECTANGLE,
                            10.dp2px().toInt(),
                            object : GuideTipRelativeGuide(
                                R.layout.layout_new_guide_tip, 8.dp2px().toInt()
                            ) {
                                override fun onNextClick(current: Controller) {
                                    controller?.remove()
                                    trackNewUserGuideClick()
                                    SpManager.putInt("card_main_guide_num", GUIDE_TWO)
                                    scheduleManagementGuide(current)
                                }
                            })
                )
            guideControllers.add(guide.show())
        } catch (e: Exception) {
            handleGuideError(e)
        }
    }

    private fun scheduleManagementGuide(beforeController: Controller?) {
        cardHeaderBinding.layoutCardManage.post {
            // 卡片管理区域超出列表可见范围时先滚动
            val bottom = cardHeaderBinding.layoutCardManage.bottom
            // If the manage block's bottom lies below the list's visible height, the list scrolls
            // by the overflow first. For a list height of 1600 and a bottom of 1800, offset is
            // -200 and the list scrolls by 200 px. The guide then waits one more post, so it runs
            // after that scroll.
            val offset = mBinding.recyclerView.height - bottom
            if (offset < 0) {
                mBinding.recyclerView.scrollBy(0, abs(offset))
            }
            mBinding.recyclerView.post { showGuideAccessCard(beforeController) }
        }
    }

    private fun showTransactionListGuideEntry(beforeController: Controller?) {
        // Step 4 has two forms. With no transactions, a sample row from the vsTransactionsGuide
        // stub is highlighted; otherwise the first real row is.
        if (transactionAdapter.data.size <= 0) {
            mBinding.vsTransactionsGuide.setOnInflateListener { stub, inflated ->
                showTransactionsGuide(beforeController, stub, inflated)
            }
            // Making the stub visible inflates it and fires the listener set just above, which
            // binds the layout and shows the sample guide.
            mBinding.vsTransactionsGuide.visibility = View.VISIBLE
        } else {
            // Position 1 is the first transaction, because the header is position 0. If that row
            // is not laid out or has no anchor view, no guide is shown, the stored progress
            // stays at 3 and the Touch ID check resumes.
            mBinding.recyclerView.scrollToPosition(1)
            mBinding.recyclerView.post { findTransactionAnchor(beforeController) }
        }
    }

    private fun showTransactionsGuide(
        beforeController: Controller?,
        stub: ViewStub,
        inflated: View
    ) {
        // The binding is stored so showTransactionListGuide can fill the sample time and target
        // the row after it is laid out.
        val mBinding = LayoutCardTransactionsGuideBinding.bind(inflated)
        transactionsBinding = mBinding
        mBinding.layoutTransaction.post { showTransactionListGuide(beforeController) }
    }

    private fun showTransactionListGuide(controller: Controller?) {
        try {
            // The sample row's time is the current time in yyyy-MM-dd HH:mm:ss.
            transactionsBinding?.tvTime?.text = DateFormatUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") // 当前时间
            // Final step for an empty list. Next removes step 3's overlay and this one, stores 4,
            // hides the sample stub and moves on to the Touch ID check.
            val guide = NewbieGuideBuilder(this).setLabel("card_transactions_label").setAlwaysShow(true)
                .addPage(
                    GuideBuilder.create().setTouchable(false)
                        .addView(transactionsBinding?.layoutTransaction, HighLight.Shape.ROUND_RECTANGLE,
                            10.dp2px().toInt(),
                            object : GuideTipRelativeGuide(
                                R.layout.layout_new_guide_tip, 8.dp2px().toInt()
                            ) {
                                override fun onNextClick(current: Controller) {
                                    controller?.remove()
                                    trackNewUserGuideClick()
                                    SpManager.putInt("card_main_guide_num", GUIDE_FOUR)
                                    current.remove()
                                    mBinding.vsTransactionsGuide.visibility = View.GONE
                                    resumeTouchIdCheck()
                                }
                            })
                )
            guideControllers.add(guide.show())
        } catch (e: Exception) {
            // On failure the sample row is hidden too, on top of the fallback in handleGuideError.
            mBinding.vsTransactionsGuide.visibility = View.GONE
            handleGuideError(e)
        }
    }

    /**
     * 在交易列表中查找锚点 View
     */
    private fun findTransactionAnchor(beforeController: Controller?) {
        // Position 1 is the first transaction row under the header. The anchor is a view inside
        // that row's layout.
        val anchorView = mBinding.recyclerView.layoutManager?.findViewByPosition(1)
            ?.findViewById<View>(R.id.cardTransactionsGuideAnchor)

        if (anchorView == null) {
            beforeController?.remove()
            resumeTouchIdCheck()
            return
        }
        // One more post lets the anchor finish layout before its bounds are highlighted.
        anchorView.post {
            showTransactionItemGuide(anchorView, beforeController)
        }
    }

    /**
     * 显示交易 item 底部空白区域引导
     */
    private fun showTransactionItemGuide(
        targetView: View,
        beforeController: Controller?
    ) {
        try {
            // Final step when there are real transactions. It ends the same way as the sample
            // version, except that there is no stub to hide. The height of the transactions title
            // is passed to addViewWithOffset together with the anchor.
            val guide = NewbieGuideBuilder(this).setLabel("card_transactions_label").setAlwaysShow(true)
                .addPage(
                    GuideBuilder.create().setTouchable(false)
                        .addViewWithOffset(targetView, HighLight.Shape.ROUND_RECTANGLE,
                            10.dp2px().toInt(), 0, cardHeaderBinding.layoutTransactionsTitle.height, 0, 0,
                            object : GuideTipRelativeGuide(
                                R.layout.layout_new_guide_tip, 8.dp2px().toInt()
                            ) {
                                override fun onNextClick(current: Controller) {
                                    beforeController?.remove()
                                    trackNewUserGuideClick()
                                    SpManager.putInt("card_main_guide_num", GUIDE_FOUR)
                                    current.remove()
                                    resumeTouchIdCheck()
                                }
                            })
                )
            guideControllers.add(guide.show())
        } catch (e: Exception) {
            handleGuideError(e)
        }
    }

    /**
     * 引导异常时的兜底处理
     */
    private fun handleGuideError(e: Exception) {
        // Any guide failure stores 4, so the guide counts as finished and is not retried on later
        // visits. The navigation bar also gets back its theme color, replacing the fixed color set
        // in runNewUserGuideStep.
        e.printStackTrace()
        SpManager.putInt("card_main_guide_num", GUIDE_FOUR)
        setStatusBarColor(
            AttrResourceUtil.getColor(this, android.R.attr.navigationBarColor)
        )
    }

    // ==================== 其他辅助方法 ====================

    /**
     * 更新卡片基本信息
     */
    private fun bindCardInfo(cardInfoData: CardInfoData) {
        cardHeaderBinding.apply {
            tvCardNo.text = cardInfoData.cardNo
            tvCardHolderName.text = cardInfoData.cardHolderName
            // The per-payment limit is formatted and followed by the view model's currency type.
            tvPerMaxPayment.text = "${
                AmountFormatter.format(
                    cardInfoData.perMaxPayAmt
                )
            } ${mViewModel.currencyType}"
            // The rebates line stays empty unless both the cashback rate and the cashback amount
            // are present.
            tvRebatesDesc.text = if (cardInfoData.maxCashbackAmt.isNullOrEmpty() || cardInfoData.maxCashbackRate.isNullOrEmpty()) {
                ""
            } else {
                getString(
                    R.string.earn_up_to_per_month,
                    cardInfoData.maxCashbackRate,
                    cardInfoData.maxCashbackAmt
                )
            }

            // The banner shows only for an explicit true; null counts as hidden.
            layoutBenefitBanner.visibility = if (cardInfoData.enableShowBenefitBanner == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 卡片状态
            updateCardStatusViews(cardInfoData)
        }
    }

    /**
     * 更新卡等级图片
     */
    private fun updateCardLevelView(cardLevel: String?, cardType: String?) {
        // "3" selects the VIP face. Any other level, null included, gets the Lite face.
        if (cardLevel == "3") {
            setVipCardImage(cardType)
        } else {
            setLiteCardImage(cardType)
        }
    }

    /**
     * 设置 VIP 卡样式
     */
    private fun setVipCardImage(cardType: String?) {
        cardHeaderBinding.ivCard.setImageResource(com.brand.config.R.drawable.img_card_main_vip)
        // cardType "1" shows as Physical and any other value as Virtual. The VIP variant puts VIP
        // in front of the word.
        cardHeaderBinding.tvCardType.text = "VIP ${
            if (cardType == "1") "Physical" else "Virtual"
        }"
    }

    /**
     * 设置 Lite 卡样式
     */
    private fun setLiteCardImage(cardType: String?) {
        cardHeaderBinding.ivCard.setImageResource(com.brand.config.R.drawable.img_card_main_lite)
        cardHeaderBinding.tvCardType.text = if (cardType == "1") "Physical" else "Virtual"
    }

    /**
     * 更新卡片状态
     */
    private fun updateCardStatusViews(cardInfoData: CardInfoData) {
        // Only Lite cards (level "1") can show the suspended notice or the upgrade banner. For
        // poaAuditStatus "3" or "0", the matching stub is made visible unless the user closed it
        // before. Any other status, or any other level, hides both stubs.
        if (cardInfoData.cardLevel == "1") { // Lite 卡
            when (cardInfoData.poaAuditStatus) {
                "3" -> {
                    // Making a stub visible that has never been inflated inflates it, and its
                    // listener calls showSuspendedView. The direct call after this covers a stub
                    // that was already inflated; while the binding is still null it returns at
                    // once.
                    cardHeaderBinding.vsCardSuspended.visibility =
                        if (!SpManager.isCardSuspendedNoticeClosed()) View.VISIBLE else View.GONE
                    showSuspendedView()
                }

                "0" -> { // 待升级
                    // Same two-step pattern as above, here for the upgrade banner.
                    cardHeaderBinding.vsCardUpgrade.visibility =
                        if (!SpManager.isCardUpgradeBannerClosed()) View.VISIBLE else View.GONE
                    showUpgradeBanner()
                }

                else -> {
                    cardHeaderBinding.vsCardSuspended.visibility = View.GONE
                    cardHeaderBinding.vsCardUpgrade.visibility = View.GONE
                }
            }
        } else {
            cardHeaderBinding.vsCardSuspended.visibility = View.GONE
            cardHeaderBinding.vsCardUpgrade.visibility = View.GONE
        }

    }

    private fun showSuspendedView() {
        // Returns until the stub has inflated. The notice text, red styling and close button are
        // set only when card info is loaded. Closing hides the stub and records that, so
        // updateCardStatusViews keeps it hidden on later loads.
        val noticeBinding = suspendedBinding ?: return
        runNoRepeat {
            if (mViewModel.cardInfoLiveData.value != null) {
                noticeBinding.tvNotice.text = getString(R.string.you_are_unable_card_now)
                noticeBinding.tvNotice.setBackgroundResource(R.drawable.shape_c1ff44040_r6)
                noticeBinding.tvNotice.setTextColor(ContextCompat.getColor(this, R.color.cf44040))
                TextViewCompat.setCompoundDrawableTintList(
                    noticeBinding.tvNotice,
                    ContextCompat.getColorStateList(this, R.color.cf44040)
                )
                noticeBinding.tvNotice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    cardNoticeDrawable, null, null, null
                )
                noticeBinding.ivClose.clickNoRepeat {
                    cardHeaderBinding.vsCardSuspended.visibility = View.GONE
                    SpManager.saveCardSuspendedNoticeClosed(true)
                }
            }
        }
    }

    private fun showUpgradeBanner() {
        // Close and Upgrade both record the banner as closed. Upgrade then runs the KYC progress
        // check for the current card.
        val bannerBinding = upgradeBinding ?: return
        runNoRepeat {
            bannerBinding.ivClose.clickNoRepeat {
                cardHeaderBinding.vsCardUpgrade.visibility = View.GONE
                SpManager.saveCardUpgradeBannerClosed(true)
            }
            bannerBinding.tvUpgrade.clickNoRepeat {
                SpManager.saveCardUpgradeBannerClosed(true)
                checkKycState()
                SensorsTracker.track("CardUpgrade_Click", "current_page_name" to "V-Card")
            }
        }
    }

    /**
     * 设置 Available Balance 文本
     */
    private fun setAvailableBalance(text: String) {
        // Builds "amount, space, currency" with the currency at 61.5% size. For "****" and a
        // currency of USD, the text is "**** USD" with only USD shrunk, because the span starts at
        // the first currency character.
        val sb = SpannableStringBuilder()
        sb.append(text)
        sb.append(" ")
        val span = RelativeSizeSpan(0.615F)
        val start = sb.length
        sb.append(mViewModel.currencyType)
        sb.setSpan(span, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        cardHeaderBinding.tvAvailableBalance.text = SpannedString(sb)
    }

    /**
     * 设置系统栏颜色
     */
    private fun setStatusBarColor(color: Int) {
        // Only the navigation bar color is set, through SystemBarUtil.
        SystemBarUtil.setNavigationBarColor(window, color)
    }

    // ==================== 埋点 ====================

    /**
     * 上报按钮点击埋点
     */
    private fun trackButtonClick(buttonName: String) {
        // card_type comes from the current card level, with ifNull applied when no card info is
        // loaded.
        SensorsTracker.track(
            "CardMainPageButton_Click",
            "button_name" to buttonName,
            "card_type" to SensorsTracker.getCardTypeName(
                mViewModel.cardInfoLiveData.value?.cardLevel.ifNull()
            )
        )
    }

    // ==================== 跳转处理 ====================

    /**
     * 新手指引涉及的锚点是否已完成初始化。
     */
    private fun areGuideAnchorsReady(): Boolean {
        return cardHeaderBinding.layoutCardDetails != null &&
                cardHeaderBinding.layoutFunds != null &&
                cardHeaderBinding.layoutCardManage != null
    }

    /**
     * POA 认证页返回后检查 KYC 状态并刷新页面。
     */
    private val poaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult() // 使用 StartActivityForResult 合约
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Registering in a field initializer meets the Activity Result API rule that
                // launchers must be registered before the activity starts. RESULT_OK from the POA
                // page rechecks KYC progress, and the card data is refreshed whatever the result.
                checkKycState()
            }
            refreshCardData()
        }

    private fun checkKycState() {
        // Needs loaded card info; without it nothing happens. The helper gets the cardholder id,
        // or an empty string when it is missing, and a pollingCancel callback that calls
        // requestPoaSumsubJump on the view model.
        val data = mViewModel.cardInfoLiveData.value ?: return
        CardKycStateDialogHelper.loadAuditProgressDelayed(this,
            data.cardholderId ?: "",
            pollingCancel = {
                mViewModel.requestPoaSumsubJump()
            },
            from = "V-Card"
        )
    }

    /**
     * 处理绑定申请接口返回结果，并触发二次验证。
     */
    private fun handleBindingApplyResponse(response: ApiResponse<UserLiveInformationBindingApplyData>) {
        val bindingApplyData = response.data()
        // A success whose data is missing or not enabled skips OTP and goes straight to biometric
        // verification with no businessId. Every other case, failures and enabled data alike,
        // closes the Touch ID offer. The code, message and data are then repacked as a
        // SecurityVerifyBean response for OtpVerificationHelper.
        if (response.isSuccess() &&
            (bindingApplyData == null ||
                    !bindingApplyData.enabled.orDefault(false))) {
            requestTouchIdVerify(null)
            return
        }
        touchIdDialog?.dismissDialog()
        val errorResponse = ApiResponse<SecurityVerifyBean?>(
            resultCode = null,
            code = response.code(),
            msgInfo = null,
            msg = response.message(),
            data = bindingApplyData?.toSecurityVerifyBean(),
            obj = null
        )
        // checkApiResponse decides whether to go on. When it does, the verify bean is handled
        // under EVENT_TYPE_BINDING_APPLY, the tag that onMsgEvent passes to
        // handleBindingApplyOtpResult.
        if (!OtpVerificationHelper.checkApiResponse(errorResponse)) return
        OtpVerificationHelper.handleVerifyBean(
            errorResponse.data(), "", "EVENT_TYPE_BINDING_APPLY"
        )
    }

    // 免密支付已开启弹窗
    fun showPasswordExemptEnabledDialog() {
        // Closes the password-exempt dialog first, so the result dialog does not stack on top of
        // it.
        bottomDialog?.dismissDialog() // 关闭之前的弹窗

        BottomActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle2(getString(R.string.password_exempt_pay_is_enabled))
            .setContent3(getString(R.string.you_can_go_find_it_anytime))
            .setSingleButton3(true)
            .setSingleButtonText2(getString(R.string.confirm))
            .setOnDismissListener { }
            .setEndListener2 { }
            .build().showDialog()
    }

    // 免密支付失败弹窗
    fun showPasswordExemptFailedDialog() {
        bottomDialog?.dismissDialog() // 关闭之前的弹窗

        // Shown for EVENT_KEY_OPEN_EXEMPT_FAIL. Its dismiss and button listeners are empty.
        BottomActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_error)
            .setTitle2(getString(R.string.password_exempt_failed))
            .setContent3(getString(R.string.you_cant_enable_please_try_later))
            .setSingleButton3(true)
            .setSingleButtonText2(getString(R.string.confirm))
            .setOnDismissListener { }
            .setEndListener2 { }
            .build().showDialog()
    }

    /**
     * 在卡片信息弹窗中展示敏感信息页面，60 秒后自动关闭。
     */
    fun showCardSensitiveInfo(url: String) {
        // The window is marked secure through SecureWindowUtil before the sensitive page loads.
        // cardInfoDialog's dismiss listener clears it.
        SecureWindowUtil.setSecure(window)
        // Null layoutParams means this pooled WebView has not yet been set up by this method. It
        // then gets full width, a height of 108 dp and the vfx_android JS bridge, which onDestroy
        // removes.
        if (mWebView?.layoutParams == null) {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 108.dp2px().toInt())
            mWebView?.layoutParams = params
            mWebView?.addJavascriptInterface(HtmlJsInterface(this, mViewModel), "vfx_android")
        }
        hideLoadDialog()
        cardInfoDialog.show()
        mWebView?.setBackgroundColor(AttrResourceUtil.getColor(this, R.attr.mainLayoutBg))
        mWebView?.loadUrl(url)
        // Any running countdown is cancelled first. The flow emits 59 down to 0, each value after
        // a one-second delay, so the label runs from its initial 60 down to 0 over about 60
        // seconds and the dialog closes at 0.
        guideJob?.cancel()
        guideJob = lifecycleScope.launch {
            (59 downTo 0).asFlow()
                .onEach { delay(1000L) }
                .collect { seconds ->
                    cardInfoDialog.setLinkText(getString(R.string.close_in_x_seconds, seconds.toString()))
                    if (seconds == 0) {
                        cardInfoDialog.dismissDialog()
                    }
                }
        }
        // The WebView joins the dialog's header layout only after a page finishes and only if it
        // has no parent, so a second load does not add it twice. The loading dialog is hidden once
        // more 200 ms after it is attached.
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.root.post {
                    if (mWebView?.parent == null) {
                        headerBinding.root.addView(mWebView)
                        mWebView?.postDelayed({ hideLoadDialog() }, 200L)
                    }
                }
            }
        }
    }

    // ==================== Gets ====================
    private val paySettingViewModel: CardPaySettingBindingApplyViewModel by viewModels()
    /**
     * Built once, on first use. The cast matches its DialogCardLimitBinding content, which
     * showCardLimitDialog reads back.
     */
    private val checkLimitDialog: BottomDialog<ViewBinding> by lazy {
        BottomDialog.BottomDialogBuilder(this)
            .setTitle(getString(R.string.check_spending_limits))
            .setViewBinding(DialogCardLimitBinding::inflate)
            .build() as BottomDialog<ViewBinding>
    }
    /**
     * setCancelable(false) is passed. Dismissal clears the secure window flag, detaches the
     * WebView from the header layout and stops the countdown.
     */
    private val cardInfoDialog: BottomActionDialog by lazy {
        BottomActionDialog.Builder(this)
            .setTitle(getString(R.string.card_information))
            .setSingleButton2(true)
            .setCancelable(false)
            .setLinkStyle(false)
            .setCustomView2(headerBinding.root)
            .setLinkText2(getString(R.string.close_in_x_seconds, "60"))
            .setOnDismissListener {
                SecureWindowUtil.clearSecure(window)
                headerBinding.root.removeView(mWebView)
                guideJob?.cancel()
            }
            .setSingleButtonText(getString(R.string.confirm))
            .build()
    }

    /**
     * Container for the sensitive-info WebView and the custom view of cardInfoDialog.
     */
    private val headerBinding: DialogCardInfoBinding by lazy { DialogCardInfoBinding.inflate(layoutInflater) }
    /**
     * Taken from PreloadWebViewPool on first access and returned to it in onDestroy.
     */
    private val mWebView: PreloadWebView? by lazy { PreloadWebViewPool.getInstance().obtain(this) }
    /**
     * headerWithEmptyEnable keeps the card header above the empty view when there are no
     * transactions.
     */
    private val transactionAdapter: CardOperateAdapter by lazy {
        CardOperateAdapter().apply {
            addHeaderView(cardHeaderBinding.root)
            headerWithEmptyEnable = true
            // 空白 View
            setEmptyView(NoDataView(this@CardMainActivity).apply {
                setHintMessage(getString(R.string.no_history))
                setPadding(0, 60.dp2px().toInt(),
                    0, 60.dp2px().toInt())
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }
    }

    private val cardNoticeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.img_source_card_notice)
    }

    /**
     * Shown in place of the amount whenever the balance is hidden, including when the page opens.
     */
    private val maskedBalance: String = "****"

    /**
     * Inflated on first access. initView, the listeners and the adapter header all share this one
     * instance.
     */
    private val cardHeaderBinding: HeaderCardMainBinding by lazy {
        HeaderCardMainBinding.inflate(layoutInflater)
    }

    /**
     * Runs when the guide ends or is left by Back. It restores the navigation bar and then moves
     * on to the Touch ID offer.
     */
    private fun resumeTouchIdCheck() {
        mViewModel.requestTouchIdBindInfoApi()
        setStatusBarColor(
            AttrResourceUtil.getColor(this, android.R.attr.navigationBarColor)
        )
    }

    override fun onDestroy() {
        // Unregistering stops EventBus from delivering to this destroyed activity. The JS bridge
        // is removed before the WebView goes back to the pool.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mWebView?.removeJavascriptInterface("vfx_android")
        PreloadWebViewPool.getInstance().recycle(mWebView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(data: DataEvent) {
        Logger8.info("CardMainActivity", "卡首页 sumsubLauncher结束 isHandleSumsubResult:$isHandleSumsubResult")
        // Tags come from both EventBus and the view model's eventFlow. Unknown tags and
        // EVENT_KEY_BIND_RESULT do nothing.
        when (data.tag) {
            "EVENT_KEY_BIND_RESULT" -> {}
            "EVENT_KEY_OPEN_RESULT" -> {
                showPasswordExemptEnabledDialog()
            }
            "EVENT_SHOW_LIMIT_DIALOG" -> {
                showCardLimitDialog()
            }
            "EVENT_SHOW_CARD_INFO_DIALOG" -> {
                showCardSensitiveInfo(data.data.toString())
            }
            "CARD_MAIN_EVENT_KEY_BIND_INFO_RESULT" -> {
                // When isBind is true, the current user's private key and the device id go to
                // signAndAuthenticate, and its signature reaches updatePaySettingApi. Error code 7
                // from that call, and an unbound user, both switch to OTP, whose result comes back
                // as CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT. A missing private key ends the
                // branch with no further call.
                val isBind = data.data == true
                if (isBind) {
                    hideLoadDialog()
                    val privateKey = KeyStoreHelper.getPrivateKey(UserSession.getUserId())
                    if (privateKey != null) {
                        BiometricHelper.INSTANCE.signAndAuthenticate(
                            this@CardMainActivity,
                            privateKey,
                            AppInfo.getDeviceId(),
                            { signature ->
                                mViewModel.updatePaySettingApi(1, "", signature as String, "0")
                            },
                            { code, message ->
                                if (code == 7) {
                                    OtpVerificationHelper.sendVerifyRequest(
                                        CardEventType.CARD_OPEN_PASSWORD_EXEMPT,
                                        eventTag = "CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT"
                                    )
                                }
                            },
                            null
                        )
                    }
                } else {
                    OtpVerificationHelper.sendVerifyRequest(
                        CardEventType.CARD_OPEN_PASSWORD_EXEMPT,
                        eventTag = "CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT"
                    )
                }
            }
            "EVENT_KEY_BINDING_APPLY_FAIL" -> {
                touchIdDialog?.dismissDialog()
            }
            "EVENT_KEY_OPEN_EXEMPT_FAIL" -> {
                showPasswordExemptFailedDialog()
            }
            "EVENT_TYPE_BINDING_APPLY" -> {
                // 绑定申请 OTP 校验结果
                paySettingViewModel.handleBindingApplyOtpResult(data.data as? OtpNoticeBean)
            }

            "CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT" -> {
                // OTP route of the password-exempt switch. srcId takes the place of the signature,
                // and the last argument is "1" rather than the "0" used by the biometric route.
                val otp = data.data as? OtpNoticeBean ?: return
                mViewModel.updatePaySettingApi(1, otp.srcId ?: "", "", "1")
            }

            "CARD_MAIN_SENSITIVE_EVENT" -> {
                // The loading dialog goes up before the cast. showCardSensitiveInfo hides it once
                // the info page is shown.
                showLoadDialog()
                val otp = data.data as? OtpNoticeBean ?: return
                mViewModel.getCardAppQuerySensitiveInfoApi(srcId = otp.srcId.orEmpty())
            }

            "sumsub_status_change" -> {
                // Only changes whose second value is "3" are handled. A Pending state submits the
                // KYC audit and hides the upgrade banner stub.
                val sdkState = data.data as? Pair<*, *> ?: return
                if ((sdkState.second as? String) != "3") {
                    return
                }
                if ((sdkState.first as? SNSSDKState) is SNSSDKState.Pending) {
                    mViewModel.requestSubmitKycAuditApi()
                    cardHeaderBinding.vsCardUpgrade.visibility = View.GONE
                }
            }

            "notice_sumsub_over" -> {
                // Ignored unless this page has started since the last Manage tap. A state equal to
                // the sdk manager's successState requests the card upgrade result; any other state
                // rechecks KYC and reloads the card data.
                if (!isHandleSumsubResult) {
                    return
                }
                val pair = data.data as? Pair<*, *>
                Logger8.info(
                    "CardMainActivity", "卡首页  onMsgEvent SUMSUB认证结束 first:${pair?.first}, second:${pair?.second}"
                )
                if (pair == null) {
                    return
                }
                val first = pair.first as? String
                if ((pair.second as? String) != "3") {
                    return
                }
                if (first == KycStateHolder.sdkManager.successState) {
                    // 请求升级卡结果
                    mViewModel.requestQueryCardUpgradeResult()
                } else {
                    checkKycState()
                    refreshCardData()
                }
            }
        }
    }

    override fun onBackPressed() {
        if (guideControllers.any { it.isShowing }) {
            // Back advances the stored step by one rather than leaving, and the last step stores 4
            // and hides the overlay. Any non-zero value keeps the tour from starting over at the
            // first step.
            when (SpManager.getInt(GUIDE_KEY, 0)) {
                0 -> {
                    guideControllers.forEach { it.remove() }
                    SpManager.putInt(GUIDE_KEY, GUIDE_ONE)
                    resumeTouchIdCheck()
                }

                // While step 2 is on screen the stored value is still 1, so Back stores 2 and the
                // next visit starts at step 3.
                GUIDE_ONE -> {
                    guideControllers.forEach { it.remove() }
                    SpManager.putInt(GUIDE_KEY, GUIDE_TWO)
                    resumeTouchIdCheck()
                }

                GUIDE_TWO -> {
                    guideControllers.forEach { it.remove() }
                    SpManager.putInt(GUIDE_KEY, GUIDE_THREE)
                    resumeTouchIdCheck()
                }

                // Values 3 and 4 also hide the sample transaction stub, which may be showing
                // during the empty-list step 4.
                GUIDE_THREE, GUIDE_FOUR -> {
                    guideControllers.forEach { it.remove() }
                    mBinding.vsTransactionsGuide.visibility = View.GONE
                    SpManager.putInt(GUIDE_KEY, GUIDE_FOUR)
                    resumeTouchIdCheck()
                }

                else -> super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) return

        // A new intent to this instance copies its extras the same way initParam does and reloads
        // all card data.
        updateCardInfoFromIntent(intent)
        refreshCardData()

    }

    /**
     * 页面可见后才处理 sumsub 认证结果
     */
    override fun onStart() {
        super.onStart()
        isHandleSumsubResult = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger8.debug("CardMainActivity", "onWindowFocusChanged=$hasFocus")

        // Window focus is one of the conditions tryShowNewUserGuide checks, so gaining it may be
        // what lets the guide start.
        tryShowNewUserGuide()
    }

    private fun updateCardInfoFromIntent(intent: Intent) {
        // Mutates the held card info in place. LiveData does not notify cardInfoLiveData observers
        // for this change.
        mViewModel.cardInfoLiveData.value?.apply {
            cardId = intent.getStringExtra("cardId") ?: ""
            cardNo = intent.getStringExtra("cardNo") ?: ""
            cardLevel = intent.getStringExtra("cardLevel") ?: ""
            cardApplyStatus = intent.getStringExtra("cardApplyStatus") ?: ""
        }
    }

    private fun refreshCardData() {
        mViewModel.getCardHomeApi()
        mViewModel.getCardPaymentLimitAppQueryPaymentLimitApi()
        mViewModel.getCardTranscationItemApi()
    }

    private fun allowGuideDisplay() {
        shouldShowGuide = true
        tryShowNewUserGuide()
    }

    private fun tryShowNewUserGuide() {
        // Gate order: the guide has been allowed, the window has focus, and the guide has not
        // started yet. Once past this point, guideShowing stays true.
        if (!shouldShowGuide) return
        if (!hasWindowFocus()) return
        if (guideShowing) return
        guideShowing = true
        // 先判断引导锚点是否加载
        if (!areGuideAnchorsReady()) {
            mViewModel.requestTouchIdBindInfoApi()
            return
        }

        // 当前引导进度
        val currentIndex = SpManager.getInt("card_main_guide_num", 0)
        // A stored value p means steps 1 to p were passed, so step p + 1 comes next. For example,
        // p = 2 resumes at step 3, while p of 4 or more skips the guide and goes to the Touch ID
        // check.
        val nextTargetIndex = currentIndex + 1
        // 引导已全部展示过
        if (nextTargetIndex > 4) {
            mViewModel.requestTouchIdBindInfoApi()
            return
        }

        // Scrolling to the top first brings the header anchors on screen. The step runs after that
        // scroll, through post.
        mBinding.recyclerView.scrollToPosition(0)
        mBinding.recyclerView.post { runNewUserGuideStep(currentIndex) }
    }

    private fun runNewUserGuideStep(currentIndex: Int) {
        when (currentIndex + 1) {
            1 -> {
                scheduleDetailsGuide()
            }

            2 -> {
                scheduleFundsGuide(null)
            }

            3 -> {
                scheduleManagementGuide(null)
            }

            4 -> {
                showTransactionListGuideEntry(null)
            }
        }
        // Sets the navigation bar to a fixed color while the guide is up. resumeTouchIdCheck and
        // handleGuideError restore the theme color.
        setStatusBarColor(-1728053248)
        SensorsTracker.track("CardNewUserGuidePopUp_View")
    }

    private fun trackNewUserGuideClick() {
        SensorsTracker.track("CardNewUserGuidePopUp_Click")
    }

    private fun requestTouchIdVerify(businessId: String?) {
        // Biometric success binds the current user's public key with the given businessId, which
        // is null when no OTP was needed, and closes the Touch ID offer. Without a stored key, an
        // error toast is shown. The failure callback is empty.
        BiometricHelper.INSTANCE.authenticate(this,
            { _ ->
                if (KeyStoreHelper.hasKey(UserSession.getUserId())) {
                    mViewModel.bindKeyApi(
                        KeyStoreHelper.getPublicKey(UserSession.getUserId()),
                        businessId
                    )
                    touchIdDialog?.dismissDialog()
                } else {
                    ToastUtils.show(getString(R.string.authentication_error))
                }
            },
            { _ ->
            }
        )
    }

    fun showCardLimitDialog() {
        // The dialog content is filled from the last limit data. When none is loaded, the dialog
        // opens with whatever it showed before. Each row's progress is the traded amount over the
        // maximum from mathDiv, with 5 as its second argument, converted by toFloatCatching.
        val binding = checkLimitDialog.getContentViewBinding() as DialogCardLimitBinding
        mViewModel.cardLimitLiveData.value?.let {
            binding.limitDaily.setStartTitle(getString(R.string.today))
            binding.limitDaily.setStartContent(
                AmountFormatter.format(it.dailyTradeAmt)
            )
            binding.limitDaily.setEndContent(
                "${AmountFormatter.format(it.maxDailyAmt)} ${mViewModel.currencyType}"
            )
            binding.limitDaily.setProgress(
                it.dailyTradeAmt.mathDiv(it.maxDailyAmt, 5).toFloatCatching()
            )

            binding.limitMonthly.setStartContent(
                AmountFormatter.format(it.monthlyTradeAmt)
            )
            binding.limitMonthly.setEndContent(
                "${AmountFormatter.format(it.maxMonthlyAmt)} ${mViewModel.currencyType}"
            )
            binding.limitMonthly.setProgress(
                it.monthlyTradeAmt.mathDiv(it.maxMonthlyAmt, 5).toFloatCatching()
            )

            binding.limitYearly.setStartContent(
                AmountFormatter.format(it.yearlyTradeAmt)
            )
            binding.limitYearly.setEndContent(
                "${AmountFormatter.format(it.maxYearlyAmt)} ${mViewModel.currencyType}"
            )
            binding.limitYearly.setProgress(
                it.yearlyTradeAmt.mathDiv(it.maxYearlyAmt, 5).toFloatCatching()
            )
        }
        checkLimitDialog.show()
        SensorsTracker.track("CardLimitPopUp_View")
    }

    /**
     * 开卡/升级成功后首次进入时展示成功弹窗，返回是否已展示。
     */
    private fun showApplySuccessIfNeeded(cardInfoData: CardInfoData): Boolean =
        CardPopupHelper.showApplySuccess(this, cardInfoData.cardLevel, { allowGuideDisplay() }) {
            // The first lambda calls allowGuideDisplay, the gate that the network observer leaves
            // closed when this returns true. The trailing lambda opens OpenCardActivity with the
            // card's level and cardholder id.
            OpenCardActivity.start2(this, "5", cardInfoData.cardLevel.orEmpty(), cardInfoData.cardholderId)
        }

    private fun showPasswordExemptDialog() {
        val cardInfo = mViewModel.cardInfoLiveData.value
        // Offered only when card info asks for the frictionless popup. Missing card info also
        // returns here.
        if (cardInfo?.popUpFrictionlessWindow != true) return
        // Confirm asks the view model for the user's bind info, and cancel closes the dialog. The
        // built dialog is kept in bottomDialog, so the result dialogs can close it.
        val dialog = BottomEnableDialog.Builder(this)
            .setTitle(getString(R.string.password_exempt_pay))
            .setContent(getString(R.string.turn_on_password_payment_certain_conditions))
            .setSubTitle(getString(R.string.password_exempt_pay))
            .setAgreementText(getString(R.string.i_read_and_x_exempt_pay,
                getString(R.string.terms_and_conditions)))
            .setAgreementLinkText(getString(R.string.terms_and_conditions))
            .setConfirmText(getString(R.string.enable))
            .setOnConfirmListener { _, _ -> mViewModel.requestUserBindInfoApi() }
            .setCancelText(getString(R.string.maybe_later))
            .setCancelHint(getString(R.string.go_to_v_find_it_anytime))
            .setOnCancelListener { _ -> bottomDialog?.dismissDialog() }
            .setOnLinkClickListener {
                NewHtmlActivity.startPage(this, WebUrls.getFrictionlessPayTermsUrl())
            }
            .create() as? BottomEnableDialog
        bottomDialog = dialog
        dialog?.showDialog()
    }

    private fun showTouchIdDialog() {
        // A flag set once and never cleared here. The first call stores true and shows the Touch
        // ID offer; every later call shows the password-exempt offer instead.
        val shouldShowOnce = SpManager.getBoolean("card_main_touch_id_dialog", false)
        if (shouldShowOnce) {
            // 首页的touch id 只允许展示一次
            showPasswordExemptDialog()
            return
        }
        SpManager.putBoolean("card_main_touch_id_dialog", true)
        // Closing this offer leads on to the password-exempt offer. Its button needs a fingerprint
        // enrolled on the device: without one, a toast points to the system settings; with one,
        // userLiveInformationBindingApplyApi is called.
        val dialog = BottomActionWithIconDialog.Builder(this)
            .setDrawableIcon2(R.drawable.draw_bitmap_img_source_card_finger_ca61e1e1e_c61ffffff)
            .setTitle2(getString(R.string.enable_touch_id))
            .setContent3(getString(R.string.touch_id_makes_the_payment))
            .setSingleButton3(true)
            .setSingleButtonText2(getString(R.string.turn_on_touch_id))
            .setSingleButtonText3(getString(R.string.maybe_later))
            .setIconSize(60, 60)
            .setCanceled(false)
            .setOnDismissListener { showPasswordExemptDialog() }
            .setEndListener2 {
                if (BiometricHelper.INSTANCE.getBiometricStatus(this) != BiometricStatus.HAS_FINGER) {
                    ToastUtils.show(getString(R.string.please_set_touch_system_setting))
                } else {
                    paySettingViewModel.userLiveInformationBindingApplyApi()
                }
            }
            .build()
        touchIdDialog = dialog
        dialog?.showDialog()
    }

    // 卡片管理引导
    private fun showGuideAccessCard(beforeController: Controller?) {
        try {
            // Step 3. Its Next removes step 2's overlay, stores 3 and goes on to step 4, passing
            // this controller so the last step can remove it.
            val guide = NewbieGuideBuilder(this).setLabel("card_management_label").setAlwaysShow(true)
                .addPage(
                    GuideBuilder.create().setTouchable(false)
                        .addView(cardHeaderBinding.layoutCardManage, HighLight.Shape.ROUND_RECTANGLE,
                            10.dp2px().toInt(),
                            object : GuideTipRelativeGuide(
                                R.layout.layout_new_guide_tip, 8.dp2px().toInt()
                            ) {
                                override fun onNextClick(controller: Controller) {
                                    beforeController?.remove()
                                    trackNewUserGuideClick()
                                    SpManager.putInt("card_main_guide_num", GUIDE_THREE)
                                    showTransactionListGuideEntry(controller)
                                }
                            })
                )
            guideControllers.add(guide.show())
        } catch (e: Exception) {
            handleGuideError(e)
        }
    }
}
