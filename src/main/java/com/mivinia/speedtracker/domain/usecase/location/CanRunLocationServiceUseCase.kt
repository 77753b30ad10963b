/*
 * Decides whether the location service may run by merging the location permission state with the
 * last trip's state into one boolean stream.
 */
package com.mivinia.speedtracker.domain.usecase.location

import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CanRunLocationServiceUseCase(
    fetchLocationPermissionUseCase: FetchLocationPermissionUseCase,
    lastTripData: LastTripData,
) {
    /**
     * Emits only after both sources have emitted, then again on each change of either; true needs
     * GRANTED permission and any trip state except NOT_ACTIVE.
     */
    val canRunServiceFlow: Flow<Boolean> =
        fetchLocationPermissionUseCase.locationPermissionsStateFlow.combine(lastTripData.tripState) { locationPermissionState, tripState ->
            locationPermissionState == LocationPermissionsState.GRANTED &&
                    tripState != LastTripState.NOT_ACTIVE
        }

}
