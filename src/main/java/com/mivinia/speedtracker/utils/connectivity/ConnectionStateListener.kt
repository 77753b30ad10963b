package com.mivinia.speedtracker.utils.connectivity

interface ConnectionStateListener {
    /**
     * Receives true when a network becomes available and false when one is lost.
     */
    fun onConnectionStateChanged(hasConnection: Boolean)
}
