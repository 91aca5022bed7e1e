/*
 * Collects a six-digit SMS code for one of several account flows and then carries that flow on,
 * with the flow chosen by the verifySmsCodeType on the request bean. initParam hands the same bean
 * to this screen's view model, the send-code view model and the login view model. Requests and
 * checks go through sendCodeViewModel or loginViewModel, each passing a scene string picked per
 * type, and results come back through LiveData observed in createObserver. A TimeoutCounter
 * callback drives the resend countdown and turns the resend and channel buttons on and off.
 * onNewIntent reloads the bean and re-runs initView and initData, so those two must be safe to
 * call more than once.
 */
package cn.com.torrovo.page.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity.VerifySmsCodeType
import cn.com.torrovo.page.login.viewmodel.LoginViewModel
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdAsicActivity
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdKycActivity
import cn.com.torrovo.profile.activity.kycLink.BindPhoneKycActivity
import cn.com.torrovo.profile.activity.kycLink.ChangeLoginPwdKycActivity
import cn.com.torrovo.profile.activity.kycLink.UpdatePhoneKycActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangeActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import unnamed.CountdownFormatter
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import androidx.core.os.bundleOf
import unnamed.OtpHelper
import unnamed.StorageConfig
import unnamed.TimeoutCounter
import unnamed.ActivityVerifySmsCodeBinding
import unnamed.ViewUtils2

@SuppressLint("SetTextI18n")
open class VerifySmsCodeActivityMain<VB : ActivityVerifySmsCodeBinding, VM : VerifySmsCodeViewModel> : BaseMvvmActivity<VB, VM>() {

    companion object {
        /**
         * Starts VerifySmsCodeActivity, not this class. The login URL extra is added only when it
         * is non-empty, so a null or "" URL reaches initParam as null.
         */
        fun start(context: Context, signUpRequestBean: SignUpRequestBean?, needLoginUrl: String?) {
            val intent = Intent(context, VerifySmsCodeActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", signUpRequestBean)
            if (!needLoginUrl.isNullOrEmpty()) {
                bundle.putString("param_need_login_url", needLoginUrl)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the most recent captcha so onDestroy can destroy it; showCaptcha and showLoginCaptcha
     * each assign a new one.
     */
    var captcha: Captcha? = null

    private val sendCodeViewModel by viewModels<SendCodeViewModel>()
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Resolved lazily because the theme attribute can only be read once the activity has a
     * context; used as the countdown text color.
     */
    private val color_c1e1e1e_cebffffff by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff) }
    private val ce35728 by lazy { getColor(R.color.ce35728) }
    /**
     * Built with the accent color that onFinished also uses for the enabled resend text.
     */
    private val countdownFormatter by lazy { CountdownFormatter(ce35728) }

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing parcel falls back to a fresh bean, so later ?. chains still find an object,
        // and the same bean is then given to the other two view models.
        mViewModel.signUpRequestBean = (intent.getParcelableExtra("signUpRequestBean") ?: SignUpRequestBean())
        mViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")

        // Stops any counter still running before initData starts a new one.
        sendCodeViewModel.stopSendCodeUtil()
    }

    /**
     * initView runs again from onNewIntent, so without this flag the loading observers would be
     * added once more on each new intent.
     */
    private var loadingObserved = false
    private var softInputJob: Job? = null

    override fun initView() {
        if (!loadingObserved) {
            loadingObserved = true
            addLoadingObserve(sendCodeViewModel, loginViewModel)
        }
        mBinding.tvCodeSentTip.text = getString(R.string.the_verification_code_has_been_sent_to) + ":"
        mBinding.tvPhone.text = "+" + mViewModel.signUpRequestBean?.countryNum + " " + mViewModel.signUpRequestBean?.mobile

        // Both channel buttons start disabled; only sendCodeCallback.onFinished enables them
        // again.
        mBinding.btnSendSms.isEnabled = false
        mBinding.btnSendWhatsApp.isEnabled = false
        showWhichBtn()

        // The old job is cancelled because initView can run again; repeatOnLifecycle re-runs the
        // block on every resume, so the keyboard reopens 500 ms after each return to the
        // foreground.
        softInputJob?.cancel()
        softInputJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(500)
                mBinding.passwordView.showSoftInput()
            }
        }
    }

    override fun initData() {
        // Starts the resend countdown on entry; a successful send restarts it from createObserver.
        sendCodeViewModel.startSendCodeUtil()
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        mBinding.passwordView.setPasswordListener(passwordListener)
        sendCodeViewModel.initSendCodeUtil(sendCodeCallback)

        ViewUtils2.setOnDebouncedClick(mBinding.tvResend) {
            sendCode()
        }
        mBinding.tvNotReceiveCode.setOnClickListener {
            showNotReceiveCodeDialog()
        }
        // Switching channel rewrites sendCodeType before sending; the next tick's showWhichBtn
        // then hides the button just used. For example, tapping SMS sets PHONE, which hides SMS
        // and shows WhatsApp if it is enabled.
        ViewUtils2.setOnDebouncedClick(mBinding.btnSendSms) {
            //Phone button
            mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
            sendCode()
        }
        ViewUtils2.setOnDebouncedClick(mBinding.btnSendWhatsApp) {
            //WA button
            mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.WHATSAPP
            sendCode()
        }
    }

    override fun createObserver() {
        // A send that needs a captcha lands here; the captcha callback sends the code again with
        // its validate string.
        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }
        sendCodeViewModel.guideRegisterLiveData.observe(this) {
            KeyboardUtils.guideRegister(this)
        }
        sendCodeViewModel.guideLoginLiveData.observe(this) {
            KeyboardUtils.showGuideLoginDialog(this)
        }
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            sendCodeViewModel.startSendCodeUtil()
        }
        // Only codes checked through sendCodeViewModel come here; the change-device login is
        // checked by the login call itself.
        sendCodeViewModel.validateSmsCodeSuccessLiveData.observe(this) {
            navigateToNextKycPage()
        }

        ///// <editor-fold defaultstate="collapsed" desc="for login">
        loginViewModel.loginShowCaptchaLiveData.observe(this) {
            showLoginCaptcha()
        }
        loginViewModel.guideLoginLiveData.observe(this) {
            KeyboardUtils.showGuideLoginDialog(this)
        }
        // Login after a device change succeeded. With 2FA bound the user goes to account
        // management; otherwise the OTP dialog picks a screen from the KYC result and finishes
        // this one in its callback.
        loginViewModel.isBind2Fa.observe(this) { isBind2Fa ->
            if (isBind2Fa) {
                val map = bundleOf(
                    "param_need_login_url" to mViewModel.needLoginUrl)
                openActivity(AccountManagerActivity::class.java, map)
                finish()
            } else {
                OtpHelper.launchWithDialog(this) { isKycApproved: Boolean ->
                    if (isKycApproved) {
                        //jump to TFABindingPromptActivity
                        TFABindingPromptActivity.start(this, "2", mViewModel.needLoginUrl)
                    } else {
                        TFABindActivityMain.start(this, "login", mViewModel.signUpRequestBean, mViewModel.needLoginUrl)
                    }
                    finish()
                }
            }
            // Runs straight after the branch above without waiting for the dialog, so the earlier
            // login screens are closed in both cases.
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
            ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        }
        /////// </editor-fold>


        mViewModel.updateUserPhoneSuccessLiveData.observe(this) {
            showPhoneVerifiedDialog()
        }
        // Sends a refresh notice plus an event carrying the new funds password, then closes the
        // ASIC setup screen and this one.
        mViewModel.asicSetFundsPwdSuccessLiveData.observe(this) {
            // it is success
            EventBus.getDefault().post("notice_security_refresh")
            EventBus.getDefault().post(DataEvent("security_pwd_add_success", mViewModel.signUpRequestBean?.fundsPwd))
            ActivityStack.getInstance().finishActivity(SetFundsPwdAsicActivity::class.java)
            finish()
        }
        // Same as the set flow but sends no password event, and also closes the change screen.
        mViewModel.asicRefreshFundsPwdSuccessLiveData.observe(this) {
            // it is success
            EventBus.getDefault().post("notice_security_refresh")
            ActivityStack.getInstance().finishActivity(ChangeFundsPwdActivity::class.java)
            ActivityStack.getInstance().finishActivity(SetFundsPwdAsicActivity::class.java)
            finish()
        }

    }

    /**
     * Hides the button for the channel the code was last sent through and offers the other one.
     * With PHONE, SMS is hidden and WhatsApp appears only if StorageConfig allows it; any other
     * value shows SMS.
     */
    open fun showWhichBtn() {
        if (mViewModel.signUpRequestBean?.sendCodeType == SendCodeType.PHONE) {
            mBinding.btnSendSms.visibility = View.GONE
            mBinding.btnSendWhatsApp.visibility = if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
        } else {
            mBinding.btnSendSms.visibility = View.VISIBLE
            mBinding.btnSendWhatsApp.visibility = View.GONE
        }
    }

    /**
     * passwordComplete is the only callback with work; change and enter events are ignored.
     */
    private val passwordListener = object : PasswordView.PasswordListener {
        override fun passwordComplete() {
            val code = mBinding.passwordView.password
            // Codes that are not exactly six characters are ignored, so no request is sent and the
            // keyboard stays open.
            if (code.length == 6) {
                mViewModel.signUpRequestBean?.smsCode = code
                validateSmsCode()
                mBinding.passwordView.hiddenSoftInputFromWindow()
            }
        }

        override fun passwordChange(result: String?) {}
        override fun keyEnterPress(result: String?, actionId: Boolean) {}
    }

    /**
     * Each tick re-runs showWhichBtn so that a channel change shows up during the countdown; only
     * visible buttons are disabled, and WhatsApp also gets its disabled background.
     */
    private val sendCodeCallback = object : TimeoutCounter.SendCodeListener {
        override fun onTick(second: Int) {
            val countdownText = getString(R.string.resend_code_in_x_seconds, second.toString())
            mBinding.tvResend.setTextColor(color_c1e1e1e_cebffffff)
            // The formatter receives the full sentence and the seconds string separately, e.g.
            // second = 42 passes "42" as both the format argument and the part to format.
            mBinding.tvResend.text = countdownFormatter.format(countdownText, second.toString())
            mBinding.tvResend.isEnabled = false
            showWhichBtn()
            if(mBinding.btnSendSms.isVisible) {
                mBinding.btnSendSms.isEnabled = false
            }
            if(mBinding.btnSendWhatsApp.isVisible) {
                mBinding.btnSendWhatsApp.isEnabled = false
                mBinding.btnSendWhatsApp.setBackgroundResource(R.drawable.shape_c3325d366_r100)
            }
        }

        // Re-enables resend and whichever channel button is visible; visibility is left as the
        // last tick set it.
        override fun onFinished() {
            mBinding.tvResend.setTextColor(ce35728)
            mBinding.tvResend.text = getString(R.string.resend)
            mBinding.tvResend.isEnabled = true
            if(mBinding.btnSendSms.isVisible) {
                mBinding.btnSendSms.isEnabled = true
            }
            if(mBinding.btnSendWhatsApp.isVisible) {
                mBinding.btnSendWhatsApp.isEnabled = true
                mBinding.btnSendWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
            }
        }
    }

    /**
     * Stops the counter so no tick touches the binding after destruction, and releases the
     * captcha.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendCodeViewModel.stopSendCodeUtil()
        captcha?.destroy()
    }

    /**
     * Used when an existing instance receives a new intent: the bean and URL are replaced in all
     * three view models as in initParam, typed input is cleared, and initView and initData restart
     * the countdown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mViewModel.signUpRequestBean = intent?.getParcelableExtra("signUpRequestBean") ?: SignUpRequestBean()
        mViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")

        mBinding.passwordView.clearInput()
        sendCodeViewModel.stopSendCodeUtil()
        initView()
        initData()
    }

    /**
     * show the phone-verified success dialog with the ok icon
     */
    fun showPhoneVerifiedDialog() {
        // Nothing is shown for UPDATE_PHONE_NEW_KYC. For other types, the OK button sends a
        // security refresh and removes the bind-phone screen and both verify screens from
        // ActivityStack.
        if (mViewModel.signUpRequestBean?.verifySmsCodeType != VerifySmsCodeType.UPDATE_PHONE_NEW_KYC) {
            with(
                CenterActionWithIconDialog.Builder(this)
                    .setLottieIcon(R.raw.lottie_dialog_ok)
                    .setTitle(getString(R.string.phone_number_successfully_verified))
                    .setContent(getString(R.string.your_phone_number_this_important_updates))
                    .setSingleButton(true)
                    .setSingleButtonText(getString(R.string.ok))
                    .setCancelable(false)
            ) {
                setOnSingleButtonListener {
                    EventBus.getDefault().post("notice_security_refresh")
                    ActivityStack.getInstance().removeActivity(BindPhoneKycActivity::class.java)
                    ActivityStack.getInstance().removeActivity(VerifySmsCodeActivity::class.java)
                    ActivityStack.getInstance().removeActivity(VerifySmsCodeNewActivity::class.java)
                }
            }.build().showDialog()
        }
    }

    // <editor-fold>
    /**
     * login change device to continue login
     * parame validateMsg : get captcha_validate will return this value
     */
    private fun loginChangeDeviceContinueLogin(validateMsg: String? = null) {
        // A Telegram login retries only when it came from the 2FA page; any other Telegram case
        // does nothing. Non-Telegram logins retry by email or by phone, going by handleType.
        if (mViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            if (mViewModel.signUpRequestBean?.fromPage == "from_page_2fa") {
                // Uses the same scene "10" that sendCode uses for LOGIN_CHANGE_DEVICE.
                loginViewModel.thirdLoginApi("10", validateMsg)
            }
        } else {
            if (mViewModel.signUpRequestBean?.handleType == LoginHandleType.EMAIL) {
                loginViewModel.loginEmailApi("10", validateMsg)
            } else {
                loginViewModel.loginPhoneApi("10", validateMsg)
            }
        }
    }
    //</editor-fold>

    private fun showLoginCaptcha() {
        // The captcha result is used only for LOGIN_CHANGE_DEVICE; for any other type the validate
        // string is dropped.
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validateMsg ->
            if (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeType.LOGIN_CHANGE_DEVICE) {
                loginChangeDeviceContinueLogin(validateMsg)
            }
        }
        captcha?.validate()
    }

    /**
     * Clears typed digits and requests a new code with the scene string for the current type. This
     * mapping must match validateSmsCode, or a code would be checked under a different scene from
     * the one it was sent for.
     */
    private fun sendCode(validate: String? = null) {
        mBinding.passwordView.clearInput()
        // A null bean or a type not listed sends nothing, and no countdown restart follows.
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeType.LOGIN_CHANGE_DEVICE -> sendCodeViewModel.sendPhoneCodeApi("10",
                validate)

            VerifySmsCodeType.CHANGE_LOGIN_PWD_KYC -> sendCodeViewModel.sendPhoneCodeApi("1",
                validate)

            // Adding and forgetting funds passwords share one scene each across the KYC and ASIC
            // variants: "5" for add, "6" for forget.
            VerifySmsCodeType.FUNDS_PWD_ADD_KYC, VerifySmsCodeType.FUNDS_PWD_ADD_ASIC -> {
                sendCodeViewModel.sendPhoneCodeApi("5", validate)
            }

            VerifySmsCodeType.FUNDS_PWD_FORGET_KYC, VerifySmsCodeType.FUNDS_PWD_FORGET_ASIC -> {
                sendCodeViewModel.sendPhoneCodeApi("6", validate)
            }

            VerifySmsCodeType.CHANGE_TOTP -> {
                sendCodeViewModel.sendPhoneCodeApi("18", validate)
            }

            VerifySmsCodeType.UPDATE_PHONE_OLD_KYC -> {
                sendCodeViewModel.sendPhoneCodeApi("3", validate)
            }

            VerifySmsCodeType.UPDATE_PHONE_NEW_KYC, VerifySmsCodeType.UPDATE_PHONE_ASIC -> {
                sendCodeViewModel.sendPhoneCodeApi("4", validate)
            }

            VerifySmsCodeType.CHANGE_LOGIN_PWD_ASIC -> {
                // ASIC login password change requests its code through a separate api
                sendCodeViewModel.modifyPwdVerificationCodeApi(validate)

            }

            else -> {}
        }
    }

    /**
     * Retries the send with the validate string from the captcha callback, so the send path is
     * used both before and after the captcha.
     */
    private fun showCaptcha() {
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validate ->
            sendCode(validate)
        }
        captcha?.validate()
    }

    private fun showNotReceiveCodeDialog() {
        // The keyboard is hidden first so it does not cover the bottom dialog.
        mBinding.passwordView.hiddenSoftInputFromWindow()
        val dataList = CollectionUtils.asArrayList(
            HintLocalData(
                getString(R.string.double_check_your_phone_number),
                getString(R.string.ensure_you_have_it_correctly),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips1)
            ),
            HintLocalData(
                getString(R.string.wait_a_few_minutes),
                getString(R.string.delays_can_happen_occasionally),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips2)
            ),
            HintLocalData(
                getString(R.string.try_another_verification_method),
                getString(R.string.switch_verification_methods_your_otp),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips3)
            ),
        )
        // The link opens the same help center as the header icon.
        BottomInfoWithIconListDialog.InfoListBuilder(this)
            .setTitle(getString(R.string.did_not_receive_verification_code))
            .setDataList(dataList, )
            .setLinkText(getString(R.string.contact_support_for_help))
            .setLinkListener {
                openActivity(HelpCenterActivity::class.java)
            }
            .build()
            .showDialog()
    }





    /**
     * Checks the entered code, which was stored on the bean in passwordComplete, using the scene
     * chosen for the current type. LOGIN_CHANGE_DEVICE skips a separate check and reruns the login
     * with no captcha string.
     */
    private fun validateSmsCode() {
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeType.LOGIN_CHANGE_DEVICE -> loginChangeDeviceContinueLogin()

            VerifySmsCodeType.CHANGE_LOGIN_PWD_KYC -> sendCodeViewModel.validateSmsCodeApi("1")

            VerifySmsCodeType.FUNDS_PWD_ADD_KYC, VerifySmsCodeType.FUNDS_PWD_ADD_ASIC -> sendCodeViewModel.validateSmsCodeApi(
                "5")

            VerifySmsCodeType.FUNDS_PWD_FORGET_KYC, VerifySmsCodeType.FUNDS_PWD_FORGET_ASIC -> sendCodeViewModel.validateSmsCodeApi(
                "6")

            VerifySmsCodeType.CHANGE_TOTP -> sendCodeViewModel.validateSmsCodeApi("18")

            VerifySmsCodeType.UPDATE_PHONE_OLD_KYC -> sendCodeViewModel.validateSmsCodeApi("3")

            // The phone update types and the ASIC password reset below pass isAutoDismissDialog =
            // false, unlike the other types.
            VerifySmsCodeType.UPDATE_PHONE_NEW_KYC, VerifySmsCodeType.UPDATE_PHONE_ASIC -> sendCodeViewModel.validateSmsCodeApi(
                "4",
                isAutoDismissDialog = false
            )

            VerifySmsCodeType.CHANGE_LOGIN_PWD_ASIC -> {
                sendCodeViewModel.smsValidateSmsForgetPwdCodeApi(isAutoDismissDialog = false)
            }

            else -> {}
        }
    }

    /**
     * Runs after validateSmsCodeSuccessLiveData. KYC types open the next screen, and ASIC and
     * new-phone types call an API whose success is handled in createObserver. A null bean ends the
     * KYC launches early through ?: return.
     */
    private fun navigateToNextKycPage() {
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeType.CHANGE_LOGIN_PWD_KYC -> ChangeLoginPwdKycActivity.launch(
                this, mViewModel.signUpRequestBean ?: return)

            VerifySmsCodeType.FUNDS_PWD_ADD_KYC, VerifySmsCodeType.FUNDS_PWD_FORGET_KYC -> {
                SetFundsPwdKycActivity.start(this, mViewModel.signUpRequestBean ?: return)
            }

            VerifySmsCodeType.FUNDS_PWD_ADD_ASIC -> {
                mViewModel.asicSetFundsPwdApi()
            }

            VerifySmsCodeType.FUNDS_PWD_FORGET_ASIC -> {
                mViewModel.asicForgetFundsPwdApi()
            }

            VerifySmsCodeType.CHANGE_TOTP -> {
                // fromPage is set on the bean before it is passed to TFAChangeActivity.
                mViewModel.signUpRequestBean?.fromPage = "from_page_kyc_otp"
                TFAChangeActivity.launch(
                    this,
                    mViewModel.signUpRequestBean?.tfaCode.orEmpty(),
                    mViewModel.signUpRequestBean
                )
            }

            VerifySmsCodeType.UPDATE_PHONE_OLD_KYC -> {
                UpdatePhoneKycActivityMain.start(this, mViewModel.signUpRequestBean)
            }

            // Its success fires updateUserPhoneSuccessLiveData, which leads to
            // showPhoneVerifiedDialog.
            VerifySmsCodeType.UPDATE_PHONE_NEW_KYC -> {
                mViewModel.updateUserPhoneApi("4")
            }

            VerifySmsCodeType.UPDATE_PHONE_ASIC -> {
                mViewModel.asicUpdatePhoneApi()
            }

            VerifySmsCodeType.CHANGE_LOGIN_PWD_ASIC -> {
                // The ASIC password reset follows its own validate path,
                // smsValidateSmsForgetPwdCodeApi, before this call.
                mViewModel.resetPassword()
            }

            else -> {}
        }
    }
}
