package unnamed

import cn.com.torrovo.offline.webview.info.OfflineConfigData

/**
 * What OffLineViewModel starts the offline web packages with (OfflineWebManager.open): the debug
 * flag, the app's type and analytics base URL, the user, the event callback, whether offline pages
 * may be used, and the package list the server answered.
 */
class OfflineWebConfig {
    var isDebug = false
    var type = ""
    var baseUrl = ""
    var userId = ""
    var callback: OfflineWebCallback? = null
    var isUseOfflineWeb = true
    var offlineConfigList: List<OfflineConfigData>? = null

    /** This config as the manager reads it; the parts it does not name (path resolver, HTTP client) keep the defaults. */
    fun initConfig(): OfflineInitConfig = object : OfflineInitConfig {
        override fun isDebug() = this@OfflineWebConfig.isDebug
        override fun pathResolver(): PathResolver? = null
        override fun clientProvider(): ClientProvider? = null
        /** The list is handed over whole when the config is made: nothing to re-read. */
        override fun refresh() {}
        override fun configList(): List<Any?>? = offlineConfigList
        override fun reporter(): Reporter? = callback
        override fun isOfflineAllowed() = isUseOfflineWeb
        override fun isOfflineEnabled() = isUseOfflineWeb
        override fun appId() = type
        /** The app names no distribution channel for its packages. */
        override fun channel() = ""
    }
}
