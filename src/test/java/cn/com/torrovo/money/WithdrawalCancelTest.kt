package cn.com.torrovo.money

import backend.Backend
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.profile.viewmodel.FundsDetailsViewModel
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** A withdrawal's details and its cancel: the record loads, a cancel gives the amount back to the account. */
@RunWith(AppTestRunner::class)
class WithdrawalCancelTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun cancellingAPendingWithdrawalReturnsItsAmount() {
        val user = MoneyTestSupport.login("70401", balance = 900.0)
        Backend.state.money.records["W70401"] = MoneyState.Record("W70401", "70401", user.userId, "01", 100.0, "USD", "10",
            System.currentTimeMillis(), 1)
        val model = FundsDetailsViewModel()
        model.accountId = "70401"
        model.orderNo = "W70401"
        model.queryDepositDetails(UserSession.getToken())
        waitFor { model.depositDetailsLiveData.value != null }
        assertEquals("1", model.depositDetailsLiveData.value!!.statusCode)

        model.fundCancelWithdrawalOrder()
        waitFor { model.fundCancelLiveData.value != null }
        assertEquals(true, model.fundCancelLiveData.value!!.first)
        assertEquals(1000.0, Backend.state.accounts["70401"]!!.balance, 0.001)
        assertEquals(5, Backend.state.money.records["W70401"]!!.status)
    }
}
