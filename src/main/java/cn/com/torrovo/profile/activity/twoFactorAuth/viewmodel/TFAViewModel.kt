/*
 * Runs a two-factor authentication flow: checking the password, sending and validating an SMS or
 * email code, then enabling two-factor or changing its binding. Each API method builds its
 * parameters, calls requestNet, and on a failed response shows the server message as a toast and
 * stops. On success it stores what later calls need and passes a DataEvent keyed "1" to "4" to
 * sendEvent. Later calls read fields set earlier: the screen fills password, otpValidateCode and
 * tCode. twoFactorGetVerificationListApi sets verificationType, and the send-code methods set txId
 * or smsCodeId, all before a code is validated or the binding changed.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.ChangeTFAOtpData
import cn.com.torrovo.data.account.TFADeviceData
import cn.com.torrovo.data.account.TFAResultData
import cn.com.torrovo.data.account.TFASettingData
import cn.com.torrovo.data.account.TFAVerificationData
import cn.com.torrovo.data.profile.AuthConfigObjBean
import cn.com.torrovo.data.profile.AuthConfigDataBean
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.LoginVerificationParam
import unnamed.MutableStateLiveData
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class TFAViewModel : BaseViewModel() {

    // 当前页面状态，默认0
    val currentPageLiveData by lazy { MutableStateLiveData<Int>(0) }

    //输入的密码
    var password: String? = null

    /**
     * Starts at "2" when StorageConfig.isWhatsAppEnabled() is true, else "1". The value is sent as
     * smsSendType when requesting a code and as phoneSendType when changing the binding.
     */
    val sendTypeLiveData by lazy {
        MutableStateLiveData<String?>(
            if (StorageConfig.isWhatsAppEnabled()) "2" else "1"
        )
    }

    //验证码
    var otpValidateCode: String = ""

    //邮箱验证码txId
    var txId: String? = ""

    //短信验证码id
    var smsCodeId: String? = ""

    /**
     * Holds the settings object after it is decrypted and parsed in getUserAccountDataApi; null
     * until that call succeeds.
     */
    val tfaSettingLiveData by lazy { MutableStateLiveData<TFASettingData.Obj?>(null) }

    var signUpRequestBean: SignUpRequestBean? = null

    var needLoginUrl: String? = null

    /**
     * Sent as "tCode" by twoFactorChangeBindApi, so it must be set before that call; it stays
     * empty otherwise.
     */
    var tCode = ""

    var pageType = ""

    /**
     * Reset to null each time a new code is sent, then filled with the remaining seconds by
     * countDown.
     */
    val countDownLiveData by lazy { MutableStateLiveData<Int?>(null) }

    //更换绑定返回值
    var tfaChangeResult: ApiResponse<TFAResultData>? = null

    //开启双重验证返回值
    var tfaBindResult: ApiResponse<Any>? = null

    /**
     * Kept so that starting a new countdown can cancel the one still running.
     */
    var countDownJob: Job? = null

    val paramLiveData by lazy { MutableStateLiveData<LoginVerificationParam?>() }

    //(返回前面页面)
    val pageFromLiveData by lazy { MutableStateLiveData<String?>() }

    //验证方式，1为邮箱
    var verificationType: Int? = null

    /**
     * Pairs the requested functionCode with the response object, so an observer can tell which
     * request a reply belongs to.
     */
    val getAuthConfigSuccessLiveData = MutableStateLiveData<Pair<String, AuthConfigObjBean?>>()


    // 获取用户的phone或者mail信息
    fun getUserAccountDataApi() {
        requestNet(
            execute = {
                ApiClient.apiService()
                    .getTfaSettings(UserSession.getToken())
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                tfaSettingLiveData.postValue(StringUtils.toStringOrEmpty((it.data as TFASettingData?)?.obj).run {
                    CryptoUtil.decrypt(this, "AES_KEY_PLACEHOLDER")
                }.run { GsonUtil.fromJson<TFASettingData.Obj>(this) })
            }
        )
    }

    /**
     * Asks the server, with argument 1, whether the device changed. It sends popUpMsg as the event
     * when deviceChange is true, otherwise false, so observers branch on the event's type.
     */
    fun twoFactorJudgeUserChangeDeviceApi() {
        requestNet(
            execute = {
                ApiClient.apiService().judgeUserChangeDevice(
                    UserSession.getToken(), 1
                )
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                val isShowPopup =
                    (it.data as TFADeviceData?)?.obj?.deviceChange == true
                if (isShowPopup) {
                    sendEvent((it.data as TFADeviceData?)?.obj?.popUpMsg)
                } else {
                    sendEvent(false)
                }
            },
            showLoading = true
        )
    }

    //获取短信验证码
    fun changeGetTelSmsApi(smsSendType: String? = sendTypeLiveData.value, recaptcha: String = "") {
        // The default argument reads the current send type, so a call with no arguments resends
        // through the same channel. Posting it keeps phoneSendType in twoFactorChangeBindApi in
        // step with the last request.
        sendTypeLiveData.postValue(smsSendType)
        val params = hashMapOf<String, Any?>()
        params["phoneCountryCode"] = UserSession.getCountryCode()
        params["code"] = UserSession.getCountryNum()
        params["userTel"] = UserSession.getUserTel()
        params["type"] = "18"
        params["recaptcha"] = recaptcha
        params["smsCodeId"] = null
        params["smsSendType"] = smsSendType
        params["userPassword"] = null

        val paramMap = hashMapOf<String, Any?>()
        // The whole parameter map is serialized to JSON, encrypted, and sent under the single key
        // "data"; twoFactorEnableApi packs its body the same way.
        paramMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(params), "AES_KEY_PLACEHOLDER")
        requestNet(
            execute = {
                ApiClient.apiService().getTelSms(paramMap)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                countDownLiveData.postValue(null)
                smsCodeId = (it.data as ChangeTFAOtpData?)?.obj?.smsCodeId
                sendEvent("countDown")
            },
            showLoading = true
        )
    }

    //发送邮箱验证码
    fun emailSendEmailCodeApi() {
        //获取验证邮箱验证码

        requestNet(
            execute = {
                ApiClient.apiService().sendEmailCode(
                    UserSession.getToken(),
                    "1"
                )
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                countDownLiveData.postValue(null)
                txId = (it.data as ChangeTFAOtpData?)?.obj?.txId
                sendEvent("countDown")
            },
            showLoading = true
        )
    }


    //短信验证码验证
    fun smsValidateSmsCodeApi() {
        val map = hashMapOf<String, Any?>()
        map["validateCode"] = otpValidateCode
        // Uses "18", the same value sent as "type" when the SMS code was requested in
        // changeGetTelSmsApi.
        map["code"] = "18"
        map["nationalCode"] = UserSession.getCountryNum()
        map["phoneNum"] = UserSession.getUserTel()
        requestNet(
            execute = {
                ApiClient.apiService().validateSmsCode(map)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                sendEvent(DataEvent("3",  true))
            },
            showLoading = true
        )
    }

    //验证邮箱验证码
    fun emailPreValidateEmailCodeApi() {
        requestNet(
            execute = {
                ApiClient.apiService().validatePreEmailCodeWithTx(
                    UserSession.getToken(),
                    "1",
                    otpValidateCode,
                    txId
                )
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                sendEvent(DataEvent("3",  true))
            },
            showLoading = true
        )
    }


    //开启双重验证
    fun twoFactorEnableApi(authCode: String) {
        val params = hashMapOf<String, Any?>()
        params["token"] = UserSession.getToken()
        params["authCode"] = authCode
        params["password"] = password
        val paramMap = hashMapOf<String, Any?>()
        paramMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(params), "AES_KEY_PLACEHOLDER")
        requestNet(
            execute = {
                ApiClient.apiService().enableTfa(paramMap)
            },
            success = {

                // 错误码 V50006 同样进入结果页
                if (it.isSuccess() || it.code() == "V50006") {
                    tfaBindResult = it
                    sendEvent(DataEvent("4",  true))
                } else {
                    ToastUtils.show(it.message())
                }
            },
            showLoading = true
        )
    }

    //更换绑定
    fun twoFactorChangeBindApi(newTCode: String) {
        val map = hashMapOf<String, Any?>()
        map["token"] = UserSession.getToken()
        map["tCode"] = tCode
        map["newTCode"] = newTCode
        // A verificationType of 1 sends the email txId and code. Any other value, or null when the
        // verification list was never fetched, sends the phone fields instead. For example, with
        // verificationType 2 the map gets phoneCode, nationalCode, phoneNum and phoneSendType.
        verificationType?.let {
            if (it != 1) {
                map["phoneCode"] = otpValidateCode
                map["nationalCode"] = UserSession.getCountryNum()
                map["phoneNum"] = UserSession.getUserTel()
                map["phoneSendType"] = sendTypeLiveData.value
            } else {
                map["emailTxId"] = txId
                map["emailCode"] = otpValidateCode
            }
        } ?: run {
            map["phoneCode"] = otpValidateCode
            map["nationalCode"] = UserSession.getCountryNum()
            map["phoneNum"] = UserSession.getUserTel()
            map["phoneSendType"] = sendTypeLiveData.value
        }
        requestNet(
            execute = {
                ApiClient.apiService().changeTfaBind(map)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                tfaChangeResult = it
                sendEvent(DataEvent("4",  true))
            },
            showLoading = true
        )
    }

    //获取验证方式
    fun twoFactorGetVerificationListApi() {
        requestNet(
            execute = {
                ApiClient.apiService().getTfaVerificationList(
                    UserSession.getToken(),
                    1
                )
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                if ((it.data as TFAVerificationData?)?.obj?.authType == 1) {
                    emailSendEmailCodeApi()
                } else {
                    changeGetTelSmsApi()

                }
                verificationType = (it.data as TFAVerificationData?)?.obj?.authType
                sendEvent(DataEvent("1",  true))
            },
            showLoading = true
        )
    }

    //验证密码
    fun verifyPasswordApi() {
        val params = hashMapOf<String, Any?>()
        params["password"] = password
        // The encrypted string is passed through GsonUtil.toJson again, so the request body is a
        // quoted JSON string rather than an object. Unlike the other calls, it goes through
        // appApiService.
        val requestAesBody = CryptoUtil.encrypt(GsonUtil.toJson(params), "AES_KEY_PLACEHOLDER")

        requestNet(
            execute = {
                ApiClient.appApiService().verifyUserPassword(
                    GsonUtil.toJson(requestAesBody)
                        .toRequestBody("application/json".toMediaTypeOrNull())
                )
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                sendEvent(DataEvent("2",  true))

            },
            showLoading = true
        )
    }


    //倒计时
    fun countDown(seconds: Int) {
        // Cancelling first means two quick calls never run two timers that write to the same
        // LiveData.
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // The counter counts from seconds down to 0 inclusive. For example, countDown(60) sets
            // 61 values, 60 to 0, one second apart, and ends about a second after reaching 0. The
            // empty collect() only drives the flow; the screen reads countDownLiveData.
            channelFlow {
                var second: Int = seconds
                while (second >= 0) {
                    send(second)
                    // Setting value directly is allowed here because viewModelScope runs on the
                    // main dispatcher.
                    countDownLiveData.value = second
                    delay(1000L)
                    second--
                }
            }.collect()
        }
    }

    /**
     * The functionCode is sent to the server and also returned in the posted Pair.
     */
    fun getAuthConfigApi(functionCode:String){
        val map = hashMapOf<String, Any?>()
        map["functionCode"] = functionCode
        requestNet (
            execute = {
                ApiClient.apiService().getAuthConfig(map)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                getAuthConfigSuccessLiveData.postValue(Pair(functionCode,(it.data as AuthConfigDataBean?)?.obj))

            },
            showLoading = true
        )
    }



    /**
     * Page numbers 1 to 5, 11 and 13; none equals 0, the starting value of currentPageLiveData.
     */
    companion object {
        const val PAGE_LINK = 1

        const val PAGE_PWD = 2

        const val PAGE_OPT = 3

        const val PAGE_VERIFY = 4

        const val PAGE_RESULT = 5

        const val PAGE_BIND_PROMPT = 11

        const val PAGE_RESET_PROMPT = 13

        const val TYPE_BIND = "bind"

        const val TYPE_RESET = "reset"

        const val TYPE_CHANGE = "change"
    }

}
