/*
 * Edits a pending order. tradeOrdersUpdate checks the new price, then sends the order number,
 * price, sl, tp and scaled volume as a JSON string nested in a "data" field. It logs the start and
 * the outcome through SensorsTracker under one start time. orderData and slPrice must be set
 * before the call, because the request reads them. When the server returns the re-login code,
 * mt4Login refreshes the trade token in the same nested format and stores it through the user DAO;
 * a successful edit shows a summary dialog and posts an EventBus string.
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.IntParser
import unnamed.ModifyOrderContract
import unnamed.ToastUtils
import unnamed.UserManager

class ModifyOrderPresenter : ModifyOrderContract.Presenter() {

    var productData: ShareProductData? = null
    var orderData: ShareOrderData? = null
    var slPrice: String? = null
    var pendingTypeStr: String? = null

    /**
     * Maps cmd to a comparison sign: "3", "4" and "6" give ">", while "2" and any other value,
     * including null, give "<"; call it again after orderData changes.
     */
    fun setPendingTypeStr() {
        pendingTypeStr = when (orderData?.cmd) {
            "2" -> "<"
            "3", "4", "6" -> ">"
            else -> "<"
        }
    }

    override fun mt4Login(msg: String?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        val object1 = JsonObject().apply {
            addProperty("login", userInfo.getAccountId())
            addProperty("serverId", userInfo.getServerId())
            addProperty("token", userInfo.getLoginToken())
            // The account type is sent one less than the stored value, e.g. "2" becomes 1.
            addProperty("accountType", IntParser.toIntCatching(userInfo.getAccountType()) -1)
            addProperty("password", userInfo.getPassword())
        }
        // The inner object is serialized and sent as the string value of "data", so the body is
        // JSON inside a JSON string.
        val object2 = JsonObject().apply {
            addProperty("data", object1.toString())
        }
        val body: RequestBody = object2.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(body, object : BaseObserver<TradeAccountLoginBean>() {
            override fun onNext(t: TradeAccountLoginBean) {
                onMt4LoginResult(t)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // Even on failure, the message passed in from the modify response is shown.
            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
                ToastUtils.show(msg)
            }

            private fun onMt4LoginResult(mt4Bean: TradeAccountLoginBean) {
                mView?.hideLoading()
                // On "200" the new trade token is written to the user record and persisted, and
                // tradeOrdersUpdate later reads it through getTradeToken; one specific code opens
                // the login error view instead of a toast.
                if ("200" == mt4Bean.code) {
                    val mt4_token = mt4Bean.data?.token
                    val userInfo = UserManager.getInstance().getUserInfo()
                    userInfo.setTradeToken(mt4_token)
                    UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
                    ToastUtils.show(msg)
                } else {
                    if ("10100027" == mt4Bean.code) {
                        mView?.showMt4LoginError()
                    } else {
                        ToastUtils.show(msg)
                    }
                }
            }
        })
    }

    override fun tradeOrdersUpdate(tp: String, sl: String, pendingPrice: String) {
        // Returns silently when there is no order number; a price at or below zero stops with a
        // toast before any request is made.
        if (orderData == null || orderData?.order == null) {
            return
        }
        if (IntParser.toDoubleCatching(pendingPrice) <= 0) {
            ToastUtils.show(context.getString(R.string.price_is_incorrect_enter))
            return
        }
        val userInfo = UserManager.getInstance().getUserInfo()
        val object1 = JsonObject().apply {
            addProperty("login", userInfo.getAccountId())
            addProperty("price", pendingPrice)
            // A blank sl or tp is sent as "0", the same value the log line records.
            addProperty("sl", if (TextUtils.isEmpty(sl)) "0" else sl)
            addProperty("tp", if (TextUtils.isEmpty(tp)) "0" else tp)
            addProperty("st", AppDataManager.getInstance().getSt())
            addProperty("order", orderData?.order)
            addProperty("token", userInfo.getTradeToken())
            addProperty("cmd", orderData?.cmd)
            addProperty("symbol", orderData?.symbol)
            addProperty("slPrice", slPrice)
            // Volume is scaled to server units and sent without decimals
            val volume = IntParser.mathMul(
                orderData?.volume,
                if (UserManager.getInstance().getUserInfo().getLargeVolumeUnit() == true) "10000" else "100"
            )
            // The fraction is cut off, not rounded: e.g. volume 0.015 with the multiplier 100
            // gives 1.5, which is sent as "1".
            addProperty("volume", if (volume.contains(".")) volume.split(".")[0] else volume)
            addProperty("serverId", userInfo.getServerId())
        }
        // This start time is passed to every later log call, so the start and outcome entries
        // share it.
        val time = System.currentTimeMillis()
        SensorsTracker.getInstance().logStart(
            "modify order:#" + orderData?.order
                    + "  at price:" + pendingPrice
                    + "  take profit:" + (if (TextUtils.isEmpty(tp)) "0" else tp)
                    + "  stop loss:" + (if (TextUtils.isEmpty(sl)) "0" else sl), "modify", time
        )
        val object2 = JsonObject().apply {
            addProperty("data", object1.toString())
        }
        val body: RequestBody = object2.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading() 
        mModel?.tradeOrdersUpdate(body, object : BaseObserver<BaseBean>() {
            override fun onNext(t: BaseBean) {
                onTradeOrderUpdateResult(t)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                SensorsTracker.getInstance().logFailure("modify order:#"+orderData?.order, "-1","modify", time)
                mView?.hideLoading()
            }

            private fun onTradeOrderUpdateResult(baseBean: BaseBean) {
                when (baseBean.code) {
                    "10100051" -> {
                        SensorsTracker.getInstance().logFailure("modify order:#"+orderData?.order, baseBean.code.toString(),"modify", time)
                        // Loading stays visible here; mt4Login hides it when its own request
                        // answers, then shows this response's info.
                        mt4Login(baseBean.info)
                    }
                    "10500173" -> {
                        mView?.hideLoading()
                        SensorsTracker.getInstance().logFailure("modify order:#"+orderData?.order, baseBean.code.toString(),"modify", time)
                        // This code logs a failure and shows the server info in an error dialog
                        // rather than a toast.
                        mView?.showErrorDialog(baseBean.info?:"")
                    }
                    "200" -> {
                        SensorsTracker.getInstance().logSuccess("modify order:#"+orderData?.order, "modify", time)
                        mView?.hideLoading()
                        val title = context.getString(R.string.order_modified_successfully)

                        // Any unknown command falls back to "Sell Stop", the same text as "5".
                        val typeText = when (orderData?.cmd) {
                            "2" -> "Buy Limit"
                            "3" -> "Sell Limit"
                            "4" -> "Buy Stop"
                            "5" -> "Sell Stop"
                            "6" -> "Buy Stop Limit"
                            "7" -> "Sell Stop Limit"
                            else -> "Sell Stop"
                        }
                        // Symbol, volume and lot label on the first line, the order type on the
                        // second, then the order number after "#".
                        var msg =
                            orderData?.symbol + " " + orderData?.volume + " " + context.getString(
                                R.string.lot
                            ) + "\n" +
                                    typeText + "\n" + context.getString(R.string.order_number) + " #" + orderData?.order
                        mView?.showSuccessDialog(title, msg)
                        // 待挂单信息有修改
                        EventBus.getDefault().post("change_of_pending_order")
                    }
                    else -> {
                        // Any other code logs a failure with that code and shows the server info
                        // as a toast.
                        SensorsTracker.getInstance().logFailure("modify order:#"+orderData?.order, baseBean.code.toString(),"modify", time)
                        mView?.hideLoading()
                        ToastUtils.show(baseBean.info)
                    }
                }
            }
        })
    }
}
