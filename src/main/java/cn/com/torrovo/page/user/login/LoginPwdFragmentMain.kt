/*
 * Password login screen that hosts a phone page and an email page in a ViewPager2 with a tab
 * indicator, and sends their callbacks to the presenter, which it always casts to
 * LoginPwdPresenterMain. The child listeners store account text in the phone and email fields.
 * They then call the presenter's login API, open forgot-password or sign-up, or check passkey
 * support and ask for passkey data. Presenter replies come back through the LoginPwdView
 * overrides. Captcha prompts are built by initCaptcha, whose CaptchaCallback reads the fragment's
 * current phone and email and repeats the matching presenter call with the captcha token.
 * initParam must run before initView, because it sets handleType on the presenter and initView
 * reads it to choose the title and texts.
 */
package cn.com.torrovo.page.user.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.PasskeyRegisterData
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.user.login.model.LoginPwdVM
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenter
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenterMain
import cn.com.torrovo.page.user.loginPwd.LoginPwdView
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.FragmentLoginPwdMainBinding
import unnamed.GuideLoginDialogHelper
import unnamed.HtmlIntentFactory
import unnamed.IndicatorType
import unnamed.PasskeyManager
import unnamed.SensorsTracker
import unnamed.bindIndicator
import unnamed.formatEmpty
import unnamed.ifNull
import unnamed.orDefault
import unnamed.bindPager

import unnamed.KeyboardUtils
/**
 * description ：密码登录
 */
@SuppressLint("SetTextI18n")
open class LoginPwdFragmentMain<P: LoginPwdPresenter, M: LoginPwdModel> : BaseFrameFragment<P, M>(), LoginPwdView {
    companion object {}

    /**
     * Lazy, so the binding is created once per fragment instance, and onCreateView returns this
     * same root each time it is called.
     */
    open val binding by lazy { FragmentLoginPwdMainBinding.inflate(layoutInflater) }

    /**
     * Scoped to the host activity, so every fragment of that activity shares it; initParam also
     * hands it to the presenter.
     */
    private val viewModel by activityViewModels<LoginPwdVM>()

    // 子Fragment延迟初始化
    @get:JvmName("mobilePage") val mobileFragment by lazy { getMobileFragment() }
    /**
     * Both pages come from overridable factory methods, so a subclass can supply its own page
     * instances; they are created on first use in initListeners.
     */
    @get:JvmName("emailPage") val emailFragment by lazy { getEmailFragment() }

    open fun getMobileFragment(): LoginPwdMobileFragmentMain = LoginPwdMobileFragmentMain.create()
    open fun getEmailFragment(): LoginPwdEmailFragmentMain = LoginPwdEmailFragmentMain.create()

    private val loginHelper by lazy { PasskeyManager(requireActivity()) }

    /**
     * Account most recently reported by either page. Email-page callbacks also write here, so it
     * can hold an email address. buildLoginArgs, pwdLogin, performPasskeyLogin and CaptchaCallback
     * read it.
     */
    private var phone = ""
    /**
     * Set only by the two login-button callbacks.
     */
    private var email = ""

    // App主题色延迟初始化
    private val themeColor by lazy { ContextCompat.getColor(requireContext(), R.color.ce35728) }

    /**
     * Registered while the fragment is constructed, before it starts, as the Activity Result API
     * requires. Only RESULT_OK from the page opened in telegramGetBotIdSuccess triggers the
     * Telegram login call, with empty arguments.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (mPresenter as LoginPwdPresenterMain).thirdLoginTelegramApi("","")
        }
    }

    override fun initParam() {
        super.initParam()

        (mPresenter as LoginPwdPresenterMain).handleType = ac.intent.getIntExtra("handle_type",0)
        (mPresenter as LoginPwdPresenterMain).needLoginUrl = ac.intent.getStringExtra("param_need_login_url")

        // from_type 不为 0 时跳转绑定账号
        val fromType = activity?.intent?.getIntExtra("from_type",0)
        // A missing from_type extra reads as 0 and skips the bind navigation.
        if (fromType != 0) {
            val intentParams = Bundle().apply {
                putString("user_email", activity?.intent?.getStringExtra("user_email"))
                putString("user_pwd", activity?.intent?.getStringExtra("user_pwd"))
                // The bind destination always receives handle_type 1, whatever the intent carried.
                putInt(
                    "handle_type",
                    1
                )
            }
            navigateToBind(intentParams)
        }

        (mPresenter as LoginPwdPresenterMain).viewModel = viewModel
    }

    override fun goEmailOTPVerify(email: String, pwd: String, txId: String, type: String) {
        // Type "10" opens the email code activity for a device-change login. Any other type
        // navigates inside the nav graph to the second forgot-password step with the same email,
        // txId and password.
        if (type == "10") {//跳转邮箱支持的otp验证
            val signUpRequestBean = SignUpRequestBean()
            signUpRequestBean.email = email
            signUpRequestBean.pwd = pwd
            signUpRequestBean.txId = txId
            signUpRequestBean.sendCodeType = SendCodeType.EMAIL
            signUpRequestBean.handleType = LoginHandleType.EMAIL
            if ((mPresenter as LoginPwdPresenterMain).handleType == 1){//绑定tg的时候
                signUpRequestBean.thirdHandleType = ThirdHandleType.TELEGRAM
            }
            signUpRequestBean.verifyEmailCodeType = VerifyEmailCodeActivity.VerifyEmailCodeType.LOGIN_CHANGE_DEVICE
            VerifyEmailCodeActivity.start(requireContext(),signUpRequestBean,(mPresenter as LoginPwdPresenterMain).needLoginUrl)
        }else{
            val bundle = Bundle().apply {
                putString("email", email) // 用户邮箱
                putString("txId", txId) // 发送验证码标识
                putString("smsSendType", "3") // 3:邮箱验证
                putString("pwd", pwd) // 用户创建的密码
                putBoolean("firstEmailLogin", true) // 是否为邮箱第一次登录
                putString("param_need_login_url", (mPresenter as LoginPwdPresenterMain).needLoginUrl)
                putInt(
                    "handle_type",
                    (mPresenter as LoginPwdPresenterMain).handleType
                )
            }
            NavHostFragment.findNavController(this@LoginPwdFragmentMain)
                .navigate(R.id.action_loginFragment_to_forgetPwdSecondFragment, bundle)
        }
    }

    /**
     * Asks the presenter for the locally stored phone number.
     */
    override fun initData() {
        (mPresenter as LoginPwdPresenter).getLocalTel()

    }

    override fun initListeners() {
        super.initListeners()

        binding.run {
            // 标题栏（返回 + 帮助）
            headerBar.run {
                // 返回按钮
                setStartBackIconClickListener {
                    // 隐藏软键盘
                    KeyboardUtil.hideSoftInput(ac)
                    // 返回上一页
                    ac.finish()
                }

                // 帮助按钮：跳转帮助页
                setEndIconClickListener {
                    // 跳转HelpCenterActivity
                    startActivity(HelpCenterActivity::class.java)
                }
            }

        }

        // 移动端：选择区号
        mobileFragment.setForgotListener {
            val bundle = Bundle()
            // If no area has been chosen yet, the picker opens on 44 / GB. The reply is handled in
            // onActivityResult under the value 10000.
            bundle.putString("selectAreaCode", (mPresenter as LoginPwdPresenterMain).areaCodeData.countryNum
                ?: "44")
            bundle.putString("selectCountryCode",
                (mPresenter as LoginPwdPresenterMain).areaCodeData.countryCode.ifNull("GB"))
            startActivityForResult(NewSelectAreaCodeActivity::class.java, bundle, 10000)
        }

        // 移动端：点击next下一步
        mobileFragment.setLoginPhoneListener { nextType, account ->
            phone = account
            // nextType is the page that asked, and it decides isShowEmail in the args built for
            // the forgot-password page.
            setNextTypeAndNavigate(nextType)
        }

        // 邮箱端：点击next下一步
        emailFragment.setOnRequestCode { nextType, account ->
            phone = account
            setNextTypeAndNavigate(nextType)
        }

        // 移动端：点击登录按钮
        mobileFragment.setLoginListener { string1, string2 ->
            phone = string1
            email = string2
            // The argument only picks the analytics label; both fields go to the presenter either
            // way.
            pwdLogin(1)
        }

        // 邮箱端：点击登录按钮
        emailFragment.setOnLogin { string1, string2 ->
            phone = string1
            email = string2
            pwdLogin(2)
        }

        mobileFragment.setActionListener {
            navigateToSignUp(it)
        }

        emailFragment.setOnPrimaryButtonClick {
            navigateToSignUp(it)
        }

        // 移动端：手机号输入变化时通知 Passkey
        mobileFragment.setHistoryListener { string ->
            phone = string
            // Each report starts a coroutine that checks passkey support and, if it is supported,
            // requests passkey login data. The phone page sends only a phone and the email page
            // only an email.
            verifyAndProceed(string, "")
        }

        // 邮箱端：邮箱输入变化时通知 Passkey
        emailFragment.setOnAccountEntered { string ->
            phone = string
            verifyAndProceed("", string)
        }

        // Starts Telegram login by fetching the bot id. telegramGetBotIdSuccess then opens the web
        // page, and the analytics tag records which page started it.
        mobileFragment.setRegisterListener {
            (mPresenter as LoginPwdPresenterMain).telegramGetBotIdApi()
            (mPresenter as LoginPwdPresenterMain).sensorsTrackThirdLogin("mobile_login_page")
        }

        emailFragment.setOnSecondaryButtonClick {
            (mPresenter as LoginPwdPresenterMain).telegramGetBotIdApi()
            (mPresenter as LoginPwdPresenterMain).sensorsTrackThirdLogin("email_login_page")
        }
    }

    override fun initView() {
        // Page order fixes the meaning of nextType and the current item: 0 is phone and 1 is
        // email. buildLoginArgs and showSoftInput rely on this.
        val pages = arrayListOf(mobileFragment, emailFragment)
        val tabs = listOf(getString(R.string.phone_number), getString(R.string.email))

        binding.apply {
            viewPager2.apply {
                bindPager(
                    pages, tabs, childFragmentManager, this@LoginPwdFragmentMain
                )
            }

            // 绑定 TabLayout 关联 ViewPager2，切换 Tab 时触发 nextType 变更
            tabLayout.bindIndicator(viewPager2, tabs, IndicatorType.LINE_INDICATOR) { pos ->
                (mPresenter as LoginPwdPresenterMain).nextType = pos.orDefault(0)
            }

            // Restores the page from the presenter's nextType without animation, so returning to
            // this screen keeps the last tab.
            viewPager2.setCurrentItem((mPresenter as LoginPwdPresenterMain).nextType, false)
        }

        when((mPresenter as LoginPwdPresenterMain).handleType){
            // Posted, so the switch to the email page runs after this setup pass and after the
            // setCurrentItem above.
            99->{
                binding.tabLayout.post {
                    binding.viewPager2.setCurrentItem(1, false)
                }
            }
            // Same text changes as thirdLoginSuccessRefreshView.
            1->{//绑定账户
                binding.headerBar.setTitleText(getString(R.string.link_your_account))
                viewModel.setHintStr("")
                viewModel.setNextStr(getString(R.string.link_now))
                viewModel.hideBottomView()
            }else->{
                viewModel.setNextStr(getString(R.string.log_in))
                viewModel.setHintStr(getString(R.string.after_applying_you_by_email))
            }
        }

    }

    /**
     * type selects what CaptchaCallback calls on success: 1 password login, 2 binding-phone SMS, 3
     * Telegram login, 4 email code. The other arguments are stored in the callback for those
     * calls. Each call replaces the stored captcha and starts validation at once.
     */
    fun initCaptcha(
        type: Int,
        account: String = "",
        countryCode: String = "",
        code: String = "",
        pwd: String = "",
        bizType: String? = null,
        userTel: String = ""
    ) {
        captcha = CaptchaManager.initCaptcha(requireContext(), CaptchaCallback(type,this@LoginPwdFragmentMain,userTel, pwd,account,countryCode,code,bizType))
        captcha?.validate()
    }

    override fun showVeriCaptcha(
        userTel: String, mobile: String,
        countryCode: String,
        code: String,
        pwd: String
    ) {
        // Named argument, because userTel comes after bizType in initCaptcha.
        initCaptcha(2, mobile, countryCode, code, pwd,userTel = userTel)
    }

    override fun showCaptcha() {
        // Used when the presenter needs a captcha before password login; the retry in
        // CaptchaCallback adds the token.
        initCaptcha(1)
    }

    override fun showThirdLoginCaptcha() {
        // Retries Telegram login after the captcha, this time passing the token.
        initCaptcha(3)
    }

    /**
     * 密码登录函数
     *
     * @param type 密码登录账号的类型，1为手机号，2为邮箱
     * @return 没有返回值
     */
    fun pwdLogin(type: Int) {
        // 调用Presenter的密码登录Api
        (mPresenter as LoginPwdPresenterMain).pwdLoginApi(phone,email,"")
        // 记录神策数据
        val sensorsType = if (type == 1) "Mobile Login" else "Email Login"
        // Sends "Mobile Login" for type 1 and "Email Login" for anything else.
        val jsonObject = JSONObject()
        jsonObject.put("button_name", sensorsType)
        SensorsTracker.trackEvent("LoginPage_Click", jsonObject)
    }

    override fun showSoftInput(delay: Long) {
        // The visible page decides which child field gets focus after the delay.
        if (binding.viewPager2.currentItem == 0) {
            mobileFragment.focusPasswordDelayed(delay)
        }else{
            emailFragment.showPasswordKeyboardDelayed(delay)
        }
    }

    override fun showVerifyEmail(email: String, pwd: String, bizType: String) {
        // Only account, pwd and bizType are set, and the callback's type 4 branch uses just these.
        initCaptcha(4,email,pwd = pwd,bizType = bizType)
    }

    override fun showDialogToChangePassword() {

        // A single-button dialog whose button opens forgot-password with the same args as
        // setNextTypeAndNavigate.
        CenterActionDialog.Builder(requireActivity()).setContent(getString(R.string.the_system_has_for_we_password_immediately))
            .setSingleButton(true).setSingleButtonText(getString(R.string.reset_password))
            .setOnSingleButtonListener {
                NavHostFragment.findNavController(this@LoginPwdFragmentMain)
                    .navigate(R.id.actionForgetFirstPwd, buildLoginArgs())
            }.build().showDialog()
    }

    override fun showGuideLoginDialog() {
        // Delegates to KeyboardUtils with the possibly null host activity.
        KeyboardUtils.showGuideLoginDialog(activity)
    }

    override fun startPasskey(jsonData: String, passkeyId: String) {
        performPasskeyLogin(jsonData, passkeyId)
    }

    fun passKeyLogin(phoneNumber: String, email: String) {
        (mPresenter as LoginPwdPresenterMain).passKeyLoginDataApi(phoneNumber, email)
    }

    /**
     * Opened through the launcher, so its RESULT_OK triggers the Telegram login call.
     */
    override fun telegramGetBotIdSuccess(bean: TelegramGetBotIdObjBean) {
        val intent = HtmlIntentFactory.createHtmlIntent(requireContext(), bean)
        activityResultLauncher.launch(intent)
    }

    override fun thirdLoginSuccessRefreshView() {
        binding.headerBar.setTitleText(getString(R.string.link_your_account))
        viewModel.setHintStr("")
        viewModel.setNextStr(getString(R.string.link_now))
        viewModel.hideBottomView()
    }

    /**
     * 跳转注册页，携带 type 参数
     */
    fun navigateToSignUp(type: Int) {
        (mPresenter as LoginPwdPresenterMain).nextType = type
        // Closes any SignUpActivity that ActivityStack tracks before opening a new one with the
        // current login args.
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
        openActivity(SignUpActivity::class.java, buildLoginArgs())
    }

    /**
     * 设置 nextType 后跳转忘记密码页
     */
    fun setNextTypeAndNavigate(nextType: Int) {
        (mPresenter as LoginPwdPresenterMain).nextType = nextType
        // The presenter keeps nextType, so it is also what initView restores later.
        safeNavigate(R.id.actionForgetFirstPwd, buildLoginArgs())
    }

    /**
     * 安全导航
     */
    fun safeNavigate(actionId: Int, args: Bundle) {
        // Returns quietly when the fragment is not attached or is being removed, where
        // findNavController could fail.
        if (!isAdded || isDetached || activity == null || isRemoving) return
        val navController = NavHostFragment.findNavController(this)
        try {
            val currentDest = navController.currentDestination
            // Navigates only if the action exists on the current destination, so a second tap
            // after leaving this screen does nothing.
            if (currentDest?.getAction(actionId) != null) {
                navController.navigate(actionId, args)
            }
        } catch (e: IllegalArgumentException) {
            // 忽略导航异常
        }
    }

    /**
     * 通知 Passkey 账号已变更
     */
    fun verifyAndProceed(phone: String, email: String) {
        // phone and email are kept in the lambda, so later edits to the fields do not change this
        // request.
        verifyCredentials { result -> onPasskeyVerified(phone, email, result) }
    }

    /**
     * 通用参数组装
     */
    fun buildLoginArgs(): Bundle {
        return Bundle().apply {
            // True only when nextType is 1, the email page.
            putBoolean("isShowEmail", (mPresenter as LoginPwdPresenterMain).nextType == 1)
            putInt("handle_type", (mPresenter as LoginPwdPresenterMain).handleType)
            putSerializable("areaCodeData", (mPresenter as LoginPwdPresenterMain).areaCodeData)
            // Trimmed here, though the field itself keeps what the page sent.
            putString("username", phone.trim())
        }
    }

    /**
     * 绑定账号跳转
     */
    fun navigateToBind(intentParams: Bundle) {
        // Navigates directly, without the checks in safeNavigate.
        NavHostFragment.findNavController(this).navigate(R.id.actionLoginBind, intentParams)
    }

    /**
     * 触发 Passkey 登录
     */
    fun performPasskeyLogin(jsonData: String, passkeyId: String) {
        lifecycleScope.launch {
            // Suspends while the system passkey prompt is shown. A null result skips the API call.
            val res = loginHelper.getPasskey(jsonData)
            res?.let { credential ->
                val passkeyData = GsonUtil.fromJsonSafely(jsonData, PasskeyRegisterData::class.java)
                (mPresenter as LoginPwdPresenterMain).passkeyLoginApi(phone, passkeyData?.challenge ?: "", credential, passkeyId)
            }
        }
    }

    /**
     * 异步核对 Passkey 支持情况
     */
    private fun verifyCredentials(checkResult: (Boolean) -> Unit) {
        // Tied to lifecycleScope, so a pending check is cancelled with the fragment and never
        // calls back afterwards.
        lifecycleScope.launch {
            val isSupport = loginHelper.isPasskeySupported()
            checkResult(isSupport)
        }
    }

    /**
     * 处理验证结果
     */
    private fun onPasskeyVerified(phone: String, email: String, isSupport: Boolean) {
        if (isSupport) {
            passKeyLogin(phone, email)
        }
    }

    /**
     * Nested inside the fragment class, so it can read the private phone and email fields and
     * mPresenter. It holds the fragment strongly for as long as the captcha keeps it.
     */
    private class CaptchaCallback(
        private val type: Int,
        private val main: LoginPwdFragmentMain<*, *>,
        private val userTel: String,
        private val pwd: String,
        private val account: String,
        private val countryCode: String,
        private val code: String,
        private val bizType: String?
    ) : CaptchaListener {

        override fun onReady() {

        }

        override fun onClose(type: Captcha.CloseType?) {
            if (type == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                Handler(Looper.getMainLooper()).post{
                }
            }
        }

        override fun onValidate(
            result: String?,
            validate: String?,
            msg: String?
        ) {
            // A null or empty token does nothing, so no API call is made.
            if (!TextUtils.isEmpty(validate)) {
                when (type) {
                    // Reads phone and email when validation succeeds, not when the captcha was
                    // created.
                    1 -> (main.mPresenter as LoginPwdPresenterMain).pwdLoginApi(main.phone,main.email,validate!!)

                    2 -> (main.mPresenter as LoginPwdPresenterMain).getBindingTelSMSApi(userTel, pwd, account, countryCode, code, validate!!)

                    3 -> (main.mPresenter as LoginPwdPresenterMain).thirdLoginTelegramApi(validate!!,"")

                    // Type 4 does not pass the validate token. It passes bizType, account and pwd
                    // through to the email code request.
                    4 -> (main.mPresenter as LoginPwdPresenterMain).emailSendEmailCodeApi(bizType.formatEmpty(),account,pwd)
                }
            }
        }

        override fun onError(
            errorCode: Int,
            msg: String?
        ) {

        }
    }

    /**
     * Keeps only the most recently created captcha.
     */
    private var captcha: Captcha? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            10000 -> {
                // Picker results are matched on the result code 10000, not on the request code.
                val countryAreaCodeData = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
                (mPresenter as LoginPwdPresenterMain).areaCodeData = countryAreaCodeData
                // The view model shows 86 when the chosen country has no number. The stored values
                // go through formatEmpty before SpManager saves them.
                viewModel.setAreaCode(countryAreaCodeData.countryNum ?: "86")
                (mPresenter as LoginPwdPresenterMain).areaCodeData = countryAreaCodeData
                val spManager = SpManager
                spManager.setCountryNum(countryAreaCodeData.countryNum.formatEmpty())
                spManager.setCountryName(countryAreaCodeData.countryName.formatEmpty())
                spManager.setCountryCode(countryAreaCodeData.countryCode.formatEmpty())
            }

        }
    }
}
