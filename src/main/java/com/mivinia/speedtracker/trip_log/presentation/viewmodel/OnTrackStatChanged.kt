/*
 * Switches the track statistic shown on the map and graph: stores the new type with its unit text
 * for the current unit setting, empties the chart data, then rebuilds the track, graph, max marker
 * and point state.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripLogViewModel.onTrackStatChanged(
    type: TrackStatType,
    s: Syntax<TripLogViewState, TripSideEffects>
) {
    if (type == s.state.mapGraphUiState.trackStatType) {
        return
    }
    val uom = generalSettingsUseCase.getUnitOfMeasure()
    s.reduce {
        state.copy(
            mapGraphUiState = state.mapGraphUiState.copy(
                trackStatType = type,
                graphUnitText = if (type == TrackStatType.SPEED) graphSpeedUnitText(uom) else graphAltitudeUnitText(
                    uom
                ),
                chartDataList = persistentListOf()
            )
        )
    }

    updateTrack()
    updateGraph()
    updateMaxMarker()
    updateTrackPointState()
}
