/*
 * Holds a track position: point index, upper bound, timestamp and marker state.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

data class TrackPointState(
    val limit: Int = 0,
    val index: Int = 0,
    val timestamp: Long = 0,
    val currentMarkerUiState: MarkerUiState = MarkerUiState(),
) {
    /**
     * Computed from limit at construction, so copy() recomputes it; a limit of 0 gives -1.
     */
    val lastIndex: Int = limit - 1
}
