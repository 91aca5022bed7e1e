/*
 * Drives a full-screen landscape candlestick chart. It shows the selected symbol's price header
 * and lets the user switch intervals and indicators, draw lines on the chart, drag take-profit and
 * stop-loss lines, and pick which order's lines are shown. Chart data, settings and order state
 * live in three activity-scoped view models, and every LiveData observer here returns early while
 * KLineChartNewViewModel.isScreenPortrait is true. First pages, history pages, last-page refreshes
 * and ticks all flow from those observers into one PagingChartAdapter attached to the KChartView.
 * EventBus messages trigger order and product refreshes, and exitFullScreen hands the current
 * candles back to the portrait layout.
 */
package cn.com.torrovo.page.setting.activity

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig
import cn.com.torrovo.common.view.popup.bean.DrawingBean2
import cn.com.torrovo.common.view.popup.bean.MainBean
import cn.com.torrovo.data.WsEvent
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.setting.viewmodel.KLineChartNewViewModel
import cn.com.torrovo.page.setting.viewmodel.KLineOneTapOrderViewModel
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.dialog.StartSymbolSearchDialog
import cn.com.torrovo.trade.kchart.pop.LandDrawerKChartSettingsDialog
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import com.torrovo.common.drawTools.DrawToolShape
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.ChildDrawKey
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.DrawToolbarCallback
import unnamed.DrawType
import unnamed.EmptyViewBinding
import unnamed.ErrorReporter2
import org.greenrobot.eventbus.EventBus
import unnamed.IntervalTabAdapter
import unnamed.DefaultDateTimeFormatter
import unnamed.LocaleHelper
import unnamed.KLineSettingHolder
import unnamed.KLineTipsStyle
import unnamed.KlineColors
import unnamed.LandDrawHintBinding
import unnamed.LandInfoBinding
import unnamed.LandInfoBindingAlt
import unnamed.LandKLineChartBinding
import unnamed.LineStyles
import unnamed.Logger8
import unnamed.MainIndicatorType
import unnamed.OrderSelectAdapter
import unnamed.PagingChartAdapter
import unnamed.DimensionUtils
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SubIndicatorType
import unnamed.FontUtils
import unnamed.TakeProfitStopLossListener
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.TradeDataState
import unnamed.UserSession
import unnamed.asPriceOrDash
import unnamed.asValueOrEmpty
import unnamed.asValueOrZero
import unnamed.asValueSimple
import unnamed.clickNoRepeat
import unnamed.clickWithInterval
import unnamed.dp2px
import unnamed.formatAmount
import unnamed.formatDiff
import unnamed.formatNumber
import unnamed.formatPrice
import unnamed.formatRose
import unnamed.ifNull
import unnamed.compareStrings as mathCompare
import unnamed.divideStrings as mathDiv
import unnamed.multiplyStrings as mathMul
import unnamed.subtractStrings as mathSub
import unnamed.orFalse
import unnamed.setTextColorInt
import unnamed.setTextIfChanged
import unnamed.setVisibilityIfChanged
import unnamed.toDoubleCatching
import unnamed.toLongCatching
import unnamed.visibleOrGone

/**
 * Declared open so a subclass can override members such as getSelectedValueTextColor; the
 * companion's newInstance builds a LandKlineChartNewFragment, not this class itself.
 */
open class LandKlineChartNewFragmentMain : BaseMvvmBindingFragment<LandKLineChartBinding>() {

    /**
     * Activity-scoped, so any other fragment of the same activity reads and writes the same
     * interval, indicator lists, order data and product data through this instance.
     */
    private val chartViewModel by activityViewModels<KLineChartNewViewModel>()
    /**
     * The JVM getter is renamed because the generated getter would otherwise have the same name
     * and signature as the private getOneTapOrderViewModel() function below, which is a platform
     * declaration clash.
     */
    @get:JvmName("oneTapOrderViewModelValue")
    private val oneTapOrderViewModel by activityViewModels<KLineOneTapOrderViewModel>()
    private val kLineViewModel by activityViewModels<KLineViewModel>()

    /**
     * Holds every candle currently drawn. handleNewData attaches it to kChartView the first time,
     * and the history, last-page and tick paths all write into this same instance.
     */
    private var klineAdapter: PagingChartAdapter = PagingChartAdapter()
    /**
     * View-stub bindings stay null until their stub inflates. They are set by the inflate
     * listeners registered in initChart and initListener and cleared in onDestroyView, so every
     * use goes through a null-safe call.
     */
    private var landInfoBinding: LandInfoBinding? = null
    private var landInfoBindingAlt: LandInfoBindingAlt? = null
    private var drawHintBinding: LandDrawHintBinding? = null
    /**
     * Tool name whose hint title is currently shown. updateDrawHint rebuilds the title only when
     * the name changes, and initParam resets it to empty.
     */
    private var lastDrawName: String = ""
    /**
     * Size of the last full list given to handleNewData. exitFullScreen returns the trailing
     * keepCount entries of the adapter's list, and a value of 0 means the whole list is returned.
     */
    private var keepCount: Int = 0
    private var symbolSearchDialog: StartSymbolSearchDialog? = null
    private var settingsDialog: LandDrawerKChartSettingsDialog? = null
    /**
     * Becomes true the first time a TP, SL or order line is selected, so the position tip is shown
     * at most once for this fragment instance.
     */
    private var positionLineClicked = false

    /**
     * Theme colors are resolved lazily because requireContext() fails before the fragment is
     * attached. The first read must therefore happen after attach, which the init methods satisfy.
     */
    private val colorGridLine by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_cf3f3f4_c272b34)
    }
    private val colorPriceText by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_ca61e1e1e_c99ffffff)
    }
    private val colorSelected by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
    }
    private val colorSelectedValueText by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_cebffffff_c1e1e1e)
    }
    private val colorBackground by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.mainLayoutBg)
    }
    private val logoRes by lazy {
        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgKlineLogo)
    }
    private val colorNeutral by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c731e1e1e_c61ffffff)
    }
    private val colorUp by lazy { ContextCompat.getColor(requireContext(), R.color.c00c79c) }
    private val colorDown by lazy { ContextCompat.getColor(requireContext(), R.color.ce35728) }
    private val colorTransparent by lazy { ContextCompat.getColor(requireContext(), R.color.transparent) }
    /**
     * Pixel height added to the chart for each sub-indicator beyond the first; updateChartHeight
     * reads it.
     */
    private val childHeightPx by lazy {
        resources.getDimension(com.example.myapplication.R.dimen.child_height)
    }

    /**
     * Thin accessors over the delegated view models. updateOptionalState calls them through an
     * explicit fragment reference.
     */
    private fun getKlineViewModel(): KLineChartNewViewModel = chartViewModel
    private fun getOneTapOrderViewModel(): KLineOneTapOrderViewModel = oneTapOrderViewModel
    private fun getDrawViewModel(): KLineViewModel = kLineViewModel

    fun getGridLineColor() = colorGridLine
    fun getPriceTextColor() = colorPriceText
    private fun getSelectedColor() = colorSelected
    open fun getSelectedValueTextColor() = colorSelectedValueText
    fun getBackgroundColor() = colorBackground
    fun getLogoResId() = logoRes
    private fun getNeutralColor() = colorNeutral
    private fun getTransparentColor() = colorTransparent
    fun getChildHeight() = childHeightPx

    private val intervalTabAdapter by lazy { IntervalTabAdapter() }
    /**
     * A copy of the view model's shareOrderList taken on first use. Later changes to that list do
     * not appear here, and onOrderSelected maps clicked positions into this copy, not into the
     * live list.
     */
    private val shareOrderSnapshot by lazy { CopyOnWriteArrayList(getKlineViewModel().shareOrderList) }
    /**
     * Built on first use with the order id held in KLineSettingHolder at that moment, so the
     * adapter's initial selection comes from that snapshot.
     */
    private val shareOrderAdapter by lazy {
        OrderSelectAdapter(
            requireContext(),
            shareOrderSnapshot,
            KLineSettingHolder.selectedOrderId
        )
    }
    fun getIntervalAdapter(): IntervalTabAdapter = intervalTabAdapter

    private fun getOrderAdapter() = shareOrderAdapter

    /**
     * Built once on first access through getOrderListDialog, with a title, the order adapter and a
     * maximum height of 268dp. setDestroyOnDismiss(true) is applied to the builder.
     */
    private val orderSelectDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .apply { setDestroyOnDismiss(true); setMaxHeight(268.dp2px()) }
            .setTitle(getString(R.string.select_order))
            .setAdapter(getOrderAdapter())
            .build()
    }

    /**
     * Moves the tab highlight first, then applies the interval. The analytics event fires for any
     * interval other than "Tick", including the restore from initIntervalList, where notify is
     * false.
     */
    private fun selectInterval(interval: String, notify: Boolean) {
        getIntervalAdapter().setSelectedTab(interval)
        applyInterval(interval, notify)
        if (interval != "Tick") {
            val status = "Landscape"
            SensorsTracker.track("CandlestickchartPage_TimeBtn_Click", JSONObject().apply {
                put("time_interval", interval)
                put("screen_orientation", status)
            })
        }
    }

    /**
     * With notify true, tapping the interval that is already selected returns here and nothing
     * reloads. With notify false, state is written but no request is made. Example: if "15m" is
     * selected, tapping "15m" does nothing; tapping "1h" sets selectedInterval to "1h", sets
     * isTimeShare to false, persists "1h" and calls switchToChartPeriod.
     */
    private fun applyInterval(interval: String, notify: Boolean) {
        if (notify && interval == getKlineViewModel().selectedInterval) return
        getKlineViewModel().selectedInterval = interval
        getKlineViewModel().isTimeShare = interval == "Tick"
        // Clears the crosshair and both info panels and brings back the interval row, which
        // updateKLineInfoAlt makes INVISIBLE while a candle is selected.
        binding.kChartView.setShowCrossLineUntilTouch(false)
        landInfoBinding?.let { it.layoutInfo?.visibility = View.GONE }
        landInfoBindingAlt?.let { it.layoutInfo?.visibility = View.GONE }
        binding.rvInterval.visibility = View.VISIBLE
        // A new interval starts with fresh history, so paging is re-enabled even if the previous
        // interval had run out of pages.
        getKlineViewModel().isLandEnableLoadMore = true
        SpManager.setChartInterval(interval)
        if (notify) {
            switchToChartPeriod()
        }
    }

    /**
     * Sends an empty order id when there is no shared order. Any exception while building or
     * sending the event is printed and swallowed, so a tracking failure never interrupts the
     * cancel flow.
     */
    private fun trackCancelTpSl(type: String) {
        val property = JSONObject()
        try {
            val shareOrderData = getKlineViewModel().shareOrderData
            val orderId = shareOrderData?.orderId ?: ""
            property.put("order_id", orderId)
            property.put("order_type", type)
            SensorsTracker.track("CancelTPSL_ConfirmClick", property)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires every click and callback once per view. Handlers that open dialogs or change symbol
     * ignore taps while the chart is being dragged, so a drag that ends over a button does not
     * trigger it.
     */
    override fun initListener() {
        super.initListener()
        // 处理返回按键的回调
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Registered against this fragment's lifecycle. The callback removes itself after the
            // first press, so once the layout has switched back, later back presses fall through
            // to the dispatcher's other handlers.
            override fun handleOnBackPressed() {
                exitFullScreen()
                remove()
            }
        })

        binding.ivExitLand.clickNoRepeat {
            // 退出横屏
            exitFullScreen()
        }

        binding.tvPositionTip.clickNoRepeat {
            binding.tvPositionTip.visibility = View.GONE
        }

        // Guests are sent to login instead of the search dialog. Posting false to
        // resetLineLiveData makes its observer only snap dragged lines back, without reloading
        // order data.
        binding.layoutHeader.tvSymbol.clickNoRepeat {
            if (binding.kChartView.isDragging()) {
                return@clickNoRepeat
            }
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity::class.java)
                return@clickNoRepeat
            }
            getKlineViewModel().resetLineLiveData.postValue(false)
            showSymbolSearchDialog()
        }

        // Throttled to one tap per 400ms. The account type is "-" for guests and is otherwise
        // checked in the order copy trading, demo, live. Landscape is left before the guide
        // request is posted.
        binding.ivKNewGuide.clickWithInterval(400L) {
            val userType = if (!UserSession.isLogin()) {
                "-"
            } else {
                if (UserSession.isStAccount()) "Copy_trading"
                else if (UserSession.isDemo()) "Demo"
                else "Live"
            }
            AnalyticsHelper
                .logEvent(
                    "trade_kline_user_guide_button_click",
                    bundleOf("Type_of_account" to userType, "Mode" to "Lite-horizontal")
                )
            // 退出横屏
            exitFullScreen()
            getKlineViewModel().screenChangeNewGuideLiveData.postValue(Unit)
        }

        binding.ivSetting.clickNoRepeat {
            if (!binding.kChartView.isDragging()) {
                showSettingsDialog()
            }
        }

        // Every step of an in-progress drawing is routed to onStep, which updates the toast, the
        // hint and the draw menu together.
        binding.drawView.onStep = { drawName, pointCount, totalCount, isFinish ->
            onStep(drawName, pointCount, totalCount, isFinish)
        }

        // Deleting all drawings asks for confirmation first; only the confirm button runs
        // cleanAllDraws.
        binding.drawMenuView.onDrawDeleteAll {
            // 删除所有画线
            showCenterActionDialog(
                title = getString(R.string.tips),
                content = getString(R.string.are_you_sure_your_lines),
                startText = getString(R.string.no),
                endText = getString(R.string.yes_confirm),
                endAction = {
                    cleanAllDraws()
                },
            )
        }

        // Making viewStubDrawHint visible inflates it, and only then does drawHintBinding exist.
        // Until that happens, the text updates in updateDrawHint are skipped by their null-safe
        // calls.
        binding.viewStubDrawHint.setOnInflateListener { _, inflated ->
            drawHintBinding = LandDrawHintBinding.bind(inflated)
        }

        binding.drawMenuView.onShowDrawClick {
            onShowDrawClick()
        }
        binding.drawMenuView.onKeepDrawClick {
            onKeepDrawClick()
        }
        binding.drawMenuView.onMainItemClick {
            onMainItemClick(it)
        }
        binding.drawMenuView.onDrawingItemClick {
            onDrawingItemClick(it)
        }
        binding.drawMenuView.onSwitchMenu {
            onSwitchMenu(it)
        }

        // The draggable toolbar's drop position is saved to preferences, and the position callback
        // reads it back so the toolbar reopens where the user left it.
        binding.dragToolbarLayout.setOnViewReleased { x, y ->
            onViewReleased(x, y)
        }
        binding.dragToolbarLayout.setOnChildPosition {
            SpManager.getDrawToolbarPosition()
        }

        getOrderAdapter().setOnItemClickListener { position ->
            onOrderSelected(position)
        }
        // Configured once when the no-data stub first inflates. The retry button reloads the chart
        // through the same path as an interval change.
        binding.viewStubNoData.setOnInflateListener { _, inflated ->
            val binding = EmptyViewBinding.bind(inflated)
            binding.hintView.setBackgroundColor(getBackgroundColor())
            binding.hintView.setIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icNoConnection))
            binding.hintView.setHintMessage(getString(R.string.something_went_wrong_try_again))
            binding.hintView.setBottomBtnText(getString(R.string.try_again))
            binding.hintView.setBottomBtnViewClickListener {
                switchToChartPeriod()
            }
        }
    }

    /**
     * Clears the menu state and the hint before deleting the drawings, so no hint stays up for a
     * drawing that no longer exists.
     */
    private fun cleanAllDraws() {
        binding.drawMenuView.cleanAllDraw()
        binding.viewStubDrawHint.visibility = View.GONE
        binding.drawView.deleteAll()
    }

    private fun onViewReleased(x: Int, y: Int) {
        SpManager.setDrawToolbarPosition(x, y)
    }

    /**
     * A position outside the snapshot stores an empty order id. The order lines are rebuilt from
     * the new id before they are pushed to the chart, and then the list dialog closes.
     */
    private fun onOrderSelected(position: Int) {
        KLineSettingHolder.selectedOrderId =
            shareOrderSnapshot.getOrNull(position)?.orderId ?: ""
        getKlineViewModel().setOrderLine()
        binding.kChartView.setOrderData(getKlineViewModel().orderData)
        getOrderListDialog().dismissDialog()
    }

    /**
     * Fills the header, then configures the chart before the interval list. initChart registers
     * the view-stub listeners and chart colors that the restored interval and later data rely on.
     */
    override fun initView() {
        getKlineViewModel().reportCandleStickChartPageView("basic landscape")
        binding.layoutHeader.tvSymbol.text =
            getKlineViewModel().data?.baseSymbol.asValueOrEmpty()
        // Shows "--" only when openPrice is exactly 0f. When data is null the comparison is false,
        // and null is passed to asPriceOrDash.
        binding.layoutHeader.tvOpen.text =
            if (getKlineViewModel().data?.openPrice == 0f) "--" else
                getKlineViewModel().data?.openPrice.asPriceOrDash(getKlineViewModel().data?.digits.asValueOrZero(), false)

        initChart()
        initCloseIcon()
        initIntervalList()
        initToolbar()
        initDrawState()
        // false keeps the scroll position; only indicator toggles pass true to scroll to the
        // bottom.
        updateChartHeight(false)
        updatePriceInfo()
        // Sets minimum widths from the current text plus 10dp or 6dp of padding. newListLiveData
        // measures them again after each new list.
        setTextMinWidth(binding.layoutHeader.tvRate, 10)
        setTextMinWidth(binding.layoutHeader.tvTime, 6)
        // Posted so the scroll runs after layout, when the scroll view knows its content height.
        binding.scrollView.post {
            // 将Y轴重置到顶部
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Callbacks change only the drawing currently being edited. The toolbar starts with the draw
     * view's current color and width, or the configured defaults when those are null.
     */
    fun initToolbar() {
        binding.drawingToolbar.setToolbarCallback(object : DrawToolbarCallback {
            override fun onDeleteClick() {
                // 删除一个画线
                if (binding.drawView.deleteOne()) {
                    ToastUtils.show(getString(R.string.deleted))
                }
            }

            override fun onColorChanged(color: Int) {
                binding.drawView.setCurrentDrawLineColor(color)
            }

            // 设置画笔粗细
            override fun onWidthChanged(width: Int) {
                binding.drawView.setCurrentDrawLineWidth(width)
            }
        })
        binding.drawingToolbar.setData(
            binding.drawView.lineColor ?: DrawToolsConfig.getDefaultColor(),
            binding.drawView.lineWidth ?: DrawToolsConfig.getDefaultWidth(),
            LineStyles.LineStyle3,
            true
        )
    }

    /**
     * All observers use viewLifecycleOwner, so they detach with the view. Each one returns while
     * the portrait layout is active, which stops both orientations from driving the same shared
     * view model events.
     */
    override fun createObserver() {
        super.createObserver()
        getKlineViewModel().loadingChange.liveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            showLoading(it)
        }
        // A true value shows the no-data view and hides the draw menu; false does the reverse. The
        // open price is refreshed in both cases.
        getKlineViewModel().noDataLiveData.observe(viewLifecycleOwner) { hasData ->
            if (getKlineViewModel().isScreenPortrait) return@observe
            Logger8.info("LandKlineChartNewFragment", "noDataLiveData 横屏无数据 $hasData")
            binding.viewStubNoData.isVisible = hasData
            binding.layoutHeader.tvOpen.text =
                if (getKlineViewModel().data?.openPrice == 0f) "--" else
                    getKlineViewModel().data?.openPrice.asPriceOrDash(getKlineViewModel().data?.digits.asValueOrZero(), false)

            binding.drawMenuView.isVisible = !hasData
        }
        // 切换横屏刷新数据
        getKlineViewModel().landScreenChangeRefreshLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            updateChartStyle()
            Logger8.info("LandKlineChartNewFragment", "landScreenChangeRefreshLiveData 切换横屏 size:${it.size}")
            if (it.isEmpty()) {
                switchToChartPeriod()
            } else {
                // K线视图完成测量后再处理数据
                if (binding.kChartView.width > 0 && binding.kChartView.height > 0) {
                    handleNewData(it)
                } else {
                    binding.kChartView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding.kChartView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                handleNewData(it)
                            }
                        }
                    )
                }
            }
        }
        // The Pair carries the scroll-to-start flag first and the candles second. The header is
        // redrawn and its widths measured again before the candles are replaced.
        getKlineViewModel().newListLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            val list = it.second
            val isNeedScrollToStart = it.first
            Logger8.info("LandKlineChartNewFragment", "newListLiveData 横屏首次或切换时间 size:${list.size}")
            updatePriceInfo()
            setTextMinWidth(binding.layoutHeader.tvRate, 10)
            setTextMinWidth(binding.layoutHeader.tvTime, 6)
            binding.layoutHeader.tvOpen.text =
                if (getKlineViewModel().data?.openPrice == 0f) "--" else
                    getKlineViewModel().data?.openPrice.asPriceOrDash(getKlineViewModel().data?.digits.asValueOrZero(), false)

            handleNewData(list, isNeedScrollToStart)
        }
        // Indicator options are applied even when the list is empty; only a non-empty list
        // replaces the adapter's last page.
        getKlineViewModel().autoRefreshLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            Logger8.info("LandKlineChartNewFragment", "autoRefreshLiveData 横屏自动刷新 ${it.size}")
            binding.kChartView.setKlineIndicatorOption(getKlineViewModel().klineIndicatorData)
            if (it.isNotEmpty()) {
                klineAdapter.updateLastPage(it, getKlineViewModel().mainIndicatorList, getKlineViewModel().subIndicatorList)
            }
        }
        // One tick per event; drawNextData merges the current bid into the latest candle.
        getKlineViewModel().drawNextDataLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            Logger8.info("LandKlineChartNewFragment", "drawNextDataLiveData 横屏行情数据画图")
            drawNextData()
        }
        // 加载更多数据
        getKlineViewModel().addListLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            showLoading(false)
            Logger8.info("LandKlineChartNewFragment", "addListLiveData 横屏分页请求完成 ${it.size}")
            // An empty history page turns paging off, so reaching the left edge again no longer
            // requests more pages for this interval.
            getKlineViewModel().isLandEnableLoadMore = it.isNotEmpty()
            binding.kChartView.setKlineIndicatorOption(getKlineViewModel().klineIndicatorData)
            klineAdapter.setSecondFromInterval(getKlineViewModel().secondFromInterval)
            klineAdapter.addHistoryData(it, getKlineViewModel().mainIndicatorList, getKlineViewModel().subIndicatorList)
        }
        // Single-button dialog showing the server message. Its button posts the logout event, and
        // dismissing the dialog has no other effect.
        getKlineViewModel().tokenErrorLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            CenterActionDialog.Builder(requireActivity())
                .setContent(it)
                .setSingleButton(true)
                .setOnSingleButtonListener {
                    logoutAccount()
                }.build().showDialog()
        }
        getDrawViewModel().refreshCallBack.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            updatePriceInfo()
        }
        // true reloads the order data and pushes it to the chart. In both cases, lines the user
        // was dragging snap back to their stored prices.
        getKlineViewModel().resetLineLiveData.observe(viewLifecycleOwner) {
            if (getKlineViewModel().isScreenPortrait) return@observe
            if (it) {
                getKlineViewModel().initOrderData()
                binding.kChartView.setOrderData(getKlineViewModel().orderData)
            }
            binding.kChartView.resetMoveAbelLine()
        }
    }

    /**
     * Posts the "logout_account" string on the default EventBus for whichever subscriber handles
     * it.
     */
    private fun logoutAccount() {
        EventBus.getDefault().post("logout_account")
    }

    /**
     * The completion toast needs both a tool name and a true finish flag. A null finish flag
     * counts as finished for the hint, which hides the hint. The menu also receives the
     * continuous-drawing flag so it can reflect that mode.
     */
    private fun onStep(drawName: String?, pointCount: Int?, totalCount: Int?, b: Boolean?) {
        Logger8.info("LandKlineChartNewFragment", "onStep: $drawName, $pointCount, $totalCount, $b")
        if (!drawName.isNullOrEmpty()) {
            if (b == true) {
                ToastUtils.show(getString(R.string.completed))
            }
        }
        updateDrawHint(drawName, pointCount, totalCount, b ?: true)
        val continuation = binding.drawView.continuation
        binding.drawMenuView.drawViewChange(drawName, pointCount, totalCount, b, continuation)
    }

    /**
     * Finishing, or any missing value, hides the hint; finishing also shows the toolbar again. A
     * tool name outside the mapped set hides the hint and returns without storing lastDrawName.
     * Once the first point is placed (pointCount not 0), the toolbar hides. The brush tool gets a
     * fixed hint; the other tools get a "points placed" text.
     */
    fun updateDrawHint(drawName: String?, pointCount: Int?, totalCount: Int?, b: Boolean) {
        if (b || drawName.isNullOrEmpty() || pointCount == null || totalCount == null) {
            // 画完了 或者 非画线状态
            if (b) {
                binding.dragToolbarLayout.visibility = View.VISIBLE
            }
            binding.viewStubDrawHint.visibility = View.GONE
            return
        }
        // Setting the stub visible inflates it on first use, which runs the listener that creates
        // drawHintBinding.
        binding.viewStubDrawHint.visibility = View.VISIBLE
        if (lastDrawName != drawName) {
            val hint = when (drawName) {
                "Markets_Kline_DrawHorizontalLine" -> getString(R.string.horizontal_straight_line)
                "Markets_Kline_DrawBezier" -> getString(R.string.kline_brush)
                "Markets_Kline_DrawTrendline" -> getString(R.string.trend_line)
                "Markets_Kline_DrawRectangle" -> getString(R.string.rectangle)
                "Markets_Kline_DrawRays" -> getString(R.string.ray)
                "Markets_Kline_DrawVerticalLine" -> getString(R.string.vertical_line)
                "Markets_Kline_DrawParallelLines" -> getString(R.string.parallel_lines)
                else -> {
                    binding.viewStubDrawHint.visibility = View.GONE
                    return
                }
            }
            lastDrawName = drawName
            drawHintBinding?.tvDrawName?.text = hint + " " + getString(R.string.selected)
        }
        if (pointCount != 0) {
            binding.dragToolbarLayout.visibility = View.GONE
        }
        if (drawName == "Markets_Kline_DrawBezier") {
            drawHintBinding?.tvDrawHint?.setTextIfChanged(getString(R.string.tap_the_screen_slide_continuously))
        } else {
            val string = SpannableString(
                getString(
                    R.string.click_x_anchor_x_x,
                    totalCount.toString(),
                    pointCount.toString(),
                    totalCount.toString()
                )
            )
            // 高亮 "(" 与 "/" 之间的当前点数
            val start = string.indexOf("(") + 1
            val end = string.indexOf('/', start)
            string.setSpan(
                ForegroundColorSpan(
                    ContextColorUtils.getAttrColor(
                        requireContext(),
                        R.attr.color_c1e1e1e_cebffffff
                    )
                ),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            drawHintBinding?.tvDrawHint?.text = string
        }
    }

    /**
     * Expects a non-empty list, because list.last() is read. The chart is in "switching" mode for
     * one second, the last candle's close is replaced with the live bid, and the adapter is
     * attached only once. Main type 1 draws the time-share line; 2 draws candles.
     */
    private fun handleNewData(list: List<KLineEntity>, isNeedScrollToStart: Boolean = true) {
        showLoading(false)
        Logger8.info("LandKlineChartNewFragment", "handleNewData 处理数据")
        binding.kChartView.isSwitch(true)
        lifecycleScope.launch {
            delay(1000)
            binding.kChartView.isSwitch(false)
        }
        val selData = getKlineViewModel().data
        selData?.let {
            list.last().close = it.originalBid
        }
        // Records how many candles came in, so exitFullScreen can return the same number later.
        keepCount = list.size
        binding.kChartView.setDigit(getKlineViewModel().data?.digits.ifNull(2))
        binding.kChartView.setKlineIndicatorOption(getKlineViewModel().klineIndicatorData)
        klineAdapter.setSecondFromInterval(getKlineViewModel().secondFromInterval)
        if (binding.kChartView.getAdapter() == null) {
            binding.kChartView.setAdapter(klineAdapter)
        }
        klineAdapter.setNewData(list, getKlineViewModel().mainIndicatorList, getKlineViewModel().subIndicatorList, isNeedScrollToStart)
        // A lasttime of "0", or missing data, means no live quote time, so the adapter keeps its
        // own last price.
        if ((getKlineViewModel().data?.lasttime ?: "0") != "0") {
            klineAdapter.setCurrentPrice(getKlineViewModel().data?.originalBid)
        }
        binding.kChartView.setMainType(if (getKlineViewModel().isTimeShare) 1 else 2)
        updateChartHeight()
        updateSubIndicators()
        updateMainIndicators()
        updateTimeShareColors()
    }

    /**
     * Applies only in time-share mode. A negative rose takes the second color of the pair; zero or
     * positive, including null data treated as 0, takes the first. Example: rose -0.5 gives the
     * second color, rose 0 gives the first. The fill fades to transparent.
     */
    private fun updateTimeShareColors() {
        // 时分图配色按涨跌
        if (getKlineViewModel().isTimeShare) {
            val type = when {
                (getKlineViewModel().data?.rose ?: 0f) < 0 -> {
                    (getKlineViewModel().currentColorStylePair.second)
                }
                (getKlineViewModel().data?.rose ?: 0f) >= 0 ->
                    (getKlineViewModel().currentColorStylePair.first)
                else -> getNeutralColor()
            }
            binding.kChartView.setMinuteWhiteColor(type)
            binding.kChartView.setMinuterStartColor(type)
            binding.kChartView.setMinuteStopColor(getTransparentColor())
        }
    }

    /**
     * Skipped when there is no data or the market is closed. Otherwise the live bid is merged into
     * the candle for the current period, and indicators are recomputed from the current lists.
     */
    private fun drawNextData() {
        getKlineViewModel().data?.run {
            if (marketClose) return // 市场是否关闭
            klineAdapter.appendTick(originalBid, getKlineViewModel().period, getKlineViewModel().mainIndicatorList, getKlineViewModel().subIndicatorList)
        }
    }

    /**
     * Skipped when the fragment is no longer valid, when trading data is paused, during a product
     * switch, or with no data. bidUI "-" becomes "--", and an empty bidUI falls back to the
     * formatted bid.
     */
    private fun updatePriceInfo() {
        if (isFragmentInvalid()) return
        if (TradeDataState.isPaused() || getKlineViewModel().isSwitching) return
        val currentData = getKlineViewModel().data ?: return
        val bidUi = if (currentData.bidUI == "-") "--" else currentData.bidUI.ifEmpty { currentData.bid.asValueSimple(currentData.digits, true, "--") }

        binding.kChartView.setCurrentPrice(currentData.bid)
        if (currentData.lasttime != "0") {
            klineAdapter.setCurrentPrice(currentData.originalBid)
        }
        binding.kChartView.setBuyPrice(currentData.originalAsk)
        binding.kChartView.setSellPrice(currentData.originalBid)
        binding.kChartView.setOrderData(getKlineViewModel().orderData)
        binding.layoutHeader.tvBid.text = bidUi
        // A "+" is added only for strictly positive values, and only diff < 0 is red, so a zero
        // diff shows unsigned in green. Example: diff 0.5 with rose 1.2 reads "+0.5 (+1.2%)",
        // assuming formatDiff and formatRose keep those digits.
        val rosePre = if (currentData.rose > 0) "+" else ""
        val diffPre = if (currentData.diff > 0) "+" else ""
        binding.layoutHeader.tvRate.setTextIfChanged("${diffPre}${currentData.formatDiff()} (${rosePre}${currentData.formatRose()}%)")
        binding.layoutHeader.tvRate.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (currentData.diff < 0) R.color.cf44040
                else R.color.c00c79c
            )
        )
        val lastTime = currentData.lasttime
        // A lasttime of "0" hides the time. Otherwise the time reads "MM/dd HH:mm:ss
        // GMT+<serverTimeZone>", formatted with Locale.ENGLISH so the digits stay ASCII.
        if ("0" == lastTime) {
            binding.layoutHeader.tvTime.setVisibilityIfChanged(View.GONE)
        } else {
            binding.layoutHeader.tvTime.setVisibilityIfChanged(View.VISIBLE)
            binding.layoutHeader.tvTime.setTextIfChanged(
                String.format(
                    Locale.ENGLISH,
                    "%s GMT+%d",
                    DateUtils.formatDateString(lastTime, "MM/dd HH:mm:ss"),
                    StorageConfig.serverTimeZone
                )
            )
        }

        // 高
        binding.layoutHeader.tvHigh.setTextIfChanged(
            if (currentData.highPrice == 0f) "--"
            else currentData.highPrice.asPriceOrDash(currentData.digits, false)
        )
        // 收
        binding.layoutHeader.tvClose.setTextIfChanged(
            if ("0".mathCompare(currentData.closePrice) == 0) "--"
            else currentData.closePrice.ifEmpty { "--" }.formatPrice(currentData.digits, false)
        )
        // 低
        binding.layoutHeader.tvLow.setTextIfChanged(
            if (0f != currentData.lowPrice) currentData.lowPrice.asPriceOrDash(currentData.digits, false)
            else "--"
        )

        updateTimeShareColors()
    }

    /**
     * One-time chart setup: theme and colors, a 4×4 grid, order data, line visibility and the
     * listeners for crosshair, paging and TP/SL dragging. Each line toggle defaults to false when
     * no settings are stored.
     */
    private fun initChart() {
        val chartView = binding.kChartView
        chartView.setLightTheme(AppInfo.isLightTheme())
        chartView.setKChartScaleX(getKlineViewModel().klineScale)
        chartView.setFont500(FontUtils.getFont(requireActivity(), R.font.gilroy_medium))
        chartView.setLogo(getLogoResId())
        chartView.setBackgroundColor(getBackgroundColor())
        // 设置选中线的颜色
        chartView.setSelectedLineColor(getSelectedColor())
        chartView.setSelectedBgColor(getSelectedColor())
        // 设置选中数值文本颜色
        chartView.setSelectedValueTextColor(getSelectedValueTextColor())
        // 设置网格线的颜色
        chartView.setGridLineColor(getGridLineColor())
        chartView.setPriceTextColor(getPriceTextColor())
        chartView.setSimpleChartDrawTextColor(KlineColors.getNeutralColor())
        // 设置最大值和最小值文字颜色
        chartView.setMaxMinTextColor(getSelectedColor())
        chartView.setPriceTextSize(9f.dp2px())
        chartView.setTextTimeColor(getPriceTextColor())
        chartView.setMainType(if (getKlineViewModel().isTimeShare) 1 else 2)
        updateSubIndicators()
        updateMainIndicators()
        chartView.setDateTimeFormatter(DefaultDateTimeFormatter())

        chartView.setOrderData(getKlineViewModel().orderData)

        chartView.setGridRows(4)
        chartView.setGridColumns(4)

        chartView.setOrderRecordEntityList(getKlineViewModel().orderRecordEntityList)
        // 画线控制
        chartView.setShowBuyLine(KLineSettingHolder.settingData?.askLineDisplay.orFalse())
        chartView.setShowSellLine(KLineSettingHolder.settingData?.bidLineDisplay.orFalse())
        chartView.setShowTpLine(KLineSettingHolder.settingData?.tpLineDisplay.orFalse())
        chartView.setShowSlLine(KLineSettingHolder.settingData?.slLineDisplay.orFalse())
        chartView.setDrawPositionLine(KLineSettingHolder.settingData?.positionLineDisplay.orFalse())
        chartView.setOnCrossMoveListener { _, point, index, isSelected, isLeft, _ ->
            onCrossMoved(chartView, point, index, isSelected, isLeft)
        }

        // Both info stubs bind only on their first inflation. The floating panel copies the
        // locale's direction, RTL for Arabic and LTR otherwise.
        binding.viewStubInfo.setOnInflateListener { _, inflated ->
            if (landInfoBinding == null) {
                landInfoBinding = LandInfoBinding.bind(inflated)
                if (LocaleHelper.isArabic()) {
                    landInfoBinding?.layoutInfo?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    landInfoBinding?.layoutInfo?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }
        }
        binding.viewStubInfoAlt.setOnInflateListener { _, inflated ->
            if (landInfoBindingAlt == null) {
                landInfoBindingAlt = LandInfoBindingAlt.bind(inflated)
            }
        }

        // Requests the next history page when the user reaches the left edge (x == 0) in
        // landscape. isLandRequestLoadMore is set before the call, so repeated scroll callbacks at
        // x == 0 do not send duplicate requests.
        chartView.setOnScreenScrollChangeListener { x, _, symbol ->
            // 滑到最左侧时请求下一页
            if (!getKlineViewModel().isScreenPortrait && x == 0 &&
                !getKlineViewModel().isLandRequestLoadMore && getKlineViewModel().isLandEnableLoadMore
            ) {
                Logger8.info("LandKlineChartNewFragment", "横屏分页请求开始")
                getKlineViewModel().isLandRequestLoadMore = true
                getKlineViewModel().symbolsChart(true, true, false, symbol)
            }
        }
        // 拖动止盈止损
        chartView.setOnTakeProfitStopLossChanged(object : TakeProfitStopLossListener {
            override fun onLineMoved(newPrice: Float, type: Int) {
                Logger8.info("LandKlineChartNewFragment", "onTakeProfitStopLossChanged price:$newPrice type:$type")

                if (!getKlineViewModel().isTpSlPriceValidate(newPrice.toString(), type == 0)) {
                    ToastUtils.show(getKlineViewModel().tpSlToastTipStr(type == 0, requireActivity()))
                    chartView.resetMoveAbelLine()
                    return
                }

                val isTp = type == 0
                // Digits default to 2 without data, and the formatted string is what both the
                // dialog and the request use, so the user confirms exactly the value that is sent.
                val strPrice = newPrice.asPriceOrDash(getKlineViewModel().data?.digits ?: 2, true)
                val title = if (isTp) {
                    getString(R.string.confirm_to_take_profit) + "\n" +
                            getString(R.string.take_profit_price) + ":" + strPrice
                } else {
                    getString(R.string.confirm_to_stop_loss) + "\n" +
                            getString(R.string.stop_loss_price) + ":" + strPrice
                }
                showCenterActionDialog(
                    getString(R.string.use_dragn_drop_loss),
                    title,
                    getString(R.string.no),
                    getString(R.string.yes_confirm),
                    {
                        chartView.resetMoveAbelLine()
                    }
                ) {
                    val model = getKlineViewModel().shareOrderData
                    if (model != null) {
                        if (isTp) {
                            getKlineViewModel().setTakeProfitOrStopLoss(strPrice, model.sl.ifNull("0"), model)
                        } else {
                            getKlineViewModel().setTakeProfitOrStopLoss(model.tp.ifNull("0"), strPrice, model)
                        }
                    }
                }
            }

            // Hides the position tip while the user drags. Without product data an empty
            // ShareProductData is used, and all amounts pass to convertProfit as strings.
            override fun estimatePnl(profit: Float, price: Float, profitText: String, entrySize: String): String {
                binding.tvPositionTip.visibility = View.GONE
                return ShareDataManager.convertProfit(
                    getKlineViewModel().data ?: ShareProductData(),
                    price.toString(),
                    profitText,
                    entrySize,
                    profit.toString()
                ).formatAmount()
            }

            // TP, SL and order line selections share the one-shot flag, so whichever is selected
            // first shows the tip and later selections leave it alone.
            override fun onTpLineSelected() {
                Logger8.info("LandKlineChartNewFragment", "onTPLineClick")
                if (!positionLineClicked) {
                    positionLineClicked = true
                    binding.tvPositionTip.visibility = View.VISIBLE
                }
            }

            override fun onSlLineSelected() {
                Logger8.info("LandKlineChartNewFragment", "onSLLineClick")
                if (!positionLineClicked) {
                    positionLineClicked = true
                    binding.tvPositionTip.visibility = View.VISIBLE
                }
            }

            override fun onOrderLineSelected() {
                Logger8.info("LandKlineChartNewFragment", "onPositionLineClick")
                if (!positionLineClicked) {
                    positionLineClicked = true
                    binding.tvPositionTip.visibility = View.VISIBLE
                }
            }

            // Confirming sends "0" for take-profit and keeps the current stop-loss. The tracking
            // event is sent only when there is a shared order.
            override fun onTpCancelClick() {
                // 取消止盈
                Logger8.info("LandKlineChartNewFragment", "onCancelTp")
                showCenterActionDialog(
                    getString(R.string.confirm),
                    getString(R.string.cancel_take_profit),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null
                ) {
                    val model = getKlineViewModel().shareOrderData
                    if (model != null) {
                        getKlineViewModel().setTakeProfitOrStopLoss("0", model.sl.ifNull("0"), model)
                        trackCancelTpSl("TP")
                    }
                }
            }

            // Mirror of the take-profit case: stop-loss becomes "0" and take-profit is kept.
            override fun onSlCancelClick() {
                // 取消止损
                Logger8.info("LandKlineChartNewFragment", "onCancelSp")
                showCenterActionDialog(
                    getString(R.string.confirm),
                    getString(R.string.cancel_stop_loss),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null
                ) {
                    val model = getKlineViewModel().shareOrderData
                    if (model != null) {
                        getKlineViewModel().setTakeProfitOrStopLoss(model.tp.ifNull("0"), "0", model)
                        trackCancelTpSl("SL")
                    }
                }
            }
        })

        // 初始化画线控制view
        val drawView = binding.drawView
        // The draw overlay gets its saved shape config, a callback that persists config changes,
        // the current symbol, the shared drawing data manager, the chart it maps coordinates
        // against, and the price digits (2 when there is no data).
        drawView.visibility = if (!getKlineViewModel().isShowDraw) View.GONE else View.VISIBLE
        drawView.setLightTheme(AppInfo.isLightTheme())
        drawView.initConfig(SpManager.getDrawToolShape())
        drawView.drawConfigSave = { createDrawToolShapeCallback(it) }
        drawView.pairName = getKlineViewModel().symbol
        drawView.setDataManager(getKlineViewModel().drawDataManager)
        drawView.setKChartView(binding.kChartView)
        drawView.digits = getKlineViewModel().data?.digits ?: 2
        drawView.showBottomLayout = {
            setShowBottomLayoutHandler(it)
        }
    }

    /**
     * Does nothing when the crosshair is disabled or the tips style is hidden. The timestamp is in
     * seconds, so "000" is appended to get milliseconds, and the offset in hours is subtracted.
     * Example: 1700000000 with offset 8 becomes 1700000000000 − 28800000 = 1699971200000.
     */
    private fun onCrossMoved(view: KChartView, point: Any?, index: Int, isUserSelected: Boolean, isLeft: Boolean) {
        if (!view.isEnableCrossLine()) return
        if (getKlineViewModel().tipsStyle == KLineTipsStyle.hiddenStyle()) return
        val entity = point as? KLineEntity
        Logger8.debug("LandKlineChartNewFragment", "onCrossMoved index:$index, closePrice:${entity?.closePrice}")
        val timeZone = AppInfo.getTimeZoneOffset()
        // 时间戳为秒，转毫秒后减去时区偏移
        val nowStamp = "${entity?.timestamp}000".toLongCatching() - timeZone * 3600000
        // The floating style uses the first info stub; any other style uses the alternate one.
        // Making a stub visible inflates it on first use.
        if (getKlineViewModel().tipsStyle == KLineTipsStyle.floatingStyle()) {
            binding.viewStubInfo.visibility = if (!isUserSelected) View.GONE else View.VISIBLE
            updateKLineInfo(entity, nowStamp, isUserSelected, isLeft)
        } else {
            binding.viewStubInfoAlt.visibility = if (!isUserSelected) View.GONE else View.VISIBLE
            updateKLineInfoAlt(entity, nowStamp, isUserSelected)
        }
    }

    /**
     * Returns until the floating panel is bound. Its gravity is START when isLeft is false and END
     * when true. Change = close − prevClose, and percent = change ÷ prevClose at 4 decimals × 100.
     * Example: close 1.1050, prevClose 1.1000 gives 0.0050 and 0.45%.
     */
    private fun updateKLineInfo(chartsBean: KLineEntity?, nowStamp: Long, isUserSelected: Boolean, isLeft: Boolean) {
        binding.viewStubInfo.visibility = if (isUserSelected) View.VISIBLE else View.GONE
        if (landInfoBinding == null) return
        landInfoBinding?.layoutInfo?.visibility = if (isUserSelected) View.VISIBLE else View.GONE
        if (isUserSelected) {
            val params = landInfoBinding?.layoutInfo?.layoutParams as? FrameLayout.LayoutParams
            if (params != null) {
                params.gravity = if (!isLeft) Gravity.START else Gravity.END
                landInfoBinding?.layoutInfo?.layoutParams = params
            }
        }
        landInfoBinding?.tvTime?.text = DateUtils.formatTimestamp(nowStamp, "dd/MM/yyyy HH:mm")
        landInfoBinding?.tvOpen?.text = chartsBean?.open.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBinding?.tvHigh?.text = chartsBean?.high.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBinding?.tvLow?.text = chartsBean?.low.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBinding?.tvClose?.text = chartsBean?.close.asPriceOrDash(getKlineViewModel().digits, true)
        // Without a candle, every change field shows "--" in the neutral color and the amplitude
        // shows "0.0".
        if (chartsBean == null) {
            landInfoBinding?.tvChange?.text = "--"
            landInfoBinding?.tvChangePercent?.text = "--"
            landInfoBinding?.tvChange?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBinding?.tvChangePercent?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBinding?.tvAmplitude?.text = "0.0"
            return
        }
        val close = chartsBean.close.toString().asValueOrEmpty()
        val prevClose = chartsBean.prevClose?.toString().asValueOrEmpty()
        val high = chartsBean.high.toString().asValueOrEmpty()
        val low = chartsBean.low.toString().asValueOrEmpty()
        val open = chartsBean.open.toString().asValueOrEmpty()
        if (prevClose.isNotEmpty()) {
            val diff = close.mathSub(prevClose)
            landInfoBinding?.tvChange?.text = diff.formatPrice(getKlineViewModel().digits, true)
            val rate = diff.mathDiv(prevClose, 4).mathMul("100")
            landInfoBinding?.tvChangePercent?.text = rate.formatNumber(2, false, "0.00") + "%"
            val diffValue = diff.toDoubleCatching()
            landInfoBinding?.tvChange?.setTextColorInt(
                if (diffValue > 0.0) KlineColors.getUpColor()
                else if (diffValue < 0.0) KlineColors.getDownColor()
                else KlineColors.getNeutralColor()
            )
            val rateValue = rate.toDoubleCatching()
            landInfoBinding?.tvChangePercent?.setTextColorInt(
                if (rateValue > 0.0) KlineColors.getUpColor()
                else if (rateValue < 0.0) KlineColors.getDownColor()
                else KlineColors.getNeutralColor()
            )
        } else {
            landInfoBinding?.tvChange?.text = "--"
            landInfoBinding?.tvChangePercent?.text = "--"
            landInfoBinding?.tvChange?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBinding?.tvChangePercent?.setTextColorInt(KlineColors.getNeutralColor())
        }
        // 振幅 = (高 - 低) / 开 * 100
        val amplitude = (if (open.toDoubleCatching() == 0.0) "0.0" else high.mathSub(low).mathDiv(open, 4))
            .mathMul("100").formatNumber(2, false, "0.00") + "%"
        landInfoBinding?.tvAmplitude?.text = amplitude
    }

    /**
     * Same values and formulas as updateKLineInfo for the alternate panel. While a candle is
     * selected, the interval row is made INVISIBLE, which keeps its space in the layout.
     */
    fun updateKLineInfoAlt(chartsBean: KLineEntity?, nowStamp: Long, isUserSelected: Boolean) {
        if (landInfoBindingAlt == null) return
        binding.rvInterval.visibility = if (isUserSelected) View.INVISIBLE else View.VISIBLE
        landInfoBindingAlt?.layoutInfo?.visibility = if (isUserSelected) View.VISIBLE else View.GONE
        landInfoBindingAlt?.tvTime?.text = DateUtils.formatTimestamp(nowStamp, "dd/MM/yyyy HH:mm")
        landInfoBindingAlt?.tvOpen?.text = chartsBean?.open.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBindingAlt?.tvHigh?.text = chartsBean?.high.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBindingAlt?.tvLow?.text = chartsBean?.low.asPriceOrDash(getKlineViewModel().digits, false)
        landInfoBindingAlt?.tvClose?.text = chartsBean?.close.asPriceOrDash(getKlineViewModel().digits, true)
        if (chartsBean == null) {
            landInfoBindingAlt?.tvChange?.text = "--"
            landInfoBindingAlt?.tvChangePercent?.text = "--"
            landInfoBindingAlt?.tvChange?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBindingAlt?.tvChangePercent?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBindingAlt?.tvAmplitude?.text = "0.0"
            return
        }
        val close = chartsBean.close.toString().asValueOrEmpty()
        val prevClose = chartsBean.prevClose?.toString().asValueOrEmpty()
        val high = chartsBean.high.toString().asValueOrEmpty()
        val low = chartsBean.low.toString().asValueOrEmpty()
        val open = chartsBean.open.toString().asValueOrEmpty()
        if (prevClose.isNotEmpty()) {
            val diff = close.mathSub(prevClose)
            landInfoBindingAlt?.tvChange?.text = diff.formatPrice(getKlineViewModel().digits, true)
            val rate = diff.mathDiv(prevClose, 4).mathMul("100")
            landInfoBindingAlt?.tvChangePercent?.text = rate.formatNumber(2, false, "0.00") + "%"
            val diffValue = diff.toDoubleCatching()
            landInfoBindingAlt?.tvChange?.setTextColorInt(
                if (diffValue > 0.0) KlineColors.getUpColor()
                else if (diffValue < 0.0) KlineColors.getDownColor()
                else KlineColors.getNeutralColor()
            )
            val rateValue = rate.toDoubleCatching()
            landInfoBindingAlt?.tvChangePercent?.setTextColorInt(
                if (rateValue > 0.0) KlineColors.getUpColor()
                else if (rateValue < 0.0) KlineColors.getDownColor()
                else KlineColors.getNeutralColor()
            )
        } else {
            landInfoBindingAlt?.tvChange?.text = "--"
            landInfoBindingAlt?.tvChangePercent?.text = "--"
            landInfoBindingAlt?.tvChange?.setTextColorInt(KlineColors.getNeutralColor())
            landInfoBindingAlt?.tvChangePercent?.setTextColorInt(KlineColors.getNeutralColor())
        }
        val amplitude = (if (open.toDoubleCatching() != 0.0) high.mathSub(low).mathDiv(open, 4) else "0.0")
            .mathMul("100").formatNumber(2, false, "0.00") + "%"
        landInfoBindingAlt?.tvAmplitude?.text = amplitude
    }

    private fun createDrawToolShapeCallback(shape: DrawToolShape) {
        SpManager.setDrawToolShape(shape)
    }

    /**
     * When the toolbar opens, its color and width are synced to the drawing being edited, falling
     * back to the defaults.
     */
    private fun setShowBottomLayoutHandler(showBottomLayout: Boolean) {
        if (showBottomLayout) {
            val currentLineDrawView = binding.drawView.currentLineDrawView
            binding.drawingToolbar.setData(
                currentLineDrawView?.style?.color ?: DrawToolsConfig.getDefaultColor(),
                currentLineDrawView?.style?.lineWidth ?: DrawToolsConfig.getDefaultWidth(),
                LineStyles.LineStyle3,
                true
            )
        }
        binding.dragToolbarLayout.isVisible = showBottomLayout
    }

    /**
     * The dialog and the two in-layout loading views are toggled together, so showing and hiding
     * stay paired.
     */
    fun showLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoadDialogForTouchPenetrate()
        } else hideLoadDialog()
        binding.pbLoading.visibleOrGone(isShowLoading)
        binding.viewLoading.visibleOrGone(isShowLoading)
    }

    /**
     * Candle colors use the same first/second pair that updateTimeShareColors chooses from.
     */
    fun updateChartStyle() {
        binding.kChartView.setKlineStyle(getKlineViewModel().klineStyle)
        binding.kChartView.setVibrationEnabled(getKlineViewModel().isVibrate)
        binding.kChartView.setCandleColor(
            getKlineViewModel().currentColorStylePair.first,
            getKlineViewModel().currentColorStylePair.second
        )
    }

    /**
     * Base height is the screen height minus 102dp. Each sub-indicator beyond the first adds one
     * child height. Example: 3 sub-indicators with an 80px child height add 160px. With
     * isChangeSubChild, a posted smooth scroll brings the chart's bottom into view after layout.
     */
    fun updateChartHeight(isChangeSubChild: Boolean = false) {
        val realHeight = DimensionUtils.getScreenHeight(requireActivity()) - 102.dp2px()

        val layoutParams = binding.kChartView.layoutParams
        // 每多一个副图指标增加一个子视图高度
        layoutParams.height = if (getKlineViewModel().subIndicatorList.size > 1) {
            realHeight + ((getKlineViewModel().subIndicatorList.size - 1) * getChildHeight()).toInt()
        } else realHeight
        binding.kChartView.layoutParams = layoutParams
        if (isChangeSubChild) {
            binding.scrollView.post {
                // 将Y轴滚动到底部
                binding.scrollView.smoothScrollTo(0, binding.kChartView.bottom)
            }
        }
    }

    /**
     * A null argument falls back to whether a one-tap order request is pending. That flag is
     * cleared afterwards in either case. Dragged lines reset because the order data behind them
     * may have changed.
     */
    fun refreshOrderData(isForceUpdatePositionToFirst: Boolean? = null) {
        Logger8.info("LandKlineChartNewFragment", "横屏-刷新持仓订单列表 isScreenPortrait:${getKlineViewModel().isScreenPortrait}")
        if (getKlineViewModel().isScreenPortrait) return
        val isUpdateDefaultOrder = isForceUpdatePositionToFirst ?: getOneTapOrderViewModel().isRequestOneTapOrder
        getKlineViewModel().initOrderData(isUpdateDefaultOrder)
        binding.kChartView.setOrderData(getKlineViewModel().orderData)
        binding.kChartView.resetMoveAbelLine()
        getOneTapOrderViewModel().isRequestOneTapOrder = false
    }

    /**
     * The periodic timer is stopped before the new period is requested.
     */
    fun switchToChartPeriod() {
        getKlineViewModel().stopTimerRequest()
        getKlineViewModel().switchChartPeriod(true)
    }

    /**
     * Returns an empty list while the no-data view is visible; otherwise the trailing keepCount
     * candles, or all of them when keepCount is 0. The zoom is saved before the layout switch, and
     * the list is posted afterwards.
     */
    fun exitFullScreen() {
        // 关闭横屏前 把当前K线数据带回竖屏
        val list =
            if (binding.viewStubNoData.visibility == View.VISIBLE) arrayListOf<KLineEntity>() else
                if (keepCount == 0) {
                    klineAdapter.getDataList()
                } else {
                    klineAdapter.getDataList().takeLast(keepCount)
                }
        getKlineViewModel().klineScale = binding.kChartView.getmScaleX()
        (activity as? KLineActivity)?.switchLayout(false)
        getKlineViewModel().screenChangeRefreshLiveData.postValue(list)
    }

    /**
     * The title is set only when it is non-empty, and both actions are optional, so a null action
     * just closes the dialog.
     */
    fun showCenterActionDialog(
        title: String? = null,
        content: CharSequence,
        startText: CharSequence,
        endText: CharSequence,
        startAction: (() -> Unit)? = null,
        endAction: (() -> Unit)? = null
    ) {
        CenterActionDialog
            .Builder(requireActivity())
            .apply {
                if (!title.isNullOrEmpty()) {
                    setTitle(title)
                }
            }
            .setContent(content)
            .setStartText(startText)
            .setEndText(endText)
            .setOnStartListener {
                startAction?.invoke()
            }
            .setOnEndListener {
                endAction?.invoke()
            }
            .build()
            .showDialog()
    }

    /**
     * Toggles from the overlay's current visibility and writes the result to both the view model
     * and preferences. Returns the new state for the menu.
     */
    private fun onShowDrawClick(): Boolean {
        var isShowDraw = false
        if (binding.drawView.visibility == View.VISIBLE) {
            // 关闭
            getKlineViewModel().isShowDraw = false
            binding.drawView.visibility = View.GONE
        } else {
            getKlineViewModel().isShowDraw = true
            binding.drawView.visibility = View.VISIBLE
            isShowDraw = true
        }
        SpManager.setShowDrawLine(isShowDraw)
        return isShowDraw
    }

    /**
     * Flips continuous drawing, shows a matching toast and returns the new state.
     */
    private fun onKeepDrawClick(): Boolean {
        val isContinuation: Boolean
        if (binding.drawView.continuation) {
            // 取消连续绘制
            ToastUtils.show(getString(R.string.continuous_drawing_canceled))
            isContinuation = false
            binding.drawView.continuation = false
        } else {
            // 启动连续绘制
            ToastUtils.show(getString(R.string.continuous_drawing_is_enabled))
            isContinuation = true
            binding.drawView.continuation = true
        }
        return isContinuation
    }

    /**
     * Shows the toolbar first. A null or unmapped type leaves the current drawing type unchanged.
     * These names match the ones updateDrawHint maps.
     */
    private fun onDrawingItemClick(it: DrawingBean2?) {
        binding.dragToolbarLayout.visibility = View.VISIBLE
        when (it?.drawToolsType) {
            "Markets_Kline_DrawHorizontalLine" -> {
                // 水平直线
                binding.drawView.setCurrentType(DrawType.HorizontalStraightLine)
            }
            "Markets_Kline_DrawBezier" -> {
                // 画笔
                binding.drawView.setCurrentType(DrawType.Bezier)
            }
            "Markets_Kline_DrawTrendline" -> {
                // 趋势线
                binding.drawView.setCurrentType(DrawType.TrendLine)
            }
            "Markets_Kline_DrawRectangle" -> {
                // 矩形
                binding.drawView.setCurrentType(DrawType.Rect)
            }
            "Markets_Kline_DrawRays" -> {
                // 射线
                binding.drawView.setCurrentType(DrawType.Ray)
            }
            "Markets_Kline_DrawVerticalLine" -> {
                // 垂直线
                binding.drawView.setCurrentType(DrawType.VerticalSegment)
            }
            "Markets_Kline_DrawParallelLines" -> {
                // 平行线
                binding.drawView.setCurrentType(DrawType.ParallelLine)
            }
        }
    }

    /**
     * Entering drawing mode disables the crosshair and scrolls to the top. Leaving it re-enables
     * the crosshair and hides the hint and toolbar. Both directions clear the info panels.
     */
    private fun onSwitchMenu(it: Boolean) {
        binding.drawView.drawToolsOpen = it
        binding.kChartView.setShowCrossLineUntilTouch(false)
        binding.kChartView.setInDrawingStatue(it) // 当前是否处于画线状态
        landInfoBinding?.let { info -> info.layoutInfo?.visibility = View.GONE }
        landInfoBindingAlt?.let { info -> info.layoutInfo?.visibility = View.GONE }
        binding.rvInterval.visibility = View.VISIBLE
        if (it) {
            binding.kChartView.setEnableCrossLine(false)
            binding.scrollView.smoothScrollTo(0, 0) // 将Y轴滚动到顶部
        } else {
            binding.kChartView.setEnableCrossLine(true)
            binding.viewStubDrawHint.visibility = View.GONE
            binding.dragToolbarLayout.visibility = View.GONE
        }
    }

    /**
     * Routes by indicator kind and reports the tap. A null item or any other type is ignored.
     */
    private fun onMainItemClick(mainBean: MainBean?) {
        when (val item = mainBean?.mainType) {
            is SubIndicatorType -> {
                getKlineViewModel().reportIndicatorBuryPoint("Sub", item.showName)
                // 切换 副图指标
                toggleSubIndicator(item)
                binding.drawMenuView.changeSubSelected(getKlineViewModel().subIndicatorList)
            }

            is MainIndicatorType -> {
                getKlineViewModel().reportIndicatorBuryPoint("Main", item.showName)
                // 切换 主图指标
                toggleMainIndicator(item)
                binding.drawMenuView.changeMainSelected(getKlineViewModel().mainIndicatorList)
            }
        }
    }

    /**
     * Toggles membership in the shared list, capped at 6: adding a seventh drops the oldest.
     * Example: [A,B,C,D,E,F] plus G gives [B,C,D,E,F,G]. Only additions reach the adapter, so it
     * can compute the new indicator.
     */
    fun toggleSubIndicator(klineOtherEnum: SubIndicatorType) {
        val selectedList = getKlineViewModel().subIndicatorList

        if (selectedList.contains(klineOtherEnum)) {
            selectedList.remove(klineOtherEnum)
        } else {
            if (selectedList.size >= 6) {
                selectedList.removeAt(0) // 达到6种时移除第一个
            }
            selectedList.add(klineOtherEnum)
            klineAdapter.addSubIndicator(klineOtherEnum)
        }
        updateChartHeight(true)
        updateSubIndicators()
    }

    fun updateSubIndicators() {
        binding.kChartView.setKlineChild(getKlineViewModel().subIndicatorList)
    }

    /**
     * Same toggle with a cap of 5. The argument must be a MainIndicatorType because of the cast;
     * onMainItemClick only passes that type.
     */
    fun toggleMainIndicator(klineMainEnum: ChildDrawKey) {
        val mainList = getKlineViewModel().mainIndicatorList
        if (mainList.contains(klineMainEnum)) {
            mainList.remove(klineMainEnum)
        } else {
            if (mainList.size >= 5) {
                mainList.removeAt(0) // 达到5种时移除第一个
            }
            val mainIndicator = klineMainEnum as MainIndicatorType
            mainList.add(mainIndicator)
            klineAdapter.addMainIndicator(mainIndicator)
        }
        updateMainIndicators()
    }

    fun updateMainIndicators() {
        binding.kChartView.setKlineMainChild(getKlineViewModel().mainIndicatorList)
    }

    /**
     * Restores the overlay visibility and menu contents. If draw tools were open before, the
     * crosshair and info panels are turned off so drawing taps reach the overlay.
     */
    fun initDrawState() {
        binding.drawView.visibility = if (getKlineViewModel().isShowDraw) View.VISIBLE else View.GONE
        binding.drawMenuView.setSelectShowDrawView(getKlineViewModel().isShowDraw)
        binding.drawMenuView.setDrawingDataList(getKlineViewModel().drawingList)
        binding.drawMenuView.setMainDataList(
            getKlineViewModel().chartTypeDataList,
            getKlineViewModel().mainIndicatorList,
            getKlineViewModel().subIndicatorList
        )
        if (!getKlineViewModel().isClickDrawSwitch) {
            binding.drawMenuView.showMainView()
            binding.drawView.drawToolsOpen = false
        } else {
            binding.kChartView.setEnableCrossLine(false)
            binding.kChartView.setShowCrossLineUntilTouch(false)
            landInfoBinding?.let { it.layoutInfo?.visibility = View.GONE }
            landInfoBindingAlt?.let { it.layoutInfo?.visibility = View.GONE }
            binding.rvInterval.visibility = View.VISIBLE
            binding.drawView.drawToolsOpen = true
        }
    }

    /**
     * Bounds are set because setCompoundDrawables draws nothing without them. The close icon sits
     * on the left for Arabic and on the right otherwise.
     */
    fun initCloseIcon() {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.draw_bitmap2_close16x16_c731e1e1e_c61ffffff)
        drawable?.setBounds(0, 0, 8.dp2px(), 8.dp2px())
        if (LocaleHelper.isArabic()) {
            binding.tvPositionTip.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding.tvPositionTip.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Returns if the activity is gone or the fragment is no longer attached. Any exception while
     * building or showing the dialog is reported instead of being thrown.
     */
    private fun showSymbolSearchDialog() {
        try {
            val fragmentActivity = activity
            if (fragmentActivity == null || fragmentActivity.isDestroyed || fragmentActivity.isFinishing || !isAdded || isDetached) {
                return
            }
            val dialog = StartSymbolSearchDialog
                .Builder(fragmentActivity)
                .apply {
                    setDismissOnTouchOutside(false)
                    setDestroyOnDismiss(true)
                    setEnableDrag(false)
                    setMoveUpToKeyboard(true)
                }
                .setOnSelectItem { shareProductData ->
                    onSymbolSelected(fragmentActivity, shareProductData)
                }
                .setOnFollowClick { isCancel, symbol ->
                    updateOptionalState(fragmentActivity, this@LandKlineChartNewFragmentMain, isCancel, symbol)
                }
                .build()
            symbolSearchDialog = dialog
            dialog?.show()
        } catch (e: Exception) {
            ErrorReporter2.getInstance().report(Exception("LandKlineChartNewFragment.showSearchDialog e" + e.message))
        }
    }

    /**
     * The dialog is dismissed and the product switched inside the view lifecycle's scope, so the
     * work is cancelled if the view is destroyed.
     */
    private fun onSymbolSelected(activity: FragmentActivity, shareProductData: ShareProductData) {
        if (!activity.isDestroyed && !activity.isFinishing && isAdded && !isDetached) {
            viewLifecycleOwner.lifecycleScope.launch {
                symbolSearchDialog?.dismiss()
                getKlineViewModel().switchProduct(shareProductData)
            }
        }
    }

    /**
     * Recomputes whether the current symbol is in the optional list, stores that on the draw view
     * model and asks it to refresh.
     */
    private fun updateOptionalState(activity: FragmentActivity, fragment: LandKlineChartNewFragmentMain, isCancel: Boolean, pairName: String) {
        if (!activity.isDestroyed && !activity.isFinishing && fragment.isAdded && !fragment.isDetached) {
            val model = fragment.getDrawViewModel()
            // 当前品种是否已在自选列表中
            val isSelected = ShareDataManager.getOptionalList().any {
                it.symbol == fragment.getKlineViewModel().symbol
            }
            model.isAddOptional = isSelected
            fragment.getDrawViewModel().refreshOptional()
        }
    }

    /**
     * A new dialog is built on each call and destroyed on dismiss, so the settingsDialog field
     * holds the latest one.
     */
    fun showSettingsDialog() {
        val dialog = LandDrawerKChartSettingsDialog.DialogFactory(requireActivity())
            .apply { setEnableDrag(false); setDestroyOnDismiss(true) }
            .buildDialog()
        settingsDialog = dialog
        dialog?.setOnLineSelect { type, isChecked ->
            trackLineToggle(type, isChecked)
        }
        settingsDialog?.show()
        AnalyticsHelper.logEvent(
            "trade_kline_settings_button_click",
            bundleOf(
                "Account_type" to KLineActivity.getPointAccountType(),
                "Mode" to "Lite-horizontal"
            )
        )
    }

    /**
     * Types 0–4 map to Ask, Bid, Open (position), TP and SL. Each one updates the chart and the
     * in-memory setting, which onDestroyView persists. Any other type changes nothing but still
     * logs with empty Line and Toggle values.
     */
    private fun trackLineToggle(type: Int, isChecked: Boolean) {
        var status = ""
        var lineType = ""
        when (type) {
            0 -> {
                binding.kChartView.setShowBuyLine(isChecked)
                KLineSettingHolder.settingData?.askLineDisplay = isChecked
                lineType = "Ask"
                status = if (isChecked) {
                    "On"
                } else {
                    "Off"
                }
            }

            1 -> {
                binding.kChartView.setShowSellLine(isChecked)
                KLineSettingHolder.settingData?.bidLineDisplay = isChecked
                lineType = "Bid"
                status = if (isChecked) {
                    "On"
                } else {
                    "Off"
                }
            }

            2 -> {
                binding.kChartView.setDrawPositionLine(isChecked)
                KLineSettingHolder.settingData?.positionLineDisplay = isChecked
                lineType = "Open"
                status = if (isChecked) {
                    "On"
                } else {
                    "Off"
                }
            }

            3 -> {
                binding.kChartView.setShowTpLine(isChecked)
                KLineSettingHolder.settingData?.tpLineDisplay = isChecked
                lineType = "TP"
                status = if (isChecked) {
                    "On"
                } else {
                    "Off"
                }
            }

            4 -> {
                binding.kChartView.setShowSlLine(isChecked)
                KLineSettingHolder.settingData?.slLineDisplay = isChecked
                lineType = "SL"
                status = if (isChecked) {
                    "On"
                } else {
                    "Off"
                }
            }
        }
        val map = Bundle().apply {
            putString("Account_type", KLineActivity.getPointAccountType())
            putString(
                "Mode",
                "Lite-horizontal"
            )
            putString("Line", lineType)
            putString("Toggle", status)
        }
        AnalyticsHelper.logEvent("trade_kline_settings_line_button_click", map)
    }

    /**
     * Clears the stub bindings, stores the zoom, unregisters from EventBus and saves the chart
     * settings.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        landInfoBinding = null
        landInfoBindingAlt = null
        drawHintBinding = null
        // 记录K线缩放率
        getKlineViewModel().klineScale = binding.kChartView.getmScaleX()
        EventBus.getDefault().unregister(this)
        getKlineViewModel().updateAndSaveKLineSettingData()
    }

    /**
     * EventBus throws when the same subscriber registers twice, hence the check. Draw-hint and
     * paging state are reset for the new view.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        lastDrawName = ""
        keepCount = 0
        // 横屏加载更多
        getKlineViewModel().isLandEnableLoadMore = true
        getKlineViewModel().isLandRequestLoadMore = false
    }

    /**
     * Measures the current text with a fresh Paint at the view's text size and adds the padding in
     * dp. Example: 120px of text plus 10dp.
     */
    private fun setTextMinWidth(view: TextView, defaultSpace: Int) {
        val text = view.text.toString()
        val textSize = view.textSize
        val paint = Paint()
        paint.textSize = textSize
        view.minWidth = paint.measureText(text).toInt() + defaultSpace.dp2px()
    }

    private fun getOrderListDialog(): BottomListDialog {
        return orderSelectDialog
    }

    /**
     * One grid column per interval keeps all tabs in a single row. Without a saved interval, "15m"
     * is restored without reloading. Taps are ignored during a drag.
     */
    private fun initIntervalList() {
        binding.rvInterval.layoutManager =
            GridLayoutManager(requireActivity(), getKlineViewModel().landIntervalList.size)
        binding.rvInterval.overScrollMode = View.OVER_SCROLL_NEVER
        binding.rvInterval.adapter = getIntervalAdapter()
        getIntervalAdapter().setList(getKlineViewModel().landIntervalList)
        val defaultInterval = SpManager.getChartInterval("15m")
        selectInterval(defaultInterval, false)
        updateSubIndicators()
        updateMainIndicators()

        getIntervalAdapter().setOnItemClickListener { _, _, position ->
            if (binding.kChartView.isDragging()) {
                return@setOnItemClickListener
            }
            val item = getIntervalAdapter().getItem(position) as String
            selectInterval(item, true)
        }
    }

    /**
     * Delivered on the main thread. A product switch clears the tips and updates the symbol. An
     * order-success message refreshes orders, and a goods-success message updates both view models
     * in landscape.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventTag: String) {
        Logger8.info("LandKlineChartNewFragment", "onMsgEvent 横屏-tag:$eventTag")
        when (eventTag) {
            "event_kline_switch_product" -> {
                binding.tvPositionTip.visibility = View.GONE
                binding.kChartView.setShowCrossLineUntilTouch(false)
                landInfoBinding?.let {
                    it.layoutInfo?.visibility = View.GONE
                }
                landInfoBindingAlt?.let {
                    it.layoutInfo?.visibility = View.GONE
                }
                binding.layoutHeader.tvSymbol.text =
                    getKlineViewModel().data?.baseSymbol.asValueOrEmpty()
            }

            "data_success_order" -> {
                // 订单信息获取成功 刷新订单数据
                Logger8.info(
                    "LandKlineChartNewFragment",
                    "land-----DATA_SUCCESS_ORDER"
                )
                refreshOrderData()
            }

            "data_success_goods" -> {
                Logger8.info("LandKlineChartNewFragment", "横屏-刷新产品数据 isScreenPortrait:${getKlineViewModel().isScreenPortrait}")
                if (getKlineViewModel().isScreenPortrait) return
                getKlineViewModel().updateData()
                getOneTapOrderViewModel().updateData()
            }
        }
    }

    /**
     * Tag "2001" forces the default order choice; the other listed tags refresh without forcing,
     * which overrides the pending one-tap flag. Unlisted tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWsEvent(event: WsEvent) {
        Logger8.info(
            "LandKlineChartNewFragment",
            "onWsEvent 竖屏-tag:${event.tag}"
        )
        when (event.tag) {
            "2001" -> {
                refreshOrderData(true)
            }

            "2000",
            "2002",
            "2006",
            "2102",
            "2104",
            "2105" -> {
                refreshOrderData(false)
            }

            else -> {
            }
        }
    }

    companion object {
        fun newInstance(): LandKlineChartNewFragment {
            return LandKlineChartNewFragment()
        }
    }
}
