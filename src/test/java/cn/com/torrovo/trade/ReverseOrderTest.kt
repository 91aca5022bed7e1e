package cn.com.torrovo.trade

import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.data.trade.ReverseOpenPositionBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.model.ReverseOrderViewModel
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.OrderRepository

/**
 * The older reverse of a position (ReverseOrderViewModel) against the stand-in, on a position closed meanwhile; the
 * reverse itself runs through its screen in PositionDetailsActivityTest. The view model is driven as the screen
 * drives it: the order that "param_order_number" names, found in the shared order list, then Next.
 */
@RunWith(AppTestRunner::class)
class ReverseOrderTest {

    private val s = Backend.state

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** A signed-in trader's EURUSD buy of 0.3 lots, loaded into the app's order list, and the view model on it. */
    private fun reverseOf(name: String): Triple<BackendState.Account, BackendState.Order, ReverseOrderViewModel> {
        val account = TradeTestSupport.trader(name)
        val p = TradeRoutes.open(s, account, s.symbols.getValue("EURUSD"), 0, 0.3, 0.0, 0.0)
        AppInitManager.resetAndReload()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the position did not reach the order list", stepMillis = 10) {
            OrderRepository.getShareOrderList().any { it.order == p.orderId && it.ask > 0f }
        }
        val vm = ReverseOrderViewModel()
        vm.mainOrderId = p.orderId
        vm.mainOrderData = OrderRepository.getShareOrderList().find { it.order == p.orderId }
        return Triple(account, p, vm)
    }

    /** The position was closed meanwhile: the server refuses, the screen is told to close and nothing is opened. */
    @Test
    fun aPositionClosedMeanwhileEndsTheScreenWithNothingOpened() {
        val (account, p, vm) = reverseOf("reverseclosed")
        TradeRoutes.close(s, account, p, p.volume)
        var finished: Long? = null
        vm.finishActivityLiveData.observeForever { finished = it }
        var result: ReverseOpenPositionBean.Data? = null
        vm.tradePositionReverseOpenPositionLiveData.observeForever { result = it }

        vm.isReceiptNotification = false
        vm.tradePositionReverseOpenPosition()

        idleUntil("the screen was not told to close", stepMillis = 10) { finished != null }
        assertNull(result)
        assertTrue(s.positions.values.none { it.accountId == account.accountId })
    }
}
