/*
 * Connects the settings screen to GeneralSettingsUseCase. Getters read straight from the use case,
 * and setters write through it. Unit and average speed changes are also reported through
 * TrackingHelper. Only the orientation setter runs as an Orbit intent, which stores the value and
 * then mirrors it into the container state.
 */
package com.mivinia.speedtracker.generalsettings.presentation.viewmodel

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

import kotlinx.coroutines.Job

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class GeneralSettingsViewModel(
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val trackingHelper: TrackingHelper,
) : BaseViewModel(), ContainerHost<GeneralSettingsState, GeneralSettingsSideEffect> {

    override val container: Container<GeneralSettingsState, GeneralSettingsSideEffect> =
        container(GeneralSettingsState.initial())

    /**
     * Property with no backing field. Each read asks the use case again, and each write persists
     * first and then sends the analytics property.
     */
    var unitOfMeasure: SystemOfMeasures
        get() {
            return generalSettingsUseCase.getUnitOfMeasure()
        }
        set(value) {
            generalSettingsUseCase.setUnitOfMeasure(value)
            trackingHelper.sendMeasurementSystemProperty(value)
        }

    fun averageSpeedTypeIsMoving(): Boolean {
        return generalSettingsUseCase.averageSpeedTypeIsMoving()
    }

    fun setAverageSpeedType(isMoving: Boolean) {
        generalSettingsUseCase.setAverageSpeedType(isMoving)
        trackingHelper.sendAverageSpeedProperty(isMoving)
    }

    fun locationIsAddress(): Boolean {
        return generalSettingsUseCase.locationIsAddress()
    }

    fun setLocationInAddress(inAddress: Boolean) {
        generalSettingsUseCase.setLocationInAddress(inAddress)
    }

    fun getScreenOrientation(): Orientation =
        generalSettingsUseCase.getScreenOrientation()

    /**
     * Returns the intent's Job. The use case write happens before reduce, so the container state
     * changes only after the value is stored.
     */
    fun setScreenOrientationType(orientation: Orientation): Job = intent {
        generalSettingsUseCase.setScreenOrientationType(orientation)
        reduce { state.copy(screenOrientation = orientation) }
    }

    fun setPaywallShown() {
        generalSettingsUseCase.setPaywallShown()
    }
}
