package unnamed

import cn.com.torrovo.common.http.CustomDNS
import okhttp3.Dns

/** The host lookup of the app's clients and of the domain health checks ([CustomDNS]). */
object DomainDnsProvider {
    private val customDns: Dns by lazy { CustomDNS() }

    @JvmStatic fun getDns(): Dns = customDns
    @JvmStatic fun dns(): Dns = customDns
    @JvmStatic fun create(): Dns = customDns
}
