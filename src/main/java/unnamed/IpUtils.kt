package unnamed

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/** 本机 IP：第一个处于连接状态、非回环网卡上的 IPv4 地址。 */
object IpUtils {

    @JvmStatic
    fun getIpAddress(context: Context?): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
                ?.hostAddress
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
