/*
 * Binds an email and password to an account during sign-up or third-party login, then routes the
 * user on. The two input fields drive the enabled state of the next button. Tapping next calls one
 * of two ViewModel APIs, chosen by the provider in signUpRequestBean. The ViewModel answers
 * through LiveData. isBind2Fa picks between the account manager and the two-factor setup flow and
 * clears the login and sign-up screens from ActivityStack. bindEmailSuccessLiveData clears the
 * account-opening screens and reopens the account manager. initParam must fill signUpRequestBean
 * from the intent before any click uses it.
 */
package cn.com.torrovo.page.login.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.viewmodel.activity.BindEmailViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.util.KeyboardUtil
import unnamed.AccountTypeHelper
import unnamed.ActivityBindEmailBinding
import unnamed.ActivityStack
import unnamed.KeyboardUtils
import unnamed.OtpHelper
import unnamed.isEmptyText
import unnamed.setDebouncedClick

class BindEmailActivity : BaseMvvmActivity<ActivityBindEmailBinding, BindEmailViewModel>() {
    /**
     * Next stays disabled until both the email and the password hold text. It is checked again
     * after every edit to either field.
     */
    private fun checkNextBtn() {
        mBinding.nextButton.isEnabled = !isEmptyText(mBinding.emailInput.getInputText()) && !isEmptyText(mBinding.passwordInput.getInputText())
    }

    /**
     * Wires the three ViewModel LiveData streams to navigation, so this must run before any API
     * result can arrive.
     */
    override fun createObserver() {
        mViewModel.isBind2Fa.observe(this) {
            if (it) {
                openActivity(AccountManagerActivity::class.java)
                finish()
            } else {
                OtpHelper.launchWithDialog(this) { isUserOwnAccountOtp ->
                    if (isUserOwnAccountOtp) {
                        TFABindingPromptActivity.start(
                            this,
                            "2",
                        )
                    } else {
                        TFABindActivity.launch(this, "login", mViewModel.signUpRequestBean)
                    }
                    finish()
                }
            }

            // These removals run right after either branch starts, before the OTP dialog callback
            // fires. The login, sign-up and verification screens are therefore cleared even while
            // the dialog is still showing.
            ActivityStack.getInstance().removeActivity(LoginPwdActivity::class.java)
            ActivityStack.getInstance().removeActivity(LoginActivity::class.java)
            ActivityStack.getInstance().removeActivity(SignUpActivity::class.java)
            ActivityStack.getInstance().removeActivity(SignUpAsicActivity::class.java)
            ActivityStack.getInstance().removeActivity(VerifyEmailCodeActivity::class.java)
            ActivityStack.getInstance().removeActivity(VerifySmsCodeActivity::class.java)
            ActivityStack.getInstance().removeActivity(VerifySmsCodeNewActivity::class.java)
            ActivityStack.getInstance().removeActivity(SignUpAsicPwdActivity::class.java)
        }

        // On a successful bind the open-account screen is cleared: the ASIC variant when
        // AccountTypeHelper.isAsic() is true, otherwise the standard one. The guide screen and any
        // existing account manager go too, and then a new account manager is opened.
        mViewModel.bindEmailSuccessLiveData.observe(this) {
            finish()
            ActivityStack.getInstance().removeActivity(
                if (AccountTypeHelper.isAsic()) OpenAccoAsicActivity::class.java else OpenAccountFirstActivity::class.java
            )
            ActivityStack.getInstance().removeActivity(OpenAccoGuideLv1Activity::class.java)
            ActivityStack.getInstance().removeActivity(AccountManagerActivity::class.java)
            openActivity(AccountManagerActivity::class.java)
        }

        mViewModel.guideLoginLiveData.observe(this) {
            KeyboardUtil.hideSoftInput(this)
        }
    }

    /**
     * Hides the keyboard when a touch lands outside the focused input, with bgView passed as the
     * reference view. The event is still handed on, so normal touch handling is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun initListener() {
        super.initListener()
        mBinding.toolbar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        mBinding.emailInput.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.passwordInput.afterTextChangedListener {
            checkNextBtn()
        }

        // Opens the password page with isShowEmail false and isFrom 1.
        mBinding.forgotPasswordText.setDebouncedClick {
            val bundle = Bundle()
            bundle.putBoolean("isShowEmail", false)
            bundle.putInt("isFrom", 1)
            openActivity(LoginPwdActivity::class.java, bundle)
        }

        mBinding.nextButton.setDebouncedClick {
            // Only a Telegram bean goes to thirdPartyBindApi. Google, any other provider or a null
            // bean falls through to bindEmailApi.
            if (mViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
                mViewModel.thirdPartyBindApi(mBinding.emailInput.getInputText(), mBinding.passwordInput.getInputText())
            } else {
                mViewModel.bindEmailApi(mBinding.emailInput.getInputText(), mBinding.passwordInput.getInputText())
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        mViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean")
        // Pre-fills the email field from the intent. The password is always left for the user to
        // type.
        mBinding.emailInput.setInputText(intent?.getStringExtra("email"))
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Builds the link text and the password hint from resources. For example, the hint is the
        // password string, a space, then the 8–16 characters string.
        mBinding.forgotPasswordText.text = getString(R.string.forgot_password) + "?"
        mBinding.passwordInput.setHintText(getString(R.string.password) + " " + getString(R.string._8_16_characters))
    }
}
