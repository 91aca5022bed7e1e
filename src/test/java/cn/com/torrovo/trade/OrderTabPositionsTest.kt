package cn.com.torrovo.trade

import android.os.Looper
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.trade.activity.TradesPositionDetailActivity
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** The order tab of a signed-in user: the open positions list shows the stand-in's position, and a tap opens its details. */
@RunWith(AppTestRunner::class)
class OrderTabPositionsTest {

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    @Test
    fun theOpenPositionShowsInTheOrderTabAndOpensItsDetails() {
        val s = Backend.state
        val user = BackendState.User(s.newId(), "trader@torrovo.example", "Trade1234!")
        s.users[user.userId] = user
        val account = BackendState.Account(s.newId(), user.userId, "srv1", "USD", 10_000.0)
        s.accounts[account.accountId] = account
        val p = TradeRoutes.open(s, account, s.symbols.getValue("XAUUSD"), 1, 0.2, 0.0, 0.0)
        UserSession.setToken(s.login(user))
        UserSession.setAccountCd(account.accountId)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        tabs.binding.mBottomTabView.findViewById<android.view.View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        var list: OpenTradesFragment? = null
        await("the open positions list did not show the position") {
            list = tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.binding.recyclerView.childCount == 1 && list!!.orders.singleOrNull()?.orderId == p.orderId
        }
        list!!.binding.recyclerView.layoutManager!!.findViewByPosition(0)!!.also {
            assertEquals("XAUUSD", it.findViewById<TextView>(R.id.tvProdName).text.toString())
        }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(TradesPositionDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(TradesPositionDetailActivity::class.java, next).setup().get()
        assertTrue(!detail.isFinishing)
        assertEquals("#" + p.orderId, detail.findViewById<TextView>(R.id.tvOrderId).text.toString())
    }
}
