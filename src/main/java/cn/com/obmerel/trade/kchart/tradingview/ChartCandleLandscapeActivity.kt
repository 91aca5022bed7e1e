/*
 * Shows a landscape candle chart for one product in a WebView loaded from a bundled asset page.
 * The page URL carries the account, product and display settings as query parameters. A
 * TradingViewBridge, exposed to the page scripts, carries data both ways: this activity fills its
 * order list, pushes quotes and selections into it, and handles its drag callbacks with confirm
 * dialogs that call orderViewModel.modifyOrder. initView reads the chartBean fields that initParam
 * fills from the intent, so initParam must run first. onDestroy posts the final interval and
 * settings on the event bus, then saves and clears the shared settings.
 */
package cn.com.obmerel.trade.kchart.tradingview

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.bean.DragAction
import cn.com.obmerel.common.view.popup.bean.TradingViewQuoteData
import cn.com.obmerel.common.view.popup.bean.TradingViewSettingData
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.trade.activity.ProductDetailsActivity
import cn.com.obmerel.trade.bean.HKLineChartNetBean
import cn.com.obmerel.trade.bean.KLineEvent
import cn.com.obmerel.util.GsonUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import kotlin.math.abs
import kotlin.math.pow
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountPrefs
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.AppDataManager
import unnamed.ChartCallbacks
import unnamed.ChartGlobals
import unnamed.DateUtils
import unnamed.DisplayCutoutUtils
import unnamed.EventBus
import unnamed.EventBusHolder
import unnamed.IntParser
import unnamed.LocaleUtils
import unnamed.MapUtils
import unnamed.OrderSelectPopup
import unnamed.OrderViewModel
import unnamed.PopupAlignment
import unnamed.PopupBuilder
import unnamed.DimensionUtils
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.Subscribe
import unnamed.TimeZoneUtils
import unnamed.TradingViewBridge
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.VauBridgeWebViewClient
import unnamed.ChartCandleLandscapeBinding
import unnamed.clickNoRepeat

class ChartCandleLandscapeActivity : BaseActivity(), ViewClickListener, ChartCallbacks {
    /**
     * Inflated on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy { ChartCandleLandscapeBinding.inflate(layoutInflater) }
    /**
     * Holds the symbol name, price digits and period position read from the intent in initParam;
     * the bridge and the page URL are built from it.
     */
    private val chartBean by lazy { HKLineChartNetBean() }
    private val orderViewModel: OrderViewModel by viewModels()
    private val orderPopup by lazy { OrderSelectPopup(this) }
    /**
     * Built on first use and captures chartBridge as it is at that moment, so it should first be
     * shown after initView has created the bridge.
     */
    private val settingPopup: TradingViewSettingPopup by lazy {
        PopupBuilder.PopupBuilderOptions(this)
            .setDismissOnTouchOutside(true)
            .setAlignment(PopupAlignment.Right)
            .asCustom(TradingViewSettingPopup(this, chartBridge)) as TradingViewSettingPopup
    }
    private val drawingPopup: TradingViewDrawingPopup by lazy {
        PopupBuilder.PopupBuilderOptions(this)
            .setDismissOnTouchOutside(true)
            .setAlignment(PopupAlignment.Right)
            .asCustom(TradingViewDrawingPopup(this, chartBridge)) as TradingViewDrawingPopup
    }
    /**
     * Matched by symbol from the app-wide product list; null when no product has that symbol. It
     * is looked up again on "data_success_goods".
     */
    var product: ShareProductData? = null
    var chartBridge: TradingViewBridge? = null
    /**
     * Interval code such as "30" or "4H", set in initView and turned back into an index in
     * onDestroy.
     */
    var interval = ""

    /**
     * Returns an empty id when logged out, so the page URL then gets an empty serverId.
     */
    private fun getServerId(): String = if (!AccountPrefs.isLoggedIn()) "" else AccountPrefs.serverId()

    /**
     * A tab index of -1 keeps whatever tab the popup last had.
     */
    fun showSettingPopup(selectedTab: Int) {
        if (selectedTab != -1) {
            settingPopup.stillOpenTabIndex = selectedTab
        }
        settingPopup.show()
    }

    fun reloadChart() {
        chartBridge?.reload()
    }

    /**
     * Maps the interval code to the analytics label. Minute codes gain an "M" ("5" gives "5M"),
     * "60" gives "1H", and "1M" gives "MN", so "1" and "1M" stay distinct. Unknown codes are
     * reported as "30M".
     */
    fun trackTimelineClick(interval: String) {
        val timeline = when (interval) {
            "0" -> "0"
            "1" -> "1M"
            "5" -> "5M"
            "15" -> "15M"
            "30" -> "30M"
            "60" -> "1H"
            "4H" -> "4H"
            "1D" -> "1D"
            "1W" -> "1W"
            "1M" -> "MN"
            else -> "30M"
        }
        AnalyticsHelper.trackEvent(
            "trade_kline_timeline_button_click",
            MapUtils.toMap(
                Pair("Account_type", ProductDetailsActivity.getAccountType()),
                Pair("Mode", "Pro-horizontal"),
                Pair("Timeline", timeline)
            )
        )
    }

    /**
     * Inverse of indexToInterval for the ten known codes; for example "4H" gives 6, which maps
     * back to "4H". Unknown codes give 4, the same "30" that indexToInterval uses as its fallback.
     */
    private fun intervalToIndex(interval: String): Int = when (interval) {
        "0" -> 0
        "1" -> 1
        "5" -> 2
        "15" -> 3
        "30" -> 4
        "60" -> 5
        "4H" -> 6
        "1D" -> 7
        "1W" -> 8
        "1M" -> 9
        else -> 4
    }

    /**
     * An index outside 0..9 falls back to "30". The default period position 1 from initParam gives
     * "1".
     */
    private fun indexToInterval(index: Int): String = when (index) {
        0 -> "0"
        1 -> "1"
        2 -> "5"
        3 -> "15"
        4 -> "30"
        5 -> "60"
        6 -> "4H"
        7 -> "1D"
        8 -> "1W"
        9 -> "1M"
        else -> "30"
    }

    /**
     * Clears the bridge's list first, so repeated calls never duplicate orders. When logged out
     * the list stays empty and the selection is not updated. Copy-trading orders come from
     * stOrders and are converted; other orders are added as they are. Only refresh = true asks the
     * bridge to redraw, which the "data_success_order" event uses.
     */
    private fun reloadOrders(refresh: Boolean = false) {
        chartBridge?.orders?.clear()
        if (!AccountPrefs.isLoggedIn()) return
        if (AccountPrefs.isCopyTrading()) {
            AppDataManager.instance.stOrders
                .filter { it.product == product?.symbol }
                .forEach { chartBridge?.orders?.add(convertToShareOrder(it)) }
        } else {
            AppDataManager.instance.orders
                .filter { it.symbol == product?.symbol }
                .forEach { chartBridge?.orders?.add(it) }
        }
        updateOrderSelection()
        if (refresh) {
            chartBridge?.refreshOrders()
        }
    }

    /**
     * Copies a copy-trading order into the ShareOrderData shape the bridge holds. orderIdDisplay
     * becomes order, the number used to match selections and drag actions. direction becomes cmd,
     * which showModifyOrderDialog reads to tell buy from sell. Null text fields go through
     * StringUtils.ifNull.
     */
    private fun convertToShareOrder(order: StShareOrderData): ShareOrderData {
        return ShareOrderData().apply {
            symbol = order.product
            this.order = order.orderIdDisplay
            orderId = order.orderId
            takeProfit = order.takeProfit
            stopLoss = order.stopLoss
            volume = order.volume
            ask = order.ask
            bid = order.bid
            digits = order.digits
            askType = order.askType
            bidType = order.bidType
            openPrice = StringUtils.ifNull(order.openPrice)
            openTimeMT4 = StringUtils.ifNull(order.openTimeMT4)
            cmd = StringUtils.ifNull(order.direction)
        }
    }

    // Position of the currently selected order in the chart's order list, 0 if not found
    private fun selectedOrderIndex(): Int {
        val orders = chartBridge?.orders
        return if (orders.isNullOrEmpty()) {
            0
        } else {
            // indexOfFirst returns -1 when no order matches, and coerceAtLeast turns that into 0,
            // so a stale selected number falls back to the first order.
            orders.indexOfFirst { ChartGlobals.selectedOrderNo == it.order }.coerceAtLeast(0)
        }
    }

    /**
     * A selected number of "0" means none is chosen yet. In that case the first order's number is
     * stored and index 0 is used; for example, with orders [A, B], selectedOrderNo becomes A's
     * number. An empty list passes null to setSelectedOrder.
     */
    private fun updateOrderSelection() {
        val orders = chartBridge?.orders
        val index = if (orders.isNullOrEmpty()) {
            0
        } else if (ChartGlobals.selectedOrderNo != "0") {
            selectedOrderIndex()
        } else {
            ChartGlobals.selectedOrderNo = StringUtils.ifNull(orders.getOrNull(0)?.order, "0")
            0
        }
        chartBridge?.setSelectedOrder(orders?.getOrNull(index))
    }

    /**
     * The loading dialog stays up until onPageFinished hides it. The guide icon ends the activity
     * with RESULT_OK and a showNewGuide extra for the caller to act on.
     */
    override fun initView() {
        super.initView()
        showLoading()
        binding.ivKNewGuide.clickNoRepeat {
            // Account label: "-" when logged out, copy trading is checked next, account type "3"
            // is Demo, and anything else is Live.
            val ratio = if (!AccountPrefs.isLoggedIn()) "-"
            else if (AccountPrefs.isCopyTrading()) "Copy_trading"
            else if (AccountPrefs.accountType() == "3") "Demo" else "Live"
            AnalyticsHelper.trackEvent(
                "trade_kline_user_guide_button_click",
                MapUtils.toMap(Pair("Type_of_account", ratio), Pair("Mode", "Pro-horizontal"))
            )
            intent.putExtra("showNewGuide", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        orderViewModel.attach(this)
        val width = StatusBarUtils.getStatusBarHeight()
        binding.viewStatusBar.layoutParams = binding.viewStatusBar.layoutParams.apply { this.width = width }
        binding.tvSymbol.setText(chartBean.nameEn)
        // JavaScript is needed for the bridge, and file access from file URLs is needed for the
        // asset page. DOM storage is needed for the sessionStorage write in onPageStarted.
        val settings = binding.webView.settings
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.textZoom = 100
        settings.javaScriptEnabled = true
        settings.allowFileAccessFromFileURLs = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = super.onJsConfirm(view, url, message, result)
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean = super.onJsPrompt(view, url, message, defaultValue, result)
            override fun onProgressChanged(view: WebView?, newProgress: Int) { super.onProgressChanged(view, newProgress) }
            override fun onReceivedTitle(view: WebView?, title: String?) { super.onReceivedTitle(view, title) }
        }
        // The bridge is attached before the first loadUrl. WebView exposes an added interface only
        // to pages loaded after the call, so attaching it later would hide it until a reload.
        chartBridge = TradingViewBridge(this, chartBean, binding.webView, product)
        binding.webView.addJavascriptInterface(chartBridge, "vfx_android")
        binding.webView.webViewClient = object : VauBridgeWebViewClient(binding.webView) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Writes the shared chart config, as JSON text, into sessionStorage under the
                // symbol name before the page scripts run. Both key and value pass through
                // gson.toJson, which turns them into quoted, escaped JavaScript string literals.
                // The JSON text therefore arrives as one string argument.
                val con = GsonUtil.gson.toJsonTree(ChartGlobals.chartConfig).toString()
                if (view != null) {
                    val jsSetConfig = "javascript:sessionStorage.setItem(${GsonUtil.gson.toJson(chartBean.nameEn)},${GsonUtil.gson.toJson(con)})"
                    JSHookAop.loadUrl(view, jsSetConfig)
                    view.loadUrl(jsSetConfig)
                }
                super.onPageStarted(view, url, favicon)
            }
        }
        // interval and period are both derived from the same position; interval is kept for
        // onDestroy.
        interval = indexToInterval(chartBean.periodPosition)
        val symbol = chartBean.nameEn
        val currency = if (UserManager.instance().account.isDemo()) {
            UserManager.instance().demoAccount.currency ?: ""
        } else {
            UserManager.instance().account.currency ?: ""
        }
        val language = LocaleUtils.getLanguage()
        val period = indexToInterval(chartBean.periodPosition)
        // priceScale is 10 to the power of the digits; for example, 2 digits give 100.0, which
        // appears as "100.0" in the URL.
        val digitsValue = 10.0.pow(chartBean.digits.toDouble())
        // Style state 0 selects Light; any other stored value selects Dark.
        val state = SpUtils.getInt("style_state", 0)
        val theme = if (state == 0) "Light" else "Dark"
        val token = UserManager.instance().account.token ?: ""
        val loginId = getServerId()
        val login = UserManager.instance().account.loginName ?: ""
        // Spaces are removed from the time-zone text, and an empty result becomes "Android".
        val mobile = TimeZoneUtils.getTimeZone()?.replace(" ", "")
            ?.let { if (it.isEmpty()) "Android" else it }
        // Copy trading is checked first, so it wins over platform type "5".
        val userType = when {
            AccountPrefs.isCopyTrading() -> "mts"
            AccountPrefs.platformType() == "5" -> "mt5"
            else -> "mt4"
        }
        // Values that come from the user or account pass through Uri.encode so characters such as
        // '&' or spaces cannot split the query. interval, theme, userType and priceScale come from
        // fixed sets and are left as they are.
        val url = "file:///android_asset/tradingView/index.html?symbol=${Uri.encode(symbol)}&chartType=Candles&timezone=Asia/Shanghai&product=acme&currency=${Uri.encode(currency)}&locale=${Uri.encode(language)}&interval=$period&priceScale=$digitsValue&theme=$theme&token=${Uri.encode(token)}&serverId=${Uri.encode(loginId)}&login=${Uri.encode(login)}&mobileType=${Uri.encode(mobile)}&userType=$userType&utc=${AppConfig.utcOffset}"
        JSHookAop.loadUrl(binding.webView, url)
        binding.webView.loadUrl(url)
    }

    override fun hideLoading() {
        hideLoadDialog()
    }

    /**
     * requestWindowFeature must run before setContentView, as Android rejects it once content is
     * set, so all window setup comes first. On API 28 and above the cutout mode lets the layout
     * extend into the short-edge cutout area.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attr = window.attributes
            DisplayCutoutUtils.setCutoutMode(attr, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            window.attributes = attr
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // This call replaces the mode set just above, so adjust-pan is the one that takes effect.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(binding.root)
    }

    /**
     * Releases the bridge for this symbol and unregisters from both buses. The KLineEvent carries
     * the index of the last interval and the current settings object. It is posted before
     * settingData is saved and cleared, so receivers still get the object.
     */
    override fun onDestroy() {
        super.onDestroy()
        chartBridge?.release(chartBean.nameEn)
        EventBusHolder.instance.unregister(this)
        EventBus.getDefault().post(
            KLineEvent(intervalToIndex(interval), "", "", ChartGlobals.settingData)
        )
        ChartGlobals.isDestroyed = true
        ChartGlobals.settingData?.save()
        ChartGlobals.settingData = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBusHolder is unregistered before registering so this activity is never registered there
     * twice. Intent defaults are 2 digits and period position 1. settingData is kept if already
     * present and created with defaults otherwise. product may be null until the product list
     * arrives.
     */
    override fun initParam() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        EventBus.getDefault().register(this)
        EventBusHolder.instance.unregister(this)
        EventBusHolder.instance.register(this)
        chartBean.nameEn = intent?.getStringExtra("product_name_en")
        chartBean.digits = intent?.getIntExtra("chart_digits", 2) ?: 2
        chartBean.periodPosition = intent.getIntExtra("chart_period_position", 1)
        product = AppDataManager.instance.products.find { it.symbol == chartBean.nameEn }
        if (ChartGlobals.settingData == null) {
            ChartGlobals.settingData = TradingViewSettingData.createDefault()
        }
    }

    /**
     * A true openOrderChanged result posts "change_of_open_order" on the bus; a false one redraws
     * the bridge's current orders.
     */
    override fun initListener() {
        super.initListener()
        binding.ivBack.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
        binding.ivDrawing.setOnClickListener(this)
        binding.tvOrders.setOnClickListener(this)
        orderViewModel.openOrderChanged.observe(this) { result ->
            if (result) {
                EventBus.getDefault().post("change_of_open_order")
            } else {
                chartBridge?.refreshOrders()
            }
        }
        orderPopup.setOnDismissListener { DimensionUtils.setBackgroundAlpha(this, 1.0f) }
        // An index outside the list gives a null order, which stores "0"; updateOrderSelection
        // then selects the first order.
        orderPopup.setOnItemClickListener { index ->
            val order = chartBridge?.orders?.getOrNull(index)
            ChartGlobals.selectedOrderNo = StringUtils.ifNull(order?.order, "0")
            updateOrderSelection()
            chartBridge?.refreshOrders()
        }
    }

    /**
     * Orders are loaded without a redraw, and the order picker button shows only when the bridge
     * holds more than one order.
     */
    override fun initData() {
        super.initData()
        reloadOrders()
        binding.tvOrders.visibility =
            if (StringUtils.ifNull(chartBridge?.orders?.size) > 1) View.VISIBLE else View.GONE
    }

    /**
     * The settings button always opens tab 0. Both the settings and drawing panels notify the
     * bridge through onPanelOpened. The order popup opens only when it is not already showing and
     * the bridge has orders.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivBack -> finish()
            R.id.ivSetting -> {
                settingPopup.stillOpenTabIndex = 0
                settingPopup.show()
                chartBridge?.onPanelOpened()
                AnalyticsHelper.trackEvent("trade_kline_settings_button_click",
                    MapUtils.toMap(Pair("Account_type", ProductDetailsActivity.getAccountType()), Pair("Mode", "Pro-horizontal")))
            }
            R.id.ivDrawing -> {
                drawingPopup.show()
                chartBridge?.onPanelOpened()
            }
            R.id.tvOrders -> {
                if (!orderPopup.isShowing) {
                    val hasOrders = chartBridge?.orders?.isNullOrEmpty() == false
                    if (hasOrders) {
                        chartBridge?.orders?.let { orders ->
                            orderPopup.setData(
                                orders,
                                ChartGlobals.selectedOrderNo,
                                getString(R.string.select_order)
                            ).showAt(this, binding.root)
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Runs on the main thread. "data_success_order" reloads and redraws orders, and "app_on_pause"
     * closes the chart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(message: String?) {
        when (message) {
            "data_success_goods" -> product = AppDataManager.instance.products.find { it.symbol == chartBean.nameEn }
            "data_success_order" -> reloadOrders(true)
            "app_on_pause" -> finish()
        }
    }

    /**
     * The percent color uses originalBid minus open, while the change text and its color use bid
     * minus open. A zero rose shows "(0.0%)", and a zero change gets the rising color because only
     * negative values count as falling. For example, bid 101.5 and open 100 give a change of 1.5,
     * shown with a "+" in the rising color.
     */
    override fun onQuoteRefresh() {
        product?.let { data ->
            val realChange = data.originalBid - data.open
            val changePrice = data.bid - data.open
            binding.tvPrice.setText(data.bid.toString())
            val prefix = if (data.rose > 0f) "+" else ""
            binding.tvRose.setText(
                if (abs(data.rose) == 0.0f) "(0.0%)" else "($prefix${IntParser.format(data.rose, 2, false)}%)"
            )
            binding.tvRose.setTextColor(
                ContextCompat.getColor(mContext, if (realChange < 0.0f) R.color.cff0033 else R.color.c07cca4)
            )
            val changePriceColor = ContextCompat.getColor(mContext, if (changePrice < 0.0f) R.color.cff0033 else R.color.c07cca4)
            val changePricePrefix = if (changePrice > 0.0f) "+" else ""
            binding.tvChange.setText("$changePricePrefix${IntParser.format(changePrice, chartBean.digits, false)}")
            binding.tvChange.setTextColor(changePriceColor)
            binding.tvTime.setText(DateUtils.formatTime(data.lasttime))
            chartBridge?.pushQuote(TradingViewQuoteData(
                data.originalAsk,
                data.originalBid,
                changePrice,
                data.lasttime
            ))
        }
    }

    /**
     * cmd "0", "2" or "4" counts as a buy; anything else counts as a sell. For a buy, a price at
     * or above the current originalBid is a take-profit, and for a sell a price at or below it.
     * For example, a buy with bid 1.10 dragged to 1.12 sets take-profit 1.12 and keeps the
     * stop-loss. An unknown order or a price of 0 or less returns with no dialog. Choosing No
     * redraws the orders.
     */
    fun showModifyOrderDialog(data: DragAction) {
        val order = chartBridge?.orders?.find { it.order == data.ordernumber }
        val price = IntParser.toDouble(data.price)
        if (order == null || price <= 0) return
        val type = if ("0" == order.cmd || "2" == order.cmd || "4" == order.cmd) "Buy" else "Sell"
        val isTP = if (type == "Buy") price >= StringUtils.ifNull(product?.originalBid)
        else price <= StringUtils.ifNull(product?.originalBid)
        val priceStr = IntParser.format(price, chartBean.digits, true)
        val message = if (isTP) "${getString(R.string.confirm_to_take_profit)}\n${getString(R.string.take_profit_price)}:$priceStr"
        else "${getString(R.string.confirm_to_stop_loss)}\n${getString(R.string.stop_loss_price)}:$priceStr"
        GenericDialog.Builder()
            .setTitle(getString(R.string.use_dragn_drop_loss))
            .setDetail(message)
            .setLeftText(getString(R.string.no))
            .setRightText(getString(R.string.yes_confirm))
            .setRightClick {
                if (isTP) orderViewModel.modifyOrder(price, IntParser.toDouble(order.stopLoss), order)
                else orderViewModel.modifyOrder(IntParser.toDouble(order.takeProfit), price, order)
            }
            .setLeftClick { chartBridge?.refreshOrders() }
            .show(mContext)
    }

    /**
     * A "profit" type clears take-profit by sending 0.0 and keeps the stop-loss; any other type
     * clears the stop-loss and keeps the take-profit. Nothing happens when no order matches the
     * number.
     */
    fun showCancelOrderDialog(data: DragAction) {
        val order = chartBridge?.orders?.find { it.order == data.ordernumber }
        order?.let {
            val isProfit = "profit" == data.type
            GenericDialog.Builder()
                .setDetail(getString(if (isProfit) R.string.cancel_take_profit else R.string.cancel_stop_loss))
                .setLeftText(getString(R.string.no))
                .setRightText(getString(R.string.yes_confirm))
                .setRightClick {
                    if (isProfit) orderViewModel.modifyOrder(0.0, IntParser.toDouble(it.stopLoss), it)
                    else orderViewModel.modifyOrder(IntParser.toDouble(it.takeProfit), 0.0, it)
                }
                .show(mContext)
        }
    }

    override fun showLoading() {
        showLoadDialog()
    }
}
