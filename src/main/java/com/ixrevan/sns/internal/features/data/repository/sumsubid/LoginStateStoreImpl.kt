package com.ixrevan.sns.internal.features.data.repository.sumsubid

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each setter changes only its own fields. A concurrent update to the other fields is kept, not
 * overwritten.
 */
internal class LoginStateStoreImpl : LoginStateStore {

    /**
     * Starts from the default LoginData, so it begins logged out.
     */
    private val state = MutableStateFlow(LoginStateStore.LoginData())

    /**
     * isLoggedIn and token keep their current values.
     */
    override fun setEmailAndDocs(email: String?, hasDocs: Boolean) {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, current.copy(email = email, hasDocs = hasDocs)))
    }

    /**
     * The loop still runs, so a write that races with this one cannot undo the reset.
     */
    override fun clear() {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, LoginStateStore.LoginData()))
    }

    override fun getLoginState(): StateFlow<LoginStateStore.LoginData> = state

    /**
     * email and hasDocs keep their current values.
     */
    override fun setLoggedIn(isLoggedIn: Boolean, token: String?) {
        // Retry until the compare-and-set succeeds without a concurrent change.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, current.copy(isLoggedIn = isLoggedIn, token = token)))
    }

    override fun getLoginData(): LoginStateStore.LoginData {
        return state.value
    }
}
