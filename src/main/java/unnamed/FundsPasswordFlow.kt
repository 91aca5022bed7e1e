/*
 * Runs the add and forget funds-password actions for one activity around a shared
 * SignUpRequestBean held by the send-code view model. Each click replaces that bean, then either
 * opens SetFundsPwdAsicActivityMain at once or registers LiveData observers and issues a request.
 * Answers then chain through the observers: a user-level result leads to an auth-config request,
 * the auth config picks phone or email and requests a code, a captcha prompt runs CaptchaManager
 * and resends with its result, and a send success opens the matching verification activity. The
 * loading dialog is shown before each request and hidden by the observers on success, captcha or
 * error.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.profile.AuthConfigObjBean
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity.VerifyEmailCodeType
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity.VerifySmsCodeType
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.security.AuthConfigViewModel
import cn.com.torrovo.page.security.SecurityViewModel
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdAsicActivityMain
import cn.com.torrovo.util.KycVerifyHelper

/**
 * 该类用于管理与资金密码相关的流程，包括资金密码的添加和忘记密码操作。
 */
class FundsPasswordFlow(private val activity: AppCompatActivity) {

    /**
     * 认证配置视图模型 (lazy初始化)。
     */
    private val authConfigViewModel by lazy { createAuthConfigViewModel() }

    /**
     * 安全视图模型 (lazy初始化)。
     */
    private val securityViewModel by lazy { createSecurityViewModel() }

    /**
     * 发送验证码视图模型 (lazy初始化)。
     */
    private val sendCodeViewModel by lazy { createSendCodeViewModel() }

    /**
     * 创建发送验证码视图模型。
     * @return 返回 SendCodeViewModel 实例。
     */
    private fun createSendCodeViewModel(): SendCodeViewModel {
        return SendCodeViewModel()
    }

    /**
     * 创建安全视图模型。
     * @return 返回 SecurityViewModel 实例。
     */
    private fun createSecurityViewModel(): SecurityViewModel {
        return SecurityViewModel()
    }

    /**
     * 创建认证配置视图模型。
     * @return 返回 AuthConfigViewModel 实例。
     */
    private fun createAuthConfigViewModel(): AuthConfigViewModel {
        return AuthConfigViewModel()
    }

    /**
     * 当用户点击添加资金密码时调用。
     * 初始化 SignUpRequestBean 并根据用户是否为 KYC 账户执行相应操作。
     */
    fun onAddFundsPwdClick() {
        // 初始化请求体
        sendCodeViewModel.signUpRequestBean = SignUpRequestBean()
        // The new bean drops any sendCodeType, validateType or contact fields left from an earlier
        // run, and fromPage travels with it to the next screens.
        sendCodeViewModel.signUpRequestBean?.fromPage = "from_page_add_funds_pwd"

        // Accounts that fail this check never reach the auth-config path and go straight to
        // SetFundsPwdAsicActivityMain with the fresh bean.
        if (securityViewModel.isKycAccount()) {
            // 观察各 ViewModel，确保数据变化时能进行处理
            observeViewModelsOnUi()

            // Level -1 triggers a level query answered in queryUserLevelSuccessLiveData; any
            // positive level, such as 2, goes straight to getAuthConfigApi("add-fund-code"); 0 and
            // other negatives show the KYC dialog with code "1".
            when (securityViewModel.kycLevel()) {
                -1 -> securityViewModel.userQueryUserLevelApi(eventTag = "EVENT_CLICK_FUNDS_PASSWORD")
                in 1..Int.MAX_VALUE -> {
                    showLoadingDialog()
                    authConfigViewModel.getAuthConfigApi("add-fund-code")
                }
                else -> KycVerifyHelper.showKycDialog(activity, mapOf("code" to "1"))
            }
        } else {
            SetFundsPwdAsicActivityMain.start(activity, sendCodeViewModel.signUpRequestBean)
        }
    }

    /**
     * 当用户点击忘记资金密码时调用。
     * 初始化 SignUpRequestBean 并根据用户账户类型执行相应操作。
     */
    fun onForgetFundsPwdClick() {
        sendCodeViewModel.signUpRequestBean = SignUpRequestBean()
        sendCodeViewModel.signUpRequestBean?.fromPage = "from_page_forget_funds_pwd"

        // The forget path tests SpManager.isSpecialAccount instead of KYC status and skips the
        // level check, requesting "reset-fund-code" directly.
        if (SpManager.isSpecialAccount()) {
            // 观察各 ViewModel，确保数据变化时能进行处理
            observeViewModelsOnUi()
            showLoadingDialog()
            authConfigViewModel.getAuthConfigApi("reset-fund-code")
        } else {
            // 调用 Asic 方法
            SetFundsPwdAsicActivityMain.start(activity, sendCodeViewModel.signUpRequestBean)
        }
    }

    /**
     * 在UI线程中显示加载对话框。
     */
    private fun showLoadingDialog() {
        // Posting to the UI thread lets this be called from observers or captcha callbacks
        // whatever thread they run on.
        activity.runOnUiThread { showLoadDialog() }
    }

    /**
     * 显示加载对话框的具体逻辑。
     */
    private fun FundsPasswordFlow.showLoadDialog() {
        // The first matching branch wins, and an activity of none of these three types shows no
        // dialog.
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.showLoadDialog()
            is BaseDataBindingActivity<*> -> activity.showLoadDialog()
            is BaseActivity -> activity.showNetDialog()
        }
    }

    /**
     * 在UI线程中隐藏加载对话框。
     */
    private fun hideLoadingDialog() {
        activity.runOnUiThread { dismissLoadDialog() }
    }

    /**
     * 隐藏加载对话框的具体逻辑。
     */
    private fun FundsPasswordFlow.dismissLoadDialog() {
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.hideLoadDialog()
            is BaseDataBindingActivity<*> -> activity.hideLoadDialog()
            is BaseActivity -> activity.hideNetDialog()
        }
    }

    /**
     * 观察多个视图模型中的 LiveData 数据。
     * 在 UI 线程中处理不同的事件和数据变化。
     */
    private fun observeViewModelsOnUi() {
        // Each call adds a fresh set of observers bound to the activity's lifecycle.
        activity.runOnUiThread { observeViewModels() }
    }

    /**
     * 观察不同的 ViewModel 数据并处理。
     */
    private fun observeViewModels() {
        // The emitted string is handed on as the request type that sendVerificationCode resends
        // with the captcha result.
        sendCodeViewModel.showCaptchaLiveData.observe(activity) { captchaAction ->
            hideLoadingDialog()
            validateCaptcha(captchaAction)
        }

        sendCodeViewModel.sendCodeSuccessLiveData.observe(activity) {
            // sendCodeType was set by sendEmailCode or sendPhoneCode; any value other than EMAIL,
            // including null, opens the SMS screen.
            when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                SendCodeType.EMAIL -> VerifyEmailCodeActivity.start(activity, sendCodeViewModel.signUpRequestBean)
                else -> VerifySmsCodeActivity.start(activity, sendCodeViewModel.signUpRequestBean)
            }
            hideLoadingDialog()
        }

        securityViewModel.queryUserLevelSuccessLiveData.observe(activity) {
            // Uses the same positive-level test as onAddFundsPwdClick, and fromPage is written
            // again before the add-fund-code request.
            when (it) {
                in 1..Int.MAX_VALUE -> {
                    sendCodeViewModel.signUpRequestBean?.fromPage = "from_page_add_funds_pwd"
                    showLoadingDialog()
                    authConfigViewModel.getAuthConfigApi("add-fund-code")
                }
                else -> KycVerifyHelper.showKycDialog(activity, mapOf("code" to "1"))
            }
        }

        // The pair is split into the requested type and the config; validateType is stored on the
        // bean, which is later passed to the verification activities.
        authConfigViewModel.getAuthConfigSuccessLiveData.observe(activity) { (type, authConfigObjBean) ->
            val validateType = authConfigObjBean?.validateType
            sendCodeViewModel.signUpRequestBean?.validateType = validateType
            when (type) {
                "add-fund-code" -> {
                    when (validateType) {
                        // For adding, 0 ends the flow with the KYC dialog, 2 uses the phone and
                        // any other value, including null, uses email; the reset branch has no 0
                        // case, so there 0 also means email.
                        0 -> {
                            // The dialog is hidden here because no further request follows; in the
                            // phone and email branches it stays up until a send-code observer
                            // fires.
                            hideLoadingDialog()
                            KycVerifyHelper.showKycDialog(activity, mapOf("code" to "1"))
                        }
                        2 -> {
                            sendCodeViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeType.FUNDS_PWD_ADD_KYC
                            sendPhoneCode(authConfigObjBean = authConfigObjBean, type = "5") // 手机设置资金密码
                        }
                        else -> {
                            sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType = VerifyEmailCodeType.FUNDS_PWD_ADD_KYC
                            sendEmailCode(authConfigObjBean = authConfigObjBean, type = "5") // 邮箱设置资金密码
                        }
                    }
                }
                "reset-fund-code" -> {
                    when (validateType) {
                        2 -> {
                            sendCodeViewModel.signUpRequestBean?.verifySmsCodeType = VerifySmsCodeType.FUNDS_PWD_FORGET_KYC
                            sendPhoneCode(authConfigObjBean = authConfigObjBean, type = "6") // 手机忘记资金密码
                        }
                        else -> {
                            sendCodeViewModel.signUpRequestBean?.verifyEmailCodeType = VerifyEmailCodeType.FUNDS_PWD_FORGET_KYC
                            sendEmailCode(authConfigObjBean = authConfigObjBean, type = "6") // 邮箱忘记资金密码
                        }
                    }
                }
            }
        }

        // Errors only dismiss the dialog; the bean keeps its state until the next click replaces
        // it.
        authConfigViewModel.getAuthConfigErrorLiveData.observe(activity) {
            hideLoadingDialog()
        }

        sendCodeViewModel.requestErrorLiveData.observe(activity) {
            hideLoadingDialog()
        }
    }

    /**
     * 验证验证码。
     * @param requestCode 验证请求代码。
     */
    private fun validateCaptcha(requestCode: String) {
        // If no captcha object is returned, validate is skipped and no code is sent; the dialog
        // was already hidden by the captcha observer.
        val captcha = CaptchaManager.initCaptchaWithCallback(activity) { validate ->
            sendVerificationCode(requestCode, validate)
        }
        captcha?.validate()
    }

    /**
     * 发送验证码。
     * @param type 请求类型。
     * @param captchaResult 验证码结果。
     */
    private fun sendVerificationCode(type: String, captchaResult: String) {
        showLoadingDialog()
        // The endpoint follows the sendCodeType chosen earlier, now with the captcha result as the
        // second argument.
        when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
            SendCodeType.EMAIL -> sendCodeViewModel.sendEmailCodeApi(type, captchaResult)
            else -> sendCodeViewModel.sendPhoneCodeApi(type, captchaResult)
        }
    }

    /**
     * 发送邮箱验证码。
     * @param authConfigObjBean 认证配置对象。
     * @param type 请求类型。
     */
    private fun FundsPasswordFlow.sendEmailCode(authConfigObjBean: AuthConfigObjBean?, type: String) {
        // This first call carries no captcha result; a captcha prompt arriving through
        // showCaptchaLiveData leads to sendVerificationCode, which calls the same API again with
        // one.
        sendCodeViewModel.signUpRequestBean?.email = authConfigObjBean?.email
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.EMAIL
        sendCodeViewModel.sendEmailCodeApi(type)
    }

    /**
     * 发送手机验证码。
     * @param authConfigObjBean 认证配置对象。
     * @param type 请求类型。
     */
    private fun FundsPasswordFlow.sendPhoneCode(authConfigObjBean: AuthConfigObjBean?, type: String) {
        // A null config leaves these phone fields null on the bean, while sendCodeType is still
        // set to PHONE.
        sendCodeViewModel.signUpRequestBean?.countryCode = authConfigObjBean?.phoneCountryCode
        sendCodeViewModel.signUpRequestBean?.countryNum = authConfigObjBean?.phoneCode
        sendCodeViewModel.signUpRequestBean?.mobile = authConfigObjBean?.phone
        sendCodeViewModel.signUpRequestBean?.sendCodeType = SendCodeType.PHONE
        sendCodeViewModel.sendPhoneCodeApi(type)
    }
}
