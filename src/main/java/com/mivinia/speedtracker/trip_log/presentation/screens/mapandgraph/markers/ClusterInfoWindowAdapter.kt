/*
 * Picks the marker composable: an upper-value flag selects MaxAltitudeMarker, otherwise
 * MaxSpeedMarker, each showing value.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.markers

import androidx.compose.runtime.Composable

@Composable
fun Marker(
    value: String,
    isUpperValue: Boolean
) {
    if (isUpperValue) {
        MaxAltitudeMarker(value)
    } else {
        MaxSpeedMarker(value)
    }
}
