package cn.com.torrovo.history

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.idleUntil
import org.robolectric.RuntimeEnvironment
import backend.Backend
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.trade.activity.CloseHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** A partly closed position's close history, as a signed-in user sees it: the lots closed and left, and one row per close. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CloseHistoryTest {

    @Test
    fun twoPartialClosesShowWithTheLotsLeft() {
        val s = Backend.state
        // A signed-in user's account, whose position is closed in two parts.
        val account = TradeTestSupport.trader("close-history")
        val position = TradeRoutes.open(s, account, s.symbols.getValue("XAUUSD"), 0, 0.2, 0.0, 0.0)
        TradeRoutes.close(s, account, position, 0.05)
        TradeRoutes.close(s, account, position, 0.05)

        // as a copy's position details open it (StStrategyPositionDetailsActivityMain, closeHistoryButton): the
        // signed-in user's request goes to the copy-trading server with the account as the portfolio
        val intent = Intent(RuntimeEnvironment.getApplication(), CloseHistoryActivity::class.java)
            .putExtra("param_order_number", position.orderId).putExtra("param_order_open_time", "")
            .putExtra("param_order_portfolio_id", account.accountId)
        val screen = Robolectric.buildActivity(CloseHistoryActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        idleUntil { list.childCount == 3 }

        assertEquals("0.1 Lots", screen.findViewById<TextView>(R.id.tvCloseVolume).text.toString())
        assertEquals("0.1 Lots", screen.findViewById<TextView>(R.id.tvLeaveVolume).text.toString())
    }
}
