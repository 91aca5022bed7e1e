/*
 * Reports whether the active network is Wi-Fi (transport 1) or cellular (transport 0), asking
 * ConnectivityManager through the application context afresh on every call. getNetworkType
 * combines both checks into one code, and isConnected treats any other state as offline.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import cn.com.torrovo.common.application.VauApplication;

public final class NetworkUtils {

    public static final NetworkUtils INSTANCE = new NetworkUtils();

    public static final Lazy helper = LazyFactory.create(() -> createHelper());

    public static final NetworkHelper createHelper() {
        return new NetworkHelper();
    }

    /**
     * Returns 1 for Wi-Fi, 2 for cellular and -1 otherwise; Wi-Fi is checked first, so a network
     * with both transports reports 1.
     */
    public final int getNetworkType() {
        return isWifi() ? 1 : isCellular() ? 2 : -1;
    }

    public final boolean isConnected() {
        return getNetworkType() != -1;
    }

    public final boolean isWifi() {
        return hasTransport(1);
    }

    public final boolean isCellular() {
        return hasTransport(0);
    }

    /**
     * No active network, or no capabilities for it, counts as lacking the transport.
     */
    public final boolean hasTransport(int transportType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) VauApplication.Companion.getContext()
                .getSystemService("connectivity");
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            return networkCapabilities.hasTransport(transportType);
        }
        return false;
    }
}
