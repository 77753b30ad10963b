/*
 * Reports to a ConnectionStateListener whether the device has any network. observeConnection first
 * pushes the current state, based on the active network, and then registers a callback. From then
 * on, the callback's set of available networks decides each later report.
 * unsubscribeConnectionListen removes that same callback instance, so it should follow an earlier
 * observeConnection.
 */
package com.mivinia.speedtracker.utils.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.core.content.ContextCompat

@SuppressLint("MissingPermission")
class RiderConnectivityManager(
    private val context: Context,
    private val connectionStateListener: ConnectionStateListener,
) {
    private val networkCallback = ManagerNetworkCallback(connectionStateListener)
    private val connectivityManager: ConnectivityManager by lazy {
        requireNotNull(ContextCompat.getSystemService(context, ConnectivityManager::class.java))
    }

    @SuppressLint("MissingPermission")
    fun observeConnection() {
        // A null active network means no default network yet, which gives listeners a value before
        // any callback fires.
        val hasActiveNetwork = connectivityManager.activeNetwork != null
        logState(hasActiveNetwork)
        connectionStateListener.onConnectionStateChanged(hasActiveNetwork)
        val request = NetworkRequest.Builder().build()
        // Clearing the set before registering stops networks tracked in an earlier subscription
        // from keeping later reports true.
        networkCallback.availableNetworks.clear()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    fun unsubscribeConnectionListen() = connectivityManager.unregisterNetworkCallback(networkCallback)

    private class ManagerNetworkCallback(
        private val listener: ConnectionStateListener,
    ) : ConnectivityManager.NetworkCallback() {

        // Holds the networks reported available since the last observeConnection; onLost checks it
        // to see whether another connection remains.
        val availableNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            listener.onConnectionStateChanged(true)
            logState(true)
        }

        // Fires per network, so false is reported only once no tracked network stays connected.
        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            // For example, with Wi-Fi and cellular tracked, losing Wi-Fi still reports true.
            val hasNetwork = availableNetworks.isNotEmpty()
            listener.onConnectionStateChanged(hasNetwork)
            logState(hasNetwork)
        }
    }
}
