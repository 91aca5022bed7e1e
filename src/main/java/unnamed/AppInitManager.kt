/*
 * Loads the app's startup trading data as a chain of network requests. Each load function sends
 * one request, and its nested subscriber stores the result in ShareDataManager, posts an EventBus
 * string and starts the next step. UserSession.isLogin() and isStAccount() pick between two
 * chains. The conventional chain loads symbols on its own, then runs the loginMt4 token check,
 * orders and account funds. The ST chain runs loadStSymbols, market positions, copy traders and
 * loadStAccountFunds. The integer state records the current step for retryAfterDelay and runStep,
 * and clearCallbacks disposes the shared subscriptions and jobs so a running chain can be cut off.
 */
package unnamed

import android.text.TextUtils
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.init.AccountInfoBean
import cn.com.torrovo.data.init.PositionOrdersBean
import cn.com.torrovo.data.init.PositionOrdersTradeApiV2Bean
import cn.com.torrovo.data.init.ProductsData
import cn.com.torrovo.data.init.SeasonData
import cn.com.torrovo.data.init.ServerTimeBean
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.StAccMarginSimplifiedBean
import cn.com.torrovo.data.init.StFollowStrategyBean
import cn.com.torrovo.data.init.StFollowStrategyData
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * 应用初始化流程
 * 第1步：请求产品列表(按组别区分)
 * 第2步：登录MT4交易账号
 * 第3步：获取持仓单信息
 * 第4步：获取用户资金数据
 */
object AppInitManager {

    /**
     * Step marker set by the load functions: 1 while symbols load, 2 once they succeed, 3 during
     * loginMt4, 4 for orders or copy traders, 5 for account funds, 0 after endApplication and -1
     * after reset or while a retry is waiting. retryAfterDelay maps it back to the step to re-run.
     */
    private var state = -1

    /**
     * True for every state except 0, so it is also true at -1, before any chain has run and during
     * the wait before a retry.
     */
    @JvmStatic
    fun isActive(): Boolean {
        return state != 0
    }

    /**
     * Exposes the raw step marker described on state.
     */
    @JvmStatic
    fun getState(): Int = state

    /**
     * Set by runStep when a request arrives while a chain is mid-way; endApplication reads it to
     * replay the login once that chain finishes.
     */
    private var loginPending = false
    /**
     * Cleared when a symbol load starts and set only after the product lists have been rebuilt, so
     * isProductsReady is false for the whole time a symbol request is in flight.
     */
    private var productsReady = false
    /**
     * Holds the latest background coroutine that adjusts prices or strategy positions;
     * clearCallbacks cancels it, and each new launch replaces the reference.
     */
    private var refreshJob: Job? = null
    /**
     * Holds the pending retry coroutine from retryAfterDelay, so clearCallbacks can cancel a retry
     * that has not fired yet.
     */
    private var initJob: Job? = null
    private val TAG = "ApplicationInit"
    /**
     * Every subscriber adds its subscription here in onHandleSubscribe, which lets clearCallbacks
     * drop all in-flight responses at once; CompositeDisposable.clear disposes them but keeps the
     * container usable for the next chain.
     */
    private val disposables = CompositeDisposable()

    /**
     * Gives LoginRegistry a way to start the login step; because it passes autoHandle = false,
     * runStep runs at once instead of deferring.
     */
    private val loginCallback = object : LoginRegistry.LoginCallback {
        override fun onLoginRequested() {
            runStep(EnumInitStep.MT4_LOGIN, autoHandle = false)
        }
    }

    /**
     * Runs when the object is first touched, so the callback is registered before any step can
     * run.
     */
    init {
        LoginRegistry.register(loginCallback)
    }

    /**
     * Requests the season data; SeasonSubscriber stores the time zone it returns. It is called
     * after the server time has been stored.
     */
    fun loadSeason() {
        HttpHelper.subscribe(RetrofitClient.appService().tradeSeason(HashMap()), SeasonSubscriber())
    }

    /**
     * Wait before each retry in retryAfterDelay, 2000 ms; it is not reassigned anywhere in this
     * object.
     */
    private var delayMillis = 2000L

    /**
     * 结束当前初始化流程
     */
    fun endApplication(){
        // Setting 0 first means isActive reports false and runStep stops deferring while the rest
        // of the teardown runs.
        state = 0

        // Disposes any remaining subscriptions and cancels the retry and refresh jobs, so a late
        // response cannot restart a step after the chain is closed.
        clearCallbacks()

        EventBus.getDefault().post("application_end")

        // Replays a deferred runStep only when an account code exists. Whatever step was deferred,
        // the replay is always MT4_LOGIN, and the flag is cleared afterwards.
        if (loginPending && !TextUtils.isEmpty(UserSession.getAccountCd())){
            runStep(EnumInitStep.MT4_LOGIN, autoHandle = false)
            loginPending = false
        }
    }

    /**
     * 获取服务器时间
     */
    fun loadServerTime() {
        // Fetches the server clock; ServerTimeSubscriber stores the clock offset and then chains
        // into loadSeason. The product and login subscribers call this on response code 400603
        // before they retry.
        HttpHelper.subscribe(RetrofitClient.appService().getServerTime(HashMap()), ServerTimeSubscriber())
    }

    /**
     * Handles the season response; it is not part of the step chain and does not touch state.
     */
    class SeasonSubscriber : BaseObserver<Any?>() {
        override fun onHandleSubscribe(d: Disposable) {
            disposables.add(d)
        }

        fun handleSeasonData(seasonData: SeasonData?){
            // Only code "0" counts as success; any other code, or a null response, leaves the
            // stored time zone and season unchanged.
            if ("0" != seasonData?.code){
                return
            }
            // The same timeZone string feeds two stores: StorageConfig gets the parser's plain
            // default, while SpManager falls back to 2 when the value cannot be parsed.
            StorageConfig.serverTimeZone = seasonData.data?.timeZone.parseIntOrDefault()
            SpManager.setSeason(seasonData?.data?.timeZone.parseIntOrDefault(2))
            ShareDataManager.updateMarketCloseStatus()
        }

        override fun onNext(data: Any?) {
            handleSeasonData(data as SeasonData?)
        }

    }

    /**
     * Handles the server clock response, whose success code is "00000000" rather than the "0" or
     * "200" used by the other responses.
     */
    class ServerTimeSubscriber : BaseObserver<Any?>() {
        override fun onHandleSubscribe(d: Disposable) {
            disposables.add(d)
        }

        fun handleServerTime(resp: ServerTimeBean?){
            if ("00000000" == resp?.resultCode){
                val localTime = System.currentTimeMillis()
                val serverTime = resp?.data?.obj?.st.parseLongOrDefault()
                // Stores local minus server time. For example, local 1000500 and server 1000000
                // store 500, meaning the device is 500 ms ahead.
                StorageConfig.lastUpdateTime = localTime - serverTime
                // The season is requested only after the offset has been stored, so the zone is
                // read against a synced clock.
                loadSeason()
            }
        }

        override fun onNext(data: Any?) {
            handleServerTime(data as ServerTimeBean?)
        }
    }

    /**
     * 获取持仓单信息 (传统方案)
     */
    fun loadOrders() {

        // The state is set to 4 before the checks below, so even the early exits leave
        // retryAfterDelay mapping back to loadOrders until endApplication resets it.
        state = 4
        EventBus.getDefault().post("data_request_order")

        // ST accounts take the market-positions request instead; the request below is for the
        // conventional chain only.
        if (UserSession.isLogin()
            && UserSession.isStAccount()){

            loadMarketPositions()
            return
        }

        // With no account code there is nothing to query, so the chain is closed here rather than
        // retried.
        if (TextUtils.isEmpty(UserSession.getAccountCd())) {
            endApplication()
            return
        }

        // Each request gets a fresh event id, which is sent with the request and used in every
        // LogReporter line for it.
        val eventId = AppInfo.createEventId()
        val time = System.currentTimeMillis()
        LogReporter.logStart("eventid = $eventId", "check position order", time)

        val request = HashMap<String,String>()
        request["account"] =  UserSession.getAccountCd()
        // Gson serialises the map as {"account": code} and sends it as a JSON request body.
        val body = Gson().toJson(request).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper.subscribe(
            RetrofitClient.appService().getPositionOrders(UserSession.getToken(), eventId, body),
            OrdersSubscriber(time, eventId)
        )
    }

    /**
     * Handles the conventional position list: it merges product prices into each order, replaces
     * the shared order list and then starts loadAccountFunds.
     */
    class OrdersSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        fun handleOrdersResponse(resp: PositionOrdersTradeApiV2Bean?){
            Logger8.log("$TAG --- initPositionList --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")

            // Code 205001 first posts the overdue event. Because it is not "0", it then also takes
            // the generic failure path below, so it is logged twice and retried.
            if ("205001" == resp?.code) {
                LogReporter.logFailure("eventid = $eventId", "${resp?.code}", "check position order", startTime)
                EventBus.getDefault().post("account_error_overdue")
            }

            // On any non-"0" code the shared order list is left untouched, and the retry re-runs
            // loadOrders because state is still 4.
            if ("0" != resp?.code){

                LogReporter.logFailure("eventid = $eventId", "${resp?.code ?: "-1"}", "check position order", startTime)

                retryAfterDelay()

                EventBus.getDefault().post("data_error_order")
                return
            }

            // A success with null data clears the shared order list, because an empty list
            // replaces it below.
            val orders = resp?.data ?: arrayListOf()

            val sb = StringBuilder()

            orders.forEach { order ->
                order.also {
                    // profitCommission starts from the swap alone, and totalCommission always adds
                    // the commission. For example, swap "-1.5" and commission "-2" give
                    // totalCommission "-3.5".
                    it.profitCommission = it.swap

                    it.totalCommission = it.swap.addStrings(it.commission)

                    // Commission joins profitCommission only when the session does not exclude it.
                    // With the values above, the result is "-3.5" when included and "-1.5" when
                    // excluded.
                    if (!UserSession.isCommissionExcluded()) {
                        it.profitCommission = it.profitCommission.addStrings(it.commission ?: "0")
                    }

                    sb.append("#${it.orderId},")

                    // Copies the live quote and precision fields from the first shared product
                    // with the same symbol. Orders whose symbol has no loaded product keep the
                    // values they arrived with.
                    ShareDataManager.fetchShareProducts().firstOrNull {  product ->
                        product.symbol == it.symbol
                    }?.let { matchedProduct ->
                        it.bid = matchedProduct.bid
                        it.ask = matchedProduct.ask
                        it.digits = matchedProduct.digits
                        it.minVolume = matchedProduct.minVolume ?: "0.01"
                        it.priceCurrency = matchedProduct.priceCurrency
                    }
                }
            }

            // Clears and refills the same shared list instance instead of replacing it, so holders
            // of that list see the new orders.
            ShareDataManager.fetchShareOrders().clear()
            ShareDataManager.fetchShareOrders().addAll(orders)
            ShareDataManager.refreshOrderSummary()

            EventBus.getDefault().post("data_success_order")

            // Orders succeeded, so the chain moves to the funds step, which sets state 5.
            loadAccountFunds()

            val orderId = sb.toString()

            // Drops the trailing comma from the id list, so "#1,#2," is logged as "#1,#2". An
            // empty list logs as an empty string.
            LogReporter.logSuccess("order:${if (orderId.isNotEmpty()) orderId.substring(0, orderId.length - 1) else orderId} , eventid = $eventId", "check position order", startTime)
        }

        /**
         * Network or parsing errors take the same path as a bad response code: an error event, a
         * failure log and a delayed retry.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            Logger8.log("$TAG --- tradeRecords --- onError")
            EventBus.getDefault().post("data_error_order")

            LogReporter.logFailure("eventid = $eventId", "-1", "check position order", startTime)

            retryAfterDelay()
        }

        override fun onNext(data: Any?) {
            handleOrdersResponse(data as PositionOrdersTradeApiV2Bean?)
        }
    }

    /**
     * 获取货币对列表 (传统方案)
     */
    fun loadSymbols(){

        // Marks the symbol step before the ST check, so both product paths retry as state 1.
        state = 1

        if (UserSession.isLogin()
            && UserSession.isStAccount()){

            loadStSymbols()
            return
        }

        // Cleared before the request, so isProductsReady turns false until the new lists are
        // built.
        productsReady = false

        ShareDataManager.getSpareList().clear()

        EventBus.getDefault().post("application_start")
        val time = System.currentTimeMillis()
        val eventId = AppInfo.createEventId()
        LogReporter.logStart("eventid = $eventId", "symbol", time)

        val jsonObject: MutableMap<String?, String?> = HashMap()

        // Signed-out users send an empty account string, so the products request works without a
        // login.
        if (UserSession.isLogin()) {
            jsonObject["account"] = UserSession.getAccountCd()
        } else {
            jsonObject["account"] = ""
        }

        val requestBodyProducts = Gson().toJson(jsonObject).toRequestBody("application/json".toMediaTypeOrNull())

        HttpHelper.subscribe(
            RetrofitClient.appService().getProducts(UserSession.getToken(), eventId, requestBodyProducts),
            ProductListSubscriber(time, eventId)
        )
    }

    /**
     * Handles the conventional product list. It rebuilds the grouped and flat product lists, marks
     * products ready and notifies LoginRegistry, but it does not start the login step itself.
     */
    class ProductListSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        fun handleProductList(resp: StringBean){
            Logger8.log("$TAG --- initProductList --- onNext --- ${resp.code} time:${System.currentTimeMillis() - startTime}")
            // Any code other than "0" aborts. Response code 400603 also triggers a server-time
            // refresh, and every failure retries, posts data_error_goods and reports failure to
            // LoginRegistry.
            if (resp.code != "0") {
                LogReporter.logFailure("eventid = $eventId", "${resp.code}", "symbol", startTime)
                when (resp.code) {
                    "400603" -> {
                        loadServerTime()
                    }
                }

                retryAfterDelay()

                EventBus.getDefault().post("data_error_goods")

                LoginRegistry.notifyFailure()
                return
            }
            // The groups are cleared only after success, so a failed response keeps the previous
            // product groups.
            ShareDataManager.getShareProductGroups().clear()
            Logger8.logWithTitle("init1111 ---- :", "${resp.data}")

            // The product payload arrives as a JSON string in data. If it cannot be parsed,
            // productsData is null and the groups stay empty.
            val productsData = GsonUtil.fromJsonOrNull(resp.data.orEmpty(), ProductsData::class.java)

            // Falls back to the device clock in milliseconds when the payload carries no
            // currentTime.
            ShareDataManager.setServerTime(productsData?.currentTime.orDefault("${System.currentTimeMillis()}"))

            productsData?.let { data ->
                data.productList?.let { commodityGroupsList ->
                    ShareDataManager.getShareProductGroups().addAll(commodityGroupsList)
                }
            }

            // Called right after the groups are refilled and before the background price
            // adjustment starts.
            ShareDataManager.flushSocketSymbols()

            //子线程
            refreshJob = GlobalScope.launch {
                // Runs on a GlobalScope coroutine while the code below builds the flat list. The
                // flat list holds the same product objects, so the adjusted prices show up there
                // too.
                ShareDataManager.getShareProductGroups().forEach {
                    it.symbolList?.forEach { productData ->
                        productData.originalAsk = productData.ask
                        productData.originalBid = productData.bid
                        // Only products with a positive spread and positive raw ask and bid are
                        // widened; the others keep their quotes. The original values are saved
                        // first either way.
                        if (productData.spread > 0 && productData.ask > 0.0f && productData.bid > 0.0f) {
                            // One point is 10^-digits, so 5 digits give 0.00001.
                            val point: Float = 10.0.pow(-productData.digits.toDouble()).toFloat()
                            val spread: Int = productData.spread
                            // Half the spread goes to each side, and an odd leftover point goes to
                            // the ask. With spread 3 and 5 digits, pip is 1, askPips is 0.00002
                            // and bidPips is 0.00001.
                            val pip: Int = spread / 2
                            productData.askPips = (spread % 2 + pip) * point
                            productData.bidPips = pip * point
                            // The ask rises by askPips and the bid falls by bidPips through the
                            // string arithmetic helpers. Raw quotes of 1.10000 for both sides
                            // become 1.10002 ask and 1.09999 bid.
                            productData.ask = ("${productData.ask}".addStrings("${productData.askPips}")).clampToMin()
                            productData.bid = ("${productData.bid}".subtractStrings("${productData.bidPips}")).clampToMin()
                        }
                    }
                }

                // 更新商品报价集合
                ShareDataManager.getShareProductGroups().forEach { productData ->
                    productData.symbolList?.forEach {
                        // Each adjusted product is pushed to ShareDataManager after all groups
                        // have been adjusted.
                        ShareDataManager.postProductUpdate(it)
                    }
                }
            }

            ShareDataManager.fetchShareProducts().clear()
            // Flattens all non-empty groups into one list in group order; groups with null or
            // empty symbol lists are skipped.
            val productDataList = mutableListOf<ShareProductData>()
            ShareDataManager.getShareProductGroups().forEach {
                if (it.symbolList.isNullOrEmpty()){
                    return@forEach
                }
                productDataList.addAll(it.symbolList ?: arrayListOf())
            }
            ShareDataManager.fetchShareProducts().addAll(productDataList)

            // Each product records its group name, so code using the flat list can still tell
            // which group a product came from.
            ShareDataManager.getShareProductGroups().forEach { productGroupData ->
                productGroupData.symbolList?.forEach { product ->
                    product.groupTitle = productGroupData.groupName
                }
            }

            ShareDataManager.updateMarketCloseStatus()

            // The ready flag is set before data_success_goods is posted, so listeners of that
            // event see isProductsReady as true.
            productsReady = true
            EventBus.getDefault().post("data_success_goods")

            // State 2 has no case of its own in retryAfterDelay, so a failure recorded at this
            // point falls into its else branch and reloads symbols.
            state = 2
            LogReporter.logSuccess("count:${ShareDataManager.fetchShareProducts().size} , eventid = $eventId", "symbol", startTime)

            LoginRegistry.notifySuccess()
        }

        /**
         * Takes the same failure path as a bad code, but without the server-time refresh.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            Logger8.log("$TAG --- initProductList --- onError")
            retryAfterDelay()
            EventBus.getDefault().post("data_error_goods")

            LoginRegistry.notifyFailure()
            LogReporter.logFailure("eventid = $eventId", "-1", "symbol", startTime)
        }

        override fun onNext(data: Any?) {
            handleProductList(data as StringBean)
        }
    }

    /**
     * 获取账号资金信息 (传统方案)
     */
    fun loadAccountFunds() {
        // ST accounts use the separate funds request, which sets state 5 itself.
        if (UserSession.isLogin()
            && UserSession.isStAccount()
        ){
            loadStAccountFunds()
            return
        }

        // A missing account code ends the chain instead of sending a request with an empty
        // account.
        if (TextUtils.isEmpty(UserSession.getAccountCd())) {
            endApplication()
            return
        }

        // Set only after both exits above, unlike loadOrders, which sets its state before its
        // checks.
        state = 5
        val eventId = AppInfo.createEventId()
        val time = System.currentTimeMillis()
        LogReporter.logStart("eventid = $eventId", "account funds", time)
        // The body is built with JsonObject, but it carries the same single "account" field as the
        // orders request.
        val jsonObject = JsonObject()
        jsonObject.addProperty("account", UserSession.getAccountCd())
        val requestBody = Gson().toJson(jsonObject).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper.subscribe(
            RetrofitClient.appService().getAccountFunds(
                UserSession.getToken(),
                eventId, requestBody
            ),
            AccountFundsSubscriber(time, eventId)
        )
    }

    /**
     * Handles conventional account funds, copies them into the shared account info and closes the
     * chain.
     */
    class AccountFundsSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        fun handleAccountInfo(resp: AccountInfoBean?){
            Logger8.log("$TAG --- tradeAccountInfo --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")
            // Any code other than "0" retries through state 5 and leaves the shared account info
            // untouched.
            if ("0" != resp?.code) {

                LogReporter.logFailure("eventid = $eventId", resp?.code.orDefault("-1"), "account funds", startTime)

                retryAfterDelay()
                return
            }
            val data = resp.data
            LogReporter.logSuccess("eventid = $eventId , credit:${data?.credit}  balance:${data?.balance}  free margin:${data?.marginFree}", "account funds", startTime)

            // Leverage falls back to "1". Numeric fields default to 0.0, and the margin call and
            // stop-out levels default to the placeholder "--".
            SpManager.setLeverageTrade(data?.leverage.orDefault("1"))
            ShareDataManager.getAccountInfo().balance = data?.balance ?: 0.0
            ShareDataManager.getAccountInfo().credit = data?.credit ?: 0.0
            ShareDataManager.getAccountInfo().margin = data?.marginUsed ?: 0.0
            ShareDataManager.getAccountInfo().freeMargin = data?.marginFree ?: 0.0
            ShareDataManager.getAccountInfo().marginCall = data?.marginCall.orDefault("--")
            ShareDataManager.getAccountInfo().marginStopOut = data?.marginStopOut.orDefault("--")

            UserSession.setCurrencyType(data?.currency)
            ShareDataManager.updateAccountTotals()

            // Funds are the last conventional step, so endApplication sets state 0, releases all
            // subscriptions and may replay a deferred login.
            endApplication()

            EventBus.getDefault().post("account_info_success")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Logger8.log("$TAG --- tradeAccountInfo --- onError")
            LogReporter.logFailure("eventid = $eventId", "-1", "account funds", startTime)
            retryAfterDelay()
        }

        override fun onNext(data: Any?){
            handleAccountInfo(data as AccountInfoBean?)
        }
    }

    /**
     * 获取跟单策略数据
     */
    fun loadCopyTraders() {

        // Uses state 4, the same as orders, so a copy-trader failure retries through loadOrders.
        // For ST accounts that reloads positions and then copy traders.
        state = 4
        val eventId = AppInfo.createEventId()
        val time = System.currentTimeMillis()
        LogReporter.logStart("eventid = $eventId", "check position copy trader", time)

        HttpHelper.subscribe(
            RetrofitClient.strategyService().getCopyTraders(UserSession.getStAccountId(), eventId),
            CopyTraderSubscriber(time, eventId)
        )
    }

    /**
     * Handles the ST copy-trader list. It totals the amounts across strategies, prices each
     * strategy's positions and then starts loadStAccountFunds.
     */
    class CopyTraderSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        fun handleCopyTraders(resp: StFollowStrategyBean?){
            Logger8.log("$TAG --- initStFollowerStrategyList --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")
            // This service uses "200" for success. The log falls back to an empty code for a null
            // response, where other subscribers use "-1".
            if ("200" != resp?.code){
                LogReporter.logFailure("eventid = $eventId", "${resp?.code ?: ""}", "check position copy trader", startTime)
                retryAfterDelay()
                return
            }

            // The investment amount and credit are summed as strings through addStrings, while
            // profit and used margin are summed as doubles.
            var investmentAmount = "0"
            var profit: Double = 0.0
            var marginUsed: Double = 0.0
            var investmentCredit = "0"
            var comment = StringBuilder()
            var orderNumber = StringBuilder()
            val data: StFollowStrategyData? = resp.data
            val strategyList = data?.followDetailsList ?: arrayListOf()

            // Builds the log text one strategy at a time. Strategies A with orders 1 and 2, and B
            // with order 3, give "A (order:#1,#2) , B (order:#3)".
            strategyList.forEachIndexed { i, _data ->
                investmentAmount = "$investmentAmount".addStrings(_data.investmentAmount)
                profit += _data.totalHistoryProfit
                marginUsed += _data.marginUsed
                investmentCredit = "$investmentCredit".addStrings(_data.investmentCredit)
                // Only strategies after the first get the " , " separator.
                comment.append(if (i == 0) "" else " , ").append("${_data.strategyName} (")

                // The first position writes the "order:" prefix and later ones write a comma. A
                // strategy with no positions logs as "B ()".
                _data.positions?.forEachIndexed { indexInner, orderBean ->
                    orderNumber.append("${if (indexInner == 0) "order:" else ","}#${orderBean.orderId}");

                    // Every shared product with a matching symbol overwrites the position's
                    // fields, so with duplicate symbols the last match wins. Profit is recomputed
                    // from the open price, volume and order type, with "zero" fallbacks.
                    ShareDataManager.fetchShareProducts().forEach { product ->
                        if (product.symbol == orderBean.symbol) {
                            orderBean.digits = product.digits
                            orderBean.bid = product.bid
                            orderBean.ask = product.ask
                            orderBean.minVolume = product.minVolume.orDefault("0.01")
                            orderBean.priceCurrency = product.priceCurrency
                            orderBean.profit = ShareDataManager.calculateProfit(
                                product,
                                orderBean.openPrice.orZero(),
                                orderBean.volume.orZero(),
                                orderBean.orderType.orZero()).toDouble()
                        }
                    }

                }

                comment.append(orderNumber.toString() + ")");

                // The builder is reused for each strategy, so it has to be emptied here or later
                // strategies would repeat earlier order ids.
                orderNumber.clear()
            }

            LogReporter.logSuccess("eventid = $eventId , copy trader: $comment", "check position copy trader", startTime)
            ShareDataManager.getStAccountInfo().followInvestmentAmount = investmentAmount
            ShareDataManager.getStAccountInfo().followTotalHistoryProfit = profit
            ShareDataManager.getStAccountInfo().followMarginUsed = marginUsed
            ShareDataManager.getStAccountInfo().followCredit = investmentCredit

            // Replaces the contents of the shared strategy list in place with this response's
            // strategies.
            ShareDataManager.getShareStrategies().clear()
            ShareDataManager.getShareStrategies().addAll(strategyList)

            // Position updates run on a background coroutine stored as refreshJob, and the chain
            // moves on to funds without waiting for them.
            refreshJob = GlobalScope.launch {
                ShareDataManager.updateStrategyPositions()
            }
            EventBus.getDefault().post("data_success_followers_order_st")

            loadStAccountFunds()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            LogReporter.logFailure("eventid = $eventId", "-1", "check position copy trader", startTime)
            retryAfterDelay()
        }

        override fun onNext(data: Any?) {
            handleCopyTraders(data as StFollowStrategyBean?)
        }
    }

    /**
     * 重置状态，清理所有订阅并断开行情连接
     */
    fun reset() {
        // Marks the manager as idle and drops pending work. Both the market socket and the ST
        // socket are closed, whichever mode was in use.
        state = -1
        clearCallbacks()
        MarketSocket.getInstance().disconnect()
        StWsManager.getInstance()?.breakSocket2()
    }

    /**
     * 刷新跟单持仓单
     */
    fun refreshMarketPositions(){
        // Thin alias for loadMarketPositions; loginMt4 calls it for ST accounts.
        loadMarketPositions()
    }

    /**
     * Requests ST positions of type "MARKET". It does not set state, so a failure retries whatever
     * step was recorded before, such as 3 when reached from loginMt4.
     */
    fun loadMarketPositions(){
        val eventId = AppInfo.createEventId()
        val time = System.currentTimeMillis()
        LogReporter.logStart("eventid = $eventId, ", "check position order", time)

        HttpHelper.subscribe(
            RetrofitClient.strategyService().getStPositions(
                "MARKET",
                UserSession.getStAccountId(),
                eventId
            ),
            StPositionsSubscriber(time, eventId)
        )
    }

    /**
     * Restarts from scratch. It clears LoginRegistry and the deferred flag, closes the current
     * chain, drops both sockets, reloads symbols and reconnects the socket for the current mode.
     */
    fun resetAndReload() {
        LoginRegistry.reset()
        // Cleared before endApplication, so the close below cannot replay a deferred login into
        // the fresh reload.
        loginPending = false
        endApplication()

        // 重新获取货币数据
        MarketSocket.getInstance().disconnect()
        // Both sockets are closed before the symbol reload, and refreshTradingState reopens only
        // the one matching the account type.
        StWsManager.getInstance()?.breakSocket2()
        loadSymbols()

        refreshTradingState()
    }

    /**
     * Logged-in ST accounts reconnect the ST socket; every other session connects the market
     * socket.
     */
    fun refreshTradingState() {
        if (UserSession.isLogin()
            && UserSession.isStAccount()) {
            StWsManager.getInstance()?.resetConnect2()
        }else {
            MarketSocket.getInstance().connectMarket()
        }
    }

    fun clearCallbacks() {
        // Order does not matter here: the subscriptions are disposed and both jobs are cancelled,
        // but the job references are not cleared.
        disposables.clear()
        initJob?.cancel()
        refreshJob?.cancel()
    }

    /**
     * Every failure path calls this to re-run the step that failed after delayMillis.
     */
    fun retryAfterDelay(){
        // The step is captured before state is set to -1, because the coroutine needs the old
        // value after the wait.
        val oldState = state
        // Setting -1 during the wait lets runStep with autoHandle act at once instead of
        // deferring.
        state = -1
        // Stored in initJob so clearCallbacks, including the one inside any runStep, can cancel
        // the pending retry.
        initJob = GlobalScope.launch {
            delay(delayMillis)
            // Each recorded step restarts its own entry point. For example, an ST funds failure at
            // state 5 re-enters loadAccountFunds, which routes to loadStAccountFunds.
            when(oldState){
                1 -> loadSymbols()
                3 -> loginMt4()
                4 -> loadOrders()
                5 -> loadAccountFunds()
                else -> {
                    MarketSocket.getInstance().disconnect()
                    StWsManager.getInstance()?.breakSocket2()

                    loadSymbols()
                }
            }
        }
    }

    /**
     * Reports whether the shared product lists were fully built by the last symbol load.
     */
    fun isProductsReady(): Boolean = productsReady

    /**
     * Starts one step directly after clearing any running chain. With autoHandle, a call made
     * while state is neither 0 nor -1 is only recorded for endApplication to replay as a login.
     */
    fun runStep(step: EnumInitStep, autoHandle: Boolean = true) {

        if (autoHandle
            && state !=0
            && state !=-1){
            loginPending = true
            return
        }

        // Cancels in-flight subscriptions and pending retries first, so an older chain cannot
        // carry on alongside the one started below.
        clearCallbacks()
        when (step) {
            EnumInitStep.PRODUCT -> loadSymbols()
            EnumInitStep.MT4_LOGIN -> loginMt4()
            EnumInitStep.ORDER -> loadOrders()
            EnumInitStep.SIGNAL_SOURCE -> loadCopyTraders()
            EnumInitStep.USERINFO -> loadAccountFunds()
        }
    }



    /**
     * datamt4 mt4交易账号登录
     */
    fun loginMt4(){
        // Set before the mode check, so an ST session also records 3 while refreshMarketPositions
        // runs, and a failure there retries through loginMt4.
        state = 3
        // Only sessions that are not logged-in ST accounts run the token check; logged-in ST
        // accounts skip straight to positions below.
        if (!UserSession.isLogin()
            || !UserSession.isStAccount()){

            if (TextUtils.isEmpty(UserSession.getAccountCd())){
                endApplication()
                return
            }

            val eventId = AppInfo.createEventId()
            val start = System.currentTimeMillis()
            LogReporter.logStart("eventid = $eventId", "login", start)

            // Sends the account code and the user token in the body, while the token is also
            // passed as a separate argument to the call.
            val requestJson = JsonObject()
            requestJson.addProperty("account", UserSession.getAccountCd())
            requestJson.addProperty("userToken",UserSession.getToken())

            val requestBody = requestJson.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())

            HttpHelper.subscribe(
                RetrofitClient.appService().checkTokenIsValid(
                    UserSession.getToken(),
                    eventId = eventId,
                    body = requestBody),
                TokenCheckSubscriber(start,eventId))

            // Returns early so the conventional session does not fall through to the ST positions
            // call below.
            return
        }

        refreshMarketPositions()
    }

    /**
     * MT4tradeapi
     * 获取货币对列表
     */
    fun loadStSymbols() {
        // Mirrors loadSymbols for ST accounts but requests products from the strategy service by
        // ST account id.
        state = 1
        productsReady = false
        ShareDataManager.getSpareList().clear()
        EventBus.getDefault().post("application_start")

        val eventId = AppInfo.createEventId()
        val startTime = System.currentTimeMillis()
        // Uses reportStart with a single message, while the other steps call logStart.
        LogReporter.reportStart("eventid = $eventId, symbol", startTime)
        HttpHelper.subscribe(
            RetrofitClient.strategyService().getStProducts(
                UserSession.getStAccountId(),
                eventId
            ),
            StProductListSubscriber(startTime, eventId)
        )
    }

    class StProductListSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        /**
         * Handles the ST product list. It rebuilds the lists the same way as
         * ProductListSubscriber, then continues the ST chain into loadOrders.
         */
        fun handleStProductList(resp: StringBean?){
            Logger8.log("$TAG --- initStProductList --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")
            // Success here is "200", and a null response also fails. There is no special handling
            // of 400603 on this path.
            if (resp?.code != "200") {
                retryAfterDelay()

                EventBus.getDefault().post("data_error_goods")
                LoginRegistry.notifyFailure()

                LogReporter.logFailure("eventid = $eventId", "${resp?.code}", "symbol", startTime)

                return
            }
            // The groups are cleared only after success, as in the conventional handler.
            ShareDataManager.getShareProductGroups().clear()

            // A null response or a payload that cannot be parsed yields null, which leaves the
            // product groups empty.
            val productsData = GsonUtil.fromJsonOrNull(resp?.data.orEmpty(), ProductsData::class.java)

            ShareDataManager.setServerTime(productsData?.currentTime.orDefault("${System.currentTimeMillis()}"))

            productsData?.let { data ->
                data.productList?.let { commodityGroupsList ->
                    ShareDataManager.getShareProductGroups().addAll(commodityGroupsList)
                }
            }

            //子线程
            refreshJob = GlobalScope.launch {
                ShareDataManager.getShareProductGroups().forEach {
                    it.symbolList?.forEach { productData ->
                        productData.originalAsk = productData.ask
                        productData.originalBid = productData.bid
                        // Unlike the conventional handler, this only checks for a positive spread,
                        // so products with zero or negative quotes are also widened.
                        if (productData.spread > 0) {
                            val point: Float = 10.0.pow(-productData.digits.toDouble()).toFloat()
                            val spread: Int = productData.spread
                            val pip: Int = spread / 2
                            productData.askPips = (spread % 2 + pip) * point
                            productData.bidPips = pip * point
                            productData.ask = ("${productData.ask}".addStrings("${productData.askPips}")).clampToMin()
                            productData.bid = ("${productData.bid}".subtractStrings("${productData.bidPips}")).clampToMin()
                        }
                    }
                }

                // 更新商品报价集合
                ShareDataManager.getShareProductGroups().forEach { productData ->
                    productData.symbolList?.forEach {
                        ShareDataManager.postProductUpdate(it)
                    }
                }
            }

            // 赋值
            ShareDataManager.fetchShareProducts().clear()
            // The flat list and the group titles are built with the same rules as the conventional
            // handler.
            val productDataList = mutableListOf<ShareProductData>()
            ShareDataManager.getShareProductGroups().forEach {
                if (it.symbolList.isNullOrEmpty()){
                    return@forEach
                }
                productDataList.addAll(it.symbolList ?: arrayListOf())
            }
            ShareDataManager.fetchShareProducts().addAll(productDataList)

            ShareDataManager.getShareProductGroups().forEach { productGroupData ->
                productGroupData.symbolList?.forEach { product ->
                    product.groupTitle = productGroupData.groupName
                }
            }

            // The market-close status is refreshed with the new products before readiness is
            // announced.
            ShareDataManager.updateMarketCloseStatus()

            productsReady = true
            EventBus.getDefault().post("data_success_goods")

            state = 2
            LogReporter.logSuccess("eventid = $eventId, count:${ShareDataManager.fetchShareProducts().size}", "symbol", startTime)

            LoginRegistry.notifySuccess()

            // The ST chain continues automatically: loadOrders sets state 4 and routes ST sessions
            // to loadMarketPositions.
            loadOrders()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            retryAfterDelay()

            EventBus.getDefault().post("data_error_goods")

            LoginRegistry.notifyFailure()

            LogReporter.logFailure("eventid = $eventId", "-1", "symbol", startTime)
        }

        override fun onNext(data: Any?){
            handleStProductList(data as StringBean?)
        }
    }

    /**
     * MT4tradeapi
     * 获取账号资金信息
     */
    fun loadStAccountFunds(){

        // Set before sending, so a failure retries through loadAccountFunds, which routes back
        // here for ST sessions.
        state = 5

        val eventId = AppInfo.createEventId()
        val startTime = System.currentTimeMillis()
        LogReporter.logStart("eventid = $eventId", "account funds", startTime)

        HttpHelper.subscribe(
            RetrofitClient.strategyService().getStAccountFunds(UserSession.getStAccountId(), eventId),
            StAccountInfoSubscriber(startTime, eventId)
        )
    }

    /**
     * MT4tradeapi
     * 获取持仓单数据
     */
    class StPositionsSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        /**
         * Prices each ST position from the shared products, replaces the shared order list and
         * then starts loadCopyTraders.
         */
        fun handleStPositions(resp: PositionOrdersBean?){
            Logger8.log("$TAG --- initStProductList --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")
            // Any code other than "200" posts the error and retries, leaving the shared order list
            // as it was.
            if ("200" != resp?.code) {
                EventBus.getDefault().post("data_error_order")

                LogReporter.logFailure("eventid = $eventId, ", "${resp?.code ?: "-1"}", "check position order", startTime)

                retryAfterDelay()
                return
            }
            // The shared list is captured first, but it is only cleared after every position has
            // been priced.
            val list = ShareDataManager.fetchShareOrders()
           val positions = resp?.data?.positionList ?: arrayListOf()
            var orderNo = StringBuilder()
            positions.forEach { orderItem ->
                orderItem.also {
                    it.profitCommission = it.swap
                    it.totalCommission = it.swap.addStrings(it.commission)
                    orderNo.append("#${it.orderId},")

                    // Every product with a matching symbol is applied, so with duplicate symbols
                    // the last one wins.
                    ShareDataManager.fetchShareProducts().forEach { productBean ->
                        if (it.symbol == productBean.symbol) {
                            it.bid = productBean.bid
                            it.ask = productBean.ask
                            it.digits = productBean.digits
                            it.minVolume = productBean.minVolume.orDefault("0.01")
                            it.priceCurrency = productBean.priceCurrency
                            // Buy orders close at the bid and all other order types close at the
                            // ask, matching the side a closing trade would hit.
                            val boolean = TradeTypeHelper.isBuyOrder(it.orderType)
                            // The close price is stored as a string of the product's current
                            // quote.
                            it.closePrice = "${if (boolean) productBean.bid else productBean.ask}"
                            val openPrice: String = it.openPrice.orZero()
                            it.profit =
                                ShareDataManager.calculateProfit(productBean, openPrice, it.volume.orZero(), it.orderType.orZero()).toDouble()
                        }
                    }
                }
            }
            // Cleared and refilled in place, so holders of the shared list see the new positions.
            list.clear()
            list.addAll(positions)
            EventBus.getDefault().post("data_success_order")

            val orderId = orderNo.toString()

            LogReporter.logSuccess("eventid = $eventId , order:${if (orderId.isNotEmpty()) orderId.substring(0, orderId.length - 1) else orderId}", "check position order", startTime)

            // Copy traders are loaded next, and they in turn start the ST funds step.
            loadCopyTraders()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            EventBus.getDefault().post("data_error_order")

            LogReporter.logFailure("eventid = $eventId, ", "-1", "check position order", startTime)

            retryAfterDelay()
        }

        override fun onNext(data: Any?){
            handleStPositions(data as PositionOrdersBean?)
        }
    }

    /**
     * MT4tradeapi
     * 获取账号资金信息
     */
    class StAccountInfoSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        /**
         * Copies ST margin data into the shared ST account info and closes the chain.
         */
        fun handleStAccountInfo(resp: StAccMarginSimplifiedBean?){
            Logger8.log("$TAG --- initStAccountInfo --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")
            // Any code other than "200" retries through state 5 and leaves the ST account info
            // unchanged.
            if ("200" != resp?.code) {
                retryAfterDelay()

                LogReporter.logFailure("eventid = $eventId", resp?.code.orDefault("-1"), "account funds", startTime)
                return
            }

            // String fields go through parseDoubleOrDefault, while wholeHistoryProfit already
            // arrives as a number and only needs a 0.0 fallback.
            ShareDataManager.getStAccountInfo().also {
                val data = resp?.data

                LogReporter.logSuccess("eventid = $eventId , credit:${data?.credit}  balance:${data?.balance}  free margin:${data?.freeMargin}", "account funds", startTime)

                // The same leverage key is written as in the conventional funds handler, with the
                // fallback "1".
                SpManager.setLeverageTrade(data?.leverage.orDefault("1"))
                it.closeProfit = data?.closeProfit.parseDoubleOrDefault()
                it.equity = data?.equity.parseDoubleOrDefault()
                it.balance = data?.balance.parseDoubleOrDefault()
                it.credit = data?.credit.parseDoubleOrDefault()
                it.margin = data?.margin.parseDoubleOrDefault()
                it.followBalance = data?.followBalance.parseDoubleOrDefault()
                it.followEquity = data?.followEquity.parseDoubleOrDefault()
                it.followFloatingPl = data?.followFloatingPl.parseDoubleOrDefault()
                it.wholeHistoryProfit = data?.wholeHistoryProfit ?: 0.0
                it.marginCall = data?.marginCall.orDefault("--")
                it.marginStopOut = data?.marginStopOut.orDefault("--")

                UserSession.setCurrencyType(data?.currencyType ?: "")
            }

            // The account totals are recalculated only after every field above has been written.
            ShareDataManager.updateAccountTotals()

            // ST funds are the final ST step, so the chain ends here, as in the conventional funds
            // handler.
            endApplication()

            EventBus.getDefault().post("account_info_success")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Logger8.log("$TAG --- st --- stAccountAccMargin --- onError")
            retryAfterDelay()

            LogReporter.logFailure("eventid = $eventId", "-1", "account funds", startTime)
        }

        override fun onNext(data: Any?){
            handleStAccountInfo(data as StAccMarginSimplifiedBean?)
        }
    }

    /**
     * Handles the conventional account token check. Success stores the trading token and group,
     * then starts loadOrders.
     */
    class TokenCheckSubscriber(private val startTime: Long, private val eventId: String) : BaseObserver<Any?>() {
        override fun onHandleSubscribe(ks: Disposable) {
            disposables.add(ks)
        }

        fun handleLoginResponse(resp: TradeAccountLoginBean?){
            Logger8.log("$TAG --- initTokenCheck --- onNext --- ${resp?.code} time:${System.currentTimeMillis() - startTime}")

            // Codes 205001, 201009 and 10100026 each post their own account event first. Since
            // none of them is "0", all of them then take the generic failure path below.
            if ("205001" == resp?.code) {
                EventBus.getDefault().post("account_error_overdue")

                LogReporter.logFailure("eventid = $eventId", "${resp?.code}", "login", startTime)
            }

            if ("201009" == resp?.code) {
                EventBus.getDefault().post("account_error_forbidden")
            }

            if ("10100026" == resp?.code) {
                EventBus.getDefault().post("account_error_demo_expires")
            }

            // Every failure also posts data_error_goods and reports failure to LoginRegistry, the
            // same as a product failure.
            if ("0" != resp?.code){

                LogReporter.logFailure("eventid = $eventId", "${resp?.code}", "login", startTime)
                // Only 400603 gets extra handling, a server-time refresh before the retry.
                when (resp?.code) {
                    "400603" -> {
                        loadServerTime()
                    }
                }

                retryAfterDelay()

                EventBus.getDefault().post("data_error_goods")
                LoginRegistry.notifyFailure()
                return
            }

           // A region in the response switches the trading domain before the token is stored and
           // orders are requested.
           resp.data?.accountRegion?.let { region ->
               DomainSwitcher.setTradeDomain(region)
           }

            LogReporter.logSuccess("eventid = $eventId", "login", startTime)

            // A missing token or group name is stored as an empty string.
            val token = resp.data?.token ?: ""

            UserSession.setTradeToken(token)
            UserSession.setGroupName(resp.data?.groupName ?: "")

            // A successful login hands the conventional chain on to the orders step, which sets
            // state 4.
            loadOrders()
        }

        /**
         * A failed request retries loginMt4 after the delay, since state is still 3.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            Logger8.log("$TAG --- mt4Login --- onError")
            retryAfterDelay()

            LogReporter.logFailure("eventid = $eventId", "-1", "login", startTime)
        }

        override fun onNext(data: Any?){
            handleLoginResponse(data as TradeAccountLoginBean?)
        }
    }
}
