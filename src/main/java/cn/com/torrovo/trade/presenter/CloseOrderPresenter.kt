/*
 * Validates a partial-close lot amount for one order, builds a nested JSON request and submits it
 * through the model, then routes the server's result code to the view. orderData and closeVolume
 * must be set before closeOrder is called. The loading indicator is shown before the request and
 * hidden in each outcome but one: on the re-login code, mt4Login takes over and hides it when its
 * own request finishes. The analytics event is sent as soon as the request is dispatched, whatever
 * the outcome.
 */
package cn.com.torrovo.trade.presenter

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.TradeAccountLoginBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountInfoHelper
import unnamed.OrderRepository
import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import unnamed.NumberUtil
import unnamed.TradeTypeHelper
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.safeString

import unnamed.ToastUtils
class CloseOrderPresenter : CloseOrderContract.Presenter() {

    var profitDigits = 0
    var isPartiallyClose = true//是否部分平仓

    var closeVolume: String = ""//平仓量
    var orderData: ShareOrderData? = null
    var productData: ShareProductData? = null
    /**
     * Builds the TradeClose_Submit analytics event. A null order or a cmd that isBuy rejects is
     * reported as "Sell". is_profit and is_loss are 1 only when NumberUtil.compare of takeProfit
     * or stopLoss against "0" returns 1, so "1.25" gives 1 and "0" gives 0.
     */
    private fun sensorsTrack() {
        //神策埋点
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put("trade_type", AccountInfoHelper.getTradeType())
        jsonObject.put("product_group", "")
        jsonObject.put("product_symbol", orderData?.symbol.safeString())
        jsonObject.put(
            "trade_direction",
            if (TradeTypeHelper.isBuy(orderData?.cmd)) "Buy" else "Sell"
        )
        jsonObject.put("button_name", "Partially Close")
        jsonObject.put("order_id", orderData?.order.safeString())
        jsonObject.put(
            "is_profit", if (NumberUtil.compare(orderData?.takeProfit, "0") == 1) 1 else 0
        )
        jsonObject.put(
            "is_loss", if (NumberUtil.compare(orderData?.stopLoss, "0") == 1) 1 else 0
        )
        jsonObject.put("trade_mode", "")
        jsonObject.put("account_platform", AccountInfoHelper.getPlatform())
        jsonObject.put("account_type", AccountInfoHelper.getAccountType())
        jsonObject.put("account_currency", UserSession.getCurrencyType())
        SensorsTracker.track("TradeClose_Submit", jsonObject)
    }


    override fun closeOrder(checkDelay: Int) {
        // A missing order or order id ends the call with no toast and no loading state.
        if (orderData == null || orderData?.order == null) return
        if (TextUtils.isEmpty(closeVolume)) {
            ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
            return
        }
        val closeLots: Float = NumberUtil.parseFloat(closeVolume)
        val openLots: Float = NumberUtil.parseFloat(orderData?.volume)
        // Rejects zero, more lots than are open, or fewer than minvolume, which counts as "0" when
        // absent. With 0.50 lots open, entering 0.80 shows the re-enter toast.
        if (closeLots == 0f || closeLots > openLots || NumberUtil.compare(
                closeVolume,
                orderData?.minvolume ?: "0"
            ) == -1
        ) {
            ToastUtils.show(context.getString(R.string.number_of_lots_re_enter))
            return
        }


        val jsonData = JsonObject()
        jsonData.addProperty("token", UserSession.getToken())
        jsonData.addProperty("login", UserSession.getAccountCd())
        jsonData.addProperty("order", orderData?.order)
        // Converts lots to the server's volume units by multiplying by 100, or by 10000 for cent
        // accounts. The fraction is then cut off, not rounded: 0.015 lots on a standard account
        // gives "1.5", which is sent as "1".
        var mCloseVolume = NumberUtil.multiply(closeVolume, if (UserSession.isCentAccount()) "10000" else "100")
        if (mCloseVolume.contains(".")) {
            mCloseVolume = mCloseVolume.split(".")[0]
        }
        jsonData.addProperty("volume", mCloseVolume)
        jsonData.addProperty("maxOffset", 999999999)
        jsonData.addProperty("symbol", orderData?.symbol)
        jsonData.addProperty("cmd", orderData?.cmd)
        jsonData.addProperty("serverId", UserSession.getServerId())
        // The current closePrice is sent as the price. lasttime is sent as an empty string when
        // the order has none.
        jsonData.addProperty("price", orderData?.closePrice)
        jsonData.addProperty("lasttime", orderData?.lasttime ?: "")
        jsonData.addProperty("st", UserSession.getStToken())
        jsonData.addProperty("checkDelay", checkDelay)


        val postBody = JsonObject()
        // The server receives the inner object serialized as a string inside a "data" field, not
        // as nested JSON.
        postBody.addProperty("data", jsonData.toString())
        // The same startTime is passed to every log call in this flow, so each outcome can be
        // timed from submission.
        val startTime = System.currentTimeMillis()
        TradeLogger.logAction("close order:" + orderData?.order + "  volume:#" + closeVolume, startTime)
        val requestBody =
            postBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()
        mModel?.closeOrder(requestBody, object : ApiCallback<Any?>() {
            override fun onNext(result: Any?) {
                // The result is cast to BaseBean without a check, so any other type throws inside
                // onNext.
                handleResult(result as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            fun handleResult(bean: BaseBean) {
                //只显示一个loading  切换登录的时候不隐藏loading
                if (bean.code == "10100051") {
                    TradeLogger.logFailure("close order:#" + orderData?.order, bean.code.toString(), "close", startTime)
                    mt4Login(bean.info)
                } else {
                    //正常隐藏loading
                    mView?.hideLoading()
                    if (bean.code == "10500181") { // 平仓 挂单不存在的错误
                        TradeLogger.logFailure("close order:#" + orderData?.order, bean.code.toString(), "close", startTime)
                        mView?.showOrderNotExist()
                    } else {
                        // Every code other than 200, 10500181 and 10100051 lands here and shows
                        // the server's info as a toast.
                        if (bean?.code != "200") {
                            TradeLogger.logFailure("close order:#" + orderData?.order, bean.code.toString(), "close", startTime)
                            ToastUtils.show(bean?.info)
                            return
                        }
                        mView?.onCloseSuccess()// 平仓请求成功
                        TradeLogger.logSuccess("close order:#" + orderData?.order, "close", startTime)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Only the log and the loading state are handled here. Anything shown to the user
                // for a failed request comes from the base callback's onError.
                super.onError(e)
                TradeLogger.logFailure("close order:#" + orderData?.order, "-1", "close", startTime)
                mView?.hideLoading()
            }
        })
        // Runs right after dispatch, so it records the submission attempt, not its result.
        sensorsTrack()
    }

    /**
     * Re-logs into the trading account with the session's stored credentials. The accountType sent
     * is the session value minus one: "2" becomes 1. errorInfo is the failed close's message,
     * shown after success, on any unhandled code and on error.
     */
    override fun mt4Login(errorInfo: String?) {
        val jsonData = JsonObject()
        jsonData.addProperty("login", UserSession.getAccountCd())
        jsonData.addProperty("serverId", UserSession.getServerId())
        jsonData.addProperty("token", UserSession.getTradeToken())
        jsonData.addProperty("password", UserSession.getPassword())
        jsonData.addProperty("accountType", NumberUtil.parseInt(UserSession.getAccountType()) - 1)

        val postBody = JsonObject()
        postBody.addProperty("data", jsonData.toString())

        val requestBody =
            postBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(requestBody, object : ApiCallback<Any?>() {
            override fun onNext(result: Any?) {
                handleResult(result as TradeAccountLoginBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            fun handleResult(bean: TradeAccountLoginBean) {
                mView?.hideLoading()
                when {
                    bean?.code == "200" -> {
                        // The close is not retried. The new trade token is stored and the original
                        // close message is shown, so the user must submit again.
                        UserSession.setTradeToken(bean.data?.token)
                        ToastUtils.show(errorInfo)
                    }
                    bean?.code == "10100027" -> {
                        // Code 10100027 asks the view for the login dialog instead of showing
                        // errorInfo.
                        mView?.showMt4LoginDialog()
                    }
                    else -> {
                        ToastUtils.show(errorInfo)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                ToastUtils.show(errorInfo)
            }
        })
    }
}
