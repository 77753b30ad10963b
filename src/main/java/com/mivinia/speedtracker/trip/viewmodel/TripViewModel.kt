/*
 * Drives the trip screen through an Orbit container that holds one TripViewState and emits
 * TripSideEffects. lastTripHolder is the source of trip data. Each trip model it emits is mapped
 * into the state, and the start, resume, pause, save and delete commands are forwarded to it. On
 * creation the view model restores an unfinished trip, watches the purchase state and loads the
 * all-routes distance total. Start and resume first require granted location permission. Save and
 * delete first send aggregate analytics over all stored routes, then stop the holder and reload
 * the total distance.
 */
package com.mivinia.speedtracker.trip.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.extensions.suspendRunCatching
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import com.mivinia.speedtracker.domain.model.TripDomainModel
import com.mivinia.speedtracker.domain.services.DeleteRouteByIdServices
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.GetLastTripDataUseCase
import com.mivinia.speedtracker.domain.usecase.IsValidRoutInfoUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationAccuracyUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationPermissionUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationUseCase
import com.mivinia.speedtracker.domain.usecase.offer.ShouldShowSpecialOfferUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.IsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.services.GetTripSaveVersionFlow
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.route_info.domain.usecase.GetRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.speedometer.settings.domain.SpeedometerSettingsUseCase
import com.mivinia.speedtracker.trip.data_screen.mapper.LocationDomainToUIMapper
import com.mivinia.speedtracker.trip.data_screen.mapper.TripDomainToUIMapper
import com.mivinia.speedtracker.trip.decorator.IsGetPremiumNavigationAvailableDecorator
import com.mivinia.speedtracker.trip.decorator.IsSubscriptionNavigationAvailableDecorator
import com.mivinia.speedtracker.utils.calculateAvgElevation
import com.mivinia.speedtracker.utils.convertDistanceToCurrentMetric
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber
import kotlin.math.pow

/**
 * Many collaborators are internal rather than private, so helpers in the same module can reach
 * them when they receive this view model as a parameter.
 */
class TripViewModel(
    internal val lastTripHolder: LastTripData,
    internal val deleteRouteByIdServices: DeleteRouteByIdServices,
    private val isValidRoutInfoUseCase: IsValidRoutInfoUseCase,
    internal val getAllRoutesTotalDistanceUseCase: GetAllRoutesTotalDistanceUseCase,
    private val tripDomainToUIMapper: TripDomainToUIMapper,
    internal val locationDomainToUIMapper: LocationDomainToUIMapper,
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val getTripSaveVersionFlow: GetTripSaveVersionFlow,
    private val isAppPurchasedUseCase: IsAppPurchasedUseCase,
    private val trackingHelper: TrackingHelper,
    private val getLastTripDataUseCase: GetLastTripDataUseCase,
    private val getAllRoutsUseCase: GetAllRoutsUseCase,
    private val speedometerSettingsUseCase: SpeedometerSettingsUseCase,
    private val getRoutesTotalDistanceUseCase: GetRoutesTotalDistanceUseCase,
    internal val isSubscriptionNavigationAvailableDecorator: IsSubscriptionNavigationAvailableDecorator,
    internal val isGetPremiumNavigationAvailableDecorator: IsGetPremiumNavigationAvailableDecorator,
    private val shouldShowSpecialOfferUseCase: ShouldShowSpecialOfferUseCase,
    internal val fetchLocationAccuracyUseCase: FetchLocationAccuracyUseCase,
    internal val fetchLocationPermissionUseCase: FetchLocationPermissionUseCase,
    internal val fetchLocationUseCase: FetchLocationUseCase,
) : ViewModel(), ContainerHost<TripViewState, TripSideEffects> {

    /**
     * A plain field kept outside the container state, so it is not part of the rendered state and
     * is lost with the view model. setReviewRequested sets it to true and nothing here sets it
     * back.
     */
    private var isReviewRequested: Boolean = false

    override val container: Container<TripViewState, TripSideEffects> = container(
        initialState = TripViewState.initial(),
        onCreate = {
            coroutineScope {
                // Inside coroutineScope, onCreate stays suspended until every child coroutine
                // started by launchTripJobs has finished.
                launchTripJobs(this)
            }
        }
    )

    init {
        // This runs before the purchase observer and the trip collector are started. Any restored
        // trip's start or pause intent is therefore queued first.
        initViewModel()
        observePurchaseState()

        // Every emission of the holder's trip model triggers a new updateTripUi intent. The
        // collection is tied to viewModelScope, so it stops when the view model is cleared.
        lastTripHolder.tripDataModel
                .onEach { model -> updateTripUi(model) }
                .launchIn(viewModelScope)
    }

    private fun observePurchaseState() {
        viewModelScope.launch {
            isAppPurchasedUseCase
                .isAppPurchased()
                .collect { isAppPurchased ->
                    updateStateOnPurchaseChange(isAppPurchased)
                }
        }
    }

    /**
     * This is called for every value of the purchase flow, including repeated values, so the flag,
     * the Pro item check and the consent check all run again each time.
     */
    internal fun updateStateOnPurchaseChange(isAppPurchased: Boolean) {
        intent {
            // The purchase state is shown whatever the Pro item check below gives.
            reduce { state.copy(isFree = !isAppPurchased) }
            val showSpeedTrackerProItemAvailable = suspendRunCatching {
                // A thrown exception is only logged and leaves the state unchanged.
                showSpeedTrackerProItemAvailable(this@TripViewModel)
            }
            showSpeedTrackerProItemAvailable.onFailure {
                Timber.e(it)
            }.getOrNull()?.let { isSpeedItemAvailable ->
                reduce {
                    state.copy(
                        showSpeedTrackerProItem = isSpeedItemAvailable,
                    )
                }
            }
        }

        // Runs right after the intent is queued, without waiting for its reduces. Consent depends
        // only on the argument and the paywall setting.
        showConsentIfNeeded(isAppPurchased)
    }

    /**
     * Permission is read once with first(). If it is not GRANTED, the intent ends silently with no
     * analytics event and no state change.
     */
    fun start() = intent {
        val locationPermissionsState =
            fetchLocationPermissionUseCase.locationPermissionsStateFlow.first()
        if (locationPermissionsState != LocationPermissionsState.GRANTED) {
            return@intent
        }

        // The start event is sent before the holder starts. It is also sent when initViewModel
        // restores an active trip through this method.
        trackingHelper.routeStartEvent()

        startOrResumeTrip()
        // STARTED is set only after the holder's start call returns. A thrown exception therefore
        // leaves the previous trip state.
        reduce {
            state.copy(
                tripState = TripState.STARTED
            )
        }
    }

    fun saveTrip() {
        viewModelScope.launch {
            // The aggregate properties are sent before the validity check, so they go out even
            // when the save is rejected.
            sendAllRouteProperties()
            if (isValidRoutInfoUseCase.isValidRoutInfo()) {
                // Launches its own coroutine, so the recorded-route event reads the last trip data
                // concurrently with the stop below.
                sendSaveRouteEvent()

                // The stop runs in its own coroutine and is not awaited, so the saved dialog can be
                // posted before the holder has finished stopping.
                notifyLastTripHolder()
                intent {
                    saveTripSuccess()
                }
            } else {
                intent {
                    showNotValidDataDialog()
                }
            }
        }
        // Called outside the launched block, so the total is reloaded without waiting for the
        // save, and it may read the value from before the stop.
        getAllRoutesTotalDistance()
    }

    fun showTripSaveVersionFlow() = intent {
        val flow = getTripSaveVersionFlow.getFlow()
        // The flow object from the use case is passed to the view unchanged. Handling it is left
        // to whoever collects the side effect.
        postSideEffect(TripSideEffects.StartTripVersionFlow(flow))
    }

    fun showDeleteDialog() = intent {
        // The explicit receiver selects the showDeleteDialog helper on the intent scope, not this
        // method.
        this.showDeleteDialog()
    }


    /**
     * Same permission gate as start, but no route-start event is sent, so analytics count only
     * fresh starts and restored active trips.
     */
    fun resume() = intent {
        val locationPermissionsState =
            fetchLocationPermissionUseCase.locationPermissionsStateFlow.first()
        if (locationPermissionsState != LocationPermissionsState.GRANTED) {
            return@intent
        }
        startOrResumeTrip()
        reduce {
            state.copy(
                tripState = TripState.STARTED
            )
        }
    }

    /**
     * The default true marks a user-initiated pause. initViewModel passes false when it re-enters
     * a paused trip.
     */
    fun pause(isPauseButtonClicked: Boolean = true) = intent {
        pause(this@TripViewModel, isPauseButtonClicked)
    }

    /**
     * Returns the launched Job. On failure the holder is not stopped and the trip stays as it was.
     */
    fun deleteTrip() = viewModelScope.launch {
        sendAllRouteProperties()
        val result = suspendRunCatching {
            deleteTripRoute()
        }

        result.onFailure {
            intent { showDeleteTripError() }
        }

        result.onSuccess {
            // Stopping the holder happens only after a successful delete.
            notifyLastTripHolder()
            intent { onTripDeleted() }
        }
        // Reloaded after both success and failure.
        getAllRoutesTotalDistance()
    }

    fun onTripDataPauseResumed() {
        // The handler logs any exception from the offer check instead of letting it reach the
        // scope uncaught.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }) {

            if (shouldShowSpecialOfferUseCase()) {
                intent {
                    navigateToSpecialOffer()
                }
            }
        }
    }

    private suspend fun startOrResumeTrip() {
        lastTripHolder.startOrResumeTrip()
    }

    /**
     * Fire-and-forget: callers continue at once and are not told when the stop finishes or whether
     * it fails.
     */
    private fun notifyLastTripHolder() {
        viewModelScope.launch {
            lastTripHolder.stopTrip()
        }
    }

    internal fun updateTripUi(model: TripDomainModel) = intent {

        // When isCurrentTripOn is true, the odometer shows only this trip's distance; otherwise the
        // stored total of all routes, which already holds this trip's route (updated at each fix).
        val totalDistanceInMeters = getAllRoutesTotalDistRaw()

        // Convert to current metric
        val unitOfMeasure = generalSettingsUseCase.getUnitOfMeasure()

        val showCurrentTripOn = speedometerSettingsUseCase.isCurrentTripOn()
        // Example: model.distance 12345 m with the current-trip setting on gives the odometer the
        // converted 12345 m. With the setting off, it shows the converted stored total.
        val totalDistanceInCurrentMetric: Double = if (showCurrentTripOn) {
            //Trip will not be added
            val tripDistanceInMeters = model.distance
            convertDistanceToCurrentMetric(tripDistanceInMeters.toDouble(), unitOfMeasure)
        } else {
            //Trip is already in the stored total
            convertDistanceToCurrentMetric(
                totalDistanceInMeters,
                unitOfMeasure
            )
        }

        reduce {
            state.copy(
                tripData = tripDomainToUIMapper.map(model),
                averageSpeed = model.averageSpeed.toFloat(),
                maxSpeed = model.maxSpeed.toFloat(),
                currentTripDistance = model.distance / 10.0.pow(3.0), // convert to km
                odometerDistanceData = totalDistanceInCurrentMetric
            )
        }
    }


    internal fun updateLocationUi(location: Location) = intent {
        // The outer method has the same name, so the view model is passed explicitly to the helper
        // with the matching signature.
        updateLocationUi(this@TripViewModel, location)
    }

    private fun initViewModel() {
        // The total distance load is queued before, and independently of, any restore.
        getAllRoutesTotalDistance()
        viewModelScope.launch {
            // The trip state is read once. A NOT_ACTIVE trip needs no restore, so nothing else
            // happens.
            val lastTripState = lastTripHolder.tripState.value
            if (lastTripState == LastTripState.NOT_ACTIVE) return@launch

            val restoredTrip = lastTripHolder.restoreResumeLastTrip()
            // If the restore reports false, no start or pause is issued, and the screen keeps its
            // initial trip state.
            if (restoredTrip) {
                // A paused trip is paused again without counting as a button press. PREPARATION
                // and ACTIVE go through start, which checks permission again.
                if (lastTripState == LastTripState.ACTIVE_ON_PAUSE) {
                    pause(isPauseButtonClicked = false)
                } else {
                    start()
                }
            }
        }
    }

    private fun showConsentIfNeeded(isPro: Boolean) {
        // Consent is only considered for non-Pro users, and only once the paywall has been shown.
        if (isPro) return
        if (generalSettingsUseCase.isPaywallShown()) {
            intent {
                showConsent()
            }
        }
    }

    fun changeTripName(tripName: String) = intent {
        // The holder is updated first. If that call throws, the visible name stays unchanged.
        lastTripHolder.updateRouteTripName(tripName)
        reduce {
            state.copy(
                tripName = tripName
            )
        }
    }

    private fun getAllRoutesTotalDistance() {
        intent {
            // Every call queues a fresh load. Calls made close together can overlap, and the last
            // reduce to finish sets the value.
            loadTotalDistance(this)
        }
    }

    private suspend fun getAllRoutesTotalDistRaw(): Double {
        return getRoutesTotalDistanceUseCase.get()
    }

    fun sendDiscardRouteEvent() {
        viewModelScope.launch {

            // If there is no last trip data, no discard event is sent. Every field is sent as its
            // toString form.
            getLastTripDataUseCase()?.let { route ->
                trackingHelper.routeDiscardedEvent(
                    creationTime = route.creationTime.toString(),
                    distance = route.distance.toString(),
                    maxSpeed = route.maxSpeed.toString(),
                    minSpeed = route.minSpeed.toString(),
                    maxElevation = route.maxElevation.toString(),
                    minElevation = route.minElevation.toString(),
                    name = route.name,
                    stoppedTime = route.stoppedTime.toString(),
                    travelTime = route.travelledTime.toString(),
                )
            }
        }
    }

    private fun sendSaveRouteEvent() {
        viewModelScope.launch {

            // Uses the same fields and null rule as the discard event, but reports the route as
            // recorded.
            getLastTripDataUseCase()?.let { route ->
                trackingHelper.routeRecordedEvent(
                    creationTime = route.creationTime.toString(),
                    distance = route.distance.toString(),
                    maxSpeed = route.maxSpeed.toString(),
                    minSpeed = route.minSpeed.toString(),
                    maxElevation = route.maxElevation.toString(),
                    minElevation = route.minElevation.toString(),
                    name = route.name,
                    stoppedTime = route.stoppedTime.toString(),
                    travelTime = route.travelledTime.toString(),
                )
            }
        }
    }

    /**
     * Aggregates every stored route into user properties. Example: routes with distances 1000 and
     * 3000, travelled times 100 and 200, and stopped times 50 and 50 give totalDist 4000,
     * totalTime 400, avgTotal 10.0 and avgTravel 13.33, in the stored units.
     */
    private suspend fun sendAllRouteProperties() {
        val allRoutes = getAllRoutsUseCase.get()

        var totalDist = 0.0
        var maxSpeed = 0.0f
        var avgTravelSpeed = 0.0f
        var avgTotalSpeed = 0.0f
        var stoppedTime = 0.0
        var travelledTime = 0.0
        var maxAltitude = 0.0
        var totMeasurements = 0.0

        for (route in allRoutes) {
            totalDist += route.distance
            // Maxima start at 0 and null values are skipped. A negative maximum elevation is
            // therefore never reported, and an empty list reports 0 for both maxima.
            route.maxSpeed?.let {
                if (it > maxSpeed) {
                    maxSpeed = it
                }
            }
            route.maxElevation?.let {
                if (it > maxAltitude) {
                    maxAltitude = it
                }
            }
            stoppedTime += route.stoppedTime
            travelledTime += route.travelledTime
            totMeasurements += calculateAvgElevation(route.maxElevation, route.minElevation)
        }

        val totalTime: Double = stoppedTime + travelledTime
        // Both guards keep the averages at 0 instead of dividing by a zero time.
        if (totalDist > 0 && totalTime > 0)
            avgTotalSpeed =
                (totalDist / totalTime).toFloat()
        if (totalDist > 0 && travelledTime > 0)
            avgTravelSpeed =
                (totalDist / travelledTime).toFloat()
        //Average altitude
        val avgAltitude = if (allRoutes.isEmpty()) 0.0 else (totMeasurements / allRoutes.size.toDouble())


        val tripCount = allRoutes.size
        trackingHelper.sendAvgSpeedTotalProperty(avgTotalSpeed.toString())
        trackingHelper.sendAvgSpeedTravelProperty(avgTravelSpeed.toString())
        trackingHelper.sendDistanceProperty(totalDist.toString())
        trackingHelper.sendMaxSpeedProperty(maxSpeed.toString())
        trackingHelper.sendStoppedTimeProperty(stoppedTime.toString())
        trackingHelper.sendTotalTimeProperty(totalTime.toString())
        trackingHelper.sendTravelTimeProperty(travelledTime.toString())
        trackingHelper.sendTripCountProperty(tripCount.toString())
        trackingHelper.sendAvgAltProperty(avgAltitude.toString())
        trackingHelper.sendMaxAltProperty(maxAltitude.toString())

    }

    fun isReviewRequested() = isReviewRequested

    fun setReviewRequested() {
        isReviewRequested = true
    }

    internal suspend fun collectAccuracy() = subIntent {
        // The collection runs only while the container has subscribers, and it restarts when a
        // subscriber returns.
        repeatOnSubscription {
            collectAccuracyFlow(this@subIntent)
        }
    }

    internal suspend fun collectLocationPermissionsState() = subIntent {
        repeatOnSubscription {
            collectPermissionsFlow(this@subIntent)
        }
    }

    internal suspend fun collectTripState() = subIntent {
        repeatOnSubscription {
            collectTripStateFlow(this@subIntent)
        }
    }

    internal suspend fun collectLocation() = subIntent {
        repeatOnSubscription {
            collectLocationFlow()
        }
    }

    /**
     * PREPARATION already counts as STARTED for the UI. The when is exhaustive, so a new
     * LastTripState value must be mapped here before this compiles.
     */
    internal fun toTripState(lastTripState: LastTripState): TripState {
        return when (lastTripState) {
            LastTripState.PREPARATION, LastTripState.ACTIVE -> TripState.STARTED
            LastTripState.ACTIVE_ON_PAUSE -> TripState.PAUSED
            LastTripState.NOT_ACTIVE -> TripState.INITIAL
        }
    }
}
