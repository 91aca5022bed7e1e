/*
 * Runs the send-and-verify flow for SMS and email codes shared by the sign-up, login and password
 * screens. Each request method reads the caller-filled signUpRequestBean, sometimes checks it
 * locally first, builds a request map and starts it through RequestUtils.launchRequest. It reports
 * the outcome by posting to one of the LiveData pairs. When the server asks for a captcha, the
 * returned smsCodeId is saved in SpManager and showCaptchaLiveData fires, and calling the same
 * send method again with the captcha token as validate attaches the token and the stored id.
 * Successful sends may write txId, srcId or srcToken back into the bean for the matching validate
 * call to read, so a send must come before its validate. A lazily created TimeoutCounter drives
 * the resend countdown and gets its listener from initSendCodeUtil.
 */
package cn.com.torrovo.page.login.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SmsChannelsBean
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil

import kotlin.random.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.TextValidator
import unnamed.TimeoutCounter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.encrypt
import unnamed.ifNull
import unnamed.nonNullValues

/**
 * 发送验证码公用viewModel
 * */
open class SendCodeViewModelMain : BaseViewModel() {

    /**
     * Callers must assign this before any request method runs. Send methods also write txId,
     * srcId, srcToken or businessId back into it, and later validate calls send those values.
     */
    var signUpRequestBean: SignUpRequestBean? = null
    /**
     * Each private mutable holder is exposed read-only through the LiveData beside it. This one
     * receives the server message when the register send returns code 1010100025, and that message
     * is not toasted.
     */
    private val _accountExistsLiveData = MutableStateLiveData<String>()
    val accountExistsLiveData: LiveData<String> = _accountExistsLiveData
    /**
     * Posted when a send response asks for a captcha. The value is the caller's type string, or
     * empty for the register and password-change sends, so observers can tell which send to repeat
     * with validate.
     */
    private val _showCaptchaLiveData = MutableStateLiveData<String>()
    val showCaptchaLiveData: LiveData<String> = _showCaptchaLiveData
    /**
     * Posted after a send succeeds, with the type string, or empty for the register and
     * password-change paths.
     */
    private val _sendCodeSuccessLiveData = MutableStateLiveData<String>()
    val sendCodeSuccessLiveData: LiveData<String> = _sendCodeSuccessLiveData
    /**
     * Set to true by both email validate methods on success.
     */
    private val _validateEmailCodeSuccessLiveData = MutableStateLiveData<Any>()
    val validateEmailCodeSuccessLiveData: LiveData<Any> = _validateEmailCodeSuccessLiveData
    /**
     * Set to true by all three SMS validate methods on success. No path in this class posts false.
     */
    private val _validateSmsCodeSuccessLiveData = MutableStateLiveData<Boolean>()
    val validateSmsCodeSuccessLiveData: LiveData<Boolean> = _validateSmsCodeSuccessLiveData
    /**
     * Generic failure signal posted with an empty string by local check failures and by failed or
     * errored requests. The forget-password send and validate only toast and never post here.
     */
    private val _requestErrorLiveData = MutableStateLiveData<Any>()
    val requestErrorLiveData: LiveData<Any> = _requestErrorLiveData
    /**
     * Carries the validate argument given to checkUserPasswordApi, which may be null, once the
     * server confirms the password.
     */
    private val _checkPwdSuccessLiveData = MutableStateLiveData<Any?>()
    val checkPwdSuccessLiveData: LiveData<Any?> = _checkPwdSuccessLiveData
    /**
     * Receives the channel list on success or null on request error. A non-success result posts
     * nothing.
     */
    private val _getSmsChannelsLiveData = MutableStateLiveData<List<SmsChannelsBean>?>()
    val getSmsChannelsLiveData: LiveData<List<SmsChannelsBean>?> = _getSmsChannelsLiveData

    /**
     * These two are exposed as the mutable type, so observers can post to them too. guideRegister
     * fires on code 1010100077 from the register send, and guideLogin fires on V10045 from the
     * password-change send.
     */
    private val _guideRegisterLiveData = MutableStateLiveData<Unit>()
    val guideRegisterLiveData: MutableStateLiveData<Unit> = _guideRegisterLiveData
    private val _guideLoginLiveData = MutableStateLiveData<Unit>()
    val guideLoginLiveData: MutableStateLiveData<Unit> = _guideLoginLiveData

    /**
     * The counter is created on first use. initSendCodeUtil installs its listener, which should
     * happen before startSendCodeUtil.
     */
    private val sendCodeUtil by lazy { TimeoutCounter() }

    /************************************************* 单次验证工具方法 **********************************************************************/

    /**
     * 发送短信验证码 - 注册
     * */
    fun asicGetTelRegisterSmsApi(validate: String? = null) {
        // Returns early when the phone fails the local length rules. sendSmsValidateMobile has
        // already hidden loading, toasted and posted the error.
        if (!sendSmsValidateMobile()) return

        val appRequestInfo = HashMap<String, Any?>()

        // A non-blank validate marks the retry after a captcha. The token goes out together with
        // the smsCodeId saved from the captcha response.
        if (!validate.isNullOrBlank()) {
            appRequestInfo["recaptcha"] = validate
            appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
        }
        appRequestInfo["phoneNumber"] = signUpRequestBean?.mobile
        appRequestInfo["phoneCountryCode"] = signUpRequestBean?.countryCode
        appRequestInfo["phoneCode"] = signUpRequestBean?.countryNum
        appRequestInfo["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        appRequestInfo["bizType"] = 0

        // 加密请求参数
        val encryptedPayload = CryptoUtil.encrypt(GsonUtil.toJson(appRequestInfo), "YOUR_AES_KEY")

        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().sendVerificationCode(
                    GsonUtil.toJson(encryptedPayload).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                SpManager.setSmsCodeId("")
                when (result.code()) {
                    "1010100025" -> {
                        // Each response first clears the stored smsCodeId, so an id survives only
                        // when this response asks for a captcha. Code 1010100025 routes the
                        // message here instead of showing a toast.
                        _accountExistsLiveData.postValue(result.message())
                    }

                    "1010100028" -> {
                        // Code 1010100028 stores the returned smsCodeId for the captcha retry and
                        // signals the captcha with an empty type.
                        val smsCodeObj = result.data
                        SpManager.setSmsCodeId(smsCodeObj?.smsCodeId.ifNull())
                        _showCaptchaLiveData.postValue("")
                    }
                    "1010100077" -> {
                        // Code 1010100077 hides the loading dialog itself before posting to
                        // guideRegisterLiveData.
                        hideLoading()
                        _guideRegisterLiveData.postValue(Unit)
                    }
                    else -> {
                        // Any other code is judged by isSuccess. Both outcomes toast the server
                        // message, and failure posts the error signal instead of success.
                        if (!result.isSuccess()){
                            ToastUtils.show(result.message())
                            _requestErrorLiveData.postValue("")
                            return@launchRequest
                        }

                        ToastUtils.show(result.message())
                        _sendCodeSuccessLiveData.postValue("")
                    }
                }
            },
            error = {
                _requestErrorLiveData.postValue("")
            }
        )
    }

    /**
     * 验证短信验证码 - 注册
     * */
    fun asicSmsValidateSmsRegisterCodeApi() {
        // These checks repeat the phone rules of sendSmsValidateMobile inline. For example, prefix
        // 86 with 10 digits fails, and prefix 1 with 16 digits fails.
        val smsResponse = signUpRequestBean

        val countryNum = smsResponse?.countryNum

        val mobile = smsResponse?.mobile
        if (mobile.isNullOrBlank()
            || (countryNum == "86" && mobile.length != 11)
            || (countryNum != "86" && mobile.length > 15)
        ) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            _requestErrorLiveData.postValue("")
            return
        }

        // The code must be exactly six characters long. Its content is not checked, so six letters
        // would pass.
        val code = smsResponse?.smsCode
        if (code.isNullOrEmpty() || code.length != 6) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_code))
            _requestErrorLiveData.postValue("")
            return
        }

        // Only an explicit false blocks the request.
        if (signUpRequestBean?.readingProtocol == false) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_read_and_registration_agreement))
            _requestErrorLiveData.postValue("")
            return
        }

        // This body is sent as plain JSON, unlike the encrypted register send.
        val appRequestInfo = HashMap<String, Any?>()

        appRequestInfo["phoneNumber"] = mobile
        appRequestInfo["verificationCode"] = code
        appRequestInfo["phoneCode"] = countryNum
        appRequestInfo["bizType"] = 0

        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().validateVerificationCode(
                    GsonUtil.toJson(appRequestInfo).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                if (!result.isSuccess()) {
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }
                _validateSmsCodeSuccessLiveData.postValue(true)
            },
            error = {
                _requestErrorLiveData.postValue("")
            }
        )
    }

    /**
     * 校验登录密码
     * */
    open fun checkUserPasswordApi(validate: String? = null) {
        // The password passes through ifNull and then the encrypt extension before it is sent.
        val appRequestInfo = HashMap<String, Any?>()
        appRequestInfo["currentPass"] = signUpRequestBean?.pwd.ifNull().encrypt()
        // isAutoDismissDialog is false, so the loading dialog stays up after success. Every
        // failure branch hides it explicitly.
        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().checkPassword(
                    GsonUtil.toJson(appRequestInfo).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                if (!result.isSuccess()) {
                    hideLoading()
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }

                val checkPassword = result.data()
                if (checkPassword?.value == true) {
                    _checkPwdSuccessLiveData.postValue(validate)
                }else{
                    // A successful response whose data value is not true is treated like a
                    // failure: loading is hidden, the message is toasted and the error signal is
                    // posted.
                    hideLoading()
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                }
            },
            isAutoDismissDialog = false
        )
    }

    /**
     * 短信验证码 校验
     */
    fun validateSmsCodeApi(type: String, isAutoDismissDialog: Boolean = true) {
        val appRequestInfo = HashMap<String, Any?>()
        // The older endpoint uses the field names validateCode, nationalCode and phoneNum, which
        // differ from the JSON endpoints.
        appRequestInfo["validateCode"] = signUpRequestBean?.smsCode.ifNull()
        appRequestInfo["code"] = type
        appRequestInfo["nationalCode"] = signUpRequestBean?.countryNum.ifNull()
        appRequestInfo["phoneNum"] = signUpRequestBean?.mobile.ifNull()
        // For types 4 and 25, the srcId and srcToken saved by an earlier sendPhoneCodeApi of that
        // type are attached, but only when srcId is non-blank.
        if (type == "4"
            || type == "25"
        ) {
            val srcId = signUpRequestBean?.srcId
            if (!srcId.isNullOrBlank()) {
                appRequestInfo["srcId"] =  signUpRequestBean?.srcId.ifNull()
                appRequestInfo["srcToken"] =  signUpRequestBean?.srcToken.ifNull()
            }
        }
        RequestUtils.launchRequest(
            this,
            execute = { ApiClient.apiService().validateSmsCode(appRequestInfo.nonNullValues()) },
            success = { result ->
                if (!result.isSuccess()) {
                    hideLoading()
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }
                _validateSmsCodeSuccessLiveData.postValue(true)
            },
            error = {
                _requestErrorLiveData.postValue("")
            },
            isAutoDismissDialog = isAutoDismissDialog
        )
    }

    /**
     * 邮箱验证码 - 根据type走不同接口
     * */
    fun sendEmailCodeApi(type: String, validate: String? = null) {
        // Type 24 is routed to the JSON endpoint. Other types use the form endpoint below, which
        // signals a captcha with V10060 instead of 1010100028.
        if (type == "24") {
            sendEmailCodeNewApi(type = "24", validate=validate)
        } else {
            val email = signUpRequestBean?.email.ifNull()
            if (!TextValidator.isEmail(email)) {
                hideLoading()
                ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
                _requestErrorLiveData.postValue("")
                return
            }

            val appRequestInfo = HashMap<String, Any?>()
            // Types 4 and 10 are sent without the session token. Every other type includes it.
            if (type != "4" && type != "10"
            ) {
                appRequestInfo["token"] = UserSession.getToken()
            }

            appRequestInfo["email"] = email
            appRequestInfo["bizType"] = type

            if (!validate.isNullOrBlank()) {
                appRequestInfo["recaptcha"] = validate
                appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
            }

            RequestUtils.launchRequest(
                this,
                execute = { ApiClient.apiService().sendEmailCodeForm(appRequestInfo.nonNullValues()) },
                success = { result ->
                    SpManager.setSmsCodeId("")
                    if (result.code() == "V10060") {
                        // On this endpoint the smsCodeId sits under data.obj, whereas on the new
                        // endpoint it sits directly on data.
                        val formData = result.data()
                        val smsCodeObj = formData?.obj
                        SpManager.setSmsCodeId(smsCodeObj?.smsCodeId.ifNull())
                        _showCaptchaLiveData.postValue(type)
                        return@launchRequest
                    }

                    if (!result.isSuccess()) {
                        ToastUtils.show(result.message())
                        _requestErrorLiveData.postValue("")
                        return@launchRequest
                    }

                    ToastUtils.show(result.message())

                    // 存储txId
                    signUpRequestBean?.apply {
                        // The txId is kept because validateEmailCodeApi sends it back together
                        // with the entered code.
                        txId = result.data?.obj?.txId
                    }
                    _sendCodeSuccessLiveData.postValue(type)
                },
                error = {
                    _requestErrorLiveData.postValue("")
                }
            )
        }
    }

    /**
     * 邮箱验证码 - 新接口
     * */
    fun sendEmailCodeNewApi(type: String, validate: String? = null) {
        val email = signUpRequestBean?.email.ifNull()
        if (!TextValidator.isEmail(email)) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_correct_mail))
            _requestErrorLiveData.postValue("")
            return
        }
        val appRequestInfo = HashMap<String, Any?>()
        // This path always sends the token, whatever the type.
        appRequestInfo["token"] = UserSession.getToken()
        appRequestInfo["email"] = email
        appRequestInfo["bizType"] = type

        if (!validate.isNullOrBlank()) {
            appRequestInfo["recaptcha"] = validate
            appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
        }

        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().sendEmailOtp(
                    GsonUtil.toJson(appRequestInfo).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                SpManager.setSmsCodeId("")
                if (result.code() == "1010100028") {
                    val formData = result.data()
                    // The smsCodeId comes directly from data here, and on success txId does too.
                    SpManager.setSmsCodeId(formData?.smsCodeId.ifNull())
                    _showCaptchaLiveData.postValue(type)
                    return@launchRequest
                }

                if (!result.isSuccess()) {
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }

                ToastUtils.show(result.message())

                // 存储txId
                signUpRequestBean?.apply {
                    txId = result.data?.txId
                }
                _sendCodeSuccessLiveData.postValue(type)
            },
            error = {
                _requestErrorLiveData.postValue("")
            }
        )
    }

    /**
     * 手机号获取验证码 - 根据type走不同接口
     */
    fun sendPhoneCodeApi(type: String, validate: String? = null) {
        // The phone is checked once here. sendPhoneNewCodeApi skips the check, so it is reached
        // only after the phone passes.
        if (!sendSmsValidateMobile()) return

        // Types 0, 10 and 24 use the encrypted JSON endpoint. Any other type builds the older map,
        // which is encrypted into a form field.
        when (type) {
            "0", "10", "24" -> sendPhoneNewCodeApi(type, validate)
            else -> {
                val appRequestInfo = HashMap<String, Any?>()

                appRequestInfo["phoneCountryCode"] = signUpRequestBean?.countryCode.ifNull()
                // The old endpoint names the dialing prefix "code" and the number "userTel", where
                // the new one uses phoneCode and phoneNumber.
                appRequestInfo["code"] = signUpRequestBean?.countryNum.ifNull()
                appRequestInfo["userTel"] = signUpRequestBean?.mobile.ifNull()
                appRequestInfo["type"] = type
                if (!validate.isNullOrBlank()) {
                    appRequestInfo["recaptcha"] = validate
                    appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
                }
                appRequestInfo["smsSendType"] = signUpRequestBean?.sendCodeType?.value

                // The raw pwd is added only when it is non-blank. The whole map, including it, is
                // encrypted below.
                if (!signUpRequestBean?.pwd.isNullOrBlank()) {
                    appRequestInfo["userPassword"] = signUpRequestBean?.pwd
                }

                // For types 4 and 25, a non-blank businessId from the bean is sent along with the
                // businessCode value. getBusinessId produces such ids.
                if (type == "4"
                    || type == "25"
                ) {
                    val brandSmsId = signUpRequestBean?.businessId
                    if (!brandSmsId.isNullOrBlank()) {
                        appRequestInfo["businessCode"] =
                            signUpRequestBean?.businessCode?.value
                        appRequestInfo["businessId"] =
                            signUpRequestBean?.businessId
                    }
                }
                // The encrypted JSON becomes the single "data" entry of the form map.
                val aesMap = HashMap<String, Any>()
                aesMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(appRequestInfo), "YOUR_AES_KEY")
                RequestUtils.launchRequest(
                    this,
                    execute = { ApiClient.apiService().getTelSms(aesMap) },
                    success = { result ->
                        SpManager.setSmsCodeId("")
                        if (result.code() == "V10060") {
                            val formData = result.data()
                            val smsCodeObj = formData?.obj
                            SpManager.setSmsCodeId(smsCodeObj?.smsCodeId.ifNull())
                            _showCaptchaLiveData.postValue(type)
                            return@launchRequest
                        }
                        if (!result.isSuccess()) {
                            ToastUtils.show(result.message())
                            _requestErrorLiveData.postValue("")
                            // After a failed type 4 or 25 send, a fresh businessId replaces the
                            // old one for the next attempt. If businessCode is null, it becomes an
                            // empty string, and the next send then omits both business fields.
                            if (type == "4"
                                || type == "25"
                            ) {
                                signUpRequestBean?.businessId = getBusinessId()
                            }
                            return@launchRequest
                        }

                        ToastUtils.show(result.message())
                        if (type == "4"
                            || type == "25"
                        ) {
                            // The srcId and srcToken from data.obj are stored for the
                            // validateSmsCodeApi call of the same type.
                            signUpRequestBean?.apply {
                                srcId = result.data?.obj?.srcId.ifNull()
                            }
                            signUpRequestBean?.apply {
                                srcToken =
                                    result.data?.obj?.srcToken.ifNull()
                            }
                        }
                        _sendCodeSuccessLiveData.postValue(type)
                    },
                    error = {
                        _requestErrorLiveData.postValue("")
                    }
                )
            }
        }
    }

    /**
     * 手机号获取验证码 - 新接口
     */
    private fun sendPhoneNewCodeApi(type: String, validate: String? = null) {
        // Called only from sendPhoneCodeApi, after that method has already checked the phone.
        val appRequestInfo = HashMap<String, Any?>()

        appRequestInfo["phoneCountryCode"] = signUpRequestBean?.countryCode.ifNull()
        appRequestInfo["phoneCode"] = signUpRequestBean?.countryNum.ifNull()
        appRequestInfo["phoneNumber"] = signUpRequestBean?.mobile.ifNull()
        appRequestInfo["bizType"] = type
        if (!validate.isNullOrBlank()) {
            appRequestInfo["recaptcha"] = validate
            appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
        }
        appRequestInfo["smsSendType"] = signUpRequestBean?.sendCodeType?.value

        if (!signUpRequestBean?.pwd.isNullOrBlank()) {
            appRequestInfo["userPassword"] = signUpRequestBean?.pwd
        }

        // 加密请求参数
        val encryptedPayload = CryptoUtil.encrypt(GsonUtil.toJson(appRequestInfo), "YOUR_AES_KEY")

        // Uses the same endpoint as the register send, but sends the caller's type as bizType, and
        // the captcha and success signals carry that type.
        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().sendVerificationCode(
                    GsonUtil.toJson(encryptedPayload).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                SpManager.setSmsCodeId("")
                if (result.code() == "1010100028") {
                    val smsCodeObj = result.data()
                    SpManager.setSmsCodeId(smsCodeObj?.smsCodeId.ifNull())
                    _showCaptchaLiveData.postValue(type)
                    return@launchRequest
                }
                if (!result.isSuccess()) {
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }

                ToastUtils.show(result.message())
                _sendCodeSuccessLiveData.postValue(type)
            },
            error = {
                _requestErrorLiveData.postValue("")
            }
        )
    }

    /**
     * 修改密码 - 手机号获取验证码
     * */
    fun modifyPwdVerificationCodeApi(validate: String? = null) {
        // No local phone check runs here, unlike the other SMS sends.
        val appRequestInfo = HashMap<String, Any?>()
        if (!validate.isNullOrBlank()) {
            appRequestInfo["recaptcha"] = validate
            appRequestInfo["smsCodeId"] = SpManager.getSmsCodeId()
        }
        appRequestInfo["phoneNumber"] = signUpRequestBean?.mobile.ifNull()
        appRequestInfo["phoneCountryCode"] = signUpRequestBean?.countryCode.ifNull()
        appRequestInfo["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        appRequestInfo["phoneCode"] = signUpRequestBean?.countryNum.ifNull()
        // Sends the raw pwd inside the encrypted payload together with bizType 1 and isChangePass
        // true. smsValidateSmsForgetPwdCodeApi sends the same two flags.
        appRequestInfo["userPassword"] = signUpRequestBean?.pwd.ifNull()
        appRequestInfo["isChangePass"] = true
        appRequestInfo["bizType"] = 1

        // 加密请求参数
        val encryptedPayload = CryptoUtil.encrypt(GsonUtil.toJson(appRequestInfo), "YOUR_AES_KEY")

        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().sendForgetPwdVerificationCode(
                    GsonUtil.toJson(encryptedPayload).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                SpManager.setSmsCodeId("")
                if (result.code() == "V10045") {
                    // V10045 is checked before the captcha code and before isSuccess. It hides
                    // loading itself and posts to guideLoginLiveData.
                    hideLoading()
                    _guideLoginLiveData.postValue(Unit)
                    return@launchRequest
                }
                if (result.code() == "1010100028") {
                    val forgetData = result.data
                    SpManager.setSmsCodeId(forgetData?.smsCodeId.ifNull())
                    _showCaptchaLiveData.postValue("")

                    return@launchRequest
                }

                if (!result.isSuccess()) {
                    // Failures here only toast and do not post requestErrorLiveData.
                    ToastUtils.show(result.message())
                    return@launchRequest
                }

                ToastUtils.show(result.message())
                _sendCodeSuccessLiveData.postValue("")
            }
        )
    }

    /**
     * 验证短信验证码 - 忘记密码
     * */
    fun smsValidateSmsForgetPwdCodeApi(isAutoDismissDialog: Boolean = true) {
        val smsResponse = signUpRequestBean

        // Only the six-character length is checked. Unlike the register validate, loading is not
        // hidden and no error signal is posted.
        val code = smsResponse?.smsCode
        if (code.isNullOrEmpty() || code.length != 6) {
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_code))
            return
        }

        val appRequestInfo = HashMap<String, Any?>()

        appRequestInfo["phoneCode"] = signUpRequestBean?.countryNum
        appRequestInfo["phoneNumber"] = signUpRequestBean?.mobile
        appRequestInfo["verificationCode"] = code
        appRequestInfo["bizType"] = 1
        // bizType 1 and isChangePass true tie this check to the code sent by
        // modifyPwdVerificationCodeApi.
        appRequestInfo["isChangePass"] = true


        RequestUtils.launchRequest(
            this,
            execute = {
                ApiClient.appApiService().let { it.verifySmsCode(appRequestInfo.nonNullValues()) }
            },
            success = { result ->
                if (!result.isSuccess()) {
                    // A failure hides loading and toasts without posting the error signal.
                    hideLoading()
                    ToastUtils.show(result.message())
                    return@launchRequest
                }
                _validateSmsCodeSuccessLiveData.postValue(true)
            },
            isAutoDismissDialog = isAutoDismissDialog
        )
    }

    /**
     * 校验邮箱验证码 - 根据type走不同接口
     * */
    fun validateEmailCodeApi(type: String, isAutoDismissDialog: Boolean = true) {
        // Type 24 goes to the JSON endpoint, mirroring sendEmailCodeApi, so a send and its
        // validate for the same type hit the same endpoint family.
        if (type == "24") {
            validateEmailCodeNewApi(type = "24", isAutoDismissDialog = isAutoDismissDialog)
        } else {
            val appRequestInfo = HashMap<String, Any?>()

            // The token is sent only for a logged-in session, whereas the send decides by type.
            if (UserSession.isLogin()) {
                appRequestInfo["token"] = UserSession.getToken()
            }
            appRequestInfo["email"] = signUpRequestBean?.email.ifNull()
            appRequestInfo["bizType"] = type
            appRequestInfo["txId"] = signUpRequestBean?.txId.ifNull()
            // The old endpoint names the entered code "code". The new one below uses
            // verificationCode.
            appRequestInfo["code"] = signUpRequestBean?.smsCode.ifNull()

            RequestUtils.launchRequest(
                this,
                { ApiClient.apiService().preValidateEmailCode(appRequestInfo.nonNullValues()) },
                success = { result ->
                    if (!result.isSuccess()) {
                        hideLoading()
                        ToastUtils.show(result.message())
                        _requestErrorLiveData.postValue("")
                        return@launchRequest
                    }
                    _validateEmailCodeSuccessLiveData.postValue(true)
                },
                error = {
                    _requestErrorLiveData.postValue("")
                },
                isAutoDismissDialog = isAutoDismissDialog,
            )
        }
    }

    /**
     * 校验邮箱验证码 - 新接口
     * */
    fun validateEmailCodeNewApi(type: String, isAutoDismissDialog: Boolean = true) {
        val appRequestInfo = HashMap<String, Any?>()
        if (UserSession.isLogin()) {
            appRequestInfo["token"] = UserSession.getToken()
        }
        appRequestInfo["email"] = signUpRequestBean?.email.ifNull()
        appRequestInfo["bizType"] = type
        appRequestInfo["txId"] = signUpRequestBean?.txId.ifNull()
        appRequestInfo["verificationCode"] = signUpRequestBean?.smsCode.ifNull()

        RequestUtils.launchRequest(
            this,
            {
                ApiClient.appApiService().validateEmailOtp(
                    GsonUtil.toJson(appRequestInfo).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                if (!result.isSuccess()) {
                    hideLoading()
                    ToastUtils.show(result.message())
                    _requestErrorLiveData.postValue("")
                    return@launchRequest
                }
                _validateEmailCodeSuccessLiveData.postValue(true)
            },
            error = {
                _requestErrorLiveData.postValue("")
            },
            isAutoDismissDialog = isAutoDismissDialog,
        )
    }

    /**
     * 为了实现每次发送获取不同的businessId
     * */
    fun getBusinessId(): String {
        // Returns an empty string when there is no businessCode. Otherwise it concatenates the
        // businessCode value, the current time in milliseconds and six random digits. For example,
        // value "AB", time 123 and digits 0,4,2,9,1,7 give "AB123042917", so repeated calls
        // differ.
        if (signUpRequestBean?.businessCode == null) return ""

        // 生成6位随机数字（通过循环逐个获取）
        val randomNumber = (1..6).joinToString("") { Random.nextInt(0, 10).toString() }

        // businessCode + 时间戳 + 6位随机数
        return signUpRequestBean?.businessCode?.value + System.currentTimeMillis() + randomNumber
    }

    /**
     * 获取短信通道
     * */
    fun getSmsChannelsApi() {
        // The bean's countryCode and countryNum are sent as countryCode and areaCode.
        val appRequestInfo = HashMap<String, Any?>()
        appRequestInfo["countryCode"] = signUpRequestBean?.countryCode.ifNull()
        appRequestInfo["areaCode"] = signUpRequestBean?.countryNum.ifNull()
        RequestUtils.launchRequest(
            this,
            {
                ApiClient.appApiService().getSmsChannels(
                    GsonUtil.toJson(appRequestInfo).toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = { result ->
                if (result.isSuccess()) {
                    _getSmsChannelsLiveData.postValue(result.data())
                }
            },
            error = {
                _getSmsChannelsLiveData.postValue(null)
            },
            showLoading = true
        )
    }

    /**
     * 检验手机号是否合法 并toast提示
     * */
    private fun sendSmsValidateMobile(): Boolean {
        // Every failure hides loading, toasts the same message, posts the error signal and returns
        // false. A blank number fails. Prefix 86 needs exactly 11 characters. Any other prefix
        // allows up to 15, so 16 characters fail while 3 pass.
        val phoneNumCode = signUpRequestBean?.countryNum.ifNull()
        val phone = signUpRequestBean?.mobile.ifNull()
        if (phone.isBlank()) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            _requestErrorLiveData.postValue("")
            return false
        }

        // 不同国家区号 手机号校验
        if (phoneNumCode == "86" && phone.length != 11) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            _requestErrorLiveData.postValue("")
            return false
        }

        // 不同国家区号 手机号校验
        if (phoneNumCode != "86" && phone.length > 15) {
            hideLoading()
            ToastUtils.show(ResourceHelper.getString(R.string.please_enter_the_number))
            _requestErrorLiveData.postValue("")
            return false
        }

        return true
    }


    /************************************************* 倒计时 **********************************************************************/

    /**
     * 初始化SendCodeUtil
     */
    fun initSendCodeUtil(sendCodeListener: TimeoutCounter.SendCodeListener) {
        // Only stores the listener and does not start the counter.
        sendCodeUtil.configure(listener = sendCodeListener)
    }

    fun startSendCodeUtil() {
        // Starts only when isStopped() is true, so calling this during a running countdown does
        // nothing.
        if (sendCodeUtil.isStopped()) {
            sendCodeUtil.start()
        }
    }

    fun stopSendCodeUtil() {
        sendCodeUtil.stop()
    }

}
