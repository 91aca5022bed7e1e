/*
 * Fetches the latest offline web package list for a source and the app version, then starts the
 * offline web layer with it. On a successful response with data, it stamps the request time and
 * builds an OfflineWebConfig around the returned list. It then opens OfflineWebManager and clears
 * OfflineCacheHelper. A failed response or one with null data changes nothing.
 */
package cn.com.torrovo.common.vm

import androidx.lifecycle.AndroidViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.DomainConfig
import unnamed.Logger8
import unnamed.OfflineCacheHelper
import unnamed.OfflineWebCallback
import unnamed.OfflineWebConfig
import unnamed.PreloadSwitch
import unnamed.UserSession
import unnamed.launchRequest

class OffLineViewModel : AndroidViewModel(AppContext.get()) {

    companion object {
        /**
         * This is 10 × 60 × 1000 = 600000 ms.
         */
        const val OFFLINE_FOREGROUND_REQUEST_INTERVAL = 10 * 60 * 1000// 10分钟
        const val SOURCE_START = "source_start"
        const val SOURCE_FOREGROUND = "source_foreground"
    }

    fun getOffLineConfig(source: String) {
        launchRequest({
            ApiClient.apiService()
                .getLatestOfflinePackage(source, AppInfo.getAppVersion().toString())
        }, {
            if (!it.isSuccess()) return@launchRequest
            it.data?.let { data ->
                Logger8.log("offline", GsonUtil.toJson(data))
                // The time is stamped only after a successful response with data, so a failed call
                // leaves the earlier time stored.
                SpManager.setOfflineRequestTime(System.currentTimeMillis())
                val config = OfflineWebConfig().apply {
                    isDebug = false
                    type = "mo"
                    baseUrl = DomainConfig.getActiveAnalyticsUrl()
                    userId = UserSession.getUserId()
                    callback = OfflineWebCallback()
                    // Offline pages are used only when both the stored preference and
                    // PreloadSwitch allow them.
                    isUseOfflineWeb = SpManager.isUseOfflineWeb() && PreloadSwitch.isEnabled()
                    offlineConfigList = data
                }
                OfflineWebManager.open(getApplication(), config)
                OfflineCacheHelper.clear()

            }
        })

    }

}
