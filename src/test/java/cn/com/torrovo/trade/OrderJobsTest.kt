package cn.com.torrovo.trade

import cn.com.torrovo.allFragments
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.assertNoEmptyRefreshLayout
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.AttachKlineOneTapTipsPopup
import cn.com.torrovo.common.view.popup.BottomKlineOneTapGuideDialog
import cn.com.torrovo.common.view.views
import cn.com.torrovo.common.view.bannermessage.view.DefaultMessageCard
import cn.com.torrovo.common.view.bannermessage.view.MessageCardContainer
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.idle
import cn.com.torrovo.contrastOnItsBackground
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.tap
import cn.com.torrovo.trade.activity.BatchCloseDisclaimerActivity
import cn.com.torrovo.trade.activity.CloseByOrderActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.ModifiedCloseConfigurationActivity
import cn.com.torrovo.trade.activity.ModifiedCloseConfigurationEndActivity
import cn.com.torrovo.trade.activity.NewModifyOrderActivity
import cn.com.torrovo.trade.activity.TradeSettingActivity
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import cn.com.torrovo.trade.view.OpenOrderView
import cn.com.torrovo.trade.st.fragment.StManualTradingFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.ui.order.StOrderThemeFragment
import cn.com.torrovo.widget.dialog.base.AttachListPopupWindow
import cn.com.torrovo.widget.SwitchButton
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/** A signed-in trader's order jobs, from the main screen and the chart, against the stand-in's trading account. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderJobsTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        // The quote beat, the sticky events and the order settings outlive the test's screens.
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
        SpManager.setOneTapOrderSwitch(OneTapState.NO_SETTING.value)
        SpManager.setNeedOneTapGuide(true)
    }

    private fun positions() = s.positions.values.filter { it.accountId == account.accountId }

    /** A signed-in user whose trading account (a copy-trading one when [copyTrading]) holds what [orders] opens comes to the main screen. */
    private fun mainScreen(copyTrading: Boolean = false, orders: () -> Unit = {}): MainFragment {
        account = TradeTestSupport.trader("jobs")
        if (copyTrading) {
            UserSession.setAccountDealType("5")
            UserSession.setAccountId(account.accountId)
            UserSession.setUserId(account.userId)
        }
        orders()
        AppInitManager.resetAndReload()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "EURUSD" && it.enable == "2" } }
        // The start's answers end with the account's funds, whose free margin the order form's most lots follow (an earlier test's until then).
        idleUntil("the account's funds did not arrive", stepMillis = 10) { AppInitManager.getState() == 0 }
        return main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    private fun orderPage(tabs: MainFragment): OrderThemeFragment =
        tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()

    private fun tapOrderTab(tabs: MainFragment): OrderThemeFragment {
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return orderPage(tabs)
    }

    /** The open positions list once it shows [count] rows. */
    private fun positionsList(tabs: MainFragment, count: Int): OpenTradesFragment {
        var list: OpenTradesFragment? = null
        idleUntil("the open positions list did not show $count rows", stepMillis = 10) {
            list = tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.orders.size == count
        }
        return list!!
    }

    /** A copy-trading account's open positions list, on the order tab's second page (manual trading), once it shows [count] rows. */
    private fun stPositionsList(tabs: MainFragment, count: Int): OpenTradesFragment {
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tabs.childFragmentManager.fragments.filterIsInstance<StOrderThemeFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var list: OpenTradesFragment? = null
        idleUntil("the open positions list did not show $count rows", stepMillis = 10) {
            list = allFragments(tabs.childFragmentManager).filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.orders.size == count
        }
        return list!!
    }

    /** The position's row, as the list laid it out on the screen. */
    private fun row(list: OpenTradesFragment, orderId: String): View {
        var row: View? = null
        idleUntil("the position's row was not laid out", stepMillis = 10) {
            row = list.binding.recyclerView.layoutManager!!.findViewByPosition(list.orders.indexOfFirst { it.orderId == orderId })
                ?.takeIf { it.isShown && it.height > 0 }
            row != null
        }
        return row!!
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun typeVolume(form: OrderThemeFragment, lots: String) {
        form.binding.openOrderView.etVolume.setText(lots)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun submit(form: OrderThemeFragment) = submit(form.binding.openOrderView)

    /** Taps Buy/Sell; a valid order then waits on the order confirmation (the trade settings' default), whose Confirm places it. */
    private fun submit(form: OpenOrderView) {
        val before = ShadowDialog.getLatestDialog()
        form.mBinding.tvSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }?.findViewById<View?>(R.id.tvConfirm)?.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chart(symbol: String): KLineActivity {
        val intent = Intent(main, KLineActivity::class.java).putExtra("param_product_name", symbol)
        return Robolectric.buildActivity(KLineActivity::class.java, intent).setup().visible().get()
    }

    private fun open(cmd: Int, symbol: String = "EURUSD", lots: Double = 0.1) =
        TradeRoutes.open(s, account, s.symbols.getValue(symbol), cmd, lots, 0.0, 0.0)

    @Test
    fun aBuyFromTheChartOpensThePositionFromTheOrderForm() {
        val tabs = mainScreen()
        // The user chose standard ordering: the chart's buy opens the order form.
        SpManager.setOneTapOrderSwitch(OneTapState.STANDARD.value)
        SpManager.setNeedOneTapGuide(false)
        val kline = chart("EURUSD")
        idleUntil("the chart did not load its product", stepMillis = 10) { kline.getChartFragment()?.view != null }
        // The chart's bar shows Buy and Sell with their prices; Buy opens the order form.
        kline.getChartFragment()!!.requireView().findViewById<View>(R.id.buySellView).tapShown(main.getString(R.string.buy))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(tabs.tradeTabIndex, tabs.selectedTabIndex)
        val form = orderPage(tabs)
        idleUntil("the order form did not take the symbol", stepMillis = 10) { form.binding.openOrderView.mViewModel?.productName == "EURUSD" }
        assertEquals("0", form.binding.openOrderView.mViewModel!!.tradeType)
        // The form shows the most the free margin opens with the next quotes.
        idleUntil("the form did not show the most it opens", stepMillis = 10) { form.binding.openOrderView.mViewModel!!.getMaxOpenVolume() != "0" }
        typeVolume(form, "0.3")
        // Take profit 1% above the ask, stop loss 1% below the bid.
        val product = form.binding.openOrderView.mViewModel!!.productData!!
        fun price(x: Double) = java.math.BigDecimal(x).setScale(product.digits, java.math.RoundingMode.HALF_UP).toPlainString()
        val (tp, sl) = price(product.ask * 1.01) to price(product.bid * 0.99)
        val stops = form.binding.openOrderView.mBinding.tpSlView.mBinding
        stops.ivSwitch.performClick()
        for ((input, value) in listOf(stops.inputViewTp to tp, stops.inputViewSl to sl)) {
            input.findViewById<View>(R.id.tvTitle).performClick()
            input.findViewById<EditText>(R.id.etInput).setText(value)
        }
        shadowOf(Looper.getMainLooper()).idle()
        form.binding.openOrderView.mBinding.tvSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Order confirmation is on: the order waits on its confirmation, which shows what it places.
        val confirmation = dialog()
        fun shown(id: Int) = confirmation.findViewById<TextView>(id).text.toString().toDouble()
        assertEquals(0.3, shown(R.id.tvVolume), 1e-9)
        assertEquals(tp.toDouble(), shown(R.id.tvTakeProfit), 1e-9)
        assertEquals(sl.toDouble(), shown(R.id.tvStopLoss), 1e-9)
        assertTrue(positions().isEmpty())
        confirmation.findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil("the position was not opened", stepMillis = 10) { positions().isNotEmpty() }
        val p = positions().single()
        assertEquals("EURUSD", p.symbol)
        assertEquals(0, p.cmd)
        assertEquals(0.3, p.volume, 1e-9)
        assertEquals(tp.toDouble(), p.tp, 1e-9)
        assertEquals(sl.toDouble(), p.sl, 1e-9)
        // The open positions list shows it, its profit moving with the quotes.
        val list = positionsList(tabs, 1)
        val r = row(list, p.orderId)
        assertEquals("EURUSD", r.findViewById<TextView>(R.id.tvProdName).text.toString())
        assertEquals("0.30", r.findViewById<TextView>(R.id.tvVolume).text.toString())
        fun profit() = row(list, p.orderId).findViewById<TextView>(R.id.tvPnl).text.toString()
        val first = profit()
        idleUntil("the row's profit did not move with the quotes", stepMillis = 10) { profit() != first }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aMarketOrderFromTheOrderTabShowsItsMarginOnTheAccountBoard() {
        // The dark theme that the welcome pages give a new user.
        SpManager.setStyleFollowSystem(false)
        SpManager.setStyleState(1)
        val form = tapOrderTab(mainScreen())
        idleUntil("the order form has no free margin", stepMillis = 10) { (form.binding.openOrderView.mViewModel?.getMaxOpenVolume()?.toDoubleOrNull() ?: 0.0) > 0 }
        typeVolume(form, "0.1")
        val buy = form.binding.openOrderView.mBinding.tvSubmit
        assertTrue("the order button is not shown", buy.isShown && buy.width > 0)
        listOf(form.binding.openOrderView.mBinding.tvOrderType, buy).forEach { assertTrue("'${it.text}' does not read on its pill", it.contrastOnItsBackground() > 3) }
        buy.tap(buy.text.toString())
        val confirm = form.getString(R.string.confirm)
        idleUntil("no order confirmation", stepMillis = 10) { shownDialog(confirm) != null }
        shownDialog(confirm)!!.window!!.decorView.tap(confirm)
        idleUntil("the position was not opened", stepMillis = 10) { positions().isNotEmpty() }

        // The board shows the margin the trade server now takes, and the margin level it leaves.
        val board = form.binding.accountInfoView.mBinding
        fun number(text: CharSequence) = text.toString().replace(",", "").filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
        val margin = TradeRoutes.usedMargin(s, account)
        idleUntil("the board's margin stayed ${board.tvMarginAndFreeMargin.text}", stepMillis = 10) {
            Math.abs(number(board.tvMarginAndFreeMargin.text.split("/")[0]) - margin) < 0.01
        }
        val level = TradeRoutes.equity(s, account) / margin * 100
        assertEquals(level, number(board.tvMarginLevel.text), level * 0.005)
    }

    @Test
    fun aCopyTradingAccountsOrderFormShowsTheMarginTheServerTakesAndOpensOnIt() {
        val tabs = mainScreen(copyTrading = true) { UserSession.setMasterPortfolioId(account.accountId) }
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The account's own order form is on the order tab's second page (manual trading).
        tabs.childFragmentManager.fragments.filterIsInstance<StOrderThemeFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var form: OpenOrderView? = null
        idleUntil("the manual trading form has no product", stepMillis = 10) {
            form = allFragments(tabs.childFragmentManager).filterIsInstance<StManualTradingFragment>().firstOrNull()
                ?.takeIf { it.view != null }?.binding?.openOrderView
            form?.mViewModel?.productData != null
        }
        form!!.rootView.assertNoEmptyRefreshLayout()
        assertTrue("the form is not laid out", form!!.isShown && form!!.height > 0)
        val vm = form!!.mViewModel!!
        form!!.etVolume.setText("1")
        // The form's margin follows the volume at the next quotes; a lot's margin at the form's price is the one the
        // copy-trading server takes for it (until then the form shows that of the product's own lots, 0.01).
        fun shown() = form!!.mBinding.tvMargin.text.toString().substringBefore(' ').replace(",", "").toDoubleOrNull() ?: 0.0
        fun margin() = TradeRoutes.margin(s.symbols.getValue(vm.productName), 1.0, vm.inputPrice.toDouble(), account.accountId)
        idleUntil("the form showed no margin of a lot", stepMillis = 10) { Math.abs(shown() - margin()) < margin() * 0.005 }
        submit(form!!)
        idleUntil("the position was not opened", stepMillis = 10) { positions().isNotEmpty() }
        assertEquals(vm.productName, positions().single().symbol)
        assertEquals(1.0, positions().single().volume, 1e-9)
    }

    /** Sells [volume] lots of gold from its chart's one-tap bar, with one-tap trading turned on unless [firstTime] (no order style chosen yet). */
    private fun oneTapSell(volume: String, firstTime: Boolean = false) {
        if (!firstTime) {
            SpManager.setOneTapOrderSwitch(OneTapState.ONE_TAP.value)
            SpManager.setNeedOneTapGuide(false)
        }
        val kline = chart("XAUUSD")
        idleUntil("the chart did not load its product", stepMillis = 10) { kline.getChartFragment()?.view != null }
        val page = kline.getChartFragment()!!.requireView()
        idleUntil("the one-tap volume did not show", stepMillis = 10) { page.findViewById<EditText?>(R.id.etVolume) != null }
        page.findViewById<EditText>(R.id.etVolume).setText(volume)
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.buySellView).tapShown(main.getString(R.string.sell))
    }

    @Test
    fun aOneTapSellFromTheChartOpensAtOnce() {
        mainScreen()
        oneTapSell("0.2")
        idleUntil("the one-tap order was not opened", stepMillis = 10) { positions().isNotEmpty() }
        assertEquals(1, positions().single().cmd)
        assertEquals(0.2, positions().single().volume, 1e-9)
    }

    /** The window of the shown popup or dialog that holds a [type] view, once shown. */
    private fun shownWith(type: Class<out View>): View {
        var shown: View? = null
        idleUntil("no ${type.simpleName} shown", stepMillis = 10) {
            shown = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && views(it.window!!.decorView).any(type::isInstance) }?.window?.decorView
            shown != null
        }
        return shown!!
    }

    @Test
    fun aFirstOneTapSellAsksWithTheOneTapGuideAndItsConfirmOpensTheOrder() {
        mainScreen()
        oneTapSell("0.2", firstTime = true)
        val guide = shownWith(BottomKlineOneTapGuideDialog::class.java)
        assertDrawn(guide, BottomKlineOneTapGuideDialog::class.java)
        assertTrue(positions().isEmpty())
        guide.findViewById<View>(R.id.tvNext).performClick()
        idleUntil("the one-tap order was not opened", stepMillis = 10) { positions().isNotEmpty() }
        assertEquals(OneTapState.ONE_TAP.value, SpManager.getOneTapState())
        // The order confirmed from the guide shows the one-tap tip at the chart's settings.
        assertDrawn(shownWith(AttachKlineOneTapTipsPopup::class.java), AttachKlineOneTapTipsPopup::class.java)
    }

    @Test
    fun aOneTapSellTheMarginDoesNotCoverIsRefusedByTheTradeServer() {
        // 1,000 USD hold about two lots of gold; the one-tap lots are checked for their minimum and step only.
        mainScreen { account.balance = 1_000.0 }
        oneTapSell("5")
        idleUntil("the trade server's refusal was not shown", stepMillis = 10) { shownDialog(main.getString(R.string.insufficient_margin)) != null }
        assertTrue(positions().isEmpty())
    }

    @Test
    fun aLimitOrderFromTheOrderFormWaitsUnderPendingOrders() {
        val tabs = mainScreen()
        val form = tapOrderTab(tabs)
        idleUntil("the order form has no product or free margin", stepMillis = 10) {
            form.binding.openOrderView.mViewModel?.let { it.productData != null && (it.getMaxOpenVolume().toDoubleOrNull() ?: 0.0) > 0 } == true
        }
        val symbol = form.binding.openOrderView.mViewModel!!.productName
        form.binding.openOrderView.mBinding.tvOrderType.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog().window!!.decorView.tapShown(main.getString(R.string.limit_order))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, form.binding.openOrderView.mViewModel!!.tradeTypeIndex)

        // A buy limit below the quote.
        val product = form.binding.openOrderView.mViewModel!!.productData!!
        val price = java.math.BigDecimal(product.ask * 0.98).setScale(product.digits, java.math.RoundingMode.HALF_UP)
        form.binding.openOrderView.mBinding.pendingView.findViewById<EditText>(R.id.etInput).setText(price.toPlainString())
        typeVolume(form, "0.2")
        submit(form)
        idleUntil("the pending order was not placed", stepMillis = 10) { s.orders.values.any { it.accountId == account.accountId } }
        val o = s.orders.values.single { it.accountId == account.accountId }
        assertEquals(symbol, o.symbol)
        assertEquals(2, o.cmd)
        assertEquals(price.toDouble(), o.price, 1e-9)
        assertTrue(positions().isEmpty())
    }

    @Test
    fun aVolumeAboveWhatTheMarginOpensIsRefusedByTheOrderForm() {
        // 1,000 USD open less than the symbol's own limit.
        val tabs = mainScreen { account.balance = 1_000.0 }
        val form = tapOrderTab(tabs)
        idleUntil("the order form has no product", stepMillis = 10) { form.binding.openOrderView.mViewModel?.productData != null }
        val vm = form.binding.openOrderView.mViewModel!!
        idleUntil("the form did not show the most it opens", stepMillis = 10) { vm.getMaxOpenVolume().toDouble() > 0.0 }
        assertTrue(vm.getMaxOpenVolume().toDouble() < vm.getMaxVolume().toDouble())
        val asked = Backend.asked.size
        // The symbol's limit, more than the margin opens.
        typeVolume(form, vm.getMaxVolume())
        submit(form)
        val refusal = vm.volumeInvalidChangeLiveData.value!!
        assertTrue(refusal.first)
        assertEquals(main.getString(R.string.the_maximum_value_volume_is, vm.getMaxOpenVolume()), refusal.second)
        assertEquals(refusal.second, ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.asked.drop(asked).none { it.contains("position/open") || it.contains("orders/open") })
        assertTrue(positions().isEmpty())
        // The most the form offers is within what the trade server's margin opens.
        val most = vm.getMaxOpenVolume()
        typeVolume(form, most)
        idle()
        submit(form)
        idleUntil("the most the form offers was not opened", stepMillis = 10) { positions().isNotEmpty() }
        assertEquals(most.toDouble(), positions().single().volume, 1e-9)
    }

    /** The volume box starts at each product's lots: its minimum, or those of its last order; an emptied box is refused. */
    @Test
    fun theVolumeBoxStartsAtEachProductsLastLotsAndAnEmptiedOneIsRefused() {
        val tabs = mainScreen()
        val form = tapOrderTab(tabs)
        val vm = form.binding.openOrderView.mViewModel!!
        val box = form.binding.openOrderView.mBinding.volumeView.mBinding
        fun shows(lots: String) = box.etVolume.isShown && box.etVolume.text.toString() == lots
        idleUntil("the form did not show the most it opens", stepMillis = 10) { vm.productName == "EURUSD" && vm.getMaxOpenVolume().toDouble() > 0.0 }
        assertTrue("the box does not show 0.01", shows("0.01"))
        assertTrue("the box warns", !box.tvVolumeTips.isShown)
        fun number(text: CharSequence) = text.toString().replace(",", "").filter { it.isDigit() || it == '.' }.toDouble()
        val margin = TradeRoutes.margin(s.symbols.getValue("EURUSD"), 0.01, vm.inputPrice.toDouble(), account.accountId)
        assertEquals(margin, number(form.binding.openOrderView.mBinding.tvMargin.text), 0.011)
        // Tapped, the box shows what 0.01 lots are worth.
        box.clVolume.tapShown()
        assertTrue(box.tvVolumeConverted.isShown)
        assertEquals(1000 * vm.inputPrice.toDouble(), number(box.tvVolumeConverted.text), 0.01)

        typeVolume(form, "0.25")
        submit(form)
        idleUntil("the position was not opened", stepMillis = 10) { positions().isNotEmpty() }
        val product = form.requireView().findViewById<TextView>(R.id.tvProductName)
        for ((from, to, lots) in listOf(Triple("EURUSD", "GBPUSD", "0.01"), Triple("GBPUSD", "EURUSD", "0.25"))) {
            product.tap(from)
            TradeTestSupport.pickInSymbolSearch(main, "Forex", to)
            idleUntil("$to's box did not show $lots", stepMillis = 10) { vm.productName == to && shows(lots) }
        }
        typeVolume(form, "")
        submit(form)
        val refusal = main.getString(R.string.the_minimum_value_volume_is, "0.01")
        assertTrue(box.tvVolumeTips.isShown && box.tvVolumeTips.text.toString() == refusal)
        assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        assertEquals(1, positions().size)
    }

    /**
     * A buy stop's price must be above the ask, and a buy's stop loss below its price: the order form
     * marks a value on the wrong side and places nothing until it is put right.
     */
    @Test
    fun valuesOnTheWrongSideAreRefusedByTheOrderForm() {
        val form = tapOrderTab(mainScreen()).binding.openOrderView
        idleUntil("the order form has no product or free margin", stepMillis = 10) {
            form.mViewModel?.let { it.productData != null && (it.getMaxOpenVolume().toDoubleOrNull() ?: 0.0) > 0 } == true
        }
        form.mBinding.tvOrderType.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog().window!!.decorView.tapShown(main.getString(R.string.stop_order))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, form.mViewModel!!.tradeTypeIndex)
        // Prices at the ask when the user starts.
        val product = form.mViewModel!!.productData!!
        val ask = product.ask
        fun price(times: Double) = java.math.BigDecimal(ask * times).setScale(product.digits, java.math.RoundingMode.HALF_UP).toPlainString()
        val atPrice = form.mBinding.pendingView.vsAtPriceBinding!!
        form.etVolume.setText("0.2")

        // A stop below the ask.
        atPrice.inputView.findViewById<EditText>(R.id.etInput).setText(price(0.98))
        submit(form)
        assertEquals(View.VISIBLE, atPrice.maxMinLabel.visibility)

        // Above it, with a stop loss above the order's price.
        atPrice.inputView.findViewById<EditText>(R.id.etInput).setText(price(1.02))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, atPrice.maxMinLabel.visibility)
        val stops = form.mBinding.tpSlView.mBinding
        stops.ivSwitch.performClick()
        stops.inputViewSl.findViewById<View>(R.id.tvTitle).performClick()
        stops.inputViewSl.findViewById<EditText>(R.id.etInput).setText(price(1.03))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, stops.tvSLTip.visibility)
        idle()
        submit(form)

        // Below it, the order is placed with it.
        stops.inputViewSl.findViewById<EditText>(R.id.etInput).setText(price(1.01))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, stops.tvSLTip.visibility)
        idle()
        submit(form)
        idleUntil("the order was not placed", stepMillis = 10) { s.orders.values.any { it.accountId == account.accountId } }
        val o = s.orders.values.single { it.accountId == account.accountId }
        assertEquals(4, o.cmd)
        assertEquals(price(1.02).toDouble(), o.price, 1e-9)
        assertEquals(price(1.01).toDouble(), o.sl, 1e-9)
    }

    /**
     * The quotes reach the order form's price views: the price change shows the points the price moved, its bar
     * leaning the same way, and a take profit's estimate follows the price.
     */
    @Test
    fun thePriceChangeAndATakeProfitsEstimateFollowTheQuotes() {
        val form = tapOrderTab(mainScreen()).binding.openOrderView
        idleUntil("the order form has no product", stepMillis = 10) { form.mViewModel?.productData != null }
        val change = form.mBinding.priceChangeView.findViewById<TextView>(R.id.tvChange)
        val bar = form.mBinding.priceChangeView.findViewById<View>(R.id.ratioBar)
        // The bar's rising (green) pixels less its falling (red) ones, along its middle.
        fun lean(): Int {
            val shot = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
            val row = (0 until bar.width).map { shot.getPixel(it, bar.height / 2) }
            return row.count { it == main.getColor(R.color.c00c79c) } - row.count { it == main.getColor(R.color.cf44040) }
        }
        idleUntil("the price change stayed ${change.text}, its bar in the middle", stepMillis = 10) {
            val points = change.text.toString().toIntOrNull() ?: 0
            val lean = lean()
            points != 0 && Math.abs(lean) > 2 && (points > 0) == (lean > 0)
        }

        // A take profit 1% above the ask for one lot: its estimate, under the field, is the profit from the ask.
        val product = form.mViewModel!!.productData!!
        form.etVolume.setText("1")
        val stops = form.mBinding.tpSlView.mBinding
        stops.ivSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        stops.inputViewTp.tapShown(main.getString(R.string.take_profit))
        stops.inputViewTp.findViewById<EditText>(R.id.etInput)
            .setText(java.math.BigDecimal(product.ask * 1.01).setScale(product.digits, java.math.RoundingMode.HALF_UP).toPlainString())
        shadowOf(Looper.getMainLooper()).idle()
        val estimate = stops.tvTpEstimatedValue
        assertTrue("the take profit's estimate is not shown", estimate.isShown && estimate.width > 0)
        val first = estimate.text.toString()
        idleUntil("the take profit's estimate stayed $first", stepMillis = 10) { estimate.text.toString() != first && estimate.isShown }
    }

    @Test
    fun theAccountBoardsFloatingProfitAndEquityFollowThePositionWithTheQuotes() {
        val tabs = mainScreen { open(0, "XAUUSD", lots = 0.3) }
        val board = tapOrderTab(tabs).binding.accountInfoView
        fun number(text: String) = text.filter { it.isDigit() || it == '.' || it == '-' }.toDoubleOrNull()
        idleUntil("the board showed no floating profit", stepMillis = 10) { number(board.getFloatingPnLText()) != null }
        val first = board.getFloatingPnLText()
        idleUntil("the floating profit did not move with the quotes", stepMillis = 10) { board.getFloatingPnLText() != first }
        // Equity is the balance plus the open position's floating profit.
        assertEquals(10_000.0 + number(board.getFloatingPnLText())!!, number(board.getEquityText())!!, 0.02)
    }

    @Test
    fun closeOnAPositionsRowClosesItAfterTheConfirmation() {
        lateinit var p: BackendState.Order
        val tabs = mainScreen { p = open(0) }
        tapOrderTab(tabs)
        val list = positionsList(tabs, 1)
        row(list, p.orderId).findViewById<View>(R.id.tvClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog().findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil("the position was not closed", stepMillis = 10) { positions().isEmpty() }
        assertTrue(account.balance != 10_000.0)
        // The positions are fetched again: the list no longer shows it.
        positionsList(tabs, 0)
    }

    @Test
    fun aPartialCloseLeavesTheRestOpen() {
        lateinit var p: BackendState.Order
        val tabs = mainScreen { p = open(1, lots = 0.5) }
        tapOrderTab(tabs)
        val list = positionsList(tabs, 1)
        row(list, p.orderId).findViewById<View>(R.id.tvQuickClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog().findViewById<EditText>(R.id.etVolume).setText("0.2")
        dialog().findViewById<View>(R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog().findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil("the position was not closed in part", stepMillis = 10) { s.positions[p.orderId]?.volume?.let { Math.abs(it - 0.3) < 1e-9 } == true }
    }

    @Test
    fun takeProfitAndStopLossAreSetFromThePositionsRow() {
        lateinit var p: BackendState.Order
        val tabs = mainScreen { p = open(0, "XAUUSD") }
        tapOrderTab(tabs)
        val list = positionsList(tabs, 1)
        row(list, p.orderId).findViewById<View>(R.id.tvTpSl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val d = dialog()
        val tp = d.findViewById<View>(R.id.viewTakeProfit)
        val sl = d.findViewById<View>(R.id.viewStopLoss)
        // Take profit starts ticked on a position with neither; the user ticks stop loss.
        sl.findViewById<View>(R.id.ivTitleSelect).performClick()
        tp.findViewById<EditText>(R.id.etPrice).setText("%.2f".format(java.util.Locale.ENGLISH, p.price + 20))
        sl.findViewById<EditText>(R.id.etPrice).setText("%.2f".format(java.util.Locale.ENGLISH, p.price - 20))
        shadowOf(Looper.getMainLooper()).idle()
        d.findViewById<View>(R.id.tvNext).performClick()
        idleUntil("take profit was not set", stepMillis = 10) { s.positions.getValue(p.orderId).tp != 0.0 }
        assertEquals(p.price + 20, s.positions.getValue(p.orderId).tp, 0.01)
        assertEquals(p.price - 20, s.positions.getValue(p.orderId).sl, 0.01)
    }

    @Test
    fun reverseClosesThePositionAndOpensTheOppositeOne() {
        lateinit var p: BackendState.Order
        val tabs = mainScreen { p = open(0, lots = 0.4) }
        tapOrderTab(tabs)
        val list = positionsList(tabs, 1)
        row(list, p.orderId).findViewById<View>(R.id.ivReverse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reverse = dialog()
        reverse.findViewById<View>(R.id.tvNext).performClick()
        idleUntil("the position was not reversed", stepMillis = 10) { s.positions[p.orderId] == null && positions().size == 1 }
        // The dialog closes on the server's answer.
        idleUntil("the reverse dialog stayed open", stepMillis = 10) { !reverse.isShowing }
        assertEquals(1, positions().single().cmd)
        assertEquals(0.4, positions().single().volume, 1e-9)
    }

    @Test
    fun aCopyTradingAccountsPositionIsReversedOnTheCopyTradingServer() {
        lateinit var p: BackendState.Order
        val tabs = mainScreen(copyTrading = true) {
            p = open(1, lots = 0.2)
            SignalsRoutes.state.strategies.add(SignalsState.Strategy("st-${account.accountId}", "Own", "me", 50.0, 20.0, 2, 0.0, false, stUserId = account.userId))
        }
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = tabs.childFragmentManager.fragments.filterIsInstance<StOrderThemeFragment>().single().requireView()
        // The order tab counts the user's public strategies.
        idleUntil("the strategy count did not show", stepMillis = 10) { page.findViewById<TextView>(R.id.tvMaxStrategyCount).text == "/${SignalsRoutes.MAX_STRATEGIES}" }
        assertEquals("1", page.findViewById<TextView>(R.id.tvStrategyCount).text.toString())
        // The account's own positions are on the order tab's second page (manual trading).
        page.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var list: OpenTradesFragment? = null
        idleUntil("the open positions list did not show the position", stepMillis = 10) {
            list = allFragments(tabs.childFragmentManager).filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.orders.size == 1
        }
        row(list!!, p.orderId).findViewById<View>(R.id.ivReverse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reverse = dialog()
        reverse.findViewById<View>(R.id.tvNext).performClick()
        idleUntil("the position was not reversed", stepMillis = 10) { s.positions[p.orderId] == null && positions().size == 1 }
        // The dialog closes on the server's answer.
        idleUntil("the reverse dialog stayed open", stepMillis = 10) { !reverse.isShowing }
        assertEquals(0, positions().single().cmd)
        assertEquals(0.2, positions().single().volume, 1e-9)
        // A copy-trading account is told in the banner over the screen.
        idle()
        assertDrawn(tabs.requireActivity().window.decorView, MessageCardContainer::class.java, DefaultMessageCard::class.java)
    }

    @Test
    fun aCopyTradingAccountsPendingOrderIsChangedAndDeletedOnTheCopyTradingServer() {
        lateinit var o: BackendState.Order
        val tabs = mainScreen(copyTrading = true) {
            UserSession.setMasterPortfolioId(account.accountId)
            o = BackendState.Order(s.newId(), account.accountId, "EURUSD", 2, 0.3, 1.07, System.currentTimeMillis())
            s.orders[o.orderId] = o
        }
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The account's own orders are on the order tab's second page (manual trading), the pending ones under their tab there.
        tabs.childFragmentManager.fragments.filterIsInstance<StOrderThemeFragment>().single().requireView()
            .findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var manual: StManualTradingFragment? = null
        idleUntil("the manual trading page did not show", stepMillis = 10) {
            manual = allFragments(tabs.childFragmentManager).filterIsInstance<StManualTradingFragment>().firstOrNull()
            manual?.view != null
        }
        manual!!.binding.viewPager.setCurrentItem(1, false)
        val list = manual!!.pendingOrdersPage
        idleUntil("the pending list did not take the order", stepMillis = 10) { list.view != null && list.viewModel.orderList.size == 1 }
        fun row() = list.binding.mRecyclerView.also { rv -> idleUntil("the order's row was not laid out", stepMillis = 10) { rv.getChildAt(0)?.height ?: 0 > 0 } }.getChildAt(0)
        // The modify screen's ranges follow the symbol's quote.
        idleUntil("the symbols' quotes did not load", stepMillis = 10) { (ShareDataManager.findProduct("EURUSD")?.ask ?: 0f) > 0f }

        row().findViewById<View>(R.id.tvModify).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val modify = Robolectric.buildActivity(NewModifyOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        modify.findViewById<TextView>(R.id.etAtPrice).text = "1.06000"
        modify.findViewById<View>(R.id.tvNext).performClick()
        idleUntil("the copy-trading server did not take the new price", stepMillis = 10) { s.orders[o.orderId]?.price == 1.06 }

        row().findViewById<View>(R.id.tvDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEnd).performClick()
        idleUntil("the copy-trading server still holds the order", stepMillis = 10) { s.orders[o.orderId] == null }
    }

    @Test
    fun closeByClosesTheCommonVolumeOfTwoOppositePositions() = closeBy(copyTrading = false)

    @Test
    fun aCopyTradingAccountsCloseByIsServedByTheCopyTradingServer() = closeBy(copyTrading = true)

    private fun closeBy(copyTrading: Boolean) {
        lateinit var buy: BackendState.Order
        lateinit var other: BackendState.Order
        lateinit var sell: BackendState.Order
        val tabs = mainScreen(copyTrading) { buy = open(0, lots = 0.3); other = open(1, lots = 0.2); sell = open(1, lots = 0.1) }
        val list = scrolledPositionsList(tabs, 3, copyTrading)
        row(list, buy.orderId).tapShown(main.getString(R.string.close_by))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CloseByOrderActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(CloseByOrderActivity::class.java, next).setup().get()
        // The screen lists both opposite positions; the user picks the second sell and confirms.
        val window = screen.window.decorView
        window.tapShown("#" + sell.orderId)
        assertTrue(window.shownText("#" + other.orderId) != null)
        shadowOf(Looper.getMainLooper()).idle()
        window.tapShown(screen.getString(R.string.confirm))
        idleUntil("the positions were not closed by each other", stepMillis = 10) { s.positions[sell.orderId] == null }
        assertEquals(0.2, s.positions.getValue(buy.orderId).volume, 1e-9)
        assertEquals(0.2, s.positions.getValue(other.orderId).volume, 1e-9)
    }

    /** The open positions list of [count] rows, once the user scrolls the order form above it away. */
    private fun scrolledPositionsList(tabs: MainFragment, count: Int, copyTrading: Boolean) =
        if (copyTrading) stPositionsList(tabs, count).also { allFragments(tabs.childFragmentManager)
            .filterIsInstance<StManualTradingFragment>().single().binding.appBarLayout.setExpanded(false, false) }
        else { tapOrderTab(tabs).binding.appBarLayout.setExpanded(false, false); positionsList(tabs, count) }

    /** The close menu of the [count] open positions (0 close all, 1 close selected): its [item] picked. */
    private fun closeMenu(tabs: MainFragment, count: Int, item: Int, copyTrading: Boolean = false) {
        // The list's header, whose close-all opens the menu below it.
        val list = scrolledPositionsList(tabs, count, copyTrading)
        list.requireView().tapShown(main.getString(R.string.close_all))
        idle()
        assertDrawn(dialog().window!!.decorView, AttachListPopupWindow::class.java)
        val menu = dialog().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the close menu's rows were not laid out", stepMillis = 10) { menu.childCount > item && menu.getChildAt(item).height > 0 }
        menu.getChildAt(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun closeAllClosesEveryPositionAfterTheConfirmation() {
        closeMenu(mainScreen { open(0); open(1, "XAUUSD") }, 2, 0)
        dialog().findViewById<View>(R.id.tvEnd).performClick()
        idleUntil("the positions were not closed", stepMillis = 10) { positions().isEmpty() }
        assertTrue(account.balance != 10_000.0)
    }

    /** Close selected from the [count] open positions: its step 1 with the [leftOut] symbols left out, then its step 2. */
    private fun closeConfiguration(tabs: MainFragment, count: Int, vararg leftOut: String, copyTrading: Boolean = false): ModifiedCloseConfigurationEndActivity {
        closeMenu(tabs, count, 1, copyTrading)
        val step1 = Robolectric.buildActivity(ModifiedCloseConfigurationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        for (symbol in leftOut) {
            step1.window.decorView.tapShown(symbol)
            shadowOf(Looper.getMainLooper()).idle()
        }
        step1.window.decorView.tapShown(step1.getString(R.string.next))
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(ModifiedCloseConfigurationEndActivity::class.java, shadowOf(step1).nextStartedActivity).setup().get()
    }

    @Test
    fun closeSelectedsDisclaimerLinkOpensTheDisclaimer() {
        val step2 = closeConfiguration(mainScreen { open(0) }, 1)
        step2.window.decorView.tapShown(step2.getString(R.string.by_clicking_close_you_the_disclaimer))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(step2).nextStartedActivity
        assertEquals(BatchCloseDisclaimerActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(BatchCloseDisclaimerActivity::class.java, next).setup().get()
        // Its title and its body show.
        idleUntil("the disclaimer did not show") { screen.window.decorView.shownText(screen.getString(R.string.disclaimer)) != null }
        assertTrue(screen.window.decorView.shownText(screen.getString(R.string.batch_close_disclaimer)) != null)
    }

    @Test
    fun closeSelectedClosesOnlyThePositionsChosen() = closeSelected(copyTrading = false)

    @Test
    fun aCopyTradingAccountsCloseSelectedIsServedByTheCopyTradingServer() = closeSelected(copyTrading = true)

    private fun closeSelected(copyTrading: Boolean) {
        lateinit var buy: BackendState.Order
        lateinit var sell: BackendState.Order
        lateinit var gold: BackendState.Order
        val tabs = mainScreen(copyTrading) { UserSession.setMasterPortfolioId(account.accountId); buy = open(0); sell = open(1); gold = open(0, "XAUUSD") }
        // Step 1 starts with every symbol, both sides and both results chosen; the user leaves gold out.
        val step2 = closeConfiguration(tabs, 3, "XAUUSD", copyTrading = copyTrading)
        // Step 2 lists EURUSD's two positions, both chosen; the user keeps the sell open.
        assertEquals(setOf(buy.orderId, sell.orderId), step2.adapter.data.map { it.shareOrderData!!.orderId }.toSet())
        val rows = step2.findViewById<RecyclerView>(R.id.mRecyclerView)
        val sellRow = step2.adapter.data.indexOfFirst { it.shareOrderData!!.orderId == sell.orderId }
        idleUntil("the positions' rows were not laid out", stepMillis = 10) { rows.layoutManager!!.findViewByPosition(sellRow)?.height ?: 0 > 0 }
        rows.layoutManager!!.findViewByPosition(sellRow)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        step2.window.decorView.tapShown(step2.getString(R.string.close))
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation shows its words; its confirm closes them.
        dialog().window!!.decorView.tapShown(main.getString(R.string.confirm))
        idleUntil("the chosen position was not closed", stepMillis = 10) { s.positions[buy.orderId] == null }
        assertEquals(setOf(sell.orderId, gold.orderId), positions().map { it.orderId }.toSet())
    }

    @Test
    fun orderConfirmationIsTurnedOffFromTheOrderTabsTradeSettings() {
        val tabs = mainScreen()
        val saved = UserSession.getOrderConfirmSetting()
        tapOrderTab(tabs).requireView().findViewById<View>(R.id.settingView).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(TradeSettingActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(TradeSettingActivity::class.java, next).setup()
        try {
            val switch = screen.get().findViewById<SwitchButton>(R.id.sbOrderConfirm)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(true, switch.getState())
            switch.performClick()
            idleUntil("the setting was not saved", stepMillis = 10) { Backend.state.profiles[account.userId]?.settings?.get("us0019") == "1" }
            idleUntil("the switch did not turn off", stepMillis = 10) { switch.getState() == false }
            assertEquals("1", UserSession.getOrderConfirmSetting())
            // The K-line's Buy and Sell read the same switch: they now ask for an order without confirmation.
            assertTrue(SpManager.isOrderConfirmClosed())
            // The order form places an order at once.
            val form = orderPage(tabs)
            idleUntil("the order form has no product or free margin", stepMillis = 10) {
                form.binding.openOrderView.mViewModel?.let { it.productData != null && (it.getMaxOpenVolume().toDoubleOrNull() ?: 0.0) > 0 } == true
            }
            typeVolume(form, "0.1")
            form.binding.openOrderView.mBinding.tvSubmit.performClick()
            idleUntil("the order was not placed at once", stepMillis = 10) { positions().isNotEmpty() }
        } finally {
            screen.pause().stop().destroy()
            UserSession.setOrderConfirmation(saved)
        }
    }
}
