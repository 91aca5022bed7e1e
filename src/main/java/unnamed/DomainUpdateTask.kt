package unnamed

import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.BizDomainBean
import cn.com.torrovo.util.domain.data.DomainBean
import cn.com.torrovo.util.domain.data.RegionDomain
import cn.com.torrovo.util.domain.data.SortedBizDomainBean
import cn.com.torrovo.util.domain.data.SortedDomainBean
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.IOException

/**
 * One domain update: asks [hosts] in turn for the domain configuration ([DomainBean]) until one
 * answers, health-checks each HTTPS domain, and applies the result, each list sorted fastest
 * first, to [DomainManager]; it is kept in [DomainAppConfig] for the next start, with the hosts
 * that the configuration names for the next update.
 */
class DomainUpdateTask(private val hosts: List<String>) : Runnable {

    override fun run() {
        for (host in hosts) {
            val bean = fetch(host) ?: continue
            val sorted = SortedDomainBean(
                bean.refreshInterval, System.currentTimeMillis(), bean.mediaUrls, bean.enable,
                sort(bean.data, DomainProtocol.HTTPS), sort(bean.resourceData, DomainProtocol.RESOURCE)
            )
            DomainAppConfig.setSortedDomainJson(GsonUtil.toJson(sorted))
            bean.mediaUrls?.takeIf { it.isNotEmpty() }?.let { DomainAppConfig.setDomainListJson(GsonUtil.toJson(it)) }
            DomainManager.applyDomainBean(sorted)
            return
        }
    }

    private fun fetch(host: String): DomainBean? = try {
        val url = "https://${host.trimEnd('/')}/".toHttpUrl().newBuilder().addPathSegments(PATH)
            .addQueryParameter("p", DomainManager.buildEncodedParams()).build()
        DomainManager.buildCall(url.toString()).execute().use { response ->
            val body = response.body?.string()
            if (response.isSuccessful && body != null) GsonUtil.fromJsonOrNull(body, DomainBean::class.java) else null
        }
    } catch (e: IOException) {
        Logger8.logError("domain update from $host: ${e.message}")
        null
    }

    /**
     * The domains of each service by key `<bizName>_<protocol>_<region>` (the global domains under
     * `global`); HTTPS lists (or resource lists) sorted by their health check, WSS lists as given.
     */
    private fun sort(list: List<BizDomainBean>?, protocol: DomainProtocol): HashMap<String, List<SortedBizDomainBean>> {
        val map = HashMap<String, List<SortedBizDomainBean>>()
        list?.forEach { biz ->
            val regions = biz.regionDomains.orEmpty() + listOfNotNull(biz.globalDomains?.let { it.copy(region = it.region ?: "global") })
            for (region in regions) {
                val name = "${biz.bizName}_${protocol.protocol}_${region.region}"
                map[name] = region.https.orEmpty().map { bean(it, region, protocol == DomainProtocol.HTTPS) }.sortedBy { it.timeToken }
                if (protocol == DomainProtocol.HTTPS && !region.wss.isNullOrEmpty()) {
                    map["${biz.bizName}_${DomainProtocol.WSS.protocol}_${region.region}"] = region.wss!!.map { bean(it, region, false) }
                }
            }
        }
        return map
    }

    /** A domain with its health check's time in ms ([Long.MAX_VALUE] when it fails), or 0 unchecked. */
    private fun bean(domain: String, region: RegionDomain, check: Boolean): SortedBizDomainBean {
        val bean = SortedBizDomainBean(domain, region.healthCheckHttpsPath, region.healthCheckWssPath)
        if (check) {
            val start = System.currentTimeMillis()
            val ok = try {
                DomainManager.buildHealthCheckCall(bean).execute().use { it.isSuccessful }
            } catch (e: IOException) {
                false
            }
            bean.timeToken = if (ok) System.currentTimeMillis() - start else Long.MAX_VALUE
        }
        return bean
    }

    companion object {
        /** The path of the domain configuration on each host. */
        const val PATH = "mo/domain/config"
    }
}
