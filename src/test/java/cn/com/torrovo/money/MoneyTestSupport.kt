package cn.com.torrovo.money

import android.os.Looper
import backend.Backend
import backend.BackendState
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** A logged-in user of the stand-in with one live account, and a wait that runs the main looper. */
object MoneyTestSupport {

    fun login(accountId: String, balance: Double = 0.0): BackendState.User {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "money.$accountId@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts[accountId] = BackendState.Account(accountId, user.userId, "live", "USD", balance)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(accountId)
        UserSession.setUserId(user.userId)
        UserSession.setCurrencyType("USD")
        return user
    }

    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
