package unnamed

import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.SortedBizDomainBean
import cn.com.torrovo.util.domain.data.SortedDomainBean
import java.io.IOException

/**
 * One domain update: health-checks each HTTPS domain of the current configuration (the one kept in
 * [DomainAppConfig], else [DomainConfigHolder]'s) at the check path it names, and applies the
 * result, each HTTPS list sorted fastest first (a failed check last), to [DomainManager]; it is
 * kept in [DomainAppConfig] for the next start. [hosts] are the configuration servers; the tree
 * names no path for asking them, so no configuration is fetched.
 */
class DomainUpdateTask(private val hosts: List<String>) : Runnable {

    override fun run() {
        val current = GsonUtil.fromJsonOrNull(DomainAppConfig.getSortedDomainJson(), SortedDomainBean::class.java)
            ?: DomainConfigHolder.getActiveDomainConfig() ?: return
        val data = current.data ?: return
        val checked = HashMap<String, List<SortedBizDomainBean>>()
        for ((key, list) in data) {
            checked[key] = if (key.contains("_${DomainProtocol.HTTPS.protocol}_")) {
                list.map { check(it.copy()) }.sortedBy { it.timeToken }
            } else list
        }
        val sorted = current.copy(lastUpdateTime = System.currentTimeMillis(), data = checked)
        DomainAppConfig.setSortedDomainJson(GsonUtil.toJson(sorted))
        DomainManager.applyDomainBean(sorted)
    }

    /** [bean] with its health check's time in ms, or [Long.MAX_VALUE] when it fails. */
    private fun check(bean: SortedBizDomainBean): SortedBizDomainBean {
        val start = System.currentTimeMillis()
        val ok = try {
            DomainManager.buildHealthCheckCall(bean).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            Logger8.logError("domain health check of ${bean.getDomain()}: ${e.message}")
            false
        }
        bean.timeToken = if (ok) System.currentTimeMillis() - start else Long.MAX_VALUE
        return bean
    }
}
