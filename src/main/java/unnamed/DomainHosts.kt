package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The hosts of one domain group (service and protocol) by region, from which [DomainConfigHolder]
 * builds the built-in domain configurations: each region has the app's server host
 * ([DomainConfig.serverHost], the setting `torrovo.server.host` when it is set).
 */
open class RegionHosts {
    val nvHosts: List<String> get() = listOf(DomainConfig.serverHost())
    val hkHosts: List<String> get() = listOf(DomainConfig.serverHost())
    val menaHosts: List<String> get() = listOf(DomainConfig.serverHost())
    val globalHosts: List<String> get() = listOf(DomainConfig.serverHost())
}

object StHttpsHosts : RegionHosts()
object StHttpsAltHosts : RegionHosts()
object StHttpsExtraHosts : RegionHosts()
object StWssHosts : RegionHosts()
object StWssAltHosts : RegionHosts()
object StWssExtraHosts : RegionHosts()
object NontradeHttpsHosts : RegionHosts()
object NontradeHttpsAltHosts : RegionHosts()
object NontradeHttpsExtraHosts : RegionHosts()
object NontradeWssHosts : RegionHosts()
object NontradeWssExtraHosts : RegionHosts()
object TradeHttpsHosts : RegionHosts()
object TradeHttpsExtraHosts : RegionHosts()
object TradeV2HttpsHosts : RegionHosts()
object TradeV2HttpsAltHosts : RegionHosts()
object TradeV2HttpsExtraHosts : RegionHosts()
object TradeWssHosts : RegionHosts()
object TradeWssAltHosts : RegionHosts()
object TradeWssExtraHosts : RegionHosts()
object TradeV2WssExtraHosts : RegionHosts()
object H5HttpsHosts : RegionHosts()
object H5HttpsGlobalHosts : RegionHosts()
object H5HttpsHtmlHosts : RegionHosts()
object H5HttpsHtmlAltHosts : RegionHosts()

/** The hosts that the domain update asks for the domain configuration, and the backup H5 hosts. */
object HostSources {
    val defaultHosts: CopyOnWriteArrayList<String> get() = CopyOnWriteArrayList(listOf(DomainConfig.serverHost()))

    object AltSource : RegionHosts()
    object BackupSource : RegionHosts()
}
