/*
 * Resolves the environment names that complete domain keys and starts background refreshes when a
 * stored region changes. The environment comes from SpManager: the user or account region when
 * logged in, otherwise the default domain. buildDomainName and getEnvForType map a DomainType to
 * its group's environment. The setters store the new region, update DomainManager, cancel that
 * group's jobs and launch new IO coroutines calling refreshHttps. All setters share the Job
 * fields, so a later call cancels refreshes an earlier call started.
 */
package unnamed

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainGlobalType
import cn.com.torrovo.util.domain.data.DomainH5Type
import cn.com.torrovo.util.domain.data.DomainHttpType
import cn.com.torrovo.util.domain.data.DomainType
import cn.com.torrovo.util.domain.data.DomainWssType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DomainSwitcher {
    var tradeJob: Job? = null
    var trade2Job: Job? = null
    var stJob: Job? = null
    var nontradeJob: Job? = null
    var h5Job: Job? = null

    /**
     * Checks a domain name against the environment for its group. The nontrade/h5 branch must come
     * first because "nontrade" also contains "trade". For example, "x_nontrade_sg" with user
     * region "sg" returns true.
     */
    fun matchesDomain(domainName: String?): Boolean {

        if (domainName.isNullOrBlank()) return false

        return when {
            // user域名 类型的HTTPS、H5_HTTPS ：
            // 在 domainName 中查是否包含 user相关的环境
            domainName.contains("nontrade") || domainName.contains("h5") ->
                getNontradeEnv().isNotBlank() && domainName.contains(getNontradeEnv())

            // 账户域名 类型的HTTPS
            domainName.contains("trade") || domainName.contains("trade_v2") || domainName.contains("st") ->
                getTradeEnv().isNotBlank() && domainName.contains(getTradeEnv())

            else -> false
        }

    }

    /**
     * When logged in this is the account region, which may be blank after clearDomainCache.
     */
    fun getTradeEnv(): String {
        val tradeDomain = if (UserSession.isLogin()) {
            SpManager.getRegionAccount()
        } else {
            SpManager.getDefaultDomain()
        }
        return tradeDomain
    }

    /**
     * Defaults are evaluated per call, and blank arguments also fall back to the current getters.
     * A blank environment becomes "global": with env "sg" the key ends in "_sg", with env "" it
     * ends in "_global".
     */
    fun buildDomainName(
        type: DomainType,
        nontradeEnv: String? = getNontradeEnv(),
        tradeEnv: String? = getTradeEnv()
    ): String {
        var env = ""
        var regionAcc = ""
        if (nontradeEnv.isNullOrBlank()) {
            env=getNontradeEnv()
        }else{
            env = nontradeEnv
        }
        if (tradeEnv.isNullOrBlank()) {
            regionAcc=getTradeEnv()
        }else{
            regionAcc = tradeEnv
        }

        val finalString = when (type) {
            DomainHttpType.NONTRADE_HTTPS, DomainH5Type.H5_HTTPS -> {
                "${type.bizName}_${type.protocol}_${env.ifBlank { "global" }}"
            }

            DomainHttpType.TRADE_HTTPS,
            DomainHttpType.TRADE2_HTTPS,
            DomainHttpType.ST_HTTPS,
            DomainWssType.TRADE2_WSS,
            DomainWssType.ST_WSS -> {
                "${type.bizName}_${type.protocol}_${regionAcc.ifBlank { "global" }}"
            }

            // This type always gets the global suffix, whatever the environment.
            DomainGlobalType.H5_HTTPS -> {
                "${type.bizName}_${type.protocol}_global"
            }

            else -> {
                // Any type not listed above yields an empty key.
                Logger8.log("------type 类型有误")
                ""
            }
        }
        return finalString
    }

    /**
     * Uses the same grouping as buildDomainName but returns the raw environment with no "global"
     * fallback, so the result can be blank.
     */
    fun getEnvForType(type: DomainType): String = when (type) {
        DomainHttpType.NONTRADE_HTTPS, DomainH5Type.H5_HTTPS -> getNontradeEnv()
        DomainHttpType.TRADE_HTTPS, DomainHttpType.TRADE2_HTTPS,
        DomainWssType.TRADE2_WSS, DomainHttpType.ST_HTTPS, DomainWssType.ST_WSS -> getTradeEnv()
        else -> {
            Logger8.log("------type 类型有误")
            ""
        }
    }


    fun getNontradeEnv(): String {
        val subDomain = if (UserSession.isLogin()) {
            SpManager.getUserRegion()
        } else {
            SpManager.getDefaultDomain()
        }
        return subDomain
    }

    /**
     * While logged in, both getters then return blank, so matchesDomain returns false and built
     * keys end in "_global".
     */
    fun clearDomainCache() {
        SpManager.setRegionUser("")
        SpManager.setRegionAccount("")
    }

    /**
     * Cancels only; the fields keep their cancelled jobs until a setter replaces them.
     */
    fun cancelJobs() {
        tradeJob?.cancel()
        trade2Job?.cancel()
        stJob?.cancel()
        nontradeJob?.cancel()
        h5Job?.cancel()
    }

    fun setTradeDomain(domain: String?, isLogin: Boolean = false) {
        if (DomainManager.isDomainEnabled().not()) return

        // Unlike setAllDomains, a null or blank domain is ignored here.
        if (domain.isNullOrBlank()) return

        // The new value is compared ignoring case against the stored one. isLogin forces the
        // refresh even when the value is unchanged.
        if (isLogin.not() && domain.equals(SpManager.getRegionAccount(), ignoreCase = true)) return


        SpManager.setRegionAccount(domain)
        DomainManager.clearCache()

        // Cancels earlier trade-group refreshes so they don't keep running next to the new ones.
        tradeJob?.cancel()
        trade2Job?.cancel()
        stJob?.cancel()

        // Each job runs in its own new CoroutineScope, so the stored Job is the only handle for
        // cancelling it.
        tradeJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.TRADE_HTTPS)
        }
        trade2Job = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.TRADE2_HTTPS)
        }
        stJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.ST_HTTPS)
        }

    }

    fun setAllDomains(domain: String) {
        if (DomainManager.isDomainEnabled().not()) return

        // Only the argument is lowercased. For example, "SG" against a stored "sg" returns early,
        // but a stored "SG" never matches.
        if (domain.lowercase() == SpManager.getDefaultDomain()) return

        SpManager.setRegionDevice(domain)

        // This refreshes and then clears the cache; setNontradeDomain refreshes without clearing.
        DomainManager.refreshDomains()
        DomainManager.clearCache()

        nontradeJob?.cancel()
        h5Job?.cancel()


        nontradeJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.NONTRADE_HTTPS)
        }
        h5Job = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainH5Type.H5_HTTPS)
        }

        // The device region change also restarts the trade-group refreshes, not just the nontrade
        // and h5 ones.
        tradeJob?.cancel()
        trade2Job?.cancel()
        stJob?.cancel()

        tradeJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.TRADE_HTTPS)
        }
        trade2Job = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.TRADE2_HTTPS)
        }
        stJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.ST_HTTPS)
        }
    }


    fun setNontradeDomain(domain: String?, isLogin: Boolean = false) {

        if (DomainManager.isDomainEnabled().not()) return

        if (domain.isNullOrBlank()) return

        // Uses the same case-insensitive check as setTradeDomain, which isLogin bypasses.
        if (isLogin.not() && domain.equals(SpManager.getUserRegion(), ignoreCase = true)) return

        SpManager.setRegionUser(domain)

        DomainManager.refreshDomains()

        nontradeJob?.cancel()
        h5Job?.cancel()

        nontradeJob = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainHttpType.NONTRADE_HTTPS)
        }
        h5Job = CoroutineScope(Dispatchers.IO).launch {
            DomainManager.refreshHttps(DomainH5Type.H5_HTTPS)
        }

    }
}
