/*
 * One-shot side effects for the main view; because the class is sealed, a when over them can be
 * exhaustive. The two purchase classes carry product or subscription-option info, and the other
 * seven are data-less singleton objects.
 */
package com.mivinia.speedtracker.screens.viewmodels

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo

sealed class MainViewSideEffect {
    class Purchase(val productInfo: ProductInfo) : MainViewSideEffect()
    class PurchaseSubscriptionOption(val info: SubscriptionOptionInfo) : MainViewSideEffect()
    object CheckConsent : MainViewSideEffect()
    object AskNotificationPermission : MainViewSideEffect()
    object RequestAppReview : MainViewSideEffect()
    object OpenGooglePlay : MainViewSideEffect()
    object ShowInterstitialAd : MainViewSideEffect()
    object LoadInterstitialAd : MainViewSideEffect()
    object ShowPrivacyOptions : MainViewSideEffect()
}
