package com.mivinia.speedtracker.paid

import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.testing.inject
import android.app.Application
import android.util.Log
import com.mivinia.speedtracker.analytics.Analytics
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.utils.crashlytics.CrashlyticsReportingTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// A sandbox of its own: the measurement SDK keeps its state in statics, set up by whichever test first
// used Analytics (mostly before Firebase started)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.mivinia.speedtracker.analytics"])
class AnalyticsTest {
    @After
    fun tearDown() {
        Timber.uprootAll()
        endApp()
    }

    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }

    /** Job 6: events reach Firebase Analytics; a denied consent sets all four consent types. */
    @Test
    fun eventsAndConsentReachFirebaseAnalytics() {
        startPaidKoin()
        startFirebase()
        val events = analyticsEvents("land_show", "settings_get_premium_tap")
        val tracking = inject<TrackingHelper>()

        tracking.landShowEvent()
        tracking.settingsGetPremiumTabEvent()

        waitUntil(10_000) { events.size == 2 }
        assertEquals(listOf("land_show", "settings_get_premium_tap"), events)

        // After the consent, RevenueCat (not configured here) is given the app instance id: that part fails
        CoroutineScope(Dispatchers.Default).launch { runCatching { tracking.setAnalyticConsent(Analytics.ConsentStatus.DENIED) } }
        waitUntil(10_000) {
            logged("FA", "ad_storage=denied,analytics_storage=denied") && logged("FA", "ad_user_data=denied") &&
                logged("FA", "non_personalized_ads(_npa), 1")
        }
    }

    @Test
    fun crashlyticsTreeRecordsErrorsAsNonFatalEvents() {
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.VERBOSE)
        startFirebase()
        Timber.plant(CrashlyticsReportingTree())

        Timber.d("not sent")
        Timber.e(IllegalStateException("trip not saved"))

        waitUntil(10_000) { logged("FirebaseCrashlytics", "Persisting non-fatal event") }
    }
}
