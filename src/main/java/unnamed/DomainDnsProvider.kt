package unnamed

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Dns

/**
 * The app's DNS for its own clients: the system resolver, and when a lookup fails, the addresses
 * the host last resolved to (so a short resolver outage does not cut the app off its servers).
 */
object DomainDnsProvider : Dns {

    private val lastGood = ConcurrentHashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            Dns.SYSTEM.lookup(hostname).also { lastGood[hostname] = it }
        } catch (e: UnknownHostException) {
            lastGood[hostname] ?: throw e
        }
    }

    @JvmStatic
    fun create(): Dns = this

    @JvmStatic
    fun dns(): Dns = this

    @JvmStatic
    fun getDns(): Dns = this
}
