package cn.com.torrovo.history

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.idleUntil
import org.robolectric.RuntimeEnvironment
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.trade.activity.CloseHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import unnamed.UserSession

/** A partly closed position's close history: the lots closed and left, and one row per close. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CloseHistoryTest {

    @Test
    fun twoPartialClosesShowWithTheLotsLeft() {
        val s = Backend.state
        val account = BackendState.Account(s.newId(), "close-history", "1", "USD", 10000.0)
        s.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
        val position = TradeRoutes.open(s, account, s.symbols.getValue("XAUUSD"), 0, 0.2, 0.0, 0.0)
        TradeRoutes.close(s, account, position, 0.05)
        TradeRoutes.close(s, account, position, 0.05)

        // as the position's details screen opens it (PositionDetailsActivityMain, tvCloseHistory)
        val intent = Intent(RuntimeEnvironment.getApplication(), CloseHistoryActivity::class.java)
            .putExtra("param_order_number", position.orderId).putExtra("param_order_open_time", "")
        val screen = Robolectric.buildActivity(CloseHistoryActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        idleUntil { list.childCount == 3 }

        assertEquals("0.1 Lots", screen.findViewById<TextView>(R.id.tvCloseVolume).text.toString())
        assertEquals("0.1 Lots", screen.findViewById<TextView>(R.id.tvLeaveVolume).text.toString())
    }
}
