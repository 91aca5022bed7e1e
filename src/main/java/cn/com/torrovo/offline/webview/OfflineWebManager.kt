/*
 * Keeps the process-wide state that lets a WebView serve pages from downloaded offline packages
 * instead of the network. open() or initialize() stores the settings and providers, then starts a
 * PackageFlow for each enabled package. configMap, restored from the MMKV cache, is what
 * findConfig searches, and pathResolver maps a matching URL to a local file. interceptResponse
 * streams that file back to the WebView. onLoadStart, interceptResponse and onLoadFinished share
 * loadingUrl and loadStart to report how long a page served from a package took to load; they must
 * run in that order.
 */
package cn.com.torrovo.offline.webview

import android.app.Activity
import android.content.Context
import android.webkit.WebResourceResponse
import cn.com.torrovo.offline.webview.info.OfflineConfigData
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import kotlin.properties.Delegates
import org.json.JSONObject
import unnamed.ClientProvider
import unnamed.DefaultClientProvider
import unnamed.DefaultOfflineUpdater
import unnamed.DefaultPathResolver
import unnamed.JsonCodec
import unnamed.MimeTypes
import unnamed.OfflineInitConfig
import unnamed.OfflineLogger
import unnamed.OfflineMonitor
import unnamed.OfflineUpdater
import unnamed.OfflineWebConfig
import unnamed.PackageFlow
import unnamed.PathResolver
import unnamed.Reporter
import unnamed.ThreadPool

object OfflineWebManager {
    var isInitialized = false
    var isDebug = false
    /** The offline package's download and fetch steps log only in a debug set-up. */
    fun isLogEnabled(): Boolean = isDebug

    var appId = ""
    var channel = ""
    var loadingUrl = ""
    var loadStart = 0L

    /**
     * Set only by initialize(), so reading context before the first initialize() throws.
     */
    var mContext: Context by Delegates.notNull()
    val context: Context get() = mContext

    var offlineEnabled = true
    var offlineAllowed = false

    val executor = CopyOnWriteArrayList<String>()
    val threadPool: ExecutorService get() = ThreadPool.executor()

    var clientFiveSecond: ClientProvider = DefaultClientProvider()
    /**
     * The updater is built on the first read of updater and then reused.
     */
    private val updaterLazy = lazy { newUpdater() }
    private fun newUpdater(): OfflineUpdater = DefaultOfflineUpdater()
    val updater: OfflineUpdater get() = updaterLazy.value

    var pathResolver: PathResolver = DefaultPathResolver()

    var configList: List<Any?> = ArrayList()

    var reporter: Reporter? = null
    fun getMonitor(): OfflineMonitor? = null

    val kv: MMKV = MMKV.mmkvWithID("off_web")

    // Configs restored from the last persisted cache
    val configMap: MutableMap<String, OfflineConfigData> =
        try {
            // The cache holds one JSON object of configs keyed by string; a parse error or a null
            // result leaves an empty map, so findConfig then matches nothing.
            val raw = kv.decodeString("key_last_data_cache", "")
            if (raw.isNullOrBlank()) {
                LinkedHashMap<String, OfflineConfigData>()
            }
            try {
                JsonCodec.fromJsonType<MutableMap<String, OfflineConfigData>>(
                    raw,
                    object : TypeToken<Map<String, OfflineConfigData>>() {}.type
                ) ?: LinkedHashMap()
            } catch (e: Exception) {
                e.printStackTrace()
                LinkedHashMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedHashMap()
        }

    /** The store of each business type's last installed package config (what OfflinePackageFetcher reads). */
    fun storage(): MMKV = kv

    /**
     * Returns the same live map, so callers' changes are seen by findConfig and interceptResponse.
     */
    fun configMap(): MutableMap<String, OfflineConfigData> = configMap

    /**
     * Starts (or, once started, re-configures) the manager with a new package list from the server,
     * then runs each enabled package's flow: reuse the stored package or download and unpack it.
     */
    fun open(context: Context, config: OfflineWebConfig) {
        // Only the first call sets the context; later calls just re-apply settings, and the
        // context passed in is ignored.
        if (isInitialized) applyConfig(config.initConfig()) else initialize(context, config.initConfig())
        // Only configs whose status is 1 start a flow; a null list starts none.
        config.offlineConfigList.orEmpty().filter { it.isEnable }.forEach { PackageFlow(it).start() }
    }

    fun applyConfig(config: OfflineInitConfig?) {
        if (config == null)
            return

        isDebug = config.isDebug()
        OfflineLogger.setDebug(isDebug)

        // Providers left null by the config keep their current value, while the flags, appId and
        // channel are always overwritten.
        config.pathResolver()?.let { pathResolver = it }

        config.clientProvider()?.let { clientFiveSecond = it }

        config.refresh()

        config.configList()?.let { configList = it }

        // A null reporter keeps the previous one, so reporting cannot be switched off through a
        // new config.
        val configReporter = config.reporter()
        if (configReporter != null)
            reporter = configReporter

        offlineAllowed = config.isOfflineAllowed()

        offlineEnabled = config.isOfflineEnabled()

        appId = config.appId()
        channel = config.channel()
    }

    /**
     * A null return makes the WebView load the request from the network, so every guard and
     * failure below falls back to the online page.
     */
    fun interceptResponse(activity: Activity?, url: String?): WebResourceResponse? {
        if (!isInitialized || !offlineEnabled)
            return null
        if (url.isNullOrEmpty())
            return null
        if (activity == null || activity.isDestroyed || activity.isFinishing)
            return null

        try {
            val config = findConfig(url) ?: return null
            val assetPath = pathResolver.resolve(url, config) ?: return null
            if (isDebug) {
                OfflineLogger.log("offline", "assetPath----->$assetPath  url:$url")
            }

            // A resolver that returns the URL itself, or a blank path, means there is no local
            // copy to serve.
            if (assetPath.isBlank() || assetPath == url) {
                return null
            }

            val assetFile = File(assetPath)
            if (!assetFile.exists()) {
                // A missing entry page is reported as an online request for that package, while
                // missing sub-resources fall back silently.
                if (assetPath.contains("index.html")) {
                    reporter?.let {
                        it.report("offline_new_online_req", JSONObject().apply {
                            put("businessType", config.businessType)
                            put("pkg_version", config.version)
                        })
                    }
                }
                return null
            }

            // The open stream goes to the WebResourceResponse, which then owns it.
            val inputStream = FileInputStream(assetFile)
            if (assetPath.contains("index.html")) {

                if (isDebug) {
                    OfflineLogger.log("offline", "命中成功----->$assetPath ，url:$url")
                }
                // Marks this URL as the page to time, so onLoadFinished reports only loads that
                // were served offline.
                loadingUrl = url
                reporter?.let {
                    it.report("offline_pkg_latest_use", JSONObject().apply {
                        put("businessType", config.businessType)
                        put("pkg_version", config.version)
                    })
                }
            }

            // A .js or .css URL unknown to MimeTypes gets a fixed type; for example, app.js
            // becomes text/javascript, while other unknown types stay null.
            var mimeType = MimeTypes.lookup(url)
            if (mimeType == null) {
                if (url.endsWith(".js")) {
                    mimeType = "text/javascript"
                } else if (url.endsWith(".css")) {
                    mimeType = "text/css"
                }
            }
            return WebResourceResponse(mimeType, "UTF-8", inputStream)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun initialize(context: Context, config: OfflineInitConfig?) {
        if (isInitialized) return
        isInitialized = true
        // The application context is kept instead of the caller's context, which may be an
        // Activity, so the singleton does not hold on to an Activity.
        mContext = context.applicationContext
        applyConfig(config)

        if (isDebug) {
            OfflineLogger.log("offline", "init success ")
        }
    }

    fun findConfig(url: String?): OfflineConfigData? {
        if (url == null || url.isBlank()) return null
        if (configMap.isEmpty()) return null

        // The first matching config in the map's iteration order wins, even when several rules
        // match.
        configMap.values.forEach {
            if (it.isMatch(url))
                return it
        }
        return null
    }


    fun onLoadFinished(url: String?) {
        if (url == null || url.isBlank()) return
        // Any other URL, or a load that onLoadStart has already cleared, is not timed.
        if (url != loadingUrl) return

        val config = findConfig(url) ?: return
        reporter?.let {
            it.report("offline_pkg_load_time", JSONObject().apply {
                put("businessType", config.businessType)
                put("pkg_version", config.version)
                // For example, loadStart 1000 and a finish at 1850 report 850 ms.
                put("load_duration", System.currentTimeMillis() - loadStart)
            })
        }
        // Clearing the state makes a second finish event for the same URL report nothing.
        loadingUrl = ""
        loadStart = 0L
    }

    /**
     * Clears any earlier page and stamps the start time; interceptResponse then sets loadingUrl if
     * the entry page is served offline.
     */
    fun onLoadStart() {
        this.loadingUrl = ""
        this.loadStart = System.currentTimeMillis()
    }

    fun resetCachedConfigs() {
        for (k in configMap.keys) {
            try {
                // Each key's stored copy is marked unusable, written back to MMKV and put into the
                // map; a key with no readable data is skipped.
                val raw = kv.decodeString(k, "")
                val conf = JsonCodec.fromJson(raw, OfflineConfigData::class.java)
                if (conf != null) {
                    conf.isCanUse = false
                    kv.encode(k, JsonCodec.toJson(conf))
                    configMap[k] = conf
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
