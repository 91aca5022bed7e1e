/*
 * Closes all or part of an open position. It first sends a tracking event, then posts a JSON body
 * with portfolio, position and volume. It reports success or the server message to the view.
 * Callers set orderBean and closeVolume before calling stTradePositionClose. The loading indicator
 * shown at the start is hidden on every response and on error.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.StShareOrderData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountPrefs
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.DirectionUtil
import unnamed.EmailEventManager
import unnamed.IntParser
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.TrackUtil
import unnamed.UserManager

class StCloseOrderPresenter : StCloseOrderContract.Presenter() {
    var orderBean: StShareOrderData? = null
    var profitDigits = 0
    var isPartiallyClose = true
    /**
     * Sent unchanged as the volume field of the close request, so an empty string is sent as is.
     */
    var closeVolume: String = ""

    /**
     * Builds a TradeClose_Submit event from the current order, and a missing product or order id
     * is sent as an empty string.
     */
    private fun sensorsTrack() {
        val paramsJson = JSONObject()
        paramsJson.put("trade_type", TrackUtil.tradeType())
        paramsJson.put("product_group", "")
        paramsJson.put("product_symbol", StringUtils.orEmpty(orderBean?.product))
        paramsJson.put("trade_direction", if (DirectionUtil.isBuy(orderBean?.direction)) "Buy" else "Sell")
        paramsJson.put("button_name", "Partially Close")
        paramsJson.put("order_id", StringUtils.orEmpty(orderBean?.orderIdDisplay))
        val tpInt: Int = IntParser.parseInt(orderBean?.takeProfit, "0")
        // is_profit and is_loss are 1 only when the parsed value equals exactly 1, and 0 for
        // anything else.
        paramsJson.put("is_profit", if (tpInt == 1) 1 else 0)
        val slInt: Int = IntParser.parseInt(orderBean?.stopLoss, "0")
        paramsJson.put("is_loss", if (slInt == 1) 1 else 0)
        paramsJson.put("trade_mode", "")
        paramsJson.put("account_platform", TrackUtil.platform())
        paramsJson.put("account_type", TrackUtil.accountType())
        paramsJson.put("account_currency", AccountPrefs.currency())
        EmailEventManager.track("TradeClose_Submit", paramsJson)
    }

    override fun stTradePositionClose() {
        mView?.showLoading()
        // Tracking runs before the request, so the event is recorded even when the close later
        // fails.
        sensorsTrack()

        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserManager.getInstance().accountInfo().portfolioId() ?: "")
        // A null orderBean and a null orderId both lead to an empty positionId.
        jsonObject.addProperty("positionId", if (orderBean != null) if(orderBean?.orderId != null) orderBean?.orderId else "" else "")
        jsonObject.addProperty("volume", closeVolume)
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionClose(body, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(baseBean: Any?) {
                handleResponse(baseBean as BaseBean?)
            }

            // Failures never reach handleResponse, so loading is hidden here after the base error
            // handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleResponse(baseBean: BaseBean?) {
                mView?.hideLoading()
                // A null response or any code other than "200" shows the server message, and
                // closeSuccess is not called.
                if ("200" != baseBean?.code) {
                    ToastUtils.show(baseBean?.msg)
                    return
                }
                mView?.closeSuccess()
            }
        })
    }
}
