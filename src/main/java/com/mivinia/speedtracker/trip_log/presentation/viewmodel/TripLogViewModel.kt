/*
 * Drives the trip log screen through an Orbit container: it keeps the saved-route list and the
 * map-and-graph view of one chosen route in TripLogViewState, and emits TripSideEffects for
 * navigation. Opening a route stores its id in state, then loads the route's bounds, its first
 * point and its timings; once the timings are in, it loads the track polylines, the chart data and
 * the max marker. Every route-loading step reads its inputs from state and fetches with a
 * suspending call. It then compares those inputs with the current state and drops its result if
 * they changed in between. List edits run their database work in viewModelScope and then reload
 * the list, and deleting a trip also sends aggregate trip statistics to the tracking helper.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.trip.viewmodel.TripSideEffects
import com.mivinia.speedtracker.trip_log.domain.mapper.RouteDataTupleDomainToUiMapper
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCase
import com.mivinia.speedtracker.utils.calculateAvgElevation
import com.mivinia.speedtracker.utils.map.zoomToTolerance
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class TripLogViewModel(
    internal val tripLogUseCase: TripLogUseCase,
    internal val generalSettingsUseCase: GeneralSettingsUseCase,
    internal val routeDataTupleDomainToUiMapperModel: RouteDataTupleDomainToUiMapper,
    internal val isAppPurchasedUseCase: IsAppPurchasedUseCase,
    private val trackingHelper: TrackingHelper,
    private val getAllRoutsUseCase: GetAllRoutsUseCase,
    internal val lastTripHolder: LastTripData,
    internal val routeDBRepository: RouteDBRepository,
) : ContainerHost<TripLogViewState, TripSideEffects>, BaseViewModel() {

    /**
     * Initial state comes from TripLogViewState.initial(), and purchase-state collection is
     * started from onCreate rather than from any public method.
     */
    override val container: Container<TripLogViewState, TripSideEffects> = container(
        initialState = TripLogViewState.initial(),
        buildSettings = {
            exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        },
        onCreate = {
            coroutineScope {
                launchPurchaseStateCollection(this@TripLogViewModel)
            }
        },
    )

    /**
     * The reload runs in viewModelScope, so the intent returns without waiting for
     * loadAllRouteEntities to finish.
     */
    fun getAllRouteEntities() = intent {
        viewModelScope.launch { loadAllRouteEntities() }
    }

    fun changeRouteNameById(routeId: Long, name: String) {
        intent {
            // The new name is shown in state immediately; the list is reloaded once the database
            // write in viewModelScope has run.
            this.updateTripLogState()
            this.changeRouteName(name)
        }
        // Runs beside the intent, not inside it: the rename is written first, and only then is the
        // list reloaded, so the list shows the stored name.
        viewModelScope.launch {
            tripLogUseCase.updateRouteNameById(routeId, name)
            getAllRouteEntities()
        }
    }

    fun deleteSavedTripById(routeId: Long) {
        // The event is sent before the delete starts, so it is sent whatever the delete's outcome.
        trackingHelper.routeDeletedEvent(routeId.toString())
        // The properties and the list are taken after the delete, so they leave the trip out.
        viewModelScope.launch {
            tripLogUseCase.deleteSavedTripById(routeId)
            sendAllRouteProperties()
            updateTripLogState()
        }
    }

    /**
     * Inside the intent, this.updateTripLogState() resolves on the intent receiver and not on this
     * private method, so there is no recursion; the list reload follows outside the intent.
     */
    private fun updateTripLogState() {
        intent {
            this.updateTripLogState()
        }
        getAllRouteEntities()
    }

    fun updateTripNameState(name: String) = intent {
        this.updateTripNameState(name)
    }

    /**
     * The route id is stored first because every subIntent below reads routeId from state. The
     * three loads then run one after another, with updateRouteInfo last because it goes on to load
     * the track, the graph and the marker.
     */
    fun onLaunched(routeId: Long) = intent {
        reduce { state.copy(mapGraphUiState = state.mapGraphUiState.copy(routeId = routeId)) }

        initTrackBounds()
        initTrackPointState()
        updateRouteInfo()
    }

    fun onZoomChanged(zoomLevel: Float) = intent {
        onZoomChanged(zoomLevel, this)
    }

    fun onTrackStatChanged(type: TrackStatType) = intent {
        onTrackStatChanged(type, this)
    }

    fun onNewIndex(index: Int) = intent {
        onNewIndex(index, this)
    }

    /**
     * Bounds use a fixed zoomToTolerance(11.0f) rather than the trackTolerance in state, so they
     * do not depend on the current zoom. Example: if route 5 is opened and then route 7 before
     * route 5's points arrive, the bounds for route 5 are dropped by the id check.
     */
    private suspend fun initTrackBounds() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val routePoints = tripLogUseCase.getRoutePointsById(
                routeId = currentRouteId,
                tolerance = zoomToTolerance(11.0f)
            )
            val bounds = routePoints.toBounds()
            if (currentRouteId != state.mapGraphUiState.routeId) return@subIntent
            reduce { state.copy(mapGraphUiState = state.mapGraphUiState.copy(trackBoundsUiState = bounds)) }
        }
    }

    private suspend fun updateRouteInfo() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val routeInfo = routeDBRepository.getRouteById(currentRouteId)
            // A missing route gives a start and end of 0 and a trip time of 0; otherwise a
            // creationTime of 1000 and an endTime of 61000 give a tripTime of 60000.
            val startTime = routeInfo?.creationTime ?: 0L
            val endTime = routeInfo?.endTime ?: 0L
            val duration = endTime - startTime
            if (currentRouteId != state.mapGraphUiState.routeId) return@subIntent
            reduce {
                state.copy(
                    mapGraphUiState = state.mapGraphUiState.copy(
                        startTime = startTime,
                        endTime = endTime,
                        tripTime = duration
                    )
                )
            }

            // These run after the reduce because updateGraph reads startTime and endTime from
            // state; they run in order, each waiting for the one before.
            updateTrack()
            updateGraph()
            updateMaxMarker()
        }
    }

    internal suspend fun updateTrack() {
        subIntent {
            val currentTrackStatType = state.mapGraphUiState.trackStatType
            // A tolerance of 0 or below makes takeIf return null, which ends the step without
            // computing any polylines.
            val currentTolerance = state.mapGraphUiState.trackTolerance.takeIf{ it > 0} ?: return@subIntent
            val currentRouteId = state.mapGraphUiState.routeId

            val isSpeed = currentTrackStatType == TrackStatType.SPEED

            // Polyline building is moved to Dispatchers.Default. The check after it also compares
            // tolerance, because a tolerance change between the fetch and the reduce would leave
            // these polylines stale.
            val polylines = withContext(Dispatchers.Default) {
                updateTrackPolylineList(
                    id = currentRouteId,
                    toleranceKm = currentTolerance,
                    isSpeed = isSpeed
                )
            }
            if (currentTrackStatType != state.mapGraphUiState.trackStatType
                || currentTolerance != state.mapGraphUiState.trackTolerance
                || currentRouteId != state.mapGraphUiState.routeId
            ) return@subIntent

            reduce { state.copy(mapGraphUiState = state.mapGraphUiState.copy(trackPolylineList = polylines)) }
        }
    }

    internal suspend fun updateGraph() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val currentTrackStatType = state.mapGraphUiState.trackStatType

            val isSpeed = currentTrackStatType == TrackStatType.SPEED
            val startTime = state.mapGraphUiState.startTime
            val endTime = state.mapGraphUiState.endTime
            // Units are read before the background work, so the chart data and the unit label
            // below both come from the same setting.
            val measures = generalSettingsUseCase.getUnitOfMeasure()

            val chartData = withContext(Dispatchers.Default) {
                updateGraphChartDataList(
                    id = currentRouteId,
                    startTime = startTime,
                    endTime = endTime,
                    isSpeed = isSpeed,
                    systemOfMeasures = measures
                )
            }

            // Unlike the check in updateTrack, this one ignores tolerance, since the chart data is
            // not built from it.
            if (currentTrackStatType != state.mapGraphUiState.trackStatType
                || currentRouteId != state.mapGraphUiState.routeId
            ) return@subIntent

            reduce {
                state.copy(
                    mapGraphUiState = state.mapGraphUiState.copy(
                        graphUnitText = if (isSpeed) graphSpeedUnitText(measures) else graphAltitudeUnitText(
                            measures
                        ),
                        chartDataList = chartData
                    )
                )
            }
        }
    }

    internal suspend fun updateMaxMarker() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val currentTrackStatType = state.mapGraphUiState.trackStatType
            val measures = generalSettingsUseCase.getUnitOfMeasure()

            // For the speed stat type the marker is the point with the highest speed, and for any
            // other type the point with the highest altitude; each is converted with the chosen
            // units.
            val markerUiState: MarkerUiState =
                if (currentTrackStatType == TrackStatType.SPEED)
                    routeDBRepository.findMaxSpeedRoutePoint(currentRouteId).toMaxSpeedMarkerUiState(
                        measures
                    )
                else routeDBRepository.findMaxAltitudeRoutePoint(currentRouteId)
                    .toMaxAltitudeMarkerUiState(measures)

            if (currentTrackStatType != state.mapGraphUiState.trackStatType
                || currentRouteId != state.mapGraphUiState.routeId
            ) return@subIntent

            reduce {
                state.copy(
                    mapGraphUiState = state.mapGraphUiState.copy(
                        maxMarkerUiState = markerUiState
                    )
                )
            }
        }
    }

    private suspend fun initTrackPointState() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val currentTrackStatType = state.mapGraphUiState.trackStatType
            val measures = generalSettingsUseCase.getUnitOfMeasure()

            val pointsCount = routeDBRepository.fetchPointsCount(currentRouteId)
            // An empty route skips the fetch: limit and index are 0, the timestamp is 0 and the
            // marker is built from null.
            val firstRoutePoint = if (pointsCount > 0) {
                routeDBRepository.fetchRoutePoint(
                    routeId = currentRouteId,
                    index = 0
                )
            } else {
                null
            }

            val markerUiState: MarkerUiState =
                if (currentTrackStatType == TrackStatType.SPEED)
                    firstRoutePoint.toCurrentPointSpeedMarkerUiState(measures)
                else firstRoutePoint.toCurrentPointAltitudeMarkerUiState(measures)

            if (currentTrackStatType != state.mapGraphUiState.trackStatType
                || currentRouteId != state.mapGraphUiState.routeId
            ) return@subIntent

            // The index is reset to 0 here, so a newly opened route always starts at its first
            // point.
            reduce {
                state.copy(
                    mapGraphUiState = state.mapGraphUiState.copy(
                        trackPointState = TrackPointState(
                            limit = pointsCount,
                            index = 0,
                            timestamp = firstRoutePoint?.timestamp ?: 0L,
                            currentMarkerUiState = markerUiState
                        )
                    )
                )
            }
        }
    }

    internal suspend fun updateTrackPointState() {
        subIntent {
            val currentRouteId = state.mapGraphUiState.routeId
            val currentTrackStatType = state.mapGraphUiState.trackStatType
            // The index is taken from state, so the new index must already be reduced into state
            // before this runs.
            val currentIndex = state.mapGraphUiState.trackPointState.index
            val measures = generalSettingsUseCase.getUnitOfMeasure()

            val routePoint = routeDBRepository.fetchRoutePoint(
                routeId = currentRouteId,
                index = currentIndex,
            )

            val markerUiState: MarkerUiState =
                if (currentTrackStatType == TrackStatType.SPEED)
                    routePoint.toCurrentPointSpeedMarkerUiState(measures)
                else routePoint.toCurrentPointAltitudeMarkerUiState(measures)

            // The index is checked too. If the user moves from point 10 to point 11 while point 10
            // is loading, the result for point 10 is dropped and only a fetch started for point 11
            // may write.
            if (currentTrackStatType != state.mapGraphUiState.trackStatType
                || currentRouteId != state.mapGraphUiState.routeId
                || currentIndex != state.mapGraphUiState.trackPointState.index
            ) return@subIntent

            reduce {
                state.copy(
                    mapGraphUiState = state.mapGraphUiState.copy(
                        trackPointState = state.mapGraphUiState.trackPointState.copy(
                            timestamp = routePoint?.timestamp ?: 0L,
                            currentMarkerUiState = markerUiState
                        )
                    )
                )
            }
        }
    }

    fun clearTripRoute() = intent {
        this.clearTripRoute()
    }

    fun shareTrip() = intent {
        // Free users get a paywall navigation instead of sharing; each path logs its own event
        // before posting its side effect.
        if (state.isFree) {
            trackingHelper.shareFreeActionEvent()
            postSideEffect(
                TripSideEffects.NavigateToPayWallScreen
            )
            return@intent
        }
        trackingHelper.shareTripEvent()
        postSideEffect(TripSideEffects.NavigateToSharedDialog)
    }

    fun sendUpgradeButtonClickEvent() {
        trackingHelper.tripLogUpgradeActionEvent()
    }

    /**
     * Folds every saved route into one set of totals. Example: two routes with distances 10 and
     * 20, travelled times 1 and 1 and stopped times 0 and 1 give distance 30, travelTime 2 and
     * totalTime 3, so avgSpeedTotal is 10 and avgSpeedTravel is 15.
     */
    private suspend fun sendAllRouteProperties() {
        val allRoutes = getAllRoutsUseCase.get()
        var distance = 0.0
        var maxSpeed = 0.0f
        var maxAlt = 0.0
        var travelTime = 0.0
        var stoppedTime = 0.0
        var avgAlt = 0.0
        allRoutes.forEach { route: RouteInfoEntity ->
            distance += route.distance
            // The maxima start at 0 and skip routes whose value is null, so with no trips, or only
            // null values, they are sent as 0.
            route.maxSpeed?.let { if (it > maxSpeed) maxSpeed = it }
            route.maxElevation?.let { if (it > maxAlt) maxAlt = it }
            stoppedTime += route.stoppedTime
            travelTime += route.travelledTime
            // avgAlt sums the per-route results of calculateAvgElevation and is later divided by
            // the trip count, giving a plain mean of route averages rather than one weighted by
            // distance.
            avgAlt += calculateAvgElevation(route.maxElevation, route.minElevation)
        }
        val tripCount = allRoutes.size
        val totalTime = stoppedTime + travelTime
        // No trips leave the average altitude at 0 rather than 0 / 0.
        if (tripCount > 0) avgAlt /= tripCount

        // Each speed falls back to 0 when distance or its matching time is 0, which avoids a
        // division by zero.
        val avgSpeedTotal = if (distance > 0 && totalTime > 0) (distance / totalTime).toFloat() else 0.0f

        val avgSpeedTravel = if (distance > 0 && travelTime > 0) (distance / travelTime).toFloat() else 0.0f

        // Every value is sent in its toString form.
        trackingHelper.apply {
            sendAvgSpeedTotalProperty(avgSpeedTotal.toString())
            sendAvgSpeedTravelProperty(avgSpeedTravel.toString())
            sendDistanceProperty(distance.toString())
            sendMaxSpeedProperty(maxSpeed.toString())
            sendStoppedTimeProperty(stoppedTime.toString())
            sendTotalTimeProperty(totalTime.toString())
            sendTravelTimeProperty(travelTime.toString())
            sendTripCountProperty(tripCount.toString())
            sendAvgAltProperty(avgAlt.toString())
            sendMaxAltProperty(maxAlt.toString())

        }
    }

    internal suspend fun collectPurchaseState() {
        subIntent {
            // repeatOnSubscription runs the collection only while the container has subscribers,
            // and starts it again when a subscriber returns.
            repeatOnSubscription { collectPurchaseStateFlow(this@TripLogViewModel) }
        }
    }
}
