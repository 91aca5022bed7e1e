/*
 * This screen takes the six-digit code sent to the user's phone and sends it down one of several
 * flows picked by verifySmsCodeType: login on a changed device, binding or verifying a phone for
 * KYC, or ASIC registration. initParam and onNewIntent read the SignUpRequestBean from the intent
 * into this screen's view model and pass it to the send-code and login view models. Sending a code
 * and its countdown go through SendCodeViewModel, whose ticks reach the resend text through
 * sendCodeCallback. Captcha requests, channel lists and verification results come back through the
 * LiveData observers set in createObserver and lead to dialogs or navigation. onNewIntent reruns
 * initView and initData, so the same screen can serve a new request.
 */
package cn.com.torrovo.page.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.BottomSendSmsSwitchMethodDialog
import cn.com.torrovo.data.account.SmsChannelsBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.viewmodel.LoginViewModel
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.kycLink.BindPhoneKycActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.CountdownFormatter
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.OtpHelper
import unnamed.TimeoutCounter
import unnamed.VerifySmsCodeBinding
import unnamed.clickNoRepeat
import unnamed.ifNull

/**
 * 输入6位数验证码界面
 */
@SuppressLint("SetTextI18n")
class VerifySmsCodeNewActivity : BaseMvvmActivity<VerifySmsCodeBinding, VerifySmsCodeViewModel>() {

    /**
     * 发短信最新接口
     */
    private val sendCodeViewModel: SendCodeViewModel by viewModels()

    /**
     * 登录数据对象
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * 获取主题属性色用于 UI 状态展示
     */
    private val color_c1e1e1e_cebffffff by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff) }
    /**
     * 固定品牌色，用于引导操作和可点击文本
     */
    private val ce35728 by lazy { getColor(R.color.ce35728) }

    /**
     * 计算倒计时文案的附加格式化工具
     */
    private val countdownFormatter by lazy { CountdownFormatter(ce35728) }

    /**
     * 切换验证码发送方式的底部弹窗
     */
    val switchMethodDialog by lazy {
        // Built on first access and then reused by every later call to showSendMethodDialog, which
        // sets its click callback and items again each time.
        BottomSendSmsSwitchMethodDialog.SmsSwitchDialogBuilder(this)
            .setTitle(getString(R.string.try_another_method))
            .build()
    }

    companion object {
        /**
         * The extra keys must match those read in initParam and onNewIntent. needLoginUrl is only
         * added when it is non-empty, so the receiving screen reads null for both a null and an
         * empty value.
         */
        fun start(context: Context, bean: SignUpRequestBean?, needLoginUrl: String? = null) {
            val intent = Intent(context, VerifySmsCodeNewActivity::class.java)
            val bundle = bundleOf()
            bundle.putParcelable("signUpRequestBean", bean)
            if (!needLoginUrl.isNullOrEmpty()) {
                bundle.putString("param_need_login_url", needLoginUrl)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    // 密码输入控件回调
    private val passwordCompleteListener = object : PasswordView.PasswordListener {
        // Acts only when exactly six characters are entered. The code is stored on the bean before
        // submitVerification runs, because that method passes no code of its own. The keyboard is
        // then hidden and the submit is tracked.
        override fun passwordComplete() {
            val smsCode: String = mBinding.passwordView.getPassword()
            if (smsCode.length == 6) { // 六位数则提交校验
                mViewModel.signUpRequestBean?.smsCode = smsCode
                // 校验验证码有效性
                submitVerification()
                mBinding.passwordView.hiddenSoftInputFromWindow() // 隐藏软键盘

                mViewModel.sensorsTrackOtpFlow(VerifySmsCodeViewModel.OTPSensorsButtonName.SUBMIT.value)
            }
        }

        override fun passwordChange(password: String?) {}

        override fun keyEnterPress(password: String?, isComplete: Boolean) {}
    }

    // 倒计时监听
    private val sendCodeCallback = object : TimeoutCounter.SendCodeListener {
        // Called on each countdown tick. For totalSeconds 42, "42" is put into the resend string
        // and also given to the formatter together with the full text. While the countdown runs,
        // resend is disabled and the "did not receive" link is hidden.
        override fun onTick(totalSeconds: Int) {
            val countdownString = totalSeconds.toString()
            val countdownText = getString(R.string.resend_code_in_x_seconds, countdownString)
            mBinding.tvReSend.setTextColor(color_c1e1e1e_cebffffff)
            mBinding.tvReSend.text = countdownFormatter.format(countdownText, countdownString)
            mBinding.tvReSend.isEnabled = false
            mBinding.tvNotReceiveCodeTips.visibility = View.GONE
        }

        // When the countdown ends, resend is enabled again in colour ce35728 and the "did not
        // receive" link is shown.
        override fun onFinished() {
            mBinding.tvReSend.setTextColor(ce35728)
            mBinding.tvReSend.text = getString(R.string.resend)
            mBinding.tvReSend.isEnabled = true
            mBinding.tvNotReceiveCodeTips.visibility = View.VISIBLE
        }
    }

    // 是否切换了发送短信方式（发送短信、Whatsapp、Zalo）
    private var sendCodeTypeChanged = false

    /**
     * Guards addLoadingObserve so that a rerun of initView from onNewIntent does not register the
     * loading observers a second time.
     */
    private var loadingObserved = false
    /**
     * Holds the coroutine that shows the keyboard, so initView can cancel the previous one before
     * it starts another.
     */
    private var softInputJob: Job? = null

    // 校验ASIC短信验证码
    private val onValidateSmsCodeSuccess: (Boolean) -> Unit = {
        openAsicSignUpPassword()
    }

    // 更新用户手机信息
    private val onUpdateUserPhoneSuccess: (Boolean) -> Unit = {
        showVerifiedDialog()
    }

    // 获取短信渠道后弹出选择
    private val onSmsChannelsLoaded: (List<SmsChannelsBean>?) -> Unit = {
        showSendMethodDialog()
    }

    // 登录验证码校验
    private val onLoginShowCaptcha: (Boolean) -> Unit = {
        showLoginCaptcha()
    }

    // 重新引导登录
    private val onGuideLogin: (Unit) -> Unit = {
        KeyboardUtils.showGuideLoginDialog(this)
    }

    // 是否绑定2FA
    private val onBind2FaChanged: (Boolean) -> Unit = {
        if (it) {
            // If isBind2Fa emits true, the account manager opens with needLoginUrl and this screen
            // closes. Otherwise OtpHelper shows its dialog, and isShowPrompt decides which 2FA
            // page opens. On both paths the 2FA verify, login and login-password screens are then
            // closed through ActivityStack.
            openActivity(AccountManagerActivity::class.java, bundleOf("param_need_login_url" to mViewModel.needLoginUrl))
            finish()
        } else {
            OtpHelper.launchWithDialog(this) { isShowPrompt -> openTfaPage(isShowPrompt) }
        }
        ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
    }

    /**
     * true opens the binding prompt page with "2". false opens the main bind page with "login" and
     * the bean. This screen finishes in both cases.
     */
    private fun openTfaPage(isShowPrompt: Boolean) {
        if (isShowPrompt) {
            TFABindingPromptActivity.start(this, "2", mViewModel.needLoginUrl)
        } else {
            TFABindActivityMain.start(this, "login", mViewModel.signUpRequestBean, mViewModel.needLoginUrl)
        }
        finish()
    }

    /**
     * Fires when the send-code request asks for a captcha. showCaptcha repeats the send with the
     * token it gets back.
     */
    private val onShowCaptcha: (String) -> Unit = {
        showCaptcha()
    }

    /**
     * The countdown starts only once a send has succeeded, not when the button is tapped.
     */
    private val onSendCodeSuccess: (String) -> Unit = {
        sendCodeViewModel.startSendCodeUtil()
    }

    /**
     * Posts the "notice_security_refresh" string on the default EventBus for any subscriber. It
     * then closes the bind-phone screen, the older verify screen and every
     * VerifySmsCodeNewActivity held by ActivityStack.
     */
    private val onVerifiedDialogOk: (TextView) -> Unit = {
        EventBus.getDefault().post("notice_security_refresh")

        ActivityStack.getInstance().finishActivity(BindPhoneKycActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
        ActivityStack.getInstance().finishActivity(VerifySmsCodeNewActivity::class.java)
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Reopens the phone binding screen with the current bean, only when the bean is non-null, and
     * tracks the tap.
     */
    private val onPhoneChangeClick: (View) -> Unit = {
        mViewModel.signUpRequestBean?.let { BindPhoneKycActivity.start(this, it) }
        mViewModel.sensorsTrackOtpFlow(VerifySmsCodeViewModel.OTPSensorsButtonName.PHONE_CHANGE.value)
    }

    /**
     * Resends without a captcha token, then tracks the channel in use. A null type or SMS both
     * fall to RESEND_SMS.
     */
    private val onResendClick: (View) -> Unit = {
        sendCode()

        // 区分重新发送方式
        mViewModel.sensorsTrackOtpFlow(
            when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                SendCodeType.WHATSAPP -> {
                    VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_WHATSAPP.value }
                SendCodeType.ZALO -> {
                    VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_ZALO.value }
                SendCodeType.VOICE -> {
                    VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_VOICE_CALL.value }
                else -> {
                    VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_SMS.value }
            })
    }

    /**
     * No dialog opens here. The channel list request answers through getSmsChannelsLiveData, and
     * onSmsChannelsLoaded then calls showSendMethodDialog.
     */
    private val onDidNotReceiveClick: (View) -> Unit = {
        mBinding.passwordView.hiddenSoftInputFromWindow()
        sendCodeViewModel.getSmsChannelsApi()

        mViewModel.sensorsTrackOtpFlow(VerifySmsCodeViewModel.OTPSensorsButtonName.DID_NOT_RECEIVE_THE_OTP.value)
    }

    /**
     * Every observer is bound to this activity's lifecycle. Each result stream maps to exactly one
     * handler declared above.
     */
    override fun createObserver() {
        sendCodeViewModel.showCaptchaLiveData.observe(this, onShowCaptcha)
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this, onSendCodeSuccess)
        sendCodeViewModel.validateSmsCodeSuccessLiveData.observe(this, onValidateSmsCodeSuccess)
        mViewModel.updateUserPhoneSuccessLiveData.observe(this, onUpdateUserPhoneSuccess)
        sendCodeViewModel.getSmsChannelsLiveData.observe(this, onSmsChannelsLoaded)
        loginViewModel.loginShowCaptchaLiveData.observe(this, onLoginShowCaptcha)
        sendCodeViewModel.guideLoginLiveData.observe(this, onGuideLogin)
        loginViewModel.isBind2Fa.observe(this, onBind2FaChanged)
    }

    /**
     * For VERIFY_PHONE_KYC coming from "from_page_bind_phone", no new code is sent and only the
     * countdown starts. Any other VERIFY_PHONE_KYC source sends a code, and its countdown then
     * starts in onSendCodeSuccess. Every other type only starts the countdown.
     */
    override fun initData() {
        // 请求发送短信验证码
        if (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.VERIFY_PHONE_KYC) {
            if (mViewModel.signUpRequestBean?.fromPage == "from_page_bind_phone") {
                sendCodeViewModel.startSendCodeUtil()
            } else {
                sendCode()
            }
        } else {
            sendCodeViewModel.startSendCodeUtil()
        }
    }

    /**
     * Resend uses a 1000 ms repeat-click window. The other two links use clickNoRepeat's default.
     */
    override fun initListener() {
        // 右上角帮助入口
        mBinding.headerBar.setEndIconClickListener { openHelpCenter() }
        // 输入框监听
        mBinding.passwordView.setPasswordListener(passwordCompleteListener)

        sendCodeViewModel.initSendCodeUtil(sendCodeCallback)

        mBinding.tvChange.clickNoRepeat(action = onPhoneChangeClick)
        mBinding.tvReSend.clickNoRepeat(1000, onResendClick)
        mBinding.tvNotReceiveCodeTips.clickNoRepeat(action = onDidNotReceiveClick)
    }

    /**
     * A missing bean extra falls back to a new SignUpRequestBean, and the same reference is then
     * given to the send-code and login view models.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.signUpRequestBean = intent.getParcelableExtra(
            "signUpRequestBean"
        ) ?: SignUpRequestBean()
        mViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")
    }

    override fun initView() {
        if (!loadingObserved) {
            loadingObserved = true
            addLoadingObserve(sendCodeViewModel, loginViewModel)
        }

        // Stops any running countdown, so the one that initData or a successful send starts next
        // begins from the top.
        sendCodeViewModel.stopSendCodeUtil()
        // 标记用户尚未重新切换验证码渠道
        sendCodeTypeChanged = false
        // 根据发送方式渲染UI上方提示
        updateSendCodeHint()
        // 手机号码添加已有国家区
        val message = StringBuilder()
        // Builds "+<countryNum> <mobile>". For example, 84 and 912345678 give "+84 912345678". A
        // null field is appended by StringBuilder as the text "null".
        message.append("+").append(mViewModel.signUpRequestBean?.countryNum).append(" ").append(mViewModel.signUpRequestBean?.mobile)
        mBinding.tvAccount.text = message.toString()

        // 绑定或验证手机号时显示修改入口
        if (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC
            || mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.VERIFY_PHONE_KYC
        ) {
            // The change link is shown only when a phone is being bound or verified for KYC.
            mBinding.tvChange.visibility = View.VISIBLE
            val change = SpannableStringBuilder()
            val changeSpan = UnderlineSpan() // 底部下划线
            // The builder is empty here, so the start index is 0 and the underline covers the
            // whole appended string. The same holds for the tips text below.
            val startIndex1 = change.length
            change.append(getString(R.string.kyc_change))
            change.setSpan(changeSpan, startIndex1, change.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mBinding.tvChange.text = SpannedString(change)
        } else {
            mBinding.tvChange.visibility = View.GONE
        }

        // 没收到
        val tips = SpannableStringBuilder()
        val tipsSpan = UnderlineSpan() // 底部下划线
        val startIndex2 = tips.length
        tips.append(getString(R.string.did_not_receive_the_otp))
        tips.setSpan(tipsSpan, startIndex2, tips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.tvNotReceiveCodeTips.text = SpannedString(tips)

        // 当前Activity处于resumed状态时，延迟500毫秒后，展示软键盘
        softInputJob?.cancel()
        softInputJob = lifecycleScope.launch {
            // The block restarts each time the screen reaches RESUMED and is cancelled when it
            // leaves that state. The keyboard is reshown after every return to the foreground, and
            // a pause within 500 ms skips it. A call of initView from onNewIntent replaces the
            // loop of the call before.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(500)
                mBinding.passwordView.showSoftInput()
            }
        }

        // Runs on every initView, so a new intent is tracked as a new view.
        mViewModel.sensorsTrackOtpView()
    }

    /**
     * 发送手机验证码
     */
    private fun sendCode(captchaToken: String? = null) {
        // The input is cleared before every send, so digits typed for an older code are not
        // submitted with the new one.
        mBinding.passwordView.clearInput()
        // Each type maps to a scene argument that is passed on unchanged. REGISTER_ASIC uses its
        // own API, and any other type sends nothing. captchaToken is null on a first try and holds
        // the captcha result when the send is repeated from showCaptcha.
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE -> {
                sendCodeViewModel.sendPhoneCodeApi("10", captchaToken)
            }
            VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC -> {
                sendCodeViewModel.sendPhoneCodeApi("26", captchaToken)
            }
            VerifySmsCodeActivity.VerifySmsCodeType.VERIFY_PHONE_KYC -> {
                sendCodeViewModel.sendPhoneCodeApi("25", captchaToken)
            }
            VerifySmsCodeActivity.VerifySmsCodeType.REGISTER_ASIC -> {
                sendCodeViewModel.asicGetTelRegisterSmsApi(captchaToken)
            } else -> {}
        }
    }

    /**
     * 根据发送方式传参渲染不同UI
     */
    fun updateSendCodeHint() {
        // Reads the type from the send-code view model's bean, which the channel dialog updates. A
        // null type shows the phone text.
        mBinding.tvLoginType.text = when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
            SendCodeType.WHATSAPP -> getString(R.string.the_verification_code_has_sent_whatsapp)
            SendCodeType.ZALO -> getString(R.string.the_verification_code_has_sent_zalo)
            SendCodeType.VOICE -> getString(R.string.the_verification_code_has_sent_voice_call)
            else -> getString(R.string.the_verification_code_has_sent_phone)
        }
    }

    /**
     * Stops the countdown and releases the most recent captcha instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendCodeViewModel.stopSendCodeUtil()
        captcha?.destroy()
    }

    /**
     * Reads the extras again in the same way as initParam, clears the input, and reruns initView
     * before initData. createObserver and initListener are not run again, so the existing
     * observers and listeners stay in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 获取上一页面传递参数
        mViewModel.signUpRequestBean = intent?.getParcelableExtra(
            "signUpRequestBean"
        )
            ?: SignUpRequestBean()

        mViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        loginViewModel.needLoginUrl = intent?.getStringExtra("param_need_login_url")
        mBinding.passwordView.clearInput()
        initView()
        initData()
    }

    // 渲染接口后弹窗
    fun showSendMethodDialog() {
        // Uses the LiveData's current value. A null or empty list gives the single item "SMS".
        // Otherwise each channel name is mapped through ifNull.
        val channel = sendCodeViewModel.getSmsChannelsLiveData.value
        val items = if (channel.isNullOrEmpty()) {
            arrayListOf(
                "SMS"
            )
        } else {
            channel.map { it.channel.ifNull() }
        }
        // Picking the channel already in use only closes the dialog. A different pick updates the
        // bean's type and the hint, sends a new code, tracks the channel now set, and then closes
        // the dialog.
        switchMethodDialog.onItemClickCallback { sendSmsSwitchMethodBean ->
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == sendSmsSwitchMethodBean.sendCodeType) {
                switchMethodDialog.dismissDialog()
            } else {
                sendCodeTypeChanged = true
                // 修改用户选择的发送短信方式
                sendCodeViewModel.signUpRequestBean?.sendCodeType = sendSmsSwitchMethodBean.sendCodeType
                // 传参修改UI提示
                updateSendCodeHint()

                // 发送新的短信验证码
                sendCode()

                // 区分发送方式
                mViewModel.sensorsTrackOtpFlow(
                    when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                        SendCodeType.WHATSAPP -> {
                            VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_WHATSAPP.value }
                        SendCodeType.ZALO -> {
                            VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_ZALO.value }
                        SendCodeType.VOICE -> {
                            VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_VOICE_CALL.value }
                        else -> {
                            VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_SMS.value }
                    })

                switchMethodDialog.dismissDialog()
            }
        }
        switchMethodDialog.setData(items)
        switchMethodDialog.showDialog()
    }

    // 行为验证码实例
    var captcha: Captcha? = null

    // 展示行为验证码
    private fun showCaptcha() {
        // Each call builds a new Captcha and overwrites the field. The value passed to the
        // callback becomes the captchaToken of a repeated send.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            sendCode(it)
        }
        captcha?.validate()
    }

    /**
     * 展示登录验证码
     */
    private fun showLoginCaptcha() {
        // The captcha result is used only for LOGIN_CHANGE_DEVICE. For any other type, passing the
        // captcha does nothing here.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            if (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE) {
                loginChangeDeviceContinueLogin(it)
            }
        }
        captcha?.validate()
    }

    /**
     * 根据登录类型渲染登录接口
     */
    private fun loginChangeDeviceContinueLogin(validate: String? = null) {
        // TELEGRAM third-party logins go to thirdLoginApi, email logins go to loginEmailApi, and
        // everything else goes to loginPhoneApi, each with "10". validate is null when this is
        // reached from submitVerification and holds the captcha result when reached from
        // showLoginCaptcha.
        if (mViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            if (mViewModel.signUpRequestBean?.fromPage == "from_page_2fa") {
                loginViewModel.thirdLoginApi("10", validate)
            } else {
                loginViewModel.thirdLoginApi("10", validate)
            }
        } else if (mViewModel.signUpRequestBean?.handleType == LoginHandleType.EMAIL) {
            loginViewModel.loginEmailApi("10", validate)
        }
        else
            loginViewModel.loginPhoneApi("10", validate)
    }

    /**
     * 校验验证码 验证验证码是否可用
     */
    private fun submitVerification() {
        // The two KYC types update the phone, each with its own argument. Login on a changed
        // device retries login. ASIC validates the registration code. Any other type submits
        // nothing.
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC -> {
                mViewModel.updateUserPhoneApi("26")
            }
            VerifySmsCodeActivity.VerifySmsCodeType.VERIFY_PHONE_KYC -> {
                mViewModel.updateUserPhoneApi("25")
            }
            VerifySmsCodeActivity.VerifySmsCodeType.LOGIN_CHANGE_DEVICE -> {
                loginChangeDeviceContinueLogin()
            }
            VerifySmsCodeActivity.VerifySmsCodeType.REGISTER_ASIC -> {
                sendCodeViewModel.asicSmsValidateSmsRegisterCodeApi()
            } else -> {}
        }
    }

    /**
     * 跳转设定密码界面
     */
    private fun openAsicSignUpPassword() {
        // Only REGISTER_ASIC moves on to the password page. Any other type ignores the validation
        // result.
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeActivity.VerifySmsCodeType.REGISTER_ASIC -> {
                SignUpAsicPwdActivityMain.start(this, mViewModel.signUpRequestBean)
            } else -> {}
        }
    }

    /**
     * 校验成功后弹窗
     */
    private fun showVerifiedDialog() {
        // The dialog cannot be cancelled, so the OK button is the only way forward, and it runs
        // onVerifiedDialogOk.
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.phone_number_successfully_verified))
            .setContent(getString(R.string.your_phone_number_this_important_updates))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setCancelable(false)
            .setOnSingleButtonListener {
                onVerifiedDialogOk(it)
            }
            .build()
            .showDialog()
    }
}
