/*
 * Mirrors GeneralSettingsRepository method for method with the same signatures, so callers get the
 * settings without importing the repository.
 */
package com.mivinia.speedtracker.generalsettings.domain.usecase

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

interface GeneralSettingsUseCase {
    fun appIsOpenedFirstTime(): Boolean
    fun setIfAppOpenedFirstTime(isFirstTime: Boolean)
    fun getUnitOfMeasure(): SystemOfMeasures
    fun setUnitOfMeasure(unitOfMeasure: SystemOfMeasures)
    fun averageSpeedTypeIsMoving(): Boolean
    fun setAverageSpeedType(isMoving: Boolean)
    fun locationIsAddress(): Boolean
    fun setLocationInAddress(inAddress: Boolean)
    fun getScreenOrientation(): Orientation
    fun setScreenOrientationType(orientation: Orientation)
    /**
     * As in the repository, these marker setters take no flag, so the markers cannot be reset
     * through this interface.
     */
    fun setPaywallShown()
    fun isPaywallShown(): Boolean
    fun getIsLocationShow(): Boolean
    fun setIsLocationShown()
    fun isConsentShown(): Boolean
    fun setConsentShown()
    fun isBatchRouteRecordedEventSent(): Boolean
    fun setBatchRouteRecordedEventSent()
}
