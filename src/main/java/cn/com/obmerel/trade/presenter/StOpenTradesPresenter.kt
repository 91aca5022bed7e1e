/*
 * Handles closing a copy-trading position and saving a display preference. stTradePositionClose
 * posts the portfolio id, the position id (taken from orderData.orderId) and the volume. On code
 * "200" it tells the view which id closed, and otherwise it toasts the message. After handing the
 * request to the model, it also sends a "TradeClose_Submit" tracking event, whatever the server's
 * reply. userSetItemset saves the preference "us0003" with the given position, and on success
 * marks the user's itemset value as "1". currentPosition is only stored and returned here.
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
import unnamed.DirectionUtil
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.IntParser
import unnamed.StOpenTradesContract
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.TradeAccountInfo
import unnamed.UserManager

class StOpenTradesPresenter : StOpenTradesContract.Presenter() {
    
    /**
     * The index kept for the view through the getter and setter. No request in this class reads
     * it.
     */
    private var currentPosition: Int = 0
    
    /**
     * 神策埋点 - 平仓提交
     */
    private fun sensorsTrack(data: StShareOrderData?) {
        val json = JSONObject()
        json.put("trade_type", TradeAccountInfo.getTradeType())
        json.put("product_group", "")
        json.put("product_symbol", StringUtils.ifNull(data?.product))
        json.put("trade_direction", if (DirectionUtil.isBuyOrder(data?.direction)) "Buy" else "Sell")
        json.put("button_name", "Close")
        json.put("order_id", StringUtils.ifNull(data?.orderIdDisplay))
        // Each flag is 1 only when IntParser.compare of the level against "0" returns 1, and 0
        // otherwise. is_loss follows the same rule for stopLoss.
        json.put("is_profit", if (IntParser.compare(data?.takeProfit, "0") == 1) 1 else 0)
        json.put("is_loss", if (IntParser.compare(data?.stopLoss, "0") == 1) 1 else 0)
        json.put("trade_mode", "")
        json.put("account_platform", TradeAccountInfo.getAccountPlatform())
        json.put("account_type", TradeAccountInfo.getAccountType())
        json.put("account_currency", AccountPrefs.getCurrency())
        EmailEventManager.trackEvent("TradeClose_Submit", json)
    }
    
    /**
     * ST平仓
     */
    override fun stTradePositionClose(orderData: StShareOrderData?) {
        mView?.showNetDialog()
        
        val json = JsonObject()
        json.addProperty("portfolioId", AccountPrefs.getStPortfolioId())
        // The order's orderId is sent as the positionId, and empty strings stand in when orderData
        // or a field is null.
        json.addProperty("positionId", orderData?.orderId ?: "")
        json.addProperty("volume", orderData?.volume ?: "")
        
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        
        mModel?.stTradePositionClose(body, object : BaseObserver() {
            override fun onHandleSuccess(t: Any?) {
                val data = t as BaseBean?
                handlePositionCloseResult(data)
            }
            
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            
            private fun handlePositionCloseResult(data: BaseBean?) {
                mView?.hideNetDialog()
                
                // On failure it returns early, so onPositionClosed runs only for code "200".
                if (data?.code != "200") {
                    ToastUtils.show(data?.msg)
                    return
                }
                
                mView?.onPositionClosed(orderData?.orderId ?: "")
            }
            
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
        
        // Sits outside the observer, so the event is recorded for every close attempt, successful
        // or not.
        sensorsTrack(orderData)
    }
    
    /**
     * 用户设置偏好设置
     */
    override fun userSetItemset(position: Int) {
        // Unlike the close call, this sends a plain map with the user token, the fixed preference
        // code and the position.
        val json = HashMap<String, Any>()
        json["userToken"] = AccountPrefs.getUserToken()
        json["code"] = "us0003"
        json["value"] = position
        
        // There is no onError override or dialog here, so failures are not reported to the view.
        mModel?.userSetItemset(json, object : BaseObserver() {
            override fun onHandleSuccess(t: Any?) {
                val data = t as BaseBean?
                handleItemsetResult(data)
            }
            
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            
            private fun handleItemsetResult(data: BaseBean?) {
                // Success here is resultCode "00000000", not code "200". The stored value is the
                // constant "1", not the position that was sent.
                if ("00000000" == data?.resultCode) {
                    UserManager.getInstance().getUserInfo().setItemsetValue("1")
                }
            }
        })
    }
    
    fun getCurrentPosition(): Int = currentPosition
    fun setCurrentPosition(value: Int) {
        currentPosition = value
    }
}
