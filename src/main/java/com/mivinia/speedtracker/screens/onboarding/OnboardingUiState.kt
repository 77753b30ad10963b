/*
 * Holds onboarding screen state, with the analytics, location and paywall steps each tracked as
 * INITIAL, SHOWN or DONE. The purchase-restored step starts DONE and feeds none of the derived
 * flags.
 */
package com.mivinia.speedtracker.screens.onboarding

import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState

data class OnboardingUiState(
    val isInitialised: Boolean? = null,
    val locationPermissionsState: LocationPermissionsState = LocationPermissionsState.UNKNOWN,
    val analyticStepState: StepState = StepState.INITIAL,
    val locationStepState: StepState = StepState.INITIAL,
    val paywallStepState: StepState = StepState.INITIAL,
    val purchaseRestoredStepState: StepState = StepState.DONE
) {

    val isOnboardingShown =
        listOf(analyticStepState, locationStepState, paywallStepState)
            .any { it == StepState.SHOWN }

    val isFullScreenOnboardingDone =
        listOf(analyticStepState, locationStepState, paywallStepState)
            .all { it == StepState.DONE }

    /**
     * Also needs a permission result other than UNKNOWN.
     */
    val isAppReady =
        isInitialised == true && locationPermissionsState != LocationPermissionsState.UNKNOWN

    /**
     * With analytics DONE, location SHOWN and paywall INITIAL, this is true through
     * isOnboardingShown.
     */
    val isAppReadyToShown =
        isOnboardingShown || isFullScreenOnboardingDone

    enum class StepState {
        INITIAL, SHOWN, DONE
    }
}
