/*
 * Hosts a collapsible time-sharing price chart whose chart and empty-state areas are ViewStubs
 * that inflate on first use. The view finds a TimeSharingViewModel through its FragmentActivity
 * host, sends data requests to it, and redraws when the view model emits a refresh event or raises
 * its no-data flag. Each redraw runs refreshAllCharts: it sets up the chart, reloads the
 * time-share points, rebuilds the trend line and its colours, then patches the last candle from
 * the live bid. A main-looper Handler sends message 1000 once a minute. Each tick requests data
 * again and appends a new one-minute candle.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.view.kchart.views.ChartViewImp
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.KChartBean
import cn.com.torrovo.trade.viewmodel.TimeSharingViewModel

import java.util.Calendar

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.SensorsTracker
import unnamed.AppState
import unnamed.ChartConfig
import unnamed.ChartType
import unnamed.ChartUpdateGuard
import unnamed.ContextColorUtils
import unnamed.CoordinateRender
import unnamed.DateFormatHelper
import unnamed.DimensionUtils
import unnamed.EmptyViewBinder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.PriceLine
import unnamed.SpanUtil
import unnamed.TimeBrokenLine
import unnamed.TimeChartHelper
import unnamed.TimeScaleAdapter
import unnamed.clickNoRepeat

import unnamed.AppInfo
/**
 * Observes the host lifecycle so that onDestroy can drop any pending refresh messages.
 */
open class TimeSharingChartViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Declared open, so a subclass can swap the colour resource used when the price is below the
     * open.
     */
    open val ce35728: Int by lazy { R.color.ce35728 }

    /**
     * Both stubs stay in place until first made visible. The chart-related fields below stay null
     * until then.
     */
    private var chartStub: ViewStub? = null
    private var noDataStub: ViewStub? = null
    private var symbolText: TextView? = null
    private var arrowView: ImageView? = null
    private var splitView: View? = null
    /**
     * Set only in the chartStub inflate listener. Until then refreshAllCharts is skipped and the
     * chart calls do nothing.
     */
    private var chartView: ChartViewImp? = null
    private var scaleTimeLeft: TextView? = null
    private var scaleTimeMiddle: TextView? = null
    private var scaleTimeRight: TextView? = null
    private var timeBrokenLine: TimeBrokenLine? = null
    private var indicatorLine: PriceLine? = null
    private var buyLine: PriceLine? = null
    private var scaleAdapter: TimeScaleAdapter? = null
    /**
     * Called after every expand or collapse toggle with the new state.
     */
    private var expandStateListener: ((Boolean) -> Unit)? = null
    /**
     * Starts collapsed. It is flipped only by the symbol click and read by refreshIfExpanded.
     */
    private var isExpanded = false
    /**
     * Set by setData(forceRefreshed = true) and cleared when a refresh-chart event arrives. While
     * it is true, refreshIfExpanded ignores live price updates.
     */
    private var isForceRefresh = false

    private var viewModel: TimeSharingViewModel? = null
    /**
     * Uses the main looper, so ticks run on the UI thread and can touch the views directly.
     */
    private val refreshHandler: Handler

    init {
        inflate(context, R.layout.layout_time_sharing_chart_view, this)
        chartStub = findViewById(R.id.mVsChart)
        noDataStub = findViewById(R.id.mVsNoData)
        symbolText = findViewById(R.id.tvSymbol)
        arrowView = findViewById(R.id.ivArrow)
        splitView = findViewById(R.id.splitView2)

        // In any host that is not a FragmentActivity, there is no view model, no lifecycle
        // observer and no click or inflate listeners. The view then shows only its static layout.
        val owner = context as? FragmentActivity
        if (owner != null) {
            owner.lifecycle.addObserver(this)
            viewModel = ViewModelProvider(owner)[TimeSharingViewModel::class.java]

            setupViewStubListeners()
            observeViewModel(owner)
        }

        // Message 1000 drives the per-minute refresh of the time-sharing chart
        refreshHandler = Handler(Looper.getMainLooper()) { message ->
            if (message.what == 1000) {
                // Skips the tick when both ask and bid are exactly 0, which is also how setData
                // leaves them when no quote has been filled in.
                val data = viewModel?.data
                if (!(data?.ask == 0.0f && data.bid == 0.0f)) {
                    viewModel?.isAutoRefresh = true
                    if (AppState.isForeground) {
                        // Queues the next tick before doing work, so the one-minute loop continues
                        // on its own. Background ticks neither re-arm the timer nor fetch data.
                        restartMinuteTimer()
                        viewModel?.requestKChartData()
                        appendMinuteBar()
                    }
                }
            }
            // Returning true marks every message as handled, including ids other than 1000.
            true
        }
    }

    private fun setupViewStubListeners() {
        // Each click toggles between collapsed and expanded.
        symbolText?.let { view ->
            view.clickNoRepeat(800L) {
                if (isExpanded) {
                    chartStub?.visibility = GONE
                    noDataStub?.visibility = GONE
                    splitView?.visibility = INVISIBLE
                    arrowView?.rotation = 0f
                } else {
                    // Making a ViewStub visible inflates it the first time, which fires the
                    // inflate listener below.
                    chartStub?.visibility = VISIBLE
                    splitView?.visibility = VISIBLE
                    arrowView?.rotation = 180f
                    viewModel?.requestKChartData()
                    SensorsTracker.logEvent("TradePage_BottomChart_Click")
                }
                // The state flips only after the views are updated, so the listener receives the
                // new state.
                isExpanded = !isExpanded
                expandStateListener?.invoke(isExpanded)
            }
        }

        // Runs once, on first expansion. It may draw right away if data arrived while the chart
        // was still collapsed.
        chartStub?.setOnInflateListener { _, inflated ->
            chartView = inflated.findViewById(R.id.chartTimeView)
            scaleTimeLeft = inflated.findViewById(R.id.scaleTimeLeft)
            scaleTimeMiddle = inflated.findViewById(R.id.scaleTimeMiddle)
            scaleTimeRight = inflated.findViewById(R.id.scaleTimeRight)
            updateIfMainOrdersPresent()
        }

        // Configures the empty-state view once, when it is first inflated. Its retry button asks
        // the view model to request data again.
        noDataStub?.setOnInflateListener { _, inflated ->
            val hostContext = context
            EmptyViewBinder.bind(inflated).noDataView.apply {
                setBackgroundColor(ContextColorUtils.getAttrColor(hostContext, R.attr.mainLayoutBg))
                setIconResource(ContextColorUtils.getAttrResId(hostContext, R.attr.icNoConnection))
                setPadding(0, 0, 0, DimensionUtils.dp2px(25).toInt())
                setHintMessage(ContextCompat.getString(hostContext, R.string.something_went_wrong_try_again))
                setBottomBtnText(ContextCompat.getString(hostContext, R.string.try_again))
                setBottomBtnViewClickListener {
                    viewModel?.requestKChartData()
                }
            }
        }
    }

    /**
     * Redraws only when candles exist and the chart stub has already been inflated.
     */
    private fun updateIfMainOrdersPresent() {
        if (!viewModel?.mainOrderList.isNullOrEmpty<KChartBean.DataBean.ChartsBean?>()) {
            if (chartView != null) {
                refreshAllCharts()
            }
        }
    }

    private fun observeViewModel(owner: FragmentActivity) {
        // The LiveData flag alone decides whether the empty-state stub is shown. Showing it
        // inflates it on first use.
        viewModel?.noDataLiveData?.observe(owner) { show ->
            noDataStub?.visibility = if (show) VISIBLE else GONE
        }

        // Collects for as long as the activity's lifecycleScope lives. With collectLatest, a newer
        // tag cancels handling of the previous one.
        owner.lifecycleScope.launch {
            viewModel?.eventFlow?.collectLatest { tag ->
                when (tag) {
                    "send_event_tag_kline_refresh_chart" -> {
                        // A refresh event clears the force flag, so live price patches through
                        // refreshIfExpanded resume after this redraw.
                        isForceRefresh = false
                        updateIfMainOrdersPresent()
                    }

                    "send_event_tag_kline_delay_timer" -> scheduleNextMinuteTick()
                }
            }
        }
    }

    /**
     * Entry point for a new product quote. It always triggers a request with true, and only sets
     * the force flag when asked; it never clears it.
     */
    fun setData(data: ShareProductData?, forceRefreshed: Boolean = false) {
        if (forceRefreshed) {
            isForceRefresh = true
        }
        viewModel?.data = data

        // originalAsk and originalBid are copied from ask and bid only while they are still 0. A
        // value already set on this data object is kept.
        viewModel?.data?.apply {
            if (originalAsk == 0.0f) originalAsk = ask
            if (originalBid == 0.0f) originalBid = bid
        }

        symbolText?.text = SpanUtil.format(
            "${data?.symbol} ${ContextCompat.getString(context, R.string.chart_timesharing)}",
            " "
        )
        viewModel?.requestKChartData(true)
    }

    /**
     * The order matters. applyTrendColors clears and re-adds the lines that configureChart
     * creates, and updateLastCandle patches the lists that reloadChartData just filled.
     */
    private fun refreshAllCharts() {
        ChartConfig.updateMainOrderCount(StringUtils.ifNullInt(viewModel?.mainOrderList?.size))
        configureChart()
        reloadChartData()
        applyTrendColors()
        updateLastCandle()
    }

    /**
     * Creates new indicator and buy lines and a new scale adapter on every redraw, replacing the
     * previous ones.
     */
    private fun configureChart() {
        indicatorLine = viewModel?.getIndicatorLine(context)
        buyLine = viewModel?.getBuyLine(context)

        chartView?.apply {
            // TouchBlocker consumes every touch, so the chart cannot be scrolled or tapped.
            setOnTouchListener(TouchBlocker())
            setCoordinateBackground(ChartConfig.coordinateBackground())
            setMarginRight(DimensionUtils.dp2px(ChartConfig.marginRight()).toInt())
            setCoordinateTextGravity(CoordinateRender.TextGravity.VERTICAL_CENTER_LINE)
            setType(ChartType.TIME_CHART)
            setCoordinateLineColor(ChartConfig.coordinateLineColor())
            setCoordinateTextColor(ChartConfig.coordinateTextColor())
            setCoordinateLatitudeNum(ChartConfig.latitudeNum())
            setCoordinateLongitudeNum(ChartConfig.longitudeNum())
            setYPaddingPercent(ChartConfig.yPaddingPercent())
        }

        // The adapter is built from the current product data, so it reflects the quote at the time
        // of the redraw.
        val adapter = TimeScaleAdapter(viewModel?.data).also {
            it.setDecimalDigits(ChartConfig.digits())
        }
        scaleAdapter = adapter

        chartView?.apply {
            setCoordinateScaleAdapter(adapter)

            // Only the first three callback arguments are used, and they go straight into
            // updateScaleLabel.
            setXScaleAdapter { position, index, total, _ ->
                updateScaleLabel(position, index, total)
            }
            invalidate()
        }

        // Draws at the close of the last time-share point, formatted to the configured number of
        // digits. An empty or null list, or a point of another type, gives 0.
        indicatorLine?.setValueProvider(object : PriceLine.ValueProvider {
            override fun provideValue(data: List<*>?, index: Int, size: Int, yMin: Float, yMax: Float): Float {
                val last = data?.let { it.getOrNull(it.size - 1) } as? KChartBean.DataBean.TimeChartBean
                return NumberUtil.toFloatOrDefault(
                    last?.let { NumberUtil.format(it.close, ChartConfig.digits(), true) },
                    0f
                )
            }
        })

        // Works the same as the indicator line, but reads originalAsk from the last point instead
        // of close.
        buyLine?.setValueProvider(object : PriceLine.ValueProvider {
            override fun provideValue(data: List<*>?, index: Int, size: Int, yMin: Float, yMax: Float): Float {
                val last = data?.let { it.getOrNull(it.size - 1) } as? KChartBean.DataBean.TimeChartBean
                return NumberUtil.toFloatOrDefault(
                    last?.let { NumberUtil.format(it.originalAsk, ChartConfig.digits(), true) },
                    0f
                )
            }
        })
    }

    private fun reloadChartData() {
        // Replaces the shared list in place, so both lines, which are given this same list, see
        // the new points.
        viewModel?.timeShareList?.clear()
        viewModel?.timeShareList?.addAll(viewModel?.getTimeShareDataList() ?: emptyList())

        indicatorLine?.setDigits(ChartConfig.digits())
        indicatorLine?.setDataList(viewModel?.timeShareList)
        indicatorLine?.setLineColor(ChartConfig.indicatorLineColor())

        buyLine?.setDigits(ChartConfig.digits())
        buyLine?.setDataList(viewModel?.timeShareList)
        buyLine?.setLineColor(ChartConfig.buyLineColor())
    }

    /**
     * Picks the line colour from originalBid − openPrice. For example, originalBid 1.20 with
     * openPrice 1.25 gives −0.05, so the ce35728 stroke is used.
     */
    fun applyTrendColors() {
        // Removes the previous lines first, so repeated redraws do not stack duplicates.
        chartView?.clearLines()
        timeBrokenLine = viewModel?.getTimeBrokenLine(context)
        timeBrokenLine?.reset()

        timeBrokenLine?.setHelper(TimeChartHelper(chartView, viewModel?.data))

        // With no data the difference is 0, which falls into the neutral branch.
        val diff = viewModel?.data?.let { it.originalBid - it.openPrice } ?: 0f
        when {
            diff < 0 -> {
                timeBrokenLine?.setStrokeColor(ContextCompat.getColor(context, ce35728))
                timeBrokenLine?.setGradientColors(
                    ContextCompat.getColor(context, ce35728),
                    ContextCompat.getColor(context, R.color.transparent),
                    100
                )
            }

            diff > 0 -> {
                timeBrokenLine?.setStrokeColor(ContextCompat.getColor(context, R.color.c00c79c))
                timeBrokenLine?.setGradientColors(
                    ContextCompat.getColor(context, R.color.c00c79c),
                    ContextCompat.getColor(context, R.color.transparent),
                    100
                )
            }

            else -> {
                // A difference of exactly 0 uses a neutral colour that depends on the light or
                // dark theme.
                val isLight = AppInfo.isLightMode()
                timeBrokenLine?.setStrokeColor(
                    if (isLight) ContextCompat.getColor(context, R.color.c731e1e1e)
                    else ContextCompat.getColor(context, R.color.c61ffffff)
                )
                timeBrokenLine?.setGradientColors(
                    if (isLight) ContextCompat.getColor(context, R.color.c731e1e1e)
                    else ContextCompat.getColor(context, R.color.c61ffffff),
                    ContextCompat.getColor(context, R.color.transparent),
                    100
                )
            }
        }

        // The trend line is added before the indicator and buy lines.
        chartView?.addLine(timeBrokenLine)
        chartView?.addLine(indicatorLine)
        chartView?.addLine(buyLine)
    }

    /**
     * Fixed 60-second delay measured from now, not aligned to the clock. Removing first keeps only
     * one pending tick.
     */
    fun restartMinuteTimer() {
        refreshHandler.removeMessages(1000)
        refreshHandler.sendEmptyMessageDelayed(1000, 60000)
    }

    /**
     * index picks the label slot and index2 is the position in timeShareList. A position past the
     * end still formats a time, falling back through ifNullLong.
     */
    private fun updateScaleLabel(index: Int, index2: Int, total: Int) {
        val bean = viewModel?.let { vm ->
            vm.timeShareList?.let { list ->
                list.getOrNull(index2)
            }
        }

        val dateText = DateFormatHelper.formatMillis(
            StringUtils.ifNullLong(bean?.mt4TimeMills),
            "dd/MM HH:mm"
        )

        // Slot 0 is the left label, slot 1 the middle, and any other value the right.
        when (index) {
            0 -> scaleTimeLeft?.text = dateText
            1 -> scaleTimeMiddle?.text = dateText
            else -> scaleTimeRight?.text = dateText
        }
    }

    /**
     * Copies the live quote into the newest candle and the newest time-share point without
     * reloading. It returns early if it is blocked, if there is no data, chart or candle, or if a
     * bid is 0.
     */
    private fun updateLastCandle() {
        if (ChartUpdateGuard.isBlocked()) return
        val data = viewModel?.data ?: return
        if (chartView == null) return

        val mainOrders = viewModel?.mainOrderList
        if (mainOrders.isNullOrEmpty<KChartBean.DataBean.ChartsBean?>()) return

        val lastCandle = mainOrders.getOrNull(mainOrders.size - 1)
        val timeData = viewModel?.timeShareList

        if (data.bid == 0f || data.originalBid == 0f) return

        // The candle close takes bid, while the time-share point below takes originalBid.
        lastCandle?.close = data.bid.toDouble()

        timeData?.takeIf { it.isNotEmpty() }?.let { list ->
            if (StringUtils.ifNullInt(viewModel?.timeOrderList?.size) >= list.size) {
                viewModel?.timeOrderList?.set(
                    list.size - 1,
                    data.originalBid.toString()
                )
            }

            // Updates the last point in place, then notifies the chart that only the last point
            // changed.
            viewModel?.timeShareList?.let { timeList ->
                val lastTime = timeList.getOrNull(
                    StringUtils.ifNullInt(viewModel?.timeShareList?.size) - 1
                )

                lastTime?.close = data.originalBid.toDouble()
                lastTime?.originalAsk = data.originalAsk.toDouble()
            }

            chartView?.notifyLastDataChanged()
            chartView?.invalidate()
        }

        // The bid extends the candle range. For example, a bid of 1.31 against a high of 1.30
        // raises the high to 1.31. The low is lowered the same way.
        if (data.bid > StringUtils.ifNullDouble(lastCandle?.high)) {
            lastCandle?.high = data.bid.toDouble()
        }
        if (data.bid < StringUtils.ifNullDouble(lastCandle?.low)) {
            lastCandle?.low = data.bid.toDouble()
        }
    }

    /**
     * Called for live price updates. It does nothing while the chart is collapsed or waiting for a
     * forced reload.
     */
    fun refreshIfExpanded() {
        if (!isForceRefresh && isExpanded) {
            updateLastCandle()
        }
    }

    /**
     * Clears every pending message, which stops the minute loop after the host is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        refreshHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    fun setExpandStateListener(listener: (Boolean) -> Unit) {
        expandStateListener = listener
    }

    /**
     * Claims all touch events for the view it is attached to.
     */
    private class TouchBlocker : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
    }

    // Milliseconds left until the start of the next minute
    private fun millisUntilNextMinute(): Long {
        val calendar = Calendar.getInstance()
        // SECOND plus MINUTE·60 taken modulo 60 equals the seconds value. For example, at 10:30:45
        // this gives 1845 % 60 = 45, so the delay is 15,000 ms.
        val elapsedSeconds = calendar[Calendar.SECOND] + calendar[Calendar.MINUTE] * 60
        return (60 - elapsedSeconds % 60) * 1000L
    }

    /**
     * Called for the delay-timer event. It aligns the next tick to the next whole minute instead
     * of a fixed 60 s.
     */
    private fun scheduleNextMinuteTick() {
        refreshHandler.removeMessages(1000)
        refreshHandler.sendEmptyMessageDelayed(1000, millisUntilNextMinute())
    }

    /**
     * Appends a flat candle for the new minute when the market is open and candles already exist,
     * then redraws everything.
     */
    private fun appendMinuteBar() {
        val latestData = viewModel?.data ?: return
        if (latestData.marketClose) return

        val mainOrders = viewModel?.mainOrderList
        if (mainOrders.isNullOrEmpty<KChartBean.DataBean.ChartsBean?>()) return

        val lastCandle = viewModel?.mainOrderList?.let {
            it.getOrNull(StringUtils.ifNullInt(viewModel?.mainOrderList?.size) - 1)
        }

        // Open, close, high and low all start at the current bid with zero volume. Later price
        // updates widen it through updateLastCandle.
        val newCandle = KChartBean.DataBean.ChartsBean().apply {
            this.open = latestData.bid.toDouble()
            close = latestData.bid.toDouble()
            high = latestData.bid.toDouble()
            low = latestData.bid.toDouble()
            volume = 0.0
            // The previous timestamp plus 60. For example, "1700000000" becomes "1700000060". A
            // null or unparsable timestamp falls back through ifNullLong before 60 is added.
            timestamp = (lastCandle?.timestamp?.let { NumberUtil.toLongCatching(it) }).let {
                StringUtils.ifNullLong(it) + 60
            }.toString()
        }
        // Added to the shared list that refreshAllCharts then reads.
        viewModel?.mainOrderList?.add(newCandle)
        refreshAllCharts()
    }
}
