/*
 * Writes the collapsed PnL text, adding a plus sign only for positive totals (12.5 with "12.50"
 * gives "+12.50"), and colours it with getColorForPnl.
 */
package cn.com.torrovo.trade.st

import unnamed.updateText
import unnamed.updateTextColor

class UpdatePnlTextCoroutine(
    private val main: StHomepageFragmentMain<*, *>,
    private val totalPnl: Double,
    private val collapsePnlUi: String,
) {
    operator fun invoke() {
        main.binding.collapsePnlValueText.updateText("${if (totalPnl > 0) "+" else ""}$collapsePnlUi")
        main.binding.collapsePnlValueText.updateTextColor(main.getColorForPnl(totalPnl))
    }
}
