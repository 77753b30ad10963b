/*
 * Turns the stream of location batches into an accuracy stream that falls back to a fixed poor
 * value when fixes stop arriving.
 */
package com.mivinia.speedtracker.domain.usecase.location

import com.mivinia.speedtracker.domain.repository.LocationRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.seconds

class FetchLocationAccuracyUseCase(
    locationRepository: LocationRepository,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    val accuracyFlow: Flow<Float> = locationRepository.locationsFlow
        .map { locations -> locations.last().accuracy }
        .transformLatest { accuracy ->
            emitAll(
                flow {
                    emit(accuracy)
                    // No newer fix within the delay: report a poor accuracy value
                    delay(BAD_SIGNAL_DELAY)
                    emit(66f)
                }
            )
        }

    companion object {
        private val BAD_SIGNAL_DELAY = 5.seconds
    }
}
