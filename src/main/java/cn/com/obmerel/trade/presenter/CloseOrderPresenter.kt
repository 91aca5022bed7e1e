/*
 * Validates a requested close amount for one open order, builds the close request and sends it
 * through the model, then passes the server's answer on to the view, a toast or a fresh login.
 * Callers first store the order and the typed volume through the setters, and closeOrder reads
 * them when it runs. When the server answers with code 10100051, mt4Login fetches a new trade
 * token, saves it on the stored user and shows the original message; it does not resend the close.
 * A single start time is passed to every SensorsTracker call for the request, and a separate
 * analytics event is sent before submission.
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
import org.json.JSONObject
import unnamed.AccountPrefs
import unnamed.SensorsTracker
import unnamed.AppDataManager
import unnamed.BaseObserver
import unnamed.CloseOrderView
import unnamed.DirectionUtil
import unnamed.EmailEventManager
import unnamed.IntParser
import unnamed.PlatformInfo
import io.reactivex.disposables.Disposable
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager

class CloseOrderPresenter : CloseOrderContract.Presenter() {

    private var productData: ShareProductData? = null
    private var orderData: ShareOrderData? = null
    private var isPartiallyClose = true
    private var closeVolume = ""
    private var profitDigits = 0

    /**
     * checkDelay goes into the request unchanged. The method returns silently when no order or
     * order id is set; every other rejection shows a toast and sends nothing.
     */
    override fun closeOrder(checkDelay : Int) {
        val order = orderData?: return
        if (order.order == null){
            return
        }
        if (TextUtils.isEmpty(closeVolume)){
            ToastUtils.show(context.getString(R.string.please_enter_correct_volume))
            return
        }
        var input = IntParser.parseFloatSafely(closeVolume)
        // Rejects zero or more than the order's open volume; for example, an open volume of 1.00
        // with a closeVolume of 1.5 fails here.
        if (input == 0F || input > IntParser.parseFloatSafely(order.volume)){
            ToastUtils.show(context.getString(R.string.number_error))
            return
        }

        // compare returns -1 when closeVolume is below the order's minimum volume. A missing
        // minimum counts as "0", so only the checks above apply.
        if (IntParser.compare(closeVolume, order.minvolume ?: "0") == -1){
            ToastUtils.show(context.getString(R.string.number_error))
            return
        }

        val userInfo = UserManager.getInstance().getUserInfo()
        val jsonObject = JsonObject()
        jsonObject.addProperty("token", userInfo.getTradeToken())
        jsonObject.addProperty("login", userInfo.getAccountId())
        jsonObject.addProperty("order", order.order)
        // the volume is sent as a whole number of the account's smallest lot unit
        var curClosedVolume = IntParser.multiply(closeVolume,if (UserManager.getInstance().getUserInfo().useLargeVolumeUnit() == true) "10000" else "100")
        // Any fraction left after scaling is dropped, not rounded: 0.015 lots at a factor of 100
        // gives 1.5, which is sent as 1.
        jsonObject.addProperty("volume",if (curClosedVolume.contains(".")) curClosedVolume.split(".")[0] else curClosedVolume)
        jsonObject.addProperty("maxOffset",999999999)
        jsonObject.addProperty("symbol", order.symbol)
        jsonObject.addProperty("cmd", order.cmd)
        jsonObject.addProperty("serverId", userInfo.getServerId())
        jsonObject.addProperty("price", order.closePrice)
        jsonObject.addProperty("lasttime", order.lasttime?:"")
        jsonObject.addProperty("st", AppDataManager.getInstance().getSt())
        jsonObject.addProperty("checkDelay",checkDelay)

        // The parameter object is serialised to text and wrapped as the string value of "data", so
        // the body has the form {"data":"{\"token\":...}"}.
        val dataObject = JsonObject()
        dataObject.addProperty("data", jsonObject.toString())
        val jsonStr = dataObject.toString()
        val body = jsonStr.toRequestBody("application/json".toMediaTypeOrNull())

        // startTime is captured once and reused by the log calls inside the callbacks below.
        val startTime = System.currentTimeMillis()
        SensorsTracker.getInstance().logRequest("close order:${order.order?:null}  volume:#${closeVolume}",startTime)
        // The analytics event is sent as soon as the input passes validation, whatever the server
        // answers later.
        sensorsTrack()
        (mView as CloseOrderView?)?.showLoading()
        (mModel as CloseOrderContract.Model?)?.closeOrder(body, object : BaseObserver<BaseBean>() {

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            // Codes are checked in order. 10100051 hands off to mt4Login before hideLoading, so
            // the loading view stays until the login callback hides it. 10500181 tells the view
            // the close was rejected. Any other code except 200 toasts the server's info text, and
            // only 200 reports success. The log text reads orderData when the answer arrives, not
            // when the request was sent.
            override fun onHandleSuccess(baseBean: BaseBean) {
                if (baseBean.code == "10100051"){
                    SensorsTracker.getInstance().logFailure("close order:#${this@CloseOrderPresenter.orderData?.order?:null}",baseBean.code.toString(),"close",startTime)
                    mt4Login(baseBean.info)
                    return
                }
                (mView as CloseOrderView?)?.hideLoading()
                if (baseBean.code == "10500181"){
                    SensorsTracker.getInstance().logFailure("close order:#${this@CloseOrderPresenter.orderData?.order?:null}",baseBean.code.toString(),"close",startTime)
                    (mView as CloseOrderView?)?.onCloseOrderRejected()
                    return
                }
                if (baseBean.code != "200") {
                    SensorsTracker.getInstance().logFailure("close order:#${this@CloseOrderPresenter.orderData?.order?:null}",baseBean.code.toString(),"close",startTime)
                    ToastUtils.show(baseBean.info)
                    return
                }
                (mView as CloseOrderView?)?.onCloseOrderSucceeded()
                SensorsTracker.getInstance().logSuccess("close order:#${this@CloseOrderPresenter.orderData?.order?:null}","close",startTime)

            }

            // A failed request is logged with code -1 and the loading indicator is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                SensorsTracker.getInstance().logFailure("close order:#${this@CloseOrderPresenter.orderData?.order?:null}","-1","close",startTime)
                (mView as CloseOrderView?)?.hideLoading()
            }
        })
    }

    /**
     * Logs in again with the stored login token and password. accountType is the stored type minus
     * one, so "2" becomes 1. msg is the info text from the refused close, and it is shown on
     * success, on an unexpected code and on error.
     */
    override fun mt4Login(msg: String?) {
        val userInfo = UserManager.getInstance().getUserInfo()
        val jsonObject = JsonObject()
        jsonObject.addProperty("login", userInfo.getAccountId())
        jsonObject.addProperty("serverId", userInfo.getServerId())
        jsonObject.addProperty("token", userInfo.getLoginToken())
        jsonObject.addProperty("password", userInfo.getPassword())
        jsonObject.addProperty("accountType", IntParser.parseIntSafely(userInfo.getAccountType())-1)

        val dataObject = JsonObject()
        dataObject.addProperty("data", jsonObject.toString())
        val jsonStr = dataObject.toString()
        val body = jsonStr.toRequestBody("application/json".toMediaTypeOrNull())

        (mModel as CloseOrderContract.Model?)?.bindMT4Login(body, object : BaseObserver<TradeAccountLoginBean>() {

            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onHandleSuccess(mt4Bean: TradeAccountLoginBean) {
                (mView as CloseOrderView?)?.hideLoading()
                // On 200, the new trade token replaces the old one and the user row is updated
                // through the DAO, so the next closeOrder sends it. Code 10100027 goes to the view
                // with no toast.
                if (mt4Bean.code == "200") {
                    val token = mt4Bean.data?.token
                    val user = UserManager.getInstance().getUserInfo()
                    user.setTradeToken(token)
                    UserManager.getInstance().getDaoSession().getUserInfoDao().update(user)
                    ToastUtils.show(msg)
                } else if (mt4Bean.code == "10100027") {
                    (mView as CloseOrderView?)?.onMt4LoginRejected()
                } else {
                    ToastUtils.show(msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as CloseOrderView?)?.hideLoading()
                ToastUtils.show(msg)
            }
        })

    }

    /**
     * Builds the TradeClose_Submit properties from the current orderData. The direction is Buy
     * when DirectionUtil says so and Sell otherwise. is_profit or is_loss is 1 only when take
     * profit or stop loss compares above 0. button_name is fixed whatever isPartiallyClose holds.
     */
    private fun sensorsTrack(){
        val property = JSONObject()
        property.put("trade_type", PlatformInfo.getTradeType())
        property.put("product_group", "")
        property.put("product_symbol", StringUtils.ifNull(orderData?.symbol))
        property.put("trade_direction", if (DirectionUtil.isBuyOrder(orderData?.cmd)) "Buy" else "Sell")
        property.put("button_name", "Partially Close")
        property.put("order_id", StringUtils.ifNull(orderData?.order))
        property.put("is_profit", if (IntParser.compare(orderData?.takeProfit,"0") == 1) 1 else 0)
        property.put("is_loss", if (IntParser.compare(orderData?.stopLoss,"0") == 1) 1 else 0)
        property.put("trade_mode", "")
        property.put("account_platform",PlatformInfo.getAccountPlatform())
        property.put("account_type",PlatformInfo.getAccountType())
        property.put("account_currency", AccountPrefs.getCurrency())
        EmailEventManager.sendEvent("TradeClose_Submit", property)
    }

    fun getOrderData(): ShareOrderData? {
        return orderData
    }

    /**
     * closeOrder reads this when it is called and does nothing while it, or its order field, is
     * null.
     */
    fun setOrderData(orderData: ShareOrderData?) {
        this.orderData = orderData
    }

    fun getProductData(): ShareProductData? {
        return productData
    }

    fun setProductData(productData: ShareProductData?) {
        this.productData = productData
    }

    fun isPartiallyClose(): Boolean {
        return isPartiallyClose
    }

    fun setPartiallyClose(partiallyClose: Boolean) {
        isPartiallyClose = partiallyClose
    }

    fun getCloseVolume(): String {
        return closeVolume
    }

    /**
     * Holds the text as the user typed it; closeOrder parses and validates it as a lot amount.
     */
    fun setCloseVolume(closeVolume: String) {
        this.closeVolume = closeVolume
    }

    fun getProfitDigits(): Int {
        return profitDigits
    }

    fun setProfitDigits(profitDigits: Int) {
        this.profitDigits = profitDigits
    }
}
