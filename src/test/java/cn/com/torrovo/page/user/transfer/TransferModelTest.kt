package cn.com.torrovo.page.user.transfer

import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import cn.com.torrovo.data.depositcoupon.TransferCheckBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** Transfers between the user's own accounts through the transfer screen's model, answered by the stand-in. */
@RunWith(AppTestRunner::class)
class TransferModelTest {

    private lateinit var user: BackendState.User
    private lateinit var from: BackendState.Account
    private lateinit var to: BackendState.Account

    @Before
    fun logIn() {
        user = BackendState.User(Backend.state.newId(), "transfer@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        from = BackendState.Account(Backend.state.newId(), user.userId, "live", "USD", 1000.0)
        to = BackendState.Account(Backend.state.newId(), user.userId, "live", "USD", 1000.0)
        listOf(from, to).forEach { Backend.state.accounts[it.accountId] = it }
        UserSession.setToken(Backend.state.login(user))
    }

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aTransferMovesFundsBetweenBothAccounts() {
        val list: TransferAccountListBean = TransferTestSupport.answer { TransferModel().getTransferAcountList(hashMapOf("mt4AccountId" to from.accountId), it) }
        assertEquals(2, list.data!!.obj.fromMT4AccountList!!.size)

        val tooMuch: TransferCheckBean = TransferTestSupport.answer { cb ->
            TransferModel().transferCreditChk(hashMapOf("fromMt4Account" to from.accountId, "toMt4Account" to to.accountId,
                "transferAmount" to "1500", "currency" to "USD"), cb)
        }
        assertEquals("V10008", tooMuch.resultCode)

        assertEquals("V00000", TransferTestSupport.transfer(from.accountId, to.accountId, "300", "").resultCode)
        assertEquals(700.0, from.balance, 0.001)
        assertEquals(1300.0, to.balance, 0.001)
    }

    @Test
    fun aWrongFundsPasswordMovesNothing() {
        Backend.state.profiles.getOrPut(user.userId) { ProfileState() }.fundPwd = "246810"
        assertEquals("V10027", TransferTestSupport.transfer(from.accountId, to.accountId, "300", "111111").resultCode)
        assertEquals(1000.0, from.balance, 0.001)
    }
}
