/*
 * Maps each onboarding side effect to a navigation call, so a screen that collects effects only
 * has to call navigate with its NavController. Every branch pops the back stack up to the Trip
 * route but keeps Trip itself. As a result, onboarding screens replace each other instead of
 * stacking on top of Trip.
 */
@file:JvmName("OnboardingSideEffectKt")

package com.mivinia.speedtracker.screens.onboarding

import androidx.navigation.NavController

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.PurchaseFlow
import com.mivinia.speedtracker.screens.navigation.app.Routes

fun OnboardingSideEffect.navigate(navController: NavController) {
    when (this) {
        OnboardingSideEffect.ShowAnalyticsConsent -> {
            navController.navigate(route = Routes.AnalyticsConsent) {
                popUpTo<Routes.Trip>()
            }
        }

        OnboardingSideEffect.ShowLocationPermission -> {
            navController.navigate(Routes.Location) {
                popUpTo<Routes.Trip>()
            }
        }

        OnboardingSideEffect.ShowPaywall -> {
            // The purchase flow argument tells the paywall that it was opened from onboarding.
            navController.navigate(Routes.PayWall(purchaseFlow = PurchaseFlow.ONBOARDING)) {
                popUpTo<Routes.Trip>()
            }
        }

        OnboardingSideEffect.ShowPurchaseRestored -> {
            navController.navigate(Routes.PurchaseRestoredDialog) {
                popUpTo<Routes.Trip>()
            }
        }
    }
}
