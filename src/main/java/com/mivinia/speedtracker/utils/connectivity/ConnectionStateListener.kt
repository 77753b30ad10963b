/*
 * Callback that receives whether any network connection is currently available.
 */
package com.mivinia.speedtracker.utils.connectivity

fun interface ConnectionStateListener {
    fun onConnectionStateChanged(hasConnection: Boolean)
}
