/*
 * Shows the list of login devices and a link for changing the login password. Device rows arrive
 * as a List on the view model's event flow and replace the adapter contents. For ordinary accounts
 * the link opens the regular change-password screen. For special accounts it fetches the auth
 * config, whose validateType chooses the KYC screen, an SMS code or an email code. A send may
 * first need an image captcha, and the captcha result resends the request; a successful send opens
 * the matching verification screen. The shared signUpRequestBean is created in initView, and each
 * step fills it before the next step reads it.
 */
package cn.com.torrovo.page.setting.activity

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.security.AuthConfigViewModel
import cn.com.torrovo.page.setting.viewmodel.DeviceHistoryViewModel
import cn.com.torrovo.profile.activity.changeLoginPWD.ChangeLoginPwdActivity
import cn.com.torrovo.profile.activity.kycLink.ChangeLoginPwdKycActivity
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActDeviceHistoryBinding
import unnamed.AnalyticsHelper
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.DeviceHistoryAdapter
import unnamed.SpacingItemDecoration
import unnamed.UserSession
import unnamed.dpf2px

/**
 * 登录设备历史页面
 */
open class DeviceHistoryActivityMain<VB : ActDeviceHistoryBinding, VM : DeviceHistoryViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Resolved once on first access; subclasses can supply a different color by overriding
     * getColor_ce35728.
     */
    private val colorLazy by lazy { ContextCompat.getColor(this, R.color.ce35728) }
    /**
     * One lazy instance shared by the device list observer and the RecyclerView set up in
     * initView.
     */
    val adapterLazy by lazy { DeviceHistoryAdapter() }
    private val authConfigViewModel by viewModels<AuthConfigViewModel>()

    private val sendCodeViewModel by viewModels<SendCodeViewModel>()

    // 验证码对象
    private var captcha: Captcha? = null
    /**
     * Every handler here reaches the request through ?., so while signUpRequestBean is null none
     * of its fields are written.
     */
    override fun createObserver() {
        // 打开图片验证码
        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            // The emitted string is the code type that is resent together with the captcha result.
            launchCaptcha(it)
        }
        // 发送验证码成功
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            // 打开验证页面，判断是否是邮箱验证码
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
                VerifyEmailCodeActivity.start(this, sendCodeViewModel.signUpRequestBean)
            } else {
                VerifySmsCodeActivity.start(this, sendCodeViewModel.signUpRequestBean)
            }
        }
        // 根据认证方式进入修改密码流程
        authConfigViewModel.getAuthConfigSuccessLiveData.observe(this) { it ->
            val second = it?.second
            // Becomes null when the config pair's second value is null, and it is copied onto the
            // request even for actions other than "modify-password".
            val validateType = second?.validateType
            sendCodeViewModel.signUpRequestBean?.validateType = validateType
            // Only the "modify-password" action, requested by the link in initView, leads to
            // navigation here.
            if (it.first == "modify-password") {
                when (validateType) {
                    // A value of 0 goes straight to the KYC password screen with the current
                    // request and sends no code.
                    0 -> {
                        sendCodeViewModel.signUpRequestBean?.let { ChangeLoginPwdKycActivity.launch(this, it) }
                    }

                    2 -> {
                        // A value of 2 tags the request with the KYC password flow before the SMS
                        // code is sent.
                        sendCodeViewModel.signUpRequestBean?.verifySmsCodeType =
                            VerifySmsCodeActivity.VerifySmsCodeType.CHANGE_LOGIN_PWD_KYC
                        sendSmsCode()
                    }
                    else -> {
                        sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType =
                            VerifyEmailCodeActivity.VerifyEmailCodeType.CHANGE_LOGIN_PWD_KYC
                        sendEmailCode()
                    }
                }
            }
        }

        // 设备列表数据
        lifecycleScope.launch {
            // Collection pauses while the lifecycle is below STARTED, and collectLatest cancels
            // handling of an older event when a newer one arrives.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle).collectLatest {
                // Events that are not lists are ignored.
                if (it is List<*>) {
                    adapterLazy.setList(it as MutableList<Any?>)
                }
            }
        }
    }
    /**
     * 发送短信验证码
     */
    fun sendSmsCode() {
        // Each phone field takes the value from the latest auth config and falls back to the
        // session value when the config or that field is null.
        val data = authConfigViewModel.getAuthConfigSuccessLiveData.value
        val authConfigData = data?.second
        sendCodeViewModel.signUpRequestBean?.apply {
            countryCode = authConfigData?.phoneCountryCode ?: UserSession.getCountryCode()
        }
        sendCodeViewModel.signUpRequestBean?.apply {
            countryNum = authConfigData?.phoneCode ?: UserSession.getCountryNum()
        }
        sendCodeViewModel.signUpRequestBean?.apply {
            mobile = authConfigData?.phone ?: UserSession.getUserTel()
        }
        // The type is set before sending because the success observer and the captcha callback
        // both choose their route by it.
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
        sendCodeViewModel.sendPhoneCodeApi("1")
    }

    /**
     * 发送邮箱验证码
     */
    fun sendEmailCode() {
        // The email falls back to the session email when the config or its email field is null.
        val data = authConfigViewModel.getAuthConfigSuccessLiveData.value
        val authConfigData = data?.second
        sendCodeViewModel.signUpRequestBean?.apply {
            email = authConfigData?.email ?: UserSession.getEmail()
        }
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
        sendCodeViewModel.sendEmailCodeApi("1")
    }
    /**
     * 加载二次验证图片
     */
    private fun launchCaptcha(type: String) {
        // The callback resends through the channel currently on the request, passing the same type
        // plus the validate result.
        captcha = CaptchaManager.initCaptchaWithCallback(this) { validate ->
            if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
                sendCodeViewModel.sendEmailCodeApi(type, validate)
            } else {
                sendCodeViewModel.sendPhoneCodeApi(type, validate)
            }
        }
        // The challenge starts only after the callback has been attached.
        captcha?.validate()
    }

    /**
     * Open hook used by initView for the link color.
     */
    open fun getColor_ce35728(): Int {
        return colorLazy
    }
    override fun initView() {
        addLoadingObserve(authConfigViewModel,sendCodeViewModel)
        // A fresh request replaces any earlier one, and the observers and send methods all mutate
        // this object.
        sendCodeViewModel.signUpRequestBean = SignUpRequestBean()
        mBinding.tvChangePassword.set(
            getString(R.string.change_your_account_password),
            getColor_ce35728()
        ) {
            // Special accounts go through the auth config lookup. Other accounts open the normal
            // screen, log the click and close this page.
            if(SpManager.isSpecialAccount()){
                authConfigViewModel.getAuthConfigApi("modify-password")
            }else{
                openActivity(ChangeLoginPwdActivity::class.java)
                AnalyticsHelper.logEvent("general_device_history_change_password_button_click")
                finish()
            }
        }
        mBinding.tvChangePassword.typeface = ResourcesCompat.getFont(VauApplication.context, R.font.gilroy_regular)
        mBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapterLazy
        // Rows are separated by a 0.5dp divider in the theme's attribute color.
        mBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = 0.5.dpf2px(),
                color = ContextColorUtils.getAttrColor(this, R.attr.color_c1f1e1e1e_c1fffffff)
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha most recently created by launchCaptcha, if there is one.
        captcha?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from a child screen counts as another page view.
        AnalyticsHelper.logEvent("general_device_history_page_view")
    }
}
