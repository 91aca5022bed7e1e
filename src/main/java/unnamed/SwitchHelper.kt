package unnamed

import android.app.Activity
import cn.com.torrovo.data.account.DemoAccountItem

/** Opens the demo-account switch list of a screen. */
class SwitchHelper(private val activity: Activity) {

    /** The switch list over [accounts], or null when there is none to switch to. */
    fun setAccountList(accounts: List<DemoAccountItem>): BaseAccountPopup? =
        if (accounts.isEmpty()) null else BaseAccountPopup(activity, accounts)
}
