/*
 * Runs the screen where a signed-in user types a new login password twice, checks it against five
 * rules while typing, and asks for a one-time code to be sent. Each text change runs
 * updateSubmitState, which marks the rule views as selected, and refreshSubmitButton then derives
 * canSubmit from those marks. The send buttons pass through canSubmit to the presenter, which
 * answers through the view callbacks. onCaptchaRequired opens a captcha whose token re-enters the
 * presenter. navigateToVerification hands the new password and phone fields to
 * VerificationActivity.
 */
package cn.com.obmerel.profile.activity.changeLoginPWD

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.obmerel.page.user.login.VerificationActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.ActivityChangeLoginPwdBinding
import unnamed.CaptchaManager
import unnamed.ChangePwdContractView
import unnamed.TextValidator
import unnamed.UserManager
import unnamed.VerificationParams
import unnamed.avoidFastDoubleClick
import unnamed.noRepeat

class ChangeLoginPWDActivity :
    BaseFrameActivity<ChangeLoginPWDPresenter, ForgetPwdSecondModel>(),
    ChangePwdContractView {
    
    // ==================== 常量 ====================
    companion object {
        /**
         * Passed as the type argument on every navigation this screen makes to
         * VerificationActivity.
         */
        private const val CHANGE_PWD_TYPE = "change_pwd"
    }
    
    // ==================== Captcha ====================
    var captcha: Captcha? = null
    
    // ==================== 状态 ====================
    var canSubmit = false
    
    // ==================== 视图 ====================
    val binding by lazy { ActivityChangeLoginPwdBinding.inflate(layoutInflater) }
    
    // ==================== 数据 ====================
    val userInfo by lazy { UserManager.getInstance().userInfo }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
        // Releases the captcha built by setupCaptcha; the field stays null if no captcha was ever
        // required, and the ?. then skips the call.
        captcha?.destroy()
    }

    // ==================== Presenter回调实现 ====================
    
    override fun onCaptchaRequired() {
        // A new captcha is built on each request and replaces the one held in the field before
        // validate shows it.
        setupCaptcha()
        captcha?.validate()
    }

    override fun showTips(tips: String?) {
        // Null or blank text returns early, so any tip already shown stays on screen.
        if (tips.isNullOrBlank()) return
        binding.tvTips.visibility = View.VISIBLE
        binding.tvTips.text = tips
    }

    override fun navigateToVerification() {
        // The phone values are the presenter fields filled by loadUserInfoIntoPresenter, and the
        // password is the text of the first field when the success response arrives.
        val sendType = presenter.smsSendType
        val newPwd = binding.etPassword.text
        val phoneNum = presenter.telNum
        val areaCode = presenter.telCode
        val countryCode = presenter.countryCode
        VerificationActivity.start(
            this,
            CHANGE_PWD_TYPE,
            sendType,
            VerificationParams(
                newPassword = newPwd,
                telNum = phoneNum,
                countryCode = countryCode,
                areaCode = areaCode,
                type = 0
            )
        )
    }

    override fun requestWithdrawRestriction() {
        // The reply reaches showTips only when the presenter gets a success code.
        presenter.getWithdrawRestrictionMsg(2)
    }

    override fun loadUserInfoIntoPresenter() {
        super.loadUserInfoIntoPresenter()
        // initViews shows presenter.telCode as the country code label, so that label is filled
        // only if this hook has run before it.
        presenter.telCode = userInfo.telCode
        presenter.telNum = userInfo.telNum
        presenter.countryCode = userInfo.countryCode
    }

    override fun initViews() {
        super.initViews()
        
        // 标题
        binding.includeTitle.tvTitle.text = getString(R.string.change_log_in_password)
        binding.includeTitle.ivBack.setOnClickListener {
            finish()
        }
        
        // 密码输入框配置
        binding.etPassword.hint = getString(R.string.password) + " " + getString(R.string._8_16_characters)
        binding.etConfirmPassword.hint = getString(R.string.re_enter_password)
        
        // 用户信息显示
        binding.tvCountryCode.text = "+${presenter.telCode}"
        binding.tvPhone.text = userInfo.telNum
        
        // 密码规则
        binding.layoutRules.tvRuleSymbol.text = getString(R.string.at_least_1_following_characters) + " !@#\$%^&*.()"
        
        // 密码输入监听
        binding.etPassword.setAfterTextChanged { s ->
            s?.let { updateSubmitState() }
        }
        // Both fields rerun the same check, because the match rule depends on each of them.
        binding.etConfirmPassword.setAfterTextChanged { s ->
            s?.let { updateSubmitState() }
        }
        
        // SMS发送按钮
        binding.tvSendEms.avoidFastDoubleClick {
            // canSubmit is read when the tap runs, so a tap while any rule is unmet does nothing;
            // the empty recaptcha makes the first request go out without a captcha token or
            // smsCodeId.
            noRepeat {
                if (!canSubmit) return@noRepeat
                presenter.smsSendType = "1"
                presenter.getVerificationCode("")
            }
        }
        
        // WhatsApp发送按钮
        binding.llWhatsApp.avoidFastDoubleClick {
            noRepeat {
                if (!canSubmit) return@noRepeat
                // Same path as the SMS button with send type 2; nothing in this screen makes the
                // button visible again after it is set to GONE below.
                presenter.smsSendType = "2"
                presenter.getVerificationCode("")
            }
        }
        
        // 隐藏WhatsApp按钮
        binding.llWhatsApp.visibility = View.GONE
    }

    // ==================== 私有方法 ====================
    
    /**
     * 设置验证码
     */
    fun setupCaptcha() {
        val captchaListener =
            object : CaptchaListener {
                override fun onReady() {
                }

                override fun onValidate(
                    result: String,
                    validate: String,
                    message: String,
                ) {
                    // An empty token is dropped; a non-empty one goes back into
                    // getVerificationCode, which pairs it with the smsCodeId saved from the
                    // response that required the captcha.
                    if (!TextUtils.isEmpty(validate)) {
                        presenter.getVerificationCode(validate)
                    }
                }

                override fun onError(
                    code: Int,
                    message: String,
                ) {
                    val desc = "验证出错，错误码:$code 错误信息:$message"
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            // 网易易盾验证成功事件
                        }
                    }
                }
            }
        // The result is kept in captcha so that onCaptchaRequired can call validate on it and
        // onDestroy can destroy it.
        captcha = CaptchaManager.instance.create(this, captchaListener)
    }

    /**
     * 更新提交状态
     */
    fun updateSubmitState() {
        // The length rule is inclusive, so 8 and 16 characters pass while 7 and 17 fail. The match
        // rule needs non-blank text that is equal in both fields, so two empty fields do not count
        // as matching.
        val password = binding.etPassword.text
        
        // 更新密码规则验证
        binding.layoutRules.tvRuleLength.isSelected = password.length in 8..16
        binding.layoutRules.tvRuleLetter.isSelected = TextValidator.instance.hasLetter(password)
        binding.layoutRules.tvRuleNumber.isSelected = TextValidator.instance.hasDigit(password)
        binding.layoutRules.tvRuleSymbol.isSelected = TextValidator.instance.hasSymbol(password)
        binding.layoutRules.tvRuleMatch.isSelected =
            password.isNotBlank() && binding.etConfirmPassword.text == password
        
        // 刷新提交按钮
        refreshSubmitButton()
    }

    /**
     * 刷新提交按钮状态
     */
    fun refreshSubmitButton() {
        // The selected flags of the rule views are the only record of which rules pass, so
        // canSubmit and both button backgrounds are derived from them and always change together.
        with(binding.layoutRules) {
            if (tvRuleLength.isSelected && tvRuleLetter.isSelected &&
                tvRuleNumber.isSelected && tvRuleSymbol.isSelected && tvRuleMatch.isSelected
            ) {
                canSubmit = true
                binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                binding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
            } else {
                canSubmit = false
                binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                binding.llWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
            }
        }
    }
}
