package unnamed

/** An account row of the login-history and account lists, shown by its title (the account number). */
interface AccountItem2 {
    fun getTitle(): String
}

/** The same titled row under the name the account-list bean uses. */
typealias TitleProvider = AccountItem2
