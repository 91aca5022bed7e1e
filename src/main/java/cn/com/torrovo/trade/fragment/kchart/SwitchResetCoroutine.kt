/*
 * After a one-second delay, turns the chart view's switch state off.
 */
package cn.com.torrovo.trade.fragment.kchart

import kotlinx.coroutines.delay

class SwitchResetCoroutine(private val fragment: KLineChartNewFragmentMain) {

    suspend fun run() {
        delay(1000.toLong())
        fragment.getBinding().kCharView.isSwitch(false)
    }
}
