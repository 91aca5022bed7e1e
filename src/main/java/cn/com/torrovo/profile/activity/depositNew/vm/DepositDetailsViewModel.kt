/*
 * Holds the order and account ids for the deposit detail screen and runs its two requests,
 * publishing results through two live data fields. fundMoneyInDetail sends the token, account id
 * and order number as a JSON body and posts the response object. fundDetailsRetry sends the same
 * keys as a map to another service and posts Unit on success. If either response fails, its
 * message is shown as a short toast and nothing is posted.
 */
package cn.com.torrovo.profile.activity.depositNew.vm

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UserSession
import unnamed.requestNet
import unnamed.toShortToastUtils

class DepositDetailsViewModel: BaseViewModel() {

    // 存款订单号
    var orderNo: String = ""
    // 交易账号
    var accountID: String = ""
    // 存款详情
    var fundDetailLiveData: MutableStateLiveData<ManageFundsDetailsObj> = MutableStateLiveData()
    /**
     * Carries no data; each posted value only signals a successful retry.
     */
    var fundRetryLiveData: MutableStateLiveData<Unit> = MutableStateLiveData()


    /**
     * 存款消息重试
     */
    fun fundDetailsRetry() {
        // accountID and orderNo are read when this runs, so the activity must set them first.
        val map = hashMapOf<String, Any>().apply {
            put("userToken", UserSession.getToken())
            put("accountId", accountID)
            put("orderNo", orderNo)
        }
        requestNet({ ApiClient.apiService().retryFundDetails(map) }, { response ->
            if (!response.isSuccess()) {
                response.message().toShortToastUtils()
            } else {
                fundRetryLiveData.postValue(Unit)
            }
        }, showLoading = true)
    }

    /**
     * 存款消息详情
     */
    fun fundMoneyInDetail(){
        val map = hashMapOf<String, Any>().apply {
            put("userToken", UserSession.getToken())
            put("accountId", accountID)
            put("orderNo", orderNo)
        }
        // The map is serialized with Gson inside the request block and sent with the
        // application/json media type.
        requestNet({
            val requestBody = GsonUtil.toJson(map)
                .toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().getMoneyInDetail(requestBody)
        }, { response: ApiResponse<ManageFundsDetailsBean> ->
            if (!response.isSuccess()) {
                response.message().toShortToastUtils()
            } else {
                // If data or obj is missing, null is still posted, and bindFundDetails then fills
                // every text field through its ifNull defaults.
                fundDetailLiveData.postValue(response.data?.obj)
            }
        }, showLoading = true)
    }
}
