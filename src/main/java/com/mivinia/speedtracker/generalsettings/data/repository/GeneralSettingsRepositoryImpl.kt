/*
 * Implements the settings repository by passing every call unchanged to one
 * GeneralSettingsDataSource, with no caching, defaults or checks of its own. Getters return
 * whatever the data source returns, and setters pass their argument straight through. Persistence,
 * first-read defaults and threading are therefore all decided by the data source. Callers see the
 * same results as if they called the data source directly.
 */
package com.mivinia.speedtracker.generalsettings.data.repository

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.data.datasource.GeneralSettingsDataSource
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

/**
 * The injected data source is the only state this class holds and is kept for the object's whole
 * life.
 */
class GeneralSettingsRepositoryImpl(
    private val generalSettingsDataSource: GeneralSettingsDataSource
) : GeneralSettingsRepository {

    /**
     * An expression-bodied override takes its return type from the data source method, and that
     * type must match the type the interface declares.
     */
    override fun appIsOpenedFirstTime() =
        generalSettingsDataSource.appIsOpenedFirstTime()

    override fun setIfAppOpenedFirstTime(isFirstTime: Boolean) {
        generalSettingsDataSource.setIfAppOpenedFirstTime(isFirstTime)
    }

    override fun getUnitOfMeasure() =
        generalSettingsDataSource.getUnitOfMeasure()

    override fun setUnitOfMeasure(unitOfMeasure: SystemOfMeasures) {
        generalSettingsDataSource.setUnitOfMeasure(unitOfMeasure)
    }

    override fun averageSpeedTypeIsMoving() =
        generalSettingsDataSource.averageSpeedTypeIsMoving()

    override fun setAverageSpeedType(isMoving: Boolean) {
        generalSettingsDataSource.setAverageSpeedType(isMoving)
    }

    override fun locationIsAddress(): Boolean =
        generalSettingsDataSource.locationIsAddress()

    override fun setLocationInAddress(inAddress: Boolean) {
        generalSettingsDataSource.setLocationInAddress(inAddress)
    }

    override fun getScreenOrientation(): Orientation =
        generalSettingsDataSource.getScreenOrientation()

    override fun setScreenOrientationType(orientation: Orientation) {
        generalSettingsDataSource.setScreenOrientationType(orientation)
    }

    /**
     * Written as an expression body, so the data source method must also return Unit to satisfy
     * the interface.
     */
    override fun setPaywallShown() =
        generalSettingsDataSource.setPaywallShown()

    override fun isPaywallShown(): Boolean =
        generalSettingsDataSource.isPaywallShown()

    override fun getIsLocationShow(): Boolean =
        generalSettingsDataSource.getIsLocationShow()

    override fun setIsLocationShown() {
        generalSettingsDataSource.setIsLocationShown()
    }

    override fun isConsentShown(): Boolean =
        generalSettingsDataSource.isConsentShown()

    override fun setConsentShown() {
        generalSettingsDataSource.setConsentShown()
    }

    override fun isBatchRouteRecordedEventSent() =
        generalSettingsDataSource.isBatchRouteRecordedEventSent()

    override fun setBatchRouteRecordedEventSent() {
        generalSettingsDataSource.setBatchRouteRecordedEventSent()
    }
}
