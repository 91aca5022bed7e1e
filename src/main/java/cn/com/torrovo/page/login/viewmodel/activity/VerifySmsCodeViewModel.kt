/*
 * Backs the SMS-code verification screen by sending the verified code to one of several account
 * endpoints and reporting OTP analytics events. Each request method reads the shared
 * signUpRequestBean and builds a parameter map. It serializes the map with GsonUtil, encrypts that
 * JSON with CryptoUtil and sends it through requestNet. Results reach the screen in three ways:
 * private MutableStateLiveData fields exposed as read-only LiveData, a DataEvent posted on the
 * default EventBus under "login_error_of_token", and a toast of the server message.
 * signUpRequestBean must be filled before any call, because every bean field is read through a
 * null-safe chain and a missing bean just puts nulls into the map.
 */
package cn.com.torrovo.page.login.viewmodel.activity

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.util.GsonUtil
import kotlinx.parcelize.Parcelize
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.CryptoUtil
import org.greenrobot.eventbus.EventBus
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull
import unnamed.orDefault
import unnamed.requestNet

class VerifySmsCodeViewModel : BaseViewModel() {

    /**
     * Set to true only by updateUserPhoneApi after a successful response; postValue lets the
     * network callback publish it whatever thread it runs on.
     */
    private val _updateUserPhoneSuccessLiveData = MutableStateLiveData<Boolean>()
    val updateUserPhoneSuccessLiveData: LiveData<Boolean> = _updateUserPhoneSuccessLiveData

    /**
     * Receives the optType ("0" or "1") of a successful asicSetFundsPwdApi call, so the observer
     * can tell which of the two flows finished.
     */
    private val _asicSetFundsPwdSuccessLiveData = MutableStateLiveData<String?>()
    val asicSetFundsPwdSuccessLiveData: LiveData<String?> = _asicSetFundsPwdSuccessLiveData
    /**
     * Set to true only when asicForgetFundsPwdApi succeeds.
     */
    private val _asicRefreshFundsPwdSuccessLiveData = MutableStateLiveData<Boolean>()
    val asicRefreshFundsPwdSuccessLiveData: LiveData<Boolean> = _asicRefreshFundsPwdSuccessLiveData

    /**
     * Shared input for every request and tracking method here; each reads its phone, code,
     * password and scene fields at call time, so changes made after a call do not affect that
     * request.
     */
    var signUpRequestBean: SignUpRequestBean? = null
    var needLoginUrl: String? = null

    @Keep
    enum class OTPSensorsButtonName(
        val value: String   //这里可以是 int、string、自定义类型，任意写法
    ) {
        PHONE_CHANGE("Phone Change"),
        GET_VERIFICATION_CODE("Get Verification Code"),
        DID_NOT_RECEIVE_THE_OTP("Did not receive the OTP?"),
        SEND_SMS("Send SMS"),SEND_WHATSAPP("Send WhatsApp"),SEND_ZALO("Send Zalo"),SEND_VOICE_CALL("Send Voice Call"),
        RESEND_SMS("Resend SMS"),RESEND_WHATSAPP("Resend WhatsApp"),RESEND_ZALO("Resend Zalo"),RESEND_VOICE_CALL("Resend Voice Call"),
        SUBMIT("Submit"),
    }

    /**
     * Scenario sent with every OTP event. It is Parcelable so it can be carried inside a Parcel or
     * Bundle, and its value strings, not the constant names, are what get reported.
     */
    @Keep
    @Parcelize
    enum class OTPSensorsScene(
        val value: String
    ) : Parcelable {
        ASIC_REGISTER("asicRegister"),
        OTP_DEVICE_SWITCH("otpDeviceSwitch"),
        BIND_PHONE_FIRST("bindPhoneFirst"),
        THIRD_PARTY_REGISTER("THIRD_PARTY_REGISTER"),
        THIRD_PARTY_LOGIN("THIRD_PARTY_LOGIN"),

        THIRD_PARTY_BIND("THIRD_PARTY_BIND"),
        BIND_PHONE_EMAIL_AUTH("bindPhoneEmail_Auth"),
        BIND_PHONE_EMAIL_USER("bindPhoneEmail_User"),
        PROFILE_PHONE_VERIFY("Profile_phoneVerify"),
        AUTHENTICATION_CENTER("AuthenticationCenter");
    }

    /**
     * Reports a click on the OTP screen, tagging it with the bean's scene value, or the ifNull
     * fallback when the bean or its scene is null.
     */
    fun sensorsTrackOtpFlow(buttonName: String){
        SensorsTracker.track2("OTP_Flow_Click",JSONObject().apply {
            put("button_name",buttonName)
            put("Scenario",
                signUpRequestBean?.otpSensorsScene?.value
                    .ifNull())
        })
    }
    /**
     * Reports that the OTP screen was shown, using the same Scenario lookup as
     * sensorsTrackOtpFlow.
     */
    fun sensorsTrackOtpView(){
        SensorsTracker.track2("OTP_View",JSONObject().apply {
            put("Scenario",
                signUpRequestBean?.otpSensorsScene?.value
                    .ifNull())
        })
    }


    fun updateUserPhoneApi(type: String) {
        val param = hashMapOf<String, Any?>()
        param["countryCode"] = signUpRequestBean?.countryCode
        param["code"] = signUpRequestBean?.countryNum
        param["phone"] = signUpRequestBean?.mobile
        param["authOptType"] = type
        param["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        param["validateCode"] = signUpRequestBean?.smsCode
        // The source account is attached only for auth types "4" and "25", and only when srcId is
        // not blank; for example, type "25" with a blank srcId sends neither srcId nor srcToken.
        if (type == "4" || type == "25") {
            if (!signUpRequestBean?.srcId.isNullOrBlank()) {
                param["srcId"] = signUpRequestBean?.srcId.ifNull()
                param["srcToken"] = signUpRequestBean?.srcToken.ifNull()
            }
        }
        // The whole map is turned into JSON and then encrypted, so the server receives only the
        // encrypted form of these fields.
        val msg = CryptoUtil.encrypt(GsonUtil.toJson(param), "AES_KEY_PLACEHOLDER")
        // The encrypted result goes through GsonUtil.toJson again before it becomes the JSON
        // request body.
        requestNet(execute = {
            ApiClient.appApiService()
                .updatePhone(
                    GsonUtil
                        .toJson(msg).toRequestBody("application/json".toMediaTypeOrNull())
                )
        }, success = { bean ->
            if (bean.isSuccess()) {
                _updateUserPhoneSuccessLiveData.postValue(true)
                // Only the new-KYC phone-update flow also raises the token event. All other types
                // just post true and let the screen decide what comes next.
                if (signUpRequestBean?.verifySmsCodeType == VerifySmsCodeActivity.VerifySmsCodeType.UPDATE_PHONE_NEW_KYC) {
                    // The type in the event falls back to "4" when the response data or its type
                    // is missing.
                    EventBus.getDefault().post(
                        DataEvent(
                            "login_error_of_token",
                            TokenErrorData(
                                bean.data()?.type.orDefault("4"),
                                bean.data()?.msg.ifNull()
                            )
                        )
                    )
                }
            } else {
                ToastUtils.show(bean.message())
            }
        }, showLoading = true)
    }

    /**
     * Calls the same updatePhone endpoint as updateUserPhoneApi but sends the password and
     * srcId/srcToken unconditionally, with no authOptType or smsSendType. On success it posts no
     * LiveData, only the token event.
     */
    fun asicUpdatePhoneApi() {
        val param = hashMapOf<String, Any?>()
        param["phone"] = signUpRequestBean?.mobile
        param["password"] = signUpRequestBean?.pwd
        param["validateCode"] = signUpRequestBean?.smsCode
        param["code"] = signUpRequestBean?.countryNum
        param["countryCode"] = signUpRequestBean?.countryCode
        param["srcId"] = signUpRequestBean?.srcId
        param["srcToken"] = signUpRequestBean?.srcToken

        val msg = CryptoUtil.encrypt(GsonUtil.toJson(param), "AES_KEY_PLACEHOLDER")
        requestNet(execute = {
            ApiClient.appApiService()
                .updatePhone(
                    GsonUtil
                        .toJson(msg).toRequestBody("application/json".toMediaTypeOrNull())
                )
        }, success = { bean ->
            if (bean.isSuccess()) {
                // The event type again defaults to "4" when the response carries none.
                EventBus.getDefault().post(
                    DataEvent(
                        "login_error_of_token",
                        TokenErrorData(
                            bean.data()?.type.orDefault("4"),
                            bean.data()?.msg.ifNull()
                        )
                    )
                )
            } else {
                ToastUtils.show(bean.message())
            }
        })
    }

    fun asicForgetFundsPwdApi() {
        val param = hashMapOf<String, Any?>()
        param["userToken"] = UserSession.getToken()
        param["code"] = signUpRequestBean?.countryNum
        param["phone"] = signUpRequestBean?.mobile
        param["validateCode"] = signUpRequestBean?.smsCode
        // The same fundsPwd value fills both fundPwd and confirmPwd, so the confirmation always
        // matches what this method sends.
        param["fundPwd"] = signUpRequestBean?.fundsPwd
        param["confirmPwd"] = signUpRequestBean?.fundsPwd

        val msg = CryptoUtil.encrypt(
            GsonUtil.toJson(param),
            "AES_KEY_PLACEHOLDER"
        )
        // This endpoint takes the encrypted text wrapped in a map under "data", not a raw JSON
        // body, and goes through apiService rather than appApiService.
        val params = hashMapOf<String, Any>()
        params["data"] = msg

        requestNet(execute = {
            ApiClient.apiService()
                .forgetSafePassword(params)
        }, success = { bean ->
            if (bean.isSuccess()) {
                ToastUtils.show(bean.message())
                _asicRefreshFundsPwdSuccessLiveData.postValue(true)
            } else {
                ToastUtils.show(bean.message())
            }
        }, showLoading = true)
    }

    fun asicSetFundsPwdApi() {
        val fromPage = signUpRequestBean?.fromPage
        // optType is "1" only when fromPage is exactly "from_page_forget_funds_pwd". A null
        // fromPage or any other value gives "0", and the same string is later posted to
        // asicSetFundsPwdSuccessLiveData.
        val optType = if (fromPage == "from_page_forget_funds_pwd") {
            "1"
        } else {
            "0"
        }
        val param = hashMapOf<String, Any?>()
        param["userToken"] = UserSession.getToken()
        param["optType"] = optType
        param["code"] = signUpRequestBean?.countryNum
        param["phone"] = signUpRequestBean?.mobile
        param["validateCode"] = signUpRequestBean?.smsCode
        param["fundPwd"] = signUpRequestBean?.fundsPwd
        param["confirmPwd"] = signUpRequestBean?.fundsPwd

        val msg = CryptoUtil.encrypt(
            GsonUtil.toJson(param),
            "AES_KEY_PLACEHOLDER"
        )
        val params = hashMapOf<String, Any>()
        params["data"] = msg

        requestNet(execute = {
            ApiClient.apiService()
                .updateFundPassword(params)
        }, success = { bean ->
            if (bean.isSuccess()) {
                ToastUtils.show(bean.message())
                // Posts the optType chosen before the request, so the observer sees "1" for the
                // forgotten-password flow and "0" otherwise.
                _asicSetFundsPwdSuccessLiveData.postValue(optType)
            } else {
                ToastUtils.show(bean.message())
            }
        }, showLoading = true)
    }

    //重置
    fun resetPassword() {

        // Sends pwd as both the new password and its confirmation, and sets isChangePass to true
        // on every call.
        val params = hashMapOf<String, Any?>()
        params["userTel"] = signUpRequestBean?.mobile
        params["randStr"] = signUpRequestBean?.smsCode
        params["userNewPassword"] = signUpRequestBean?.pwd
        params["userPasswordConfirm"] = signUpRequestBean?.pwd
        params["phoneCountryCode"] = signUpRequestBean?.countryCode
        params["code"] = signUpRequestBean?.countryNum
        params["isChangePass"] = true

        val msg = CryptoUtil.encrypt(GsonUtil.toJson(params), "AES_KEY_PLACEHOLDER")
        requestNet(execute = {
            ApiClient.appApiService()
                .submitResetPassword(
                    GsonUtil.toJson(msg).toRequestBody("application/json".toMediaTypeOrNull())
                )
        }, success = { bean ->
            if (bean.isSuccess()) {
                // On success the token event is posted with type defaulting to "2", unlike the "4"
                // used by the phone-update methods, so listeners can tell a password reset apart.
                // This method never posts to any LiveData.
                EventBus.getDefault().post(
                    DataEvent(
                        "login_error_of_token",
                        TokenErrorData(
                            bean.data()?.type.orDefault("2"),
                            bean.data()?.msg.ifNull()
                        )
                    )
                )

            } else {
                ToastUtils.show(bean.message())
            }
        })
    }
}
