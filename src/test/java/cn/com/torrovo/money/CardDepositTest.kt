package cn.com.torrovo.money

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditModel
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.ApiCallback
import unnamed.UserSession

/** A card deposit through the saved-card screen's model: the order, its payment, the balance; the method's limits. */
@RunWith(AppTestRunner::class)
class CardDepositTest {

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

    private fun order(amount: String): DepositFundData = answer {
        SelectCreditModel().goApplyOrder(hashMapOf("userToken" to UserSession.getToken(), "accountId" to "70501",
            "currency" to "USD", "amount" to amount, "payType" to "16"), it)
    }

    @Test
    fun aPaidCardDepositGrowsTheBalance() {
        MoneyTestSupport.login("70501", balance = 100.0)
        val orderNo = order("250").data!!.obj!!.orderNum!!
        val paid: DataObjStringBean = answer {
            SelectCreditModel().goPayCredit(hashMapOf("orderNo" to orderNo, "amount" to "250", "cardNo" to "4111111111111111",
                "cvv" to "123", "expireDate" to "12/2030", "cardHolder" to "Ann Lee"), it)
        }
        assertEquals("true", paid.data?.obj)
        assertEquals(350.0, Backend.state.accounts["70501"]!!.balance, 0.001)
    }

    @Test
    fun anAmountBelowTheMethodsMinimumIsRefused() {
        MoneyTestSupport.login("70502", balance = 100.0)
        val refused = order("5")
        assertEquals("V10063", refused.resultCode)
        assertEquals("The amount must be between 20 and 10000", refused.msgInfo)
        assertTrue(Backend.state.money.records.values.none { it.accountId == "70502" })
        assertEquals(100.0, Backend.state.accounts["70502"]!!.balance, 0.001)
    }
}
