/*
 * Closes a single position from a detail screen and reports the outcome through one-shot shared
 * flows. tradeOrdersClose posts a close to the trade API and sorts the response code into token
 * refresh, delayed close, hint, failure or success. stTradePositionClose closes through the
 * trading API for the other account kind. On success both add the position's profit to the cached
 * balance in ShareDataManager and emit closeSuccessFlow, and every response or error also emits
 * stopLoadingFlow. checkPositionExist and findOrder look the order up by orderId in the shared
 * order list.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.LogReporter
import unnamed.MarginCalculator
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

class TradesPositionDetailViewModel : BaseViewModel() {
    /**
     * Id read by checkPositionExist; if it is null or empty, the position is reported as gone.
     */
    var orderId: String? = null
    var orderBean: ShareOrderData? = null
    /**
     * Holds the latest lookup so a new check can cancel the previous one.
     */
    private var checkExistJob: Job? = null

    /**
     * These flows have no replay or buffer, so a value emitted while nothing is collecting is
     * dropped; collectors must be active before the close calls are made.
     */
    private val _stopLoadingFlow = MutableSharedFlow<Boolean>()
    val stopLoadingFlow = _stopLoadingFlow.asSharedFlow()
    private val _closeSuccessFlow = MutableSharedFlow<String>()
    val closeSuccessFlow = _closeSuccessFlow.asSharedFlow()
    private val _closeDelayFlow = MutableSharedFlow<ShareOrderData?>()
    val closeDelayFlow = _closeDelayFlow.asSharedFlow()
    private val _closeHintFlow = MutableSharedFlow<String>()
    val closeHintFlow = _closeHintFlow.asSharedFlow()
    private val _removeCallbackFlow = MutableSharedFlow<Boolean>()
    val removeCallbackFlow = _removeCallbackFlow.asSharedFlow()
    private val _notExistFlow = MutableSharedFlow<Boolean>()
    val notExistFlow = _notExistFlow.asSharedFlow()

    /**
     * Sends the close-submit event; is_profit and is_loss are 1 only when compareStrings of tp or
     * sl against "0" returns 1, and 0 otherwise.
     */
    private fun sensorsTrack(orderBean: ShareOrderData) {
        val bool = MarginCalculator.isBuyOrder(orderBean.orderType)
        SensorsTracker.track2("TradeClose_Submit", JSONObject().apply {
            put("trade_type", TradeModeHelper.getAccountType())
            put("product_group", "")
            put("product_symbol", orderBean.symbol.ifNull())
            put("trade_direction", if (bool) "Buy" else "Sell")
            put("button_name", "Close")
            put("order_id", orderBean.orderId.ifNull())
            put("is_profit", if(orderBean.tp.compareStrings("0") == 1) 1 else 0)
            put("is_loss", if(orderBean.sl.compareStrings("0") == 1) 1 else 0)
            put("trade_mode", "")
            put("account_currency", UserSession.getCurrencyType())
        })
    }

    /**
     * Requests a fresh trade token with the stored account, password and user token, and stores it
     * only when the response succeeds; nothing is emitted either way.
     */
    private fun tradeAccountLogin() {
        RequestUtils.requestNet(
            this, {
                val params = JsonObject().apply {
                    addProperty("account", UserSession.getAccountId())
                    addProperty("password", UserSession.getPassword())
                    addProperty("userToken", UserSession.getToken())
                }
                val requestBody = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().apiTradeAccountLoginApi(requestBody, UserSession.getServerId())
            }, {
                if (it.isSuccess()) {
                    val data = it.data
                    val token = data?.token.ifNull()
                    UserSession.setTradeToken(token)
                }
            })
    }

    /**
     * checkDelay is sent unchanged and is the only caller-chosen flag in the request body.
     */
    fun tradeOrdersClose(orderBean: ShareOrderData, checkDelay: Int) {
        val params = JsonObject().apply {
            // Account id followed by the current millis, so account "123" at 5000 ms gives
            // "1235000".
            addProperty("referenceId", UserSession.getAccountId() + System.currentTimeMillis())
            addProperty("account", UserSession.getAccountId())
            addProperty("positionId", orderBean.orderId)
            addProperty("volume", orderBean.volume)
            // closePrice为"-"、为空或比较结果为-1时，价格传0.0
            addProperty("price", if (orderBean.closePrice == "-") "0.0" else
                orderBean.closePrice.let { if (it == null || it.compareTo("0") == -1) null else it }.orDefault("0.0"))
            addProperty("checkDelay", checkDelay)
            addProperty("lastTime", orderBean.lasttime)
            addProperty("source", 101)
        }
        // The same event id goes to the API call and to every log line, which ties the log entries
        // to one request.
        val eventId = AppInfo.createEventId()
        val startTime = System.currentTimeMillis()
        val custom = "eventid:$eventId"
        val info = "close order:#${orderBean.orderId}  volume:${orderBean.volume}"
        LogReporter.logRequestStart("$custom $info", "close", startTime)
        val requestBody = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(
            this,
            {
                ApiClient.tradeApi().closePosition(
                    UserSession.getTradeToken(), eventId, requestBody
                )
            }, {
                // Called before any branch so the loading state ends on every response; the error
                // callback below covers failures that produce no response.
                stopCloseLoading()
                //token过期
                if (it.code() == "400503") {
                    LogReporter.logRequestFailure(
                        "$custom close order:#${orderBean.orderId}", it.code(), "close", startTime)
                    // Only refreshes the token; the close is not retried, so the user must submit
                    // again.
                    tradeAccountLogin()
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                when {
                    // Emits the order itself so the screen can offer a delayed close for the same
                    // position.
                    it.code() == "201010" -> {
                        LogReporter.logRequestFailure(
                            "$custom close order:#${orderBean.orderId}", it.code(), "close", startTime)
                        viewModelScope.launch(Dispatchers.Main) {
                            _closeDelayFlow.emit(orderBean)
                        }
                        return@requestNet
                    }

                    it.code() == "10500173" -> {
                        LogReporter.logRequestFailure(
                            "$custom close order:#${orderBean.orderId}", it.code().toString(), "close", startTime)
                        viewModelScope.launch(Dispatchers.Main) {
                            _closeHintFlow.emit(it.message())
                        }
                        return@requestNet
                    }

                    // Any other unsuccessful code ends here; only a successful response falls
                    // through to the balance update and success emission.
                    !it.isSuccess() -> {
                        LogReporter.logRequestFailure(
                            "$custom close order:#${orderBean.orderId}", it.code(), "close", startTime)
                        showFailedMessage(it.message())
                        return@requestNet
                    }

                    else -> {
                        LogReporter.logRequestSuccess(
                            "$custom close order:#${orderBean.orderId}", "close", startTime)
                    }
                }

                handleBalance(orderBean)
                viewModelScope.launch(Dispatchers.Main) {
                    _closeSuccessFlow.emit(it.message())
                }
            },
            { stopCloseLoading() },
            true
        )

        // Called after requestNet returns rather than inside a callback, so the event is recorded
        // whatever the close result.
        sensorsTrack(orderBean)
    }

    /**
     * Identifies the position by stOrder instead of orderId and sends an empty string when stOrder
     * or volume is null. It has no special codes: any failure just shows its message.
     */
    fun stTradePositionClose(orderBean: ShareOrderData) {
        val params = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", orderBean.stOrder ?: "")
            addProperty("volume", orderBean.volume ?: "")
        }
        val requestBody = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(
            this,
            {
                ApiClient.tradingApi().closePosition(
                    requestBody
                )
            }, {
                stopCloseLoading()
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                } else {
                    handleBalance(orderBean)
                    viewModelScope.launch(Dispatchers.Main) {
                        _closeSuccessFlow.emit(it.message())
                    }
                    // Drops the closed position from the shared list at once, so later findOrder
                    // calls no longer match it.
                    deletePastOrder(orderBean)
                }
            },
            { stopCloseLoading() },
            true
        )

        sensorsTrack(orderBean)
    }

    /**
     * A missing order or profit adds 0; which balance is updated depends on isStAccount, not on
     * which close method ran.
     */
    private fun handleBalance(data: ShareOrderData?) {
        if (UserSession.isStAccount()) {
            ShareDataManager.stAccountInfo.balance = addAsDouble(ShareDataManager.stAccountInfo.balance, data?.profit ?: 0)
        } else {
            ShareDataManager.accountInfo.balance = addAsDouble(ShareDataManager.accountInfo.balance, data?.profit ?: 0)
        }
    }


    /**
     * 跟单账户下，从持仓列表中移除stOrder相同的订单
     */
    fun deletePastOrder(orderBean: ShareOrderData) {
        if (UserSession.isStAccount()) {
            // Removes every entry with an equal stOrder; when orderBean.stOrder is null, null
            // entries and entries whose stOrder is null are removed too.
            ShareDataManager.fetchShareOrders().removeAll {
                it?.stOrder == orderBean.stOrder
            }

        }

    }

    /**
     * The emission is launched in viewModelScope, so this returns at once and does nothing after
     * the ViewModel is cleared.
     */
    fun stopCloseLoading() {
        viewModelScope.launch(Dispatchers.Main) {
            _stopLoadingFlow.emit(true)
        }
    }

    fun tradeCloseButtonClickSensorsTrack(buttonName: String) {
        SensorsTracker.track2("TradeCloseButton_Click", JSONObject().apply {
            put("button_name", buttonName)
        })
    }

    fun checkPositionExist() {
        // Cancelling first means that rapid calls emit only the result of the last one.
        checkExistJob?.cancel()
        // 后台查找订单，主线程通知订单是否已不存在
        checkExistJob = viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // True means the order is no longer in the shared list.
                findOrder(orderId) == null
            }.let { isPositionClosed ->
                withContext(Dispatchers.Main) {
                    _notExistFlow.emit(isPositionClosed)
                }
            }
        }
    }

    /**
     * A linear scan returning the first entry with an equal orderId, or null for a null or empty
     * id or when nothing matches.
     */
    fun findOrder(orderId: String?): ShareOrderData? {
        if (orderId.isNullOrEmpty()) {
            return null
        }
        ShareDataManager.fetchShareOrders().forEach {
            if (it.orderId == orderId) {
                return it
            }
        }
        return null
    }

    /**
     * Emits a signal only; the collector decides which callbacks to remove.
     */
    fun removeCallback() {
        viewModelScope.launch(Dispatchers.Main) {
            _removeCallbackFlow.emit(true)
        }
    }
}
