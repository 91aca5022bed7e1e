/*
 * Drives sign-in by email, phone or third-party account. Each entry point reads signUpRequestBean,
 * so the caller must set it first. It builds a parameter map, encrypts the map's JSON with
 * CryptoUtil and sends it through requestNet with a loading indicator. The response code then
 * picks one outcome. On success, saveUserData writes the account into UserSession, SpManager,
 * DomainSwitcher and the trackers, and isBind2Fa is posted. Other codes raise the captcha flag,
 * fire the one-shot guide-login event, or show the server message as a toast.
 */
package cn.com.torrovo.page.login.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.LoginDataBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AnalyticsHelper
import unnamed.CryptoUtil
import unnamed.DomainSwitcher
import unnamed.EmailEvent
import unnamed.EventLiveData
import org.greenrobot.eventbus.EventBus
import unnamed.LoginPhoneEvent
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.UserTracker
import unnamed.apiService
import unnamed.appApiService
import unnamed.requestNet

class LoginViewModel : BaseViewModel() {
    //原bean
    var signUpRequestBean: SignUpRequestBean? = null
    var needLoginUrl: String? = null


    // 是否已绑定2fa
    private val _isBind2Fa = MutableStateLiveData<Boolean>()
    /**
     * Posted only after a success code, once saveUserData has run; observers never see a value
     * from a failed login.
     */
    val isBind2Fa: LiveData<Boolean> = _isBind2Fa

    //是否需要弹出验证码弹窗
    private val _loginShowCaptchaLiveData = MutableStateLiveData<Boolean>()
    /**
     * Only ever posted true, on V10060 or 1001004015; nothing here resets it to false.
     */
    val loginShowCaptchaLiveData: LiveData<Boolean> = _loginShowCaptchaLiveData

    /**
     * One-shot event without a payload. It fires for V10045, 1001004061 and 1010100094 on email or
     * phone login, and for 1001004061 on third-party login.
     */
    private val _guideLoginLiveData = EventLiveData<Unit>()
    val guideLoginLiveData: EventLiveData<Unit> = _guideLoginLiveData

    /**
     * 处理登录返回的数据
     */
    private fun dealLoginResult(it: ApiResponse<LoginDataBean>) {
        // Both codes are treated as success; V10017 saves loginType 1 and V10016 saves loginType
        // 0.
        when (it.code()) {
            "V10016", "V10017" -> {
                //存储用户信息
                saveUserData(
                    it.data()?.obj,
                    it.code() == "V10017"
                )
                // Coming from the 2FA page forces true without looking at the response.
                if (signUpRequestBean?.fromPage == "from_page_2fa") {
                    _isBind2Fa.postValue(true)
                } else {
                    // True if the server marks the user as two-factor or SpManager has a local
                    // binding recorded under this userId, with false as the fallback.
                    _isBind2Fa.postValue(it.data?.obj?.twoFactorUser == true
                            || SpManager.isUser2faBinded(StringUtils.nonNull(it.data?.obj?.userId), false))
                }
            }

            "V10045" -> {
                _guideLoginLiveData.postValue(Unit)
            }

            "V10060" -> {
                _loginShowCaptchaLiveData.postValue(true)
            }

            "1001004061" -> {
                _guideLoginLiveData.postValue(Unit)
            }

            "1010100094" -> {
                _guideLoginLiveData.postValue(Unit)
            }

            else -> {
                // Any unmatched code only shows the server message, so no LiveData is posted and
                // observers receive nothing.
                ToastUtils.show(it.message())
            }
        }
    }

    /**
     * Accepts a null obj. Most session fields then become null or empty, while fastCloseState,
     * fastCloseCopyOrder and orderConfirmation fall back to "2" and the regulator number to "0".
     */
    private fun saveUserData(obj: LoginObjBean?, normalLogin: Boolean) {
        //保存userLoginData
        UserSession.apply {
            setUserTel(obj?.userTel)
            setCountryCode(obj?.countryCode)
            code = obj?.code
            setUserId(obj?.userId.orEmpty())
            loginType = if (normalLogin) 1 else 0
            setToken(obj?.token.orEmpty())
            setXToken(obj?.xtoken)
            fastCloseState = StringUtils.orDefault(obj?.fastCloseState, "2")
            fastCloseCopyOrder = StringUtils.orDefault(obj?.fastCloseCopyOrder, "2")
            orderConfirmation = StringUtils.orDefault(obj?.orderConfirmation, "2")
            setEmail(obj?.email)
            setUserNick(obj?.userNick)
            setPic(obj?.pic)
            // The password comes from the request bean, not the server response.
            setPassword(signUpRequestBean?.pwd)
        }

        // Anything other than exactly "0", including null, turns screenshot sharing on.
        SpManager.setScreenshotShareEnabled(obj?.screenShare != "0")

        // The domains and country id change only when the response carries them; otherwise the
        // earlier values stay.
        obj?.userRegion?.let {
            //更新只读域名
            DomainSwitcher.setTradeDomain(it)
        }
        obj?.accountRegion?.let {
            //更新读写域名
            DomainSwitcher.setNontradeDomain(it)
        }
        obj?.countryId?.let {
            UserSession.setCountryId(it)
        }

        SpManager.setSuperviseNum(StringUtils.orDefault(obj?.regulator, "0"))

        // Email logins post a plain EmailEvent. Every other handle type posts a sticky phone event
        // and stores phone and country in SpManager, writing nonNull-wrapped values even when the
        // response lacks them.
        if (signUpRequestBean?.handleType == LoginHandleType.EMAIL) {
            if (obj?.email.isNullOrBlank().not()) {
                val lc = EmailEvent()
                lc.email = StringUtils.nonNull(obj?.email)
                EventBus.getDefault().post(lc)
            }
        } else {
            if (obj?.userTel.isNullOrBlank().not()) {
                val bc = LoginPhoneEvent()
                bc.phone = StringUtils.nonNull(obj?.userTel)
                EventBus.getDefault().postSticky(bc)
            }
            SpManager.setUserTel(StringUtils.nonNull(obj?.userTel))
            SpManager.setCountryCode(StringUtils.nonNull(obj?.countryCode))
            SpManager.setCountryNum(StringUtils.nonNull(obj?.code))
            SpManager.setCountryName(StringUtils.nonNull(signUpRequestBean?.countryName))
        }

        // Kotlin string concatenation renders a null part as "null". For example, code "86" and
        // tel "123" give "86123", and null for both gives "nullnull".
        UserTracker.getClient().setUserId(obj?.code + obj?.userTel)

        //神策登陆
        SensorsTracker.identify(obj?.userTel, obj?.email, obj?.emailEventID, obj?.crmUserId)
        AnalyticsHelper.bindUser()
        AnalyticsHelper.uploadDeviceToken(SpManager.getTokenFcm())


        // Only the Telegram third-party flow posts this string event for refreshing personal info.
        if (signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }
    }

    /**
     * 邮箱登陆接口
     */
    fun loginEmailApi(type: String, validate: String? = null) {
        // The account is the email address, sent under the "count" key.
        val requestDataMap = hashMapOf<String, Any?>()
        requestDataMap["count"] = signUpRequestBean?.email
        requestDataMap["userPassword"] = signUpRequestBean?.pwd
        requestDataMap["validateCode"] = signUpRequestBean?.smsCode
        // For email login, txId is added whenever it is non-blank, whatever sendCodeType is.
        if (signUpRequestBean?.txId.isNullOrBlank().not()) {
            requestDataMap["txId"] = signUpRequestBean?.txId
        }
        if (signUpRequestBean?.sendCodeType != null) {
            requestDataMap["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        }

        // The caller's type is sent unchanged; an optional captcha token goes under "recaptcha"
        // only when non-blank.
        requestDataMap["type"] = type
        if (!validate.isNullOrBlank()) {
            requestDataMap["recaptcha"] = validate
        }
        // The encrypted text travels in a map under "data" to loginNew. thirdLoginApi instead
        // sends it as a raw body to a different service.
        val aesMap = hashMapOf<String, Any>()
        aesMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(requestDataMap), "YOUR_AES_KEY_16B")
        // Only the success callback is given here; dealLoginResult branches on the response code.
        requestNet({ apiService.loginNew(aesMap) },
            {
                dealLoginResult(it)
            }, showLoading = true)
    }

    /**
     * 手机号登陆接口
     */
    fun loginPhoneApi(type: String, validate: String? = null) {
        val requestDataMap = hashMapOf<String, Any?>()
        requestDataMap["countryCode"] = signUpRequestBean?.countryCode
        requestDataMap["code"] = signUpRequestBean?.countryNum
        requestDataMap["count"] = signUpRequestBean?.mobile
        requestDataMap["userPassword"] = signUpRequestBean?.pwd
        requestDataMap["validateCode"] = signUpRequestBean?.smsCode

        // For phone login, txId is sent only when the code went by email, and it is sent even if
        // blank.
        if (signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            requestDataMap["txId"] = signUpRequestBean?.txId
        }
        if (signUpRequestBean?.sendCodeType != null) {
            requestDataMap["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        }
        requestDataMap["type"] = type
        if (!validate.isNullOrBlank()) {
            requestDataMap["recaptcha"] = validate
        }

        val aesMap = hashMapOf<String, Any>()
        aesMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(requestDataMap), "YOUR_AES_KEY_16B")
        requestNet({ apiService.loginNew(aesMap) }, {
            dealLoginResult(it)
        }, showLoading = true)
    }

    /**
     * 三方登录接口
     */
    fun thirdLoginApi(type: String, validate: String? = null) {
        // No account or password is sent; the identity comes from stored Telegram data or stored
        // third-party fields.
        val requestDataMap = hashMapOf<String, Any?>()
        requestDataMap["validateCode"] = signUpRequestBean?.smsCode
        if (signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            requestDataMap["txId"] = signUpRequestBean?.txId
        }
        if (signUpRequestBean?.sendCodeType != null) {
            requestDataMap["smsSendType"] = signUpRequestBean?.sendCodeType?.value
        }
        requestDataMap["type"] = type
        // Stored Telegram data takes precedence, and the generic third-party fields are then left
        // out entirely.
        val telegramAuthorizeData = SpManager.getTelegramAuthorizeData()
        if (telegramAuthorizeData != null) {
            requestDataMap["thirdpartyType"] = "4" // telegram写死
            requestDataMap["telegramId"] = StringUtils.nonNull(telegramAuthorizeData.id)
            requestDataMap["first_name"] = StringUtils.nonNull(telegramAuthorizeData.first_name)
            requestDataMap["last_name"] = StringUtils.nonNull(telegramAuthorizeData.last_name)
            requestDataMap["auth_date"] = StringUtils.nonNull(telegramAuthorizeData.auth_date)
            requestDataMap["hash"] = StringUtils.nonNull(telegramAuthorizeData.hash)
            requestDataMap["username"] = StringUtils.nonNull(telegramAuthorizeData.username)
            requestDataMap["photo_url"] = StringUtils.nonNull(telegramAuthorizeData.photo_url)
        } else {
            requestDataMap["thirdpartyId"] = SpManager.getThirdpartyId()
            requestDataMap["thirdpartyType"] = SpManager.getThirdpartyType()
            requestDataMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
            requestDataMap["nickName"] = SpManager.getNickName()
            requestDataMap["headImage"] = SpManager.getHeadImage()
        }
        if (!validate.isNullOrBlank()) {
            requestDataMap["recaptcha"] = validate
        }
        // The encrypted string itself is the body, labelled application/json.
        val request = CryptoUtil.encrypt(GsonUtil.toJson(requestDataMap), "YOUR_AES_KEY_16B")
        val requestBody = request.toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({ appApiService.thirdPartyLogin(requestBody) }, { thirdPartyLoginResult(it) }, showLoading = true)
    }

    /**
     * 三方登录处理
     */
    private fun thirdPartyLoginResult(it: ApiResponse<LoginObjBean>) {
        // The response data is the LoginObjBean itself, not wrapped in obj. Code 1001004028 counts
        // as a normal login and saves loginType 1.
        when (it.code()) {
            "1001004027", "1001004028" -> {
                //存储用户信息
                saveUserData(
                    it.data(),
                    it.code() == "1001004028"
                )
                if (signUpRequestBean?.fromPage == "from_page_2fa") {
                    _isBind2Fa.postValue(true)
                } else {
                    _isBind2Fa.postValue(it.data?.twoFactorUser == true
                            || SpManager.isUser2faBinded(StringUtils.nonNull(it.data?.userId), false))
                }
            }

            "1001004061" -> {
                _guideLoginLiveData.postValue(Unit)
            }

            "1001004015" -> {
                _loginShowCaptchaLiveData.postValue(true)
            }

            else -> {
                ToastUtils.show(it.message())
            }
        }
    }
}
