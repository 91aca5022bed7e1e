/*
 * Shows a symbol's chart in a full-screen landscape WebView that loads a local TradingView page
 * from the app assets, passing symbol, account and display settings as one URL-encoded query
 * string and seeding sessionStorage with stored chart data when the page starts. A ChartJsBridge,
 * registered under the name "vfx_android", holds the current symbol's orders and the selected
 * order. initOrderData and refreshSelectedOrder fill the bridge, and quote callbacks, EventBus
 * tags and view-model LiveData push changes through it. Dragged or deleted TP/SL lines are
 * confirmed in a dialog before the view model changes the order. Shared chart state lives in
 * TradingViewState, and finishWithResult hands interval, settings, chosen symbol and follow flag
 * back to the caller.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.LoadDialogView
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.DragAction
import cn.com.torrovo.common.view.popup.bean.TradingViewQuoteData
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.dialog.StartSymbolSearchDialog
import cn.com.torrovo.trade.model.ChartLandscapeModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.ActivityChartCandleLandscapeBinding
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.BaseBridgeWebViewClient
import unnamed.ChartJsBridge
import unnamed.DateUtils
import unnamed.DimensionUtils
import unnamed.DomainConfig
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.LocaleHelper
import unnamed.NumberUtil
import unnamed.formatDiff
import unnamed.formatNumber
import unnamed.formatRose
import unnamed.formatStringNumber
import unnamed.OrderSelectAdapter
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.TradingViewState
import unnamed.UserSession
import unnamed.ViewUtils2

/**
 * Landscape chart screen that hosts the local TradingView page in a WebView, bridges orders and
 * quotes to it, and returns its state to the caller through finishWithResult.
 */
open class ChartCandleLandscapeActivityMain<VB : ActivityChartCandleLandscapeBinding, VM : ChartLandscapeModel> : BaseMvvmActivity<VB, VM>(), AccountCallback, LoadDialogView {
    companion object {
        /**
         * These keys carry the same strings that finishWithResult writes as literals, so a caller
         * can read the result through them.
         */
        const val RESULT_INTENT_INTERVAL_POSITION = "interval_position"
        const val RESULT_INTENT_SHOW_NEW_GUIDE = "show_new_guide"
        const val RESULT_INTENT_SETTING_DATA = "setting_data"
        const val RESULT_INTENT_SELECT_SYMBOL = "select_symbol"
        const val RESULT_INTENT_IS_FOLLOW_CLICK = "is_follow_click"

        /**
         * The intent targets ChartCandleLandscapeActivity, not this class. initParam reads these
         * three extras back, using 2 digits and period position 1 when they are absent.
         */
        fun createIntent(context: Context, productName: String, periodPosition: Int, digits: Int): Intent {
            val intent = Intent(context, ChartCandleLandscapeActivity::class.java)
            intent.putExtra("param_product_name", productName)
            intent.putExtra("chart_period_position", periodPosition)
            intent.putExtra("chart_digits", digits)
            return intent
        }
    }

    /**
     * This is set once any follow action happens in the symbol search dialog, and is returned as
     * "is_follow_click".
     */
    private var followClicked = false
    private var jsBridge: ChartJsBridge? = null
    /**
     * This holds the 500 ms fallback that reveals the WebView. onPageFinished cancels it, so
     * whichever comes first shows the chart.
     */
    private var loadJob: Job? = null
    private var symbolSearchDialog: StartSymbolSearchDialog? = null

    /**
     * This stays empty until a symbol is picked in the search dialog, and is returned as
     * "select_symbol".
     */
    private var selectedSymbol: String = ""
    /**
     * This keeps the interval as a TradingView string such as "60". finishWithResult maps it back
     * to a position, so "60" returns 5.
     */
    var tradingViewInterval: String = ""
    /**
     * This is open so a subclass can supply another resource. By default it is the color resource
     * from defaultColorRes, resolved on first read.
     */
    open val ce35728: Int by lazy { defaultColorRes() }

    /**
     * These are lazy, so each is built on first use and captures whatever jsBridge holds at that
     * moment; before initView assigns the bridge, that is null.
     */
    val drawerSettingDialog by lazy { createDrawerSettingDialog() }
    val chartTypeDialog by lazy { createChartTypeDialog() }
    val orderListAdapter by lazy { createOrderListAdapter() }
    val orderDialog by lazy { createOrderDialog() }

    override fun registerBackPressEvent(): Boolean = true

    private fun defaultColorRes(): Int = R.color.ce35728

    /**
     * This runs when tlSpResultFiledLiveData emits. It drops any pending SL/TP change on the page
     * so its line returns to the stored value.
     */
    private fun refreshJsBridge() {
        this.jsBridge?.cancelSltpChange()
    }

    private fun onOrderSelected(position: Int) {
        // A position outside the adapter's list yields "0", and refreshSelectedOrder then falls back
        // to the first order.
        TradingViewState.selectedOrderId = StringUtils.ifNull((this.orderListAdapter.orders.getOrNull(position) as? ShareOrderData)?.orderId, "0")
        // The id must be stored before this call, because refreshSelectedOrder resolves the
        // bridge's orderData from it. storeOrders then pushes the new selection to the page.
        this.refreshSelectedOrder()
        this.jsBridge?.storeOrders()
        this.orderDialog.dismissDialog()
    }

    private fun onSymbolBarClick() {
        if (!UserSession.isLogin()) {
            this.openActivity(LoginActivity::class.java)
        } else {
            this.showSymbolSearchDialog()
        }
    }

    /**
     * true broadcasts "change_of_open_order" over EventBus for other subscribers, while false only
     * re-sends the bridge's current orders to the page.
     */
    private fun onOrderChangeNotified(changed: Boolean) {
        if (changed) {
            EventBus.getDefault().post("change_of_open_order")
        } else {
            this.jsBridge?.storeOrders()
        }
    }

    /**
     * The list is cleared first, so a logged-out user leaves the bridge with no orders. Otherwise
     * it keeps only shared orders whose symbol matches the current symbol. For copy-trade accounts
     * it adds new objects built by copyOrderData instead of the shared instances. orderUpdated
     * also pushes the result to the page; initData passes false.
     */
    private fun initOrderData(orderUpdated: Boolean = false) {
        this.jsBridge?.orders?.clear()
        if (!UserSession.isLogin()) {
            return
        } else {
            val orders: List<ShareOrderData> = ShareDataManager.fetchShareOrders().filter { data ->
                data.symbol == this.mViewModel.symbolData?.symbol
            }

            for (data in orders) {
               if (UserSession.isStAccount()) {
                   this.jsBridge?.orders?.add(this.copyOrderData(data))
               } else {
                   this.jsBridge?.orders?.add(data)
               }
            }

            this.refreshSelectedOrder()

            if (orderUpdated) {
                this.jsBridge?.storeOrders()
            }
        }
    }

    /**
     * This picks the analytics account label, checking login first, then copy-trade, then demo. It
     * then closes with showNewGuide true so the caller can show its guide.
     */
    private fun onUserGuideClick() {
        val accountType: String
        if (!UserSession.isLogin()) {
            accountType = "-"
        } else if (UserSession.isStAccount()) {
            accountType = "Copy_trading"
        } else if (UserSession.isDemo()) {
            accountType = "Demo"
        } else {
            accountType = "Live"
        }
        AnalyticsHelper.logEventWithMap("trade_kline_user_guide_button_click", mapOf(Pair("Type_of_account", accountType), Pair("Mode", "Pro-horizontal")))
        this.finishWithResult(true)
    }

    /**
     * This is the inverse of positionToInterval. Position 4 ("30") is not listed, so "30" and any
     * unknown string both land in the else branch and give 4. For example, "4H" gives 6.
     */
    private fun intervalToPosition(interval: String): Int {
        return when (interval) {
            "0" -> 0
            "1" -> 1
            "5" -> 2
            "15" -> 3
            "60" -> 5
            "4H" -> 6
            "1D" -> 7
            "1W" -> 8
            "1M" -> 9
            else -> 4
        }
    }

    private fun onCancelClicked() {
        this.jsBridge?.cancelSltpChange()
    }

    /**
     * The cancelled leg is sent as 0.0 and the other leg keeps the order's current value. For
     * example, cancelling TP on an order with sl "1.2" calls setTakeProfitOrStopLoss(0.0, 1.2,
     * data).
     */
    private fun onCancelTpOrSl(isTakeProfit: Boolean, data: ShareOrderData) {
        if (isTakeProfit) {
            this.mViewModel.setTakeProfitOrStopLoss(0.0, NumberUtil.toDoubleCatching(data.sl), data)
        } else {
            this.mViewModel.setTakeProfitOrStopLoss(NumberUtil.toDoubleCatching(data.tp), 0.0, data)
        }
    }

    /**
     * This puts the dragged line back and re-sends the unchanged orders so the page redraws them.
     */
    private fun onMoveCancelled() {
        this.jsBridge?.cancelSltpChange()
        this.jsBridge?.storeOrders()
    }

    /**
     * Only the dragged leg takes the new price. The other is parsed from the order's stored
     * string, so confirming a TP at 1.5 with sl "1.2" sends (1.5, 1.2).
     */
    private fun onMoveConfirmed(isTakeProfit: Boolean, price: Double, data: ShareOrderData) {
        if (isTakeProfit) {
            this.mViewModel.setTakeProfitOrStopLoss(price, NumberUtil.toDoubleCatching(data.sl), data)
        } else {
            this.mViewModel.setTakeProfitOrStopLoss(NumberUtil.toDoubleCatching(data.tp), price, data)
        }
    }

    private fun createOrderListAdapter(): OrderSelectAdapter {
        val orderList: Collection<ShareOrderData> = this.jsBridge?.orders ?: emptyList()
        // The bridge's orders are copied into a new CopyOnWriteArrayList when the adapter is first
        // built. Later changes to jsBridge.orders are not written into this list here.
        return OrderSelectAdapter(this, CopyOnWriteArrayList<ShareOrderData>(orderList), TradingViewState.selectedOrderId)
    }

    private fun createOrderDialog(): BottomListDialog {
        return BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.select_order))
            .setAdapter(this.orderListAdapter)
            .apply { setViewMode(true); setMaxHeight(DimensionUtils.dp2px(268)) }
            .build()
    }

    /**
     * Position 4 has no entry, so it and any unknown position fall to "30". For example, 2 gives
     * "5" and 5 gives "60".
     */
    private fun positionToInterval(position: Int): String {
        return when (position) {
            0 -> "0"
            1 -> "1"
            2 -> "5"
            3 -> "15"
            5 -> "60"
            6 -> "4H"
            7 -> "1D"
            8 -> "1W"
            9 -> "1M"
            else -> "30"
        }
    }

    /**
     * Touches outside do not close this drawer. It is bound to the bridge that exists when it is
     * first shown.
     */
    private fun createDrawerSettingDialog(): DrawerTradingViewSettingDialog {
        return DrawerTradingViewSettingDialog.Builder(this)
            .apply { setViewMode(true); setDismissOnTouchOutside(false) }
            .setBridge(this.jsBridge)
            .buildDialog()
    }

    /**
     * The dialog is only shown while the activity is neither destroyed nor finishing, and a new
     * one is built on every call.
     */
    private fun showSymbolSearchDialog() {
        if (!this.isDestroyed && !this.isFinishing) {
            this.symbolSearchDialog = StartSymbolSearchDialog.Builder(this)
                .apply { setDismissOnBackPressed(false); setViewMode(true); setDismissOnTouchOutside(false); setMoveUpToKeyboard(true) }
                .setOnSelectItem { data ->
                    this.onSymbolSelected(data)
                }
                .setOnFollowClick { isFollow, trader ->
                    this.onFollowClicked(isFollow, trader)
                }
                .build()
            this.symbolSearchDialog?.show()
        }
    }

    /**
     * The symbol is recorded for the result before switching, so the caller learns the last pick
     * even if changeSymbol finds no data for it.
     */
    private fun onSymbolSelected(data: ShareProductData) {
        this.selectedSymbol = data.symbol
        this.changeSymbol(data.symbol)
    }

    private fun onFollowClicked(isFollow: Boolean, trader: String?) {
        this.followClicked = true
    }

    /**
     * This returns without touching the views when no symbol data is loaded. A bid label of "-"
     * shows as "--", and an empty label falls back to the numeric bid, where 0 also shows "--".
     */
    private fun updateQuoteDisplay() {
        val symbolData: ShareProductData = this.mViewModel.symbolData ?: return

        val displayBid = if (symbolData.bidUI == "-") "--" else symbolData.bidUI
        this.mBinding.quoteLayout.tvBid.text = displayBid.ifEmpty {
            if (symbolData.bid == 0f) "--" else formatNumber(symbolData.bid, symbolData.digits, true)
        }

        val percent = symbolData.formatRose()
        val rose = symbolData.rose
        // A plus sign is added only for a positive rose. If formatDiff gives "0.50" and formatRose
        // gives "1.20", the label reads "+0.50 (+1.20%)".
        val priceWithPercent = StringBuilder(" (")
            .append(if (rose > 0.0f) "+" else "")
            .append(percent)
            .append("%)")
            .toString()

        val diff = symbolData.diff
        val priceDisplay = (if (diff > 0.0f) "+" else "") + symbolData.formatDiff() + priceWithPercent
        this.mBinding.quoteLayout.tvRate.text = priceDisplay
        // The first color is used only when diff is negative; zero and positive share the second.
        this.mBinding.quoteLayout.tvRate.setTextColor(ContextCompat.getColor(this, if (diff < 0.0f) R.color.cf44040 else R.color.c00c79c))

        val dateStr = DateUtils.formatDateString(symbolData.lasttime, "MM/dd HH:mm:ss")
        val gmtOffset = StorageConfig.serverTimeZone
        // The hour offset comes from StorageConfig.serverTimeZone and is printed as "GMT+" followed by
        // that number.
        val timeDisplay = Formatter(Locale.ENGLISH).format("%s GMT+%d", dateStr, gmtOffset).toString()
        ViewUtils2.setText(this.mBinding.quoteLayout.tvTime, timeDisplay)

        // A zero high or low price is shown as "--" instead of a formatted 0.
        val highDisplay = if (symbolData.highPrice == 0.0f) "--" else formatNumber(symbolData.highPrice, symbolData.digits, false)
        ViewUtils2.setText(this.mBinding.quoteLayout.tvHigh, highDisplay)

        // The close price is compared with "0" as a number, so "0.00" also shows "--". An empty
        // close string is turned into "--" before formatting.
        val closeDisplay = if (NumberUtil.compare("0", symbolData.closePrice) == 0) {
            "--"
        } else {
            val closeStr = symbolData.closePrice
            formatStringNumber(closeStr.ifEmpty { "--" }, symbolData.digits, false)
        }
        ViewUtils2.setText(this.mBinding.quoteLayout.tvClose, closeDisplay)

        val lowDisplay = if (symbolData.lowPrice == 0.0f) "--" else formatNumber(symbolData.lowPrice, symbolData.digits, false)
        ViewUtils2.setText(this.mBinding.quoteLayout.tvLow, lowDisplay)
    }

    private fun createChartTypeDialog(): TradingViewChartTypeSettingDialog {
        return TradingViewChartTypeSettingDialog.Builder(this)
            .apply { setViewMode(true) }
            .setBridge(this.jsBridge)
            .getDialog()
    }

    /**
     * This is a linear scan by order id. It returns 0 both for an empty list and for an id that is
     * not found, so a stale selection falls back to the first order.
     */
    fun findSelectedOrderIndex(): Int {
        val orders = this.jsBridge?.orders
        if (orders.isNullOrEmpty()) return 0

        for ((index, data) in orders.withIndex()) {
            if (TradingViewState.selectedOrderId == data.orderId) {
                return index
            }
        }
        return 0
    }

    /**
     * This gives an empty server id when no user is logged in. The empty value is also what goes
     * into the page's serverId parameter.
     */
    fun getLoginServerId(): String {
        return if (!UserSession.isLogin()) "" else UserSession.getServerId()
    }

    /**
     * While the soft keyboard is showing, a touch outside the input hides it. The event is always
     * passed on to normal dispatch afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        KeyboardUtil.let {
            if (it.isSoftInputVisible(this)) {
                it.hideKeyboardOnTouchOutside(this, this.mBinding.root, ev)
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Back closes with showNewGuide false but still returns interval, settings and symbol through
     * finishWithResult.
     */
    override fun handleBackPressEvent() {
        this.finishWithResult(false)
    }

    override fun initData() {
        super.initData()
        this.initOrderData()
    }

    override fun initListener() {
        super.initListener()
        this.mBinding.ivBack.setOnClickListener(this)
        this.mBinding.ivSetting.setOnClickListener(this)
        this.mViewModel.notifyLiveData.observe(this) { changed ->
            this.onOrderChangeNotified(changed == true)
        }
        this.mViewModel.tlSpResultFiledLiveData.observe(this) { value ->
            this.refreshJsBridge()
        }
        this.orderListAdapter.setOnItemClickListener { position ->
            this.onOrderSelected(position)
        }
        ViewUtils2.clickNoRepeat(this.mBinding.quoteLayout.tvSymbol) { v ->
            this.onSymbolBarClick()
        }
    }

    /**
     * This registers on EventBus for onMsgEvent and with EventBusHelper for onCallback. The
     * callback is removed before it is added, so repeated calls leave one registration.
     * productData is null when no shared product has the requested name.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        EventBus.getDefault().register(this)
        EventBusHelper.let {
            it.instance.removeCallback(this)
            it.instance.addCallback(this)
        }

        val productName = this.intent?.getStringExtra("param_product_name")
        val digits = this.intent?.getIntExtra("chart_digits", 2) ?: 2
        val periodPosition = this.intent.getIntExtra("chart_period_position", 1)
        val productData = ShareDataManager.fetchShareProducts().firstOrNull { it.symbol == productName }
        this.mViewModel.initParams(productName, digits, periodPosition, productData)

        // Creating defaults here means settingData is non-null for the rest of the screen's life
        // until onDestroy saves and clears it.
        if (TradingViewState.settingData == null) {
            TradingViewState.settingData = TradingViewSettingData.createDefaultSettings()
        }
    }

    /**
     * This makes the window full-screen with no title and keeps the screen on. On Android P and
     * later the layout extends into short-edge display cutouts.
     */
    override fun initTheme() {
        super.initTheme()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = getWindow()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrs = window.getAttributes()
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.setAttributes(attrs)
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    @SuppressLint("JavascriptInterface")
    override fun initView() {
        this.mViewModel.reportCandleStickChartPageView("tradingview landscape")
        ViewUtils2.clickNoRepeat(this.mBinding.ivGuide) { v ->
            this.onUserGuideClick()
        }

        // Fallback that shows the chart view if the page takes longer than 500 ms to finish
        this.loadJob = lifecycleScope.launch {
            this@ChartCandleLandscapeActivityMain.loadDataDelayed()
        }

        // A zero open price shows as "--". Digits default to 2 when the symbol data has none.
        this.mBinding.quoteLayout.tvOpen.text = if (this.mViewModel.symbolData?.openPrice == 0.0f) "--" else formatNumber(this.mViewModel.symbolData?.openPrice, StringUtils.intOrDefault(this.mViewModel.symbolData?.digits, 2), false)
        this.mBinding.quoteLayout.tvSymbol.text = this.mViewModel.dataBean.nameEn

        // The WebView takes focus so the page's inputs can receive keys.
        this.mBinding.webView.requestFocus()
        this.mBinding.webView.isFocusable = true
        this.mBinding.webView.isFocusableInTouchMode = true
        // JavaScript is required for the bridge. File access from file URLs lets the asset page
        // load its neighbouring files, and text zoom 100 keeps page fonts independent of the
        // system font scale.
        var settings = this.mBinding.webView.getSettings()
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        settings.setLoadWithOverviewMode(true)
        settings.setTextZoom(100)
        settings.setJavaScriptEnabled(true)
        settings.setAllowFileAccessFromFileURLs(true)
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        this.mBinding.webView.setWebChromeClient(ChartWebChromeClient())
        this.jsBridge = ChartJsBridge(
            this,
            this.mViewModel.dataBean,
            this.mBinding.webView,
            this.mViewModel.symbolData
        )
        // The page reaches the bridge object as window.vfx_android.
        this.mBinding.webView.addJavascriptInterface(this.jsBridge, "vfx_android")

        this.mBinding.webView.setWebViewClient(object : BaseBridgeWebViewClient(this.mBinding.webView) {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return shouldOverrideUrlLoading(view, request?.url.toString())
            }

            // Any URL containing "tradingview" is consumed and not navigated to; others go to the
            // base client. The match is case-sensitive, so the asset path ".../tradingView/..."
            // does not match.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url != null && url.contains("tradingview")) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            // At each page start, TradingViewState.chartData is serialised to JSON and stored in
            // the page's sessionStorage under the symbol name.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                val chartData = GsonUtil.createGson().toJsonTree(TradingViewState.chartData).toString()
                view?.let {
                    val javascript = "javascript:sessionStorage.setItem('${this@ChartCandleLandscapeActivityMain.mViewModel.dataBean.nameEn}','$chartData')"
                    JSHookAop.loadUrl(it, javascript)
                    it.loadUrl(javascript)
                }
                super.onPageStarted(view, url, favicon)
            }

            // Page completion cancels the 500 ms fallback and makes the chart visible at once.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@ChartCandleLandscapeActivityMain.loadJob?.cancel()
                ViewUtils2.updateVisibility(this@ChartCandleLandscapeActivityMain.mBinding.webView, 0)
            }
        })

        this.tradingViewInterval = this.positionToInterval(this.mViewModel.dataBean.periodPosition)
        val tradingViewSettingData = TradingViewState.settingData


        val symbol = this.mViewModel.dataBean.nameEn
        val baseSymbol = this.mViewModel.dataBean.baseNameEn
        val chartType = SpManager.getTradingViewChartType()
        val currency = UserSession.getCurrencyType()
        val locale = LocaleHelper.getLanguageCode()
        val interval = positionToInterval(this.mViewModel.dataBean.periodPosition)
        // priceScale is 10 to the power of digits, appended as a Double. For example, 3 digits
        // gives "1000.0".
        val priceScale = Math.pow(10.0, this.mViewModel.dataBean.digits.toDouble())
        val theme = if (AppInfo.isLightTheme()) "Light" else "Dark"
        val token = UserSession.getToken()
        val xtoken = UserSession.getXToken()
        val serverId = this.getLoginServerId()
        val login = UserSession.getAccountCd()
        // Spaces are stripped from the device model, and an empty result becomes "Android".
        val mobileType = AppInfo.getDeviceModel()?.replace(" ", "")?.ifEmpty { "Android" }
        // Copy-trade accounts report "mts"; otherwise platform "5" gives "mt5" and anything else
        // "mt4".
        val userType = if (UserSession.isStAccount()) {
            "mts"
        } else if (UserSession.getPlatform() == "5") {
            "mt5"
        } else {
            "mt4"
        }
        val utc = StorageConfig.serverTimeZone
        // Trailing slashes are trimmed from the trade URL.
        val tradeUrl = DomainConfig.getActiveTrade2Url().trimEnd('/')


        // Price line statuses stay "0" unless the stored setting has a bid or ask line
        var bidStatus: Any? = "0"
        var askStatus: Any? = "0"

        tradingViewSettingData?.let {
            it.line?.bid?.let { bid -> bidStatus = bid.status }
            it.line?.ask?.let { ask -> askStatus = ask.status }
        }

        // This builds the key=value pairs the page reads at load. The whole string is encoded
        // afterwards, separators included.
        val params = buildString {
            append("symbol=").append(symbol)
            append("&baseSymbol=").append(baseSymbol)
            append("&chartType=").append(chartType)
            append("&timezone=Asia/Shanghai")
            append("&product=mo")
            append("&mode=prod")
            append("&currency=").append(currency)
            append("&locale=").append(locale)
            append("&interval=").append(interval)
            append("&priceScale=").append(priceScale)
            append("&theme=").append(theme)
            append("&token=").append(token)
            append("&xtoken=").append(xtoken)
            append("&serverId=").append(serverId)
            append("&login=").append(login)
            append("&mobileType=").append(mobileType)
            append("&userType=").append(userType)
            append("&utc=").append(utc)
            append("&tradeUrl=").append(tradeUrl)
            append("&priceBidStatus=").append(bidStatus.toString())
            append("&priceAskStatus=").append(askStatus.toString())
        }

        // URLEncoder also encodes '=' and '&', so "symbol=X&theme=Dark" becomes
        // "symbol%3DX%26theme%3DDark". The page therefore receives one encoded token after '?'.
        val encodedParams = URLEncoder.encode(params, StandardCharsets.UTF_8.name())

        JSHookAop.loadUrl(mBinding.webView, "file:///android_asset/tradingView/index.html?${encodedParams}")
        this.mBinding.webView.loadUrl("file:///android_asset/tradingView/index.html?$encodedParams")
        this.updateQuoteDisplay()

        // This runs after updateQuoteDisplay has set the texts, so the minimum widths fit the
        // current rate and time plus 10 dp and 6 dp.
        this.adjustTextViewWidth(this.mBinding.quoteLayout.tvRate, 10)
        this.adjustTextViewWidth(this.mBinding.quoteLayout.tvTime, 6)
    }

    /**
     * This maps a TradingView interval to an analytics label, with "1D" and any unknown value
     * reported as "1D". Tick ("0") is never tracked.
     */
    fun intervalBuryPoint(interval: String) {
        val period = when (interval) {
            "0" -> "Tick"
            "1" -> "1m"
            "5" -> "5m"
            "15" -> "15m"
            "30" -> "30m"
            "60" -> "1h"
            "4H" -> "4h"
            "1W" -> "1W"
            "1M" -> "1M"
            else -> "1D"
        }

        if (period != "Tick") {
            SensorsTracker.track2("CandlestickchartPage_TimeBtn_Click", JSONObject().apply {
                put("time_interval", period)
                put("screen_orientation", "Landscape")
            })
        }
    }

    /**
     * With selected id "0", the first order is chosen and its id stored. Otherwise the index comes
     * from findSelectedOrderIndex, so orders [A, B] with "B" selected give index 1, and a missing
     * id gives 0 without changing the stored id. No orders clears orderData.
     */
    fun refreshSelectedOrder() {
        val orders = this.jsBridge?.orders
        if (!orders.isNullOrEmpty()) {
            val index = if (TradingViewState.selectedOrderId != "0") {
                this.findSelectedOrderIndex()
            } else {
                TradingViewState.selectedOrderId = StringUtils.ifNull(this.jsBridge?.orders?.getOrNull(0)?.orderId, "0")
                0
            }
            this.jsBridge?.let { bridge ->
                bridge.orderData = bridge.orders.getOrNull(index)
            }
            return
        }
        this.jsBridge?.orderData = null
    }

    /**
     * This waits 500 ms and then shows the WebView on the main thread. It runs in lifecycleScope,
     * so it stops with the activity or when onPageFinished cancels it.
     */
    suspend fun loadDataDelayed() {
        delay(500L)
        withContext(Dispatchers.Main) {
            ViewUtils2.updateVisibility(this@ChartCandleLandscapeActivityMain.mBinding.webView, 0)
        }
    }

    /**
     * On each quote callback, the page gets the raw ask, bid, diff and time, orders are re-sent,
     * and the header is redrawn. Nothing happens while symbolData is null.
     */
    @SuppressLint("SetTextI18n")
    override fun onCallback() {
        this.mViewModel.symbolData?.let { data ->
            this.jsBridge?.sendQuoteUpdate(
                TradingViewQuoteData(data.originalAsk, data.originalBid, data.diff, data.lasttime, data.symbol)
            )
            this.jsBridge?.storeOrders()
            this.updateQuoteDisplay()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.ivBack -> this@ChartCandleLandscapeActivityMain.finishWithResult(false)
            R.id.ivSetting -> {
                // The settings button always opens the drawer on tab 0 and closes the page's
                // indicator picker.
                this@ChartCandleLandscapeActivityMain.drawerSettingDialog.stillOpenTabIndex = 0
                this@ChartCandleLandscapeActivityMain.drawerSettingDialog.show()
                this@ChartCandleLandscapeActivityMain.jsBridge?.closeIndicatorSelection()
                AnalyticsHelper.logEventWithMap("trade_kline_settings_button_click", mapOf(
                    "Account_type" to KLineActivity.getPointAccountType(),
                    "Mode" to "Pro-horizontal"
                ))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * This returns silently when there is no bridge or no order with the given number. A type of
     * "profit" targets take-profit and anything else stop-loss. "No" restores the page line, and
     * "Yes" sends the cancellation to the view model.
     */
    fun onDeleteTpOrSl(bean: DragAction) {
        val orders = this.jsBridge?.orders ?: return
        val target = orders.firstOrNull { it.orderId == bean.ordernumber } ?: return
        val isTakeProfit = "profit" == bean.type
        val titleRes = if (isTakeProfit) R.string.cancel_take_profit else R.string.cancel_stop_loss
        CenterActionDialog.Builder(this)
            .setContent(this.getString(titleRes))
            .setStartText(this.getString(R.string.no))
            .setEndText(this.getString(R.string.yes_confirm))
            .setOnStartListener {
                this.onCancelClicked()
            }
            .setOnEndListener {
                this.onCancelTpOrSl(isTakeProfit, target)
            }
            .build()
            .showDialog()
    }

    /**
     * Local storage is saved for the current symbol and callbacks are removed. The settings are
     * saved and then cleared, which is why finishWithResult must read them before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.jsBridge?.loadLocalStorage(this.mViewModel.dataBean.nameEn)
        EventBusHelper.let {
            it.instance.removeCallback(this)
        }
        TradingViewState.isClosed = true
        TradingViewState.settingData?.let {
            it.save()
        }
        TradingViewState.settingData = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * "app_on_resume" closes the screen when no symbol is loaded. "data_success_order" rebuilds
     * and pushes the orders before asking the page to redraw order lines.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(tag: String) {
        when (tag) {
            "app_on_resume" -> {
                if (this.mViewModel.symbolData?.symbol.isNullOrEmpty()) {
                    this.finish()
                }
            }
            "ws_success_connect" -> {
                this.jsBridge?.sendReconnect()
            }
            "data_success_goods" -> {
                this.mViewModel.updateSymbolData(this.mViewModel.dataBean.nameEn)
            }
            "data_success_order" -> {
                this.initOrderData(true)
                this.jsBridge?.refreshOrderLines()
            }
        }
    }

    /**
     * This ignores drags on unknown orders or to prices not above 0. Buy-side types "0", "2" and
     * "4" count a price at or above the bid as take-profit, and other types count at or below. For
     * example, a buy at bid 1.1000 dragged to 1.1050 is TP, and to 1.0950 is SL. With no symbol
     * data the bid is 0.
     */
    fun onPositionMoveOver(bean: DragAction) {
        val orders = this.jsBridge?.orders
        val target = orders?.firstOrNull { it.orderId == bean.ordernumber }
        val newPrice = NumberUtil.toDoubleCatching(bean.price)

        if (target != null && newPrice > 0.0) {
            val currentPrice = this.mViewModel.symbolData?.originalBid ?: 0f
            val isBuySide = target.orderType in listOf("0", "2", "4")
            val isTakeProfit = if (isBuySide) {
                newPrice >= currentPrice
            } else {
                newPrice <= currentPrice
            }

            val formattedPrice = formatNumber(newPrice, this.mViewModel.dataBean.digits, true)
            val messageRes = if (isTakeProfit) {
                getString(R.string.confirm_to_take_profit) + "\n" + getString(R.string.take_profit_price) + ":" + formattedPrice
            } else {
                getString(R.string.confirm_to_stop_loss) + "\n" + getString(R.string.stop_loss_price) + ":" + formattedPrice
            }

            CenterActionDialog.Builder(this)
                .setTitle(this.getString(R.string.use_dragn_drop_loss))
                .setContent(messageRes)
                .setStartText(this.getString(R.string.no))
                .setEndText(this.getString(R.string.yes_confirm))
                .setOnStartListener { this.onMoveCancelled() }
                .setOnEndListener { this.onMoveConfirmed(isTakeProfit, newPrice, target) }
                .build()
                .showDialog()
        }
    }

    /**
     * When the screen is restarted, the page is told its visibility changed.
     */
    override fun onRestart() {
        super.onRestart()
        this.jsBridge?.sendVisibilityChange()
    }

    /**
     * The interval is returned as a position through intervalToPosition. settingData is read here,
     * before onDestroy clears it.
     */
    fun finishWithResult(showNewGuide: Boolean) {
        this@ChartCandleLandscapeActivityMain?.let {
            val resultIntent = Intent()
            resultIntent.putExtra("show_new_guide", showNewGuide)
            resultIntent.putExtra("interval_position", this@ChartCandleLandscapeActivityMain.intervalToPosition(this@ChartCandleLandscapeActivityMain.tradingViewInterval))
            resultIntent.putExtra("setting_data", TradingViewState.settingData)
            resultIntent.putExtra("select_symbol", this@ChartCandleLandscapeActivityMain.selectedSymbol)
            resultIntent.putExtra("is_follow_click", this@ChartCandleLandscapeActivityMain.followClicked)
            this@ChartCandleLandscapeActivityMain.setResult(RESULT_OK, resultIntent)
            this@ChartCandleLandscapeActivityMain.finish()
        }
    }


    /**
     * The text is measured with a fresh Paint that has only the view's text size, and the gap is
     * added as dp. The view can grow but keeps at least this width.
     */
    fun adjustTextViewWidth(textView: TextView, spaceWidth: Int) {
        val textValue = textView.getText().toString()
        val textSizeValue = textView.getTextSize()
        val paint = Paint()
        paint.setTextSize(textSizeValue)
        val minWidthValue = paint.measureText(textValue).toInt() + DimensionUtils.dp2px(spaceWidth)
        textView.setMinWidth(minWidthValue)
    }

    fun showChartTypeDialog() {
        if (!this.isDestroyed && !this.isFinishing) {
            this.chartTypeDialog.show()
        }
    }

    /**
     * The default -1 leaves the drawer on whichever tab it last had.
     */
    fun showSettingDialog(stillOpenTabIndex: Int = -1) {
        if (stillOpenTabIndex != -1) {
            this.drawerSettingDialog.stillOpenTabIndex = stillOpenTabIndex
        }
        this.drawerSettingDialog.show()
    }

    fun updateIndicatorTradingView() {
        this.jsBridge?.storeIndicators()
    }

    /**
     * This reloads symbol data first. Only when data is found does it rewrite dataBean, labels and
     * the page symbol (price scale 10^digits, e.g. 2 digits gives 100.0), then rebuild and push
     * that symbol's orders.
     */
    fun changeSymbol(symbol: String) {
        this.mViewModel.updateSymbolData(symbol)

        this.mViewModel.symbolData?.let { data ->
            this.mViewModel.dataBean.nameEn = data.symbol
            this.mViewModel.dataBean.baseNameEn = data.baseSymbol
            this.mViewModel.dataBean.digits = data.digits

            this.mBinding.quoteLayout.tvSymbol.text = this.mViewModel.dataBean.nameEn
            this.mBinding.quoteLayout.tvOpen.text = if (this.mViewModel.symbolData?.openPrice == 0.0f) "--" else formatNumber(this.mViewModel.symbolData?.openPrice, StringUtils.intOrDefault(this.mViewModel.symbolData?.digits, 2), false)

            val decimalPlace = Math.pow(10.0, data.digits.toDouble())
            this.jsBridge?.setSymbol(data.symbol, data.baseSymbol, decimalPlace)

            this.updateQuoteDisplay()
            this.adjustTextViewWidth(this.mBinding.quoteLayout.tvRate, 10)
            this.adjustTextViewWidth(this.mBinding.quoteLayout.tvTime, 6)
            this.initOrderData(true)
        }
    }

    /**
     * The listed fields are copied into a new ShareOrderData. openPrice, openTimeStr and orderType
     * pass through StringUtils.orDefault, and any other field keeps the constructor's value.
     */
    fun copyOrderData(st: ShareOrderData): ShareOrderData {
        val data = ShareOrderData()
        data.symbol = st.symbol
        data.baseSymbol = st.baseSymbol
        data.stOrder = st.stOrder
        data.orderId = st.orderId
        data.tp = st.tp
        data.sl = st.sl
        data.volume = st.volume
        data.ask = st.ask
        data.bid = st.bid
        data.digits = st.digits
        data.askType = st.askType
        data.bidType = st.bidType
        data.openPrice = StringUtils.orDefault(st.openPrice)
        data.openTimeStr = StringUtils.orDefault(st.openTimeStr)
        data.orderType = StringUtils.orDefault(st.orderType)
        return data
    }
}
