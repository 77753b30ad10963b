/*
 * Strategy that picks which network request a monitor listens to, with an id used in log lines.
 */
package com.mivinia.speedtracker.utils.connection

import android.net.ConnectivityManager

interface ConnectionMonitoringRegister {
    fun typeId(): String

    fun registerNetworkCallbackEvents(
        connectivityManager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback
    )
}
