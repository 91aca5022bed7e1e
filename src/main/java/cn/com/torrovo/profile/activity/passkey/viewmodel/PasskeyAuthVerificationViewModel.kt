/*
 * Drives the identity checks that come before passkey actions: sending and validating an emailed
 * code, validating a two-factor code, and verifying a passkey assertion with the server. Each
 * method gives RequestUtils.requestNet an execute block that calls the API with the session token.
 * Its success block posts to a LiveData when the response reports success, and toasts the server
 * message otherwise. The UI observes the three lazily created fields.
 */
package cn.com.torrovo.profile.activity.passkey.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.VerificationResult
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UserSession
import unnamed.showToast

class PasskeyAuthVerificationViewModel : BaseViewModel() {
    /**
     * Receives only the payload of a successful passkey check, while the other two fields receive
     * the whole response.
     */
    val liveDataVerification by lazy { MutableStateLiveData<VerificationResult>() }
    /**
     * Shared by email-code and two-factor validation, so an observer cannot tell which check
     * succeeded.
     */
    val liveDataTwoFactorVerification by lazy { MutableStateLiveData<ApiResponse<Any>>() }
    val liveDataSendEmailCode by lazy { MutableStateLiveData<ApiResponse<Any>>() }

    fun passKeySendEmailCodeApi(){
        RequestUtils.requestNet(
            this,
            execute = {
                ApiClient.apiService().sendPasskeyEmailCode(UserSession.getToken())
            },
            success = {
                if (it.isSuccess()) {
                    liveDataSendEmailCode.postValue(it)
                } else {
                    // On failure no LiveData changes, so the toast is the only signal the user
                    // gets.
                    it.message().showToast()
                }
            },
            showLoading = true
        )
    }

    fun passKeyValidateEmailCodeApi(authCode:String?) {
        RequestUtils.requestNet(
            this,
            execute = {
                ApiClient.apiService().validatePasskeyEmailCode(authCode, UserSession.getToken())
            },
            success = {
                if (it.isSuccess()) {
                    liveDataTwoFactorVerification.postValue(it)
                } else {
                    it.message().showToast()
                }
            },
            showLoading = true
        )
    }

    fun twoFactorValidateCodeApi(authCode: String?){
        RequestUtils.requestNet(
            this,
            execute = {
                ApiClient.apiService().validateTfaCode(authCode, UserSession.getToken(), "2")
            },
            success = {
                if (it.isSuccess()) {
                    liveDataTwoFactorVerification.postValue(it)
                } else {
                    it.message().showToast()
                }
            },
            showLoading = true
        )
    }

    /**
     * The assertion JSON and key id are sent unchanged in one map with the current token. No error
     * block is passed, so this code handles only responses that reach success.
     */
    fun verificationPasskeyApi(jsonData: String, passKeyId: String) {
        RequestUtils.requestNet(
            this,
            execute = {
                val map = hashMapOf(
                    "jsonData" to jsonData,
                    "passKeyId" to passKeyId,
                    "token" to UserSession.getToken()
                )
                ApiClient.apiService().validatePasskey(map)
            },
            success = {
                if (it.isSuccess()) {
                    liveDataVerification.postValue(it.data)
                } else {
                    it.message().showToast()
                }
            },
            showLoading = true
        )
    }
}
