package unnamed

/**
 * The account number with its middle hidden, as the phone mask does: the first two and last four
 * characters stay and "****" stands between them ("12345678" becomes "12****5678"). Six
 * characters or fewer leave nothing to hide and come back as they are; null gives "".
 */
fun String?.maskAccount(): String {
    val account = this.orEmpty()
    if (account.length <= 6) return account
    return account.take(2) + "****" + account.takeLast(4)
}
