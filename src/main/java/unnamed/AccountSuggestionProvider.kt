package unnamed

/** What the e-mail login field offers under itself: the addresses this device logged in with that match the text typed. */
class AccountSuggestionProvider private constructor() {

    companion object {
        private val shared by lazy { AccountSuggestionProvider() }

        @JvmStatic
        fun getInstance(): AccountSuggestionProvider = shared
    }

    fun getSuggestions(key: String): List<String> = LoginHistoryStore.getInstance().queryEmails(key)
}
