/*
 * Declares the read and write operations for the general app settings: first launch, measurement
 * system, average speed type, location as address, screen orientation and several shown or sent
 * markers. Implementations decide where the values are stored and what a getter returns before any
 * setter has run.
 */
package com.mivinia.speedtracker.generalsettings.data.repository

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

interface GeneralSettingsRepository {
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
     * The marker setters take no argument, so this interface can set these markers but never clear
     * them.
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
