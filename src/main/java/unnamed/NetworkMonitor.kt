/*
 * Reports device connectivity as a flow of CONNECTED and DISCONNECTED states built on
 * ConnectivityManager callbacks. Each collection registers its own callback for internet-capable
 * networks and emits the current state from the active network's transports. It then forwards
 * callback events until the collector cancels, at which point the callback is unregistered. With a
 * null manager the flow emits only DISCONNECTED and then waits.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import unnamed.ConnectionState.CONNECTED
import unnamed.ConnectionState.DISCONNECTED

class NetworkMonitor(private val connectivityManager: ConnectivityManager?) {
    private class ConnectivityCallback(
        private val producer: ProducerScope<ConnectionState>
    ) : ConnectivityManager.NetworkCallback() {
        /**
         * Tracks every network currently available, so losing one of several does not report
         * DISCONNECTED.
         */
        private val networks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            networks.add(network)
            // Sent on each onAvailable, so repeated CONNECTED values can follow one another.
            producer.trySend(CONNECTED)
        }

        override fun onLost(network: Network) {
            networks.remove(network)
            if (networks.isEmpty()) {
                producer.trySend(DISCONNECTED)
            }
        }
    }

    /**
     * Conflated, so a slow collector sees only the latest state rather than every change.
     */
    fun connectionStateFlow(): Flow<ConnectionState> = channelFlow {
        val networkCallback = ConnectivityCallback(producer = this)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager?.registerNetworkCallback(request, networkCallback)

        // Send the current connectivity status first
        if (hasActiveTransport()) {
            trySend(CONNECTED)
        } else {
            trySend(DISCONNECTED)
        }

        awaitClose {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }.conflate()

    /**
     * Check if a device has an active network transport.
     */
    private fun hasActiveTransport(): Boolean {
        // The elvis return smart-casts the manager to non-null for the next call.
        val network = connectivityManager?.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular, Ethernet and Bluetooth transports count; any other transport
        // yields false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    /**
     * Skips the first CONNECTED value and discards everything else; it suspends until its
     * coroutine is cancelled, because the channel stays open in awaitClose.
     */
    suspend fun collectConnectivity() {
        return connectionStateFlow()
            .filter { it == CONNECTED }
            .drop(1)
            .collect {
                // Ignore
            }
    }
}
