/*
 * Loads the withdrawal-restriction message for type 2 as soon as the view model is created,
 * exposing it only as read-only LiveData.
 */
package cn.com.torrovo.profile.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession

class ChangeLoginPwdViewModel : BaseViewModel() {

    private val _getWithdrawRestrictionMsgSuccessLiveData = MutableStateLiveData<String>()
    val getWithdrawRestrictionMsgSuccessLiveData: LiveData<String>
        get() = _getWithdrawRestrictionMsgSuccessLiveData

    /**
     * Runs the request on construction, so observers receive the message without calling anything.
     */
    init {
        getWithdrawRestrictionMsgApi()
    }

    private fun getWithdrawRestrictionMsgApi() {
        val params = hashMapOf<String, Any>()
        params["userToken"] = UserSession.getToken()
        // Type is fixed to 2; token and type are serialized to a JSON body with GsonUtil.
        params["type"] = 2

        RequestUtils.requestNet(
            this,
            execute = {
                val gsonConfig = GsonUtil.toJson(params)
                val body = gsonConfig.toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().getWithdrawRestrictionDetail(body)
            },
            success = {resp->
                if (resp.isSuccess()) {
                    val data = resp.data
                    // Posts data?.obj, which is null when the response carries no data.
                    _getWithdrawRestrictionMsgSuccessLiveData.postValue(data?.obj)
                } else {
                    ToastUtils.show(resp.message())
                }
            }
        )
    }

}
