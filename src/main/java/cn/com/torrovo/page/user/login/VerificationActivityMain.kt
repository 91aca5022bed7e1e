/*
 * Runs a screen where the user enters a six-character code, and the code then drives a login, a
 * funds password change or a mobile number change. The target number and the flags come from the
 * "data" intent extra. Codes are requested through the presenter's getBindingTelSMSApi using the
 * current sendType, which the resend, SMS and WhatsApp controls set. The presenter's
 * TimeoutCounter drives a countdown that disables those controls and later re-enables them. When
 * the presenter calls showCaptcha, a CaptchaCallback repeats either the code request or the login
 * call, this time with the captcha result.
 */
package cn.com.torrovo.page.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.account.ChangeUserInfoData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.login.model.VerificationModel
import cn.com.torrovo.page.user.login.presenter.VerificationPresenter
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityVerificationBinding
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.KeyboardUtils
import unnamed.LoginVerificationParam
import unnamed.SpanHighlighter
import unnamed.StorageConfig
import unnamed.TimeoutCounter
import unnamed.UserSession
import unnamed.VerificationView
import unnamed.ifNull
import unnamed.ifNullOrEmpty
import unnamed.orDefault

/**
 * Implements VerificationView so the presenter can call back into the screen, and
 * PasswordView.PasswordListener so the code input reports to passwordComplete.
 */
open class VerificationActivityMain<P : VerificationPresenter, M : VerificationModel> : BaseFrameActivity<P, M>(), VerificationView,
    PasswordView.PasswordListener {
    /**
     * Inflated on first access; onCreate installs its root as the content view.
     */
    val mBinding by lazy {
        ActivityVerificationBinding.inflate(layoutInflater)
    }
    /**
     * Null when the extra is missing or is not a LoginVerificationParam. Every later read goes
     * through ?., so absent fields fall back to ifNull or orDefault values.
     */
    val param by lazy {
        if (intent.getSerializableExtra("data") is LoginVerificationParam) {
            intent.getSerializableExtra("data") as LoginVerificationParam
        } else {
            null
        }
    }
    /**
     * Picks the call in passwordComplete: TYPE_LOGIN, "sceurity_pwd" or "change_mobile_number".
     * requestCode does not branch on it.
     */
    private val type by lazy { intent.getStringExtra("type") }
    /**
     * Starts from the intent in initParam, and the SMS and WhatsApp buttons overwrite it before
     * they send a request.
     */
    private var sendType = ""  //1 短信发送，2 whatsapp 发送 3邮件

    /**
     * Theme colour for the countdown text, also returned by getColor_c1e1e1e_cebffffff.
     */
    private val colorC1e1e1e by lazy {
        ContextColorUtils.getAttrColor(this,R.attr.color_c1e1e1e_cebffffff)
    }
    private val ce35728 by lazy {
        getColor(R.color.ce35728)
    }
    /**
     * Colours only the seconds number inside the countdown sentence.
     */
    private val highlighter by lazy { SpanHighlighter(ce35728) }

    /**
     * Replaced on each showCaptchaDialog call and destroyed in onDestroy.
     */
    private var captcha: Captcha? = null

    override fun initParam() {
        super.initParam()
        val extra = intent.getStringExtra(KEY_SEND_TYPE)
        // A missing extra means SMS.
        sendType = extra?:TYPE_SEND_SMS
    }

    override fun initData() {
        super.initData()

        // An empty validateCode means no captcha result yet. When requestSend is false,
        // initListener starts the countdown without sending anything. When param is null, neither
        // happens, because both null == true and null == false are false.
        if (param?.requestSend == true) {
            requestCode("")
        }
    }

    override fun initView() {
        super.initView()
        mBinding.tvPrompt.setText(getString(R.string.the_verification_code_has_been_sent_to)+":")
        mBinding.tvPhoneNumber.setText("+${param?.areaCode} ${param?.mobile}")

        updateResendButtons()
        mBinding.passwordView.setPasswordListener(this)
    }

    /**
     * With the switch enabled and sendType "1", WhatsApp is offered and the SMS button hidden;
     * with "2" or "3" the reverse. With the switch disabled, both the layout and WhatsApp are
     * hidden, and tvSendEms keeps its current visibility.
     */
    private fun updateResendButtons() {
        if (StorageConfig.isSwitchVerifyEnabled()) {
            mBinding.layoutSwitchMethod.visibility = View.VISIBLE
            if (sendType == TYPE_SEND_SMS) {
                mBinding.llWhatsApp.visibility = View.VISIBLE
                mBinding.tvSendEms.visibility = View.GONE
            } else {
                mBinding.llWhatsApp.visibility = View.GONE
                mBinding.tvSendEms.visibility = View.VISIBLE
            }
        } else {
            mBinding.llWhatsApp.visibility = View.GONE
            mBinding.layoutSwitchMethod.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()

        mBinding.mHeaderBar.setEndIconClickListener {
            openHelpCenter()
        }

        // These three views pass `this` as their listener, so their clicks are routed to onClick
        // below.
        mBinding.tvReSendEms.setOnClickListener(this)
        mBinding.tvNotReceiveCode.setOnClickListener {
            showNotReceiveDialog()
        }
        mBinding.tvSendEms.setOnClickListener(this)
        mBinding.llWhatsApp.setOnClickListener(this)
        //定义sendCode 按钮点击时间帮助类
        mPresenter.initSendCodeUtil(object : TimeoutCounter.SendCodeListener {
            // Re-enables all three send controls and restores their active colours. Only visible
            // controls are restyled.
            override fun onFinished() {
                mBinding.tvReSendEms.setTextColor(ce35728)
                mBinding.tvReSendEms.text = ac.getString(R.string.resend)
                mBinding.tvReSendEms.isEnabled = true
                mBinding.tvSendEms.isEnabled = true
                mBinding.llWhatsApp.isEnabled = true

                if (mBinding.tvSendEms.isVisible) {
                    mBinding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                    mBinding.tvSendEms.setTextColor(ContextColorUtils.getAttrColor(this@VerificationActivityMain,R.attr.color_cebffffff_c1e1e1e))
                }
                if (mBinding.llWhatsApp.isVisible) {
                    mBinding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
                }
            }

            // i is the number of seconds left. The call to updateResendButtons lets visibility
            // follow a sendType just changed by a click, and the greyed styling is applied after
            // that.
            override fun onTick(i: Int) {
                val text = getString(R.string.resend_code_in_x_seconds, i.toString())
                mBinding.tvReSendEms.setTextColor(colorC1e1e1e)
                mBinding.tvReSendEms.text = highlighter.highlight(text, i.toString())
                mBinding.tvReSendEms.isEnabled = false
                mBinding.tvSendEms.isEnabled = false
                mBinding.llWhatsApp.isEnabled = false
                updateResendButtons()

                if (mBinding.tvSendEms.isVisible) {
                    mBinding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
                    mBinding.tvSendEms.setTextColor(ContextColorUtils.getAttrColor(this@VerificationActivityMain,R.attr.color_c731e1e1e_c61ffffff))
                }
                if (mBinding.llWhatsApp.isVisible) {
                    mBinding.llWhatsApp.setBackgroundResource(R.drawable.shape_c3325d366_r100)
                }
            }
        })

        // isFristCount makes this countdown start only the first time this code runs.
        if (mPresenter.isFristCount && param?.requestSend == false) {
            mPresenter.startSendCodeUtil()
            mPresenter.isFristCount = false
        }

        // The 500 ms delay before opening the keyboard gives the input view time to be ready.
        lifecycleScope.launchWhenCreated {
            delay(500L)
            mBinding.passwordView.showSoftInput()
        }
    }
    companion object {
        /**
         * typeSend becomes sendType (defaulting to SMS), type selects the completion action, and
         * param must be Serializable to travel as the "data" extra.
         */
        fun start(context: Context, type: String?, typeSend: String?, param: LoginVerificationParam?) {
            val intent = Intent(context, VerificationActivity::class.java)
            intent.putExtra("type", type);
            intent.putExtra("data", param);
            intent.putExtra(KEY_SEND_TYPE, typeSend);
            context.startActivity(intent)
        }

        const val KEY_SEND_TYPE = "smsSendType"
        const val TYPE_SEND_SMS = "1"
        const val TYPE_SEND_WA = "2"
        const val TYPE_SEND_EMAIL = "3"
        const val TYPE_LOGIN = "type_login"
    }

    /**
     * Hides the keyboard, then offers troubleshooting tips chosen by channel. Any sendType other
     * than email, WhatsApp included, gets the phone-number tips. The link opens the help center.
     */
    private fun showNotReceiveDialog() {
        mBinding.passwordView.hiddenSoftInputFromWindow()

        // 根据 sendType 返回不同的数据列表
        val list = if (sendType == TYPE_SEND_EMAIL) { // 邮件发送类型
            arrayListOf(
                    HintLocalData(
                        getString(R.string.double_check_your_email_address),
                        getString(R.string.ensure_you_have_it_correctly),
                        ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips3)
                    ),
                    HintLocalData(
                        getString(R.string.check_your_spam_junk_folder),
                        getString(R.string.sometimes_the_email_by_mistake),
                        ContextColorUtils.getAttrResId(this,R.attr.imgNotReceiveCodeTips4)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        ContextColorUtils.getAttrResId(this, R.attr.imgNotReceiveCodeTips2)
            ))
        } else { // 默认是短信发送类型
            arrayListOf(
                HintLocalData(
                getString(R.string.double_check_your_phone_number),  // 描述
                getString(R.string.ensure_you_have_it_correctly),  // 底部提示
                ContextColorUtils.getAttrResId(this,R.attr.imgNotReceiveCodeTips1)
            ),HintLocalData(
                    getString(R.string.wait_a_few_minutes),  // 描述
            getString(R.string.delays_can_happen_occasionally),  // 底部提示
            ContextColorUtils.getAttrResId(this,R.attr.imgNotReceiveCodeTips2)
            ),HintLocalData(
                getString(R.string.try_another_verification_method),  // 描述
                getString(R.string.switch_verification_methods_your_otp),  // 底部提示
                ContextColorUtils.getAttrResId(this,R.attr.imgNotReceiveCodeTips3)
            ))
        }

        // 构建并显示对话框
        BottomInfoWithIconListDialog.InfoListBuilder(this)
            .setTitle(getString(R.string.did_not_receive_verification_code))  // 设置标题
            .setDataList(list)  // 设置数据
            .setLinkText(getString(R.string.contact_support_for_help))
            .setLinkListener  { openActivity(HelpCenterActivity::class.java)}
            .build()
            .showDialog()

    }
    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Resend keeps the current channel. The SMS and WhatsApp buttons switch channel and clear any
     * partly typed code first. Every path requests a code with no captcha result.
     */
    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.tvReSendEms -> {
                requestCode("")
            }

            R.id.tvSendEms -> {
                sendType = TYPE_SEND_SMS
                mBinding.passwordView.clearInput()
                requestCode("")
            }
            R.id.llWhatsApp -> {
                sendType = TYPE_SEND_WA
                mBinding.passwordView.clearInput()
                requestCode("")
            }else -> {
            }
        }

    }

    /**
     * The same presenter call is used whatever the type. Missing param fields become ifNull
     * results. validateCode is empty on a first attempt and holds the captcha result on a retry.
     */
    fun requestCode(validateCode: String) {
        when (type) {
            else -> {
                mPresenter.getBindingTelSMSApi(
                    param?.mobile.ifNull(),
                    param?.userPassword.ifNull(),
                    param?.countryCode.ifNull(),
                    param?.areaCode.ifNull(),
                    "10",
                    validateCode, sendType
                )
            }
        }
    }

    /**
     * Holds a reference to the activity so it can retry once the captcha passes. Type 0 repeats
     * the code request and type 1 repeats the login. Other types, and an empty validateCode, do
     * nothing.
     */
    class CaptchaCallback(
        private val type: Int,
        private val main: VerificationActivityMain<*, *>
    ) : CaptchaListener {
        override fun onReady() {
        }

        override fun onValidate(captchaId: String?, validateCode: String?, message: String?) {
            if (!validateCode.isNullOrEmpty()) {
                when (type) {
                    0 -> main.requestCode(validateCode)
                    1 -> {
                        // handleType 1 means third-party login. Otherwise a password login is
                        // made, which sends mobile when nextType is 0 and email for any other
                        // nextType.
                        if (main.param?.handleType == 1) {
                            val presenter = main.mPresenter as VerificationPresenter
                            presenter.thirdpartyLoginApi(main.mBinding.passwordView.password, validateCode)
                        } else {
                            val presenter = main.mPresenter as VerificationPresenter
                            presenter.pwdLoginApi(
                                main.param?.handleType.orDefault(0), main.param?.nextType.orDefault(0),  main.mBinding.passwordView.password,
                                main.param?.countryCode,main.param?.areaCode, if (main.param?.nextType.orDefault(0) == 0) main.param?.mobile else main.param?.email,  main.param?.userPassword,validateCode)
                        }

                    }
                }
            }
        }
        override fun onClose(type: Captcha.CloseType) {
            if(type == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                Handler(Looper.getMainLooper()).post {
                }
            }
        }

        override fun onError(code: Int, message: String?) {
        }
    }

    /**
     * Builds a new callback and captcha instance on every call.
     */
    fun showCaptchaDialog(type: Int) {
        val callback: CaptchaCallback = CaptchaCallback(type, this)
        this.captcha = CaptchaManager.initCaptcha(this, callback)
    }

    /**
     * Copies the phone and country data from UserSession into SpManager, taking the country name
     * from param. Then it posts a token-error event.
     */
    override fun refreshTel(logoutInfo: ChangeUserInfoData?) {
        val userTel = UserSession.getUserTel().ifNull()
        val countryCode = UserSession.getCountryCode()
        val countryNum =  UserSession.getCountryNum()

        SpManager.apply {
            setUserTel(userTel)
            setCountryCode(countryCode)
            setCountryNum(countryNum)
            setCountryName(param?.countryName.ifNull())
        }
        // The type falls back to "4" when it is null or empty. For example, a null logoutInfo
        // gives type "4" and the ifNull message.
        val data = TokenErrorData(logoutInfo?.type.ifNullOrEmpty("4"), logoutInfo?.msg.ifNull())
        EventBus.getDefault().post(DataEvent("login_error_of_token", data))
    }

    fun sendCodeSuccess() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha instance created by showCaptchaDialog.
        this.captcha?.let { it.destroy() }
    }

    override fun passwordComplete() {
        val password: String = mBinding.passwordView.password
        // Only a full six-character entry acts: a login, a funds password set or reset, or a mobile
        // number change, each by its type. The empty last argument is the captcha result; one is filled in later through
        // CaptchaCallback.
        if (password.length == 6) {
            // For any other type, including null, nothing is sent, but the keyboard is still
            // hidden.
            if (type == TYPE_LOGIN) {
                if (param?.handleType == 1) {
                    mPresenter.thirdpartyLoginApi(password, "")
                } else {
                    mPresenter.pwdLoginApi(param?.handleType.orDefault(0),param?.nextType.orDefault(0), password, param?.countryCode, param?.areaCode, if (param?.nextType.orDefault(0) == 0) param?.mobile else param?.email, param?.userPassword?:null,"")
                }
            } else if (type == "sceurity_pwd") {
                // sourceType 0 sets the funds password, any other value resets it; userPassword holds the new one.
                mPresenter.fundPwdApi(param?.sourceType.orDefault(0), password, param?.mobile, param?.areaCode, param?.userPassword)
            } else if (type == "change_mobile_number") {
                // The new number with its codes, and the login password (userPassword) that confirms the change.
                mPresenter.updateTelApi(password, param?.mobile, param?.areaCode, param?.countryCode, param?.userPassword)
            }
            mBinding.passwordView.hiddenSoftInputFromWindow()
        }
    }

    /**
     * Partial input is ignored here; only a completed entry acts.
     */
    override fun passwordChange(changeText: String?) {
    }

    override fun keyEnterPress(password: String?, isComplete: Boolean) {
    }

    /**
     * showCaptchaDialog creates the instance first, so validate runs on the new captcha.
     */
    override fun showCaptcha(type: Int) {
        showCaptchaDialog(type)
        this.captcha?.validate()
    }
    override fun showGuideLoginDialog() {
        KeyboardUtils.showGuideLoginDialog(this)
    }

    /**
     * Open, so subclasses can supply a different countdown colour.
     */
    open fun getColor_c1e1e1e_cebffffff(): Int {
        return colorC1e1e1e
    }

}
