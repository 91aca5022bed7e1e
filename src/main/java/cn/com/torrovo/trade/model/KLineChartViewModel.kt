/*
 * Loads paged candle history for the symbol in `data`, merges each page into the shared
 * `KLineData.chartList`, and turns that list into the data and line objects the chart view draws.
 * A request starts at `switchChartPeriod`, which maps `selectedInterval` to a minute count and
 * calls `symbolsChart`. `symbolsChart` sets the shared paging state (`toTime`, `isRequestEnd`, log
 * fields) and hands off to `chartHistory` or `stChartHistory`, depending on the account kind. Both
 * send their responses to `setKChartData`, which replaces, prepends or merges bars and then raises
 * refresh events. `data`, `selectedInterval` and the chart type names must be set before calling
 * the request or text builders, because every step reads them rather than taking them as
 * arguments.
 */
package cn.com.torrovo.trade.model

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.view.kchart.views.ChartViewImp
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.KChartBean
import cn.com.torrovo.data.trade.SymbolsChartData
import cn.com.torrovo.trade.bean.kchart.ChartPriceChange
import cn.com.torrovo.util.GsonUtil

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.BrokenLine
import unnamed.CandleLine
import unnamed.ChartConfig
import unnamed.ChartConstants
import unnamed.CollectionUtils
import unnamed.DateFormatHelper
import unnamed.DateUtil
import io.reactivex.disposables.Disposable
import unnamed.HistogramLine
import unnamed.HttpHelper
import unnamed.KLineData
import unnamed.MacdLine
import unnamed.ObservableState
import unnamed.OrderRepository
import unnamed.RetrofitService
import unnamed.RxManager
import unnamed.SimpleLine
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.TradeEmotionState
import unnamed.TradeLogger
import unnamed.UserSession
import unnamed.formatDecimal
import unnamed.formatNumberDecimal
import unnamed.ifNullDouble
import unnamed.ifNullFloat
import unnamed.ifNullInt
import unnamed.ifNullLong
import unnamed.ifNullString
import unnamed.requestNet
import unnamed.toLongOrDefault

import unnamed.AppInfo
/**
 * @describe k线图数据加工处理
 */
class KLineChartViewModel : BaseViewModel() {
    /**
     * Product being charted: its symbol keys every request, and its bid/ask prices override the
     * newest bar in the list builders.
     */
    var data: ShareProductData? = null
    /**
     * True only when "Tick" was chosen; `symbolsChartPeriod` then still requests with `period` 1.
     */
    var isTimeShare:Boolean = false
    /**
     * Bar length in minutes as sent in the "period" field; it also drives
     * `DateFormatHelper.getFromTime` and the log label in `symbolsChart`.
     */
    var period:Int = 0
    /**
     * When true, `setKChartData` merges the response into the existing list instead of replacing
     * it. Every handled response and every period switch sets it back to false.
     */
    var isAutoRefresh:Boolean = false
    /*K线周期间隔数据*/
    var intervalList : List<String> = mutableListOf("Tick", "1m", "15m",  "1h", "1D", "1W")
    /**
     * Together with `intervalList`, this gives the ten interval strings that `switchChartPeriod`
     * recognises.
     */
    var moreIntervalList : List<String> = mutableListOf("5m", "30m", "4h", "1M")
    /**
     * Must equal one of the ten interval strings, or `switchChartPeriod` does nothing. A load-more
     * response is dropped when the interval it was requested for no longer equals this value.
     */
    var selectedInterval : String = ""
    var shareOrderData: ShareOrderData? = null
    /*K线数据分页*/
    private var toTime:Long = 0
    /**
     * Lower bound as a seconds string. Only the non-ST branch of `chartHistory` updates it, so
     * other requests log whatever value it held before.
     */
    private var fromTime:String? = null
    /**
     * Set once a load-more page brings no older bars; cleared on every fresh load in
     * `symbolsChart`.
     */
    var isDataEnd:Boolean = false
    /**
     * Set to false when a request starts and back to true only when a response body reaches
     * `setKChartData`.
     */
    var isRequestEnd:Boolean = true
    /**
     * Wall-clock start of the current request, passed to every `TradeLogger` call for that
     * request.
     */
    private var startTimeMillisWs = 0L
    /**
     * Interval label derived from `period` in `symbolsChart`; it is used only inside log text.
     */
    private var finalLogType: String? = null
    /**
     * True after a failed or empty first page, false once bars arrive; a load-more never posts
     * true.
     */
    var noDataLiveData = ObservableState<Boolean>()//表示没有数据
    var tradeEmotionUiState = ObservableState<TradeEmotionState>()
    /**
     * Filled by `tradeOrderTradePriceChange` when `isMore` is false. It is a plain field, so
     * observers get no notification; the `isMore` path posts to `priceChangeDataMore` instead.
     */
    var priceChangeData: ChartPriceChange? = null
    var priceChangeDataMore = ObservableState<ChartPriceChange?>()

    /**
     * Main-chart indicator names; `chartTypeName` picks which branch `getMainChartText` and
     * `getMainChartTitle` take.
     */
    var mainChartNames = mutableListOf<String>("MA", "BOLL", "MIKE", "BBI")//主图
    /**
     * Sub-chart indicator names. "VOL" has no branch in the text and title builders, so they
     * return an empty string for it.
     */
    var subChartNames = mutableListOf<String>("VOL", "MACD", "KDJ", "RSI", "CCI", "KD")//副图
    var chartTypeName:String = ""//当前主图
    var chartSubTypeName:String = ""//当前副图
    var chartTypeAllList: MutableList<Pair<Int,String>> = mutableListOf()//主图+副图
    var timeShareList = arrayListOf<KChartBean.DataBean.TimeChartBean>()
    val candleDataList = arrayListOf<CandleLine.CandleData>()
    var shareOrderList = arrayListOf<ShareOrderData>()

    /**
     * Collects the disposables from both chart-history observers so `onCleared` can cancel them.
     */
    private val rxManager = RxManager()

    /**
     * Disposes pending chart requests before the view model goes away, so their callbacks no
     * longer write to the chart state.
     */
    override fun onCleared() {
        rxManager.clear()
        super.onCleared()
    }

    /**
     * The body is JSON nested twice: the inner map is serialised to a string and stored under
     * "data", and that outer map is serialised again. "server" carries the server id only when an
     * account id exists and the account type is not "4"; otherwise it is empty.
     */
    fun tradeOrderTradePriceChange(isMore: Boolean = false) {
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            GsonUtil.getGson().toJson(hashMapOf("data" to GsonUtil.getGson().toJson(mapOf("symbol" to data?.symbol.ifNullString(),"server" to if (UserSession.getAccountId().isNotEmpty() &&
                    UserSession.getAccountType() != "4"
                ) UserSession.getServerId() else "","login" to UserSession.getAccountId())))).toString()
        )
        requestNet(
        execute = {
            RetrofitService.get().let {
                it.tradePriceChange(body)
            }
        },
        success = {
            if (it.isSuccess()) {
                // `isMore` decides the destination: true posts to the observable, false sets the
                // plain field. Both the non-success path and the error path clear the same
                // destination with null.
                if (isMore){
                    priceChangeDataMore.postValue(it.data as ChartPriceChange?)
                }else{
                    priceChangeData = it.data as ChartPriceChange?
                }
            } else {
                if (isMore){
                    priceChangeDataMore.postValue(null)
                }else{
                    priceChangeData = null
                }
            }
        },
        error = {
            if (isMore){
                priceChangeDataMore.postValue(null)
            }else{
                priceChangeData = null
            }

        }
        )


    }

    // Add KLine Order Lines
    fun initOrderData(chartView: ChartViewImp){
        // Rebuilds the order list from scratch for the current symbol, so orders on other symbols
        // never show on this chart.
        shareOrderList.clear()
        if (UserSession.isStAccount()) {
            OrderRepository.getOrderList().forEach {
                if (data?.symbol == it.symbol) {
                    // ST accounts get a fresh `ShareOrderData` holding only the fields copied
                    // below, not the repository object itself.
                    shareOrderList.add(ShareOrderData().apply {
                        symbol = it.symbol
                        stOrder = it.stOrder
                        order = it.order
                        takeProfit = it.takeProfit
                        stopLoss = it.stopLoss
                        volume = it.volume
                        ask = it.ask
                        bid = it.bid
                        digits = it.digits
                        askType = it.askType
                        bidType = it.bidType
                        openPrice = it.openPrice
                        cmd = it.cmd
                    })
                }
            }
        }else{
            // Other accounts add the repository's own objects, so later changes made through them
            // are shared.
            shareOrderList.addAll(
                OrderRepository.getOrderList().filter {
                    it.symbol == data?.symbol
                }
            )
        }
        // Runs even when the list ended up empty, so the order lines get a null order and stop
        // showing a stale position.
        setOrderLine(chartView)
    }

    /**
     * Chooses one order for all four order lines. If `selectedOrderNo` is "0", the first order is
     * taken and its number stored; otherwise the stored number is searched. Example: orders [A, B]
     * with selectedOrderNo "B" give index 1; with "Z" the search falls back to 0, but
     * selectedOrderNo stays "Z".
     */
    fun setOrderLine(mChartViewImp: ChartViewImp){
        if (shareOrderList.isNotEmpty()){
            val index = if (KLineData.selectedOrderNo != "0") {
                findIndexForOrderNo()
            } else {
                KLineData.selectedOrderNo = shareOrderList[0].order
                0
            }
            shareOrderData = shareOrderList[index]
        }else{
            shareOrderData = null
        }
        // Each of the four lines gets the same order, typeface and visible-point count, so their
        // price labels line up with the candles.
        val mPositionLine = mChartViewImp.getPositionLine()
        mPositionLine.setOrderData(shareOrderData)
        mPositionLine.setTypeface(ChartConfig.getTypeface())
        mPositionLine.setShownPointNums(ChartConfig.getShownPointNums())

        val movableLine = mChartViewImp.getMovableLine()
        movableLine.setOrderData(shareOrderData)
        movableLine.setTypeface(ChartConfig.getTypeface())
        movableLine.setShownPointNums(ChartConfig.getShownPointNums())

        val tpLine = mChartViewImp.getTakeProfitLine()
        tpLine.setOrderData(shareOrderData)
        tpLine.setTypeface(ChartConfig.getTypeface())
        tpLine.setShownPointNums(ChartConfig.getShownPointNums())

        val stTpLine = mChartViewImp.getStopLossLine()
        stTpLine.setOrderData(shareOrderData)
        stTpLine.setTypeface(ChartConfig.getTypeface())
        stTpLine.setShownPointNums(ChartConfig.getShownPointNums())
        //是否显示订单对象线
        mPositionLine.setShow(KLineData.settingData?.positionLineDisplay == true)
        movableLine.setShow(false)
        tpLine.setShow(KLineData.settingData?.tpLineDisplay == true)
        stTpLine.setShow(KLineData.settingData?.slLineDisplay == true)
    }

    /**
     * Linear scan by order number; returns 0 when no match is found, which keeps the caller's
     * index valid whenever the list is non-empty.
     */
    private fun findIndexForOrderNo(): Int{
        for (i in 0 until shareOrderList.size) {
            if (shareOrderList[i].order == KLineData.selectedOrderNo) {
                return i
            }
        }
        return 0
    }


    /**
     * Entry point for every history request. It fills the shared fields used by the request and by
     * logging, then sends the request in the branch that matches the account kind.
     */
    fun symbolsChart(isShowLoading: Boolean,interval: String,isLoadMore:Boolean) {
        if (isShowLoading){
            showLoading()
        }
        isRequestEnd = false
        val isSTAccount = UserSession.isStAccount()
        val jsonMap = HashMap<String, String>()
        jsonMap["symbol"] = data?.symbol.ifNullString()
        jsonMap["period"] = period.toString()

        val samePeriodList = KLineData.chartList
        // Load-more asks for bars ending at the oldest held bar; its own timestamp is trimmed
        // again in `setKChartData`.
        if (samePeriodList != null && isLoadMore){
            toTime = CollectionUtils.getItem(samePeriodList,0)?.timestamp?.toLong().ifNullLong()
        }else{
            isDataEnd = false
            // Example: 1_700_000_000_000 ms becomes 1_700_000_000 s; a 2-hour offset adds 7200,
            // giving 1_700_007_200.
            toTime = (System.currentTimeMillis().div(1000) + (ChartConstants.timeZoneOffset * 60 * 60).toLong())
        }

        // Used only as a log label; a period outside this table logs as an empty type.
        val type = when (period) {
            1 -> "1m"
            5 -> "5m"
            15 -> "15m"
            30 -> "30m"
            60 -> "1h"
            240 -> "4h"
            1440 -> "1D"
            10080 -> "1W"
            43200 -> "1M"
            else -> ""
        }

        startTimeMillisWs = System.currentTimeMillis()
        finalLogType = type

        if (isSTAccount) {
            stChartHistory(interval,jsonMap,isLoadMore)
        }else{
            chartHistory(interval,jsonMap,isLoadMore)
        }
    }

    /**
     * The non-ST branch always sends "to" and sets "from" either from the newest confirmed bar
     * (auto refresh) or from a window that reaches back from `toTime`.
     */
    private fun chartHistory(interval: String, jsonMap: HashMap<String, String>,isLoadMore: Boolean){
        if (UserSession.isStAccount()) {
            if (isLoadMore){
                jsonMap["to"] ="$toTime"
            }
            jsonMap["size"] ="300"
        }else{
            jsonMap["to"] ="$toTime"
            // During auto refresh, "from" is omitted if `getLastestChecked` finds nothing;
            // `fromTime` then keeps its old value.
            if (isAutoRefresh){
                if (getLastestChecked() != null){
                    fromTime = getLastestChecked()?.timestamp.ifNullString()
                    jsonMap["from"] = getLastestChecked()?.timestamp.ifNullString()
                }
            }else{
                // `getFromTime` derives the window start from the period and `toTime`, so a fresh
                // load and a scroll-back both ask for one window ending at `toTime`.
                fromTime =  "${DateFormatHelper.getFromTime(period, toTime)}"
                jsonMap["from"] = fromTime!!
            }
        }
        // Same server rule as in `tradeOrderTradePriceChange`: the server id is sent only for a
        // non-empty account id whose type is not "4".
        jsonMap["server"] = if (!TextUtils.isEmpty(UserSession.getAccountId()) && UserSession.getAccountType() != "4") UserSession.getServerId() else ""
        jsonMap["type"] = "1"
        if (UserSession.isLogin()) {
            jsonMap["login"] = UserSession.getAccountId()
        }
        // The "000" suffix turns the seconds strings into millisecond strings before
        // `formatTimestamp` formats them.
        TradeLogger.logRequest(
            "symbol:${data?.symbol}  type:$finalLogType  from:${
            DateUtil.formatTimestamp(
                fromTime + "000",
                "yyyy-MM-dd HH:mm:ss"
            )
            }  to:${
            DateUtil.formatTimestamp(
                toTime.toString() + "000",
                "yyyy-MM-dd HH:mm:ss"
            )
            }", "k-line", startTimeMillisWs
        )

        // The field map is serialised and stored under "data", then serialised again. This differs
        // from `stChartHistory`, which sends the field map as the body directly.
        val requestBodyMap: MutableMap<String, Any> = HashMap()
        requestBodyMap["data"] = GsonUtil.getGson().toJson(jsonMap)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtil.getGson().toJson(requestBodyMap).toString())
        HttpHelper.subscribe(ApiClient.getTradeService().symbolsChartHistory(requestBody),object : ApiObserver(){
            override fun onSubscribe(disposable: Disposable) {
                // Registering the disposable lets `onCleared` cancel this request.
                rxManager.add(disposable)
            }

            override fun onNext(baseData: Any?) {
                // The result is cast to `SymbolsChartData` and passed on with `isSTAccount` false,
                // so bars are read from `obj`.
                handleData(baseData as SymbolsChartData)
            }

            fun handleData(baseData: SymbolsChartData) {
                setKChartData(baseData,interval,false,isLoadMore)
            }

            // Logs with code "-1" and hides the loader. Only a fresh load reports no data, so a
            // failed scroll-back keeps the chart already shown.
            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.logError(
                    "symbol:${data?.symbol}  type:$finalLogType  from:${
                    DateUtil.formatTimestamp(
                        fromTime + "000",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    }  to:${
                    DateUtil.formatTimestamp(
                        toTime.toString() + "000",
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    }", "-1", "k-line", startTimeMillisWs
                )
                hideLoading()
                if (!isLoadMore){
                    noDataLiveData.postValue(true)
                }
            }
        })
    }

    /**
     * ST history is paged by count: always 300 bars, with "to" only when loading more, and no
     * "from" at all.
     */
    private fun stChartHistory(interval: String,jsonMap: HashMap<String, String>,isLoadMore: Boolean){
        if (isLoadMore){
            jsonMap["to"] = "$toTime"
        }
        jsonMap["size"] = "300"
        TradeLogger.logRequest(
            "symbol:${data?.symbol}  type:$finalLogType  from:${
            DateUtil.formatTimestamp(
                fromTime + "000",
                "yyyy-MM-dd HH:mm:ss"
            )
            }  to:${
            DateUtil.formatTimestamp(
                toTime.toString() + "000",
                "yyyy-MM-dd HH:mm:ss"
            )
            }", "k-line", startTimeMillisWs
        )

        // Unlike `chartHistory`, the field map is the body itself, with no "data" wrapper.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtil.getGson().toJson(jsonMap).toString())
        HttpHelper.subscribe(ApiClient.tradingApi().stSymbolsChartHistory(requestBody),
            object : ApiObserver() {
                override fun onSubscribe(disposable: Disposable) {
                    rxManager.add(disposable)
                }

                override fun onNext(baseData: Any?) {
                    handleData(baseData as SymbolsChartData)
                }

                fun handleData(baseData: SymbolsChartData) {
                    // Passing true makes `setKChartData` read bars from `data` rather than from
                    // `obj`.
                    setKChartData(baseData,interval,true,isLoadMore)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    TradeLogger.logError(
                        "symbol:${data?.symbol}  type:$finalLogType  from:${
                        DateUtil.formatTimestamp(
                            fromTime + "000",
                            "yyyy-MM-dd HH:mm:ss"
                        )
                        }  to:${
                        DateUtil.formatTimestamp(
                            toTime.toString() + "000",
                            "yyyy-MM-dd HH:mm:ss"
                        )
                        }", "-1", "k-line", startTimeMillisWs
                    )
                    hideLoading()
                    if (!isLoadMore){
                        noDataLiveData.postValue(true)
                    }
                }
            })
    }

    /**
     * Returns the bar just before the first unconfirmed bar found past index 1. Example: checked
     * flags [T, T, T, F] stop at i=3 and return index 2. A list whose only unconfirmed bar is at
     * index 0 or 1, or one with every bar checked, yields null.
     */
    private fun getLastestChecked(): KChartBean.DataBean.ChartsBean?{
            val mKLineData = KLineData.chartList
            if (mKLineData.isNotEmpty()) {
                val kLineData = mKLineData
                for (i in kLineData.indices) {
                    val klineVolume = CollectionUtils.getItem(
                        kLineData,
                        i
                    )
                    if (klineVolume!= null && !klineVolume.checked && i > 1) return CollectionUtils.getItem(kLineData,i - 1)
                }
            }
        return  null
    }

    /**
     * The failure check depends on the session's account kind, but the bar source depends on the
     * `isSTAccount` argument. The two agree when the session has not changed since the request.
     */
    private fun setKChartData(baseData: SymbolsChartData, interval: String,isSTAccount:Boolean,isLoadMore:Boolean) {
        val isWrong = if (UserSession.isStAccount()) baseData.data == null else baseData.obj == null
        // Set before the code check, so both success and failure payloads mark the request as
        // finished.
        isRequestEnd = true

        // Only code "200" with a non-null payload is handled as data; everything else goes to the
        // error log branch.
        if ((baseData.code == "200" && !isWrong)) {
            val mKChartBeans = ArrayList<KChartBean.DataBean.ChartsBean>()
            if (isSTAccount) {
                baseData.data.data?.list?.let { mKChartBeans.addAll(it) }
                // Price digits are updated only when bars came back, and default to 2 when the
                // payload gives none.
                if (mKChartBeans.isNotEmpty()) ChartConfig.setDigits(
                    baseData.data.data?.digits.ifNullInt(
                        2
                    )
                )
            }else{
                baseData.obj.data?.list?.let {
                    mKChartBeans.addAll(it)
                }

                if (mKChartBeans.isNotEmpty()) ChartConfig.setDigits(
                    baseData.obj.data?.digits.ifNullInt(
                        2
                    )
                )
            }

            TradeLogger.logResponse(
                "symbol:${data?.symbol}  type:$finalLogType  from:${
                DateUtil.formatTimestamp(
                    fromTime + "000",
                    "yyyy-MM-dd HH:mm:ss"
                )
                }  to:${
                DateUtil.formatTimestamp(
                    toTime.toString() + "000",
                    "yyyy-MM-dd HH:mm:ss"
                )
                }  count:${mKChartBeans.size}", "k-line", startTimeMillisWs
            )

            // An empty load-more page just marks the end of history. An empty first page hides the
            // loader and shows the no-data state; both return before any refresh event.
            if (isLoadMore){
                if (mKChartBeans.isEmpty()) {
                    isDataEnd = true
                    return
                }
            }else {
                if (mKChartBeans.isEmpty()) {
                    hideLoading()
                    noDataLiveData.postValue(true)
                    return
                }
            }
            noDataLiveData.postValue(false)

            // A fresh load restarts the delay timer. A load-more whose interval no longer matches
            // `selectedInterval` is discarded, so older bars of another period are never
            // prepended.
            if (!isLoadMore){
                sendEvent("send_event_tag_kline_delay_timer")
            }else{ if (interval != selectedInterval) return }
            if (!isAutoRefresh) {
                //请求过的新周期bar对应的分时数据，对原来的数据进行替换掉
                for (i in mKChartBeans.indices){
                    // Every bar except the last is marked confirmed; the last one stays open so a
                    // later auto refresh may replace it.
                    if (i != mKChartBeans.size - 1){
                        mKChartBeans[i].checked = true
                    }
                }
                //完全是为了在获取更多历史数据时去除多余的数据
                if (isLoadMore){
                    // Iterating from the tail keeps indices valid while `removeAt` shrinks the
                    // list. Example: held bars start at 1000 and the page is [900, 950, 1000];
                    // 1000 is removed and [900, 950] is prepended.
                    for (i in mKChartBeans.size -1 downTo 0 ){
                        if ((CollectionUtils.getItem(mKChartBeans,i)?.timestamp?.toLongOrDefault().ifNullLong()) >= (CollectionUtils.getItem(KLineData.chartList,0)?.timestamp?.toLongOrDefault().ifNullLong())) {
                            mKChartBeans.removeAt(i)
                        }
                    }
                    // If trimming removed everything, no older bars remain, so paging stops.
                    if (mKChartBeans.isEmpty()){
                        isDataEnd = true
                    }
                    KLineData.chartList.addAll(0,mKChartBeans)
                }else{
                    // A fresh load replaces the whole history, which drops bars from the previous
                    // period or symbol.
                    KLineData.chartList.clear()
                    KLineData.chartList.addAll(mKChartBeans)
                }

            }else{
                //自动刷新：追加比现有最后一条更新的数据，并替换时间相同且未确认的数据
                if (mKChartBeans.isNotEmpty() && KLineData.chartList.isNotEmpty()) {
                    // This is the current last bar. Timestamps are compared as strings, so the
                    // order follows character order, which matches numeric order only while both
                    // have the same number of digits.
                    val secondChart = CollectionUtils.getItem(
                        KLineData.chartList,
                        KLineData.chartList.size - 1
                    )
                    for (i in mKChartBeans.indices) {
                        val newChart = CollectionUtils.getItem(
                            mKChartBeans,
                            i
                        )
                        if ((newChart?.timestamp).ifNullString().compareTo(
                                (secondChart?.timestamp).ifNullString()
                            ) > 0
                        ) {
                            // Newer bars are appended in page order.
                            KLineData.chartList.add(newChart)
                        }
                    }

                    //对重复数据进行过滤
                    for (i in mKChartBeans.indices) {
                        val newClickBean = CollectionUtils.getItem(mKChartBeans, i)
                        // The last element is left out of the scan. An unconfirmed held bar with
                        // the same timestamp as a page bar is overwritten by that page bar, which
                        // is then marked confirmed.
                        for (j in KLineData.chartList.size - 2 downTo 0 ) {

                            val repeatKlineBean = CollectionUtils.getItem(KLineData.chartList, j)
                            if ((newClickBean?.timestamp).ifNullString()
                                    .compareTo((repeatKlineBean?.timestamp).ifNullString()) == 0
                                && repeatKlineBean != null
                                &&!repeatKlineBean.checked
                            ) {
                                newClickBean?.checked = true
                                KLineData.chartList[j] = newClickBean
                            }
                        }
                    }
                }
            }
            // Reset here so the next request defaults to a full load unless a caller sets auto
            // refresh again.
            isAutoRefresh = false
            sendEvent("send_event_tag_kline_refresh_chart")
        }else {
            // A non-"200" code or missing payload is logged with the server code. The loader is
            // hidden, and only a fresh load posts the no-data state.
            TradeLogger.logError(
                "symbol:${data?.symbol}  type:$finalLogType  from:${
                DateUtil.formatTimestamp(
                    fromTime + "000",
                    "yyyy-MM-dd HH:mm:ss"
                )
                }  to:${
                DateUtil.formatTimestamp(
                    toTime.toString() + "000",
                    "yyyy-MM-dd HH:mm:ss"
                )
                }", "${baseData.code}", "k-line", startTimeMillisWs
            )
            hideLoading()
            isAutoRefresh = false
            if (!isLoadMore) {
                noDataLiveData.postValue(true)
            }
        }

    }

    /**
     * Sends only the symbol, nested under "data" like the price-change body, and posts the result
     * to `tradeEmotionUiState` as Success or Error with the server message. No `error` handler is
     * passed to `requestNet` here.
     */
    fun tradeOrderTradeEmotion() {
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            GsonUtil.getGson().toJson(hashMapOf("data" to GsonUtil.getGson().toJson(mapOf("symbol" to data?.symbol.ifNullString())))).toString()
        )
        requestNet(
            execute = {
                RetrofitService.get().let {
                    it.tradeEmotion(body)
                }
            },
            success = {
                if (it.isSuccess()) {
                    tradeEmotionUiState.postValue(TradeEmotionState.Success(it.data))
                } else {
                    tradeEmotionUiState.postValue(TradeEmotionState.Error(it.responseMsg))
                }
            }
        )


    }

    /**
     * Any string outside the ten listed intervals leaves the chart untouched, with no request
     * made.
     */
    fun switchChartPeriod(isShowLoading: Boolean) {
        when (selectedInterval) {
            "Tick" -> symbolsChartPeriod(isShowLoading,0)
            "1m" -> symbolsChartPeriod(isShowLoading,1)
            "5m" -> symbolsChartPeriod(isShowLoading,5)
            "15m" -> symbolsChartPeriod(isShowLoading,15)
            "30m" -> symbolsChartPeriod(isShowLoading,30)
            "1h" -> symbolsChartPeriod(isShowLoading,60)
            "4h" -> symbolsChartPeriod(isShowLoading,240)
            "1D" -> symbolsChartPeriod(isShowLoading,1440)
            "1W" -> symbolsChartPeriod(isShowLoading,10080)
            "1M" -> symbolsChartPeriod(isShowLoading,43200)
        }
    }

    /**
     * Tick is requested as 1-minute bars, and `isTimeShare` tells the chart to draw them as a
     * time-share line. Auto refresh is cleared so the response replaces the list.
     */
    private fun symbolsChartPeriod(isShowLoading: Boolean,period:Int) {
        isTimeShare = period == 0
        this.period = if (period == 0) 1 else period
        isAutoRefresh = false
        symbolsChart(isShowLoading,selectedInterval,false)
    }

    /**
     * Position 7 is "1D", reached through the default branch together with any other unmapped
     * position. Example: 7 maps to "1D", and `intervalToPosition("1D")` gives 7 again.
     */
    fun positionToInterval(position:Int): String {
        return when (position) {
            0 -> "Tick"
            1 -> "1m"
            2 -> "5m"
            3 -> "15m"
            4 -> "30m"
            5 -> "1h"
            6 -> "4h"
            8 -> "1W"
            9 -> "1M"
            else -> "1D"
        }
    }

    /**
     * Unknown strings map to position 7, the same slot as "1D".
     */
    fun intervalToPosition(interval: String):Int{
        return when (interval) {
            "Tick" -> 0
            "1m" -> 1
            "5m" -> 2
            "15m" -> 3
            "30m" -> 4
            "1h" -> 5
            "4h" -> 6
            "1W" -> 8
            "1M" -> 9
            else -> 7
        }
    }

    /**
     * Builds one time-share point per held bar and also appends each close to
     * `KLineData.closeList`, which is not cleared here. Example display time: timestamp
     * 1_700_000_000 with zone 8 gives 1_700_000_000_000 − 28_800_000 = 1_699_971_200_000.
     */
    fun getTimeShareDataList(): ArrayList<KChartBean.DataBean.TimeChartBean> {
        val timeShareDataList = ArrayList<KChartBean.DataBean.TimeChartBean>()
        val timeZone: Int = AppInfo.getTimeZoneOffset()
        for (i in KLineData.chartList.indices) {
            val timeShareData = KChartBean.DataBean.TimeChartBean()
            val klineVolume = CollectionUtils.getItem(
                KLineData.chartList,
                i
            )
            KLineData.closeList.add(
                klineVolume?.close.toString()
            )
            timeShareData.close = klineVolume?.close.ifNullDouble()
            timeShareData.timestamp = klineVolume?.timestamp
            timeShareData.mt4TimeMills =
                    (klineVolume?.timestamp?.toLongOrDefault().ifNullLong() * 1000 - timeZone * 3600 * 1000)
            // The newest point shows the live quote. When bid is non-zero, close becomes
            // originalBid, or bid if originalBid is 0. Ask follows the same rule into
            // `originalAsk`.
            if (i == KLineData.chartList.size - 1 && data != null) {
                if (data?.bid != 0f) timeShareData.close =
                    (if (data?.originalBid == 0F) data?.bid?.toDouble() else data?.originalBid?.toDouble()).ifNullDouble()
                if (data?.ask != 0f) timeShareData.originalAsk =
                    (if (data?.originalAsk == 0F) data?.ask?.toDouble() else data?.originalAsk?.toDouble()).ifNullDouble()
            }
            timeShareDataList.add(timeShareData)
        }
        return timeShareDataList
    }

    /**
     * Builds HTML legend text for the sub-chart at the selected bar. An index past the end is
     * clamped to the last bar, and each indicator shows only when all of its lists reach that
     * index. "VOL" or an unknown name yields an empty string.
     */
    fun getSubChartText(): String {
        var index: Int = ChartConfig.getSelectedIndex()
        //实时推送刚创建，还没有数据，会角标越界，若有数据从最后一个位置画详情
        if (KLineData.chartList.isNotEmpty()) {
            if (index >= KLineData.chartList.size) {
                index = KLineData.chartList.size - 1
            }
            if (index > -1) {
                when (chartSubTypeName) {
                    "KDJ" -> return if (index < KLineData.kList.size && index < KLineData.dList.size
                        && index < KLineData.jList.size
                    ) {
                        ("<font color='#4892F3'>K:" + KLineData.kList[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#E2BD7B'>D:" + KLineData.dList[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#AA72DB'>J:" + KLineData.jList[index]
                            .formatDecimal(ChartConfig.getDigits(), false) + "</font>")
                    } else ""

                    "KD" -> return if (index < KLineData.kList.size && index < KLineData.dList.size) {
                        ("<font color='#4892F3'>K:" + KLineData.kList[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#E2BD7B'>D:" + KLineData.dList[index]
                            .formatDecimal(ChartConfig.getDigits(), false) + "</font>")
                    } else ""

                    "MACD" -> return if (index < KLineData.difList.size && index < KLineData.deaList.size
                        && index < KLineData.macdList.size
                    ) {
                        ("<font color='#4892F3'>DIF:" + KLineData.difList[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#E2BD7B'>DEA:" + KLineData.deaList[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#AA72DB'>MACD:" + KLineData.macdList[index]
                            .formatNumberDecimal(
                                ChartConfig.getDigits(),
                                false
                            ) + "</font>")
                    } else ""

                    "RSI" -> return if (index < KLineData.rsi6List.size && index < KLineData.rsi12List.size
                        && index < KLineData.rsi24List.size
                    ) {
                        ("<font color='#4892F3'>RSI6:" + KLineData.rsi6List[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#E2BD7B'>RSI12:" + KLineData.rsi12List[index]
                            .formatDecimal(ChartConfig.getDigits(), false)
                                + "</font> <font color='#AA72DB'>RSI24:" + KLineData.rsi24List[index]
                            .formatDecimal(ChartConfig.getDigits(), false) + "</font>")
                    } else ""

                    "CCI" -> return if (index < KLineData.cci14List.size) {
                        ("<font color='#4892F3'>CCI14:" + KLineData.cci14List[index]
                            .formatDecimal(ChartConfig.getDigits(), false) + "</font>")
                    } else ""
                }
            }
        }
        return ""
    }

    /**
     * Same clamping and guards as `getSubChartText`, applied to the main-chart indicators. Colours
     * are fixed in the font tags.
     */
    fun getMainChartText(): String {
        var index: Int = ChartConfig.getSelectedIndex()
        //实时推送刚创建，还没有数据，会角标越界，若有数据从最后一个位置画详情
        if (KLineData.chartList.isNotEmpty()) {
            if (index >= KLineData.chartList.size) {
                index = KLineData.chartList.size - 1
            }
            if (index > -1) {
                when (chartTypeName) {
                    "MA" -> return if (index < KLineData.ma5List.size && index < KLineData.ma10List.size
                        && index < KLineData.ma20List.size && index < KLineData.ma30List.size
                    ) {
                        ("<font color='#4892F3'>MA5:" + KLineData.ma5List[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#E2BD7B'>MA10:" + KLineData.ma10List[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#AA72DB'>MA20:" + KLineData.ma20List[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#4DBCCC'>MA30:" + KLineData.ma30List[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        ) + "</font> ")
                    } else ""

                    "BOLL" -> return if (index < KLineData.bollList.size && index < KLineData.ubList.size
                        && index < KLineData.lbList.size
                    ) {
                        ("<font color='#4892F3'>BOLL:" + KLineData.bollList[index].formatDecimal(
                            ChartConfig.getDigits(), false
                        )
                                + "</font> <font color='#E2BD7B'>UB:" + KLineData.ubList[index].formatDecimal(
                            ChartConfig.getDigits(), false
                        )
                                + "</font> <font color='#AA72DB'>LB:" + KLineData.lbList[index].formatDecimal(
                            ChartConfig.getDigits(), false
                        ) + "</font>")
                    } else ""

                    "MIKE" -> return if (index < KLineData.wrList.size && index < KLineData.mrList.size
                        && index < KLineData.srList.size && index < KLineData.wsList.size
                        && index < KLineData.msList.size && index < KLineData.ssList.size
                    ) {
                        ("<font color='#4892F3'>WR:" + KLineData.wrList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#E2BD7B'>MR:" + KLineData.mrList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#AA72DB'>SR:" + KLineData.srList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#4DBCCC'>WS:" + KLineData.wsList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#E06CB6'>MS:" + KLineData.msList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        )
                                + "</font> <font color='#475C94'>SS:" + KLineData.ssList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        ) + "</font>")
                    } else ""

                    "BBI" -> return if (index < KLineData.bbiList.size) {
                        ("<font color='#4892F3'>BBI:" + KLineData.bbiList[index].formatDecimal(
                            ChartConfig.getDigits(),
                            false
                        ) + "</font>")
                    } else ""
                }
            }
        }
        return ""
    }

    /**
     * Returns the parameter label for the sub-chart indicator. The early exit tests `difList` for
     * every type, so a short MACD list hides the KDJ, RSI and CCI titles too.
     */
    fun getSubChartTitle(): String {
        var index: Int = ChartConfig.getSelectedIndex()
        if (index >= KLineData.chartList.size) {
            index = KLineData.chartList.size - 1
        }
        if (KLineData.difList.size <= index) {
            return ""
        }
            if (KLineData.chartList.isNotEmpty()) {
                when (chartSubTypeName) {
                    "KDJ" -> return if (index < KLineData.kList.size && index < KLineData.dList.size
                        && index < KLineData.jList.size
                    ) {
                        "(9,3,3) "
                    } else ""

                    "KD" -> return if (index < KLineData.kList.size && index < KLineData.dList.size) {
                        "(9,3,3) "
                    } else ""

                    "MACD" -> return if (index < KLineData.difList.size && index < KLineData.deaList.size
                        && index < KLineData.macdList.size
                    ) {
                        "(12,26,9) "
                    } else ""

                    "RSI" -> return if (index < KLineData.rsi6List.size && index < KLineData.rsi12List.size
                        && index < KLineData.rsi24List.size
                    ) {
                        "(6,12,24) "
                    } else ""

                    "CCI" -> return if (index < KLineData.cci14List.size) {
                        "(14) "
                    } else ""
                }
            }
        return ""
    }

    /**
     * The early exit tests `ma5List` whatever main indicator is chosen. Example: with BOLL
     * selected, index 50 and only 40 MA5 values, the title is empty even if the BOLL lists are
     * long enough.
     */
    fun getMainChartTitle(): String {
        var index: Int = ChartConfig.getSelectedIndex()
        //实时推送刚创建，还没有数据，会角标越界，若有数据从最后一个位置画详情
        if (KLineData.chartList.isNotEmpty() && index >= KLineData.chartList.size) {
            index = KLineData.chartList.size - 1
        }
        if (KLineData.ma5List.size <= index) {
            return ""
        }
        when (chartTypeName) {
            "MA" -> return if (index < KLineData.ma5List.size && index < KLineData.ma10List.size
                && index < KLineData.ma20List.size && index < KLineData.ma30List.size
            ) {
                "(5,10,20,30) "
            } else ""

            "BOLL" -> return if (index < KLineData.bollList.size && index < KLineData.ubList.size
                && index < KLineData.lbList.size
            ) {
                "(20,2) "
            } else ""

            "MIKE" -> return if (index < KLineData.wrList.size && index < KLineData.mrList.size
                && index < KLineData.srList.size && index < KLineData.wsList.size
                && index < KLineData.msList.size && index < KLineData.ssList.size
            ) {
                "(12) "
            } else ""

            "BBI" -> return if (index < KLineData.bbiList.size) {
                "(3,6,12,24) "
            } else ""
        }
        return ""
    }

    /**
     * Returns null without a context. The start index is chosen so the newest points are visible:
     * 300 closes with 60 shown start drawing at 240.
     */
    fun getTimeBrokenLine(context: Context?): BrokenLine? {
        if (context == null) return null
        val brokenLine =
            BrokenLine(context)
        brokenLine.setDataList(KLineData.closeList)
        brokenLine.setShownPointNums(ChartConfig.getShownPointNums())
        brokenLine.setMaxPointNums(ChartConfig.getMaxPointNums())
        brokenLine.setMinPointNums(ChartConfig.getMinPointNums())
        brokenLine.setTimeShareMode(true)
        brokenLine.setDigits(ChartConfig.getDigits())
        brokenLine.setFillEnabled(true)
        brokenLine.setShowLastPoint(true)
        brokenLine.setDrawPointIndex(KLineData.closeList.size - brokenLine.getShownPointNums())
        return brokenLine
    }

    /**
     * Draw time is the raw timestamp in milliseconds, and the detail time subtracts the timezone
     * hours. The newest candle takes originalBid as close and bid when that is non-zero, and
     * originalAsk as ask when that is non-zero.
     */
    fun getCandleDataList(): List<CandleLine.CandleData> {
        val list: MutableList<CandleLine.CandleData> = ArrayList()
        val timeZone: Int = AppInfo.getTimeZoneOffset()
        for (i in KLineData.chartList.indices) {
            val klineVolume = CollectionUtils.getItem(KLineData.chartList, i)
            val candleData = CandleLine.CandleData(
                i,
                klineVolume?.high?.toFloat().ifNullFloat(),
                klineVolume?.low?.toFloat().ifNullFloat(),
                klineVolume?.open?.toFloat().ifNullFloat(),
                klineVolume?.close?.toFloat().ifNullFloat(),
                ChartConfig.getDigits()
            )
            //绘制时间
            candleData.setDrawTime(klineVolume?.timestamp?.toLong().ifNullLong() * 1000)
            //显示详情轴时间
            candleData.setShowTime(((klineVolume?.timestamp?.toLong().ifNullLong() * 1000) - (timeZone * 3600 * 1000)).toLong())
            if (i == KLineData.chartList.size - 1 && data != null) {
                if (data?.originalBid != 0f) {
                    candleData.setClosePrice(data?.originalBid.ifNullFloat())
                    candleData.setBidPrice(data?.originalBid.ifNullFloat())
                }
                if (data?.originalAsk != 0f) candleData.setAskPrice(data?.originalAsk.ifNullFloat())
            }
            list.add(candleData)
        }
        return list
    }

    /**
     * Price label line with its text centred below the line, using the indicator colours from
     * `ChartConfig`.
     */
    fun getIndicatorLine(context: Context?): SimpleLine? {
        if (context == null) return null
        val simpleLine =
            SimpleLine(context)
        simpleLine.setBgColor(ChartConfig.getIndicatorBgColor())
        simpleLine.setTextColor(ChartConfig.getIndicatorTextColor())
        simpleLine.setLineColor(ChartConfig.getIndicatorLineColor())
        simpleLine.setTypeface(ChartConfig.getTypeface())
        simpleLine.setTextAlign(Paint.Align.CENTER)
        simpleLine.setPosition(SimpleLine.Position.BELOW)
        simpleLine.setShownPointNums(ChartConfig.getShownPointNums())
        return simpleLine
    }

    /**
     * The bars come from `getHistogramDataList`, but the start index is computed from `macdList`'s
     * size.
     */
    fun getHistogram(context: Context?): HistogramLine? {
        if (context == null) return null
        val histogram =
            HistogramLine(context)
        histogram.setDataList(getHistogramDataList())
        histogram.setShownPointNums(ChartConfig.getShownPointNums())
        histogram.setMaxPointNums(ChartConfig.getMaxPointNums())
        histogram.setMinPointNums(ChartConfig.getMinPointNums())
        histogram.setDrawPointIndex(KLineData.macdList.size - histogram.getShownPointNums())
        histogram.setPositiveColor(ChartConfig.getPositiveBarColor())
        histogram.setNegativeColor(ChartConfig.getNegativeBarColor())
        histogram.setFillBar(true)
        return histogram
    }

    /**
     * One bar per held candle: open and close set its colour, and volume sets its height. The
     * newest bar gets originalBid as its last price when that is non-zero.
     */
    fun getHistogramDataList(): List<HistogramLine.HistogramData> {
        val histogramDataList: MutableList<HistogramLine.HistogramData> = ArrayList()
        for (i in KLineData.chartList.indices) {
            val klineVolume = KLineData.chartList[i]
            val histogramData = HistogramLine.HistogramData(
                klineVolume.open.ifNullDouble(),
                klineVolume.close.ifNullDouble(),
                klineVolume.volume.toFloat().ifNullFloat()
            )
            if (i == KLineData.chartList.size - 1 && data != null && data?.originalBid != 0f) histogramData.setLastPrice(data?.originalBid.ifNullFloat())
            histogramDataList.add(histogramData)
        }
        return histogramDataList
    }

    fun getMacdHistogram(context: Context?): MacdLine? {
        if (context == null) return null
        val macd = MacdLine(context)
        macd.setDataList(getMacdDataList())
        macd.setShownPointNums(ChartConfig.getShownPointNums())
        macd.setMaxPointNums(ChartConfig.getMaxPointNums())
        macd.setMinPointNums(ChartConfig.getMinPointNums())
        macd.setDrawPointIndex(KLineData.macdList.size - macd.getShownPointNums())
        macd.setPositiveColor(ChartConfig.getPositiveBarColor())
        macd.setNegativeColor(ChartConfig.getNegativeBarColor())
        macd.setFillBar(true)
        return macd
    }

    /**
     * Converts each MACD value to a float in list order; the local `data` hides the class property
     * inside the loop.
     */
    fun getMacdDataList(): List<MacdLine.MacdData> {
        val macdDataList: MutableList<MacdLine.MacdData> = ArrayList()
        for (i in KLineData.macdList.indices) {
            val data = MacdLine.MacdData(
                KLineData.macdList[i].toFloat()
            )
            macdDataList.add(data)
        }
        return macdDataList
    }

    /**
     * Dashed zero line for the MACD pane; transparent background and text, with text turned off,
     * leave only the line visible.
     */
    fun getMACD0IndicatorLine(context: Context?): SimpleLine? {
        if (context == null) return null
        val simpleLine =
            SimpleLine(context)
        simpleLine.setBgColor(ContextCompat.getColor(context, R.color.transparent))
        simpleLine.setTextColor(ContextCompat.getColor(context, R.color.transparent))
        simpleLine.setLineColor(ChartConfig.getMacdZeroLineColor())
        simpleLine.setTextSize(9f)
        simpleLine.setShowText(false)
        simpleLine.setDashed(true)
        simpleLine.setShownPointNums(ChartConfig.getShownPointNums())
        return simpleLine
    }

    /**
     * Same as the indicator line except for the buy colours and the label placed above the line.
     */
    fun getBuyLine(context: Context?): SimpleLine? {
        if (context == null) return null
        val simpleLine =
            SimpleLine(context)
        simpleLine.setBgColor(ChartConfig.getBuyLineBgColor())
        simpleLine.setTextColor(ChartConfig.getBuyLineTextColor())
        simpleLine.setLineColor(ChartConfig.getBuyLineColor())
        simpleLine.setTypeface(ChartConfig.getTypeface())
        simpleLine.setTextAlign(Paint.Align.CENTER)
        simpleLine.setPosition(SimpleLine.Position.ABOVE)
        simpleLine.setShownPointNums(ChartConfig.getShownPointNums())
        return simpleLine
    }

    /**
     * Candle renderer with rise/fall colours and filled bodies; its data is supplied separately,
     * for example from `getCandleDataList`.
     */
    fun getCandleLine(context: Context?): CandleLine? {
        if (context == null) return null
        val candleLine =
            CandleLine(context)
        candleLine.setShownPointNums(ChartConfig.getShownPointNums())
        candleLine.setMaxPointNums(ChartConfig.getMaxPointNums())
        candleLine.setMinPointNums(ChartConfig.getMinPointNums())
        candleLine.setRiseColor(ChartConfig.getRiseColor())
        candleLine.setFallColor(ChartConfig.getFallColor())
        candleLine.setFillCandle(true)
        return candleLine
    }

    /**
     * Generic indicator line for any value list and colour; its start index is computed from that
     * list's own size.
     */
    fun getBrokenLine(context: Context?,dataList: List<String>,color: Int): BrokenLine? {
        if (context == null) return null
        val line = BrokenLine(context)
        line.setDataList(dataList)
        line.setShownPointNums(ChartConfig.getShownPointNums())
        line.setMaxPointNums(ChartConfig.getMaxPointNums())
        line.setMinPointNums(ChartConfig.getMinPointNums())
        line.setTimeShareMode(false)
        line.setLineColor(color)
        line.setDrawPointIndex(dataList.size - line.getShownPointNums())
        return line
    }
}
