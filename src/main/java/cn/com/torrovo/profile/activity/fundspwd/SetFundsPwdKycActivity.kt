/*
 * Collects and confirms a funds password, then either sets a new one or resets a forgotten one,
 * depending on the request bean's fromPage. The bean arrives as a Parcelable extra from start and
 * is stored on the view model in initParam. It drives the labels in initView and receives the
 * typed password when Next is tapped. Each edit in either field reruns checkNextBtn, which enables
 * Next only when five rules pass. The view model's success LiveData then clears the verification
 * screens and finishes this one.
 */
package cn.com.torrovo.profile.activity.fundspwd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.profile.viewmodel.SetFundsPwdKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ActivityStack
import org.greenrobot.eventbus.EventBus
import unnamed.SetFundsPwdKycBinding
import unnamed.TextValidator
import unnamed.clickWithTrigger
import unnamed.isBlankText

class SetFundsPwdKycActivity : BaseMvvmActivity<SetFundsPwdKycBinding, SetFundsPwdKycViewModel>(){

    companion object {
        fun start(context: Context, obj: SignUpRequestBean) {
            // The key "signUpRequestBean" must match the key initParam reads back.
            val intent = Intent(context, SetFundsPwdKycActivity::class.java)
            intent.putExtra("signUpRequestBean", obj)
            context.startActivity(intent)
        }
    }

    override fun createObserver() {
        // Only an emitted value of "0" counts as success; any other string leaves the screen open
        // and does nothing.
        mViewModel.setFundsPwdSuccessLiveData.observe(this) {
            if(it == "0"){
                EventBus.getDefault().post("notice_security_refresh")
                val signUpRequestBean = mViewModel.signUpRequestBean
                // The DataEvent carries the password that the Next click handler wrote into the
                // shared bean just before the API call.
                EventBus.getDefault().post(DataEvent("security_pwd_add_success", signUpRequestBean?.fundsPwd))
                // Drops the SMS and email code-verification screens from ActivityStack before this
                // screen finishes.
                ActivityStack.getInstance().removeActivity(VerifySmsCodeActivity::class.java)
                ActivityStack.getInstance().removeActivity(VerifySmsCodeNewActivity::class.java)
                ActivityStack.getInstance().removeActivity(VerifyEmailCodeActivity::class.java)
                finish()
            }
        }
        // Unlike the set path, any emission counts as success, and ChangeFundsPwdActivity is also
        // removed from the stack.
        mViewModel.refreshFundsPwdSuccessLiveData.observe(this) {
            EventBus.getDefault().post("notice_security_refresh")
            ActivityStack.getInstance().removeActivity(VerifySmsCodeActivity::class.java)
            ActivityStack.getInstance().removeActivity(VerifySmsCodeNewActivity::class.java)
            ActivityStack.getInstance().removeActivity(VerifyEmailCodeActivity::class.java)
            ActivityStack.getInstance().removeActivity(ChangeFundsPwdActivity::class.java)
            finish()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        // The event still goes to super after the keyboard helper runs, so touches keep reaching
        // the views.
        return super.dispatchTouchEvent(ev)
    }

    override fun initListener() {
        mBinding.etPassword.afterTextChangedListener {
            checkNextBtn()
        }
        mBinding.etConfirmPassword.afterTextChangedListener {
            checkNextBtn()
        }
        mBinding.tvNext.clickWithTrigger {
            val signUpRequestBean = mViewModel.signUpRequestBean
            // The password is written into the bean before either API call, because neither call
            // is given it as an argument.
            signUpRequestBean?.fundsPwd = mBinding.etPassword.getInputText()
            // The forgot-password flow calls forgetFundsPwdApi; every other fromPage value,
            // including null, calls setFundsPwdApi("0").
            if(signUpRequestBean?.fromPage == "from_page_forget_funds_pwd"){
                mViewModel.forgetFundsPwdApi()
            }else{
                mViewModel.setFundsPwdApi("0")
            }
        }

    }

    private fun checkNextBtn() {
        // 在每次文本变化时执行的代码
        val text = mBinding.etPassword.getInputText()
        // The length rule is inclusive: 8 or 16 characters pass, while 7 or 17 fail.
        mBinding.layoutPasswordCheck.tvLengthCheck.isSelected = text.length in 8..16
        mBinding.layoutPasswordCheck.tvCaseCheck.isSelected = TextValidator.hasMixedCase(text)
        mBinding.layoutPasswordCheck.tvDigitCheck.isSelected = TextValidator.hasDigit(text)
        mBinding.layoutPasswordCheck.tvSpecialCharCheck.isSelected = TextValidator.hasSpecialChar(text)
        // The match check fails on a blank password, so two equally empty fields never count as
        // matching.
        mBinding.layoutPasswordCheck.tvMatchCheck.isSelected = !text.isBlankText() && mBinding.etConfirmPassword.getInputText() == text
        val dataReady = mBinding.layoutPasswordCheck.tvLengthCheck.isSelected
                && mBinding.layoutPasswordCheck.tvCaseCheck.isSelected
                && mBinding.layoutPasswordCheck.tvDigitCheck.isSelected
                && mBinding.layoutPasswordCheck.tvSpecialCharCheck.isSelected
                && mBinding.layoutPasswordCheck.tvMatchCheck.isSelected
        // The indicators' selected states double as the rule results, so Next is enabled only when
        // all five are selected.
        mBinding.tvNext.isEnabled = dataReady
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing extra falls back to a default SignUpRequestBean, so the bean is non-null once
        // this has run.
        mViewModel.signUpRequestBean = intent.getParcelableExtra<SignUpRequestBean>("signUpRequestBean") ?: SignUpRequestBean()
    }

    override fun initView() {
        val signUpRequestBean = mViewModel.signUpRequestBean
        // This repeats the click handler's fromPage check, so both must stay in step for the
        // labels to match the API that Next calls.
        if(signUpRequestBean?.fromPage == "from_page_forget_funds_pwd"){
            mBinding.titleBar.setTitleText(getString(R.string.forgot_funds_password))
            mBinding.tvPasswordLabel.text = getString(R.string.reset_new_funds_password)
            mBinding.etPassword.setHintText(getString(R.string.reset_new_funds_password))
            mBinding.tvConfirmPasswordLabel.text = getString(R.string.confirm_new_funds_password)
            mBinding.etConfirmPassword.setHintText(getString(R.string.confirm_new_funds_password))
            mBinding.tvNext.text = getString(R.string.reset_new_funds_password)
        }else{
            mBinding.titleBar.setTitleText(getString(R.string.set_funds_password))
            mBinding.tvPasswordLabel.text = getString(R.string.funds_password)
            mBinding.etPassword.setHintText(getString(R.string.set_a_8_to_16_digit_funds_password))
            mBinding.tvConfirmPasswordLabel.text = getString(R.string.confirm_your_funds_password)
            mBinding.etConfirmPassword.setHintText(getString(R.string.confirm_your_funds_password))
            mBinding.tvNext.text = getString(R.string.set_funds_password)
        }
        // The special-character list is appended in code to the localized prefix rather than kept
        // in the string resource.
        mBinding.layoutPasswordCheck.tvSpecialCharCheck.text = getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()"
    }
}
