package cn.com.torrovo.trade.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.setting.viewmodel.KChartDataV2Request
import cn.com.torrovo.page.setting.viewmodel.KLineChartNewViewModel
import cn.com.torrovo.page.setting.viewmodel.PeriodicAction
import cn.com.torrovo.trade.bean.kchart.KLineSettingData
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChartStyleImageProvider
import unnamed.AppInfo
import unnamed.IndicatorTypes
import unnamed.KLineSettingHolder
import unnamed.KlineOptionStore
import unnamed.MainIndicatorType
import unnamed.Painter

/**
 * The state of the trade screens' mini K-line chart (the order page and the copy-trading manual
 * page): the product, the interval, the candles loaded a page at a time from `api/kline/query`
 * while the chart is expanded, and the chart settings read from storage. It follows the screen's
 * lifecycle: the refresh timer stops when the screen stops.
 */
class MiniKChartViewModel : BaseViewModel(), DefaultLifecycleObserver {

    var data: ShareProductData? = null
    var digits: Int = 2
    var selectedInterval: String = SpManager.getChartInterval("15m")
    var isSwitching = false
    var isExpand = false

    /** Paging of older candles: still more to fetch, and a page request in flight. */
    var isEnableLoadMore = true
    var isRequestLoadMore = false

    val isTimeShare: Boolean get() = selectedInterval == "Tick"

    /** Minutes per bar of the interval on show (the time-share line uses 1-minute bars). */
    val period: Int get() = KLineChartNewViewModel.intervalMinutes(selectedInterval)
    val secondFromInterval: Long get() = period * 60L

    val mainIndicatorList = mutableListOf<MainIndicatorType>()
    var klineIndicatorData: KLineOptionData? = null

    /** How candle bodies are drawn; none: solid candles (the chart's default). */
    var klineStyle: Painter? = null
    var isVibrate: Boolean? = null

    /** Up and down colours of the candles: green up / red down, or the reverse when the setting says so. */
    var currentColorStylePair: Pair<Int, Int>? = null

    val newListLiveData = MutableLiveData<Pair<Boolean, MutableList<KLineEntity>>>()
    val addListLiveData = MutableLiveData<MutableList<KLineEntity>>()
    val autoRefreshLiveData = MutableLiveData<List<KLineEntity>>()
    val noDataLiveData = MutableLiveData<Boolean>()
    val drawNextDataLiveData = MutableLiveData<Unit>()

    /** The bars of the interval on show, oldest first. */
    private val bars = ArrayList<KLineEntity>()
    private var loadJob: Job? = null
    private var timerJob: Job? = null

    init {
        initKlineOptionData()
        initKlineIndicatorData()
        initMainIndicatorList()
    }

    /** The candle style, vibration and candle colours, as the chart settings saved them. */
    fun initKlineOptionData() {
        isVibrate = SpManager.getBoolean(KEY_VIBRATE, true)
        val up = getColor(R.color.c00c79c)
        val down = getColor(R.color.cf44040)
        currentColorStylePair = if (SpManager.getInt(KEY_CHANGE_COLOR, 0) == ChartStyleImageProvider.INSTANCE.greenRedDownCode) Pair(down, up) else Pair(up, down)
    }

    /** The indicators' parameters (periods, colours) as the indicator settings saved them. */
    fun initKlineIndicatorData() {
        klineIndicatorData = KlineOptionStore.INSTANCE.loadUserOptions()
    }

    /** The main-chart indicators the user chose. */
    fun initMainIndicatorList() {
        val setting = KLineSettingHolder.settingData ?: KLineSettingData.getUserData()
        mainIndicatorList.clear()
        setting.mainChartNameList.map { IndicatorTypes.fromValue(it) }
            .filter { it != MainIndicatorType.NONE }.distinct().forEach { mainIndicatorList.add(it) }
    }

    /** The collapsed chart only remembers the interval; it loads it once expanded. */
    fun updateSelectedInterval(interval: String) {
        selectedInterval = interval
    }

    /**
     * Fetches the first page of [interval]: with the loading sign when the chart asked for it
     * ([isRequestData]); [isRequestProd]: another product, whose bars replace the old one's.
     */
    fun requestKChartData(interval: String?, isRequestData: Boolean, isRequestProd: Boolean) {
        if (!interval.isNullOrEmpty()) selectedInterval = interval
        if (isRequestProd) {
            stopTimerRequest()
            bars.clear()
        }
        isRequestLoadMore = false
        isEnableLoadMore = true
        symbolsChart(isRequestData, isRequestScroll = false, isRequestNewData = false)
    }

    /**
     * Loads candles of the interval on show: the first page, the page before [readTime] (seconds of
     * the oldest bar shown) when scrolled to the left edge ([isRequestScroll]), or the newest page
     * again for the refresh timer ([isRequestNewData]).
     */
    fun symbolsChart(isShowLoading: Boolean, isRequestScroll: Boolean, isRequestNewData: Boolean, readTime: String? = null) {
        val symbol = data?.symbol.orEmpty()
        if (symbol.isEmpty()) return
        val interval = selectedInterval
        val params = hashMapOf("symbol" to symbol, "period" to period.toString(), "count" to PAGE_SIZE.toString())
        if (isRequestScroll) {
            (readTime?.toLongOrNull()?.takeIf { it > 0 }?.toString() ?: bars.firstOrNull()?.timestamp)
                ?.let { params["to"] = it }
        }
        if (isShowLoading && !isRequestNewData) loadingChange.liveData.value = true
        if (!isRequestNewData) loadJob?.cancel()
        val job = viewModelScope.launch {
            val response = runCatching { KChartDataV2Request(params, AppInfo.createEventId()) }.getOrNull()
            if (!isActive) return@launch
            loadingChange.liveData.value = false
            // A late answer for another interval or product is dropped.
            if (interval != selectedInterval || symbol != data?.symbol) return@launch
            val list = response?.takeIf { it.isSuccess() }?.data()?.klines
            if (list == null) {
                onFailed(isRequestScroll, isRequestNewData)
                return@launch
            }
            list.forEach { it.period = period.toLong() }
            onBars(list.toMutableList(), isRequestScroll, isRequestNewData)
        }
        if (!isRequestNewData) loadJob = job
    }

    private fun onFailed(isRequestScroll: Boolean, isRequestNewData: Boolean) {
        isSwitching = false
        when {
            isRequestScroll -> {
                isRequestLoadMore = false
                addListLiveData.value = mutableListOf()
            }
            !isRequestNewData -> noDataLiveData.value = bars.isEmpty()
        }
    }

    private fun onBars(list: MutableList<KLineEntity>, isRequestScroll: Boolean, isRequestNewData: Boolean) {
        when {
            isRequestScroll -> {
                val oldest = bars.firstOrNull()?.timestamp?.toLongOrNull() ?: Long.MAX_VALUE
                val older = list.filter { (it.timestamp?.toLongOrNull() ?: 0L) < oldest }.toMutableList()
                bars.addAll(0, older)
                isRequestLoadMore = false
                // A page with nothing older ends the paging.
                if (older.isEmpty()) isEnableLoadMore = false
                addListLiveData.value = older
            }
            isRequestNewData -> {
                if (list.isEmpty()) return
                val first = list.first().timestamp?.toLongOrNull() ?: 0L
                bars.removeAll { (it.timestamp?.toLongOrNull() ?: 0L) >= first }
                bars.addAll(list)
                autoRefreshLiveData.value = list
            }
            else -> {
                bars.clear()
                bars.addAll(list)
                isSwitching = false
                noDataLiveData.value = list.isEmpty()
                if (list.isNotEmpty()) newListLiveData.value = Pair(true, list)
                startTimerRequest()
            }
        }
    }

    /**
     * While the chart shows bars, the newest page is fetched again every [REFRESH_MILLIS], and at
     * the end of each bar's time the chart is told to open the next one.
     */
    private fun startTimerRequest() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            launch { PeriodicAction(REFRESH_MILLIS, { symbolsChart(false, isRequestScroll = false, isRequestNewData = true) }, REFRESH_MILLIS) }
            while (isActive) {
                val step = secondFromInterval * 1000
                delay(step - System.currentTimeMillis() % step)
                drawNextDataLiveData.value = Unit
            }
        }
    }

    fun stopTimerRequest() {
        timerJob?.cancel()
        timerJob = null
    }

    /** Back on the screen, an expanded chart that shows bars refreshes them again. */
    override fun onStart(owner: LifecycleOwner) {
        if (isExpand && bars.isNotEmpty()) startTimerRequest()
    }

    override fun onStop(owner: LifecycleOwner) {
        stopTimerRequest()
    }

    override fun onCleared() {
        stopTimerRequest()
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 200
        private const val REFRESH_MILLIS = 10_000L
        private const val KEY_VIBRATE = "chart_setting_vibrate"
        private const val KEY_CHANGE_COLOR = "chart_setting_change_color"
    }
}
