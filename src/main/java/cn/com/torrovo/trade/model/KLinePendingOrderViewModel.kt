/*
 * Loads, cancels and modifies the pending limit orders for one product, and sends each call to one
 * of two trading backends depending on UserSession.isStAccount(). The loaded orders are kept in
 * orderList, filtered by productName, so productName must be set before a load. Cancels pick an
 * order by its index in that list, so they depend on the list the UI is currently showing. Results
 * go out through the MutableStateLiveData fields, and successful st-path cancels and updates also
 * post a "change_of_pending_order" string on EventBus.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.AppInfo
import org.greenrobot.eventbus.EventBus
import unnamed.LogReporter
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.request

class KLinePendingOrderViewModel : BaseViewModel() {
    /**
     * Set before each list request and cleared in its success and failure callbacks; while it is
     * true, getPendingOrderList returns without doing anything.
     */
    var isDataLoading = false //是否正在加载数据
    /**
     * The same list instance is kept and refilled by clear followed by addAll, and the positions
     * passed to pendingOrderCancel index into it.
     */
    var orderList: CopyOnWriteArrayList<ShareOrderData> =
        CopyOnWriteArrayList<ShareOrderData>()

    var orderData: ShareOrderData? = null

    /**
     * Orders whose symbol does not equal this value are dropped from every list response.
     */
    var productName = ""

    /**
     * Every list outcome, success or failure, posts the current time in milliseconds, so observers
     * should read orderList rather than the posted value.
     */
    val pendingOrderListLiveData = MutableStateLiveData<Any?>()

    /**
     * Gets "200" from the st cancel path, or the server message for code 400503 from the other
     * path; the success and fail fields below are used only by the non-st path.
     */
    val pendingOrderCancelLiveData = MutableStateLiveData<Any?>()
    val pendingOrderCancelSuccessLiveData = MutableStateLiveData<Any?>()
    val pendingOrderCancelFailLiveData = MutableStateLiveData<Any?>()
    val updatePendingOrderSuccessLiveData by lazy { MutableStateLiveData<Any?>() }
    val hintDataDialogLiveData by lazy { MutableStateLiveData<Any?>() }
    val tokenErrorLiveData by lazy { MutableStateLiveData<Any?>() }

    fun getPendingOrderList() {
        if (UserSession.isStAccount()) stTradeListOrderV2() else tradeOrderPendingList()
    }

    /**
     * position indexes orderList as it stands when the call is made.
     */
    fun pendingOrderCancel(position: Int) {
        if (UserSession.isStAccount()) stTradePositionCancel(position) else tradeOrdersCancel(
            position
        )
    }

    /**
     * On the non-st path the passed object is changed in place before it is sent.
     */
    fun tradeModifyOrder(jsonObject: JsonObject) {
        if (UserSession.isStAccount()) tradeOrderUpdate(jsonObject) else tradeOrdersUpdate(
            jsonObject
        )
    }

    private fun stTradeListOrderV2() {
        if (isDataLoading) return
        isDataLoading = true
        val myEventId = AppInfo.createEventId()
        val startT = System.currentTimeMillis()
        LogReporter.logStart("eventid:${myEventId}", "pending order", startT)
        request({
            ApiClient.tradingApi()
                .fetchOrderList("LIMIT", UserSession.getPortfolioId(), myEventId)
        }, {
            isDataLoading = false
            // The code is compared as a string, and a null response counts as a failure that is
            // logged with code "-1".
            if (it?.code != "200") {
                LogReporter.logFailure(
                    "eventid:${myEventId}",
                    it?.code ?: "-1",
                    "pending order",
                    startT
                )
                ToastUtils.show(StringUtils.nullSafe(it?.msg))
                pendingOrderListLiveData.postValue(System.currentTimeMillis())
                return@request
            }
            // The list is cleared only after the success check, so a failed response leaves the
            // previous orders in place.
            orderList.clear()

            // 只保留当前产品的挂单
            val positionList = it?.data?.positionList ?: arrayListOf()
            val filterList = positionList.filter {
                it.symbol == productName
            }
            orderList.addAll(filterList)
            pendingOrderListLiveData.postValue(System.currentTimeMillis())

            // Builds "#id," for each order, and the trailing comma is trimmed when logging. For
            // example, orders 11 and 12 give "#11,#12", and an empty list logs an empty string.
            val orderNumbers = run {
                val sb = StringBuilder()
                orderList.forEach {
                    sb.append("#${it.stOrder},")
                }
                sb.toString()
            }
            LogReporter.logSuccess(
                "eventid:${myEventId} order:${orderNumbers.run {
                    if (length > 0) substring(
                        0,
                        length - 1
                    ) else this
                }}",
                "pending order",
                startT
            )
        }, {
            LogReporter.logFailure(
                "eventid:${myEventId}",
                "-1",
                "pending order",
                startT
            )
            isDataLoading = false
            pendingOrderListLiveData.postValue(System.currentTimeMillis())
        })
    }

    private fun stTradePositionCancel(position: Int) {
        val body = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            // getOrNull avoids an exception on a bad index, but unlike tradeOrdersCancel the
            // request is still sent.
            addProperty("orderId", orderList.getOrNull(position)?.stOrder ?: "")
        }
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        request({
            ApiClient.tradingApi()
                .cancelPosition(body)
        }, {
            // A failure only shows a toast and posts no LiveData.
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@request
            }
            pendingOrderCancelLiveData.postValue("200")
            EventBus.getDefault()
                .post("change_of_pending_order")
        }, isShowDialog = true)
    }

    private fun tradeOrderPendingList() {
        if (isDataLoading) return
        isDataLoading = true
        val myEventId = AppInfo.createEventId()
        val startT = System.currentTimeMillis()
        LogReporter.logStart(
            "eventid:${myEventId}",
            "check pending order",
            startT
        )
        // The token goes both in the JSON body and as a separate argument to getOrderList.
        val body = JsonObject().apply {
            addProperty("account", UserSession.getAccountCd())
            addProperty("token", UserSession.getToken())

        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request({
            ApiClient.tradeApi().getOrderList(UserSession.getToken(), myEventId, body)
        }, { response ->
            isDataLoading = false
            // Code 205001 is logged and triggers a list notification, with no toast and without
            // clearing the stored orders.
            if ("205001" == response.code()) {
                LogReporter.logFailure(
                    "eventid:${myEventId}",
                    response.code(),
                    "check pending order",
                    startT
                )
                pendingOrderListLiveData.postValue(System.currentTimeMillis())
                return@request
            }
            if (!response.isSuccess()) {
                LogReporter.logFailure(
                    "eventid:${myEventId}",
                    response.code(),
                    "check pending order",
                    startT
                )
                ToastUtils.show(StringUtils.nullSafe(response.message()))
                pendingOrderListLiveData.postValue(System.currentTimeMillis())
                return@request
            }
            orderList.clear()

            // 只保留当前产品的挂单
            val orderList = response.data() ?: arrayListOf()
            val filterList = orderList.filter {
                it.symbol == productName
            }
            this@KLinePendingOrderViewModel.orderList.addAll(filterList)
            pendingOrderListLiveData.postValue(System.currentTimeMillis())

            val orderNumbers = run {
                val sb = StringBuilder()
                this@KLinePendingOrderViewModel.orderList.forEach {
                    sb.append("#${it.orderId},")
                }
                sb.toString()
            }

            LogReporter.logSuccess(
                "eventid:${myEventId} order:${orderNumbers.run {
                    if (length > 0) substring(
                        0,
                        length - 1
                    ) else this
                }}",
                "check pending order",
                startT
            )
        }, {
            // Unlike the success-path logs, this failure log carries no event id.
            LogReporter.reportFailure("-1", "check pending order", startT)
            isDataLoading = false
            pendingOrderListLiveData.postValue(System.currentTimeMillis())
        })
    }

    private fun tradeOrderUpdate(body: JsonObject) {
        val requestBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        request({
            ApiClient.tradingApi().updateOrder(requestBody)
        }, {
            // On success the response's info field, not its message, is posted to the update
            // LiveData.
            if ("200" != it.code) {
                ToastUtils.show(it.msg)
                return@request
            }
            updatePendingOrderSuccessLiveData.postValue(it.info)
            EventBus.getDefault().post("change_of_pending_order")
        }, isShowDialog = true)
    }


    private fun tradeOrdersCancel(position: Int) {
        // An index outside orderList ends the call quietly, with no request and no LiveData.
        val data = orderList.getOrNull(position) ?: return
        val bodyMap = HashMap<String, Any>()
        // Joins the account code and the current milliseconds. For example, account "A1" at time
        // 123456 gives "A1123456".
        bodyMap["referenceId"] = "${UserSession.getAccountCd()}${System.currentTimeMillis()}"
        bodyMap["account"] = UserSession.getAccountCd()
        bodyMap["orderId"] = data.orderId ?: ""
        bodyMap["source"] = 101
        request({
            val body =
                GsonUtil.toJson(bodyMap).toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().cancelOrder(UserSession.getToken(), body)
        }, {
            // 400503 goes to the general cancel LiveData with the server message rather than to
            // the fail LiveData.
            if ("400503" == it.code()) {
                pendingOrderCancelLiveData.postValue(it.message())
                return@request
            }
            if (!it.isSuccess()) {
                pendingOrderCancelFailLiveData.postValue(it.message())
                return@request
            }

            pendingOrderCancelSuccessLiveData.postValue(it.message())
        }, isShowDialog = true)
    }

    private fun tradeOrdersUpdate(body: JsonObject) {
        // apply adds the source field to the caller's own JsonObject, and the body.get("order")
        // calls in the logs read from that same object.
        val requestBody = body.apply {
            addProperty("source", 101)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val sT = System.currentTimeMillis()
        val myEventId = AppInfo.createEventId()
        request({
            ApiClient.tradeApi().updateOrder(requestBody, myEventId)
        }, {
            // Codes are checked in order: 400503 goes to tokenErrorLiveData, 400001 to
            // hintDataDialogLiveData, and any other failure to showFailedMessage. Each case is
            // logged with the order value from the body.
            if ("400503" == it.code()) {
                LogReporter.logFailure(
                    "modify order:#${body.get("order")} eventid=$myEventId",
                    it.code(),
                    "modify",
                    sT
                )
                tokenErrorLiveData.postValue(it.message())
                return@request
            }
            if ("400001" == it.code()) {
                LogReporter.logFailure(
                    "modify order:#${body.get("order")} eventid=$myEventId",
                    it.code(),
                    "modify",
                    sT
                )
                hintDataDialogLiveData.postValue(it.message())
                return@request
            }
            if (!it.isSuccess()) {
                LogReporter.logFailure(
                    "modify order:#${body.get("order")} eventid=$myEventId",
                    it.code(),
                    "modify",
                    sT
                )
                showFailedMessage(it.message())
                return@request
            }
            LogReporter.logSuccess(
                "modify order:#${body.get("order")} eventid=$myEventId",
                "modify",
                sT
            )
            updatePendingOrderSuccessLiveData.postValue(it.message())
        }, {
            // A transport failure is only logged, and no LiveData is posted, so observers are not
            // told.
            LogReporter.logFailure(
                "modify order:#${body.get("order")} eventid=$myEventId",
                "-1",
                "modify",
                sT
            )
        }, isShowDialog = true)
    }
}
