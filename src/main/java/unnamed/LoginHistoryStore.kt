package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The mobile numbers and e-mail addresses this device has logged in with, newest first (at most
 * [MAX] of each), kept across logouts so the login page can offer them again.
 */
class LoginHistoryStore private constructor() {

    companion object {
        private const val FILE = "login_history"
        private const val MOBILES = "mobiles"
        private const val EMAILS = "emails"
        private const val MAX = 10

        private val shared by lazy { LoginHistoryStore() }

        @JvmStatic
        fun getInstance(): LoginHistoryStore = shared
    }

    private val sp: SharedPreferences
        get() = AppInfo.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun read(key: String): List<String> =
        sp.getString(key, null).orEmpty().split('\n').filter { it.isNotEmpty() }

    private fun add(key: String, account: String?) {
        val value = account?.trim().orEmpty()
        if (value.isEmpty()) return
        val list = listOf(value) + read(key).filter { it != value }
        sp.edit().putString(key, list.take(MAX).joinToString("\n")).apply()
    }

    /** The numbers logged in with that start with [key] (all of them for an empty key). */
    fun queryHistory(key: String): List<String> = read(MOBILES).filter { it.startsWith(key) }

    /** The addresses logged in with that start with [key], ignoring case. */
    fun queryEmails(key: String): List<String> = read(EMAILS).filter { it.startsWith(key, ignoreCase = true) }

    fun addMobile(mobile: String?) = add(MOBILES, mobile)

    fun addEmail(email: String?) = add(EMAILS, email)
}
