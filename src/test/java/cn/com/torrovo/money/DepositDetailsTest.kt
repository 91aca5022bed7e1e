package cn.com.torrovo.money

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditModel
import cn.com.torrovo.profile.activity.depositNew.DepositDetailsActivity
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ApiCallback
import unnamed.UserSession

/** A paid card deposit shows on the funds screen, and its row opens the deposit's details. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositDetailsTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun <T> answer(start: (ApiCallback<T>) -> Unit): T {
        var got: T? = null
        start(object : ApiCallback<T>() {
            override fun onSuccess(t: T) {
                got = t
            }
        })
        waitFor { got != null }
        return got!!
    }

    @Test
    fun aPaidDepositOpensItsDetailsFromTheFundsScreen() {
        MoneyTestSupport.login("70701", balance = 0.0)
        val order: DepositFundData = answer {
            SelectCreditModel().goApplyOrder(hashMapOf("userToken" to UserSession.getToken(), "accountId" to "70701",
                "currency" to "USD", "amount" to "120", "payType" to "16"), it)
        }
        val orderNo = order.data!!.obj!!.orderNum!!
        answer<DataObjStringBean> {
            SelectCreditModel().goPayCredit(hashMapOf("orderNo" to orderNo, "amount" to "120", "cardNo" to "4111111111111111",
                "cvv" to "123", "expireDate" to "12/2030", "cardHolder" to "Ann Lee"), it)
        }

        val funds = Robolectric.buildActivity(FundsActivity::class.java).setup().get()
        val list = funds.findViewById<RecyclerView>(R.id.rvFundFlow)
        waitFor { list.childCount == 1 && list.shownRow("+120.00 USD") != null }
        assertEquals("+120.00 USD", list.getChildAt(0).findViewById<TextView>(R.id.tvAmount).text.toString())

        list.tapShown("+120.00 USD")
        waitFor { shadowOf(funds).peekNextStartedActivity() != null }
        val opened = shadowOf(funds).nextStartedActivity
        assertEquals(DepositDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(DepositDetailsActivity::class.java, opened).setup().get()
        val shownOrder = details.findViewById<TextView>(R.id.orderNoText)
        waitFor { shownOrder.text.toString() == orderNo }
        assertEquals(orderNo, shownOrder.text.toString())
        assertEquals("120.00 USD", details.findViewById<TextView>(R.id.amountText).text.toString())
        assertEquals("Credit card", details.findViewById<TextView>(R.id.payTypeText).text.toString())
    }
}
