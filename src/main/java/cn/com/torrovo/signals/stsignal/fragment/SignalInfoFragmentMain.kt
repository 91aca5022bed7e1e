/*
 * Shows the signed-in user's profile (UID, signature, country, phone, email, Telegram link,
 * birthday, address and verification level) and turns taps on those rows into verification,
 * binding and editing flows. Profile data comes from the activity-scoped PersonalDetailsViewModel,
 * through profileObjLiveData into bindProfile and through tagged DataEvents on eventFlow into
 * smaller UI updates. Code-sending flows share one mutable SignUpRequestBean held by
 * SendCodeViewModel: click handlers fill it, then either open a verify screen directly or request
 * a code, and a captcha or success observer finishes the hand-off. The fragment registers with
 * EventBus in initParam and unregisters in onDestroy, and initView must create the request bean
 * before any click handler runs, because every handler reaches it through a safe call.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.PersonalInfoObj
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivityMain
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.profile.activity.kycLink.BindEmailKycActivity
import cn.com.torrovo.profile.activity.kycLink.BindPhoneKycActivity
import cn.com.torrovo.profile.activity.kycLink.UpdatePhoneKycActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.signals.stsignal.activity.EditPersonalInfoActivity
import cn.com.torrovo.signals.stsignal.viewmodel.PersonalDetailsViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.FragmentSignalInfoBinding
import unnamed.HtmlIntentFactory
import unnamed.LayoutNoDataScrollBinding
import unnamed.OtpHelper
import unnamed.SensorsTracker
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils2

import unnamed.ClipboardUtil
/**
 * Open so that subclasses can override setEmailStatus and setPhoneStatus, which bindProfile calls
 * for every profile it binds.
 */
open class SignalInfoFragmentMain : BaseMvvmBindingFragment<FragmentSignalInfoBinding>() {

    /**
     * Stays null until the ViewStub is first inflated; calls made through it before then are
     * skipped by the safe calls.
     */
    private var noDataBinding: LayoutNoDataScrollBinding? = null
    /**
     * The activity scope means the host activity and any sibling fragments read and write the same
     * profile state and event flow.
     */
    private val detailsViewModelDelegate = activityViewModels<PersonalDetailsViewModel>()
    /**
     * Fragment-scoped, so the request bean and captcha observers belong to this fragment alone.
     */
    private val sendCodeViewModelDelegate = viewModels<SendCodeViewModel>()
    /**
     * Holds only the most recent captcha; showCaptcha replaces it on each call and onDestroy
     * destroys whatever is held at that point.
     */
    private var captcha: Captcha? = null
    /**
     * Lazy, so requireContext is reached only on first use, which happens in initView once the
     * fragment is attached.
     */
    private val arrowDrawableDelegate = lazy { createArrowDrawable() }

    /**
     * Result launchers are registered as field initializers because the activity-result API
     * requires registration before the fragment reaches STARTED.
     */
    private val editInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEditInfoResult(it) }

    /**
     * Receives the result of the Telegram bot page opened in telegramGetBotIdSuccess; only
     * RESULT_OK goes on to binding.
     */
    private val telegramBotLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { onTelegramBotResult(it) }

    // --- Arrow drawable for the email row ---

    val arrowDrawable: Drawable?
        get() = arrowDrawableDelegate.value

    /**
     * Sets the bounds to the intrinsic size so the drawable has a size even where a caller does
     * not set bounds itself.
     */
    private fun createArrowDrawable(): Drawable? {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.draw_bitmap2_arrow_end10x10_c1e1e1e_cebffffff)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    // --- ViewModel / LiveData ---

    val detailsViewModel by detailsViewModelDelegate
    private val sendCodeViewModel by sendCodeViewModelDelegate

    /**
     * Wires every ViewModel output to the UI; it runs with `this` as lifecycle owner, so the
     * observers live as long as the fragment, not its view.
     */
    override fun createObserver() {
        super.createObserver()

        // Profile LiveData
        detailsViewModel.profileObjLiveData.observe(this) { data ->
            data ?: return@observe
            bindProfile(data)
        }

        // EventFlow events
        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope until the fragment is destroyed;
            // collectLatest would cancel a handler still running when the next event arrives, but
            // none of these handlers suspend.
            detailsViewModel.eventFlow.collectLatest { event ->
                if (event !is DataEvent) return@collectLatest
                when (event.tag) {
                    "AUDIT_STATUS" -> {
                        val data = event.data
                        if (data is AuditStatusData.Obj) {
                            // A missing status becomes "-1", which matches neither "1" nor "2", so
                            // the label falls through to Get Verified when both are missing.
                            val lv1Status = StringUtils.ifNull(data.accountAuditStatus, "-1")
                            val lv2Status = StringUtils.ifNull(data.poiAuditStatus, "-1")
                            updateVerifiedStatus(lv1Status, lv2Status)
                        } else {
                            // A payload of any other type is treated as both levels unknown, which
                            // also yields Get Verified.
                            updateVerifiedStatus("-1", "-1")
                        }
                    }
                    "EVENT_SHOW_TELEGRAM_BINDING" -> {
                        markTelegramBound()
                    }
                    "EVENT_SHOW_TELEGRAM_UNBINDING" -> {
                        markTelegramUnbound()
                    }
                    "EVENT_TELEGRAM_BOT_ID" -> {
                        // The safe cast gives null for a payload of the wrong type, and that null
                        // is passed on unchanged to the intent factory.
                        telegramGetBotIdSuccess(event.data as? TelegramGetBotIdObjBean)
                    }
                    "EVENT_SHOW_RETRY" -> {
                        showStubLayout()
                    }
                    "EVENT_SHOW_RECONNECT" -> {
                        // Making the ViewStub visible inflates it the first time, which runs the
                        // inflate listener from initView and sets noDataBinding. The line below
                        // then replaces that listener with one that also reloads signal info for a
                        // logged-in user. Reversing the two steps would leave noDataBinding null
                        // on the first event.
                        binding.vsNoData.visibility = View.VISIBLE
                        noDataBinding?.noDataScrollView?.setBottomBtnViewClickListener {
                            requestUserForum()
                            if (UserSession.isLogin()) {
                                detailsViewModel.getSignalInfoApi()
                            }
                        }
                    }
                    "EVENT_UPDATE_SIGN_CONTENT" -> {
                        // The string template turns a null payload into the literal text "null".
                        binding.tvSignContent.text = "${event.data}"
                    }
                }
            }
        }

        // Captcha LiveData
        sendCodeViewModel.showCaptchaLiveData.observe(this) { type ->
            showCaptcha(type)
        }

        // Send code success
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) { type ->
            when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                // The emitted type is not used; the screen is chosen by the shared bean's
                // sendCodeType, which the click handlers set before requesting a code.
                SendCodeType.EMAIL -> VerifyEmailCodeActivity.start(requireContext(), sendCodeViewModel.signUpRequestBean)
                else -> VerifySmsCodeActivity.start(requireContext(), sendCodeViewModel.signUpRequestBean)
            }
        }

        // Auth config success
        detailsViewModel.getAuthConfigSuccessLiveData.observe(this) { pair ->
            pair ?: return@observe
            // The pair's first value is the scene string that was passed to getAuthConfigApi, and
            // its second value is the returned config.
            val type = pair.first
            val authConfig = pair.second
            // validateType is copied for every scene, but only "modify-email" sets up and starts a
            // flow below.
            sendCodeViewModel.signUpRequestBean?.validateType = authConfig?.validateType
            // Reached after a tap on the email row with emailStatus 2, which calls
            // getAuthConfigApi("modify-email").
            if (type == "modify-email") {
                sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType =
                    VerifyEmailCodeActivity.VerifyEmailCodeType.UPDATE_EMAIL_OLD_KYC
                sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
                sendCodeViewModel.signUpRequestBean?.email = authConfig?.email

                // With totpBindStatus 1 the user goes straight to TOTP verification; any other
                // value, null included, goes through the OTP dialog instead.
                if (authConfig?.totpBindStatus == 1) {
                    TFAVerifyActivity.start(requireContext(), "kyc_update_email", bean = sendCodeViewModel.signUpRequestBean)
                } else {
                    // The context is captured before the dialog so the callback does not call
                    // requireContext later, which throws if the fragment has detached by then.
                    val context = requireContext()
                    OtpHelper.launchWithDialog(context) { isBind ->
                        if (isBind) {
                            TFABindingPromptActivity.start(context, "4")
                        } else {
                            TFABindActivity.launch(
                                context,
                                "kyc_update_email",
                                sendCodeViewModel.signUpRequestBean
                            )
                        }
                    }
                }
            }
        }
    }

    // --- Init ---

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)

        // EventBus throws if the same subscriber registers twice, so the guard keeps repeated
        // initParam calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData() {
        super.initData()

        // Also reached through onMsgEvent, so both network recovery and security refresh reload
        // through this path.
        requestUserForum()
    }

    override fun initView() {
        observeLoading(sendCodeViewModel)

        // Every code flow below reads and writes this one bean. Fields set by an earlier tap, such
        // as a verify type, remain for later taps unless overwritten.
        sendCodeViewModel.signUpRequestBean = SignUpRequestBean()
        binding.tvUid.text = detailsViewModel.getUid()
        binding.tvVerifiedStatus.text = detailsViewModel.verifiedStatus

        // The end arrow appears only for KYC accounts, matching the email click handler, which
        // acts only for those accounts.
        if (detailsViewModel.isKycAccount()) {
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null)
        } else {
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // Runs once when the stub first inflates and installs the default retry listener, which
        // only refetches the user form; the reconnect event can later replace it.
        binding.vsNoData.setOnInflateListener { _, inflated ->
            noDataBinding = LayoutNoDataScrollBinding.bind(inflated)
            noDataBinding?.noDataScrollView?.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
            noDataBinding?.noDataScrollView?.setHintMessage(getString(R.string.no_records_found))
            noDataBinding?.noDataScrollView?.setBottomBtnViewClickListener {
                requestUserForum()
            }
        }

        // When the stored supervise value is "1", the whole block inside layoutHiddenForSupervise
        // is removed from layout.
        if (SpManager.getSuperviseNum("") == "1") {
            binding.layoutHiddenForSupervise.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()

        // The editor opens with the current signature text, trimmed, but only once the username
        // row shows non-blank text.
        ViewUtils2.clickNoRepeat(binding.tvSignContent) {
            val signContent = binding.tvUsername.text
            if (!signContent.isNullOrBlank()) {
                val intent = EditPersonalInfoActivity.newIntent(
                    requireContext(),
                    description = binding.tvSignContent.text.toString().trim()
                )
                launchEditInfo(intent)
            }
        }

        ViewUtils2.clickNoRepeat(binding.tvUid) {
            // Copies the UID from the ViewModel rather than from the text view, so it does not
            // depend on what bindProfile last wrote.
            ClipboardUtil.copyText(detailsViewModel.getUid(), getString(R.string.uid_copied))
            SensorsTracker.track2("PersonalProfilePage_UIDCopy_Click")
        }

        ViewUtils2.clickNoRepeat(binding.tvEmail) {
            val obj = detailsViewModel.profileObjLiveData.value
            // Ignores taps until a profile with an email status has loaded; for non-KYC accounts
            // the handler does nothing further.
            if (obj?.emailStatus == null) return@clickNoRepeat

            if (detailsViewModel.isKycAccount()) {
                if (detailsViewModel.profileObjLiveData.value == null) return@clickNoRepeat
                val verifyMsg = detailsViewModel.profileObjLiveData.value?.verifyMsg
                // A non-blank verifyMsg blocks every email and phone flow and is shown as a toast
                // instead.
                if (!verifyMsg.isNullOrBlank()) {
                    ToastUtils.show(verifyMsg)
                    return@clickNoRepeat
                }

                // Status 1 verifies the current email directly. Status 2 fetches the auth config,
                // and the getAuthConfigSuccessLiveData observer continues the flow. Any other
                // status opens email binding.
                when (detailsViewModel.profileObjLiveData.value?.emailStatus) {
                    1 -> {
                        sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType =
                            VerifyEmailCodeActivity.VerifyEmailCodeType.VERIFY_EMAIL_KYC
                        fillEmailRequest()
                        VerifyEmailCodeActivity.start(requireContext(), sendCodeViewModel.signUpRequestBean)
                    }
                    2 -> detailsViewModel.getAuthConfigApi("modify-email")
                    else -> {
                        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
                        BindEmailKycActivity.start(requireContext(), sendCodeViewModel.signUpRequestBean)
                    }
                }
                // Tracked after the branch runs, with the status that chose it; a null status is
                // passed through as is.
                detailsViewModel.sensorsTrack("E-Mail", detailsViewModel.profileObjLiveData.value?.emailStatus)
            }
        }

        ViewUtils2.clickNoRepeat(binding.tvPhone) {
            if (detailsViewModel.isKycAccount()) {
                if (detailsViewModel.profileObjLiveData.value == null) return@clickNoRepeat
                val verifyMsg = detailsViewModel.profileObjLiveData.value?.verifyMsg
                if (!verifyMsg.isNullOrBlank()) {
                    ToastUtils.show(verifyMsg)
                    return@clickNoRepeat
                }

                // Status 1 opens phone verification with the stored number. Status 2 requests a
                // code first, and the send-success observer or the captcha path opens the next
                // screen. Any other status opens phone binding.
                when (detailsViewModel.profileObjLiveData.value?.phoneStatus) {
                    1 -> {
                        sendCodeViewModel.signUpRequestBean?.verifySmsCodeType =
                            VerifySmsCodeActivity.VerifySmsCodeType.VERIFY_PHONE_KYC
                        sendCodeViewModel.signUpRequestBean?.otpSensorsScene = VerifySmsCodeViewModel.OTPSensorsScene.PROFILE_PHONE_VERIFY
                        fillPhoneRequest()
                        VerifySmsCodeNewActivity.start(
                            requireContext(),
                            sendCodeViewModel.signUpRequestBean
                        )
                    }

                    2 -> {
                        sendCodeViewModel.signUpRequestBean?.verifySmsCodeType =
                            VerifySmsCodeActivity.VerifySmsCodeType.UPDATE_PHONE_OLD_KYC
                        // requestPhoneCode sets sendCodeType to PHONE, so on success the observer
                        // opens VerifySmsCodeActivity rather than the email screen.
                        requestPhoneCode()
                    }

                    else -> {
                        sendCodeViewModel.signUpRequestBean?.verifySmsCodeType =
                            VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC
                        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
                        sendCodeViewModel.signUpRequestBean?.otpSensorsScene = VerifySmsCodeViewModel.OTPSensorsScene.BIND_PHONE_EMAIL_USER

                        // BindPhoneKycActivity needs a non-null bean, so the let skips the launch
                        // if the bean was never created.
                        sendCodeViewModel.signUpRequestBean?.let {
                            BindPhoneKycActivity.start(requireContext(), it)
                        }
                    }
                }
                detailsViewModel.sensorsTrack("Mobile", detailsViewModel.profileObjLiveData.value?.phoneStatus)
            } else {
                // Non-KYC accounts always go to the phone update screen, whatever the profile
                // state.
                UpdatePhoneKycActivityMain.start(requireContext())
            }
        }

        ViewUtils2.clickNoRepeat(binding.tvVerifiedStatus) {
            // The label stays blank until initView or an AUDIT_STATUS event fills it, and until
            // then taps are ignored; the label text is also passed to KycAuthActivity.
            val v = binding.tvVerifiedStatus.text
            if (!v.isNullOrBlank()) {
                if (detailsViewModel.isKycAccount()) {
                    KycAuthActivity.start(requireActivity(), VerifiedState = binding.tvVerifiedStatus.text.toString())
                } else {
                    AuthenticationActivityMain.startActivity(requireActivity())
                }
            }
        }

        ViewUtils2.clickNoRepeat(binding.tvTelegram) {
            // Nothing happens until the profile carries a Telegram status.
            if (detailsViewModel.profileObjLiveData.value?.telegramStatus == null) return@clickNoRepeat

            when (detailsViewModel.profileObjLiveData.value?.telegramStatus) {
                // Status 2 is the linked state, which markTelegramBound also writes. Unlinking is
                // requested only after the user confirms with the end button.
                2 -> {
                    CenterActionDialog.Builder(requireActivity())
                        .setTitle(getString(R.string.unlink_telegram_account))
                        .setContent(getString(R.string.you_will_no_quick_login))
                        .setStartText(getString(R.string.cancel))
                        .setEndText(getString(R.string.unlink))
                        .setOnEndListener {
                            detailsViewModel.telegramUnbindingApi()
                            SensorsTracker.track2("Unlink_Telegram_Click")
                        }.build().showDialog()
                }
                else -> {
                    // Any other status starts linking. An EVENT_TELEGRAM_BOT_ID event then opens
                    // the bot page, and a RESULT_OK from that page calls telegramBindingApi.
                    detailsViewModel.telegramGetBotIdApi()
                    SensorsTracker.track2("Login_Telegram_Click", JSONObject().apply {
                        put("position", "profile_page")
                    })
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so initData can touch the ViewModel and views directly; other
     * string tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "notice_security_refresh",
            "network_available" -> initData()
        }
    }

    // --- Helpers ---

    override fun onDestroy() {
        // Unregistering here pairs with the guarded register in initParam; the current captcha, if
        // any, is released as well.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        captcha?.destroy()
    }

    fun requestUserForum() {
        detailsViewModel.userformGetUserForumApi()
    }

    private fun requestPhoneCode() {
        // The bean is filled before the request, because sendCodeWithCaptcha and the success
        // observer both read its sendCodeType.
        fillPhoneRequest()
        sendCodeViewModel.sendPhoneCodeApi("3")
    }

    /**
     * Copies country code, dial code and number from the loaded profile; without a profile those
     * fields become null while the type is still set to PHONE.
     */
    private fun fillPhoneRequest() {
        val bean = sendCodeViewModel.signUpRequestBean
        bean?.let {
            it.countryCode = detailsViewModel.profileObjLiveData.value?.phoneCountryCode
            it.countryNum = detailsViewModel.profileObjLiveData.value?.phoneCode
            it.mobile = detailsViewModel.profileObjLiveData.value?.phoneStr
            it.sendCodeType = SendCodeType.PHONE
        }
    }

    /**
     * Sets the email from the profile and the type to EMAIL, so a later captcha retry sends an
     * email code rather than an SMS.
     */
    private fun fillEmailRequest() {
        val bean = sendCodeViewModel.signUpRequestBean
        bean?.let {
            it.email = detailsViewModel.profileObjLiveData.value?.emailStr
        }
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
    }

    /**
     * A new captcha is built on every request; its validate callback resends the code with the
     * same type plus the captcha result.
     */
    private fun showCaptcha(type: String) {
        captcha = CaptchaManager.initCaptchaWithCallback(requireContext()) { validate ->
            sendCodeWithCaptcha(type, validate)
        }
        captcha?.validate()
    }

    private fun sendCodeWithCaptcha(type: String, validate: String) {
        // The channel follows the bean's sendCodeType: EMAIL sends an email code, and any other
        // value, null included, sends an SMS code.
        if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            sendCodeViewModel.sendEmailCodeApi(type, validate)
        } else {
            sendCodeViewModel.sendPhoneCodeApi(type, validate)
        }
    }

    // --- Telegram helpers ---

    private fun telegramGetBotIdSuccess(telegramGetBotIdObjBean: TelegramGetBotIdObjBean?) {
        // The bot bean, possibly null, is turned into a web page intent, and the result comes back
        // through telegramBotLauncher.
        val intent = HtmlIntentFactory.createHtmlIntent(requireContext(), telegramGetBotIdObjBean)
        telegramBotLauncher.launch(intent)
    }

    fun markTelegramBound() {
        // Changes the current profile object in place without posting a new value, so observers
        // are not re-notified, but the next Telegram tap reads 2 and offers unlinking.
        detailsViewModel.profileObjLiveData.value?.telegramStatus = 2
        setTelegramBinding(true)
    }

    fun markTelegramUnbound() {
        // Writes 1, which the Telegram click handler treats as unlinked and answers by starting
        // the link flow.
        detailsViewModel.profileObjLiveData.value?.telegramStatus = 1
        setTelegramBinding(false)
    }

    // --- Profile binding ---

    private fun updateVerifiedStatus(lv1Status: String, lv2Status: String) {
        // Both conditions give Verified, either one gives Semi-Verified, and neither gives Get
        // Verified. For example ("1", "-1") gives Semi-Verified and ("-1", "2") also gives
        // Semi-Verified.
        binding.tvVerifiedStatus.text = when {
            lv1Status == "1" && lv2Status == "2" ->
                AuthenticationActivityMain.getStatusLabel(requireContext(), "Verified")
            lv1Status == "1" || lv2Status == "2" ->
                AuthenticationActivityMain.getStatusLabel(requireContext(), "Semi-Verified")
            else ->
                AuthenticationActivityMain.getStatusLabel(requireContext(), "Get Verified")
        }
    }

    fun bindProfile(dataObj: PersonalInfoObj?) {
        dataObj ?: return
        // A profile arriving hides any retry stub shown after a failed load.
        binding.vsNoData.visibility = View.GONE
        binding.tvUid.text = dataObj.crmUserId
        binding.tvSignContent.text = dataObj.signcontent

        // Only an empty string hides the country row; a null country takes the else branch and
        // shows an empty row.
        if (dataObj.country?.length == 0) {
            binding.tvCountry.visibility = View.GONE
        } else {
            binding.tvCountry.visibility = View.VISIBLE
            binding.tvCountry.text = dataObj.country
        }

        // A missing status defaults to 0, which shows the not_linked label in red.
        setPhoneStatus(dataObj.phoneNumDesensitization, dataObj.phoneStatus ?: 0)
        setEmailStatus(dataObj.email, dataObj.emailStatus ?: 0)
        setTelegramBinding(dataObj.telegramStatus == 2)

        binding.tvBirthday.text = if (dataObj.birthday.isNullOrEmpty()) "—" else dataObj.birthday

        // The address reads from street to country. With country "A", addr1 "A" and addr2 "B", the
        // country is not repeated and the text is "B A". When all three differ the text is "addr2
        // addr1 country", and a null part appears as "null".
        if (dataObj.country.isNullOrEmpty() && dataObj.userAddr1.isNullOrEmpty() && dataObj.userAddr2.isNullOrEmpty()) {
            binding.tvAddress.text = "—"
        } else if (dataObj.country == dataObj.userAddr1) {
            if (dataObj.userAddr1 == dataObj.userAddr2) {
                binding.tvAddress.text = dataObj.userAddr2
            } else {
                binding.tvAddress.text = "${dataObj.userAddr2} ${dataObj.userAddr1}"
            }
        } else {
            binding.tvAddress.text = "${dataObj.userAddr2} ${dataObj.userAddr1} ${dataObj.country}"
        }

        binding.tvUsername.text = if (dataObj.username.isNullOrEmpty()) "—" else dataObj.username
        binding.tvAddress3.text = if (dataObj.userAddr3.isNullOrEmpty()) "—" else dataObj.userAddr3

        // The username is saved to the session, and the "link_third_party" string event tells
        // other EventBus subscribers that the profile has loaded.
        UserSession.setUserName(dataObj.username)
        EventBus.getDefault().post("link_third_party")
    }

    fun updatePersonalInfo(signContent: String?) {
        // A null description is sent as an empty string.
        detailsViewModel.userformUpdateApi(signContent = signContent ?: "")
    }

    fun showStubLayout() {
        // As with the reconnect case, setting the stub visible inflates it on first use.
        binding.vsNoData.visibility = View.VISIBLE
        binding.vsNoData.setBackgroundColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg))
    }

    fun setTelegramBinding(isBinding: Boolean) {
        binding.tvTelegram.text = getString(if (isBinding) R.string.linked else R.string.not_linked)

        // compoundDrawables is ordered left, top, right, bottom, so index 2 keeps the existing
        // right drawable while the left icon changes with the link state.
        val drawableRight = binding.tvTelegram.compoundDrawables[2]
        binding.tvTelegram.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                requireContext(),
                if (isBinding) R.drawable.img_telegram_liked else ContextColorUtils.getAttrResId(requireContext(), R.attr.imgTelegramNotLinked)
            ),
            null,
            drawableRight,
            null
        )
        // Other EventBus subscribers are told the new link state with every call, including calls
        // made from bindProfile.
        EventBus.getDefault().post(DataEvent("refresh_telegram_binding_result", isBinding))
    }

    open fun setEmailStatus(email: String?, emailStatus: Int) {
        // Status 2 shows the address, or an em dash if it is empty. Statuses 1 and 0 show a red
        // label. Any other value leaves the previous text in place.
        when (emailStatus) {
            2 -> binding.tvEmail.text = if (email.isNullOrEmpty()) "—" else email
            1 -> binding.tvEmail.text = SpannableStringBuilder().apply {
                val span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ce35728))
                // The builder is empty, so start is 0 and the span covers exactly the appended
                // label. SpannedString then stores an immutable copy in the view.
                val start = length
                append(getString(R.string.not_verified))
                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            0 -> binding.tvEmail.text = SpannableStringBuilder().apply {
                val span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ce35728))
                val start = length
                append(getString(R.string.not_linked))
                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
        }
    }

    open fun setPhoneStatus(phone: String?, phoneStatus: Int) {
        // Follows the same status rules as setEmailStatus, applied to the phone row.
        when (phoneStatus) {
            2 -> binding.tvPhone.text = if (phone.isNullOrEmpty()) "—" else phone
            1 -> binding.tvPhone.text = SpannableStringBuilder().apply {
                val span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ce35728))
                val start = length
                append(getString(R.string.not_verified))
                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            0 -> binding.tvPhone.text = SpannableStringBuilder().apply {
                val span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ce35728))
                val start = length
                append(getString(R.string.not_linked))
                setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
        }
    }

    // --- Activity result handlers ---

    fun launchEditInfo(intent: Intent) {
        // A copy of the caller's intent is launched.
        editInfoLauncher.launch(Intent(intent))
    }

    private fun onEditInfoResult(result: androidx.activity.result.ActivityResult) {
        // Only result codes 3 and 5 are handled; any other code, including a cancel, changes
        // nothing.
        when (result.resultCode) {
            3 -> {
                result.data?.also {
                    it.getBooleanExtra("changedPhone", false).also { changedPhone ->
                        if (changedPhone) {
                            // The phone row is rebuilt from the session's country number and
                            // phone, not from the profile, so it shows the new number without a
                            // reload.
                            binding.tvPhone.text = "+${UserSession.getCountryNum()} ${UserSession.getUserTel()}"
                        }
                    }
                }
            }
            5 -> {
                result.data?.also {
                    val description = it.getStringExtra("description")
                    // The edited description goes to the update API; the signature row is not
                    // changed here.
                    updatePersonalInfo(description)
                }
            }
        }
    }

    private fun onTelegramBotResult(result: androidx.activity.result.ActivityResult) {
        // Binding is requested only on RESULT_OK, so a cancelled bot page leaves the Telegram
        // state as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            detailsViewModel.telegramBindingApi()
        }
    }

    companion object
}
