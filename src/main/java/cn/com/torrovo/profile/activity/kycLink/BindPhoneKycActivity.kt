/*
 * Collects a phone number for a KYC phone step and requests an SMS code for it. The sign-up
 * request bean comes from the launching intent and is stored in this screen's view model. The same
 * object is also assigned to the send-code view model, so edits made through either one are seen
 * by both. Tapping Next writes the mobile number and send type onto the bean, then calls the
 * send-code API with a code chosen by verifySmsCodeType. A captcha signal from the send-code view
 * model leads to a retry carrying the validate string, and a success signal opens SMS verification
 * with the same bean.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity.VerifySmsCodeType
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.viewmodel.BindPhoneKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.CardEventType
import unnamed.KycBindPhoneBinding
import unnamed.click
import unnamed.isEmptyOrNull
import unnamed.orDef

class BindPhoneKycActivity : BaseMvvmActivity<KycBindPhoneBinding, BindPhoneKycViewModel>() {

    private val sendCodeViewModel by viewModels<SendCodeViewModel>()
    private var captcha: Captcha? = null

    /**
     * Only results with code 10000 are read; if the extra is missing, the area code stays as it
     * was.
     */
    private val areaCodeResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == 10000) {
            val selectPhoneNumberObjDetail: SelectCountryNumberObjDetail? =
                activityResult.data?.getParcelableExtra("select_area_code")
            selectPhoneNumberObjDetail?.let {
                mViewModel.setAreaCodeData(it)
            }
        }
    }

    companion object {
        /**
         * The bean travels under the key "signUpRequestBean", which initParam and onNewIntent read
         * back.
         */
        fun start(context: Context, signUpRequestBean: SignUpRequestBean) {
            val intent = Intent(context, BindPhoneKycActivity::class.java).apply {
                val bundle = bundleOf("signUpRequestBean" to signUpRequestBean)
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // This runs before initData reads the bean; if the extra is absent, the bean is null and
        // later safe calls do nothing.
        mViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean") as SignUpRequestBean?

        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)
    }

    override fun initData() {
        mViewModel.initAreaCode()

        // Only VERIFY_PHONE_KYC overwrites the business code and id, and the shared reference
        // makes them visible on mViewModel's bean too.
        if (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeType.VERIFY_PHONE_KYC) {
            sendCodeViewModel.signUpRequestBean?.businessCode = CardEventType.UPDATE_PHONE_NEW
            sendCodeViewModel.signUpRequestBean?.businessId = sendCodeViewModel.getBusinessId()
        }
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)

        }

        mBinding.mobileView.apply {
            areaCodeClickListener {
                val intent = Intent()
                intent.setClass(this@BindPhoneKycActivity, NewSelectAreaCodeActivity::class.java)
                // The current country values are passed to the picker, with "44" and "GB" given to
                // orDef as fallbacks.
                val bundle = bundleOf(
                    "selectAreaCode" to mViewModel.signUpRequestBean?.countryNum.orDef("44"),
                    "selectCountryCode" to mViewModel.signUpRequestBean?.countryCode.orDef("GB")
                )
                intent.putExtras(bundle)
                areaCodeResultLauncher.launch(intent)
            }

            // Each text change re-evaluates whether Next is enabled.
            afterTextChangedListener {
                checkNextBtn()
            }
        }

        mBinding.tvNext.click {
            sendVerifyCode()
        }
    }

    override fun createObserver() {
        mViewModel.areaCodeLiveData.observe(this) { areaCode ->
            mBinding.mobileView.setAreaCodeText(areaCode)
        }

        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            // fromPage is set on the shared bean before it is handed to the verification screen.
            mViewModel.signUpRequestBean?.fromPage = "from_page_bind_phone"
            VerifySmsCodeNewActivity.start(this, mViewModel.signUpRequestBean)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance takes the new bean, shares it with sendCodeViewModel again and clears
        // the typed number.
        mViewModel.signUpRequestBean = intent?.getParcelableExtra("signUpRequestBean") as SignUpRequestBean?

        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean

        mBinding.mobileView.clearText()
    }

    /**
     * 根据要注册的手机号 更新[mBinding.tvNext]可点击状态
     */
    private fun checkNextBtn() {
        // Only null or empty input disables the button; the number's format is not checked here.
        mBinding.tvNext.isEnabled = !mBinding.mobileView.getInputText().isEmptyOrNull()
    }

    /**
     * 发送手机验证码
     */
    private fun sendVerifyCode(validate: String? = null) {
        mViewModel.signUpRequestBean?.apply {
            mobile = mBinding.mobileView.getInputText()
            sendCodeType = SendCodeType.PHONE
        }

        // Any other type, or a null bean, sends no request.
        when (mViewModel.signUpRequestBean?.verifySmsCodeType) {
            VerifySmsCodeType.VERIFY_PHONE_KYC -> {
                // validate is null on a tap of Next, and holds the captcha result when called from
                // showCaptcha.
                sendCodeViewModel.sendPhoneCodeApi("25", validate)
            }
            VerifySmsCodeType.BIND_PHONE_KYC -> {
                sendCodeViewModel.sendPhoneCodeApi("26", validate)
            }
            else -> {}
        }
    }


    /**
     * 显示易盾验证滑块
     */
    private fun showCaptcha() {
        // A new Captcha is built on every signal, and its callback re-sends the code with the
        // validate string.
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validate ->
            sendVerifyCode(validate)
        }
        captcha?.validate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Dismisses the keyboard for touches outside the focused view, given R.id.bgView, then
        // lets normal dispatch continue.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha only if one was created.
        captcha?.destroy()
    }
}
