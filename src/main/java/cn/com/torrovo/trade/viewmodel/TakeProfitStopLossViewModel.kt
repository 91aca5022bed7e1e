/*
 * Sends an edited take-profit and stop-loss for an open position to the server and reports the
 * outcome to the screen through LiveData. The caller fills orderBean, tpParam and slParam first,
 * then calls one of two update paths. stTradePositionUpdate sends a portfolio-keyed update, and on
 * success posts a confirmation text and broadcasts an open-order refresh. tradeOrdersUpdate sends
 * an account-keyed update tagged with an event id. It logs start and outcome and routes each
 * server result code to its own LiveData.
 */
package cn.com.torrovo.trade.viewmodel

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.AppInfo
import org.greenrobot.eventbus.EventBus
import unnamed.LogReporter
import unnamed.MarginCalculator
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession
import androidx.lifecycle.MutableLiveData

class TakeProfitStopLossViewModel : BaseViewModel() {

    val stDealSuccessLiveData: MutableLiveData<String?> = MutableLiveData()
    var productData: ShareProductData? = null
    val dealSuccessLiveData: MutableLiveData<String> = MutableLiveData()
    var orderBean: ShareOrderData? = null
    var minProfit: String = "0.0"
    /**
     * Evaluated once on first read from orderBean's order type; if read before orderBean is
     * assigned, the value stays based on a null order type.
     */
    val isBuy: Boolean by lazy {
        val marginCalculator = MarginCalculator
        marginCalculator.isBuyOrder(orderBean?.orderType)
    }
    /**
     * Sent as-is by stTradePositionUpdate, while tradeOrdersUpdate replaces an empty value with
     * "0".
     */
    var tpParam: String = ""
    var slParam: String = ""
    val tokenErrorLiveData: MutableLiveData<String> = MutableLiveData()
    val hintDataLiveData: MutableLiveData<String> = MutableLiveData()
    var digits: Int = 0

    /*
        保存止损止盈
     */
    fun stTradePositionUpdate() {
        val paramCached = JsonObject()
        paramCached.addProperty("portfolioId", UserSession.getPortfolioId())
        // Falls back to an empty string when orderBean or its stOrder is null, so the request is
        // still sent.
        paramCached.addProperty("positionId", orderBean?.stOrder ?: "")//订单号
        paramCached.addProperty("stopLoss", slParam)  //止损点位
        paramCached.addProperty("takeProfit", tpParam)  //止盈点位

        val body =
            paramCached.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(
            this,
            execute =  {
                ApiClient.tradingApi().updatePosition(body)
            },
            success =  { data ->
                if (data.isSuccess()) {
                    // Posts a localized confirmation rather than the server message, unlike
                    // tradeOrdersUpdate.
                    stDealSuccessLiveData.postValue(getString(R.string.modification_succeeded))
                    //订单刷新
                    EventBus.getDefault().post("change_of_open_order")
                } else {
                    ToastUtils.show(data.message())
                }
            },
            showLoading =  true
        )
    }

    fun tradeOrdersUpdate() {
        val bean = orderBean
        // With no order or no orderId, no request is made and no LiveData fires.
        if (bean?.orderId != null) {
            val paramCached = JsonObject()
            // Joins account code and current milliseconds, e.g. account "A1" at 1234 ms gives
            // "A11234".
            paramCached.addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis().toString())
            paramCached.addProperty("account", UserSession.getAccountCd())
            paramCached.addProperty("positionId", orderBean?.orderId)
            // An empty field is sent as "0", e.g. slParam "" gives "sl":"0".
            paramCached.addProperty("sl", if (TextUtils.isEmpty(slParam)) "0" else slParam)
            paramCached.addProperty("tp", if(TextUtils.isEmpty(tpParam)) "0" else tpParam)
            paramCached.addProperty("source", 101)
            // The same eventId goes in the request call and every log line, so server and log
            // entries can be matched.
            val eventId = AppInfo.createEventId()

            // Every log call receives this start time as the reference for the outcome entry.
            val startTime = System.currentTimeMillis()
            LogReporter.logStart("eventid:$eventId modify order:#${orderBean?.orderId}  take profit:${if(TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${if(TextUtils.isEmpty(slParam)) "0" else slParam}", "modify", startTime)
            val body =
                paramCached.toString().toRequestBody("application/json".toMediaTypeOrNull())
            RequestUtils.requestNet(
                this,
                execute = {
                    ApiClient.tradeApi().updatePosition(eventId, body)
                },
                success = { data ->
                    if ("400503" == data.code()) {
                        LogReporter.logFailure("eventid:$eventId modify order:#${orderBean?.orderId}", data.code(), "modify", startTime)
                        tokenErrorLiveData.postValue(data.message())
                    } else if ("400001" == data.code()) {
                        LogReporter.logFailure("eventid:$eventId modify order:#${orderBean?.orderId}", data.code(), "modify", startTime)
                        hintDataLiveData.postValue(data.message())
                    } else {
                        // Any other failure shows the server message directly. Only success posts
                        // to dealSuccessLiveData.
                        if (!data.isSuccess()) {
                            LogReporter.logFailure("eventid:$eventId modify order:#${orderBean?.orderId}", data.code(), "modify", startTime)
                            showFailedMessage(data.message())
                        } else {
                            LogReporter.logSuccess("eventid:$eventId modify order:#${orderBean?.orderId}", "modify", startTime)
                            dealSuccessLiveData.postValue(data.message())
                        }
                    }
                },
                error = {
                    LogReporter.logFailure("eventid:$eventId modify order:#${orderBean?.orderId}", "-1", "modify", startTime)
                },
                showLoading =  true
            )
        }
    }

}
