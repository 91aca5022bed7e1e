/*
 * Keeps the list of pending (limit) orders for a trading screen in step with the server and with
 * single-order changes, and sends cancel and modify requests. UserSession.isStAccount() chooses
 * the backend: tradingApi is used for ST accounts and tradeApi for all others, for loading,
 * cancelling and modifying alike. Each load refills originOrderList with the full reply and
 * orderList with all of it, or only with orders whose symbol equals productName while isHideOthers
 * is set. hideOtherSymbol rebuilds that same view after a local add, replace or remove. Results
 * reach the UI only through the LiveData fields.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.R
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
import unnamed.executeRequest

class PendingOrderViewModel : BaseViewModel() {

    /**
     * Full, unfiltered list from the last load plus local edits; orderList is always derived from
     * it. CopyOnWriteArrayList lets readers iterate while a callback clears and refills it.
     */
    private var originOrderList: CopyOnWriteArrayList<ShareOrderData> = CopyOnWriteArrayList()

    /**
     * The list the screen shows. A position given to pendingOrderCancel indexes this list, not
     * originOrderList, so with the filter on the same position can name a different order.
     */
    var orderList: CopyOnWriteArrayList<ShareOrderData> = CopyOnWriteArrayList()
    /**
     * Gets the current time on every load outcome, success or failure, so each post is a new
     * value; observers re-read orderList rather than the posted value.
     */
    val pendingOrderListLiveData = MutableStateLiveData<Any>()

    /**
     * Posted only by tradeOrdersCancel when the server answers 400503, kept apart from the success
     * and fail channels.
     */
    val pendingOrderCancelLiveData = MutableStateLiveData<Any>()
    val pendingOrderCancelSuccessLiveData = MutableStateLiveData<Any>()
    val pendingOrderCancelFailLiveData = MutableStateLiveData<Any>()

    val updatePendingOrderSuccessLiveData by lazy {
        MutableStateLiveData<Any>()
    }

    val hintDataDialogLiveData by lazy {
        MutableStateLiveData<Any>()
    }
    val tokenErrorLiveData by lazy { MutableStateLiveData<Any>() }

    var productName = ""
    var isHideOthers = false

    var orderData: ShareOrderData? = null
    /**
     * Guards both load methods against overlapping calls; both the success and error callbacks
     * clear it before posting.
     */
    var isDataLoading = false

    /**
     * Loads LIMIT orders for the current portfolio, tagging the request and its log lines with one
     * event id.
     */
    private fun stTradeListOrderV2() {
        if (isDataLoading) {
            return
        }
        isDataLoading = true


        val event = AppInfo.createEventId()
        val startTime = System.currentTimeMillis()
        LogReporter.logStart("eventid:$event", "pending order", startTime)

        executeRequest(
            request = {
                ApiClient.tradingApi().fetchOrderList(
                    type = "LIMIT",
                    portfolioId = UserSession.getPortfolioId(),
                    eventid = event
                )
            },
            onSuccess = { bean ->

                isDataLoading = false

                if (bean?.code != "200") {
                    // Any code other than "200" ends here, including a null reply, which is logged
                    // as "-1". The lists keep the previous load, and the post still tells the
                    // screen that loading is over.
                    LogReporter.logFailure(
                        "eventid:${event}",
                        bean?.code ?: "-1",
                        "pending order",
                        startTime
                    )
                    ToastUtils.show(StringUtils.nullSafeFormat(bean?.msg))
                    pendingOrderListLiveData.postValue(System.currentTimeMillis())
                    return@executeRequest
                }

                originOrderList.clear()
                orderList.clear()

                originOrderList.addAll(bean.data?.positionList ?: listOf())

                if (isHideOthers) {
                    // Same rule as hideOtherSymbol, applied straight to the reply; originOrderList
                    // above always keeps every order.
                    orderList.addAll(
                        bean.data?.positionList?.filter {
                            it.symbol == productName
                        } ?: listOf()
                    )
                } else {

                    // Afterwards the ids are logged as "#a,#b" with the last comma cut off. For
                    // example, stOrder values 11 and 12 give "#11,#12", and an empty list logs
                    // nothing after "order:".
                    orderList.addAll(
                        bean.data?.positionList ?: listOf()
                    )
                }

                pendingOrderListLiveData.postValue(System.currentTimeMillis())

                val result = orderList.joinToString("") { "#${it.stOrder}," }
                LogReporter.logSuccess(
                    "eventid:${event} order:${if (result.isNotEmpty()) result.substring(
                        0,
                        result.length - 1
                    ) else result}", "pending order", startTime
                )
            },
            error = {
                LogReporter.logFailure("eventid:${event}", "-1", "pending order", startTime)
                isDataLoading = false
                pendingOrderListLiveData.postValue(System.currentTimeMillis())
            }
        )
    }

    /**
     * If position is outside orderList, the request is still sent, with an empty orderId. On
     * success the localized message is posted and the whole list is reloaded through
     * getPendingOrderList.
     */
    private fun stTradePositionCancel(position: Int) {
        val root = JsonObject()
        root.addProperty("portfolioId", UserSession.getPortfolioId())
        val orderId = orderList.getOrNull(position)?.stOrder ?: ""
        root.addProperty("orderId", orderId)

        val body = root.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        executeRequest(
            request = {
                ApiClient.tradingApi().cancelPosition(body)
            },
            onSuccess = { bean ->
                if (!bean.isSuccess()) {
                    ToastUtils.show(bean.message())
                    return@executeRequest
                }
                pendingOrderCancelSuccessLiveData.postValue(getString(R.string.order_canceled))

                getPendingOrderList()
            },
            isShowDialog = true
        )
    }

    /**
     * Non-ST load: the account code and token go in a JSON body, and the user id is passed as
     * serverId.
     */
    private fun tradeOrderPendingList() {
        if (isDataLoading) {
            return
        }
        isDataLoading = true

        val event = AppInfo.createEventId()
        val startTime = System.currentTimeMillis()
        LogReporter.logStart("eventid:$event", "check pending order", startTime)

        val paramsData = JsonObject()
        paramsData.addProperty("account", UserSession.getAccountCd())
        paramsData.addProperty("token", UserSession.getToken())

        val jsonString1 = paramsData.toString()
        val requestBody = jsonString1.toRequestBody("application/json".toMediaTypeOrNull())

        executeRequest(
            request = {
                ApiClient.tradeApi().getOrderList(
                    serverId = UserSession.getUserId(),
                    eventid = event,
                    body = requestBody
                )
            },
            onSuccess = { response ->
                isDataLoading = false

                if ("205001" == response.code()) {
                    // Code "205001" is logged and ends the load with no toast, unlike the other
                    // failures below.
                    LogReporter.logFailure(
                        "eventid:${event}",
                        response.code(),
                        "check pending order",
                        startTime
                    )
                    pendingOrderListLiveData.postValue(System.currentTimeMillis())
                    return@executeRequest
                }

                if (!response.isSuccess()) {
                    LogReporter.logFailure(
                        "eventid:${event}",
                        response.code(),
                        "check pending order",
                        startTime
                    )
                    // Shows the server's message, then posts so the screen stops waiting; the
                    // lists stay as they were.
                    ToastUtils.show(response.message())
                    pendingOrderListLiveData.postValue(System.currentTimeMillis())
                    return@executeRequest
                }

                originOrderList.clear()
                orderList.clear()

                originOrderList.addAll(response.data as List<ShareOrderData>? ?: listOf())

                if (isHideOthers) {
                    // Null data becomes an empty list, so a success reply with no data clears both
                    // lists.
                    orderList.addAll(
                        (response.data as List<ShareOrderData>? ?: listOf()).filter {
                            it.symbol == productName
                        }
                    )
                } else {
                    // This path logs orderId, while the ST path logs stOrder.
                    orderList.addAll(
                        response.data as List<ShareOrderData>? ?: listOf()
                    )
                }

                pendingOrderListLiveData.postValue(System.currentTimeMillis())

                val result = orderList.joinToString("") { "#${it.orderId}," }
                LogReporter.logSuccess(
                    "eventid:${event} order:${if (result.isNotEmpty()) result.substring(
                        0,
                        result.length - 1
                    ) else result}", "check pending order", startTime
                )
            },
            error = {
                LogReporter.logFailure("eventid:${event}", "-1", "check pending order", startTime)
                isDataLoading = false
                pendingOrderListLiveData.postValue(System.currentTimeMillis())
            }
        )
    }

    /**
     * On success the reply's info is posted and "change_of_pending_order" is sent on EventBus for
     * other listeners.
     */
    private fun tradeOrderUpdate(jsonObject: JsonObject) {

        // The caller's JSON is sent unchanged; no error callback is given, so a failed request
        // posts nothing here.
        val requestBody = jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        executeRequest(
            request = {
                ApiClient.tradingApi().updateOrder(requestBody)
            },
            onSuccess = { bean ->
                if (bean.code != "200") {
                    ToastUtils.show(bean.msg)
                    return@executeRequest
                }
                updatePendingOrderSuccessLiveData.postValue(bean.info)

                EventBus.getDefault().post("change_of_pending_order")
            },
            isShowDialog = true
        )
    }

    /**
     * Unlike the ST cancel, this returns silently for a bad position and does not reload the list.
     * referenceId joins the account code and the current millis, e.g. "A1" at 1700 gives "A11700".
     */
    private fun tradeOrdersCancel(position: Int) {
        val data = orderList.getOrNull(position) ?: return
        val params = HashMap<String, Any?>().apply {
            put("referenceId", "${UserSession.getAccountCd()}${System.currentTimeMillis()}")
            put("account", UserSession.getAccountCd())
            put("orderId", data.orderId ?: "")
            put("token", UserSession.getToken())
            put("source", 101)
        }

        val requestBody = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())

        executeRequest(
            request = {
                ApiClient.tradeApi().cancelOrder(
                    serverId = UserSession.getUserId(),
                    body = requestBody
                )
            },
            onSuccess = {
                if ("400503" == it.code()) {
                    // 400503 gets its own channel; every other non-success code goes to the fail
                    // channel.
                    pendingOrderCancelLiveData.postValue(it.message())
                } else {
                    if (!it.isSuccess()) {
                        pendingOrderCancelFailLiveData.postValue(it.message())
                        return@executeRequest
                    }
                    pendingOrderCancelSuccessLiveData.postValue(it.message())
                }
            },
            isShowDialog = true
        )
    }

    private fun tradeOrdersUpdate(jsonObject: JsonObject) {
        // Writes into the caller's own JsonObject, so the object keeps the extra property after
        // the call.
        jsonObject.addProperty("source", 101)

        val jsonString = jsonObject.toString()
        val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())

        val startTime = System.currentTimeMillis()
        val event = AppInfo.createEventId()

        executeRequest(
            request = {
                ApiClient.tradeApi().updateOrder(
                    body = requestBody,
                    eventid = event
                )
            },
            onSuccess = {
                if ("400503" == it.code()) {
                    // Every outcome is logged under the object's "order" property and the event
                    // id, then sent to a separate channel: token error, hint dialog, generic
                    // failure or success.
                    LogReporter.logFailure(
                        "modify order:#${jsonObject.get("order")} eventid=$event",
                        it.code(),
                        "modify",
                        startTime
                    )
                    // 400503 goes to tokenErrorLiveData instead of a toast.
                    tokenErrorLiveData.postValue(it.message())
                    return@executeRequest
                }
                if ("10500173" == it.code()) {
                    LogReporter.logFailure(
                        "modify order:#${jsonObject.get("order")} eventid=$event",
                        it.code(),
                        "modify",
                        startTime
                    )
                    // 10500173 opens a hint dialog with the server's message.
                    hintDataDialogLiveData.postValue(it.message())
                    return@executeRequest
                }
                if (!it.isSuccess()) {
                    LogReporter.logFailure(
                        "modify order:#${jsonObject.get("order")} eventid=$event",
                        it.code(),
                        "modify",
                        startTime
                    )
                    // Any other failure is shown through the base class's failure message.
                    showFailedMessage(it.message())
                    return@executeRequest
                }

                LogReporter.logSuccess(
                    "modify order:#${jsonObject.get("order")} eventid=$event",
                    "modify",
                    startTime
                )
                updatePendingOrderSuccessLiveData.postValue(it.message())
            },
            error = {
                LogReporter.logFailure(
                    "modify order:#${jsonObject.get("order")} eventid=$event",
                    "-1",
                    "modify",
                    startTime
                )
            },
            isShowDialog = true
        )
    }

    /**
     * A duplicate orderId leaves both lists unchanged and returns false. Otherwise the order goes
     * to the front and the view is rebuilt. Nothing is posted, so the caller must refresh the
     * screen.
     */
    fun addPendingOrder(order: ShareOrderData): Boolean {
        val exists = originOrderList.indexOfFirst { it.orderId == order.orderId }
        if (exists >= 0) {
            return false
        } else {
            originOrderList.add(0, order)
        }
        hideOtherSymbol()
        return true
    }

    /**
     * Replaces a known order in the same slot so its place in the list is kept. Matching uses ==,
     * so two orders with null orderId count as the same.
     */
    fun checkPendingOrder(order: ShareOrderData): Boolean {
        val index = originOrderList.indexOfFirst { it.orderId == order.orderId }

        //不存在原数据（新增订单不在此方法）
        if (index == -1) {
            return false
        }

        //移除原数据
        originOrderList.removeAt(index)
        //将新的订单插入原有位置
        originOrderList.add(index, order)
        hideOtherSymbol()
        return true
    }

    /**
     * Removes only the first order with this id and rebuilds the view; it returns false and
     * changes nothing when the id is absent.
     */
    fun removePendingOrder(orderId: String): Boolean {
        val index = originOrderList.indexOfFirst { it.orderId == orderId }

        if (index >= 0) {
            originOrderList.removeAt(index)
            hideOtherSymbol()
            return true
        }
        return false
    }

    /**
     * Entry point for a full reload; the chosen method returns at once if a load is already
     * running.
     */
    fun getPendingOrderList() {
        if (UserSession.isStAccount()) {
            stTradeListOrderV2()
        } else {
            tradeOrderPendingList()
        }
    }

    /**
     * Rebuilds orderList from originOrderList with the current isHideOthers and productName.
     * Callers change those fields first and then call this; no LiveData is posted.
     */
    fun hideOtherSymbol() {
        orderList.clear()
        if (isHideOthers) {
            //隐藏其他品种
            orderList.addAll(originOrderList.filter { it.symbol == productName })
        } else {
            orderList.addAll(originOrderList)
        }
    }

    /**
     * position indexes orderList as currently filtered.
     */
    fun pendingOrderCancel(position: Int) {
        if (UserSession.isStAccount()) {
            stTradePositionCancel(position)
        } else {
            tradeOrdersCancel(position)
        }
    }

    /**
     * 修改挂单
     */
    fun tradeModifyOrder(jsonObject: JsonObject) {
        // ST accounts send the JSON unchanged; other accounts get "source" added and finer error
        // routing.
        if (UserSession.isStAccount()) {
            tradeOrderUpdate(jsonObject)
        } else {
            tradeOrdersUpdate(jsonObject)
        }
    }
}
