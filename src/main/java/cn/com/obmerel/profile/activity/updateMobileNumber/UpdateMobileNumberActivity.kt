/*
 * Lets a user enter a new mobile number and a password, pick a dialling area code, and request a
 * code by SMS or WhatsApp before moving to a verification screen. The chosen dialling code,
 * country code and delivery type live on the presenter: the click handlers and the area picker
 * write them, and each request reads them. A send button sets the delivery type, then
 * submitBinding asks the presenter for the binding request without a captcha token. The presenter
 * may call back validateCaptcha, whose listener repeats the request with a token, and on success
 * it calls goToVerification.
 */
package cn.com.obmerel.profile.activity.updateMobileNumber

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.common.selectArea.SelectAreaCodeActivity
import cn.com.obmerel.page.user.login.VerificationActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.CaptchaManager
import unnamed.UpdateMobileNumberBinding
import unnamed.UpdateMobileNumberView
import unnamed.VerificationParams
import unnamed.click
import unnamed.runThrottled

class UpdateMobileNumberActivity : BaseFrameActivity<UpdateMobileNumberPresenter?, UpdateMobileNumberModel?>(),
    UpdateMobileNumberView {
    private val binding by lazy { inflateBinding() }
    /**
     * Replaced by a fresh instance each time validateCaptcha runs.
     */
    private var captcha: Captcha? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

    private fun inflateBinding(): UpdateMobileNumberBinding {
        return UpdateMobileNumberBinding.inflate(layoutInflater)
    }

    override fun autoSendCode() {
        super.autoSendCode()
        // Seeds the dialling and country codes from the stored user session, overriding the
        // presenter defaults, then requests restriction tip text with type 1, which arrives
        // through showTips.
        presenter.telCode = presenter.userInfo.phoneCode
        presenter.countryCode = presenter.userInfo.countryCode
        binding.tvAreaCode.setText("+${presenter.telCode}")
        presenter.getWithdrawRestrictionMsg(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent leaves the current dialling and country codes untouched; 10000 is the same
        // number passed as the request code in onAreaCodeClick.
        if (data == null) return
        if (resultCode == 10000) {
            data.extras?.let {
                // The safe cast yields null for a missing or differently typed extra, which is
                // then ignored.
                val obj = it.getSerializable("select_area_code") as? SelectCountryNumberObjDetail
                if (obj != null) {
                    presenter.telCode = obj.countryNum
                    presenter.countryCode = obj.countryCode
                    binding.tvAreaCode.setText("+${presenter.telCode} ")
                }
            }
        }
    }

    override fun validateCaptcha() {
        // Builds a new captcha before every validation, so its listener reads the field values as
        // they are when the token arrives.
        initCaptcha()
        captcha?.validate()
    }

    override fun showTips(tips: String?) {
        // Null or blank tips leave the tips view as it was.
        if (tips.isNullOrBlank()) return
        binding.tvTips.visibility = View.VISIBLE
        binding.tvTips.text = tips
    }


    override fun goToVerification() {
        VerificationActivity.start(
            this@UpdateMobileNumberActivity,
            alertVerificationType = "change_mobile_number",
            verificationType = presenter.smsSendType, verificationParams =
                VerificationParams(
                    phoneNum = binding.etMobile.text,
                    password = binding.etPassword.text,
                    telCode = presenter.telCode,
                    countryCode = presenter.countryCode,
                    type = 0,
                )
        )
    }

    private fun initCaptcha() {
        captcha = CaptchaManager.create(this, object : CaptchaListener {
            override fun onReady() {


            }

            fun onVerifySuccess() {
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                // Only a non-empty token resends the request, with the trimmed fields and the
                // token; the presenter then adds the token and the stored smsCodeId to the map.
                if (!TextUtils.isEmpty(validate)) {
                    presenter.getBindingTelSMS(
                        binding.etMobile.text.trim().toString(),
                        binding.etPassword.text.trim().toString(),
                        "4",
                        validate
                    )
                }
            }

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {
                        onVerifySuccess()
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                "验证出错，错误码:$code 错误信息:$msg"
            }
        })
    }

    override fun initViewContent() {
        super.initViewContent()
        binding.layoutTitle.tvTitle.text = getString(R.string.update_mobile_number)
        binding.layoutTitle.ivLeft.click { onBackClick(it) }
        binding.tvAreaCode.click { onAreaCodeClick(it) }
        binding.tvSendEms.click { onSmsClick(it) }
        binding.llWhatsApp.click { onWhatsAppClick(it) }
        binding.etMobile.afterTextChanged { onPhoneTextChanged(it) }
        binding.etPassword.afterTextChanged { onCodeTextChanged(it) }

        // The WhatsApp row is hidden here, though its click handler stays wired.
        binding.llWhatsApp.visibility = View.GONE
    }

    /** onClick */
    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onAreaCodeClick(view: View?) {
        val bundle = Bundle()
        // Passes the current dialling code to the picker; the choice comes back through
        // onActivityResult.
        bundle.putString("selectAreaCode", presenter.telCode)
        startPageForResult(SelectAreaCodeActivity::class.java, bundle, 10000)
    }

    private fun onSmsClick(view: View?) {
        // Type "1" is set by the SMS button and "2" by WhatsApp; the presenter reads it when
        // building the request map, and goToVerification reads it when opening verification.
        presenter.smsSendType = "1"
        scheduleSubmit()
    }

    private fun onWhatsAppClick(view: View?) {
        presenter.smsSendType = "2"
        scheduleSubmit()
    }

    /** afterTextChanged */
    private fun onPhoneTextChanged(text: Editable?) = refreshButtons()

    private fun onCodeTextChanged(text: Editable?) = refreshButtons()

    /** business */
    private fun scheduleSubmit() { runThrottled { submitBinding() } }

    private fun submitBinding() {
        val phoneNum = binding.etMobile.text.trim().toString()
        val code = binding.etPassword.text.trim().toString()
        // Example: mobile "0412 " and a password of "  " trim to "0412" and "", so the second
        // check returns and no request is sent.
        if (phoneNum.isEmpty()) return
        if (code.isEmpty()) return
        // An empty token makes the presenter leave out the recaptcha and smsCodeId entries.
        presenter.getBindingTelSMS(phoneNum, code, "4", "")
    }

    /**
     * Changes only the backgrounds, not the enabled state; lengths are untrimmed, so a field of
     * spaces shows the active style, yet submitBinding still sends nothing after trimming.
     */
    fun refreshButtons() {
        val phoneNum = binding.etMobile.length()
        val code = binding.etPassword.length()
        if (phoneNum > 0 && code > 0) {
            binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
            binding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
        } else {
            binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
            binding.llWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
        }
    }
}
