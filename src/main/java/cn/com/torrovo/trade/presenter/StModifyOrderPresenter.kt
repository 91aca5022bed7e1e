/*
 * Sends an order update to the trading API for the current portfolio and reports the result.
 * orderData must be assigned before stTradeOrderUpdate runs: it supplies the order id and buy or
 * sell side for the request, and the symbol, volume and number shown in the success dialog. The
 * reply callback closes the loading dialog, then shows a toast on failure, or a success dialog
 * plus an EventBus event on success.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.StTradeOrderUpdateBean

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.StModifyOrderContract
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.TradeTypeHelper
import unnamed.ResponseCallback
import unnamed.UserSession

import unnamed.ToastUtils
class StModifyOrderPresenter : StModifyOrderContract.Presenter() {

    /**
     * Read both when building the request and again when the reply arrives, so replacing it
     * mid-request changes what the success dialog shows.
     */
    var orderData: ShareOrderData? = null

    /**
     * Stays null until setPendingTypeStr has run.
     */
    var pendingTypeStr: String? = null

    override fun stTradeOrderUpdate(
        priceOrder: String,
        stopLoss: String,
        takeProfit: String,
        volume: String
    ) {
        // The dialog opens before any input is checked. Every path out of the callback closes it
        // again.
        mView?.showNetDialog()
        val json = JsonObject()
        json.addProperty("portfolioId", UserSession.getPortfolioId())
        // A missing order id is sent as an empty string rather than omitted.
        json.addProperty("orderId", orderData?.stOrder ?: "")
        json.addProperty("priceOrder", priceOrder)
        json.addProperty("stopLoss", stopLoss)
        json.addProperty("takeProfit", takeProfit)
        json.addProperty("volume", volume)
        // Only orders that TradeTypeHelper recognises as buy orders are sent as "BUY". Everything
        // else, including a missing cmd, is sent as "SELL".
        json.addProperty(
            "tradeAction",
            when {
                TradeTypeHelper.isBuyOrder(orderData?.cmd) -> "BUY"
                else -> "SELL"
            }
        )
        // The JSON is sent directly as the body, without being wrapped in a "data" field.
        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        (mModel as? StModifyOrderContract.Model)?.stTradeOrderUpdate(
            requestBody,
            object : ResponseCallback<StTradeOrderUpdateBean>() {

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(stTradeOrderUpdateBean: StTradeOrderUpdateBean) {
                    // The dialog is closed before the code is checked, so it also closes for
                    // failed replies.
                    mView?.hideNetDialog()
                    // Any code other than "200" counts as failure and toasts the reply's msg.
                    if (stTradeOrderUpdateBean == null || stTradeOrderUpdateBean.code != "200") {
                        ToastUtils.show(stTradeOrderUpdateBean?.msg)
                        return
                    }
                    val title: String = context.getString(R.string.order_modified_successfully)
                    // Only codes 2, 4 and 3 get their own labels. Every other cmd, including null,
                    // is shown as "Sell Stop".
                    val type = when (orderData?.cmd) {
                        "2" -> "Buy Limit"
                        "4" -> "Buy Stop"
                        "3" -> "Sell Limit"
                        else -> "Sell Stop"
                    }
                    val symbol = orderData?.symbol
                    val volume = orderData?.volume
                    val desc =
                        "$symbol $volume ${context.getString(R.string.lot)}\n$type\n${context.getString(
                            R.string.order_number
                        )} #${orderData?.order}"
                    mView?.showSuccessDialog(title, desc)
                    EventBus.getDefault().post("change_of_pending_order")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
    }

    // Comparison sign shown for the pending price, depending on the order type
    fun setPendingTypeStr() {
        // Codes 3 and 4 give ">", while 2, any other code and a null cmd give "<".
        pendingTypeStr = when (orderData?.cmd) {
            "2" -> "<"
            "3" -> ">"
            "4" -> ">"
            else -> "<"
        }
    }

}
