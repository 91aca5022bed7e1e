/*
 * Loads one withdrawal order's details and lets the user cancel it, each sent as a JSON POST
 * through request with a loading indicator. queryDepositDetails keeps the returned object in data
 * and publishes it on depositDetailsLiveData. fundCancelWithdrawalOrder reads orderNum and
 * withdrawMethod from that same data, so it depends on the details having loaded first. Failed
 * responses show a toast and leave both live data untouched.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.request

class FundsDetailsViewModel : BaseViewModel() {
    var orderType = ""
    /**
     * Set only by a successful details query, and a response without obj keeps the earlier value.
     */
    var data: ManageFundsDetailsObj? = null
    var orderNo = ""
    var accountId = ""

    val depositDetailsLiveData by lazy {
        MutableStateLiveData<ManageFundsDetailsObj>()
    }
    val fundCancelLiveData by lazy {
        MutableStateLiveData<Pair<Boolean, String?>>()
    }

    fun fundCancelWithdrawalOrder() {
        val map = hashMapOf(
            "userToken" to UserSession.getToken(),
            "withdrawId" to StringUtils.ifNull(data?.orderNum),
            "withdrawMethod" to StringUtils.ifNull(data?.withdrawMethod)
        )

        request({
            val requestBody: RequestBody =
                GsonUtil
                    .toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().cancelWithdrawalOrder(requestBody)
        }, {
            if (it.isSuccess()) {
                val withdrawResult = (it.data)?.obj
                // The flag is true only when obj equals the string "true", so a null obj or any
                // other value gives false next to the server message.
                val pair = Pair(withdrawResult.equals("true"), it.message())
                fundCancelLiveData.value = pair
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    fun queryDepositDetails(userToken: String) {
        val map = HashMap<String, Any?>()
        map["userToken"] = userToken
        // accountId and orderNo are read from the fields here, so they must be assigned before
        // this call.
        map["accountId"] = accountId
        map["orderCode"] = orderNo

        request({
            val requestBody: RequestBody =
                GsonUtil
                    .toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().getWithdrawDetail(requestBody)
        }, {
            if (it.isSuccess()) {
                it.data?.obj?.let { obj ->
                    data = obj
                    depositDetailsLiveData.value = data
                }
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }
}
