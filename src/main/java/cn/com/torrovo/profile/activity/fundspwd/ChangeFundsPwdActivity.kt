/*
 * Lets the user replace their funds password: as the new and confirm fields change, a rule
 * checklist updates and Next is enabled only when all five checks hold. Next then sends the
 * current and new passwords through the screen's view model, and the screen closes on success. The
 * forgot link either opens another activity directly or, for special accounts, fetches an auth
 * config whose validation type picks an SMS or email code. Both code requests share one
 * SignUpRequestBean with the send-code view model. A captcha request re-sends the same kind of
 * code with the captcha result, and a successful send opens the matching verify screen.
 */
package cn.com.torrovo.profile.activity.fundspwd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.security.AuthConfigViewModel
import cn.com.torrovo.profile.viewmodel.SetFundsPwdKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.ChangeFundsPwdBinding
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils2

/**
 * 重置资金密码
 */
class ChangeFundsPwdActivity : BaseMvvmActivity<ChangeFundsPwdBinding, SetFundsPwdKycViewModel>() {
    /**
     * Supplies the auth config that both chooses the code channel and provides the email or phone
     * used when sending codes.
     */
    private val authConfigViewModel by viewModels<AuthConfigViewModel>()
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()
    /**
     * Held so onDestroy can destroy the captcha made in showCaptcha; replaced each time a captcha
     * is shown.
     */
    private var captcha : Captcha? = null

    companion object {
        fun start(context: Context, signUpRequestBean: SignUpRequestBean){
            val intent = Intent(context, ChangeFundsPwdActivity::class.java)
            // The key must match the one read in initParam.
            intent.putExtra("signUpRequestBean",signUpRequestBean)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        addLoadingObserve(authConfigViewModel, sendCodeViewModel)
        // The backslash keeps Kotlin from treating $ as a string template, so the literal
        // characters are appended to the label.
        mBinding.layoutPwdCheck.tvSpecialChar.text= getString(R.string.at_least_1_following_characters)+ "!@#\$%^&*.()"
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Falls back to an empty bean when none was passed, so later steps work on a non-null
        // object.
        mViewModel.signUpRequestBean=intent.getParcelableExtra<SignUpRequestBean?>("signUpRequestBean") ?: SignUpRequestBean()
        // Both view models hold the same bean, so fields set through either one (fundsPwd, email,
        // sendCodeType) are seen by both.
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean

    }

    override fun initListener() {
        //输入内容发生变化事件
        mBinding.etNewPwd.afterTextChangedListener {
            checkNextBtn()
        }
        //输入内容发生变化事件
        mBinding.etConfirmPwd.afterTextChangedListener {
            checkNextBtn()
        }
        ViewUtils2.clickNoRepeat(mBinding.tvNext){
            // Rejects a new password equal to the current one before any request is made.
            if(mBinding.etNewPwd.getInputText()==mBinding.etCurrentPwd.getInputText()){
                ToastUtils.show(getString(R.string.the_new_password_original_password))
            }else{
                // The new password travels on the shared bean, while the current password is
                // passed as an argument.
                mViewModel.signUpRequestBean?.fundsPwd = mBinding.etNewPwd.getInputText()
                mViewModel.setFundsPwdApi(
                    "1",
                    mBinding.etCurrentPwd.getInputText()
                )
            }
        }

        ViewUtils2.clickNoRepeat(mBinding.tvForgetPwd){
            // Marks the flow origin on the shared bean before either path, so the next screen
            // receives it.
            sendCodeViewModel.signUpRequestBean?.fromPage = "from_page_forget_funds_pwd"
            if (SpManager.isSpecialAccount()){
                authConfigViewModel.getAuthConfigApi("reset-fund-code")
            }else{
                // Accounts that are not special skip the config fetch and pass the shared bean
                // directly.
                SetFundsPwdAsicActivityMain.start(this, sendCodeViewModel.signUpRequestBean)
            }
        }
    }

    override fun createObserver() {
        //展示易盾验证框
        sendCodeViewModel.showCaptchaLiveData.observe(this){
            showCaptcha()
        }

        //发送验证码成功
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this){
            // The channel recorded by sendEmailCode or sendSmsCode decides which verify screen
            // opens.
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL){
                VerifyEmailCodeActivity.start(
                    this,
                    sendCodeViewModel.signUpRequestBean
                )
            }else{
                VerifySmsCodeActivity.start(
                    this,
                    sendCodeViewModel.signUpRequestBean
                )
            }
        }


        //获取KYC认证信息
        authConfigViewModel.getAuthConfigSuccessLiveData.observe(this){
            val authConfigObjBean = it?.second
            val validateType = authConfigObjBean?.validateType
            sendCodeViewModel.signUpRequestBean?.validateType = validateType
            // Only the reset-fund-code result starts a send; results for other names still update
            // validateType on the line above.
            if(it.first=="reset-fund-code"){
                // validateType 2 selects SMS; null or any other value selects email.
                if (validateType!=null && validateType==2 ){
                    sendSmsCode()
                }else{
                    sendEmailCode()
                }
            }
        }

        //重置资金密码成功
        mViewModel.setFundsPwdSuccessLiveData.observe(this){
            finish()
        }
    }

    //发送邮箱验证码
    private fun sendEmailCode(validate: String? = null) {
        // Reads the last config result, so the address comes from that response when present and
        // from the session otherwise.
        val authObj = authConfigViewModel.getAuthConfigSuccessLiveData.value
        val authConfigObjBean = authObj?.second
        sendCodeViewModel.signUpRequestBean?.email = authConfigObjBean?.email ?: UserSession.getEmail()
        sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType = VerifyEmailCodeActivity.VerifyEmailCodeType.FUNDS_PWD_FORGET_KYC
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
        // validate is null on the first send and holds the captcha result on a retry from
        // showCaptcha.
        sendCodeViewModel.sendEmailCodeApi("6", validate)

    }

    //发送手机验证码
    fun sendSmsCode(validate: String? = null) {
        val authObj = authConfigViewModel.getAuthConfigSuccessLiveData.value
        val authConfigObjBean = authObj?.second
        sendCodeViewModel.signUpRequestBean?.countryCode = authConfigObjBean?.phoneCountryCode ?: UserSession.getCountryCode()
        sendCodeViewModel.signUpRequestBean?.countryNum = authConfigObjBean?.phoneCode ?: UserSession.getCountryNum()
        sendCodeViewModel.signUpRequestBean?.mobile = authConfigObjBean?.phone ?: UserSession.getUserTel()
        sendCodeViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.FUNDS_PWD_FORGET_KYC
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
        sendCodeViewModel.sendPhoneCodeApi("6", validate)

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }


    private fun checkNextBtn(){
        val textStr = mBinding.etNewPwd.getInputText()
        // Length must be 8 to 16 characters: a 16-character password passes, a 17-character one
        // fails.
        mBinding.layoutPwdCheck.tvLength.isSelected = textStr.length >= 8 && textStr.length < 17
        mBinding.layoutPwdCheck.tvMixedCase.isSelected = TextValidator.hasMixedCase(textStr)
        mBinding.layoutPwdCheck.tvDigit.isSelected = TextValidator.hasDigit(textStr)
        mBinding.layoutPwdCheck.tvSpecialChar.isSelected = TextValidator.hasSpecialChar(textStr)
        // isNotBlank stops two empty fields from counting as a match.
        mBinding.layoutPwdCheck.tvMatch.isSelected = textStr.isNotBlank() &&
            mBinding.etConfirmPwd.getInputText() == textStr

        // The checklist's selected states serve both as its visuals and as the rule that enables
        // Next.
        mBinding.tvNext.isEnabled = mBinding.layoutPwdCheck.tvLength.isSelected && mBinding.layoutPwdCheck.tvMixedCase.isSelected 
                && mBinding.layoutPwdCheck.tvDigit.isSelected && mBinding.layoutPwdCheck.tvSpecialChar.isSelected && mBinding.layoutPwdCheck.tvMatch.isSelected
    }

    private fun showCaptcha() {
        captcha = CaptchaManager.initCaptchaWithCallback(this@ChangeFundsPwdActivity) {
            // Retries on the channel the previous send stored on the bean, passing the captcha
            // result as validate.
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL){
                sendEmailCode(it)
            }else{
                sendSmsCode(it)
            }
        }
        captcha?.validate()
    }
}
