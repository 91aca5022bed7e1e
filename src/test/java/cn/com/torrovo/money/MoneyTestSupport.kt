package cn.com.torrovo.money

import backend.Backend
import backend.BackendState
import unnamed.UserSession

/** A logged-in user of the stand-in with one live account. */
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
}
