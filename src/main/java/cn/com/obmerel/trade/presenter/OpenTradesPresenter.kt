/*
 * Handles actions on open positions: closing an order, binding the trade account login again to
 * refresh the access token, and saving one user setting. tradeOrdersClose builds a JSON payload,
 * wraps it as a string under "data", records timing and a tracking event, then maps each reply
 * code to a view callback. Reply code "10100051" triggers bindMT4Login, whose "200" reply stores a
 * new access token on the shared user info. Each subscription's Disposable is handed to
 * mRxManager.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountPrefs
import unnamed.SensorsTracker
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.DirectionUtil
import unnamed.EmailEventManager
import unnamed.OpenTradesContract
import unnamed.SensorsUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.UserManager
import unnamed.format
import unnamed.parse
import unnamed.toVolumeString

class OpenTradesPresenter : OpenTradesContract.Presenter() {

    var currentOrderId: String = "0"
    var currentPosition: Int = 0

    override fun bindMT4Login() {
        val userInfo: UserSession = UserManager.getInstance().getUserInfo()
        val json = JsonObject()
        json.addProperty("login", userInfo.login ?: "")
        json.addProperty("serverId", userInfo.serverId ?: "")
        json.addProperty("password", userInfo.password ?: "")
        json.addProperty("token", userInfo.token ?: "")
        // A null accountType falls back to "9" and the value sent is one less, so "9" gives 8; a
        // non-numeric value makes toInt throw NumberFormatException.
        json.addProperty("accountType", (userInfo.accountType ?: "9").toInt() - 1)
        val jsonObj = JsonObject()
        // The inner object is serialized to a string, so the body's "data" field holds JSON text,
        // not a nested object.
        jsonObj.addProperty("data", json.toString())
        val body = jsonObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(body, object : BaseObserver() {
            override fun onNext(t: Any?) {
                onMT4LoginBound(t as TradeAccountLoginBean?)
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            fun onMT4LoginBound(tradeAccountLogin: TradeAccountLoginBean?) {
                // Only a "200" reply replaces and saves the stored access token; any other reply leaves
                // the user info unchanged.
                if (tradeAccountLogin?.code == "200") {
                    val accessToken = tradeAccountLogin.getData()?.getToken() ?: ""
                    userInfo.accessToken = accessToken
                    UserManager.getInstance().userInfoStore.update(userInfo)
                }
            }
        })
    }


    override fun tradeOrdersClose(orderBean: ShareOrderData, delay: Int) {
        mView?.showLoading()
        // Uses accessToken, the value bindMT4Login refreshes, rather than the login token.
        val jf = UserManager.getInstance().getUserInfo()
        val json = JsonObject()
        json.addProperty("token", jf.accessToken ?: "")
        json.addProperty("login", jf.login ?: "")
        json.addProperty("order", orderBean.order)

        // The scale string is "10000" for cent accounts and "100" otherwise. Any fractional part
        // of the result is cut at the dot, so "150.7" becomes "150" (truncated, not rounded).
        var volume = orderBean.volume.toVolumeString(if (UserManager.getInstance().userInfo.isCentAccount == true) "10000" else "100")
        if (volume.contains(".")) volume = volume.split(".")[0]

        json.addProperty("volume", volume)

        json.addProperty("maxOffset", "999999999")
        json.addProperty("symbol", orderBean.symbol)
        json.addProperty("cmd", orderBean.cmd)
        json.addProperty("lasttime", orderBean.lasttime)
        json.addProperty("serverId", jf.serverId ?: "")
        json.addProperty("price", orderBean.closePrice ?: "")
        json.addProperty("st", AppDataManager.instance.getSt() ?: "")
        // The caller's delay goes to the server as checkDelay.
        json.addProperty("checkDelay", delay)
        // Every success and failure record for this close is given this same start time.
        val startTime = System.currentTimeMillis()
        SensorsTracker.record("close order:#${orderBean.order}  volume:${orderBean.volume}", startTime)

        // The tracking event is sent before the request, so it fires whatever the outcome.
        sensorsTrack(orderBean)

        val jsonObj = JsonObject()
        jsonObj.addProperty("data", json.toString())
        val body: RequestBody = jsonObj.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.tradeOrdersClose(body, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onNext(t: Any?) {
                onTradeOrderClosed(t as BaseBean?)
            }

            fun onTradeOrderClosed(baseBean: BaseBean?) {
                // Loading is hidden first, for every reply code.
                mView?.hideLoading()
                // This code returns early after logging in to the trade account again, so it is
                // recorded and shown once.
                if (baseBean?.code == "10100051") {
                    SensorsTracker.recordFailure("close order:#${orderBean.order}", baseBean?.code.toString(),
                            "close", startTime)
                    bindMT4Login()
                    ToastUtils.show(baseBean?.info)
                    return
                }
                // The view is told the order was not found; no toast is shown.
                if (baseBean?.code == "10500181") {
                    SensorsTracker.recordFailure("close order:#${orderBean.order}", baseBean?.code.toString(),
                            "close", startTime)
                    mView?.onOrderNotFound(orderBean)
                    return
                }
                // The server's info goes to the view's error display, or an empty string when info
                // is null.
                if (baseBean?.code == "10500173") {
                    SensorsTracker.recordFailure("close order:#${orderBean.order}", baseBean?.code.toString(),
                            "close", startTime)
                    mView?.showError(baseBean?.info
                            ?: "")
                    return
                }
                // Only "200" counts as success; any other code, including a null reply, is
                // recorded as a failure and shown as a toast.
                if (baseBean?.code == "200") {
                    SensorsTracker.recordSuccess("close order:#${orderBean.order}",
                            "close", startTime)
                    mView?.onCloseSuccess()
                } else {
                    SensorsTracker.recordFailure("close order:#${orderBean.order}", baseBean?.code.toString(),
                            "close", startTime)
                    ToastUtils.show(baseBean?.info)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // Network errors are recorded with code "-1" and do not trigger a login again.
                SensorsTracker.recordFailure("close order:#${orderBean.order}", "-1",
                        "close", startTime)
                mView?.hideLoading()
            }
        })

    }

    /**
     * Sends settingValue under the setting code "us0003"; on a "00000000" reply the local item set
     * value becomes "1".
     */
    override fun userSetItemset(settingValue: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["userToken"] = UserManager.getInstance().getUserInfo().getToken() ?: ""
        map["code"] = "us0003"
        map["value"] = settingValue
        mModel?.userSetItemset(map, object : BaseObserver() {
            override fun onNext(t: Any?) {
                onUserSetItemsetDone(t as BaseBean?)
            }

            fun onUserSetItemsetDone(baseBean: BaseBean?) {
                if ("00000000" == baseBean?.getResultCode())
                    UserManager.getInstance().userInfo.setItemSet("1")
            }

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }
        })
    }

    /**
     * Builds the "TradeClose_Submit" tracking event from the order; product_group and trade_mode
     * are sent empty.
     */
    private fun sensorsTrack(data: ShareOrderData) {
        val map = JSONObject()
        map.put("trade_type", SensorsUtils.getTradeType())
        map.put("product_group", "")
        map.put("product_symbol", data.symbol.format())
        // The direction label is taken from DirectionUtil.isBuy on the order's cmd.
        map.put("trade_direction", if (DirectionUtil.isBuy(data.cmd)) "Buy" else "Sell")
        map.put("button_name", "Close")
        map.put("order_id", data.order.format())
        // Each flag is 1 only when the parsed value equals 1, and 0 otherwise.
        map.put("is_profit", if (data.takeProfit.parse("0") == 1) 1 else 0)
        map.put("is_loss", if (data.stopLoss.parse("0") == 1) 1 else 0)
        map.put("trade_mode", "")
        map.put("account_platform", SensorsUtils.getAccountPlatform())
        map.put("account_type", SensorsUtils.getAccountType())
        map.put("account_currency", AccountPrefs.getCurrency())
        EmailEventManager.track("TradeClose_Submit", map)
    }

}
