/*
 * Presenter for the open-positions screen. Each operation builds a JSON request body from a
 * ShareOrderData and UserSession values, hands it to mModel with an inline ApiObserver, and reacts
 * by toggling the TradeView's progress, toasting, or calling a view callback. The "st" methods
 * post plain JSON keyed by portfolioId and positionId. The other methods serialize a
 * login/serverId/token object to a string and nest it under "data". tradeAccountLogin stores the
 * trade token that later requests read back from UserSession, and the single-close path calls it
 * again on code "10100051". Every subscription's Disposable goes into mRxManager.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.data.trade.StTradePositionUpdateBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountInfo
import unnamed.SensorsTracker
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.OpenTradesContract
import unnamed.OrderRepository
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.TradeTypeHelper
import unnamed.TradeView
import unnamed.UserSession

import unnamed.ToastUtils
/**
 * 仓位
 */
class OpenTradesPresenter(): OpenTradesContract.Presenter() {

    var currentPosition: Int = 0
    var currentOrderId = "0"

    /**
     * Builds the per-order list for the V2 batch close: one map per entry in
     * OrderRepository.positions(), with closePrice sent under the key "price". With no positions
     * it returns an empty list, which is still sent.
     */
    private fun getParamOrders(): ArrayList<Map<String, String?>> {
        val paramArr = arrayListOf<Map<String, String?>>()
        OrderRepository.positions().forEach {
            val map = mapOf(
                "symbol" to it.symbol,
                "price" to it.closePrice,
                "order" to it.order
            )
            paramArr.add(map)
        }
        return paramArr
    }

    // 埋点 Sensors
    private fun sensorsTrack(orderBean: ShareOrderData) {

        val isBuy = TradeTypeHelper.isBuy(orderBean.cmd)
        // is_profit and is_loss are 1 only when NumberUtil.compare reports the value as greater
        // than "0". For example, takeProfit "1.25" gives 1 and takeProfit "0" gives 0.
        val paramsMap = hashMapOf(
            "trade_type" to AccountInfo.tradeType(),
            "product_group" to "",
            "product_symbol" to StringUtils.format(orderBean.symbol),
            "trade_direction" to (if (isBuy) "Buy" else "Sell"),
            "button_name" to "Close",
            "order_id" to StringUtils.format(orderBean.order),
            "is_profit" to if (NumberUtil.compare(orderBean.takeProfit, "0") == 1) 1 else 0,
            "is_loss" to if (NumberUtil.compare(orderBean.stopLoss, "0") == 1) 1 else 0,

        )
        // apply adds four account-level keys to the same map before it is converted to a
        // JSONObject, so one event carries both order and account properties.
        SensorsTracker.track("TradeClose_Submit", JSONObject(paramsMap.apply {
            this["trade_mode"] = ""
            this["account_platform"] = AccountInfo.platform()
            this["account_type"] = AccountInfo.accountType()
            this["account_currency"] = UserSession.getCurrencyType()
        }))
    }


    /**
     * Closes a position by positionId (stOrder) and volume within the user's portfolio. The
     * tracking event is sent right after the request is dispatched, so it does not wait for or
     * depend on the response.
     */
    override fun stTradePositionClose(orderBean: ShareOrderData) {
        (mView as? TradeView)?.showProgress()

        val bodyObj = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", StringUtils.format(orderBean.stOrder))
            addProperty("volume", StringUtils.format(orderBean.volume))
        }
        val body = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stTradePositionClose(body, object : ApiObserver<Any>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? TradeView)?.hideProgress()
            }

             fun handleResult(bean: BaseBean?) {

                (mView as? TradeView)?.hideProgress()
                // A null bean or any code other than "200" toasts msg and returns, so
                // onCloseSuccess runs only on "200".
                if ("200" != bean?.code) {
                    ToastUtils.show(bean?.msg)
                    return
                }
                 (mView as? TradeView)?.onCloseSuccess()
            }

            override fun onNext(any: Any) {
                handleResult(any as BaseBean)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
        sensorsTrack(orderBean)
    }

    /**
     * Clears stop loss and take profit on a position by sending both as empty strings. A null
     * orderBean sends an empty positionId.
     */
    override fun stTradePositionUpdate(orderBean: ShareOrderData?) {

        (mView as? TradeView)?.showProgress()

        val bodyObj = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", orderBean?.stOrder.orEmpty())
            addProperty("stopLoss", "")
            addProperty("takeProfit", "")
        }
        val body = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stTradePositionUpdate(body, object : ApiObserver<Any>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? TradeView)?.hideProgress()
            }

             fun handleResult(bean: StTradePositionUpdateBean?) {
                (mView as? TradeView)?.hideProgress()
                // After this check bean is known to be non-null, so the success path reads
                // bean.msg directly. On success the message is toasted and "change_of_open_order"
                // is posted, as in ModifyOrderCallback.
                if ("200" != bean?.code) {
                    ToastUtils.show(bean?.msg)
                    return
                }
                 ToastUtils.show(bean.msg)

                 EventBus.getDefault().post("change_of_open_order")
            }

            override fun onNext(any: Any) {
                handleResult(any as StTradePositionUpdateBean)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }
    /**
     * Saves the user setting "us0003" with the given value. Unlike the trade calls, success here
     * is judged by resultCode "00000000" rather than code, and only then is the local flag set to
     * "1". There is no onError override and no progress display.
     */
    override fun userSetItemset(value: Int) {
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        map["code"] = "us0003"
        map["value"] = value
        mModel?.userSetItemset(map, object: ApiObserver<Any>(){
            override fun onNext(any: Any) {
                handleResult(any as BaseBean)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            fun handleResult(bean: BaseBean?) {
                if ("00000000" == bean?.resultCode) {
                    UserSession.setItemsetFlagUs0003("1")
                }
            }
        })
    }

    override fun tradeAccountLogin() {
        val loginObj = JsonObject()
        loginObj.addProperty("login", UserSession.getAccountCd())
        loginObj.addProperty("serverId", UserSession.getServerId())
        loginObj.addProperty("password", UserSession.getPassword())
        loginObj.addProperty("token", UserSession.getToken())
        // The stored account type is sent reduced by one. For example, "2" is sent as 1. toInt
        // throws if the stored value is not numeric.
        loginObj.addProperty("accountType", UserSession.getAccountType().toInt()-1)

        // The login object is serialized to a string and set as the value of "data", so the body
        // is a JSON object holding a JSON string.
        val bodyObj = JsonObject().apply {
            addProperty("data", loginObj.toString())
        }

        val bodyRequest: RequestBody = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.tradeAccountLogin(bodyRequest, object : ApiObserver<Any>(){
             fun handleResult(bean: TradeAccountLoginBean?){
                if ("200"!= bean?.code){
                    return
                }
                // The trade token is replaced only on code "200". A response with no token stores an
                // empty string.
                UserSession.setTradeToken(bean.data?.token.orEmpty())
            }

            override fun onNext(any: Any) {
                handleResult(any as TradeAccountLoginBean)
            }

            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }
        })
    }

    /**
     * Resets sl and tp to "0" on a regular order. It returns without a request or progress when
     * either orderData or its order number is null.
     */
    override fun tradeOrdersUpdate(orderData: ShareOrderData?) {
        if (orderData == null || orderData.order == null) {
            return
        }

        // Volume is scaled by 10000 for cent accounts and by 100 otherwise, then cut to its
        // integer part. For example, "0.015" × 100 gives "1.5", which is sent as "1". This
        // truncates and never rounds.
        val volume = NumberUtil.multiply(
            orderData.volume,
            if (UserSession.isCentAccount()) "10000" else "100"
        )
        // volumeObj is a List when the product has a fractional part and the String itself
        // otherwise. The next line takes element 0 or the whole string accordingly.
        val volumeObj = if (volume.contains(".")) volume.split(".") else volume
        val volumeTmp = if (volumeObj is List<*>) volumeObj[0].toString() else volumeObj.toString()

        val loginObj = JsonObject().apply {
            addProperty("login", UserSession.getAccountCd())
            addProperty("price", orderData.openPrice)
            addProperty("sl", "0")
            addProperty("tp", "0")
            addProperty("order", orderData.order)
            addProperty("token", UserSession.getTradeToken())
            addProperty("cmd", orderData.cmd)
            addProperty("symbol", orderData.symbol)
            addProperty("volume", volumeTmp)
            addProperty("serverId", UserSession.getServerId())
        }

        val bodyObj = JsonObject().apply {
            addProperty("data", loginObj.toString())
        }

        // 记录时间戳
        val startTime = System.currentTimeMillis()

        // 日志
        TradeLogger.logRequest(
            "modify order:#${orderData.order}" +
                    "  take profit:0" +
                    "stop loss:0}", "modify", startTime
        )

        val body = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        (mView as? TradeView)?.showProgress()

        // The response is handled by ModifyOrderCallback, which receives this presenter so it can
        // reach mView and mRxManager.
        mModel?.tradeOrdersUpdate(body, ModifyOrderCallback(orderData, startTime, this))
    }

    /**
     * Closes a regular order at its closePrice. Volume uses the same ×10000 / ×100 scaling and
     * truncation as tradeOrdersUpdate, and checkDelay is passed through unchanged.
     */
    override fun tradeOrdersClose(orderBean: ShareOrderData,checkDelay: Int) {
        (mView as? TradeView)?.showProgress()

        val loginObj = JsonObject().apply {
            addProperty("login", UserSession.getAccountCd())
            addProperty("order", orderBean.order)
            addProperty(
                "volume",
                NumberUtil.multiply(
                    orderBean.volume,
                    if (UserSession.isCentAccount()) "10000" else "100"
                ).let { str ->
                    if (str.contains(".")) str.split(".")[0]
                    else str
                }
            )
            addProperty("price", orderBean.closePrice.orEmpty())
            addProperty("checkDelay", checkDelay)
            addProperty("lasttime", orderBean.lasttime)
            addProperty("token", UserSession.getTradeToken())
            addProperty("maxOffset", "999999999")
            addProperty("symbol", orderBean.symbol)
            addProperty("cmd", orderBean.cmd)
            addProperty("serverId", UserSession.getServerId())
            addProperty("st", UserSession.getStToken().orEmpty())
        }
        val startTime = System.currentTimeMillis()
        // startTime is captured before dispatch and used by every log call in the callback below.
        TradeLogger.logStart("close order:#${orderBean.order}  volume:${orderBean.volume}", startTime)

        val bodyObj = JsonObject().apply {
            addProperty("data", loginObj.toString())
        }

        val body = bodyObj.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.tradeOrdersClose(body, object : ApiObserver<Any>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // 日志
                TradeLogger.logError(
                    "close order:#${orderBean.order}", "-1", "close", startTime
                )
                (mView as? TradeView)?.hideProgress()
            }

             fun handleResult(bean: BaseBean?) {

                (mView as? TradeView)?.hideProgress()

                // Progress is already hidden for every outcome. Code "10100051" refreshes the
                // trade token and toasts, "10500181" hands the same orderBean to onRequoteRetry,
                // "10500173" shows an error message, and "200" reports success.
                when (bean?.code) {
                    "10100051" -> {
                        // 日志
                        TradeLogger.logError(
                            "close order:#${orderBean.order}", "${bean.code}", "close", startTime
                        )
                        // tradeAccountLogin runs as a separate request. This close is not re-sent
                        // after the token refresh.
                        tradeAccountLogin()
                        ToastUtils.show(bean.info)
                    }
                    "10500181" -> {
                        // 日志
                        TradeLogger.logError(
                            "close order:#${orderBean.order}", "${bean.code}", "close", startTime
                        )
                        (mView as? TradeView)?.onRequoteRetry(orderBean)
                    }
                    "10500173" -> {
                        // 日志
                        TradeLogger.logError(
                            "close order:#${orderBean.order}", "${bean.code}", "close", startTime
                        )
                        (mView as? TradeView)?.showErrorMessage(bean.info.orEmpty())
                    }
                    "200" -> {
                        // 日志
                        TradeLogger.logSuccess(
                            "close order:#${orderBean.order}", "close", startTime
                        )
                        (mView as? TradeView)?.onCloseSuccess()
                    }
                    else -> {
                        // 日志
                        TradeLogger.logError(
                            "close order:#${orderBean.order}", "${bean?.code}", "close", startTime
                        )
                        ToastUtils.show(bean?.info)
                    }
                }
            }

            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })

        // 埋点
        sensorsTrack(orderBean)
    }


    /**
     * Closes every position in OrderRepository with one request. Each order carries its current
     * closePrice, taken at the moment the body is built.
     */
    override fun tradeOrdersBatchCloseV2() {
        (mView as? TradeView)?.showProgress()

        val loginObj = mapOf(
            "token" to UserSession.getTradeToken(),
            "login" to UserSession.getAccountCd(),
            "serverId" to UserSession.getServerId(),
            "orders" to getParamOrders(),
        )
        val bodyObj = JsonObject().apply {
            // GsonUtil serializes the map, including the nested orders list, into one string that
            // becomes the "data" value.
            addProperty("data", GsonUtil.toJson(loginObj))
        }
        val body = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        val callback = object : ApiObserver<Any>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? TradeView)?.hideProgress()
            }

             fun handleResult(bean: BaseBean?) {
                (mView as? TradeView)?.hideProgress()

                if ("200" != bean?.code) {
                    ToastUtils.show(bean?.msg)
                } else {
                    (mView as? TradeView)?.onBatchCloseSuccess()
                }
            }

            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        }

            mModel?.tradeOrdersBatchCloseV2(body, callback)

    }

    /**
     * Batch close for the "st" family. Unlike the V2 batch, the map is the body itself, with no
     * "data" wrapper, and it lists the stOrder of every position.
     */
    override fun tradePositionBatchClose() {
        (mView as? TradeView)?.showProgress()
        //批量平仓
        val loginObj = mapOf(
            "portfolioId" to UserSession.getPortfolioId(),
            "positionIds" to OrderRepository.positions().map { it.stOrder }
        )

        val body = GsonUtil.toJson(loginObj)
            .toRequestBody("application/json".toMediaTypeOrNull())

        val callback = object : ApiObserver<Any>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? TradeView)?.hideProgress()
            }

             fun handleResult(bean: BaseBean?) {
                (mView as? TradeView)?.hideProgress()
                // Both batch closes treat any code but "200", including a null bean, as failure
                // and show msg; only "200" calls onBatchCloseSuccess.
                if ("200" != bean?.code) {
                    ToastUtils.show(bean?.msg)

                } else {
                    (mView as? TradeView)?.onBatchCloseSuccess()
                }
            }

            override fun onNext(t: Any) {
                handleResult(t as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        }
        mModel?.tradePositionBatchClose(body, callback)
    }




    /**
     * 埋点
     */


    fun traceEditButClick(butName: String) {
        // The pressed button's name is sent as the single property button_name.
        val paramMap = mutableMapOf<String,Any>()
        paramMap["button_name"] = butName
        SensorsTracker.track("PositionCard_EditBtn_Click",org.json.JSONObject(paramMap))
    }

    /**
     * These click events are tracked with no properties.
     */
    fun traceDepositClick() {
        SensorsTracker.track("PositionPage_Deposit_Click")
    }

    fun traceNewOrderClick() {
        SensorsTracker.track("PositionPage_NewOrder_Click")
    }

    fun traceKlineClick() {
        SensorsTracker.track("PositionCard_CandlestBtn_Click")
    }

    fun traceOrderIdCopyClick() {
        SensorsTracker.track("PositionCard_OrderIDCopytBtn_Click")
    }

}
