/*
 * Connects a MiniKChartViewModel to binding.miniKChartView for one fragment. onCreate gets the
 * view model, registers with EventBus, passes the chart a callback, and subscribes to LiveData.
 * The chart then reads and triggers view model state through that callback, while observers and
 * EventBus messages push data and settings back to the view. viewModel must be assigned before
 * setupChart and observeViewModel run; otherwise every safe call there silently does nothing.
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

class MiniKChartController2(
    val fragment: Fragment,
    val binding: FragmentStTradingBinding,
    val orderViewModel: OrderViewModel?,
) : BaseController() {

    /**
     * Null until onCreate; every access uses a safe call, so calls made earlier have no effect.
     */
    private var viewModel: MiniKChartViewModel? = null

    /**
     * Given to the chart view in setupChart, so the chart can pull state from the view model on
     * demand. Each getter reads live values and falls back when viewModel is null: an empty
     * interval, 0 seconds, 0 period, 2 digits and an empty indicator list.
     */
    private val kChartHelper = object : KLineCallback {

        override fun data(): ShareProductData? {
            return viewModel?.data
        }

        override fun selectedInterval(): String {
            return viewModel?.selectedInterval.orEmpty()
        }

        override fun isTimeShare() = viewModel?.isTimeShare == true

        // Re-enables loading more and stores the interval, which onStart reads back through
        // SpManager.getChartInterval. It stops the timer request before asking for data for the
        // new interval.
        override fun changeInterval(interval: String) {
            viewModel?.isEnableLoadMore = true
            SpManager.setChartInterval(interval)
            viewModel?.stopTimerRequest()
            viewModel?.requestKChartData(interval, true, false)
        }

        override fun loadMore(date: String) {
            viewModel?.apply {
                // isRequestLoadMore is set before symbolsChart, so repeated scroll callbacks
                // cannot start a second load while one is running.
                if (!isRequestLoadMore && isEnableLoadMore) {
                    Logger8.log("StTradeTimeChartPerformance", "mini k线加载更多数据")
                    isRequestLoadMore = true
                    symbolsChart(true, true, false, date)
                }
            }
        }

        override fun secondFromInterval(): Long {
            return viewModel?.secondFromInterval ?: 0L
        }

        override fun period(): Int {
            return viewModel?.period ?: 0
        }

        // Reloads the currently selected interval with the same flags that changeInterval uses.
        override fun requestKChartData() {
            viewModel?.requestKChartData(viewModel?.selectedInterval, true, false)
        }

        override fun digits(): Int {
            return viewModel?.digits ?: 2
        }

        override fun secondColor(): Int? {
            return viewModel?.currentColorStylePair?.second
        }

        override fun firstColor(): Int? {
            return viewModel?.currentColorStylePair?.first
        }

        override fun stopTimer() {
            viewModel?.stopTimerRequest()
        }

        override fun isSwitching() = viewModel?.isSwitching == true

        override fun klineIndicatorData(): KLineOptionData? {
            return viewModel?.klineIndicatorData
        }

        override fun applyKlineOptionSetting() {
            binding.miniKChartView.applyKlineOptionSetting(
                viewModel?.klineStyle, viewModel?.isVibrate, viewModel?.currentColorStylePair
            )
        }

        override fun applyKlineIndicatorSetting() {
            binding.miniKChartView.applyKlineIndicatorSetting(viewModel?.klineIndicatorData)
        }

        override fun mainIndicatorList(): List<MainIndicatorType> {
            return viewModel?.mainIndicatorList ?: arrayListOf()
        }
    }

    override fun onRefreshRequested() {
        super.onRefreshRequested()
        binding.miniKChartView.updateProdInfo()
    }

    /**
     * isSwitch is true only if a product was already shown, and it becomes the third argument of
     * the data request. If viewModel is null, every step is skipped except setData, which then
     * receives null.
     */
    fun switchProduct(newProduct: ShareProductData) {
        val isSwitch = viewModel?.data != null
        if (isSwitch) {
            viewModel?.isSwitching = true
        }
        // Uses equality of ShareProductData; reselecting the same product clears isSwitching and
        // skips the reload.
        if (viewModel?.data == newProduct) {
            viewModel?.isSwitching = false
            return
        }
        viewModel?.apply {
            data = newProduct
            data?.let {
                digits = it.digits
                it.apply {
                    // Sets the original price from the current one when it is still zero. For
                    // example, originalBid 0.0 and bid 1.2345 gives originalBid 1.2345.
                    if (originalAsk == 0.0F) {
                        originalAsk = ask
                    }
                    if (originalBid == 0.0F) {
                        originalBid = bid
                    }
                }
            }
        }

        viewModel?.requestKChartData(
            viewModel?.selectedInterval,
            false,
            isSwitch
        )

        // 切换商品数据
        binding.miniKChartView.setData(viewModel?.data)
    }

    /**
     * Gives the chart its callback, then copies the view's current expand state into the view
     * model so onStart can tell whether the chart is expanded.
     */
    private fun setupChart() {
        binding.miniKChartView.applyKChartHelper(kChartHelper)
        // 设置展开状态监听
        binding.miniKChartView.setExpandStateListener { isExpand ->
            onExpandStateChanged(isExpand)
        }
        viewModel?.isExpand = binding.miniKChartView.isExpand
    }

    /**
     * Expanding selects and scrolls to the stored interval; collapsing only stops the timer
     * request.
     */
    private fun onExpandStateChanged(isExpand: Boolean) {
        viewModel?.isExpand = isExpand
        if (isExpand) {
            binding.miniKChartView.selectInterval(viewModel?.selectedInterval ?: "")
            binding.miniKChartView.scrollToPosition(viewModel?.selectedInterval ?: "")
        } else {
            viewModel?.stopTimerRequest()
        }
    }

    private fun onProductChanged(product: ShareProductData) {
        Logger8.log("StTradeTimeChartPerformance", "切换产品")
        // 更新当前产品数据
        switchProduct(product)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        binding.miniKChartView.showLoading(isLoading)
    }

    private fun onNoDataChanged(check: Boolean) {
        binding.miniKChartView.showNoData(check)
    }

    /**
     * Replaces the close of the last entity with the product's originalBid before the list reaches
     * the chart. An empty list makes last() throw.
     */
    private fun onNewListChanged(pair: Pair<Boolean, MutableList<KLineEntity>>) {
        // 更新缓存旧值
        viewModel?.data?.let {
            pair.second.last().close = it.originalBid
        }

        // 将券商发来的数据推送到k线图中
        binding.miniKChartView.newData(pair)
    }

    private fun onDrawNextCandle(unit: Unit) {
        Logger8.log("StTradeTimeChartPerformance", "drawNextDataLiveData 更新最后一根蜡烛图")
        binding.miniKChartView.drawNextCandle()
    }

    private fun onAddListChanged(kLineOptionDataList: MutableList<KLineEntity>) {
        // 加载更多setdata
        binding.miniKChartView.addData(kLineOptionDataList)
    }

    private fun onAutoRefreshChanged(kLineOptionDataList: List<KLineEntity>) {
        // kchart数据校验刷新
        binding.miniKChartView.verifyData(kLineOptionDataList)
    }

    /**
     * All observers are tied to viewLifecycleOwner, which throws if the fragment has no view, so
     * this must run after the view exists. Null products are ignored.
     */
    private fun observeViewModel() {
        // 产品切换监听
        orderViewModel?.productDataChangeLieData?.observe(fragment.viewLifecycleOwner) { product ->
            product?.let(::onProductChanged)
        }

        // Loading变化监听
        viewModel?.loadingChange?.liveData?.observe(fragment.viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }

        viewModel?.noDataLiveData?.observe(fragment.viewLifecycleOwner) { check ->
            onNoDataChanged(check)
        }

        // 将券商发来的数据推送到k线图中
        viewModel?.newListLiveData?.observe(fragment.viewLifecycleOwner) { pair ->
            onNewListChanged(pair)
        }

        // 添加更新最后一根蜡烛图的观察者
        viewModel?.drawNextDataLiveData?.observe(fragment.viewLifecycleOwner) { _ ->
            onDrawNextCandle(Unit)
        }

        viewModel?.addListLiveData?.observe(fragment.viewLifecycleOwner) { kLineOptionDataList ->
            onAddListChanged(kLineOptionDataList)
        }

        // kchart数据校验刷新
        viewModel?.autoRefreshLiveData?.observe(fragment.viewLifecycleOwner) { kLineOptionDataList ->
            onAutoRefreshChanged(kLineOptionDataList)
        }
    }

    /**
     * Order matters: the view model is scoped to the fragment and added as a lifecycle observer,
     * and only then are the chart and observers set up.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(fragment).get(MiniKChartViewModel::class.java)
        viewModel?.let {
            fragment.lifecycle.addObserver(it)
        }
        // 初始化K线图
        setupChart()
        // 观察数据变化
        observeViewModel()
    }

    /**
     * Mirrors onCreate by removing the view-model observer and unregistering from EventBus.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        viewModel?.let {
            fragment.lifecycle.removeObserver(it)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the chart view can be updated directly.
     */
    @org.greenrobot.eventbus.Subscribe(
        threadMode = org.greenrobot.eventbus.ThreadMode.MAIN
    )
    /**
     * Only two message strings are handled and all others are ignored. Each one reloads settings
     * in the view model and then applies them to the chart.
     */
    fun onMsgEvent(msg: String) {
        if (msg == "notice_kline_setting_update") {
            // 初始化K线设置
            viewModel?.initKlineOptionData()
            binding.miniKChartView.applyKlineOptionSetting(
                viewModel?.klineStyle, viewModel?.isVibrate, viewModel?.currentColorStylePair
            )
        } else if (msg == "notice_indicator_setting_update") {
            // 初始化指标设置
            viewModel?.initKlineIndicatorData()
            binding.miniKChartView.applyKlineIndicatorSetting(viewModel?.klineIndicatorData)
        }
    }

    /**
     * Does nothing while KLineDataHolder.settingData is null; otherwise it applies the ask and bid
     * line display and rebuilds the main indicators.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        KLineDataHolder.settingData?.let {
            binding.miniKChartView.applyShowBuySellLine(
                it.askLineDisplay, it.bidLineDisplay
            )
            // 初始化主图指标
            viewModel?.initMainIndicatorList()
            // 设置主图指标
            binding.miniKChartView.applyKlineMainIndicator()
        }
    }

    /**
     * Syncs the interval stored with a "15m" default. For example, if "1h" is stored and "15m" is
     * selected: when collapsed, only the view model is updated; when expanded, the chart view
     * selects and scrolls to "1h".
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // 更新选中的周期
        val timeType = SpManager.getChartInterval("15m")
        if (viewModel?.selectedInterval == timeType) return
        if (viewModel?.isExpand == false) {
            viewModel?.updateSelectedInterval(timeType)
            return
        }
        binding.miniKChartView.selectInterval(timeType)
        binding.miniKChartView.scrollToPosition(timeType)
    }
}
