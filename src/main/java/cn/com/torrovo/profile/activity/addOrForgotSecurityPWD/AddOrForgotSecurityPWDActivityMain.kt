/*
 * Screen for setting a funds password (flow type 0) or resetting it (any other type). As the user
 * types, each password rule is checked and shown. The SMS and WhatsApp send buttons only act once
 * every rule passes. A send asks the presenter for a verification code, and the presenter calls
 * back either showCaptcha or goToVerification. The base activity must call initParam before the
 * first send, because it gives the presenter the source state; initView attaches the listeners
 * that drive refreshPasswordRules and then updateSubmitButton.
 */
package cn.com.torrovo.profile.activity.addOrForgotSecurityPWD

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.page.WithdrawalBundleBean
import cn.com.torrovo.page.user.login.VerificationActivityMain
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.AddOrForgotSecurityPWDView
import unnamed.AddOrForgotSecurityPwdBinding
import unnamed.AppConfig
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.Logger8
import unnamed.LoginVerificationParam
import unnamed.PasswordRuleUtil
import unnamed.UserSession
import unnamed.clickNoRepeat

open class AddOrForgotSecurityPWDActivityMain<P : AddOrForgotSecurityPWDPresenter, M : AddOrForgotSecurityPWDModel> :
    BaseFrameActivity<P, M>(),
    AddOrForgotSecurityPWDView {

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the open
     * getButtonBackgroundRes() function, since both would otherwise get the same name.
     */
    @get:JvmName("buttonBackgroundResValue")
    private val buttonBackgroundRes: Int by lazy { getDefaultBackgroundRes() }

    /**
     * Inflated on first access. That happens in onCreate through setContentView, so every later
     * view lookup uses the same inflated tree.
     */
    protected val ActivityAddOrForgotSecurityPwdBinding: AddOrForgotSecurityPwdBinding by lazy { AddOrForgotSecurityPwdBinding.inflate(layoutInflater) }
    private val disabledTextColor: Int by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff) }
    private val enabledTextColor: Int by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e) }
    /**
     * A missing extra reads as 0, which selects the set-password texts and request type "5". Any
     * other value selects the forgot texts and type "6".
     */
    protected val flowType: Int by lazy { intent.getIntExtra("type", 0) }
    private val state: String by lazy { intent.getStringExtra("state") ?: "" }
    /**
     * When start is given no withdrawal type, the missing or null value reads back as 0.
     */
    private val withdrawalType: Int by lazy { intent.getIntExtra("withdrawal_type",0) }
    /**
     * This is null when the extra is absent or is not a WithdrawalBundleBean. The value is only
     * passed on to the verification screen.
     */
    private val withdrawData: WithdrawalBundleBean? by lazy { intent.getSerializableExtra("withdraw_data") as? WithdrawalBundleBean }

    /**
     * A new instance is created each time showCaptcha runs, and the latest one is destroyed in
     * onDestroy.
     */
    private var captcha: Captcha? = null

    /**
     * Only updateSubmitButton sets this flag. Both send buttons read it, so clicks are ignored
     * until all five rule flags are selected.
     */
    private var allFieldsValid = false

    private fun getDefaultBackgroundRes(): Int {
        return R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
    }

    protected open fun getButtonBackgroundRes(): Int {
        return buttonBackgroundRes
    }

    /**
     * Each call builds a fresh captcha and replaces any previous reference. It then starts
     * validation, whose result arrives in onValidate.
     */
    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAddOrForgotSecurityPwdBinding.root)

    }

    override fun initParam() {
        super.initParam()
        // An absent "state" extra becomes an empty string here, so the presenter never receives
        // null.
        mPresenter?.sourceState = state
    }

    override fun initView() {
        super.initView()
        // The title, both field labels and the first hint all switch on flowType: 0 selects the
        // "set" strings and any other value selects the "reset/new" strings.
        ActivityAddOrForgotSecurityPwdBinding.titleBar.setTitleText(
            getString(if (flowType == 0) R.string.set_funds_password else R.string.forgot_funds_password)
        )
        ActivityAddOrForgotSecurityPwdBinding.tvPasswordTitle.text = getString(
            if (flowType == 0) R.string.funds_password else R.string.reset_new_funds_password
        )
        ActivityAddOrForgotSecurityPwdBinding.etPassword.hint = getString(
            if (flowType == 0) R.string.set_a_8_to_16_digit_funds_password else R.string.reset_new_funds_password
        )
        ActivityAddOrForgotSecurityPwdBinding.tvConfirmPasswordTitle.text = getString(
            if (flowType == 0) R.string.confirm_your_funds_password else R.string.confirm_new_funds_password
        )
        ActivityAddOrForgotSecurityPwdBinding.etConfirmPassword.hint = getString(
            if (flowType == 0) R.string.confirm_your_funds_password else R.string.confirm_new_funds_password
        )
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleSpecialChar.text = "${getString(R.string.at_least_1_following_characters)} !@#$%^&*.()"
        ActivityAddOrForgotSecurityPwdBinding.tvPhone.text = UserSession.getUserTel()
        ActivityAddOrForgotSecurityPwdBinding.tvAreaCode.text = "+" + UserSession.getCountryNum()

        // Both fields trigger the same refresh, so the match rule updates whether the password or
        // its confirmation changes.
        ActivityAddOrForgotSecurityPwdBinding.etPassword.afterTextChanged { editable -> if (editable != null) refreshPasswordRules() }
        ActivityAddOrForgotSecurityPwdBinding.etConfirmPassword.afterTextChanged { editable -> if (editable != null) refreshPasswordRules() }

        // The send type is stored on the presenter before the request, because the presenter
        // copies it into the request body. "1" means SMS and "2" means WhatsApp. The empty
        // validate code leaves out the captcha fields.
        ActivityAddOrForgotSecurityPwdBinding.tvSendSms.clickNoRepeat {
            if (!allFieldsValid) return@clickNoRepeat
            mPresenter?.smsSendType = "1"
            mPresenter?.getBindingTelSMS(
                UserSession.getUserTel(),
                UserSession.getCountryCode(),
                UserSession.getCountryNum(),
                if (flowType == 0) "5" else "6",
                ""
            )
        }
        // This handler is the same as the SMS one except for send type "2". It also does nothing
        // while the fields are invalid.
        ActivityAddOrForgotSecurityPwdBinding.tvSendWhatsApp.clickNoRepeat {
            if (!allFieldsValid) return@clickNoRepeat
            mPresenter?.smsSendType = "2"
            mPresenter?.getBindingTelSMS(
                UserSession.getUserTel(),
                UserSession.getCountryCode(),
                UserSession.getCountryNum(),
                if (flowType == 0) "5" else "6",
                ""
            )
        }

        ActivityAddOrForgotSecurityPwdBinding.tvNotice.visibility = if(AppConfig.isNoticeEnabled()) View.VISIBLE else View.GONE

    }


    override fun onDestroy() {
        // The keyboard is hidden while the window still exists. The captcha is released only after
        // the base teardown.
        KeyboardUtil.hideSoftInput(window)
        super.onDestroy()
        captcha?.destroy()
    }

    /**
     * This recomputes every rule from the current text. For example, "Abcdefg1!" is 9 characters,
     * so the length, uppercase, digit and special-character rules are selected. Match is selected
     * only when the confirmation is the same non-empty text.
     */
    private fun refreshPasswordRules() {
        val password = ActivityAddOrForgotSecurityPwdBinding.etPassword.text
        val confirmPassword = ActivityAddOrForgotSecurityPwdBinding.etConfirmPassword.text

        // The range is inclusive: 8 and 16 characters pass, while 7 and 17 fail.
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleLength.isSelected = password.length in 8..16
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleUppercase.isSelected = PasswordRuleUtil.containsUppercase(password)
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleDigit.isSelected = PasswordRuleUtil.containsDigit(password)
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleSpecialChar.isSelected = PasswordRuleUtil.containsSpecialChar(password)
        ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleMatch.isSelected = password != "" && password == confirmPassword
        // This must run after the five flags above are set, because the button state is read back
        // from those flags.
        updateSubmitButton()
    }

    /**
     * Opens the code-entry screen. It passes the typed password, the phone details, the flow type,
     * the source state and the withdrawal context, plus the send type chosen by the last button
     * pressed.
     */
    override fun goToVerification() {
        VerificationActivityMain.start(
            this, "sceurity_pwd", mPresenter.smsSendType, LoginVerificationParam(
                userPassword = ActivityAddOrForgotSecurityPwdBinding.etPassword.text,
                mobile = UserSession.getUserTel(),
                countryCode = UserSession.getCountryCode(),
                areaCode = UserSession.getCountryNum(),
                sourceType = flowType, sourceState = state,
                withdrawalType = withdrawalType, withdrawalData = withdrawData
            )
        )
    }

    /**
     * When captcha validation succeeds, the same SMS request is sent again with the validate
     * token. The presenter then attaches it as "recaptcha" together with the stored SMS code id.
     * The phone number is taken from the displayed text, trimmed, instead of from UserSession.
     */
    fun initCaptcha(){
        captcha = CaptchaManager.initCaptcha(this,object : CaptchaListener {
            override fun onReady() {

            }
            override fun onValidate(result: String?, validate: String?, message: String?) {
                // An empty or null token sends nothing, so the user must press a send button
                // again.
                if (!TextUtils.isEmpty(validate)) {
                    mPresenter?.getBindingTelSMS(
                        ActivityAddOrForgotSecurityPwdBinding.tvPhone.text.toString().trim(),
                        UserSession.getCountryCode(),
                        UserSession.getCountryNum(),
                        if (flowType == 0) "5" else "6",
                        validate
                    )
                }
            }
            override fun onClose(closeType: Captcha.CloseType?) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post { }
                }
            }
            override fun onError(errorCode: Int, message: String?) {
                // Errors are only logged. The screen state and loading indicator are left
                // unchanged.
                Logger8.i("Captcha", "验证出错，错误码:$errorCode 错误信息:$message")
            }
        })
    }

    /**
     * All five rule flags must be selected to enable the buttons. If any one is unselected, both
     * buttons return to the disabled look. The disabled SMS background comes from
     * getButtonBackgroundRes so that a subclass can replace it.
     */
    private fun updateSubmitButton() {
        if (ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleLength.isSelected &&
            ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleUppercase.isSelected &&
            ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleDigit.isSelected &&
            ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleSpecialChar.isSelected &&
            ActivityAddOrForgotSecurityPwdBinding.layoutPasswordRules.tvRuleMatch.isSelected
        ) {
            allFieldsValid = true
            ActivityAddOrForgotSecurityPwdBinding.tvSendSms.setTextColor(enabledTextColor)
            ActivityAddOrForgotSecurityPwdBinding.tvSendSms.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            ActivityAddOrForgotSecurityPwdBinding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
        } else {
            allFieldsValid = false
            ActivityAddOrForgotSecurityPwdBinding.tvSendSms.setTextColor(disabledTextColor)
            ActivityAddOrForgotSecurityPwdBinding.tvSendSms.setBackgroundResource(getButtonBackgroundRes())
            ActivityAddOrForgotSecurityPwdBinding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_c3325d366_r100)
        }
    }

    companion object {
        /**
         * The extra keys here must match the lazy readers above. The intent always targets the
         * concrete AddOrForgotSecurityPWDActivity subclass.
         */
        fun start(context: Context, type: Int, state: String?, withdrawalType:Int? =null,withdrawData: WithdrawalBundleBean? = null) {
            val intent = Intent(context, AddOrForgotSecurityPWDActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("state", state)
            intent.putExtra("withdrawal_type", withdrawalType)
            intent.putExtra("withdraw_data", withdrawData)
            context.startActivity(intent)
        }
    }

}
