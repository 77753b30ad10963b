package com.mivinia.speedtracker.core.mvi

/**
 * Marker for a screen's state.
 */
interface UiState
