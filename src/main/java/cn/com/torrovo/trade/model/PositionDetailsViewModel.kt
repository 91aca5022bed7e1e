/*
 * Backs the screen for one open position or pending order, which reads the order from orderData
 * and sends close or cancel requests for it. Classic accounts go to the trade API, and
 * copy-trading accounts go to the trading API. Results reach the screen through the
 * ObservableValue fields. Other lists hear about changes through EventBus string events. Toggling
 * a favourite flips collectLiveData and hands the matching products to ProductUpdateHelper with
 * flag 1 to add or 0 to remove.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.data.trade.OrderHistoryData
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.rx2.awaitSingle
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.CollectionUtils
import unnamed.NumberUtil
import org.greenrobot.eventbus.EventBus
import unnamed.MarginCalculator
import unnamed.StringUtils
import unnamed.ObservableData as ObservableValue
import unnamed.ShareDataManager as ProductRepository
import unnamed.ProductUpdateHelper
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.TradeModeHelper
import unnamed.UserSession
import unnamed.launchRequest
import unnamed.request
import unnamed.requestNet

class PositionDetailsViewModel : BaseViewModel() {

    /**
     * The order shown on this screen. tradeOrdersClose stops at once when it is null, while the
     * cancel and copy-trading close calls send empty strings for its ids.
     */
    var orderData: ShareOrderData? = null
    var stStrategyFollow: StShareStrategyData? = null
    var historyData: OrderHistoryData? = null
    var stHistoryData: StTradeHistoryOrdersBean.Data.PortfolioDealsData? = null
    /**
     * Starts with no value, and updateCollectState treats that like true, so the first toggle
     * turns collecting off.
     */
    var collectLiveData = ObservableValue<Boolean>()
    var pendingDeleteSucceedLiveData = ObservableValue<Boolean>()
    var tradeOrdersCloseLiveData = ObservableValue<BaseBean>()
    //跟单平仓成功
    var stTradePositionCloseLiveData = ObservableValue<Long>()
    /**
     * Read from the session once, on first access, and kept for the life of this ViewModel.
     */
    val isStLogin by lazy { UserSession.isStAccount() }
    val currencyType by lazy {
        UserSession.getCurrencyType()
    }

    /**
     * Sends the symbols to the trade API's self-product update with the classic account, token and
     * server id. On success it posts "optional_product_list_update" so the favourite lists reload,
     * and a failure posts nothing.
     */
    private fun prodUpd(symbol: String) {
        val params = hashMapOf<String, Any>()
        params["account"] = UserSession.getAccountCd()
        params["token"] = UserSession.getToken()
        params["serverId"] = UserSession.getServerId()
        params["symbols"] = symbol
        requestNet({
            var requestBody = GsonUtil.toJson(params).toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            ApiClient.tradeApi().updateSelfProduct(requestBody)
        }, {
            if (it.isSuccess()) {
                EventBus.getDefault()
                    .post("optional_product_list_update")
            }
        })
    }

    /**
     * Copy-trading counterpart of prodUpd: the same symbols go to the trading API keyed by the
     * copy-trading account id, and the same event is posted on success.
     */
    private fun stAccountProductMyUpd(symbol: String) {
        val params = JsonObject()
        params.addProperty("accountId", UserSession.getStAccountId())
        params.addProperty("symbols", symbol)

        var requestBody =
            params.toString().toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({
            ApiClient.tradingApi().updateBaseSymbol(requestBody)
        }, {
            if (it.isSuccess()) {
                EventBus.getDefault().post("optional_product_list_update")
            }
        })

    }

    /**
     * 更新收藏状态
     */
    fun updateCollectState(symbol:String) {
        // Worked cases: a value of false gives true (collect), true gives false, and null also
        // gives false because false == null is false.
        val isCollect = false == collectLiveData.value
        // The new state is posted before the product lists are touched, so the screen flips
        // without waiting on ProductUpdateHelper.
        collectLiveData.postValue(isCollect)
        var mSpareList = ProductRepository.getSpareList()
        if (isCollect) {
            // Collecting takes the first product with this symbol from the full product list and
            // passes it with flag 1. The return leaves the whole method, and if no product
            // matches, nothing is updated.
            ProductRepository.fetchShareProducts().forEach {
                if (symbol == it.symbol) {
                    val list = arrayOf(it)
                    ProductUpdateHelper.update(1, CollectionUtils.listFrom(list))
                    return
                }
            }
        } else {
            // Removing gathers every spare-list entry with this symbol, so duplicates all go. It
            // calls update with flag 0 even when the list stays empty.
            val list = mutableListOf<ShareProductData>()
            mSpareList.forEach {
                if (symbol == it.symbol) {
                    list.add(it)
                }
            }
            ProductUpdateHelper.update(0, list)
        }
    }

    //交易埋点
    private fun sensorsTrack() {
        // Properties are read from orderData as it is now. is_profit and is_loss are 1 only when
        // take-profit or stop-loss compares above "0", so a value of "0" gives 0.
        val buy: Boolean = MarginCalculator.isBuyOrder(orderData?.orderType)
        val properties = JSONObject()
        properties.put(
            "trade_type",
            TradeModeHelper.getAccountType()
        )
        properties.put("product_group", "")//产品分类
        properties.put("product_symbol", StringUtils.ifNull(orderData?.symbol))
        properties.put(
            "trade_direction",
            if (buy) "Buy" else "Sell"
        )
        properties.put("button_name", "Close")
        properties.put("order_id", StringUtils.ifNull(orderData?.orderId))
        properties.put("is_profit", if (NumberUtil.compare(orderData?.tp, "0") == 1) 1 else 0)
        properties.put("is_loss", if (NumberUtil.compare(orderData?.sl, "0") == 1) 1 else 0)
        properties.put(
            "trade_mode",
            TradeModeHelper.mapExecutionMode(orderData?.orderType.orEmpty())
        )
        properties.put(
            "account_currency",
            UserSession.getCurrencyType()
        )

        SensorsTracker.track2("TradeClose_Submit", properties)


    }

    //跟单平仓
    fun stTradePositionClose(portfolioId: String) {
        // Copy-trading close: portfolioId comes from the caller and positionId from stOrder. The
        // volume is sent as the order holds it, with no lot scaling.
        val params = JsonObject()
        params.addProperty("portfolioId", portfolioId)
        params.addProperty("positionId", orderData?.stOrder ?: "")
        params.addProperty("volume", (orderData?.volume ?: ""))

        var requestBody =
            params.toString().toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({
            ApiClient.tradingApi().closePosition(requestBody)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                // A timestamp is posted rather than true, so each success carries a new value.
                stTradePositionCloseLiveData.postValue(System.currentTimeMillis())
            }
        }, showLoading = true)
        // Tracking runs as soon as the request is started, not after its answer, so it records the
        // attempt whatever the outcome.
        sensorsTrack()
    }

    /**
     * 平仓 (the older trade server's close of the whole position, its volume in hundredths of a lot):
     * the answer goes to [tradeOrdersCloseLiveData] when the close went through (200), the price
     * moved (10500181) or the server has a hint for it (10500173); any other refusal shows its info.
     */
    fun tradeOrdersClose(checkDelay: Int) {
        // With no order, nothing is sent and nothing is tracked.
        val order = orderData ?: return
        val data = JsonObject().apply {
            addProperty("login", UserSession.getAccountCd())
            addProperty("order", order.order)
            // Lots become whole units: the volume is multiplied by 100, or by 10000 on a cent
            // account, then cut at the decimal point. So 0.5 lots gives 50 on a standard account
            // and 5000 on a cent one, and 0.015 lots gives 1.5, which is sent as 1.
            addProperty("volume", NumberUtil.multiply(order.volume, if (UserSession.isCentAccount()) "10000" else "100").substringBefore("."))
            addProperty("price", order.closePrice.orEmpty())
            addProperty("checkDelay", checkDelay)
            addProperty("lasttime", order.lasttime)
            addProperty("token", UserSession.getTradeToken())
            addProperty("maxOffset", "999999999")
            addProperty("symbol", order.symbol)
            addProperty("cmd", order.cmd)
            addProperty("serverId", UserSession.getServerId())
        }
        // The order fields travel as one JSON string inside the "data" property, not as a nested
        // object.
        val body = JsonObject().apply { addProperty("data", data.toString()) }.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        launchRequest({ ApiClient.tradeApi().tradeOrdersClose(body).awaitSingle() }, {
            if (it.code == "200" || it.code == "10500181" || it.code == "10500173") {
                tradeOrdersCloseLiveData.postValue(it)
            } else {
                ToastUtils.show(it.info)
            }
        }, showLoading = true)
        sensorsTrack()
    }

    /**
     * 修改用户UserSetting: us0003 is the quick-close switch; the local setting follows once the
     * server took it.
     */
    fun usersetItemset(value: Int) {
        val params = HashMap<String, Any>()
        params["code"] = "us0003"
        params["value"] = value
        // The setting is saved locally only after the server reports success, and the Int is
        // stored as its string, so 1 becomes "1".
        request({ ApiClient.appApiService().saveUserSetting(params) }, onSuccess = {
            if (it.isSuccess()) {
                UserSession.setFastCloseState(value.toString())
            }
        })
    }

    /**
     * Reports which button of the close flow was tapped, with the name passed through unchanged.
     */
    fun tradeCloseButtonClickSensorsTrack(buttonName: String) {
        val properties = JSONObject()
        properties.put("button_name", buttonName)
        SensorsTracker.track2("TradeCloseButton_Click", properties)
    }


    //是否是从k线页面进入
    var isFromKLine = false

    /**
     * 删除挂单 (the pending order's details screen): on success the screen hears it and the pending
     * lists are told to reload; a refusal shows its message.
     */
    fun tradeOrdersCancel() {
        val params = hashMapOf<String, Any?>()
        // Joins the account and the current milliseconds with no separator, so account 123 at 5000
        // ms gives "1235000". Calls within the same millisecond would share an id.
        params["referenceId"] = "${UserSession.getAccountCd()}${System.currentTimeMillis()}"
        params["account"] = UserSession.getAccountCd()
        params["orderId"] = orderData?.orderId ?: ""
        params["token"] = UserSession.getToken()
        params["source"] = 101
        val requestBody = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            // The user id goes as its own argument, beside the body.
            ApiClient.tradeApi().cancelOrder(UserSession.getUserId(), requestBody)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                pendingDeleteSucceedLiveData.postValue(true)
                EventBus.getDefault().post("change_of_pending_order")
            }
        }, showLoading = true)
    }

    /**
     * 跟单删除挂单: the copy-trading account's cancel of the same order.
     */
    fun stTradePositionCancel() {
        // Unlike stTradePositionClose, the portfolio id is read from the session here. The order
        // id comes from stOrder rather than orderId.
        val params = JsonObject()
        params.addProperty("portfolioId", UserSession.getPortfolioId())
        params.addProperty("orderId", orderData?.stOrder ?: "")
        val requestBody = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().cancelPosition(requestBody)
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                pendingDeleteSucceedLiveData.postValue(true)
                EventBus.getDefault().post("change_of_pending_order")
            }
        }, showLoading = true)
    }

   
}
