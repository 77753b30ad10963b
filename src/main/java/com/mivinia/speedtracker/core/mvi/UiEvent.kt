package com.mivinia.speedtracker.core.mvi

/**
 * Marker for an event a screen's reducer handles.
 */
interface UiEvent
