/*
 * Takes a Boolean permission-check result in and exposes permission state as a Flow.
 */
package com.mivinia.speedtracker.domain.infrastructure

import kotlinx.coroutines.flow.Flow

interface PermissionProvider {
    val locationPermissionsStateFlow: Flow<LocationPermissionsState>

    fun onLocationPermissionsCheck(granted: Boolean)
}
