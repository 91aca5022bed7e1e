package cn.com.torrovo.trade.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.share.SharePopupMain
import cn.com.torrovo.common.view.kchart.toolbar.ColorPickerView
import cn.com.torrovo.common.view.kchart.toolbar.DragLayout
import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig
import cn.com.torrovo.common.view.kchart.toolbar.KLineDrawingToolbar
import cn.com.torrovo.common.view.kchart.toolbar.LinePickerView
import cn.com.torrovo.common.view.kchart.toolbar.widget.ColorPickerPopup
import cn.com.torrovo.common.view.kchart.toolbar.widget.LineThicknessPickerPopup
import cn.com.torrovo.common.view.popup.AttchKLineSymbolPopup
import cn.com.torrovo.common.view.views
import cn.com.torrovo.common.view.popup.BottomKLineNewGuideDialog
import cn.com.torrovo.trade.kchart.pop.LandDrawerKChartSettingsDialog
import cn.com.torrovo.idle
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.trade.fragment.kchart.KLineCopyFragment
import cn.com.torrovo.widget.dialog.base.AttachPopupWindow
import cn.com.torrovo.waitFor
import com.torrovo.common.drawTools.DrawView
import com.torrovo.common.drawTools.db.DrawToolsDatabase
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MainIndicatorType
import unnamed.SubIndicatorType
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInitManager
import unnamed.DrawType
import unnamed.ShareDataManager
import unnamed.RectDraw
import unnamed.UserSession

/** A symbol's chart screen draws the stand-in's candles: a tapped period reloads them, a tapped indicator draws its lines, a picked drawing tool draws in the colour and width picked from its toolbar; its Copy tab lists the strategies that trade it; on the version that brought it, it shows its symbol guide; a symbol picked in its symbol search (portrait or landscape) is charted. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KLineActivityTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        TradeTestSupport.forget(product)
    }

    /** The seconds between the chart's bars, when all are equally spaced; else -1. */
    private fun spacing(chart: KChartView): Long {
        val adapter = chart.adapter ?: return -1
        val times = (0 until adapter.count).map { (adapter.getItem(it) as KLineEntity).timestamp.toLong() }
        val steps = times.zipWithNext { a, b -> b - a }.toSet()
        return if (times.size > 1 && steps.size == 1) steps.single() else -1
    }

    private fun openChart(): KLineActivity {
        return TradeTestSupport.eurusdChart(product).get()
    }

    /** EURUSD's chart screen opened by a trader once the stand-in's products (which the symbol search lists) are loaded. */
    private fun openTradersChart(): ActivityController<KLineActivity> {
        TradeTestSupport.trader("kline.search")
        AppInitManager.resetAndReload()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "GBPUSD" } }
        // Robolectric's clock barely moves within a test, so a guarded tap made earlier in it would block this one: the guard starts clear.
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        return Robolectric.buildActivity(KLineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java).putExtra("param_product_name", "EURUSD")).setup().visible()
    }

    /** The header's EURUSD [symbol] tapped, then Forex and GBPUSD in the symbol search, by their words. */
    private fun pickGbpusd(symbol: TextView, screen: KLineActivity) {
        idleUntil("the header shows no EURUSD", stepMillis = 50) { symbol.text.toString() == "EURUSD" && symbol.isShown && symbol.width > 0 }
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        symbol.tap("EURUSD")
        TradeTestSupport.pickInSymbolSearch(screen, "Forex", "GBPUSD")
    }

    /** A finger put down and lifted at ([x], [y]). */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theChartShowsTheSymbolsCandlesAndATappedPeriodReloadsThem() {
        val activity = openChart()
        val page = activity.getChartFragment()!!.requireView()
        val chart = page.findViewById<KChartView>(R.id.kCharView)

        idleUntil { (chart.adapter?.count ?: 0) > 0 }
        assertEquals("15-minute bars", 900L, spacing(chart))

        page.findViewById<View>(R.id.intervalRecyclerView).tapShown("1h")
        idleUntil { spacing(chart) == 3600L }
        assertTrue(chart.adapter!!.count > 0)

        // The order bar's order-style switch shows its popup of the two styles.
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        activity.findViewById<View>(R.id.buySellView).findViewById<View>(R.id.tvSwitchOrderStyle).performClick()
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), AttachPopupWindow::class.java)
    }

    @Test
    fun aCopyTabListsTheStrategiesThatTradeTheSymbol() {
        val activity = openChart()
        val tabs = activity.findViewById<ViewGroup>(R.id.tabLayout)
        idleUntil { tabs.getChildAt(1)?.findViewById<TextView>(R.id.tvTab)?.text == activity.getString(R.string.copy) }
        activity.findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(1, false)
        var copy: KLineCopyFragment? = null
        // The page loads its list a moment after it shows.
        idleUntil(stepMillis = 100) {
            copy = activity.supportFragmentManager.fragments.filterIsInstance<KLineCopyFragment>().firstOrNull()
            copy?.listAdapter?.data?.isNotEmpty() == true
        }
        val names = copy!!.listAdapter.data.map { it.signalName }
        assertTrue(names.toString(), "FX Momentum" in names && "Steady Gold" !in names)
    }

    @Test
    fun tappedIndicatorsAreAddedToTheChartsIndicatorsAndShowTheirValues() {
        val activity = openChart()
        val fragment = activity.getChartFragment()!!
        val chart = fragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 20 }
        assertEquals(listOf(MainIndicatorType.MA), fragment.chartViewModel.mainIndicatorList)

        fragment.requireView().findViewById<View>(R.id.chartMainTypeRecyclerView).tapShown("BOLL")
        assertEquals(listOf(MainIndicatorType.MA, MainIndicatorType.BOLL), fragment.chartViewModel.mainIndicatorList)

        // The legend the chart writes for the newest bar: "BOLL(n,k)", then "UP:…", "MB:…", "DN:…".
        fun legend() = mutableListOf<String>().also { shown ->
            chart.drawIndicatorsAt(object : Canvas() {
                override fun drawText(text: String, x: Float, y: Float, paint: Paint) { shown += text }
            }, chart.adapter.count - 1)
        }
        val shown = legend()
        val (n, k) = shown.first { it.startsWith("BOLL(") }.removeSurrounding("BOLL(", ")").split(",").map { it.toInt() }
        val closes = (0 until chart.adapter.count).map { (chart.adapter.getItem(it) as KLineEntity).close.toDouble() }.takeLast(n)
        val mean = closes.average()
        val deviation = Math.sqrt(closes.sumOf { (it - mean) * (it - mean) } / n)
        fun band(name: String) = shown.first { it.startsWith("$name:") }.substringAfter(':').toDouble()
        assertEquals(mean + k * deviation, band("UP"), 2e-5)
        assertEquals(mean, band("MB"), 2e-5)
        assertEquals(mean - k * deviation, band("DN"), 2e-5)

        // KDJ tapped in the sub indicators' bar gets its pane; its legend "KDJ(n,m1,m2)", "K:…", "D:…", "J:…" for the
        // newest bar, worked out here: RSV from the last n bars' high and low, K and D smoothed over m1 and m2 bars
        // (from 50), J = 3K - 2D.
        fragment.requireView().findViewById<View>(R.id.chartSubTypeRecyclerView).tapShown("KDJ")
        assertTrue(SubIndicatorType.KDJ in fragment.chartViewModel.subIndicatorList)
        val kdj = legend().let { it.drop(it.indexOfFirst { text -> text.startsWith("KDJ(") }) }
        val (days, m1, m2) = kdj.first().removeSurrounding("KDJ(", ")").split(",").map { it.toInt() }
        val bars = (0 until chart.adapter.count).map { chart.adapter.getItem(it) as KLineEntity }
        var kValue = 50.0
        var dValue = 50.0
        bars.indices.forEach { i ->
            val window = bars.subList(maxOf(0, i - days + 1), i + 1)
            val high = window.maxOf { it.high.toDouble() }
            val low = window.minOf { it.low.toDouble() }
            val rsv = (bars[i].close - low) / (high - low) * 100
            kValue = (kValue * (m1 - 1) + rsv) / m1
            dValue = (dValue * (m2 - 1) + kValue) / m2
        }
        fun line(name: String) = kdj.first { it.startsWith("$name:") }.substringAfter(':').toDouble()
        assertEquals(kValue, line("K"), 1e-3)
        assertEquals(dValue, line("D"), 1e-3)
        assertEquals(3 * kValue - 2 * dValue, line("J"), 3e-3)
    }

    @Test
    fun theLandscapeButtonShowsTheSameCandlesInTheLandscapeChart() {
        val activity = openChart()
        val portrait = activity.getChartFragment()!!.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (portrait.adapter?.count ?: 0) > 0 }

        AppTestRunner.HostLifecycle.forgetGuardedTap()
        activity.getChartFragment()!!.requireView().findViewById<View>(R.id.ivSwitch).performClick()
        idleUntil { activity.landKLineFragment.view != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flLandKLineContainer).visibility)
        val landscape = activity.landKLineFragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (landscape.adapter?.count ?: 0) > 0 }
        assertEquals(900L, spacing(landscape))
        assertEquals((portrait.adapter.getItem(portrait.adapter.count - 1) as KLineEntity).timestamp,
            (landscape.adapter.getItem(landscape.adapter.count - 1) as KLineEntity).timestamp)

        // Its settings open in a drawer; its guide button goes back to portrait and shows the guide.
        val land = activity.landKLineFragment.requireView()
        idle()
        land.findViewById<View>(R.id.ivSetting).performClick()
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), LandDrawerKChartSettingsDialog::class.java)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        land.findViewById<View>(R.id.ivKNewGuide).performClick()
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), BottomKLineNewGuideDialog::class.java)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSymbolPickedInTheSymbolSearchOpensItsChart() {
        val screen = openTradersChart()
        val activity = screen.get()
        var copyAnswers = 0
        activity.mViewModel.recommendRequestLiveData.observeForever { copyAnswers++ }
        pickGbpusd(activity.findViewById(R.id.tvSymbol), activity)
        val intent = startedIntent(KLineActivity::class.java)
        assertEquals("GBPUSD", intent.getStringExtra("param_product_name"))

        // The screen (single top) takes it: the board and the Sell and Buy buttons show GBPUSD's quote, once both
        // products' Copy answers are in the Copy tab shows once.
        screen.newIntent(intent)
        val page = activity.getChartFragment()!!.requireView()
        val quote = Backend.state.symbols.getValue("GBPUSD")
        fun shows(id: Int, price: Double) = page.findViewById<TextView>(id).text.toString().toDoubleOrNull()?.let { Math.abs(it - price) < 0.01 } == true
        idleUntil("the board kept EURUSD's prices", stepMillis = 50) {
            copyAnswers >= 2 && shows(R.id.tvBoardSellPrice, quote.bid) && shows(R.id.tvBid, quote.bid) && shows(R.id.tvAsk, quote.ask)
        }
        val tabs = activity.findViewById<ViewGroup>(R.id.tabLayout)
        assertEquals(1, (0 until tabs.childCount).count { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTab)?.text == activity.getString(R.string.copy) })
        screen.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSymbolPickedInTheLandscapeChartsSymbolSearchIsCharted() {
        val screen = openTradersChart()
        val activity = screen.get()
        val landscape = { activity.getChartFragment()?.view?.findViewById<View>(R.id.ivSwitch) }
        idleUntil("no landscape button", stepMillis = 50) { landscape()?.run { isShown && width > 0 } == true }
        landscape()!!.performClick()
        idleUntil("the landscape chart did not open", stepMillis = 50) { activity.landKLineFragment.view != null }
        val symbol = activity.landKLineFragment.requireView().findViewById<TextView>(R.id.tvSymbol)
        pickGbpusd(symbol, activity)
        idleUntil("the landscape chart kept its symbol", stepMillis = 50) { symbol.text.toString() == "GBPUSD" }
        screen.pause().stop().destroy()
    }

    @Test
    fun theSymbolGuideShowsOnTheVersionThatBroughtItUntilItIsConfirmed() {
        // As on a device with build 2.16.0 installed (the app's package here has no version name).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.16.0"
        openChart()
        // The screen's loading dialog came after it and is gone once the candles are in.
        idleUntil("the symbol guide is not the last dialog shown", stepMillis = 50) {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.let { d -> views(d.window!!.decorView).any { it is AttchKLineSymbolPopup } } == true
        }
        val guide = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        assertDrawn(guide, AttchKLineSymbolPopup::class.java)
        guide.findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        assertTrue(SpManager.isKLineSymbolGuideShown())
    }

    @Test
    fun aToolPickedFromTheDrawingMenuDrawsOnTheChartAndIsKept() {
        val activity = openChart()
        val portrait = activity.getChartFragment()!!
        idleUntil { (portrait.requireView().findViewById<KChartView>(R.id.kCharView).adapter?.count ?: 0) > 0 }
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        portrait.requireView().findViewById<View>(R.id.ivSwitchToDrawing).performClick()
        idleUntil { activity.landKLineFragment.view != null }
        val page = activity.landKLineFragment.requireView()
        val chart = page.findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 0 }

        page.findViewById<View>(R.id.drawingRecyclerView).tapShown("Rectangle")
        val drawView = page.findViewById<DrawView>(R.id.drawView)
        assertEquals(DrawType.Rect, drawView.getCurrentType())

        // The picked tool shows the drawing toolbar; its colour and its line width open their pickers, and a
        // picked cell is the new drawing's colour or width.
        idle()
        assertDrawn(activity.window.decorView, DragLayout::class.java, KLineDrawingToolbar::class.java)
        val toolbarRows = page.findViewById<KLineDrawingToolbar>(R.id.viewToolbar).findViewById<RecyclerView>(R.id.recyclerView)
        fun pick(row: Int, cell: Int, vararg shownTypes: Class<out View>) {
            toolbarRows.getChildAt(row).performClick()
            idle()
            // The pickers are view-mode popups: they lie in the screen's own window.
            val shown = views(activity.window.decorView).filterIsInstance<BasePopupView>().last()
            assertDrawn(shown, *shownTypes)
            views(shown).filterIsInstance<RecyclerView>().single().getChildAt(cell).performClick()
            idle()
        }
        pick(1, 0, ColorPickerPopup::class.java, ColorPickerView::class.java)
        pick(2, 2, LineThicknessPickerPopup::class.java, LinePickerView::class.java)
        assertEquals(DrawToolsConfig.red, drawView.lineColor)
        assertEquals(DrawToolsConfig.getThickLineWidth(), drawView.lineWidth)

        // The chart's drawing sets the price area that the drawing's points stay within.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val area = drawView.mDrawRect
        tap(drawView, area.left + 100f, area.top + 50f)
        tap(drawView, area.left + 300f, area.top + 150f)
        val store = portrait.chartViewModel.drawDataManager
        idleUntil { store.getDrawList().size == 1 }
        val rect = store.getDrawList().single()
        assertTrue(rect is RectDraw && rect.locked)
        assertDrawn(activity.window.decorView, DrawView::class.java)
        // Its corners are kept as bar time and price: the first tap's corner is the earlier and the higher.
        val (first, second) = rect.points
        assertTrue(first.time!!.toLong() < second.time!!.toLong() && first.value > second.value)
        // The store lists the drawing before its database write (on the IO threads) is done.
        var stored = 0
        idleUntil {
            Thread { stored = DrawToolsDatabase.getDatabase(activity).getDao().loadLines("EURUSD", UserSession.getAccountCd(), "").size }
                .apply { start(); join() }
            stored == 1
        }

        var cleared = false
        store.removeAll("EURUSD", "") { cleared = true }
        waitFor { cleared }
    }

    /** The share icon of a live introducing broker (a trading account in use, a rebate account): the chart's picture and symbol on the share popup's card, drawn, under the rebate account with the broker's own invitation. */
    @Test
    fun sharingTheChartShowsItsPictureOnTheSharePopupUnderTheRebateAccount() {
        val account = TradeTestSupport.trader("kline.share")
        val rebate = BackendState.Account(Backend.state.newId(), account.userId, "srv1", "USD", 0.0)
        Backend.state.accounts[rebate.accountId] = rebate
        AccountRoutes.state.rebate += rebate.accountId
        // As the stand-in's product list gives it.
        product.baseSymbol = "EURUSD"
        val activity = openChart()
        val chart = activity.getChartFragment()!!.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 0 }
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        activity.findViewById<View>(R.id.ivShare).performClick()

        val invite = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvInvite)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        idleUntil(stepMillis = 100) { invite() != null }
        val popup = invite()!!.rootView
        val code = Backend.state.profiles.getValue(account.userId).inviteCode
        assertEquals("$code\n${Backend.start()}h5/invite?inviteCode=$code", invite()!!.text.toString())
        assertEquals("EURUSD", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(rebate.accountId, popup.findViewById<TextView>(R.id.tvAccountType).takeIf { it.isShown }?.text.toString())
        assertTrue(popup.findViewById<View>(R.id.ivPicture).isShown)
        assertDrawn(popup, SharePopupMain::class.java)
    }
}
