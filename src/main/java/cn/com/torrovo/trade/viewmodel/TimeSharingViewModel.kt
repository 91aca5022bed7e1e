/*
 * Loads one-minute chart history for the symbol in data, keeps the bars in mainOrderList, and
 * turns them into time-sharing points and chart views. requestKChartData builds the parameters and
 * sends them to one of two endpoints depending on account type. Both responses go through
 * setKChartData, which either replaces mainOrderList (full load) or merges newer bars into it when
 * isAutoRefresh is set. Every bar but the last is marked checked, and getLastestChecked uses that
 * flag to choose where the next refresh starts. getTimeShareDataList refills timeOrderList, which
 * getTimeBrokenLine draws, so it must run first.
 */
package cn.com.torrovo.trade.viewmodel

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.KChartBean
import cn.com.torrovo.data.trade.SymbolsChartData
import cn.com.torrovo.util.GsonUtil
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.ChartConfig
import unnamed.ChartLine
import unnamed.DateFormatHelper
import unnamed.HttpHelper
import unnamed.TimeBrokenLine
import unnamed.TimeConfig
import cn.com.torrovo.util.TimeZoneUtil
import unnamed.UserSession
import unnamed.ifNull
import unnamed.toLongSafe

import unnamed.AppInfo
class TimeSharingViewModel : BaseViewModel(), DefaultLifecycleObserver {

    //构建全部分时信息
    var timeShareList: ArrayList<KChartBean.DataBean.TimeChartBean> = arrayListOf()

    /**
     * Maps each bar in mainOrderList to a TimeChartBean in the same order, refilling timeOrderList
     * with the close values as strings on the way.
     */
    fun getTimeShareDataList(): ArrayList<KChartBean.DataBean.TimeChartBean> {
        val dataBeans = ArrayList<KChartBean.DataBean.TimeChartBean>()
        val hours = AppInfo.getTimeZoneOffset()
        timeOrderList.clear()
        mainOrderList.forEachIndexed { index, chartsBean ->
            timeOrderList.add(chartsBean?.close.toString())
            val dataBean = KChartBean.DataBean.TimeChartBean()
            dataBean.close = chartsBean?.close.ifNull()
            dataBean.timestamp = chartsBean?.timestamp
            // Timestamp seconds become milliseconds shifted back by the app time zone offset, e.g.
            // "1700000000" with hours = 2 gives 1700000000000 - 7200000 = 1699992800000.
            dataBean.mt4TimeMills =
                1000 * chartsBean?.timestamp?.toLongSafe().ifNull() - hours * 3600 * 1000

            //存在延时 以最新bid数据为准
            if (index == mainOrderList.size - 1 && data != null) {
                data?.run {
                    // 商品报价发生变化
                    if (data?.bid != 0f) {
                        // A zero bid leaves the historical close; otherwise originalBid wins
                        // unless it is zero, in which case bid is used. Ask is handled the same
                        // way into originalAsk.
                        dataBean.close = (
                            if (data?.originalBid == 0f) data?.bid?.toDouble() else data?.originalBid?.toDouble()
                        ).ifNull()
                    }
                    // 商品报价发送变化
                    if (data?.ask != 0f) {
                        dataBean.originalAsk = (
                            if (data?.originalAsk == 0f) data?.ask?.toDouble() else data?.originalAsk?.toDouble()
                        ).ifNull()
                    }
                }
            }
            dataBeans.add(dataBean)
        }
        return dataBeans
    }

    // region ============================ 分时数据 ============================
    var data: ShareProductData? = null
    /**
     * Posted true when a non-preload request fails or returns no bars, false once bars arrive.
     */
    var noDataLiveData = MutableLiveData<Boolean>()
    /**
     * Bars ordered by time; checked marks a closed bar, and after each load or merge only the last
     * entry is left unchecked.
     */
    var mainOrderList = mutableListOf<KChartBean.DataBean.ChartsBean?>()
    /**
     * Selects merge mode in setKChartData and an incremental "from" in requestKChartData; every
     * path through the responses resets it except the empty-list return in setKChartData.
     */
    var isAutoRefresh = false
    /**
     * Close prices as strings, filled only by getTimeShareDataList and read by getTimeBrokenLine.
     */
    var timeOrderList = mutableListOf<String>()
    //endregion

    override fun onCreate(owner: LifecycleOwner) {
        // Each lifecycle callback here only forwards to the DefaultLifecycleObserver default.
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * Requests 31 one-minute bars. For this endpoint's accounts the bare map is posted; otherwise
     * a time window, server, type and login are added and the map is wrapped as a JSON string
     * under "data". isPreload suppresses the no-data signal on failure.
     */
    fun requestKChartData(isPreload: Boolean = false) {
        val psMap = hashMapOf(
            "symbol" to data?.symbol.ifNull(),
            //1分钟图表	1
            "period" to "1",
            "size" to "31",
        )
        val asMap = hashMapOf<String, String>()
        // Current Unix seconds shifted by the configured offset hours, e.g. offset 8 adds 28800
        // seconds.
        val interval = System.currentTimeMillis() / 1000 + TimeConfig.timeZoneOffset * 60 * 60L
        if (UserSession.isStAccount()) {
            stChartHistory(psMap, isPreload)
        } else {
            if (!UserSession.isLogin()) {
                // unix时间 秒
                psMap["to"] = interval.toString()
                // On auto refresh "from" is the last closed bar before the open one, so that bar
                // is fetched again with the new ones; if none qualifies, no "from" is sent.
                if (isAutoRefresh) {
                    if (getLastestChecked() != null) {
                        getLastestChecked()?.timestamp.ifNull()
                        psMap["from"] = getLastestChecked()?.timestamp.ifNull()
                    }
                } else {
                    // A full load starts the window one day-offset unit before "to", as computed
                    // by DateFormatHelper.
                    psMap["from"] = DateFormatHelper.getDateOffset(1, interval).toString()
                }
            }
            // The server id is sent only with an account code and a server type other than "4";
            // otherwise an empty string.
            psMap["server"] =
                if (!TextUtils.isEmpty(UserSession.getAccountCd()) && UserSession.getServerType() != "4") UserSession.getServerId() else ""
            psMap["type"] = "1"
            if (UserSession.isAccountSaved()) {
                psMap["login"] = UserSession.getAccountCd()
            }
            // The parameter map is serialized here and chartHistory serializes asMap again, so the
            // body holds JSON nested as a string.
            asMap["data"] = GsonUtil.buildGson().toJson(psMap)
            chartHistory(asMap, isPreload)
        }
    }

    //k线历史数据请求
    private fun chartHistory(param: HashMap<String, String>, isFirstFlag: Boolean) {
        // Posts the parameters as a JSON body; a failure or a non-"200" or empty response resets
        // isAutoRefresh (on failure via the base observer only) and, unless preloading, posts
        // no-data.
        HttpHelper.subscribe(
            ApiClient.appApiService().getChartHistory(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    GsonUtil.buildGson().toJson(param).toString()
                )
            ), object : ApiObserver<Any>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isFirstFlag) noDataLiveData.value = true
                }

                override fun onNext(obj: Any) {
                    handleData(obj as SymbolsChartData)
                }

                fun handleData(symbolsChartData: SymbolsChartData) {
                    val isEmpty = symbolsChartData.obj == null
                    // Success needs both the "200" code and a non-null obj; only then is the
                    // payload handed to setKChartData.
                    if ("200" == symbolsChartData.code && !isEmpty) {
                        setKChartData(symbolsChartData.obj, isFirstFlag)
                    } else {
                        isAutoRefresh = false
                        if (!isFirstFlag) noDataLiveData.value = true
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }
            }
        )

    }

    /***
     * 第一个未选中数据的前一条（需位于第3条及之后）
     */
    private fun getLastestChecked(): KChartBean.DataBean.ChartsBean? {
        if (mainOrderList.isNullOrEmpty()) {
            return null
        }
        // Finds the first non-null unchecked bar at index 2 or later and returns its predecessor;
        // e.g. checked flags [T,T,T,F] return index 2, while an unchecked bar at index 0 or 1 is
        // passed over and the search continues.
        mainOrderList.forEachIndexed { i, _ ->
            val data = mainOrderList.getOrNull(i)
            if (data != null && !data.checked) {
                if (i > 1) {
                    return mainOrderList.getOrNull(i - 1)
                }
            }
        }
        return null
    }

    /**
     * Applies a chart payload under a lock on the payload object: copies its bar list, updates
     * precision, then replaces or merges mainOrderList and signals a redraw.
     */
    private fun setKChartData(timeChartShareSdkErrorBean: KChartBean?, isFirstFlag: Boolean) {
        if (timeChartShareSdkErrorBean == null) {
            isAutoRefresh = false
            if (!isFirstFlag) noDataLiveData.value = true
        } else {
            val chartList =
                mutableListOf<KChartBean.DataBean.ChartsBean>()
            synchronized(timeChartShareSdkErrorBean) {
                timeChartShareSdkErrorBean.also {
                    chartList.addAll(it.data?.list ?: mutableListOf())
                }
                // Precision changes only when bars exist and digits is positive, so a zero or
                // missing digits keeps the previous setting.
                if (!chartList.isNullOrEmpty() &&
                    timeChartShareSdkErrorBean.data?.digits.ifNull() > 0
                ) {
                    ChartConfig.setPrecision(
                        timeChartShareSdkErrorBean.data?.digits.ifNull()
                    )
                }
                // An empty list posts no-data unless preloading and returns without touching
                // isAutoRefresh or sending the refresh event.
                if (chartList.isNullOrEmpty()) {
                    if (!isFirstFlag) noDataLiveData.value = true
                    return
                }
                // From here data exists, so the no-data state is cleared and the delay-timer event
                // is sent before the list is rebuilt.
                noDataLiveData.value = false
                sendEvent("send_event_tag_kline_delay_timer")
                // A full load marks every bar but the last as checked, leaving only the newest bar
                // open for live updates.
                if (!isAutoRefresh) {
                    // 除最后一条外全部标记为已选中
                    var sizeCount = chartList.size
                    for (start in 0 until sizeCount) {
                        if (start != chartList.size - 1) {
                            chartList[start].checked = true
                        }
                    }
                    mainOrderList.clear()
                    mainOrderList.addAll(chartList)
                } else {//定时刷新数据
                    //同步K线 新数据添加到mainOrderList 中去
                    if (!chartList.isNullOrEmpty()) {
                        //重复数据不添加 checked
                        if (!mainOrderList.isNullOrEmpty()) {
                            // Appends incoming bars newer than the current last bar; with an empty
                            // mainOrderList nothing is merged.
                            val checkedLast = mainOrderList.getOrNull(mainOrderList.size - 1)
                            var sizeCount = chartList.size
                            for (compareTo in 0 until sizeCount) {
                                val timeStampLast = chartList.getOrNull(compareTo)
                                // Timestamps are strings, so this is a lexicographic comparison,
                                // which matches numeric order only while they have the same number
                                // of digits.
                                if ((timeStampLast?.timestamp.ifNull()
                                        .compareTo(checkedLast?.timestamp.ifNull())) > 0
                                ) {
                                    //新数据添加到主数据源中
                                    mainOrderList.add(timeStampLast)
                                }
                            }
                            // Replaces each unchecked bar, other than the last, whose timestamp
                            // matches an incoming bar with that incoming bar marked checked. E.g.
                            // main [100✓, 160] and incoming [100, 160, 220]: 220 is appended, then
                            // 160 is swapped for its fresh copy and checked, leaving 220 open.
                            var sizeCount2 = chartList.size
                            for (i in 0 until sizeCount2) {
                                val timeStampLast = chartList.getOrNull(i)
                                for (mainIndex in mainOrderList.size - 2 downTo 0) {
                                    val everyJson = mainOrderList.getOrNull(mainIndex)
                                    if ((timeStampLast?.timestamp.ifNull()
                                            .compareTo(everyJson?.timestamp.ifNull())) == 0
                                    ) {
                                        if (everyJson != null && !everyJson.checked) {
                                            timeStampLast?.checked = true
                                            mainOrderList[mainIndex] = timeStampLast
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reset after either branch so the next request does a full load unless a caller
                // sets the flag again.
                isAutoRefresh = false
                sendEvent("send_event_tag_kline_refresh_chart")
            }
        }
    }

    //k线历史数据请求
    private fun stChartHistory(param: HashMap<String, String>, isFirstFlag: Boolean) {
        // Same flow as chartHistory but against the trading endpoint, posting the bare map and
        // reading the payload from data instead of obj.
        HttpHelper.subscribe(
            ApiClient.tradingApi().getStChartHistory(
                RequestBody.create(
                    "application/json".toMediaTypeOrNull(),
                    GsonUtil.buildGson().toJson(param).toString()
                )
            ), object : ApiObserver<Any>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isFirstFlag) noDataLiveData.value = true
                }

                override fun onNext(obj: Any) {
                    handleData(obj as SymbolsChartData)
                }

                fun handleData(symbolsChartData: SymbolsChartData) {
                    // Here emptiness is judged by the data field, not obj.
                    val isEmpty = symbolsChartData.data == null
                    if ("200" == symbolsChartData.code && !isEmpty) {
                        setKChartData(symbolsChartData.data, isFirstFlag)
                    } else {
                        isAutoRefresh = false
                        if (!isFirstFlag) noDataLiveData.value = true
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }
            }
        )

    }


// region ============================== 分时图打包 ==============================

    fun getTimeBrokenLine(context: Context?): TimeBrokenLine? {
        // Returns null when there is no context.
        context ?: return null
        return TimeBrokenLine(context).apply {
            // Reads timeOrderList as last built by getTimeShareDataList. The offset set below is
            // size minus visibleCount, so the newest value sits at the window's right edge; with
            // fewer values than visibleCount it goes below zero.
            setValues(timeOrderList)
            setTextColor(ChartConfig.textColor())
            setTextSize(ChartConfig.tickTextSize())
            xTextSize = ChartConfig.xTextSize()
            setShowGrid(true)
            setDigits(ChartConfig.digits)
            setShowYAxis(true)
            setShowXAxis(true)
            //数据从后往前绘制，因此，将最后一条数据作为当前视窗的最后一条
            offset = (timeOrderList.size - visibleCount)
        }
    }


    //分时报价line
    fun getBuyLine(context: Context?): ChartLine? {
        // Null context gives null; otherwise a ChartLine styled from the ChartConfig buy settings
        // with centred text.
        return context?.let { ChartLine(it) }?.apply {
            lineColor = ChartConfig.buyLineColor()
            lineWidth = ChartConfig.buyLineWidth()
            lineAlpha = ChartConfig.buyLineStyle()
            axisColor = ChartConfig.axisColor()
            textAlign = Paint.Align.CENTER
            textColor = ChartConfig.textColor()
        }
    }

    //分时指标line
    fun getIndicatorLine(context: Context?): ChartLine? {
        // Same as getBuyLine but with the ChartConfig indicator colour, width and alpha.
        return context?.let { ChartLine(it) }?.apply {
            lineColor = ChartConfig.indicatorLineColor()
            lineWidth = ChartConfig.indicatorLineWidth()
            lineAlpha = ChartConfig.indicatorLineAlpha()
            axisColor = ChartConfig.axisColor()
            textAlign = Paint.Align.CENTER
            textColor = ChartConfig.textColor()
        }
    }


// endregion
}
