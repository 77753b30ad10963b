/*
 * Exposes the permission provider's location permission stream unchanged, so domain code such as
 * the service-run check reads permissions through this use case.
 */
package com.mivinia.speedtracker.domain.usecase.location

import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import kotlinx.coroutines.flow.Flow

class FetchLocationPermissionUseCase(
    permissionProvider: PermissionProvider,
) {
    val locationPermissionsStateFlow: Flow<LocationPermissionsState> =
        permissionProvider.locationPermissionsStateFlow
}
