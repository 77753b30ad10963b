/*
 * One route sample used for coloring: position, a speed or altitude value, and a pause-end flag.
 */
package com.mivinia.speedtracker.utils.map

import com.google.android.gms.maps.model.LatLng

data class TrackedPoint(
    val location: LatLng,
    val value: Float,
    val isPauseEnd: Boolean,
)
