/*
 * Writes the preformatted zero-equity string into the homepage's zero-equity text view when
 * invoked.
 */
package cn.com.torrovo.trade.st

import unnamed.updateText

class UpdateZeroEquityCoroutine(
    private val main: StHomepageFragmentMain<*, *>,
    private val zeroEquityUi: String
) {
    operator fun invoke() {
        main.binding.zeroEquityText.updateText(zeroEquityUi)
    }
}
