/*
 * Runs a screen where the user enters a six-digit code, then hands that code to one presenter call
 * chosen by the "type" string passed in the intent. The presenter sends the codes and runs a
 * resend countdown, and its callbacks turn the send controls on and off. When the presenter calls
 * onCaptchaRequired, a Captcha is built around a CaptchaCallback, and a passed check either sends
 * the code request again or retries the login with the captcha token. Results come back through
 * the VerificationView overrides. smsSendType is shared state: readSmsSendType fills it from the
 * intent, and the send buttons overwrite it before each request.
 */
package cn.com.obmerel.page.user.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.event.TokenErrorData
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.ChangeUserInfoData
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.login.model.VerificationModel
import cn.com.obmerel.page.user.login.presenter.VerificationPresenter
import cn.com.obmerel.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import cn.com.obmerel.profile.activity.inputPWD.InputPWDActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.delay
import unnamed.CaptchaManager
import unnamed.ha2
import unnamed.ActivityStack
import unnamed.PrefsUtils
import unnamed.SendCodeUtil
import unnamed.StringUtils
import unnamed.ThemeManager
import unnamed.UserSession
import unnamed.UserManager
import unnamed.VerificationBinding
import unnamed.VerificationData
import unnamed.VerificationView

class VerificationActivity : BaseFrameActivity<VerificationPresenter, VerificationModel>(), VerificationView, PasswordView.PasswordListener {


    /**
     * Inflated on first access. setContentView(binding.root) in onCreate and every later view
     * update go through this one instance, so they all act on the same views.
     */
    private val binding by lazy {
        VerificationBinding.inflate(layoutInflater)
    }
    /**
     * The safe cast gives null instead of throwing when the extra is missing or of another type.
     * That is why every use below goes through ?. or a StringUtils.safe* default.
     */
    private val data by lazy {
        intent.getSerializableExtra("data") as? VerificationData?
    }
    /**
     * Picks the branch in requestVerificationCode and onPasswordComplete. A null or unknown value
     * falls to the else branch when sending a code, and matches no branch when checking one.
     */
    private val type by lazy {
        intent.getStringExtra("type")
    }
    /**
     * Each call builds a new Captcha and replaces the stored one. mode is passed through to
     * CaptchaCallback and decides what a passed check triggers.
     */
    override fun onCaptchaRequired(mode: Int) {
        initCaptcha(mode)
        captcha?.validate()
    }
    /**
     * Kept so onDestroy can release the most recent instance.
     */
    private var captcha: Captcha? = null

    // mode 0: request a verification code, mode 1: log in again with the captcha result
    private class CaptchaCallback(
        private val mode: Int,
        private val activity: VerificationActivity
    ) : CaptchaListener {

        override fun onReady() { }

        /**
         * Does nothing when the validate token is empty. Mode 1 repeats the "type_login" call from
         * onPasswordComplete, but reads the code from passwordView and puts the captcha token in
         * the last argument instead of "".
         */
        override fun onValidate(result: String, validate: String, msg: String) {
            if (!TextUtils.isEmpty(validate)) {
                when (mode) {
                    0 -> activity.requestVerificationCode(validate)
                    1 -> {
                        // The identifier sent depends on accountType. 0 sends mobile and any other
                        // value sends email. For example, a null accountType becomes 0 through
                        // safeInt, so mobile is sent.
                        when (StringUtils.safeBoolean(activity.data?.isThirdparty)) {
                            true -> activity.presenter.thirdpartyLogin(
                                StringUtils.safeString(activity.data?.thirdpartyType),
                                StringUtils.safeString(activity.data?.thirdpartyId),
                                activity.binding.passwordView.getPassword(),
                                validate
                            )

                            false -> activity.presenter.pwdLogin(
                                StringUtils.safeInt(activity.data?.handleType, 0),
                                StringUtils.safeInt(activity.data?.accountType, 0),
                                activity.binding.passwordView.getPassword(),
                                activity.data?.countryCode,
                                activity.data?.countryNum,
                                if (StringUtils.safeInt(activity.data?.accountType, 0) == 0) activity.data?.mobile else activity.data?.email,
                                activity.data?.password,
                                validate
                            )
                        }
                    }
                }
            }
        }

        override fun onError(code: Int, msg: String) {
            "验证出错，错误码:$code 错误信息:$msg".also { }
        }

        /**
         * Only a close after a successful check posts work to the main looper. Every other close
         * type is ignored.
         */
        override fun onClose(closeType: Captcha.CloseType) {
            if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                Handler(Looper.getMainLooper()).post {
                    dismissCaptchaDone()
                }
            }
        }

        private fun dismissCaptchaDone() { }
    }
    
    /**
     * A result of 0 is handled by data.securityAction. A null or unmatched action does nothing,
     * and the screen stays open. Any non-zero result closes AddOrForgotSecurityPWDActivity and
     * this screen.
     */
    override fun onSecurityResult(result: Int) {
        if (result == 0) {
            when (data?.securityAction) {
                "withdrawal" -> {
                    submitWithdrawal()
                }

                "setup" -> {
                    ActivityStack.getInstance().finishActivity(AddOrForgotSecurityPWDActivity::class.java)
                    finish()
                }

                "transfer" -> {
                    ActivityStack.getInstance().finishActivity(InputPWDActivity::class.java)
                    ActivityStack.getInstance().finishActivity(AddOrForgotSecurityPWDActivity::class.java)
                    // For "transfer", the password from data is returned to the caller under
                    // "payPwd" with result code 255. It is also sent as a
                    // "security_pwd_add_success" DataEvent through ha2.c().l before the screen
                    // finishes.
                    val bundle = Bundle().apply {
                        putString("payPwd", data?.password)
                    }
                    setResult(255, getIntent().putExtras(bundle))
                    ha2.c().l(DataEvent("security_pwd_add_success", data?.password))
                    finish()
                }
            }
        } else {
            ActivityStack.getInstance().finishActivity(AddOrForgotSecurityPWDActivity::class.java)
            finish()
        }
    }

    /**
     * The withdrawal is submitted only when data carries a withdrawalBundle; otherwise nothing
     * happens. withdrawalType defaults to 0, and the user fields come from userInfo.
     */
    private fun submitWithdrawal() {
        val payPwd=data?.password

        data?.withdrawalBundle?.let {
            presenter?.withdrawal(
                userInfo.userId,
                userInfo.accountId,
                userInfo.currencyType,
                withdrawalBundleBean = it,
                payPwd,
                data?.withdrawalType ?: 0
            )

        }

    }
    /**
     * The dialog has no buttons. setOnCreated hands the popup to onDialogConfirm, which closes it
     * and the screen by itself after a delay.
     */
    override fun showSuccessDialog(bizSerialNo: String?) {
        GenericDialog.Builder().setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setTitle("No. $bizSerialNo")
            .setDetail(getString(R.string.congratulations_your_withdrawal_request_days))
            .setOnCreated { baseVierPop ->
                onDialogConfirm(baseVierPop)
            }
            .setHideAllButtons(true)
            .show(this)
    }
    override fun onDialogDismissed() {
    }
    private fun onDialogConfirm(baseVierPop: BasePopupView?) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first. After
        // 2000 ms it dismisses the popup, closes AddOrForgotSecurityPWDActivity, then finishes
        // this screen.
        lifecycleScope.launchWhenCreated {
            delay(2000L)
            baseVierPop?.dismiss()
            ActivityStack.getInstance().finishActivity(AddOrForgotSecurityPWDActivity::class.java)
            finish()
        }
    }
    /**
     * Read from UserManager on first use and kept for the rest of the activity's life.
     */
    private val userInfo: UserSession by lazy {
        UserManager.getInstance().userInfo
    }

    /**
     * validate is "" when a button or autoSendCode starts the request, and the captcha token when
     * CaptchaCallback mode 0 does. "change_pwd" uses getVerificationCode with source 0. Every
     * other type uses getBindingTelSMS with its own smsCodeTemplate. For example, "sceurity_pwd"
     * with fundPwdState 0 sends "5", any other state sends "6", and a null type sends "10".
     */
    private fun requestVerificationCode(validate: String) {
        when (type) {
            "change_pwd" -> presenter.getVerificationCode(
                StringUtils.safeString(data?.mobile),
                StringUtils.safeString(data?.password),
                validate,
                source = 0,
                smsSendType = smsSendType
            )

            "change_mobile_number" -> presenter.getBindingTelSMS(
                StringUtils.safeString(data?.mobile),
                StringUtils.safeString(data?.password),
                StringUtils.safeString(data?.countryCode),
                StringUtils.safeString(data?.countryNum),
                smsCodeTemplate = "4",
                validate = validate,
                smsSendType = smsSendType
            )

            "sceurity_pwd" -> presenter.getBindingTelSMS(
                StringUtils.safeString(data?.mobile),
                StringUtils.safeString(data?.password),
                StringUtils.safeString(data?.countryCode),
                StringUtils.safeString(data?.countryNum),
                smsCodeTemplate = if (data?.fundPwdState == 0) "5" else "6",
                validate = validate,
                smsSendType = smsSendType
            )

            else -> presenter.getBindingTelSMS(
                StringUtils.safeString(data?.mobile),
                StringUtils.safeString(data?.password),
                StringUtils.safeString(data?.countryCode),
                StringUtils.safeString(data?.countryNum),
                smsCodeTemplate = "10",
                validate = validate,
                smsSendType = smsSendType
            )
        }
    }

    /**
     * Releases the captcha after the base class finishes its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()

        captcha?.destroy()
    }

    override fun onSendCodeFailed(errorMessage: String?) {
    }
    /**
     * Stays "" until readSmsSendType runs. If the intent has no "smsSendType" extra, it becomes
     * "1".
     */
    private var smsSendType: String = ""
    override fun readSmsSendType() {
        super.readSmsSendType()
        smsSendType = intent.getStringExtra("smsSendType") ?: "1"
    }
    /**
     * Called from initViewContent and on every countdown tick. While these views stay GONE, the
     * visibility checks in the countdown callbacks skip the llWhatsApp background changes.
     */
    private fun hideWhatsAppOption() {
        binding.llWhatsApp.visibility = View.GONE
        binding.tvOr.visibility = View.GONE
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> finish()
            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
            // Resend keeps the current smsSendType. The two buttons below first pick a channel and
            // clear the entered digits, so input starts over.
            R.id.tvReSendEms -> requestVerificationCode("")
            // smsSendType: "1" sends the code by SMS, "2" by WhatsApp
            R.id.tvSendEms -> {
                smsSendType = "1"
                binding.passwordView.clearPassword()
                requestVerificationCode("")
            }

            R.id.llWhatsApp -> {
                smsSendType = "2"
                binding.passwordView.clearPassword()
                requestVerificationCode("")
            }
        }
    }

    companion object {
        /**
         * The extra keys must match the ones read by the lazy type, data and readSmsSendType
         * properties.
         */
        fun start(context: Context, type: String, smsSendType: String,data: VerificationData?) {
            val intent = Intent(context, VerificationActivity::class.java).apply {
                putExtra("type", type)
                putExtra("data", data)
                putExtra("smsSendType", smsSendType)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onPasswordInput(password: String?, isInputting: Boolean) { }

    /**
     * Acts only when exactly six characters are entered. After dispatching by type it hides the
     * keyboard, even when the type matches no branch and nothing is sent.
     */
    override fun onPasswordComplete() {
        val verificationCode = binding.passwordView.getPassword()
        if (verificationCode.length == 6) {
            when (type) {
                "change_pwd" -> presenter.checkVerificationCode(
                    data?.password,
                    data?.password,
                    verificationCode,
                    data?.mobile,
                    data?.countryNum
                )

                "type_login" -> {
                    when (StringUtils.safeBoolean(data?.isThirdparty)) {
                        true -> presenter.thirdpartyLogin(
                            StringUtils.safeString(data?.thirdpartyType),
                            StringUtils.safeString(data?.thirdpartyId),
                            verificationCode,
                            ""
                        )

                        false -> presenter.pwdLogin(
                            StringUtils.safeInt(data?.handleType, 0),
                            StringUtils.safeInt(data?.accountType, 0),
                            verificationCode,
                            data?.countryCode,
                            data?.countryNum,
                            if (StringUtils.safeInt(data?.accountType, 0) == 0) data?.mobile else data?.email,
                            data?.password,
                            ""
                        )
                    }
                }

                "sceurity_pwd" -> {
                    // A fundPwdState of 0 calls insertFundPWD. Any other value, null included,
                    // calls forgotFundPWD. For example, a null state fails the == 0 check, so
                    // forgotFundPWD is called.
                    if (data?.fundPwdState == 0) {
                        presenter?.insertFundPWD(
                            customerId = userInfo.userId,
                            cod = "0",
                            tel = userInfo.userTel,
                            inputPwd = verificationCode,
                            pwd = data?.password,
                            loginPWD = data?.password,
                            countryNum = userInfo.countryNum
                        )
                    } else {
                        presenter?.forgotFundPWD(
                            customerId = userInfo.userId,
                            tel = userInfo.userTel,
                            newPassword = verificationCode,
                            verifyCode = data?.password,
                            codeParams = data?.password,
                            countryNum = userInfo.countryNum
                        )

                    }
                }

                "change_mobile_number" -> {
                    // Sends data.mobile as the number, data.password as verifyCode, and the
                    // six-digit entry as verifyCode2FA.
                    presenter.updateTel(
                        customerId = userInfo.userId,
                        tel = data?.mobile,
                        verifyCode = data?.password,
                        verifyCode2FA = verificationCode,
                        countryNum = data?.countryNum,
                        codeParams = data?.countryCode
                    )
                }
            }
            binding.passwordView.hideKeyboard()
        }
    }

    /**
     * A code is sent automatically only when needSendCode is exactly true. Null or false skips it.
     */
    override fun autoSendCode() {
        super.autoSendCode()
        if (data?.needSendCode == true) {
            requestVerificationCode("")
        }
    }

    override fun initViewContent() {
        super.initViewContent()
        binding.titleBar.tvTitle.text = getString(R.string.verification)
        binding.tvTip.text = getString(R.string.the_verification_code_has_been_sent_to) + ":"
        // Shows the country number and mobile from data, so the user can see where the code went.
        binding.tvPhone.text = "+${data?.countryNum} ${data?.mobile}"
        hideWhatsAppOption()
        binding.passwordView.setMode(PasswordView.Mode.UNDERLINE)
        binding.passwordView.setPasswordListener(this)
    }

    override fun initListeners() {
        super.initListeners()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.visibility = View.VISIBLE
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.tvReSendEms.setOnClickListener(this)
        binding.tvSendEms.setOnClickListener(this)
        binding.llWhatsApp.setOnClickListener(this)

        // Each tick disables all three send controls, shows the remaining seconds and dims the
        // backgrounds. Finishing enables them again and restores their colours. In both cases a
        // background changes only when its view is visible.
        presenter.initSendCodeUtil(object : SendCodeUtil.SendCodeCallback {
            override fun onCountdownFinish() {
                binding.tvReSendEms.setTextColor(ContextCompat.getColor(this@VerificationActivity, R.color.c3eadff))
                binding.tvReSendEms.text = getActivityContext().getString(R.string.resend)
                binding.tvReSendEms.isEnabled = true
                binding.tvSendEms.isEnabled = true
                binding.llWhatsApp.isEnabled = true
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                }
                if (binding.llWhatsApp.visibility == View.VISIBLE) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
                }
            }

            override fun onCountdownTick(time: Int) {
                binding.tvReSendEms.setTextColor(  ThemeManager.getInstance().getAttrColor(this@VerificationActivity, R.attr.color_c3d3d3d_cdeffffff))
                binding.tvReSendEms.text = getString(R.string.resend_code_in_x_seconds, time.toString())
                binding.tvReSendEms.isEnabled = false
                binding.tvSendEms.isEnabled = false
                binding.llWhatsApp.isEnabled = false
                hideWhatsAppOption()
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                }
                if (binding.llWhatsApp.visibility == View.VISIBLE) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
                }
            }

        })
        // The countdown starts here only on the presenter's first count, and only when
        // needSendCode is false. The flag is then cleared so later runs of this setup do not
        // restart it. A null needSendCode skips the countdown.
        if (presenter.isFristCount() == true) {
            if (data?.needSendCode == false) {
                presenter.startSendCodeUtil()
                presenter.setFristCount(false)
            }
        }
        // Waits 500 ms after setup, then opens the keyboard on the code field.
        lifecycleScope.launchWhenCreated {
            delay(500L)
            binding.passwordView.showKeyboard()
        }
    }
    /**
     * Each call creates a new callback that holds this activity and the given mode, and stores the
     * resulting Captcha for validate and destroy.
     */
    private fun initCaptcha(mode: Int) {
        val callback = CaptchaCallback(mode, this)
        captcha = CaptchaManager.createCaptcha(this, callback)
    }
    /**
     * Saves the user's phone, country code, country number and the country name from data to
     * PrefsUtils. It then posts a "login_error_of_token" event, whose type defaults to "4" when
     * bean gives none.
     */
    override fun onTokenError(bean: ChangeUserInfoData?) {
        PrefsUtils.putString("user_tel", userInfo.userTel)
        PrefsUtils.putString("country_code", userInfo.countryCode)
        PrefsUtils.putString("country_num", userInfo.countryNum)
        PrefsUtils.putString("country_name", data?.countryName)
        ha2.c().l(
            DataEvent(
                "login_error_of_token", TokenErrorData(
                    StringUtils.safeStringOr(bean?.getType(), "4"), StringUtils.safeString(bean?.getMsg())
                )
            )
        )
    }

}
