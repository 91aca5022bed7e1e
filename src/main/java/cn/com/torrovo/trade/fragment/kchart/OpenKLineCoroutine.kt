/*
 * Waits half a second, then opens KLineActivity for the chosen symbol, passed under the
 * param_product_name key.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.os.Bundle
import cn.com.torrovo.trade.activity.KLineActivity
import kotlinx.coroutines.delay

class OpenKLineCoroutine(private val fragment: KLineChartNewFragmentMain, private val selectSymbol: String) {

    suspend fun run() {
        delay(500.toLong())
        // Checked after the delay, so nothing opens if the fragment became invalid during the
        // wait.
        if (!fragment.isFragmentInvalid()) {
            val bundle = Bundle().apply {
                putString("param_product_name", selectSymbol)
            }
            fragment.openActivity(KLineActivity::class.java, bundle)
        }
    }
}
