/*
 * Resolves host names for OkHttp through InetAddress.getAllByName and returns all resolved
 * addresses as a list. A NullPointerException is wrapped in an UnknownHostException, while an
 * IllegalArgumentException is rethrown unchanged.
 */
package cn.com.torrovo.common.http

import androidx.annotation.Keep
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import unnamed.AnalyticsHelper
import unnamed.ArrayUtils
import unnamed.StringUtils

@Keep
class CustomDNS : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return ArrayUtils.asList(InetAddress.getAllByName(hostname))
        } catch (e: NullPointerException) {
            // OkHttp's Dns contract expects UnknownHostException for lookup failures, so callers
            // treat this like any unresolved host.
            var unknownHostException: UnknownHostException =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        } catch (e: IllegalArgumentException) {
            // Only messages containing the sockaddrToInetAddress text are reported to analytics
            // before the rethrow.
            if (e.message?.let {
                    StringUtils.contains(
                        it,
                        "sockaddrToInetAddress unsupported"
                    )
                } == true) {
                AnalyticsHelper.logError(Exception("CustomDNS url = $hostname Exception:${e.message}"))
            }
            throw e
        }
    }
}
