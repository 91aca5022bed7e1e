/*
 * Screen where the user types a two-factor code, then sends it to the view-model call chosen by
 * the launching flow, held in fromType. It watches the view-model results. On a login success it
 * saves session data and opens the account manager. A bottom dialog lets the user switch to an
 * SMS, WhatsApp or email one-time code, or reset 2FA. Sending a code can trigger a captcha, whose
 * validate token re-sends the code through sendCodeViewModel or mViewModel. initParam copies the
 * intent extras into mViewModel, and sendCodeViewModel is given the same sign-up bean, so both
 * view-models work from the values set there.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.VerificationActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAVerifyViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.AuthOptionItem
import unnamed.AuthOptionsAdapter
import androidx.activity.OnBackPressedCallback
import unnamed.CaptchaManager
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.LoginPhoneEvent
import unnamed.LoginVerificationParam
import unnamed.OtpHelper
import unnamed.SensorsTracker
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.ActivityTfaVerifyBinding
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.setDebounceClick

import cn.com.torrovo.util.KeyboardUtil
// Two-Factor Authentication Verification Page

class TFAVerifyActivity :
    BaseMvvmActivity<ActivityTfaVerifyBinding, TFAVerifyViewModel>() {

    /**
     * Flow identifiers passed as the "from_type" extra; initView, passwordComplete and the
     * verify2FAResultLiveData observer compare fromType against them to pick labels, API calls and
     * follow-up screens.
     */
    companion object {
        const val FROM_LOGIN = "login"
        const val FROM_WITHDRAWALS = "withdrawals"
        const val FROM_CHANGE_TFA = "change_tfa"
        const val FROM_KYC_UPDATE_EMAIL = "kyc_update_email"
        const val FROM_TELEGRAM_BIND = "telegram_bind"
        const val FROM_TELEGRAM_LOGIN = "telegram_login"
        const val FROM_SETTING = "setting"

        /**
         * The extra keys written here must match the ones read by fromType and initParam. loginUrl
         * is only put when non-empty, so initParam reads null for both a missing and an empty URL.
         */
        fun start(context: Context, fromType: String, data: LoginVerificationParam? = null, bean: SignUpRequestBean? = null, loginUrl: String? = null ) {
            val intent = Intent(context, TFAVerifyActivity::class.java).apply {
                putExtra("from_type", fromType)
                putExtra("data", data)
                putExtra("signUpRequestBean", bean)
                if(!loginUrl.isNullOrEmpty()){
                    putExtra("param_need_login_url", loginUrl)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Receives mViewModel's signUpRequestBean in initParam; it sends the email and phone codes and
     * raises the captcha and send-success events observed in createObserver.
     */
    private val sendCodeViewModel: SendCodeViewModel by viewModels()

    /**
     * Replaced by a new instance each time showCaptcha runs; the current one is destroyed in
     * onDestroy.
     */
    var captcha: Captcha? = null

    /**
     * Read once from the intent; when the extra is absent it stays null, so no flow-specific
     * branch matches it.
     */
    val fromType by lazy {
        intent.getStringExtra("from_type")
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    /**
     * Built on first access from paramLiveData's current value and then kept. For special
     * accounts, "phone" in needAuthOptList adds WhatsApp (if enabled) and SMS, and "email" adds a
     * preselected email option. SMS is preselected only when the list has one entry. For example,
     * ["phone"] selects SMS, while ["phone","email"] selects only email. Reset is always the last
     * option.
     */
    val authOptionsAdapter by lazy {
        if (SpManager.isSpecialAccount()) {
            // 特殊用户按可用的验证方式生成选项
            val list = ArrayList<AuthOptionItem>()
            val data = mViewModel.paramLiveData.value
            val optList = data?.needAuthOptList
            if (optList?.contains("phone") == true) {
                if (StorageConfig.isWhatsAppEnabled()) {
                    list.add(
                        AuthOptionItem(getString(R.string.send_otp_via_whatsapp), isSelected = false)
                    )
                }
                list.add(
                    AuthOptionItem(
                        getString(R.string.send_otp_via_sms),
                        isSelected = optList.size == 1
                    )
                )
            }
            if (optList?.contains("email") == true) {
                list.add(
                    AuthOptionItem(
                        getString(R.string.send_otp_via_email), isSelected = true
                    )
                )
            }
            list.add(AuthOptionItem(getString(R.string.reset_two_factor_authentication), isSelected = false))
            AuthOptionsAdapter(list)
        } else {
            // 非特殊用户：WhatsApp（可选）、短信、重置，默认选中短信
            val list = ArrayList<AuthOptionItem>()
            if (StorageConfig.isWhatsAppEnabled()) {
                list.add(
                    AuthOptionItem(
                        getString(R.string.send_otp_via_whatsapp),
                        isSelected = false
                    )
                )
            }
            list.add(
                AuthOptionItem(
                    getString(R.string.send_otp_via_sms),
                    isSelected = true
                )
            )
            list.add(AuthOptionItem(getString(R.string.reset_two_factor_authentication), isSelected = false))
            AuthOptionsAdapter(list)
        }
    }

    /**
     * Built lazily, which also builds authOptionsAdapter the first time the dialog is shown.
     */
    private val switchMethodDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.switch_authentication_method))
            .setAdapter(authOptionsAdapter).build()
    }

    override fun initView() {

        addLoadingObserve(sendCodeViewModel)

        // Goes through onBackPressed, so the header arrow and the system back key share the same
        // "tfa_verify_back" handling.
        mBinding.mHeaderBar.setStartBackIconClickListener {
            onBackPressed()
        }

        // 处理返回键
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                // Registered as enabled, so it handles every dispatched back press: it tells
                // EventBus listeners the screen was left without verifying, then finishes.
                override fun handleOnBackPressed() {
                    EventBus.getDefault().post(DataEvent("tfa_verify_back"))
                    this@TFAVerifyActivity.finish()
                }
            })

        // Login flows label the link "switch method", except special accounts with no
        // needAuthOptList, which get the reset label. All other flows always show the reset label.
        // The click handler below applies the same split.
        if (fromType == FROM_LOGIN || fromType == FROM_TELEGRAM_LOGIN) {
            if(SpManager.isSpecialAccount()) {
                val data = mViewModel.paramLiveData.value
                val optList = data?.needAuthOptList
                if (optList.isNullOrEmpty()) {
                    mBinding.layoutVerify.tvSwitchMethod.text = getString(R.string.reset_two_factor_authentication)
                } else {
                    mBinding.layoutVerify.tvSwitchMethod.text = getString(R.string.switch_authentication_method)
                }
            }else {
                mBinding.layoutVerify.tvSwitchMethod.text = getString(R.string.switch_authentication_method)
            }
        } else {
            mBinding.layoutVerify.tvSwitchMethod.text = getString(R.string.reset_two_factor_authentication)
        }
        mBinding.mHeaderBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        mBinding.layoutVerify.tvSwitchMethod.visibility = View.VISIBLE
        mBinding.layoutVerify.tvSwitchMethod.set(
            mBinding.layoutVerify.tvSwitchMethod.text.toString()
        )

        mBinding.layoutVerify.tvSwitchMethod.setTypeface(
            ResourcesCompat.getFont(
                this, R.font.gilroy_regular
            )
        )

        // Login flows hide the keyboard and then open the method dialog, or reset directly when a
        // special account has no options. Other flows go straight to the reset path, without the
        // login check used in onResetTfa.
        mBinding.layoutVerify.tvSwitchMethod.setDebounceClick {
            if (fromType == FROM_LOGIN || fromType == FROM_TELEGRAM_LOGIN) {
                mBinding.layoutVerify.passwordView.hiddenSoftInputFromWindow()

                if(SpManager.isSpecialAccount()){
                    val data = mViewModel.paramLiveData.value
                    val optList = data?.needAuthOptList
                    if (optList.isNullOrEmpty()) {
                        onResetTfa()
                        return@setDebounceClick
                    }
                    switchMethodDialog.showDialog()
                }else{
                    switchMethodDialog.showDialog()
                }


                return@setDebounceClick
            }

            // 其它情况

            // 需要短信流程是否处于变更
            OtpHelper.launchWithDialog(this) { isInChangeFlow ->
                if (isInChangeFlow) {
                    // 处于变更
                    TFAChangingPromptActivity.launch(this, "8")
                } else {
                    // 重置
                    TFAResetActivity.start(
                        this, mViewModel.paramLiveData.value
                    )
                }
            }
        }

        // Only completion matters. The code typed into passwordView goes to the API that matches
        // fromType, and the results arrive in the observers registered in initListener.
        mBinding.layoutVerify.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(password: String?) {
            }

            override fun passwordComplete() {
                when (fromType) {
                    FROM_LOGIN -> {
                        mViewModel.loginNewApi(mBinding.layoutVerify.passwordView.password)
                    }

                    // Withdrawal, TFA-change and KYC-email flows share one validation call, with
                    // fromType passed along. Its result lands in verify2FAResultLiveData.
                    FROM_WITHDRAWALS -> {
                        mViewModel.twoFactorValidateCodeApi(
                            mBinding.layoutVerify.passwordView.password, fromType
                        )
                    }

                    FROM_CHANGE_TFA -> {
                        mViewModel.twoFactorValidateCodeApi(
                            mBinding.layoutVerify.passwordView.password, fromType
                        )
                    }

                    FROM_KYC_UPDATE_EMAIL -> {
                        mViewModel.twoFactorValidateCodeApi(
                            mBinding.layoutVerify.passwordView.password, fromType
                        )
                    }

                    // Third-party login and bind pass an empty second argument; their results are
                    // handled by the thirdPartyVerifyResultLiveData observer.
                    FROM_TELEGRAM_LOGIN -> {
                        mViewModel.thirdLoginApi(mBinding.layoutVerify.passwordView.password, "")
                    }

                    FROM_TELEGRAM_BIND -> {
                        mViewModel.thirdBindApi(mBinding.layoutVerify.passwordView.password, "")
                    }
                }

                //隐藏键盘
                mBinding.layoutVerify.passwordView.hiddenSoftInputFromWindow()
            }

            override fun keyEnterPress(text: String?, isClearKey: Boolean) {
            }
        })

        // The block restarts on every resume and is cancelled when the activity leaves RESUMED. So
        // the keyboard shows 300 ms after each resume, and not at all if the screen pauses sooner.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(300) // 延迟显示键盘
                mBinding.layoutVerify.passwordView.showSoftInput()
            }
        }

    }

    override fun onBackPressed() {
        // The enabled callback from initView makes this check false, so the event is posted once,
        // by that callback, when super dispatches the press.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            EventBus.getDefault().post(DataEvent("tfa_verify_back"))
        }
        super.onBackPressed()
    }

    /**
     * Builds the captcha listener. Only a validate token matters: it re-sends a code through the
     * route that matches the current bean, so the captcha demanded by a send call completes that
     * same send.
     */
    private fun createCaptcha() {

        val listener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType?) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // 在主线程排入一个空任务
                    Handler(Looper.getMainLooper()).post { }
                }
            }

            override fun onValidate(result: String?, validate: String, message: String) {
                // A missing validate token means nothing is re-sent.
                if (validate.isEmpty()) return
                // 处理验证结果
                // validate 最核心的参数
                val bean = sendCodeViewModel.signUpRequestBean
                // Email beans go through sendEmailCodeApi; special accounts use sendPhoneCodeApi.
                // All other accounts retry the phone-code request through getTelSmsApi, which also
                // handles the WhatsApp channel stored in smsSendType.
                if (bean?.sendCodeType == SendCodeType.EMAIL) {
                    sendCodeViewModel.sendEmailCodeApi("10", validate)
                } else {
                    if (SpManager.isSpecialAccount()) {
                        sendCodeViewModel.sendPhoneCodeApi("10", validate)
                    } else {
                        mViewModel.getTelSmsApi(validate)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
            }

            override fun onReady() {
            }

        }
        captcha = CaptchaManager.initCaptcha(this, listener)

    }

    /**
     * A new captcha is built on every call, so the listener always reads the bean as it is at the
     * time of the call.
     */
    private fun showCaptcha() {
        createCaptcha()
        captcha?.validate()
    }


    override fun initParam(savedInstanceState: Bundle?) {

        // A missing or mistyped "data" extra leaves paramLiveData null, which makes
        // authOptionsAdapter fall back to the reset-only option for special accounts.
        mViewModel.paramLiveData.setValue(
            intent.getSerializableExtra("data") as? LoginVerificationParam?
        )
        // A missing bean is replaced by an empty one, so later code can set sendCodeType and
        // tfaCode on it.
        mViewModel.signUpRequestBean =
            intent.getParcelableExtra("signUpRequestBean") ?: SignUpRequestBean()
        mViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")


        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean

    }

    /**
     * The send-success observer tags the bean as coming from the 2FA page, then opens the email or
     * SMS code screen according to sendCodeType, passing along needLoginUrl.
     */
    override fun createObserver() {
        sendCodeViewModel.showCaptchaLiveData.observe(this){
            showCaptcha()
        }

        sendCodeViewModel.sendCodeSuccessLiveData.observe(this){
            sendCodeViewModel.signUpRequestBean?.fromPage = "from_page_2fa"
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
                VerifyEmailCodeActivity.start(this,
                    sendCodeViewModel.signUpRequestBean, mViewModel.needLoginUrl
                )
            } else {
                VerifySmsCodeActivity.start(this,
                    sendCodeViewModel.signUpRequestBean, mViewModel.needLoginUrl
                )
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // Options are matched by their displayed text against the same string resources used to
        // build them, so two options with identical text would fall into the first branch. The
        // dialog is dismissed after any tap, including one with no matching item.
        authOptionsAdapter.setOnItemClickListener { _, _, position ->
            val item = authOptionsAdapter.data.getOrNull(position)
            when (item?.text) {
                getString(R.string.send_otp_via_whatsapp) -> {
                    if(SpManager.isSpecialAccount()) {
                        // Special accounts record the channel and purpose on the shared bean, then
                        // send through sendCodeViewModel, whose success opens
                        // VerifySmsCodeActivity.
                        mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.WHATSAPP
                        mViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE
                        sendCodeViewModel.sendPhoneCodeApi("10")

                    }else {
                        // smsSendType is read back in the getSmsResultLiveData "200" branch: "1"
                        // means SMS and "2" means WhatsApp when opening VerificationActivityMain.
                        mViewModel.smsSendType = "2"
                        mViewModel.getTelSmsApi()
                    }

                }

                getString(R.string.send_otp_via_sms) -> {
                    if(SpManager.isSpecialAccount()) {
                        mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
                        mViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE
                        sendCodeViewModel.sendPhoneCodeApi("10")

                    }else {
                        mViewModel.smsSendType = "1"
                        mViewModel.getTelSmsApi()
                    }
                }

                getString(R.string.send_otp_via_email) -> {
                    // Only special accounts build an email option, so only they act on it here.
                    if(SpManager.isSpecialAccount()) {
                        // 需要切换到邮箱
                        mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
                        mViewModel.signUpRequestBean?.verifyEmailCodeType = VerifyEmailCodeActivity.VerifyEmailCodeType.LOGIN_CHANGE_DEVICE
                        sendCodeViewModel.sendEmailCodeApi("10")


                    }


                }

                getString(R.string.reset_two_factor_authentication) -> {
                    onResetTfa()
                }
            }

            switchMethodDialog.dismissDialog()
        }

        // Result of a third-party login or bind. Any non-blank crmUserId is stored first, whatever
        // the code. "1001004015" asks for a captcha. "1001004027" and "1001004028" both count as
        // success, and only "1001004028" is saved as a normal login (login type 1). The regulator
        // defaults to "0" when absent.
        mViewModel.thirdPartyVerifyResultLiveData.observe(this){ response ->
            response?.let {
                if (!it.data?.crmUserId.isNullOrBlank()){
                    UserSession.setCrmUserId(StringUtils.ifNull(it.data?.crmUserId))
                }
                when (it.code()) {
                    "1001004015" -> {
                        showCaptcha()
                    }
                    "1001004027", "1001004028" -> {
                        SpManager.setSuperviseNum(it.data?.regulator ?: "0")
                        saveLoginInfo(
                            it.data(),
                            it.code() == "1001004028"
                        )
                        var deviceToken = SpManager.getTokenFcm()
                        AnalyticsHelper2.uploadDeviceToken(deviceToken)
                        // The account manager always gets a login-URL string, empty when
                        // needLoginUrl is null, and this screen finishes.
                        openActivity(AccountManagerActivity::class.java, bundleOf("param_need_login_url" to StringUtils.ifNull(mViewModel.needLoginUrl)))
                        finish()
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            }
        }

        // Result of the normal 2FA login. It has the same shape as the third-party observer, but
        // reads data.obj. "V10060" shows a captcha, "V10016"/"V10017" are successes with "V10017"
        // saved as a normal login, and "V10045" only hides the keyboard without a toast.
        mViewModel.verifyResultLiveData.observe(this){ response ->
            response?.let {
                if (!it.data?.obj?.crmUserId.isNullOrBlank()){
                    UserSession.setCrmUserId(StringUtils.ifNull(it.data?.obj?.crmUserId))
                }
                when (it.code()) {
                    "V10060" -> {
                        showCaptcha()
                    }
                    "V10016", "V10017" -> {
                        SpManager.setSuperviseNum(it.data?.obj?.regulator ?: "0")
                        saveLoginInfo(
                            it.data()?.obj,
                            it.code() == "V10017"
                        )
                        var deviceToken = SpManager.getTokenFcm()
                        AnalyticsHelper2.uploadDeviceToken(deviceToken)
                        openActivity(AccountManagerActivity::class.java, bundleOf("param_need_login_url" to StringUtils.ifNull(mViewModel.needLoginUrl)))
                        finish()
                    }
                    "V10045" -> {
                        KeyboardUtil.hideSoftInput(this@TFAVerifyActivity)
                    }
                    else -> {
                        ToastUtils.show(it.message())
                    }
                }
            }
        }

        // Result of getTelSmsApi. "1010100028" stores the returned smsCodeId (empty when absent)
        // before showing a captcha, so the retry made from onValidate runs after that id is saved.
        mViewModel.getSmsResultLiveData.observe(this){ response ->
            response?.let {
                when (it.code()) {
                    "1010100028" -> {
                        val smsCodeId = it.data?.smsCodeId ?: ""
                        SpManager.setSmsCodeId(smsCodeId)

                        showCaptcha()
                    }
                    "1010100027" -> {
                        // "1010100027" shows the server message in a single-button dialog instead
                        // of a toast.
                        CenterActionDialog.Builder(this@TFAVerifyActivity)
                            .setContent(it.message())
                            .setSingleButton(true)
                            .setSingleButtonText(getString(R.string.ok))
                            .build().showDialog()
                    }
                    "200" -> {
                        ToastUtils.show(it.message())
                        if (mViewModel.smsSendType == "1") {
                            VerificationActivityMain.start(this@TFAVerifyActivity, "type_login",
                                "1",
                                mViewModel.paramLiveData.value)
                        } else {
                            VerificationActivityMain.start(this@TFAVerifyActivity, "type_login",
                                "2",
                                mViewModel.paramLiveData.value)
                        }
                    }
                    else -> {
                        // Any other code shows a toast only when the message is non-null.
                        it.message()?.let { message ->
                            ToastUtils.show(message)
                        }
                    }
                }
            }
        }


        // Handles a successful code check for the non-login flows. Withdrawals post the entered
        // code as "tfa_verify_success" and close. KYC email change attaches the code to the bean
        // and asks for an email code of type "27", which then reaches the send-success observer.
        // Every other fromType, including the TFA change flow, opens TFAChangeActivity with the
        // code.
        mViewModel.verify2FAResultLiveData.observe(this){
            if (it != null) {
                when (fromType) {

                    FROM_WITHDRAWALS -> {
                        EventBus.getDefault().post(
                            DataEvent(
                                "tfa_verify_success",
                                mBinding.layoutVerify.passwordView.password
                            )
                        )
                        finish()
                    }

                    FROM_KYC_UPDATE_EMAIL -> {
                        sendCodeViewModel.signUpRequestBean?.tfaCode =  mBinding.layoutVerify.passwordView.password
                        sendCodeViewModel.sendEmailCodeApi("27")
                    }

                    else -> {
                        sendCodeViewModel.signUpRequestBean?.tfaCode =  mBinding.layoutVerify.passwordView.password
                        TFAChangeActivity.launch(
                            this,
                            mBinding.layoutVerify.passwordView.password,
                            sendCodeViewModel.signUpRequestBean
                        )
                    }
                }
            }
        }

    }

    // 二次验证通过点击重置验证，点击重置验证时需要检测是否需要检测短信
    fun onResetTfa() {
        // Logged-in users go through the same change-in-progress check as the switch link.
        // Logged-out users can't reset here and see a failure result screen instead.
        if (UserSession.isLogin()) {
            // 需要短信流程是否处于变更
            OtpHelper.launchWithDialog(this) { isInChangeFlow ->
                if (isInChangeFlow) {
                    // 处于变更
                    TFAChangingPromptActivity.launch(this, "8")
                } else {
                    // 重置
                    TFAResetActivity.start(this, mViewModel.paramLiveData.value)
                }
            }
        } else {
            // 未登录
            TFABindingFailedResultActivity.launch(this, "type_not_login_verify_reset")
        }
    }

    /**
     * Copies the login response into UserSession and SpManager and updates analytics identity.
     * Called from both success branches, with isNormalLogin choosing login type 1 or 0.
     */
    fun saveLoginInfo(loginBean: LoginObjBean?, isNormalLogin: Boolean) {
        val userTel = loginBean?.userTel

        val code = loginBean?.code
        val countryCode = loginBean?.countryCode
        val email = loginBean?.email

        UserSession.setUserTel(userTel)
        UserSession.setCountryCode(countryCode)
        UserSession.setCountryNum(code)
        UserSession.setUserId(loginBean?.userId)
        UserSession.setLoginType(if (isNormalLogin) 1 else 0)
        UserSession.setToken(loginBean?.token)
        UserSession.setXToken(loginBean?.xtoken)
        // Empty or missing toggles default to "2". For example, a null fastCloseState stores "2",
        // and "1" is stored as is. orderConfirmation uses the same rule, with the condition
        // inverted.
        UserSession.setFastCloseState(
            if (TextUtils.isEmpty(loginBean?.fastCloseState)) "2" else loginBean?.fastCloseState
        )
        UserSession.setFastCloseCopyOrder(
            if (TextUtils.isEmpty(loginBean?.fastCloseCopyOrder)) {
                "2"
            } else {
                loginBean?.fastCloseCopyOrder
            }
        )
        UserSession.setOrderConfirmation(
            if (!TextUtils.isEmpty(loginBean?.orderConfirmation)) {
                loginBean?.orderConfirmation
            } else {
                "2"
            }
        )
        UserSession.setEmail(email)
        UserSession.setUserNick(loginBean?.userNick)
        UserSession.setPic(loginBean?.pic)
        // The password comes from the launch parameter, not from the login response.
        UserSession.setPassword(mViewModel.paramLiveData.value?.userPassword)
        // Only the exact value "0" turns screenshot sharing off; a null or any other value turns
        // it on.
        SpManager.setScreenshotShareEnabled((loginBean?.screenShare) != "0")

        // Domains and country id are only overwritten when the response carries them, so missing
        // fields keep the earlier values.
        loginBean?.userRegion?.let {
            DomainSwitcher.setNontradeDomain(it)
        }
        loginBean?.accountRegion?.let {
            DomainSwitcher.setTradeDomain(it)
        }
        loginBean?.countryId?.let {
            UserSession.setCountryId(it)
        }

        // Kotlin templates print null as "null", so code "44" with a null tel gives the id
        // "44null"; with tel "123" it gives "44123".
        AnalyticsHelper.firebaseAnalytics.setUserId("${code}${userTel}")

        // nextType 0 treats the login as phone-based: it posts the phone and keeps tel and country
        // in SpManager. Any other value, including a missing param, posts a sticky email event
        // instead, which stays available to subscribers that register later.
        if (mViewModel.paramLiveData.value?.nextType == 0) {
            val phoneEvent = LoginPhoneEvent()
            phoneEvent.phone = userTel
            EventBus.getDefault().post(phoneEvent)
            SpManager.setUserTel(StringUtils.ifNull(userTel))
            SpManager.setCountryCode(StringUtils.ifNull(countryCode))
            SpManager.setCountryNum(StringUtils.ifNull(code))
        } else {
            val emailEvent = EmailEvent()
            emailEvent.email = email
            EventBus.getDefault().postSticky(emailEvent)
        }

        SensorsTracker.identify(
            loginBean?.userTel,
            loginBean?.email,
            loginBean?.emailEventID,
            loginBean?.crmUserId
        )
        AnalyticsHelper2.bindUser()
        // A handleType of 1 also asks listeners to refresh personal info through a plain string
        // event.
        if (mViewModel.paramLiveData.value?.handleType == 1) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }
    }

}
