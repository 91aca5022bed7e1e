package cn.com.torrovo.profile

import android.app.Activity
import android.content.Context
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.page.WithdrawalBundleBean
import cn.com.torrovo.profile.activity.inputPWD.InputPWDModel
import cn.com.torrovo.profile.activity.inputPWD.InputPWDPresenter
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import unnamed.InputPWDView

/** A withdrawal confirmed with the funds password, through the confirm screen's presenter and model. */
@RunWith(AppTestRunner::class)
class WithdrawalConfirmTest {

    private class Screen(private val host: Activity) : InputPWDView {
        var answered = false
        var orderNo: String? = null
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() {}
        override fun hideLoading() { answered = true }
        override fun showWithdrawalSuccess(id: String) { orderNo = id }
    }

    private lateinit var token: String
    private lateinit var account: BackendState.Account

    @Before
    fun user() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "withdraw@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        token = Backend.state.login(user)
        Backend.state.profiles[user.userId] = ProfileState().apply { fundPwd = "Funds123!" }
        account = BackendState.Account(Backend.state.newId(), user.userId, "1", "USD", 500.0)
        Backend.state.accounts[account.accountId] = account
    }

    private fun withdraw(amount: String, pwd: String): Screen {
        val screen = Screen(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = InputPWDPresenter()
        presenter.setVM(screen, InputPWDModel())
        val bean = WithdrawalBundleBean().apply { amountX1 = amount }
        presenter.withdrawal(token, account.accountId, "USD", bean, pwd, 5)
        waitFor { screen.answered }
        assertTrue("no answer", screen.answered)
        return screen
    }

    @Test
    fun theRightFundsPasswordWithdrawsAndShowsTheOrder() {
        val screen = withdraw("120", "Funds123!")
        assertTrue(screen.orderNo!!.isNotEmpty())
        assertEquals(380.0, account.balance, 0.001)
    }

    @Test
    fun aWrongFundsPasswordIsRefusedAndNothingLeavesTheAccount() {
        val screen = withdraw("120", "Wrong000!")
        assertNull(screen.orderNo)
        assertEquals(500.0, account.balance, 0.001)
        assertEquals("The funds password is incorrect", ShadowToast.getTextOfLatestToast())
    }
}
