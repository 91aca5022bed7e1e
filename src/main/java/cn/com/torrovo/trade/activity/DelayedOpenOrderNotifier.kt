/*
 * Waits 200 milliseconds, then posts the change_of_open_order event on the default EventBus.
 */
package cn.com.torrovo.trade.activity

import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class DelayedOpenOrderNotifier {
    suspend fun notifyAfterDelay() {
        delay(200)
        EventBus.getDefault().post("change_of_open_order")
    }
}
