package cn.com.torrovo.page.user.transfer

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.profile.activity.transferNew.vm.TransferDetailsViewModel
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** A transfer's details as the transfer details page loads them: the amount and both accounts. */
@RunWith(AppTestRunner::class)
class TransferDetailsViewModelTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aTransfersDetailsShowItsAmountAndBothAccounts() {
        val user = BackendState.User(Backend.state.newId(), "transferred@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val from = BackendState.Account("740001", user.userId, "live", "EUR", 1000.0)
        val to = BackendState.Account("740002", user.userId, "live", "EUR", 50.0)
        listOf(from, to).forEach { Backend.state.accounts[it.accountId] = it }
        UserSession.setToken(Backend.state.login(user))

        val deal = TransferTestSupport.transfer(from.accountId, to.accountId, "250")

        val model = TransferDetailsViewModel().apply {
            orderNo = deal.data!!.obj!!.tradingCode!!
            accountID = from.accountId
            fundTransferDetail()
        }
        waitFor { model.transferDetailLiveData.value != null }
        val detail = model.transferDetailLiveData.value!!
        assertEquals("250.00", detail.amount)
        assertEquals("EUR", detail.currency)
        assertEquals(from.accountId, detail.fromAccountId)
        assertEquals(to.accountId, detail.toAccountId)
    }
}
