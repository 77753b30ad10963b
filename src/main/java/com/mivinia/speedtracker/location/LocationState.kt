/*
 * Immutable screen state holding only the pro flag, which initial() starts as false.
 */
package com.mivinia.speedtracker.location

data class LocationState(
    val isPro: Boolean
) {
    companion object {
        fun initial() = LocationState(
            isPro = false
        )
    }
}
