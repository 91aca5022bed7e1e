/*
 * Sends finished edits to the order screen's amount or rate handler, depending on the view model's
 * current unit.
 */
package cn.com.torrovo.trade.activity

import android.text.Editable
import unnamed.TextWatcherAdapter

class UnitAwareTextWatcher(private val main: OrderActivityMain<*, *>) : TextWatcherAdapter() {
    override fun afterTextChanged(editable: Editable?) {
        // Only the string "2" selects the amount path; any other unit value goes to the rate path.
        if (main.orderViewModel.unit == "2") {
            main.onAmountEdited(editable)
        } else {
            main.onRateEdited(editable)
        }
    }
}
