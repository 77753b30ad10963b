package com.mivinia.speedtracker.paid

import android.app.Application
import androidx.activity.ComponentActivity
import com.google.android.ump.FormError
import com.mivinia.speedtracker.utils.GoogleMobileAdsConsentManager
import com.mivinia.speedtracker.utils.InterstitialAdManager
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
        shadowOf(activity.mainLooper).idle()
        ads.showInterstitial()
        ads.removeInterstitial()

        assertNull(errors[0])
        assertEquals(FormError.ErrorCode.INVALID_OPERATION, errors[1]!!.errorCode)
        assertTrue(consent.canRequestAds)
        assertFalse(consent.isPrivacyOptionsRequired)
    }
}
