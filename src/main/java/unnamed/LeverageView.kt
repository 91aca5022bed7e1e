package unnamed

import android.content.Context

/** The leverage screen as the leverage presenter drives it. */
interface LeverageView {
    fun getContext(): Context?

    fun showLoading()

    fun hideLoading()

    fun showProClient()

    fun showNonProClient()

    /** The account's leverage, e.g. "500:1". */
    fun showCurrentLeverage(leverage: String)

    fun showLeverageDialog()
}
