/*
 * A collapsible mini candlestick-chart panel: it inflates its own layout, sets up an interval tab
 * bar, and wires three lazily inflated stubs for the chart, an error page and a crosshair info
 * panel. Candle lists arrive through newData/handleNewData, addData, verifyData and drawNextCandle
 * and all go into one PagingChartAdapter that the chart view draws from. Quotes from the
 * KLineHelper drive the current price, the buy/sell lines and the minute-line colors. Most calls
 * do nothing until applyKChartHelper has set the helper and the chart stub has inflated, because
 * both references start out null.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.AppInitManager
import unnamed.BaseFragment2
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.DimensionUtils
import unnamed.EmptyViewBinding
import unnamed.FontUtils
import unnamed.IntervalTabAdapter
import unnamed.InfoBinding
import unnamed.KChartBinding
import unnamed.DefaultDateTimeFormatter
import unnamed.KLineCallback
import unnamed.KLineDataHolder
import unnamed.KLineHelper
import unnamed.LocaleHelper
import unnamed.Logger8
import unnamed.MiniKChartBinding
import unnamed.NumberUtil
import unnamed.PagingChartAdapter
import unnamed.Painter
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.TradeColorHelper as ThemeColors
import unnamed.ViewPostRunnable
import unnamed.ViewUtils2
import unnamed.formatBySeparator

/**
 *
 * K线
 *
 */
open class MiniKChartViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BaseFragment2 {

    /**
     * Set only by applyKChartHelper. Until then every helper-backed value falls back to a default
     * or the call returns early.
     */
    private var chartHelper: KLineHelper? = null
    /**
     * Bound once, the first time infoStub inflates. While it is null, updateSelectedInfo does
     * nothing.
     */
    private var infoBinding: InfoBinding? = null
    /**
     * Stays null until chartStub first inflates, which toggleExpand triggers on the first expand.
     * Every chart call before that is skipped.
     */
    private var chartBinding: KChartBinding? = null

    /**
     * Tab order for the interval bar. scrollToPosition uses indexOf on this same list, so its
     * indices must match the adapter positions set from it.
     */
    private val intervals = listOf("Tick", "1m", "5m", "15m", "30m", "1h", "4h", "1D", "1W", "1M")

    /**
     * 是否是展开状态
     */
    private var expanded: Boolean = false
    val isExpand: Boolean //获取当前展开状态
        get() = expanded

    /**
     * 是否还有数据
     */
    private var noData: Boolean = false
    /**
     * Called after each toggle with the new state, once expanded has been flipped.
     */
    private var expandStateCallback: ((Boolean) -> Unit)? = null

    /**
     * This single adapter is shared by setNewData, addHistoryData, updateLastPage and appendTick.
     * It is also handed to the chart in initChart, so data loaded before the chart inflates is
     * already there when the chart attaches.
     */
    private val chartData = PagingChartAdapter()

    //白色-黑色
    open val color_cebffffff_c1e1e1e: Int by lazy { R.attr.color_cebffffff_c1e1e1e }
    /**
     * Passing this as the parent attaches the inflated layout to the view on first access, which
     * happens inside init through initIntervalBar.
     */
    private val binding: MiniKChartBinding by lazy { MiniKChartBinding.inflate(LayoutInflater.from(context), this) } //初始化绑定

    /**
     * These colors resolve on first use. The rise and fall values are fallbacks for when the
     * helper supplies no color.
     */
    private val neutralColorValue by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff) }
    private val transparentColorValue by lazy { ContextCompat.getColor(context, R.color.transparent) }
    private val riseColorValue by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val fallColorValue by lazy { ContextCompat.getColor(context, R.color.cf44040) }

    private val intervalAdapter by lazy { IntervalTabAdapter() }
    /**
     * When called from init, chartHelper and chartBinding are still null, so selectInterval here
     * only marks the saved tab (default "15m") and the helper receives no interval yet.
     */
    fun initIntervalBar() {
        binding.intervalList.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.intervalList.overScrollMode = View.OVER_SCROLL_NEVER
        binding.intervalList.adapter = intervalAdapter
        intervalAdapter.setList(intervals)

        selectInterval(SpManager.getChartInterval("15m"))
        applyKlineMainIndicator()

        // A tap that lands while the chart is being dragged is ignored, so a drag does not also
        // switch the interval.
        intervalAdapter.setOnItemClickListener { _, _, position ->
            // 判断是否点击了左右拖动
            if (chartBinding?.kChartView?.isDragging == true) {
                return@setOnItemClickListener
            }
            val interval = intervalAdapter.getItem(position)
            // Passing true makes changeChartInterval skip a tap on the already active interval and
            // enables click tracking.
            selectInterval(interval, true)
        }
    }

    /**
     * Scrolls the tab bar, not the chart. For example, "1h" resolves to index 5, and a string not
     * in intervals leaves the bar untouched.
     */
    fun scrollToPosition(interval: String) {
        //把对应interval滚动到第一个位置
        // 1. 找到 interval 对应的索引
        val targetPosition = intervals.indexOf(interval)
        if (targetPosition == -1) return // 如果找不到对应的索引，不执行滚动

        // 2. 使用 scrollToPosition 将目标位置滚动到列表顶部
        binding.intervalList.scrollToPosition(targetPosition)

    }

    /**
     * The order here matters: initChart finds no chart yet and does nothing, and the real chart
     * setup runs again in the chartStub inflate listener that initListener registers. That
     * listener must be in place before toggleExpand makes the stub visible.
     */
    init {
        initChart()
        initIntervalBar()
        initListener()
    }

    /**
     * Pulls theme attributes every time it is called, so calling it again after inflation restyles
     * the chart. Main type 1 is used for minute charts and 2 otherwise, and the digit count
     * defaults to 2 when there is no helper.
     */
    fun initChart() {
        chartBinding?.kChartView?.let { chart ->
            val bgColor = ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg)
            val logoRes = ContextColorUtils.getAttrResId(context, R.attr.imgKlineLogo)
            val selectedColor = ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
            val gridColor = ContextColorUtils.getAttrColor(context, R.attr.color_cf3f3f4_c272b34)
            val selectedTextColor = ContextColorUtils.getAttrColor(context, color_cebffffff_c1e1e1e)
            val textColor = ContextColorUtils.getAttrColor(context, R.attr.color_ca61e1e1e_c99ffffff)
            chart.setLightTheme(AppInfo.isLightTheme())
            chart.setKChartScaleX(SpManager.getKlineScale())
            chart.setFont500(FontUtils.getFont(context, R.font.gilroy_medium))
            chart.setLogo(logoRes)
            chart.setBackgroundColor(bgColor)
            chart.setSelectedLineColor(selectedColor)
            chart.setSelectedBgColor(selectedColor)
            chart.setSelectedValueTextColor(selectedTextColor)
            chart.setGridLineColor(gridColor)
            chart.setPriceTextColor(textColor)
            chart.setSimpleChartDrawTextColor(ThemeColors.getNeutralColor())
            chart.setMaxMinTextColor(selectedColor)
            chart.setPriceTextSize(DimensionUtils.dp2px(9f).toFloat())
            chart.setTextTimeColor(textColor)
            chart.setMainType(if (chartHelper?.isMinuteChart() == true) 1 else 2)
            applyKlineMainIndicator()
            chart.setAdapter(chartData)
            chart.setDateTimeFormatter(DefaultDateTimeFormatter())
            chart.setGridRows(4)
            chart.setGridColumns(4)
            chart.setDigit(chartHelper?.getDigits() ?: 2)
            chart.setShowBuyLine(StringUtils.booleanOrDefault(KLineDataHolder.settingData?.askLineDisplay))
            chart.setShowSellLine(StringUtils.booleanOrDefault(KLineDataHolder.settingData?.bidLineDisplay))
            // Only state 0 is passed on to the helper, as a scroll-idle event carrying the
            // reported value.
            chart.setOnScreenScrollChangeListener { state, _, value ->
                if (state == 0) {
                    chartHelper?.onScrollIdle(value)
                }
            }
            chart.setOnCrossMoveListener { _, point, index, isUserSelected, isLeft, _ ->
                val entity = point as? KLineEntity
                Logger8.log("onSelectedChanged", "index:$index closePrice:${entity?.closePrice}")
                // 秒级时间戳补零转毫秒，再减去时区偏移
                val timeZoneOffset = AppInfo.getTimeZoneOffset()
                // The seconds value gets "000" appended to make milliseconds, then whole hours of
                // offset are removed. For example, 1700000000 with an offset of 8 gives
                // 1700000000000 - 28800000. A null entity yields "null000", which is left to
                // toLongOrDefault's fallback.
                val nowStamp = NumberUtil.toLongOrDefault("${entity?.timestamp}000") - timeZoneOffset * 3600000
                // Making the stub visible the first time inflates it, which fires the listener
                // that sets infoBinding before updateSelectedInfo reads it.
                binding.infoStub.visibility = if (isUserSelected) VISIBLE else GONE
                updateSelectedInfo(entity, nowStamp, isUserSelected, isLeft)
            }
        }
    }

    private fun initListener() {
        ViewUtils2.clickNoRepeat(binding.titleView) {
            toggleExpand() //点击列表头切换图表大小
        }
        binding.arrowView?.let {
            it.post(ViewPostRunnable(it))
            ViewUtils2.clickNoRepeat(it) {
                toggleExpand() //点击图标切换图表大小
            }
        }
        // Runs once, on the first expand. The chart is configured before registerCallback and
        // refreshKLine so the adapter and listeners are in place when data returns, and then the
        // current quote is pushed.
        binding.chartStub.setOnInflateListener { _, inflated ->
            chartBinding = KChartBinding.bind(inflated)
            initChart()
            updateLoadingDrawable()

            chartHelper?.registerCallback() //重新注册回调
            chartHelper?.refreshKLine()
            updateProdInfo()
        }

        binding.noDataStub.setOnInflateListener { _, inflated ->
            val bind1 = EmptyViewBinding.bind(inflated)
            bind1.hintView.setBackgroundColor(ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg))
            bind1.hintView.setIconResource(ContextColorUtils.getAttrResId(context, R.attr.icNoConnection))
            // 底部留出 25dp
            bind1.hintView.setPadding(0, 0, 0, DimensionUtils.dp2px(25))
            bind1.hintView.setHintMessage(ContextCompat.getString(context, R.string.something_went_wrong_try_again))
            bind1.hintView.setBottomBtnText(ContextCompat.getString(context, R.string.try_again))
            // The retry button calls prepareRetry and then retryRequest, in that order, on the
            // helper.
            bind1.hintView.setBottomBtnViewClickListener {
                chartHelper?.prepareRetry()
                chartHelper?.retryRequest()
            }
        }

        binding.infoStub.setOnInflateListener { _, inflated ->
            if (infoBinding == null) {
                infoBinding = InfoBinding.bind(inflated)
                if (LocaleHelper.isArabic()){
                    infoBinding?.infoContainer?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    infoBinding?.infoContainer?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }
        }
    }

    /**
     * beginDelayedTransition must run before the visibility changes so the transition records the
     * start state. The first expand also inflates chartStub. After the branch, expanded flips and
     * the listener gets the new value.
     */
    fun toggleExpand() {
        // TransitionSet 使用 Fade + ChangeBounds
        val transition = TransitionSet().apply {
            //TransitionManager用于管理"切换"这个动画
            // Fade是在目标执行"切换动画"的时候使用的"渐隐渐显"效果
            addTransition(Fade().apply { duration = 300 }) //添加渐变动画 渐显 渐隐
            //ChangeBounds会在开始设置位置（layout参数）的时候自动记录当前位置，然后在"切换动画"执行前，判断新设置的位置（layout参数），如果跟之前的位置不一样就执行出"从之前位置变到新位置"的动画
            addTransition(ChangeBounds().apply { duration = 300 }) //添加变更边界动画
            interpolator = DecelerateInterpolator() //先快后慢的插值器
        }
        TransitionManager.beginDelayedTransition(this, transition) //开始动画
        if (expanded) {
            // 大图折叠时，隐藏图表，隐藏noData空页，切换为“下箭头”
            binding.chartStub.visibility = GONE
            binding.intervalList.visibility = GONE
            binding.titleView.visibility = VISIBLE
            binding.noDataStub.visibility = GONE //隐藏无数据的空页面

            binding.expandedHeader.visibility = INVISIBLE
            binding.arrowView.rotation = 0f //切换为“下箭头”
            //小图隐藏提示线
            chartBinding?.kChartView?.setShowCrossLineUntilTouch(false)
            infoBinding?.infoContainer?.visibility = GONE
        } else {
            // 大图展开时，显示图表，显示noData空页，切换为“上箭头”
            binding.chartStub.visibility = VISIBLE
            binding.intervalList.visibility = VISIBLE
            binding.titleView.visibility = INVISIBLE
            // The remembered noData flag is applied here, because showNoData does not touch the
            // stub while collapsed.
            binding.noDataStub.visibility = if (noData) VISIBLE else GONE

            binding.expandedHeader.visibility = VISIBLE
            binding.arrowView.rotation = 180f //切换为“上箭头”

            SensorsTracker.track("TradePage_BottomChart_Click")
        }
        // Flipped only after the views change, so the branch above reads the old state.
        expanded = !expanded
        expandStateCallback?.invoke(expanded)
    }

    /**
     * Passing null removes the listener.
     */
    fun setExpandStateListener(callback: ((Boolean) -> Unit)? = null) {
        expandStateCallback = callback
    }

    /**
     * Chooses the spinner drawable by theme. Before the chart inflates, nothing is set.
     */
    fun updateLoadingDrawable() {
        val drawable = if (AppInfo.isLightTheme()) {
            ContextCompat.getDrawable(context, R.drawable.drawable_loading)
        } else {
            ContextCompat.getDrawable(context, R.drawable.drawable_loading_night)
        }
        chartBinding?.loadingView?.setImageDrawable(drawable)
    }

    /**
     * Returns early while AppInitManager reports active, when the helper disables updates, or when
     * there is no helper or product. The adapter's current price is set only when lasttime is not
     * "0".
     */
    fun updateProdInfo() {
        if (AppInitManager.isActive()) {
            return
        }
        if (chartHelper?.isUpdateDisabled() == true) {
            return
        }
        val shareProductData = chartHelper?.getProductData() ?: return
        chartBinding?.let {
            it.kChartView.setCurrentPrice(shareProductData.bid) //更新：当前价格
            if (shareProductData.lasttime != "0") {
                chartData.setCurrentPrice(shareProductData.originalBid) //最新价格询价
            }
            it.kChartView.setBuyPrice(shareProductData.originalAsk) //更新买进价
            it.kChartView.setSellPrice(shareProductData.originalBid) //更新卖出价
            updateMinuteColors()
        }
    }

    //分时图下按涨跌设置分时线颜色
    fun updateMinuteColors() {
        // Only minute charts are recolored. A rose of -0.5 picks the fall color and 0 or above
        // picks the rise color. The neutral branch is reached only when rose is NaN, since both
        // comparisons fail for it.
        if (chartHelper?.isMinuteChart() == true) {
            val shareProductData = chartHelper?.getProductData() // 安全获取最新数据快照
            val rose = shareProductData?.rose ?: 0f
            val lineColor = when {
                rose < 0f -> chartHelper?.getFallColor() ?: fallColorValue // 如果是下跌，设置为跌红色
                rose >= 0f -> chartHelper?.getRiseColor() ?: riseColorValue // 如果是无涨跌和上涨，设置为涨绿色
                else -> neutralColorValue
            }
            chartBinding?.kChartView?.setMinuteWhiteColor(lineColor)
            chartBinding?.kChartView?.setMinuterStartColor(lineColor)
            // A transparent stop color makes the minute-area fill fade out toward its end.
            chartBinding?.kChartView?.setMinuteStopColor(transparentColorValue)
        }
    }

    //更新k线数据
    fun newData(data: Pair<Boolean, List<KLineEntity>>) {
        // 校验过滤数据（symbol过滤处理不同地方回来的同一symbol）
        val listFilter = data.second
        // A list whose first symbol differs from the current product is dropped. An empty list
        // returns the "refreshEmptyData" marker, which always passes, and a null first symbol
        // skips the check.
        val symbolFilter: String? = getSymbolOf(listFilter)
        if (symbolFilter != null) {
            val chartSymbol: String? = chartHelper?.getProductData()?.symbol
            // For example, with the product "EURUSD", a list starting with "GBPUSD" is discarded,
            // while an empty list still clears the chart.
            if (chartSymbol != symbolFilter && symbolFilter != "refreshEmptyData"){
                return
            }
        }
        val isNeedScrollToStart = data.first //是否需要滚动到起始位置
        val listSignalSymbol = data.second
        // 更新小数点
        chartBinding?.kChartView?.let {
            val digits = chartHelper?.getProductData()?.digits
            // A missing or unparseable digits value falls back to 2 decimal places.
            val digitSize = StringUtils.intOrDefault(digits, 2)
            it.setDigit(digitSize)
        }

        // 优先更新为最新的数据结构，避免数据不一致的问题
        updateProdInfo()

        handleNewData(listSignalSymbol, isNeedScrollToStart)
    }

    /**
     * setNewData replaces the adapter contents with the helper's current main indicators. A null
     * lasttime counts as "0", which skips the current-price update.
     */
    fun handleNewData(listData: List<KLineEntity>, isNeedScrollToStart: Boolean = true) {
        // 刷新数据期间标记为切换状态，1秒后恢复
        chartBinding?.kChartView?.isSwitch(true)
        // Each call posts its own reset, so when calls overlap the flag clears one second after
        // the earliest of them.
        postDelayed({ chartBinding?.kChartView?.isSwitch(false) }, 1000)

        chartData.setSecondFromInterval(chartHelper?.getTimeOffset() ?: 0L)
        chartData.setNewData(listData, chartHelper?.getMainIndicators().orEmpty(), emptyList(), isNeedScrollToStart)

        val productData = chartHelper?.getProductData()
        if ((productData?.lasttime ?: "0") != "0") {
            chartData.setCurrentPrice(productData?.originalBid) //最新价格询价
        }

        // The main type is recomputed after every load, because an interval change can switch
        // between the minute and candle modes.
        chartBinding?.kChartView?.setMainType(if (chartHelper?.isMinuteChart() == true) 1 else 2)
        // 更新主图指标
        applyKlineMainIndicator()

        updateMinuteColors()
    }

    /**
     * 获取当前请求k线数据的symbol
     */
    fun getSymbolOf(klineData: List<KLineEntity>): String? {
        // Returns the first entity's symbol, which may be null. For an empty list it returns the
        // marker that newData always accepts.
        if (klineData.isNotEmpty()) {
            return klineData[0].symbol
        }
        return "refreshEmptyData" // 兼容空数据情况
    }

    /**
     * 更新：主图指标
     */
    fun applyKlineMainIndicator() {
        // Nothing changes when there is no helper or the helper returns null.
        val type = chartHelper?.getMainIndicators() ?: return
        // 更新k线主图指标
        chartBinding?.kChartView?.setKlineMainChild(type)
    }

    /**
     * Each null argument leaves that setting unchanged. Settings passed before the chart inflates
     * are not stored.
     */
    fun applyKlineOptionSetting(
        klineStyle: Painter? = null,
        isVibrate: Boolean? = null,
        colorStylePair: Pair<Int, Int>? = null
    ) {
        chartBinding?.let { bind ->
            if (klineStyle != null) {
                bind.kChartView.setKlineStyle(klineStyle)
            }
            if (isVibrate != null) {
                bind.kChartView.setVibrationEnabled(isVibrate)
            }
            if (colorStylePair != null) {
                bind.kChartView.setCandleColor(colorStylePair.first, colorStylePair.second)
            }
        }
    }

    /**
     * A setter is called only when the requested flag differs from the chart's current one.
     */
    fun applyShowBuySellLine(isShowBuyLine: Boolean, isShowSellLine: Boolean) {

        chartBinding?.let { bind ->
            if (bind.kChartView.isShowBuyLine != isShowBuyLine) {
                bind.kChartView.setShowBuyLine(isShowBuyLine)
            }
            if (bind.kChartView.isShowSellLine != isShowSellLine) {
                bind.kChartView.setShowSellLine(isShowSellLine)
            }
        }
    }

    /**
     * A null option leaves the chart's indicator options untouched.
     */
    fun applyKlineIndicatorSetting(klineIndicatorData: KLineOptionData?) {
        if (klineIndicatorData != null) {
            chartBinding?.kChartView?.setKlineIndicatorOption(klineIndicatorData)
        }
    }

    /**
     * Tracking fires only for user taps and never for "Tick". Programmatic selections are not
     * tracked.
     */
    fun selectInterval(interval: String, isIntervalItemClick: Boolean = false) {
        intervalAdapter.setSelectedTab(interval)
        changeChartInterval(interval, isIntervalItemClick)
        if (isIntervalItemClick && interval != "Tick") {
            SensorsTracker.track2(
                "CandlestickchartPage_TimeBtn_Click",
                JSONObject().apply {
                    put("time_interval", interval)
                    put("screen_orientation", "Portrait")
                }
            )
        }
    }

    /**
     * Only user taps on the current interval are ignored. Programmatic calls always reach the
     * helper, even when the interval is the same.
     */
    fun changeChartInterval(interval: String, isIntervalItemClick: Boolean = false) {
        if (isIntervalItemClick) {
            if (interval == chartHelper?.getCurrentInterval()) {
                return
            }
        }

        // 隐藏十字线及信息面板
        chartBinding?.kChartView?.setShowCrossLineUntilTouch(false)
        infoBinding?.infoContainer?.visibility = GONE

        // 切换时间轴
        chartHelper?.changeInterval(interval)
    }

    /**
     * Returns until the info panel has inflated. When isLeft is true the panel uses END gravity,
     * otherwise START. A null entity fills the fields with placeholders but still formats the
     * time.
     */
    fun updateSelectedInfo(chartsBean: KLineEntity?, nowStamp: Long, isUserSelected: Boolean, isLeft: Boolean) {
        if (infoBinding == null) return
        infoBinding?.infoContainer?.visibility = if (isUserSelected) VISIBLE else GONE
        if (isUserSelected) {
            // 根据选中位置切换信息面板的对齐方向
            val params = infoBinding?.infoContainer?.layoutParams as? FrameLayout.LayoutParams
            if (!isLeft) {
                params?.gravity = Gravity.START
            } else {
                params?.gravity = Gravity.END
            }
            infoBinding?.infoContainer?.layoutParams = params
        }
        if (chartsBean == null) {
            infoBinding?.timeView?.text = DateUtils.formatTime(nowStamp, "dd/MM/yyyy HH:mm")
            infoBinding?.openView?.text = "0.0"
            infoBinding?.highView?.text = "0.0"
            infoBinding?.lowView?.text = "0.0"
            infoBinding?.closeView?.text = "0.0"
            infoBinding?.changeView?.text = "--"
            infoBinding?.changePercentView?.text = "--"
            infoBinding?.changeView?.let { ViewUtils2.setTextColor(it, ThemeColors.getNeutralColor()) }
            infoBinding?.changePercentView?.let { ViewUtils2.setTextColor(it, ThemeColors.getNeutralColor()) }
            infoBinding?.amplitudeView?.text = "0.0"
            return
        }
        infoBinding?.timeView?.text = DateUtils.formatTime(nowStamp, "dd/MM/yyyy HH:mm")
        val digits = chartHelper?.getDigits() ?: 0
        infoBinding?.openView?.text = NumberUtil.format(chartsBean.open, digits, false)
        infoBinding?.highView?.text = NumberUtil.format(chartsBean.high, digits, false)
        infoBinding?.lowView?.text = NumberUtil.format(chartsBean.low, digits, false)
        infoBinding?.closeView?.text = NumberUtil.format(chartsBean.close, digits, true)

        // The prices are read as strings so the NumberUtil calls below do the arithmetic on text
        // values.
        val close = StringUtils.stringOrDefault(chartsBean.close.toString())
        val prevClose = StringUtils.stringOrDefault(chartsBean.prevClose?.toString())
        val high = StringUtils.stringOrDefault(chartsBean.high.toString())
        val low = StringUtils.stringOrDefault(chartsBean.low.toString())
        val open = StringUtils.stringOrDefault(chartsBean.open.toString())
        // Change and change percent are computed only when a previous close exists. For example,
        // close 105 with prevClose 100 gives a change of 5, div at 4 places gives 0.0500, and
        // times 100 shows "5.00%" in the rise color.
        if (prevClose.isNotEmpty()) {
            // 涨跌额与涨跌幅
            val change = NumberUtil.sub(close, prevClose)
            infoBinding?.changeView?.text = NumberUtil.format(change, digits, true)
            // Because div keeps 4 places, the percent resolves to 0.01%, matching the 2 decimals
            // shown.
            val changePercent = NumberUtil.multiply(NumberUtil.div(change, prevClose, 4), "100")
            infoBinding?.changePercentView?.text = NumberUtil.formatDecimal(changePercent, 2, false, "0.00") + "%"
            val changeValue = NumberUtil.toDoubleOrDefault(change)
            infoBinding?.changeView?.let {
                ViewUtils2.setTextColor(
                    it,
                    when {
                        changeValue > 0.0 -> ThemeColors.getRiseColor()
                        changeValue < 0.0 -> ThemeColors.getFallColor()
                        else -> ThemeColors.getNeutralColor()
                    }
                )
            }
            val percentValue = NumberUtil.toDoubleOrDefault(changePercent)
            infoBinding?.changePercentView?.let {
                ViewUtils2.setTextColor(
                    it,
                    when {
                        percentValue > 0.0 -> ThemeColors.getRiseColor()
                        percentValue < 0.0 -> ThemeColors.getFallColor()
                        else -> ThemeColors.getNeutralColor()
                    }
                )
            }
        } else {
            infoBinding?.changeView?.text = "--"
            infoBinding?.changePercentView?.text = "--"
            infoBinding?.changeView?.let { ViewUtils2.setTextColor(it, ThemeColors.getNeutralColor()) }
            infoBinding?.changePercentView?.let { ViewUtils2.setTextColor(it, ThemeColors.getNeutralColor()) }
        }
        // 振幅 = (最高 - 最低) / 开盘
        val amplitudeRatio = if (NumberUtil.toDoubleOrDefault(open) != 0.0) {
            NumberUtil.div(NumberUtil.sub(high, low), open, 4)
        } else {
            "0.0"
        }
        infoBinding?.amplitudeView?.text =
            NumberUtil.formatDecimal(NumberUtil.multiply(amplitudeRatio, "100"), 2, false, "0.00") + "%"
    }

    /**
     * Sets the title and the indicator options, clears any crosshair selection, then refreshes the
     * quote.
     */
    fun setData(data: ShareProductData?) {
        binding.titleView.text =
            (data?.baseSymbol.orEmpty() + " " + ContextCompat.getString(context, R.string.chart_timesharing)).formatBySeparator(" ")
        chartBinding?.kChartView?.setKlineIndicatorOption(chartHelper?.getIndicatorOption())
        chartBinding?.kChartView?.setShowCrossLineUntilTouch(false)
        infoBinding?.infoContainer?.visibility = GONE
        updateProdInfo()
    }

    /**
     * Each call creates a new helper. Its callback registration happens later, in the chartStub
     * inflate listener.
     */
    fun applyKChartHelper(callback: KLineCallback) {
        chartHelper = KLineHelper(callback)
    }

    /**
     * The finishing or destroyed check applies only when the context is itself an Activity. The
     * spin is 360000 degrees over 15 minutes, which is a linear 400 degrees per second until it is
     * cancelled.
     */
    fun showLoading(isShowLoading: Boolean) {
        // 页面已销毁时不再更新UI
        if (context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed)) {
            return
        }
        chartBinding?.let {
            if (isShowLoading) {
                it.loadingView.visibility = VISIBLE
                it.loadingView.animate().rotation(360000f)
                    .setDuration(1000L * 60 * 15)
                    .setInterpolator(LinearInterpolator())
                    .start()
            } else {
                it.loadingView.visibility = GONE
                it.loadingView.animate().cancel()
            }
        }
    }

    fun showNoData(isNoData: Boolean) {
        // While collapsed, only noData is remembered; the empty page is shown on expand.
        noData = isNoData
        if (expanded) {
            binding.noDataStub.visibility = if (isNoData) VISIBLE else GONE
        }
    }

    /**
     * Hides the loader, then passes the page to the adapter's history path along with the current
     * main indicators.
     */
    fun addData(data: List<KLineEntity>) {
        showLoading(false)
        Logger8.log("MiniKChartView", "addListLiveData 横屏分页请求完成 ${data.size}")
        chartData.setSecondFromInterval(chartHelper?.getTimeOffset() ?: 0L)
        //实时更新数据
        val listData = chartHelper?.getMainIndicators().orEmpty()
        chartData.addHistoryData(data, listData, emptyList())
    }

    fun verifyData(data: List<KLineEntity>) {
        Logger8.log("MiniKChartView", "autoRefreshLiveData 自动刷新 ${data.size}")
        // An empty refresh is ignored, so the newest page is never cleared by it.
        if (data.isNotEmpty()) {
            val list = chartHelper?.getMainIndicators().orEmpty()
            chartData.updateLastPage(data, list, emptyList())
        }
    }

    // 追加新增一根k线数据
    fun drawNextCandle() {
        // Nothing is appended without a helper or product data, or while the market is closed. The
        // period defaults to 0 when there is no helper.
        val shareProductData = chartHelper?.getProductData() ?: return
        //只有非休市状态才追加数据
        if (!shareProductData.marketClose) {
            chartData.appendTick(shareProductData.originalBid, chartHelper?.getPeriod() ?: 0, chartHelper?.getMainIndicators().orEmpty(), emptyList())
        }
    }
}
