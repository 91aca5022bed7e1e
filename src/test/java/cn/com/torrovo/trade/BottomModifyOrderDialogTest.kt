package cn.com.torrovo.trade

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.model.PendingOrderViewModel
import cn.com.torrovo.trade.view.OrderInputView
import cn.com.torrovo.trade.view.TakeProfitStopLossItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.ShareDataManager

/**
 * The order-change dialog (BottomModifyOrderDialog) against the stand-in. Nothing in the program
 * opens it, so it is built as its own Builder expects (the host activity and the pending order) and
 * its onNextClick is handed to the pending orders' view model (PendingOrderViewModel.tradeModifyOrder,
 * the change request that nothing else calls).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BottomModifyOrderDialogTest {

    private val s = Backend.state
    private lateinit var order: BackendState.Order

    @After
    fun tearDown() {
        if (::order.isInitialized) s.orders.remove(order.orderId)
    }

    /** A signed-in trader's EURUSD buy limit of 0.3 lots at 1.07, no take profit, in the dialog. */
    private fun dialog(): BottomModifyOrderDialog {
        val account = TradeTestSupport.trader("modifydialog")
        order = BackendState.Order(s.newId(), account.accountId, "EURUSD", 2, 0.3, 1.07, System.currentTimeMillis())
        s.orders[order.orderId] = order
        AppInitManager.resetAndReload()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the symbols' quotes did not load", stepMillis = 10) { (ShareDataManager.findProduct("EURUSD")?.ask ?: 0f) > 0f }
        val id = order.orderId
        val data = ShareOrderData().apply {
            orderId = id; this.order = id; orderType = "2"; cmd = "2"; symbol = "EURUSD"; baseSymbol = "EURUSD"
            volume = "0.30"; openPrice = "1.07000"
        }
        val pending = ViewModelProvider(host)[PendingOrderViewModel::class.java]
        val dialog = BottomModifyOrderDialog.Builder(host, data)
            .setOnNextClick { pending.tradeModifyOrder(it) }
            .build()
        dialog.showDialog()
        idle()
        return dialog
    }

    /** Ticks the take-profit item and types [price] into it. */
    private fun BottomModifyOrderDialog.setTakeProfit(price: String) {
        tapShown(context.getString(R.string.take_profit))
        findViewById<TakeProfitStopLossItemView>(R.id.takeProfitItem).findViewById<EditText>(R.id.etPrice).setText(price)
        idle()
    }

    @Test
    fun aNewTakeProfitReachesTheServer() {
        val dialog = dialog()
        assertEquals("1.07000", dialog.findViewById<OrderInputView>(R.id.openPriceView).etInputValue)
        assertDrawn(dialog.rootView, BottomModifyOrderDialog::class.java)

        dialog.setTakeProfit("1.09000")
        dialog.tapShown(dialog.context.getString(R.string.confirm))

        idleUntil("the stand-in did not take the new take profit", stepMillis = 10) { s.orders[order.orderId]?.tp == 1.09 }
        assertEquals(1.07, s.orders.getValue(order.orderId).price, 0.0)
    }

    /** A buy's take profit below the price the order opens at is refused, and nothing is sent. */
    @Test
    fun aTakeProfitOnTheWrongSideIsRefused() {
        val dialog = dialog()

        dialog.setTakeProfit("1.05000")
        dialog.tapShown(dialog.context.getString(R.string.confirm))
        idle()

        assertEquals(dialog.context.getString(R.string.the_set_take_is_invalid), ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        idle()
        assertEquals(0.0, s.orders.getValue(order.orderId).tp, 0.0)
    }
}
