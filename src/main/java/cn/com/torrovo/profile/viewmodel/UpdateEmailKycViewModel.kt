/*
 * Fetches withdrawal-restriction text for a given type and exposes it through a single LiveData.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class UpdateEmailKycViewModel : BaseViewModel() {

    val getWithdrawRestrictionMsgSuccessLiveData = MutableStateLiveData<String?>()

    /**
     * Sends userToken and type as a JSON body. On success it posts data.obj, which may be null, so
     * observers must handle null; on failure it only shows the response message as a toast.
     */
    fun getWithdrawRestrictionMsgApi(type: Int) {
        val bodyMap = HashMap<String, Any>()
        bodyMap["userToken"] = UserSession.getToken()
        bodyMap["type"] = type

        requestNet({
            val json = GsonUtil.toJson(bodyMap)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().getWithdrawRestrictionDetail(body)
        }, {
            if (it.isSuccess()) {
                val data = it.data
                getWithdrawRestrictionMsgSuccessLiveData.postValue(data?.obj)
            } else {
                ToastUtils.show(it.message())
            }
        })
    }
}
