/*
 * Runs the screen where the user sets a funds password (type 0) or resets it (any other type),
 * then asks for a verification code sent to the stored phone. Each edit to either field rechecks
 * five rule hints, and the send buttons stay inert until all five pass. A tap records the send
 * channel on the presenter and requests a code. The presenter then calls back either
 * goVerification, which opens the code screen with the typed password, or showCaptcha, which runs
 * a captcha and sends the request again with its token.
 */
package cn.com.obmerel.profile.activity.addOrForgotSecurityPWD

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.page.WithdrawalBundleBean
import cn.com.obmerel.page.user.login.VerificationActivity

import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import unnamed.AddOrForgotSecurityPwdBinding
import unnamed.CaptchaManager
import unnamed.SecurityPwdView
import unnamed.TextValidator
import unnamed.UserSession
import unnamed.UserManager
import unnamed.VerificationParams

class AddOrForgotSecurityPWDActivity :
    BaseFrameActivity<AddOrForgotSecurityPWDPresenter, AddOrForgotSecurityPWDModel>(),
    SecurityPwdView {

    companion object {
        /**
         * The state argument is stored under the "type" key and sourceState under the "state" key,
         * so these keys must stay paired with the lazy reads below; a null withdrawalType reads
         * back as 0.
         */
        fun launch(
            context: Context,
            state: Int,
            sourceState: String,
            withdrawalType: Int? = null,
            withdrawData: WithdrawalBundleBean? = null
        ) {
            Intent(context, AddOrForgotSecurityPWDActivity::class.java).apply {
                putExtra("type", state)
                putExtra("state", sourceState)
                putExtra("withdrawal_type", withdrawalType)
                putExtra("withdraw_data", withdrawData)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Created only when the presenter asks for a captcha, and kept so onDestroy can release it.
     */
    private var captcha: Captcha? = null
    /**
     * Mirrors the five rule hints and gates both send buttons.
     */
    private var formValid = false
    private val binding by lazy { AddOrForgotSecurityPwdBinding.inflate(layoutInflater) }
    /**
     * 0 picks the set-password texts and request type "5"; any other value picks the reset texts
     * and "6".
     */
    private val pwdType: Int by lazy { intent.getIntExtra("type", 0) }
    private val sourceState: String by lazy { intent.getStringExtra("state") ?: "" }

    private val withdrawalType: Int by lazy { intent.getIntExtra("withdrawal_type", 0) }
    private val withdrawData: WithdrawalBundleBean? by lazy {
        intent.getSerializableExtra("withdraw_data") as? WithdrawalBundleBean
    }
    /**
     * Read once on first use; it supplies the phone shown on screen and the one sent in every
     * request.
     */
    private val userInfo: UserSession by lazy { UserManager.getInstance().getUserInfo() }

    override fun initParam() {
        super.initParam()
        presenter?.sourceState = sourceState
    }

    override fun initView() {
        super.initView()
        with(binding) {
            layoutTitle.ivLeft.setOnClickListener { onBackClick(it) }
            layoutTitle.tvTitle.text =
                if (pwdType == 0) getString(R.string.set_funds_password) else getString(R.string.forgot_funds_password)
            tvPwdTitle.text =
                if (pwdType == 0) resources.getString(R.string.funds_password) else getString(R.string.reset_new_funds_password)
            etPassword.hint =
                if (pwdType == 0) getString(R.string.set_a_8_to_16_digit_funds_password) else getString(
                    R.string.reset_new_funds_password
                )
            tvConfirmPwdTitle.text =
                if (pwdType == 0) getString(R.string.confirm_your_funds_password) else getString(
                    R.string.confirm_new_funds_password
                )
            etConfirmPassword.hint =
                if (pwdType == 0) getString(R.string.confirm_your_funds_password) else getString(
                    R.string.confirm_new_funds_password
                )
            layoutPasswordCheck.tvCheckSpecial.text =
                "${getString(R.string.at_least_1_following_characters)} !@#\$%^&*.()"
            tvPhone.text = userInfo.getUserTel()
            tvAreaCode.text = "+${userInfo.getAreaCode()}"

            // Both fields run the same recheck, so editing the confirm field also refreshes the
            // length hints, and editing the password refreshes the match hint.
            etPassword.doAfterTextChanged { editable -> onNewPasswordTextChanged(editable) }
            etConfirmPassword.doAfterTextChanged { editable -> onConfirmTextChanged(editable) }
            tvSendSms.setOnClickListener { onSendSmsOneClick(it) }
            tvSendWhatsApp.setOnClickListener {  onSendSmsTwoClick(it) }
            groupWhatsApp.visibility = View.GONE
        }
    }

    private fun onNewPasswordTextChanged(editable: Editable?) {
        if (editable == null) return
        updateRuleHints()
    }

    private fun onConfirmTextChanged(editable: Editable?) {
        if (editable == null) return
        updateRuleHints()
    }

    private fun updateRuleHints() {
        val pwd = binding.etPassword.text
        // The selected flags act as the on-screen ticks and also as the input to
        // updateSubmitState, which is why that call comes last. For example, "abc12345!" has
        // length 9, a digit, a letter and "!", so four ticks light up, and the fifth lights only
        // once the confirm text equals it.
        binding.layoutPasswordCheck.tvCheckLength.isSelected = pwd.length in 8..16
        binding.layoutPasswordCheck.tvCheckNumber.isSelected = TextValidator.hasNumber(pwd)
        binding.layoutPasswordCheck.tvCheckLetter.isSelected = TextValidator.hasLetter(pwd)
        binding.layoutPasswordCheck.tvCheckSpecial.isSelected = TextValidator.hasSpecialChar(pwd)
        // The non-empty check stops two empty fields from counting as a match.
        binding.layoutPasswordCheck.tvCheckMatch.isSelected =
            pwd.isNotEmpty() && pwd.toString() == binding.etConfirmPassword.text.toString()
        updateSubmitState()
    }

    private fun updateSubmitState() {
        val allRulesMet = binding.layoutPasswordCheck.tvCheckLength.isSelected
                && binding.layoutPasswordCheck.tvCheckNumber.isSelected
                && binding.layoutPasswordCheck.tvCheckLetter.isSelected
                && binding.layoutPasswordCheck.tvCheckSpecial.isSelected
                && binding.layoutPasswordCheck.tvCheckMatch.isSelected
        
        // Only this flag gates requests; the backgrounds just show whether a tap will do anything.
        formValid = allRulesMet
        if (allRulesMet){
            binding.tvSendSms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            binding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
        }else{
            binding.tvSendSms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
            binding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
        }
    }

    private fun onSendSmsOneClick(view: View) {
        if (!formValid) return
        // This is set before the request because the presenter copies it into the request map, and
        // a later captcha retry reuses the same value.
        presenter?.smsSendType = "1"
        presenter?.getBindingTelSMS(
            userInfo.getUserTel(),
            userInfo.getPhoneCountryCode(),
            userInfo.getAreaCode(),
            if (pwdType == 0) "5" else "6",
            ""
        )
    }

    private fun onSendSmsTwoClick(view: View) {
        if (!formValid) return
        presenter?.smsSendType = "2"
        presenter?.getBindingTelSMS(
            userInfo.getUserTel(),
            userInfo.getPhoneCountryCode(),
            userInfo.getAreaCode(),
            if (pwdType == 0) "5" else "6",
            ""
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
        captcha?.destroy()
    }

    override fun showCaptcha() {
        // A new captcha is built each time the presenter reports that one is needed.
        setupCaptcha()
        captcha?.validate()
    }

    private fun setupCaptcha() {
        captcha = CaptchaManager.getCaptcha(this, object : CaptchaListener {
            override fun onValidate(result: String, validate: String, msg: String) {
                // Only a non-empty token resends; the presenter then adds it together with the
                // smsCodeId saved from the response that asked for the captcha.
                if (!TextUtils.isEmpty(validate)) {
                    presenter?.getBindingTelSMS(
                        binding.tvPhone.text.toString().trim(),
                        userInfo.getPhoneCountryCode(),
                        userInfo.getAreaCode(),
                        if (pwdType == 0) "5" else "6",
                        validate
                    )
                }
            }

            override fun onError(code: Int, msg: String) {
                "验证出错，错误码:$code 错误信息:$msg"
            }

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onReady() {
            }
        })
    }

    override fun goVerification() {
        VerificationActivity.start(
            this, "sceurity_pwd", presenter.smsSendType,
            VerificationParams(
                password = binding.etPassword.text,
                mobile = userInfo.getUserTel(),
                phoneCountryCode = userInfo.getPhoneCountryCode(),
                areaCode = userInfo.getAreaCode(),
                handleType = 1,
                type = pwdType,
                sourceState = sourceState,
                withdrawalType = withdrawalType,
                paymentData = withdrawData
            )
        )
    }
}
