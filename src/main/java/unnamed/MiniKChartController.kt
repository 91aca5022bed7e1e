/*
 * Drives the mini candlestick chart on the order screen from a fragment-scoped
 * MiniKChartViewModel. onCreate registers on EventBus, gets the view model, hands the chart view a
 * callback that reads the view model's state, and subscribes to its LiveData. Product changes from
 * OrderViewModel go through switchProduct, which stores the product and requests chart data.
 * Loading, no-data, new-list, next-candle, appended-list and auto-refresh updates are forwarded to
 * the view. Every step after onCreate goes through the nullable chartViewModel, so it must be
 * assigned before setupChart and observeLiveData run, or their calls silently do nothing.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.viewmodel.MiniKChartViewModel
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单页面迷你K线图控制器
 * 负责管理迷你K线图的数据加载、实时更新等功能
 */
class MiniKChartController(
    private val fragment: Fragment,
    private val binding: FragmentOrderThemeBinding,
    private val orderViewModel: OrderViewModel?
) : BaseController() {

    // K线图相关 ViewModel
    private var chartViewModel: MiniKChartViewModel? = null

    /**
     * KLineCallback 实现
     * 通过回调接口让KLineHelper访问ViewModel中的数据
     */
    private val kLineCallback = object : KLineCallback {
        // 属性访问（从ViewModel获取）
        override fun data(): ShareProductData? = chartViewModel?.data

        override fun klineIndicatorData(): KLineOptionData? = chartViewModel?.klineIndicatorData

        // Falls back to 2 decimal places while no view model is attached.
        override fun digits(): Int = chartViewModel?.digits ?: 2

        override fun mainIndicatorList(): MutableList<MainIndicatorType> =
            chartViewModel?.mainIndicatorList ?: mutableListOf()

        override fun isTimeShare(): Boolean = chartViewModel?.isTimeShare ?: false

        override fun isSwitching(): Boolean = chartViewModel?.isSwitching ?: false

        override fun firstColor(): Int? = chartViewModel?.currentColorStylePair?.first

        override fun secondColor(): Int? = chartViewModel?.currentColorStylePair?.second

        // An empty string stands for "no interval" when the view model is absent.
        override fun selectedInterval(): String = chartViewModel?.selectedInterval ?: ""

        override fun period(): Int = chartViewModel?.period ?: 0

        override fun secondFromInterval(): Long = chartViewModel?.secondFromInterval ?: 0L

        // 操作方法（本地处理）
        override fun applyKlineIndicatorSetting() {
            binding.miniKlineView.applyKlineIndicatorSetting(chartViewModel?.klineIndicatorData)
        }

        override fun applyKlineOptionSetting() {
            binding.miniKlineView.applyKlineOptionSetting(
                chartViewModel?.klineStyle,
                chartViewModel?.isVibrate,
                chartViewModel?.currentColorStylePair
            )
        }

        // ViewModel回调方法（通知ViewModel执行）
        override fun requestKChartData() {
            val interval = chartViewModel?.selectedInterval
            // Requests candle data only, not product info, for the interval currently stored in
            // the view model.
            chartViewModel?.requestKChartData(interval, isRequestData = true, isRequestProd = false)
        }

        override fun loadMore(readTime: String) {
            chartViewModel?.let { viewModel ->
                // 避免重复请求和无效请求
                if (viewModel.isRequestLoadMore || !viewModel.isEnableLoadMore) return

                Logger8.log("TradeTimeChartPerformance", "mini k线加载更多数据")
                // The flag stays true after this call, so further loadMore calls from scrolling
                // return at the guard above instead of stacking requests.
                viewModel.isRequestLoadMore = true
                viewModel.symbolsChart(true, isRequestScroll = true, isRequestNewData = false, readTime = readTime)
            }
        }

        override fun stopTimer() {
            chartViewModel?.stopTimerRequest()
        }

        override fun changeInterval(interval: String) {
            // Re-enables paging, which loadMore checks, and persists the interval so onStart reads
            // it back instead of the "15m" default.
            chartViewModel?.isEnableLoadMore = true
            SpManager.setChartInterval(interval)
            // The running timer is stopped before the new request so it does not keep polling the
            // old interval.
            chartViewModel?.stopTimerRequest()
            chartViewModel?.requestKChartData(interval, true, false)
        }
    }

    /**
     * 切换产品
     * @param data 新的产品数据
     */
    private fun switchProduct(data: ShareProductData) {
        // Computed before data is overwritten; it sets isSwitching here and is passed as the last
        // argument of requestKChartData below.
        val hasOldData = chartViewModel?.data != null
        if (hasOldData) {
            chartViewModel?.isSwitching = true
        }

        // Selecting a product equal to the current one clears isSwitching and skips the reload, so
        // repeated product events cause no extra request.
        if (chartViewModel?.data == data) {
            chartViewModel?.isSwitching = false
            return
        }
        chartViewModel?.data = data

        chartViewModel?.data?.let {
            chartViewModel?.digits = it.digits
            // A zero value is treated as unset and seeded from the live quote, e.g. originalAsk 0f
            // with ask 1.2345f becomes 1.2345f; handleNewData later reads originalBid.
            if (it.originalAsk == 0f) {
                it.originalAsk = it.ask
            }
            if (it.originalBid == 0f) {
                it.originalBid = it.bid
            }
        }
        // Uses the stored interval; hasOldData tells the request whether an earlier product was
        // replaced.
        chartViewModel?.requestKChartData(chartViewModel?.selectedInterval, false, hasOldData)

        // The view receives the new product after the request has started, not after the data
        // arrives.
        binding.miniKlineView.setData(chartViewModel?.data)
    }

    /**
     * 初始化图表设置
     */
    private fun setupChart() {
        // 设置 KLineChartView 的 KLineCallback
        binding.miniKlineView.applyKChartHelper(kLineCallback)

        // 设置展开状态变化监听
        binding.miniKlineView.setExpandStateListener { isExpand ->
            onExpandChanged(isExpand)
        }

        // 同步初始展开状态
        chartViewModel?.isExpand = binding.miniKlineView.isExpand
    }

    /**
     * K线图表展开状态变化处理
     */
    private fun onExpandChanged(isExpand: Boolean) {
        // Keeps the view model's copy in step with the view, which onStart reads to choose how to
        // apply a changed interval.
        chartViewModel?.isExpand = isExpand
        if (isExpand) {
            val interval = chartViewModel?.selectedInterval ?: ""
            // On expand the selector and scroll position are restored to the stored interval; on
            // collapse polling stops because nothing is visible.
            binding.miniKlineView.selectInterval(interval)
            binding.miniKlineView.scrollToPosition(chartViewModel?.selectedInterval ?: "")
        } else {
            chartViewModel?.stopTimerRequest()
        }
    }

    /**
     * 观察数据变化
     */
    private fun observeLiveData() {
        // Every observer is bound to viewLifecycleOwner, which throws if the fragment view does
        // not exist yet, so onCreate must run after the view is created.
        orderViewModel?.productDataChangeLieData?.observe(fragment.viewLifecycleOwner) {
            // Null product values are dropped here, so switchProduct always receives non-null
            // data.
            it?.let(::handleProductChange)
        }

        chartViewModel?.loadingChange?.liveData?.observe(fragment.viewLifecycleOwner) {
            handleLoading(it)
        }

        chartViewModel?.noDataLiveData?.observe(fragment.viewLifecycleOwner) {
            handleNoData(it)
        }

        chartViewModel?.newListLiveData?.observe(fragment.viewLifecycleOwner) { pair ->
            handleNewData(pair)
        }

        chartViewModel?.drawNextDataLiveData?.observe(fragment.viewLifecycleOwner) {
            handleDrawNextCandle()
        }

        chartViewModel?.addListLiveData?.observe(fragment.viewLifecycleOwner) {
            handleAddList(it)
        }

        chartViewModel?.autoRefreshLiveData?.observe(fragment.viewLifecycleOwner) {
            handleVerifyData(it)
        }
    }

    private fun handleAddList(it: List<KLineEntity>) {
        binding.miniKlineView.addData(it)
    }

    private fun handleVerifyData(it: List<KLineEntity>) {
        binding.miniKlineView.verifyData(it)
    }

    private fun handleProductChange(it: ShareProductData) {
        Logger8.log("TradeTimeChartPerformance", "切换产品")
        switchProduct(it)
    }

    private fun handleLoading(loading: Boolean) {
        binding.miniKlineView.showLoading(loading)
    }

    private fun handleNoData(noData: Boolean) {
        binding.miniKlineView.showNoData(noData)
    }

    private fun handleNewData(pair: Pair<Boolean, List<KLineEntity>>) {
        // Overwrites the close of the newest candle with the product's originalBid before drawing.
        // The list must be non-empty, because last() throws on an empty list.
        chartViewModel?.data?.let { data ->
            (pair.second.last() as KLineEntity).close = data.originalBid
        }
        binding.miniKlineView.newData(pair)
    }

    private fun handleDrawNextCandle() {
        Logger8.log("TradeTimeChartPerformance", "drawNextDataLiveData 更新最后一根蜡烛图")
        binding.miniKlineView.drawNextCandle()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBus.getDefault().register(this)

        // Scoped to the fragment, so any other code using the same fragment gets the same
        // instance; it is also added as a lifecycle observer and removed again in onDestroy.
        chartViewModel = ViewModelProvider(fragment).get(MiniKChartViewModel::class.java)
        chartViewModel?.let { fragment.lifecycle.addObserver(it) }

        // The view model must be set before these two calls, since both reach it only through
        // null-safe calls.
        setupChart()
        observeLiveData()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        chartViewModel?.let { fragment.lifecycle.removeObserver(it) }
        // Unregistering mirrors the registration in onCreate so EventBus holds no reference after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // 是否显示买卖线，主图指标
        KLineSettingHolder.settingData?.let { setting ->
            binding.miniKlineView.applyShowBuySellLine(setting.askLineDisplay, setting.bidLineDisplay)
            // Runs only when KLineSettingHolder has settings; main indicators are rebuilt in the
            // view model before the view applies them.
            chartViewModel?.initMainIndicatorList()
            binding.miniKlineView.applyKlineMainIndicator()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 同步选中周期（从设置中读取）
        val currentInterval = SpManager.getChartInterval(
            "15m"
        )
        // Reconciles with the interval saved by changeInterval, default "15m". When collapsed only
        // the view model is updated; when expanded the view's selector and scroll position are
        // moved instead.
        if (chartViewModel?.selectedInterval != currentInterval) {
            if (chartViewModel?.isExpand == false) {
                chartViewModel?.updateSelectedInterval(currentInterval)
            } else {
                binding.miniKlineView.selectInterval(currentInterval)
                binding.miniKlineView.scrollToPosition(currentInterval)
            }
        }
    }

    /**
     * 监听设置变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(method: String) {
        // Events arrive as plain strings; any other value is ignored.
        when (method) {
            "notice_kline_setting_update" -> {
                // K线配色等设置更新
                chartViewModel?.initKlineOptionData()
                binding.miniKlineView.applyKlineOptionSetting(
                    chartViewModel?.klineStyle,
                    chartViewModel?.isVibrate,
                    chartViewModel?.currentColorStylePair
                )
            }

            "notice_indicator_setting_update" -> {
                // 指标设置更新
                chartViewModel?.initKlineIndicatorData()
                binding.miniKlineView.applyKlineIndicatorSetting(chartViewModel?.klineIndicatorData)
            }
        }
    }

    override fun onRefreshRequested() {
        super.onRefreshRequested()
        // Asks the chart view to refresh its product info when a refresh is requested.
        binding.miniKlineView.updateProdInfo()
    }
}
