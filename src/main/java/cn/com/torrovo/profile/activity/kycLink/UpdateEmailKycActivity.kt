/*
 * Screen where the user enters a new email and their password before email verification, shown
 * under the KYC restriction with status 5. Submitting checks the email format, writes the email
 * and password into the request bean held by SendCodeViewModel and asks that view model to check
 * the password. From there the view model drives the flow through LiveData. A captcha request
 * opens the captcha, and its token reruns the password check. A password success sends an email
 * code, and a send success opens VerifyEmailCodeActivity with the same bean.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.viewmodel.UpdateEmailKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.KycUpdateEmailBinding
import unnamed.ResourceHelper
import unnamed.StringUtils3
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.setDebouncedClickListener

/**
 * 原邮箱KYC认证准备页
 * status == 5
 */
class UpdateEmailKycActivity : BaseMvvmActivity<KycUpdateEmailBinding, UpdateEmailKycViewModel>() {

    // KYC 验证码
    private var captcha: Captcha? = null
    /**
     * Holds the request bean from the intent; this screen reads and writes the bean only through
     * this view model.
     */
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()//发送验证码

    companion object {
        fun launch(context: Context, signUpRequestBean: SignUpRequestBean) {
            val intent = Intent(context, UpdateEmailKycActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", signUpRequestBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun initParam(savedInstanceState: Bundle?) {
        // If the extra is missing the bean stays null, and the later safe calls then skip storing
        // the email and password.
        sendCodeViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean")
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)
    }

    override fun initData() {
        // 获取邮箱绑定KYC限制信息
        mViewModel.getWithdrawRestrictionMsgApi(5)
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener { openHelpCenter() }

        mBinding.emailInput.afterTextChangedListener { onEmailInputChanged(it) }
        mBinding.pwdInput.afterTextChangedListener { onPwdInputChanged(it) }
        mBinding.submitButton.setDebouncedClickListener { onSubmitClick(it) }
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    private fun onEmailInputChanged(value: String) {
        checkNextBtn()
    }

    private fun onPwdInputChanged(value: String) {
        checkNextBtn()
    }

    // 提交新邮箱，校验密码正确性
    private fun onSubmitClick(view: View) {
        val newEmail = mBinding.emailInput.getInputText()
        // Format is checked only on submit; checkNextBtn just requires both fields to be
        // non-empty.
        if (!TextValidator.isEmail(newEmail)) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
            return
        }
        sendCodeViewModel.signUpRequestBean?.email = newEmail
        sendCodeViewModel.signUpRequestBean?.pwd = mBinding.pwdInput.getInputText()
        sendCodeViewModel.checkUserPasswordApi()
    }

    private fun showCaptcha() {
        // The callback repeats the password check, this time with the captcha token.
        val captcha = CaptchaManager.initCaptchaWithCallback(this) { captchaToken ->
            sendCodeViewModel.checkUserPasswordApi(captchaToken)
        }
        // Kept in a field so onDestroy can release it.
        this.captcha = captcha
        captcha?.validate()
    }

    override fun createObserver() {
        // 接口状态获取，更新当前提示
        mViewModel.getWithdrawRestrictionMsgSuccessLiveData.observe(this) { msg ->
            updateErrorTip(msg)// 统一的错误提示显示
        }

        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) { data ->
            //跳去下一步验证
            VerifyEmailCodeActivity.start(
                this,
                sendCodeViewModel.signUpRequestBean,
            )
        }
        // Marks the bean so the verify screen treats the code as one for the new email under KYC.
        sendCodeViewModel.checkPwdSuccessLiveData.observe(this) { captchaToken ->
            val bean = sendCodeViewModel.signUpRequestBean
            bean?.verifyEmailCodeType = VerifyEmailCodeActivity.VerifyEmailCodeType.UPDATE_EMAIL_NEW_KYC
            // The code request reuses the token that came with the password success; a token that
            // is not a String is passed as null.
            sendCodeViewModel.sendEmailCodeApi("28", captchaToken as? String)//验证新邮箱
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    private fun checkNextBtn() {
        val newEmail = mBinding.emailInput.getInputText()
        val newPwd = mBinding.pwdInput.getInputText()
        // Submit is enabled as soon as both fields hold any text.
        mBinding.submitButton.isEnabled = !StringUtils3.isEmptyText(newEmail) && !StringUtils3.isEmptyText(newPwd)
    }

    private fun updateErrorTip(withdrawKyc: String?) {
        mBinding.tvTips.visibility =
            if (withdrawKyc == null || StringUtils3.isEmptyText(withdrawKyc)) View.GONE else View.VISIBLE
        mBinding.tvTips.text = withdrawKyc
    }

    // KYC验证码
    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha after teardown; the safe call skips it when no captcha was ever
        // shown.
        captcha?.destroy()
    }
}
