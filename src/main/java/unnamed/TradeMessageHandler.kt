/*
 * Turns incoming socket text into changes to the shared order list, the account figures and app
 * events, and sends the replies the server expects. dispatchSocketMessage reads "messageType" and
 * "data" from each frame and routes market frames to handleMarketData, notice frames to
 * handleNotification, and any other type to handleTradeEvent. The trade handlers edit the mutable
 * list from ShareDataManager.fetchShareOrders() in place, run applyCommissions on new entries,
 * post WsEvent or plain string events on EventBus, and show a banner. Acknowledgements go back
 * through sendMessageKey or sendNotices, which send nothing without a client or a usable key.
 */
package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.WsEvent
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.init.MarketsData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.SocketDataBean
import cn.com.torrovo.data.init.SocketNotificationData
import cn.com.torrovo.data.init.WsSocketData
import cn.com.torrovo.util.GsonUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.function.Predicate

object TradeMessageHandler {
    /**
     * Uses Kotlin ==, so a null orderId matches an order whose orderId is also null.
     */
    private fun isSameOrderId(orderId: String?, v: ShareOrderData): Boolean {
        return v.orderId == orderId
    }

    /**
     * Fills both commission fields on a new order before it enters the shared list, overwriting
     * whatever the parsed JSON held.
     */
    fun applyCommissions(order: ShareOrderData) {
        // profitCommission starts as the swap alone, which is the final value for an St account.
        order.profitCommission = order.swap
        // totalCommission always combines swap and commission through addStrings, even when
        // commission is null.
        order.totalCommission = addStrings(order.swap, order.commission)
        // Only non-St accounts fold the commission into profitCommission; a null commission is
        // passed as "0" here.
        if (!UserSession.isStAccount()) {
            val profit = order.profitCommission
            val comm = order.commission
            val safeComm = if (comm == null) "0" else comm
            order.profitCommission = addStrings(profit, safeComm)
        }
    }

    /**
     * A null or blank payload is ignored; a non-blank payload that is not valid JSON makes the
     * JSONObject constructor throw out of this method.
     */
    fun handleMarketData(data: String?) {
        if (data != null && !StringUtils3.isBlank(data)) {
            val jo = JSONObject(data)
            // The "market" field is passed through MarketDataDecoder before Gson parsing, so the
            // raw field is not itself read as MarketsData JSON.
            val marketsJo: String? = MarketDataDecoder.decode(jo.optString("market"))
            val st = jo.optString("st")
            val shareDataManager = ShareDataManager
            // Server time is stored before the products, and it is stored even when the product
            // data fails to parse.
            shareDataManager.setServerTime(st)
            val marketsData = GsonUtil.fromJsonOrNull(marketsJo, MarketsData::class.java)
            // Products are replaced only when Gson yields an object; a failed parse leaves the
            // current products as they are.
            if (marketsData != null) {
                shareDataManager.updateProducts(marketsData)
            }
        }
    }

    /**
     * cmd is the frame's messageType, and messageKey is its "key", which is echoed back in the
     * acknowledgement once the cmd has been handled.
     */
    fun handleTradeEvent(client: SocketClient?, cmd: String, messageKey: String?, jsonData: String?) {
        if (jsonData != null && !StringUtils3.isBlank(jsonData)) {
            val json = JSONObject(jsonData)
            // Each branch changes shared state before it shows its banner, so listeners that
            // receive the WsEvent already see the new list.
            when (cmd) {
                "2000" -> {
                    // Position closed: every order with this id is taken out of the shared list.
                    val positionId = json.optString("positionId")
                    if (!StringUtils3.isBlank(positionId)) {
                        val positionList = ShareDataManager.fetchShareOrders()
                        // The removal runs only if the id is present, so an unknown id posts no
                        // event but still shows the banner.
                        if (positionList.any { v -> v.orderId == positionId }) {
                            val orders = ShareDataManager.fetchShareOrders()
                            val predicate =
                                Predicate { v: ShareOrderData -> isSameOrderId(positionId, v) }
                            // removeIf deletes every entry with a matching id, not only the first
                            // one.
                            orders.removeIf(predicate)
                            val remainingList = ShareDataManager.fetchShareOrders()
                            // Only notify when the position is really gone
                            if (!remainingList.any { v -> v.orderId == positionId }) {
                                EventBus.getDefault().post(WsEvent("2000"))
                            }
                        }
                    }
                    // The banner is shown for every 2000 frame, including a blank positionId.
                    showBanner(ResourceHelper.getString(R.string.position_closed))
                }
                "2001" -> {
                    // The whole payload is the new order; entries whose id is already listed are
                    // skipped, so a repeated frame does not add the order twice.
                    val orderData = GsonUtil.fromJsonOrNull(jsonData, ShareOrderData::class.java)
                    if (orderData != null) {
                        val positionList = ShareDataManager.fetchShareOrders()
                        if (!positionList.any { v -> v.orderId == orderData.orderId }) {
                            applyCommissions(orderData)
                            // New orders go to index 0, so the list keeps the newest first.
                            ShareDataManager.fetchShareOrders().add(0, orderData)
                            EventBus.getDefault().post(WsEvent("2001"))
                        }
                        // The filled banner is shown even when the order was already listed.
                        showOrderBanner(ResourceHelper.getString(R.string.order_filled), orderData)
                    }
                }
                "2002" -> {
                    // The id in the event comes from the nested "order" object, while the list
                    // entry is parsed from the separate "position" field.
                    val orderJo = json.optJSONObject("order")
                    val orderId = orderJo?.optString("orderId")
                    val orderData = GsonUtil
                        .fromJsonOrNull(json.optString("position"), ShareOrderData::class.java)
                    // Both the id and the parsed position are required; if either is missing,
                    // nothing is posted and no banner is shown.
                    if (orderId != null && !StringUtils3.isBlank(orderId) && orderData != null) {
                        // The event is posted before the position is inserted and is posted
                        // whether or not the insert happens.
                        EventBus.getDefault().post(WsEvent("2002", orderId))
                        val positionList = ShareDataManager.fetchShareOrders()
                        if (!positionList.any { v -> v.orderId == orderData.orderId }) {
                            applyCommissions(orderData)
                            ShareDataManager.fetchShareOrders().add(0, orderData)
                        }
                        showOrderBanner(ResourceHelper.getString(R.string.order_filled), orderData)
                    }
                }
                "2003" -> {
                    // The parsed order travels with the event; this branch does not touch the
                    // shared list.
                    val orderData3 = GsonUtil.fromJsonOrNull(jsonData, ShareOrderData::class.java)
                    if (orderData3 != null) {
                        EventBus.getDefault().post(WsEvent("2003", orderData3))
                        showOrderBanner(ResourceHelper.getString(R.string.order_placed), orderData3)
                    }
                }
                "2004" -> {
                    // optString returns "" for a missing key, so the blank check is what stops the
                    // event for an absent id.
                    val orderId2 = json.optString("orderId")
                    if (orderId2 != null && !StringUtils3.isBlank(orderId2)) {
                        EventBus.getDefault().post(WsEvent("2004", orderId2))
                    }
                    // The canceled banner is shown even when no id was sent.
                    showBanner(ResourceHelper.getString(R.string.order_canceled))
                }
                "2005" -> {
                    // The changed order is handed to listeners whole; the shared list is left as
                    // it is.
                    val order = GsonUtil.fromJsonOrNull(jsonData, ShareOrderData::class.java)
                    if (order != null) {
                        EventBus.getDefault().post(WsEvent("2005", order))
                    }
                    showBanner(ResourceHelper.getString(R.string.order_modified_successfully))
                }
                "2006" -> {
                    val positionId = json.optString("positionId")
                    if (positionId != null && !StringUtils3.isBlank(positionId)) {
                        // Only the first matching position is edited, in place, and its index goes
                        // out with the event so a list can refresh that one row.
                        val index = ShareDataManager.fetchShareOrders().indexOfFirst { v ->
                            isSameOrderId(positionId, v)
                        }
                        if (index != -1) {
                            val positionData = ShareDataManager.fetchShareOrders().getOrNull(index)
                            if (positionData != null) {
                                // A missing "sl" or "tp" key sets the field to "" through
                                // optString instead of keeping the old value.
                                positionData.sl = json.optString("sl")
                                positionData.tp = json.optString("tp")
                                EventBus.getDefault().post(WsEvent("2006", index))
                            }
                        }
                    }
                    showBanner(ResourceHelper.getString(R.string.modification_succeeded))
                }
                "2012" -> {
                    // Server-side error: the event and the error banner appear only when a
                    // non-blank message text is present.
                    val msg = json.optString("msg")
                    if (!StringUtils3.isBlank(msg)) {
                        EventBus.getDefault().post(WsEvent("2012"))
                        showErrorBanner(msg)
                    }
                }
                "2101" -> {
                    // Each account figure is updated only when its key is present and non-blank; a
                    // non-blank value that is not a number becomes 0.0. For example,
                    // "balance":"abc" sets balance to 0.0, while a frame with no "balance" key
                    // leaves balance unchanged.
                    var balance = json.optString("balance")
                    if (balance != null && !StringUtils3.isBlank(balance)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val balanceObj = balance.toDoubleOrNull()
                        accountData.balance = balanceObj?.toDouble() ?: 0.0
                    }
                    val credit = json.optString("credit")
                    if (credit != null && !StringUtils3.isBlank(credit)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val creditObj = credit.toDoubleOrNull()
                        accountData.credit = creditObj?.toDouble() ?: 0.0
                    }
                    val marginUsed = json.optString("marginUsed")
                    if (marginUsed != null && !StringUtils3.isBlank(marginUsed)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val marginUsedObj = marginUsed.toDoubleOrNull()
                        accountData.margin = marginUsedObj?.toDouble() ?: 0.0
                    }
                    val equity = json.optString("equity")
                    if (equity != null && !StringUtils3.isBlank(equity)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val equityObj = equity.toDoubleOrNull()
                        accountData.equity = equityObj?.toDouble() ?: 0.0
                    }
                    val marginAvailable = json.optString("marginAvailable")
                    if (marginAvailable != null && !StringUtils3.isBlank(marginAvailable)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val marginAvailableObj = marginAvailable.toDoubleOrNull()
                        accountData.freeMargin = marginAvailableObj?.toDouble() ?: 0.0
                    }
                    val marginUtil = json.optString("marginUtil")
                    if (marginUtil != null && !StringUtils3.isBlank(marginUtil)) {
                        val accountData = ShareDataManager.getAccountInfo()
                        val marginUtilObj = marginUtil.toDoubleOrNull()
                        accountData.marginLevel = marginUtilObj?.toDouble() ?: 0.0
                    }
                    // Posted after every 2101 frame, even when no field was updated.
                    EventBus.getDefault().post("account_info_success")
                }
                "2102" -> {
                    // One position is swapped for another: "close" holds the id to remove and
                    // "open" holds the order to add.
                    val closeJo = json.optString("close")
                    val openOrder = GsonUtil
                        .fromJsonOrNull(json.optString("open"), ShareOrderData::class.java)
                    if (!StringUtils3.isBlank(closeJo) && openOrder != null) {
                        var indexValue =
                            ShareDataManager.fetchShareOrders().indexOfFirst { v ->
                                closeJo == v.orderId
                            }
                        // The new order takes the closed order's slot. With [A, B, C] and close =
                        // B, B is removed at index 1 and the new order is inserted there, giving
                        // [A, N, C]; if the close id is not found, the new order goes to index 0.
                        if (indexValue != -1) {
                            ShareDataManager.fetchShareOrders().removeAt(indexValue)
                        } else {
                            indexValue = 0
                        }
                        val positionList = ShareDataManager.fetchShareOrders()
                        // If the open order's id is already listed, it is not inserted, but the
                        // 2102 event is still posted.
                        if (!positionList.any { v -> v.orderId == openOrder.orderId }) {
                            applyCommissions(openOrder)
                            ShareDataManager.fetchShareOrders().add(indexValue, openOrder)
                        }
                        EventBus.getDefault().post(WsEvent("2102"))
                    }
                    // The closed banner is shown even when the payload was incomplete and nothing
                    // changed.
                    showBanner(ResourceHelper.getString(R.string.position_closed))
                }
                "2103", "2105" -> {
                    // "close" is an array of ids here; every order matching any of them is
                    // removed.
                    val closeIds = json.optJSONArray("close")
                    if (closeIds != null) {
                        val originalSize = ShareDataManager.fetchShareOrders().size
                        val len = closeIds.length()
                        for (i in 0..<len) {
                            val closeId = closeIds.optString(i)
                            if (!StringUtils3.isBlank(closeId)) {
                                val orders = ShareDataManager.fetchShareOrders()
                                val predicate = Predicate { v: ShareOrderData ->
                                    v.orderId == closeId
                                }
                                orders.removeIf(predicate)
                            }
                        }
                        // The list size before and after is compared, so the event is posted only
                        // if at least one order was actually removed.
                        if (originalSize != ShareDataManager.fetchShareOrders().size) {
                            // The event carries the incoming cmd, so it is either "2103" or
                            // "2105".
                            EventBus.getDefault().post(WsEvent(cmd))
                        }
                    }
                    val openOrder = GsonUtil.fromJsonOrNull(json.optString("open"), ShareOrderData::class.java)
                    if (openOrder != null) {
                        val openOrderId = openOrder.orderId
                        if (openOrderId != null && !StringUtils3.isBlank(openOrderId)) {
                            // An existing entry with the open order's id is removed first, so the
                            // fresh copy replaces it at the top instead of being skipped by the
                            // duplicate check.
                            val indexValue = ShareDataManager.fetchShareOrders()
                                .indexOfFirst { v ->
                                    v.orderId == openOrder.orderId
                                }
                            if (indexValue != -1) {
                                ShareDataManager.fetchShareOrders().removeAt(indexValue)
                            }
                            val positionList = ShareDataManager.fetchShareOrders()
                            if (!positionList.any { v -> v.orderId == openOrder.orderId }) {
                                applyCommissions(openOrder)
                                ShareDataManager.fetchShareOrders().add(0, openOrder)
                                // This event is always labelled "2105", even when cmd is "2103".
                                EventBus.getDefault().post(WsEvent("2105"))
                            }
                        }
                    }
                    showBanner(ResourceHelper.getString(R.string.position_closed))
                }
                "2104" -> {
                    val closeJo = json.optString("close")
                    val openOrder = GsonUtil
                        .fromJsonOrNull(json.optString("open"), ShareOrderData::class.java)
                    // Like 2102, but the open order is always added at index 0 and not in the
                    // closed order's slot.
                    if (!StringUtils3.isBlank(closeJo) && openOrder != null) {
                        var indexValue =
                            ShareDataManager.fetchShareOrders().indexOfFirst { v ->
                                closeJo == v.orderId
                            }
                        if (indexValue != -1) {
                            ShareDataManager.fetchShareOrders().removeAt(indexValue)
                        }
                        val positionList = ShareDataManager.fetchShareOrders()
                        if (!positionList.any { v -> v.orderId == openOrder.orderId }) {
                            applyCommissions(openOrder)
                            ShareDataManager.fetchShareOrders().add(0, openOrder)
                            // The event is posted only when the open order was actually inserted.
                            EventBus.getDefault().post(WsEvent("2104"))
                        }
                        // Unlike 2102, this banner appears only when both "close" and "open" were
                        // usable.
                        showOrderBanner(ResourceHelper.getString(R.string.order_filled), openOrder)
                    }
                }
                "2106" -> {
                    // Rejection has no payload handling; listeners get the bare event and the user
                    // gets the error banner.
                    EventBus.getDefault().post(WsEvent("2106"))
                    showErrorBanner(ResourceHelper.getString(R.string.order_rejected))
                }
                "4003" -> {
                    EventBus.getDefault().post("margin_call")
                }
            }
            // Acknowledge the handled message to the server
            sendMessageKey(client, messageKey, "9")
        }
    }

    fun handleNotification(messageInfo: SocketNotificationData?) {
        // A null notice gives a null type, which matches no branch, so nothing happens.
        when (messageInfo?.type) {
            "1001" -> {
                EventBus.getDefault().post("change_of_economic_calendar")
            }
            "1004" -> {
                EventBus.getDefault().post("change_of_funds")
            }
            "1008" -> {
                EventBus.getDefault().post("change_of_order_free")
            }
            "1002" -> {
                // The red-dot state is stored before the event, so listeners that read SpManager
                // see the new value.
                SpManager.setRedPointState(true)
                EventBus.getDefault().post("point_remind_msg_show")
            }
            "1003" -> {
                SpManager.setRedPointState(false)
                EventBus.getDefault().post("point_remind_msg_hide")
            }
            "1005" -> {
            }
            "1006", "1007" -> {
                // Token errors are forwarded only for a logged-in user; otherwise the notice is
                // dropped. The notice's data field is parsed with a Gson instance made for this
                // call.
                if (UserSession.isLogin()) {
                    val tokenError = GsonUtil.createGson()
                        .fromJson(messageInfo?.data, TokenErrorData::class.java)
                    EventBus.getDefault().post(DataEvent("login_error_of_token", tokenError))
                }
            }
        }
    }

    /**
     * A null or blank frame is ignored; invalid JSON makes the JSONObject constructor throw to the
     * caller. Types that match no branch below are treated as trade commands.
     */
    fun dispatchSocketMessage(client: SocketClient?, data: String?) {
        if (data != null && !StringUtils3.isBlank(data)) {
            val json = JSONObject(data)
            val messageType = json.optString("messageType")
            val jsonData = json.optString("data")
            when (messageType) {
                "0" -> {
                    handleMarketData(jsonData)
                }
                "1" -> {
                    // Type "1" differs from "0" only in sending a type "11" reply with an empty
                    // key before the market data is handled.
                    sendMessageKey(client, "", "11")
                    handleMarketData(jsonData)
                }
                "4" -> {
                    // Any exception while parsing or applying the trading-time list is caught and
                    // discarded, so dispatch returns normally.
                    try {
                        val socketDataBean = GsonUtil.fromJsonOrNull(jsonData, SocketDataBean::class.java)
                        if (socketDataBean != null) {
                            ShareDataManager.applyMarketCloseList(socketDataBean.tradeTime)
                        }
                    } catch (e: Exception) {
                    }
                }
                "1000" -> {
                    // The key is acknowledged with type "10" before the product init step runs.
                    sendMessageKey(client, json.optString("key"), "10")
                    AppInitManager.runStep(EnumInitStep.PRODUCT)
                }
                "3000" -> {
                    sendMessageKey(client, json.optString("key"), "10")
                    EventBus.getDefault().post("login_error_change_of_group")
                }
                "5000" -> {
                    // A parse failure falls back to an empty WsSocketData, so the code below sees
                    // null notices instead of throwing.
                    val (_, notices) =
                        GsonUtil.fromJsonOrNull(jsonData, WsSocketData::class.java)
                            ?: WsSocketData()
                    val noticesArray: Array<String>? = if (notices != null) {
                        // A null notice key becomes "" through orEmpty.
                        notices.map { item -> item.key.orEmpty() }.toTypedArray<String>()
                    } else {
                        null
                    }

                    // All notice keys are acknowledged together in one message before any notice
                    // is handled; with null notices sendNotices sends nothing.
                    sendNotices(client, noticesArray, "10")
                    if (notices != null) {
                        for (notice in notices) {
                            handleNotification(notice)
                        }
                    }
                }
                "6000" -> {
                    sendMessageKey(client, json.optString("key"), "10")
                    val (_, notices) =
                        GsonUtil.fromJsonOrNull(jsonData, WsSocketData::class.java)
                            ?: WsSocketData()
                    if (notices != null) {
                        for (noticeInfo in notices) {
                            // Each notice overwrites the stored leverage setting, using "1" when
                            // its body is missing, and posts its own event. With several notices,
                            // the last body is the one kept.
                            SpManager.setLeverageTrade(StringUtils.orDefault(noticeInfo.body, "1"))
                            EventBus.getDefault().post("change_of_notification")
                        }
                    }
                    // The user-info init step runs after the notices, even when there were none.
                    AppInitManager.runStep(EnumInitStep.USERINFO)
                }
                "7000", "7001" -> {
                    // When no refresh is needed, the frame is neither acknowledged nor processed.
                    if (!LeverageRuleManager.shouldRefresh()) {
                        return

                    }
                    // The single key is sent as a one-element notices array, not as a messageKey.
                    sendNotices(client, arrayOf(json.optString("key")), "10")
                    LeverageRuleManager.loadLeverageRules()
                }

                else -> {
                    // The frame's "key" is passed on so handleTradeEvent can acknowledge it after
                    // handling.
                    handleTradeEvent(client, messageType, json.optString("key"), jsonData)
                }
            }
        }
    }

    /**
     * Sends a type "23" message carrying the current locale tag; with a null client nothing is
     * sent.
     */
    fun sendLanguage(client: SocketClient?) {
        val map = HashMap<String, Any?>()
        map.put("messageType", "23")
        map.put("language", LocaleHelper.getLocaleTag())
        client?.send(GsonUtil.toJson(map))
    }

    /**
     * Sends nothing unless there is a client and a non-blank key, so frames without a key are
     * never acknowledged.
     */
    fun sendMessageKey(client: SocketClient?, messageKey: String?, messageType: String?) {
        if (client != null && messageKey != null && !StringUtils3.isBlank(messageKey)) {
            val map = HashMap<String, Any?>()
            map.put("messageType", messageType)
            map.put("messageKey", messageKey)
            client.send(GsonUtil.toJson(map))
        }
    }

    /**
     * A null or empty key array sends nothing; Gson writes keyArray as a JSON array under
     * "notices".
     */
    fun sendNotices(client: SocketClient?, keyArray: Array<String>?, messageType: String) {
        if (client != null && keyArray != null && keyArray.size != 0) {
            val map = HashMap<String, Any?>()
            map.put("messageType", messageType)
            map.put("notices", keyArray)
            client.send(GsonUtil.toJson(map))
        }
    }

    /**
     * A logged-out user sends an empty account value, while serverId, userId and the fixed
     * "compreType" of "1" are sent either way.
     */
    fun sendAccountInfoRequest(client: SocketClient?) {
        val map = HashMap<String, Any?>()
        if (!UserSession.isLogin()) {
            map.put("account", "")
        } else {
            map.put("account", UserSession.getAccountCd())
        }
        map.put("serverId", UserSession.getServerId())
        map.put("mobileType", AppInfo.getMobileType())
        map.put("compreType", "1")
        map.put("userId", UserSession.getUserId())
        client?.send(GsonUtil.toJson(map))
    }

    /**
     * Error banners use the fail icon; the other two banner helpers use the normal icon.
     */
    fun showErrorBanner(message: String?) {
        MessageBannerManager.show(
            ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_fail)
                .setMessage(message)
                .build()
        )
    }

    fun showOrderBanner(message: String?, order: ShareOrderData) {
        // orderType picks the label: for example "2" gives buy_limit; 7, and any value outside 0
        // to 6, falls to sell_stop_limit.
        val orderType = StringUtils.toIntSafe(order.orderType)
        // The detail line fills the x_x_lots_x_at_x template with the type label, volume, base
        // symbol and open price, in that order.
        val titlePart = ResourceHelper.formatString(
            R.string.x_x_lots_x_at_x,
            ResourceHelper.getString(
                when (orderType) {
                    0 -> R.string.buy
                    1 -> R.string.sell
                    2 -> R.string.buy_limit
                    3 -> R.string.sell_limit
                    4 -> R.string.buy_stop
                    5 -> R.string.sell_stop
                    6 -> R.string.buy_stop_limit
                    else -> R.string.sell_stop_limit
                }
            ),
            order.volume,
            order.baseSymbol,
            order.openPrice
        )
        // The message is the headline and the formatted order line is the detail beneath it.
        MessageBannerManager.show(
            ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_normal)
                .setMessage(message)
                .setDetail(titlePart)
                .build()
        )
    }

    /**
     * Plain banner with the normal icon and no detail line, used for confirmations that carry no
     * order data.
     */
    fun showBanner(message: String?) {
        MessageBannerManager.show(
            ToastBuilder()
                .setIcon(R.drawable.icon2_banner_message_state_normal)
                .setMessage(message)
                .build()
        )
    }
}
