/*
 * Sends a take-profit and stop-loss change for one open order and reports the result to the view,
 * renewing the trade token when the server reports the trade session expired. The caller sets
 * orderData, tpParam and slParam, then calls setTakeprofitStoploss, which builds a JSON payload,
 * serializes it as a string under "data", and sends it through mModel. Each response code is
 * routed to tracking plus a success dialog, a failure view, a toast or mt4Login. Both requests
 * hand their subscriptions to mRxManager.
 */
package cn.com.obmerel.trade.presenter

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.BaseObserver
import unnamed.IntParser
import unnamed.SetTakeProfitStopLossContract
import unnamed.SetTakeProfitStopLossView
import unnamed.SignInfo
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ha2
import unnamed.sy1

class SetTakeProfitStopLossPresenter : SetTakeProfitStopLossContract.Presenter() {
    /**
     * Must hold an order with a non-null order number before setTakeprofitStoploss runs; the
     * response handler reads this field again when it builds its messages.
     */
    var orderData: ShareOrderData? = null
    var productData: ShareProductData? = null

    /**
     * Raw user inputs for the new targets; an empty string is both sent and tracked as "0".
     */
    var tpParam: String = ""
    var slParam: String = ""

    /**
     * On code 200 the returned trade token is stored on the user and persisted through the DAO;
     * code 10100027 shows token expiry and returns without a toast; any other code, and any error,
     * toasts info.
     */
    override fun mt4Login(info: String?) {
        val user: SignInfo = UserManager.getInstance().getUserInfo()

        val jsonObject = JsonObject()
        // Nulls are passed straight through here, and Gson's addProperty stores a null String as
        // JSON null rather than "".
        jsonObject.addProperty("login", user.accountId)
        jsonObject.addProperty("serverId", user.serverId)
        jsonObject.addProperty("token", user.userToken)
        // The account type goes out one lower than its parsed value, e.g. "2" becomes 1.
        jsonObject.addProperty("accountType", IntParser.parseInt(user.accountType) - 1)
        jsonObject.addProperty("password", user.password)
        val param = JsonObject()
        param.addProperty("data", jsonObject.toString())
        val route = param.toString()
        val body = route.toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(body, object : BaseObserver() {
            override fun handleSuccess(obj: Any) {
                this.handleMt4LoginResponse(obj as TradeAccountLoginBean)
            }
            override fun handleSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }
            private fun handleMt4LoginResponse(mt4Bean: TradeAccountLoginBean) {
                (mView as SetTakeProfitStopLossView?)?.hideLoading()
                if ("200" == mt4Bean.code) {
                    val user: SignInfo = UserManager.getInstance().getUserInfo()
                    val data = mt4Bean.data
                    user.setTradeToken(data?.token)
                    val dao = UserManager.getInstance().getDaoSession().getUserInfoDao()
                    dao.update(user)
                    ToastUtils.show(info)
                } else {
                    if ("10100027" == mt4Bean.code) {
                        (mView as SetTakeProfitStopLossView?)?.showTokenExpired()
                        return
                    }
                    ToastUtils.show(info)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as SetTakeProfitStopLossView?)?.hideLoading()
                ToastUtils.show(info)
            }
        })
    }

    override fun setTakeprofitStoploss() {
        val currentOrder = this.orderData
        // Without an order number there is nothing to modify, so the method returns before it
        // shows loading or starts tracking.
        if (currentOrder == null || currentOrder.order == null) {
            return
        }
        val user: SignInfo = UserManager.getInstance().getUserInfo()

        val jsonObject = JsonObject()
        jsonObject.addProperty("login", user.accountId)
        // The order's open price is sent as price alongside the sl and tp values.
        jsonObject.addProperty("price", currentOrder.openPrice)
        jsonObject.addProperty(
            "sl",
            if (TextUtils.isEmpty(slParam)) "0" else slParam
        )
        jsonObject.addProperty(
            "tp",
            if (TextUtils.isEmpty(tpParam)) "0" else tpParam
        )
        jsonObject.addProperty("order", currentOrder.order)
        jsonObject.addProperty("token", user.tradeToken)
        jsonObject.addProperty("cmd", currentOrder.cmd)
        jsonObject.addProperty("symbol", currentOrder.symbol)
        // The volume is scaled by 10000 when isLargeLotUnit() returns true and by 100 when it
        // returns false or null; a product such as "12.5" is then cut to "12" below.
        val volume =
            IntParser.multiply(
                currentOrder.volume,
                if (UserManager.getInstance().getUserInfo().isLargeLotUnit() ==
                    true
                ) "10000" else "100"
            )
        // only the integer part of the volume is sent
        jsonObject.addProperty("volume", if (volume.contains(".")) (volume.split("."))[0] else volume)
        jsonObject.addProperty("serverId", user.serverId)

        val start = System.currentTimeMillis()
        // The start entry records the order and both targets, e.g. "modify order:#7  take profit:0
        // stop loss:1.2" when tpParam is empty.
        SensorsTracker.getInstance().trackStartWithMessage(
            "modify order:#" + currentOrder.order + "  take profit:" + (if (TextUtils.isEmpty(
                    tpParam
                )
            ) "0" else tpParam) + "  stop loss:" + (if (!TextUtils.isEmpty(
                    slParam
                )
            ) slParam else "0"),
            "modify",
            start
        )
        val param = JsonObject()
        param.addProperty("data", jsonObject.toString())
        val route = param.toString()
        val body =
            route.toRequestBody("application/json".toMediaTypeOrNull())
        (mView as SetTakeProfitStopLossView?)?.showLoading()
        mModel?.setTakeprofitStoploss(body, object : BaseObserver() {
            override fun handleSuccess(obj: Any) {
                this.handleModifyResponse(obj as BaseBean)
            }
            override fun handleSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }
            private fun handleModifyResponse(baseBean: BaseBean) {
                // Every branch records its outcome against the same start time; all branches
                // except 10100051 hide loading themselves, while that branch leaves it to
                // mt4Login's handlers.
                when (baseBean.code) {
                    "200" -> {
                        SensorsTracker.getInstance().trackSuccess(
                            "modify order:#" + orderData?.order,
                            "modify",
                            start
                        )
                        (mView as SetTakeProfitStopLossView?)?.hideLoading()
                        val title = context.getString(R.string.trade_confirmed)
                        // The dialog text gives the symbol, the volume and the localized lot
                        // label, then "Sell Market" when cmd is "1" or "Buy Market" for any other
                        // value, and finally the order number.
                        val message = orderData?.symbol.toString() + " " + orderData?.volume
                                .toString() + " " + context.getString(R.string.lot) + "\n" + (if (orderData?.cmd == "1") "Sell Market" else "Buy Market") + "\n" + context.getString(
                            R.string.order_number
                        ) + " #" + orderData?.order
                        (mView as SetTakeProfitStopLossView?)?.showSuccessDialog(title, message)
                        ha2.c().l("change_of_open_order")
                    }
                    "10500173" -> {
                        (mView as SetTakeProfitStopLossView?)?.hideLoading()
                        // Code 10500173 goes to the view's trade-failure display with the server's
                        // info instead of a toast.
                        SensorsTracker.getInstance().trackFailureWithMessage(
                            "modify order:#" + orderData?.order,
                            baseBean.code.toString(),
                            "modify",
                            start
                        )
                        (mView as SetTakeProfitStopLossView?)?.showTradeFailure(baseBean.info ?: "")
                    }
                    // trade account session expired: log in again
                    "10100051" -> {
                        SensorsTracker.getInstance().trackFailureWithMessage(
                            "modify order:#" + orderData?.order,
                            baseBean.code.toString(),
                            "modify",
                            start
                        )
                        // Only the token is renewed; the modification is not resent, and the
                        // server's info becomes the message that mt4Login toasts.
                        mt4Login(baseBean.info)
                    }
                    else -> {
                        SensorsTracker.getInstance().trackFailureWithMessage(
                            "modify order:#" + orderData?.order,
                            baseBean.code.toString(),
                            "modify",
                            start
                        )
                        (mView as SetTakeProfitStopLossView?)?.hideLoading()
                        ToastUtils.show(baseBean.info)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A transport error is recorded with the code "-1", and loading is hidden.
                SensorsTracker.getInstance().trackFailureWithMessage(
                    "modify order:#" + orderData?.order,
                    "-1",
                    "modify",
                    start
                )
                (mView as SetTakeProfitStopLossView?)?.hideLoading()
            }
        })
    }
}
