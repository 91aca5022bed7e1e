/*
 * Builds and sends a change to a pending order, then turns the server's reply into dialogs,
 * toasts, log entries and an event. Callers set orderData, and optionally slPrice, through the
 * setters before calling tradeOrdersUpdate. That method reads orderData and several UserSession
 * values into a JSON payload and passes it to the model. An anonymous ResponseCallback then
 * branches on the reply code. setPendingTypeStr derives its sign from the same orderData, so
 * setOrderData has to run before it.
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

import unnamed.ModifyOrderContract
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.ResponseCallback
import unnamed.TradeLogger
import unnamed.UserSession
import unnamed.mathMul
import unnamed.toDoubleCatching

import unnamed.ToastUtils
class ModifyOrderPresenter : ModifyOrderContract.Presenter() {

    /**
     * Must be set before tradeOrdersUpdate, which silently does nothing when this or its order
     * number is null.
     */
    private var orderData: ShareOrderData? = null
    /**
     * Sent unchanged as the "slPrice" field, so a null here reaches the payload as it is.
     */
    private var slPrice: String? = null
    private var productData: ShareProductData? = null

    /**
     * Stays null until setPendingTypeStr has run.
     */
    private var pendingTypeStr: String? = null

    fun getOrderData(): ShareOrderData? = orderData

    fun setOrderData(orderData: ShareOrderData?) { this.orderData = orderData }

    fun setSlPrice(slPrice: String?) { this.slPrice = slPrice }

    fun setProductData(productData: ShareProductData?) { this.productData = productData }

    fun getPendingTypeStr(): String? = pendingTypeStr

    override fun tradeOrdersUpdate(tp: String, sl: String, pendingPrice: String) {
        if (orderData?.order == null) return
        // Rejects a non-positive pending price with a toast before any request or loading dialog
        // starts.
        if (pendingPrice.toDoubleCatching() <= 0.0) {
            ToastUtils.show(context.getString(R.string.error_at_price_range))
            return
        }
        val json = JsonObject()
        json.addProperty("login", UserSession.getAccountCd())
        json.addProperty("price", pendingPrice)
        // An empty stop loss or take profit is sent as "0". The log line below applies the same
        // rule.
        json.addProperty("sl", if (TextUtils.isEmpty(sl)) "0" else sl)
        json.addProperty("tp", if (TextUtils.isEmpty(tp)) "0" else tp)
        json.addProperty("st", UserSession.getStToken())
        json.addProperty("order", orderData?.order)
        json.addProperty("token", UserSession.getToken())
        json.addProperty("cmd", orderData?.cmd)
        json.addProperty("symbol", orderData?.symbol)
        json.addProperty("slPrice", slPrice)
        // The lot volume goes through mathMul with 100, or 10000 for cent accounts. Only the text
        // before the first dot is kept, so a result of "12.3" is sent as "12" and "50" stays "50".
        json.addProperty(
            "volume",
            orderData?.volume.mathMul(if (UserSession.isCentAccount()) "10000" else "100")
                .let { if (it.contains(".")) it.split(".")[0] else it }
        )
        json.addProperty("serverId", UserSession.getServerId())
        // One timestamp is shared by logStart and every later logSuccess or logFailed call, which
        // ties the start and end entries of this request together.
        val timeTmp = System.currentTimeMillis()
        TradeLogger.logStart(
            "modify order:#${orderData?.order}  at price:${pendingPrice}  take profit:${if (TextUtils.isEmpty(tp)) "0" else tp}  stop loss:${if (TextUtils.isEmpty(sl)) "0" else sl}",
            "modify",
            timeTmp
        )
        // The payload is serialised to text and wrapped as the string value of a single "data"
        // field. The request body therefore holds JSON text inside a JSON object.
        val jsonSend = JsonObject().apply { addProperty("data", json.toString()) }
        val requestBody = jsonSend.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showNetDialog()
        (mModel as? ModifyOrderContract.Model)?.tradeOrdersUpdate(
            requestBody,
            object : ResponseCallback<BaseBean>() {

                override fun onSubscribe(d: Disposable) {
                    // Registers the subscription with mRxManager so it is tracked together with
                    // the presenter's other subscriptions.
                    mRxManager.add(d)
                }

                override fun onNext(bean: BaseBean) {
                    // Code "200" is success. "10100051" and "10500173" show a failure dialog with
                    // the server's info text, or an empty string when that is null. Any other code
                    // only toasts the info text.
                    when (bean.code) {
                        "200" -> {
                            TradeLogger.logSuccess(
                                "modify order:#${orderData?.order}",
                                "modify",
                                timeTmp
                            )
                            mView?.hideNetDialog()
                            val title: String =
                                context.getString(R.string.order_modified_successfully)
                            // Turns the order's cmd code into a readable label for the success
                            // dialog. Any code not listed, including null, is labelled "Sell
                            // Stop".
                            val type = when (orderData?.cmd) {
                                "2" -> "Buy Limit"
                                "4" -> "Buy Stop"
                                "3" -> "Sell Limit"
                                "6" -> "Buy Stop Limit"
                                "7" -> "Sell Stop Limit"
                                else -> "Sell Stop"
                            }
                            val symbol = orderData?.symbol
                            val volume = orderData?.volume
                            val desc =
                                "$symbol $volume ${context.getString(R.string.lot)}\n$type\n${context.getString(
                                    R.string.order_number
                                )} #${orderData?.order}"
                            mView?.showSuccessDialog(title, desc)
                            // Posts a plain string event so EventBus subscribers to that string
                            // can react to the changed pending order.
                            EventBus.getDefault().post("change_of_pending_order")
                        }
                        "10100051" -> {
                            TradeLogger.logFailed(
                                "modify order:#${orderData?.order}",
                                bean.code.toString(),
                                "modify",
                                timeTmp
                            )
                            mView?.showFailDialog(context.getString(R.string.market_closed), bean.info ?: "")
                        }
                        "10500173" -> {
                            mView?.hideNetDialog()
                            TradeLogger.logFailed(
                                "modify order:#${orderData?.order}",
                                bean.code.toString(),
                                "modify",
                                timeTmp
                            )
                            mView?.showFailDialog(context.getString(R.string.failed), bean.info ?: "")
                        }
                        else -> {
                            TradeLogger.logFailed(
                                "modify order:#${orderData?.order}",
                                bean.code.toString(),
                                "modify",
                                timeTmp
                            )
                            mView?.hideNetDialog()
                            // The toast shows bean.info as it is, with no null fallback in this
                            // branch.
                            ToastUtils.show(bean.info)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // The base callback's error handling runs first. After that the failure is
                    // logged with the code "-1" and the loading dialog is closed.
                    super.onError(e)
                    TradeLogger.logFailed(
                        "modify order:#${orderData?.order}",
                        "-1",
                        "modify",
                        timeTmp
                    )
                    mView?.hideNetDialog()
                }
            })
    }

    // Comparison sign shown for the pending price, depending on the order type
    fun setPendingTypeStr() {
        // Codes 3, 4 and 6 give ">", while 2, 7, any other code and a null cmd give "<".
        pendingTypeStr = when (orderData?.cmd) {
            "2" -> "<"
            "3" -> ">"
            "4" -> ">"
            "6" -> ">"
            "7" -> "<"
            else -> "<"
        }
    }
}
