/*
 * Runs the two server steps of creating a passkey: fetching registration JSON, then uploading a
 * registration result with its challenge. Both go through RequestUtils.requestNet with the session
 * token. Every failure, whether a non-success response or an error callback, posts the same
 * "failed" string to one LiveData.
 */
package cn.com.torrovo.profile.activity.passkey.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.VerificationResult
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.UserSession

class PasskeyCreatingViewModel : BaseViewModel(){
    val livedataRegisterJsonData by lazy { MutableStateLiveData<String>() }
    val livedataCreatePasskeyFailed by lazy { MutableStateLiveData<String>() }
    val livedataVerificationResult by lazy { MutableStateLiveData<VerificationResult>() }

    fun getRegisterJsonDataApi() {
        RequestUtils.requestNet(
            this,
            execute = {
                val map = hashMapOf("token" to UserSession.getToken())
                ApiClient.apiService().getPasskeyRegisterData(map)
            },
            success = {
                if (it.isSuccess()) {
                    // Posts the obj field of the payload, so a success with null data posts null
                    // rather than a failure.
                    livedataRegisterJsonData.postValue(it.data?.obj)
                } else {
                    // This is the only failure branch that hides the loading indicator explicitly.
                    hideLoading()
                    livedataCreatePasskeyFailed.postValue("failed")
                }
            },
            error = {
                livedataCreatePasskeyFailed.postValue("failed")
            },
            showLoading = true,
            false
        )
    }

    /**
     * Unlike the fetch, this call passes no showLoading argument. A rejected upload and an error
     * post identical values, so observers cannot tell them apart.
     */
    fun upLoadRegisterJsonDataApi(jsonData: String,challenge:String) {
        RequestUtils.requestNet(
            this,
            execute = {
                val map = hashMapOf(
                    "registerJsonResult" to jsonData,
                    "challenge" to challenge,
                    "token" to UserSession.getToken()
                )
                ApiClient.apiService().savePasskeyRegister(map)
            },
            success = {
                if (it.isSuccess()) {
                    livedataVerificationResult.postValue(it.data)
                } else {
                    livedataCreatePasskeyFailed.postValue("failed")
                }
            },
            error = {
                livedataCreatePasskeyFailed.postValue("failed")
            }
        )
    }
}
