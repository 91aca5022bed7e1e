/*
 * Closes part or all of one open position through the model layer. The caller sets orderBean and
 * closeVolume first, then calls stTradePositionClose, which builds a JSON body from the session
 * portfolio id, the order's stOrder as position id, and closeVolume. The callback hides loading,
 * then either toasts the server message or tells the view the close succeeded. The analytics event
 * is sent as soon as the request is issued, so it fires whether or not the close later succeeds.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountInfoHelper
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.TradeTypeHelper
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.compareStrings
import unnamed.ifNull
import io.reactivex.disposables.Disposable

import unnamed.ToastUtils
import unnamed.UserSession
class StCloseOrderPresenter : StCloseOrderContract.Presenter() {
    var orderBean: ShareOrderData? = null
    var profitDigits : Int = 0
    var isPartiallyClose: Boolean = true
    /**
     * Sent as the volume string exactly as set; it is not parsed or checked here.
     */
    var closeVolume: String = ""

    // Reports the partial close submission to analytics
    private fun sensorsTrack() {
        val propertiesTradeSubmit = JSONObject()
        propertiesTradeSubmit.put("trade_type", AccountInfoHelper.tradeType())
        propertiesTradeSubmit.put("product_group", "")
        propertiesTradeSubmit.put("product_symbol", orderBean?.symbol.ifNull())
        propertiesTradeSubmit.put("trade_direction", if (TradeTypeHelper.isBuy(orderBean?.cmd)) "Buy" else "Sell")
        propertiesTradeSubmit.put("button_name", "Partially Close")
        propertiesTradeSubmit.put("order_id", orderBean?.order.ifNull())
        // is_profit and is_loss are 1/0 flags, set to 1 only when the order's takeProfit or
        // stopLoss compares as 1 against "0".
        propertiesTradeSubmit.put("is_profit", if (orderBean?.takeProfit.compareStrings("0") == 1) 1 else 0)
        propertiesTradeSubmit.put("is_loss", if (orderBean?.stopLoss.compareStrings("0") == 1) 1 else 0)
        propertiesTradeSubmit.put("trade_mode", "")
        propertiesTradeSubmit.put("account_platform", AccountInfoHelper.accountPlatform())
        propertiesTradeSubmit.put("account_type", AccountInfoHelper.accountType())
        propertiesTradeSubmit.put("account_currency", UserSession.getCurrencyType())
        SensorsTracker.track("TradeClose_Submit", propertiesTradeSubmit)
    }

    override fun stTradePositionClose() {
        mView?.showLoading()
        val jsonParam = JsonObject()
        jsonParam.addProperty("portfolioId",UserSession.getPortfolioId())
        // A null orderBean or stOrder still sends the request, with an empty positionId.
        jsonParam.addProperty("positionId",orderBean?.stOrder?:"")
        jsonParam.addProperty("volume",closeVolume)
        val body =
            jsonParam.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionClose(body, object : ApiCallback<BaseBean?>() {
            public override fun onHandleSuccess(bean: BaseBean?) {
                mView?.hideLoading()
                // Any code other than the string "200" counts as failure, including a null bean,
                // and its msg is toasted.
                if(bean?.code != "200") {
                    ToastUtils.show(bean?.msg)
                }else{
                    mView?.closeOrderSuccess()
                }
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            // The base error handling runs first, then loading is hidden so the spinner is not
            // left showing after a network error.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
        // Runs right after the request is handed to mModel, before any response arrives.
        sensorsTrack()
    }
}
