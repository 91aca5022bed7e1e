package cn.com.torrovo.page.user.transfer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.transferNew.TransferDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** A transfer between the user's own accounts moves both balances, stands in both accounts' funds records and opens its details. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferDetailsScreenTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aTransferInTheFundsRecordsOpensItsDetails() {
        val user = MoneyTestSupport.login("740101", balance = 1000.0)
        val to = BackendState.Account("740102", user.userId, "live", "USD", 50.0)
        Backend.state.accounts[to.accountId] = to

        TransferTestSupport.transfer("740101", to.accountId, "250")
        assertEquals(750.0, Backend.state.accounts.getValue("740101").balance, 0.001)
        assertEquals(300.0, to.balance, 0.001)

        val funds = Robolectric.buildActivity(FundsActivity::class.java).setup().get()
        val list = funds.findViewById<RecyclerView>(R.id.rvFundFlow)
        waitFor { list.childCount == 1 }
        assertEquals("-250.00 USD", list.getChildAt(0).findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("Transfer", list.getChildAt(0).findViewById<TextView>(R.id.tvAction).text.toString())
        assertEquals("Successful", list.getChildAt(0).findViewById<TextView>(R.id.tvStatus).text.toString())
        list.getChildAt(0).tapShown()
        waitFor { shadowOf(funds).peekNextStartedActivity() != null }
        val opened = shadowOf(funds).nextStartedActivity
        assertEquals(TransferDetailsActivity::class.java.name, opened.component!!.className)

        val details = Robolectric.buildActivity(TransferDetailsActivity::class.java, opened).setup().get()
        val amount = details.findViewById<TextView>(R.id.amountText)
        waitFor { amount.text.toString() == "250.00 USD" }
        assertEquals("250.00 USD", amount.text.toString())
        assertEquals("740101", details.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals(to.accountId, details.findViewById<TextView>(R.id.statusText).text.toString())

        // The account it went to lists it as money in.
        UserSession.setAccountCd(to.accountId)
        val toFunds = Robolectric.buildActivity(FundsActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvFundFlow)
        waitFor { toFunds.childCount == 1 }
        assertEquals("+250.00 USD", toFunds.getChildAt(0).findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("Transfer", toFunds.getChildAt(0).findViewById<TextView>(R.id.tvAction).text.toString())
    }
}
