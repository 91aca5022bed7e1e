/*
 * Keeps one cached, region-keyed domain configuration and turns its entries into the active HTTPS
 * and WSS base URLs held by DomainConfig, saving each one through SpManager. The cache is first
 * filled by init from stored JSON. It can later be filled by parseDomainBean or replaced by
 * applyDomainBean, and the getters, health checks and refresh methods read it under a read/write
 * lock. refreshDomains hands runUpdate to a single-thread executor, which gathers host lists and
 * runs DomainUpdateTask; the updating flag lets only one run proceed at a time. syncDomainUrls
 * works the other way and resets each active URL to its default value.
 */
package cn.com.torrovo.util.domain

import android.text.TextUtils
import android.util.Base64
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.domain.data.DomainGlobalType
import cn.com.torrovo.util.domain.data.DomainH5Type
import cn.com.torrovo.util.domain.data.DomainHttpType
import cn.com.torrovo.util.domain.data.DomainType
import cn.com.torrovo.util.domain.data.DomainWssType
import cn.com.torrovo.util.domain.data.SortedBizDomainBean
import cn.com.torrovo.util.domain.data.SortedDomainBean
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AnalyticsHelper2
import unnamed.DomainAppConfig
import unnamed.DomainConfig
import unnamed.DomainConfigHolder
import unnamed.DomainDnsProvider
import unnamed.DomainFailureHandler
import unnamed.DomainProtocol
import unnamed.DomainSwitcher
import unnamed.DomainUpdateTask
import unnamed.UserSession
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * DomainManager: manages the current domain/WSS URLs used by the app.
 *
 * Responsibilities:
 * - Maintain in-memory cache of `SortedDomainBean`, guarded by a read/write lock.
 * - Persist particular chosen active domains into `SpManager`.
 * - Provide helpers for building OkHttp clients and constructing health-check Calls.
 */
object DomainManager {

    // Cached domain configuration (nullable)
    private var domainBean: SortedDomainBean? = null

    // Async update flag
    @Volatile
    private var updating: Boolean = false

    // Read/Write lock to synchronize domainBean mutations
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    // Single thread executor for serial domain updates
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    // Lazily-initialized OkHttp clients for different timeouts
    private val clientFiveSecond: Lazy<OkHttpClient> = lazy { createFiveSecondClient() }
    /**
     * Both clients are built on first use. The three-second one serves health checks and
     * buildCall; the five-second one backs fiveSecondClient and defaultClient.
     */
    private val clientThreeSecond: Lazy<OkHttpClient> = lazy { createThreeSecondClient() }

    /**
     * Runs when the object is first accessed. Any exception from the lookup or parse leaves
     * domainBean null instead of failing initialisation, and parseDomainBean or applyDomainBean
     * can fill it later.
     */
    init {
        // Try to parse cached sorted domain json from AppConfig; if not available, fall back to active config.
        domainBean = runCatching {
            val json = DomainAppConfig.getSortedDomainJson()
            // When the stored JSON yields no bean, the holder's active config is used instead.
            GsonUtil.fromJsonOrNull(json, SortedDomainBean::class.java) ?: DomainConfigHolder.getActiveDomainConfig()
        }.getOrNull()
    }

    // --------------------------- HTTP client builders ---------------------------
    private fun createThreeSecondClient(): OkHttpClient = OkHttpClient.Builder().apply {
        // BASIC logging records request and response lines with size and timing, but not headers
        // or bodies.
        addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        // Host lookups go through the shared DNS provider, as they do for the five-second client.
        dns(DomainDnsProvider.dns())
        // Connect, read and write each have a 3000 ms limit, so an unresponsive domain fails
        // quickly during a health check.
        connectTimeout(3000, TimeUnit.MILLISECONDS)
        readTimeout(3000, TimeUnit.MILLISECONDS)
        writeTimeout(3000, TimeUnit.MILLISECONDS)
    }.build()

    /**
     * Same as the three-second builder except that every timeout is 5000 ms.
     */
    private fun createFiveSecondClient(): OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        dns(DomainDnsProvider.dns())
        connectTimeout(5_000, TimeUnit.MILLISECONDS)
        readTimeout(5_000, TimeUnit.MILLISECONDS)
        writeTimeout(5_000, TimeUnit.MILLISECONDS)
    }.build()

    // --------------------------- Core update flow ---------------------------
    /**
     * Perform single-threaded domain update flow. It:
     * - Parses cached sorted domain json and default domain list from AppConfig
     * - Runs [DomainUpdateTask] with the collected hosts
     */
    fun runUpdate() {
        // The check and the set happen under the object monitor, so two concurrent callers cannot
        // both start a run. A second caller returns at once and does not wait.
        synchronized(this) {
            if (updating) return
            updating = true
        }
        // Exceptions from doUpdate are logged to analytics and not rethrown, so the executor
        // thread keeps running.
        try {
            doUpdate()
        } catch (e: Exception) {
            AnalyticsHelper2.logError(Exception("domain UpdateDomainsRunnable:" + e.message))
        } finally {
            // Cleared in finally so that a failed run does not block later refreshes.
            updating = false
        }
    }

    /**
     * Update a specific DomainType using the provided bean.
     */
    fun setDomainForType(type: DomainType, bean: SortedBizDomainBean?) {
        // A null bean changes nothing.
        if (bean == null) return
        // Only these five HTTPS and H5 types are applied; WSS and other types fall into the empty
        // branch. No isDomainEnabled check is made here, unlike in updateDomainFromList.
        when (type) {
            DomainHttpType.NONTRADE_HTTPS -> updateNontradeDomain(DomainSwitcher.buildDomainName(type), bean)
            DomainHttpType.ST_HTTPS -> updateStDomain(DomainSwitcher.buildDomainName(type), bean)
            DomainH5Type.H5_HTTPS -> updateH5Domain(DomainSwitcher.buildDomainName(type), bean)
            DomainHttpType.TRADE_HTTPS -> updateTradeDomain(DomainSwitcher.buildDomainName(type), bean)
            DomainHttpType.TRADE2_HTTPS -> updateTrade2Domain(DomainSwitcher.buildDomainName(type), bean)
            else -> {}
        }
    }

    // --------------------------- Internal updates ---------------------------
    private fun doUpdate() {
        // Parse cached sorted domain json from AppConfig
        var json: String? = DomainAppConfig.getSortedDomainJson()
        // Only fills the cache while it is still empty, so an existing bean is never overwritten
        // by this step.
        if (json.orEmpty().isNotEmpty() && domainBean == null) {
            parseDomainBean(json!!)
        }

        // Parse default domain list from AppConfig
        var list: CopyOnWriteArrayList<String>? = null
        // Reuses the same variable, now for the stored host list JSON.
        json = DomainAppConfig.getDomainListJson()
        if (!TextUtils.isEmpty(json)) {
            list = parseDomainList(json!!)
        }

        // If no domain list found, fall back to defaults from DomainConfigHolder
        if (list == null || list.isEmpty()) {
            list = DomainConfigHolder.getDefaultHosts()
        }

        val urls = mutableListOf<String>()
        if (list != null && list.isNotEmpty()) {
            // Keep DomainConfigHolder default hosts in sync with AppConfig
            DomainConfigHolder.setDefaultHosts(list)
            // The stored or default hosts become the task input in their original order.
            urls.addAll(list)
        }

        // Fallback: if still empty, use defaults from DomainConfigHolder
        if (urls.isEmpty()) {
            // Reached only when both the stored list and the defaults were empty at the earlier
            // lookup, so this adds whatever getDefaultHosts returns now.
            urls.addAll(DomainConfigHolder.getDefaultHosts())
        }

        // Run the update task with the collected hosts
        val task = DomainUpdateTask(urls)
        // run() is called directly on the current thread, so the whole update finishes before
        // runUpdate clears the updating flag.
        task.run()
    }

    /**
     * Fills the cache from JSON only when it is empty, under the write lock so readers never see a
     * half-set value. Unlike applyDomainBean, it never replaces an existing bean.
     */
    fun parseDomainBean(json: String) {
        try {
            lock.writeLock().lock()
            if (domainBean == null) {
                domainBean = GsonUtil.fromJsonOrNull(json, SortedDomainBean::class.java)
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * Replaces the cached domain configuration with [bean] and applies its usable domains
     * and the first domain of each resource entry.
     */
    fun applyDomainBean(bean: SortedDomainBean?) {
        // A null bean leaves both the cache and the active URLs unchanged.
        if (bean == null) return
        try {
            lock.writeLock().lock()
            // The cache is replaced and its entries applied under one write lock, so getters that
            // read the cache wait until every entry has been applied.
            domainBean = bean
            bean.data?.let { data ->
                for ((key, list) in data) {
                    // Entries whose domains all have timeToken equal to Long.MAX_VALUE are
                    // skipped, except WSS keys for the current trade env. updateDomainFromList
                    // then acts only on keys built for the current envs.
                    if (hasUsableDomain(key, list)) {
                        updateDomainFromList(key, list)
                    }
                }
            }

            domainBean?.resourceData?.let { resourceData ->
                for ((key, list) in resourceData) {
                    // Each resource key applies its first domain to the analytics URL, so when
                    // there are several keys the last one iterated wins. This step does not check
                    // isDomainEnabled.
                    list.firstOrNull()?.let { updateGlobalH5Url(key, it) }
                }
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun updateTradeDomain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveTradeUrl("https://${bizBean.getDomain()?.trimEnd('/')}/")
        SpManager.setDomainUrl(DomainHttpType.TRADE_HTTPS, DomainConfig.getActiveTradeUrl())
    }

    /**
     * Same form as the trade URL, stored under TRADE2_HTTPS.
     */
    fun updateTrade2Domain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveTrade2Url("https://${bizBean.getDomain()?.trimEnd('/')}/")
        SpManager.setDomainUrl(DomainHttpType.TRADE2_HTTPS, DomainConfig.getActiveTrade2Url())
    }

    /**
     * Same form as the trade URL, stored as the active H5 URL.
     */
    fun updateH5Domain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveH5Url("https://${bizBean.getDomain()?.trimEnd('/')}/")
        SpManager.setDomainUrl(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url())
    }

    fun updateNontradeDomain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveNontradeUrl("https://${bizBean.getDomain()?.trimEnd('/')}/mo/")
        SpManager.setDomainUrl(DomainHttpType.NONTRADE_HTTPS, DomainConfig.getActiveNontradeUrl())
    }

    fun updateStDomain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveStHttpsUrl("https://${bizBean.getDomain()?.trimEnd('/')}/stTradeApp/")
        SpManager.setDomainUrl(DomainHttpType.ST_HTTPS, DomainConfig.getActiveStHttpsUrl())
    }

    fun updateStWssDomain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveStWssUrl("wss://${bizBean.getDomain()?.trimEnd('/')}/websocket")
        SpManager.setDomainUrl(DomainWssType.ST_WSS, DomainConfig.getStWssUrl())
    }

    fun updateTrade2WssDomain(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveTrade2WssUrl("wss://${bizBean.getDomain()?.trimEnd('/')}/quote/subscribe")
        SpManager.setDomainUrl(DomainWssType.TRADE2_WSS, DomainConfig.getTrade2WssUrl())
    }

    /**
     * The domain is used as given, without trimming, and the result is saved under
     * DomainGlobalType.H5_HTTPS.
     */
    fun updateGlobalH5Url(key: String, bizBean: SortedBizDomainBean) {
        DomainConfig.setActiveAnalyticsUrl("https://${bizBean.getDomain()}/")
        SpManager.setDomainUrl(DomainGlobalType.H5_HTTPS, DomainConfig.getActiveAnalyticsUrl())
    }

    /**
     * Re-applies the first cached nontrade domain and the first cached H5 domain for the current
     * envs. updateActiveDomains does the same for the trade-side types.
     */
    fun refreshNontradeAndH5() {
        if (!isDomainEnabled()) return
        // Both keys are built before the lock is taken.
        val NONTRADE_HTTPS_BIZ = DomainSwitcher.buildDomainName(DomainHttpType.NONTRADE_HTTPS)
        val H5_HTTPS_BIZ = DomainSwitcher.buildDomainName(DomainH5Type.H5_HTTPS)
        try {
            // Takes only a read lock, because the cache is only read here. The update calls write
            // to DomainConfig and SpManager, which this lock does not guard.
            lock.readLock().lock()
            // A missing key or an empty list leaves that URL as it was.
            domainBean?.let { b ->
                b.data?.let { data ->
                    data[NONTRADE_HTTPS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateNontradeDomain(NONTRADE_HTTPS_BIZ, it) }
                    }
                }
            }

            domainBean?.let { b ->
                b.data?.let { data ->
                    data[H5_HTTPS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateH5Domain(H5_HTTPS_BIZ, it) }
                    }
                }
            }

        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * Applies the first domain of [beanList] to the active URL whose key matches [key].
     */
    fun updateDomainFromList(
        key: String,
        beanList: List<SortedBizDomainBean>
    ) {

        // Feature flag early exit
        if (!isDomainEnabled()) return

        // first() throws on an empty list. applyDomainBean calls this only after hasUsableDomain,
        // which returns false for empty lists.
        val bean = beanList.first()

        // A blank first domain ends the call; later domains in the list are not tried.
        if (bean.getDomain().isNullOrEmpty()) return

        // env fallback
        val nontradeEnv = DomainSwitcher.getNontradeEnv().takeIf { !it.isBlank() } ?: "global"
        val tradeEnv = DomainSwitcher.getTradeEnv().takeIf { !it.isBlank() } ?: "global"

        // Keys follow bizName_protocol_env. Nontrade and H5 keys are compared against nontradeEnv,
        // and trade, trade2, ST and both WSS keys against tradeEnv. A key for any other env
        // matches no branch and changes nothing.
        when {
            key == "${DomainHttpType.NONTRADE_HTTPS.bizName}_${DomainProtocol.HTTPS.protocol}_$nontradeEnv" -> {
                updateNontradeDomain(key, bean)
            }

            key == "${DomainHttpType.TRADE_HTTPS.bizName}_${DomainProtocol.HTTPS.protocol}_$tradeEnv" -> {
                updateTradeDomain(key, bean)
            }

            key == "${DomainHttpType.TRADE2_HTTPS.bizName}_${DomainProtocol.HTTPS.protocol}_$tradeEnv" -> {
                updateTrade2Domain(key, bean)
            }

            key == "${DomainHttpType.ST_HTTPS.bizName}_${DomainProtocol.HTTPS.protocol}_$tradeEnv" -> {
                updateStDomain(key, bean)
            }

            key == "${DomainH5Type.H5_HTTPS.bizName}_${DomainProtocol.HTTPS.protocol}_$nontradeEnv" -> {
                updateH5Domain(key, bean)
            }

            key == "${DomainWssType.TRADE2_WSS.bizName}_${DomainProtocol.WSS.protocol}_$tradeEnv" -> {
                updateTrade2WssDomain(key, bean)
            }

            key == "${DomainWssType.ST_WSS.bizName}_${DomainProtocol.WSS.protocol}_$tradeEnv" -> {
                updateStWssDomain(key, bean)
            }
        }
    }

    /**
     * Health-checks the domains of [type] for the current region in their order and moves the
     * type to the first one that answers.
     */
    fun refreshHttps(type: DomainType) {
        // Checks the domains in list order with the three-second client and stops at the first 2xx
        // answer. If no domain answers, the active URL stays as it was.
        if (!isDomainEnabled()) return
        for (bean in getDomainList(type).orEmpty()) {
            if (bean.getDomain().isNullOrBlank()) continue
            val ok = try {
                // use closes the response. Only IOException counts as a failed check; any other
                // exception propagates to the caller.
                buildHealthCheckCall(bean).execute().use { it.isSuccessful }
            } catch (e: java.io.IOException) {
                false
            }
            // setDomainForType applies only the five HTTPS and H5 types, so a WSS type that passes
            // its check still changes nothing.
            if (ok) return setDomainForType(type, bean)
        }
    }

    /** Drops the clients and services built for the previous domains. */
    fun clearCache() = unnamed.RetrofitClient.reset()

    /**
     * Reports a failure for a domain type, delegating to [DomainFailureHandler].
     */
    fun reportFailure(type: DomainType) = DomainFailureHandler.handleFailure(type)


    /**
     * Public entry to trigger an update. Runs asynchronously on the internal executor.
     *
     * @param force if true, ignores the 30-minute cool-down window.
     */
    fun refreshDomains(force: Boolean = true) {
        // Read without the monitor. runUpdate repeats the check under lock, so a call that races
        // past here only queues a task that returns at once.
        if (updating) return

        if (!force) {
            // The timestamp comes from the cached bean, so with no bean or no timestamp the
            // cool-down never applies. The window is 1,800,000 ms: an update 10 minutes ago blocks
            // a non-forced call, but one 31 minutes ago does not.
            val lastUpdateTime = domainBean?.lastUpdateTime
            if (lastUpdateTime != null && System.currentTimeMillis() - lastUpdateTime < 30 * 60 * 1000L) {
                return
            }
        }

        // Tasks run one after another on the single thread, so updates never overlap even when
        // several calls get past the check.
        executor.execute {
            runUpdate()
        }
    }

    /** Build a health check Call for the given domain. */
    fun buildHealthCheckCall(bizBean: SortedBizDomainBean): Call {
        val url = buildHealthCheckUrl(bizBean)
        val request = Request.Builder().url(url).build()
        // The call is returned without being executed; the caller decides whether to run it
        // synchronously or enqueue it.
        return threeSecondClient().newCall(request)
    }

    /** Build a GET call for the given url. */
    fun buildCall(url: String): Call {
        val request = Request.Builder().url(url).build()
        // Uses the same three-second client as the health check.
        return threeSecondClient().newCall(request)
    }

    /**
     * 获取指定 DomainType 的域名列表。
     * 如果未找到域名或列表为空，返回 null。
     */
    fun getDomainUrls(
        type: DomainType,
        nontradeEnv: String? = DomainSwitcher.getNontradeEnv(),
        tradeEnv: String? = DomainSwitcher.getTradeEnv()
    ): List<String>? {
        // 验证区域参数是否有效，否则使用默认值
        val nontradeRegion = if (nontradeEnv.isNullOrBlank()) {
            // A null or blank argument falls back to the current env. Because the defaults already
            // are those envs, this matters only when a caller passes null or blank explicitly.
            DomainSwitcher.getNontradeEnv()
        } else {
            nontradeEnv
        }
        val tradeRegion = if (tradeEnv.isNullOrBlank()) {
            DomainSwitcher.getTradeEnv()
        } else {
            tradeEnv
        }

        // Uses the three-argument form with both regions given explicitly.
        val domainName = DomainSwitcher.buildDomainName(type, nontradeRegion, tradeRegion)

        lock.readLock().lock()
        try {
            // Returns null when there is no cache, no data map or no entry for the key, and also
            // for an empty list, so callers can treat both cases alike.
            val beans = domainBean?.data?.get(domainName)
            if (beans.isNullOrEmpty()) return null

            val urls = mutableListOf<String>()
            beans.forEach { bean ->
                when {
                    domainName.contains(DomainProtocol.HTTPS.protocol) -> {
                        urls.add("https://${bean.getDomain()}/")
                    }

                    domainName.contains(DomainProtocol.WSS.protocol) -> {
                        // TRADE2 WSS keys get '/quote/subscribe' and every other WSS key gets
                        // '/websocket', matching the suffixes that the WSS update methods use.
                        val suffix = if (domainName.contains(DomainWssType.TRADE2_WSS.bizName)
                        ) "/quote/subscribe" else "/websocket"
                        urls.add("wss://${
                            bean.getDomain()?.trimEnd('/')
                        }$suffix")
                    }
                }
            }
            return urls
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * 获取指定 DomainGlobalType 在全局区域下的资源域名列表。
     * 如果未找到域名或列表为空，返回 null。
     */
    fun getGlobalResourceUrls(
        type: DomainGlobalType
    ): List<String>? {

        // Resource keys are always built for the 'global' region, whatever the user's envs are.
        val domainName = DomainSwitcher.buildDomainName(type, "global", "global")
        lock.readLock().lock()
        try {
            // Reads resourceData, the same map applyDomainBean uses for the analytics URL, and not
            // the data map.
            val beans = domainBean?.resourceData?.get(domainName)
            if (beans.isNullOrEmpty()) return null

            val urls = mutableListOf<String>()
            beans.forEach { bean ->
                when {
                    // 文件资源 URL 处理
                    domainName.contains(DomainProtocol.HTTPS.protocol) || domainName.contains(
                        DomainProtocol.RESOURCE.protocol
                    ) -> {
                        urls.add("https://${bean.getDomain()}/")
                    }

                    // WebSocket URL 处理
                    domainName.contains(DomainProtocol.WSS.protocol) -> {
                        val suffix = if (domainName.contains(DomainWssType.TRADE2_WSS.bizName)
                        ) "/quote/subscribe" else "/websocket"
                        urls.add("wss://${
                            bean.getDomain()?.trimEnd('/')
                        }$suffix")
                    }
                }
            }
            return urls
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * value builds the client on first access. Kotlin's lazy is synchronized by default, so
     * concurrent first calls share one instance.
     */
    fun threeSecondClient(): OkHttpClient = clientThreeSecond.value
    fun fiveSecondClient(): OkHttpClient = clientFiveSecond.value
    /**
     * The default client is the five-second client.
     */
    fun defaultClient(): OkHttpClient = fiveSecondClient()

    /**
     * Each argument defaults to the current stored value, and a null or blank argument is replaced
     * by that same stored value, so passing '' is the same as omitting it.
     */
    fun buildEncodedParams(ur: String? = SpManager.getUserRegion(), ar: String? = SpManager.getRegionAccount(), sessionId: String? = UserSession.getSessionId(), cc: String? = UserSession.getCountryCode()): String {
        // Joins the four values as the ur, ar, sid and cc query pairs, in that order.
        val queries = "ur=" + (if (ur == null || ur.isBlank()) SpManager.getUserRegion() else ur) + "&ar=" + (if (ar == null || ar.isBlank()) {
            SpManager.getRegionAccount()
        } else ar) + "&sid=" + (if (sessionId == null || sessionId.isBlank()) {
            UserSession.getSessionId()
        } else sessionId) + "&cc=" + (if (cc == null || cc.isBlank()) {
            UserSession.getCountryCode()
        } else cc)
        // NO_WRAP keeps the Base64 text on one line with no trailing newline, so the result is a
        // single token.
        return Base64.encodeToString(queries.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    fun buildHealthCheckUrl(bizBean: SortedBizDomainBean): String {
        return "https://${bizBean.getDomain()}${bizBean.healthCheckHttpsPath}"
    }


    /**
     * 获取当前的域名配置 Bean。
     * @return 域名配置，如果不存在则 null
     */
    fun getDomainBean(): SortedDomainBean? {
        // Returned without taking the lock, and callers receive the shared cached instance.
        return domainBean
    }

    /**
     * 设置指定类型的域名配置列表。
     * @param type DomainType
     * @param list 域名配置列表
     * @return 更新后的域名配置
     */
    fun putDomainList(
        type: DomainType,
        list: List<SortedBizDomainBean>
    ): SortedDomainBean? {
        // Writes into the existing bean's data map under the current-env key. With no bean or no
        // data map nothing is stored, and the current bean, possibly null, is returned.
        lock.writeLock().lock()
        try {
            domainBean?.let { b ->
                b.data?.put(DomainSwitcher.buildDomainName(type), list)
            }

            return domainBean

        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 获取指定类型的域名列表。
     * @param type DomainType
     * @return 域名列表，如果不存在则 null
     */
    /** Whether a failed H5 page may move to another H5 domain: the server gave the app some. */
    fun isDomainSwitchEnabled(): Boolean = !getDomainUrls(DomainH5Type.H5_HTTPS).isNullOrEmpty()

    /**
     * Returns the cached list itself for the current-env key, or null. refreshHttps iterates it
     * after the lock has been released.
     */
    fun getDomainList(type: DomainType): List<SortedBizDomainBean>? {
        lock.readLock().lock()
        try {
            return domainBean?.let { b -> b.data?.let { data -> data[DomainSwitcher.buildDomainName(type)] } }
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * 获取指定类型的 WebSocket 地址。
     * 逻辑：
     * 1. 找到匹配 host 的项
     * 2. 取其下一个；若没有则取第一个
     * 3. 补全协议 + trimEnd + 追加路径
     */
    fun getWssUrl(
        type: DomainType,
        hostCurrent: String?
    ): String? {
        // Rotates to the domain after the one named in hostCurrent. With the list [a, b, c], a
        // host containing 'a' gives b and one containing 'b' gives c. 'c' is last, so it wraps to
        // a, and a host that matches nothing, or a null or blank host, also gives a.
        lock.readLock().lock()
        try {
            val domainName = DomainSwitcher.buildDomainName(type)
            // No entry for the key returns null. An empty list also ends in null, because no
            // domain is found.
            val list = domainBean?.data?.get(domainName) ?: return null

            var next: String? = null
            var added = false

            val host = hostCurrent.takeUnless { it.isNullOrBlank() }
            if (host != null) {
                val index = list.indexOfFirst { bean ->
                    !bean.getDomain().isNullOrBlank() && host.contains(bean.getDomain()!!)
                }
                // An index of -1 also passes here, since -1 is below size - 1 for any non-empty
                // list.
                if (index < list.size - 1) {
                    next = if (index == -1) {
                        list.firstOrNull()?.getDomain()
                    } else {
                        list.getOrNull(index + 1)?.getDomain()
                    }
                    if (next != null) added = true
                }
            }

            if (!added) {
                next = list.firstOrNull()?.getDomain()
            }

            // Only WSS keys produce a URL; an HTTPS type returns null even when a domain is found.
            if (next != null && !next.isNullOrBlank() && domainName.contains(DomainProtocol.WSS.protocol)) {
                val suffix = if (domainName.contains(DomainWssType.TRADE2_WSS.bizName)) {
                    "/quote/subscribe"
                } else {
                    "/websocket"
                }
                return "wss://${next.trimEnd('/')}$suffix"
            }
        } finally {
            lock.readLock().unlock()
        }

        return null
    }

    /**
     * A WSS key for the current trade env is always usable; otherwise at least one domain
     * must have a time token below [Long.MAX_VALUE].
     */
    fun hasUsableDomain(key: String, list: List<SortedBizDomainBean>?): Boolean {
        // The env test is a substring check, so a blank trade env is contained in every key and
        // then every WSS key passes.
        if (!list.isNullOrEmpty()) {
            if (key.contains(DomainProtocol.WSS.protocol) && key.contains(DomainSwitcher.getTradeEnv())) {
                return true
            }
            for (bean in list) {
                // Only a domain whose timeToken is exactly Long.MAX_VALUE fails this test; one
                // smaller value anywhere in the list is enough.
                if (bean.timeToken < Long.MAX_VALUE) {
                    return true
                }
            }
        }
        return false
    }

    fun parseDomainList(json: String): CopyOnWriteArrayList<String> {
        // Blank JSON and a null parse result both give an empty list, never null.
        if (json.isBlank()) return CopyOnWriteArrayList()
        // The TypeToken subclass carries the generic CopyOnWriteArrayList<String> type that Gson
        // needs for parsing.
        val type = DomainListType().type
        val list: CopyOnWriteArrayList<String>? = GsonUtil.fromJsonType(json, type)
        return list ?: CopyOnWriteArrayList()
    }

    /**
     * True only when a bean is cached, its enable flag is set and the user setting allows
     * switching. With no bean it is false.
     */
    fun isDomainEnabled(): Boolean = domainBean?.let { it.enable && SpManager.isUseSwitchDomain() } ?: false

    /**
     * 清理域名缓存，并将 active 配置重置为默认配置
     *
     * 覆盖逻辑：若当前 active 配置不等于默认配置，则将默认值写入 SpManager 并设为 active
     */
    fun syncDomainUrls() {
        DomainSwitcher.clearDomainCache()
        DomainSwitcher.cancelJobs()
        // Each triple holds the type, its current value and its default. TRADE2_HTTPS and H5_HTTPS
        // both reset to getHttpHead.
        val pairs = listOf(
            Triple(DomainHttpType.NONTRADE_HTTPS, DomainConfig.getActiveNontradeUrl(), DomainConfig.getMoBaseUrl()),
            Triple(DomainHttpType.ST_HTTPS, DomainConfig.getActiveStHttpsUrl(), DomainConfig.getStTradeUrl()),
            Triple(DomainHttpType.TRADE_HTTPS, DomainConfig.getActiveTradeUrl(), DomainConfig.getDefaultUrl()),
            Triple(DomainHttpType.TRADE2_HTTPS, DomainConfig.getActiveTrade2Url(), DomainConfig.getHttpHead()),
            Triple(DomainWssType.TRADE2_WSS, DomainConfig.getTrade2WssUrl(), DomainConfig.getQuoteWssUrl()),
            Triple(DomainWssType.ST_WSS, DomainConfig.getStWssUrl(), DomainConfig.getMtsWssUrl()),
            Triple(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url(), DomainConfig.getHttpHead()) // H5
        )

        for ((type, current, default) in pairs) {
            // Compared by string equality, and only differing entries are written, so a URL that
            // already has its default causes no SpManager write.
            if (current != default) {
                SpManager.setDomainUrl(type, default)
                // Every type in the list has its own branch; the else branch only covers other
                // DomainType values.
                when (type) {
                    DomainHttpType.NONTRADE_HTTPS -> DomainConfig.setActiveNontradeUrl(default)
                    DomainHttpType.ST_HTTPS -> DomainConfig.setActiveStHttpsUrl(default)
                    DomainHttpType.TRADE_HTTPS -> DomainConfig.setActiveTradeUrl(default)
                    DomainHttpType.TRADE2_HTTPS -> DomainConfig.setActiveTrade2Url(default)
                    DomainWssType.TRADE2_WSS -> DomainConfig.setActiveTrade2WssUrl(default)
                    DomainWssType.ST_WSS -> DomainConfig.setActiveStWssUrl(default)
                    DomainH5Type.H5_HTTPS -> DomainConfig.setActiveH5Url(default)
                    else -> {}
                }
            }
        }
    }

    /**
     * Applies the first cached domain for trade, trade2, trade2 WSS, ST and ST WSS, in that order,
     * under one read lock. Missing keys or empty lists are skipped.
     */
    fun updateActiveDomains() {
        if (!isDomainEnabled()) return

        val TRADE_HTTPS_BIZ = DomainSwitcher.buildDomainName(DomainHttpType.TRADE_HTTPS)
        val TRADE2_HTTPS_BIZ = DomainSwitcher.buildDomainName(DomainHttpType.TRADE2_HTTPS)
        val ST_HTTPS_BIZ = DomainSwitcher.buildDomainName(DomainHttpType.ST_HTTPS)
        val ST_WSS_BIZ = DomainSwitcher.buildDomainName(DomainWssType.ST_WSS)
        val TRADE2_WSS_BIZ = DomainSwitcher.buildDomainName(DomainWssType.TRADE2_WSS)
        try {
            lock.readLock().lock()
            domainBean?.let { b ->
                b.data?.let { data ->
                    data[TRADE_HTTPS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateTradeDomain(TRADE_HTTPS_BIZ, it) }
                    }
                }
            }

            domainBean?.let { b ->
                b.data?.let { data ->
                    data[TRADE2_HTTPS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateTrade2Domain(TRADE2_HTTPS_BIZ, it) }
                    }
                }
            }

            domainBean?.let { b ->
                b.data?.let { data ->
                    data[TRADE2_WSS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateTrade2WssDomain(TRADE2_WSS_BIZ, it) }
                    }
                }
            }
            domainBean?.let { b ->
                b.data?.let { data ->
                    data[ST_HTTPS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateStDomain(ST_HTTPS_BIZ, it) }
                    }
                }
            }
            domainBean?.let { b ->
                b.data?.let { data ->
                    data[ST_WSS_BIZ]?.let { list ->
                        list.firstOrNull()?.let { updateStWssDomain(ST_WSS_BIZ, it) }
                    }
                }
            }
        } finally {
            lock.readLock().unlock()
        }

    }

}
