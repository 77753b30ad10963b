package com.mivinia.speedtracker.google_maps.presentation.viewmodel

import android.location.Location
import androidx.compose.runtime.Immutable

/**
 * Compose treats a Location as unstable; this wrapper marks it stable. Null means no location is
 * held.
 */
@Immutable
data class ImmutableLocation(val location: Location? = null)
