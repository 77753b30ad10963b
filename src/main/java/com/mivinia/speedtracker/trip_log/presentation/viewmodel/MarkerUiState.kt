/*
 * Holds a map marker's position, title and body text. The defaults give a blank marker at the
 * default location.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import androidx.compose.runtime.Immutable
import com.mivinia.speedtracker.ui.UiText

@Immutable
data class MarkerUiState(
    val locationState: LocationUiState = LocationUiState(),
    val title: UiText = UiText.Pure(" "),
    val body: UiText = UiText.Pure(" "),
)
