/*
 * Collects an email and password for binding an email during KYC, then runs a server flow: check
 * the password, solve a captcha if asked, send an email code and open the code-verification
 * screen. The SignUpRequestBean from the intent lives on the SendCodeViewModel and is changed in
 * place before each call, so later steps read values filled in earlier. Results come back through
 * LiveData observers. A password-check success sends the code, a captcha request reruns the check
 * with the captcha result, and a send success starts VerifyEmailCodeActivity with the same bean.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.ActivityBindEmailKycBinding
import unnamed.CaptchaManager
import unnamed.setOnDebouncedClickListener

class BindEmailKycActivity : BaseMvvmBindingActivity<ActivityBindEmailKycBinding>() {

    private val sendCodeViewModel: SendCodeViewModel by viewModels()

    /**
     * Replaced on each showCaptcha call and destroyed in onDestroy.
     */
    var captcha: Captcha? = null


    companion object {
        /**
         * The bean may be null. It is stored under "signUpRequestBean", the key that initParam and
         * onNewIntent read back.
         */
        fun start(context: Context, bean: SignUpRequestBean?) {
            val intent = Intent(context, BindEmailKycActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", bean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The event is still passed to super, so normal touch handling goes on after the keyboard
        // check.
        KeyboardUtil.hideKeyboardOnTouchOutside(
            this, currentFocus?.rootView, event, R.id.bgView
        )
        return super.dispatchTouchEvent(event)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        sendCodeViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean")
        // Forces the type to BIND_EMAIL_KYC whatever the caller set, which picks the matching
        // branch in sendCode. With a null bean this does nothing.
        sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType =
            VerifyEmailCodeActivity.VerifyEmailCodeType.BIND_EMAIL_KYC

    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)
        mBinding.passwordInput.setHintText(getString(R.string.password) + " " + getString(R.string._8_16_characters))
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        mBinding.emailInput.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.passwordInput.afterTextChangedListener {
            checkNextBtn()
        }
        // Copies the current inputs into the bean before the check so the view model sends them.
        // If the bean is null nothing is copied, but the check still runs.
        mBinding.nextButton.setOnDebouncedClickListener {
            sendCodeViewModel.signUpRequestBean?.apply {
                email = mBinding.emailInput.getInputText()
                pwd = mBinding.passwordInput.getInputText()
                sendCodeType = SendCodeType.EMAIL
            }
            sendCodeViewModel.checkUserPasswordApi()
        }
    }


    override fun createObserver() {
        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            VerifyEmailCodeActivity.start(this@BindEmailKycActivity, sendCodeViewModel.signUpRequestBean)
        }
        sendCodeViewModel.checkPwdSuccessLiveData.observe(this) {
            // A result that is not a String becomes null, so the code is sent without a captcha
            // value.
            sendCode(it as? String)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    private fun checkNextBtn() {
        // Both fields must hold a non-blank value; text of only spaces keeps the button disabled.
        mBinding.nextButton.isEnabled = mBinding.emailInput.getInputText().isNotBlank()
                && mBinding.passwordInput.getInputText().isNotBlank()
    }

    private fun showCaptcha() {
        // The callback reruns the password check with the captcha result, and its success reaches
        // sendCode through checkPwdSuccessLiveData.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            sendCodeViewModel.checkUserPasswordApi(it)
        }
        captcha?.validate()
    }

    // The request type code depends on whether the email is being verified or bound
    private fun sendCode(validateCode: String? = null) {
        // With a null bean or any other type, no request is sent.
        sendCodeViewModel.signUpRequestBean?.apply {
            when (verifyEmailCodeType) {
                VerifyEmailCodeActivity.VerifyEmailCodeType.VERIFY_EMAIL_KYC -> {
                    sendCodeViewModel.sendEmailCodeApi("25", validateCode)
                }
                VerifyEmailCodeActivity.VerifyEmailCodeType.BIND_EMAIL_KYC -> {
                    sendCodeViewModel.sendEmailCodeApi("26", validateCode)
                }
                else -> {}
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        sendCodeViewModel.signUpRequestBean = intent?.getParcelableExtra("signUpRequestBean")
        sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType =
            VerifyEmailCodeActivity.VerifyEmailCodeType.BIND_EMAIL_KYC
        // Only the email field is cleared; the password text stays.
        mBinding.emailInput.clearText()
    }


}
