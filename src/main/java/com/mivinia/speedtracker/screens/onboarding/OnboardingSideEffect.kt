/*
 * A closed set of one-off onboarding navigation requests; the exhaustive when in navigate must
 * handle each one.
 */
package com.mivinia.speedtracker.screens.onboarding

sealed interface OnboardingSideEffect {
    object ShowAnalyticsConsent : OnboardingSideEffect
    object ShowLocationPermission : OnboardingSideEffect
    object ShowPaywall : OnboardingSideEffect
    object ShowPurchaseRestored : OnboardingSideEffect
}
