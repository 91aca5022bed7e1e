/*
 * Drives a card application screen: a ViewPager2 of card covers, a header and benefits grid
 * restyled for the selected card, and a bottom button whose action depends on the application
 * status passed in the intent. Intent extras are copied into OpenCardViewModel in initParam, and
 * the observers in createObserver react to each LiveData result. Most flows loop back through the
 * view model: submitting an application, asking for a referral code, showing the KYC state dialog
 * and opening the matching verification page. EventBus messages, received between registration in
 * initParam and unregistration in onDestroy, restart status checks. A CountDownTimer polls KYC
 * status while a loading dialog is shown, and stopKycPolling ends both together.
 */
package cn.com.torrovo.ui.card.open.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.card.CardCoverBean
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.profile.activity.kycLink.BindPhoneKycActivity
import cn.com.torrovo.ui.card.address.CardOpenAddressActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoiVerificationActivity
import cn.com.torrovo.ui.card.open.vm.OpenCardViewModel
import cn.com.torrovo.ui.card.utils.CardKycRequestHelper
import cn.com.torrovo.ui.card.utils.CardKycStateDialogHelper
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import com.ixrevan.sns.core.data.model.SNSSDKState

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppInfo
import unnamed.CapValidator
import unnamed.CardCoverAdapter
import unnamed.CardDataTracker
import unnamed.CardEventType
import unnamed.CardPermissionAdapter
import unnamed.ContextColorUtils
import unnamed.ComputeResultContract
import unnamed.KycExitPopup
import unnamed.KycStateHolder
import unnamed.LoadingDialog
import unnamed.Logger8
import unnamed.OpenCardBinding
import unnamed.ReferralDialogBinding
import org.greenrobot.eventbus.EventBus
import unnamed.ToastUtils
import unnamed.SpaceItemDecoration2
import unnamed.StatusBarHelper
import unnamed.ViewUtils2
import unnamed.WebUrls
import unnamed.WindowUtils
import unnamed.dpToPx
import unnamed.getStatusBarHeight
import unnamed.ifNull

/**
 * The selection lives in currentCardBean, currentCardLevel and currentPosition, which
 * updateCardStyle rewrites on page changes; the dialogs, tracking calls and launches below read
 * these fields rather than the pager.
 */
class OpenCardActivity : BaseMvvmActivity<OpenCardBinding, OpenCardViewModel>() {

    companion object {
        /**
         * Stores the three values as string extras; a null context makes the call a no-op. With
         * the defaults, cardApplyStatus is "0", which isApplyStatusNotStarted treats as the
         * apply-now state, and level and holder id are empty strings.
         */
        fun start2(
            context: Context?,
            cardApplyStatus: String? = "0",
            cardLevel: String? = "",
            cardholderId: String? = "",
        ) {
            context ?: return
            context.startActivity(Intent(context, OpenCardActivity::class.java).apply {
                putExtra("key_card_apply_status", cardApplyStatus)
                putExtra("key_card_level", cardLevel)
                putExtra("key_card_holder_id", cardholderId)
            })
        }
    }

    /**
     * Kept so the submit observer can dismiss the referral dialog; showReferralCodeDialog replaces
     * it with a new dialog on each call.
     */
    private var referralCodeDialog: BottomActionDialog? = null

    /**
     * The colours and drawables below are cached by lazy on first access, so later reads in this
     * instance return the first resolved value.
     */
    val vipTextColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cf4d7ab)
    }

    private val dimTextColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_ca61e1e1e_c99ffffff)
    }

    private val nonVipTextColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)
    }

    private val titleTextColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cffffff)
    }

    val darkTextColor by lazy {
        ContextCompat.getColor(this, R.color.c1e1e1e)
    }

    private val whiteAlphaColor by lazy {
        ContextCompat.getColor(this, R.color.cebffffff)
    }

    val platinumOvalGradient by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_oval_gradient_start_c40a8b4f8_end_transparent)
    }

    val platinumGlowGradient by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_oval_gradient_start_c1aa8b4f8_end_transparent)
    }

    val goldOvalGradient by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_oval_gradient_start_c40ffcb77_end_transparent)
    }

    val goldGlowGradient by lazy {
        ContextCompat.getDrawable(this, R.drawable.shape_oval_gradient_start_c1affcb77_end_transparent)
    }

    val diamondCurrencyIcon by lazy {
        // The drawable is looked up through a theme attribute and given explicit 16dp square
        // bounds, because setCompoundDrawables in updateCardIcons draws at the drawable's bounds
        // rather than its intrinsic size.
        val iconRes = ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardCurrencyDiamond)
        ContextCompat.getDrawable(this, iconRes)?.apply {
            setBounds(0, 0, 16.dpToPx().toInt(), 16.dpToPx().toInt())
        }
    }

    val freeVipDiamondIcon by lazy {
        val iconRes = ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardFreeVipDiamond)
        ContextCompat.getDrawable(this, iconRes)?.apply {
            setBounds(0, 0, 16.dpToPx().toInt(), 16.dpToPx().toInt())
        }
    }

    val platinumCurrencyIcon by lazy {
        val iconRes = ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardCurrencyPlatinum)
        ContextCompat.getDrawable(this, iconRes)?.apply {
            setBounds(0, 0, 16.dpToPx().toInt(), 16.dpToPx().toInt())
        }
    }

    val freeVipPlatinumIcon by lazy {
        val iconRes = ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardFreeVipPlatinum)
        ContextCompat.getDrawable(this, iconRes)?.apply {
            setBounds(0, 0, 16.dpToPx().toInt(), 16.dpToPx().toInt())
        }
    }

    /**
     * Kept as resource ids rather than drawables because updateCardIcons passes them to
     * setImageResource.
     */
    val platinumVCardIconRes by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardPlatinumVCardIcon)
    }

    val diamondVCardIconRes by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.imgOpenCardDiamondVCardIcon)
    }

    /**
     * Colour stops for updateGradientText. With lowGradientPositions the second colour is reached
     * at 65% of the text width and CLAMP holds it for the rest; fullGradientPositions spreads the
     * blend over the whole width.
     */
    val goldGradientColors by lazy {
        intArrayOf(getColor(R.color.cfe7b45), getColor(R.color.cf9e7cd))
    }

    val lowGradientPositions by lazy {
        floatArrayOf(0f, 0.65f)
    }

    val platinumGradientColors by lazy {
        intArrayOf(getColor(R.color.cb6bdcf), getColor(R.color.cffffff))
    }

    val fullGradientPositions by lazy {
        floatArrayOf(0f, 1f)
    }

    val goldTextColors by lazy {
        intArrayOf(getColor(R.color.cffcb77), getColor(R.color.cffffff))
    }

    val platinumTextColors by lazy {
        intArrayOf(getColor(R.color.cb6bdcf), getColor(R.color.cffffff))
    }

    val goldSolidColors by lazy {
        intArrayOf(getColor(R.color.cffcb77), getColor(R.color.cffffff))
    }

    val platinumSolidColors by lazy {
        intArrayOf(getColor(R.color.cb6bdcf), getColor(R.color.cffffff))
    }

    /**
     * Inflated once and reused by every referral dialog, so showReferralCodeDialog must detach its
     * root from any earlier parent before giving it to a new dialog.
     */
    val referralDialogBinding by lazy {
        ReferralDialogBinding.inflate(layoutInflater)
    }

    /**
     * Two-column grid that reports no scrolling in either direction, so the benefits list inside
     * the NestedScrollView lays out all its rows and the outer view scrolls. updatePermissionStyle
     * decides whether an item takes one column or both.
     */
    private val layoutManager = object : GridLayoutManager(this@OpenCardActivity, 2) {
        override fun canScrollHorizontally() = false
        override fun canScrollVertically() = false
    }

    private var currentCardBean: OpenCardBean? = null
    /**
     * Last vertical offset passed to updateToolbarAlpha, kept so updateCardStyle can reapply the
     * toolbar colour after a card switch.
     */
    private var scrollY: Int = 0
    private var currentPosition = 0
    /**
     * Starts at -1, a value the computed alpha (0 to 255) never takes, so the first
     * updateToolbarAlpha call always sets the title bar colour.
     */
    private var lastAlpha = -1
    /**
     * Starts empty so the first real level seen in updateCardStyle differs from it and triggers
     * the title, icon and terms styling.
     */
    private var currentCardLevel = ""

    val permissionAdapter by lazy {
        CardPermissionAdapter(this@OpenCardActivity)
    }

    val cardCoverAdapter by lazy { CardCoverAdapter() }

    /**
     * Registered as a property initializer, during construction, which meets the Activity Result
     * API rule that launchers be registered before the activity is started. A RESULT_OK return
     * requests progress with the "kyc_state_dialog_refresh" type, which combinedProgressLiveData
     * turns into a fresh state dialog.
     */
    private val kycResultLauncher = registerForActivityResult(
        ComputeResultContract()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_refresh")
        }
    }

    /**
     * The timer and the state dialog are shared by the handle*AuditResult methods: a dialog
     * already showing ends polling, and startKycPolling cancels any earlier timer before creating
     * another.
     */
    private var kycPollTimer: CountDownTimer? = null
    private var kycStateDialog: BottomActionWithIconDialog? = null

    val loadingDialog by lazy {
        LoadingDialog(this@OpenCardActivity)
    }

    override fun createObserver() {
        // Each result is a Triple of response code, the status key that was requested and the
        // progress bean; the key picks the branch, so one LiveData serves the one-shot check and
        // both polling loops.
        mViewModel.kycStatusLiveData.observe(this) { result ->
            if (result.first == "-1") { // 接口报错退出流程
                return@observe
            }
            // This code sends the user to the address page for the selected level and ends any
            // running poll before the status key is looked at.
            if (result.first == "999207") {
                CardOpenAddressActivity.start(this, currentCardLevel)
                stopKycPolling()
                return@observe
            }
            when (result.second) {
                "go_sumsub_pof" -> {
                    // A missing pofAuditStatus defaults to "0", so a null bean falls through to
                    // gotoSumsubPrompt; only "2" starts polling under "loop_sumsub_poi", whose
                    // results go to handlePoiAuditResult.
                    val pofAuditStatus = result.third?.pofAuditStatus ?: "0"
                    if (pofAuditStatus == "2") {
                        startKycPolling("loop_sumsub_poi")
                    } else {
                        gotoSumsubPrompt()
                    }
                }
                "loop_sumsub_pof" -> handlePofAuditResult(result)
                "loop_sumsub_poi" -> handlePoiAuditResult(result)
            }
        }

        // Copies the refreshed status into the view model before updateBottomUI, because every
        // isApplyStatus* check reads mViewModel.cardApplyStatus.
        mViewModel.cardInfoLiveData.observe(this) {
            mViewModel.cardApplyStatus = it.cardApplyStatus
            updateBottomUI()
        }

        mViewModel.cardDataListLiveData.observe(this) {
            // The scroll view stays hidden until the card list arrives. The pager then moves to
            // the recommended position, updateCardStyle is called for it directly, and the
            // in-review dialog opens if the status is "3" or "4".
            mBinding.nestedScrollView.visibility = View.VISIBLE
            updateBottomUI()
            cardCoverAdapter.setData(it)
            val recommendPosition = mViewModel.getPositionByRecommendCardLevel()
            Logger8.log("OpenCardActivity", "推荐卡 position:$recommendPosition, recommendCardLevel:${mViewModel.recommendCardLevel}")
            mBinding.viewPager.currentItem = recommendPosition
            updateCardStyle(recommendPosition)
            if (isApplyStatusInReview()) showUnableToApplyDialog()
        }

        mViewModel.submitCardApplyLiveData.observe(this) { result ->
            when (result.first) {
                "100" -> {
                    referralCodeDialog?.dismissDialog()
                    // nextCardTier is passed as the upgrade level only when poaStatus is "0":
                    // poaStatus "0" with nextCardTier "3" opens the result page with "3", any
                    // other poaStatus passes "". gotoResultActivity also finishes this screen.
                    gotoResultActivity(if (result.third?.poaStatus == "0") result.third?.nextCardTier ?: "" else "")
                }
                "40001", "999204", "999205", "999212", "999910" -> {
                    // These codes show no error; they broadcast "sync_card_info" and reload card
                    // info, whose observer updates cardApplyStatus and the bottom button. The
                    // referral dialog is not dismissed here.
                    EventBus.getDefault().post("sync_card_info")
                    mViewModel.cardAppWalletHomeCardInfoApi()
                }
                "999203" -> {
                    // The clear icon appears together with the error so the rejected code can be
                    // wiped.
                    referralDialogBinding.ivClear.visibility = View.VISIBLE
                    showReferralCodeError(getString(R.string.referral_code_is_please_correc_code))
                }
                "999207" -> {
                    CardOpenAddressActivity.start(this, currentCardLevel)
                }

                "999211" -> {
                    referralCodeDialog?.dismissDialog()
                    // The referral dialog closes before the OTP request is sent with the
                    // "CARD_OPEN_APPLY_CARD_EVENT" tag; onMsgEvent opens the phone-binding page
                    // when a DataEvent carrying that tag arrives.
                    OtpVerificationHelper.sendVerifyRequest(CardEventType.APPLY_CARD, eventTag = "CARD_OPEN_APPLY_CARD_EVENT")
                    CardDataTracker.track("CardApplySecurityPopUp_View", "card_type" to CardDataTracker.getCardLevelName(currentCardLevel.ifNull()))
                }

                "999213", "999903", "999904" -> {
                    // Clearing isShowVerifyDialog makes a later proceedSubmit for level "3" apply
                    // directly instead of asking for a referral code; the keyboard and referral
                    // dialog close before the KYC state dialog opens with the statuses from the
                    // response.
                    mViewModel.isShowVerifyDialog = false
                    KeyboardUtil.hideSoftInput(this)
                    referralCodeDialog?.dismissDialog()
                    val poiStatus = result.third?.poiStatus
                    val poaStatus = result.third?.poaStatus
                    val pofStatus = result.third?.pofStatus
                    showVerifyDialog(poiStatus, poaStatus, pofStatus, isPoaSumsubRequired(poiStatus, pofStatus, poaStatus), false) { showAddressVerificationDialog() }
                }

                else -> {
                    // Any other code is treated as a referral error and shows the response message
                    // under the input.
                    referralDialogBinding.ivClear.visibility = View.VISIBLE
                    showReferralCodeError(result.second)
                }
            }
        }

        // The type is the tag passed to requestCpApiWalletLevelInfoApi and picks how the same poi,
        // poa and pof statuses are presented; "kyc_state_dialog_not_permitted" differs from the
        // refresh case only by passing isShowState as true. A null result leaves all three
        // statuses null.
        mViewModel.combinedProgressLiveData.observe(this) { (type, result) ->
            val poiStatus = result?.poiAuditStatus
            val poaStatus = result?.poaAuditStatus
            val pofStatus = result?.pofAuditStatus
            when (type) {
                "kyc_state_dialog_refresh" -> showVerifyDialog(poiStatus, poaStatus, pofStatus, isPoaSumsubRequired(poiStatus, pofStatus, poaStatus), false) { showAddressVerificationDialog() }
                "kyc_state_dialog_not_permitted" -> showVerifyDialog(poiStatus, poaStatus, pofStatus, isPoaSumsubRequired(poiStatus, pofStatus, poaStatus), true) { showAddressVerificationDialog() }
                "kyc_state_dialog_need_address" -> CardOpenAddressActivity.start(this, currentCardLevel)
            }
        }

        mViewModel.poiSumsubJumpLiveData.observe(this) {
            Logger8.log("OpenCardActivity", "判断是否跳转poi sumsub: $it")
            // true opens the prompt page with type "7", the string onMsgEvent maps to KYC type 1;
            // false opens KycPoiVerificationActivity through kycResultLauncher, so its RESULT_OK
            // triggers a progress refresh.
            if (it) {
                val bonusText = KycExitPopup.buildBonusText(this, currentCardBean, titleTextColor)
                SumsubPromptActivity.launch(this, "7", kycExitDataBean = KycExitDataBean(currentCardLevel, true, false, getString(R.string.applying_for_new_card), bonusText.first, bonusText.second))
            } else {
                kycResultLauncher.launch(KycPoiVerificationActivity.createIntent(this, cardLevel = currentCardLevel, cardBean = currentCardBean))
            }
        }

        mViewModel.poaSumsubJumpLiveData.observe(this) {
            Logger8.log("OpenCardActivity", "判断是否跳转poa sumsub: $it")
            if (it) {
                // For level "3" the bonus line is built here, with the card name coloured by
                // buildColoredText and an empty trailing text; other levels take both parts from
                // KycExitPopup.buildBonusText.
                val data = if (currentCardLevel == "3") {
                    Triple(getString(R.string.applying_for_new_card), buildColoredText(getString(R.string.complete_the_address_the_x, ""), getString(R.string.black_diamond_card)), "")
                } else {
                    val bonusText = KycExitPopup.buildBonusText(this, currentCardBean, titleTextColor)
                    Triple(getString(R.string.applying_for_new_card), bonusText.first, bonusText.second)
                }
                val (title, bonus, bonusEnd) = data
                // Type "3" is the value onMsgEvent treats as the end of the POA flow, leading to
                // the result page on success.
                SumsubPromptActivity.launch(this, "3", kycExitDataBean = KycExitDataBean(currentCardLevel, false, false, title, bonus, bonusEnd))
            } else {
                KycPoaVerificationActivity.launch(this, cardLevel = currentCardLevel, fromPage = "from_page_open_card", bean = currentCardBean)
            }
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in kycStateDialog, which the polling handlers
     * check with isShowDialog. The click callback gets a KYC type: 1 and 2 ask the view model
     * which POI or POA page to open, 3 goes to gotoSumsubPrompt, and any other value, null
     * included, acts only when all three statuses are "2".
     */
    fun showVerifyDialog(poiStatus: String?, poaStatus: String?, pofStatus: String?, isShowRightTop: Boolean, isShowState: Boolean, topRightClickHandler: (() -> Unit)? = null) {
        kycStateDialog = CardKycStateDialogHelper.createApplyDialog(this, poiStatus, poaStatus, pofStatus, currentCardLevel, isShowState,
            isShowRightTop,
            { kycType: Int? ->
                Logger8.log("OpenCardActivity", "kyc认证弹窗点击-kyc类型: $kycType")
                when (kycType) {
                    1 -> mViewModel.requestPoiSumsubJump()
                    3 -> gotoSumsubPrompt()
                    2 -> mViewModel.requestPoaSumsubJump()
                    else -> {
                        if (poiStatus == "2" && pofStatus == "2" && poaStatus == "2") { // 都通过了，通知刷新卡信息并关闭页面
                            EventBus.getDefault().post("sync_card_info")
                            finish()
                        }
                    }
                }
            },
            topRightClickHandler)
        // The view event is tracked only when the helper returned a dialog.
        kycStateDialog?.let {
            CardDataTracker.track("CardKYCPopUp_View",
                "card_type" to CardDataTracker.getCardLevelName(currentCardLevel.ifNull()),
                "POI_status" to CardDataTracker.resolveValue(poiStatus, pofStatus),
                "POA_status" to poaStatus.ifNull())
        }
    }

    fun handlePofAuditResult(result: Triple<String, String, CardProgressResultBean?>) {
        // With a state dialog already on screen, polling stops and this result is ignored, so
        // later ticks do not open further dialogs.
        if (kycStateDialog?.isShowDialog() == true) {
            stopKycPolling()
            return
        }
        val poiAuditStatus = result.third?.poiAuditStatus
        val poaAuditStatus = result.third?.poaAuditStatus
        val pofAuditStatus = result.third?.pofAuditStatus
        // Any pof status other than "2" leaves the timer running so the next tick asks again. With
        // pof "2", poi "2" and poa "1", polling stops, the state dialog opens and card info
        // reloads; all three "2" go straight to the result page.
        if (pofAuditStatus == "2") {
            stopKycPolling()
            if (poiAuditStatus == "2" && poaAuditStatus == "2") {
                gotoResultActivity()
            } else {
                showVerifyDialog(poiAuditStatus, poaAuditStatus, pofAuditStatus, isPoaSumsubRequired(poiAuditStatus, pofAuditStatus, poaAuditStatus), false) { showAddressVerificationDialog() }
                mViewModel.cardAppWalletHomeCardInfoApi()
            }
        }
    }

    /**
     * Same early exit as handlePofAuditResult; here only poiAuditStatus decides, and "2" stops
     * polling and opens the state dialog.
     */
    fun handlePoiAuditResult(result: Triple<String, String, CardProgressResultBean?>) {
        if (kycStateDialog?.isShowDialog() == true) {
            stopKycPolling()
            return
        }
        val poiAuditStatus = result.third?.poiAuditStatus
        val poaAuditStatus = result.third?.poaAuditStatus
        val pofAuditStatus = result.third?.pofAuditStatus
        val isShowRightTop = isPoaSumsubRequired(poiAuditStatus, pofAuditStatus, poaAuditStatus)
        if (poiAuditStatus == "2") {
            stopKycPolling()
            showVerifyDialog(poiAuditStatus, poaAuditStatus, pofAuditStatus, isShowRightTop, false) { showAddressVerificationDialog() }
        }
    }

    fun gotoSumsubPrompt() {
        val bonusText = KycExitPopup.buildBonusText(this, currentCardBean, titleTextColor)
        // The type string passed here is the one onMsgEvent maps to KYC type 2 when the flow
        // reports back.
        SumsubPromptActivity.launch(this, "", kycExitDataBean = KycExitDataBean(currentCardLevel, true, false, getString(R.string.applying_for_new_card), bonusText.first, bonusText.second))
    }

    fun openBindPhoneKyc() {
        // Prepares the phone-binding page reached after the apply-card OTP event, with
        // BIND_PHONE_KYC as the SMS verification type and phone as the code channel.
        val signUpRequestBean = SignUpRequestBean()
        signUpRequestBean.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC
        signUpRequestBean.sendCodeType = SendCodeType.PHONE
        BindPhoneKycActivity.start(this, signUpRequestBean)
    }

    /**
     * Shown for apply status "3" or "4", from the card list observer and the bottom button; its
     * confirm listener does nothing extra.
     */
    fun showUnableToApplyDialog() {
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_warning)
            .setTitle(getString(R.string.you_are_unable_apply_card_now))
            .setContent(getString(R.string.unfortunately_you_are_months_later))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .setOnSingleButtonListener { }
            .build()
            .showDialog()
    }

    /**
     * Called from the bottom button when the status is neither in review nor needs action. Nothing
     * happens until a card is selected, and an unchecked agreement box only shows a toast.
     */
    fun proceedSubmit() {
        if (currentCardBean == null) return
        if (!mBinding.cbAgreement.isChecked) {
            ToastUtils.show(getString(R.string.please_agree_the_terms_conditions))
            return
        }

        // 黑钻卡且需要验证时，先弹出邀请码弹窗；否则直接申请
        if (currentCardLevel == "3" && mViewModel.isShowVerifyDialog) {
            showReferralCodeDialog()
        } else {
            // A direct application passes false and no referral code; the tier comes from the
            // selected card bean.
            mViewModel.requestApplyNowCard(false, cardTier = currentCardBean?.tierCode)
        }
    }

    /**
     * Reuses the single inflated referralDialogBinding: removeAllViews on its old parent frees the
     * root, since a view that already has a parent cannot be added to another. The input, clear
     * icon and error are reset so an earlier attempt does not show through, and
     * setAutoDismiss(false) keeps the dialog open after submit so a server error can appear under
     * the input.
     */
    fun showReferralCodeDialog() {
        (referralDialogBinding.root.parent as? ViewGroup)?.removeAllViews()

        referralDialogBinding.ivClear.setOnClickListener {
            referralDialogBinding.etReferralCode.text.clear()
            KeyboardUtil.hideSoftInput(referralDialogBinding.etReferralCode)
        }
        referralDialogBinding.etReferralCode.text.clear()
        referralDialogBinding.ivClear.visibility = View.GONE
        referralDialogBinding.tvError.visibility = View.GONE

        referralCodeDialog = BottomActionDialog.Builder(this)
            .setTitle(getString(R.string.vip_referral_code))
            .setContent(getString(R.string.vip_card_is_referral_code))
            .setSubTitle(getString(R.string.r_referral_code))
            .setCustomView(referralDialogBinding.root)
            .setAutoDismiss(false)
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.submit))
            .setOnSingleButtonListener {
                val code = referralDialogBinding.etReferralCode.text.toString()
                // An empty code shows the local error without a request; a non-empty one applies
                // with the referral flag true, and the response returns through
                // submitCardApplyLiveData.
                if (code.isEmpty()) {
                    showReferralCodeError(getString(R.string.please_enter_the_referral_code))
                } else {
                    mViewModel.requestApplyNowCard(true, code, currentCardBean?.tierCode)
                }
            }.build()
        referralCodeDialog?.showDialog()
        CardDataTracker.track("VIPReferralCodePopUp_View",
            "card_type" to CardDataTracker.getCardLevelName(currentCardLevel.ifNull()))
    }

    /**
     * Shared by the local empty-code check and the server error codes; a null text leaves the
     * error line visible but blank.
     */
    fun showReferralCodeError(text: String?) {
        referralDialogBinding.tvError.visibility = View.VISIBLE
        referralDialogBinding.tvError.text = text
    }

    override fun initData() {
        mViewModel.requestCardListData()
        mViewModel.requestCardReferralVerified()
        if (isApplyStatusNeedsAction()) {
            // For statuses "1" and "2" the not-permitted state dialog is requested 1000 ms after
            // the list and referral requests above are started.
            ViewUtils2.runDelayed(1000) { mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_not_permitted", "ViewMyApplicationInit") }
        }
    }

    override fun initListener() {
        mBinding.tvNext.setOnClickListener {
            // Polling stops first so its loading dialog and timer do not overlap the new action;
            // the branch runs after 1000 ms and reads the apply status at that moment, not at
            // click time.
            stopKycPolling()
            ViewUtils2.runDelayed(1000) {
                if (isApplyStatusInReview()) {
                    showUnableToApplyDialog()
                } else if (isApplyStatusNeedsAction()) {
                    mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_not_permitted", "ViewMyApplicationClick")
                } else {
                    proceedSubmit()
                }
                // Tracked only for status "0", whichever branch ran.
                if (isApplyStatusNotStarted()) {
                    CardDataTracker.track("CardIntroPageApplyNow_Click",
                        "card_type" to CardDataTracker.getCardLevelName(currentCardLevel.ifNull()))
                }
            }
        }
        // The lambda's scrollY shadows the field; updateToolbarAlpha writes it into the field.
        mBinding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateToolbarAlpha(scrollY)
        })

        // 监听卡片切换事件
        cardCoverAdapter.setOnItemClickListener(object : CardCoverAdapter.OnItemClickListener {
            override fun onItemClick(item: CardCoverBean, position: Int) {
                // A tap only moves the pager; the restyling comes from the onPageSelected callback
                // registered in setupCardPager when the page changes.
                mBinding.viewPager.currentItem = position
            }
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy; both @Subscribe methods receive events only
        // between these two calls.
        EventBus.getDefault().register(this)
        // Extras are copied as given; a missing extra leaves the field null, and a null apply
        // status matches none of the isApplyStatus* checks.
        mViewModel.cardApplyStatus = intent.getStringExtra("key_card_apply_status")
        mViewModel.cardholderId = intent.getStringExtra("key_card_holder_id")
        mViewModel.cardLevel = intent.getStringExtra("key_card_level")
    }

    override fun initTheme() {
        super.initTheme()
        StatusBarHelper.initWindow(window)
        // Light status-bar icons are requested only when the app is not in dark theme.
        StatusBarHelper.setLightStatusBar(window, !AppInfo.isDarkTheme())
    }

    override fun initView() {
        setupWindowInsets()

        // Content is laid out edge to edge, so the title bar is made taller by the status-bar
        // height and padded down by the same amount to keep its content below the status bar.
        val lp = mBinding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        lp.height = resources.getDimension(R.dimen.height_title_bar).toInt() + getStatusBarHeight(this)
        mBinding.titleBar.setPadding(0, getStatusBarHeight(this), 0, 0)
        mBinding.titleBar.layoutParams = lp

        // false keeps the bottom bar hidden until card data arrives, when the cardDataListLiveData
        // observer calls it again with the default true; updateCardStyle() skips its work if the
        // view model returns no item for position 0.
        updateBottomUI(false)
        setupCardPager()
        setupPermissionList()
        updateCardStyle()
    }

    private fun setupWindowInsets() {
        // With decor fitting turned off, the root handles window insets itself: only the
        // navigation-bar bottom inset becomes padding, and top padding is 0 because the title bar
        // already covers the status bar.
        WindowUtils.setDecorFitsSystemWindows(window, false)
        // 根布局底部留出系统栏高度
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, 0, view.paddingRight, bottomInset)
            insets
        }
    }

    private fun setupTermsText() {
        val terms = getString(R.string.card_terms_and_conditions)
        val content = getString(R.string.i_read_and_to_the_x, terms)
        val start = content.indexOf(terms)
        if (start == -1) {
            mBinding.tvTerms.text = content
            return
        }
        val end = start + terms.length
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight colour
        // hides the press highlight, and updateDrawState underlines and colours only the span.
        mBinding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvTerms.text = SpannableString(content).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NewHtmlActivity.startPage(this@OpenCardActivity, WebUrls.getCardTermsUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.bgColor = Color.TRANSPARENT
                    // nonVipTextColor is used for the link whatever the selected card level.
                    ds.color = nonVipTextColor
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.tvTerms.highlightColor = Color.TRANSPARENT
    }

    fun setupTermsTextView() {
        setupTermsText()
    }

    /**
     * Routes page selections, from swipes or from setting currentItem, to updateCardStyle.
     */
    fun setupCardPager() {
        mBinding.viewPager.adapter = cardCoverAdapter

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateCardStyle(position)
            }
        })
    }

    fun updateBottomUI(isShowNext: Boolean = true) {
        // Status "5" hides the bottom bar and retitles the page. Otherwise status "0" shows the
        // agreement row and apply text, and any other status, null included, shows the
        // application-view text without the agreement; e.g. status "1" gives a visible bar (when
        // isShowNext), a hidden agreement and the view text.
        val isVisible = isApplyStatusApproved()
        if (isVisible) {
            mBinding.titleBar.setTitleText(getString(R.string.v_card))
            mBinding.layoutBottom.visibility = View.GONE
        } else {
            val isApply = isApplyStatusNotStarted()
            mBinding.layoutBottom.visibility = if (isShowNext) View.VISIBLE else View.GONE
            mBinding.layoutAgreement.visibility = if (isApply) View.VISIBLE else View.GONE
            mBinding.tvNext.text =
                if (isApply) getString(R.string.apply_now) else getString(R.string.view_my_card_application)
        }
    }

    fun gotoResultActivity(upgradeCardLevel: String = "") {
        OpenCardResultActivity.launch(this, currentCardLevel, upgradeCardLevel)
        finish()
    }

    fun updateCardHeader(data: CardCoverBean?) {
        data ?: return
        // currentCardBean is set before buildCashbackText, which reads it.
        currentCardBean = data.originalBean

        ViewUtils2.setText(mBinding.tvCashback, buildCashbackText())

        val level = data.level
        // Only "1" and "2" get the platinum styling; "3", any other value and null get the diamond
        // styling.
        if (level != "1" && level != "2") {
            mBinding.viewBenefitsBg.setBackgroundResource(R.drawable.draw_shape_rect_gradient_start_transparent_center_c1f1e1e1e_cf4d7ab_end_transparent)
            mBinding.viewTopGlow.background = goldOvalGradient
            mBinding.viewMiddleGlow.background = goldGlowGradient
            mBinding.viewBottomGlow.background = goldGlowGradient
            mBinding.viewBenefitsTitleBg.setBackgroundResource(R.drawable.img_open_card_permission_diamond_benefits_title_bg)
            ViewUtils2.setText(mBinding.tvCardName, getString(R.string.black_diamond_card))
            ViewUtils2.setText(mBinding.tvCardDesc, getString(R.string.cryptocurrencies_enhance_the_real_life))
        } else { // 铂金卡、黄金卡
            mBinding.viewBenefitsBg.setBackgroundResource(R.drawable.draw_shape_rect_gradient_start_transparent_center_c1f1e1e1e_cebffffff_end_transparent)
            mBinding.viewTopGlow.background = platinumOvalGradient
            mBinding.viewMiddleGlow.background = platinumGlowGradient
            mBinding.viewBottomGlow.background = platinumGlowGradient
            mBinding.viewBenefitsTitleBg.setBackgroundResource(R.drawable.img_open_card_permission_platinum_benefits_title_bg)
            ViewUtils2.setText(mBinding.tvCardName, getString(R.string.platinum_card))
            ViewUtils2.setText(mBinding.tvCardDesc, getString(R.string.abundant_benefits_and_npreferential_offers))
        }

        // originalBean may be null even when the cover item exists, so the remaining fields are
        // skipped in that case.
        val cardBean = currentCardBean ?: return

        // The recommend badge needs both a true recommend flag and status "0"; a null flag hides
        // it.
        mBinding.viewRecommend.visibility = if (cardBean.recommend == true && isApplyStatusNotStarted()) View.VISIBLE else View.GONE
        ViewUtils2.setText(mBinding.tvCardCurrency, cardBean.cardCurrency.orEmpty())
        ViewUtils2.setTextStyle(mBinding.tvCardCurrency, 0)
        ViewUtils2.setText(mBinding.tvCardCurrencyLabel, getString(R.string.card_currency))
        // Only the exact string "0" counts as free; "0.00" or null shows the no-free text.
        ViewUtils2.setText(mBinding.tvIssuanceFee, getString(if (cardBean.issuanceFee == "0") R.string.free else R.string.no_free))
        ViewUtils2.setTextStyle(mBinding.tvIssuanceFee, 0)
        ViewUtils2.setText(mBinding.tvIssuanceFeeLabel, getString(R.string.card_issuance_fee))
    }

    /**
     * Header content is refreshed on every call, but title, icons and terms are rebuilt only when
     * the level changes; moving between two level "1" cards skips them. currentCardLevel is
     * updated after that comparison, and the permission adapter always gets the level paired with
     * its items.
     */
    fun updateCardStyle(position: Int = 0) {
        updateCardHeader(mViewModel.getCardListItemData(position))

        mViewModel.getCardListItemData(position)?.level?.let {
            if (currentCardLevel != it) {
                updateTitleStyle(it == "3")
                updateCardIcons(it == "3")
                setupTermsTextView()
            }
            // Uses the stored offset; updateToolbarAlpha returns early unless the alpha differs
            // from lastAlpha.
            updateToolbarAlpha(scrollY)
            currentCardLevel = it
            currentPosition = position
            updatePermissionStyle(position)
            permissionAdapter.setData(Pair(it, mViewModel.getCardListItemData(position)?.permissionList))
        }
    }

    fun updatePermissionStyle(position: Int = 0) {
        // A new lookup is installed on each selection because it closes over position;
        // requestLayout makes the grid apply the new spans.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(itemPosition: Int): Int {
                // 多个权益时类型1的item占1格，其余独占一行
                val type = mViewModel.getCardListItemData(position)?.permissionList?.getOrNull(itemPosition)?.type
                val isGridModel = mViewModel.getCardPermissionBeanSize() > 1
                // In the 2-column grid an item of type 1 takes half a row only when
                // getCardPermissionBeanSize is above 1; a null type, another type or a single
                // entry fills the row. Size 3 with types 1, 1, 2 gives two side-by-side cells,
                // then one full-width cell.
                return if (type == null || type != 1 || !isGridModel) 2 else 1
            }
        }
        layoutManager.requestLayout()
    }

    /**
     * isVip is true only for level "3"; the button background also depends on whether the status
     * is "0".
     */
    fun updateCardIcons(isVip: Boolean) {
        if (isVip) {
            mBinding.ivVCardIcon.setImageResource(diamondVCardIconRes)
            mBinding.tvNext.setBackgroundResource(if(isApplyStatusNotStarted()) R.drawable.draw_shape_rect_gradient_start_c1e1e1e_cffcb77_end_c1e1e1e_cffffff_r100 else R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvCardCurrency.setTextColor(vipTextColor)
            mBinding.tvIssuanceFee.setTextColor(vipTextColor)
            mBinding.tvCardCurrency.setCompoundDrawables(diamondCurrencyIcon, null, null, null)
            mBinding.tvIssuanceFee.setCompoundDrawables(freeVipDiamondIcon, null, null, null)
        } else {
            mBinding.ivVCardIcon.setImageResource(platinumVCardIconRes)
            mBinding.tvNext.setBackgroundResource(if(isApplyStatusNotStarted()) R.drawable.draw_shape_rect_gradient_start_c1e1e1e_cb6bdcf_end_c1e1e1e_cffffff_r100 else R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            mBinding.tvCardCurrency.setTextColor(nonVipTextColor)
            mBinding.tvIssuanceFee.setTextColor(nonVipTextColor)
            mBinding.tvCardCurrency.setCompoundDrawables(platinumCurrencyIcon, null, null, null)
            mBinding.tvIssuanceFee.setCompoundDrawables(freeVipPlatinumIcon, null, null, null)
        }
    }

    fun buildCashbackText(): String {
        val cashbackCap = currentCardBean?.cashbackCap
        // The cap is shown only when non-null, non-blank and not a zero value per CapValidator;
        // null, "  " or a zero cap fall back to the explore text.
        return if (!cashbackCap.isNullOrEmpty() && !cashbackCap.isBlank() && !CapValidator.isZeroValue(cashbackCap)) {
            getString(R.string.x_cash_back_the_board, cashbackCap)
        } else {
            getString(R.string.explore_card_benefits)
        }
    }

    /**
     * length is read before append(subStr) runs, since arguments are evaluated left to right, so
     * the span runs from the end of content to the new total length; content of 10 chars and
     * subStr of 5 colours range 10 to 15. The builder is then wrapped in an immutable
     * SpannedString.
     */
    fun buildColoredText(content: String, subStr: String): CharSequence {
        return SpannableStringBuilder().apply {
            append(content)
            setSpan(
                ForegroundColorSpan(titleTextColor),
                length,
                append(subStr).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.let { SpannedString(it) }
    }

    fun updateGradientText(textView: TextView, colorArray: IntArray, positions: FloatArray? = null) {
        val paint = textView.paint
        // The gradient spans exactly the measured width of the current text, so it has to be
        // rebuilt after the text changes; null positions spread the colours evenly.
        val textWidth = paint.measureText(textView.text.toString())
        Logger8.log("OpenCardActivity", "textLength:$textWidth")
        paint.shader = LinearGradient(0f, 0f, textWidth, 0f, colorArray, positions, Shader.TileMode.CLAMP)
        textView.invalidate()
    }

    fun updateTitleStyle(isVip: Boolean) {
        // In dark theme the shaders are removed because a paint shader overrides the text colour;
        // both card kinds get darkTextColor and the method returns before the gradient branch.
        if (AppInfo.isDarkTheme()) {
            mBinding.tvIntro.setTextColor(darkTextColor)
            mBinding.tvCashback.apply {
                paint.shader = null
                setTextColor(darkTextColor)
                invalidate()
            }
            mBinding.tvCardName.apply {
                paint.shader = null
                setTextColor(darkTextColor)
                invalidate()
            }
            mBinding.tvBenefitsTitle.apply {
                paint.shader = null
                setTextColor(darkTextColor)
                invalidate()
            }
            return
        }

        // updateCardStyle calls this after updateCardHeader has set the new cashback and card-name
        // text, so the measured widths match what is shown.
        if (isVip) {
            mBinding.tvIntro.setTextColor(vipTextColor)
            updateGradientText(mBinding.tvCashback, goldGradientColors, lowGradientPositions)
            updateGradientText(mBinding.tvCardName, goldTextColors)
            updateGradientText(mBinding.tvBenefitsTitle, goldSolidColors)
        } else {
            mBinding.tvIntro.setTextColor(whiteAlphaColor)
            updateGradientText(mBinding.tvCashback, platinumGradientColors, fullGradientPositions)
            updateGradientText(mBinding.tvCardName, platinumTextColors)
            updateGradientText(mBinding.tvBenefitsTitle, platinumSolidColors)
        }
    }

    fun setupPermissionList() {
        // Nested scrolling is off so the NestedScrollView handles drags; with the non-scrolling
        // layout manager the list shows every item.
        mBinding.rvPermission.addItemDecoration(SpaceItemDecoration2())
        mBinding.rvPermission.adapter = permissionAdapter
        mBinding.rvPermission.setHasFixedSize(true)
        mBinding.rvPermission.isNestedScrollingEnabled = false
        mBinding.rvPermission.layoutManager = layoutManager
    }

    /**
     * These four checks read mViewModel.cardApplyStatus, the last value copied from the intent or
     * the card-info response; null or any unlisted value makes all four false.
     */
    fun isApplyStatusApproved(): Boolean {
        return mViewModel.cardApplyStatus == "5"
    }

    fun isApplyStatusInReview(): Boolean {
        return mViewModel.cardApplyStatus == "3" || mViewModel.cardApplyStatus == "4"
    }

    fun isApplyStatusNotStarted(): Boolean {
        return mViewModel.cardApplyStatus == "0"
    }

    fun isApplyStatusNeedsAction(): Boolean {
        return mViewModel.cardApplyStatus == "1" || mViewModel.cardApplyStatus == "2"
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        // Only the "kyc_verification_state_refresh" tag acts; it requests progress with the
        // refresh type, which ends in the state dialog through combinedProgressLiveData.
        when (tag) {
            "kyc_verification_state_refresh" -> {// 人工 POI、POA完成，刷新kyc状态接口
                Logger8.log("OpenCardActivity", "人工 POI、POA完成，刷新kyc状态接口")
                mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_refresh")
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(rxBean: DataEvent) {
        Logger8.log("OpenCardActivity", "sumsubLauncher结束")
        if (rxBean.tag == "CARD_OPEN_APPLY_CARD_EVENT") { // 跳转到绑定手机安全验证页面
            openBindPhoneKyc()
            return
        }

        if (rxBean.tag == "sumsub_status_change") {
            // Data must be a Pair of SDK state and type string; anything else ends handling here.
            val map = (rxBean.data as? Pair<*, *>) ?: return
            val sumsubType = (map.second as? String)
            val sdkSate = (map.first as? SNSSDKState)
            val kycType = when (sumsubType) {
                "7" -> 1
                "3" -> 3
                "" -> 2
                else -> null
            }
            kycType?.let { type ->
                if (sdkSate is SNSSDKState.Pending) { // SDK已提交审核
                    mViewModel.requestSubmitKycAuditApi(type) // 需要实时调用cp接口，更新认证后端状态
                }
            }
            return
        }

        // For this tag the Pair carries a state string that is compared with
        // sdkManager.successState.
        if (rxBean.tag != "notice_sumsub_over") return
        val map = (rxBean.data as? Pair<*, *>)
        Logger8.log("OpenCardActivity", "onMsgEvent SUMSUB认证结束 first:${map?.first}, second:${map?.second}")
        if (map == null) return
        val state = map.first as? String
        val sumsubType = map.second as? String
        val kycType = when (sumsubType) {
            "7" -> 1
            "3" -> 3
            "" -> 2
            else -> null
        }
        if (kycType != null) {
            // Type "3" success opens the result page and finishes; type "7" success checks status
            // under "go_sumsub_pof", handled in kycStatusLiveData; success on the empty type
            // starts polling under "loop_sumsub_pof"; every other mapped outcome refreshes the
            // state dialog.
            if (sumsubType == "3") { // POA认证结束
                if (state == KycStateHolder.sdkManager.successState) {
                    gotoResultActivity()
                } else {
                    mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_refresh")
                }
            } else {
                val sdkManager = KycStateHolder.sdkManager
                if (state == sdkManager.successState && sumsubType == "7") {
                    mViewModel.checkKycStatusInfoApi("go_sumsub_pof", true, true)
                } else if (state == sdkManager.successState && sumsubType == "") {
                    startKycPolling("loop_sumsub_pof")
                } else {
                    mViewModel.requestCpApiWalletLevelInfoApi("kyc_state_dialog_refresh")
                }
            }
        }
    }

    /**
     * Ticks about every 3 seconds over 10 seconds, each tick requesting status with the given key;
     * results arrive in kycStatusLiveData, whose handlers stop the timer once the awaited status
     * is "2". When time runs out, onFinish only closes the loading dialog and sends no further
     * request.
     */
    fun startKycPolling(statusKey: String) {
        kycPollTimer?.cancel()
        showLoadingDialog()
        kycPollTimer = object : CountDownTimer(10_000, 3_000) {
            override fun onFinish() = dismissLoadingDialog()
            override fun onTick(millisUntilFinished: Long) {
                mViewModel.checkKycStatusInfoApi(statusKey, false, false)
            }
        }
        kycPollTimer?.start()
    }

    /**
     * Undoes both parts of startKycPolling and also asks the view model to cancel its status-check
     * job.
     */
    fun stopKycPolling() {
        dismissLoadingDialog()
        mViewModel.cancelCheckKycStatusJob()
        kycPollTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // Polling and its loading dialog end whenever the screen is stopped.
        stopKycPolling()
    }

    /**
     * True only for level "3" with poi and pof "2", poa anything but "2", and apply status other
     * than "1"; level "3" with "2", "2", poa "1" and status "2" gives true, while status "1" gives
     * false. The result sets the dialog's top-right action.
     */
    fun isPoaSumsubRequired(poiStatus: String?, pofStatus: String?, poaStatus: String?): Boolean {
        return currentCardLevel == "3" && poiStatus == "2" && pofStatus == "2"
                && poaStatus != "2" && mViewModel.cardApplyStatus != "1"
    }

    /**
     * The continue action asks the view model for the POA page choice, handled in
     * poaSumsubJumpLiveData; the other callback starts an address check for the current level.
     */
    private fun showAddressVerificationDialog() {
        KycExitPopup.show(
            KycExitDataBean(currentCardLevel, false, false, getString(R.string.black_diamond_card),
                buildColoredText(getString(R.string.complete_the_address_get_the), "${getString(R.string.black_diamond_card)}.")),
            this,
            continueVerify = { mViewModel.requestPoaSumsubJump() },
            bonusToolsVisible = { CardKycRequestHelper.startAddressCheck(this, currentCardLevel) },
        )
    }

    fun showLoadingDialog() {
        // Skips showing on a finishing or destroyed activity and when the dialog is already
        // showing.
        if (isFinishing || isDestroyed
            || loadingDialog.isShowing || loadingDialog.isShowing
        ) return
        loadingDialog.show()
    }

    fun dismissLoadingDialog() {
        // Exceptions from dismiss are caught and printed rather than passed to stopKycPolling or
        // the timer.
        try {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateToolbarAlpha(scrollY: Int) {
        this.scrollY = scrollY
        // Alpha grows linearly over the first 300 px of scroll and stays at 255 after: scrollY 150
        // gives 255 × 0.5 = 127.5, truncated to 127, and 600 gives 255. An unchanged value skips
        // the repaint.
        val alpha = (255 * (scrollY.toFloat() / 300).coerceAtMost(1f)).toInt()
        if (alpha == lastAlpha) return
        lastAlpha = alpha
        // White overlay in dark theme, black in light; only the alpha varies.
        val color = if (AppInfo.isDarkTheme()) {
            Color.argb(alpha, 255, 255, 255)
        } else {
            Color.argb(alpha, 0, 0, 0)
        }
        mBinding.titleBar.setBackgroundColor(color)
    }
}
