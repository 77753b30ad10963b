/*
 * Robolectric UI tests that start the whole app through MainActivity and drive it by its visible
 * texts and content descriptions. They cover start-up, the trip tabs, the notification permission
 * and offline banner, drawer navigation, saved general settings, and the About screen's intents.
 * The rules run in their order values: PrepareDevice, then ReturningUser, then the compose rule
 * that launches MainActivity, so both are in place before the activity starts. Each step waits for
 * a text or node to appear instead of assuming the UI has settled. The app does its work on its
 * own threads under a StandardTestDispatcher.
 */
@file:OptIn(ExperimentalTestApi::class)

package com.mivinia.speedtracker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.platform.app.InstrumentationRegistry
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.testing.AppRunner
import com.mivinia.speedtracker.testing.PrepareDevice
import com.mivinia.speedtracker.testing.ReturningUser
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip_log.ShadowCameraUpdateFactory
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import timber.log.Timber

/** The shell's jobs, each from the program's start (the manifest's Application, then MainActivity). */
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SpeedTrackerApp::class, qualifiers = "w400dp-h900dp", shadows = [ShadowCameraUpdateFactory::class])
class AppJobsTest {
    @get:Rule(order = 0)
    val device = PrepareDevice()

    @get:Rule(order = 1)
    val returning = ReturningUser()

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule(MainActivity::class.java, StandardTestDispatcher())

    /**
     * Polls for up to 20 s until some node's text contains the given string, and fails on timeout.
     * Because substring matching is used, a short text such as "Upgrade to" matches a longer
     * banner.
     */
    private fun shows(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waiting for "Get Premium" first ensures the drawer's items are composed before the menu icon
     * is tapped. performScrollTo reaches items below the drawer's visible part, and the final wait
     * confirms the navigation through a text of the target screen.
     */
    private fun openFromDrawer(item: String, screen: String) {
        shows("Get Premium")
        rule.onNode(hasContentDescription("Menu Icon")).performClick()
        rule.onNode(hasText(item) and hasClickAction()).performScrollTo().performClick()
        shows(screen)
    }

    /**
     * Presses back through the activity's own dispatcher, then waits for the menu icon to be
     * present again before the caller's next step.
     */
    private fun back() {
        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(20_000) { rule.onAllNodes(hasContentDescription("Menu Icon")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun startInitialisesTheAppAndShowsTheTripScreen() {
        shows("Start trip")
        // These three checks show that the manifest's Application ran its set-up: RevenueCat is
        // configured and at least one Timber tree is planted.
        assertTrue(rule.activity.application is SpeedTrackerApp)
        assertTrue(Purchases.isConfigured)
        assertTrue(Timber.treeCount > 0)
        rule.waitUntil(20_000) { !rule.activity.keepSplashScreen }
        shows("Get Premium") // the drawer's item for a free user
    }

    @Test
    fun tripScreenSwitchesTabsAndExplainsTheGpsSignal() {
        shows("Start trip")
        // Tabs are tapped in this order. After each tap the test waits until a clickable node with
        // that text is the selected one, so the loop ends on Speedometer.
        listOf("Data", "Map", "Speedometer").forEach {
            rule.onNode(hasText(it) and hasClickAction()).performClick()
            rule.waitUntil(20_000) { rule.onAllNodes(hasText(it) and hasClickAction() and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        }
        // Several clickable icons carry an empty content description. If no node passes the
        // on-screen filter below, minBy throws and the test fails.
        val icons = rule.onAllNodes(hasContentDescription("") and hasClickAction())
        // the GPS pill: the topmost of them on screen (the closed drawer lies left of it)
        icons[icons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.left >= 0 }.minBy { it.value.boundsInRoot.top }.index].performClick()
        shows("Turn on GPS") // no location permission: the signal is off
    }

    @Test
    fun notificationsConnectivityAndNotificationTap() {
        shows("Start trip")
        val activity = rule.activity
        // Once consent is marked as handled, the test polls Robolectric's record of the last
        // permission request until it includes POST_NOTIFICATIONS.
        activity.mainViewModel.onConsentHandled()
        waitUntil {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true
        }
        // Banners are first allowed, then the connection is reported as lost, in that order.
        activity.mainViewModel.updateReadyToShowBanners(true)
        activity.onConnectionStateChanged(false)
        shows("Upgrade to") // offline: the app's own banner in the ad's place
        openFromDrawer("About", "Our apps")
        // The location notification's tap delivers a new intent to the running activity
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(activity, Intent(activity, MainActivity::class.java))
        // The test was on About, so the trip screen appearing here shows that the new intent
        // brought it back.
        shows("Start trip")
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        // Each pair is a drawer item and a text its screen shows. After each one, back() returns
        // to a screen with the menu icon before the next item is opened.
        listOf(
            "Trip log" to "No saved trips", "General" to "Units", "Appearance" to "Speedometer view",
            "About" to "Our apps", "Get Premium" to "Subscribe",
        ).forEach { (item, screen) -> openFromDrawer(item, screen); back() }
        // The privacy item is there for free users only once the ads consent says it's required
        rule.activity.mainViewModel.updateIsConsentState(true)
        openFromDrawer("Privacy", "Personalized ads")
    }

    @Test
    fun generalSettingsAreSavedShownAndApplied() {
        // The three options are tapped in list order: metric units, overall average speed, then
        // coordinates as the location format.
        openFromDrawer("General", "Units")
        listOf("Metric (km/h)", "Overall", "Coordinates").forEach {
            rule.onNodeWithText(it).performScrollTo().performClick()
        }
        inject<GeneralSettingsUseCase>().run {
            rule.waitUntil(20_000) { !locationIsAddress() } // the last choice is saved off the main thread
            assertEquals(com.mivinia.speedtracker.generalsettings.SystemOfMeasures.METRIC_UNIT, getUnitOfMeasure())
            assertFalse(averageSpeedTypeIsMoving())
        }
        back()
        // With metric units chosen, the Appearance screen must show the 0-240 km/h range, so the
        // unit is applied beyond the settings screen.
        openFromDrawer("Appearance", "0-240 km/h")
    }

    @Test
    fun aboutLinksStartTheirIntents() {
        openFromDrawer("About", "Our apps")
        // Taps the row, then pops the next activity Robolectric recorded as started, or null if
        // there is none.
        val started = { row: String ->
            rule.onNodeWithText(row).performClick()
            shadowOf(rule.activity).nextStartedActivity
        }
        // Checks each intent by one field: the Play store host, the SENDTO action with a subject
        // naming the app, and the privacy-policy path.
        assertEquals("play.google.com", started("Our apps").data?.host)
        val mail = started("Email support")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("SpeedTracker"))
        assertEquals("/privacy-policy/", started("Privacy policy").data?.path)
    }

    @Test
    fun supportRowWithoutAMailAppStaysOnAbout() {
        openFromDrawer("About", "Our apps")
        // No app here takes the mail intent: starting it throws, as on a device without one
        shadowOf(rule.activity.application).checkActivities(true)
        rule.onNodeWithText("Email support").performClick()
        // The test passes only if About is still shown after the tap, so the failed start must
        // neither crash nor navigate away.
        shows("Our apps")
    }
}
