/*
 * Keeps one WebSocket to the active ST URL alive, routes its JSON messages to EventBus and
 * QuoteSocketManager, and answers them with signed receipts. Connecting goes through doConnect,
 * which may swap the URL via DomainManager once reconnectCount reaches 3. Retries are delayed
 * messages on a private HandlerThread, and the state field gates them. The inner listener drives
 * the lifecycle: onConnected subscribes and drops pending retries, the error and disconnect
 * callbacks call reconnect2, and unanswered sent frames counted in retryCount trigger
 * resetConnect2. breakSocket2 stops everything without scheduling a retry.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.KycSyncData
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.enums.EnumWsState
import cn.com.torrovo.data.init.MarketsData
import cn.com.torrovo.data.init.OrderReplyData
import cn.com.torrovo.data.init.SocketData
import cn.com.torrovo.data.init.SocketDataBean
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainWssType
import cn.com.torrovo.util.opt.PerfTraceUtil
import com.google.gson.Gson
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import java.io.IOException

class StWsManager(){
    // 连续心跳异常的次数
    private var retryCount: Int = 0

    private val gson: Gson by lazy { Gson() }
    private val connectTimeout = 5000
    /**
     * Used as the ping interval, so a ping frame goes out every 5000 ms and each one is counted in
     * onFrameSent.
     */
    private val readTimeout = 5000L

    /**
     * Read by reconnect2: CONNECTING and BREAK block scheduling, and RESET makes onDisconnected
     * retry after 1000 ms instead of 3000.
     */
    private var state = EnumWsState.CONNECT_FAIL

    private val helper: DelayedTaskRunner by lazy { DelayedTaskRunner() }

    private val handlerThread: HandlerThread by lazy { HandlerThread("WS-ST-threadHandler") }

    private var handler: Handler? = null

    init{
        // The lazy thread is started here, so every instance owns a running looper for the delayed
        // reconnect messages.
        handlerThread.start()
        // Only what == 1 is handled, and it is a reconnect attempt; an IOException marks the
        // connection failed and schedules another attempt through reconnect2.
        handler = Handler(handlerThread.getLooper()) { message ->
            when (message.what) {
                1 -> {
                    run {
                        try {
                            doConnect()
                            logAtLevel("---- StWsManager ---- init {} ---- 重连")
                        } catch (e: IOException) {
                            e.printStackTrace()
                            state = EnumWsState.CONNECT_FAIL
                            reconnect2()
                        }
                    }
                }
            }
            false
        }

    }

    /**
     * Set in onConnected and passed to both LogReporter reports, so a failure carries the time of
     * the last successful connect, or 0 before any.
     */
    var connectTime: Long = 0

    companion object{
        private var instance: StWsManager? = null

        /**
         * The first call creates the manager, which starts its handler thread; later calls return
         * that same instance.
         */
        fun getInstance(): StWsManager? {
            if (instance == null) {
                instance = StWsManager()
            }
            return instance
        }
    }

    // region socket
    private var webSocket: WebSocket? = null

    /**
     * Identity of the listener for the current socket; breakSocket2 sets it to null.
     */
    private var listener: StWsListener? = null

    fun getSocketState(): WebSocketState? {
        return if (webSocket != null) webSocket!!.state else null
    }

    fun connect2() {
        logAtLevel("---- StWsManager ---- connect() ---- 开始链接")
        try{
            // Failures are only printed here; unlike the handler path, no retry is scheduled.
            doConnect()
            state = EnumWsState.CONNECTING
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Synchronized because it runs both on callers' threads and on the handler thread.
     */
    @Synchronized
    fun doConnect(){
        // A socket that is CREATED, CONNECTING or OPEN is kept; only a missing, CLOSED or CLOSING
        // socket is replaced.
        if (null != webSocket
            && WebSocketState.CLOSED != webSocket?.state && WebSocketState.CLOSING != webSocket?.state){
            return
        }

        // 检查域名是否可用
        if (!DomainManager.isDomainEnabled()){
            // With domains disabled, the getMtsWssUrl default becomes active and is persisted for
            // ST_WSS.
            DomainConfig.setActiveStWssUrl(DomainConfig.getMtsWssUrl())
            SpManager.setDomainUrl(DomainWssType.ST_WSS, DomainConfig.getStWssUrl())
        } else {
            // reconnect2 increments reconnectCount before each scheduled attempt, so after three
            // failures in a row the third delayed attempt is the first to ask DomainManager for
            // another URL; onConnected resets the count to 0.
            if (reconnectCount >= 3 && NetworkUtils.INSTANCE.isConnected()){
                // 获取新的域名
                val stWssUrl = DomainManager.getWssUrl(DomainWssType.ST_WSS, DomainConfig.getStWssUrl())
                // 检查新得到的域名是否可用
                if (stWssUrl.isNullOrBlank()){
                    // 不可用，切换回默认域名
                    DomainConfig.setActiveStWssUrl(DomainConfig.getMtsWssUrl())
                    // A blank answer falls back to the default URL and then calls refreshDomains.
                    SpManager.setDomainUrl(DomainWssType.ST_WSS, DomainConfig.getStWssUrl())
                    // 更新域名状态
                    DomainManager.refreshDomains()
                } else {
                    // 新域名可用，检查当前域名是否是失败的域名
                    if((DomainConfig.getStWssUrl())== webSocket?.uri.toString()){
                        // This switch happens only when the active URL is the one the failed
                        // socket used; with no socket the compared value is the string "null", so
                        // nothing switches.
                        DomainConfig.setActiveStWssUrl(stWssUrl)
                        SpManager.setDomainUrl(DomainWssType.ST_WSS, stWssUrl)

                        // Resetting to 0 sends no report and gives the new URL three more failures
                        // before the next lookup.
                        updateReconnectCount(0)
                    }

                }
            }
        }

        // Each connection gets a new listener. Callbacks check this == listener, so a replaced or
        // cleared listener does not notify QuoteSocketManager.
        this.listener = StWsListener()

        // connectAsynchronously returns at once, and the outcome arrives later in onConnected or
        // onConnectError on a library thread.
        webSocket = WebSocketFactory()
            .createSocket(DomainConfig.getStWssUrl(), connectTimeout)
            .setFrameQueueSize(5)
            .setMissingCloseFrameAllowed(false)
            .addListener(listener)
            .setPingInterval(readTimeout)
            .connectAsynchronously()
    }

    /**
     * 日志
     */
    fun logAtLevel(message: String, logLevel: Int = Log.INFO) {
        when (logLevel) {
            Log.DEBUG -> Logger8.debug(message)
            Log.INFO -> Logger8.info(message)
            Log.WARN -> Logger8.warn(message)
            Log.ERROR -> Logger8.error(message)
        }
    }

    fun reconnect2(delay: Long = 3000) {


        // Schedules only when a socket exists and is not open; after breakSocket2 the socket is
        // null, so nothing is scheduled.
        if (webSocket != null && true != webSocket?.isOpen) {
            // Setting CONNECTING makes later calls no-ops until an outcome changes state, and
            // clearing queued messages first keeps at most one delayed attempt pending.
            if (state != EnumWsState.CONNECTING && state != EnumWsState.BREAK) {
                logAtLevel("---- StWsManager ---- reconnect() ---- 自动重新连接 ---- delay=$delay ")
                state = EnumWsState.CONNECTING
                handler?.removeCallbacksAndMessages(null)
                updateReconnectCount(reconnectCount + 1)
                handler?.sendEmptyMessageDelayed(1, delay)
            }
        }
    }


    fun resetConnect2() {
        logAtLevel("---- StWsManager ---- resetConnect() ---- 心跳异常 or 手动断开ws -> 1s后自动重连 ---- 分割 ----")
        // With no socket or a CLOSED one it connects directly; otherwise it marks RESET and
        // disconnects, and onDisconnected then retries after 1000 ms.
        if (null == webSocket || WebSocketState.CLOSED == webSocket?.state) {
            connect2()
        } else {
            state = EnumWsState.RESET
            webSocket?.disconnect()
        }
    }


    /**
     * messageType is the caller's code and notices holds the single orderKey. sign is HashUtil.md5
     * of the ts string followed by a fixed suffix, so ts and sign must be built together. Nothing
     * is sent when socket is null.
     */
    fun sendSignedMessage(socket: WebSocket?, orderKey:String,comment: String) {
        val uuIdList: MutableList<String> = ArrayList()
        uuIdList.add(orderKey)
        val timestamp = "" + System.currentTimeMillis()
        val signedRequest = HashMap<String, Any?>()
        signedRequest["messageType"] = comment
        signedRequest["notices"] = uuIdList
        signedRequest["ts"] = timestamp
        signedRequest["sign"] = HashUtil.md5(timestamp + "SIGN_SALT_PLACEHOLDER")
        signedRequest["timeZone"] = AppInfo.getTimeZoneOffset()
        socket?.sendText(gson.toJson(signedRequest))
    }


    /**
     * Subscription message sent from onConnected; serverId and accountId are added only when
     * UserSession has a saved account.
     */
    fun buildSubscribePayload(): String{

        val requestMap = HashMap<String, Any?>()

        requestMap["messageType"] = "1"
        requestMap["apiKey"] = DomainConfig.appId
        if (UserSession.isAccountSaved()) {
            requestMap["serverId"] = UserSession.getServerId()
            requestMap["accountId"] = UserSession.getAccountId()
        }
        requestMap["mobileType"] = AppInfo.getMobileType()
        requestMap["brand"] = "mo"
        requestMap["version"] = AppInfo.getVersionName()
        requestMap["timeZone"] = "" + AppInfo.getTimeZoneOffset()
        requestMap["ts"] = "" + System.currentTimeMillis()
        requestMap["noTradeUserId"] = UserSession.getUserId()

        return gson.toJson(requestMap)
    }

    fun reportDisconnect(){

        // Called from onDisconnected; posts a DealLogInfo event only for a logged-in user.
        if (!UserSession.isLogin()) {
            return
        }
        val event = DealLogInfo()
        event.setTimestamp("" + System.currentTimeMillis())
        event.setFormattedTime(DateUtils3.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss"))
        event.setMessage("account:" + UserSession.getAccountCd() + "  disconnect")
        event.setSessionId(UserSession.getUserId())
        EventBus.getDefault().post(event)
    }

    // endregion

    // region 重连次数更新

    private var reconnectCount: Int = 0

    private fun updateReconnectCount(count: Int) {
        // Reports only when the count is above 0 and the network is up; the count is stored either
        // way. The last argument is "0" when the socket's URI equals the default URL, else "1".
        if (NetworkUtils.INSTANCE.isConnected()){
            if(count > 0){
                // 上报域名切换结果
                webSocket?.uri?.let { newDomain ->
                    DomainReporter.report(
                        DomainSwitcher.getTradeEnv(), "st",
                        newDomain.toString(), "wss",
                        newDomain.toString(),
                        if (newDomain.toString() == DomainConfig.getMtsWssUrl()) "0" else "1"
                    )
                }
            }
        }

        // reconnect2 passes reconnectCount + 1, so each scheduled retry reports the URI of the
        // socket that just failed before the new count is stored.
        reconnectCount = count
    }
    // endregion

    // region breakSocket
    fun breakSocket2() {
        logAtLevel("---- StWsManager ---- breakSocket() ---- 手动断开ws并置空 -> 不会自动重连")
        // Clearing queued messages and setting BREAK stop pending and future retries; nulling
        // listener makes the dropped socket's callbacks skip QuoteSocketManager.
        handler?.removeCallbacksAndMessages(null)
        state = EnumWsState.BREAK
        listener = null
        if (webSocket != null) {
            webSocket?.disconnect()
        }
        // With webSocket null, reconnect2 calls from the old socket's onDisconnected return
        // without scheduling, even though that callback sets state back to CONNECT_FAIL.
        webSocket = null
    }

    // endregion



    // inner class
    inner class StWsListener: WebSocketAdapter(){
        override fun onConnected(websocket: WebSocket?, headers: MutableMap<String, MutableList<String>>?) {
            super.onConnected(websocket, headers)
            logAtLevel("---- StWsManager ---- onConnected ---- WebSocket连接成功")
            updateReconnectCount(0)

            PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_InitHelper_St_Start_Connected)
            QuoteSocketManager.onConnected()
            EventBus.getDefault().post("ws_success_connect")
            connectTime = System.currentTimeMillis()
            LogReporter.reportSuccess("connect",connectTime)
            webSocket?.sendText(buildSubscribePayload())
            state = EnumWsState.CONNECT_SUCCESS

            // Drops any delayed reconnect still queued from earlier failures.
            handler?.removeCallbacksAndMessages(null)
        }

        override fun onConnectError(websocket: WebSocket?, exception: WebSocketException?) {
            super.onConnectError(websocket, exception)
            logAtLevel("---- StWsManager ---- onConnectError ---- WebSocket连接失败 ---- State=${websocket?.state}", Log.ERROR)
            state = EnumWsState.CONNECT_FAIL
            EventBus.getDefault().post("socket_disconnected")
            // Only the current socket's listener notifies QuoteSocketManager; the EventBus
            // broadcast above is posted either way.
            if (this == listener && UserSession.isAccountSaved()){
                QuoteSocketManager.onDisconnected()

            }
            // State was set to CONNECT_FAIL above, so reconnect2 is not blocked by CONNECTING.
            reconnect2()
            LogReporter.reportFailure("-1", "connect st+ " + (exception?.message ?: "-"),connectTime)
        }

        // 接收到消息
        override fun onTextMessage(websocket: WebSocket?, message: String?) {
            super.onTextMessage(websocket, message)
            // Incoming text proves the link is alive; a count of 3 or more means onFrameSent
            // already reported a heartbeat error, so recovery is announced before the counter
            // resets.
            if (retryCount>=3) {
                EventBus.getDefault().post("socket_heartbeat_normal")
                QuoteSocketManager.onHeartbeatNormal()
            }
            retryCount = 0
            // Unparseable text falls back to a default SocketData so dispatch still runs;
            // components 1 to 3 are the type, the data bean and the notices.
            val socketData = GsonUtil.fromJsonOrNull(message, SocketData::class.java)?:SocketData()
            val messageType = socketData.component1()
            val socketDataBean = socketData.component2()
            val notices = socketData.component3()

            // 消息分发处理
            when (messageType) {
                "0" -> {
                    processMarketBean(box = socketDataBean)
                }

                "1" -> {
                    processMarketBean(box = socketDataBean)
                    sendSignedMessage(socket = webSocket, orderKey = "", comment = "11")
                }

                "2" -> {
                    val socketRecordList = socketDataBean?.record ?: emptyList()
                    val orderKeys = socketRecordList.map { it.TradeRecord.orderKey }
                    // Every record's orderKey is acknowledged in one OrderReplyData with code 9,
                    // even when the list is empty.
                    webSocket?.sendText(gson.toJson(OrderReplyData(9, orderKeys)))


                    // Only the record at index 0 decides the in-app order event, and only for
                    // types 6001 or 6007 with all four fields non-empty.
                    val lastSocketRecord = socketRecordList.getOrNull(0)
                    if (lastSocketRecord?.type == 6001 || lastSocketRecord?.type == 6007) {
                        if (!lastSocketRecord.symbol.isNullOrEmpty() && !lastSocketRecord.volume.isNullOrEmpty()
                            && !lastSocketRecord.price.isNullOrEmpty() && !lastSocketRecord.cmd.isNullOrEmpty()
                        ) {
                            EventBus.getDefault().post(DataEvent("inapp_change_of_order", lastSocketRecord))
                        }
                    }
                    logAtLevel("---- StWsManager ---- onTextMessage()  messageType=$messageType  text: $message")
                    if (socketRecordList.isNotEmpty()) {
                        EventBus.getDefault().post("change_of_open_order")
                    }
                }

                "3" -> {
                    // Only the first notice is handled; its type string picks the event below.
                    val socketNotice = notices?.getOrNull(0)
                    logAtLevel("---- StWsManager ---- messageType=3 --- 接收数据 --- code: ${socketNotice?.type}")
                    when (socketNotice?.type) {
                        "1001" -> {
                            EventBus.getDefault().post("change_of_economic_calendar")
                        }

                        "1002" -> {
                            SpManager.setRedPointState(true)
                            EventBus.getDefault().post("point_remind_msg_show")
                        }

                        "1003" -> {
                            SpManager.setRedPointState(false)
                            EventBus.getDefault().post("point_remind_msg_hide")

                        }

                        "1004" -> {
                            EventBus.getDefault().post("change_of_funds")
                        }

                        "1005" -> {
                            EventBus.getDefault().post("login_error_change_of_group")
                        }

                        "1006", "1007", "1010" -> {
                            // 未登录时不处理，也不回执
                            if (!UserSession.isLogin()){
                                // This return leaves onTextMessage entirely, which is how the
                                // receipt at the end is skipped.
                                return
                            }
                            val tokenErrorData = GsonUtil.createGson()
                                    .fromJson(socketNotice.data, TokenErrorData::class.java)
                            EventBus.getDefault().post(DataEvent("login_error_of_token", tokenErrorData))

                        }

                        "1009" -> {
                            EventBus.getDefault().post("point_remind_promo_show")
                        }

                        "1011" -> {

                            EventBus.getDefault().post("socket_maintenance_system")
                        }


                        "1012" -> {
                            // Handed to DelayedTaskRunner.postIfIdle with 1000 and the post as its
                            // task; the timing rules live in that class.
                            helper.postIfIdle(1000) {
                                EventBus.getDefault().post("socket_kyc_level_changed")
                            }
                        }

                        "1013" -> {

                            val kycSyncData = GsonUtil.createGson()
                                .fromJson(socketNotice.body, KycSyncData::class.java)

                            EventBus.getDefault().post(DataEvent("socket_kyc_data_synchronization",kycSyncData))
                        }

                        else -> {}
                    }

                    // Every type 3 message that gets here is acknowledged with code 10, including
                    // unknown notice types and a missing notice.
                    sendSignedMessage(socket = webSocket, orderKey = nullToEmpty(socketNotice?.key), comment = "10")

                }

                else -> {}
            }
        }

        /**
         * Every sent frame, pings included, counts as unanswered until text or a pong arrives.
         * From 0, frames 1 to 3 raise the count to 3 and frames 4 to 7 each post a heartbeat
         * error. At frame 7 the count of 6 exceeds 5, so it resets to 0 and calls resetConnect2.
         */
        override fun onFrameSent(websocket: WebSocket?, frame: WebSocketFrame?) {
            super.onFrameSent(websocket, frame)
            if (retryCount>=3) {
                EventBus.getDefault().post("socket_heartbeat_error")
                QuoteSocketManager.onHeartbeatError()
            }
            if (retryCount > 5) {
                retryCount = 0
                resetConnect2()
            } else {
                ++retryCount
            }
        }

        override fun onPongFrame(websocket: WebSocket?, pongFrame: WebSocketFrame?) {
            super.onPongFrame(websocket, pongFrame)
            if (retryCount >= 3) {
                EventBus.getDefault().post("socket_heartbeat_normal")
                QuoteSocketManager.onHeartbeatNormal()
            }
            // A pong clears the count the same way incoming text does.
            retryCount = 0
        }

        override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer)
            logAtLevel("---- StWsManager ---- onDisconnected ---- WebSocket断开连接 ---- State=${websocket?.state}", Log.ERROR)
            EventBus.getDefault().post("socket_disconnected")
            if (this == listener && UserSession.isAccountSaved()){
                QuoteSocketManager.onDisconnected()

            }
            // RESET comes from resetConnect2 and retries after 1000 ms; any other disconnect is
            // treated as a failure and retried after the default 3000 ms.
            if (state == EnumWsState.RESET) {
                reconnect2(1000)
            } else {
                state = EnumWsState.CONNECT_FAIL
                reconnect2()
            }
            reportDisconnect()
        }


        private fun processMarketBean(box: SocketDataBean?) {
            val stringMarket: String = MarketDataDecoder.decode(box?.market)

            val st = box?.st
            if (st != null){
                ShareDataManager.setServerTime(st)
            }

            ShareDataManager.updateProducts(GsonUtil.fromJsonOrNull(stringMarket,MarketsData::class.java))

        }
    }


}
