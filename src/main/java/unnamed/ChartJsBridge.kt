/*
 * Connects the chart screen to a TradingView page running in a BridgeWebView. Outbound methods
 * build JSON with Gson and push it through callHandler under fixed handler names. Inbound
 * handlers, registered during construction, parse the page's JSON and forward it to the host
 * ChartCandleLandscapeActivity, to SharedPreferences drawing storage or to a profit calculation.
 * The orders list and orderData are filled from outside and read by buildOrderLines and
 * getProfitLoss. storeIndicators always sends the order lines right after the indicators.
 */
package unnamed

import android.content.Context

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.DragAction
import cn.com.torrovo.common.view.popup.bean.IndicatorBean
import cn.com.torrovo.common.view.popup.bean.LineItem
import cn.com.torrovo.common.view.popup.bean.ProfitLossBean
import cn.com.torrovo.common.view.popup.bean.TradingViewQuoteData
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.bean.HKLineChartNetBean
import cn.com.torrovo.trade.kchart.tradingview.ChartCandleLandscapeActivity
import cn.com.torrovo.trade.kchart.tradingview.LoadingPopup
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.jsbridge.BridgeWebView

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject
import unnamed.NumberUtil.formatAmount
import unnamed.NumberUtil.formatByCurrency
import unnamed.NumberUtil.toDoubleCatching

/**
 * TradingView WebView JS 双向桥接控制器
 *
 * 负责：
 * - Kotlin→JS 指令调用（callHandler 系列）
 * - JS→Kotlin 回调处理（registerHandlers）
 * - 订单连线构建
 */
class ChartJsBridge(
  private val context: Context,
  private val chartBean: HKLineChartNetBean,
  webView: BridgeWebView?,
  productData: ShareProductData?
) {

  // ================================================================================
  // 字段
  // ================================================================================

  private val webView: BridgeWebView? = webView
  /**
   * When this is null, getProfitLoss calculates against an empty ShareProductData.
   */
  private val productData: ShareProductData? = productData

  /** 当前订单 */
  var orderData: ShareOrderData? = null

  /** 订单列表 */
  val orders = CopyOnWriteArrayList<ShareOrderData>()

  /** 加载弹窗 */
  val loadingPopup: BasePopupView by lazy {
    // Built only on first access, so the sendEvent codes 223 and 224 show and dismiss one shared
    // instance.
    XPopup.Builder(context)
      .dismissOnTouchOutside(true)
      .hasShadowBg(true)
      .asCustom(LoadingPopup(context))
  }

  /** 宿主 Activity（用于调用主层 UI 方法） */
  val activity: ChartCandleLandscapeActivity? = context as? ChartCandleLandscapeActivity

  // ================================================================================
  // 初始化：注册 JS → Kotlin 回调
  // ================================================================================

  init {
    // Handlers are registered as soon as the bridge exists, so page calls made right after
    // creation find them; a null webView registers nothing.
    registerHandlers()
  }

  // ================================================================================
  // 公开方法：Kotlin → JS 指令调用
  // ================================================================================

  fun saveChart(data: String?, callback: CallBackFunction? = null) {
    val isLogin = UserSession.isLogin()
    val userId = if (isLogin) UserSession.getUserId() else "default"
    // The key must match the keys loadChart reads, trailing underscore included: user "123" with
    // nameEn "EURUSD" gives "123_EURUSD_", and a logged-out user gives "default_EURUSD_".
    SpManager.setTradingViewDrawingData("${userId}_${chartBean.nameEn}_", StringUtils.ifNullString(data))
    // Replies to the page with the fixed text "saveChart" as an acknowledgement.
    callback?.onCallBack("saveChart")
  }

  /**
   * Copies a page localStorage item into SharedPreferences through saveChart, replacing the stored
   * drawings under the current user and product key.
   */
  fun loadLocalStorage(key: String) {
    evaluateLocalStorage(key) { data ->
      // A missing item comes back as the text "null", which is no drawing to keep.
      if (data != "null") saveChart(data)
    }
  }

  /**
   * Falls back to default settings when none are held, then sends {"value":[lines]} with no reply
   * expected.
   */
  fun storeOrders() {
    val orderLines = buildOrderLines(
      TradingViewState.settingData ?: TradingViewSettingData.createDefaultSettings()
    )

    val json = JsonObject()
    json.add("value", GsonUtil.createGson().toJsonTree(orderLines))

    webView?.callHandler("storeOrders", GsonUtil.createGson().toJson(json), null)
  }

  fun confirmSltpChange() {
    webView?.callHandler("SLTPChangeConfirm", "", null)
  }

  fun sendQuoteUpdate(quoteData: TradingViewQuoteData) {
    webView?.callHandler("websocketUpdate", GsonUtil.createGson().toJson(quoteData), null)
  }

  fun sendVisibilityChange() {
    webView?.callHandler("visibilityChange", "", null)
  }

  fun sendReconnect() {
    webView?.callHandler("websocketReconnect", "", null)
  }

  fun cancelSltpChange() {
    webView?.callHandler("SLTPChangeCancel", "", null)
  }

  fun setChartType(type: Int) {
    val json = JsonObject()
    json.addProperty("value", type)
    webView?.callHandler("setChartType", GsonUtil.createGson().toJson(json), null)
  }

  fun setDrawingTool(type: Int) {
    // Maps numeric tool codes to TradingView tool names, for example 31 to "rectangle"; any
    // unmapped code is sent as "undefined".
    val toolTitle = when (type) {
      21 -> "trend_line"
      22 -> "horizontal_line"
      23 -> "vertical_line"
      24 -> "path"
      11 -> "brush"
      12 -> "highlighter"
      13 -> "eraser"
      32 -> "polyline"
      31 -> "rectangle"
      else -> "undefined"
    }
    val json = JsonObject()
    json.addProperty("title", toolTitle)
    webView?.callHandler("drawingTools", GsonUtil.createGson().toJson(json), null)

    // 工具埋点
    val toolName = when (type) {
      21 -> "Trend"
      22 -> "Horizontal"
      23 -> "Vertical"
      24 -> "Path"
      11 -> "Brush"
      12 -> "Highlighter"
      13 -> "Eraser"
      32 -> "Polyline"
      31 -> "Rectangle"
      else -> "undefined"
    }
    // The click is logged even for unmapped codes, with the tool name "undefined".
    AnalyticsHelper.logEventWithParams(
      "trade_kline_pro_horizontal_tools_button_click",
      mapOf(
        "Account_type" to KLineActivity.getPointAccountType(),
        "Tools" to toolName
      )
    )
  }

  fun storeIndicators() {
    val settingData = TradingViewState.settingData ?: TradingViewSettingData.createDefaultSettings()
    val indicators = settingData.outputIndicators()

    val json = JsonObject()
    json.add("value", GsonUtil.createGson().toJsonTree(indicators))
    json.addProperty("mainCurrent", settingData.mainChartName)
    json.addProperty("subCurrent", settingData.subChartName)

    // Sends {"value":[...],"mainCurrent":...,"subCurrent":...}, using default settings when none
    // are held.
    webView?.callHandler("storeIndicators", GsonUtil.createGson().toJson(json), null)

    // 同时存储订单数据
    storeOrders()
  }

  /**
   * priceScale goes into the JSON as a number, while symbol and baseSymbol go in as strings.
   */
  fun setSymbol(symbol: String, baseSymbol: String, priceScale: Double) {
    val json = JsonObject()
    json.addProperty("value", symbol)
    json.addProperty("baseSymbol", baseSymbol)
    json.addProperty("priceScale", priceScale)
    webView?.callHandler("setSymbol", GsonUtil.createGson().toJson(json), null)
  }

  /** Has the page redraw its order lines from the orders it holds. */
  fun refreshOrderLines() {
    webView?.callHandler("refreshOrderLines", "", null)
  }

  fun closeIndicatorSelection() {
    webView?.callHandler("closeIndicatorSelection", "", null)
  }

  // ================================================================================
  // 本地存储读取
  // ================================================================================

  /**
   * evaluateJavaScript("window.localStorage.getItem('...')") 的封装
   */
  fun evaluateLocalStorage(key: String, callback: ((String) -> Unit)?) {
    // evaluateJavascript hands back the result JSON-encoded, so a stored string arrives quoted
    // with its inner quotes escaped.
    webView?.evaluateJavascript("window.localStorage.getItem('$key')") { result ->
      // 去掉转义符及首尾引号
      val unescaped = result.replace("\\", "")
      // The text "null" and any result of three characters or fewer pass through unchanged; longer
      // results lose one leading and one trailing double quote.
      val replaced = if (unescaped == "null" || unescaped.length <= 3) {
        unescaped
      } else {
        unescaped
          .let { s -> if (s.startsWith("\"")) s.substring(1) else s }
          .let { s -> if (s.endsWith("\"")) s.substring(0, s.length - 1) else s }
      }
      // Runs inside the WebView result callback, which Android invokes on the UI thread.
      callback?.invoke(replaced)
    }
  }

  // ================================================================================
  // 内部：注册 JS → Kotlin 回调处理
  // ================================================================================

  fun registerHandlers() {

    // 1. sendEvent — JS 发送事件，用于控制加载状态
    webView?.registerHandler("sendEvent") { data, callback ->
      try {
        // Malformed JSON is caught and logged below, and the page still gets its acknowledgement.
        val json = JSONObject(data)
        // Code 209 refreshes indicators, 223 shows the loading popup, and 224 dismisses it; any
        // other code is ignored.
        when (json.optString("code")) {
          "209" -> activity?.updateIndicatorTradingView()
          "223" -> {
            loadingPopup.show()
            activity?.hideLoadDialog()
          }
          "224" -> {
            // The dismissal is launched on the main dispatcher through a new MainScope.
            MainScope().launch {
              loadingPopup.dismiss()
              activity?.hideLoadDialog()
            }
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      callback?.onCallBack("sendEvent")
    }

    // 2. saveChart — 保存图表数据
    webView?.registerHandler("saveChart") { data, callback ->
      saveChart(data, callback)
    }

    // 3. loadChart — 加载图表数据
    webView?.registerHandler("loadChart") { _, callback ->
      val isLogin = UserSession.isLogin()
      // A logged-in user's own drawings take priority, and the shared default drawings are the
      // fallback.
      if (isLogin) {
        val userId = UserSession.getUserId()
        val oldDrawingData = SpManager.getTradingViewDrawingData(
          "${userId}_${chartBean.nameEn}_", ""
        )
        if (oldDrawingData.isNotEmpty()) {
          callback?.onCallBack(oldDrawingData)
        } else {
          // With no user drawings, the default drawings are copied under the user key, so later
          // loads find them there; the copy happens only when there is a callback to answer.
          val defaultData = SpManager.getTradingViewDrawingData("default_${chartBean.nameEn}_")
          if (callback != null) {
            if (defaultData.isNotEmpty()) {
              SpManager.setTradingViewDrawingData("${userId}_${chartBean.nameEn}_", defaultData)
            }
            callback.onCallBack(defaultData)
          }
        }
      } else {
        // Logged-out users always read the "default_<nameEn>_" entry.
        val defaultData = SpManager.getTradingViewDrawingData("default_${chartBean.nameEn}_")
        callback?.onCallBack(defaultData)
      }
    }

    // 4. changeInterval — 切换时间间隔
    webView?.registerHandler("changeInterval") { data, _ ->
      activity?.tradingViewInterval = data
      // The page sends the interval as a raw string, which is stored on the activity and reported
      // for analytics.
      activity?.intervalBuryPoint(data)
    }

    // 5. openChartTypeSetting — 打开图表类型设置
    webView?.registerHandler("openChartTypeSetting") { _, _ ->
      activity?.showChartTypeDialog()
    }

    // 6. updatePriceLineStatus — 同步拖线是否结束
    webView?.registerHandler("updatePriceLineStatus") { data, _ ->
      val dragAction = GsonUtil.createGson().fromJson(data, DragAction::class.java)
      // Only "move" and "delete" reach the activity; other actions are ignored.
      when (dragAction.action) {
        "move" -> activity?.onPositionMoveOver(dragAction)
        "delete" -> activity?.onDeleteTpOrSl(dragAction)
        else -> {}
      }
    }

    // 7. openIndicatorSelection — 打开指标选择弹窗
    webView?.registerHandler("openIndicatorSelection") { data, _ ->
      val indictorBean = GsonUtil.createGson().fromJson(data, IndicatorBean::class.java)
      // "main" opens tab 0, and any other type, including a missing one, opens tab 1.
      val index = if (indictorBean.type == "main") 0 else 1
      activity?.showSettingDialog(index)
    }

    // 8. getProfitLoss — 获取持仓盈亏
    webView?.registerHandler("getProfitLoss") { data, callback ->
        val profitLossBean = try { GsonUtil.createGson().fromJson(data, ProfitLossBean::class.java) } catch (e: Throwable) { null }
        val orderNum = profitLossBean?.ordernumber

        // With no orders, the handler returns without replying to the page; the same happens when
        // no order matches.
        if (orders.isEmpty()) return@registerHandler

        // Takes the first order whose orderId equals the ordernumber sent by the page.
        val order = orders.firstOrNull { it.orderId == orderNum }

        if (order != null) {
            // Locking on the bridge instance means only one profit calculation runs at a time.
            synchronized(this@ChartJsBridge) {
                val product = productData ?: ShareProductData()

                // A missing volume or price is passed on as an empty string.
                val profitDetail = ShareDataManager.convertProfit(
                    product,
                    order.openPrice,
                    order.volume ?: "",
                    order.orderType,
                    profitLossBean?.price ?: ""
                )
                // The profit is sent back formatted for its currency.
                callback?.onCallBack(formatByCurrency(profitDetail.toString()))
            }
        }
    }

  }

  // ================================================================================
  // 内部：订单连线构建
  // ================================================================================

  /**
   * 构建订单连线数据（open/tp/sl）
   */
  fun buildOrderLines(settingData: TradingViewSettingData): List<LineItem> {
    // Optional lines come from the settings and are appended after the order lines.
    val optionalLines: List<LineItem> = settingData.outputLines()
    val resultLines = ArrayList<LineItem>()

    // Only the single orderData gets lines, and only while the orders list is not empty; other
    // orders in the list get none.
    if (orders.isNotEmpty() && orderData != null) {
      val currentOrder = orderData
      if (currentOrder != null) {
        // Order types "0", "2" and "4" count as Buy and anything else as Sell, so type "1" gives
        // "Sell".
        val direction = if ("0" == currentOrder.orderType ||
          "2" == currentOrder.orderType ||
          "4" == currentOrder.orderType
        ) "Buy" else "Sell"

        // open 行
        val openPrice = toDoubleCatching(currentOrder.openPrice)
        val volume = StringUtils.ifNullDouble(
          currentOrder.volume?.let { toDoubleCatching(it) }
        )
        val openStatus = StringUtils.ifNullInt(
          settingData.line?.position?.status
        )
        // A non-empty profitUI is preferred; otherwise the raw profit is formatted.
        val openPNL = currentOrder.profitUI.takeIf { !it.isNullOrEmpty() }
          ?: formatAmount(currentOrder.profit)

        resultLines.add(
          LineItem(
            StringUtils.ifNullString(currentOrder.orderId),
            openPrice,
            volume,
            direction,
            "open",
            direction,
            openStatus,
            openPNL ?: ""
          )
        )

        // tp 行
        val tpPrice = StringUtils.ifNullDouble(
          currentOrder.tp?.let { toDoubleCatching(it) }
        )
        val tpStatus = StringUtils.ifNullInt(
          settingData.line?.tp?.status
        )
        // A take-profit that parses to 0.0 adds no line.
        if (0.0 != tpPrice) {
          resultLines.add(
            LineItem(
              StringUtils.ifNullString(currentOrder.orderId),
              tpPrice,
              volume,
              direction,
              "profit",
              "TP",
              tpStatus
            )
          )
        }

        // sl 行
        val slPrice = StringUtils.ifNullDouble(
          currentOrder.sl?.let { toDoubleCatching(it) }
        )
        val slStatus = StringUtils.ifNullInt(
          settingData.line?.sl?.status
        )
        // A stop-loss that parses to 0.0 adds no line.
        if (0.0 != slPrice) {
          resultLines.add(
            LineItem(
              StringUtils.ifNullString(currentOrder.orderId),
              slPrice,
              volume,
              direction,
              "loss",
              "SL",
              slStatus
            )
          )
        }
      }
    }

    // 将 optional lines 附加到后面
    resultLines.addAll(optionalLines)
    // The result holds the open line, then TP and SL if present, then the optional lines.
    return resultLines
  }
}
