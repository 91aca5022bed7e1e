/*
 * Sends an edit of one pending order's price, stop loss, take profit and volume to the server, and
 * reports the outcome to the view. Call setStOrderBean first, because stTradeOrderUpdate reads
 * that bean for the order id and direction, and again for the success message. The request is a
 * JSON body passed to mModel, and the BaseObserver callbacks hide the loading dialog. A "200" code
 * shows a success dialog and posts a pending-order change event, and any other code shows a toast.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.R
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.data.trade.StTradeOrderUpdateBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import unnamed.DirectionUtil
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.StModifyOrderContract
import unnamed.ToastUtils
import unnamed.UserManager

class StModifyOrderPresenter : StModifyOrderContract.Presenter() {
    
    /**
     * The order being edited. When it is null, the request sends an empty orderId.
     */
    private var stOrderBean: StShareOrderData? = null
    /**
     * Holds ">" or "<" to compare prices. It is either set directly or derived from the order's
     * direction by the no-argument setPendingTypeStr.
     */
    private var pendingTypeStr: String? = null
    
    /**
     * 更新待处理订单
     */
    override fun stTradeOrderUpdate(
        priceOrder: String,
        stopLoss: String,
        takeProfit: String,
        volume: String
    ) {
        // The dialog is opened before the request, and both onHandleSuccess and onError close it.
        mView?.showNetDialog()
        
        val json = JsonObject()
        json.addProperty("portfolioId", UserManager.getInstance().getStAccount().getPortfolioId() ?: "")
        json.addProperty("orderId", stOrderBean?.orderId ?: "")
        json.addProperty("priceOrder", priceOrder)
        json.addProperty("stopLoss", stopLoss)
        json.addProperty("takeProfit", takeProfit)
        json.addProperty("volume", volume)
        // The side is taken from the stored order's direction, not from any argument.
        json.addProperty("tradeAction", if (DirectionUtil.isBuyOrder(stOrderBean?.direction)) "BUY" else "SELL")
        
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        
        mModel?.stTradeOrderUpdate(body, object : BaseObserver() {
            override fun onHandleSuccess(t: Any?) {
                val data = t as StTradeOrderUpdateBean?
                mView?.hideNetDialog()
                // Only the string "200" counts as success. Any other code, including a null
                // response, falls through to a toast of msg.
                if (data?.code == "200") {
                    val successStr = context.getString(R.string.order_modified_successfully)
                    // Maps direction "2" to Buy Limit, "3" to Sell Limit and "4" to Buy Stop.
                    // Every other value, including null, becomes Sell Stop.
                    val title = when (stOrderBean?.direction) {
                        "2" -> "Buy Limit"
                        "3" -> "Sell Limit"
                        "4" -> "Buy Stop"
                        else -> "Sell Stop"
                    }
                    // Builds three lines, such as product, volume and lot text, then the order
                    // type, then the order number label with # and the display id.
                    val message = "${stOrderBean?.product} ${stOrderBean?.volume} ${context.getString(R.string.lot)}\n$title\n${context.getString(R.string.order_number)} #${stOrderBean?.orderIdDisplay}"
                    mView?.showModifySuccess(successStr, message)
                    
                    // 发送挂单变更通知
                    EventBus.getDefault().post("change_of_pending_order")
                } else {
                    ToastUtils.show(data?.msg)
                }
            }
            
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
            
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }
    
    fun getStOrderBean(): StShareOrderData? = stOrderBean
    fun setStOrderBean(value: StShareOrderData?) {
        stOrderBean = value
    }
    
    fun getPendingTypeStr(): String? = pendingTypeStr
    fun setPendingTypeStr(value: String?) {
        pendingTypeStr = value
    }
    /**
     * Directions "3" and "4" give ">", and anything else gives "<". For example, "2" gives "<".
     * Call this only after setStOrderBean, or the result is always "<".
     */
    fun setPendingTypeStr() {
        pendingTypeStr = when (stOrderBean?.direction) {
            "3", "4" -> ">"
            else -> "<"
        }
    }
}
