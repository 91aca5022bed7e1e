package cn.com.torrovo.page.user.leverage

import android.os.Looper
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.page.user.leverage.viewmodel.LeverageViewModel
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** The leverage screen's view model against the stand-in: no change is sent before the conditions are accepted. */
@RunWith(AppTestRunner::class)
class LeverageViewModelTest {

    private lateinit var accountId: String

    @Before
    fun logIn() {
        val user = BackendState.User(Backend.state.newId(), "leverage@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        accountId = (700100 + Backend.state.accounts.size).toString()
        Backend.state.accounts[accountId] = BackendState.Account(accountId, user.userId, "live", "USD", 1000.0)
        UserSession.setToken(Backend.state.login(user))
    }

    @After
    fun logOut() = UserSession.setToken("")

    private fun loaded(): LeverageViewModel = LeverageViewModel().apply {
        accountCd = accountId
        accountServer = "live"
        getLeverageApi()
        waitFor { oldLeverageLiveData.value != null }
    }

    @Test
    fun nothingIsSentUntilTheConditionsAreAccepted() {
        val model = loaded()
        model.saveCurrentLeverageApi("100", false)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        assertNull(AccountRoutes.state.leverage[accountId])
    }
}
