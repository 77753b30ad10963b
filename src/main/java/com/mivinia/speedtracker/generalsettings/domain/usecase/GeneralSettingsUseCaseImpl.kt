/*
 * Implements the settings use case by passing every call unchanged to the injected
 * GeneralSettingsRepository, adding no rules, defaults or transformation. Reads return the
 * repository's result as is, and writes pass their argument straight through. Behaviour on a first
 * read, storage and threading all come from the repository and the layers under it. A rule that
 * applies across settings would go here, without changing the repository contract.
 */
package com.mivinia.speedtracker.generalsettings.domain.usecase

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepository
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

/**
 * The repository is supplied by the Koin module and is the only state this class holds.
 */
class GeneralSettingsUseCaseImpl(
    private val generalSettingsRepository: GeneralSettingsRepository
) : GeneralSettingsUseCase {

    /**
     * Return types are inferred from the repository calls and must equal those the use case
     * interface declares.
     */
    override fun appIsOpenedFirstTime() =
        generalSettingsRepository.appIsOpenedFirstTime()

    override fun setIfAppOpenedFirstTime(isFirstTime: Boolean) {
        generalSettingsRepository.setIfAppOpenedFirstTime(isFirstTime)
    }

    override fun getUnitOfMeasure() =
        generalSettingsRepository.getUnitOfMeasure()

    override fun setUnitOfMeasure(unitOfMeasure: SystemOfMeasures) {
        generalSettingsRepository.setUnitOfMeasure(unitOfMeasure)
    }

    override fun averageSpeedTypeIsMoving() =
        generalSettingsRepository.averageSpeedTypeIsMoving()

    override fun setAverageSpeedType(isMoving: Boolean) {
        generalSettingsRepository.setAverageSpeedType(isMoving)
    }

    override fun locationIsAddress(): Boolean =
        generalSettingsRepository.locationIsAddress()

    override fun setLocationInAddress(inAddress: Boolean) {
        generalSettingsRepository.setLocationInAddress(inAddress)
    }

    override fun getScreenOrientation(): Orientation =
        generalSettingsRepository.getScreenOrientation()

    override fun setScreenOrientationType(orientation: Orientation) {
        generalSettingsRepository.setScreenOrientationType(orientation)
    }

    /**
     * Uses an expression body like the getters, so it returns the repository's Unit result.
     */
    override fun setPaywallShown() =
        generalSettingsRepository.setPaywallShown()

    override fun isPaywallShown(): Boolean =
        generalSettingsRepository.isPaywallShown()

    override fun getIsLocationShow(): Boolean =
        generalSettingsRepository.getIsLocationShow()

    override fun setIsLocationShown() {
        generalSettingsRepository.setIsLocationShown()
    }

    override fun isConsentShown(): Boolean =
        generalSettingsRepository.isConsentShown()

    override fun setConsentShown() {
        generalSettingsRepository.setConsentShown()
    }

    override fun isBatchRouteRecordedEventSent() =
        generalSettingsRepository.isBatchRouteRecordedEventSent()

    override fun setBatchRouteRecordedEventSent() {
        generalSettingsRepository.setBatchRouteRecordedEventSent()
    }
}
