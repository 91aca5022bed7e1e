package cn.com.torrovo.page.user.transfer

import android.os.Looper
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import cn.com.torrovo.data.depositcoupon.TransferCheckBean
import cn.com.torrovo.data.depositcoupon.TransferDealBean
import cn.com.torrovo.util.GsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.CryptoUtil
import unnamed.ResponseCallback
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

    private fun <T : Any> call(run: (ResponseCallback<T>) -> Unit): T {
        var answer: T? = null
        run(object : ResponseCallback<T>() {
            override fun onSuccess(t: T) {
                answer = t
            }
        })
        val end = System.currentTimeMillis() + 20_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answer!!
    }

    private fun deal(amount: String, fundPwd: String): TransferDealBean = call { cb ->
        val json = GsonUtil.toJson(hashMapOf("formMt4Account" to from.accountId, "toMt4Account" to to.accountId,
            "transferAmount" to amount, "fundPwd" to fundPwd, "optType" to 1))
        TransferModel().crmMemberMt4Option(hashMapOf("data" to CryptoUtil.encrypt(json, "<ENCRYPTION_KEY>")), cb)
    }

    @Test
    fun aTransferMovesFundsBetweenBothAccounts() {
        val list: TransferAccountListBean = call { TransferModel().getTransferAcountList(hashMapOf("mt4AccountId" to from.accountId), it) }
        assertEquals(2, list.data!!.obj.fromMT4AccountList!!.size)

        val tooMuch: TransferCheckBean = call { cb ->
            TransferModel().transferCreditChk(hashMapOf("fromMt4Account" to from.accountId, "toMt4Account" to to.accountId,
                "transferAmount" to "1500", "currency" to "USD"), cb)
        }
        assertEquals("V10008", tooMuch.resultCode)

        assertEquals("V00000", deal("300", "").resultCode)
        assertEquals(700.0, from.balance, 0.001)
        assertEquals(1300.0, to.balance, 0.001)
    }

    @Test
    fun aWrongFundsPasswordMovesNothing() {
        Backend.state.profiles.getOrPut(user.userId) { ProfileState() }.fundPwd = "246810"
        assertEquals("V10027", deal("300", "111111").resultCode)
        assertEquals(1000.0, from.balance, 0.001)
    }
}
