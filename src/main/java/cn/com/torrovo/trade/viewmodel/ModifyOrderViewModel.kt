/*
 * Holds the state for modifying an existing order and sends the change to the server by one of two
 * paths. The screen must fill orderData and the takeProfitParam, stopLossParam and
 * pendingPriceParam fields before calling either update method, because both read them at call
 * time. tradeOrderUpdate posts plain JSON to tradingApi().updateOrder. tradeOrdersUpdate nests the
 * query as a string and logs each outcome through TradeLogger. Results reach the UI through the
 * EventLiveData fields and through the EventBus event "change_of_pending_order". Small helpers
 * derive the price comparison symbol, the stop-limit flag and the free margin for the current
 * account kind.
 */
package cn.com.torrovo.trade.viewmodel

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import com.google.gson.JsonObject
import kotlinx.coroutines.rx2.awaitSingle
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.EventLiveData
import unnamed.OrderRepository
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.formatNumber
import unnamed.multiply
import unnamed.request

import unnamed.ToastUtils
class ModifyOrderViewModel : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Either update method posts the response info here on success, in the same branch that posts
     * the EventBus event.
     */
    val updatePendingOrderSuccessLiveData by lazy { EventLiveData<String>() }
    /**
     * Only tradeOrdersUpdate posts here, and only when the server answers with code 10500173.
     */
    val hintDataDialogLiveData by lazy { EventLiveData<String>() }
    /**
     * Only tradeOrdersUpdate posts here, and only when the server answers with code 10100051.
     */
    val tokenErrorLiveData by lazy { EventLiveData<String>() }

    //共享的订单参数
    var orderData: ShareOrderData? = null

    //品种实时报价
    var productData: ShareProductData? = null

    //pending order类型
    var pendingTypeStr: String? = null

    //币种
    val currencyType by lazy { UserSession.getCurrencyType() }

    //精度
    var digits: Int = 0

    var isConnected: Boolean = true
    //获取最小止盈价格
    var minProfit = "0.0"
    var takeProfitCb = false
    var stopLossCb = false
    var takeProfitRange = ""
    var stopLossRange = ""

    var stopLimitPrice: String? = null

    //修改订单数据源
    var takeProfitParam = ""
    var stopLossParam = ""
    var pendingPriceParam = ""

    /**
     * These lifecycle callbacks only delegate to the default observer behaviour and add no work of
     * their own.
     */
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

    /**
     * 修改挂单
     */
    fun tradeOrderUpdate() {
        // Builds a flat JSON body from the session portfolio and the shared order. Nothing checks
        // that orderData is non-null before the request is sent.
        val query = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            // If orderData or its stOrder is null, the server receives an empty orderId.
            addProperty("orderId", orderData?.stOrder ?: "")
            addProperty("priceOrder", pendingPriceParam)
            addProperty("stopLoss", stopLossParam)
            addProperty("takeProfit", takeProfitParam)
            // With Gson, a null volume is written as JSON null rather than omitted.
            addProperty("volume", orderData?.volume)
            // Any cmd that TradeTypeHelper.isBuy rejects, including a null cmd, is sent as SELL.
            addProperty("tradeAction", if (TradeTypeHelper.isBuy(orderData?.cmd)) "BUY" else "SELL")
        }
        val body = query.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request({ ApiClient.tradingApi().updateOrder(body) }, {
            // Every code except "200" only shows the response msg, while success posts info to the
            // UI and notifies EventBus listeners.
            if (it.code != "200") {
                ToastUtils.show(it.msg)
            } else {
                updatePendingOrderSuccessLiveData.postValue(it.info)
                EventBus.getDefault().post("change_of_pending_order")
            }
        }, isShowDialog = true)
    }


    /**
     * modify订单
     */
    fun tradeOrdersUpdate() {
        // The whole method does nothing, with no feedback to the user, when there is no order
        // number to modify.
        if (orderData != null && orderData?.order != null) {
            val query = JsonObject().apply {
                addProperty("login", UserSession.getAccountCd())//登录的id
                addProperty("order", orderData?.order)//订单号
                addProperty("price", pendingPriceParam)//预定你的购买价格
                // For example, an untouched take profit field ("") is sent as tp "0", and "1.2345"
                // is sent as is.
                val tp = if (TextUtils.isEmpty(takeProfitParam)) {
                    "0"
                } else {
                    takeProfitParam
                }
                val sl = if (TextUtils.isEmpty(stopLossParam)) {
                    "0"
                } else {
                    stopLossParam
                }
                addProperty("tp", tp)//止盈价格
                addProperty("sl", sl)//止损价格
                addProperty("st", UserSession.getStToken())
                addProperty("token", UserSession.getToken())
                addProperty("cmd", orderData?.cmd)
                addProperty("symbol", orderData?.symbol)//symbol
                addProperty("slPrice", stopLimitPrice)
                // Lots are scaled to an integer volume: by 10000 for cent accounts and by 100
                // otherwise. For example, 0.05 lots on a standard account gives 5.
                var volume = orderData?.volume.multiply(if (UserSession.isCentAccount()) {
                    "10000"
                } else {
                    "100"
                })
                // The fraction is cut off, not rounded, so a product of "12.7" is sent as "12".
                if (volume.contains(".")) {
                    volume = volume.split(".")[0]
                }
                addProperty("volume", volume)//手数，体积
                addProperty("serverId", UserSession.getServerId())
            }
            // The same start time is passed to the request log and to every later success or
            // failure log, so each logged duration runs from the moment of submission.
            val startTime = System.currentTimeMillis()
            TradeLogger.logRequest(
                "modify order:#${orderData?.order}  at price:${pendingPriceParam}  take profit:${if ("" == takeProfitParam) "0" else takeProfitParam}  stop loss:${if ("" != stopLossParam) stopLossParam else "0"}",
                "modify",
                startTime
            )
            // This endpoint expects the query serialized into a string under "data", not as a
            // nested JSON object.
            val data = JsonObject().apply { addProperty("data", query.toString()) }
            val body = data.toString().toRequestBody("application/json".toMediaTypeOrNull())
            request({ ApiClient.tradeApi().tradeOrdersUpdate(body).awaitSingle()}, {
                // The two specific codes are checked before the general non-"200" branch, so they
                // reach their own LiveData instead of a toast.
                when {
                    it.code == "10100051" -> {
                        TradeLogger.logFailure(
                            "modify order:#${orderData?.order}",
                            "${it.code}",
                            "modify",
                            startTime
                        )
                        tokenErrorLiveData.postValue(it.info)
                    }
                    it.code == "10500173" -> {
                        TradeLogger.logFailure(
                            "modify order:#${orderData?.order}",
                            "${it.code}",
                            "modify",
                            startTime
                        )
                        hintDataDialogLiveData.postValue(it.info)
                    }
                    it.code != "200" -> { // 失败
                        TradeLogger.logFailure(
                            "modify order:#${orderData?.order}",
                            "${it.code}",
                            "modify",
                            startTime
                        )
                        ToastUtils.show(it.info)
                    }
                    else -> { // 成功
                        TradeLogger.logSuccess("modify order:#${orderData?.order}", "modify", startTime)
                        updatePendingOrderSuccessLiveData.postValue(it.info)
                        EventBus.getDefault().post("change_of_pending_order")
                    }
                }
            }, onError = { throwable ->
                TradeLogger.logFailure("modify order:#${orderData?.order}", "-1", "modify", startTime)
            }, isShowDialog = true)
        }
    }

    /**
     * cmd "2" and any unlisted or null cmd give "<", while "3", "4" and "6" give ">".
     */
    fun setPendingTypeStr() {
        pendingTypeStr = when (orderData?.cmd) {
            "2" -> "<"
            "3", "4", "6" -> ">"
            else -> "<"
        }
    }

    /**
     * Only cmd "6" or "7" counts as stop limit, and a null orderData gives false.
     */
    fun isStopLimit(): Boolean {
        return orderData?.cmd == "6" || orderData?.cmd == "7"
    }

    /**
     * Reads free margin from the ST account info when the session is an ST account, and from the
     * regular account info otherwise.
     */
    fun getFreeMargin(): String {
        return if (UserSession.isStAccount()) {
            OrderRepository.stAccountInfo().freeMargin.formatNumber()
        } else {
            OrderRepository.accountInfo().freeMargin.formatNumber()
        }
    }
}
