/*
 * Runs the portrait K-line screen. It ties the chart view, interval tabs, indicator lists, price
 * board and buy/sell panel to three view models scoped to the activity. Chart data arrives through
 * LiveData observers for new lists, paging, auto refresh, ticks and the return from landscape.
 * Most of them do nothing unless chartViewModel.isScreenPortrait is set, and the data reaches
 * kCharView through handleNewData or kLineAdapter. EventBus events refresh orders and product
 * data; the fragment registers in initParam and unregisters in onDestroyView. Interval changes run
 * selectInterval and then changeInterval, which stores the choice and asks the view model to
 * reload. Landscape either launches the TradingView activity for a result or switches the host
 * activity's layout in place.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.BottomKLineNewGuideDialog
import cn.com.torrovo.common.view.popup.BottomKlineOneTapGuideDialog
import cn.com.torrovo.common.view.popup.bean.MainBean
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.data.WsEvent
import cn.com.torrovo.data.enums.EnumTradeType
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.setting.viewmodel.KLineChartNewViewModel
import cn.com.torrovo.page.setting.viewmodel.KLineOneTapOrderViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.SettingIndicatorActivity
import cn.com.torrovo.trade.activity.SettingMoreActivity
import cn.com.torrovo.trade.bean.kchart.ChartTradeEmotion
import cn.com.torrovo.trade.kchart.pop.BottomKLinePriceChangeDialog
import cn.com.torrovo.trade.kchart.pop.BottomKLinePriceChangeDialogMain
import cn.com.torrovo.trade.kchart.pop.BottomKLineSettingsDialog
import cn.com.torrovo.trade.kchart.pop.BottomKLineSettingsDialogMain
import cn.com.torrovo.trade.kchart.tradingview.ChartCandleLandscapeActivityMain
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.AppInfo
import unnamed.FontUtils
import unnamed.FootKlineTabIntervalBinding
import unnamed.KlineChartFragmentBinding
import unnamed.PagingChartAdapter
import unnamed.KLineDataHolder
import unnamed.DefaultDateTimeFormatter
import unnamed.MainParamsAdapter
import unnamed.IntervalTabAdapter
import unnamed.MainIndicatorType
import unnamed.OneTapTradePresenter
import unnamed.SubIndicatorType
import unnamed.KLineTipsStyle
import unnamed.LoginGate
import unnamed.TextExt
import unnamed.LayoutKlineCrossDetailBinding
import unnamed.LayoutKlineIntervalMoreBinding
import unnamed.LayoutNoDataBinding
import unnamed.LayoutKlineTimeShareDetailBinding
import unnamed.CardAdapter
import unnamed.Logger8
import unnamed.TakeProfitStopLossListener
import unnamed.ShareDataManager
import unnamed.OrderRepository
import unnamed.formatRose
import unnamed.formatDiff
import unnamed.ResultState
import unnamed.TradeModeHelper
import unnamed.SensorsTracker
import unnamed.TradeDataState
import unnamed.StorageConfig
import unnamed.ToastUtil
import unnamed.TradeColorHelper
import unnamed.UserSession
import unnamed.setRegularText
import unnamed.dp
import unnamed.orFalse
import unnamed.clickNoRepeat
import unnamed.formatAmount
import unnamed.DateUtils
import unnamed.getAttrColor
import unnamed.visibleOrGone
import unnamed.asValueOrZero
import unnamed.mathCompareTo
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.formatNumber
import unnamed.asValueSimple
import unnamed.formatStringNumber
import unnamed.setBoldText
import unnamed.setTextColorInt
import unnamed.orDefault
import unnamed.resolveAttrResId
import unnamed.noRepeat
import unnamed.toDoubleCatching
import unnamed.toDoubleOr
import unnamed.toIntOrDefault
import unnamed.toLongCatching
import java.lang.ref.WeakReference
import java.util.Locale

import unnamed.DomainConfig
import unnamed.ToastUtils
/**
 * Open so that a subclass can supply its own chart text colour. Every view is reached through
 * mBinding, so the lazy members that capture it (intervalMoreBinding, oneTapTradeHandler) must not
 * be read before the binding exists.
 */
open class KLineChartNewFragmentMain<VB : KlineChartFragmentBinding> : BaseMvvmBindingFragment<VB>() {

    /**
     * Scoped to the host activity, so the landscape layout and this fragment share the same
     * symbol, interval, indicator lists and order data. Its isScreenPortrait flag gates most
     * observers and event handlers here.
     */
    val chartViewModel: KLineChartNewViewModel by activityViewModels()
    private val oneTapOrderViewModel: KLineOneTapOrderViewModel by activityViewModels()
    private val klineViewModel: KLineViewModel by activityViewModels()

    /**
     * Despite the name, this tracks whether the more-intervals dropdown (moreIntervalView) is
     * open. The footer tab toggles it and closeIntervalMore forces it to false.
     */
    private var isIndicatorExpanded = false
    /**
     * Mirrors klineViewModel.shareLiveData. While it is true, the screen-change refresh, the
     * landscape result, the reload in onResume and the app_on_resume finish check are all skipped.
     */
    private var isLandscapeSwitching = false
    /**
     * Set to true whenever noDataLiveData fires in portrait, whatever the value delivered. From
     * then on onResume passes false as the first argument to resetRequest.
     */
    private var isNoDataShown = false
    /**
     * Holds the last title-visibility value that the scroll listener pushed to showTitleLiveData.
     */
    var isTitleScrolled = false
    /**
     * Makes showDragTip show the drag hint at most once for the life of this fragment instance.
     */
    private var isDrawHintShown = false
    private var settingsDialog: BottomKLineSettingsDialog? = null
    private var detailBinding: LayoutKlineCrossDetailBinding? = null
    private var timeShareBinding: LayoutKlineTimeShareDetailBinding? = null
    private var intervalBinding: LayoutKlineIntervalMoreBinding? = null
    private var newGuideDialog: BottomKLineNewGuideDialog? = null
    private var oneTapGuideDialog: BottomKlineOneTapGuideDialog? = null
    /**
     * The popup is held weakly so that it can be collected after dismissal. It is read back
     * through priceChangeDialog, which gives null when no popup was shown or the reference is
     * cleared.
     */
    private var priceChangeDialogRef: WeakReference<BasePopupView>? = null

    /**
     * Each of these lazies resolves a resource or theme attribute through requireContext(), so it
     * must first be read while the fragment is attached. After that the first resolved value is
     * reused.
     */
    private val redDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.shape_cf44040_r8) }
    private val greenDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.shape_c00c79c_r8) }
    private val darkColor by lazy { requireContext().getAttrColor(R.attr.color_cf3f3f4_c272b34) }
    val selectedDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.shape_stroke_c00c79c_solid_c1f00c79c_r100) }
    val unselectedDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100) }
    private val textColor by lazy { requireContext().getAttrColor(R.attr.color_ca61e1e1e_c99ffffff) }
    private val neutralColor by lazy { requireContext().getAttrColor(R.attr.color_c1e1e1e_cebffffff) }
    private val logoResId by lazy { requireContext().resolveAttrResId(R.attr.imgKlineLogo) }
    val subTextColor by lazy { requireContext().getAttrColor(R.attr.color_cebffffff_c1e1e1e) }
    private val mainBgColor by lazy { requireContext().getAttrColor(R.attr.mainLayoutBg) }
    private val grayBgDrawable by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_c731e1e1e_c61ffffff_r8) }
    private val crosshairColor by lazy { requireContext().getAttrColor(R.attr.color_c731e1e1e_c61ffffff) }
    private val greenColor by lazy { ContextCompat.getColor(requireContext(), R.color.c00c79c) }
    private val redColor by lazy { ContextCompat.getColor(requireContext(), R.color.ce35728) }
    private val transparentColor by lazy { ContextCompat.getColor(requireContext(), R.color.transparent) }

    /** The colour of the texts drawn on the chart (the subclass gives its own). */
    open fun getTextColorOnChart(): Int = textColor

    // 保存价格信息区域底部位置，用于判断是否显示标题
    private var chartTopOffset: Int = -1
    /**
     * Holds the chart's entities. New lists, paging results, last-page refreshes and live ticks
     * all go into it, and gotoHKLineScreen reads the list back to hand it to the landscape layout.
     */
    private val kLineAdapter = PagingChartAdapter()

    /**
     * Both values are px, converted from dp when the fragment is built. maxChartHeight is the
     * chart height at progress 50 with one sub-chart. minChartHeight is the base top margin of the
     * landscape button.
     */
    private var minChartHeight: Int = 260.dp
    private var maxChartHeight: Int = 400.dp

    /**
     * The "more" footer tab of the interval row. It is inflated against intervalRecyclerView
     * without attaching, and intervalAdapter then adds it as a horizontal footer.
     */
    val intervalMoreBinding by lazy { FootKlineTabIntervalBinding.inflate(layoutInflater, mBinding.intervalRecyclerView, false) }
    val intervalAdapter by lazy {
        IntervalTabAdapter().apply { addFooterView(intervalMoreBinding.root, orientation = LinearLayout.HORIZONTAL) }
    }
    val mainIndicatorAdapter by lazy { MainParamsAdapter() }
    val subIndicatorAdapter by lazy { MainParamsAdapter() }
    /**
     * Built once on first use and shown again on each tap of the sentiment label.
     */
    val tradeSentimentDialog by lazy {
        BottomContentDialog.BottomContentDialogBuilder(requireActivity()).setTitle(getString(R.string.traders_sentiment))
            .setContent(getString(com.brand.config.R.string.traders_sentiment_tip)).build()
    }
    private val observerManager by lazy { CardAdapter(this) }
    private val tradeHelper by lazy { LoginGate(this) }
    /**
     * Lazy because it captures mBinding. It is first touched in registerLifecycleObservers, which
     * initView calls before anything else.
     */
    val oneTapTradeHandler by lazy { OneTapTradePresenter(this, mBinding, oneTapOrderViewModel) }

    // 指标设置页返回
    private val indicatorSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // 重新初始化指标数据
        chartViewModel.initShowIndicatorData()
        // 更新适配器数据
        mainIndicatorAdapter.setList(chartViewModel.chartMainTypeDataList)
        subIndicatorAdapter.setList(chartViewModel.chartSubTypeDataList)
        // 更新指标列表视图
        refreshIndicatorVisibility()
        // The sync runs after setList so that the selection marks refer to the newly offered
        // items. syncSubIndicatorList also recomputes the chart height, because the number of
        // sub-charts may have dropped.
        syncMainIndicatorList()
        syncSubIndicatorList()
    }

    // 横屏页返回
    private val chartLandscapeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && !isLandscapeSwitching) {
            // Also ignored when the result was not OK or a share-triggered switch is running. A
            // result without an Intent is dropped here.
            val data = result.data ?: return@registerForActivityResult

            // With show_new_guide set, the guide dialog is shown if the activity is still alive,
            // and nothing else from the result is applied.
            val showNewGuide = data.getBooleanExtra("show_new_guide", false)
            if (showNewGuide) {
                activity?.let { activity ->
                    activity.takeIf { !it.isFinishing && !it.isDestroyed }
                        ?.let {
                            BottomKLineNewGuideDialog.Builder(it).dialog.show()
                        }
                }
                return@registerForActivityResult
            }

            // interval_position defaults to 0 and is turned back into an interval name by
            // positionToInterval. gotoHKLineScreen sends intervalToPosition of the current
            // interval when it launches.
            val intervalPosition = data.getIntExtra("interval_position", 0)
            val settingData = data.getSerializableExtra("setting_data") as? TradingViewSettingData
            val selectSymbol = data.getStringExtra("select_symbol") // 获取选择的产品
            val isFollowClick = data.getBooleanExtra("is_follow_click", false) // 是否点击添加自选

            val interval = chartViewModel.positionToInterval(intervalPosition)
            // Set before either branch below, so the flag is already in place when a reload
            // starts.
            chartViewModel.setDuplicateLoad(true)

            // When a symbol was picked in landscape, only the interval state is updated here and
            // KLineActivity is reopened with that symbol. Otherwise selectInterval runs as a
            // non-click call, which always reloads, even for the same interval.
            if (!selectSymbol.isNullOrEmpty()) {
                switchIntervalSilently(interval)
                lifecycleScope.launch {
                    loadSymbolFromSetting(selectSymbol)
                }
            } else {
                selectInterval(interval, false)
            }

            // Landscape returns line visibility as status values: 1 means shown, and anything
            // else, including a missing entry, means hidden. The flags are written into
            // KLineDataHolder.klineSettingData and pushed to the chart. Nothing changes if that
            // holder is null.
            settingData?.let {
                val line = it.line
                KLineDataHolder.klineSettingData?.apply {
                    askLineDisplay = line?.ask?.status == 1
                    KLineDataHolder.klineSettingData?.bidLineDisplay = line?.bid?.status == 1
                    KLineDataHolder.klineSettingData?.tpLineDisplay = line?.tp?.status == 1
                    KLineDataHolder.klineSettingData?.slLineDisplay = line?.sl?.status == 1
                    KLineDataHolder.klineSettingData?.positionLineDisplay = line?.position?.status == 1

                    mBinding.kCharView.setShowBuyLine(KLineDataHolder.klineSettingData?.askLineDisplay.orFalse())
                    mBinding.kCharView.setShowSellLine(KLineDataHolder.klineSettingData?.bidLineDisplay.orFalse())
                    mBinding.kCharView.setShowTpLine(KLineDataHolder.klineSettingData?.tpLineDisplay.orFalse())
                    mBinding.kCharView.setShowSlLine(KLineDataHolder.klineSettingData?.slLineDisplay.orFalse())
                    mBinding.kCharView.setDrawPositionLine(KLineDataHolder.klineSettingData?.positionLineDisplay.orFalse())
                }
            }

            // 处理点击自选按钮时刷新自选状态
            if (isFollowClick) {
                // The optional flag is recomputed by matching the current symbol against the
                // stored optional list, because landscape may have added or removed it.
                klineViewModel.isAddOptional = ShareDataManager.getOptionalList().any {
                    it.symbol == chartViewModel.symbol
                }
                klineViewModel.refreshOptional()
            }
        }
    }

    /**
     * Suspend in signature only. It opens KLineActivity with param_product_name and returns
     * straight away.
     */
    private suspend fun loadSymbolFromSetting(selectSymbol: String) {
        // As the screen's own symbol search: the K-line page takes the symbol in onNewIntent.
        openActivity(KLineActivity::class.java, bundleOf("param_product_name" to selectSymbol))
    }

    companion object {
        fun newInstance(): KLineChartNewFragment {
            return KLineChartNewFragment()
        }
    }

    /**
     * Every observer is registered on viewLifecycleOwner, so each one stops with the view. Each
     * observer checks its own gate before doing anything.
     */
    override fun createObserver() {
        super.createObserver()
        // Fires on the way back from the landscape layout and carries that layout's data. The
        // portrait chart is reset first: draw tools close, orders reload, moved lines clear, and
        // scale, indicator selection and order lines are restored. An empty list starts a fresh
        // load through selectInterval; otherwise the list is reused without scrolling to the
        // start.
        chartViewModel.screenChangeRefreshLiveData.observe(viewLifecycleOwner) { klineDataList ->
            if (isLandscapeSwitching) return@observe

            Logger8.log("KLineChartNewFragment", "screenChangeRefreshLiveData 切换竖屏")
            mBinding.drawView.visibility = if (chartViewModel.isShowDraw) View.VISIBLE else View.GONE
            mBinding.drawView.drawToolsOpen = false

            // 重置订单数据
            chartViewModel.initOrderData()
            mBinding.kCharView.setOrderData(chartViewModel.orderData)
            // 清除移动点线条
            mBinding.kCharView.resetMoveAbelLine()

            // 更新K线的缩放大小
            mBinding.kCharView.setKChartScaleX(chartViewModel.klineScale)

            mainIndicatorAdapter.changeMainSelected(chartViewModel.mainIndicatorList)
            subIndicatorAdapter.changeSubSelected(chartViewModel.subIndicatorList)

            // 设置购买线
            mBinding.kCharView.setShowBuyLine(KLineDataHolder.klineSettingData?.askLineDisplay.orFalse())
            mBinding.kCharView.setShowSellLine(KLineDataHolder.klineSettingData?.bidLineDisplay.orFalse())
            mBinding.kCharView.setShowTpLine(KLineDataHolder.klineSettingData?.tpLineDisplay.orFalse())
            mBinding.kCharView.setShowSlLine(KLineDataHolder.klineSettingData?.slLineDisplay.orFalse())
            mBinding.kCharView.setDrawPositionLine(KLineDataHolder.klineSettingData?.positionLineDisplay.orFalse())

            if (klineDataList.isEmpty()) {
                // 当列表是空时需要刷新数据
                selectInterval(chartViewModel.selectedInterval, false)
            } else {
                refreshMoreIntervalText(chartViewModel.selectedInterval)
                intervalAdapter.setSelectedTab(chartViewModel.selectedInterval)

                // Hides any crosshair detail left over from the other orientation before the data
                // is shown again.
                mBinding.kCharView.setShowCrossLineUntilTouch(false)

                detailBinding?.llDetail?.visibility = View.GONE
                timeShareBinding?.llDetail?.visibility = View.GONE

                // 竖屏展示收到事件刷新的历史数据，不重新请求接口
                handleNewData(klineDataList, false)
            }
        }

        // Updates the open price and shows the no-data stub when noData is true, which inflates it
        // on first display. isNoDataShown is set on every delivery, true or false.
        chartViewModel.noDataLiveData.observe(viewLifecycleOwner) { noData ->
            if (!chartViewModel.isScreenPortrait) return@observe

            Logger8.log("KLineChartNewFragment", "noDataLiveData 竖屏无数据 $noData")
            // An openPrice of exactly 0 shows --. A null data skips that branch and hands the null
            // value, with digits 0, to formatNumber.
            mBinding.tvBoardOpen.text = if (chartViewModel.data?.openPrice == 0f) "--" else chartViewModel.data?.openPrice.formatNumber(chartViewModel.data?.digits.asValueOrZero(), false)
            mBinding.mVsNoData.visibility = if (!noData) View.GONE else View.VISIBLE
            isNoDataShown = true
        }

        // 首次进入页面或切换产品或切换时间周期才会改变这个值，需要重新通知图表刷新
        chartViewModel.newListLiveData.observe(viewLifecycleOwner) { pair ->
            if (!chartViewModel.isScreenPortrait) return@observe

            val klineDataList = pair.second
            // Drops a list that belongs to another symbol. code is the first entity's symbol, or
            // the marker refreshEmptyData for an empty list, and the marker or a null symbol
            // always passes. For example, a late response for a previous symbol arriving after
            // klineViewModel.data has moved on is discarded.
            val code = getFirstSymbol(klineDataList)
            if (code != null && klineViewModel.data?.symbol != code && code != "refreshEmptyData") {
                return@observe
            }
            val isSwitch = pair.first

            Logger8.log("KLineChartNewFragment", "newListLiveData 竖屏首次或切换时间 ${klineDataList.size} isSwitching:${chartViewModel.isSwitching}")
            // lifecycleScope runs on the main immediate dispatcher, so the launched block only
            // reaches isSwitch(false) after yield. By then this observer, including handleNewData
            // below, has already run with the switch flag on.
            mBinding.kCharView.isSwitch(true)
            lifecycleScope.launch {
                // 延迟关闭切换动画
                yield()
                mBinding.kCharView.isSwitch(false)
            }

            refreshProductUI()
            mBinding.tvBoardOpen.text =
                if (chartViewModel.data?.openPrice == 0f) "--" else chartViewModel.data?.openPrice.formatNumber(chartViewModel.data?.digits.asValueOrZero(), false)
            handleNewData(klineDataList, isSwitch)
        }

        // Each quote update appends to the last candle through drawNextData, in portrait only.
        chartViewModel.drawNextDataLiveData.observe(viewLifecycleOwner) {
            if (!chartViewModel.isScreenPortrait) return@observe

            Logger8.log("KLineChartNewFragment", "drawNextDataLiveData 竖屏行情数据画图")
            drawNextData()
        }

        // Handles a paging result. The entities go to addHistoryData using the current period
        // seconds and the selected indicators.
        chartViewModel.addListLiveData.observe(viewLifecycleOwner) { klineDataList ->
            if (!chartViewModel.isScreenPortrait) return@observe

            showLoading(false)
            // An empty page means there is no older data, so the left-edge scroll listener stops
            // asking for more.
            chartViewModel.isEnableLoadMore = klineDataList.isNotEmpty()
            Logger8.log("KLineChartNewFragment", "addListLiveData 竖屏分页请求完成 ${klineDataList.size}")
            mBinding.kCharView.setKlineIndicatorOption(chartViewModel.klineIndicatorData)

            kLineAdapter.setSecondFromInterval(chartViewModel.secondFromInterval)
            kLineAdapter.addHistoryData(klineDataList, chartViewModel.mainIndicatorList, chartViewModel.subIndicatorList)
        }

        // A periodic refresh replaces only the last page. An empty result leaves the chart as it
        // is.
        chartViewModel.autoRefreshLiveData.observe(viewLifecycleOwner) { klineDataList ->
            if (!chartViewModel.isScreenPortrait) return@observe

            Logger8.log("KLineChartNewFragment", "autoRefreshLiveData 竖屏自动刷新 ${klineDataList.size}")
            mBinding.kCharView.setKlineIndicatorOption(chartViewModel.klineIndicatorData)
            if (klineDataList.isNotEmpty()) {
                kLineAdapter.updateLastPage(klineDataList, chartViewModel.mainIndicatorList, chartViewModel.subIndicatorList)
            }
        }

        chartViewModel.tokenErrorLiveData.observe(viewLifecycleOwner) { msg ->
            if (!chartViewModel.isScreenPortrait) return@observe

            showTokenErrorDialog(msg.orEmpty())
        }

        // With isTakeClick true, order data is reloaded before the moved lines are cleared. With
        // false, only the lines are cleared.
        chartViewModel.resetLineLiveData.observe(viewLifecycleOwner) { isTakeClick ->
            if (!chartViewModel.isScreenPortrait) return@observe

            if (isTakeClick) {
                chartViewModel.initOrderData()
                mBinding.kCharView.setOrderData(chartViewModel.orderData)
            }
            mBinding.kCharView.resetMoveAbelLine()
        }

        // 成交或平仓
        klineViewModel.refreshCallBack.observe(viewLifecycleOwner) {
            if (!chartViewModel.isScreenPortrait) return@observe

            oneTapTradeHandler.handleOneTapInterval()
            refreshProductUI()
            refreshPriceChange()

            priceChangeDialog?.refresh()
        }

        klineViewModel.shareLiveData.observe(viewLifecycleOwner) { isSharing ->
            if (!chartViewModel.isScreenPortrait) return@observe

            // A null value counts as false.
            isLandscapeSwitching = isSharing.orFalse()
        }

        // 交易情绪数据
        chartViewModel.tradeEmotionUiState.observe(viewLifecycleOwner) {
            if (!chartViewModel.isScreenPortrait) return@observe

            if (it is ResultState.Success) {
                val tradeEmotion = it.data as ChartTradeEmotion?
                val sellPercentage = tradeEmotion?.sellMarkupOrder.toIntOrDefault(-1)
                if (tradeEmotion == null || sellPercentage < 0 || sellPercentage > 100) {
                    mBinding.clTradeSentiment.visibility = View.GONE
                    return@observe
                }
                mBinding.clTradeSentiment.visibility = View.VISIBLE
                val buyPercentage = 100 - sellPercentage
                val progressFraction = buyPercentage / 100f

                val constraintSet = ConstraintSet()
                constraintSet.clone(mBinding.clPercent)
                // A full buy share (sell 0) is drawn at 0.99 of the width instead of 1.
                constraintSet.constrainPercentWidth(mBinding.viewBuy.id, if (progressFraction == 1f) 0.99f else progressFraction)
                constraintSet.applyTo(mBinding.clPercent)

                mBinding.tvSentimentBuyValue.text = "${buyPercentage}%"
                mBinding.tvSentimentSellValue.text = "${sellPercentage}%"
            } else if (it is ResultState.Error) {
                mBinding.clTradeSentiment.visibility = View.GONE
                ToastUtils.show(it.message)
            }
        }

        // Only a live popup is fed. With no popup the data is not used here.
        chartViewModel.priceChangeDataMore.observe(viewLifecycleOwner) { data ->
            if (!chartViewModel.isScreenPortrait) return@observe

            // 菜单弹窗更新
            priceChangeDialog?.fillData(data)
        }
    }

    /**
     * Returns the first entity's symbol, which may be null, or the marker refreshEmptyData for an
     * empty list. The newList observer treats both the marker and null as matching any symbol.
     */
    private fun getFirstSymbol(klineDataList: List<KLineEntity>): String? {
        if (klineDataList.isNotEmpty()) {
            return klineDataList[0].symbol
        }

        return "refreshEmptyData"
    }

    /**
     * Attaches the click, scroll, refresh and stub-inflate listeners. A stub's inflate listener
     * only fires if it is set before that stub is first shown.
     */
    override fun initListener() {
        super.initListener()

        mBinding.tvDragTip.clickNoRepeat {
            mBinding.tvDragTip.visibility = View.GONE
        }

        // 监听滚动距离，判断是否显示标题
        mBinding.mNestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val showTitle = scrollY >= chartTopOffset
                // Until the post in initView measures it, chartTopOffset is -1, so every scroll
                // position counts as past it and the title shows. After that, the title shows once
                // the scroll reaches the bottom of tvBoardDiff.
                klineViewModel.showTitleLiveData.setValue(showTitle)
                isTitleScrolled = showTitle
            }
        )

        // Runs once, when the no-data stub inflates. Its retry button calls resetRequest(true),
        // while pull-to-refresh below passes false.
        mBinding.mVsNoData.setOnInflateListener { _, inflated ->
            val noDataBinding = LayoutNoDataBinding.bind(inflated)
            noDataBinding.noDataView.setBackgroundColor(requireContext().getAttrColor(R.attr.mainLayoutBg))
            noDataBinding.noDataView.setIconResource(requireContext().resolveAttrResId(R.attr.icNoConnection))
            noDataBinding.noDataView.setHintMessage(getString(R.string.something_went_wrong_try_again))
            noDataBinding.noDataView.setBottomBtnText(getString(R.string.try_again))
            noDataBinding.noDataView.setBottomBtnViewClickListener {
                chartViewModel.resetRequest(true)
            }
        }

        mBinding.smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator closes after 100 ms, whatever happens to the reload.
            it.finishRefresh(100)
            chartViewModel.resetRequest(false)
        }

        // The tab is marked before selectInterval runs. Tapping the interval that is already
        // selected marks it again, but changeInterval then skips the reload.
        intervalAdapter.setOnItemClickListener { _, _, position ->
            val selectedInterval = intervalAdapter.getItem(position) as String
            intervalAdapter.setSelectedTab(selectedInterval)

            selectInterval(selectedInterval, true)
        }

        // 主指标列表选中事件
        mainIndicatorAdapter.setOnItemClickListener { _, _, position ->
            val klineMainEnum = (mainIndicatorAdapter.getItem(position) as MainBean).mainType
            // Either list may hold main or sub types, so each item is dispatched by its actual
            // type, not by the list that was tapped. The report says Main or Sub to match.
            if (klineMainEnum is MainIndicatorType) {
                clickMainIndicator(klineMainEnum)
                chartViewModel.reportIndicatorBuryPoint("Main", klineMainEnum.showName)
            } else if (klineMainEnum is SubIndicatorType) {
                clickSubIndicator(klineMainEnum)
                chartViewModel.reportIndicatorBuryPoint("Sub", klineMainEnum.showName)
            }
        }
        // 副指标列表选中事件
        subIndicatorAdapter.setOnItemClickListener { _, _, position ->
            val klineOtherEnum = (subIndicatorAdapter.getItem(position) as MainBean).mainType

            if (klineOtherEnum is MainIndicatorType) {
                clickMainIndicator(klineOtherEnum)
                chartViewModel.reportIndicatorBuryPoint("Main", klineOtherEnum.showName)
            } else if (klineOtherEnum is SubIndicatorType) {
                clickSubIndicator(klineOtherEnum)
                chartViewModel.reportIndicatorBuryPoint("Sub", klineOtherEnum.showName)
            }
        }
        // Toggles the more-intervals dropdown. Opening it also clears moved order lines, and the
        // arrow is turned 180 degrees while it is open.
        intervalMoreBinding.root.setOnClickListener {
            mBinding.moreIntervalView.visibility = if (!isIndicatorExpanded) View.VISIBLE else View.GONE
            intervalMoreBinding.ivArrow.rotation = if (isIndicatorExpanded) {
                0f
            } else {
                mBinding.kCharView.resetMoveAbelLine()
                180f
            }
            isIndicatorExpanded = !isIndicatorExpanded
        }

        // The binding is kept from the first inflation. The current interval is highlighted, and
        // the four extra interval buttons each reload through selectInterval as a click.
        mBinding.moreIntervalView.setOnInflateListener { _, inflated ->
            if (intervalBinding == null) {
                intervalBinding = LayoutKlineIntervalMoreBinding.bind(inflated)
            }
            refreshIntervalBackground(chartViewModel.selectedInterval)
            // 设置时间周期点击事件
            intervalBinding?.tvInterval5m?.setOnClickListener {
                selectInterval("5m", true)
            }
            intervalBinding?.tvInterval30m?.setOnClickListener {
                selectInterval("30m", true)
            }
            intervalBinding?.tvInterval4h?.setOnClickListener {
                selectInterval("4h", true)
            }
            intervalBinding?.tvInterval1M?.setOnClickListener {
                selectInterval("1M", true)
            }
            // A touch-down anywhere outside the dropdown closes it.
            intervalBinding?.viewOutside?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        closeIntervalMore()
                    }
                    return false // 表示事件未被消费，继续传递
                }
            })
        }

        // Clears the stored settings red-dot flag and hides the dot before the dialog opens.
        mBinding.ivSetting.setOnClickListener {
            SpManager.setShowSettingGuide(false)
            mBinding.ivRedDot.visibility = View.GONE
            showSettingsDialog()
        }
        // Launches indicator settings for a result handled by indicatorSettingLauncher, then
        // clears the stored indicator red-dot flag.
        mBinding.ivIndicatorSetting.setOnClickListener {
            indicatorSettingLauncher.launch(SettingIndicatorActivity.createIntent(requireActivity()))
            SpManager.setShowIndicatorGuide(false)
            mBinding.ivIndicatorSettingRedDot.visibility = View.GONE
        }
        // Opens landscape with isClickDrawSwitch true, which never takes the TradingView branch of
        // gotoHKLineScreen.
        mBinding.ivSwitchToDrawing.setOnClickListener {
            gotoHKLineScreen(false, true)
        }

        mBinding.tvTradeSentiment.setOnClickListener {
            tradeSentimentDialog.show()
        }

        // When requestPermission returns true, the popup is shown only through its callback;
        // otherwise it is shown at once.
        mBinding.tvPriceChangeMore.setOnClickListener {
            // 清除画线数据
            mBinding.kCharView.resetMoveAbelLine()

            if (tradeHelper.requestPermission {
                    showPriceChangeDialog()
                }) {
                return@setOnClickListener
            }

            showPriceChangeDialog()
        }

        // Volume +/- needs a login. A logged-out user is sent to the login screen and the volume
        // stays as it was.
        mBinding.buySellView.setOnAddSubClickListener { isAdd ->
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnAddSubClickListener
            }

            if (isAdd) oneTapTradeHandler.addVolume() else oneTapTradeHandler.subtractVolume()
        }
        // The one-tap panel is inflated lazily, so the handler starts observing the view model
        // only once that view exists.
        mBinding.buySellView.setOnOneTapViewInflateListener {
            oneTapTradeHandler.observeViewModel()
        }
        mBinding.buySellView.setOnVolumeWatcherListener {
            Logger8.log("KLineChartNewFragment", "输入框手数内容变化")
            oneTapTradeHandler.validateVolume()
        }

        mBinding.buySellView.setOnBidClickListener { isOneTap ->
            handleTrade(isOneTap, EnumTradeType.SELL)
        }

        mBinding.buySellView.setOnAskClickListener { isOneTap ->
            handleTrade(isOneTap, EnumTradeType.BUY)
        }

        // Returning true consumes the touch-down, so the volume field cannot be focused while
        // logged out.
        mBinding.buySellView.setOnEtTouchListener {
            if (it != null && it.action == MotionEvent.ACTION_DOWN && !UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@setOnEtTouchListener true
            }

            return@setOnEtTouchListener false
        }
        // With no stored order style, choosing Standard saves that state before the report and
        // switch. Choosing One-Tap returns here, with no report and no switch.
        mBinding.buySellView.setOnSwitchOrderStyleListener { state ->
            if (SpManager.getOneTapState() == OneTapState.NO_SETTING.value) {
                // 未设置下单类型时，只有选择标准模式才直接修改
                if (state != OneTapState.STANDARD) return@setOnSwitchOrderStyleListener
                oneTapTradeHandler.saveStandardState()
            }

            oneTapOrderViewModel.reportCandleStickChartPageTradeModeDropDownClick(if (state == OneTapState.STANDARD) "Standard" else "One-Tap")
            oneTapTradeHandler.switchOneTapStyle(state)
        }

        mBinding.ivSwitch.clickNoRepeat {
            // 跳转到横屏页面
            gotoHKLineScreen(false)
        }
    }

    /**
     * Runs before the views are built. It copies product data from klineViewModel into both view
     * models, registers with EventBus once, marks portrait as active, and restores draw-tool,
     * interval, order and drawing state. The default interval is 15m, and a stored interval of
     * Tick selects the time-share chart.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)

        chartViewModel.initKlineProductData(klineViewModel.data, klineViewModel.symbol)
        oneTapOrderViewModel.initKlineProductData(klineViewModel.data)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        KLineDataHolder.isPortraitActive = true
        chartViewModel.isScreenPortrait = true

        // TradingView is offered only above API 28. Settings position 8 and gotoHKLineScreen both
        // check this flag.
        AppConfig.isSupportTradingView = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
        // An empty selectedOrderNo leaves the holder's previous value in place.
        if (klineViewModel.selectedOrderNo.isNotEmpty()) {
            KLineDataHolder.selectedOrderNo = klineViewModel.selectedOrderNo
        }
        chartViewModel.isShowDraw = SpManager.isShowDrawTools()
        chartViewModel.selectedInterval = SpManager.getChartInterval("15m")
        chartViewModel.isTimeShare = chartViewModel.selectedInterval == "Tick"

        chartViewModel.initKLineSettingData()
        chartViewModel.initChartIndicatorList()
        chartViewModel.initOrderData()
        chartViewModel.initDrawData()

        SensorsTracker.track("CandlestickchartPage_View")
    }

    /**
     * An original ask or bid of exactly 0 is filled from the current price, so the buy and sell
     * lines set in refreshProductUI have a value.
     */
    override fun initData() {
        super.initData()

        val data = chartViewModel.data
        if (data != null) {
            // 原始买卖价为0时，使用当前买卖价
            if (data.originalAsk == 0f) {
                data.originalAsk = data.ask
            }
            if (data.originalBid == 0f) {
                data.originalBid = data.bid
            }
        }

        refreshProductUI()
    }

    /**
     * Builds the views once initParam has set the view-model state. The order is observers,
     * intervals, indicator lists, the chart view with its callbacks, the draw view, then chart
     * height and style. selectInterval here starts the first data load, because a non-click call
     * always reaches switchChartPeriod.
     */
    override fun initView() {
        registerLifecycleObservers()

        chartViewModel.reportCandleStickChartPageView("basic vertical screen")
        // 监听加载状态，显示或隐藏加载提示
        chartViewModel.loadingChange.liveData.observe(viewLifecycleOwner) {
            if (!chartViewModel.isScreenPortrait) return@observe

            showLoading(it)
        }

        mBinding.tvBoardOpen.text =
            if (chartViewModel.data?.openPrice == 0f) "--" else chartViewModel.data?.openPrice.formatNumber(chartViewModel.data?.digits.asValueOrZero(), false)

        // 创建一个自定义大小的 Drawable
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.icon2_close_36x36)
        val sizeInPixels = 12.dp
        drawable?.setBounds(0, 0, sizeInPixels, sizeInPixels)
        if (TextExt.isRtl()) {
            mBinding.tvDragTip.setCompoundDrawables(drawable, null, null, null)
        } else {
            mBinding.tvDragTip.setCompoundDrawables(null, null, drawable, null)
        }

        // Each stub's binding is created on first inflation only. Until then detailBinding and
        // timeShareBinding are null, and the matching show methods return early.
        mBinding.vsChartTipFloat.setOnInflateListener { _, inflated ->
            if (detailBinding == null) {
                detailBinding = LayoutKlineCrossDetailBinding.bind(inflated)
                detailBinding?.llDetail?.layoutDirection = if (TextExt.isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            }
        }
        mBinding.vsChartTipTop.setOnInflateListener { _, inflated ->
            if (timeShareBinding == null) {
                timeShareBinding = LayoutKlineTimeShareDetailBinding.bind(inflated)
            }
        }

        mBinding.ivRedDot.visibility = if (SpManager.isShowSettingGuide()) View.VISIBLE else View.GONE
        mBinding.intervalRecyclerView.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.intervalRecyclerView.adapter = intervalAdapter
        intervalAdapter.setList(chartViewModel.intervalList)
        selectInterval(chartViewModel.selectedInterval, false)

        // 显示隐藏引导层
        mBinding.ivIndicatorSettingRedDot.visibility = if (SpManager.isShowIndicatorGuide()) View.VISIBLE else View.GONE
        mBinding.chartMainTypeRecyclerView.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.chartMainTypeRecyclerView.adapter = mainIndicatorAdapter
        mainIndicatorAdapter.setList(chartViewModel.chartMainTypeDataList)
        mainIndicatorAdapter.changeMainSelected(chartViewModel.mainIndicatorList)
        mBinding.chartSubTypeRecyclerView.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mBinding.chartSubTypeRecyclerView.adapter = subIndicatorAdapter
        subIndicatorAdapter.setList(chartViewModel.chartSubTypeDataList)
        subIndicatorAdapter.changeSubSelected(chartViewModel.subIndicatorList)

        // 记录价格信息区域的底部位置
        mBinding.root.post {
            if (mBinding == null) return@post
            if (mBinding.intervalRecyclerView == null) return@post

            chartTopOffset = mBinding.tvBoardDiff.bottom
        }

        // KlineChart设置
        mBinding.kCharView.let { chartView ->
            // 设置主题
            chartView.setLightTheme(AppInfo.isLightTheme())
            // Restores the scale that onDestroyView saved.
            chartView.setKChartScaleX(SpManager.getKlineScale())
            chartView.setFont500(FontUtils.getFont(requireActivity(), R.font.gilroy_medium))
            chartView.setLogo(logoResId)
            chartView.setBackgroundColor(mainBgColor)

            chartView.setSelectedLineColor(neutralColor)
            chartView.setSelectedBgColor(neutralColor)
            chartView.setSelectedValueTextColor(subTextColor)
            chartView.setGridLineColor(darkColor)
            chartView.setPriceTextColor(textColor)

            chartView.setSimpleChartDrawTextColor(TradeColorHelper.getNeutralColor())

            chartView.setMaxMinTextColor(neutralColor)
            chartView.setPriceTextSize(9f.dp)

            chartView.setTextTimeColor(textColor)
            // Main type 1 is the time-share chart (interval Tick) and 2 is candles. handleNewData
            // sets it again after each new list.
            chartView.setMainType(if (chartViewModel.isTimeShare) 1 else 2)

            // 显示副图
            refreshSubChart()
            refreshMainChart()

            chartView.setAdapter(kLineAdapter)
            chartView.setDateTimeFormatter(DefaultDateTimeFormatter())
            chartView.setOrderData(chartViewModel.orderData)

            chartView.setGridRows(4)
            chartView.setGridColumns(4)

            chartView.setDigit(chartViewModel.data?.digits.orDefault(2))
            chartView.setOrderRecordEntityList(chartViewModel.orderRecordEntityList)

            // 设置购买线
            chartView.setShowBuyLine(KLineDataHolder.klineSettingData?.askLineDisplay.orFalse())
            chartView.setShowSellLine(KLineDataHolder.klineSettingData?.bidLineDisplay.orFalse())
            chartView.setShowTpLine(KLineDataHolder.klineSettingData?.tpLineDisplay.orFalse())
            chartView.setShowSlLine(KLineDataHolder.klineSettingData?.slLineDisplay.orFalse())
            chartView.setDrawPositionLine(KLineDataHolder.klineSettingData?.positionLineDisplay.orFalse())

            // 十字线移动时展示选中K线的详情
            chartView.setOnCrossMoveListener { _, selectedData, index, isSelected, isLeft, _ ->
                if (chartViewModel.tipsStyle == KLineTipsStyle.hiddenStyle()) return@setOnCrossMoveListener

                val entity = selectedData as? KLineEntity
                Logger8.log("onSelectedChanged", "index:$index closePrice:${entity?.closePrice}")

                val timezone = AppInfo.getTimeZoneOffset()
                val nowStamp = "${entity?.timestamp}000".toLongCatching() - timezone * 3600000

                if (chartViewModel.tipsStyle == KLineTipsStyle.topStyle()) {
                    mBinding.vsChartTipFloat.visibility = if (isSelected) View.VISIBLE else View.GONE
                    showCrossDetail(entity, nowStamp, isSelected, isLeft)
                } else {
                    mBinding.vsChartTipTop.visibility = if (isSelected) View.VISIBLE else View.GONE
                    showTimeShareDetail(entity, nowStamp, isSelected)
                }
            }

            // 滑动到最左侧时分页请求更早的数据
            chartView.setOnScreenScrollChangeListener { start, _, timestamp ->
                if (chartViewModel.isScreenPortrait && start == 0 && !chartViewModel.isRequestLoadMore && chartViewModel.isEnableLoadMore) {
                    Logger8.log("KLineChartNewFragment", "竖屏分页请求开始")
                    chartViewModel.isRequestLoadMore = true
                    chartViewModel.symbolsChart(true, true, false, timestamp)
                }
            }
            chartView.setOnTakeProfitStopLossChanged(object : TakeProfitStopLossListener {
                // Confirming sends a TP of 0 with the current SL, or 0 when there is none, so only
                // the take profit is cancelled.
                override fun onTpCancelClick() {
                    showCenterActionDialog(
                        getString(R.string.confirm),
                        getString(R.string.cancel_take_profit),
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        endAction = {
                            val shareOrderData = chartViewModel.shareOrderData
                            if (shareOrderData != null) {
                                chartViewModel.setTakeProfitOrStopLoss("0", shareOrderData.sl.orDefault("0"), shareOrderData)
                                trackCancelTpSl("TP")
                            }
                        }
                    )
                }

                // Mirror of the TP case: keeps the current TP (0 when absent) and sends an SL of
                // 0.
                override fun onSlCancelClick() {
                    showCenterActionDialog(
                        getString(R.string.confirm),
                        getString(R.string.cancel_stop_loss),
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        endAction = {
                            val shareOrderData = chartViewModel.shareOrderData
                            if (shareOrderData != null) {
                                chartViewModel.setTakeProfitOrStopLoss(shareOrderData.tp.orDefault("0"), "0", shareOrderData)
                            }
                            trackCancelTpSl("SL")
                        }
                    )
                }

                override fun onOrderLineSelected() {
                    showDragTip()
                }

                // Called while a line is dragged. It hides the drag tip and returns the estimated
                // profit at the given price from OrderRepository.calculateProfit, formatted as an
                // amount. An empty ShareProductData is used when there is no product.
                override fun estimatePnl(
                    price: Float,
                    couponKV: Float,
                    volKV: String,
                    type: String
                ): String {
                    mBinding.tvDragTip.visibility = View.GONE
                    val data = chartViewModel.data
                    return OrderRepository.calculateProfit(
                        data ?: ShareProductData(),
                        couponKV.toString(), volKV, type, price.toString()
                    ).formatAmount()
                }

                override fun onTpLineSelected() {
                    showDragTip()
                }

                override fun onSlLineSelected() {
                    showDragTip()
                }

                // An invalid price toasts and snaps the line back. Otherwise the price is
                // formatted to the product's digits (2 when unknown) and a dialog asks for
                // confirmation. No resets the line. Yes sends the new value together with the
                // other level's current value, or 0 when that is absent; nothing is sent when no
                // order is shared.
                override fun onLineMoved(
                    value: Float,
                    index: Int
                ) {
                    if (!chartViewModel.isTpSlPriceValidate(value.toString(), index == 0)) {
                        // 校验不通过时提示并还原线条位置
                        ToastUtils.show(chartViewModel.tpSlToastTipStr(index == 0, requireActivity()))
                        chartView.resetMoveAbelLine()
                        return
                    }

                    val isTp = index == 0 // 0 代表拖动的是 tp（止盈）

                    val priceStr = value.formatNumber(chartViewModel.data?.digits ?: 2, true)

                    val text = if (isTp) {
                        "${getString(R.string.confirm_to_take_profit)}\n${getString(R.string.take_profit_price)}:$priceStr"
                    } else {
                        "${getString(R.string.confirm_to_stop_loss)}\n${getString(R.string.stop_loss_price)}:$priceStr"
                    }

                    showCenterActionDialog(
                        getString(R.string.use_dragn_drop_loss),
                        text, getString(R.string.no),
                        getString(R.string.yes_confirm),
                        {
                            chartView.resetMoveAbelLine()
                        },
                        {
                            val shareOrderData = chartViewModel.shareOrderData
                            if (shareOrderData != null) {
                                if (isTp) {
                                    chartViewModel.setTakeProfitOrStopLoss(priceStr, shareOrderData.sl.orDefault("0"), shareOrderData)
                                } else {
                                    chartViewModel.setTakeProfitOrStopLoss(shareOrderData.tp.orDefault("0"), priceStr, shareOrderData)
                                }
                            }
                        }
                    )
                }
            })
        }

        // The draw view gets the symbol, the shared drawing data, the chart it draws on and the
        // price digits (2 when unknown). Its tools start closed.
        mBinding.drawView.let {
            it.visibility = if (chartViewModel.isShowDraw) View.VISIBLE else View.GONE
            it.pairName = chartViewModel.symbol
            it.setDataManager(chartViewModel.drawDataManager)
            it.setKChartView(mBinding.kCharView)
            it.digits = chartViewModel.data?.digits ?: 2
            it.drawToolsOpen = false
        }

        refreshIndicatorVisibility()
        // Reports a product-detail view event, not a click.
        trackProductDetail(false, "")

        // 初始副图占比
        changeKChartSize()
        initChartStyle()
    }

    /**
     * Appends a tick at the original bid for the current period. Nothing is appended while the
     * market is closed or when there is no data.
     */
    private fun drawNextData() {
        val data = chartViewModel.data
        if (data != null && !data.marketClose) {
            kLineAdapter.appendTick(data.originalBid, chartViewModel.period, chartViewModel.mainIndicatorList, chartViewModel.subIndicatorList)
        }
    }

    private fun refreshSubChart() {
        // 设置副视图
        mBinding.kCharView.setKlineChild(chartViewModel.subIndicatorList)
    }

    // 点击主指标
    fun clickMainIndicator(klineMainEnum: MainIndicatorType) {
        // Toggles a main indicator. Adding one when five are selected drops the oldest (index 0)
        // first, so at most five stay selected: [A, B, C, D, E] plus F becomes [B, C, D, E, F].
        // Only an addition is passed to kLineAdapter; a removal only changes the list given to the
        // chart.
        if (chartViewModel.mainIndicatorList.contains(klineMainEnum)) {
            chartViewModel.mainIndicatorList.remove(klineMainEnum)
        } else {
            // 超过5条删除第一条
            if (chartViewModel.mainIndicatorList.size >= 5) {
                chartViewModel.mainIndicatorList.removeAt(0)
            }

            chartViewModel.mainIndicatorList.add(klineMainEnum)
            kLineAdapter.addMainIndicator(klineMainEnum)
        }

        // 更新列表选中状态
        mainIndicatorAdapter.changeMainSelected(chartViewModel.mainIndicatorList)

        refreshMainChart()
    }

    private fun refreshMainChart() {
        // 设置主视图
        mBinding.kCharView.setKlineMainChild(chartViewModel.mainIndicatorList)
    }

    // 点击副指标
    private fun clickSubIndicator(klineOtherEnum: SubIndicatorType) {
        // Same toggle for sub-indicators, capped at six, with the oldest dropped first. The number
        // of sub-charts also changes the chart height through changeKChartSize.
        if (chartViewModel.subIndicatorList.contains(klineOtherEnum)) {
            chartViewModel.subIndicatorList.remove(klineOtherEnum)
        } else {
            // 超过6条删除第一条
            if (chartViewModel.subIndicatorList.size >= 6) {
                chartViewModel.subIndicatorList.removeAt(0)
            }

            chartViewModel.subIndicatorList.add(klineOtherEnum)
            kLineAdapter.addSubIndicator(klineOtherEnum)
        }

        subIndicatorAdapter.changeSubSelected(chartViewModel.subIndicatorList)

        // 根据副图数量调整图表高度
        changeKChartSize()
        refreshSubChart()
    }

    /**
     * A new popup is built from the current product each time and stored weakly, so
     * refreshCallBack and priceChangeDataMore can reach it while it lives.
     */
    private fun showPriceChangeDialog() {
        val dialog = BottomKLinePriceChangeDialogMain.Builder(requireActivity())
            .setProduct(chartViewModel.data)
            .build()
        dialog.show()
        priceChangeDialogRef = WeakReference(dialog)
        chartViewModel.tradeOrderTradePriceChange(true)
        SensorsTracker.track("CandlestickchartPage_PriceChange_Click")
    }

    /**
     * Hands the permission gate and the one-tap presenter to observerManager. It runs first in
     * initView, which also creates the presenter through its lazy.
     */
    private fun registerLifecycleObservers() {
        observerManager.add(tradeHelper)
        observerManager.add(oneTapTradeHandler)
    }

    /**
     * Applies candle style, vibration and the two candle colours from chartViewModel. It runs
     * again when notice_kline_setting_update arrives.
     */
    private fun initChartStyle() {
        mBinding.kCharView.setKlineStyle(chartViewModel.klineStyle)
        mBinding.kCharView.setVibrationEnabled(chartViewModel.isVibrate)
        mBinding.kCharView.setCandleColor(
            chartViewModel.currentColorStylePair.first,
            chartViewModel.currentColorStylePair.second
        )
    }

    /**
     * 设置主图和副图的高度
     * progress = -1，表示取保存的比例
     */
    fun changeKChartSize(progress: Int = -1) {
        // A progress of -1 means the saved setting; the settings seek bar passes its live value
        // instead. The number of sub-charts then adjusts the height: one keeps it, each extra one
        // adds childHeight, and none takes childHeight away. For example, progress 50 with three
        // sub-charts gives 400.dp + 2 × childHeight.
        val realProgress = if (progress == -1) SpManager.getKlineSettingChartHeight() else progress
        // 副图高度
        val childHeight = resources.getDimension(com.example.myapplication.R.dimen.child_height)

        // Each progress step away from 50 moves the chart by 2 units before px conversion. For
        // example, progress 70 gives offset 40, so the height is 400.dp + 40.dp, and progress 30
        // gives offset -40.
        val offset = (realProgress - 50) * 2
        var mainHeight = maxChartHeight + offset.dp
        val params = mBinding.kCharView.layoutParams
        // 在原有高度基础上追加副图指标高度
        if (chartViewModel.subIndicatorList.size > 1) {
            mainHeight += ((chartViewModel.subIndicatorList.size - 1) * childHeight).toInt()
        } else if (chartViewModel.subIndicatorList.isEmpty()) {
            mainHeight -= childHeight.toInt()
        }
        params.height = mainHeight

        mBinding.kCharView.layoutParams = params
        // The button margin gets only the progress offset, not the sub-chart adjustment.
        updateSwitchMargin(offset.dp)
    }

    /**
     * offset is already in px. Nothing changes if ivSwitch's params are not ConstraintLayout
     * params.
     */
    fun updateSwitchMargin(offset: Int) {
        // 下方区域距离顶部的距离随图表高度变化
        val layoutParams = mBinding.ivSwitch.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams != null) {
            // The landscape button follows the chart height. Its top margin is minChartHeight plus
            // the same px offset, so progress 70 gives 260.dp + 40.dp.
            layoutParams.topMargin = minChartHeight + offset
            mBinding.ivSwitch.layoutParams = layoutParams
        }
    }

    /**
     * Fills the buy/sell panel, the chart's prices and the price board from chartViewModel.data.
     * It is skipped while trade data is paused, while a product switch runs, or when there is no
     * data. A pre-formatted UI string wins over the formatted number, and a bidUI of "-" is shown
     * as --.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshProductUI() {
        // 产品切换期间不刷新
        if (TradeDataState.isPaused()) return
        if (chartViewModel.isSwitching) return
        val data = chartViewModel.data ?: return

        val bidText = if (data.bidUI == "-") "--" else data.bidUI.ifEmpty { data.bid.asValueSimple(data.digits, true, "--") }
        mBinding.buySellView.updateBidAsk(
            bidText,
            data.askUI.ifEmpty { data.ask.asValueSimple(data.digits, true, "--") },
            data.spreadUI.ifEmpty { data.spreadNum.formatNumber(0, true) }
        )

        // The chart's current price uses the live bid, while the buy and sell lines use the
        // original prices. The adapter's price is updated only once lasttime is not "0".
        mBinding.kCharView.setCurrentPrice(data.bid)
        if (data.lasttime != "0") {
            kLineAdapter.setCurrentPrice(data.originalBid)
        }
        mBinding.kCharView.setBuyPrice(data.originalAsk)
        mBinding.kCharView.setSellPrice(data.originalBid)
        // 设置订单
        mBinding.kCharView.setOrderData(chartViewModel.orderData)

        mBinding.tvBoardSellPrice.text = bidText
        mBinding.tvBoardHigh.text =
            if (data.highPrice == 0f) "--" else data.highPrice.formatNumber(data.digits, false)
        // closePrice is a string, so it goes through mathCompareTo against "0" rather than a float
        // comparison.
        mBinding.tvBoardClose.text =
            if ("0".mathCompareTo(data.closePrice) == 0) "--" else data.closePrice.formatStringNumber(
                data.digits,
                false
            )
        mBinding.tvBoardLow.text =
            if (0f == data.lowPrice) "--" else data.lowPrice.formatNumber(data.digits, false)
        // A + is added only for a positive rose or diff, and never in front of a -- diff. The rose
        // text is wrapped as " (…%)" after the diff.
        val roseText = " (" + (if (data.rose > 0f) "+" else "") + data.formatRose() + "%)"
        val diffText = data.formatDiff()
        mBinding.tvBoardDiff.text =
            (if (data.diff > 0f && diffText != "--") "+" else "") + diffText + roseText

        // 跌涨颜色设置
        klineViewModel.setTextColorByDiff(context, mBinding.tvBoardDiff, data.diff.toDouble())

        mBinding.tvTradeTime.visibility = View.VISIBLE
        // Market closed takes precedence, then enable "1" (close only), then enable "0" (not
        // tradable), and anything else is tradable. Only the tradable case enables the buy and
        // sell buttons. There, a lasttime of "0" hides the time text but keeps its space
        // (INVISIBLE).
        if (data.marketClose) {
            mBinding.tvTradeTime.text = getString(R.string.market_closed)
            mBinding.tvTradeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.img_trade_state_market_closed,
                0, 0, 0
            )
            mBinding.buySellView.updateBuySellBtnUI(false)
        } else {
            if ("1" == data.enable) {
                // 只能平仓
                mBinding.tvTradeTime.text = getString(R.string.close_only)
                mBinding.tvTradeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.img_trade_state_close_only,
                    0, 0, 0
                )
                mBinding.buySellView.updateBuySellBtnUI(false)
            } else if ("0" == data.enable) {
                // 不可交易
                mBinding.tvTradeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.img_trade_state_not_tradable,
                    0, 0, 0
                )
                mBinding.tvTradeTime.text = getString(R.string.not_tradable)
                mBinding.buySellView.updateBuySellBtnUI(false)
            } else {
                mBinding.tvTradeTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0, 0, 0
                )
                // 可交易
                mBinding.buySellView.updateBuySellBtnUI(true)
                if ("0" == data.lasttime) {
                    mBinding.tvTradeTime.visibility = View.INVISIBLE
                } else {
                    mBinding.tvTradeTime.visibility = View.VISIBLE
                    // Locale.ENGLISH keeps the digits ASCII. The offset is always written with a +
                    // before StorageConfig.serverTimeZone.
                    mBinding.tvTradeTime.text = String.format(
                        Locale.ENGLISH,
                        getString(R.string.trading) + " (%s GMT" + "+" + "%d)",
                        DateUtils.formatDateString(data.lasttime, "MM/dd HH:mm:ss"),
                        StorageConfig.serverTimeZone
                    )
                }
            }
        }

        updateTimeShareColor()
    }

    /**
     * Applies a whole new list. Digits (2 by default), indicator options and period seconds are
     * set before setNewData. The main type, height and indicator children follow, since the
     * interval or sub list may have changed. isNeedScrollToStart false keeps the scroll position,
     * as after a return from landscape.
     */
    private fun handleNewData(klineDataList: List<KLineEntity>, isNeedScrollToStart: Boolean = true) {
        showLoading(false)
        mBinding.kCharView.setDigit(chartViewModel.data?.digits.orDefault(2))

        mBinding.kCharView.setKlineIndicatorOption(chartViewModel.klineIndicatorData)
        kLineAdapter.setSecondFromInterval(chartViewModel.secondFromInterval)
        kLineAdapter.setNewData(klineDataList, chartViewModel.mainIndicatorList, chartViewModel.subIndicatorList, isNeedScrollToStart)

        // 手动处理行情数据
        val lasttime = chartViewModel.data?.lasttime ?: "0"
        if (lasttime != "0") {
            kLineAdapter.setCurrentPrice(chartViewModel.data?.originalBid)
        }

        mBinding.kCharView.setMainType(if (chartViewModel.isTimeShare) 1 else 2)
        changeKChartSize()

        refreshSubChart()
        refreshMainChart()

        updateTimeShareColor()
    }

    /**
     * Shows or hides the load dialog and the three masks over the top, the switch and the bottom
     * area together.
     */
    private fun showLoading(isShowLoading: Boolean) {
        if (isShowLoading) showLoadDialog() else hideLoadDialog()

        mBinding.maskTop.visibleOrGone(isShowLoading)
        mBinding.maskSwitch.visibleOrGone(isShowLoading)
        mBinding.maskBottom.visibleOrGone(isShowLoading)
    }

    /**
     * Applies only to time share. A negative rose uses the second colour of currentColorStylePair
     * and zero or above uses the first. A NaN rose fails both tests and falls back to
     * crosshairColor, and missing data counts as 0. The gradient fades to transparent.
     */
    private fun updateTimeShareColor() {
        // 分时图时执行
        if (!chartViewModel.isTimeShare) return

        val rose = chartViewModel.data?.rose ?: 0f
        val priceColor = if (rose < 0f) {
            chartViewModel.currentColorStylePair.second
        } else if (rose >= 0f) {
            chartViewModel.currentColorStylePair.first
        } else {
            crosshairColor
        }

        // 修改分时线的颜色
        mBinding.kCharView.setMinuteWhiteColor(priceColor)
        mBinding.kCharView.setMinuterStartColor(priceColor)
        mBinding.kCharView.setMinuteStopColor(transparentColor)
    }

    /**
     * Fills the floating OHLC box. isLeft true puts it on the end side and false on the start
     * side. With no entity, the prices go to formatNumber as null, the change fields show -- in
     * the neutral colour and amplitude shows 0.0.
     */
    private fun showCrossDetail(chartsBean: KLineEntity?, nowStamp: Long, isUserSelected: Boolean, isLeft: Boolean) {
        if (detailBinding == null) return
        detailBinding?.llDetail?.visibility = if (isUserSelected) View.VISIBLE else View.GONE
        if (isUserSelected) {
            val params = detailBinding?.llDetail?.layoutParams as? FrameLayout.LayoutParams
            if (!isLeft) {
                params?.gravity = Gravity.START
            } else {
                params?.gravity = Gravity.END
            }
            detailBinding?.llDetail?.layoutParams = params
        }
        detailBinding?.tvDate?.text = DateUtils.formatDate(nowStamp, "dd/MM/yyyy HH:mm")
        detailBinding?.tvOpen?.text = chartsBean?.open.formatNumber(chartViewModel.digits, false)
        detailBinding?.tvHigh?.text = chartsBean?.high.formatNumber(chartViewModel.digits, false)
        detailBinding?.tvLow?.text = chartsBean?.low.formatNumber(chartViewModel.digits, false)
        detailBinding?.tvClose?.text = chartsBean?.close.formatNumber(chartViewModel.digits, true)
        if (chartsBean == null) {
            detailBinding?.tvChange?.text = "--"
            detailBinding?.tvChangePercent?.text = "--"
            detailBinding?.tvChange?.setTextColorInt(TradeColorHelper.getNeutralColor())
            detailBinding?.tvChangePercent?.setTextColorInt(TradeColorHelper.getNeutralColor())
            detailBinding?.tvAmplitude?.text = "0.0"
            return
        }
        val close = chartsBean.close.toString().orEmpty()
        val prevClose = chartsBean.prevClose?.toString().orEmpty()
        val high = chartsBean.high.toString().orEmpty()
        val low = chartsBean.low.toString().orEmpty()
        val open = chartsBean.open.toString().orEmpty()
        // Change is close − prevClose. Percent divides by prevClose to 4 places, then multiplies
        // by 100. For example, close 1.1050 and prevClose 1.1000 give 0.0050, and 0.0050 / 1.1000
        // = 0.0045, shown as 0.45%. Positive values take the rise colour, negative the fall colour
        // and zero the neutral colour.
        if (prevClose.isNotEmpty()) {
            val diff = close.mathSub(prevClose)
            detailBinding?.tvChange?.text = diff.formatStringNumber(chartViewModel.digits, true)
            val percent = diff.mathDiv(prevClose, 4).mathMul("100")
            detailBinding?.tvChangePercent?.text = percent.formatNumber(2, false, "0.00") + "%"
            val diffValue = diff.toDoubleCatching()
            detailBinding?.tvChange?.setTextColorInt(
                if (diffValue > 0.0) TradeColorHelper.getRiseColor() else if (diffValue < 0.0) TradeColorHelper.getFallColor() else TradeColorHelper.getNeutralColor()
            )
            val percentValue = percent.toDoubleCatching()
            detailBinding?.tvChangePercent?.setTextColorInt(
                if (percentValue > 0.0) TradeColorHelper.getRiseColor() else if (percentValue < 0.0) TradeColorHelper.getFallColor() else TradeColorHelper.getNeutralColor()
            )
        } else {
            detailBinding?.tvChange?.text = "--"
            detailBinding?.tvChangePercent?.text = "--"
            detailBinding?.tvChange?.setTextColorInt(TradeColorHelper.getNeutralColor())
            detailBinding?.tvChangePercent?.setTextColorInt(TradeColorHelper.getNeutralColor())
        }
        // 振幅 = (最高 - 最低) / 开盘
        val amplitude = (if (open.toDoubleCatching() != 0.0) high.mathSub(low).mathDiv(open, 4) else "0.0")
            .mathMul("100").formatNumber(2, false, "0.00") + "%"
        // For example, high 1.12, low 1.10 and open 1.11 give 0.02 / 1.11 = 0.0180 to 4 places,
        // shown as 1.80%. An open of 0 shows 0.00% instead of dividing.
        detailBinding?.tvAmplitude?.text = amplitude
    }

    /**
     * Same figures as showCrossDetail but for the top stub. There is no side placement, and the
     * fields are filled even when isUserSelected is false.
     */
    private fun showTimeShareDetail(chartsBean: KLineEntity?, nowStamp: Long, isUserSelected: Boolean) {
        if (timeShareBinding == null) return
        timeShareBinding?.llDetail?.visibility = if (isUserSelected) View.VISIBLE else View.GONE
        timeShareBinding?.tvDate?.text = DateUtils.formatDate(nowStamp, "dd/MM/yyyy HH:mm")
        timeShareBinding?.tvOpen?.text = chartsBean?.open.formatNumber(chartViewModel.digits, false)
        timeShareBinding?.tvHigh?.text = chartsBean?.high.formatNumber(chartViewModel.digits, false)
        timeShareBinding?.tvLow?.text = chartsBean?.low.formatNumber(chartViewModel.digits, false)
        timeShareBinding?.tvClose?.text = chartsBean?.close.formatNumber(chartViewModel.digits, true)
        if (chartsBean == null) {
            timeShareBinding?.tvChange?.text = "--"
            timeShareBinding?.tvChangePercent?.text = "--"
            timeShareBinding?.tvChange?.setTextColorInt(TradeColorHelper.getNeutralColor())
            timeShareBinding?.tvChangePercent?.setTextColorInt(TradeColorHelper.getNeutralColor())
            timeShareBinding?.tvAmplitude?.text = "0.0"
            return
        }
        val close = chartsBean.close.toString().orEmpty()
        val prevClose = chartsBean.prevClose?.toString().orEmpty()
        val high = chartsBean.high.toString().orEmpty()
        val low = chartsBean.low.toString().orEmpty()
        val open = chartsBean.open.toString().orEmpty()
        if (prevClose.isNotEmpty()) {
            val diff = close.mathSub(prevClose)
            timeShareBinding?.tvChange?.text = diff.formatStringNumber(chartViewModel.digits, true)
            val percent = diff.mathDiv(prevClose, 4).mathMul("100")
            timeShareBinding?.tvChangePercent?.text = percent.formatNumber(2, false, "0.00") + "%"
            val diffValue = diff.toDoubleCatching()
            timeShareBinding?.tvChange?.setTextColorInt(
                if (diffValue > 0.0) TradeColorHelper.getRiseColor() else if (diffValue < 0.0) TradeColorHelper.getFallColor() else TradeColorHelper.getNeutralColor()
            )
            val percentValue = percent.toDoubleCatching()
            timeShareBinding?.tvChangePercent?.setTextColorInt(
                if (percentValue > 0.0) TradeColorHelper.getRiseColor() else if (percentValue < 0.0) TradeColorHelper.getFallColor() else TradeColorHelper.getNeutralColor()
            )
        } else {
            timeShareBinding?.tvChange?.text = "--"
            timeShareBinding?.tvChangePercent?.text = "--"
            timeShareBinding?.tvChange?.setTextColorInt(TradeColorHelper.getNeutralColor())
            timeShareBinding?.tvChangePercent?.setTextColorInt(TradeColorHelper.getNeutralColor())
        }
        // 振幅 = (最高 - 最低) / 开盘
        val amplitude = (if (open.toDoubleCatching() != 0.0) high.mathSub(low).mathDiv(open, 4) else "0.0")
            .mathMul("100").formatNumber(2, false, "0.00") + "%"
        timeShareBinding?.tvAmplitude?.text = amplitude
    }

    /**
     * Re-reads the draw-tools preference. It reloads unless a landscape switch or product switch
     * is running, passing true as the first resetRequest argument only while no no-data event has
     * been seen.
     */
    override fun onResume() {
        super.onResume()
        Logger8.log("KLineChartNewFragment", "竖屏onResume")
        chartViewModel.isShowDraw = SpManager.isShowDrawTools()
        mBinding.drawView.visibility = if (!chartViewModel.isShowDraw) View.GONE else View.VISIBLE
        if (!isLandscapeSwitching && !chartViewModel.isSwitching) {
            KLineDataHolder.isPortraitActive = true

            chartViewModel.resetRequest(!isNoDataShown, false)
        }
    }

    /**
     * Moved order lines are not kept across a pause.
     */
    override fun onPause() {
        super.onPause()

        Logger8.log("KLineChartNewFragment", "竖屏onPause")
        // 清除画线数据
        mBinding.kCharView.resetMoveAbelLine()
    }

    /**
     * Saves the chart's scale for the next initView and unregisters from EventBus, where initParam
     * registered it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger8.log("KLineChartNewFragment", "竖屏onDestroyView")
        SpManager.setKlineScale(mBinding.kCharView.getmScaleX())
        EventBus.getDefault().unregister(this)
    }

    /**
     * Socket tag 2001 reloads orders and forces the position to the top. Tags 2000, 2002, 2006,
     * 2102, 2104 and 2105 reload without forcing, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWsEvent(event: WsEvent) {
        Logger8.log("KLineChartNewFragment", "onWsEvent 竖屏-tag:" + event.tag)
        when (event.tag) {
            "2001" -> refreshOrderData(true)
            "2000", "2002", "2006", "2102", "2104", "2105" -> refreshOrderData(false)
        }
    }

    /**
     * 刷新持仓订单列表
     */
    private fun refreshOrderData(isForceUpdatePositionToFirst: Boolean? = null) {
        // A null argument falls back to oneTapOrderViewModel.isRequestOneTapOrder, and that flag
        // is cleared afterwards, so a pending one-tap request forces the position to the top once.
        // Outside portrait nothing happens, and the flag stays set.
        Logger8.log("KLineChartNewFragment", "竖屏-刷新持仓订单列表 isScreenPortrait:${chartViewModel.isScreenPortrait}")
        if (!chartViewModel.isScreenPortrait) return

        chartViewModel.initOrderData(isForceUpdatePositionToFirst ?: oneTapOrderViewModel.isRequestOneTapOrder)
        mBinding.kCharView.setOrderData(chartViewModel.orderData)

        // 清除画线数据
        mBinding.kCharView.resetMoveAbelLine()
        oneTapOrderViewModel.isRequestOneTapOrder = false
    }

    /**
     * Handles plain string events. switch_account finishes the activity and data_success_order
     * reloads orders. data_success_goods updates both view models in portrait. app_on_resume
     * finishes when no symbol is loaded and no landscape switch runs. event_kline_switch_product
     * hides the tips. The two notice tags reload chart options or indicator options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        Logger8.log("KLineChartNewFragment", "onEventBus 竖屏-tag:$tag")

        when (tag) {
            "switch_account" -> {
                activity?.finish()
            }
            "data_success_order" -> {
                Logger8.log("KLineChartNewFragment", "-----DATA_SUCCESS_ORDER")
                // 收到持仓订单相关信息
                refreshOrderData()
            }
            "data_success_goods" -> {
                Logger8.log("KLineChartNewFragment", "竖屏-刷新产品数据 isScreenPortrait:${chartViewModel.isScreenPortrait}")
                if (!chartViewModel.isScreenPortrait) return

                chartViewModel.updateData()
                oneTapOrderViewModel.updateData()
            }
            "app_on_resume" -> {
                if (!isLandscapeSwitching && chartViewModel.data?.symbol.isNullOrEmpty()) {
                    activity?.finish()
                }
            }
            "event_kline_switch_product" -> {
                mBinding.tvDragTip.visibility = View.GONE
                mBinding.kCharView.setShowCrossLineUntilTouch(false)

                detailBinding?.llDetail?.visibility = View.GONE
                timeShareBinding?.llDetail?.visibility = View.GONE
            }
            "notice_kline_setting_update" -> {
                // K线系统参数
                chartViewModel.initKlineOptionData()

                initChartStyle()
            }
            "notice_indicator_setting_use" -> {
                // K线指标相关设置
                chartViewModel.initKlineIndicatorData()

                mBinding.kCharView.setKlineIndicatorOption(chartViewModel.klineIndicatorData)
            }
        }
    }

    /**
     * 刷新日、周、月涨跌幅
     */
    fun refreshPriceChange() {
        // Shows the bid's change against yesterdayClose, weekClose and monthClose in the 1D, 7D
        // and 30D fields. Missing data blanks all three in c1e1e1e, and a close that parses to
        // -1.0 blanks only its own field. For example, a bid of 105 against a close of 100 gives
        // (105 − 100) / 100 × 100 = 5, shown as +5.00%. Zero change also gets a +.
        val data = chartViewModel.data
        val info = chartViewModel.priceChangeData
        if (data == null || info == null) {
            mBinding.tv1DValue.text = "--"
            mBinding.tv1DValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c1e1e1e
                )
            )

            mBinding.tv7DValue.text = "--"
            mBinding.tv7DValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c1e1e1e
                )
            )
            mBinding.tv30DValue.text = "--"
            mBinding.tv30DValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c1e1e1e
                )
            )
            return
        }

        var weekCloseValue = info.yesterdayClose.toDoubleOr(-1.0)

        if (weekCloseValue == -1.0) {
            mBinding.tv1DValue.text = "--"
            mBinding.tv1DValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.c1e1e1e))
        } else {
            val newweekPrice =
                (data.bid - weekCloseValue) / weekCloseValue * 100
            val newweek =
                newweekPrice.formatNumber(2, true)
            mBinding.tv1DValue.text =
                (if (newweekPrice >= 0) "+" else "") + newweek + "%"
            // The colour is chosen from the rounded two-decimal string, not the raw value.
            klineViewModel.setTextColorByDiff(
                context,
                mBinding.tv1DValue,
                newweek.toDoubleCatching()
            )
        }

        weekCloseValue = info.weekClose.toDoubleOr(-1.0)
        if (weekCloseValue == -1.0) {
            mBinding.tv7DValue.text = "--"
            mBinding.tv7DValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.c1e1e1e))
        } else {
            val monthPrice = (data.bid - weekCloseValue) / weekCloseValue * 100
            val monthCharge = monthPrice.formatNumber(2, true)
            mBinding.tv7DValue.text =
                (if (monthPrice >= 0) "+" else "") + monthCharge + "%"
            klineViewModel.setTextColorByDiff(
                context,
                mBinding.tv7DValue,
                monthCharge.toDoubleCatching()
            )
        }

        weekCloseValue = info.monthClose.toDoubleOr(-1.0)
        if (weekCloseValue == -1.0) {
            mBinding.tv30DValue.text = "--"
            mBinding.tv30DValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.c1e1e1e))
        } else {
            val yearPrice = (data.bid - weekCloseValue) / weekCloseValue * 100
            val yearCharge =
                yearPrice.formatNumber(2, true)
            mBinding.tv30DValue.text =
                (if (yearPrice >= 0) "+" else "") + yearCharge + "%"
            klineViewModel.setTextColorByDiff(
                context,
                mBinding.tv30DValue,
                yearCharge.toDoubleCatching()
            )
        }
    }

    /**
     * The single button only posts logout_account on EventBus.
     */
    private fun showTokenErrorDialog(msg: String) {
        CenterActionDialog.Builder(requireActivity())
            .setContent(msg.orEmpty())
            .setSingleButton(true)
            .setOnSingleButtonListener { _ ->
                EventBus.getDefault().post("logout_account")
            }
            .build()
            .showDialog()
    }

    /**
     * 显示拖动止盈止损提示
     */
    fun showDragTip() {
        // Shows the hint only if it is not already visible and has never been shown by this
        // instance.
        if (mBinding.tvDragTip.visibility != View.VISIBLE && !isDrawHintShown) {
            isDrawHintShown = true
            mBinding.tvDragTip.visibility = View.VISIBLE
        }
    }

    /**
     * A new settings dialog is built on each call and stored in settingsDialog, so the callbacks
     * and openTradeDisclaimer can update or dismiss it. Positions 0–4 toggle the Ask, Bid, Open
     * (position), TP and SL lines on both the chart and KLineDataHolder. Position 5 opens
     * indicator settings, 6 opens more settings, 7 keeps the default chart and 8 opens
     * TradingView.
     */
    fun showSettingsDialog() {
        mBinding.kCharView.resetMoveAbelLine()
        settingsDialog = BottomKLineSettingsDialogMain.DialogFactory(requireActivity())
            .settingsDialog
            .apply {
                newGuideClick {
                    showNewGuideDialog()
                    // The account type is "-" when logged out; otherwise it is Copy_trading, Demo
                    // or Live, checked in that order.
                    val accountType = if (!UserSession.isLogin()) "-" else if (UserSession.isStAccount()) "Copy_trading" else if (UserSession.isDemo()) {
                        "Demo"
                    } else "Live"
                    AnalyticsHelper.logEvent(
                        "trade_kline_user_guide_button_click", bundleOf(
                            "Type_of_account" to accountType,
                            "Mode" to "Lite-vertical-settings"
                        )
                    )
                }
                oneTapGuideClick {
                    showOneTapGuideDialog(true)
                }
                oneTapDisclaimerClick {
                    openTradeDisclaimer()
                }
                // The dialog's switch state is set here from the callback before the trading style
                // changes.
                oneTapSwitchClick { isOpen ->
                    if (isOpen) {
                        oneTapOrderViewModel.reportOneTapSwitch(true)
                        settingsDialog?.setOneTapSwitchState(true)
                        oneTapTradeHandler.switchOneTapStyle(OneTapState.ONE_TAP)
                    } else {
                        oneTapOrderViewModel.reportOneTapSwitch(false)
                        settingsDialog?.setOneTapSwitchState(false)
                        oneTapTradeHandler.switchOneTapStyle(OneTapState.STANDARD)
                    }
                }

                onSelectLineListener { position, check ->
                    val bundle = Bundle()
                    var line = ""
                    var toggle = ""
                    when (position) {
                        0 -> {
                            line = "Ask"
                            toggle = if (check) "On" else "Off"
                            mBinding.kCharView.setShowBuyLine(check)
                            KLineDataHolder.klineSettingData?.askLineDisplay = check
                        }
                        1 -> {
                            line = "Bid"
                            toggle = if (check) "On" else "Off"
                            mBinding.kCharView.setShowSellLine(check)
                            KLineDataHolder.klineSettingData?.bidLineDisplay = check
                        }
                        2 -> {
                            line = "Open"
                            toggle = if (check) "On" else "Off"
                            mBinding.kCharView.setDrawPositionLine(check)
                            KLineDataHolder.klineSettingData?.positionLineDisplay = check
                        }
                        3 -> {
                            line = "TP"
                            toggle = if (check) "On" else "Off"
                            mBinding.kCharView.setShowTpLine(check)
                            KLineDataHolder.klineSettingData?.tpLineDisplay = check
                        }
                        4 -> {
                            line = "SL"
                            toggle = if (check) "On" else "Off"
                            mBinding.kCharView.setShowSlLine(check)
                            KLineDataHolder.klineSettingData?.slLineDisplay = check
                        }
                        5 -> {
                            settingsDialog?.dismiss()
                            indicatorSettingLauncher.launch(SettingIndicatorActivity.createIntent(requireActivity()))
                        }
                        6 -> {
                            settingsDialog?.dismiss()
                            detailBinding?.llDetail?.visibility = View.GONE
                            timeShareBinding?.llDetail?.visibility = View.GONE
                            SettingMoreActivity.launch(requireActivity())
                        }
                        7 -> {
                            chartViewModel.reportCandleStickChartPageClick("Default")
                            settingsDialog?.dismiss()
                        }
                        8 -> {
                            chartViewModel.reportCandleStickChartPageClick("TradingView")
                            // On an unsupported system this returns early, so the line-click
                            // analytics below is not logged.
                            if (!AppConfig.isSupportTradingView) {
                                ToastUtils.show(getString(R.string.the_current_system_please_system_version))
                                settingsDialog?.dismiss()
                                return@onSelectLineListener
                            }
                            settingsDialog?.dismiss()
                            gotoHKLineScreen(true)
                        }
                    }

                    // Logged for every position that reaches this point. Positions 5–8 send an
                    // empty Line and Toggle.
                    bundle.putString("Account_type", KLineActivity.getPointAccountType())
                    bundle.putString("Mode", "Lite-vertical")
                    bundle.putString("Line", line)
                    bundle.putString("Toggle", toggle)
                    AnalyticsHelper.logEvent("trade_kline_settings_line_button_click", bundle)
                }

                // Resizes the chart live for each progress value. changeKChartSize does not store
                // the value.
                setOnSeekBarChangeListener { _, progress, _ ->
                    changeKChartSize(progress)
                }
            }

        settingsDialog?.show()
        SensorsTracker.track("CandlestickchartPage_SettingBtn_Click")
    }

    /**
     * Each call builds and shows a new guide dialog and keeps it in newGuideDialog.
     */
    fun showNewGuideDialog() {
        newGuideDialog = BottomKLineNewGuideDialog.Builder(requireActivity())
            .dialog

        newGuideDialog?.show()
    }

    /**
     * @param isGuide true 是引导页
     * @param nextCallBack 点击下一步执行事件
     * @param cancelCallBack 点击取消执行事件
     */
    fun showOneTapGuideDialog(isGuide: Boolean, nextCallBack: (() -> Unit)? = null, cancelCallBack: (() -> Unit)? = null) {
        // Each call replaces the stored dialog. Cancel always falls back to the standard style
        // before cancelCallBack runs; next only runs nextCallBack.
        oneTapGuideDialog = BottomKlineOneTapGuideDialog.BottomKlineOneTapGuideDialogBuilder(requireActivity())
            .dialog

        oneTapGuideDialog?.nextListener {
            nextCallBack?.invoke()
        }

        oneTapGuideDialog?.cancelListener {
            oneTapTradeHandler.switchOneTapStyle(OneTapState.STANDARD)
            cancelCallBack?.invoke()
        }

        oneTapGuideDialog?.disclaimerListener {
            openTradeDisclaimer()
        }

        oneTapGuideDialog?.setOneTapGuide(isGuide)
        oneTapGuideDialog?.show()
    }

    /**
     * Opens the disclaimer page, whose address is built from DomainConfig's active H5 base. After
     * 50 ms it dismisses the one-tap guide and settings dialogs, if they exist.
     */
    fun openTradeDisclaimer() {
        val url = "${DomainConfig.getActiveH5Url()}h5/feature/support/tradeDisclaimer"
        NewHtmlActivity.startPage(context, url)

        lifecycleScope.launch {
            delay(50)

            oneTapGuideDialog?.dismiss()
            settingsDialog?.dismiss()
        }
    }

    /**
     * 选择时间周期
     */
    private fun selectInterval(interval: String, isIntervalItemClick: Boolean) {
        // Updates the dropdown highlights and the tab text, then runs changeInterval. The
        // time-click event is sent for every interval except Tick, including non-click calls from
        // initView and the result handlers.
        refreshIntervalBackground(interval)
        refreshMoreIntervalText(interval)
        changeInterval(interval, isIntervalItemClick)

        if (interval != "Tick") {
            val trackJson = JSONObject()
            trackJson.put("time_interval", interval)
            trackJson.put("screen_orientation", "Portrait")
            SensorsTracker.trackEvent("CandlestickchartPage_TimeBtn_Click", trackJson)
        }
    }

    /**
     * 切换到横屏页面
     */
    fun gotoHKLineScreen(isTradingView: Boolean, isClickDrawSwitch: Boolean = false) {
        noRepeat(2000L) {
            KLineDataHolder.isScreenChanged = true
            KLineDataHolder.isScreenChanging = true

            // TradingView is used only when it is supported, was asked for, and the call did not
            // come from the drawing switch. Before launch, the current line toggles are copied
            // into its saved settings as status 1 or 0, and the result comes back in
            // chartLandscapeLauncher. Otherwise the activity switches to its landscape layout in
            // place and gets the data through landScreenChangeRefreshLiveData.
            if (AppConfig.isSupportTradingView && isTradingView && !isClickDrawSwitch) {
                SpManager.setIsTradingView(true)

                // 同步当前线条显示设置
                val settingData = TradingViewSettingData.loadSettings()
                val line = settingData.line
                if (line != null) {
                    line.ask?.status = if (KLineDataHolder.klineSettingData?.askLineDisplay == true) 1 else 0
                    line.bid?.status = if (KLineDataHolder.klineSettingData?.bidLineDisplay == true) 1 else 0
                    line.tp?.status = if (KLineDataHolder.klineSettingData?.tpLineDisplay == true) 1 else 0
                    line.sl?.status = if (KLineDataHolder.klineSettingData?.slLineDisplay == true) 1 else 0
                    line.position?.status = if (KLineDataHolder.klineSettingData?.positionLineDisplay == true) 1 else 0
                    settingData.save()
                }

                chartLandscapeLauncher.launch(
                    ChartCandleLandscapeActivityMain.createIntent(
                        requireContext(),
                        chartViewModel.data?.symbol ?: "",
                        chartViewModel.intervalToPosition(chartViewModel.selectedInterval),
                        chartViewModel.digits
                    )
                )
            } else {
                SpManager.setIsTradingView(false)

                // 只传递竖屏展示的最新数据
                val size = chartViewModel.newListLiveData.value?.second?.size ?: 0
                val klineDataList = if (size == 0) {
                    kLineAdapter.getDataList()
                } else {
                    kLineAdapter.getDataList().takeLast(size)
                }

                // 需要在切换横竖屏之前更新当前的K线缩放大小
                chartViewModel.klineScale = mBinding.kCharView.getmScaleX()

                (requireActivity() as? KLineActivity)
                    ?.switchLayout(true)

                chartViewModel.landScreenChangeRefreshLiveData.postValue(klineDataList)
            }

            // Runs after either branch. onResume sets isPortraitActive back to true when the
            // portrait screen resumes.
            KLineDataHolder.isPortraitActive = false
            chartViewModel.isClickDrawSwitch = isClickDrawSwitch
            SensorsTracker.track("CandlestickchartPage_SwithLandscapeBtn_Click")
        }
    }

    // 所有切换时间周期都需要执行，否则不选中，不亮
    fun refreshMoreIntervalText(interval: String) {
        // Closes the dropdown and marks the tab, then labels the footer. An interval in
        // moreIntervalList is shown by name in bold neutralColor; anything else restores the
        // "more" label in regular textColor.
        closeIntervalMore()

        val contains = chartViewModel.moreIntervalList.contains(interval)
        intervalAdapter.setSelectedTab(interval)
        if (contains) {
            intervalMoreBinding.tvTab.text = interval
            intervalMoreBinding.tvTab.setTextColor(neutralColor)
            intervalMoreBinding.tvTab.setBoldText()
        } else {
            intervalMoreBinding.tvTab.text = getString(R.string.more)
            intervalMoreBinding.tvTab.setTextColor(textColor)
            intervalMoreBinding.tvTab.setRegularText()
        }
    }

    /**
     * 关闭更多时间周期弹窗
     */
    fun closeIntervalMore() {
        // Closes the dropdown, resets the arrow and clears the open flag, so the next footer tap
        // opens it again.
        mBinding.moreIntervalView.visibility = View.GONE

        intervalMoreBinding.ivArrow.rotation = 0f
        isIndicatorExpanded = false
    }

    fun refreshIntervalBackground(interval: String) {
        // Does nothing until the dropdown stub has inflated. At most one of the four buttons gets
        // selectedDrawable, and none of them for other intervals.
        intervalBinding?.tvInterval5m?.background = if (interval == "5m") selectedDrawable else unselectedDrawable
        intervalBinding?.tvInterval30m?.background = if (interval == "30m") selectedDrawable else unselectedDrawable
        intervalBinding?.tvInterval4h?.background = if (interval == "4h") selectedDrawable else unselectedDrawable
        intervalBinding?.tvInterval1M?.background = if (interval == "1M") selectedDrawable else unselectedDrawable
    }

    /**
     * 时间周期切换
     */
    private fun changeInterval(interval: String, isIntervalItemClick: Boolean) {
        // Only a tap on the interval already selected is ignored; non-click calls always reload.
        // The interval is stored, tips are hidden, paging is re-enabled and the choice is saved,
        // all before the timer stops and switchChartPeriod(true) asks for the new period.
        if (isIntervalItemClick && interval == chartViewModel.selectedInterval) return

        chartViewModel.selectedInterval = interval
        chartViewModel.isTimeShare = interval == "Tick"

        mBinding.kCharView.setShowCrossLineUntilTouch(false)
        detailBinding?.llDetail?.visibility = View.GONE
        timeShareBinding?.llDetail?.visibility = View.GONE

        chartViewModel.isEnableLoadMore = true
        SpManager.setChartInterval(interval)

        chartViewModel.stopTimerRequest()

        chartViewModel.switchChartPeriod(true)
    }

    /**
     * 只更新时间周期状态，不重新请求数据
     */
    fun switchIntervalSilently(interval: String) {
        // Makes the same state changes as changeInterval without stopping the timer or calling
        // switchChartPeriod. It is used when landscape returned a symbol and KLineActivity loads
        // the data.
        refreshIntervalBackground(interval)
        refreshMoreIntervalText(interval)
        chartViewModel.selectedInterval = interval
        chartViewModel.isTimeShare = interval == "Tick"

        mBinding.kCharView.setShowCrossLineUntilTouch(false)
        detailBinding?.llDetail?.visibility = View.GONE
        timeShareBinding?.llDetail?.visibility = View.GONE

        chartViewModel.isEnableLoadMore = true
        SpManager.setChartInterval(interval)
    }

    /**
     * 点击买卖按钮
     */
    fun handleTrade(isOneTap: Boolean, tradeType: EnumTradeType) {
        // The checks run in order: market closed, enable "0", then enable "1", each with a toast.
        // The click event is sent even when a check blocks, and missing data passes all three. The
        // permission gate then either takes realHandleTrade into its callback (it returns true) or
        // lets it run at once.
        trackTradeClick(if (tradeType == EnumTradeType.BUY) "buy" else "sell")
        val data = chartViewModel.data
        // 休市不能交易
        if (data != null && data.marketClose) {
            ToastUtils.show(getString(R.string.market_closed))
            return
        }

        // 如果是不可交易 则toast
        if ("0" == chartViewModel.data?.enable) {
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }

        // 如果是只能平仓 则toast
        if ("1" == chartViewModel.data?.enable) {
            ToastUtils.show(getString(R.string.this_symbol_can_only_be_closed))
            return
        }

        if (tradeHelper.requestPermission {
                realHandleTrade(isOneTap, tradeType)
            }) {
            return
        }

        realHandleTrade(isOneTap, tradeType)
    }

    fun trackTradeClick(type: String) {
        SensorsTracker.track(if (type == "sell") "CandlestickchartPage_SellBtn_Click" else "CandlestickchartPage_BuyBtn_Click")
    }

    fun realHandleTrade(isOneTap: Boolean, tradeType: EnumTradeType) {
        Logger8.log("KLineChartNewFragment", "realHandleTrad isOneTap:$isOneTap, tradeType:$tradeType")

        // Always switches to the one-tap style before submitting. isOneTapConfirm is true only
        // when the order comes from the guide's next button.
        fun oneTapTrade(isOneTapConfirm: Boolean) {
            oneTapTradeHandler.switchOneTapStyle(OneTapState.ONE_TAP)
            oneTapTradeHandler.submitOrder(tradeType, isOneTapConfirm)
        }

        // One-tap needs a login. If the guide is due, its next button submits; otherwise the order
        // goes at once. Standard clears the one-tap guide flag and opens the order screen, with
        // direction 0 for buy and 1 for sell.
        if (isOneTap) {
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return
            }

            val isShowGuide = checkOneTapGuide {
                oneTapTrade(true)
            }

            if (isShowGuide) {
                return
            }

            oneTapTrade(false)
        } else {
            SpManager.setNeedOneTapGuide(false)
            openOrder(if (tradeType != EnumTradeType.BUY) 1 else 0)
        }
    }

    /**
     * 未设置下单类型或需要引导时显示一键交易引导弹窗
     */
    fun checkOneTapGuide(nextCallBack: () -> Unit): Boolean {
        // Returns false, showing nothing, only when a style is stored and no guide is due.
        // Otherwise the due flag is cleared before the dialog shows, so it does not ask again.
        // Cancel saves the standard style.
        val localState = SpManager.getOneTapState()
        val needGuide = SpManager.isNeedOneTapGuide()

        if (localState != OneTapState.NO_SETTING.value && !needGuide) {
            return false
        }

        SpManager.setNeedOneTapGuide(false)
        showOneTapGuideDialog(false, nextCallBack) {
            oneTapTradeHandler.saveStandardState()
        }
        return true
    }

    fun openOrder(direction: Int) {
        // 未登录跳转登录界面
        if (!UserSession.isLogin()) {
            openActivity(LoginActivity::class.java)
            return
        }

        // KLine_Trade is logged before the account check. A non-trade account gets a dialog that
        // leads to account management, and nothing more happens. A trade account opens the order
        // through OrderViewModel, with confirmation unless it was turned off, and the stack is
        // unwound to MainActivity.
        val bundle = Bundle()
        bundle.putString("Trade", if (direction == 0) "Buy" else "Sell")
        bundle.putString("Account", if (UserSession.isDemo()) "Demo" else "Live")
        AnalyticsHelper.logEvent("KLine_Trade", bundle)
        if (!UserSession.isTradeAccount()) {
            activity?.let {
                CenterActionDialog.Builder(it).setContent(
                    getString(R.string.you_must_be_trade)
                ).setEndText(getString(R.string.log_in)).setOnEndListener { _ ->
                    startActivity(
                        Intent(activity, AccountManagerActivity::class.java)
                    )
                }.build().showDialog()
            }
            return
        }

        OrderViewModel.openOrder(
            requireActivity(), chartViewModel.data?.symbol ?: "", direction.toString(), isShowConfirm = !SpManager.isOrderConfirmClosed()
        )

        ActivityStack.getInstance().finishTo(MainActivity::class.java)
    }

    /**
     * Sends the shared order's id, or an empty value, together with TP or SL as the order type.
     */
    private fun trackCancelTpSl(type: String) {
        val json = JSONObject()
        val sharedOrder = chartViewModel.shareOrderData
        json.put("order_id", sharedOrder?.orderId ?: "")
        json.put("order_type", type)

        SensorsTracker.trackEvent("CancelTPSL_ConfirmClick", json)
    }

    /**
     * 产品详情页埋点
     */
    private fun trackProductDetail(isClickBtnTrack: Boolean, buttonName: String) {
        // A click event adds button_name and fixed empty module and market fields, and
        // product_group is always empty. Any exception while building or sending is printed and
        // swallowed.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("trade_type", TradeModeHelper.getTradeType())
            jsonObject.put("is_optional", (if (klineViewModel.isAddOptional) 1 else 0))
            jsonObject.put("product_group", "")
            jsonObject.put("product_symbol", chartViewModel.data?.symbol)

            if (isClickBtnTrack) {
                jsonObject.put("button_name", buttonName)
                jsonObject.put("module_id", "")
                jsonObject.put("module_name", "")
                jsonObject.put("mkt_id", "")
                jsonObject.put("mkt_name", "")
                jsonObject.put("mkt_rank", "")
                jsonObject.put("target_url", "")
                SensorsTracker.trackEvent("ProductDetailPage_Click", jsonObject)
            } else {
                SensorsTracker.trackEvent("ProductDetailPage_View", jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showCenterActionDialog(
        title: String? = null,
        content: CharSequence,
        startText: CharSequence,
        endText: CharSequence,
        startAction: (() -> Unit)? = null,
        endAction: (() -> Unit)? = null
    ) {
        // The title is set only when it is not null or empty. Both actions are optional and run
        // from the start and end buttons.
        val builder = CenterActionDialog.Builder(requireActivity())
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.setContent(content)
            .setStartText(startText)
            .setEndText(endText)
            .setOnStartListener { _ ->
                startAction?.invoke()
            }
            .setOnEndListener { _ ->
                endAction?.invoke()
            }
            .build()
            .showDialog()
    }

    /**
     * Each offered list controls its own row, and splitView follows the main row. The settings
     * icon, splitKLine and splitView2 show whenever at least one list has items.
     */
    fun refreshIndicatorVisibility() {
        val isMainEmpty = chartViewModel.chartMainTypeDataList.isEmpty()
        val isSubEmpty = chartViewModel.chartSubTypeDataList.isEmpty()
        if (!isMainEmpty && !isSubEmpty) {
            mBinding.chartMainTypeRecyclerView.visibility = View.VISIBLE
            mBinding.splitView.visibility = View.VISIBLE
            mBinding.chartSubTypeRecyclerView.visibility = View.VISIBLE
            mBinding.ivIndicatorSetting.visibility = View.VISIBLE
            mBinding.splitKLine.visibility = View.VISIBLE
            mBinding.splitView2.visibility = View.VISIBLE
        } else if (isMainEmpty && isSubEmpty) {
            mBinding.chartMainTypeRecyclerView.visibility = View.GONE
            mBinding.splitView.visibility = View.GONE
            mBinding.chartSubTypeRecyclerView.visibility = View.GONE
            mBinding.ivIndicatorSetting.visibility = View.GONE
            mBinding.splitKLine.visibility = View.GONE
            mBinding.splitView2.visibility = View.GONE
        } else if (!isMainEmpty && isSubEmpty) {
            mBinding.chartMainTypeRecyclerView.visibility = View.VISIBLE
            mBinding.splitView.visibility = View.VISIBLE
            mBinding.chartSubTypeRecyclerView.visibility = View.GONE
            mBinding.ivIndicatorSetting.visibility = View.VISIBLE
            mBinding.splitKLine.visibility = View.VISIBLE
            mBinding.splitView2.visibility = View.VISIBLE
        } else if (isMainEmpty && !isSubEmpty) {
            mBinding.chartMainTypeRecyclerView.visibility = View.GONE
            mBinding.splitView.visibility = View.GONE
            mBinding.chartSubTypeRecyclerView.visibility = View.VISIBLE
            mBinding.ivIndicatorSetting.visibility = View.VISIBLE
            mBinding.splitKLine.visibility = View.VISIBLE
            mBinding.splitView2.visibility = View.VISIBLE
        }
    }

    // 移除已不在主指标数据中的选中项
    fun syncMainIndicatorList() {
        // The remaining selection keeps its order. For example, with {A, B} offered and [C, A]
        // selected, the result is [A].
        val offeredTypes = chartViewModel.chartMainTypeDataList.map { it.mainType }.toSet()
        chartViewModel.mainIndicatorList.removeAll { it !in offeredTypes }

        // 更新列表选中状态
        mainIndicatorAdapter.changeMainSelected(chartViewModel.mainIndicatorList)

        refreshMainChart()
    }

    // 移除已不在副指标数据中的选中项
    fun syncSubIndicatorList() {
        val offeredTypes = chartViewModel.chartSubTypeDataList.map { it.mainType }.toSet()
        // Also recomputes the chart height, since dropping sub-indicators changes it.
        chartViewModel.subIndicatorList.removeAll { it !in offeredTypes }

        // 更新列表选中状态
        subIndicatorAdapter.changeSubSelected(chartViewModel.subIndicatorList)

        refreshSubChart()
        changeKChartSize()
    }

    val priceChangeDialog: BottomKLinePriceChangeDialog?
        get() {
            // Null until the first price-change popup is shown, and null again once the weak
            // reference is cleared.
            return if (priceChangeDialogRef != null) priceChangeDialogRef!!.get() as BottomKLinePriceChangeDialog? else null
        }
}
