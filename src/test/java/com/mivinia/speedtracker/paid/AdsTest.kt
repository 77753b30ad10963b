/*
 * Exercises the ad and consent code while the ad and consent services are absent under
 * Robolectric. The first test calls the consent manager and the interstitial manager directly on a
 * bare activity and records the errors passed to the consent callbacks. The second works through
 * MainViewModel: it stores the purchase state in PurchaseStateDataStore and checks which side
 * effects the view model posts for a paid user and then for a free one. endApp in tearDown ends
 * the app and RevenueCat between tests.
 */
package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.testing.inject
import android.app.Application
import androidx.activity.ComponentActivity
import com.google.android.ump.FormError
import com.mivinia.speedtracker.utils.GoogleMobileAdsConsentManager
import com.mivinia.speedtracker.utils.InterstitialAdManager
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainViewSideEffect
import com.mivinia.speedtracker.trip.startLiveTripApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    @After
    fun tearDown() = endApp()

    /** Job 7: MainActivity's consent and interstitial calls, against the absent ad and consent services. */
    @Test
    fun consentIsGatheredAndInterstitialsFailQuietlyWithoutTheAdService() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val consent = GoogleMobileAdsConsentManager(activity)
        val errors = mutableListOf<FormError?>()

        consent.gatherConsent { errors += it }
        consent.showPrivacyOptionsForm { errors += it }
        val ads = InterstitialAdManager(activity)
        ads.loadInterstitial()
        // Runs the main looper so the load's callbacks finish before the interstitial is shown and
        // removed.
        shadowOf(activity.mainLooper).idle()
        ads.showInterstitial()
        ads.removeInterstitial()

        assertNull(errors[0])
        assertEquals(FormError.ErrorCode.INVALID_OPERATION, errors[1]!!.errorCode)
        assertTrue(consent.canRequestAds)
        assertFalse(consent.isPrivacyOptionsRequired)
    }

    /** Job 7, a paid user: the app asks neither for the consent form nor for an interstitial; a free user gets one. */
    @Test
    fun paidUserGetsNoConsentFormAndNoInterstitial() {
        startLiveTripApp()
        val purchase = inject<PurchaseStateDataStore>()
        runBlocking { purchase.setAppPurchaseState(isPurchased = true) }
        val main = inject<MainViewModel>()
        val effects = mutableListOf<MainViewSideEffect>()
        main.mainSideEffects.observeForever { effects += it }

        main.checkConsent()
        main.showInterstitialAdIfFree()
        // Proving that nothing is emitted needs time to pass rather than a condition, so the test
        // waits a fixed two seconds within a ten-second limit.
        val end = System.currentTimeMillis() + 2_000
        waitUntil(10_000) { System.currentTimeMillis() > end }
        assertTrue(effects.isEmpty())
        // The same view model, now for a free user, must post exactly one ShowInterstitialAd.
        runBlocking { purchase.setAppPurchaseState(isPurchased = false) }
        main.showInterstitialAdIfFree()

        waitUntil(10_000) { effects.isNotEmpty() }
        assertEquals(listOf(MainViewSideEffect.ShowInterstitialAd), effects)
    }
}
