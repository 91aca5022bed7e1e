package unnamed

/**
 * What the offline web package manager is started with (OfflineWebManager.initialize): its flags,
 * the app's id and channel, the package list and the parts it may replace (path resolver, HTTP
 * client, event reporter). Null parts keep the manager's defaults.
 */
interface OfflineInitConfig {
    fun isDebug(): Boolean
    fun pathResolver(): PathResolver?
    fun clientProvider(): ClientProvider?
    /** Called once the config is applied, before its package list is read. */
    fun refresh()
    fun configList(): List<Any?>?
    fun reporter(): Reporter?
    fun isOfflineAllowed(): Boolean
    fun isOfflineEnabled(): Boolean
    fun appId(): String
    fun channel(): String
}

/** Where the offline package manager sends its events (a hit, a miss, a page's load time). */
interface Reporter {
    fun report(event: String, params: org.json.JSONObject)
}

/** The HTTP client the offline package manager downloads with. */
interface ClientProvider

/** The offline package manager's downloader of new packages. */
interface OfflineUpdater

/** Watches the offline package manager (none is set by default). */
interface OfflineMonitor
