/*
 * Runs the splash startup steps inside one coroutine launched from init. The steps are the
 * first-launch flag, analytics properties built from stored tracks and settings, the remote config
 * fetch, the purchase sync and the offer state update. They run strictly in order, each finishing
 * before the next starts, and the last step sets isInitialised. If any step throws, defaultHandler
 * logs the error and calls navigateNext, so the state still becomes initialised but the remaining
 * steps are skipped.
 */
package com.mivinia.speedtracker.screens.splash

import androidx.lifecycle.viewModelScope

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.domain.repository.RemoteConfigRepository
import com.mivinia.speedtracker.domain.usecase.GetAllRoutsUseCase
import com.mivinia.speedtracker.domain.usecase.offer.UpdateOfferStateOnLaunchUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.TryToSyncPurchasesUseCase
import com.mivinia.speedtracker.speedometer.settings.domain.SpeedometerSettingsUseCase
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.SpeedSegment
import com.mivinia.speedtracker.utils.calculateAvgElevation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SplashViewModel(
    private val trackingHelper: TrackingHelper,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val getAllRoutsUseCase: GetAllRoutsUseCase,
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val getIsProVersionUseCaseImpl: GetIsAppPurchasedUseCase,
    private val speedometerSettingsUseCase: SpeedometerSettingsUseCase,
    private val tryToSyncPurchasesUseCase: TryToSyncPurchasesUseCase,
    private val updateOfferStateOnLaunchUseCase: UpdateOfferStateOnLaunchUseCase,
) : BaseViewModel() {
    /**
     * Written only through navigateNext; observers get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(SplashUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Passing the CoroutineExceptionHandler companion key makes this element fill the handler slot
     * of the launch context.
     */
    private val defaultHandler = SplashCoroutineExceptionHandler(CoroutineExceptionHandler, this)

    init {
        // Analytics properties are sent before the remote config fetch and purchase sync, so a
        // failure in those later calls does not stop them.
        viewModelScope.launch(defaultHandler) {
            checkAppShownFirstTime()
            sendProperties()
            remoteConfigRepository.fetchAndActivate()
            tryToSyncPurchases()
            updateOfferStateOnLaunchUseCase.invoke()
            navigateNext()
        }
    }

    /**
     * Repeat calls (normal path plus handler) are harmless, since isInitialised just stays true;
     * update applies the copy atomically.
     */
    fun navigateNext() {
        _uiState.update {
            it.copy(isInitialised = true)
        }
    }

    /**
     * Send tracker properties
     */
    private suspend fun sendProperties() {
        val tracks = getAllRoutsUseCase.get()

        // Running totals over all stored tracks; the maxima start at zero, so only positive
        // non-null track maxima replace them and all-negative elevations report 0.0.
        var distance = 0.0
        var maxSpeed = 0f
        var maxElevation = 0.0
        var stoppedTime = 0.0
        var travelledTime = 0.0
        var elevation = 0.0

        tracks.forEach {
            distance += it.distance

            if (it.maxSpeed != null && it.maxSpeed > maxSpeed) {
                maxSpeed = it.maxSpeed
            }

            if (it.maxElevation != null && it.maxElevation > maxElevation) {
                maxElevation = it.maxElevation
            }

            stoppedTime += it.stoppedTime
            travelledTime += it.travelledTime
            // Every track adds its average elevation, even when its maxElevation is null; both raw
            // values go to calculateAvgElevation.
            elevation += calculateAvgElevation(it.maxElevation, it.minElevation)
        }

        val tripCount = tracks.size
        val totalTime = travelledTime + stoppedTime

        var averageSpeedTotal = 0f
        var averageSpeedTravel = 0f

        // Both speeds stay 0 without distance or time, which avoids dividing by zero. For example,
        // distance 10.0 with travelled 4.0 and stopped 1.0 gives a total speed of 2.0 and a travel
        // speed of 2.5.
        if (distance > 0.0 && totalTime > 0.0) {
            averageSpeedTotal = (distance / totalTime).toFloat()
        }

        if (distance > 0.0 && travelledTime > 0.0) {
            averageSpeedTravel = (distance / travelledTime).toFloat()
        }

        // Mean of the per-track average elevations; zero tracks gives 0.0 rather than a division
        // by zero.
        val avgElevationPerTrip: Double = if (tripCount > 0) elevation / tripCount else 0.0
        val isProVersion = getIsProVersionUseCaseImpl.isPro()

        val unitOfMeasure = generalSettingsUseCase.getUnitOfMeasure()
        val averageSpeedTypeIsMoving = generalSettingsUseCase.averageSpeedTypeIsMoving()
        val isSpeedometerDigital = speedometerSettingsUseCase.isSpeedometerDigital()
        val isOdometerOn = speedometerSettingsUseCase.isOdometerOn()
        val isCurrentTripOn = speedometerSettingsUseCase.isCurrentTripOn()
        val isDigitalSpeedOn = speedometerSettingsUseCase.isDigitalSpeedOn()
        val speedSegment = speedometerSettingsUseCase.getSpeedometerScale()

        // Numeric properties are sent as their toString text, so the Float 2.5 becomes "2.5".
        trackingHelper.sendAvgSpeedTotalProperty(averageSpeedTotal.toString())
        trackingHelper.sendAvgSpeedTravelProperty(averageSpeedTravel.toString())
        trackingHelper.sendDistanceProperty(distance.toString())
        trackingHelper.sendMaxSpeedProperty(maxSpeed.toString())
        trackingHelper.sendStoppedTimeProperty(stoppedTime.toString())
        trackingHelper.sendTotalTimeProperty(totalTime.toString())
        trackingHelper.sendTravelTimeProperty(travelledTime.toString())
        trackingHelper.sendTripCountProperty(tripCount.toString())
        trackingHelper.sendAvgAltProperty(avgElevationPerTrip.toString())
        trackingHelper.sendMaxAltProperty(maxElevation.toString())
        trackingHelper.appUpgradeProperty(isProVersion)

        trackingHelper.sendMeasurementSystemProperty(unitOfMeasure)
        trackingHelper.sendAverageSpeedProperty(averageSpeedTypeIsMoving)
        trackingHelper.sendSpeedometerViewProperty(isSpeedometerDigital)
        trackingHelper.sendSpeedometerViewOdometerProperty(
            isOdometer = isOdometerOn,
            isCurrentTrip = isCurrentTripOn
        )
        trackingHelper.sendSpeedometerViewDigitalSpeedProperty(isDigitalSpeedOn)
        // The stored scale value is mapped through SpeedSegment.from and paired with the unit of
        // measure.
        trackingHelper.sendSpeedometerViewScaleProperty(
            speedSegment = SpeedSegment.from(speedSegment),
            unitOfMeasure = unitOfMeasure
        )
    }

    /**
     * Check if app is shown first time at launch
     */
    private fun checkAppShownFirstTime() {
        // Clears the first-launch flag only on the first run; later launches leave it unchanged.
        if (generalSettingsUseCase.appIsOpenedFirstTime()) {
            generalSettingsUseCase.setIfAppOpenedFirstTime(false)
        }
    }

    /**
     * Suspends until the sync use case returns; anything it throws ends the startup coroutine
     * through defaultHandler.
     */
    private suspend fun tryToSyncPurchases() {
        tryToSyncPurchasesUseCase.tryToSync()
    }
}
