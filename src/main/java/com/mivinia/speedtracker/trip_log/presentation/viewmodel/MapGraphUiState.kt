/*
 * Holds all the state the map and graph view shows for one route in a single immutable value.
 * Because every field is a val, a change means building a new instance, for example with copy.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.ChartEntry
import com.mivinia.speedtracker.ui.UiText

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default, so MapGraphUiState() gives zero ids and times, the SPEED stat type
 * and empty lists.
 */
data class MapGraphUiState(
    val routeId: Long = 0L,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val tripTime: Long = 0L,
    val trackTolerance: Double = 0.0,
    val trackStatType: TrackStatType = TrackStatType.SPEED,
    val trackBoundsUiState: TrackBoundsUiState = TrackBoundsUiState(),
    val graphUnitText: UiText = UiText.Pure(),
    val maxMarkerUiState: MarkerUiState = MarkerUiState(),
    val trackPolylineList: ImmutableList<ImmutableList<PolylineUiState>> = persistentListOf(),
    val chartDataList: ImmutableList<ChartEntry> = persistentListOf(),
    val trackPointState: TrackPointState = TrackPointState()
)
