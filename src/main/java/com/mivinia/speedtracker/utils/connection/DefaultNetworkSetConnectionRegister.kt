/*
 * Registers for networks of any transport, using a request built with no transport type added.
 */
package com.mivinia.speedtracker.utils.connection

import android.net.ConnectivityManager
import android.net.NetworkRequest

class DefaultNetworkSetConnectionRegister : ConnectionMonitoringRegister {
    override fun typeId(): String = TYPE_ID

    override fun registerNetworkCallbackEvents(
        connectivityManager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback
    ) {
        // The builder gets no addTransportType call, so unlike the Wi-Fi register it does not
        // narrow by transport.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            callback
        )
    }

    private companion object {
        const val TYPE_ID = "default_network_set"
    }
}
