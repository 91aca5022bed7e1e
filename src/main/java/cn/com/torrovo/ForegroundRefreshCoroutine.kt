/*
 * Refreshes the main screen after a 2-second delay, tagged "source_foreground". When needCheckTime
 * is set, it skips the refresh if less than OFFLINE_FOREGROUND_REQUEST_INTERVAL has passed since
 * the stored offline request time.
 */
package cn.com.torrovo

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.vm.OffLineViewModel
import kotlinx.coroutines.delay

suspend fun MainFragmentMain<*, *>.refreshOnForeground(needCheckTime: Boolean) {
    if (needCheckTime && System.currentTimeMillis() - SpManager.getOfflineRequestTime() < OffLineViewModel.OFFLINE_FOREGROUND_REQUEST_INTERVAL) {
        return
    }
    delay(2000)
    refreshData("source_foreground")
}
