/*
 * Pushes preformatted equity and floating PnL strings into the homepage text views when invoked.
 * Each PnL string gets a leading plus sign only when its deciding value is above zero.
 */
package cn.com.torrovo.trade.st

import unnamed.updateText
import unnamed.updateTextColor

class UpdateEquityTextCoroutine(
    private val main: StHomepageFragmentMain<*, *>,
    private val totalEquityUi: String,
    private val stEquityUi: String,
    private val mtEquityUi: String,
    private val totalPnl: Double,
    private val stFloatingPnl: String,
    private val mtFloatingPnl: String,
) {
    operator fun invoke() {
        main.binding.totalEquityText.updateText(totalEquityUi)
        main.binding.copyTradingEquityText.updateText(stEquityUi)
        main.binding.manualTradingEquityText.updateText(mtEquityUi)
        // The copy-trading sign and colour follow totalPnl, not the copy-trading value itself; for
        // example, totalPnl 3.2 with "1.10" shows "+1.10".
        main.binding.copyTradingFloatingPnlText.updateText(
            "${
                if (totalPnl > 0) {
                    "+"
                } else {
                    ""
                }
            }$stFloatingPnl"
        )
        main.binding.copyTradingFloatingPnlText.updateTextColor(main.getColorForPnl(totalPnl))
        // The manual PnL sign follows the shared account profit, and this method leaves the text's
        // colour unchanged.
        main.binding.manualTradingFloatingPnlText.updateText(
            "${
                if (main.shareAccountInfo.profit > 0) {
                    "+"
                } else {
                    ""
                }
            }$mtFloatingPnl"
        )
    }
}
