/*
 * Three singleton GPS signal states; the sealed class makes when checks exhaustive.
 */
package com.mivinia.speedtracker.data.enums

sealed class GpsSignalState {
    object OFF : GpsSignalState()
    object Lock : GpsSignalState()
    object LostSignal : GpsSignalState()
}
