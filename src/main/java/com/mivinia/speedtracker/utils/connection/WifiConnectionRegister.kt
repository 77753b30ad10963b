/*
 * Registers a monitor's callback only for networks that use Wi-Fi transport, logging under the id
 * wifi.
 */
package com.mivinia.speedtracker.utils.connection

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class WifiConnectionRegister : ConnectionMonitoringRegister {
    override fun typeId(): String = TYPE_ID

    override fun registerNetworkCallbackEvents(
        connectivityManager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback
    ) {
        // Because the request is limited to TRANSPORT_WIFI, onAvailable and onLost fire only for
        // Wi-Fi networks, so mobile data alone leaves the monitor false.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            callback
        )
    }

    private companion object {
        const val TYPE_ID = "wifi"
    }
}
