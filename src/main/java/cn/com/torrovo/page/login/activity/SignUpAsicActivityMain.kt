/*
 * Drives the first sign-up step, where the user enters a mobile number and asks for an SMS code.
 * One SignUpRequestBean, read from the intent in initParam, is shared by mViewModel and
 * sendCodeViewModel, so fields set through either are seen by both. initView pre-fills or hides
 * the referral input from stored values, and the Next button is enabled only while a number is
 * typed and the agreement box is ticked. A click checks the form and calls
 * asicGetTelRegisterSmsApi. Results from sendCodeViewModel then open the code screen, redirect to
 * password login, or show a captcha whose token re-runs the same send.
 */
package cn.com.torrovo.page.login.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.SignUpAsicViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import unnamed.CaptchaManager
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import unnamed.SignUpAsicBinding
import unnamed.StringUtils3
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.setOnDebouncedClick

/**
 * 个人注册第一步，输入手机号验证码页面
 */
open class SignUpAsicActivityMain<VB : SignUpAsicBinding, VM : SignUpAsicViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Scoped to this activity through viewModels(); after initParam it holds the same request bean
     * as mViewModel.
     */
    val sendCodeViewModel by viewModels<SendCodeViewModel>()
    /**
     * Kept in a field so onDestroy can destroy it; each showCaptcha call replaces it.
     */
    var captcha: Captcha? = null
    /**
     * Subclasses may override this to allow area-code selection; initView passes it to the mobile
     * field.
     */
    open val canSelectAreaCode = false

    override fun initParam(savedInstanceState: Bundle?) {
        // Falls back to a new empty bean when the intent has no extra, so the null-safe calls on
        // the bean later still act on an object.
        mViewModel.signUpRequestBean = intent.getParcelableExtra<SignUpRequestBean>("signUpRequestBean")
            ?: SignUpRequestBean()
        // This is a reference assignment, so both view models hold the same bean and edits made
        // before sending show up in each.
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        // Only a handle_type of 1 sets TELEGRAM; any other value, or a missing extra (default 0),
        // leaves thirdHandleType as it was.
        if (intent.getIntExtra("handle_type", 0) == 1) {
            // TG 过来的
            sendCodeViewModel.signUpRequestBean?.thirdHandleType = ThirdHandleType.TELEGRAM
        }
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)
        mBinding.editMobileNumber.setCanSelectCode(canSelectAreaCode)
        val inviteCode = SpManager.getInviteCodeRegister("")
        val fixCode = SpManager.getFixCode().first
        val isInviteCodeEmpty = StringUtils3.isEmptyText(inviteCode)
        // A stored invite code wins over the fix code. With no invite code but a fix code, the
        // switch is forced on and locked, the field is disabled and shows the fix code. With an
        // invite code, the field shows it and stays editable.
        if (!isInviteCodeEmpty || !fixCode.isNullOrEmpty()) {
            mBinding.switchButton.isChecked = true
            mBinding.editReferral.visibility = View.VISIBLE
            if (isInviteCodeEmpty) {
                mBinding.editReferral.setEnable(false)
                mBinding.switchButton.isEnabled = false
            }
            mBinding.editReferral.setInputText(if (isInviteCodeEmpty) fixCode else inviteCode)
        }
        val cid = SpManager.getCid("")
        val cxd = SpManager.getCxd("")
        val raf = SpManager.getRaf("")
        val agent = SpManager.getAgentAccountNum("")
        // Any non-empty cid, cxd, raf or agent value hides the whole referral block, overriding
        // the pre-fill above. With the field GONE, sendCode sends an empty referral.
        if (cid.isNotEmpty() || cxd.isNotEmpty() || raf.isNotEmpty() || agent.isNotEmpty()) {
            mBinding.switchButton.visibility = View.GONE
            mBinding.tvReferral.visibility = View.GONE
            mBinding.editReferral.visibility = View.GONE
        }

        val lightGrayText = ContextColorUtils.getColor(this@SignUpAsicActivityMain, R.attr.color_c1e1e1e_cebffffff)
        mBinding.tvAgree.text =
            getString(R.string.by_click_send_you_privacy_policy, getString(R.string.privacy_policy))
        // Makes only the privacy-policy substring clickable, tinted with the theme colour, and
        // opens the policy page.
        mBinding.tvAgree.set(getString(R.string.privacy_policy), lightGrayText, function = { openPrivacyPolicy() })
        updateAlreadyHaveAccountLink()
        SensorsTracker.track("RegisterPage_View")
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    override fun initData() {
        mViewModel.setDefaultAreaCode()
        // Math.random() is in [0,1), so times 3 truncates to 0, 1 or 2, and +1 gives a styleType
        // of 1, 2 or 3.
        mViewModel.signUpRequestBean?.styleType = (Math.random() * 3).toInt() + 1
        EventBus.getDefault().post("logout_guide_clear")
    }

    override fun initListener() {
        mBinding.toolbar.setEndIconClickListener { openHelpCenterFromToolbar() }
        mBinding.editMobileNumber.afterTextChangedListener { text -> onMobileTextChanged(text) }
        mBinding.switchButton.setOnCheckedChangeListener { button, isChecked -> onReferralToggled(button, isChecked) }
        mBinding.checkbox.setOnCheckedChangeListener { button, isChecked -> onAgreementCheckedChanged(button, isChecked) }
        // Tapping the agreement text toggles the checkbox, which fires onAgreementCheckedChanged
        // and so rechecks the Next button.
        mBinding.tvAgree.setOnClickListener { v -> onAgreementRowClick(v) }
        mBinding.btnNext.setOnDebouncedClick { v -> onSendCodeClick(v) }
    }

    override fun createObserver() {
        mBinding.toolbar.setEndIconClickListener { openHelpCenter() }
        // Each observer sends a view-model result to one of the handlers below, bound to this
        // activity's lifecycle.
        mViewModel.areaCodeLiveData.observe(this, { this.onAreaCodeSelected(it) })
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this, { this.onSendCodeSuccess(it) })
        sendCodeViewModel.accountExistsLiveData.observe(this, { this.onAccountExists(it) })
        sendCodeViewModel.showCaptchaLiveData.observe(this, { this.onShowCaptcha(it) })
        sendCodeViewModel.guideRegisterLiveData.observe(this, { this.onGuideRegister(it) })

    }

    fun onMobileTextChanged(text: String) {
        checkNextBtn()
    }

    fun onReferralToggled(buttonView: CompoundButton, isChecked: Boolean) {
        mBinding.editReferral.visibility = if (isChecked) View.VISIBLE else View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    fun onAgreementCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkNextBtn()
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    fun onAgreementRowClick(view: View) {
        mBinding.checkbox.isChecked = mBinding.checkbox.isChecked.not()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onSendCodeClick(view: View) {
        // Sets the type and the analytics scene before sendCode. The TELEGRAM flag from initParam
        // selects the third-party scene instead of ASIC_REGISTER.
        sendCodeViewModel.signUpRequestBean?.let {
            it.sendCodeType = SendCodeType.PHONE
            it.otpSensorsScene = if (it.thirdHandleType == ThirdHandleType.TELEGRAM)
                VerifySmsCodeViewModel.OTPSensorsScene.THIRD_PARTY_REGISTER else VerifySmsCodeViewModel.OTPSensorsScene.ASIC_REGISTER
        }
        sendCode()

        // Runs after sendCode even when its checks return early, so every click is reported.
        reportOtpFlowClick()
    }

    fun openHelpCenterFromToolbar() {
        openActivity(HelpCenterActivity::class.java)
    }

    fun openPrivacyPolicy() {
        val url = Bundle()
        // HtmlActivity receives tradeType 9 and the localized policy title in its extras.
        url.putInt("tradeType", 9)
        url.putString("title", getString(R.string.privacy_policy))
        openActivity(HtmlActivity::class.java, url)
    }

    /**
     * validate is null on a button click and holds the captcha result when called from
     * onCaptchaValidate. The checks run in order, referral then agreement, and the first failure
     * shows a toast and returns without a request.
     */
    private fun sendCode(validate: String? = null) {
        // 验证数据
        if (mBinding.editReferral.visibility == View.VISIBLE) {
            val inviteCode = mBinding.editReferral.getInputText()
            if (StringUtils3.isEmptyText(inviteCode)) {
                ToastUtils.show(getString(R.string.please_enter_who_referred_you))
                return
            }
            // 设置邀请码
            sendCodeViewModel.signUpRequestBean?.referral = inviteCode
        } else {
            // Cleared so a referral typed before the field was hidden is not sent.
            sendCodeViewModel.signUpRequestBean?.referral = ""
        }
        // 是否同意链接
        if (!mBinding.checkbox.isChecked) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_read_and_registration_agreement))
            return
        }
        sendCodeViewModel.signUpRequestBean?.let {
            it.mobile = mBinding.editMobileNumber.getInputText()
            it.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.REGISTER_ASIC
        }
        // The outcome arrives through the LiveData observed in createObserver.
        sendCodeViewModel.asicGetTelRegisterSmsApi(validate)
    }

    fun onCaptchaValidate(validate: String) {
        sendCode(validate)
    }

    private fun checkNextBtn() {
        // Called on every mobile text change and agreement toggle; both conditions must hold for
        // the button to enable.
        var enableStatus = !StringUtils3.isEmptyText(mBinding.editMobileNumber.getInputText())
        enableStatus = enableStatus && mBinding.checkbox.isChecked
        mBinding.btnNext.isEnabled = enableStatus
    }

    fun onAreaCodeSelected(it: String) {
        mBinding.editMobileNumber.setAreaCodeText(it)
    }

    fun onSendCodeSuccess(it: String) {
        // Does nothing if the bean is null; otherwise the code screen gets the bean as filled in
        // by sendCode.
        VerifySmsCodeNewActivity.start(this, sendCodeViewModel.signUpRequestBean ?: return)
    }

    /**
     * Shows the server message, then opens password login with handle_type 99 and closes both
     * SignUpActivity and this screen.
     */
    fun onAccountExists(it: String) {
        ToastUtils.show(it)
        val bundle = Bundle()
        bundle.putInt("handle_type", 99)
        openActivity(LoginPwdActivity::class.java, bundle)
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
        finish()
    }

    fun onShowCaptcha(it: String) {
        showCaptcha()
    }

    fun onGuideRegister(it: Unit) {
        KeyboardUtil.hideSoftInput(this)
    }

    private fun showCaptcha() {
        // The callback gets the captcha result and sends the SMS request again with it as
        // validate.
        captcha = CaptchaManager.initCaptchaWithCallback(this, {
            onCaptchaValidate(it)
        })
        captcha?.validate()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before normal dispatch so a touch outside the inputs can close the keyboard, with
        // bgView's id passed along.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Both login paths finish SignUpActivity and this activity after opening LoginPwdActivity, so
     * sign-up is not left on the stack.
     */
    fun openLoginPwd(handleType: Int) {
        val bundle = Bundle()
        bundle.putInt("handle_type", handleType)
        openActivity(LoginPwdActivity::class.java, bundle)
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
        finish()
    }

    fun onLinkYourAccountClick() {
        openLoginPwd(1)
    }

    fun onLoginClick() {
        openLoginPwd(0)
    }

    fun reportOtpFlowClick() {
        val buryPointContent = JSONObject()
        // Sends OTP_Flow_Click with the get-code button name and the scene chosen in
        // onSendCodeClick.
        buryPointContent.put("button_name", VerifySmsCodeViewModel.OTPSensorsButtonName.GET_VERIFICATION_CODE.value)
        val scene = sendCodeViewModel.signUpRequestBean?.otpSensorsScene
        buryPointContent.put("Scenario", scene?.value.ifNull())
        SensorsTracker.track("OTP_Flow_Click", buryPointContent)
    }

    fun updateAlreadyHaveAccountLink() {
        val linkColor = ContextCompat.getColor(this@SignUpAsicActivityMain, R.color.ce35728)
        // TELEGRAM sign-ups get a link-your-account prompt leading to openLoginPwd(1); all others
        // get a login prompt leading to openLoginPwd(0).
        val isTgType = sendCodeViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM
        if (isTgType) {
            mBinding.tvAlreadyHaveAnAccount.text = getString(R.string.already_have_an_account_link_your_account)
            mBinding.tvAlreadyHaveAnAccount.set(getString(R.string.link_your_account), linkColor, false, function = { onLinkYourAccountClick() })
        } else {
            mBinding.tvAlreadyHaveAnAccount.text = getString(R.string.already_have_an_account_login)
            mBinding.tvAlreadyHaveAnAccount.set(getString(R.string.log_in), linkColor, false, function = { onLoginClick() })
        }
    }
}
