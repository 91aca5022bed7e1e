package unnamed

import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainH5Type
import cn.com.torrovo.util.domain.data.DomainHttpType
import cn.com.torrovo.util.domain.data.DomainType

/**
 * Moves a service off a domain that it failed to reach: to the domain after the one in use in the
 * list of its type for the current region (the first after the last one).
 */
object DomainFailureHandler {

    fun handleFailure(type: DomainType) {
        if (!DomainManager.isDomainEnabled()) return
        val list = DomainManager.getDomainList(type)?.filter { !it.getDomain().isNullOrBlank() } ?: return
        if (list.size < 2) return
        val current = when (type) {
            DomainHttpType.NONTRADE_HTTPS -> DomainConfig.getActiveNontradeUrl()
            DomainHttpType.TRADE_HTTPS -> DomainConfig.getActiveTradeUrl()
            DomainHttpType.TRADE2_HTTPS -> DomainConfig.getActiveTrade2Url()
            DomainHttpType.ST_HTTPS -> DomainConfig.getActiveStHttpsUrl()
            DomainH5Type.H5_HTTPS -> DomainConfig.getActiveH5Url()
            else -> return
        }
        val index = list.indexOfFirst { current.contains("//${it.getDomain()!!.trimEnd('/')}/") }
        DomainManager.setDomainForType(type, list[(index + 1) % list.size])
    }
}
