/*
 * Sends the open-positions screen's requests: closing one position in full, closing every cached
 * position in one batch, and saving one user setting. Each method builds its body from UserSession
 * data and sends it through mModel. Results go back to mView, and each subscription's disposable
 * is added to mRxManager. Only the single close reports an analytics event, and it sends that
 * event before the response comes back. The two close calls show loading and treat code "200" as
 * success. The setting call shows no loading and checks resultCode instead.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountInfoHelper
import unnamed.OrderRepository
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.TradeTypeHelper
import unnamed.SensorsTracker
import unnamed.StOpenTradesContract
import unnamed.ToastUtil
import unnamed.compareStrings
import unnamed.ifNull
import io.reactivex.disposables.Disposable

import unnamed.ToastUtils
import unnamed.UserSession
class StOpenTradesPresenter : StOpenTradesContract.Presenter() {
    var currentPosition = 0

    // Reports the close submission to analytics
    private fun sensorsTrack(orderBean: ShareOrderData?) {
        val propertiesTradeSubmit = JSONObject()
        propertiesTradeSubmit.put("trade_type", AccountInfoHelper.tradeType())
        propertiesTradeSubmit.put("product_group", "")
        propertiesTradeSubmit.put("product_symbol", orderBean?.symbol.ifNull())
        propertiesTradeSubmit.put("trade_direction", if (TradeTypeHelper.isBuy(orderBean?.cmd)) "Buy" else "Sell")
        propertiesTradeSubmit.put("button_name", "Close")
        propertiesTradeSubmit.put("order_id", orderBean?.order.ifNull())
        propertiesTradeSubmit.put("is_profit", if (orderBean?.takeProfit.compareStrings("0") == 1) 1 else 0)
        propertiesTradeSubmit.put("is_loss", if (orderBean?.stopLoss.compareStrings("0") == 1) 1 else 0)
        propertiesTradeSubmit.put("trade_mode", "")
        propertiesTradeSubmit.put("account_platform", AccountInfoHelper.accountPlatform())
        propertiesTradeSubmit.put("account_type", AccountInfoHelper.accountType())
        propertiesTradeSubmit.put("account_currency", UserSession.getCurrencyType())
        SensorsTracker.track("TradeClose_Submit", propertiesTradeSubmit)
    }

    /**
     * Closes the given position with its whole volume, so partial closes are not possible through
     * this path.
     */
    override fun stTradePositionClose(orderBean: ShareOrderData?) {
        mView?.showLoading()
        val jsonParam = JsonObject()
        jsonParam.addProperty("portfolioId",UserSession.getPortfolioId())
        jsonParam.addProperty("positionId",orderBean?.stOrder?:"")
        // The order's full volume is sent; a null volume becomes an empty string rather than
        // stopping the request.
        jsonParam.addProperty("volume",orderBean?.volume?:"")
        val body =
            jsonParam.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionClose(body, object : ApiCallback<BaseBean?>() {
            public override fun onHandleSuccess(bean: BaseBean?) {
                mView?.hideLoading()
                if(bean?.code != "200"){
                    ToastUtils.show(bean?.msg)
                }else{
                    // The view gets the closed position's stOrder, or an empty string when it was
                    // null.
                    mView?.closePositionSuccess(orderBean?.stOrder ?: "")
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
        // Sent right after the request is issued, so the event is recorded even if the close later
        // fails.
        sensorsTrack(orderBean)
    }

    /**
     * Closes all positions currently held by OrderRepository in one request and reports success to
     * the view without an analytics event.
     */
    override fun tradePositionBatchClose() {
        mView?.showLoading()
        // Takes every position in OrderRepository.shareOrderList() at the moment of the call; an
        // empty list sends an empty positionIds array.
        val jsonMap = mapOf(
            "portfolioId" to UserSession.getPortfolioId(),
            "positionIds" to OrderRepository.shareOrderList().map { bean -> bean.stOrder }
        )
        // GsonUtil serialises the map, so positionIds goes out as a JSON array of stOrder values.
        val body = GsonUtil.toJson(jsonMap).toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        mModel!!.tradePositionBatchClose(body,
            object : ApiCallback<BaseBean?>() {
                public override fun onHandleSuccess(bean: BaseBean?) {
                    mView?.hideLoading()
                    // Same success rule as the single close: only code "200" succeeds; anything
                    // else, including a null bean, toasts msg.
                    if ("200" != bean?.code) {
                        ToastUtils.show(bean?.msg)
                    }else{
                        mView?.batchClosePositionSuccess()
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

    /**
     * Saves value under the setting code "us0003" for the current token, with no loading indicator
     * and no error callback of its own.
     */
    override fun userSetItemset(value: Int) {
        val cmdJsonMap = HashMap<String, Any>()
        cmdJsonMap["userToken"] = UserSession.getToken()
        cmdJsonMap["code"] = "us0003"
        cmdJsonMap["value"] = value
        mModel?.userSetItemset(cmdJsonMap, object : ApiCallback<BaseBean?>() {
            override fun onHandleSuccess(bean: BaseBean?) {
                // This endpoint signals success with resultCode "00000000" rather than code "200".
                // Only then is the local us0003 flag set to "1"; otherwise nothing changes and
                // nothing is shown.
                if ("00000000" == bean?.resultCode) {
                    UserSession.setItemsetFlagUs0003("1")
                }
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }
        })
    }
}
