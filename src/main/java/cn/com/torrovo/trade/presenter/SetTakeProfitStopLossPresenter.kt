/*
 * Sends a take-profit and stop-loss change for one open order and reports the server's result code
 * to the view. The request is built from the order's own price, volume, cmd and symbol plus the
 * slParam and tpParam strings set beforehand. On success it shows a summary and posts
 * "change_of_open_order" on the default EventBus for other listeners.
 */
package cn.com.torrovo.trade.presenter

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.NumberUtil
import unnamed.SetTakeProfitStopLossContract
import unnamed.ToastUtil
import unnamed.TradeLogger

import unnamed.ToastUtils
class SetTakeProfitStopLossPresenter: SetTakeProfitStopLossContract.Presenter() {
    var orderData: ShareOrderData? = null
    var productData: ShareProductData? = null

    var slParam: String = ""
    var tpParam: String = ""

    override fun tradeOrdersUpdate() {
        // Returns without a request or loading state when there is no order or order id.
        if(orderData==null || orderData?.order==null) return
        // Uses the order's whole volume, converted as for a close: multiply by 100, or 10000 for
        // cent accounts, then drop the fraction. 0.01 lots becomes "1".
        var mCloseVolume = NumberUtil.multiply(orderData?.volume, if (UserSession.isCentAccount()) "10000" else "100")
        if (mCloseVolume.contains(".")) {
            mCloseVolume = mCloseVolume.split(".")[0]
        }
        val jsonData = JsonObject()
        jsonData.addProperty("login", UserSession.getAccountCd())
        // The order's openPrice is sent as the price, not a current quote.
        jsonData.addProperty("price", orderData?.openPrice)
        // An empty stop loss or take profit is sent as "0". The log line below applies the same
        // default.
        jsonData.addProperty("sl", if(TextUtils.isEmpty(slParam)) "0" else slParam)
        jsonData.addProperty("tp", if(TextUtils.isEmpty(tpParam)) "0" else tpParam)
        jsonData.addProperty("order", orderData?.order)
        jsonData.addProperty("token", UserSession.getToken())
        jsonData.addProperty("cmd", orderData?.cmd)
        jsonData.addProperty("symbol", orderData?.symbol)
        jsonData.addProperty("volume", mCloseVolume)
        jsonData.addProperty("serverId", UserSession.getServerId())

        val startTime = System.currentTimeMillis()
        TradeLogger.logRequest(
            "modify order:#" + orderData?.order + "  take profit:" + (if(TextUtils.isEmpty(tpParam)) "0" else tpParam) + "  stop loss:" + (if(!TextUtils.isEmpty(slParam)) slParam else "0"), "modify", startTime
        )

        val postBody = JsonObject()
        // The server receives the inner object serialized as a string in a "data" field.
        postBody.addProperty("data", jsonData.toString())

        val requestBody =
            postBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()
        mModel?.tradeOrdersUpdate(requestBody,object: ApiCallback<Any?>(){
            override fun onNext(result: Any?) {
                // The cast to BaseBean is unchecked, so any other result type throws here.
                handleResult(result as BaseBean)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            fun handleResult(bean: BaseBean){
                when (bean?.code) {
                    "200" -> {
                        TradeLogger.logSuccess("modify order:#" + orderData?.order, "modify", startTime)
                        mView?.hideLoading()
                        val title =
                            context.getString(R.string.set_up_successfully)
                        val msg =
                            "${orderData?.symbol} ${orderData?.volume} ${context.getString(R.string.lot)}\n" +
                                    "${if (orderData?.cmd == "1") "Sell Market" else "Buy Market"}\n" +
                                    "${context.getString(R.string.order_number)} #${orderData?.order}"
                        mView?.showSuccess(title, msg)
                        EventBus.getDefault().post("change_of_open_order")// 修改成功
                    }
                    "10100051" -> {
                        TradeLogger.logFailure("modify order:#" + orderData?.order, bean.code.toString(), "modify", startTime)
                        // This branch shows the server's info through showError and makes no
                        // hideLoading call or re-login attempt of its own.
                        mView?.showError(bean.info)
                    }
                    "10500173" -> {
                        mView?.hideLoading()
                        TradeLogger.logFailure("modify order:#" + orderData?.order, bean.code.toString(), "modify", startTime)
                        // A null info is passed as an empty string, because showStopsError takes a
                        // non-null value.
                        mView?.showStopsError(bean.info ?: "")
                    }
                    else -> {
                        TradeLogger.logFailure("modify order:#" + orderData?.order, bean.code.toString(), "modify", startTime)
                        mView?.hideLoading()
                        ToastUtils.show(bean.info)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // A transport failure logs code "-1" and hides loading. Any message comes from the
                // base callback.
                super.onError(e)
                TradeLogger.logFailure("modify order:#" + orderData?.order, "-1", "modify", startTime)
                mView?.hideLoading()
            }
        })
    }
}
