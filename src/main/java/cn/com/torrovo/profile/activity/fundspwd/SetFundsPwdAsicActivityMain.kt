/*
 * A form for setting or resetting a funds password, then requesting a verification code for it by
 * phone or WhatsApp. As the user types, the password field is checked against a five-item
 * checklist, and both send buttons stay disabled until every item is ticked. Sending fills the
 * shared SignUpRequestBean in the view model with the user's session data and the password, then
 * calls the code API. If the view model signals a captcha, the captcha result token is fed back
 * into the same send path. A successful send opens VerifySmsCodeActivity with that bean.
 */
package cn.com.torrovo.profile.activity.fundspwd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.SetFundsPwdAsicBinding
import unnamed.StorageConfig
import unnamed.TextValidator
import unnamed.UserSession
import unnamed.setDebouncedClickListener

open class SetFundsPwdAsicActivityMain : BaseMvvmBindingActivity<SetFundsPwdAsicBinding>() {
    val viewModel : SendCodeViewModel by viewModels()
    var captcha : Captcha? = null

    companion object {
        /**
         * The bean travels under the "signUpRequestBean" key, which initParam reads back; a null
         * bean is replaced there by a new SignUpRequestBean.
         */
        fun start(context: Context, signUpRequestBean: SignUpRequestBean?) {
            context.startActivity(Intent(context, SetFundsPwdAsicActivity::class.java).also {
                it.putExtra("signUpRequestBean", signUpRequestBean)
            })
        }
    }

    override fun initListener() {
        // Both fields re-run checkNextBtn, so the match tick updates whichever of the two fields
        // is edited last.
        mBinding.g.afterTextChangedListener { checkNextBtn() }
        mBinding.b.afterTextChangedListener { checkNextBtn() }

        mBinding.i.setDebouncedClickListener {
            // The channel is stored on the shared bean before sendCode, so a captcha retry and the
            // verification screen both carry the chosen channel.
            viewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
            sendCode()
        }
        mBinding.c.setDebouncedClickListener {
            viewModel.signUpRequestBean?.sendCodeType = SendCodeType.WHATSAPP
            sendCode()
        }
    }

    override fun initView() {
        addLoadingObserve(viewModel)
        // Only the forget marker picks the reset wording; any other fromPage, including null, gets
        // the first-time setup wording.
        if (viewModel.signUpRequestBean?.fromPage == "from_page_forget_funds_pwd") {
            mBinding.e.setTitleText(getString(R.string.forgot_funds_password))
            mBinding.j.text = getString(R.string.reset_new_funds_password)
            mBinding.g.setHintText(getString(R.string.reset_new_funds_password))
            mBinding.h.text = getString(R.string.confirm_new_funds_password)
            mBinding.b.setHintText(getString(R.string.confirm_new_funds_password))
        } else {
            mBinding.e.setTitleText(getString(R.string.set_funds_password))
            mBinding.j.text = getString(R.string.funds_password)
            mBinding.g.setHintText(getString(R.string.set_a_8_to_16_digit_funds_password))
            mBinding.h.text = getString(R.string.confirm_your_funds_password)
            mBinding.b.setHintText(getString(R.string.confirm_your_funds_password))
        }
        mBinding.d.f.text = getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()"
        mBinding.f.setAreaCodeText(UserSession.getCountryNum())
        mBinding.f.setInputText(UserSession.getUserTel())
        // The WhatsApp option is only offered when it is enabled in the config
        mBinding.c.visibility = if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // With this fallback, the bean is non-null afterwards, so the later ?. calls on it are not
        // skipped.
        viewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean") ?: SignUpRequestBean()
    }

    override fun createObserver() {
        // The captcha's result token re-enters sendCode, repeating the request with the channel
        // already stored on the bean.
        viewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }
        viewModel.sendCodeSuccessLiveData.observe(this) {
            VerifySmsCodeActivity.start(this, viewModel.signUpRequestBean)
        }
    }

    private fun checkNextBtn() {
        val token = mBinding.g.getInputText()
        // Each tick covers one rule; for example, "Abcdef1!" has 8 characters, inside 8..16, while
        // a 17-character password clears this tick.
        mBinding.d.c.isSelected = token.length in 8..16
        mBinding.d.b.isSelected = TextValidator.hasMixedCase(token)
        mBinding.d.e.isSelected = TextValidator.hasDigit(token)
        mBinding.d.f.isSelected = TextValidator.hasSpecialChar(token)
        mBinding.d.d.isSelected = token.isNotBlank() && mBinding.b.getInputText() == token
        // Both send buttons need all five ticks; the WhatsApp button also swaps its background
        // drawable to mark whether it is enabled.
        val enable = mBinding.d.c.isSelected && mBinding.d.b.isSelected && mBinding.d.e.isSelected && mBinding.d.f.isSelected && mBinding.d.d.isSelected
        mBinding.i.isEnabled = enable
        if (enable) {
            mBinding.c.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
            mBinding.c.isEnabled = true
        } else {
            mBinding.c.setBackgroundResource(R.drawable.shape_c3325d366_r100)
            mBinding.c.isEnabled = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha instance that showCaptcha last stored, if there is one.
        captcha?.destroy()
    }

    private fun sendCode(validate: String? = null) {
        viewModel.signUpRequestBean?.apply {
            mobile = UserSession.getUserTel()
            countryCode = UserSession.getCountryCode()
            countryNum = UserSession.getCountryNum()
            fundsPwd = mBinding.g.getInputText()
        }
        // The two flows differ only in the verification type stored on the bean and the code-type
        // string ("6" or "5") passed to the API.
        if (viewModel.signUpRequestBean?.fromPage == "from_page_forget_funds_pwd") {
            viewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.FUNDS_PWD_FORGET_ASIC
            viewModel.sendPhoneCodeApi("6", validate)
        } else {
            viewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.FUNDS_PWD_ADD_ASIC
            viewModel.sendPhoneCodeApi("5", validate)
        }
    }


    private fun showCaptcha() {
        // Each captcha request builds a new instance and replaces the field, so onDestroy destroys
        // only the one held last.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            sendCode(it)
        }
        captcha?.validate()
    }

}
