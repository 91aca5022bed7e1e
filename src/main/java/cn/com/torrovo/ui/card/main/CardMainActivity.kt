package cn.com.torrovo.ui.card.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.databinding.ActivityCardMainBinding
import cn.com.torrovo.databinding.CardGuideBinding
import cn.com.torrovo.databinding.DialogBottomCardLimitBinding
import cn.com.torrovo.page.security.CardPaySettingBindingApplyViewModel
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.widget.dialog.base.BottomDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AppInfo
import unnamed.BiometricHelper
import unnamed.CardEventType
import unnamed.DimensionUtils
import unnamed.KeyStoreHelper
import unnamed.UserSession

/**
 * 卡片主页
 */
@AndroidEntryPoint
class CardMainActivity : BaseActivity<ActivityCardMainBinding>() {

    override val binding: ActivityCardMainBinding by binding(ActivityCardMainBinding::inflate)

    private val mViewModel: CardMainViewModel by viewModels()
    val paySettingViewModel: CardPaySettingBindingApplyViewModel by viewModels()
    private var mWebView: WebView? = null
    private val CARD_LIMIT_KEY = "card_limit_dialog"
    private var cardLimitDialog: BottomDialog<DialogBottomCardLimitBinding>? = null
    var touchIdDialog: BottomDialog<*>? = null
    private var passwordExemptDialog: PasswordExemptDialog? = null
    private var commonErrorDialog: CommonErrorDialog? = null
    private val activityEventHandler = Handler(Looper.getMainLooper())
    private var hasFocus = false
    private var hasClick = false
    private var hasClickOpenLink = false
    private var mGuideNumber = 0
    private val mGuideBuilder by lazy { GuideBuilder() }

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
            val intent = Intent(context, CardMainActivity::class.java)
            intent.putExtra("cardId", cardId)
            intent.putExtra("cardNo", cardNo)
            intent.putExtra("cardLevel", cardLevel)
            intent.putExtra("cardApplyStatus", cardApplyStatus)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        mWebView = binding.webView
        mWebView?.setBackgroundColor(Color.TRANSPARENT)
        MyWebViewClient.settingWebView(this, mWebView)
        addJavascriptInterface()

        CardLinkUtils.getCardActivationUrlHtml(this, mWebView)
        loadUrlInWebView(getString(R.string.virtual_card_activation))

        mViewModel.queryLastAccountStatus()         //查询之前的开卡状态
    }

    private fun initListener() {
        binding.ivCardSetting.setOnClickListener {
            startActivity(Intent(this, CardManagement::class.java))
        }
        binding.ivAdd.setOnClickListener {
            CardLinkUtils.handleLink(this@CardMainActivity, CardEntryType.VAULT_CARD_ACTIVATION)
        }
        binding.tvCardFunds.setOnClickListener {
            startActivity(Intent(this, CardFundsActivity::class.java))
        }
        binding.tvCardDetails.setOnClickListener {
            startActivity(Intent(this, CardDetailsActivity::class.java))
        }
        binding.tvAccessToCard.setOnClickListener {
            CardLinkUtils.handleLink(this, CardEntryType.APP_RECOMMEND_CARD)
        }
        // Passing a null listener still makes the overlay clickable, so it consumes taps and they
        // never reach the views beneath it while the guide is shown.
        binding.viewTransactionGuide.root.setOnClickListener(null)

        AppEventBus.observe(lifecycle) { dataEvent ->
            if (dataEvent !is DataEvent) return@observe
            when (dataEvent.tag) {
                "EVENT_KEY_BIND_RESULT" -> {}
                "EVENT_KEY_OPEN_RESULT" -> {
                    showPasswordExemptEnabledDialog()
                }
                "EVENT_SHOW_LIMIT_DIALOG" -> {
                    showCardLimitDialog()
                }
                "EVENT_SHOW_CARD_INFO_DIALOG" -> {
                    loadUrlInWebView(dataEvent.data.toString())
                }
                "CARD_MAIN_EVENT_KEY_BIND_INFO_RESULT" -> {
                    // Null or any non-Boolean data counts as not bound and goes to OTP
                    // verification.
                    val isBind = dataEvent.data == true
                    if (isBind) {
                        hideLoadDialog()
                        // If no private key is stored for the user, nothing follows: there is no
                        // signature and no OTP fallback.
                        val privateKey = KeyStoreHelper.getPrivateKey(UserSession.getUser())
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
                                        OtpVerificationHelper.startVerification(
                                            CardEventType.CARD_OPEN_PASSWORD_EXEMPT,
                                            eventTag = "CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT"
                                        )
                                    }
                                },
                                null
                            )
                        }
                    } else {
                        OtpVerificationHelper.startVerification(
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
            }
        }

        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            paySettingViewModel.bindingApplyOtpCollectOnce { otpCode ->
                requestTouchIdVerify(otpCode)
            }
        }
    }

    fun getMWebView(): WebView? {
        return mWebView
    }

    private fun addJavascriptInterface() {
        // Removing first means the name is bound only once if this is called again on the same
        // WebView.
        mWebView?.removeJavascriptInterface("OpenWindowObj")    //移除之前的方法
        mWebView?.addJavascriptInterface(javascriptInterface, "OpenWindowObj")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.hasFocus = hasFocus
        // This runs every time focus returns, so unread messages are re-queried each time.
        // showGuide is kept to a single run by hasClick and the stored step.
        if (hasFocus) {
            mViewModel.queryUnRead() //查询未读消息
            showGuide()
        }
    }

    private fun showGuide() {
        if (!hasClick) {
            if (SpManager.getUserScopedInt(GUIDE_KEY, 0) == 0) {
                val view = binding.viewTransactionGuide.root
                val location = IntArray(2)
                binding.tvCardDetails.getLocationOnScreen(location)
                // x is the horizontal centre of tvCardDetails on screen, shifted right by 12 dp.
                val x = location[0] + binding.tvCardDetails.measuredWidth / 2 + DimensionUtils.dp(12)
                view.setBackgroundColor("#B3000000".toColor())
                view.visibility = View.VISIBLE
                binding.viewTransactionGuide.ivTransactionGuideArrow.run {
                    this.visibility = View.VISIBLE
                    (layoutParams as ConstraintLayout.LayoutParams).marginEnd = x - (51.5f / 375f * AppInfo.getScreenWidth()).toInt()
                }
                val cardDetailsGuide = mGuideBuilder.builder.addGuide(
                    CardDetailsGuide(this,
                        R.layout.card_guide,
                        DimensionUtils.dp(12))
                )
                val cardFundsGuide = mGuideBuilder.builder.addGuide(
                    CardFundsGuide(mGuideBuilder.guide,
                        this,
                        R.layout.card_guide,
                        DimensionUtils.dp(12))
                )
                val cardTransactionsGuide = mGuideBuilder.builder.addGuide(
                    CardTransactionsGuide(mGuideBuilder.guide,
                        this,
                        R.layout.card_guide,
                        DimensionUtils.dp(12))
                )
                val accessToCard = mGuideBuilder.builder.addGuide(
                    AccessCardGuide(mGuideBuilder.guide,
                        this,
                        R.layout.card_guide,
                        DimensionUtils.dp(12))
                )
                cardDetailsGuide.toNextGuide(cardFundsGuide).toNextGuide(cardTransactionsGuide).toNextGuide(
                    accessToCard
                )
                mGuideBuilder.builder.addHighLight(view.findViewById(R.id.rlGuideBoard),
                    HighLight.Shape.ROUND_RECTANGLE, DimensionUtils.dp(10))
                // The controller is built once. Later calls only refresh it, so the steps and
                // highlights added above are picked up without a second controller.
                if (mGuideBuilder.guide == null) {
                    mGuideBuilder.guide = GuideBuilder.build(this, mGuideBuilder.builder, true, view)
                } else {
                    mGuideBuilder.guide?.refresh()
                }
                hasClick = true
                binding.scrollView.isFocusableInTouchMode = false   //禁止Controller show的时候把焦点给scrollView
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the card list and account type are refreshed whenever the
        // activity returns to the foreground.
        mViewModel.queryCardList()
        mViewModel.queryAccountType()
    }

    override fun onDestroy() {
        // Unbinds the "OpenWindowObj" bridge before the activity goes away, so the page can no
        // longer call into it.
        removeJavaScriptInterface()
        cardLimitDialog?.dismissDialog()
        // Cancels a pending height reset so it cannot run against a destroyed activity.
        activityEventHandler.removeCallbacks(webViewHeightResetter)
        mGuideBuilder.guide?.j()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        checkTouchIdEnabled()
    }

    override fun initViewModelEvent() {
        super.initViewModelEvent()

        mViewModel.cardOpenStatus.observe(this) { state: CardOpenStatus ->
            when (state) {
                is CardOpenStatus.Enabled -> {}
                is CardOpenStatus.SecondOpen -> {}
                is CardOpenStatus.PartialOpen -> {}
                is CardOpenStatus.Opening -> {}
                is CardOpenStatus.OpenFailed -> {}
                is CardOpenStatus.FreeRebate -> {}
                is CardOpenStatus.Disabled -> {}
                is CardOpenStatus.DecodeState -> {}
                is CardOpenStatus.NoAccount -> {
                    showDialogNoAccount()
                }
                else -> {}
            }
        }

        mViewModel.unReadNum.observe(this) { num ->
            val content = binding.clMessage.content
            if (content is LinearLayout) {
                val text = content.findViewById<TextView?>(R.id.tvNumber)
                // The badge is added only when the count is positive and no tvNumber view exists
                // yet. This observer never updates or removes a badge once it has been added.
                if (num > 0 && text == null) {
                    val view: LinearLayout = layoutInflater.inflate(R.layout.view_text_number_left, null) as LinearLayout
                    val textView: TextView = view.findViewById(R.id.tvNumber)
                    textView.text = num.toString()
                    val textViewLeft: LinearLayout.LayoutParams = (textView.layoutParams as LinearLayout.LayoutParams)
                    textViewLeft.marginEnd = DimensionUtils.dp(8f)
                    val textViewLeftView =
                        layoutInflater.inflate(R.layout.view_text_number_left, null, false) as LinearLayout
                    val textViewLeftParams: LinearLayout.LayoutParams =
                        (textViewLeftView.layoutParams as LinearLayout.LayoutParams)
                    textViewLeftParams.gravity = Gravity.CENTER or Gravity.START
                    view.layoutParams = textViewLeftParams
                    // Index 0 places the badge before the existing content.
                    content.addView(view, 0)
                }
            }
        }

        mViewModel.isTouchIdEnabled.observe(this) { isEnabled: Boolean ->
            val modifyFingerprintId = getSharedPreferences(AppConst.SP_FILE_NAME, MODE_PRIVATE)
                .getBoolean(AppConst.MOBILE_IDENTIFIED, false)
            // The dialog shows only when touch ID is not enabled. The argument is the negation of
            // MOBILE_IDENTIFIED, which defaults to false, so it is true when the flag is absent.
            if (!isEnabled) showTouchIdDialog(!modifyFingerprintId)
        }

        mViewModel.cardBindResult.observe(this) { isBound: Boolean ->
            if (isBound && binding.ivCardGuide.visibility == View.GONE) {
                if (!mViewModel.getIsCardInactive()) {
                    showPasswordExemptDialog()
                }
                val manager = getInitGuideManager(this)
                // A null manager does not block the introduction. Only a manager that already has
                // a guide stops it.
                if (manager != null) {
                    if (manager.hasGuide) {
                        return@observe
                    }
                }
                mViewModel.onCardIntroduce()
            }
        }

        mViewModel.cardLimitInfoBean.observe(this) { bean: CardLimitInfoBean ->
            if (cardLimitDialog != null && bean != null) {
                cardLimitDialog?.binding?.run {
                    tvCardLimitTotal.text =
                        getSymbolAmountValue(ThemeUtils.getUserSymbolName(), bean.totalLimit.doubleOrNull(), false, 0)
                    tvCardLimitNum.text =
                        getSymbolAmountValue(ThemeUtils.getUserSymbolName(), bean.usedLimit.doubleOrNull(), false, 0)
                }
            }
        }

        mViewModel.accountType.observe(this) { type: Int ->
            if (type == AppConst.ACCOUNT_TYPE_DEMO) {
                binding.run {
                    tvCardAsset.visibility = View.GONE
                    tvCardAssetTitle.visibility = View.GONE
                    ivEyeIcon.visibility = View.GONE
                }
            }
        }

        mViewModel.balanceInfo.observe(this) { balance: Double -> //余额小于 50 弹窗
            if (balance < 50) {
                binding.root.postLogic({
                    showCardInfoDialog()
                }, 500)
            }
        }
    }

    override fun dismissGuide() {
        super.dismissGuide()
        mGuideBuilder.guide?.j()
    }

    override fun scheduleFundsGuide(delayMs: Long) {
        super.scheduleFundsGuide(delayMs)
        binding.root.postLogic(delayMs) { mGuideBuilder.guide?.r() }
    }

    fun resumeTouchIdCheck() {
        checkTouchIdEnabled()
    }

    fun scheduleFundsGuide(guide: Controller?) {
        // If a controller is already held, the one passed in is ignored and the guide resumes
        // after 100 ms. Otherwise the passed controller is adopted and resumed after 800 ms.
        if (mGuideBuilder.guide != null) {
            scheduleFundsGuide(100)
            return
        }
        mGuideBuilder.guide = guide
        scheduleFundsGuide(800)
    }

    fun scheduleTransactionsGuide(guide: Controller?) {
        if (mGuideBuilder.guide == null) {
            mGuideBuilder.guide = guide
        }
        // An existing controller is kept in preference to the one passed in. The next step is
        // shown 800 ms later.
        binding.root.postLogic(800) { mGuideBuilder.guide?.r() }
    }

    fun showTransactionListGuide(guide: Controller?) {
        if (mGuideBuilder.guide == null) {
            mGuideBuilder.guide = guide
        }
        // The scroll takes 200 ms. The 800 ms delay below lets it finish before tvTransactionMore
        // is highlighted.
        binding.scrollView.scrollToBottom(200)
        activityEventHandler.postDelayed({
            binding.run {
                viewTransactionGuide.llParent.gravity = Gravity.CENTER_HORIZONTAL
                val view = viewTransactionGuide.llParent.findViewWithTag<View>("scroll")
                if (view != null) {
                    view.background = "#B3000000".toColor().toDrawable()
                }
                viewTransactionGuide.ivTransactionGuideArrow.visibility = View.GONE
                mGuideBuilder.builder.addHighLight(tvTransactionMore, HighLight.Shape.ROUND_RECTANGLE)
                mGuideBuilder.guide?.run {
                    refresh()
                    r()
                }
            }
        }, 800)
        // mGuideNumber is assigned only here, and onBackPressed relies on it. Until this runs it
        // stays 0, so Back falls through to the default handling even while a guide is open.
        // onAccessCardNext writes 3 just before calling this, so that path always adds the
        // fallback step below.
        mGuideNumber = SpManager.getUserScopedInt(GUIDE_KEY, GUIDE_ONE)

        if (mGuideNumber == GUIDE_THREE) {
            val cardTransactionsGuide = mGuideBuilder.builder.addGuide(
                CardTransactionsFallbackGuide(mGuideBuilder.guide,
                    this,
                    R.layout.card_guide,
                    DimensionUtils.dp(12))
            )
            cardTransactionsGuide.toNextGuide(null)
        }
    }

    private fun showDialogNoAccount() {
        val dialogCondition = InitManager.instance.getDialogConditionByName("cardFeature") ?: return
        // With a count of 0 or less there is no limit, and the prompt shows every time. Otherwise
        // it shows while the recorded count is below the configured one. A missing condition
        // returns before anything is shown.
        val count = dialogCondition.count
        var flag = true
        if (count > 0) {
            val db = mViewModel.queryInitDbByName("cardFeature")
            flag = db == null || db.count < dialogCondition.count
        }
        if (flag) {
            binding.clClose.visibility = View.VISIBLE
            binding.clClose.setOnClickListener {
                binding.clClose.visibility = View.GONE
            }
            binding.tvCardLinkToAdd.setOnClickListener {
                // Only following the link records a showing. Closing the banner just hides it.
                mViewModel.updateInit("cardFeature")
                CardLinkUtils.handleLink(this@CardMainActivity, CardEntryType.APP_CARD_ACTIVATION, "card_management")
            }
        }
    }

    private fun showPasswordExemptDialog() {
        if (OtpVerificationHelper.isEnabled()) {
            // Users with a password set go straight to verification, and the dialog and its show
            // limit are skipped.
            if (UserSession.getUser()?.passwordStatus == AppConst.PASSWORD_SET) {
                OtpVerificationHelper.startVerification(type = CardEventType.CARD_OPEN_PASSWORD_EXEMPT)
            } else {
                passwordExemptDialog?.dismiss()
                val dialogCondition = InitManager.instance.getDialogConditionByName("passwordExemption")
                if (dialogCondition != null) {
                    val db = mViewModel.queryInitDbByName("passwordExemption")
                    // A missing record always shows the dialog. The showing is recorded right
                    // after, so it counts toward the configured limit.
                    if (db == null || db.count < dialogCondition.count) {
                        passwordExemptDialog = PasswordExemptDialog()
                        passwordExemptDialog?.showDialog(this)
                        mViewModel.updateInit("passwordExemption")
                    }
                }
            }
        }
    }

    fun showPasswordExemptEnabledDialog() {
        commonErrorDialog?.dismiss()
        commonErrorDialog = CommonErrorDialog(CommonDialogHelper.buildEnabledPasswordExemptDialog(),
            supportFragmentManager).apply { show() }
    }

    fun showPasswordExemptFailedDialog() {
        commonErrorDialog?.dismiss()
        commonErrorDialog = CommonErrorDialog(CommonDialogHelper.buildPasswordExemptFailedDialog(this),
            supportFragmentManager).apply { show() }
    }

    fun showCardLimitDialog() {
        getSharedPreferences(AppConst.SP_FILE_NAME, Context.MODE_PRIVATE).run {
            // The stored value is the id of the user who confirmed this dialog, so it appears once
            // per user. It is not cancellable, and only the confirm button writes the key.
            if (getString(CARD_LIMIT_KEY, "") != UserSession.getUser()?.userId) {
                cardLimitDialog = BottomDialog(DialogBottomCardLimitBinding::inflate, BindType.WRAP_CONTENT)
                cardLimitDialog?.setStyle(BottomDialog.STYLE_TOP_CROSS)?.setCanceledOutside(false)
                    ?.setCancelable(false)?.showDialog(supportFragmentManager)
                cardLimitDialog?.decideListener = View.OnClickListener {
                    val shared: SharedPreferences =
                        getSharedPreferences(AppConst.SP_FILE_NAME, MODE_PRIVATE)
                    shared.edit { putString(CARD_LIMIT_KEY, UserSession.getUser()?.userId) }
                    cardLimitDialog?.dismissDialog()
                }
                mViewModel.queryCardLimitInfo()
            }
        }
    }

    override fun onBackPressed() {
        if (hasClick) {
            // Back advances the stored step rather than leaving. Step 1 stores 2, step 2 stores 3,
            // and steps 3 and 4 store 4 and hide the overlay. Any non-zero value keeps showGuide
            // from starting the tour again.
            when (mGuideNumber) {
                GUIDE_ONE -> {
                    mGuideBuilder.guide?.j()
                    SpManager.setUserScopedInt(GUIDE_KEY, GUIDE_TWO)
                }

                GUIDE_TWO -> {
                    mGuideBuilder.guide?.j()
                    SpManager.setUserScopedInt(GUIDE_KEY, GUIDE_THREE)
                }

                GUIDE_THREE, GUIDE_FOUR -> {
                    mGuideBuilder.guide?.j()
                    (binding as ActivityCardMainBinding).viewTransactionGuide.root.visibility = View.GONE
                    SpManager.setUserScopedInt(GUIDE_KEY, GUIDE_FOUR)
                    resumeTouchIdCheck()
                }

                else -> super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    private val webViewHeightResetter = WebViewHeightResetter(this)
    val cardInfoDialog by lazy {
        CardInfoDialog(this, object : CardInfoDialog.CardInfoDialogListener {
            override fun onGoToClick(type: String?) {
                CardLinkUtils.handleLink(
                    activity = this@CardMainActivity,
                    entryType = CardEntryType.APP_OPEN_CARD,
                    type = type ?: ""
                )
                OtpVerificationHelper.startVerification(
                    type = CardEventType.CARD_INFO_DIALOG_ACTIVATION_FROM
                )
            }
        })
    }

    fun loadUrlInWebView(url: String?) {
        mWebView?.visibility = View.VISIBLE
        mWebView?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // A null url loads an empty string instead of throwing.
        mWebView?.loadUrl(url ?: "")

        // Removing before posting restarts the 1 second timer. Several loads in a row therefore
        // trigger one height reset, 1000 ms after the last load.
        activityEventHandler.removeCallbacks(webViewHeightResetter)
        activityEventHandler.postDelayed(webViewHeightResetter,1000)
    }

    private fun removeJavaScriptInterface() {
        mWebView?.run {
            removeJavascriptInterface("OpenWindowObj")
        }
    }

    private fun showCardInfoDialog() {
        getSharedPreferences(AppConst.SP_FILE_NAME, Context.MODE_PRIVATE).run {
            val key = "card_info_dialog"
            if (getString(key, "") != UserSession.getUser()?.userId) {
                cardInfoDialog.run {
                    // Checking isAdded and isVisible keeps the same dialog fragment from being
                    // shown twice.
                    if (!isAdded && !isVisible) {
                        showCardInfoDialog(this@CardMainActivity, cardInfoDialog, key)
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // This finishes directly, so the up button skips the guide-step handling in onBackPressed.
        finish()
        return true
    }

    private val lifecycleLaunchScope: LifecycleCoroutineScope = lifecycleScope

    override fun toGuideSwipe() {
        super.toGuideSwipe()
        // UNDISPATCHED runs the checks below right away on the calling thread, so they read
        // hasClick as it is at this call. The swipe hint is skipped once the tour has started or
        // the "lpd_swipe" flag is 1.
        lifecycleLaunchScope.launch(start = CoroutineStart.UNDISPATCHED) {
            when {
                hasClick -> return@launch
                SpManager.getUserScopedInt(
                    "lpd_swipe",
                    0) == 1 -> return@launch
            }
            (object : GuideSwipeHelper.Builder(this@CardMainActivity,
                binding.clCardTrade,
                binding.ivFingerGuide,
                binding.tvFingerTradeTxt,
                arrayOf(binding.clCardTrade.width.toFloat(),
                    ((binding.tvCardDetails.left + binding.tvCardDetails.right) / 2).toFloat(),
                    binding.tvCardLimit.x),
                arrayOf(DimensionUtils.dp(147).toFloat(),
                    DimensionUtils.dp(147).toFloat(),
                    DimensionUtils.dp(147).toFloat(),
                ),
                SpecBgDrawable(
                    null, "#62000000".toColor(), 0,
                    intArrayOf(
                        DimensionUtils.dp(-100), DimensionUtils.dp(28),
                        DimensionUtils.dp(28), DimensionUtils.dp(17)
                    )
                ),
                null,
                3
            ) {
                override fun setText3OffsetY(text3OffsetY: Int) {
                    // The offset is forced to 0 dp whatever value is requested.
                    super.setText3OffsetY(DimensionUtils.dp(0))
                }
            })
                .run {
                    setText("20", 6, 6)
                    setText("50", 8, 8)
                    setText("100", 10, 10)
                    setFingerTradeTxtBg(arrayListOf(binding.tvCardDetails, binding.tvCardFunds))
                }.autoPlay(5000)
            // The balance is queried only after the swipe hint is set up. A balance below 50 then
            // leads to the card info dialog.
            mViewModel.queryBalanceInfo()
        }
    }
}

internal class CardTransactionsFallbackGuide(
    private val guide: Controller?,
    private val activity: CardMainActivity,
    layoutId: Int,
    margin: Int,
) : RelativeGuide(layoutId, Gravity.TOP, margin) {
    override fun offsetMargin(layoutParams: RelativeGuide.MarginInfo?, parent: ViewGroup?, anchor: View?) {
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        this@CardTransactionsFallbackGuide.guide?.j()
        view?.let {
            CardGuideBinding.bind(it).run {
                ivArrowRight.visibility = View.GONE
                llParent.visibility = View.VISIBLE
                tvTitle.text = activity.getString(R.string.card_transactions)
                tvContent.text = activity.getString(R.string.click_here_to_transaction_details)
                tvIndex.text = "4/4"
                tvNext.text = activity.getString(R.string.done)
                tvNext.setOnClickListener { v -> onTransactionsFallbackDone(controller, activity, v) }
            }
        }
    }

    companion object {
        private fun onTransactionsFallbackDone(guide: Controller?, activity: CardMainActivity, v: View) {
            // This literal must match CardMainActivity.GUIDE_KEY. Storing 4 ends the tour the same
            // way Back does on step 3 or 4.
            SpManager.setUserScopedInt("card_main_guide_num", 4)
            guide?.j()
            activity.resumeTouchIdCheck()
            activity.onGuideStepClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/**
 * 卡管理-引导3（卡管理入口）
 */
internal class AccessCardGuide(
    private val guide: Controller?,
    private val activity: CardMainActivity,
    layoutId: Int,
    margin: Int,
) : RelativeGuide(layoutId, Gravity.TOP, margin) {
    override fun offsetMargin(layoutParams: RelativeGuide.MarginInfo?, parent: ViewGroup?, anchor: View?) {
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        // On the first run, mGuideBuilder.guide is still null when showGuide creates this step,
        // because the controller is built afterwards. This call does nothing then and only acts on
        // a controller passed in later.
        guide?.j()
        view?.let {
            CardGuideBinding.bind(it).run {
                ivArrowRight.visibility = View.GONE
                llParent.visibility = View.VISIBLE
                tvTitle.text = activity.getString(R.string.access_to_card_management)
                tvContent.text = activity.getString(R.string.quick_access_to_rebates_here)
                tvIndex.text = "3/4"
                tvNext.text = activity.getString(R.string.card_next)
                tvNext.setOnClickListener { v -> onAccessCardNext(activity, controller, v) }
            }
        }
    }

    companion object {
        private fun onAccessCardNext(activity: CardMainActivity, guide: Controller?, v: View) {
            // Stores step 3 before showTransactionListGuide reads it back, which makes that call
            // add the fallback transactions step.
            SpManager.setUserScopedInt("card_main_guide_num", 3)
            activity.showTransactionListGuide(guide)
            activity.onGuideStepClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/**
 * 卡管理-引导4（卡交易）
 */
internal class CardTransactionsGuide(
    private val guide: Controller?,
    private val activity: CardMainActivity,
    layoutId: Int,
    margin: Int,
) : RelativeGuide(layoutId, Gravity.TOP, margin) {
    override fun offsetMargin(layoutParams: RelativeGuide.MarginInfo?, parent: ViewGroup?, anchor: View?) {
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        guide?.j()
        view?.let {
            CardGuideBinding.bind(it).run {
                ivArrowRight.visibility = View.GONE
                llParent.visibility = View.VISIBLE
                tvTitle.text = activity.getString(R.string.card_transactions)
                tvContent.text = activity.getString(R.string.click_here_to_transaction_details)
                tvIndex.text = "4/4"
                tvNext.text = activity.getString(R.string.done)
                tvNext.setOnClickListener { v -> onTransactionsDone(controller, activity, v) }
            }
        }
    }

    companion object {
        private fun onTransactionsDone(guide: Controller?, activity: CardMainActivity, v: View) {
            // Step 4 marks the tour as finished. Touch ID checking then resumes, the same as when
            // Back is pressed on the last steps.
            SpManager.setUserScopedInt("card_main_guide_num", 4)
            guide?.j()
            (activity.mBinding as ActivityCardMainBinding).viewTransactionGuide.root.visibility = View.GONE
            activity.resumeTouchIdCheck()
            activity.onGuideStepClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/**
 * 卡管理-引导2（卡资金）
 */
internal class CardFundsGuide(
    private val guide: Controller?,
    private val activity: CardMainActivity,
    layoutId: Int,
    margin: Int,
) : RelativeGuide(layoutId, Gravity.BOTTOM, margin) {
    override fun offsetMargin(layoutParams: RelativeGuide.MarginInfo?, parent: ViewGroup?, anchor: View?) {
        layoutParams?.gravity = Gravity.END
        // Right margin is 6 dp plus half the funds button width. For example, at a density of 3
        // with a 200 px wide button, this gives 12 + 6 + 100 = 118 px.
        layoutParams?.rightMargin = DimensionUtils.dp(4) + DimensionUtils.dp(2) + activity.binding.tvCardFunds.width / 2
    }

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        guide?.j()
        view?.let {
            CardGuideBinding.bind(it).run {
                tvTitle.text = activity.getString(R.string.card_funds)
                tvContent.text = activity.getString(R.string.check_your_card_payment_rules_here)
                tvIndex.text = "2/4"
                tvNext.text = activity.getString(R.string.card_next)
                (ivArrowRight.layoutParams as ConstraintLayout.LayoutParams?)?.marginEnd = DimensionUtils.dp(10)
                tvNext.setOnClickListener { v -> onCardFundsNext(activity, controller, v) }
            }
        }
    }

    companion object {
        private fun onCardFundsNext(activity: CardMainActivity, guide: Controller?, v: View) {
            // This literal must match CardMainActivity.GUIDE_KEY.
            SpManager.setUserScopedInt("card_main_guide_num", 2)
            activity.scheduleTransactionsGuide(guide)
            activity.onGuideStepClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

internal class CountdownCollector(private val activity: CardMainActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        showCountdown(value)
    }

    private suspend fun showCountdown(second: Int) {
        activity.cardInfoDialog.setLinkText(activity.getString(R.string.close_in_x_seconds, second.toString()))
        // Each emitted second updates the link text. At 0 the text is set one last time and the
        // dialog is dismissed, so a countdown of 3, 2, 1, 0 closes after showing 0.
        if (second == 0) {
            activity.cardInfoDialog.dismissDialog()
        }
    }
}

/**
 * 卡管理-引导1（卡详情）
 */
internal class CardDetailsGuide(
    private val activity: CardMainActivity,
    layoutId: Int,
    margin: Int,
) : RelativeGuide(layoutId, Gravity.BOTTOM, margin) {
    override fun offsetMargin(layoutParams: RelativeGuide.MarginInfo?, parent: ViewGroup?, anchor: View?) {
        layoutParams?.gravity = Gravity.END
        // Right margin is 7 dp plus half the details button width. For example, at a density of 3
        // with a 240 px wide button, this gives 12 + 9 + 120 = 141 px.
        layoutParams?.rightMargin = DimensionUtils.dp(4) + DimensionUtils.dp(3) + activity.binding.tvCardDetails.width / 2
    }

    override fun onLayoutInflated(view: View?, controller: Controller?) {
        view?.let {
            CardGuideBinding.bind(it).run {
                tvTitle.text = activity.getString(R.string.card_details)
                tvContent.text = activity.getString(R.string.quickly_view_your_details_here)
                tvIndex.text = "1/4"
                tvNext.text = activity.getString(R.string.card_next)
                (ivArrowRight.layoutParams as ConstraintLayout.LayoutParams?)?.marginEnd = DimensionUtils.dp(29)                        //偏移指示箭头
                tvNext.setOnClickListener { v -> onCardDetailsNext(activity, controller, v) }
            }
        }
    }

    companion object {
        private fun onCardDetailsNext(activity: CardMainActivity, guide: Controller?, v: View) {
            // This literal must match CardMainActivity.GUIDE_KEY, which is private. showGuide
            // starts the tour only while the stored value is 0, so any value written here stops it
            // from showing again.
            SpManager.setUserScopedInt("card_main_guide_num", 1)
            activity.scheduleFundsGuide(guide)
            activity.onGuideStepClicked()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

private class WebViewHeightResetter(private val activity: CardMainActivity) : Runnable {
    override fun run() {
        // This runs only while the WebView is attached. Resetting the height to WRAP_CONTENT lets
        // it re-measure to the loaded page.
        if (activity.getMWebView()?.parent != null) {
            val params = activity.getMWebView()?.layoutParams as? ViewGroup.MarginLayoutParams
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            activity.getMWebView()?.layoutParams = params
        }
    }
}
