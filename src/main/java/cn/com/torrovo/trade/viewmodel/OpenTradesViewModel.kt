/*
 * Sends position close and update requests for the open trades screen and reports each outcome
 * through state LiveData fields, toasts, success/failure messages and string events. Two backends
 * are used: tradingApi calls keyed by portfolioId and stOrder, and tradeApi calls keyed by account
 * and orderId that also carry a referenceId and are logged with an eventId through LogReporter. A
 * successful single close adds the order's profit to the shared account balance in handleBalance.
 * tradeAccountLogin stores the token that tradeOrdersClose later sends, and tradeOrdersClose calls
 * it on code 400503.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.AppInfo
import org.greenrobot.eventbus.EventBus
import unnamed.LogReporter
import unnamed.MarginCalculator
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.TradeModeHelper
import unnamed.UserSession
import unnamed.addAsDouble
import unnamed.compareStrings
import unnamed.ifNull
import unnamed.orDefault

class OpenTradesViewModel : BaseViewModel() {
    /**
     * 原点击列表数据Position
     */
    var currentPosition: Int = 0

    /**
     * 平仓单号
     */
    var currentOrderId: String = "0"

    /**
     * 平仓倍数、部分平仓成功、全部平仓
     */
    var closePositionSuccessLiveData = MutableStateLiveData<String>()

    /**
     * token失效
     */
    var tokenErrorLiveData = MutableStateLiveData<Long>()

    /**
     * 提示修改订单信息
     */
    var tradeOrdersCloseHintLiveData = MutableStateLiveData<ApiResponse<*>>()

    /**
     * 平仓检查
     */
    var tradeOrdersCloseCheckDelayLiveData = MutableStateLiveData<ShareOrderData>()

    /**
     * 开启 trading api核心程序
     */
    fun tradeAccountLogin() {
        // The login body is built inside the request lambda from the account code, password and
        // current token in UserSession, and is sent together with the server id.
        RequestUtils.requestNet(this, {
            val paramsMap: JsonObject = JsonObject()
            paramsMap.addProperty("account", UserSession.getAccountCd())
            paramsMap.addProperty("password", UserSession.getPassword())
            paramsMap.addProperty("userToken", UserSession.getToken())
            ApiClient.tradeApi().apiTradeAccountLoginApi(
                paramsMap.toString().toRequestBody("application/json".toMediaTypeOrNull()),
                UserSession.getServerId()
            )
        }, success = {
            if (it.isSuccess()) {
                // Only a successful response replaces the token. A success that carries no data or
                // no token stores an empty string, which tradeOrdersClose will then send until the
                // next login.
                UserSession.setToken(it.data?.token ?: "")
            }
        })
    }

    /**
     * 平仓 批量 StTrade
     */
    fun tradePositionBatchClose(orderList: CopyOnWriteArrayList<ShareOrderData>) {
        // positionIds keeps the list order and takes each order's stOrder, not its orderId. An
        // empty list still sends a request with an empty array.
        val params = mapOf(
            "portfolioId" to UserSession.getPortfolioId(),
            "positionIds" to orderList.map { it.stOrder }
        )
        // The body is serialized before requestNet is called, so it captures the portfolioId and
        // the list contents at call time.
        val requestBody = GsonUtil.instance.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().batchClosePosition(
                requestBody
            )
        }, success = {
            if ("200" == it.code()) {
                // On success the message comes from the local string resource, not from the
                // response.
                showSuccessMessage(getString(R.string.order_submitted_successfully))
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
        // One "Close All" analytics event is recorded per batch, in the same call that starts the
        // request, whatever the response is.
        closeAllSensorsTrack()
    }

    /**
     * 平仓 单次 StTrade
     */
    fun stTradePositionClose(orderBean: ShareOrderData) {
        // The portfolio-side single close sends stOrder as positionId and closeVolume as the
        // volume to close, both passed through ifNull.
        val paramsMap: JsonObject = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", orderBean.stOrder.ifNull())
            addProperty("volume", orderBean.closeVolume.ifNull())
        }
        val requestBody = paramsMap.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().closePosition(requestBody)
        }, success = {
            if (it.isSuccess()) {
                // The balance is updated before the success message is posted, so observers of
                // closePositionSuccessLiveData act after the shared balance already includes this
                // order's profit.
                handleBalance(orderBean)
                closePositionSuccessLiveData.postValue(it.message())
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)

        // The per-order TradeClose_Submit event is recorded whether the request succeeds or fails.
        sensorsTrack(orderBean)
    }

    /**
     * 清除止盈止损 StTrade
     */
    fun stTradePositionUpdate(orderBean: ShareOrderData?) {
        // Empty strings are sent for stopLoss and takeProfit. A null orderBean or stOrder gives an
        // empty positionId, and the request is still sent.
        val paramsMap: JsonObject = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", orderBean?.stOrder.orEmpty())
            addProperty("stopLoss", "")
            addProperty("takeProfit", "")
        }
        val requestBody = paramsMap.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().updatePosition(requestBody)
        }, success = {
            if (it.isSuccess()) {
                ToastUtils.show(it.message())
                // A plain String is posted on the default EventBus, and only on success.
                // Subscribers taking String events must match "change_of_open_order" exactly.
                EventBus.getDefault().post("change_of_open_order")
            } else {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    /**
     * 平仓 批量
     */
    fun tradeOrdersBatchCloseV2(orderList: CopyOnWriteArrayList<ShareOrderData>) {
        // referenceId is the account code followed by the current milliseconds, e.g. account
        // "1001" at 1700000000000 gives "10011700000000000". Two calls in the same millisecond
        // therefore share a referenceId.
        RequestUtils.requestNet(this, {
            ApiClient.tradeApi().batchClosePositions(
                GsonUtil.instance.toJson(
                    mapOf(
                        "referenceId" to (UserSession.getAccountCd() + System.currentTimeMillis()),
                        "account" to UserSession.getAccountCd(),
                        "positionIdList" to getParamOrders2(orderList),
                        "source" to 101
                    )
                ).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, success = {
            if (it.isSuccess()) {
                showSuccessMessage(it.message())
                // On success, screens listening for "delay_refresh_position" reload positions. No
                // balance update happens on this batch path.
                sendEvent("delay_refresh_position")
            } else {
                showFailedMessage(it.message())
            }
        }, showLoading = true)
        closeAllSensorsTrack()
    }

    /**
     * 平仓
     *
     * @param orderBean 订单详情
     * @param checkDelay 是否需要延迟检查
     */
    fun tradeOrdersClose(orderBean: ShareOrderData, checkDelay: Int) {
        val paramsMap: JsonObject = JsonObject().apply {
            addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
            addProperty("account", UserSession.getAccountCd())
            addProperty("positionId", orderBean.orderId)
            addProperty("volume", orderBean.closeVolume)
            // A price of "-" becomes "0.0". Otherwise closePrice is kept when
            // String.compareTo("0") is not -1, a character comparison, e.g. "1.5" gives 1 and is
            // kept. A null price falls to orDefault("0.0").
            addProperty(
                "price", if ("-" == orderBean.closePrice) "0.0"
                else orderBean.closePrice?.takeIf { it.compareTo("0") != -1 }.orDefault("0.0")
            )
            // checkDelay is passed through unchanged. A 201010 reply below hands the order back
            // for the delayed-check flow.
            addProperty("checkDelay", checkDelay)
            addProperty("lastTime", orderBean.lasttime)
            addProperty("source", 101)
        }
        // The same eventId goes into every LogReporter call for this close and into the
        // closePosition call, so log lines and the request can be matched.
        val eventId = AppInfo.createEventId()
        val currentTimeMillis = System.currentTimeMillis()
        // This start timestamp is reused by each later success or failure log for the same event.
        LogReporter.logStart(
            "eventid:$eventId" + " close order:#" + orderBean.orderId + "  volume:" + orderBean.closeVolume,
            "close",
            currentTimeMillis
        )
        val requestBody = paramsMap.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(this, {
            ApiClient.tradeApi().closePosition(
                UserSession.getToken(), eventId, requestBody
            )
        }, {
            //登陆过期, 自动登陆
            if ("400503" == it.code()) {
                LogReporter.logFailure(
                    "eventid:$eventId" + " close order:#" + orderBean.orderId,
                    it.code(),
                    "close",
                    currentTimeMillis
                )
                tradeAccountLogin()
                ToastUtils.show(it.message())
            } else if ("201010" == it.code()) {
                LogReporter.logFailure(
                    "eventid:$eventId" + " close order:#" + orderBean.orderId,
                    it.code(),
                    "close",
                    currentTimeMillis
                )
                // Only the original order object is handed to observers here. No message is shown
                // and no refresh is sent.
                tradeOrdersCloseCheckDelayLiveData.postValue(orderBean)
            } else if ("400001" == it.code()) {
                LogReporter.logFailure(
                    "eventid:$eventId" + " close order:#" + orderBean.orderId,
                    it.code(),
                    "close",
                    currentTimeMillis
                )
                // The whole response is posted so observers can show its code and message as a
                // hint.
                tradeOrdersCloseHintLiveData.postValue(it)
            } else {
                // Codes other than the three handled above fall through to isSuccess, which
                // decides between the success and failure paths.
                if (it.isSuccess()) {
                    LogReporter.logSuccess(
                        "eventid:$eventId" + " close order:#" + orderBean.orderId,
                        "close",
                        currentTimeMillis
                    )
                    showSuccessMessage(it.message())
                    sendEvent("delay_refresh_position")
                    // Runs after the refresh event is sent, adding this order's profit to
                    // whichever balance handleBalance selects.
                    handleBalance(orderBean)
                } else {
                    LogReporter.logFailure(
                        "eventid:$eventId" + " close order:#" + orderBean.orderId,
                        it.code(),
                        "close",
                        currentTimeMillis
                    )
                    showFailedMessage(it.message())
                }

            }
        }, showLoading = true)

        // Recorded once per call, independent of the response branch taken above.
        sensorsTrack(orderBean)
    }

    /**
     * 修改btn埋点
     */
    fun traceEditButClick(butName: String) {
        val properties = JSONObject()
        properties.put("button_name", butName)
        SensorsTracker.track("PositionCard_EditBtn_Click", properties)
    }

    /**
     * K线
     */
    fun traceKlineClick() {
        SensorsTracker.track("PositionCard_CandlestBtn_Click")
    }

    /**
     * new order
     */
    fun traceNewOrderClick() {
        SensorsTracker.track("PositionPage_NewOrder_Click")
    }

    /**
     * deposit
     */
    fun traceDepositClick() {
        SensorsTracker.track("PositionPage_Deposit_Click")
    }

    /**
     * 修改订单
     */
    fun tradeOrdersUpdate(orderData: ShareOrderData?) {
        // Without an orderId there is no positionId to modify, so nothing is sent or logged.
        if (orderData == null || orderData.orderId == null) {
            return
        }
        val paramsMap: JsonObject = JsonObject().apply {
            addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
            addProperty("account", UserSession.getAccountCd())
            addProperty("positionId", orderData.orderId)
            // Both sl and tp are sent as "0" on this account-keyed API, while
            // stTradePositionUpdate sends empty strings for the same purpose.
            addProperty("sl", "0")
            addProperty("tp", "0")
            addProperty("source", 101)
        }
        val eventId = AppInfo.createEventId()
        val currentTimeMillis = System.currentTimeMillis()
        LogReporter.logStart(
            "eventid:" + eventId + " modify order:#" + (orderData.orderId + "  take profit:0") + ("stop loss:0}"),
            "modify",
            currentTimeMillis
        )
        RequestUtils.requestNet(this, {
            ApiClient.tradeApi().updatePosition(
                eventId,
                paramsMap.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            //登陆过期
            if ("400503" == it.code()) {
                LogReporter.logFailure(
                    "eventid:$eventId" + " modify order:#" + orderData.orderId,
                    it.code(),
                    "modify",
                    currentTimeMillis
                )
                tokenErrorLiveData.postValue(System.currentTimeMillis())
            } else if ("400001" == it.code()) {
                LogReporter.logFailure(
                    "eventid:$eventId" + " modify order:#" + orderData.orderId,
                    it.code(),
                    "modify",
                    currentTimeMillis
                )
                // Shares tradeOrdersCloseHintLiveData with the close path, so one observer
                // receives hints from both modify and close responses.
                tradeOrdersCloseHintLiveData.postValue(it)
            } else {
                if (it.isSuccess()) {
                    LogReporter.logSuccess(
                        "eventid:$eventId" + " modify order:#" + orderData.orderId,
                        "modify",
                        currentTimeMillis
                    )
                    showSuccessMessage(it.message())

                    sendEvent("delay_refresh_position")
                } else {
                    LogReporter.logFailure(
                        "eventid:$eventId" + " modify order:#" + orderData.orderId,
                        it.code(),
                        "modify",
                        currentTimeMillis
                    )
                    showFailedMessage(it.message())
                }

            }
        }, showLoading = true)
    }

    private fun getParamOrders2(
        orderList: CopyOnWriteArrayList<ShareOrderData>,
    ): ArrayList<Map<String, String?>> {
        // Each order becomes a map of price and positionId. The raw closePrice is used here,
        // without the "-" and fallback handling that tradeOrdersClose applies. Null values stay
        // null in the map.
        val list = ArrayList<Map<String, String?>>()
        for (order in orderList) {
            list.add(
                mapOf(
                    "price" to order.closePrice,
                    "positionId" to order.orderId,
                )
            )
        }
        return list
    }

    /**
     * 埋点：弹窗点击
     */
    fun tradeCloseConfirmSensorsTrack(
        buttonName: String,
        isShowNotAgain: Boolean,
        isConfirm: Int, // 确认，1，表示点击了确认
    ) {
        // is_confirmed records the caller's int as given, and switch_status is "Open" when the
        // not-again switch is on.
        val properties = JSONObject()
        properties.apply {
            put("button_name", buttonName)
            put("is_confirmed", isConfirm)
            put("switch_status", if (isShowNotAgain) "Open" else "Close")
        }
        SensorsTracker.track("TradeClose_Confirm", properties)
    }

    /**
     * 埋点：平仓按钮点击
     */
    fun tradeCloseButtonClickSensorsTrack(
        buttonName: String,
    ) {
        val properties = JSONObject()
        properties.apply {
            put("button_name", buttonName)
        }
        SensorsTracker.track("TradeCloseButton_Click", properties)
    }

    /**
     * 区分埋点
     */
    private fun sensorsTrack(
        orderBean: ShareOrderData,
    ) {
        // Direction is derived from orderType through MarginCalculator and is sent below as "Buy"
        // or "Sell".
        val isBuyOrder = MarginCalculator.Instance.isBuyOrder(
            orderBean.orderType
        )
        // === 埋点 ===
        SensorsTracker.track("TradeClose_Submit", JSONObject().apply {
            put("trade_type", TradeModeHelper.getAccountType())
            put("product_group", "")
            put(
                "product_symbol",
                orderBean.symbol.ifNull()
            )
            put(
                "trade_direction",
                if (isBuyOrder) "Buy" else "Sell"
            )
            put("button_name", "Close")
            put("order_id", orderBean.orderId.ifNull())
            // is_profit and is_loss are 1 only when compareStrings against "0" returns 1 for tp or
            // sl, and 0 in every other case, including equal values.
            put(
                "is_profit",
                if (orderBean.tp.compareStrings("0") == 1) 1 else 0
            )
            put(
                "is_loss",
                if (orderBean.sl.compareStrings("0") == 1) 1 else 0
            )
            put(
                "trade_mode",
                TradeModeHelper.mapExecutionMode(
                    orderBean.orderType
                )
            )
            put("account_currency", UserSession.getCurrencyType())
        })
    }

    /**
     * Uses the same event name as sensorsTrack, but per-order fields are left blank and
     * button_name is "Close All". Both batch close methods call it.
     */
    fun closeAllSensorsTrack() {
        // === 埋点 ===
        SensorsTracker.track("TradeClose_Submit", JSONObject().apply {
            put("trade_type", TradeModeHelper.getAccountType())
            put("product_group", "")
            put("product_symbol", "")
            put("trade_direction", "")
            put("button_name", "Close All")
            put("order_id", "")
            put("is_profit", "")
            put("is_loss", "")
            put("trade_mode", "")
            put(
                "account_currency",
                UserSession.getCurrencyType()
            )
        })
    }


    /**
     * 订单平仓后，更新余额
     */
    private fun handleBalance(orderBean: ShareOrderData?) {
        // The login state picks which shared account object is credited: stAccountInfo when logged
        // in, accountInfo otherwise. A null order or null profit adds 0.
        if (UserSession.isLogin()) {
            ShareDataManager.instance.stAccountInfo.balance = (
                    ShareDataManager.instance.stAccountInfo.balance
                            .addAsDouble(
                                orderBean?.profit ?: 0
                            )
                    )
        } else {
            ShareDataManager.instance.accountInfo.balance = ShareDataManager.instance.accountInfo.balance.addAsDouble(
                orderBean?.profit ?: 0
            )
        }
    }
}
