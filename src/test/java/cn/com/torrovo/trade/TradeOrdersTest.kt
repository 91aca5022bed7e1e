package cn.com.torrovo.trade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import cn.com.torrovo.idleUntil
import java.util.Locale
import java.text.SimpleDateFormat
import java.util.Date
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.CloseHistoryActivity
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.model.CloseOrderModel
import cn.com.torrovo.trade.model.MySymbolsModel
import cn.com.torrovo.trade.model.NewOrderModel
import cn.com.torrovo.trade.model.OpenTradesModel
import cn.com.torrovo.trade.model.SetStopLossTakeProfitModel
import cn.com.torrovo.trade.model.StCloseOrderModel
import cn.com.torrovo.trade.model.PendingOrderListModel
import cn.com.torrovo.trade.presenter.CloseOrderPresenter
import cn.com.torrovo.trade.presenter.MySymbolsPresenter
import cn.com.torrovo.trade.presenter.NewOrderPresenter
import cn.com.torrovo.trade.presenter.OpenTradesPresenter
import cn.com.torrovo.trade.presenter.SetTakeProfitStopLossPresenter
import cn.com.torrovo.trade.presenter.StCloseOrderPresenter
import cn.com.torrovo.trade.presenter.PendingOrderListPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.BaseView
import unnamed.CloseOrderView
import unnamed.MySymbolsView
import unnamed.NewOrderView
import unnamed.SetTakeProfitStopLossView
import unnamed.ShareDataManager
import unnamed.StCloseOrderView
import unnamed.TradeView
import unnamed.UserSession

/** Orders through the order screens' presenters and models, against the stand-in's trading account. */
@RunWith(AppTestRunner::class)
class TradeOrdersTest {

    private lateinit var host: Activity
    private lateinit var account: BackendState.Account

    private abstract inner class Screen : BaseView {
        var events = mutableListOf<String>()
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() {}
        override fun hideLoading() {}
    }

    private inner class OrderScreen : Screen(), NewOrderView {
        override fun getViewContext(): Context = host
        override fun showOrderPlacedDialog(title: String?, content: String?) { events += "placed: $content" }
        override fun showInsufficientFundsDialog() { events += "no money" }
        override fun showMarketClosedDialog(info: String?) { events += "closed" }
        override fun showRepeatOrderDialog() { events += "repeat" }
        override fun showSlTpErrorDialog(info: String) { events += "sltp" }
    }

    private inner class CloseScreen : Screen(), CloseOrderView {
        override fun onCloseSuccess() { events += "closed" }
        override fun showMt4LoginDialog() { events += "login" }
        override fun showOrderNotExist() { events += "gone" }
    }

    private inner class ListScreen : Screen(), TradeView {
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun showMessage(message: String?) {}
        override fun showErrorMessage(message: String) {}
        override fun showError(message: String?) {}
        override fun refreshList(reset: Boolean) { events += "list" }
        override fun finishLoad() {}
        override fun onCancelSuccess() { events += "cancelled" }
        override fun onCloseSuccess() {}
        override fun onBatchCloseSuccess() { events += "batch" }
        override fun onRequoteRetry(order: ShareOrderData) {}
    }

    private inner class StopsScreen : Screen(), SetTakeProfitStopLossView {
        override fun showError(info: String?) { events += "error" }
        override fun showStopsError(info: String) { events += "stops" }
        override fun showSuccess(title: String?, msg: String?) { events += "set" }
    }

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        account = BackendState.Account(Backend.state.newId(), "u-" + Backend.state.newId(), "srv1", "USD", 10_000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
    }

    private fun eurusd() = ShareProductData().apply {
        val s = Backend.state.symbols.getValue("EURUSD")
        symbol = s.symbol
        bid = s.bid.toFloat()
        ask = s.ask.toFloat()
    }

    private fun positions() = Backend.state.positions.values.filter { it.accountId == account.accountId }

    private fun openBuy(lots: String): OrderScreen {
        val screen = OrderScreen()
        val presenter = NewOrderPresenter()
        presenter.mContext = host
        presenter.setVM(screen, NewOrderModel())
        presenter.productData = eurusd()
        presenter.productName = "EURUSD"
        presenter.tradeType = "0"
        presenter.volumeParam = lots
        presenter.tradeOrdersOpen(0)
        return screen
    }

    private fun openedPosition(): BackendState.Order {
        val before = positions().map { it.orderId }.toSet()
        val screen = openBuy("0.1")
        idleUntil("the order was not confirmed") { screen.events.isNotEmpty() }
        return positions().single { it.orderId !in before }
    }

    private fun setStops(p: BackendState.Order, tp: String, sl: String): StopsScreen {
        val screen = StopsScreen()
        val presenter = SetTakeProfitStopLossPresenter()
        presenter.mContext = host
        presenter.setVM(screen, SetStopLossTakeProfitModel())
        presenter.orderData = ShareOrderData().apply { order = p.orderId; volume = "0.1"; symbol = p.symbol; cmd = "0"; openPrice = p.price.toString() }
        presenter.tpParam = tp
        presenter.slParam = sl
        presenter.tradeOrdersUpdate()
        idleUntil("the change was not answered") { screen.events.isNotEmpty() }
        return screen
    }

    private fun closePosition(p: BackendState.Order, lots: String): CloseScreen {
        val close = CloseScreen()
        val presenter = CloseOrderPresenter()
        presenter.mContext = host
        presenter.setVM(close, CloseOrderModel())
        presenter.orderData = ShareOrderData().apply { order = p.orderId; volume = p.volume.toString(); symbol = p.symbol; cmd = "0"; minVolume = "0.01" }
        presenter.closeVolume = lots
        presenter.closeOrder(1)
        idleUntil("the close was not confirmed") { close.events.isNotEmpty() }
        return close
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPartialCloseShowsInThePositionsCloseHistory() {
        val p = openedPosition()
        assertEquals(listOf("closed"), closePosition(p, "0.05").events)
        assertEquals(0.05, Backend.state.positions.getValue(p.orderId).volume, 1e-9)

        val intent = Intent(host, CloseHistoryActivity::class.java).putExtra("param_order_number", p.orderId)
        val screen = Robolectric.buildActivity(CloseHistoryActivity::class.java, intent).setup().get()
        idleUntil("the close history was not shown") { screen.adapter.data.size == 1 }
        val lots = host.getString(R.string.lots)
        assertEquals("0.05 $lots", screen.headerBinding.tvCloseVolume.text.toString())
        assertEquals("0.05 $lots", screen.headerBinding.tvLeaveVolume.text.toString())
        assertEquals("0.05", screen.adapter.data.single().closedVolume)
        // Its row (below the list's header) gives the close's time as a date and time.
        val rows = screen.findViewById<RecyclerView>(R.id.rvList)
        idleUntil("the close's row was not shown") { rows.getChildAt(1)?.findViewById<TextView>(R.id.tvTime)?.isShown == true }
        val time = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(TradeRoutes.closes.getValue(p.orderId).single().time))
        assertEquals(time, rows.getChildAt(1).findViewById<TextView>(R.id.tvTime).text.toString())
        // Its P/L is in the account's currency.
        assertTrue(rows.getChildAt(1).findViewById<TextView>(R.id.tvPnlShow).text.endsWith(" USD"))
    }

    @Test
    fun theEditedWatchlistIsSavedForTheAccount() {
        ShareDataManager.getSpareList().apply {
            clear()
            addAll(listOf("XAUUSD", "EURUSD").map { name -> ShareProductData().apply { symbol = name } })
        }
        val screen = object : Screen(), MySymbolsView {}
        val presenter = MySymbolsPresenter()
        presenter.mContext = host
        presenter.setVM(screen, MySymbolsModel())
        presenter.updOptionalProd()
        idleUntil("the watchlist was not saved") { !presenter.isLoading }
        assertEquals(listOf("XAUUSD", "EURUSD"), TradeRoutes.watchlists[account.accountId])
    }

    @Test
    fun aCopyTradingPositionIsClosedInPart() {
        UserSession.setMasterPortfolioId(account.accountId)
        val sym = Backend.state.symbols.getValue("XAUUSD")
        val p = TradeRoutes.open(Backend.state, account, sym, 0, 0.1, 0.0, 0.0)

        var closed = false
        val screen = object : Screen(), StCloseOrderView {
            override fun closeOrderSuccess() { closed = true }
        }
        val presenter = StCloseOrderPresenter()
        presenter.mContext = host
        presenter.setVM(screen, StCloseOrderModel())
        presenter.orderBean = ShareOrderData().apply { stOrder = p.orderId; symbol = sym.symbol; cmd = "0"; volume = "0.1" }
        presenter.closeVolume = "0.05"
        presenter.stTradePositionClose()
        idleUntil("the copy-trading close was not confirmed") { closed }
        assertEquals(0.05, Backend.state.positions.getValue(p.orderId).volume, 1e-9)
    }

    @Test
    fun aCopyTradingPendingOrderIsListedAndCancelled() {
        UserSession.setMasterPortfolioId(account.accountId)
        val screen = OrderScreen()
        val order = NewOrderPresenter()
        order.mContext = host
        order.setVM(screen, NewOrderModel())
        order.productData = eurusd()
        order.tradeType = "1"
        order.tradeTypeIndex = 2 // sell stop
        order.volumeParam = "0.3"
        order.atPriceParam = "1.07000"
        order.stTradeOrderOpen()
        idleUntil("the copy-trading pending order was not confirmed") { screen.events.isNotEmpty() }
        assertTrue(screen.events.single().startsWith("placed"))

        val list = ListScreen()
        val presenter = PendingOrderListPresenter()
        presenter.mContext = host
        presenter.setVM(list, PendingOrderListModel())
        presenter.stTradeListOrder(false)
        idleUntil("the copy-trading pending list did not load") { list.events.contains("list") }
        val shown = presenter.orderList.single()
        assertEquals("5", shown.cmd)
        assertEquals("0.3", shown.volume)

        presenter.stTradePositionCancel(0)
        idleUntil("the cancel was not confirmed") { Backend.state.orders.values.none { it.accountId == account.accountId } }
    }

    private fun price(v: Double) = String.format(Locale.ENGLISH, "%.5f", v)

    @Test
    fun takeProfitAndStopLossAreSetOnThePosition() {
        val p = openedPosition()
        val screen = setStops(p, price(p.price + 0.01), price(p.price - 0.01))
        assertEquals(listOf("set"), screen.events)
        assertEquals(p.price + 0.01, Backend.state.positions.getValue(p.orderId).tp, 1e-5)
        assertEquals(p.price - 0.01, Backend.state.positions.getValue(p.orderId).sl, 1e-5)
    }

    @Test
    fun aStopLossAboveTheBuyPositionsPriceIsRefused() {
        val p = openedPosition()
        val screen = setStops(p, "", price(p.price + 0.01))
        assertEquals(listOf("stops"), screen.events)
        assertEquals(0.0, Backend.state.positions.getValue(p.orderId).sl, 0.0)
    }

    @Test
    fun closeAllClosesEveryPositionOfTheAccount() {
        openedPosition()
        openedPosition()
        ShareDataManager.getShareOrders().apply {
            clear()
            addAll(positions().map { p -> ShareOrderData().apply { order = p.orderId; symbol = p.symbol; closePrice = p.price.toString() } })
        }
        val list = ListScreen()
        val presenter = OpenTradesPresenter()
        presenter.mContext = host
        presenter.setVM(list, OpenTradesModel())
        presenter.tradeOrdersBatchCloseV2()
        idleUntil("close all was not confirmed") { list.events.contains("batch") }
        assertTrue(positions().isEmpty())
    }

    @Test
    fun aMarketOrderOpensAPositionThatClosingRemovesAndSettles() {
        val screen = openBuy("0.1")
        idleUntil("the order was not confirmed") { screen.events.isNotEmpty() }
        assertTrue(screen.events.single().startsWith("placed"))
        val p = positions().single()
        assertEquals("EURUSD", p.symbol)
        assertEquals(0.1, p.volume, 1e-9)

        val close = CloseScreen()
        val presenter = CloseOrderPresenter()
        presenter.mContext = host
        presenter.setVM(close, CloseOrderModel())
        presenter.orderData = ShareOrderData().apply { order = p.orderId; volume = "0.1"; symbol = "EURUSD"; cmd = "0"; minVolume = "0.01" }
        presenter.closeVolume = "0.1"
        presenter.closeOrder(1)
        idleUntil("the close was not confirmed") { close.events.isNotEmpty() }
        assertEquals(listOf("closed"), close.events)
        assertTrue(positions().isEmpty())
        // A buy opened at ask and closed at bid gives up the spread.
        assertTrue(account.balance < 10_000.0)
    }

    @Test
    fun closingMoreThanThePositionHoldsIsRefusedBeforeAnyRequest() {
        val screen = openBuy("0.1")
        idleUntil("the order was not confirmed") { screen.events.isNotEmpty() }
        val p = positions().single()
        val asked = Backend.asked.size

        val close = CloseScreen()
        val presenter = CloseOrderPresenter()
        presenter.mContext = host
        presenter.setVM(close, CloseOrderModel())
        presenter.orderData = ShareOrderData().apply { order = p.orderId; volume = "0.1"; symbol = "EURUSD"; cmd = "0"; minVolume = "0.01" }
        presenter.closeVolume = "0.2"
        presenter.closeOrder(1)
        shadowOf(Looper.getMainLooper()).idle()

        // Other answers of the stand-in may toast meanwhile: look for the screen's own refusal among the toasts.
        assertTrue(ShadowToast.showedToast(host.getString(R.string.number_of_lots_re_enter)))
        assertTrue(Backend.asked.drop(asked).none { it == "trade/orders/close" })
        assertEquals(0.1, positions().single().volume, 1e-9)
    }

    @Test
    fun aVolumeOutsideTheSymbolsLimitsOpensNothing() {
        val screen = openBuy("150")
        idleUntil("the refusal was not shown") { ShadowToast.getTextOfLatestToast()?.contains("Volume must be between") == true }
        assertTrue(screen.events.none { it.startsWith("placed") })
        assertTrue(positions().isEmpty())
    }

    @Test
    fun aPendingOrderIsListedAndCancelled() {
        val screen = OrderScreen()
        val order = NewOrderPresenter()
        order.mContext = host
        order.setVM(screen, NewOrderModel())
        order.productData = eurusd()
        order.productName = "EURUSD"
        order.tradeType = "0"
        order.tradeTypeIndex = 1 // buy limit
        order.volumeParam = "0.2"
        order.atPriceParam = "1.08000"
        order.tradeOrdersPending(0)
        idleUntil("the pending order was not confirmed") { screen.events.isNotEmpty() }
        assertTrue(screen.events.single().startsWith("placed"))

        val list = ListScreen()
        val presenter = PendingOrderListPresenter()
        presenter.mContext = host
        presenter.setVM(list, PendingOrderListModel())
        presenter.tradeOrderPendingList(false)
        idleUntil("the pending list did not load") { list.events.contains("list") }
        val shown = presenter.orderList.single()
        assertEquals("EURUSD", shown.symbol)
        assertEquals("2", shown.cmd)

        presenter.tradeOrdersCancel(0)
        idleUntil("the cancel was not confirmed") { Backend.state.orders.values.none { it.accountId == account.accountId } }
    }
}
