/*
 * Saves new stop-loss and take-profit levels for one open position. The caller sets orderBean,
 * slParam and tpParam, then calls stTradePositionUpdate, which posts them with the portfolio id
 * and the order's stOrder. On code "200" it shows a success dialog with a three-line order
 * summary. It then posts "change_of_open_order" on the default EventBus for subscribers; any other
 * code toasts the server message.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.StTradePositionUpdateBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.TradeTypeHelper
import unnamed.StSetTakeProfitStopLossContract
import unnamed.ToastUtil
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

import unnamed.ToastUtils
import unnamed.UserSession
class StSetTakeProfitStopLossPresenter : StSetTakeProfitStopLossContract.Presenter() {
    var orderBean: ShareOrderData? = null
    /**
     * slParam and tpParam are sent verbatim as strings; an empty value is passed through as it is.
     */
    var slParam: String = ""
    var tpParam: String = ""

    override fun stTradePositionUpdate() {
        mView?.showLoading()
        val jsonParam = JsonObject()
        jsonParam.addProperty("portfolioId",UserSession.getPortfolioId())
        jsonParam.addProperty("positionId",orderBean?.stOrder?:"")
        jsonParam.addProperty("stopLoss",slParam)
        jsonParam.addProperty("takeProfit",tpParam)
        val body =
            jsonParam.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionUpdate(body, object : ApiCallback<StTradePositionUpdateBean?>() {
            public override fun onHandleSuccess(bean: StTradePositionUpdateBean?) {
                mView?.hideLoading()
                if(bean?.code != "200"){
                    ToastUtils.show(bean?.msg)
                }else{
                    // Example: symbol "EURUSD", volume "0.10", a buy order numbered 123 gives
                    // "EURUSD 0.10 <lot>", then "Buy Market", then "<order number> #123".
                    var con = orderBean?.symbol + " " + orderBean?.volume + " " + context.getString(R.string.lot) + "\n" +
                            (if (TradeTypeHelper.isBuy(orderBean?.cmd)) "Buy Market" else "Sell Market") + "\n" +
                            context.getString(R.string.order_number) + " #" + orderBean?.order
                    mView?.showSuccessDialog(context.getString(R.string.set_up_successfully),con)
                    // Posted only after a successful update, after the dialog has been requested.
                    EventBus.getDefault().post("change_of_open_order")
                }
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
