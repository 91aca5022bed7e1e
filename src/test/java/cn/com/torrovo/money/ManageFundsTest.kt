package cn.com.torrovo.money

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.HistoryRoutes
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.shownDialog
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.manageFundsDetails.FundsDetailsActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapProfileEntry
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Managing funds: the overview shows the account's closed P&L and lists its records, newest first; a pending withdrawal opens its details, where cancelling it returns its amount. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageFundsTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theOverviewListsTheRecordsAndAWithdrawalOpensItsDetails() {
        val user = MoneyTestSupport.login("70601", balance = 170.0)
        val now = System.currentTimeMillis()
        Backend.state.money.records["D70601"] =
            MoneyState.Record("D70601", "70601", user.userId, "00", 250.0, "USD", "16", now - 60_000, 2)
        Backend.state.money.records["W70601"] =
            MoneyState.Record("W70601", "70601", user.userId, "01", 80.0, "USD", "10", now, 1)
        HistoryRoutes.deals.add(HistoryRoutes.Deal("d70601", "70601", "p70601", "EURUSD", 0, 1.0, 1.0, 1.1, now - 120_000,
            1.10355, now - 90_000, 35.5, 5))

        // As the profile tab's Funds entry opens it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        tapProfileEntry(main, main.getString(R.string.funds))
        val funds = Robolectric.buildActivity(FundsActivity::class.java, startedIntent(FundsActivity::class.java)).setup().get()
        val list = funds.findViewById<RecyclerView>(R.id.rvFundFlow)
        waitFor { list.childCount == 2 }
        val amounts = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAmount).text.toString() }
        assertEquals(listOf("-80.00 USD", "+250.00 USD"), amounts)
        assertEquals("35.50", funds.findViewById<TextView>(R.id.tvClosedPnl).text.toString())

        list.tap("-80.00 USD")
        waitFor { shadowOf(funds).peekNextStartedActivity() != null }
        val opened = shadowOf(funds).nextStartedActivity
        assertEquals(FundsDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(FundsDetailsActivity::class.java, opened).setup().get()
        val orderNum = details.findViewById<TextView>(R.id.tvOrderNum)
        waitFor { orderNum.text.toString() == "W70601" }
        assertEquals("W70601", orderNum.text.toString())
        assertEquals("Processing", details.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.tvNext).visibility)

        // Cancelling the pending withdrawal on its details returns its amount to the account.
        details.window.decorView.tap(details.getString(R.string.cancel))
        waitFor { shownDialog(details.getString(R.string.withdrawal_cancellation)) != null }
        shownDialog(details.getString(R.string.withdrawal_cancellation))!!.window!!.decorView.tap(details.getString(R.string.confirm))
        waitFor { details.isFinishing }
        assertTrue(details.isFinishing)
        assertEquals(250.0, Backend.state.accounts["70601"]!!.balance, 0.001)
    }
}
