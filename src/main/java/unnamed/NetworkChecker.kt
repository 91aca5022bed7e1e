package unnamed

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection now (the active network, as NetworkInterceptor reads it). */
object NetworkChecker {

    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

}
