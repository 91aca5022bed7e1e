/*
 * Runs the card management screen: it shows the card's number, holder, status, level artwork and a
 * notice banner, and lets the user view sensitive details, freeze or unfreeze the card and upgrade
 * it through address verification. Sensitive, freeze and unfreeze actions start an OTP
 * verification tagged with an event tag. The outcome comes back as an EventBus DataEvent to
 * onMsgEvent, which calls the matching view model request. Results then arrive through the
 * LiveData observers in createObserver. Most handlers read the current value of
 * cardManagerResultLiveData. One pooled WebView shows the card details inside a reusable dialog
 * with a 60-second countdown.
 */
package cn.com.torrovo.ui.card.manage.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardManagerResultBean
import cn.com.torrovo.data.card.CardNoticeBean
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.security.CardPaySettingActivity
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.manage.vm.CardManageViewModel
import cn.com.torrovo.ui.card.open.activity.UpgradeCardResultActivity
import cn.com.torrovo.ui.card.utils.CardKycStateDialogHelper
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.webview.preload.PreloadWebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCardManageBinding
import unnamed.AppInfo
import unnamed.CardDataTracker
import unnamed.CardEventType
import unnamed.CardInfoBinding
import unnamed.CardNoticeBinding
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.FreezeReasonAdapter
import unnamed.FreezeReasonDialogBinding
import unnamed.KycStateHolder
import unnamed.Logger8
import unnamed.PreloadWebViewPool
import unnamed.StatusBarHelper
import unnamed.WebUrls
import unnamed.WindowUtils
import unnamed.clickNoRepeat
import unnamed.setOnItemClickNoRepeat

class CardManageActivity :
    BaseMvvmActivity<ActivityCardManageBinding, CardManageViewModel>() {

    /**
     * Countdown coroutine for the card-info dialog. It is cancelled before a new one starts and
     * when the dialog ends, so at most one countdown updates the dialog at a time.
     */
    private var noticeJob: Job? = null
    /**
     * Stays null until the vsCardPrompt stub inflates and its inflate listener from initView binds
     * it. Every use goes through safe calls, so notice updates do nothing to the text before
     * inflation.
     */
    private var cardNoticeBinding: CardNoticeBinding? = null

    override fun initListener() {
        // The result of this verification comes back in onMsgEvent under
        // CARD_MANAGE_SENSITIVE_EVENT. That leads to the sensitive-info request, whose URL reaches
        // showCardInfoLiveData and opens the card-info dialog.
        mBinding.llViewDetailsContainer.clickNoRepeat {
            OtpVerificationHelper.sendVerifyRequest(
                CardEventType.VIEW_CARD_SENSITIVE_INFO,
                eventTag = "CARD_MANAGE_SENSITIVE_EVENT"
            )
            CardDataTracker.track(
                "CardManagementPage_Click",
                "button_name" to "View"
            )
        }
        mBinding.llFreezeContainer.clickNoRepeat {
            val cardManagerResultBean = mViewModel.cardManagerResultLiveData.value
            // Status "3" is treated as active, so the button offers freezing. Any other status,
            // including a missing bean, offers unfreezing, matching the labels set in
            // bindCardInfo.
            if (cardManagerResultBean?.cardStatus == "3") {
                showFreezeDialog()
            } else {
                showUnfreezeDialog()
            }
            CardDataTracker.track(
                "CardManagementPage_Click",
                "button_name" to "Freeze&Unfreeze"
            )
        }
        mBinding.llUpgradeLimit.clickNoRepeat {
            // Does nothing when no card data is loaded yet. Both tracking events still fire either
            // way.
            checkPoaAndUpgrade()
            CardDataTracker.track(
                "CardManagementPage_Click",
                "button_name" to "Upgrade"
            )
            CardDataTracker.track(
                "CardUpgrade_Click",
                "current_page_name" to "Card Management",
            )
        }
        mBinding.flGooglePay.clickNoRepeat { openCardHelp() }
    }

    private fun openOperationHistory() {
        CardDataTracker.track(
            "CardManagementPage_Click",
            "button_name" to "Operation History"
        )
        // Goes straight to the detail page when the history holds exactly one entry and that entry
        // is cached. For example, a total of 1 with data opens the details, while a total of 0 or
        // 2 opens the list for cardId.
        val firstData = mViewModel.firstHistoryItemData
        val historyTotal = mViewModel.historyTotal
        if (historyTotal == 1 && firstData != null) {
            CardOperationDetailsActivity.start(this, firstData)
        } else {
            CardOperationHistoryActivity.start(this, mViewModel.cardId)
        }
    }

    private fun openCardSetting() {
        CardPaySettingActivity.start(this)
    }

    private fun openCardHelp() {
        NewHtmlActivity.startPage(this, WebUrls.getCardHelpUrl())
    }

    /**
     * Theme-attribute resource ids are resolved lazily on first access, so they are looked up
     * against the activity's theme rather than at construction.
     */
    val iconHistoryRes: Int by lazy {
        ContextColorUtils.getAttrResId(
            this,
            R.attr.icon1CardManageOperationHistory,
        )
    }

    val iconSettingRes: Int by lazy {
        ContextColorUtils.getAttrResId(
            this,
            R.attr.icon1Setting,
        )
    }

    val headerBgRes: Int by lazy {
        ContextColorUtils.getAttrResId(
            this,
            R.attr.imgCardManageHeaderBg,
        )
    }

    val vipHeaderBgRes: Int by lazy {
        ContextColorUtils.getAttrResId(
            this,
            R.attr.imgCardManageVipHeaderBg,
        )
    }

    /**
     * Status 1 and status 2 each use their own tint, background and text color. Any other value,
     * including null and the 3 that updateNotice forces, uses the third set. The stub is made
     * visible before styling; for a ViewStub this inflates it and runs the inflate listener, so
     * cardNoticeBinding is filled before the apply blocks run.
     */
    fun updateNoticeStyle(status: Int?) {
        Logger8.log("CardManageActivity", "通知状态 status:${status}")
        when (status) {
            1 -> {
                mBinding.vsCardPrompt.visibility = View.VISIBLE
                cardNoticeBinding?.noticeText?.apply {
                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ContextCompat.getColorStateList(
                            this@CardManageActivity,
                            R.color.c15b374
                        )
                    )
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        noticeDrawable,
                        null,
                        null,
                        null
                    )
                    setBackgroundResource(R.drawable.shape_c1f15b374_r6)
                    setTextColor(getColor(R.color.c15b374))
                }
            }

            2 -> {
                mBinding.vsCardPrompt.visibility = View.VISIBLE
                cardNoticeBinding?.noticeText?.apply {
                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ContextCompat.getColorStateList(
                            this@CardManageActivity,
                            R.color.cf44040
                        )
                    )
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        noticeDrawable,
                        null,
                        null,
                        null
                    )
                    setBackgroundResource(R.drawable.shape_c1ff44040_r6)
                    setTextColor(getColor(R.color.cf44040)) // 文字红色
                }
            }

            else -> {
                mBinding.vsCardPrompt.visibility = View.VISIBLE
                cardNoticeBinding?.noticeText?.apply {
                    TextViewCompat.setCompoundDrawableTintList(
                        this,
                        ContextCompat.getColorStateList(this@CardManageActivity, R.color.cff8e5c)
                    )
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        noticeDrawable,
                        null,
                        null,
                        null
                    )
                    setBackgroundResource(R.drawable.shape_c1fff8e5c_r6)
                    setTextColor(getColor(R.color.cff8e5c))
                }
            }
        }
    }

    /**
     * Loaded once and shared by all three notice styles. Only its tint changes between them.
     */
    private val noticeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.img_source_card_notice)
    }

    /**
     * Taken from the preload pool on first access and given back in onDestroy. The pool may return
     * null, which is why every use is a safe call.
     */
    private val mWebView: PreloadWebView? by lazy {
        PreloadWebViewPool.getInstance()
            .obtain(this)
    }

    /**
     * Holds the WebView inside the dialog. The dialog's end listener detaches the WebView again,
     * so each showing can attach it afresh.
     */
    private val cardInfoBinding: CardInfoBinding by lazy { CardInfoBinding.inflate(layoutInflater) }
    /**
     * Built once and reused for every showing. The link text starts at 60 seconds, and the
     * countdown in showCardInfoDialog updates it.
     */
    private val cardInfoDialog: BottomActionDialog by lazy {
        BottomActionDialog.Builder(this@CardManageActivity)
            .setTitle(getString(R.string.card_information))
            .setSingleButton2(true)
            .setAutoDismiss(false)
            .setLinkStyle(false)
            .setCustomView2(cardInfoBinding.root)
            .setLinkText2(getString(R.string.close_in_x_seconds, "60"))
            .setEndListener {
                // Undoes the sensitive-content window state set in showCardInfoDialog. It then
                // removes the WebView so that onPageFinished, which adds it only when it has no
                // parent, can attach it again next time. Finally it stops the countdown.
                DimensionUtils.onSensitiveContentHidden(window)
                cardInfoBinding.root.removeView(mWebView)
                noticeJob?.cancel()
            }.setSingleButtonText(getString(R.string.confirm))
            .build()
    }

    private fun setupEdgeToEdge() {
        WindowUtils.setDecorFitsSystemWindows(window, false)
        // With decor fitting turned off, content draws behind the system bars. The root only pads
        // its bottom by the navigation bar inset and forces top padding to 0, while the header bar
        // gets a status-bar-height top margin in initView instead.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, 0, view.paddingRight, bottomInset)
            insets
        }
    }

    private fun showCardInfoDialog(url: String) {
        Logger8.log("CardManageActivity", "showCardInfoDialog 显示卡信息弹窗")
        // Marks the window as showing sensitive content until the dialog's end listener reverses
        // it.
        DimensionUtils.onSensitiveContentShown(window)
        // Layout params are null only before the first showing. That one time, the WebView gets a
        // fixed 108dp height and the JavaScript interface, so repeat showings do not add the
        // interface twice.
        if (mWebView?.layoutParams == null) {
            mWebView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DimensionUtils.dp2px(108)
            )
            mWebView?.addJavascriptInterface(
                HtmlJsInterface(this, mViewModel),
                "vfx_android"
            )
        }
        hideLoadDialog()
        cardInfoDialog.show()
        mWebView?.setBackgroundColor(ContextColorUtils.getAttrColor(this, R.attr.mainLayoutBg))
        mWebView?.let {
            JSHookAop.loadUrl(it, url)
            it.loadUrl(url)
        }
        // Any earlier countdown is cancelled first. The range 59 downTo 0 emits one value per
        // second after each one-second delay, so the label reads 59, 58, and so on down to 0 over
        // 60 seconds. At 0 the dialog is dismissed. lifecycleScope also cancels it when the
        // activity is destroyed.
        noticeJob?.cancel()
        noticeJob = lifecycleScope.launch {
            (60 - 1 downTo 0)
                .asFlow() // 创建一个倒计时的 Flow
                .onEach { delay(1000) } // 每秒触发一次
                .collect { second ->
                    cardInfoDialog.setLinkText(getString(R.string.close_in_x_seconds, "$second"))
                    if (second == 0) {
                        cardInfoDialog.dismissDialog()
                    }
                }
        }
        // A new client is set on each showing. The WebView is attached only after the page
        // finishes loading. Posting to the root runs the attach on the main thread after the
        // current frame's work. Switching the height to WRAP_CONTENT lets the view size to the
        // page instead of the initial 108dp.
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.root.post {
                    if (mWebView?.parent == null) {
                        cardInfoBinding.root.addView(mWebView)
                        val params = mWebView?.layoutParams as? ViewGroup.MarginLayoutParams
                        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        mWebView?.layoutParams = params
                    }
                }
            }
        }

    }

    /**
     * Created once with the view model's selected position and reused by every freeze dialog.
     * Selection state therefore lives in both the adapter and
     * mViewModel.selectFreezeReasonPosition.
     */
    val freezeReasonAdapter by lazy {
        FreezeReasonAdapter(mViewModel.selectFreezeReasonPosition)
    }

    /**
     * A fresh dialog view is inflated on each call. The list's layout manager refuses scrolling,
     * so the list lays out at full height inside the dialog.
     */
    fun showFreezeDialog() {
        val binding = FreezeReasonDialogBinding.inflate(layoutInflater)
        binding.rvReasons.layoutManager =
            object : WrapContentLinearLayoutManager(this@CardManageActivity) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
        freezeReasonAdapter.setList(mViewModel.freezeReasonList)
        binding.rvReasons.adapter = freezeReasonAdapter
        binding.rvReasons.setHasFixedSize(true)
        // Stores the new choice in the view model and passes the old and new positions to the
        // adapter so it can redraw both rows.
        freezeReasonAdapter.setOnItemClickNoRepeat { adapter, view, position ->
            val preSelected = mViewModel.selectFreezeReasonPosition
            mViewModel.selectFreezeReasonPosition = position
            freezeReasonAdapter.updateSelectedPosition(preSelected, position)
        }
        // Each opening resets the choice to the first reason. For example, if reason 2 was picked
        // last time, the adapter gets (2, 0) and the view model holds 0.
        val preSelected = mViewModel.selectFreezeReasonPosition
        mViewModel.selectFreezeReasonPosition = 0
        freezeReasonAdapter.updateSelectedPosition(preSelected, 0)
        val dialog = BottomActionDialog.Builder(this)
            .setTitle(getString(R.string.freeze_card))
            .setCustomView2(binding.root)
            .setSingleButton2(true)
            .setSingleButtonText(getString(R.string.confirm))
            .setSingleButtonListener2 {
                // send verify request
                OtpVerificationHelper.sendVerifyRequest(
                    CardEventType.APPLY_FREEZE_CARD,
                    eventTag = "CARD_MANAGE_FREEZE_EVENT"
                )
            }.build()
        // Confirming starts OTP verification tagged CARD_MANAGE_FREEZE_EVENT. onMsgEvent then
        // calls requestCardInfoAppFreeze with the returned srcId.
        dialog.showDialog()
    }

    /**
     * Shows a confirmation only. The unfreeze request itself is sent from onMsgEvent once
     * verification returns CARD_MANAGE_UNFREEZE_EVENT.
     */
    fun showUnfreezeDialog() {
        val dialog = BottomActionDialog.Builder(this)
            .setTitle(getString(R.string.un_freeze_card))
            .setContent(getString(R.string.are_you_sure_after_unfreezing))
            .setSingleButton2(true)
            .setSingleButtonText(getString(R.string.confirm))
            .setSingleButtonListener2 {
                // send verify request
                OtpVerificationHelper.sendVerifyRequest(
                    CardEventType.APPLY_UNFREEZE_CARD,
                    eventTag = "CARD_MANAGE_UNFREEZE_EVENT"
                )
            }.build()
        dialog.showDialog()
    }

    /**
     * Registered as a property initializer, which means during construction, before the activity
     * starts, as the Activity Result API requires. Card data is refreshed on every return, but the
     * KYC state dialog appears only for RESULT_OK.
     */
    private val poaLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            refreshCardData()
            if (result.resultCode == Activity.RESULT_OK) {
                showKycStateDialog()
            }
        }

    /**
     * Only a callback status of 2 asks the view model for the Sumsub jump decision. That answer
     * arrives in poaSumsubJumpLiveData, which opens either the Sumsub prompt or the POA screen.
     */
    private fun checkPoaAndUpgrade() {
        val cardInfoBean = mViewModel.cardManagerResultLiveData.value ?: return
        CardKycStateDialogHelper.showUpgradePopup(
            this@CardManageActivity,
            cardInfoBean.poaAuditStatus,
            { status ->
                if (status == 2) {
                    mViewModel.requestPoaSumsubJump()
                }
            },
            "Card Management"
        )
    }

    /**
     * Does nothing without card data. A missing cardholderId is passed as an empty string.
     */
    fun showKycStateDialog() {
        val cardInfo = mViewModel.cardManagerResultLiveData.value ?: return
        CardKycStateDialogHelper.loadAuditProgressDelayed(
            this@CardManageActivity,
            cardInfo.cardholderId ?: "",
            { mViewModel.requestPoaSumsubJump() },
            "Card Management"
        )
    }

    /**
     * Fires all three requests without waiting; each result reaches the screen through its own
     * LiveData observer. It is called at start, after freeze results, after POA returns and after
     * Sumsub ends.
     */
    fun refreshCardData() {
        mViewModel.requestCardOperationHistory()   // 操作历史
        mViewModel.requestCardMessageNotifyNotRead()   // 通知
        mViewModel.requestCardManageBaseInfo()    // 卡管理基础信息
    }

    fun bindCardInfo(cardInfoBean: CardManagerResultBean?) {
        if (cardInfoBean == null) return
        mBinding.tvCardNum.text = cardInfoBean.cardNo
        mBinding.tvCardNumberValue.text = cardInfoBean.cardNo
        mBinding.tvCardNameValue.text = cardInfoBean.cardHolderName
        mBinding.llUpgradeLimit.isVisible = cardInfoBean.enableUpgradeLimit == true
        // The state chip is hidden when the status is null or empty. The branch below still sets
        // its text and background.
        mBinding.tvState.isVisible = !cardInfoBean.cardStatus.isNullOrEmpty()
        // 状态视图更新
        if (cardInfoBean.cardStatus == "3") { // 激活状态
            mBinding.tvState.text = getString(R.string.active)
            mBinding.tvFreeze.text = getString(R.string.freeze)
            mBinding.tvState.setBackgroundResource(R.drawable.shape_c00c79c_r100)
            mBinding.ivFreeze.setImageResource(R.drawable.draw_bitmap2_card_manage_freeze_c1e1e1e_cffffff)
        } else {// 其他状态都判定为冻结状态
            mBinding.tvState.text = getString(R.string.frozen)
            mBinding.tvFreeze.text = getString(R.string.unfreeze)
            mBinding.tvState.setBackgroundResource(R.drawable.draw_shape_c731e1e1e_c61ffffff_r100)
            mBinding.ivFreeze.setImageResource(R.drawable.draw_bitmap2_card_manage_unfreeze_c1e1e1e_cffffff)

        }
        // 卡类型 和 卡等级
        val cardManagerResultBean = mViewModel.cardManagerResultLiveData.value
        if (cardManagerResultBean?.cardType == "1") {
            // 实体卡
            mBinding.tvVirtualCard.text = getString(R.string.physical_card)
            mBinding.tvCardLevel.text = if (cardInfoBean.cardLevel == "3") {
                "VIP Physical"
            } else {
                "Physical"
            }
        } else {
            // 虚拟卡
            mBinding.tvVirtualCard.text = getString(R.string.virtual_card)
            mBinding.tvCardLevel.text = if (cardInfoBean.cardLevel == "3") {
                "VIP Virtual"
            } else {
                "Virtual"
            }
        }
        // LITE VIP的头部背景和卡片封面不同
        when (cardInfoBean.cardLevel) {
            "2" -> { // Lite卡片
                mBinding.ivCardCover.setImageResource(com.brand.config.R.drawable.img_card_main_lite)
                mBinding.ivHeaderBg.setBackgroundResource(headerBgRes)
            }

            "3" -> { // VIP卡片
                mBinding.ivCardCover.setImageResource(com.brand.config.R.drawable.img_card_main_vip)
                mBinding.ivHeaderBg.setBackgroundResource(vipHeaderBgRes)
            }

            else -> {
                mBinding.ivCardCover.setImageResource(com.brand.config.R.drawable.img_card_main_lite)
                mBinding.ivHeaderBg.setBackgroundResource(headerBgRes)
            }
        }
        // A null switch counts as off, so the Google Pay group is shown only for an explicit true.
        mBinding.groupGooglePay.isVisible = cardInfoBean.googlePaySwitch == true
    }

    /**
     * The banner is hidden for a null notice or for a key with no text. Operation styles 2 and 3
     * both force style 3, which takes updateNoticeStyle's third color set. Otherwise contentStatus
     * decides the style.
     */
    private fun updateNotice(notice: CardNoticeBean?) {
        if (notice == null) {
            mBinding.vsCardPrompt.visibility = View.GONE
            return
        }
        val text = getNoticeMessage(notice.messageKey)
        if (text.isNullOrEmpty()) {
            mBinding.vsCardPrompt.visibility = View.GONE
            return
        }
        val style = if (notice.operationStyle == 2 || notice.operationStyle == 3) {
            3
        } else {
            notice.contentStatus
        }
        updateNoticeStyle(style)
        cardNoticeBinding?.noticeText?.text = text
    }

    private fun showCardInfo(url: String) {
        showCardInfoDialog(url)
    }

    // 将通知的 messageKey 转换为显示文案
    fun getNoticeMessage(messageKey: String?): String? {
        // Both a null key and an unknown key yield "", so this never returns null. updateNotice
        // treats that empty text as "hide the banner".
        if (messageKey == null) return ""
        return when (messageKey) {
            "card.upgrade.review.process" -> getString(R.string.your_upgrade_application_is_processing)

            "card.unfreeze.failure" -> getString(R.string.your_card_unfreezing_permitted_now)

            "card.unfreeze.review.process" -> getString(R.string.your_card_unfreezing_under_review)

            "card.upgrade.failure" -> getString(R.string.you_are_unable_card_now)

            "card.upgrade.notify" -> getString(R.string.upgrade_address_verification_security_guarantee)

            "card.unfreeze.system.success" -> getString(R.string.your_card_has_been_unfrozen_by_the_system)

            "card.freeze.system.success" -> getString(R.string.your_card_has_been_frozen_by_the_system)

            "card.unfreeze.success" -> getString(R.string.your_card_unfreezing_is_success)

            else -> ""
        }
    }

    // OBSERVE
    override fun createObserver() {
        // Delivers the latest notice; null hides the banner.
        mViewModel.cardNoticeLiveData.observe(this) { restriction ->
            updateNotice(restriction)
        }
        // Card data is refreshed after every freeze or unfreeze answer. The result page opens only
        // when first is true, and it receives second.
        mViewModel.cardFreezeLiveData.observe(this) { data ->
            refreshCardData()
            if (data.first == true) {
                CardFreezeResultActivity.start(this, data.second)
            }
        }
        mViewModel.cardManagerResultLiveData.observe(this) { data ->
            bindCardInfo(data)
        }
        mViewModel.showCardInfoLiveData.observe(this) { data ->
            showCardInfo(data)
        }
        // True opens the Sumsub prompt with type "3" and exit texts for the upgrade flow. False
        // opens POA verification through poaLauncher, so its result returns to the launcher
        // callback. Either way, the card level falls back to "" when no data is loaded.
        mViewModel.poaSumsubJumpLiveData.observe(this) { show ->
            Logger8.log("CardManageActivity", "判断是否跳转poa sumsub: $show")
            if (show) {
                val cardManagerResultBean = mViewModel.cardManagerResultLiveData.value
                var cardLevel =
                    cardManagerResultBean?.cardLevel ?: ""
                val kycApplyingTitle =
                    getString(R.string.applying_for_upgrade_card)
                val kycApplyingContent =
                    getString(R.string.please_by_submit_address_verification)
                val kycApplyingCountent3 =
                    getString(R.string.enjoy_higher_spending_security_guarantee)
                val bean =
                    KycExitDataBean(cardLevel, false, true, kycApplyingTitle, kycApplyingContent, kycApplyingCountent3)
                SumsubPromptActivity.launch(
                    this,
                    "3",
                    kycExitDataBean = bean
                )
            } else {
                val cardManagerResultBean = mViewModel.cardManagerResultLiveData.value
                var cardLevel =
                    cardManagerResultBean?.cardLevel ?: ""
                poaLauncher.launch(
                    KycPoaVerificationActivity.createIntent(
                        this,
                        cardLevel = cardLevel,
                        fromPage = "from_page_upgrade_card",
                        cardId = mViewModel.cardId.orEmpty()
                    )
                )
            }
        }
        // Each upgrade result value opens the upgrade result page.
        mViewModel.queryCardUpgradeResultLiveData.observe(this) {
            UpgradeCardResultActivity.start(this, it)
        }
    }

    /**
     * Registers for EventBus here; onDestroy unregisters. The passed card info is copied field by
     * field into the existing LiveData value, and only if that value is non-null. A missing extra
     * gives empty strings. The object is changed in place without setting a new value, so
     * observers are not notified by this step.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // 获取卡id
        mViewModel.cardId = intent.getStringExtra("key_card_id")
        // 获取传递过来的卡信息
        val info = intent.getParcelableExtra<CardManagerResultBean>("key_card_manage_info")
        mViewModel.cardManagerResultLiveData.value?.apply {
            cardHolderName = info?.cardHolderName ?: ""
            cardNo = info?.cardNo ?: ""
            cardStatus = info?.cardStatus ?: ""
            cardLevel = info?.cardLevel ?: ""
            cardType = info?.cardType ?: ""
            cardholderId = info?.cardholderId ?: ""

        }
    }

    override fun initData() {
        // Loads history, notices and base info, then records the page view.
        refreshCardData()
        CardDataTracker.track("CardManagementPage_View")
    }

    override fun initTheme() {
        super.initTheme()
        StatusBarHelper.initWindow(window)
        // Light status-bar icons are used only when the app is not in dark theme.
        StatusBarHelper.setLightStatusBar(window, !AppInfo.isDarkTheme())
    }

    override fun initView() {
        setupEdgeToEdge()
        // header设置
        mBinding.mHeaderBar.setEndIconResource(iconHistoryRes)
            .setEndIcon1Resource(iconSettingRes)
            .setEndIconClickListener {
                openOperationHistory()
            }
            .setEndIcon1ClickListener {
                openCardSetting()
            }
        // Because decor fitting is off and the root's top padding is forced to 0, this margin
        // keeps the header below the status bar.
        mBinding.mHeaderBar.layoutParams =
            (mBinding.mHeaderBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = DimensionUtils.getStatusBarHeight(this@CardManageActivity)
            }
        // Shows whatever card data initParam copied in before any network response arrives.
        // bindCardInfo returns early if there is none.
        bindCardInfo(mViewModel.cardManagerResultLiveData.value)

        // 卡通知
        mBinding.vsCardPrompt.setOnInflateListener { _, inflated ->
            cardNoticeBinding = CardNoticeBinding.bind(inflated)
            cardNoticeBinding?.closeButton?.setOnClickListener {
                mViewModel.requestCardMessageNotifyAppRead()
                mBinding.vsCardPrompt.visibility = View.GONE
            }
        }
    }

    /**
     * Delivered on the main thread, so it can touch views and view model state directly. The three
     * OTP tags forward the event's srcId, or "" when it is null, to the matching request. Events
     * whose data is not an OtpNoticeBean are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        Logger8.log("CardManageActivity", "卡管理 sumsubLauncher结束")
        if (event.tag == "CARD_MANAGE_SENSITIVE_EVENT") {
            (event.data as? OtpNoticeBean)?.let {
                mViewModel.requestCardAppQuerySensitiveInfoApi(it.srcId ?: "")
            }
        } else if (event.tag == "CARD_MANAGE_FREEZE_EVENT") {
            (event.data as? OtpNoticeBean)?.let {
                mViewModel.requestCardInfoAppFreeze(it.srcId ?: "")
            }
        } else if (event.tag == "CARD_MANAGE_UNFREEZE_EVENT") {
            (event.data as? OtpNoticeBean)?.let {
                mViewModel.requestCardInfoAppUnfreeze(it.srcId ?: "")
            }
        } else if (event.tag == "sumsub_status_change") {
            //sumsub认证状态变化的通知
            (event.data as? Pair<*, *>)?.let {
                val sumsubState = it.first
                val status = it.second as? String
                if (status != "3") {
                    // Because let is inline, this return leaves onMsgEvent entirely. Only status
                    // "3" with a Pending state submits the KYC audit.
                    return
                }
                if (sumsubState is SNSSDKState.Pending) {
                    mViewModel.requestSubmitKycAuditApi()
                }
            }
        } else if (event.tag == "notice_sumsub_over") { // 申请认证结束的通知
            (event.data as? Pair<*, *>).apply {
                val first = this?.first
                val second = this?.second
                Logger8.log("CardManageActivity", "卡管理 onMsgEvent SUMSUB认证结束 first:${first}, second:${second}")
                this?.let { pair ->
                    val actionId = pair.first as? String
                    val status = pair.second as? String
                    // Only status "3" is handled. An actionId equal to the SDK's success state
                    // queries the upgrade result; any other id refreshes the data and shows the
                    // KYC progress dialog.
                    if (status != "3") {
                        return
                    }
                    if (actionId == KycStateHolder.sdkManager.successState) {
                        mViewModel.requestQueryCardUpgradeResult()
                    } else {
                        refreshCardData()
                        showKycStateDialog()
                    }
                }
            }
        }
    }

    /**
     * Removes the JavaScript interface before the WebView goes back to the pool, so whoever takes
     * it next does not inherit this screen's bridge.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mWebView?.removeJavascriptInterface("vfx_android") // 移除 JavaScript 接口
        PreloadWebViewPool.getInstance().recycle(mWebView) // 回收至预加载池
    }

    companion object {
        /**
         * Does nothing for a null context. Card data is converted into a CardManagerResultBean
         * holding the holder name, number, level, type and cardholder id. Null data puts a null
         * extra, which initParam turns into empty strings.
         */
        fun launch(context: Context?, cardId: String?, data: CardInfoData? = null) {
            if (context != null) {
                val intent = Intent(context, CardManageActivity::class.java)
                intent.putExtra("key_card_id", cardId)
                intent.putExtra(
                    "key_card_manage_info",
                    if (data != null) {
                        CardManagerResultBean(
                            cardHolderName = data.cardHolderName,
                            cardNo = data.cardNo,
                            cardLevel = data.cardLevel,
                            cardType = data.cardType,
                            cardholderId = data.cardholderId
                        )
                    } else {
                        null
                    }
                )
                context.startActivity(intent)
            }
        }
    }
}
