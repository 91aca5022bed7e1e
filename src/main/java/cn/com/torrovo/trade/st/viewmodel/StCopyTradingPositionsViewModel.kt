/*
 * Fetches the copy-trading strategy request list for the session's user and account, filtered by a
 * status string such as the two constants below, and publishes it through dataListLiveData. When
 * the server reports failure, a toast shows its message and observers receive null; otherwise they
 * receive the response data.
 */
package cn.com.torrovo.trade.st.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.StShareStrategyData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession

/**
 * 跟单-持仓
 */
class StCopyTradingPositionsViewModel : BaseViewModel() {

    //请求结果
    val dataListLiveData by lazy { MutableStateLiveData<List<StShareStrategyData>>() }

    companion object {

        /**
         * 待审核
         */
        const val STATUS_PENDING_REVIEW = "PendingReview"
        /**
         * 被拒绝
         */
        const val STATUS_REJECTED = "Rejected"
    }

    /**
     * 获取策略复制申请列表
     */
    fun strategyCopyRequestListApi(status:String) {
        // Builds a JSON body from the session's stUserId and accountId plus the given status,
        // which is sent exactly as passed.
        RequestUtils.requestNet(
            model = this,
            execute = {
                val params = JsonObject()
                params.addProperty("stUserId", UserSession.getStUserId())
                params.addProperty("status", status)
                params.addProperty("accountId", UserSession.getAccountId())
                val requestBody = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradingApi().fetchCopyRequestList(requestBody)
            },
            success = { resp ->
                if(!resp.isSuccess()){
                    ToastUtils.show(resp.message())
                    // Posting null replaces any earlier list, so observers must handle a null
                    // value as well as a list.
                    dataListLiveData.postValue(null)
                } else {
                    dataListLiveData.postValue(resp.data)
                }
            }
        )
    }


}
