package cn.com.torrovo.trade

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.ModifyOrderActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.ShareDataManager

/**
 * The older screen that changes a pending order (ModifyOrderActivity) against the stand-in. Nothing in
 * the program opens it (the order tab opens NewModifyOrderActivity), so it is started with the extra
 * its own code reads: the order under "param_order_data".
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderModifyOrderTest {

    private val s = Backend.state
    private lateinit var order: BackendState.Order

    @After
    fun tearDown() {
        if (::order.isInitialized) s.orders.remove(order.orderId)
        ShareDataManager.getSymbolList().filter { it.symbol == "EURUSD" }.forEach { it.stopLevel = null }
    }

    /**
     * A signed-in trader's EURUSD buy limit of 0.3 lots at 1.07, open on the screen once its quote has set the ranges
     * (the first quote, with the product's [stopLevel] in points where given).
     */
    private fun modifyScreen(stopLevel: String? = null): ModifyOrderActivity {
        val account = TradeTestSupport.trader("oldmodify")
        order = BackendState.Order(s.newId(), account.accountId, "EURUSD", 2, 0.3, 1.07, System.currentTimeMillis())
        s.orders[order.orderId] = order
        AppInitManager.resetAndReload()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the symbols' quotes did not load", stepMillis = 10) { (ShareDataManager.findProduct("EURUSD")?.ask ?: 0f) > 0f }
        val id = order.orderId
        val data = ShareOrderData().apply { this.order = id; cmd = "2"; symbol = "EURUSD"; volume = "0.30"; openPrice = "1.07000" }
        val intent = Intent(RuntimeEnvironment.getApplication(), ModifyOrderActivity::class.java).putExtra("param_order_data", data)
        val screen = Robolectric.buildActivity(ModifyOrderActivity::class.java, intent).setup().get()
        if (stopLevel != null) ShareDataManager.getSymbolList().filter { it.symbol == "EURUSD" }.forEach { it.stopLevel = stopLevel }
        idleUntil("the quote did not set the price range", stepMillis = 10) {
            screen.findViewById<TextView>(R.id.tvAtPriceRange).text.startsWith("<=")
        }
        return screen
    }

    @Test
    fun aPendingOrdersNewPriceReachesTheServer() {
        val screen = modifyScreen()
        assertEquals("1.07000", screen.findViewById<TextView>(R.id.etAtPrice).text.toString())
        assertEquals("#" + order.orderId, screen.findViewById<TextView>(R.id.tvOrderNumber).text.toString())

        screen.findViewById<TextView>(R.id.etAtPrice).text = "1.06000"
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))

        idleUntil("the stand-in did not take the new price", stepMillis = 10) { s.orders[order.orderId]?.price == 1.06 }
    }

    /** A buy limit's price above its range is refused on the screen, and nothing is sent. */
    @Test
    fun aPriceAboveTheRangeIsRefused() {
        val screen = modifyScreen()

        screen.findViewById<TextView>(R.id.etAtPrice).text = "1.20000"
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.error_at_price_range), ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.07, s.orders.getValue(order.orderId).price, 0.0)
        assertFalse(screen.isFinishing)
    }

    /** On the first quote a buy limit's price must lie the stop level below the ask, so a price at the ask is refused. */
    @Test
    fun theFirstQuoteBoundsABuyLimitBelowTheAsk() {
        val screen = modifyScreen(stopLevel = "500")
        val ask = ShareDataManager.findProduct("EURUSD")!!.ask
        val bound = screen.findViewById<TextView>(R.id.tvAtPriceRange).text.toString().removePrefix("<=").toDouble()
        assertTrue("the bound $bound lies below the ask $ask", bound < ask)

        screen.findViewById<TextView>(R.id.etAtPrice).text = String.format(Locale.ENGLISH, "%.5f", ask)
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.error_at_price_range), ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.07, s.orders.getValue(order.orderId).price, 0.0)
    }
}
