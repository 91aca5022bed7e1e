/*
 * Holds the shared in-memory market and account state: product groups with their symbols, a flat
 * product list, open orders, copy-trading strategies, a watchlist and two account-info objects.
 * Socket quotes enter through updateProducts, which finds the product through the groups, writes
 * the new bid and ask with direction flags, derives diff, rose and spread, and then re-totals the
 * account. Quotes that arrive before any group exists are buffered in a symbol map and replayed by
 * flushSocketSymbols. Account totals re-price each order from the flat product list with
 * calculateProfit and convertProfit, which turn a price move into the account currency through
 * cross-rate symbols. Each symbol's market-open state is set from a server list or from its
 * trade-time windows, and each such pass posts "market_close_check" on EventBus.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.init.MarketCloseData
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.data.init.SocketSymbolData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.data.init.StShareStrategyData
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.pow

object ShareDataManager {

    /**
     * Kotlin's default lazy is synchronized, so each container is built once even if two threads
     * touch it first at the same moment. The CopyOnWriteArrayList and ConcurrentHashMap types let
     * screens iterate while quote updates replace entries, because a list iterator walks a
     * snapshot.
     */
    private val shareProductGroupsHolder = lazy { createGroupList() }
    private val shareProductsHolder = lazy { createProductList() }
    private val socketSymbolMapHolder = lazy { createSymbolMap() }
    private val shareOrdersHolder = lazy { createOrderList() }
    private val shareAccountInfoHolder = lazy { createAccountInfo() }
    private val shareStrategiesHolder = lazy { createStrategyList() }
    private val stShareAccountInfoHolder = lazy { createStAccountInfo() }
    private val spareListHolder = lazy { createSpareList() }

    /**
     * "0" means no server time has been set, and updateMarketCloseStatus then falls back to the
     * device clock.
     */
    private var serverTime = "0"
    /**
     * Stays -1 until updateMarketCloseStatus first runs; after that it holds the zone-adjusted
     * server time in epoch milliseconds.
     */
    private var serverTimeMillis: Long = -1

    fun getServerTimeMillis(): Long = serverTimeMillis

    private fun createAccountInfo() = ShareAccountInfoData()

    private fun createGroupList() = CopyOnWriteArrayList<ShareProductGroupsData>()

    private fun createOrderList() = CopyOnWriteArrayList<ShareOrderData>()

    private fun createProductList() = CopyOnWriteArrayList<ShareProductData>()

    private fun createStAccountInfo() = StShareAccountInfoData()

    private fun createStrategyList() = CopyOnWriteArrayList<StShareStrategyData>()

    private fun createSpareList() = CopyOnWriteArrayList<ShareProductData>()

    private fun createSymbolMap() = ConcurrentHashMap<String, SocketSymbolData>()


    /**
     * Matching ignores case through Locale.ROOT, so "Forex" and "FOREX" resolve alike. Null or
     * empty input gives "", "etf" and "ndfs" come back as fixed uppercase text rather than string
     * resources, and an unknown category is returned exactly as passed in.
     */
    fun getCategoryName(context: Context, category: String?): String {
        if (category.isNullOrEmpty()) {
            return ""
        }
        return when (category.lowercase(Locale.ROOT)) {
            "share cfds", "share" -> context.getString(R.string.share_cfds)
            "forex" -> context.getString(R.string.forex)
            "crypto" -> context.getString(R.string.crypto)
            "commodities" -> context.getString(R.string.commodities)
            "indices" -> context.getString(R.string.indices)
            "metals" -> context.getString(R.string.metals)
            "synthetic indices" -> context.getString(R.string.synthetic_indices)
            "bond" -> context.getString(R.string.bond)
            "etf" -> "ETF"
            "ndfs" -> "NDFS"
            "bonds" -> context.getString(R.string.bonds)
            else -> category
        }
    }


    /**
     * For every symbol in every group, each close entry with the same symbol name sets
     * marketClose: flag "0" means closed, and any other flag means open. Symbols that are not in
     * the list keep their previous state. The event is posted even when nothing matched.
     */
    fun applyMarketCloseList(list: List<MarketCloseData>) {
        getShareProductGroupsList().forEach { group ->
            val symbols = group.symbolList ?: ArrayList()
            symbols.forEach { symbol ->
                list.forEach { close ->
                    val (flag, symbolName) = close
                    if (symbol.symbol == symbolName) {
                        symbol.marketClose = "0" == flag
                    }
                }
            }
        }
        EventBus.getDefault().post("market_close_check")
    }

    /**
     * Replays the buffered quotes. Does nothing when the buffer is empty.
     */
    fun flushSocketSymbols() {
        if (getSocketSymbolMap().isEmpty()) {
            return
        }
        // The values are copied into a plain list before updateProducts runs, so the replay walks
        // a fixed set while the map can still change.
        val templist = getSocketSymbolMap().values.toList()
        updateProducts(templist)
        getSocketSymbolMap().clear()
    }


    /**
     * Keys are the quote's symbol with null mapped to "", and merge keeps the newer value, so only
     * the latest buffered quote per symbol survives.
     */
    fun getSocketSymbolMap(): ConcurrentHashMap<String, SocketSymbolData> = socketSymbolMapHolder.value

    @JvmStatic
    fun getSpareList(): CopyOnWriteArrayList<ShareProductData> {
        return spareListHolder.value
    }



    /**
     * A null list is treated as empty, but the account totals at the end are still recomputed.
     */
    fun updateProducts(socketSymbol: List<SocketSymbolData>?) {
        // Quotes arriving before the product groups are loaded are kept until flushSocketSymbols()
        if (getShareProductGroupsList().isEmpty() && socketSymbol != null) {
            socketSymbol.forEach { sym ->
                getSocketSymbolMap().merge(nullToEmpty(sym.s), sym) { _, newValue -> newValue }
            }
        }
        val list = socketSymbol ?: ArrayList()
        for (socket in list) {
            // A quote whose symbol is in no group is skipped. For a known symbol, time, low and
            // high are written even when the price itself has not changed.
            val product = findProduct(nullToEmpty(socket.s)) ?: continue
            product.lasttime = nullToEmpty(socket.t)
            product.lowPrice = floatOrDefault(socket.l, 0f)
            product.highPrice = floatOrDefault(socket.h, 0f)
            // When the raw ask and bid equal the stored originals, the direction flags, display
            // prices and derived fields keep their earlier values.
            if (product.originalAsk == socket.a && product.originalBid == socket.b) {
                continue
            }
            val newAsk = floatOrDefault(socket.a, 0f)
            val newBid = floatOrDefault(socket.b, 0f)
            // The originals keep the unadjusted quote, so the next equality check compares raw
            // against raw and not against spread-adjusted prices.
            product.originalAsk = floatOrDefault(newAsk, 0f)
            product.originalBid = floatOrDefault(newBid, 0f)
            var askPrice = newAsk
            var bidPrice = newBid
            // A positive spread widens the quote. Example: raw ask 1.1000 and bid 1.0998 with
            // askPips 0.0002 and bidPips 0.0001 give ask 1.1002 and bid 1.0997.
            if (product.spread > 0) {
                askPrice += product.askPips
                bidPrice -= product.bidPips
            }
            // The previous display prices are captured before they are overwritten, so the flags
            // compare the new price with the last shown one.
            val err = product.ask
            val errb = product.bid
            product.refresh = true
            // 1 marks a rise and 2 a fall. On an equal bid, bidType keeps its last value, while
            // priceDiffType below resets to 0. A previous price of 0, such as before the first
            // quote, leaves both flags untouched.
            if (errb != 0f) {
                when {
                    bidPrice > errb -> product.bidType = 1
                    bidPrice < errb -> product.bidType = 2
                }
            }
            if (errb != 0f) {
                when {
                    bidPrice > errb -> product.priceDiffType = 1
                    bidPrice < errb -> product.priceDiffType = 2
                    else -> product.priceDiffType = 0
                }
            }
            product.bid = bidPrice
            // askType follows the same rule as bidType: an equal or first price leaves it
            // unchanged.
            if (err != 0f) {
                when {
                    askPrice > err -> product.askType = 1
                    askPrice < err -> product.askType = 2
                }
            }
            product.ask = askPrice
            // Runs after bid and ask are stored, because diff, rose and spread are derived from
            // them.
            postProductUpdate(product)
        }
        // Totals run once per batch, not once per quote.
        updateAccountTotals()
    }


    /**
     * Takes epoch milliseconds as text; "0" restores the device-clock fallback.
     */
    fun setServerTime(serverTime: String) {
        this.serverTime = serverTime
    }

    fun updateMarketCloseStatus() {
        var serverTime = this.serverTime
        if (serverTime == "0") {
            serverTime = System.currentTimeMillis().toString()
        }
        // The offset is subtracted in whole hours. A difference of 5 between timeZoneOffset() and
        // serverTimeZone removes 5 × 3600 × 1000 = 18,000,000 ms.
        serverTimeMillis = serverTime.toLongOrDefault(0L) -
            (AppInfo.getTimeZoneOffset() - StorageConfig.serverTimeZone) * 3600 * 1000L
        // The index selects the entry of each symbol's tradeTime list. -1 ends the pass before any
        // symbol changes and without posting the event.
        val index = DateUtils3.getDayOfWeekIndex(serverTimeMillis)
        if (index == -1) {
            return
        }
        // Formatting to HH:mm and parsing back turns the moment into a time-of-day value
        // comparable with the window ends. The 10-second shift makes 09:59:55 count as 10:00.
        val serverHHmm =
            DateUtils3.parseToMillis(
                DateUtils3.formatHourMinute(serverTimeMillis + 10 * 1000),
                "HH:mm"
            )

        getShareProductGroupsList().forEach { group ->
            val symbols = group.symbolList ?: return@forEach
            symbols.forEach { symbol ->
                val tradeTimes = symbol.tradeTime
                // A symbol with no trade-time entry for this weekday is treated as open.
                if (tradeTimes.size < index + 1) {
                    symbol.marketClose = false
                    symbol.refresh = true
                } else {
                    // Here return@forEach leaves only the current symbol's lambda, so a missing
                    // day entry or time list keeps that symbol's previous state and does not set
                    // refresh.
                    val dayTime = tradeTimes.getOrNull(index) ?: return@forEach
                    val timeList = dayTime.timeList ?: return@forEach
                    // A symbol counts as closed unless one of its windows contains the current
                    // time.
                    var closeFlag = true
                    for (range in timeList) {
                        // A window without "-" stops the scan and keeps the symbol's current
                        // marketClose. Windows before it have already failed to match.
                        if (!range.contains("-")) {
                            closeFlag = symbol.marketClose
                            break
                        }
                        val parts = range.split("-").toTypedArray()
                        val fromTime = parts.getOrNull(0)
                        val toTime = parts.getOrNull(1)
                        // A half-empty window such as "09:00-" marks the symbol closed and stops
                        // the scan, so any later windows are not checked.
                        if (fromTime == null || fromTime.isEmpty() || toTime == null || toTime.isEmpty()) {
                            closeFlag = true
                            break
                        }
                        val fromMillis = DateUtils3.parseTimeToMillis(fromTime)
                        val toMillis = DateUtils3.parseTimeToMillis(toTime)
                        // Both ends are inclusive: with "09:00-17:00", both 09:00 and 17:00 count
                        // as open.
                        if (serverHHmm <= toMillis && fromMillis <= serverHHmm) {
                            closeFlag = false
                            break
                        }
                    }
                    symbol.marketClose = closeFlag
                    symbol.refresh = true
                }
            }
        }
        // Posted after every completed pass, even when there are no groups.
        EventBus.getDefault().post("market_close_check")
    }

    /**
     * diff is bid minus the previous close, and rose is that change as a percent. Example:
     * closePrice "100" and bid 102 give diff 2 and rose 2.0. An unparseable close gives 0, so rose
     * is 0 and diff equals the bid.
     */
    private fun updateProduct(product: ShareProductData) {
        val closePrice = parseFloatOrDefault(product.closePrice, 0f)
        product.diff = product.bid - closePrice
        product.rose = if (closePrice == 0f) 0f else product.diff * 100f / closePrice
        // With either side at zero, spreadUI becomes "--" and spreadNum keeps its old value.
        // Otherwise the gap is counted in last-digit units: ask 1.1002, bid 1.0997 and digits 4
        // give 0.0005 × 10⁴ = 5.
        if (product.bid == 0f || product.ask == 0f) {
            product.spreadUI = "--"
        } else {
            product.spreadNum = (abs(product.ask - product.bid) * 10.0.pow(product.digits.toDouble())).toFloat()
            product.spreadUI = ""
        }
    }

    fun postProductUpdate(product: ShareProductData) {
        // On every thread diff, rose and spread are updated before this returns.
        updateProduct(product)
    }

    /**
     * Does nothing while no user is logged in.
     */
    fun updateAccountTotals() {
        if (!UserSession.isLogin()) {
            return
        }
        // Copy-trading (St) accounts are totalled on the St account, all others on the share account.
        if (UserSession.isDefaultCurrency()) {
            updateStAccountTotals()
        } else {
            // Orders are re-priced first, because the sum below reads each order's freshly written
            // totalProfit.
            updateShareOrderPrices()
            var profit = 0.0
            getShareOrders().forEach { order ->
                if (!TextUtils.isEmpty(order.orderId)) {
                    val orderProfit = parseDoubleOrZero(order.totalProfit, 0.0)
                    profit = addDoubles(profit, orderProfit)
                }
            }
            getShareAccountInfo().profit = profit
            // Example: balance 1000, profit -50, credit 0 and margin 200 give equity 950, free
            // margin 750 and margin level 475. A margin of 0 gives level 0 instead of a division
            // by zero.
            getShareAccountInfo().equity = getShareAccountInfo().balance + profit + getShareAccountInfo().credit
            getShareAccountInfo().freeMargin = getShareAccountInfo().equity - getShareAccountInfo().margin
            getShareAccountInfo().marginLevel = if (getShareAccountInfo().margin != 0.0) getShareAccountInfo().equity / getShareAccountInfo().margin * 100 else 0.0
        }
    }

    /**
     * Order prices and strategy positions are refreshed first. followEquity is computed last
     * because it reads the followFloatingPl that updateStrategyPositions has just written.
     */
    fun updateStAccountTotals() {
        updateOrderPrices()
        updateStrategyPositions()
        var profit = 0.0
        getShareOrders().forEach { order ->
            val orderProfit = parseDoubleOrZero(order.totalProfit, 0.0)
            profit = addDoubles(profit, orderProfit)
        }
        getStShareAccountInfo().profit = profit
        getStShareAccountInfo().equity = getStShareAccountInfo().balance + profit + getStShareAccountInfo().credit
        val freeMargin = getStShareAccountInfo().equity - getStShareAccountInfo().margin
        getStShareAccountInfo().freeMargin = freeMargin
        getStShareAccountInfo().marginLevel = if (getStShareAccountInfo().margin == 0.0) 0.0 else getStShareAccountInfo().equity / getStShareAccountInfo().margin * 100
        val followCredit = parseDoubleOrDefault(getStShareAccountInfo().followCredit, 0.0)
        getStShareAccountInfo().followEquity = getStShareAccountInfo().followBalance + getStShareAccountInfo().followFloatingPl + followCredit
    }

    fun updateStrategyPositions() {
        // With no strategies, followFloatingPl keeps its previous value.
        if (getShareStrategiesList().size == 0) {
            return
        }
        var totalProfitFollow = 0.0
        getShareStrategiesList().forEach { strategy ->
            val positions = strategy.positions ?: ArrayList()
            var strategyProfit = 0.0
            positions.forEach { order ->
                if ("PENDINGOPEN" != order.status) {
                    val symbolName = order.symbol
                    // Looks up the first product with that symbol in the flat product list. If
                    // there is none, the position is left as it was and is not counted in
                    // strategyProfit.
                    val product = getShareProducts().firstOrNull { it.symbol == symbolName }
                    if (product != null) {
                        order.bid = product.bid
                        order.bidType = product.bidType
                        order.ask = product.ask
                        order.askType = product.askType
                        order.lasttime = product.lasttime
                        // closePrice is the side the position would close at: bid for a buy, ask
                        // for a sell.
                        order.closePrice = (if (MarginCalculator.Instance.isBuyOrder(order.orderType)) order.bid else order.ask).toString()
                        order.priceCurrency = product.priceCurrency
                        val displayProfit =
                            calculateProfit(
                                product,
                                nullToEmpty(order.openPrice),
                                nullToEmpty(order.volume),
                                nullToEmpty(order.orderType)
                            )
                        order.profit = displayProfit.toDouble()
                        // Strategy positions add swap to the price profit, whereas the account
                        // order paths add profitCommission.
                        order.totalProfit = addStrings(displayProfit.toString(), order.swap)
                        order.volumeUI = formatStringOrDefault(order.volume, 2, false)
                        strategyProfit += parseDoubleOrDefault(order.totalProfit, 0.0)
                        order.isRefresh = true
                    }
                }
            }
            strategy.profit = strategyProfit
            totalProfitFollow += strategyProfit
            // followTotalProfit is the open floating profit plus the strategy's realised history.
            strategy.followTotalProfit = strategy.profit + strategy.totalHistoryProfit
            strategy.pnlUI = formatSignedAmount(strategy.followTotalProfit, null, false)
            val investmentAmount = stringOrDefault(strategy.investmentAmount, "0")
            // Example: followTotalProfit 50 with investmentAmount "1000" gives roi 5.0. When
            // investmentAmount resolves to "0", roi is 0.
            val roi = if (investmentAmount == "0") {
                0.0
            } else {
                strategy.followTotalProfit / (strategy.investmentAmount?.let { parseDoubleOrDefault(it, 0.0) } ?: 0.0) * 100
            }
            strategy.roi = roi
            strategy.returnUI = formatSignedAmount(strategy.roi, "2", false)
            // Equity is balance plus floating profit plus investmentCredit, added as strings
            // before formatting.
            strategy.equityUI = formatAmountWithSymbol(addStrings(addStrings(strategy.balance, strategy.profit.toString()), strategy.investmentCredit), null, false)
            strategy.investedUI = strategy.investmentAmount?.let { formatAmountWithSymbol(it, null, false) }
            strategy.totalShareProfitUI = formatSignedAmount(strategy.totalSharedProfit, null, false)
            strategy.isRefresh = true
        }
        // The sum over all strategies becomes the floating P/L that updateStAccountTotals adds
        // into followEquity.
        getStShareAccountInfo().followFloatingPl = totalProfitFollow
    }

    fun updateShareOrderPrices() {
        if (getShareOrders().size == 0) {
            return
        }
        getShareOrders().forEach { order ->
            val symbolName = order.symbol
            // An order whose symbol has no product in the flat list is left as it was.
            val product = getShareProducts().firstOrNull { it.symbol == symbolName } ?: return@forEach
            order.bid = product.bid
            order.ask = product.ask
            order.bidType = product.bidType
            order.askType = product.askType
            order.lasttime = product.lasttime
            order.closePrice = (if (MarginCalculator.Instance.isBuyOrder(order.orderType)) order.bid else order.ask).toString()
            order.priceCurrency = product.priceCurrency

            // Both sides at zero means no quote has arrived yet, so profit is zeroed. volumeUI is
            // not updated in this branch.
            if (0.0f == order.bid && 0.0f == order.ask) {
                order.profit = 0.0
                order.totalProfit = "0"
                order.isRefresh = true
            } else {
                val displayProfit =
                    calculateProfit(
                        product,
                        nullToEmpty(order.openPrice),
                        nullToEmpty(order.volume),
                        nullToEmpty(order.orderType)
                    )
                order.profit = displayProfit.toDouble()
                order.totalProfit = addStrings(displayProfit.toString(), order.profitCommission)
                order.volumeUI = formatStringOrDefault(order.volume, 2, false)
                order.isRefresh = true
            }
        }
    }

    /**
     * Same re-pricing as updateShareOrderPrices, but without the zero-quote branch, and it stops
     * at the first product with a matching symbol.
     */
    fun updateOrderPrices() {
        if (getShareOrders().size == 0) {
            return
        }
        getShareOrders().forEach { order ->
            val symbolName = order.symbol
            for (product in getShareProducts()) {
                if (symbolName == product.symbol) {
                    order.bid = product.bid
                    order.bidType = product.bidType
                    order.ask = product.ask
                    order.askType = product.askType
                    order.lasttime = product.lasttime
                    order.closePrice = (if (MarginCalculator.Instance.isBuyOrder(order.orderType)) order.bid else order.ask).toString()
                    order.priceCurrency = product.priceCurrency
                    val displayProfit =
                        calculateProfit(
                            product,
                            nullToEmpty(order.openPrice),
                            nullToEmpty(order.volume),
                            nullToEmpty(order.orderType)
                        )
                    order.profit = displayProfit.toDouble()
                    order.totalProfit = addStrings(displayProfit.toString(), order.profitCommission)
                    order.volumeUI = formatStringOrDefault(order.volume, 2, false)
                    order.isRefresh = true
                    break
                }
            }
        }
    }

    /**
     * Values the position at the side it would close on, bid for a buy and ask for a sell, and
     * passes that price to convertProfit as text.
     */
    fun calculateProfit(product: ShareProductData, openPriceText: String, volumeText: String, orderType: String): Float {
        val profitMultiplier = if (MarginCalculator.Instance.isBuyOrder(orderType)) 1.0f else -1.0f
        val currentPriceValue = if (1.0f == profitMultiplier) product.bid else product.ask
        return convertProfit(product, openPriceText, volumeText, orderType, currentPriceValue.toString())
    }

    // Computes the profit and converts it into the account currency through cross rates
    @JvmStatic
    fun convertProfit(
        product: ShareProductData,
        openPriceText: String,
        volumeText: String,
        orderType: String,
        currentPriceText: String
    ): Float {
        val symbolName = nullToEmpty(product.symbol)
        var accountCurrency = UserSession.getCurrencyType()
        // A USC account is priced through USD symbols, and the result is scaled back by 100 at the
        // end. USDT is matched against symbols under the name "UST".
        val isMicroAccount = "USC" == accountCurrency
        if (isMicroAccount) {
            accountCurrency = "USD"
        }
        if ("USDT" == accountCurrency) {
            accountCurrency = "UST"
        }
        val direction = if (MarginCalculator.Instance.isBuyOrder(orderType)) 1.0f else -1.0f
        val contractSize = product.contractSize ?: "1"
        // lotSize is volume × contractSize × direction, and the profit is lotSize × current minus
        // lotSize × open, in the symbol's quote currency. Example: buying 0.1 with contract 100000
        // from 1.1000 to 1.1050 gives lotSize 10000 and profit 11050 − 11000 = 50. For a sell,
        // direction -1 flips the sign.
        val lotSize = multiplyAll(volumeText, contractSize, direction.toString())
        var displayProfit = parseFloatOrDefault(
            subtractStrings(multiplyStrings(lotSize, currentPriceText), multiplyStrings(lotSize, openPriceText)),
            0.0f
        )

        // Unlike getCategoryName, this lowercasing uses the default locale.
        if ("forex" == product.stopLossMode.lowercase(Locale.getDefault())) {
            // Conversion runs when the symbol does not contain the account currency at all, or
            // when it starts with it (the profit is then in the quote currency, e.g. JPY of USDJPY).
            if (!symbolName.contains(accountCurrency) || symbolName.startsWith(accountCurrency)) {
                // leftAsset is the second three-letter code and suffix is anything after six
                // characters. For "EURJPY.s" on a USD account, leftAsset is "JPY" and suffix is
                // ".s", so the loop looks for "JPYUSD.s" to multiply by or "USDJPY.s" to divide
                // by. A symbol of three characters or fewer gives an empty leftAsset.
                val leftAsset = if (symbolName.length <= 3) "" else if (symbolName.length >= 6) symbolName.substring(3, 6) else symbolName.substring(
                    3,
                    symbolName.length
                )
                val suffix = if (symbolName.length > 6) symbolName.substring(6) else ""
                var crossPriceBuy = -1f
                var crossPriceSell = -1f
                // The first product whose symbol contains either pattern wins. Matching uses
                // contains, so a longer symbol that embeds the pattern also counts.
                for (item in getShareProducts()) {
                    if (item.symbol.contains(leftAsset + accountCurrency + suffix)) {
                        // Each cross rate uses the same side as the order: bid for a buy, ask for
                        // a sell.
                        crossPriceBuy = if (1.0f == direction) item.bid else item.ask
                        displayProfit = multiplyAsFloat(displayProfit, crossPriceBuy)
                        break
                    } else if (item.symbol.contains(accountCurrency + leftAsset + suffix)) {
                        crossPriceSell = if (1.0f == direction) item.bid else item.ask
                        displayProfit = divideAsFloat(displayProfit, crossPriceSell, RoundingModes.instance.roundingMode())
                        break
                    }
                }
                // With no direct pair, the conversion goes through USD: first from leftAsset to
                // USD, then from USD to the account currency.
                if (crossPriceBuy == -1f && crossPriceSell == -1f) {
                    for (item in getShareProducts()) {
                        if (item.symbol.contains("USD" + leftAsset + suffix)) {
                            crossPriceSell = if (1.0f == direction) item.bid else item.ask
                            displayProfit = divideAsFloat(displayProfit, crossPriceSell, RoundingModes.instance.roundingMode())
                            break
                        } else if (item.symbol.contains(leftAsset + "USD" + suffix)) {
                            crossPriceBuy = if (1.0f == direction) item.bid else item.ask
                            displayProfit = multiplyAsFloat(displayProfit, crossPriceBuy)
                            break
                        }
                    }
                    // The second leg runs only after a first leg was found. If no USD-to-account
                    // symbol exists, the profit stays in USD; if neither leg is found, it stays in
                    // its source currency.
                    if (crossPriceBuy != -1f || crossPriceSell != -1f) {
                        for (item in getShareProducts()) {
                            if (item.symbol.contains("USD" + accountCurrency)) {
                                val crossPrice = if (1.0f == direction) item.bid else item.ask
                                displayProfit = multiplyAsFloat(displayProfit, crossPrice)
                                break
                            } else if (item.symbol.contains(accountCurrency + "USD")) {
                                val crossPrice = if (1.0f == direction) item.bid else item.ask
                                displayProfit = divideAsFloat(displayProfit, crossPrice, RoundingModes.instance.roundingMode())
                                break
                            }
                        }
                    }
                }
            }
        } else {
            // Outside forex mode the source currency depends on the account. Copy-trading (St)
            // accounts use currency, cent or switch accounts use profitCurrency, and all others use
            // marginCurrency.
            val targetCurrency =
                if (UserSession.isDefaultCurrency()) product.currency
                else if (UserSession.isCentAccount() || UserSession.isSwitchAccount()) product.profitCurrency
                else product.marginCurrency
            // When the source currency already equals the account currency, the profit is returned
            // unconverted.
            if (targetCurrency != accountCurrency) {
                var crossPriceBuy = -1f
                var crossPriceSell = -1f
                for (item in getShareProducts()) {
                    if (item.symbol.contains(targetCurrency + accountCurrency)) {
                        crossPriceBuy = if (1.0f == direction) item.bid else item.ask
                        displayProfit = multiplyAsFloat(displayProfit, crossPriceBuy)
                        break
                    } else if (item.symbol.contains(accountCurrency + targetCurrency)) {
                        crossPriceSell = if (1.0f == direction) item.bid else item.ask
                        displayProfit = divideAsFloat(displayProfit, crossPriceSell, RoundingModes.instance.roundingMode())
                        break
                    }
                }
                // The USD fallback works as in the forex branch, with targetCurrency in place of
                // leftAsset and without a suffix.
                if (crossPriceBuy == -1f && crossPriceSell == -1f) {
                    for (item in getShareProducts()) {
                        if (item.symbol.contains("USD" + targetCurrency)) {
                            crossPriceSell = if (1.0f == direction) item.bid else item.ask
                            displayProfit = divideAsFloat(displayProfit, crossPriceSell, RoundingModes.instance.roundingMode())
                            break
                        } else if (item.symbol.contains(targetCurrency + "USD")) {
                            crossPriceBuy = if (1.0f == direction) item.bid else item.ask
                            displayProfit = multiplyAsFloat(displayProfit, crossPriceBuy)
                            break
                        }
                    }
                    if (crossPriceBuy != -1f || crossPriceSell != -1f) {
                        for (item in getShareProducts()) {
                            if (item.symbol.contains("USD" + accountCurrency)) {
                                val crossPrice = if (1.0f == direction) item.bid else item.ask
                                displayProfit = multiplyAsFloat(displayProfit, crossPrice)
                                break
                            } else if (item.symbol.contains(accountCurrency + "USD")) {
                                val crossPrice = if (1.0f == direction) item.bid else item.ask
                                displayProfit = divideAsFloat(displayProfit, crossPrice, RoundingModes.instance.roundingMode())
                                break
                            }
                        }
                    }
                }
            }
        }
        // For USC accounts the converted USD profit is multiplied by 100.
        return if (isMicroAccount) multiplyAsFloat(displayProfit, 100.0f) else displayProfit
    }

    /**
     * Searches the groups in order and returns the first product with exactly this symbol,
     * tolerating null group entries. This is the group-based lookup that quote updates use,
     * separate from the flat product list that order pricing reads. Returns null when no group is
     * loaded.
     */
    fun findProduct(symbol: String): ShareProductData? {
        for (group in getShareProductGroupsList()) {
            val symbols = group?.symbolList ?: ArrayList()
            for (product in symbols) {
                if (product.symbol == symbol) {
                    return product
                }
            }
        }
        return null
    }

    /**
     * Alias for getShareAccountInfo; both return the same lazily created object.
     */
    fun getAccountInfo(): ShareAccountInfoData = getShareAccountInfo()

    fun getShareAccountInfo(): ShareAccountInfoData = shareAccountInfoHolder.value

    fun getShareProductGroups(): CopyOnWriteArrayList<ShareProductGroupsData> = getShareProductGroupsList()

    fun getShareProductGroupsList(): CopyOnWriteArrayList<ShareProductGroupsData> = shareProductGroupsHolder.value

    fun getShareProducts(): CopyOnWriteArrayList<ShareProductData> = shareProductsHolder.value

    fun getShareOrders(): CopyOnWriteArrayList<ShareOrderData> = shareOrdersHolder.value

    fun getStAccountInfo(): StShareAccountInfoData = getStShareAccountInfo()

    fun getStShareAccountInfo(): StShareAccountInfoData = stShareAccountInfoHolder.value

    fun getShareStrategies(): CopyOnWriteArrayList<StShareStrategyData> = getShareStrategiesList()

    fun getShareStrategiesList(): CopyOnWriteArrayList<StShareStrategyData> = shareStrategiesHolder.value

    // The same containers under the names and property forms the screens read them by.
    val instance: ShareDataManager @JvmName("instance") get() = this
    fun getInstance(): ShareDataManager = this
    val accountInfo: ShareAccountInfoData @JvmName("accountInfo") get() = getShareAccountInfo()
    val stAccountInfo: StShareAccountInfoData @JvmName("stAccountInfo") get() = getStShareAccountInfo()
    val shareProductGroups: CopyOnWriteArrayList<ShareProductGroupsData> @JvmName("shareProductGroups") get() = getShareProductGroupsList()
    val shareStrategies: CopyOnWriteArrayList<StShareStrategyData> @JvmName("shareStrategies") get() = getShareStrategiesList()
    /** The watchlist ("optional") symbols. */
    val spareList: CopyOnWriteArrayList<ShareProductData> @JvmName("spareList") get() = getSpareList()
    /**
     * The optional-list and watchlist accessors all return the same spare list.
     */
    fun getOptionalList(): CopyOnWriteArrayList<ShareProductData> = getSpareList()
    fun fetchWatchlistProducts(): CopyOnWriteArrayList<ShareProductData> = getSpareList()
    /**
     * These accessors all return the same flat product list.
     */
    fun fetchShareProducts(): CopyOnWriteArrayList<ShareProductData> = getShareProducts()
    fun getShareProductList(): CopyOnWriteArrayList<ShareProductData> = getShareProducts()
    fun getProductList(): CopyOnWriteArrayList<ShareProductData> = getShareProducts()
    fun getSymbolList(): CopyOnWriteArrayList<ShareProductData> = getShareProducts()
    fun fetchShareOrders(): CopyOnWriteArrayList<ShareOrderData> = getShareOrders()

    /** Re-prices the loaded orders and totals the account again. */
    fun refreshOrderSummary() = updateAccountTotals()
}
