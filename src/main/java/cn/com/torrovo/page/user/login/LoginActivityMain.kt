/*
 * A generic login-entry activity, reusable with any presenter and model pair, that shows startup
 * dialogs or a toast from intent extras and routes its buttons to back, sign-up, password login or
 * Telegram login. Telegram login runs in a loop: the presenter's telegramGetBotIdApi answers
 * through telegramGetBotIdSuccess, which launches an HTML intent, and a RESULT_OK return calls
 * thirdLoginTelegramApi. Third-party login, email-code sending and phone binding are gated by a
 * NetEase captcha built in initCaptcha. Its onValidate callback picks the presenter call by an
 * integer type. Every presenter call casts mPresenter to LoginPwdPresenterMain, so the P used must
 * be that class or a subclass, or the cast throws.
 */
package cn.com.torrovo.page.user.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenter
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenterMain
import cn.com.torrovo.page.user.loginPwd.LoginPwdView
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import java.util.TimeZone
import unnamed.CaptchaManager
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.HtmlIntentFactory
import unnamed.KeyboardUtils
import unnamed.ThirdPartyLoginManager
import unnamed.SplashBinding
import unnamed.StatusBarHelper
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import unnamed.ifNull

open class LoginActivityMain<P: LoginPwdPresenter,M: LoginPwdModel> : BaseFrameActivity<P,M>(), LoginPwdView {

    /**
     * Inflated lazily on first access, so setContentView, the listeners and initView all share one
     * binding instance.
     */
    val mBinding: SplashBinding by lazy { SplashBinding.inflate(layoutInflater) }

    /**
     * Read once from the launching intent, falling back to an empty string, and forwarded
     * unchanged to LoginPwdActivity.
     */
    private val needLoginUrl: String by lazy { readNeedLoginUrl() }

    /**
     * Each initCaptcha call replaces this with a newly built captcha.
     */
    private var captcha: Captcha? = null

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val telegramLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onTelegramResult(result)
    }

    override fun initListener() {
        // 添加控件点击事件
        mBinding.backView.clickNoRepeat { onBackClick(it) }
        mBinding.signUpView.clickNoRepeat { onSignUpClick(it) }
        mBinding.loginPwdView.clickNoRepeat { onLoginPwdClick(it) }
        mBinding.telegramView.clickNoRepeat { onTelegramClick(it) }
    }

    override fun initParam() {
        super.initParam()

        // The typed getSerializable overload exists only from API 33; older devices use the
        // untyped call plus a cast.
        if (intent != null && intent.getExtras() != null && true == intent.getExtras()!!.containsKey("data_token_error")
        ) {
            val data: TokenErrorData? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getExtras()?.getSerializable("data_token_error", TokenErrorData::class.java)
            } else {
                intent.getExtras()?.getSerializable("data_token_error") as TokenErrorData?
            }
            if (data != null) {

                //弹窗信息
                val message = data.msg
                if (message != null) {

                    //弹窗标题
                    val title = when(data.type){
                        "1" -> getString(R.string.new_device_access_detected)
                        "2" -> getString(R.string.account_information_updated)
                        "3" -> getString(R.string.account_information_updated)
                        "4" -> getString(R.string.account_information_updated)
                        "5" -> getString(R.string.account_information_updated)
                        else -> null
                    }

                    // For example, type "1" with an empty message still shows a title-only dialog,
                    // while an unknown type with an empty message shows nothing.
                    if(message.isNotEmpty() || title != null){
                        CenterActionDialog.Builder(this)
                            .setTitle(title)
                            .setContent(message)
                            .setStartText(getString(R.string.cancel)).setEndText(getString(R.string.ok))
                            .setSingleButtonText(getString(R.string.ok))
                            .setSingleButton((data.type != "accountReject"))
                            .build().showDialog()
                    }
                }
            }
        }

        // Checked on its own, so this dialog can appear on top of the token-error dialog.
        if (intent != null && intent.getExtras() != null && true == intent.getExtras()!!.containsKey("login_error_high_frequency_ip")) {
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.account_abnormal))
                .setContent(getString(R.string.error_forbid_high_frequency))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build().showDialog()
        }
        //TOAST
        if (intent != null && intent.getExtras() != null && true == intent.getExtras()!!.containsKey(
                "toast_content"
            )
        ) {
            val str = if (intent != null && intent.getExtras() != null) intent.getExtras()!!
                .getString("toast_content") else null
            ToastUtils.show(str)
        }
    }

    override fun initView() {
        // Content is drawn under the status bar, and the Telegram button is lifted by the
        // navigation bar height plus 50dp so it stays clear of that bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        (mBinding.telegramView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = DimensionUtils.getNavigationBarHeight(this) + DimensionUtils.dp2px(50).toInt()


        // A default zone ID such as "Australia/Sydney" matches and sets the top margin to 150dp.
        if (TimeZone.getDefault().getID().contains("Australia")) {
            //澳洲时区需要增加间距
            (mBinding.topLayout.getLayoutParams() as ConstraintLayout.LayoutParams).topMargin = DimensionUtils.dp2px(150).toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        // Window setup is split around super.onCreate: initWindow runs before it and
        // applySystemBars after it.
        StatusBarHelper.initWindow(window)
        super.onCreate(savedInstanceState)
        StatusBarHelper.applySystemBars(window)
        setContentView(mBinding.getRoot())
        // Posted as a plain String event on the default EventBus for any subscriber listening for
        // it.
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared third-party login manager only when getInstance returns an instance.
        ThirdPartyLoginManager.getInstance()?.release()
    }

    /**
     * 初始化网易云验证码
     * @param type 1.telegram(第三方)登录验证 2.邮箱二步验证 3.绑定手机短信验证
     * @param email 邮箱
     * @param pwd 密码
     */
    fun initCaptcha(type: Int, email: String? = null, pwd: String? = null ,
                    account: String? = null, countryCode: String? = null, code: String? = null,
                    bizType: String? = null, userTel: String? = null) {
        captcha = CaptchaManager.initCaptcha(this, object : CaptchaListener {
            override fun onReady() {}

            override fun onValidate(
                result: String?,
                validate: String?,
                message: String?
            ) {
                // An empty or missing validate token ends the callback, so no presenter call is
                // made.
                if (validate.isNullOrEmpty()) return
                // Type 1 passes the captcha token with an empty second argument, type 2 does not
                // pass the token, and type 3 passes it as the last argument; any other type does
                // nothing.
                when (type) {
                    1 -> (mPresenter as LoginPwdPresenterMain).thirdLoginTelegramApi(
                        validate,
                        ""
                    )

                    2 -> (mPresenter as LoginPwdPresenterMain).emailSendEmailCodeApi(
                        bizType.ifNull(),
                        email.ifNull(),
                        pwd.ifNull()
                    )

                    3 -> (mPresenter as LoginPwdPresenterMain).getBindingTelSMSApi(
                        userTel.ifNull(),
                        pwd.ifNull(),
                        account.ifNull(),
                        countryCode.ifNull(),
                        code.ifNull(),
                        validate.ifNull()
                    )
                }
            }

            override fun onClose(closeType: Captcha.CloseType?) {}

            override fun onError(code: Int, msg: String?) {}
        })
        // Verification starts as soon as the captcha is built.
        captcha?.validate()
    }

    override fun startPasskey(jsonData: String, passkeyId: String) {
    }

    override fun showGuideLoginDialog() = KeyboardUtils.KeyboardHelper.showGuideLoginDialog(this)


    /**
     * Launched through telegramLauncher so that the result comes back to onTelegramResult.
     */
    override fun telegramGetBotIdSuccess(bean: TelegramGetBotIdObjBean?) {
        telegramLauncher.launch(
            HtmlIntentFactory.createHtmlIntent(this, bean)
        )
    }

    private fun onTelegramResult(result: ActivityResult) {
        // A cancelled or failed return is ignored; on success the presenter is marked as coming
        // from this screen before the Telegram login call runs with two empty strings.
        if (result.resultCode == RESULT_OK) {
            (mPresenter as LoginPwdPresenterMain).isFromLoginActivity = true
            (mPresenter as LoginPwdPresenterMain).thirdLoginTelegramApi("", "")
        }
    }

    override fun goEmailOTPVerify(
        email: String,
        pwd: String,
        txId: String,
        type: String
    ) {
        // These extras tell LoginPwdActivity to open email OTP verification: smsSendType "3",
        // isFrom 2 and firstEmailLogin true, with handle_type copied from the presenter.
        val bundle = Bundle()
        bundle.putString("email", email)
        bundle.putString("txId", txId)
        bundle.putString("smsSendType", "3")
        bundle.putString("pwd", pwd)
        bundle.putBoolean("firstEmailLogin", true)
        bundle.putInt("isFrom", 2)
        bundle.putInt(
            "handle_type",
            (mPresenter as LoginPwdPresenterMain).handleType
        )

        val intent = Intent(this, LoginPwdActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun thirdLoginSuccessRefreshView() {

    }

    override fun showThirdLoginCaptcha() {
        initCaptcha(1)
    }

    override fun showCaptcha() {

    }

    /**
     * The mobile number is passed to captcha type 3 as account, next to userTel.
     */
    override fun showVeriCaptcha(
        userTel: String,
        mobile: String,
        countryCode: String,
        code: String,
        pwd: String
    ) {
        initCaptcha(
            3,
            countryCode = countryCode,
            account = mobile,
            code = code,
            pwd = pwd,
            userTel = userTel
        )
    }

    override fun showVerifyEmail(email: String, pwd: String, bizType: String) {
        initCaptcha(2, bizType = bizType, email = email, pwd = pwd)
    }

    override fun showDialogToChangePassword() {

    }

    override fun showSoftInput(delay: Long) {

    }

    private fun onBackClick(view: View) = finish()
    private fun onSignUpClick(view: View) = openActivity(SignUpActivity::class.java)
    /**
     * The URL is sent under the same key it was read from.
     */
    private fun onLoginPwdClick(view: View) = openActivity(LoginPwdActivity::class.java, bundleOf("param_need_login_url" to needLoginUrl))
    /**
     * This only requests the bot id; the login itself continues in telegramGetBotIdSuccess, and a
     * tracking event tagged "login_page" is also sent.
     */
    private fun onTelegramClick(view: View) = run {
        // 登录
        (mPresenter as LoginPwdPresenterMain).telegramGetBotIdApi()
        (mPresenter as LoginPwdPresenterMain).sensorsTrackThirdLogin("login_page")
    }

    private fun readNeedLoginUrl(): String {
        return intent?.extras?.getString("param_need_login_url", "") ?: ""
    }
}
