/*
 * Extends the connection status presenter to notify the homepage: showing a status also reports
 * maintenance, and a status change reports a user group change without calling the base version.
 */
package cn.com.torrovo.trade.st

import android.widget.TextView
import unnamed.ConnectionStatusPresenter

class TimerTextCallback(
    private val main: StHomepageFragmentMain<*, *>,
    timerView: TextView,
) : ConnectionStatusPresenter(
    timerView,
    main,
) {
    override fun onStatusShown() {
        super.onStatusShown()
        main.onMaintenanceShown()
    }

    override fun onStatusChanged() {
        main.onUserGroupChanged()
    }
}
