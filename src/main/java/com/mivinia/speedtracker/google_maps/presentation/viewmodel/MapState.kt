/*
 * Holds the map screen's state as one immutable value: groups of polyline segments for drawn
 * trips, plus the current position, which starts holding no location.
 */
package com.mivinia.speedtracker.google_maps.presentation.viewmodel

import androidx.compose.runtime.Immutable
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Immutable
data class MapState(
    val tripPolylineList: ImmutableList<ImmutableList<PolylineUiState>> = persistentListOf(),
    val position: ImmutableLocation = ImmutableLocation()
)
