package cn.com.torrovo.trade.activity

import android.content.Intent
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ShareDataManager
import unnamed.UserSession

/**
 * The older position screens (CloseOrderActivity, SetStopLossTakeProfitActivity). Nothing in the program opens them: each is started
 * with the extras its own code reads ("param_order_data", the position as a ShareOrderData).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderPositionScreensTest {

    private lateinit var account: BackendState.Account
    private lateinit var position: BackendState.Order

    @Before
    fun setUp() {
        account = BackendState.Account(Backend.state.newId(), "u-" + Backend.state.newId(), "srv1", "USD", 10_000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
        position = TradeRoutes.open(Backend.state, account, Backend.state.symbols.getValue("EURUSD"), 0, 0.1, 0.0, 0.0)
    }

    private fun orderData() = ShareOrderData().apply {
        order = position.orderId; volume = "0.10"; symbol = position.symbol; cmd = "0"; minVolume = "0.01"
    }

    @Test
    fun theCloseScreenClosesTheVolumeTyped() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CloseOrderActivity::class.java)
            .putExtra("param_order_data", orderData())
        val screen = Robolectric.buildActivity(CloseOrderActivity::class.java, intent).setup().get()

        screen.binding.etVolume.setText("0.04")
        screen.window.decorView.tapShown(screen.getString(R.string.next))

        idleUntil("the position was not closed in part") { Backend.state.positions.getValue(position.orderId).volume < 0.1 }
        assertEquals(0.06, Backend.state.positions.getValue(position.orderId).volume, 1e-9)
    }

    /** All of it typed as "0.1" (the position holds "0.10"): a full close, so the app's list drops the position. */
    @Test
    fun aFullCloseTypedWithoutItsTrailingZeroDropsThePosition() {
        val order = orderData()
        ShareDataManager.getShareOrders().add(order)
        val intent = Intent(RuntimeEnvironment.getApplication(), CloseOrderActivity::class.java)
            .putExtra("param_order_data", order)
        val screen = Robolectric.buildActivity(CloseOrderActivity::class.java, intent).setup().get()

        screen.binding.etVolume.setText("0.1")
        screen.window.decorView.tapShown(screen.getString(R.string.next))

        idleUntil("the position was not closed") { Backend.state.positions[position.orderId] == null }
        idleUntil("the closed position stayed in the app's list") { ShareDataManager.getShareOrders().none { it.order == position.orderId } }
    }

    @Test
    fun theStopsScreenSetsTheTakeProfitTyped() {
        val eurusd = Backend.state.symbols.getValue("EURUSD")
        ShareDataManager.getShareProducts().apply {
            removeAll { it.symbol == "EURUSD" }
            add(ShareProductData().apply {
                symbol = "EURUSD"; bid = eurusd.bid.toFloat(); ask = eurusd.ask.toFloat(); digits = eurusd.digits; stopLevel = "0"
            })
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), SetStopLossTakeProfitActivity::class.java)
            .putExtra("param_order_data", orderData().apply { openPrice = position.price.toString() })
        val screen = Robolectric.buildActivity(SetStopLossTakeProfitActivity::class.java, intent).setup().get()
        // The quote beat gives the screen the symbol's price decimals.
        idleUntil("the quote did not reach the screen", 1000) { screen.digits == eurusd.digits }

        val tp = String.format(java.util.Locale.US, "%.${eurusd.digits}f", eurusd.bid + 0.01)
        screen.binding.layoutTpSl.cbTakeProfit.tapShown()
        screen.binding.layoutTpSl.etTakeProfit.setText(tp)
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))

        idleUntil("the take profit was not set") { Backend.state.positions.getValue(position.orderId).tp > 0.0 }
        assertEquals(tp.toDouble(), Backend.state.positions.getValue(position.orderId).tp, 1e-9)
    }
}
