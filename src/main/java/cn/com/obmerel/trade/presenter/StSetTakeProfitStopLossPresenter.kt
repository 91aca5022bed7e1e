/*
 * Sends new take-profit and stop-loss values for one order and confirms the result to the view.
 * Callers set orderBean, tpParam and slParam before stTradePositionUpdate. The two values are sent
 * unchanged as JSON strings, and orderBean's orderId goes out as positionId. On code "200" it
 * builds a three-line confirmation from orderBean and passes "change_of_open_order" to ha2.c().l.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.R
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.data.trade.StTradePositionUpdateBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import unnamed.DirectionUtil
import unnamed.StSetTakeProfitStopLossContract
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ha2
import unnamed.sy1

class StSetTakeProfitStopLossPresenter : StSetTakeProfitStopLossContract.Presenter() {

    var orderBean: StShareOrderData? = null
    /**
     * Sent as-is in the takeProfit field, including an empty string if never set.
     */
    var tpParam = ""
    /**
     * Sent as-is in the stopLoss field, including an empty string if never set.
     */
    var slParam = ""

    override fun stTradePositionUpdate() {
        mView?.showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserManager.getInstance().accountInfo.portfolioId ?: "")
        jsonObject.addProperty("positionId", orderBean?.orderId ?: "")
        jsonObject.addProperty("stopLoss", slParam)
        jsonObject.addProperty("takeProfit", tpParam)
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionUpdate(body, object : BaseObserver<StTradePositionUpdateBean?>() {
            override fun onSubscribe(d: sy1?) {
                mRxManager.add(d)
            }

            override fun onNext(value: StTradePositionUpdateBean?) {
                mView?.hideLoading()
                // Any other code, including a null response, shows the server message and skips
                // the confirmation and the change notice.
                if (value?.code != "200") {
                    ToastUtils.show(value?.msg)
                    return
                }

                // Product, volume and the lot label; then "Buy Market" or "Sell Market" from
                // DirectionUtil; then the order number. For example, volume 0.1 on EURUSD starts
                // "EURUSD 0.1 ". Null fields print as "null".
                val msg = "${orderBean?.product} ${orderBean?.volume} ${context.getString(R.string.lot)}\n" +
                        "${if (DirectionUtil.isBuy(orderBean?.direction)) "Buy Market" else "Sell Market"}\n" +
                        "${context.getString(R.string.order_number)} #${orderBean?.orderIdDisplay}"
                mView?.showConfirmed(context.getString(R.string.trade_confirmed), msg)
                ha2.c().l("change_of_open_order")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
