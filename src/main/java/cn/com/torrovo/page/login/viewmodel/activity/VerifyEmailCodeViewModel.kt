/*
 * Sends the user's request to change their bound email, using the values held in
 * signUpRequestBean, and posts true to updateUserEmailSuccessLiveData when the server reports
 * success. Callers must set signUpRequestBean before calling updateUserEmailApi. A failed response
 * shows the server message as a toast and posts nothing, and network errors are only logged.
 */
package cn.com.torrovo.page.login.viewmodel.activity

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.CryptoUtil
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.requestNet
import unnamed.logLongStr

class VerifyEmailCodeViewModel : BaseViewModel() {
    /**
     * Every field that updateUserEmailApi sends comes from this bean; if it is null, the request
     * still goes out with all of those fields set to null.
     */
    var signUpRequestBean: SignUpRequestBean? = null

    var needLoginUrl: String? = null

    // 是否更换邮箱绑定成功
    private val _updateUserEmailSuccessLiveData = MutableStateLiveData<Boolean>()
    val updateUserEmailSuccessLiveData: LiveData<Boolean> = _updateUserEmailSuccessLiveData

    fun updateUserEmailApi(type: String) {
        val map = hashMapOf<String, Any?>()
        map["email"] = signUpRequestBean?.email
        map["txId"] = signUpRequestBean?.txId
        map["password"] = CryptoUtil.encrypt(signUpRequestBean?.pwd, "ENCRYPTION_KEY_PLACEHOLDER")
        map["code"] = signUpRequestBean?.smsCode
        map["type"] = type

        // Only type "28" also sends the original email's txId and code plus the mfa code, and only
        // that type shows the server message on success.
        if (type == "28") {
            map["originalEmailTxId"] = signUpRequestBean?.oldTxId
            map["originalEmailCode"] = signUpRequestBean?.oldEmailCode
            map["mfaCode"] = signUpRequestBean?.tfaCode
        }
        requestNet(
            execute = {
                val json = GsonUtil.toJson(map)
                val body = json.toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().updateAppUserEmail(body)
            },
            success = { response ->
                if (response.isSuccess()) {
                    val eventId = response.data()?.emailEventID
                    // Only a non-blank event id is saved to SpManager.
                    if (!eventId.isNullOrBlank()) {
                        SpManager.setSensorsDataEmailEventId(eventId)
                    }
                    if (type == "28") {
                        ToastUtils.show(response.message())
                    }
                    // postValue can be called from any thread, and observers only ever receive
                    // true.
                    _updateUserEmailSuccessLiveData.postValue(true)
                } else {
                    ToastUtils.show(response.message())
                }
            },
            error = {
                logLongStr(it.message)
            },
            showLoading = true
        )
    }

}
