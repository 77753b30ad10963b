/*
 * Turns the location client's stream into one shared flow of fresh location batches: errors are
 * logged and retried after a pause, stale fixes are removed and empty batches are skipped.
 * Collectors share a single upstream collection in the given scope.
 */
package com.mivinia.speedtracker.data.repository.impl

import android.location.Location
import com.mivinia.speedtracker.domain.repository.LocationRepository
import com.mivinia.speedtracker.location.LocationClient
import com.mivinia.speedtracker.utils.coroutine.defaultDelayedWhileSubscribed
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

class LocationDataRepository(
    coroutineScope: CoroutineScope,
    locationClient: LocationClient
) : LocationRepository {

    private val locationsSharedFlow: Flow<List<Location>> = locationClient
        .locationsFlow()
        .retryWhen { cause, _ ->
            Timber.i(cause)
            delay(RETRY)
            true
        }
        .map { locations -> locations.filter { it.isFresh() } }
        .filterNot { it.isEmpty() }
        .shareIn(coroutineScope, defaultDelayedWhileSubscribed())

    override val locationsFlow: Flow<List<Location>>
        get() = locationsSharedFlow

    fun Location.isFresh(): Boolean {
        val timeOfCreation = time
        val timeOfNow = System.currentTimeMillis()
        // A fix exactly one minute old still counts as fresh; one millisecond older is dropped.
        return (timeOfCreation + LOCATION_AGE_MAX.inWholeMilliseconds) >= timeOfNow
    }

    companion object {
        private val LOCATION_AGE_MAX = 1.minutes

        private val RETRY = 2.seconds
    }
}
