/*
 * Drives trip tracking from the cached trip state: a collector started in init maps each state
 * value to an action, preparing the DataComputer, starting location observation or cancelling it.
 * Public calls change state only through setState, which saves the state to the trip cache and
 * tells the computer whether tracking is active; tripState mirrors the cache's flow, so the
 * collector reacts to whatever the cache emits. Location batches are copied, low-speed fixes are
 * pinned in place, and each fix is passed to the computer with the current active flag. A second
 * collector pauses an active trip whenever location permission is not granted.
 */
package com.mivinia.speedtracker.domain.usecase.impl

import android.location.Location
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import com.mivinia.speedtracker.domain.model.TripDomainModel
import com.mivinia.speedtracker.domain.repository.LocationRepository
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.utils.DataComputer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LastTripDataHolder(
    private val locationRepository: LocationRepository,
    private val tripCacheRepository: TripCacheRepository,
    private val routeRepo: RouteDBRepository,
    private val coroutineScope: CoroutineScope,
    private val dataComputer: DataComputer,
    permissionProvider: PermissionProvider
) : LastTripData {

    /**
     * Holds the one location collection; observeLocationUpdate skips work while it is running, and
     * release cancels it without clearing the reference.
     */
    private var observeLocationUpdateJob: Job? = null

    // get actual data state
    override val tripState = tripCacheRepository.fetchTripStateFlow()
        .stateIn(coroutineScope, SharingStarted.Eagerly, LastTripState.NOT_ACTIVE)

    override val routePoints = dataComputer.currentRoutePoints

    /**
     * Each collector registers its own listener and removes it when collection stops; trySend does
     * not suspend, so the listener can be called from non-suspending code.
     */
    override val tripDataModel = callbackFlow {
        val listener: (TripDomainModel) -> Unit = { trySend(it) }
        dataComputer.registerUiTripDataChangeListener(listener)
        awaitClose { dataComputer.unregisterTripDataChangeListener(listener) }
    }

    /**
     * Because tripState starts eagerly with NOT_ACTIVE, the first value seen here runs release,
     * which does nothing when no job exists.
     */
    init {
        tripState
            .onEach {
                when (it) {
                    LastTripState.NOT_ACTIVE -> release()
                    // prepare ends by saving ACTIVE, so the next emission of this same collector
                    // starts location observation.
                    LastTripState.PREPARATION -> prepare()
                    LastTripState.ACTIVE -> observeLocationUpdate()
                    LastTripState.ACTIVE_ON_PAUSE -> {}
                }
            }
            .launchIn(coroutineScope)

        // Re-evaluated when either flow emits, so revoking permission during an ACTIVE trip moves
        // it to ACTIVE_ON_PAUSE; the lambda's result is unused.
        combine(tripState, permissionProvider.locationPermissionsStateFlow) { state, permissionsState ->
            if (state == LastTripState.ACTIVE &&
                permissionsState != LocationPermissionsState.GRANTED
            ) {
                pauseTrip()
            }
        }
            .launchIn(coroutineScope)
    }

    // restore or resume last active trip
    override suspend fun restoreResumeLastTrip(): Boolean { // returns true when the last trip was restored and tracking continues,
        // false when there is no trip to restore
        val id = tripCacheRepository.getIdLastActiveTrip() ?: routeRepo.getLastRouteId()
            ?.also { tripCacheRepository.saveActiveTripId(it) }
        // With no cached active id and no stored route, the state is reset so observation is
        // cancelled.
        if (id == null) {
            setState(LastTripState.NOT_ACTIVE)
            return false
        }

        // A missing route returns false without touching the saved state.
        val entity = routeRepo.getRouteById(id) ?: return false
        val routesPoints = routeRepo.fetchSimplifiedRoutePoints(id, 0.5, false)

        dataComputer.restore(entity, routesPoints)

        // Re-applies the cached state so setState also informs the computer whether tracking is
        // active.
        setState(tripCacheRepository.fetchTripState())
        return true
    }

    override suspend fun updateRouteTripName(tripName: String) {
        dataComputer.updateRouteTripName(tripName)
    }

    /**
     * Launched because the pause and resume calls suspend; NOT_ACTIVE and PREPARATION ignore the
     * toggle.
     */
    override fun toggleTripState() {
        coroutineScope.launch {
            when (tripState.value) {
                LastTripState.NOT_ACTIVE -> {}
                LastTripState.PREPARATION -> {}
                LastTripState.ACTIVE -> pauseTrip()
                LastTripState.ACTIVE_ON_PAUSE -> startOrResumeTrip()
            }
        }
    }

    private fun observeLocationUpdate() {
        // Repeated ACTIVE emissions would otherwise start a second collector; cancelling a
        // finished job has no effect.
        if (observeLocationUpdateJob?.isActive == true) return
        observeLocationUpdateJob?.cancel()

        observeLocationUpdateJob = locationRepository.locationsFlow
            .onEach { locations ->

                val updatedLocList = locations.map { Location(it) }.map { location ->
                    // at low speed treat the device as standing still:
                    // zero the speed and keep the previous coordinates.
                    if (!(location.speed > 0.5)) {
                        // A fix at 0.3 m/s gets speed 0 and the previous coordinates; the negated
                        // comparison also catches a NaN speed.
                        location.speed = 0F
                        dataComputer.oldLatLng?.let {
                            location.latitude = it.latitude
                            location.longitude = it.longitude
                        }
                    }

                    location
                }

                // Copies are changed, so other collectors of the shared flow see the fixes as received.
                sendDataToComputer(updatedLocList)
            }
            .launchIn(coroutineScope)
    }

    /**
     * The state is saved before the computer is told, so the collectors and the computer follow
     * the same value.
     */
    private suspend fun setState(state: LastTripState) {
        tripCacheRepository.saveTripState(state)
        dataComputer.onTripStateChange(state == LastTripState.ACTIVE)
    }

    /**
     * PREPARATION and ACTIVE are left unchanged.
     */
    override suspend fun startOrResumeTrip() {
        when (tripState.value) {
            LastTripState.NOT_ACTIVE -> setState(LastTripState.PREPARATION)
            LastTripState.ACTIVE_ON_PAUSE -> setState(LastTripState.ACTIVE)
            else -> {}
        }
    }

    override suspend fun pauseTrip() {
        if (tripState.value == LastTripState.ACTIVE) setState(LastTripState.ACTIVE_ON_PAUSE)
    }

    /**
     * Runs from any state, then clears the computer's data after observation has been told to
     * stop.
     */
    override suspend fun stopTrip() {
        setState(LastTripState.NOT_ACTIVE)
        dataComputer.cleanData()
    }

    private suspend fun sendDataToComputer(locationList: List<Location>) {
        for (location in locationList) {
            // Read for each fix, so a pause arriving mid-batch marks the remaining fixes inactive.
            val isActive = tripState.value == LastTripState.ACTIVE
            dataComputer.onNewLocation(location, isActive)
        }
    }

    private suspend fun prepare() {
        dataComputer.prepare()
        // Preparation finishes before ACTIVE is saved, so location updates reach a prepared
        // computer.
        setState(LastTripState.ACTIVE)
    }

    private fun release() {
        // The job reference is kept; a later observeLocationUpdate sees it inactive and replaces
        // it.
        observeLocationUpdateJob?.cancel()
    }
}
