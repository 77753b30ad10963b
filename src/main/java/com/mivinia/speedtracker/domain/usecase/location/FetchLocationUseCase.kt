/*
 * Passes the repository's stream of location batches through unchanged, for callers that need raw
 * fixes rather than derived accuracy.
 */
package com.mivinia.speedtracker.domain.usecase.location

import android.location.Location
import com.mivinia.speedtracker.domain.repository.LocationRepository
import kotlinx.coroutines.flow.Flow

class FetchLocationUseCase(
    locationRepository: LocationRepository,
) {
    val locationsFlow: Flow<List<Location>> =
        locationRepository.locationsFlow
}
