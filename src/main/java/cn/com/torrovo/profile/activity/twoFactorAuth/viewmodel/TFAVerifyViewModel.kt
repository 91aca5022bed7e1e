/*
 * Drives the requests behind a verification-code screen: sending an SMS code, logging in with a
 * code, binding or logging in through a third-party account, and checking a two-factor code. Each
 * request method reads the current LoginVerificationParam from paramLiveData, builds a field map,
 * encrypts its JSON with CryptoUtil, and hands the call to RequestUtils.requestNet with a loading
 * indicator. Results are never returned directly; they are posted to the LiveData fields, so the
 * screen must observe those. The screen must also set paramLiveData, and smsSendType for SMS,
 * before calling.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.GetVerificationCodeObj
import cn.com.torrovo.data.account.LoginDataBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.LoginVerificationParam
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UserSession

class TFAVerifyViewModel : BaseViewModel() {

    /**
     * Read at call time by every request method except twoFactorValidateCodeApi; when it or one of
     * its fields is null, a lookup either falls back to UserSession or puts null into the request
     * map.
     */
    val paramLiveData by lazy { MutableStateLiveData<LoginVerificationParam>() }

    /**
     * Receives results from both loginNewApi and thirdBindApi, so an observer cannot tell from
     * this field alone which call produced a value.
     */
    val verifyResultLiveData by lazy { MutableStateLiveData<ApiResponse<LoginDataBean>>() }

    /**
     * Fed only by thirdLoginApi.
     */
    val thirdPartyVerifyResultLiveData by lazy { MutableStateLiveData<ApiResponse<LoginObjBean>>() }

    val getSmsResultLiveData by lazy { MutableStateLiveData<ApiResponse<GetVerificationCodeObj>>() }

    /**
     * Gets only the data of a successful two-factor check; failed checks are shown as a toast and
     * never posted here.
     */
    val verify2FAResultLiveData by lazy { MutableStateLiveData<Any>() }

    var signUpRequestBean: SignUpRequestBean? = null

    var needLoginUrl: String? = null

    /**
     * Put unchanged into the SMS request map by getTelSmsApi, so it must be set before that call;
     * if left null the map holds null for smsSendType.
     */
    var smsSendType: String? = null

    fun getTelSmsApi(recaptcha: String = "") {
        val reqMap = hashMapOf<String, Any?>()
        // Each phone field prefers the value in paramLiveData and falls back to the stored session
        // value when either the param or that field is null.
        reqMap["phoneCountryCode"] = paramLiveData.value?.countryCode ?: UserSession.getCountryCode()
        reqMap["phoneCode"] = paramLiveData.value?.areaCode ?: UserSession.getCountryNum()
        reqMap["phoneNumber"] = paramLiveData.value?.mobile ?: UserSession.getUserTel()
        reqMap["bizType"] = "10"
        reqMap["recaptcha"] = recaptcha
        reqMap["smsCodeId"] = StringUtils.ifNull(SpManager.getSmsCodeId(""))
        reqMap["smsSendType"] = smsSendType
        reqMap["userPassword"] = paramLiveData.value?.userPassword
        val encryptBody = CryptoUtil.encrypt(GsonUtil.toJson(reqMap), "AES_KEY_PLACEHOLDER")
        // Inside execute the ciphertext is run through GsonUtil.toJson again, so the body is its
        // JSON form rather than the bare string that thirdLoginApi sends.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val requestBody = GsonUtil.toJson(encryptBody)
                    .toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().sendVerificationCode(requestBody)
            },
            success = { responseObj ->
                getSmsResultLiveData.postValue(responseObj)
            },
            showLoading = true
        )
    }

    fun loginNewApi(code: String?, recaptcha: String = "") {
        val reqMap = hashMapOf<String, Any?>()
        // nextType 0 selects the phone path and sends country code, area code and mobile. Any
        // other value, including a null paramLiveData, sends null for both codes and the email as
        // count. For example, nextType 1 with an email set gives countryCode null, code null and
        // count equal to that email.
        reqMap["countryCode"] = if (paramLiveData.value?.nextType == 0) (paramLiveData.value?.countryCode ?: UserSession.getCountryCode()) else null
        reqMap["code"] = if (paramLiveData.value?.nextType == 0) (paramLiveData.value?.areaCode ?: UserSession.getCountryNum()) else null
        reqMap["count"] = if (paramLiveData.value?.nextType == 0) paramLiveData.value?.mobile else paramLiveData.value?.email
        // The password falls back to the session here, while thirdBindApi has no such fallback and
        // may send null.
        reqMap["userPassword"] = paramLiveData.value?.userPassword ?: UserSession.getPassword()
        reqMap["recaptcha"] = recaptcha
        reqMap["type"] = "16"
        reqMap["validateCode"] = code
        val encryptMap = hashMapOf<String, Any>()
        // Unlike getTelSmsApi, the ciphertext is wrapped in a map under the single key data, and
        // that map is passed to the service.
        encryptMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(reqMap), "AES_KEY_PLACEHOLDER")
        RequestUtils.requestNet(
            model = this,
            execute = {
                ApiClient.apiService().loginNew(encryptMap)
            },
            success = { responseObj ->
                verifyResultLiveData.postValue(responseObj)
            },
            showLoading = true
        )
    }

    fun thirdBindApi(code: String?, recaptcha: String = "") {
        val reqMap = hashMapOf<String, Any?>()
        reqMap["userPassword"] = paramLiveData.value?.userPassword
        reqMap["recaptcha"] = recaptcha
        reqMap["validateCode"] = code
        reqMap["type"] = "16"

        // Phone binding sends area code and mobile, while email binding sends only userEmail. A
        // null paramLiveData takes the email branch with a null email.
        if (paramLiveData.value?.nextType == 0) {
            reqMap["code"] = paramLiveData.value?.areaCode
            reqMap["userTel"] = paramLiveData.value?.mobile
        } else {
            reqMap["userEmail"] = paramLiveData.value?.email
        }

        // Stored Telegram authorization data takes priority; only when it is absent are the
        // generic stored third-party fields sent.
        val telegramData = SpManager.getTelegramAuthorizeData()
        if (telegramData != null) {
            reqMap["thirdpartyType"] = "4" // 三方标识
            reqMap["telegramId"] = StringUtils.ifNull(telegramData.id)
            reqMap["first_name"] = StringUtils.ifNull(telegramData.first_name)
            reqMap["last_name"] = StringUtils.ifNull(telegramData.last_name)
            reqMap["auth_date"] = StringUtils.ifNull(telegramData.auth_date)
            reqMap["hash"] = StringUtils.ifNull(telegramData.hash)
            reqMap["username"] = StringUtils.ifNull(telegramData.username)
            reqMap["photo_url"] = StringUtils.ifNull(telegramData.photo_url)
        } else {
            reqMap["thirdpartyId"] = SpManager.getThirdpartyId() // 三方唯一标识
            reqMap["thirdpartyType"] = SpManager.getThirdpartyType() // 三方标识
            reqMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount() // 三方账号
            reqMap["nickName"] = SpManager.getNickName() // 三方昵称
            reqMap["headImage"] = SpManager.getHeadImage() // 三方头像
        }

        val encryptMap = hashMapOf<String, Any>()
        encryptMap["data"] =
            CryptoUtil.encrypt(GsonUtil.toJson(reqMap), "AES_KEY_PLACEHOLDER")
        RequestUtils.requestNet(
            model = this,
            execute = {
                ApiClient.apiService().bindThirdPartyV2(encryptMap)
            },
            success = { responseObj ->
                verifyResultLiveData.postValue(responseObj)
            },
            showLoading = true
        )
    }

    fun thirdLoginApi(code: String?, recaptcha: String = "") {
        val reqMap = hashMapOf<String, Any?>()
        // Only the code and the third-party identity are sent; unlike the other login calls, no
        // phone, email or password fields are read from paramLiveData.
        reqMap["validateCode"] = StringUtils.ifNull(code)
        reqMap["type"] = "16"

        val telegramData = SpManager.getTelegramAuthorizeData()
        if (telegramData != null) {
            reqMap["thirdpartyType"] = "4" // 三方标识
            reqMap["telegramId"] = StringUtils.ifNull(telegramData.id)
            reqMap["first_name"] = StringUtils.ifNull(telegramData.first_name)
            reqMap["last_name"] = StringUtils.ifNull(telegramData.last_name)
            reqMap["auth_date"] = StringUtils.ifNull(telegramData.auth_date)
            reqMap["hash"] = StringUtils.ifNull(telegramData.hash)
            reqMap["username"] = StringUtils.ifNull(telegramData.username)
            reqMap["photo_url"] = StringUtils.ifNull(telegramData.photo_url)
        } else {
            reqMap["thirdpartyId"] = SpManager.getThirdpartyId() // 三方唯一标识
            reqMap["thirdpartyType"] = SpManager.getThirdpartyType() // 三方标识
            reqMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount() // 三方账号
            reqMap["nickName"] = SpManager.getNickName() // 三方昵称
            reqMap["headImage"] = SpManager.getHeadImage() // 三方头像
        }

        // recaptcha is added only when non-empty, so with the default empty argument the key is
        // absent from the map.
        if (!StringUtils3.isEmpty(recaptcha)) reqMap.put("recaptcha", StringUtils.ifNull(recaptcha))
        val encryptBody = CryptoUtil.encrypt(GsonUtil.toJson(reqMap), "AES_KEY_PLACEHOLDER")
        // The body is built here, before requestNet, from the bare ciphertext string with a JSON
        // media type.
        val requestBody = encryptBody
            .toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(
            model = this,
            execute = {
                ApiClient.appApiService().thirdPartyLogin(requestBody)
            },
            success = { responseObj ->
                thirdPartyVerifyResultLiveData.postValue(responseObj)
            },
            showLoading = true
        )
    }

    fun twoFactorValidateCodeApi(
        authCode: String?,
        pageFrom: String?
    ) {
        // The type code is chosen from pageFrom. For example, "withdrawals" sends "3", while null
        // or any unlisted page sends "4".
        RequestUtils.requestNet(
            model = this,
            execute = {
                // 按来源页面确定验证类型
                val type = when (pageFrom) {
                    "change_tfa" -> "1"
                    "kyc_update_email" -> "5"
                    "withdrawals" -> "3"
                    else -> "4"
                }
                ApiClient.apiService().validateTfaCode(authCode, UserSession.getToken(), type)
            },
            success = {
                if (!it.isSuccess()) {
                    // On a failed result only the server message is shown and
                    // verify2FAResultLiveData is left untouched, so observers are not notified.
                    ToastUtils.show(it.message())
                } else {
                    verify2FAResultLiveData.postValue(it.data)
                }
            },
            showLoading = true
        )
    }

}
