package cn.com.torrovo.trade.kchart.tradingview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import backend.Backend
import cn.com.torrovo.idleUntil
import cn.com.torrovo.startedIntent
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.tap
import cn.com.torrovo.withText
import cn.com.torrovo.trade.TradeTestSupport
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInitManager
import unnamed.DomainConfig
import unnamed.ShareDataManager
import unnamed.UserSession
import cn.com.torrovo.common.storage.SpManager

/**
 * The TradingView landscape page opened from the chart: its web page gets the symbol, period and
 * the stand-in's address, the page's interval change comes back through the JS bridge, and on
 * return the chart reloads at that interval; the symbol search of its header changes its symbol, and on return
 * the portrait chart's.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChartCandleLandscapeActivityTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        TradeTestSupport.forget(product)
    }

    private fun spacing(chart: KChartView): Long {
        val times = (0 until (chart.adapter?.count ?: 0)).map { (chart.adapter.getItem(it) as KLineEntity).timestamp.toLong() }
        return times.zipWithNext { a, b -> b - a }.toSet().singleOrNull() ?: -1
    }

    /** The chart's settings button, then the chart mode "TradingView": the page it starts, and its intent. */
    private fun openTradingView(chartScreen: KLineActivity): Pair<ChartCandleLandscapeActivity, Intent> {
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        chartScreen.getChartFragment()!!.requireView().findViewById<View>(R.id.ivSetting).performClick()
        val tradingView = chartScreen.getString(R.string.trading_view_landscape_only)
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.rvChartMode) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.tapShown(tradingView)
        val started = shadowOf(chartScreen).nextStartedActivityForResult
        assertEquals(ChartCandleLandscapeActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(ChartCandleLandscapeActivity::class.java, started.intent).setup().get() to started.intent
    }

    @Test
    fun thePageGetsTheSymbolAndPeriodAndItsIntervalChangeReloadsTheChart() {
        val chartScreen = TradeTestSupport.eurusdChart(product).get()
        val fragment = chartScreen.getChartFragment()!!
        val chart = fragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { spacing(chart) == 900L }

        val (page, started) = openTradingView(chartScreen)
        val web = page.findViewById<WebView>(R.id.webView)
        val query = URLDecoder.decode(shadowOf(web).lastLoadedUrl.substringAfter('?'), "UTF-8").split('&')
        assertTrue(query.contains("symbol=EURUSD"))
        assertTrue("the 15-minute chart opens at 15 minutes", query.contains("interval=15"))
        assertTrue(query.contains("tradeUrl=" + DomainConfig.getActiveTrade2Url().trimEnd('/')))
        assertTrue("the loaded page is in the app's assets", page.assets.open(shadowOf(web).lastLoadedUrl.substringAfter("file:///android_asset/").substringBefore('?')).use { it.read() } != -1)

        // The page switches to one hour through its bridge; back on the chart, hourly candles load.
        val bridge = shadowOf(web).getJavascriptInterface("__nativeBridge")
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"handlerName":"changeInterval","data":"60"}""")
        idleUntil { page.tradingViewInterval == "60" }
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        shadowOf(chartScreen).receiveResult(started, Activity.RESULT_OK, shadowOf(page).resultIntent)
        idleUntil { spacing(chart) == 3600L }
    }

    @Test
    fun aSymbolPickedInTheHeadersSymbolSearchIsThePagesSymbolAndThePortraitChartsOnReturn() {
        TradeTestSupport.trader("tv")
        AppInitManager.resetAndReload()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "GBPUSD" && it.enable == "2" } }
        val chartScreen = Robolectric.buildActivity(KLineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java).putExtra("param_product_name", "EURUSD")).setup().visible()
        val chart = chartScreen.get().getChartFragment()!!.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil("the chart shows no candles") { spacing(chart) == 900L }
        val (page, started) = openTradingView(chartScreen.get())
        val screen = page.window.decorView
        val symbol = page.findViewById<TextView>(R.id.tvSymbol)
        idleUntil("the header shows no symbol", stepMillis = 50) { symbol.text.toString() == "EURUSD" && symbol.isShown && symbol.width > 0 }

        // The header's symbol opens the symbol search; GBPUSD picked under Forex is the page's symbol.
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        symbol.tap("EURUSD")
        idleUntil("the symbol search shows no Forex", stepMillis = 50) { screen.withText("Forex")?.isShown == true }
        screen.tap("Forex")
        idleUntil("the symbol search shows no GBPUSD", stepMillis = 50) { screen.withText("GBPUSD")?.isShown == true }
        screen.tap("GBPUSD")
        idleUntil("the page kept its symbol", stepMillis = 50) { symbol.text.toString() == "GBPUSD" }

        // Back on the portrait screen (which takes the symbol as its own symbol search hands it on), GBPUSD's candles are charted.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(chartScreen.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(page).resultIntent)
        chartScreen.newIntent(startedIntent(KLineActivity::class.java))
        val gbpusd = Backend.state.symbols.getValue("GBPUSD").bid
        idleUntil("the portrait screen kept EURUSD", stepMillis = 50) {
            chartScreen.get().findViewById<TextView>(R.id.tvSymbol).text.toString() == "GBPUSD" &&
                (chart.adapter?.count ?: 0) > 0 && Math.abs((chart.adapter.getItem(chart.adapter.count - 1) as KLineEntity).close - gbpusd) < 0.01
        }
        chartScreen.pause().stop().destroy()
    }

    /** Closed with no drawings in the page's local storage (read back as the text null), the page keeps the drawings saved before. */
    @Test
    fun aPageClosedWithNoDrawingsInItsStorageKeepsTheSavedOnes() {
        val screen = Robolectric.buildActivity(ChartCandleLandscapeActivity::class.java, openTradingView(TradeTestSupport.eurusdChart(product).get()).second).setup()
        val page = screen.get()
        val web = page.findViewById<WebView>(R.id.webView)
        val key = (if (UserSession.isLogin()) UserSession.getUserId() else "default") + "_${page.mViewModel.dataBean.nameEn}_"
        SpManager.setTradingViewDrawingData(key, "{\"sources\":[]}")
        screen.pause().stop().destroy()
        assertEquals("window.localStorage.getItem('${page.mViewModel.dataBean.nameEn}')", shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertEquals("{\"sources\":[]}", SpManager.getTradingViewDrawingData(key))
    }
}
