/*
 * Sends a close-and-reverse request for the position in mainOrderData and turns the server reply
 * into UI signals. tradePositionReverseOpenPosition picks one of two request builders by account
 * type, and both pass their work to requestNet. Each success callback sorts the reply into four
 * outcomes. A specific error code shows a message and dismisses the dialog after two seconds, and
 * any other failure dismisses it at once. A reply with closeOrderStatus false only shows a
 * message, and every other reply is posted to tradePositionReverseOpenPositionLiveData.
 * mainOrderData must be set before a request starts, since the order fields are read from it while
 * the request is built.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.ReverseOpenPositionData
import cn.com.torrovo.util.GsonUtil

import com.google.gson.JsonObject

import java.util.HashMap

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.ApiClient
import unnamed.NullDefaults
import unnamed.ObservableData
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class ReverseOrderDialogViewModel : BaseViewModel() {

    var mainOrderData: ShareOrderData? = null
    var mainOrderId: String? = null
    /**
     * Set back to true by the error callback of either request; nothing in this class sets it to
     * false.
     */
    var isReceiptNotification = true

    val tradePositionReverseOpenPositionLiveData = ObservableData<ApiResponse<ReverseOpenPositionData>>()
    /**
     * Carries the current time in milliseconds, so each dismissal post is a new value even when
     * two happen back to back.
     */
    private val dismissDialogLiveData = ObservableData<Long>()

    fun getDismissDialogLiveData() = dismissDialogLiveData

    fun stTradePositionReverseOpenPosition() {
        val params = HashMap<String, Any>()
        // The id sent on this path comes from stOrder rather than orderId, passed through
        // NullDefaults.ifNull.
        params["orderId"] = NullDefaults.ifNull(mainOrderData?.stOrder)
        params["accountId"] = UserSession.getStAccountId()
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().reverseOpenPosition(body)
        }, {
            // For this code the message shows first and the dismiss waits 2000 ms in
            // viewModelScope, so the user can read it; clearing the view model cancels the pending
            // dismiss.
            if (it.code() == "10527") {
                ToastUtils.show(it.message())
                viewModelScope.launch {
                    // 处理特定错误逻辑
                    delay(2000)
                    dismissDialogLiveData.post(System.currentTimeMillis())
                }
            } else if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                dismissDialogLiveData.post(System.currentTimeMillis())
            } else {
                val data = it.data
                // Only an explicit false stops here and leaves the dialog open; null data or a
                // null closeOrderStatus falls through and is posted as a success.
                if (data?.closeOrderStatus == false) {
                    ToastUtils.show(NullDefaults.ifNull(it.message()))
                    return@requestNet
                }
                tradePositionReverseOpenPositionLiveData.post(it)
            }
        }, error = {
            isReceiptNotification = true
        })
    }

    /**
     * The tracking event is sent right after the request is started, so it fires whether or not
     * the reverse succeeds.
     */
    fun tradePositionReverseOpenPosition() {
        if (UserSession.isStAccount()) {
            stTradePositionReverseOpenPosition()
        } else {
            tradeOrdersReversePositionV2()
        }

        val traceData = JSONObject()
        traceData.put("symbol_name", NullDefaults.ifNull(mainOrderData?.symbol))
        SensorsTracker.track("ReversePage_CloseAndReverseBtn_Click", traceData)
    }

    private fun tradeOrdersReversePositionV2() {
        requestNet({
            val jsonObject = JsonObject().apply {
                // Account code and current millis are joined as text, e.g. "123" and 5000 give
                // "1235000".
                addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
                addProperty("account", UserSession.getAccountCd())
                addProperty("positionId", mainOrderData?.orderId)

                // orderType "0" reads ask and any other value reads bid; a null or negative result
                // becomes null and reaches ifNullFloat with 0f as the fallback, e.g. ask "-1.5"
                // gives null.
                val price = if (mainOrderData?.orderType == "0") {
                    mainOrderData?.ask?.toFloat()
                } else {
                    mainOrderData?.bid?.toFloat()
                    // 如果小于0，使用 null 触发回退
                }?.takeIf { it >= 0 }

                addProperty("price", (NullDefaults.ifNullFloat(price, 0f)))
                addProperty("checkDelay", "0")
                addProperty("lastTime", mainOrderData?.lasttime)
                addProperty("source", 101)
            }

            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().reverseOpenPosition(requestBody)
        }, success = {
            if ("201004" == it.code()) {
                // 处理特定错误逻辑
                showFailedMessage(it.message())
                // Code 201004 plays the same role as 10527 on the other path: the message shows
                // first, then the dismiss follows after 2000 ms.
                viewModelScope.launch {
                    // 处理特定错误逻辑
                    delay(2000)
                    dismissDialogLiveData.post(System.currentTimeMillis())
                }
            } else if (!it.isSuccess()) {
                showFailedMessage(it.message())
                // Other failures dismiss immediately, with no delay after the message.
                dismissDialogLiveData.post(System.currentTimeMillis())
            } else {
                val data = it.data
                if (data?.closeOrderStatus == false) {
                    showFailedMessage(NullDefaults.ifNull(it.message()))
                    return@requestNet
                }
                tradePositionReverseOpenPositionLiveData.post(it)
            }
        }, error = {
            isReceiptNotification = true
        })
    }

}
