/*
 * Runs the phone-number change screen, where the user enters a new number and their password. Next
 * and the WhatsApp button each record a send channel and call requireTwoStep, which validates the
 * number, writes mobile and pwd onto the sign-up bean and asks SendCodeViewModel to check the
 * password. Its live data drives the rest of the flow: a captcha request leads to a password
 * re-check carrying the captcha result. A successful check picks the verification type and sends a
 * code, and a sent code opens VerifySmsCodeActivity with the bean.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.viewmodel.UpdatePhoneKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import unnamed.CaptchaManager
import unnamed.CardEventType
import unnamed.ComputeResultContract
import unnamed.KycUpdatePhoneBinding
import unnamed.ResourceHelper
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.orDefault
import unnamed.safeClick

open class UpdatePhoneKycActivityMain <VB : KycUpdatePhoneBinding,VM : UpdatePhoneKycViewModel>:
    BaseMvvmActivity<VB, VM>() {

    companion object{
        /**
         * Launches UpdatePhoneKycActivity rather than this class itself; a null bean is still put
         * as an extra, and initParam then falls back to a new SignUpRequestBean.
         */
        public fun start(context: Context, signUpRequestBean: SignUpRequestBean? = null){
            val intent = Intent(context, UpdatePhoneKycActivity::class.java)
            intent.putExtra("signUpRequestBean", signUpRequestBean)
            context.startActivity(intent)
        }
    }

    private val viewModel2: SendCodeViewModel by viewModels()
    private var captcha: Captcha? = null
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val areaCodeContract = registerForActivityResult(ComputeResultContract()) {
        onGetAreaCodeActivityResult(it)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        val signUpRequestBean = intent.getParcelableExtra<SignUpRequestBean>("signUpRequestBean") ?: SignUpRequestBean()
        mViewModel.signUpRequestBean = signUpRequestBean
        // Runs before initData, which depends on the send-code view model already holding a bean
        // to receive businessCode and businessId.
        getSendCodeViewModel().signUpRequestBean = mViewModel.signUpRequestBean
    }

    override fun initView() {
        addLoadingObserve(getSendCodeViewModel())
        //先让two step按钮不可点,等输入框内容有内容才可点
        mBinding.tvNext.setEnabled(false)
        // The WhatsApp button starts disabled alongside Next; checkNextBtn enables and disables
        // both together.
        mBinding.whatsAppContainer.setEnabled(false)
        // 开关关闭时不展示whatsapp
        mBinding.whatsAppContainer.visibility = if (StorageConfig.isWhatsAppEnabled()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        mViewModel.getWithdrawRestrictionMsgApi(1)
        //设置默认国家码
        mViewModel.setDefaultAreaCode()
        //将businessCode和businessId都放入到bean对象中
        getSendCodeViewModel().signUpRequestBean?.businessCode = CardEventType.UPDATE_PHONE_NEW
        getSendCodeViewModel().signUpRequestBean?.businessId = getSendCodeViewModel().getBusinessId()
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {openActivity(HelpCenterActivity::class.java)}
        mBinding.mobileView.areaCodeClickListener{
            val intent = Intent()
            intent.setClass(this, NewSelectAreaCodeActivity::class.java)
            val bundle = Bundle()
            bundle.putString("selectAreaCode",mViewModel.signUpRequestBean?.countryNum.orDefault("44"))
            bundle.putString("selectCountryCode",mViewModel.signUpRequestBean?.countryCode.orDefault("GB"))
            intent.putExtras(bundle)
            areaCodeContract.launch(intent)
        }
        mBinding.mobileView.afterTextChangedListener{
            checkNextBtn()
        }
        mBinding.pwdView.afterTextChangedListener{
            checkNextBtn()
        }
        mBinding.tvNext.safeClick {
            mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
            requireTwoStep()
        }

        mBinding.whatsAppContainer.safeClick {
            mViewModel.signUpRequestBean?.sendCodeType = SendCodeType.WHATSAPP
            requireTwoStep()
        }


    }

    private fun getSendCodeViewModel() : SendCodeViewModel{
        return viewModel2
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Hides the keyboard for touches outside the focused input, then lets normal dispatch
        // continue so the touch is not consumed.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    override fun createObserver() {

        mViewModel.getWithdrawRestrictionMsgSuccessLiveData.observe(this){
            // A null or blank restriction message hides the tips view instead of showing an empty
            // box.
            mBinding.tvTips.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
            mBinding.tvTips.text = it
        }

        mViewModel.areaCodeLiveData.observe(this){ areaCode ->
            mBinding.mobileView.setAreaCodeText(areaCode)
        }

        getSendCodeViewModel().showCaptchaLiveData.observe(this){ pwd ->
            showCaptcha()
        }

        getSendCodeViewModel().sendCodeSuccessLiveData.observe(this){verifySmsCodeType ->
            VerifySmsCodeActivity.start(this, mViewModel.signUpRequestBean)
        }

        getSendCodeViewModel().checkPwdSuccessLiveData.observe(this){ pwd ->
            //如果是特殊账户，需要跳转到new kyc校验
            if (SpManager.isSpecialAccount()) {
                // The verification type is stored on the bean before the code is sent, so
                // VerifySmsCodeActivity receives it when sendCodeSuccessLiveData opens that screen
                // with the same bean.
                mViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.UPDATE_PHONE_NEW_KYC
            }else{
                mViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.UPDATE_PHONE_ASIC
            }
            // A payload that is not a String reaches sendPhoneCodeApi as null.
            getSendCodeViewModel().sendPhoneCodeApi("4", pwd as? String)
        }
    }

    /**
     * 国家码返回回调
     */
    private fun onGetAreaCodeActivityResult(it: ActivityResult) {
        // Only result code 10000 is handled; a cancelled or any other result leaves the current
        // area code untouched.
        if (it.resultCode == 10000) {
            val selectCountry =
                it.data?.getParcelableExtra<SelectCountryNumberObjDetail>("select_area_code")
            if (selectCountry != null) {
                mViewModel.setAreaCodeData(selectCountry)
            }
        }
    }

    /**
     * 显示验证码
     */
    private fun showCaptcha() {
        // A new Captcha is built on every request, and the field keeps only the latest one, which
        // is the instance onDestroy destroys; the callback re-runs the password check with the
        // captcha's validate string.
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validate ->
            getSendCodeViewModel().checkUserPasswordApi(validate)
        }
        captcha?.validate()
    }

    /**
     * 检查next按钮
     */
    private fun checkNextBtn() {
        // 判断手机号和密码的内容不为空
        val isNotEmpty = !mBinding.mobileView.getInputText().isBlank() &&
                !mBinding.pwdView.getInputText().isBlank()

        // Blank counts as empty, so input of only spaces keeps Next disabled.
        mBinding.tvNext.setEnabled(isNotEmpty)

        if (isNotEmpty) {
            // The enabled and disabled states also swap the WhatsApp button's background drawable,
            // since enabling it alone does not restyle it.
            mBinding.whatsAppContainer.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
            mBinding.whatsAppContainer.setEnabled(true)
        } else {
            mBinding.whatsAppContainer.setBackgroundResource(R.drawable.shape_c3325d366_r100)
            mBinding.whatsAppContainer.setEnabled(false)
        }
    }

    /**
     * 校验手机号后检查用户密码
     */
    fun requireTwoStep(){
        // With no country number on the bean, validation falls back to "44", the same default the
        // area picker is opened with.
        val areaCode = mViewModel.signUpRequestBean?.countryNum.orDefault("44")

        val phoneNumber = mBinding.mobileView.getInputText()

        val isMobileNumberEmpty = phoneNumber.isBlank()

        val error =
            when {
                isMobileNumberEmpty -> true
                // Area code 86 needs exactly 11 characters, so a 10-character entry fails; any
                // other code allows up to 15, so a 16-character entry fails while a 3-character
                // one passes.
                areaCode == "86" && phoneNumber.length != 11 -> true
                areaCode != "86" && phoneNumber.length > 15 -> true
                else -> false
            }

        if (error) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            return
        }
        // Mobile and pwd are written only after validation passes, so a rejected number leaves the
        // bean's previous values in place.
        mViewModel.signUpRequestBean?.mobile = phoneNumber
        mViewModel.signUpRequestBean?.pwd = mBinding.pwdView.getInputText()

        //检查用户密码
        getSendCodeViewModel().checkUserPasswordApi()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha, if one was ever shown, once the activity is gone.
        captcha?.destroy()
    }

}
