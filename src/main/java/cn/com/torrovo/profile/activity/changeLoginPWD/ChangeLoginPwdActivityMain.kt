/*
 * Lets the signed-in user choose a new login password and request a verification code for it by
 * phone or WhatsApp. Each edit in either password field re-runs the rule checks, which tick the
 * rule rows and enable the send buttons only when all five rules pass. A send click stores the
 * channel in the shared SignUpRequestBean, fills it from UserSession and the new password, and
 * calls the code API. If the view model asks for a captcha, a successful check re-sends with the
 * validate token. On success the bean is marked for this flow and passed to VerifySmsCodeActivity.
 */
package cn.com.torrovo.profile.activity.changeLoginPWD

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.viewmodel.ChangeLoginPwdViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.ChangeLoginPwdBinding
import unnamed.KeyboardHelper
import unnamed.StorageConfig
import unnamed.TextValidator
import unnamed.UserSession
import unnamed.setOnSafeClickListener

open class ChangeLoginPwdActivityMain<VB : ChangeLoginPwdBinding, VM : ChangeLoginPwdViewModel> :
    BaseMvvmActivity<VB, VM>()  {

    /**
     * Holds the SignUpRequestBean shared by every send step, so the bean must exist before any
     * click.
     */
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()


    private fun checkNextBtn() {
        val pwd = mBinding.newPwdView.getInputText().toString()

        mBinding.passwordCheckBinding.apply {

            // The length rule is inclusive: 7 characters fails, while 8 or 16 characters pass.
            lengthRule.isSelected = pwd.length >= 8 && pwd.length <= 16

            val hasMixedCase = TextValidator.hasMixedCase(pwd)
            mixedCaseRule.isSelected = hasMixedCase

            val hasDigit = TextValidator.hasDigit(pwd)
            digitRule.isSelected = hasDigit

            val hasSpecialChar = TextValidator.hasSpecialChar(pwd)
            specialCharRule.isSelected = hasSpecialChar

            // A blank password never counts as matching, even when both fields are empty.
            val confirmPwdMatch = pwd.isNotBlank() && pwd == mBinding.confirmPwdView.getInputText().toString()
            confirmMatchRule.isSelected = confirmPwdMatch

            // Reads the five rule states back from the views, so the buttons follow exactly what
            // the rule rows show.
            val isValid = lengthRule.isSelected && mixedCaseRule.isSelected &&
                    digitRule.isSelected && specialCharRule.isSelected && confirmMatchRule.isSelected

            mBinding.tvSendSms.isEnabled = isValid
            if(isValid) {
                // The background is swapped together with the enabled flag, so the WhatsApp option
                // looks and acts disabled until every rule passes.
                mBinding.whatsAppContainer.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
                mBinding.whatsAppContainer.isEnabled = true
            } else {
                mBinding.whatsAppContainer.setBackgroundResource(R.drawable.shape_c3325d366_r100)
                mBinding.whatsAppContainer.isEnabled = false
            }
        }
    }

    private fun showErrorMessage(message: String?) {
        // A null or blank message hides the tips view instead of showing an empty line.
        mBinding.tvTips.isVisible = !message.isNullOrBlank()
        mBinding.tvTips.text = message
    }


    private fun onShowCaptchaRequested(message: String?) {
        // The message is ignored; any captcha request simply opens a fresh captcha.
        showCaptcha()
    }

    private fun onGuideRegister() {
        KeyboardHelper.hideKeyboard(this)
    }

    private fun onGuideLogin() {
        KeyboardHelper.showKeyboard(this)
    }

    private fun onSendCodeSuccess(s: String?) {
        // The verify screen receives this bean, so its type is set first to mark the
        // password-change flow.
        sendCodeViewModel.signUpRequestBean?.apply {
            this.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.CHANGE_LOGIN_PWD_ASIC
        }
        VerifySmsCodeActivity.start(this@ChangeLoginPwdActivityMain, sendCodeViewModel.signUpRequestBean)
    }

    /**
     * 密码输入变化时检查按钮状态。
     */
    private fun onPasswordInputChanged(s: CharSequence?) {
        checkNextBtn()
    }

    private fun onConfirmPasswordInputChanged(s: CharSequence?) {
        checkNextBtn()
    }


    private fun onSendByPhoneClick(view: View) {
        sendCodeViewModel.signUpRequestBean?.apply {
            this.sendCodeType = SendCodeType.PHONE
        }
        sendCode()
    }

    /**
     * Kept in a field so that onDestroy can release it; each showCaptcha call replaces it.
     */
    private var captcha: Captcha?= null

    // 初始化并显示验证码的核心方法
    private fun showCaptcha() {
        // A passing captcha feeds its validate token back into sendCode, which retries the same
        // request.
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validate ->
            onCaptchaValidated(validate)
        }
        captcha?.validate()
    }

    private fun onSendByWhatsappClick(view: View) {
        sendCodeViewModel.signUpRequestBean?.apply {
            this.sendCodeType = SendCodeType.WHATSAPP
        }
        sendCode()
    }

    /**
     * The validate token is null on the first attempt and set only on a retry after a captcha.
     */
    private fun sendCode(validate: String? = null) {
        sendCodeViewModel.signUpRequestBean?.apply {
            this.mobile = UserSession.getUserTel()
            this.countryCode = UserSession.getCountryCode()
            this.countryNum = UserSession.getCountryNum()
            // The new password travels in the bean to the verification screen.
            this.pwd = mBinding.newPwdView.getInputText()
        }
        sendCodeViewModel.modifyPwdVerificationCodeApi(validate)
    }

    private fun onCaptchaValidated(validate: String) {
        sendCode(validate)
    }

    override fun createObserver() {
        mViewModel.apply {
            // Withdraw-restriction messages from the screen's own view model appear in the tips
            // line.
            getWithdrawRestrictionMsgSuccessLiveData.observe(this@ChangeLoginPwdActivityMain) {
                showErrorMessage(it)
            }
        }

        sendCodeViewModel.apply {
            showCaptchaLiveData.observe(this@ChangeLoginPwdActivityMain) {
                onShowCaptchaRequested(it)
            }
            guideRegisterLiveData.observe(this@ChangeLoginPwdActivityMain) {
                onGuideRegister()
            }
            guideLoginLiveData.observe(this@ChangeLoginPwdActivityMain) {
                onGuideLogin()
            }
            sendCodeSuccessLiveData.observe(this@ChangeLoginPwdActivityMain) {
                onSendCodeSuccess(it)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The keyboard check runs before normal dispatch, so every touch is inspected.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun initListener() {
        mBinding.newPwdView.afterTextChangedListener { onPasswordInputChanged(it) }

        mBinding.confirmPwdView.afterTextChangedListener { onConfirmPasswordInputChanged(it) }

        mBinding.tvSendSms.setOnSafeClickListener { view ->
            onSendByPhoneClick(view)
        }

        mBinding.whatsAppContainer.setOnSafeClickListener { view ->
            onSendByWhatsappClick(view)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Creates the bean before any listener can fire; otherwise every null-safe bean edit would
        // be silently skipped.
        sendCodeViewModel.signUpRequestBean = SignUpRequestBean()
    }


    override fun initView() {
        // Shows loading state while send-code requests are running.
        addLoadingObserve(sendCodeViewModel)

        mBinding.newPwdView.setHintText(getString(R.string.password) + " " + getString(R.string._8_16_characters))

        mBinding.passwordCheckBinding.specialCharRule.text =
            getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()"

        mBinding.mobileView.setAreaCodeText(UserSession.getCountryNum())
        mBinding.mobileView.setInputText(UserSession.getUserTel())

        // Hides the WhatsApp option entirely when storage config disables it.
        mBinding.whatsAppContainer.visibility = if(!StorageConfig.isWhatsAppEnabled()) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha after base teardown; this does nothing if no captcha was ever
        // shown.
        captcha?.destroy()
    }
}
