/*
 * Collects a six-digit email code and acts on it according to the VerifyEmailCodeType carried in a
 * SignUpRequestBean. start packs the bean and an optional URL into extras. initParam and
 * onNewIntent give one shared bean instance to this screen's view model, SendCodeViewModel and
 * LoginViewModel. Entering six digits runs submitCode, which either validates the code or updates
 * the user's email. LiveData observers then route to the next screen through changeAfterCode or
 * navigateAfterVerify, and captcha requests repeat the send or login call with a validate token.
 */
package cn.com.torrovo.page.login.activity

import unnamed.ContextColorUtils
import unnamed.CountdownFormatter
import unnamed.TimeoutCounter
import unnamed.OtpHelper
import unnamed.KeyboardUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.viewmodel.LoginViewModel
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifyEmailCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdKycActivity
import cn.com.torrovo.profile.activity.kycLink.BindEmailKycActivity
import cn.com.torrovo.profile.activity.kycLink.ChangeLoginPwdKycActivity
import cn.com.torrovo.profile.activity.kycLink.UpdateEmailKycActivity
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
import kotlinx.parcelize.Parcelize
import unnamed.ActivityStack
import unnamed.CaptchaManager
import org.greenrobot.eventbus.EventBus
import unnamed.VerifyEmailCodeBinding
import unnamed.clickNoRepeat
import unnamed.getAttrColor

@SuppressLint("SetTextI18n")
class VerifyEmailCodeActivity :
    BaseMvvmActivity<VerifyEmailCodeBinding, VerifyEmailCodeViewModel>() {

    /**
     * Resolved lazily because getColor needs the activity context; it colours the enabled resend
     * label and is also the highlight colour used by themeHelper.
     */
    private val ce35728Color by lazy { getColor(R.color.ce35728) }
    /**
     * Read from a theme attribute so that the greyed countdown label follows the current theme.
     */
    private val c1e1e1eColor by lazy {
        getAttrColor(
            R.attr.color_c1e1e1e_cebffffff
        )
    }
    /**
     * onTick uses it to highlight the seconds number inside the countdown sentence.
     */
    private val themeHelper by lazy { CountdownFormatter(ce35728Color) }
    
    /**
     * All three view models hold the same SignUpRequestBean reference, so a field written through
     * one of them is seen by the others. Examples are smsCode, written in passwordComplete, and
     * fromPage.
     */
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()
    val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Replaced by a fresh instance on every showCaptcha or showLoginCaptcha call and kept here so
     * onDestroy can release the latest one.
     */
    private var captcha: Captcha? = null

    /**
     * initView runs again from onNewIntent, and this flag stops addLoadingObserve from registering
     * the same loading observers a second time.
     */
    private var loadingObserved = false
    /**
     * Kept so initView can cancel the previous keyboard coroutine before launching another,
     * leaving at most one repeatOnLifecycle loop alive.
     */
    private var softInputJob: Job? = null

    /**
     * Carried as SignUpRequestBean.verifyEmailCodeType inside the parcelled intent extra; every
     * when in this class branches on it.
     */
    @Keep
    @Parcelize
    enum class VerifyEmailCodeType : Parcelable {
        // 修改登录密码 KYC link
        CHANGE_LOGIN_PWD_KYC,

        // PC端 首次登陆
        PC_FIRST_LOGIN,

        // Funds Password 添加 KYC link
        FUNDS_PWD_ADD_KYC,

        // Funds Password 忘记 KYC link
        FUNDS_PWD_FORGET_KYC,

        // 其他设备登录
        LOGIN_CHANGE_DEVICE,

        // 修改 2FA KYC
        CHANGE_TOTP,

        // KYC link 校验邮箱
        VERIFY_EMAIL_KYC,

        // KYC link 绑定邮箱
        BIND_EMAIL_KYC,

        // KYC link 修改邮箱 旧邮箱
        UPDATE_EMAIL_OLD_KYC,

        // KYC link 修改邮箱 新邮箱
        UPDATE_EMAIL_NEW_KYC,
    }

    /**
     * Only passwordComplete does anything; key presses and intermediate changes are ignored.
     */
    private val passwordCallback = object : PasswordView.PasswordListener {
        override fun keyEnterPress(password: String, isValidate: Boolean) {}

        override fun passwordChange(password: String) {}

        override fun passwordComplete() {

            val password = mBinding.passwordView.getPassword()

            // Only a complete six-character entry is stored as smsCode on the shared bean before
            // submitCode sends the request. Shorter input is ignored and the keyboard stays open.
            if (password.length == 6) {
                mViewModel.signUpRequestBean?.smsCode = password
                submitCode()
                mBinding.passwordView.hiddenSoftInputFromWindow()
            }
        }
    }

    /**
     * Registered through initSendCodeUtil. While counting, the resend label is disabled and grey;
     * onFinished restores the red, enabled "resend" text.
     */
    private val resendTimerCallback = object : TimeoutCounter.SendCodeListener {

        override fun onFinished() {
            mBinding.tvResend.setTextColor(ce35728Color)
            mBinding.tvResend.text = getString(R.string.resend)
            mBinding.tvResend.isEnabled = true
        }

        // For example, with timeLongValue 42 the string is formatted with "42", and that same "42"
        // substring is highlighted in red inside the grey text.
        override fun onTick(timeLongValue: Int) {
            val tvText =
                getString(R.string.resend_code_in_x_seconds, timeLongValue.toString())
            mBinding.tvResend.setTextColor(c1e1e1eColor)
            mBinding.tvResend.text = themeHelper.highlight(
                tvText,
                timeLongValue.toString()
            )
            mBinding.tvResend.isEnabled = false
        }
    }

    companion object {
        /**
         * 启动邮箱验证码页面。
         */
        fun start(context: Context, signUpRequestBean: SignUpRequestBean?, needLoginUrl: String? = null) {
            // The extra keys here must match those read in initParam and onNewIntent. A null bean
            // is read back as a new empty SignUpRequestBean, and a null or empty URL is omitted,
            // so it is read back as null.
            val intent = Intent(context, VerifyEmailCodeActivity::class.java)
            val bundle = bundleOf()
            bundle.putParcelable("signUpRequestBean", signUpRequestBean)
            if(!needLoginUrl.isNullOrEmpty()){
                bundle.putString("param_need_login_url", needLoginUrl)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // The same object is then handed to both other view models, so later edits are shared
        // rather than copied per model.
        mViewModel.signUpRequestBean =
            intent.getParcelableExtra<SignUpRequestBean>("signUpRequestBean")
                ?: SignUpRequestBean()
        mViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")

        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")

        // Stops any countdown still held by the view model, so the timer restarts only from
        // initData or a send-success event.
        sendCodeViewModel.stopSendCodeUtil()
    }

    override fun initView() {
        if (!loadingObserved) {
            loadingObserved = true
            addLoadingObserve(sendCodeViewModel, loginViewModel)
        }

        mBinding.tvSentTip.text = getString(R.string.the_verification_code_has_been_sent_to) + ":"
        mBinding.tvEmail.text = mViewModel.signUpRequestBean?.email
        // The change-email link appears only for BIND_EMAIL_KYC and VERIFY_EMAIL_KYC; tapping it
        // opens BindEmailKycActivity with the current bean.
        if(mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeType.BIND_EMAIL_KYC || mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeType.VERIFY_EMAIL_KYC){
            mBinding.tvChangeEmail.visibility = View.VISIBLE
            mBinding.tvChangeEmail.text = buildSpannedString {
                underline { append(getString(R.string.kyc_change)) }
            }
        } else {
            mBinding.tvChangeEmail.visibility = View.GONE
        }

        // repeatOnLifecycle reruns the block on each entry to RESUMED, so after a 500 ms delay the
        // keyboard reopens every time the user returns to this screen. Cancelling first prevents
        // two loops after onNewIntent.
        softInputJob?.cancel()
        softInputJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(500)
                mBinding.passwordView.showSoftInput()
            }
        }
    }

    override fun initListener() {
        mBinding.titleBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        mBinding.passwordView.setPasswordListener(passwordCallback)
        // Registers the countdown callback; startSendCodeUtil in initData or in the send-success
        // observer drives it.
        sendCodeViewModel.initSendCodeUtil(resendTimerCallback)

        mBinding.tvChangeEmail.clickNoRepeat {//bindEmail
            BindEmailKycActivity.start(this,mViewModel.signUpRequestBean)
        }
        mBinding.tvResend.clickNoRepeat {//reSend
            sendCode()
        }
        mBinding.tvNotReceive.setOnClickListener {//not receive
            showNotReceiveDialog()
        }
    }

    override fun initData() {
        // For VERIFY_EMAIL_KYC a code is requested on entry, and the countdown waits for
        // sendCodeSuccessLiveData. Every other type only starts the countdown here without sending
        // a request.
        if (mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeType.VERIFY_EMAIL_KYC) {
            sendCode()
        } else {
            sendCodeViewModel.startSendCodeUtil()
        }
    }

    override fun createObserver() {
        // The send request asked for a captcha; showCaptcha repeats sendCode for the same type
        // with the returned token.
        sendCodeViewModel.showCaptchaLiveData.observe(this){ validate ->
            showCaptcha()
        }

        // The countdown starts only after a confirmed send, so a failed resend leaves the label
        // enabled.
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this){ validate ->
            sendCodeViewModel.startSendCodeUtil()
        }

        // Fires after validateEmailCodeApi succeeds; changeAfterCode decides the next screen from
        // the type.
        sendCodeViewModel.validateEmailCodeSuccessLiveData.observe(this){ isSuccess ->
            changeAfterCode()
        }

        loginViewModel.loginShowCaptchaLiveData.observe(this){ isLogin ->
            showLoginCaptcha()
        }

        loginViewModel.guideLoginLiveData.observe(this){
            KeyboardUtils.showGuideLoginDialog(this)
        }

        //是否绑定type2fa
        loginViewModel.isBind2Fa.observe(this){ isBind ->
            if(isBind){
                val paramMap = bundleOf(Pair("param_need_login_url", mViewModel.needLoginUrl))
                openActivity(AccountManagerActivity::class.java, paramMap)
                finish()
            } else {
                OtpHelper.launchWithDialog(this@VerifyEmailCodeActivity) { hasKycBind2Fa ->
                    if(hasKycBind2Fa) {
                        TFABindingPromptActivity.start(this@VerifyEmailCodeActivity, "2", mViewModel.needLoginUrl)
                    } else {
                        TFABindActivityMain.start(this@VerifyEmailCodeActivity,"login",mViewModel.signUpRequestBean,mViewModel.needLoginUrl)
                    }
                    finish()
                }
            }

            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
        }

        // Reached after updateUserEmailApi succeeds, either directly from submitCode
        // (VERIFY_EMAIL_KYC, BIND_EMAIL_KYC) or after validation for UPDATE_EMAIL_NEW_KYC.
        mViewModel.updateUserEmailSuccessLiveData.observe(this) {
            navigateAfterVerify()
        }
    }

    /**
     * For UPDATE_EMAIL_NEW_KYC it posts the refresh event and closes every screen of the
     * update-email flow, this one included, with no dialog. Other types show a non-cancelable
     * success dialog whose button does the closing.
     */
    fun navigateAfterVerify() {
        if (mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeType.UPDATE_EMAIL_NEW_KYC) {
            EventBus.getDefault().post("notice_security_refresh")
            ActivityStack.getInstance().finishActivity(UpdateEmailKycActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFABindActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
        } else {
            CenterActionWithIconDialog.Builder(this)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.email_successfully_verified))
                .setContent(getString(R.string.your_email_has_this_important_updates))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setCancelable(false)
                .setOnSingleButtonListener { view: TextView ->
                    onEmailVerifiedConfirm(view)
                }
                .build()
                .showDialog()
        }
    }

    /**
     * The refresh event is posted before BindEmailKycActivity and this screen are closed from the
     * stack.
     */
    private fun onEmailVerifiedConfirm(view: TextView) {
        EventBus.getDefault().post("notice_security_refresh")

        ActivityStack.getInstance().finishActivity(BindEmailKycActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
    }

    /**
     * Maps each type to the scene code string the send API expects; for example, CHANGE_TOTP sends
     * "18". validate is null for the first send and for resend taps, and carries the captcha token
     * when called from showCaptcha. PC_FIRST_LOGIN and a null type send nothing.
     */
    private fun sendCode(validate: String? = null) {
        when (mViewModel.signUpRequestBean?.verifyEmailCodeType) {
            VerifyEmailCodeType.LOGIN_CHANGE_DEVICE -> sendCodeViewModel.sendEmailCodeApi(
                "10",
                validate
            )

            VerifyEmailCodeType.CHANGE_LOGIN_PWD_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "1",
                validate
            )

            VerifyEmailCodeType.CHANGE_TOTP -> sendCodeViewModel.sendEmailCodeApi(
                "18",
                validate
            )

            VerifyEmailCodeType.VERIFY_EMAIL_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "25",
                validate
            )

            VerifyEmailCodeType.BIND_EMAIL_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "26",
                validate
            )

            VerifyEmailCodeType.UPDATE_EMAIL_OLD_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "27",
                validate
            )

            VerifyEmailCodeType.UPDATE_EMAIL_NEW_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "28",
                validate
            )

            VerifyEmailCodeType.FUNDS_PWD_ADD_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "5",
                validate
            )

            VerifyEmailCodeType.FUNDS_PWD_FORGET_KYC -> sendCodeViewModel.sendEmailCodeApi(
                "6",
                validate
            )

            else -> {}
        }
    }

    // 显示验证码
    private fun showCaptcha() {
        // The callback repeats sendCode for the same type with the captcha token, so the type must
        // not change between the request and the captcha result.
        captcha = CaptchaManager.initCaptchaWithCallback(this
        ) { validate ->
            sendCode(validate)
        }
        captcha?.validate()
    }

    /**
     * Only LOGIN_CHANGE_DEVICE continues the login with the token; for any other type the captcha
     * result is dropped.
     */
    fun showLoginCaptcha() {
        captcha = CaptchaManager.initCaptchaWithCallback(this
        ) { validate ->
            // 邮箱验证码登录
            if(mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeType.LOGIN_CHANGE_DEVICE){
                loginChangeDeviceContinueLogin(validate)
            }
        }
        captcha?.validate()
    }

    private fun showNotReceiveDialog() {
        mBinding.passwordView.hiddenSoftInputFromWindow()
        // Three hint rows, each with a title, a description and an image resolved from a theme
        // attribute, so the pictures follow the current theme.
        val tips = arrayListOf(
            HintLocalData(
                getString(R.string.double_check_your_email_address),
                getString(R.string.ensure_you_have_it_correctly),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips3)
            ),
            HintLocalData(
                getString(R.string.check_your_spam_junk_folder),
                getString(R.string.sometimes_the_email_by_mistake),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips4)
            ),
            HintLocalData(
                getString(R.string.wait_a_few_minutes),
                getString(R.string.delays_can_happen_occasionally),
                ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips2)
            )
        )
        BottomInfoWithIconListDialog.InfoListBuilder(this)
            .setTitle(getString(R.string.did_not_receive_verification_code))
            .setDataList(tips)
            .setLinkText(getString(R.string.contact_support_for_help))
            .setLinkListener {
                openActivity(HelpCenterActivity::class.java)
            }.build()
            .showDialog()
    }

    /**
     * VERIFY_EMAIL_KYC and BIND_EMAIL_KYC skip validation and call updateUserEmailApi directly,
     * finishing in navigateAfterVerify. The other types validate, and success reaches
     * changeAfterCode. UPDATE_EMAIL_NEW_KYC validates with an extra false argument, and
     * changeAfterCode then calls updateUserEmailApi("28"), so the new email takes both steps.
     */
    fun submitCode() {
        when (mViewModel.signUpRequestBean?.verifyEmailCodeType) {

            VerifyEmailCodeType.LOGIN_CHANGE_DEVICE -> sendCodeViewModel.validateEmailCodeApi(
                "10"
            )

            VerifyEmailCodeType.CHANGE_LOGIN_PWD_KYC -> sendCodeViewModel.validateEmailCodeApi(
                "1"
            )

            VerifyEmailCodeType.CHANGE_TOTP -> sendCodeViewModel.validateEmailCodeApi(
                "18"
            )

            VerifyEmailCodeType.VERIFY_EMAIL_KYC -> mViewModel.updateUserEmailApi(
                "25"
            )

            VerifyEmailCodeType.BIND_EMAIL_KYC -> mViewModel.updateUserEmailApi(
                "26"
            )

            VerifyEmailCodeType.UPDATE_EMAIL_OLD_KYC -> sendCodeViewModel.validateEmailCodeApi(
                "27"
            )

            VerifyEmailCodeType.UPDATE_EMAIL_NEW_KYC -> sendCodeViewModel.validateEmailCodeApi(
                "28",
                false
            )

            VerifyEmailCodeType.FUNDS_PWD_ADD_KYC -> sendCodeViewModel.validateEmailCodeApi(
                "5"
            )

            VerifyEmailCodeType.FUNDS_PWD_FORGET_KYC -> sendCodeViewModel.validateEmailCodeApi(
                "6"
            )

            else -> {}
        }
    }

    /**
     * Runs on validation success. Wherever `?: return` appears, a null bean exits the whole
     * function, so no screen is opened.
     */
    fun changeAfterCode() {
        when (mViewModel.signUpRequestBean?.verifyEmailCodeType) {
            VerifyEmailCodeType.PC_FIRST_LOGIN -> {}

            VerifyEmailCodeType.LOGIN_CHANGE_DEVICE -> {
                loginChangeDeviceContinueLogin()
            }

            VerifyEmailCodeType.CHANGE_LOGIN_PWD_KYC -> ChangeLoginPwdKycActivity.launch(
                this,
                mViewModel.signUpRequestBean ?: return
            )

            VerifyEmailCodeType.CHANGE_TOTP -> {
                // fromPage is set on the shared bean before it is passed on, so TFAChangeActivity
                // receives the marked bean.
                mViewModel.signUpRequestBean?.fromPage = "from_page_kyc_otp"
                TFAChangeActivity.launch(
                    this,
                    mViewModel.signUpRequestBean?.tfaCode.orEmpty(),
                    mViewModel.signUpRequestBean
                )
            }

            VerifyEmailCodeType.VERIFY_EMAIL_KYC, VerifyEmailCodeType.BIND_EMAIL_KYC -> {

            }

            VerifyEmailCodeType.UPDATE_EMAIL_OLD_KYC -> {
                // Copies the old email's txId and smsCode into separate old* fields before
                // UpdateEmailKycActivity receives the bean.
                mViewModel.signUpRequestBean?.apply{
                    oldTxId = txId
                    oldEmailCode = smsCode
                }
                UpdateEmailKycActivity.launch(this, mViewModel.signUpRequestBean ?: return)

            }

            VerifyEmailCodeType.UPDATE_EMAIL_NEW_KYC -> {
                mViewModel.updateUserEmailApi(
                    "28"
                )
            }

            VerifyEmailCodeType.FUNDS_PWD_ADD_KYC, VerifyEmailCodeType.FUNDS_PWD_FORGET_KYC -> {
                SetFundsPwdKycActivity.start(this, mViewModel.signUpRequestBean ?: return)

            }

            else -> {}
        }
    }


    /**
     * A Telegram login continues only when fromPage is "from_page_2fa"; otherwise nothing is sent.
     * Other logins call the email or phone API, depending on handleType, with scene "18". validate
     * is null when called from changeAfterCode and is the captcha token when called from
     * showLoginCaptcha.
     */
    fun loginChangeDeviceContinueLogin(validate: String? = null) {
        if (mViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            if (mViewModel.signUpRequestBean?.fromPage == "from_page_2fa") {
                loginViewModel.thirdLoginApi("10", validate)
            }
        } else {
            if( mViewModel.signUpRequestBean?.handleType == LoginHandleType.EMAIL){
                loginViewModel.loginEmailApi("18", validate)
            } else {
                loginViewModel.loginPhoneApi("18", validate)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so resendTimerCallback no longer updates the views, and releases the
        // last captcha instance.
        sendCodeViewModel.stopSendCodeUtil()
        captcha?.destroy()
    }

    /**
     * Reuses this instance for a new request. It repeats initParam's assignments, clears the typed
     * code, resets the timer and reruns initView and initData so that the labels, keyboard job and
     * initial send or countdown match the new bean. Listeners and observers stay registered from
     * the first launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mViewModel.signUpRequestBean =
            intent?.getParcelableExtra<SignUpRequestBean>("signUpRequestBean")
                ?: SignUpRequestBean()

        mViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")

        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")

        mBinding.passwordView.clearInput()
        sendCodeViewModel.stopSendCodeUtil()

        initView()
        initData()
    }

}
