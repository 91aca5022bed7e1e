package unnamed

/** A tab of the IB screens that lists the data of one IB account and reloads it when the screen switches account. */
interface AccountFragment {
    /** Shows the data of the account [accountCode] from its first page. */
    fun switchAccount(accountCode: String?)
}
