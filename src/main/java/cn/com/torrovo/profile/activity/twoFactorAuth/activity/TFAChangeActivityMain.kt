/*
 * Runs the screen for changing a user's two-factor authentication method, and hosts a navigation
 * graph whose pages report the current page number through the view model. Page changes restyle
 * the header and the two tabs, and tagged events from the view model's flow move the navigation
 * forward. Loading the auth config decides whether the user first confirms by SMS code, by email
 * code or by neither. Code sending goes through a separate send-code view model, which may ask for
 * a captcha before it reports success; on success a verification screen opens. initView and
 * initData read the request bean that initParam stores.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.profile.AuthConfigObjBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.ActivityTfaChangeBinding
import androidx.activity.OnBackPressedCallback
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.DelayUtils
import unnamed.DispatcherProvider
import org.greenrobot.eventbus.EventBus
import unnamed.NavigationHelper
import unnamed.StringUtils

/**
 * Declared open, with an open color property that subclasses can override.
 */
open class TFAChangeActivityMain<VB: ActivityTfaChangeBinding, VM: TFAViewModel>: BaseMvvmActivity<VB, VM>() {

    override fun createObserver() {
        super.createObserver()

        // Each page change restyles the header and the tabs, so the pages themselves only need to
        // publish their number.
        mViewModel.currentPageLiveData.observe(this) {
            onCurrentPageChanged(it)
        }
        // flowWithLifecycle stops collecting below RESUMED and restarts on resume, so these
        // navigations run only while the screen is in the foreground.
        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event ->
                    when (event) {
                        is DataEvent -> {
                            // Only tags "1", "3" and "4" navigate; other tags and events that are
                            // not DataEvent are ignored.
                            when (event.tag) {
                                "1" -> {
                                    // The first tab is relabelled before the OTP page opens, so an
                                    // email-based verification never shows the phone label.
                                    if (mViewModel.verificationType == 1) {
                                        mBinding.tvFirstTab.text = getString(R.string.email_otp)
                                    }
                                    navController.navigate(R.id.action_global_otp)
                                }
                                "3" -> {
                                    navController.navigate(R.id.action_global_change_verify)
                                }
                                "4" -> {
                                    navController.navigate(R.id.action_global_change_result)
                                }
                            }
                        }
                    }
                }
        }
        // The emitted value is the code type, kept as a string so it can be reused when the code
        // is re-sent with the captcha result.
        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha(it.toString())
        }
        // A successful send opens the verification screen for whichever channel the bean names.
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            onSendCodeSuccess(it.toString())
        }
        // The config result drives the choice between no extra check, SMS and email.
        mViewModel.getAuthConfigSuccessLiveData.observe(this) {
            onAuthConfigLoaded(it)
        }
    }


    override fun initListener() {
        // The callback is created enabled, so it takes over system back, which then follows the
        // same delayed path as the header's back icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)
        mBinding.headerBar.setStartBackIconClickListener {
            handleBackPressed()
        }
        mBinding.headerBar.setEndIconClickListener {
            // The end icon opens the help center and is only visible on pages 3 and 4.
            openActivity(HelpCenterActivity::class.java)
        }
        // Arriving from KYC OTP with a change-TOTP code type means the code was already verified,
        // so the flow jumps straight to the change-verify page.
        if (mViewModel.signUpRequestBean?.fromPage == "from_page_kyc_otp" &&
            (mViewModel.signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.CHANGE_TOTP || 
            mViewModel.signUpRequestBean?.verifyEmailCodeType == VerifyEmailCodeActivity.VerifyEmailCodeType.CHANGE_TOTP)) {
            navController.navigate(R.id.action_global_change_verify)
        }
    }

    override fun initData() {
        super.initData()
        // For the KYC OTP entry the account data is not fetched, which matches the direct jump in
        // initView.
        if (mViewModel.signUpRequestBean?.fromPage != "from_page_kyc_otp") {
            mViewModel.getUserAccountDataApi()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        val mParams = intent
        // The bean may be null if the extra is missing; every later use goes through safe calls,
        // so its writes are then skipped.
        mViewModel.signUpRequestBean = mParams.getParcelableExtra<SignUpRequestBean>("signUpRequestBean")
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
        // pageType is always "change" here.
        mViewModel.pageType = "change"
        mViewModel.tCode = StringUtils.ifNull(mParams.getStringExtra("tCode"))
    }

    /**
     * Resolved lazily, so the nav host must be inflated before the first navigation.
     */
    private val navController: NavController by lazy {
        NavigationHelper.findNavController(this, R.id.changeNav)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.hideSoftInput(window)
        // Releases the captcha instance last created by showCaptcha.
        captcha?.destroy()
    }

    var captcha: Captcha? = null
    /**
     * validate starts the challenge, and the callback receives its result string, which
     * sendCodeWithCaptcha passes along with the original type.
     */
    private fun showCaptcha(type: String) {
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            sendCodeWithCaptcha(type, it)
        }
        captcha?.validate()
    }

    open val color_c1e1e1e_cebffffff: ColorStateList by lazy {
        ColorStateList.valueOf(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
    }

    /**
     * Text color of whichever tab is not selected.
     */
    private val secondaryColorState: ColorStateList by lazy {
        ColorStateList.valueOf(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff))
    }

    /**
     * Drawable ids are read lazily from theme attributes, so they follow the current theme.
     */
    val phoneOtpSelectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faPhoneOtpSelect)
    }
    val phoneOtpUnselectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faPhoneOtpUnselect)
    }
    val emailOtpSelectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faEmailOtpSelect)
    }
    val emailOtpUnselectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faEmailOtpUnselect)
    }
    val unselectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faUnselect)
    }
    val selectIcon: Int by lazy {
        ContextColorUtils.getAttrResId(this, R.attr.img2faSelect)
    }

    /**
     * For example, with isFirstTab true and verificationType 1, the first tab shows the email
     * select icon with primary text, and the second shows unselectIcon with secondary text; the
     * second tab always uses the generic icons.
     */
    private fun updateTabs(isFirstTab: Boolean) {
        if (isFirstTab) {
            mBinding.ivFirstTab.setImageResource(selectedTabIcon())
            mBinding.tvFirstTab.setTextColor(color_c1e1e1e_cebffffff)
            mBinding.ivSecondTab.setImageResource(unselectIcon)
            mBinding.tvSecondTab.setTextColor(secondaryColorState)
        } else {
            mBinding.ivFirstTab.setImageResource(unselectedTabIcon())
            mBinding.tvFirstTab.setTextColor(secondaryColorState)
            mBinding.ivSecondTab.setImageResource(selectIcon)
            mBinding.tvSecondTab.setTextColor(color_c1e1e1e_cebffffff)
        }
    }

    // verificationType 1 is email OTP, anything else phone OTP
    fun selectedTabIcon() = if (mViewModel.verificationType == 1) {
        emailOtpSelectIcon
    } else {
        phoneOtpSelectIcon
    }

    fun unselectedTabIcon() = if (mViewModel.verificationType == 1) {
        emailOtpUnselectIcon
    } else {
        phoneOtpUnselectIcon
    }

    /**
     * This view model is separate from mViewModel and only sends codes; it also feeds the loading
     * observer added in initView.
     */
    private val sendCodeViewModel: SendCodeViewModel by viewModels()

    /**
     * validateType is copied to the bean even when the key is not "modify-auth-2fa". For that key,
     * a validateType of 2 marks the SMS type as CHANGE_TOTP and sends a phone code of type "18"; a
     * null validateType falls to the email branch.
     */
    private fun onAuthConfigLoaded(it: Pair<String, AuthConfigObjBean?>) {
        val validateType = it.second?.validateType
        sendCodeViewModel.signUpRequestBean?.validateType = validateType
        if (it.first == "modify-auth-2fa") {
            // 0: no code needed, 2: SMS code, otherwise email code
            when (validateType) {
                0 -> navController.navigate(R.id.action_global_change_verify)
                2 -> {
                    sendCodeViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.CHANGE_TOTP
                    sendPhoneCode("18")
                }
                else -> {
                    sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType = VerifyEmailCodeActivity.VerifyEmailCodeType.CHANGE_TOTP
                    sendEmailCode("18")
                }
            }
        }
    }

    private fun sendEmailCode(type: String) {
        // The address comes from the latest config value, so it is null if no config has loaded
        // yet.
        val tfaInfo = mViewModel.getAuthConfigSuccessLiveData.value?.second
        sendCodeViewModel.signUpRequestBean?.email = tfaInfo?.email
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
        sendCodeViewModel.sendEmailCodeApi(type)
    }

    private fun sendPhoneCode(type: String) {
        val tfaInfo = mViewModel.getAuthConfigSuccessLiveData.value?.second
        sendCodeViewModel.signUpRequestBean?.countryCode = tfaInfo?.phoneCountryCode
        sendCodeViewModel.signUpRequestBean?.countryNum = tfaInfo?.phoneCode
        sendCodeViewModel.signUpRequestBean?.mobile = tfaInfo?.phone
        // The send type is stored on the bean so that the captcha retry and the success handler
        // pick the same channel.
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
        sendCodeViewModel.sendPhoneCodeApi(type)
    }

    /**
     * Back is handled on the main scope after DelayUtils.runDelayed, not at once.
     */
    private fun handleBackPressed() = DispatcherProvider.mainScope().launch {
        DelayUtils.runDelayed {
            navigateOnBack()
        }
    }

    /**
     * Any send type other than EMAIL is re-sent as a phone code.
     */
    private fun sendCodeWithCaptcha(type: String, it: String) {
        if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            sendCodeViewModel.sendEmailCodeApi(type, it)
        } else {
            sendCodeViewModel.sendPhoneCodeApi(type, it)
        }
    }

    private fun navigateOnBack() {
        val currentPage = mViewModel.currentPageLiveData.value
        if (currentPage == 1 || currentPage == 5) {
            // Leaving the flow: close the 2FA screens and ask the security page to refresh
            ActivityStack.getInstance().finishActivity(TFAChangePromptActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAResetActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFASettingActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFABindActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAChangeActivity::class.java)
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifySmsCodeActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifySmsCodeNewActivity::class.java)
            ActivityStack.getInstance().finishActivity(VerifyEmailCodeActivity::class.java)
            // The refresh notice is posted as a plain string on the default bus.
            EventBus.getDefault().post("notice_security_refresh")
        } else {
            // On page 4 back returns to the OTP page, or finishes when entered from KYC OTP; page
            // 3 goes to the change-link page, and any other page does nothing.
            when (currentPage) {
                4 -> {
                    if (mViewModel.signUpRequestBean?.fromPage == "from_page_kyc_otp") {
                        finish()
                    } else {
                        navController.navigate(R.id.action_global_otp)
                    }
                }
                3 -> navController.navigate(R.id.action_global_change_link)
            }
        }
    }

    private fun onCurrentPageChanged(it: Int?) {
        // Tabs are hidden on pages 1 and 5, and the help icon shows only on pages 3 and 4.
        mBinding.tabContainer.isVisible = it != 1 && it != 5
        mBinding.headerBar.setEndIconVisible(it == 4 || it == 3)
        when (it) {
            1 -> mBinding.headerBar.setTitleText(getString(R.string.change_new_authentication))

            3 -> {
                mBinding.headerBar.setTitleText(getString(R.string.change_new_authentication))
                updateTabs(true)
            }

            4 -> {
                mBinding.headerBar.setTitleText(getString(R.string.change_new_authentication))
                updateTabs(false)
            }

            // The result page shows the header again and picks its title from whether the change
            // succeeded; a null result gets the enable-authenticator title.
            5 -> {
                mBinding.headerBar.setVisibility(View.VISIBLE)
                if (mViewModel.tfaChangeResult?.isSuccess() == true) {
                    mBinding.headerBar.setTitleText(getString(R.string.two_factor_authentication))
                } else {
                    mBinding.headerBar.setTitleText(getString(R.string.enable_authenticator))
                }
            }
        }
        // Checked after the page rules, so special accounts never see the tabs on any page.
        if(SpManager.isSpecialAccount()) {
            mBinding.tabContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Both screens receive the same bean, already filled with the contact details and the
     * CHANGE_TOTP code type.
     */
    private fun onSendCodeSuccess(it: String) {
        if (sendCodeViewModel.signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            VerifyEmailCodeActivity.start(this, sendCodeViewModel.signUpRequestBean)
        } else {
            VerifySmsCodeActivity.start(this, sendCodeViewModel.signUpRequestBean)
        }
    }

    companion object
}
