/*
 * Every field has a default, so an empty entry has a null startPoint, zero time and duration, and
 * zero speed and altitude.
 */
package com.mivinia.speedtracker.data.model

import com.google.android.gms.maps.model.LatLng
import kotlin.time.Duration

data class GroupedRoutePointEntry(
    val startPoint: LatLng? = null,
    val startTime: Long = 0L,
    val duration: Duration = Duration.ZERO,
    val speed: Double = 0.0,
    val altitude: Double = 0.0
)
