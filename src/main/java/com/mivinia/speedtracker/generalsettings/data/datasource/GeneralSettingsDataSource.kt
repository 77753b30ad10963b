/*
 * Defines the contract for reading and writing persisted general settings, mostly as getter and
 * setter pairs. Setters with no parameter only mark a one-way flag as true, and the interface
 * offers no way to clear those flags. The implementation uses isMigratedVersion to pick defaults
 * for some settings.
 */
package com.mivinia.speedtracker.generalsettings.data.datasource

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

interface GeneralSettingsDataSource {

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

    fun setPaywallShown()

    fun isPaywallShown(): Boolean

    fun getIsLocationShow(): Boolean

    fun setIsLocationShown()

    fun isConsentShown(): Boolean

    fun setConsentShown()

    fun isBatchRouteRecordedEventSent(): Boolean

    fun setBatchRouteRecordedEventSent()

    fun isMigratedVersion(): Boolean
}
