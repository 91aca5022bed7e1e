/*
 * Fetches the details of one signal: it builds a JSON body from the signal user id, adding the
 * account id only when a user is logged in, and posts it with a loading indicator. Only a
 * successful response is published to signalDetailsLiveData.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.SignalDetailsBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.MutableStateLiveData
import unnamed.UserSession

class StSignalDetailsViewModel : BaseViewModel() {

    /**
     * Set only when the response reports success, so failed calls leave the last published value
     * in place.
     */
    val signalDetailsLiveData = MutableStateLiveData<SignalDetailsBean>()

    fun stSignalDetailsApi(stUserId: String?) {
        val jSONObject = HashMap<String, Any?>()
        // A guest request carries no accountId key at all, rather than a null one.
        if (UserSession.isLogin()) {
            jSONObject["accountId"] = UserSession.getAccountId()
        }
        // A null stUserId is still put into the map, so whether it appears in the JSON depends on
        // GsonUtil's null handling.
        jSONObject["stUserId"] = stUserId

        val toRequestBody = GsonUtil.toJson(jSONObject).toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        unnamed.RequestUtils.requestNet(
            this,
            execute = { unnamed.ApiClient.tradingApi().fetchSignalDetails(toRequestBody) },
            success = { apiResponse ->
                if (apiResponse.isSuccess()) {
                    signalDetailsLiveData.setValue(apiResponse.data)
                }
            },
            showLoading = true
        )
    }

}
