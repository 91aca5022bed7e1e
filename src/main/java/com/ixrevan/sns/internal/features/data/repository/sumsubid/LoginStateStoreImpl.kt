package com.ixrevan.sns.internal.features.data.repository.sumsubid

import unnamed.MO0
import unnamed.ZH3

/**
 * Each setter changes only its own fields. A concurrent update to the other fields is kept, not
 * overwritten.
 */
internal class LoginStateStoreImpl : LoginStateStore {

    /**
     * Starts from the default LoginData, so it begins logged out.
     */
    private val state = ZH3.a(LoginStateStore.LoginData())

    /**
     * isLoggedIn and token keep their current values.
     */
    override fun setEmailAndDocs(email: String?, hasDocs: Boolean) {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.d(current, current.copy(email = email, hasDocs = hasDocs)))
    }

    /**
     * The loop still runs, so a write that races with this one cannot undo the reset.
     */
    override fun clear() {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.d(current, LoginStateStore.LoginData()))
    }

    override fun getLoginState(): MO0<LoginStateStore.LoginData> = state

    /**
     * email and hasDocs keep their current values.
     */
    override fun setLoggedIn(isLoggedIn: Boolean, token: String?) {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.d(current, current.copy(isLoggedIn = isLoggedIn, token = token)))
    }

    override fun getLoginData(): LoginStateStore.LoginData {
        return state.value
    }
}
