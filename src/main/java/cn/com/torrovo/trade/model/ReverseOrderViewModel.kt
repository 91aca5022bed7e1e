/*
 * Sends a close-and-reverse request for one held order and reports the result through two LiveData
 * fields. tradePositionReverseOpenPosition picks the ST or the V2 endpoint by account type, then
 * builds the JSON body from mainOrderData, mainOrderId and session values. A success whose order
 * was closed posts the response data. An order that was not closed only shows the message. Other
 * failures show the message and post to finishActivityLiveData.
 */
package cn.com.torrovo.trade.model

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.ReverseOpenPositionBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ifNull
import unnamed.mathMul
import unnamed.requestNet

import unnamed.ToastUtils
class ReverseOrderViewModel : BaseViewModel(), DefaultLifecycleObserver {

    // 主订单信息
    var mainOrderId: String? = null
    /**
     * Both requests read symbol, cmd, volume, ask, bid or stOrder from here, so it must be set
     * before tradePositionReverseOpenPosition is called.
     */
    var mainOrderData: ShareOrderData? = null

    // 反手成功事件
    val tradePositionReverseOpenPositionLiveData = MutableLiveData<ReverseOpenPositionBean.Data>()

    /**
     * Signals the screen to close, and each post carries the current time in milliseconds rather
     * than any data.
     */
    val finishActivityLiveData = MutableLiveData<Long>()

    /**
     * Only ever set back to true, in the third requestNet callback of either request.
     */
    var isReceiptNotification = true

    // 反手
    fun tradePositionReverseOpenPosition() {
        // ST accounts send the ST order id to the trading API, and every other account sends the
        // order id, price and lots to the V2 reverse endpoint.
        if (UserSession.isStAccount()) {
            stTradePositionReverseOpenPosition()
        } else {
            tradeOrdersReversePositionV2()
        }

        // The tracking event with the main order's symbol is sent once the request call returns,
        // whatever the request's outcome.
        SensorsTracker.track("ReversePage_CloseAndReverseBtn_Click", JSONObject().apply {
            put("symbol_name", mainOrderData?.symbol.ifNull())
        })
    }

    // 反手
    fun stTradePositionReverseOpenPosition() {
        val paramPairs = arrayOf(
            "orderId" to mainOrderData?.stOrder.ifNull(),
            "accountId" to UserSession.getStAccountId(),
        )
        val jsonMap: HashMap<String, Any?> = hashMapOf(*paramPairs)
        val body = GsonUtil.toJson(jsonMap).toRequestBody("application/json".toMediaTypeOrNull())

        requestNet(
            {
                ApiClient.tradingApi().stTradePositionExecute(body)
            },
            {
                if ("10527" == it.code()) {
                    ToastUtils.show(it.message())
                    // For this code alone the close signal waits 2000 ms after the message is
                    // shown, while other failures close at once.
                    viewModelScope.launch {
                        delay(2000)
                        finishActivityLiveData.postValue(System.currentTimeMillis())
                    }
                } else {
                    if (it.isSuccess()) {
                        // Only an explicit false stops here and keeps the screen open, so a null
                        // data or a null status falls through and posts it.data as received.
                        if (it.data?.closeOrderStatus == false) {
                            ToastUtils.show(it.message().ifNull())
                            return@requestNet
                        }
                        tradePositionReverseOpenPositionLiveData.postValue(it.data)
                    } else {
                        ToastUtils.show(it.message())
                        finishActivityLiveData.postValue(System.currentTimeMillis())
                    }
                }
            },
            {
                isReceiptNotification = true
            },
            true
        )

    }

    // 反手
    fun tradeOrdersReversePositionV2() {
        // MT5 accounts scale volume by 10000 and others by 100, so a volume of 0.5 becomes 5000 or
        // 50 before any fraction is cut off.
        val newAccount = UserSession.isMt5()
        val newCmd: String = mainOrderData?.cmd.ifNull()
        // 转换交易手数
        var newLots = mainOrderData?.volume.mathMul(
            if (newAccount) "10000" else "100"
        )
        // Drops the fractional part rather than rounding, so a product of "1.5" is sent as "1".
        if (newLots.contains(".")) {
            val lotsArray: List<String> = newLots.split(".")
            newLots = lotsArray.getOrNull(0) ?: ""
        }
        // A cmd of "0" takes the ask price and any other value takes the bid.
        val price = if ("0" == newCmd) mainOrderData?.ask else mainOrderData?.bid
        val paramPairs = arrayOf(
            "login" to UserSession.getAccountCd(),
            "order" to mainOrderId,
            "serverId" to UserSession.getServerId(),
            "token" to UserSession.getToken(),
            "symbol" to mainOrderData?.symbol.ifNull(),
            "cmd" to mainOrderData?.cmd.ifNull(),
            "price" to price,
            "volume" to newLots,
        )
        val dataMap: HashMap<String, Any?> = hashMapOf(*paramPairs)
        // The map is serialised to a string and nested under "data", so the body is
        // {"data":"{...}"} with the inner JSON escaped, unlike the flat ST body.
        val body = JsonObject().apply {
            addProperty("data", GsonUtil.toJson(dataMap))
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())

        requestNet(
            {
                ApiClient.tradeApi().tradeOpenPositionReverseV2(body)
            },
            {
                if ("10500074" == it.code()) {
                    ToastUtils.show(it.message())
                    viewModelScope.launch {
                        delay(2000)
                        finishActivityLiveData.postValue(System.currentTimeMillis())
                    }
                } else {
                    if (it.isSuccess()) {
                        if (it.data?.closeOrderStatus == false) {
                            ToastUtils.show(it.message().ifNull())
                            return@requestNet
                        }
                        tradePositionReverseOpenPositionLiveData.postValue(it.data)
                    } else {
                        ToastUtils.show(it.message())
                        finishActivityLiveData.postValue(System.currentTimeMillis())
                    }
                }
            },
            {
                isReceiptNotification = true
            },
            true
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
