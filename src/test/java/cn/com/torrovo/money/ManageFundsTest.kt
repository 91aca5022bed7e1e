package cn.com.torrovo.money

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.manageFundsDetails.FundsDetailsActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Managing funds: the overview lists the account's records, newest first; a withdrawal opens its details. */
@RunWith(AppTestRunner::class)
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

        val funds = Robolectric.buildActivity(FundsActivity::class.java).setup().get()
        val list = funds.findViewById<RecyclerView>(R.id.rvFundFlow)
        waitFor { list.childCount == 2 }
        val amounts = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAmount).text.toString() }
        assertEquals(listOf("-80.00 USD", "+250.00 USD"), amounts)

        list.getChildAt(0).performClick()
        waitFor { shadowOf(funds).peekNextStartedActivity() != null }
        val opened = shadowOf(funds).nextStartedActivity
        assertEquals(FundsDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(FundsDetailsActivity::class.java, opened).setup().get()
        val orderNum = details.findViewById<TextView>(R.id.tvOrderNum)
        waitFor { orderNum.text.toString() == "W70601" }
        assertEquals("W70601", orderNum.text.toString())
        assertEquals("Processing", details.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.tvNext).visibility)
    }
}
