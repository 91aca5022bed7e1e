/*
 * Builds funds-password requests for two flows, resetting a forgotten password and setting or
 * changing one, from the shared signUpRequestBean and the session token. Each method fills a map,
 * serializes it to JSON with GsonUtil, encrypts it with CryptoUtil and sends only the ciphertext
 * under the key "data" through RequestUtils with a loading indicator. The server message is
 * toasted on success and on failure, but only a successful response posts to the matching
 * LiveData. The screen must therefore fill signUpRequestBean before calling either method.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession

class SetFundsPwdKycViewModel : BaseViewModel() {


    //页面协议
    var signUpRequestBean: SignUpRequestBean? = null

    /**
     * Receives the optType that succeeded, so an observer can tell a first set ("0") from a change
     * ("1").
     */
    val setFundsPwdSuccessLiveData = MutableStateLiveData<String>()
    val refreshFundsPwdSuccessLiveData = MutableStateLiveData<Boolean>()



    /**
     * 忘记交易密码
     */
    fun forgetFundsPwdApi() {
        val hashMap = HashMap<String, Any?>()
        hashMap["userToken"] = UserSession.getToken()
        // Email verification sends email and txId with authOptType "2". Any other sendCodeType
        // sends the country code and mobile with authOptType "1".
        if (signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
            hashMap["email"] = signUpRequestBean?.email
            hashMap["txId"] =signUpRequestBean?.txId
            hashMap["authOptType"] = "2"
        } else {
            hashMap["code"] = signUpRequestBean?.countryNum
            hashMap["phone"] = signUpRequestBean?.mobile
            hashMap["authOptType"] = "1"
        }
        hashMap["validateCode"] = signUpRequestBean?.smsCode
        hashMap["fundPwd"] = signUpRequestBean?.fundsPwd
        // confirmPwd repeats fundsPwd, so the two password fields sent are always identical.
        hashMap["confirmPwd"] = signUpRequestBean?.fundsPwd

        val jsonString = GsonUtil.toJson(hashMap)
        val encryptedData = CryptoUtil.encrypt(jsonString, "DATA_AES_KEY_PLACEHOLDER")
        val aesMap = HashMap<String, Any>()
        aesMap["data"] = encryptedData


        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.apiService().forgetSafePassword(aesMap) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                } else {
                    ToastUtils.show(response.message())
                    refreshFundsPwdSuccessLiveData.postValue(true)
                }
            },
            showLoading = true
        )

    }



    /**
     * optType 0 第一次设置
     * optType 1 修改
     */
    fun setFundsPwdApi(optType: String, oldPwd: String? = null) {
        val hashMap = HashMap<String, Any?>()
        hashMap["userToken"] = UserSession.getToken()
        hashMap["optType"] = optType
        if (optType == "0") {
            if (signUpRequestBean?.sendCodeType == SendCodeType.EMAIL) {
                hashMap["email"] = signUpRequestBean?.email
                hashMap["txId"] =signUpRequestBean?.txId
                hashMap["authOptType"] = "2"
            } else {
                hashMap["code"] = signUpRequestBean?.countryNum
                hashMap["phone"] = signUpRequestBean?.mobile
                hashMap["authOptType"] = "1"
            }
            hashMap["validateCode"] = signUpRequestBean?.smsCode
        }
        // An optType other than "0" or "1" sends neither the verification fields nor oldFundPwd,
        // only the token, optType and the new password pair.
        if (optType == "1") {
            hashMap["oldFundPwd"] = oldPwd
        }

        hashMap["fundPwd"] = signUpRequestBean?.fundsPwd
        hashMap["confirmPwd"] = signUpRequestBean?.fundsPwd

        val jsonString = GsonUtil.toJson(hashMap)
        val encryptedData = CryptoUtil.encrypt(jsonString, "DATA_AES_KEY_PLACEHOLDER")
        val aesMap = HashMap<String, Any>()
        aesMap["data"] = encryptedData


        RequestUtils.requestNet(
            model = this,
            execute = { ApiClient.apiService().updateFundPassword(aesMap) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                } else {
                    ToastUtils.show(response.message())
                    setFundsPwdSuccessLiveData.postValue(optType)
                }
            },
            showLoading = true
        )

    }





}
