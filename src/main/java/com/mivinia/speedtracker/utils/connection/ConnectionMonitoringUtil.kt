/*
 * Tracks whether any network matching a request is up and exposes that as a StateFlow. The
 * injected ConnectionMonitoringRegister picks the request, and this class supplies the one
 * callback. The callback keeps a set of live networks and publishes whether that set is non-empty.
 */
package com.mivinia.speedtracker.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class ConnectionMonitoringUtil(
    context: Context,
    private val connectionType: ConnectionMonitoringRegister
) {

    /**
     * Starts false and changes only in callbacks, so it stays false until a matching network
     * reports available, and turns false again when the last one is lost.
     */
    private val _isConnectionAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Read-only view for collectors; only the inner callback writes the mutable flow.
     */
    val isConnectionAvailable: StateFlow<Boolean> = _isConnectionAvailable

    private val connectionNetworkCallback: ConnectionNetworkCallback =
        ConnectionNetworkCallback()

    /**
     * Resolved on the first register or unregister call; requireNotNull throws if the system
     * returns no ConnectivityManager.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        requireNotNull(ContextCompat.getSystemService(context, ConnectivityManager::class.java))
    }

    fun registerNetworkCallbackEvents() {
        connectionType.registerNetworkCallbackEvents(
            connectivityManager,
            connectionNetworkCallback
        )
    }

    fun unregisterNetworkCallbackEvents() {
        connectivityManager.unregisterNetworkCallback(connectionNetworkCallback)
    }

    private fun logPrefix(): String = connectionType.typeId().orEmpty()

    private inner class ConnectionNetworkCallback : ConnectivityManager.NetworkCallback() {
        /** The matching networks that are up; a request can match more than one. */
        private val availableNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Timber.tag(TAG).d("${logPrefix()}: Connection available")
            // Adding to a set means a repeated onAvailable for the same network is counted once.
            availableNetworks += network
            _isConnectionAvailable.value = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Timber.tag(TAG).d("${logPrefix()}: Connection not available")
            // Example: Wi-Fi networks A and B are up; losing A leaves {B} and the flow stays true,
            // then losing B empties the set and it turns false.
            availableNetworks -= network
            _isConnectionAvailable.value = availableNetworks.isNotEmpty()
        }
    }

    private companion object {
        const val TAG = "connection_monitor"
    }
}
