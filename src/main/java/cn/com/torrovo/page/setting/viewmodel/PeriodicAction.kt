/*
 * Runs an action after an initial delay, then again after each interval until the calling
 * coroutine is cancelled.
 */
package cn.com.torrovo.page.setting.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.PeriodicAction(initialDelay: Long, action: () -> Unit, interval: Long) {
    delay(initialDelay)
    action.invoke()
    while (isActive) {
        delay(interval)
        action.invoke()
    }
}
