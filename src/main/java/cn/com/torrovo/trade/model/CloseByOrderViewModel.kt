/*
 * A view model for a close-by screen. It pairs mainOrderData with the order in closeByOrderList
 * whose orderId matches closeByOrderId, then asks the server to close the two against each other.
 * The account type decides whether the st API or the trade API is used. isReceiptNotification is
 * cleared when a close starts and is set back only on failure or error. On success a message is
 * posted to tradePositionMutualOffsetClosePositionLiveData. Set the list, main order and id before
 * calling tradePositionMutualOffsetClosePosition.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class CloseByOrderViewModel : BaseViewModel() {
    /**
     * Stays false after a successful close because only the failure and error paths reset it.
     */
    var isReceiptNotification = true
    var closeByOrderList: MutableList<ShareOrderData>? = null
    var mainOrderData: ShareOrderData? = null
    var closeByOrderId = ""
    var mainOrderId: String? = null

    val tradePositionMutualOffsetClosePositionLiveData : MutableStateLiveData<Any> by lazy {
        MutableStateLiveData()
    }

    fun stTradePositionMutualOffsetClosePosition() {
        // If no order matches, offsetOrderId becomes empty through orEmpty and the request is
        // still sent.
        val closeOrder =
            closeByOrderList?.find { it.orderId == closeByOrderId }
        val param = hashMapOf(
            "originalOrderId" to StringUtils.orEmpty(mainOrderData?.stOrder),
            "offsetOrderId" to StringUtils.orEmpty(closeOrder?.stOrder)
        )
        val requestBody = GsonUtil.toJson(param)
            .toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({
            ApiClient.tradingApi().mutualOffsetClosePosition(requestBody)
        }, { response ->
            if (!response.isSuccess()){
                isReceiptNotification = true
                ToastUtils.show(response.message())
            } else {
                // This path posts a local string, while the other path posts the server's message.
                tradePositionMutualOffsetClosePositionLiveData.postValue(getString(R.string.position_closed))
            }
        }, {
            isReceiptNotification = true
        }, true)
    }

    fun tradeOrdersHedgeCloseV2() {
        // The lookup and the timestamp run inside the request block, so they use the list and id
        // as they are when the request runs.
        requestNet({
            val closeByOrder =
                closeByOrderList?.find { it.orderId == closeByOrderId }

            val param = JsonObject().apply {
                addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
                addProperty("account", UserSession.getAccountCd())
                addProperty("positionId", mainOrderData?.orderId)
                addProperty("hedgePositionId", closeByOrder?.orderId)
                // checkDelay is sent as a string, while source is sent as a number.
                addProperty("checkDelay", "0")
                addProperty("lastTime", closeByOrder?.lasttime)
                addProperty("source", 101)
            }
            ApiClient.tradeApi()
                .hedgeClosePosition(param.toString().toRequestBody("application/json".toMediaTypeOrNull()))
        }, { response ->
            if (!response.isSuccess()) {
                isReceiptNotification = true
                showFailedMessage(response.message())
            } else {
                tradePositionMutualOffsetClosePositionLiveData.postValue(response.message())
            }
        }, {
            isReceiptNotification = true
        }, true)
    }

    fun tradePositionMutualOffsetClosePosition(){
        // Cleared before dispatch, so it is already false while either request is running.
        isReceiptNotification = false
        if(UserSession.isStAccount()){
            stTradePositionMutualOffsetClosePosition()
        } else {
            tradeOrdersHedgeCloseV2()
        }
        // The click is tracked right after dispatch, whatever the result.
        SensorsTracker.track2("CloseByPage_CloseBtn_Click", JSONObject().apply {
            put("symbol_name", StringUtils.orEmpty(mainOrderData?.symbol))
        })
    }
}
