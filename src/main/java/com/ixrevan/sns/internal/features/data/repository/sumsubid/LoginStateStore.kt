/*
 * Keeps one LoginData snapshot, readable directly or observed as a StateFlow; each setter updates
 * its own field pair and clear restores the defaults.
 */
package com.ixrevan.sns.internal.features.data.repository.sumsubid

import kotlinx.coroutines.flow.StateFlow

interface LoginStateStore {
    fun setEmailAndDocs(email: String?, hasDocs: Boolean)
    fun getLoginState(): StateFlow<LoginData>
    fun setLoggedIn(isLoggedIn: Boolean, token: String?)
    fun clear()
    fun getLoginData(): LoginData

    data class LoginData(
        val email: String? = null,
        val isLoggedIn: Boolean = false,
        val hasDocs: Boolean = false,
        val token: String? = null,
    )
}
