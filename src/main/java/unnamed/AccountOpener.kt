package unnamed

import android.content.Context
import android.os.Bundle
import cn.com.torrovo.data.account.MT4AccountTypeObj

/**
 * Opens the account-opening flow from the screens that offer it (sign-up, account manager, the
 * live and promo pages): the step the account's state calls for, through the app's router.
 */
object AccountOpener {

    /** The step for [obj]'s state; [fromCopyTrading] preselects a copy-trading account. */
    fun showAccountType(
        c: Context?,
        obj: MT4AccountTypeObj,
        stepIndex: Int,
        finishCurrent: Boolean,
        fromCopyTrading: Boolean
    ) = AppJumper.openAccountGuide(c, obj, stepIndex, finishCurrent, fromCopyTrading)

    fun openAccountGuide(c: Context?, obj: MT4AccountTypeObj, stepIndex: Int) =
        AppJumper.openAccountGuide(c, obj, stepIndex)

    /** The step for [obj]'s state, leaving the calling screen open. */
    fun openAccount(c: Context?, obj: MT4AccountTypeObj) =
        AppJumper.openAccountGuide(c, obj, finishCurrent = false)

    /**
     * Right after sign-up: asks the server for the new account's state and opens its step (the
     * steps put their own extras; [bundle] names where the user came from and is not forwarded).
     */
    @Suppress("UNUSED_PARAMETER")
    fun open(c: Context?, bundle: Bundle?) = AppJumper.fetchMt4AccountTypeAndOpen(c, null)

    /** The leads' path (the leads switch is on): asks the server for the account's state and opens its step; [from] names the calling screen. */
    @Suppress("UNUSED_PARAMETER")
    fun openLeads(c: Context?, from: String) = AppJumper.fetchMt4AccountTypeAndOpen(c, null)

    /** A rejected application: asks the server for the account's state again and opens its step. */
    fun reapplyAccount(c: Context?) = AppJumper.fetchMt4AccountTypeAndOpen(c, null)
}
