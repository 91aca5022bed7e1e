package cn.com.torrovo.page.setting.viewmodel

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.DrawingBean2
import cn.com.torrovo.common.view.popup.bean.MainBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.kchart.ChartPriceChange
import cn.com.torrovo.trade.bean.kchart.ChartTradeEmotion
import cn.com.torrovo.trade.bean.kchart.KLineSettingData
import cn.com.torrovo.trade.viewmodel.SettingIndicatorViewModel
import cn.com.torrovo.util.GsonUtil
import com.github.zaldavex.kchartlib.data.OrderData
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Locale
import unnamed.ChartStyleImageProvider
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.DrawManager
import unnamed.DrawStore
import unnamed.IndicatorTypes
import unnamed.KLineSettingHolder
import unnamed.KLineTipsStyle
import unnamed.KlineOptionStore
import unnamed.MainIndicatorType
import unnamed.OrderRecord
import unnamed.Painter
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SubIndicatorParser
import unnamed.SubIndicatorType
import unnamed.ToastUtils
import unnamed.TradeDataState
import unnamed.UserSession
import unnamed.asPriceOrDash
import unnamed.ResultState
import unnamed.requestNet

/**
 * The state the K-line screens of one symbol share (portrait and landscape, scoped to the activity):
 * the product, the interval, the candles loaded a page at a time from `api/kline/query`, the chosen
 * indicators and line settings, the symbol's open orders and their take profit / stop loss.
 *
 * Each load posts its bars to the live data of the screen that asked (see [isScreenPortrait]): a new
 * load to [newListLiveData], an older page to [addListLiveData], the timer's refresh to
 * [autoRefreshLiveData].
 */
class KLineChartNewViewModel : BaseViewModel(), DefaultLifecycleObserver {

    var data: ShareProductData? = null
    var symbol: String = ""
    val digits: Int get() = data?.digits ?: 2

    var isScreenPortrait = true
    var isSwitching = false
    var isShowDraw = false
    var isClickDrawSwitch = false
    private var duplicateLoad = false
    var isTimeShare = false
    var selectedInterval = "15m"

    /** Paging of older candles: still more to fetch, and a page request in flight (portrait / landscape). */
    var isEnableLoadMore = true
    var isRequestLoadMore = false
    var isLandEnableLoadMore = true
    var isLandRequestLoadMore = false

    val intervalList = listOf("Tick", "1m", "15m", "1h", "1D", "1W")
    val moreIntervalList = listOf("5m", "30m", "4h", "1M")
    val landIntervalList = listOf("Tick", "1m", "5m", "15m", "30m", "1h", "4h", "1D", "1W", "1M")

    /** Minutes per bar of the interval on show (the time-share line uses 1-minute bars). */
    val period: Int get() = intervalMinutes(selectedInterval)
    val secondFromInterval: Long get() = period * 60L

    var klineScale: Float = SpManager.getKlineScale()
        set(value) {
            field = value
            SpManager.setKlineScale(value)
        }

    val mainIndicatorList = mutableListOf<MainIndicatorType>()
    val subIndicatorList = mutableListOf<SubIndicatorType>()
    val chartMainTypeDataList = mutableListOf<MainBean>()
    val chartSubTypeDataList = mutableListOf<MainBean>()

    /** The landscape side menu's rows: the main indicators, then the sub ones. */
    val chartTypeDataList: List<MainBean> get() = chartMainTypeDataList + chartSubTypeDataList

    /** The drawing tools the landscape menu offers, by the names the draw view reports. */
    val drawingList: List<DrawingBean2> = DRAW_TOOLS.map { DrawingBean2(it) }

    var klineIndicatorData: KLineOptionData = KlineOptionStore.INSTANCE.loadOptions()
    var tipsStyle: Int = KLineTipsStyle.floatingStyle()

    /** How candle bodies are drawn; none: solid candles (the chart's default). */
    var klineStyle: Painter? = null
    var isVibrate = true

    /** Up and down colours of the candles: green up / red down, or the reverse when the setting says so. */
    var currentColorStylePair: Pair<Int, Int> = colorPair()

    val shareOrderList = mutableListOf<ShareOrderData>()
    var shareOrderData: ShareOrderData? = null
    var orderData: OrderData? = null
    val orderRecordEntityList = mutableListOf<OrderRecord>()

    val newListLiveData = MutableLiveData<Pair<Boolean, List<KLineEntity>>>()
    val addListLiveData = MutableLiveData<List<KLineEntity>>()
    val autoRefreshLiveData = MutableLiveData<List<KLineEntity>>()
    val screenChangeRefreshLiveData = MutableLiveData<List<KLineEntity>>()
    val landScreenChangeRefreshLiveData = MutableLiveData<List<KLineEntity>>()
    val noDataLiveData = MutableLiveData<Boolean>()
    val tokenErrorLiveData = MutableLiveData<String>()
    val resetLineLiveData = MutableLiveData<Boolean>()
    val drawNextDataLiveData = MutableLiveData<Unit>()
    val screenChangeNewGuideLiveData = MutableLiveData<Unit>()
    val takeProfitStopLossLiveData = MutableLiveData<Boolean>()

    /** The symbol's traders' sentiment (the share of sell orders), for the chart's sentiment bar. */
    val tradeEmotionUiState = MutableLiveData<ResultState<ChartTradeEmotion?>>()

    /** The symbol's opens and closes of the day, week and month: the chart's day/week/month changes. */
    var priceChangeData: ChartPriceChange? = null

    /** The same, asked for by the price-change dialog (null when the request failed). */
    val priceChangeDataMore = MutableLiveData<ChartPriceChange?>()

    /**
     * The chart drawings of this account and symbol (the draw view's store), kept in the drawing
     * database. Made on first read, once [symbol] is known, with the symbol's saved drawings loaded.
     */
    val drawDataManager: DrawStore by lazy {
        DrawManager(UserSession.getAccountCd(), viewModelScope).apply { loadData(symbol, "") }
    }

    /** The bars of the interval on show, oldest first, as the last loads left them. */
    private val bars = ArrayList<KLineEntity>()
    private var loadJob: Job? = null
    private var timerJob: Job? = null

    fun initKlineProductData(product: ShareProductData?, productSymbol: String?) {
        data = product
        symbol = productSymbol?.takeIf { it.isNotEmpty() } ?: product?.symbol.orEmpty()
    }

    /** The user's line settings, the chart settings and the chosen indicators, from storage. */
    fun initKLineSettingData() {
        KLineSettingHolder.settingData = KLineSettingData.getUserData()
        tipsStyle = SpManager.getInt(KEY_ABSTRACT, KLineTipsStyle.floatingStyle())
        initChosenIndicators()
        initKlineOptionData()
        initKlineIndicatorData()
    }

    fun updateAndSaveKLineSettingData() {
        val setting = KLineSettingHolder.settingData ?: KLineSettingData.getUserData()
        setting.mainChartNameList = mainIndicatorList.map { it.showName }.toMutableList()
        setting.subChartNameList = subIndicatorList.map { it.value.uppercase(Locale.ROOT) }.toMutableList()
        setting.mainChartName = setting.mainChartNameList.firstOrNull().orEmpty()
        setting.subChartName = setting.subChartNameList.firstOrNull().orEmpty()
        KLineSettingHolder.settingData = setting
        setting.save()
    }

    /** The chosen main and sub indicators, as the line settings name them. */
    private fun initChosenIndicators() {
        val setting = KLineSettingHolder.settingData ?: KLineSettingData.getUserData()
        mainIndicatorList.clear()
        setting.mainChartNameList.map { IndicatorTypes.fromValue(it) }
            .filter { it != MainIndicatorType.NONE }.distinct().forEach { mainIndicatorList.add(it) }
        subIndicatorList.clear()
        setting.subChartNameList.map { SubIndicatorParser.fromName(it) }
            .filter { it != SubIndicatorType.NONE }.distinct().forEach { subIndicatorList.add(it) }
    }

    /** The chart settings (vibration, candle colours) as the settings screen saved them. */
    fun initKlineOptionData() {
        isVibrate = SpManager.getBoolean(KEY_VIBRATE, true)
        currentColorStylePair = colorPair()
    }

    /** The indicators' parameters (periods, colours) as the indicator settings saved them. */
    fun initKlineIndicatorData() {
        klineIndicatorData = KlineOptionStore.INSTANCE.loadUserOptions()
    }

    /**
     * The indicators the chart offers: those the indicator settings screen keeps in use, under the key it saves them
     * with (all of them until it has saved a choice).
     */
    fun initChartIndicatorList() {
        val key = SettingIndicatorViewModel.userKey()
        val usedMain = used(SpManager.getUsedMainChartIndicators(key))
        val usedSub = used(SpManager.getUsedSubChartIndicators(key))
        chartMainTypeDataList.clear()
        MainIndicatorType.values().filter { it != MainIndicatorType.NONE && (usedMain == null || it.name in usedMain) }
            .forEach { chartMainTypeDataList.add(MainBean(it, it.showName)) }
        chartSubTypeDataList.clear()
        SubIndicatorType.values().filter { it != SubIndicatorType.NONE && (usedSub == null || it.name in usedSub) }
            .forEach { chartSubTypeDataList.add(MainBean(it, it.showName)) }
    }

    private fun used(json: String): List<String>? =
        if (json.isEmpty()) null else GsonUtil.fromJsonType<List<String>>(json, GsonUtil.listTypeOf(String::class.java)).orEmpty()

    fun initShowIndicatorData() {
        initChosenIndicators()
        initKlineIndicatorData()
        initChartIndicatorList()
    }

    fun initDrawData() {
        isShowDraw = SpManager.isShowDrawTools()
    }

    // ---- candles ----

    /** The landscape pages number the intervals in time order (ChartCandleLandscapeActivity's table). */
    private val intervalPositions = listOf("Tick", "1m", "5m", "15m", "30m", "1h", "4h", "1D", "1W", "1M")

    fun positionToInterval(position: Int): String = intervalPositions.getOrElse(position) { "1D" }

    fun intervalToPosition(interval: String): Int = intervalPositions.indexOf(interval).takeIf { it >= 0 } ?: 7

    fun setDuplicateLoad(duplicate: Boolean) {
        duplicateLoad = duplicate
    }

    /**
     * Loads the candles of the interval on show: a first page ([isLoadMore] false), or the page
     * before [toTime] (seconds of the oldest bar shown) when scrolled to the left edge. The timer's
     * refresh ([isAutoRefresh]) fetches the newest page again.
     */
    fun symbolsChart(isShowLoading: Boolean, isLoadMore: Boolean, isAutoRefresh: Boolean, toTime: String? = null) {
        val productSymbol = symbol.ifEmpty { data?.symbol.orEmpty() }
        if (productSymbol.isEmpty()) return
        val interval = selectedInterval
        val portrait = isScreenPortrait
        val params = hashMapOf(
            "symbol" to productSymbol,
            "period" to period.toString(),
            "count" to PAGE_SIZE.toString(),
        )
        if (isLoadMore) {
            toTime?.toLongOrNull()?.takeIf { it > 0 }?.let { params["to"] = it.toString() }
                ?: bars.firstOrNull()?.timestamp?.let { params["to"] = it }
        }
        if (isShowLoading && !isAutoRefresh) loadingChange.liveData.value = true
        if (!isAutoRefresh) loadJob?.cancel()
        val job = viewModelScope.launch {
            runCatching { KChartDataV2Request(params, AppInfo.createEventId()) }
                .onSuccess { response ->
                    loadingChange.liveData.value = false
                    // A late answer for another interval or symbol is dropped.
                    if (interval != selectedInterval || productSymbol != symbol.ifEmpty { data?.symbol.orEmpty() }) return@onSuccess
                    if (!response.isSuccess()) {
                        if (response.code() == TOKEN_ERROR) tokenErrorLiveData.value = response.message()
                        finishLoadMore(isLoadMore, portrait, emptyList())
                        if (!isLoadMore && !isAutoRefresh) noDataLiveData.value = bars.isEmpty()
                        return@onSuccess
                    }
                    val list = response.data?.klines.orEmpty().onEach { it.period = period.toLong() }
                    onBars(list, isLoadMore, isAutoRefresh, portrait)
                }
                .onFailure {
                    if (it is CancellationException) return@onFailure
                    loadingChange.liveData.value = false
                    finishLoadMore(isLoadMore, portrait, emptyList())
                    if (!isLoadMore && !isAutoRefresh) noDataLiveData.value = bars.isEmpty()
                }
        }
        if (!isAutoRefresh) loadJob = job
    }

    private fun onBars(list: List<KLineEntity>, isLoadMore: Boolean, isAutoRefresh: Boolean, portrait: Boolean) {
        when {
            isLoadMore -> {
                val oldest = bars.firstOrNull()?.timestamp?.toLongOrNull() ?: Long.MAX_VALUE
                val older = list.filter { (it.timestamp?.toLongOrNull() ?: 0L) < oldest }
                bars.addAll(0, older)
                finishLoadMore(true, portrait, older)
            }
            isAutoRefresh -> {
                if (list.isEmpty()) return
                val first = list.first().timestamp?.toLongOrNull() ?: 0L
                bars.removeAll { (it.timestamp?.toLongOrNull() ?: 0L) >= first }
                bars.addAll(list)
                autoRefreshLiveData.value = list
            }
            else -> {
                bars.clear()
                bars.addAll(list)
                // A first page ends a product switch (KLineActivity.onNewIntent raises the flag): the board refreshes again.
                isSwitching = false
                if (portrait) isEnableLoadMore = true else isLandEnableLoadMore = true
                noDataLiveData.value = list.isEmpty()
                if (list.isNotEmpty()) newListLiveData.value = Pair(!duplicateLoad, list)
                duplicateLoad = false
                startTimerRequest()
            }
        }
    }

    private fun finishLoadMore(isLoadMore: Boolean, portrait: Boolean, older: List<KLineEntity>) {
        if (!isLoadMore) return
        if (portrait) isRequestLoadMore = false else isLandRequestLoadMore = false
        addListLiveData.value = older
    }

    /** A new interval (or product): paging starts over and the first page is fetched. */
    fun switchChartPeriod(isShowLoading: Boolean) {
        resetPaging(false)
        symbolsChart(isShowLoading, isLoadMore = false, isAutoRefresh = false)
    }

    /**
     * Loads the chart again from its newest page (a pull to refresh, a retry, the page coming back,
     * another product): the paging starts over; [switchProd] (another product, or the first load) also
     * forgets the bars on show and shows the loading state, [switchPeriod] forgets them too.
     */
    fun resetRequest(switchProd: Boolean, switchPeriod: Boolean = false) {
        resetPaging(switchProd || switchPeriod)
        stopTimerRequest()
        symbolsChart(switchProd, isLoadMore = false, isAutoRefresh = false)
    }

    /** Clears the paging state; [clearBars] also forgets the bars of the product on show. */
    private fun resetPaging(clearBars: Boolean) {
        isRequestLoadMore = false
        isLandRequestLoadMore = false
        isEnableLoadMore = true
        isLandEnableLoadMore = true
        if (clearBars) bars.clear()
    }

    /** The newest page is fetched again every [REFRESH_MILLIS] while a chart is shown. */
    private fun startTimerRequest() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            PeriodicAction(REFRESH_MILLIS, { symbolsChart(false, isLoadMore = false, isAutoRefresh = true) }, REFRESH_MILLIS)
        }
    }

    fun stopTimerRequest() {
        timerJob?.cancel()
        timerJob = null
    }

    /** The page (an observer of its lifecycle) went to the back: the timer's refresh pauses. */
    override fun onStop(owner: LifecycleOwner) {
        stopTimerRequest()
    }

    /** The page is shown again: the timer's refresh resumes for the bars already loaded. */
    override fun onStart(owner: LifecycleOwner) {
        if (bars.isNotEmpty() && timerJob == null) startTimerRequest()
    }

    /** Takes the product's new quote (after a quote push) and asks the chart to extend its last bar. */
    fun updateData() {
        val current = ShareDataManager.fetchShareProducts().find { it.symbol == symbol } ?: return
        data = current
        drawNextDataLiveData.value = Unit
    }

    /** Another product from the symbol search: its candles replace the ones on show, and the pages are told (their header shows it). */
    fun switchProduct(product: ShareProductData) {
        if (product.symbol == symbol) return
        TradeDataState.setPaused(true)
        isSwitching = true
        stopTimerRequest()
        initKlineProductData(product, product.symbol)
        KLineSettingHolder.selectedOrderId = "0"
        initOrderData(true)
        isSwitching = false
        TradeDataState.setPaused(false)
        resetRequest(switchProd = true)
        EventBus.getDefault().post("event_kline_switch_product")
    }

    // ---- orders ----

    /** The open orders of the product on show; [isUpdateDefaultOrder] makes the newest the selected one. */
    fun initOrderData(isUpdateDefaultOrder: Boolean = false) {
        shareOrderList.clear()
        shareOrderList.addAll(ShareDataManager.fetchShareOrders().filter { it.symbol == symbol })
        if (isUpdateDefaultOrder) KLineSettingHolder.selectedOrderId = shareOrderList.firstOrNull()?.orderId ?: "0"
        setOrderLine()
    }

    /** The selected order (or the first) becomes the one whose lines the chart draws. */
    fun setOrderLine() {
        val selected = KLineSettingHolder.selectedOrderId
        shareOrderData = shareOrderList.firstOrNull { it.orderId == selected } ?: shareOrderList.firstOrNull()
        orderData = shareOrderData?.let { order ->
            OrderData(
                volume = order.volume.orEmpty(),
                orderNum = order.orderId.orEmpty(),
                isBuy = order.cmd == "0",
                openPrice = order.openPrice.toFloatOrNull() ?: 0f,
                takeProfit = order.tp?.toFloatOrNull() ?: 0f,
                stopLoss = order.sl?.toFloatOrNull() ?: 0f,
                orderType = order.cmd,
                profitUI = order.profitUI.orEmpty(),
                currencyType = UserSession.getCurrencyType(),
            )
        }
    }

    /**
     * A dragged take profit (or stop loss) is valid on the right side of the price: above the bid
     * for a buy's take profit, below it for its stop loss, the reverse for a sell.
     */
    fun isTpSlPriceValidate(price: String, isTakeProfit: Boolean): Boolean {
        val order = shareOrderData ?: return false
        val value = price.toDoubleOrNull() ?: return false
        val isBuy = order.cmd == "0"
        val current = (if (isBuy) data?.bid else data?.ask)?.toDouble() ?: return true
        return if (isTakeProfit == isBuy) value > current else value < current
    }

    fun tpSlToastTipStr(isTakeProfit: Boolean, activity: Activity): String {
        val isBuy = shareOrderData?.cmd == "0"
        val above = isTakeProfit == isBuy
        val name = activity.getString(if (isTakeProfit) R.string.take_profit else R.string.stop_loss)
        val price = (if (isBuy) data?.bid else data?.ask).asPriceOrDash(digits, true)
        return "$name ${if (above) ">" else "<"} $price"
    }

    /** Sends the order's new take profit and stop loss ("0": none); the chart's lines follow the answer. */
    fun setTakeProfitOrStopLoss(tp: String, sl: String, order: ShareOrderData?) {
        if (order == null) return
        val stAccount = UserSession.isStAccount()
        val body = JsonObject().apply {
            if (stAccount) {
                addProperty("portfolioId", UserSession.getPortfolioId())
                addProperty("positionId", order.stOrder.orEmpty())
                addProperty("takeProfit", tp.toDoubleOrNull() ?: 0.0)
                addProperty("stopLoss", sl.toDoubleOrNull() ?: 0.0)
            } else {
                addProperty("account", UserSession.getAccountCd())
                addProperty("positionId", order.orderId)
                addProperty("tp", tp.toDoubleOrNull() ?: 0.0)
                addProperty("sl", sl.toDoubleOrNull() ?: 0.0)
            }
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            if (stAccount) StPositionUpdateRequest(body).let { it.isSuccess() to it.message() }
            else PositionUpdateRequest(body).let { it.isSuccess() to it.message() }
        }, { (success, message) ->
            ToastUtils.show(message)
            if (success) {
                order.tp = tp
                order.sl = sl
                order.takeProfit = tp
                order.stopLoss = sl
                setOrderLine()
            }
            takeProfitStopLossLiveData.value = success
            resetLineLiveData.value = false
        }, {
            takeProfitStopLossLiveData.value = false
            resetLineLiveData.value = false
        }, showLoading = true)
    }

    // ---- price changes and sentiment ----

    /**
     * Fetches the symbol's price changes: [isMore] (the price-change dialog) publishes them to
     * [priceChangeDataMore], otherwise they are kept in [priceChangeData]. A failure clears the one in use.
     */
    fun tradeOrderTradePriceChange(isMore: Boolean = false) {
        val productSymbol = symbol.ifEmpty { data?.symbol.orEmpty() }
        val body = JsonObject().apply {
            addProperty("symbol", productSymbol)
            addProperty("server", if (UserSession.isLogin() && !UserSession.isStAccount()) UserSession.getServerId() else "")
            addProperty("login", if (UserSession.isLogin()) UserSession.getAccountId() else "")
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({ ApiClient.tradeApi().getTradePriceChange(body) }, {
            val change = if (it.isSuccess()) it.data else null
            if (isMore) priceChangeDataMore.value = change else priceChangeData = change
        }, {
            if (isMore) priceChangeDataMore.value = null else priceChangeData = null
        })
    }

    /** Fetches the symbol's traders' sentiment into [tradeEmotionUiState]. */
    fun tradeOrderTradeEmotion() {
        val body = JsonObject().apply { addProperty("symbol", symbol.ifEmpty { data?.symbol.orEmpty() }) }
            .toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({ ApiClient.tradeApi().getTradeEmotion(body) }, {
            tradeEmotionUiState.value = if (it.isSuccess()) ResultState.Success(it.data) else ResultState.Error(it.message())
        }, {
            tradeEmotionUiState.value = ResultState.Error(it.message)
        })
    }

    // ---- analytics ----

    fun reportIndicatorBuryPoint(type: String, name: String) {
        SensorsTracker.track("CandlestickchartPage_Indicator_Click", JSONObject().apply {
            put("indicator_type", type)
            put("indicator_name", name)
        })
    }

    fun reportCandleStickChartPageView(chartType: String) {
        SensorsTracker.track("CandlestickchartPage_View", JSONObject().apply { put("chart_type", chartType) })
    }

    fun reportCandleStickChartPageClick(chartType: String) {
        SensorsTracker.track("CandlestickchartPage_Click", JSONObject().apply { put("chart_type", chartType) })
    }

    override fun onCleared() {
        stopTimerRequest()
        super.onCleared()
    }

    private fun colorPair(): Pair<Int, Int> {
        val up = getColor(R.color.c00c79c)
        val down = getColor(R.color.cf44040)
        return if (SpManager.getInt(KEY_CHANGE_COLOR, 0) == ChartStyleImageProvider.INSTANCE.greenRedDownCode) Pair(down, up) else Pair(up, down)
    }

    companion object {
        private const val PAGE_SIZE = 200
        private const val REFRESH_MILLIS = 10_000L
        private const val TOKEN_ERROR = "10100027"
        private const val KEY_ABSTRACT = "chart_setting_kline_abstract"
        private const val KEY_VIBRATE = "chart_setting_vibrate"
        private const val KEY_CHANGE_COLOR = "chart_setting_change_color"

        /** The drawing tools, by the names the draw view reports as it draws. */
        val DRAW_TOOLS = listOf(
            "Markets_Kline_DrawTrendline", "Markets_Kline_DrawHorizontalLine", "Markets_Kline_DrawVerticalLine",
            "Markets_Kline_DrawRays", "Markets_Kline_DrawParallelLines", "Markets_Kline_DrawRectangle",
            "Markets_Kline_DrawBezier",
        )

        /** Minutes per bar: "Tick" is the 1-minute line, "1M" thirty days. */
        fun intervalMinutes(interval: String): Int {
            if (interval == "Tick") return 1
            val n = interval.dropLast(1).toIntOrNull() ?: 1
            return when (interval.lastOrNull()) {
                'm' -> n
                'h' -> n * 60
                'D' -> n * 1440
                'W' -> n * 10080
                'M' -> n * 43200
                else -> 15
            }
        }
    }
}
